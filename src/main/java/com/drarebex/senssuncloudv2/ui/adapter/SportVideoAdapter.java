package com.drarebex.senssuncloudv2.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.image.ImageLoader;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.common.MyRecyclerViewAdapter;
import com.drarebex.senssuncloudv2.sys.APIConstant;
import com.drarebex.senssuncloudv3.bean.SportVideoBean;

import java.util.List;

/**
 * Each row shows a rounded cover (a frame of the video on the media server), a play badge and the
 * title of one sport video.
 */
public class SportVideoAdapter extends MyRecyclerViewAdapter<SportVideoBean.DataBean, SportVideoAdapter.ViewHolder> {

    private final Context mContext;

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
        SportVideoBean.DataBean video = getData().get(position);
        ImageLoader.loadRoundImage((ImageView) holder.itemView.findViewById(R.id.iv_sport_video_item),
                APIConstant.kSSMediaURL + APIConstant.videoURL + video.fileName,
                mContext.getResources().getDimension(R.dimen.dp_10));
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(video.title);
    }

    class ViewHolder extends MyRecyclerViewAdapter.ViewHolder {
        ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }
    }
}
