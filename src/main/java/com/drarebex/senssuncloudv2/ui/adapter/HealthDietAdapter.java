/*
 * Lists health-diet entries in a RecyclerView built on the project's MyRecyclerViewAdapter, each
 * row showing a rounded image and the entry title. Rows read their items from the base class's
 * getData(), not from the list given to the constructor, so the base class's data must be filled
 * for anything to show. A single MediaMetadataRetriever is created lazily and reused for every
 * path passed to getMediaMetadataRetriever.
 */
package com.drarebex.senssuncloudv2.ui.adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.image.ImageLoader;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.common.MyRecyclerViewAdapter;
import com.drarebex.senssuncloudv3.bean.FoundHealthDietBean;

import java.util.HashMap;
import java.util.List;

public class HealthDietAdapter extends MyRecyclerViewAdapter<FoundHealthDietBean.DataBean, HealthDietAdapter.ViewHolder> {


    private MediaMetadataRetriever mCoverMedia;

    List<FoundHealthDietBean.DataBean> dataList;
    Context mContext;

    public HealthDietAdapter(Context context, List<FoundHealthDietBean.DataBean> list) {
        super(context);
        dataList = list;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // Null data counts as an empty list, so the RecyclerView shows no rows instead of failing.
        if (getData() == null) {
            return 0;
        } else return getData().size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(parent, R.layout.item_health_diet);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The image address is a fixed base plus the name of the entry's first image, so each
        // entry needs at least one image; the corner radius is the dp_10 dimension, which
        // getDimension returns already converted to pixels.
        ImageLoader.loadRoundImage((ImageView) holder.itemView.findViewById(R.id.iv_health_diet_item),
                "http://www.scale-vendor.example/productimage/diet/"
                        + getData().get(position).images.get(0).name
                , mContext.getResources().getDimension(R.dimen.dp_10));
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(getData().get(position).title);
    }

    /**
     * The retriever is created on the first call and then pointed at each new path with an empty
     * header map, so every caller gets the same instance and a later call changes the source seen
     * through an earlier returned reference.
     */
    public MediaMetadataRetriever getMediaMetadataRetriever(String path) {
        if (mCoverMedia == null) {
            mCoverMedia = new MediaMetadataRetriever();
        }

        mCoverMedia.setDataSource(path, new HashMap<String, String>());
        return mCoverMedia;
    }

    class ViewHolder extends MyRecyclerViewAdapter.ViewHolder {
        ViewHolder(ViewGroup parent, int viewType) {
            super(parent, viewType);
        }
    }
}
