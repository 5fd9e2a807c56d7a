/*
 * Shows saved items as RecyclerView rows of thumbnail and title, loading thumbnails with Glide.
 * Rows whose tableName is "sportvideo" load a video frame as a bitmap and round it through the
 * inner RoundBitmapImageView target, with a play icon; every other row loads an image through
 * GlideRoundTransform and shows a more label instead. A lazily created MediaMetadataRetriever is
 * shared by function1 and getMediaMetadataRetriever as a second way to get video frames.
 */
package com.drarebex.senssuncloudv2.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.annotation.LayoutRes;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.common.MyRecyclerViewAdapter;
import com.drarebex.senssuncloudv2.utils.GlideRoundTransform;
import com.drarebex.senssuncloudv3.bean.CollectionBean;

import java.util.HashMap;
import java.util.List;

public class CollectionAdapter  extends MyRecyclerViewAdapter<CollectionBean.DataBean, CollectionAdapter.ViewHolder>
{


    Context mContext;

    List<CollectionBean.DataBean> dataList;

    /**
     * Created on first use and reused; each setDataSource call repoints it, so it reflects only
     * the last URL given.
     */
    private MediaMetadataRetriever mCoverMedia;

    public CollectionAdapter(Context context,List<CollectionBean.DataBean> dataList)
    {
        super(context);
        this.dataList = dataList;
        this.mContext = context;
    }


    @Override
    public int getItemCount()
    {
        // A null base data list counts as zero rows instead of failing.
        if(getData()==null){
            return 0;
        }
        return getData().size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_collection);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {

        final ImageView imageView = holder.itemView.findViewById(R.id.iv_sport_video_item);
        ImageView iv_play = holder.itemView.findViewById(R.id.iv_play);
        TextView tv_more = holder.itemView.findViewById(R.id.tv_more);
        // Only an exact "sportvideo" tableName gets the video treatment; any other value takes the
        // image branch.
        if(getData().get(position).tableName.equals("sportvideo"))
        {
            tv_more.setVisibility(View.GONE);
            iv_play.setVisibility(View.VISIBLE);
            String network_sport_path = "https://www.vendor.example/productimage/video/";
            String url = network_sport_path+getData().get(position).thumbnail;
            // frame(1000000) asks Glide for the video frame at one second, since the value is in
            // microseconds; it is centre-cropped, with a placeholder while loading.
            Glide.with(mContext).
                    asBitmap().load(url).
                    apply(new RequestOptions().frame(1000000).centerCrop().placeholder(R.mipmap.icon_light_red)).
                    into(new RoundBitmapImageView(imageView, mContext.getResources().getDimension(R.dimen.dp_10)));
        }else{
            tv_more.setVisibility(View.VISIBLE);
            iv_play.setVisibility(View.GONE);
            String network_url = "http://www.vendor.example/productimage/diet/";
            String url = network_url+getData().get(position).thumbnail;
            // Here rounding is a Glide transformation rather than a custom target, with the same
            // dp_10 radius.
            RequestOptions options =
                    new RequestOptions().transform(
                            new GlideRoundTransform(mContext, mContext.getResources().getDimension(R.dimen.dp_10)));

            Glide.with(mContext).
                    load(url).
                    apply(options).into(imageView);
        }

        TextView tv_title = holder.itemView.findViewById(R.id.tv_title);

        tv_title.setText(getData().get(position).title);

    }

    /**
     * Runs on a new background thread: points the shared retriever at url, takes the frame closest
     * to 1 microsecond, then posts it to the UI thread through the Activity, skipping the update
     * when no frame is returned. mContext must be an Activity or the cast throws
     * ClassCastException.
     */
    private void function1(final ImageView imageView, final String url)
    {
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                if (mCoverMedia == null)
                {
                    mCoverMedia = new MediaMetadataRetriever();
                }
                mCoverMedia.setDataSource(url, new HashMap<String, String>());
                final Bitmap bitmap =
                        mCoverMedia.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST);

                Object obj = mContext;
                //然后将Object强制类型转化位Activity
                Activity activity = (Activity) obj;
                //调用activity的runOnUiThread方法，在该方法中实现更新UI界面
                activity.runOnUiThread(new Runnable()
                {
                    //在run方法中更新UI
                    @Override
                    public void run()
                    {
                        if (bitmap != null)
                        {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });

            }
        }).start();
    }

    /**
     * Creates the shared retriever if needed and points it at url on the calling thread, where
     * setDataSource opens the source synchronously.
     */
    public MediaMetadataRetriever getMediaMetadataRetriever(String url)
    {
        if (mCoverMedia == null)
        {
            mCoverMedia = new MediaMetadataRetriever();
        }
        mCoverMedia.setDataSource(url, new HashMap<String, String>());
        return mCoverMedia;
    }

    class ViewHolder extends MyRecyclerViewAdapter.ViewHolder
    {

        ViewHolder(ViewGroup parent, @LayoutRes int id)
        {
            super(parent, id);
        }

    }



    /**
     * Glide target that wraps each decoded bitmap in a RoundedBitmapDrawable with the given corner
     * radius before setting it on the ImageView.
     */
    final
    class RoundBitmapImageView extends BitmapImageViewTarget
    {
        private float mCornerRadius;
        private ImageView mImageView;

        RoundBitmapImageView(ImageView imageView, float cornerRadius)
        {
            super(imageView);
            this.mImageView = imageView;
            this.mCornerRadius = cornerRadius;
        }

        @Override
        protected void setResource(Bitmap resource) {
            // Resources come from the target's own view context; the drawable then goes to the
            // stored ImageView, which is the same view passed to super.
            RoundedBitmapDrawable bitmapDrawable =
                    RoundedBitmapDrawableFactory.create(((ImageView) view).getContext()
                            .getResources(), resource);
            bitmapDrawable.setCornerRadius(mCornerRadius);
            mImageView.setImageDrawable(bitmapDrawable);
        }
    }
}
