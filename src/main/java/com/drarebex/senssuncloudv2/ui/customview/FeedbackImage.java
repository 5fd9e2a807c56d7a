/*
 * Shows one photo slot that switches between a camera placeholder and an image preview. init
 * inflates the layout, shows the placeholder, hides the preview, and sends taps on the camera area
 * and the delete control through one internal listener. That listener passes each tap on to the
 * caller's camera or delete listener, giving it this whole view as the clicked view. Callers load
 * a picture through getFeedbackImage and call showFeedbackImage(true); isShowFeedbackImage returns
 * the last state set that way.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarebex.senssuncloudv2.R;

public class FeedbackImage extends LinearLayout {

    private View feedbackCameraLayout;
    private View feedbackImageLayout;
    private View feedbackDelete;
    private TextView feedbackCameraIndex;
    private ImageView feedbackImage;
    private OnClickListener cameraListener;
    private OnClickListener deleteListener;
    /**
     * Holds the last showFeedbackImage argument. It starts false, which matches the
     * placeholder-visible state that init sets.
     */
    private boolean isShowFeedbackImage;

    public FeedbackImage(Context context) {
        super(context);
        init(context);
    }

    public FeedbackImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeedbackImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout directly, so the lookups below search
        // this view's own children.
        View v = LayoutInflater.from(context).inflate(R.layout.custom_feedback_image, this);
        feedbackDelete = v.findViewById(R.id.feedback_delete);
        feedbackCameraLayout = v.findViewById(R.id.feedback_camera_layout);
        feedbackImageLayout = v.findViewById(R.id.feedback_image_layout);
        feedbackCameraIndex = (TextView) v.findViewById(R.id.feedback_camera_index);
        feedbackImage = (ImageView) v.findViewById(R.id.feedback_image);

        // Only these two children get the shared listener; the image itself has no click handling
        // here.
        feedbackDelete.setOnClickListener(onClickListener);
        feedbackCameraLayout.setOnClickListener(onClickListener);
        feedbackCameraLayout.setVisibility(VISIBLE);
        feedbackImageLayout.setVisibility(GONE);
    }

    public void setCameraListener(OnClickListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    public void setDeleteListener(OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setFeedbackCameraIndex(String index) {
        feedbackCameraIndex.setText(index);
    }

    public ImageView getFeedbackImage() {
        return feedbackImage;
    }

    /**
     * The two layouts are toggled together, so after each call exactly one of placeholder and
     * preview is visible.
     */
    public void showFeedbackImage(boolean showFeedbackImage) {
        isShowFeedbackImage = showFeedbackImage;
        if (showFeedbackImage) {
            feedbackCameraLayout.setVisibility(GONE);
            feedbackImageLayout.setVisibility(VISIBLE);
        } else {
            feedbackCameraLayout.setVisibility(VISIBLE);
            feedbackImageLayout.setVisibility(GONE);
        }
    }

    public boolean isShowFeedbackImage() {
        return isShowFeedbackImage;
    }

    /**
     * Picks the callback by child id. The outer listeners get FeedbackImage.this rather than the
     * tapped child, so a caller holding several slots can tell them apart. A null listener makes
     * the tap do nothing.
     */
    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Log.e("TAG", "---------onClick:" + v);
            switch (v.getId()) {
                case R.id.feedback_camera_layout://拍照图标
                    Log.e("TAG", "---------onClick,feedback_camera_layout");
                    if (cameraListener != null) {
                        cameraListener.onClick(FeedbackImage.this);
                    }
                    break;
                case R.id.feedback_delete://删除图片
                    Log.e("TAG", "---------onClick,feedback_delete");
                    if (deleteListener != null) {
                        deleteListener.onClick(FeedbackImage.this);
                    }
                    break;

            }
        }
    };

}
