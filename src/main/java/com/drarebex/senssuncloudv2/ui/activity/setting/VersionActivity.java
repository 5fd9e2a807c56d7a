/*
 * Shows the installed and newest app version and drives an in-app update. A progress button starts
 * permission checks, then an OkHttp download of the APK into the external Download folder, and
 * finally hands the file to the system installer once its MD5 matches the stored key. Update
 * details are read in init from the app_update preferences. The download callback runs on an
 * OkHttp thread and reports back only through handler messages: arg1 carries a percentage, and
 * what values of 200 or 400 mark success or failure. onDestroy unbinds the views and cancels any
 * running call.
 */
package com.drarebex.senssuncloudv2.ui.activity.setting;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hjq.dialog.MessageDialog;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.sys.APIConstant;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.util.LocalConfig.PreferencesUtils;
import com.util.NewButton.ButtonForProgress.CircularProgressButton;
import com.util.Page.PageViews;
import com.util.Toast.SnackbarUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本中心
 */

public class VersionActivity extends MyActivity {

    /**
     * Returned by ButterKnife.bind in onCreate; onDestroy calls unbind on it.
     */
    private Unbinder mUnBind;

    private String apkUrl;
    private String newVersion;
    private String VersionMsg;
    /**
     * Expected lowercase hex MD5 of the downloaded APK; every install path compares the result of
     * getMD5 against it.
     */
    private String apkKey;

    /**
     * Package-private fields without annotations, filled by the generated
     * VersionActivity_ViewBinding when onCreate binds this activity.
     */
    CircularProgressButton mCirPro_btn;

    TextView mCurrent_version;
    TextView mLast_version;
    TextView mUpdate_msg;
    /**
     * Bytes read so far and the response's content length, together used to compute the download
     * percentage.
     */
    private int count;
    private long length;

    /**
     * Defaults only; onCreate replaces both with paths under the external storage directory before
     * any download can start.
     */
    private static String savePath = "/sdcard/Download/";
    private static String saveFileName = savePath + "DrarebexUpdateRelease.apk";
    /**
     * Created on the main thread inside the animator listener, so messages posted from the
     * download thread are handled on the main thread, where they may update the button.
     */
    private Handler handler;
    private OkHttpClient okHttpClient;

    /**
     * Percentage of bytes read, for example 512000 of 1024000 bytes gives (512000/1024000)*100 =
     * 50.
     */
    private int jingdu_down;//下载进度

