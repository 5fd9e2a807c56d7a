/*
 * Shows a list of strings in a RecyclerView, each wrapped in # marks, and forwards row taps to an
 * optional listener with the row's position and string. The adapter itself is the click listener
 * attached to every row view when it is created. onBindViewHolder stores the current position as
 * the row view's tag, and onClick reads that tag back to look up the string.
 */
package com.drarebex.senssuncloudv2.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarebex.senssuncloudv2.R;

import java.util.List;

public class FenLeiAdapter extends RecyclerView.Adapter<FenLeiAdapter.PhotoViewHolder> implements View.OnClickListener {
    private LayoutInflater inflater;
    private List<String> mList;
    private Activity mContext;
    private FenLeiAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public FenLeiAdapter(Activity context, List<String> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_fenlei, parent, false);
        view.setOnClickListener(this);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {

        // For "abc" the row shows "#abc#"; the tag is rewritten on every bind so a recycled row
        // reports its current position, not the one it was created for.
        holder.tv.setText("#" + mList.get(position) + "#");
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the boxed int stored at bind time; with no listener set, taps are
            // ignored.
            mOnItemClickListener.onItemClick(v, (int) v.getTag(), mList.get((int) v.getTag()));
        }
    }

    public void setOnItemClickListener(FenLeiAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private TextView tv;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_fenlei);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position, String data);
    }

}
