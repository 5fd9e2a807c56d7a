/*
 * Shows a promotional image dialog, supplied by the server, once after each successful
 * measurement. addScaleRecord marks a measurement, and the next showDialog(Activity) uses up that
 * mark and fetches the payload through UserService.activities. It then builds an image dialog
 * sized from the payload; tapping the image opens the payload URL. The dialog field tracks the
 * open dialog so that only one shows at a time, and its dismiss listener clears the field.
 */
package com.drarebex.senssuncloudv3.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.sys.APIConstant;
import com.drarebex.senssuncloudv3.bean.ActivitiesRSO;
import com.drarebex.senssuncloudv3.bean.ResponseMessage;
import com.drarebex.shealth.R;
import com.util.dip2px.DensityUtil;

import rx.android.schedulers.AndroidSchedulers;

public class SActivitiesManager {
    private static SActivitiesManager activitiesManager;
    private UserService userService;
    private static final String TAG = "SActivitiesManager";


    private boolean isMeasureSuccess = false;//是否测量成功
    /**
     * Holds the open dialog, or null once it is dismissed; used to refuse a second dialog.
     */
    private Dialog dialog;


    /**
     * Created on first use and then shared. The constructor is still public, and each new instance
     * creates its own RetrofitManager and UserService.
     */
    public static SActivitiesManager getInstance() {
        if (activitiesManager == null) {
            activitiesManager = new SActivitiesManager();
        }
        return activitiesManager;
    }

    public SActivitiesManager() {
        RetrofitManager retrofitManager = new RetrofitManager();
        userService = retrofitManager.create(UserService.class);
    }

    /**
     * Only the flag is recorded; the record itself is just logged.
     */
    public void addScaleRecord(ScaleRecord scaleRecord) {
        Log.e(TAG, "addScaleRecord: " + scaleRecord.getFat());
        isMeasureSuccess = true;
    }

    public void showDialog(Activity activity) {
        Log.e(TAG, "-----------showDialog: isMeasureSuccess:" + isMeasureSuccess + ",isShowDialog: " + isShowDialog());
        // The flag is cleared before the check for an open dialog, so a measurement taken while a
        // dialog is open does not bring up a second one later.
        if (isMeasureSuccess) {
            isMeasureSuccess = false;
            if (isShowDialog()) return;
            // Each measurement leads to at most one request, and its results are observed on the
            // main thread. On error, the subscriber's default handling runs, the message is logged
            // and nothing is shown.
            userService.activities().subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<ActivitiesRSO>(activity) {
                @Override
                public void onNext(ActivitiesRSO activitiesRSO) {
                    Log.e(TAG, "activities, onNext: " + activitiesRSO);
                    SActivitiesManager.this.showDialog(activity, activitiesRSO);
                }

                @Override
                public void onError(ResponseMessage rm) {
                    super.onError(rm);
                    Log.e(TAG, "activities, onError: " + rm);
                }
            });
        }
    }

    private void showDialog(Activity activity, ActivitiesRSO activitiesRSO) {
        // The response can arrive after the activity is gone, so a destroyed or finishing activity
        // shows nothing. A null payload or an open dialog also returns early.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            if (activitiesRSO.getData() == null) return;
            if (dialog != null && dialog.isShowing()) return;
            //创建dialog
            dialog = new Dialog(activity, R.style.custom_dialog2);

            // Width, height and offset arrive as strings and are parsed with Integer.parseInt,
            // which throws NumberFormatException on text that is not a number. Each value is then
            // converted with DensityUtil.sp2px.
            int width = DensityUtil.sp2px(activity, Integer.parseInt(activitiesRSO.getData().getImageWidth()));
            int viewHeight = DensityUtil.sp2px(activity, Integer.parseInt(activitiesRSO.getData().getImageHeight()));
            // 8 is added to the offset before conversion. With height "300" and offset "20", the
            // close button's top margin is sp2px(300) + sp2px(28), which places it just below the
            // image.
            int top = DensityUtil.sp2px(activity, Integer.parseInt(activitiesRSO.getData().getButtonOffset()) + 8);
            // The image URL is APIConstant.imageUrl followed by the payload's image name.
            String imgUrl = APIConstant.imageUrl + activitiesRSO.getData().getImageName();
            String url = activitiesRSO.getData().getUrl();
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams")
            View layout = inflater.inflate(R.layout.dialog_activities_tip, null);
            ImageView activitiesImage = layout.findViewById(R.id.activitiesImage);
            RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) activitiesImage.getLayoutParams();
            viewParams.height = viewHeight;
            viewParams.width = width;
            activitiesImage.setLayoutParams(viewParams);
            Glide.with(activity).load(imgUrl).into(activitiesImage);

            // Tapping the image opens the payload URL with ACTION_VIEW and closes the dialog.
            activitiesImage.setOnClickListener(view -> {
                Uri uri = Uri.parse(url);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                dialog.dismiss();
            });

            View activitiesClose = layout.findViewById(R.id.activitiesClose);
            RelativeLayout.LayoutParams viewParams1 = (RelativeLayout.LayoutParams) activitiesClose.getLayoutParams();
            viewParams1.setMargins(0, viewHeight + top, 0, 0);
            activitiesClose.setLayoutParams(viewParams1);
            activitiesClose.setOnClickListener(v -> dialog.dismiss());

            //向dialog中加入动画效果
            dialog.getWindow().setWindowAnimations(R.style.pickerview_dialogAnim);
            //点击空白处不取消
            dialog.setCanceledOnTouchOutside(false);
            //加入布局文件
            dialog.setContentView(layout);
            //展示dialog
            dialog.show();


            // Clearing the field on dismiss lets the next measurement show a dialog again.
            dialog.setOnDismissListener(dialog -> {
                SActivitiesManager.this.dialog = null;
            });
            // The window's size and gravity are set after show: full width, height wrapping the
            // content, and centered.
            WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
            //设置宽度
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            //设置高度
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(wlp);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    private boolean isShowDialog() {
        return dialog != null && dialog.isShowing();
    }


}