    private Call call;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_version;
    }

    @Override
    protected int getTitleBarId() {
        return  R.id.tb_title;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before init, which dereferences the bound views.
        mUnBind = ButterKnife.bind(this);
        PageViews.getInstance().addActivity(this);

        // The static paths are reassigned on every creation, so all instances share the latest
        // values.
        savePath = Environment.getExternalStorageDirectory().getPath() + "/Download/";
        saveFileName = savePath + "DrarebexUpdateRelease.apk";
        init();
    }


    /**
     * The animated value is never read. Each update frame assigns a new Handler with the same
     * message logic to the handler field, and that handler, not the animation, sets the button's
     * progress.
     */
    private void simulateSuccessProgress(final CircularProgressButton btn) {
        ValueAnimator widthAnimation = ValueAnimator.ofInt(1, 100);
        widthAnimation.setDuration(3500);
        widthAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        widthAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                handler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        Log.e("TAG","handleMessage: "+msg.arg1);
                        // arg1 of -1 only re-checks the file, marking the button failed (-1) when
                        // its digest differs from apkKey.
                        if(msg.arg1 == -1){
                            if(!apkKey.equals(getMD5(new File(saveFileName)))){
                                btn.setProgress(-1);
                            }
                        }else{
                            // sendEmptyMessage leaves arg1 at 0, so the 400 and 200 status
                            // messages reach this branch.
                            if (msg.what == 400) {
                                btn.setProgress(-1);
                                ViewGroup view = (ViewGroup) findViewById(R.id.content).getRootView();
                                SnackbarUtil.showSnackbar(VersionActivity.this, view, R.color.MainMenu, "服务器或网络有异常，请稍后再试");
                            }else if (msg.what == 200) {
                                //下载完毕后，校验md5，系统跳转去安装apk
                                if(apkKey.equals(getMD5(new File(saveFileName)))){
                                    btn.setProgress(100);
                                    installApk(VersionActivity.this,saveFileName);
                                }else{
                                    btn.setProgress(-1);
                                }
                            }else{
                                // Plain progress messages have what 0. The value is kept at 1 or
                                // more because downApk reads progress 0 as "not started".
                                btn.setProgress(Math.max(1,msg.arg1));
                            }
                        }
                    }
                };
            }
        });

        widthAnimation.start();
    }


    private void init() {
        //判断是否有新版本
        boolean ifNewVersion = (boolean) PreferencesUtils.readConfig(this, "app_update", "ifNewVersion", false,
                2);
        // Defaults apply when no update check has stored values: the URL and new version fall back
        // to empty strings, and the digest falls back to a built-in default that the download must
        // then match.
        apkUrl = (String) PreferencesUtils.readConfig(this, "app_update", "apkUrl", "",
                5);
        newVersion = (String) PreferencesUtils.readConfig(this, "app_update", "newVersion", "",
                5);
        VersionMsg = (String) PreferencesUtils.readConfig(this, "app_update", "VersionMsg", "针对部分功能作更新修正",
                5);

        apkKey = (String) PreferencesUtils.readConfig(this, "app_update", "apkKey", "7e76f2ea24b7cdb6128737c6e590e01f",
                5);

        mCirPro_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

              Log.e("TAG","onClick: "+ mCirPro_btn.mState);

                // The button's state chooses the action. IDLE or ERROR re-enters the
                // permission-then-download path, COMPLETE re-verifies the file and installs it,
                // and any other state ignores the tap.
                switch (mCirPro_btn.mState) {
                    case IDLE:
                    case ERROR:
                        requestPermission();
                        break;
                    case COMPLETE:
                        if(apkKey.equals(getMD5(new File(saveFileName)))){
                            installApk(VersionActivity.this,saveFileName);
                        }else{
                            mCirPro_btn.setProgress(-1);
                        }
                        break;
                }
            }
        });


        //获取当前版本
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        // If the lookup fails, the current-version label is left empty.
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = "";
        if (packInfo != null) {
            version = packInfo.versionName;
        }
        mCurrent_version.setText(version);

        // Without a newer version the button is hidden, so no download can start from this screen.
        if (ifNewVersion) {
            mCirPro_btn.setVisibility(View.VISIBLE);
            mLast_version.setText(newVersion);
            mUpdate_msg.setText(VersionMsg);
        } else {
            mCirPro_btn.setVisibility(View.GONE);
            mLast_version.setText(R.string.UpdateVersionViewError);
            mUpdate_msg.setText(VersionMsg);
        }
    }

    /**
     * 请求安装应用权限及存储读写权限
     *
     * @return 是否弹出了开启安装权限的提示
     */

    private boolean requestPermission() {
        // 是否在 Android 8.0 及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 是否没有获取安装应用权限权限
            if (!getPackageManager().canRequestPackageInstalls() &&mUpdate_msg!=null) {

                // On Android 8.0 and later, installing needs the unknown-sources permission. This
                // dialog sends the user to settings and returns without downloading; after
                // granting it, the user taps the button again.
                new MessageDialog.Builder(getActivity())
                        .setMessage("安装应用需要打开未知来源权限，请去设置中开启权限")
                        .setConfirm(R.string.operation_confirm)
                        .setCancel(null)
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                dialog.dismiss();
                                startInstallPermissionSettingActivity();
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
                // True means a prompt was shown; the click handler ignores the return value.
                return true;
            }
        }

        // requestEach emits one Permission per requested name. The flags record which names have
        // been reported, and downApk runs when a granted result arrives after both names have been
        // seen.
        boolean[] permissionsApply = {false, false};
        Observable<Permission> requestPermission = new RxPermissions(this).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        requestPermission.subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionsApply[0] = true;
                }
                if (permission.name.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    permissionsApply[1] = true;
                }
                if (permission.granted) {// 用户已经同意该权限
                    // 是否所有的权限已经授权
                    if (permissionsApply[0] && permissionsApply[1]) {
                       downApk();//下载apk
                    }
                } else if (permission.shouldShowRequestPermissionRationale) {// 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                    // Both denial cases show the same snackbar and do not ask again.
                    ViewGroup view = (ViewGroup) findViewById(R.id.content).getRootView();
                    SnackbarUtil.showSnackbar(VersionActivity.this, view, R.color.MainMenu,
                            R.string.permissions_refuse);
                } else {// 用户拒绝了该权限，并且选中『不再询问』
                    // 提示用户可以去应用设置页面手动开启权限
                    ViewGroup view = (ViewGroup) findViewById(R.id.content).getRootView();
                    SnackbarUtil.showSnackbar(VersionActivity.this, view, R.color.MainMenu,
                            R.string.permissions_refuse);
                }
            }
        });
        return false;
    }


    /**
     * 下载apk
     */
    private void downApk(){

        Log.e("TAG","downApk: "+mCirPro_btn.getProgress());

        // Progress 0 means no download yet. This branch installs the progress handler, creates a
        // client, and sets progress to 1 before the request, so a second tap does not start
        // another download.
        if(mCirPro_btn.getProgress() == 0){
            simulateSuccessProgress(mCirPro_btn);

            okHttpClient = new OkHttpClient();
            //如果地址不为空就加载
            if (apkUrl != null) {
                mCirPro_btn.setProgress(1);
                downloadFile(apkUrl);
            } else {
                ViewGroup view = (ViewGroup) findViewById(R.id.content).getRootView();
                SnackbarUtil.showSnackbar(this, view, R.color.MainMenu,
                        "下载失败");
            }
        }else{
            // At 99 or above the file is treated as fully downloaded and is installed only if its
            // digest matches.
            if(mCirPro_btn.getProgress()>=99){
                if(apkKey.equals(getMD5(new File(saveFileName)))){
                    installApk(this,saveFileName);
                }
            }else{
                // A failed button is reset to 0, so the next tap goes through the start branch
                // again.
                if(mCirPro_btn.getProgress() == -1){
                    mCirPro_btn.setProgress(0);
                }
            }
        }

    }


    /**
     * 从服务器下载apk文件，以流的形式获取的
     *
     * @param url apk下载地址
     */
    private void downloadFile(final String url) {

        // The stored URL is relative; for example, an apkUrl of "app.apk" becomes APIConstant.BASE
        // + "v1/app.apk".
        String uri = APIConstant.BASE  + "v1/"+url;

        Log.e("TAG","downloadFile: "+uri);

        //建立请求
        Request.Builder requestBuilder = new Request.Builder().url(uri);
        requestBuilder.method("GET", null);
        Request request = requestBuilder.build();

        // Kept in a field so onDestroy can cancel it.
        call = okHttpClient.newCall(request);

        // enqueue returns immediately, and both callbacks run on an OkHttp worker thread, which is
        // why results are posted to handler instead of touching views.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                // handler is null until the animator's first frame has run; in that case the
                // failure is not shown.
                if (handler != null) {
                    handler.sendEmptyMessage(400);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                InputStream is = null;
                FileOutputStream fos = null;

                try {

                    // contentLength is -1 when the server sends no length.
                    length = response.body().contentLength();//获取文件大小
                    //开始下载
                    is = response.body().byteStream();
                    // 创建保存的目录文件夹
                    File dir = new File(savePath);
                    // mkdir creates only the last directory level.
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    File outFile = new File(saveFileName);
                    // Opening the stream truncates any earlier download at the same path.
                    fos = new FileOutputStream(outFile);

                    count = 0;
                    int len;
                    byte[] buf = new byte[1024];
                    do {
                        len = is.read(buf);
                        count += len;
                        jingdu_down = (int) (((float) count / length) * 100);//每次读取都记录好加载的结果
                        // read returns -1 at end of stream; the loop stops there before reporting
                        // or writing that pass.
                        if (len <= 0) {
                            break;
                        }
                        //将下载结果回调
                        Message msg = new Message();
                        // Capped at 99 so that 100 is set only after the MD5 check that follows
                        // the 200 message.
                        msg.arg1 = Math.min(jingdu_down, 99);
                        handler.sendMessage(msg);
                        //写入到文件
                        fos.write(buf,0,len);

                        //中断下载
                    } while (!interceptFlag);
                    // 下载完成
                    fos.close();
                    is.close();
                    // 200 is sent only when the loop ended at end of stream, not when
                    // interceptFlag stopped it.
                    if (len <= 0 && handler != null) {
                        handler.sendEmptyMessage(200);
                    }
                } catch (IOException e) {
                    // A read or write failure closes whichever streams were opened and reports
                    // 400.
                    e.printStackTrace();

                    if (fos != null)
                        fos.close();
                    if (is != null)
                        is.close();
                    if (handler != null) {
                        handler.sendEmptyMessage(400);
                    }
                }


            }
        });
    }
    /**
     * Checked after each chunk; when true, the loop exits after writing that chunk and no
     * completion message is sent.
     */
    public boolean interceptFlag = false;

    /**
     * 安装apk程序
     */
    private void installApk(String apkPath){
        File apkfile = new File(apkPath);
        if(!apkfile.exists()){
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType( Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        startActivity(intent);
        PageViews.getInstance().exit();

    }


    /**
     * 下载完毕后，系统自动安装apk
     */
    public void installApk(Context con, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {//大于等于版本24（一般是Android 7.0以上，需要进行内容提供者）

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //通过FileProvider创建一个content类型的Uri
            Uri contentUri = FileProvider.getUriForFile(con, con.getPackageName() + ".fileprovider", new File(filePath));
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");

        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        }
        con.startActivity(intent);
    }

    /**
     * 开启请求安装权限界面
     */
    private void startInstallPermissionSettingActivity() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // Opens the system screen where the user can allow this app to install packages.
        startActivityForResult(intent, 10086);
    }



    /**
     * 计算md5
     */
    private String getMD5(File updateFile) {
        // Streams the file in 2 KB chunks into an MD5 digest and returns it as lowercase hex. Any
        // error, such as a missing file, returns null, and apkKey.equals(null) is false, so
        // callers treat that as a mismatch.
        MessageDigest md5 = null;
        FileInputStream fis = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(updateFile);
            byte[] buffer = new byte[2048];
            int length = -1;
            long s = System.currentTimeMillis();
            while ((length = fis.read(buffer)) != -1) {
                md5.update(buffer, 0, length);
            }
            return byteToHexStringSingle(md5.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 把byte[]转为十六进制的MD5值
     */
    private String byteToHexStringSingle(byte[] byteArray) {
        // Each byte becomes two lowercase hex digits. The 0xFF mask maps negative bytes to 0..255,
        // and single-digit results get a leading zero: byte 0x0A gives "a", padded to "0a", and
        // byte -1 gives "ff". A 16-byte MD5 yields 32 characters.
        StringBuffer md5StrBuff = new StringBuffer();
        for (int j = 0; j < byteArray.length; j++) {
            if (Integer.toHexString(0xFF & byteArray[j]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[j]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[j]));
            }
        }
        return md5StrBuff.toString();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnBind.unbind();

        // Cancelling makes an in-flight download end through onFailure or an IOException in the
        // read loop.
        if(call !=null  && !call.isCanceled()){
            call.cancel();
        }

    }


}
