/*
 * Collects a feedback report and submits it: an error type, text with a running n/400 counter, an
 * optional email and up to four images. Each picked or photographed image is saved into a
 * per-activity cache folder, compressed with Luban and uploaded at once. Only after the upload
 * succeeds is its local path added to imagePaths and its server record put into uploadFiles, both
 * under the same absolute path. updateImage redraws the four slots from imagePaths, and submit
 * sends the file names held in uploadFiles. Image picking first goes through a permission request,
 * and its outcome decides which menu options work.
 */
package com.drarebex.senssuncloudv2.ui.activity.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hjq.image.ImageLoader;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.servermodel.FeedbackDto;
import com.drarebex.senssuncloudv2.http.servermodel.FeedbackUploadFileRSO;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.ui.customview.FeedbackImage;
import com.drarebex.senssuncloudv3.customview.PopWindow_Option;
import com.drarebex.senssuncloudv3.utils.PopupUtils;
import com.soundcloud.android.crop.Crop;
import com.util.Bitmap.BitmapUtil;
import com.util.Bitmap.PhotoUtil;
import com.util.Bitmap.SelectPicPopupWindow;
import com.util.File.FileTools;
import com.util.Location.Location;
import com.util.Page.PageViews;
import com.util.Toast.SnackbarUtil;
import me.iwf.photopicker.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FeedbackActivity extends MyActivity implements OnPermission {

    TextView feedbackErrorType;
    EditText feedbackContent;
    TextView contentTips;
    FeedbackImage feedbackImage1;
    FeedbackImage feedbackImage2;
    FeedbackImage feedbackImage3;
    FeedbackImage feedbackImage4;
    TextView feedbackEmail;
    View contentTipsLayout;

    private Unbinder mUnBind;
    /**
     * Index into errorTypes sent with the report; it starts at 2, so the feedback_errors array
     * needs at least three entries, and it changes when the user picks a type.
     */
    private int selectErrorTypePosition = 2;
    private String[] errorTypes;

    /**
     * The four slots in on-screen order; a slot's index equals the index of its image in
     * imagePaths, which the delete listener relies on.
     */
    private List<FeedbackImage> feedbackImages = new ArrayList<>();
    private SelectPicPopupWindow menuWindow; // 选择图片的弹出框

    /**
     * Holds the camera target between starting the capture and its result, then is replaced by a
     * URI for the rotation-corrected copy.
     */
    private Uri photoUri = null;
    private String cacheDir;
    /**
     * Absolute paths of compressed images whose upload succeeded, in the order they were added.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * key 是要上传图片的手机存储的地址路径，上传成功后把服务器返回的实体类放入其中
     */
    private Map<String, FeedbackUploadFileRSO> uploadFiles = new HashMap<>();


    /**
     * A service instance owned by this activity, built from a new RetrofitManager when the
     * activity is constructed.
     */
    private UserService userService = new RetrofitManager().create(UserService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnBind = ButterKnife.bind(this);
        PageViews.getInstance().addActivity(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initData() {
        try {
            // Deletes and recreates the feedback cache folder each time, so files from an earlier
            // visit are never shown or uploaded; any failure here is swallowed.
            cacheDir = getActivity().getCacheDir().getPath() + File.separator + "feedback" + File.separator;
            File feedbackDir = new File(cacheDir);
            BitmapUtil.deleteDirWihtFile(feedbackDir);
            feedbackDir.mkdirs();
        } catch (Exception e) {

        }
    }

    @Override
    protected void initView() {
        feedbackImages.add(feedbackImage1);
        feedbackImages.add(feedbackImage2);
        feedbackImages.add(feedbackImage3);
        feedbackImages.add(feedbackImage4);
        for (int i = 0; i < feedbackImages.size(); i++) {
            FeedbackImage feedbackImage = feedbackImages.get(i);
            feedbackImage.setCameraListener(cameraListener);
            feedbackImage.setDeleteListener(deleteListener);
            // Labels each slot with its position out of the total, e.g. the second slot reads 2/4.
            feedbackImage.setFeedbackCameraIndex((i + 1) + "/" + feedbackImages.size());
        }

        feedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 400, e.g. 57/400; the watcher only reports the
                // count and does not shorten the text.
                contentTips.setText(s.length() + "/400");
            }
        });

        errorTypes = getResources().getStringArray(R.array.feedback_errors);
        updateImage();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.feedback_error_layout:
                // The picker's callback updates both the shown name and the index that submit
                // sends.
                PopWindow_Option.showFeedbackPopWindow(FeedbackActivity.this, errorTypes, selectErrorTypePosition, (position, name) -> {
                    feedbackErrorType.setText(name);
                    selectErrorTypePosition = position;
                });
                break;
            case R.id.feedback_submit:
                // Submission stops at the first failing check: missing type, then empty content,
                // then an email that is present but fails isEmail; an empty email is allowed.
                if (TextUtils.isEmpty(feedbackErrorType.getText().toString())) {
                    SnackbarUtil.ShowSnackbarForRootView(getActivity(), R.color.btn_blue_main, R.string.feedback_error_type_title);
                    return;
                }

                String feedbackContentString = feedbackContent.getText().toString();
                if (TextUtils.isEmpty(feedbackContentString)) {
                    SnackbarUtil.ShowSnackbarForRootView(getActivity(), R.color.btn_blue_main, R.string.feedback_error_content_title);
                    return;
                }

                String emailString = feedbackEmail.getText().toString();
                if (!TextUtils.isEmpty(emailString) && !isEmail(emailString)) {
                    SnackbarUtil.ShowSnackbarForRootView(getActivity(), R.color.btn_blue_main, R.string.feedback_error_email_title);
                    return;
                }

                // Only images whose upload finished are sent, by server file name; uploadFiles is
                // a HashMap, so their order in the list may differ from the slot order.
                Collection<FeedbackUploadFileRSO> values = uploadFiles.values();
                List<String> imageList = new ArrayList<>();
                for (FeedbackUploadFileRSO file : values) {
                    imageList.add(file.getFilename());
                }
                // The version string is Android v followed by the package versionName, or just
                // Android v when getVersionName falls back to an empty string.
                feedback(feedbackContentString, emailString, imageList, selectErrorTypePosition, errorTypes[selectErrorTypePosition], "Android v" + getVersionName());
                break;
        }
    }

    private String getVersionName() {
        String versionName;
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }

    /**
     * 更新imageview是否可见
     */
    private void updateImage() {
        Log.e("TAG", "----------updateImage: ");
        // Example with one image: slot 1 shows it, slot 2 is the visible empty picker, slot 3 is
        // invisible, and slot 4 is gone with the tips row shown. With three images, slot 4 becomes
        // the empty picker and the tips row hides.
        int size = imagePaths.size();
        if (size == 3) {
            feedbackImage4.showFeedbackImage(false);
            feedbackImage4.setVisibility(View.VISIBLE);
            contentTipsLayout.setVisibility(View.GONE);
        } else if (size < 3) {
            feedbackImage4.setVisibility(View.GONE);
            contentTipsLayout.setVisibility(View.VISIBLE);

        }

        //已经上传的图片列表全部显示
        for (int i = 0; i < size; i++) {
            FeedbackImage feedbackImage = feedbackImages.get(i);
            feedbackImage.showFeedbackImage(true);
            ImageLoader.loadRoundImage(feedbackImage.getFeedbackImage(), imagePaths.get(i), 8);
        }

        //空余的位置只显示第一个
        for (int i = size; i < feedbackImages.size() - 1; i++) {
            feedbackImages.get(i).showFeedbackImage(false);
            feedbackImages.get(i).setVisibility(i == size ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is torn down.
        mUnBind.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 1 is the camera result; -1 is the value of RESULT_OK.
            case 1:
                if (resultCode == -1) {
                    String path = PhotoUtil.amendRotatePhoto(photoUri, getContext());
                    // From Android N on, file URIs may not be passed to other apps, so the
                    // corrected photo is wrapped through the app's fileprovider authority; older
                    // versions use a plain file URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", new File(path));
                    } else {
                        photoUri = Uri.fromFile(new File(path));
                    }
                    setPicToView(photoUri);
                }
                break;
            // The crop library's result: its output URI is used on success, and its error message
            // is shown on Crop.RESULT_ERROR.
            case 6709:
                // 从剪切图片返回的数据
                if (resultCode == RESULT_OK) {
                    setPicToView(Crop.getOutput(data));
                } else if (resultCode == Crop.RESULT_ERROR) {
                    Toast.makeText(getActivity(), Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            // A picked image arrives as the intent's data URI.
            case 9162:
                if (resultCode == -1) {
                    setPicToView(data.getData());
                }
                break;
        }
    }

    /**
     * 选择图片的结果，获取后开启Luban图片压缩功能并上传到服务器
     *
     * @param uri
     */
    private void setPicToView(Uri uri) {
        // A null URI, a null bitmap, a failed save or a compression error all end quietly, with
        // nothing uploaded and the slots unchanged.
        if (uri != null) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                if (bitmap != null) {
                    // A random UUID name keeps each saved copy distinct in the shared cache
                    // folder, so the paths later used as map keys do not collide.
                    String imagePath = this.cacheDir + UUID.randomUUID() + ".jpg";
                    File file = BitmapUtil.SaveBitmapFile(bitmap, this.cacheDir, new File(imagePath));
                    if (file == null) {
                        return;
                    }
                    // Files under 100 KB pass through without compression, and the filter skips
                    // empty paths and GIFs; the compressed output goes into the same cache folder.
                    Luban.with(this).load(file).ignoreBy(100).setTargetDir(cacheDir).filter(path -> {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File resultFile) {
                            Log.e("TAG", "setPicToView: " + imagePaths);
                            uploadImage(resultFile);//上传图片
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }).launch();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 顶部imageview更换图片的点击事件，点击后获取读取内存的权限并唤醒图片选择弹窗
     */
    private View.OnClickListener cameraListener = view -> {
        Log.e("TAG", "-------------cameraListener");
        // The permission request starts only after the user accepts the explanation popup.
        PopupUtils.popDialog(getActivity(),
                "需要拍照、读取储存的权限以便获取图片进行问题反馈","feedback", () -> {
            requestFilePermission();
        });
    };

    /**
     * 顶部imageview删除图片的点击事件
     */
    private View.OnClickListener deleteListener = view -> {
        Log.e("TAG", "-------------deleteListener");
        //取出要删除的图片（imageview）在集合中的位置，找到对应的路径删除
        //map是存放已经上传到服务器的图片路径
        int index = feedbackImages.indexOf(view);
        String imagePath = imagePaths.get(index);
        imagePaths.remove(index);
        uploadFiles.remove(imagePath);
        updateImage();
    };


    /**
     * 弹窗设置
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each option checks the list that noPermission fills: the camera option needs CAMERA,
            // and picking needs both storage permissions.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    if (deniedPermission.contains(Manifest.permission.CAMERA)) {
                        toast(R.string.permissions_refuse);
                    } else {
                        // The returned URI is kept so the camera case in onActivityResult can read
                        // the capture.
                        photoUri = BitmapUtil.startCamearPicCut(FeedbackActivity.this, photoUri);
                    }
                    break;
                case R.id.btn_pick_photo:
                    if (deniedPermission.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || deniedPermission.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        toast(R.string.permissions_refuse);
                    } else {
                        BitmapUtil.CropPickImage(FeedbackActivity.this);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 被拒绝的权限
     */
    private List<String> deniedPermission = new ArrayList<>();

    /**
     * 请求储存和拍照的权限
     */
    private void requestFilePermission() {
        // Cleared before each request, so a permission granted this time is no longer treated as
        // refused.
        deniedPermission.clear();
        XXPermissions.with(getActivity())
                .permission(Permission.Group.STORAGE)
                .permission(Permission.CAMERA)
                .request(this);
    }

    @Override
    public void hasPermission(List<String> list, boolean b) {
        Log.e("TAG", "hasPermission: " + list + "," + b);
        // Only when b is true does this show the menu; it first creates a probe file in the cache
        // folder, and if that fails the user is told and the menu stays hidden.
        if (b) {
            try {
                FileTools.getFileDirAndFileName(getActivity().getCacheDir().getPath(), "cache1.jpg");
            } catch (IOException e) {
                Toast.makeText(getContext(), R.string.create_file_failed, Toast.LENGTH_LONG).show();
                return;
            }
            // The popup is built once and reused; both permission callbacks show it at the bottom,
            // offset by the navigation bar height.
            if (menuWindow == null)
                menuWindow = new SelectPicPopupWindow(getActivity(), itemsOnClick);
            menuWindow.toggleBright(false);
            menuWindow.showAtLocation(feedbackImage1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Location.getNavigationBarHeight(getActivity()));
        }
    }

    @Override
    public void noPermission(List<String> list, boolean b) {
        // The menu is shown even with permissions missing, and itemsOnClick refuses only the
        // options that need a denied permission.
        Log.e("TAG", "noPermission: " + list + "," + b);
        deniedPermission.clear();
        deniedPermission.addAll(list);
        if (menuWindow == null) menuWindow = new SelectPicPopupWindow(getActivity(), itemsOnClick);
        menuWindow.toggleBright(false);
        menuWindow.showAtLocation(feedbackImage1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Location.getNavigationBarHeight(getActivity()));
    }

    private boolean isEmail(String email) {
        String regex = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        if (TextUtils.isEmpty(regex)) {
            return false;
        }
        return email.matches(regex);
    }

    private void uploadImage(File file) {
        // The compressed file is sent as a multipart part named image with a JPEG content type.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        userService.uploadFeedbackImageUrl(body).doOnSubscribe(dialogAction).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<FeedbackUploadFileRSO>(dialogAction, mContext) {
            @Override
            public void onNext(FeedbackUploadFileRSO feedbackUploadFileRSO) {
                Log.e("TAG", "uploadImage: " + feedbackUploadFileRSO);
                // The path is recorded only on success, so a failed upload leaves the slots
                // unchanged; the server record is stored after updateImage, which reads only
                // imagePaths.
                imagePaths.add(file.getAbsolutePath());
                updateImage();//图片压缩上传成功后更新UI
                uploadFiles.put(file.getAbsolutePath(), feedbackUploadFileRSO);
                Log.e("TAG", "imagePaths: " + imagePaths);
                Log.e("TAG", "uploadFiles: " + uploadFiles);
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
            }
        });
    }

    /**
     * Sends the assembled report; on success it shows a toast and closes the activity, and errors
     * go to CustomSubscriber's handling.
     */
    private void feedback(String content, String email, List<String> imageList, int typeId, String typeName, String version) {
        FeedbackDto feedbackDto = new FeedbackDto();
        feedbackDto.setContent(content);
        feedbackDto.setEmail(email);
        feedbackDto.setImageList(imageList);
        feedbackDto.setTypeId(typeId);
        feedbackDto.setTypeName(typeName);
        feedbackDto.setVersion(version);
        Log.e("TAG", "feedback: " + feedbackDto);
        userService.feedback(feedbackDto).doOnSubscribe(dialogAction).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
            @Override
            public void onNext(Object object) {
                ToastUtil.showToast(mContext, R.string.feedback_submit_success);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
