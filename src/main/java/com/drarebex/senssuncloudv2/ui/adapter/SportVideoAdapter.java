/*
 * Feeds a RecyclerView from the data list kept by MyRecyclerViewAdapter, filled once in the
 * constructor through addData. Each bind has Glide load a still frame of the remote video,
 * center-cropped over a placeholder, and sets the title. SportVideoActivity builds its stream URL
 * from the same VIDEO_PATH.
 */
package com.drarebex.senssuncloudv2.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.common.MyRecyclerViewAdapter;
import com.drarebex.senssuncloudv2.sys.APIConstant;
import com.drarebex.senssuncloudv3.bean.SportVideoBean;

import java.util.List;

/**
 * Sport video rows: a frame of the video as its picture, the play badge and the title.
 */
public class SportVideoAdapter extends MyRecyclerViewAdapter<SportVideoBean.DataBean, SportVideoAdapter.ViewHolder> {

    /** Where the vendor keeps the videos; a row's fileName follows it. */
    public static final String VIDEO_PATH = APIConstant.kSSMediaURL + APIConstant.videoURL;

    /**
     * Kept for Glide.with when binding.
     */
    Context mContext;

    public SportVideoAdapter(Context context, List<SportVideoBean.DataBean> list) {
        super(context);
        mContext = context;
        addData(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_sport_video);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bean comes from the base class's data list, indexed by the adapter position.
        SportVideoBean.DataBean bean = getData().get(position);
        // frame() takes microseconds: the picture is the frame at one second.
        Glide.with(mContext).asBitmap().load(VIDEO_PATH + bean.fileName)
                .apply(new RequestOptions().frame(1000000).centerCrop().placeholder(R.mipmap.icon_light_red))
                .into((ImageView) holder.itemView.findViewById(R.id.iv_sport_video_item));
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(bean.title);
    }

    /**
     * Adds nothing to the base holder; the image and title views are found by id on each bind
     * instead of being cached.
     */
    class ViewHolder extends MyRecyclerViewAdapter.ViewHolder {
        ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }
    }
}
