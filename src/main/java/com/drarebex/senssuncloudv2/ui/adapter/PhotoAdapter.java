/*
 * Shows the path list as an image grid, binding each holder by its entry. The "Add" marker gets
 * the system add icon and a click that starts the photo picker for a result. Any other entry is
 * loaded from its file by Glide, with the click removed. The picker's answer arrives in the
 * activity passed in, through its onActivityResult under CommentActivity's request code.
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
import com.drarebex.senssuncloudv2.ui.activity.found.CommentActivity;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * The grid of photos picked for a post: each entry is a file path, shown as its picture; the entry
 * "Add" is the add tile, which opens the photo picker for more (CommentActivity.REQUEST_IMG_SEL_CODE).
 * The list is the caller's own, so its changes show after notifyDataSetChanged.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<String> mList;
    private Activity mContext;

    public PhotoAdapter(Activity context, ArrayList<String> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(inflater.inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        String path = mList.get(position);
        // The constant is written first, so the comparison works whatever the entry holds.
        if ("Add".equals(path)) {
            holder.iv.setImageResource(android.R.drawable.ic_input_add);
            holder.itemView.setOnClickListener(v -> mContext.startActivityForResult(new PhotoPickerIntent(mContext),
                    CommentActivity.REQUEST_IMG_SEL_CODE));
        } else {
            Glide.with(mContext).load(new File(path)).into(holder.iv);
            // Clearing the click matters because a recycled holder may have been the add tile, and
            // its picker click would otherwise stay on a photo.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the row's one image view, found once when the holder is created, so binding does not
     * search the tree again.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }
}
