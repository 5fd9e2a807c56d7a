/*
 * Shows 75 animated stickers in a RecyclerView, loading each with Glide, and reports taps with the
 * row position. Resource ids come from FaceData.stringToInt applied to names built from the
 * position. Each row view gets the adapter as its click listener when created and its position as
 * its tag when bound, which onClick reads back.
 */
package com.drarebex.senssuncloudv2.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv3.bean.FaceData;

public class GifAdapter extends RecyclerView.Adapter<GifAdapter.PhotoViewHolder> implements View.OnClickListener {

    private LayoutInflater inflater;

    private Activity mContext;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public GifAdapter(Activity context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_gif, parent, false);
        view.setOnClickListener(this);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // Names are one-based while positions are zero-based: position 0 loads "em_1" and position
        // 74 loads "em_75".
        Glide.with(mContext).load(FaceData.stringToInt("em_" + (position + 1))).into(holder.iv);
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Only the position is reported, since the adapter keeps no item list of its own.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The count is a constant matching the sticker names em_1 to em_75 built in
        // onBindViewHolder.
        return 75;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_gif);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

}
