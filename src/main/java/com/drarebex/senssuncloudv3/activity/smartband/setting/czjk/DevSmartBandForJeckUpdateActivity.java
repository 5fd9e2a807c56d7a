/*
 * Checks a smart band's firmware against the server's latest build and flashes it over the air. On
 * start it derives the band's DFU address, asks the band for its firmware version and fetches the
 * newest version metadata from the server. It also starts a Bluetooth scan for the DFU address. A
 * button click either downloads the firmware zip (MD5-checked) or sends the band an OTA command.
 * The DFU upload runs only once the scan finds the DFU address and the band has not reported low
 * power. Every stage posts an Object[] to mHandler, which draws the button, and records the stage
 * in currDownloadStatus, which decides what the next click does.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.czjk;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.dialog.MessageDialog;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.sys.APIConstant;
import com.drarebex.shealth.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.util.LOG;
import com.util.NewButton.ButtonForProgress.CircularProgressButton;
import com.util.Toast.SnackbarUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

import drarebex.blelib.device.smartband.czjkblelib.CZJKProtocolUtils;
import drarebex.blelib.model.BaseEvent;
import drarebex.blelib.model.BleDevice;
import drarebex.blelib.scan.BleScan;
import drarebex.blelib.scan.SSBleScanCallback;
import drarebex.blelib.utils.HexUtil;

public class DevSmartBandForJeckUpdateActivity extends MyActivity {
    private static final String TAG = "DevSmartBandForJeckUpda";
    private TextView mCurrent_version, mUpdate_version, mUpdate_msg;
    private CircularProgressButton mCirPro_btn;
    /**
     * Set only from the band's version reply (fields 02 01) in getBleData; while it is null the
     * click handler refuses to start.
     */
    private String currentVersion;
    /**
     * Filled from the server reply in initViews and null until it arrives. updateDownloadurl is a
     * relative path that downloadFile appends to APIConstant.BASE + "v1/". updateMd5encode is
     * compared with equals against getMD5's lowercase hex, so case matters.
     */
    private String updateVersion, updateDownloadurl, updateMd5encode, updateRemarks;
    private OkHttpClient okHttpClient;
    /**
     * The firmware file name is fixed, so each download overwrites the previous one. A file left
     * from an earlier run is reused whenever its MD5 still matches.
     */
    private String savePath;
    private String saveFileName;
    private DeviceSensor deviceSensor;
    BleScan bleScan;

    /**
     * Shared by the main thread, the OkHttp callback thread and the DFU listener. Every writer
     * posts its message to mHandler and then sets this field; the click handler's switch reads it
     * to choose between downloading and flashing.
     */
    public DownloadStatus currDownloadStatus = DownloadStatus.Download;
    /**
     * Created on the main thread with no explicit Looper, so it draws on the main thread even when
     * messages come from OkHttp or DFU callbacks. msg.obj is always {DownloadStatus, label text,
     * progress}. Only the Downloading case reads index 2; the other cases use a fixed progress: 0
     * for idle, -1 with error text, 100 with complete text.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Object[] objs = (Object[]) msg.obj;
            switch ((DownloadStatus) objs[0]) {
                case Download:
                    mCirPro_btn.setIdleText((String) objs[1]);
                    mCirPro_btn.setProgress(0);
                    break;
                case Downloading:
                    mCirPro_btn.setIdleText((String) objs[1]);
                    mCirPro_btn.setProgress((int) objs[2]);
                    break;
                case DownloadFinish:
                    mCirPro_btn.setIdleText((String) objs[1]);
                    mCirPro_btn.setProgress(0);
                    break;
                case DownloadError:
                    mCirPro_btn.setErrorText((String) objs[1]);
                    mCirPro_btn.setProgress(-1);
                    break;
                // Progress stays 0, so the DFU percentage appears only inside the label text built
                // in onProgressChanged.
                case Updateing:
                    mCirPro_btn.setIdleText((String) objs[1]);
                    mCirPro_btn.setProgress(0);
                    break;
                case UpdateFinish:
                    mCirPro_btn.setCompleteText((String) objs[1]);
                    mCirPro_btn.setProgress(100);
                    break;
                case UpdateError:
                    mCirPro_btn.setErrorText((String) objs[1]);
                    mCirPro_btn.setProgress(-1);
                    break;
            }
        }
    };
    /**
     * Derived once in init; it is both the address the scan waits for and the target handed to
     * DfuServiceInitiator.
     */
    String newMac;
    /**
     * Registered in onResume and unregistered in onPause, so DFU events that arrive while the
     * activity is paused never reach the button or currDownloadStatus.
     */
    private final DfuProgressListener mDfuProgressListener = new DfuProgressListener() {
        @Override
        public void onDeviceConnecting(String deviceAddress) {
            LOG.e("dfu", "onDeviceConnecting");
        }

        @Override
        public void onDeviceConnected(String deviceAddress) {
            LOG.e("dfu", "onDeviceConnected");
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            LOG.e("dfu", "onDfuProcessStarting");
            Message message = new Message();
            message.obj = new Object[]{DownloadStatus.Updateing,
                    getString(R.string.Updateing),
                    0};
            mHandler.sendMessage(message);
            currDownloadStatus = DownloadStatus.Updateing;
        }

        @Override
        public void onDfuProcessStarted(String deviceAddress) {
            LOG.e("dfu", "onDfuProcessStarted");
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            LOG.e("dfu", "onEnablingDfuMode");
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent,
                                      float speed, float avgSpeed, int currentPart, int partsTotal) {
            // Example: percent 42 gives a label of the Updateing string followed by "42%", with
            // progress left at 0.
            LOG.e("dfu", "onProgressChanged" + percent);
            Message message = new Message();
            message.obj = new Object[]{DownloadStatus.Updateing,
                    getString(R.string.Updateing) + percent + "%",
                    0};
            mHandler.sendMessage(message);
            currDownloadStatus = DownloadStatus.Updateing;
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            LOG.e("dfu", "onFirmwareValidating");

        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            LOG.e("dfu", "onDeviceDisconnecting");

        }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {
            LOG.e("dfu", "onDeviceDisconnected");
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {

            LOG.e("dfu", "onDfuCompleted");
            // Stops the DFU service before reporting success; onDfuAborted below does not call
            // stopDfu.
            stopDfu();
            Message message = new Message();
            message.obj = new Object[]{DownloadStatus.UpdateFinish,
                    getString(R.string.UpdateFinish),
                    100};
            mHandler.sendMessage(message);
            currDownloadStatus = DownloadStatus.UpdateFinish;
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            LOG.e("dfu", "onDfuAborted");
            Message message = new Message();
            message.obj = new Object[]{DownloadStatus.UpdateError,
                    getString(R.string.UpdateError),
                    -1};
            mHandler.sendMessage(message);
            currDownloadStatus = DownloadStatus.UpdateError;
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            LOG.e("dfu", "onError");
            // The error code, type and message are not shown; the user only sees the generic
            // UpdateError text.
            stopDfu();
            Message msg = new Message();
            msg.obj = new Object[]{DownloadStatus.UpdateError,
                    getString(R.string.UpdateError),
                    -1};
            mHandler.sendMessage(msg);
            currDownloadStatus = DownloadStatus.UpdateError;
        }
    };


    @Override
    protected void initView() {
        userService = new RetrofitManager().create(UserService.class);
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Inverts whatever the base class reports for swipe-back.
        return !super.isSupportSwipeBack();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_for_jeck_info_update;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before initViews, because initViews needs deviceSensor and newMac. The
        // EventBus registration that follows is what lets the getFW reply reach getBleData. The
        // isRegistered check avoids registering twice.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        init();
        initViews();
        initListeners();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void init() {
        // Internal app storage, with a trailing slash so saveFileName can be appended directly.
        savePath = getFilesDir().getPath() + "/";
        saveFileName = savePath + "czjkSoftwareUpdate.zip";
        // The "DeviceSensor" extra is required; without it getMAC throws.
        deviceSensor = (DeviceSensor) getIntent().getSerializableExtra("DeviceSensor");
        // Assumes the colon form of 17 characters: substring(0, 15) keeps the first five bytes and
        // the last colon, and substring(15, 17) is the final byte. Example: "C1:22:33:44:55:3F"
        // becomes "C1:22:33:44:55:" followed by HexUtil's hex for 0x40.
        String macOld = deviceSensor.getMAC();
        // address scanned for before DFU: the last MAC byte incremented by one
        newMac = macOld.substring(0, 15) + HexUtil.algorismToHEXString(HexUtil.hexStringToAlgorism(macOld.substring(15, 17)) + 1);

        mCurrent_version = (TextView) findViewById(R.id.currentVersion);
        mUpdate_version = (TextView) findViewById(R.id.updateVersion);
        mUpdate_msg = (TextView) findViewById(R.id.updateInfo);
        mCirPro_btn = (CircularProgressButton) findViewById(R.id.circularButton);
        // Starting label before any server or band data has arrived.
        mCirPro_btn.setIdleText(getString(R.string.updateFireware));
        mCirPro_btn.setProgress(0);


    }

    /**
     * Runs from onCreate and again on every STATE_CONNECTED event. Each run asks the band for its
     * version again, refetches the server metadata and restarts the scan; the scanner itself is
     * created only once.
     */
    private void initViews() {
        // The band answers through getBleData with fields 02 01 followed by up to eight ASCII
        // bytes.
        CZJKProtocolUtils.getInstance().getFW();
        // The model ID and the "3" go to the server as the service's parameters.
        otherService.getAppVersionUrl(deviceSensor.getModelID(), "3").
                doOnSubscribe(dialogAction).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                    @Override
                    public void onNext(Object o) {
                        try {
                            // The reply is turned into a JSON string and parsed again, so fields
                            // are read by name whatever object the service returns. Missing keys
                            // yield null. An exception leaves the fields as they were, and it is
                            // only printed.
                            String jsonObj = JSON.toJSON(o).toString();
                            JSONObject obj = JSON.parseObject(jsonObj);
                            updateVersion = obj.getString("version_name");
                            // The server's appId and oS values form the relative download path.
                            updateDownloadurl = "user/downloadApp/" + obj.getString("appId") + "/" + obj.getString("oS");
                            updateMd5encode = obj.getString("md5encode");
                            updateRemarks = obj.getString("remark");
                            mUpdate_msg.setText(updateRemarks);
                            mUpdate_version.setText(updateVersion);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
        if (bleScan == null) {
            bleScan = BleScan.newInstance(new SSBleScanCallback() {
                @Override
                public void onScanResult(BleDevice bleDevice) {
                    // Exact string comparison, so the scanned address must match newMac character
                    // for character, including case.
                    if (newMac != null && newMac.equals(bleDevice.getBluetoothDevice().getAddress())) {
                        // The scan stops before DFU starts. mMonitorHandler ignores the message's
                        // what value; any message starts the upload.
                        bleScan.scanStopDevice();
                        mMonitorHandler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onScanFail(int state) {
                    super.onScanFail(state);
                    // Only states -1 and 2 get handling here. -1 marks the update as failed; 2
                    // offers to open the system location settings, since scanning needs location
                    // services.
                    if (state == -1) {
                        Message message = new Message();
                        message.obj = new Object[]{DownloadStatus.UpdateError,
                                getString(R.string.ScanFail),
                                -1};
                        mHandler.sendMessage(message);
                        currDownloadStatus = DownloadStatus.UpdateError;
                    }
                    if (state == 2) {
                        new MessageDialog.Builder(DevSmartBandForJeckUpdateActivity.this)
                                .setTitle("温馨提醒")
                                .setMessage("蓝牙扫描需要定位服务")
                                .setConfirm("确定")
                                .setCancel("取消")
                                .setListener(new MessageDialog.OnListener() {

                                    @Override
                                    public void onConfirm(Dialog dialog) {
                                        dialog.dismiss();
                                        // 跳转到手机原生设置页面
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivityForResult(intent, 10);
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                }
            }, TAG);
        }
        // Scanning begins as soon as the screen opens, not only after the band accepts the OTA
        // command.
        bleScan.scanStartDevice();
    }

    private void initListeners() {
        // Each click asks for the two storage permissions. requestEach emits one Permission per
        // name, in request order.
        mCirPro_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissions rxPermissions = new RxPermissions(DevSmartBandForJeckUpdateActivity.this);
                Observable<Permission> observable = rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                // The flags become both true only on the second emission, so the update logic runs
                // at most once per click and checks that emission's granted flag.
                final boolean[] Permission = {false, false};
                observable.subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Permission[0] = true;
                        }
                        if (permission.name.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Permission[1] = true;
                        }
                        if (permission.granted) {// 用户已经同意该权限
                            if (Permission[0] && Permission[1]) {
                                // Guards run in order: an update already in progress, no band
                                // connection, then band or server version not yet known. Each
                                // shows a snackbar and stops.
                                if (currDownloadStatus == DownloadStatus.Updateing) {
                                    ViewGroup root = (ViewGroup) findViewById(com.hjq.base.R.id.content).getRootView();
                                    SnackbarUtil.showSnackbar(DevSmartBandForJeckUpdateActivity.this, root, R.color.MainMenu, R.string.upgradeFireware);
                                    return;
                                }
                                if (!CZJKProtocolUtils.getInstance().isConnDevice()) {
                                    ViewGroup root = (ViewGroup) findViewById(com.hjq.base.R.id.content).getRootView();
                                    SnackbarUtil.showSnackbar(DevSmartBandForJeckUpdateActivity.this, root, R.color.MainMenu, R.string.UpdateConnectError);
                                    return;
                                }
                                if (currentVersion == null || updateVersion == null) {
                                    ViewGroup root = (ViewGroup) findViewById(com.hjq.base.R.id.content).getRootView();
                                    SnackbarUtil.showSnackbar(DevSmartBandForJeckUpdateActivity.this, root, R.color.MainMenu, R.string.UpdateVersionViewError);
                                    return;
                                }
                                // Download and DownloadError fall through to the same code.
                                // Downloading has no case, so clicks during a download do nothing.
                                switch (currDownloadStatus) {
                                    case Download:
                                        //下载
                                    case DownloadError:
                                        File file = new File(saveFileName);
                                        // A stored file with a matching MD5 skips the download and
                                        // goes straight to the OTA command.
                                        if (file.exists()) {
                                            if (updateMd5encode.equals(getMD5(file))) {
                                                //校验通过
                                                //开始升级
                                                Message message = new Message();
                                                message.obj = new Object[]{DownloadStatus.Updateing,
                                                        DevSmartBandForJeckUpdateActivity.this.getString(R.string.Updateing),
                                                        0};
                                                mHandler.sendMessage(message);
                                                currDownloadStatus = DownloadStatus.Updateing;
                                                // This only sends the band its OTA command. The DFU
                                                // upload starts later, when the scan finds newMac
                                                // and mMonitorHandler runs.
                                                CZJKProtocolUtils.getInstance().OTA();
                                            } else {
                                                //重新下载
                                                Message message = new Message();
                                                // The button is redrawn with the Download label at
                                                // progress 0, but the state becomes Downloading, so
                                                // further clicks fall into no case until the
                                                // download ends.
                                                message.obj = new Object[]{DownloadStatus.Download,
                                                        DevSmartBandForJeckUpdateActivity.this.getString(R.string.band_ota),
                                                        0};
                                                mHandler.sendMessage(message);
                                                currDownloadStatus = DownloadStatus.Downloading;
                                                downloadFile(updateDownloadurl, false);
                                            }
                                        } else {
                                            //下载
                                            Message message = new Message();
                                            message.obj = new Object[]{DownloadStatus.Download,
                                                    DevSmartBandForJeckUpdateActivity.this.getString(R.string.band_ota),
                                                    0};
                                            mHandler.sendMessage(message);
                                            currDownloadStatus = DownloadStatus.Downloading;
                                            downloadFile(updateDownloadurl, false);
                                        }
                                        break;
                                    // After a finished download or an update attempt, a click only
                                    // retries the OTA command, and only if the stored file still
                                    // passes the MD5 check. Otherwise nothing happens.
                                    case DownloadFinish:
                                    case UpdateFinish:
                                    case UpdateError:
                                        //开始升级
                                        File file1 = new File(saveFileName);
                                        if (file1.exists()) {
                                            if (updateMd5encode.equals(getMD5(file1))) {
                                                //校验通过
                                                //开始升级
                                                Message message = new Message();
                                                message.obj = new Object[]{DownloadStatus.Updateing,
                                                        DevSmartBandForJeckUpdateActivity.this.getString(R.string.Updateing),
                                                        0};
                                                mHandler.sendMessage(message);
                                                currDownloadStatus = DownloadStatus.Updateing;
                                                CZJKProtocolUtils.getInstance().OTA();
                                            }
                                        }
                                        break;
                                }
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {// 用户拒绝了该权限，但没有选中『不再询问』
                            ViewGroup root = (ViewGroup) findViewById(com.hjq.base.R.id.content).getRootView();
                            SnackbarUtil.showSnackbar(DevSmartBandForJeckUpdateActivity.this, root, R.color.MainMenu, R.string.permissions_refuse);
                        } else {// 用户拒绝了该权限，并且选中『不再询问』
                            ViewGroup root = (ViewGroup) findViewById(com.hjq.base.R.id.content).getRootView();
                            SnackbarUtil.showSnackbar(DevSmartBandForJeckUpdateActivity.this, root, R.color.MainMenu, R.string.permissions_refuse);
                        }
                    }
                });
            }
        });
    }

    /**
     * Starts Nordic DFU against newMac with the saved zip, with DFU notifications disabled.
     * Progress comes back through mDfuProgressListener.
     */
    private Handler mMonitorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final DfuServiceInitiator dfuServiceInitiator = new DfuServiceInitiator(newMac)
                    .setDisableNotification(true)
                    .setZip(saveFileName);
            dfuServiceInitiator.start(DevSmartBandForJeckUpdateActivity.this, DfuService.class);
        }
    };

    /**
     * isDownloadok marks a retry. The first failure calls this again with true, and the request is
     * built the same way in both branches. A second failure posts DownloadError. Each call builds
     * its own OkHttpClient.
     */
    private void downloadFile(String url, boolean isDownloadok) {
        okHttpClient = new OkHttpClient();
        final Request request;
        if (!isDownloadok) {
            request = new Request.Builder()
                    .url(APIConstant.BASE + "v1/" + url)
                    .get()
                    .build();
        } else {
            request = new Request.Builder()
                    .url(APIConstant.BASE + "v1/" + url)
                    .get()
                    .build();
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (isDownloadok == false) {
                    downloadFile(url, true);
                } else {
                    Message message = new Message();
                    message.obj = new Object[]{DownloadStatus.DownloadError,
                            DevSmartBandForJeckUpdateActivity.this.getString(R.string.DownloadError),
                            -1};
                    mHandler.sendMessage(message);
                    currDownloadStatus = DownloadStatus.DownloadError;
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {

                    // Progress is count divided by this length. Example: after 51200 of 204800
                    // bytes, curr = (int)(0.25 * 100) = 25.
                    long length = response.body().contentLength();
                    InputStream is = response.body().byteStream();

                    FileOutputStream fileOutputStream = null;
                    File files = new File(savePath);
                    if (!files.exists()) {
                        // mkdir creates only the last directory level, which is enough for the
                        // app's own files directory.
                        files.mkdir();
                    }
                    File file = new File(saveFileName);
                    fileOutputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int ch = 0;
                    long count = 0;
                    while (true) {
                        ch = is.read(buffer);
                        int curr = (int) ((float) (count += ch) / length * 100);
                        LOG.e("dfu", "jingdu:" + curr + " count / length" + count / length);
                        // curr * 100 is a multiple of 10 for every int, so a Downloading message
                        // is posted after every 1024-byte read.
                        if (curr * 100 % 10 == 0) {
                            Message message = new Message();
                            message.obj = new Object[]{DownloadStatus.Downloading,
                                    "",
                                    curr};
                            mHandler.sendMessage(message);
                            currDownloadStatus = DownloadStatus.Downloading;
                        }
                        // read returns -1 at end of stream, which takes the else branch: verify
                        // the file, then break out of the loop.
                        if (ch > 0) {
                            fileOutputStream.write(buffer, 0, ch);
                        } else {
                            // FileOutputStream does not buffer, so every written byte is already
                            // in the file when it is hashed, even though the stream is closed only
                            // after the loop.
                            if (updateMd5encode.equals(getMD5(new File(saveFileName)))) {
                                //验证通过
                                //启动升级
                                Message message = new Message();
                                message.obj = new Object[]{DownloadStatus.Updateing,
                                        DevSmartBandForJeckUpdateActivity.this.getString(R.string.Updateing),
                                        0};
                                mHandler.sendMessage(message);
                                currDownloadStatus = DownloadStatus.Updateing;
                                // Runs on OkHttp's callback thread. The button is updated through
                                // mHandler, but OTA is called directly from this thread.
                                CZJKProtocolUtils.getInstance().OTA();
                            } else {
                                Message message = new Message();
                                message.obj = new Object[]{DownloadStatus.DownloadError,
                                        DevSmartBandForJeckUpdateActivity.this.getString(R.string.DownloadError),
                                        -1};
                                mHandler.sendMessage(message);
                                currDownloadStatus = DownloadStatus.DownloadError;
                            }
                            break;
                        }
                    }

                    // The streams are closed only when the loop ends normally; an IOException goes
                    // straight to the catch.
                    fileOutputStream.close();
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.obj = new Object[]{DownloadStatus.DownloadError,
                            DevSmartBandForJeckUpdateActivity.this.getString(R.string.DownloadError),
                            -1};
                    mHandler.sendMessage(message);
                    currDownloadStatus = DownloadStatus.DownloadError;
                }
            }

        });
    }

    /**
     * Hashes the file in 2048-byte chunks and returns 32 lowercase hex characters. It returns null
     * on any exception. Callers compare with updateMd5encode.equals, so null simply counts as a
     * mismatch.
     */
    private String getMD5(File file) {
        FileInputStream fis = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            byte[] buffer = new byte[2048];
            int length = -1;
            long s = System.currentTimeMillis();
            while ((length = fis.read(buffer)) != -1) {
                md.update(buffer, 0, length);
            }
            byte[] bytes = md.digest();
            return byteToHexStringSingle(bytes);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Each byte is masked to 0–255 before formatting, and one-digit values get a leading zero.
     * Examples: 0x0A becomes "a" and is padded to "0a"; byte -1 masks to 255 and becomes "ff".
     */
    private String byteToHexStringSingle(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            if (Integer.toHexString(0xFF & b[i]).length() == 1) {
                sb.append("0").append(Integer.toHexString(0xFF & b[i]));
            } else {
                sb.append(Integer.toHexString(0xFF & b[i]));
            }
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any scan still running and removes this activity from EventBus, so a late band
        // reply cannot reach a destroyed screen.
        bleScan.scanStopDevice();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. A fresh band connection repeats the version request, the
     * server query and the scan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bleConnect(BaseEvent baseEvent) {
        if (baseEvent.getEventType() == BaseEvent.EventType.STATE_CONNECTED) {
            initViews();
        }
    }

    /**
     * receive holds the band's reply as hex strings, with a type in fields 0 and 1. 01 01 answers
     * the OTA command, and field 2 is a power status: nonzero marks the update as failed with
     * LowPower, zero restarts the scan that leads to DFU.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBleData(final String[] receive) {
        if (Integer.valueOf(receive[0], 16) == 1 && Integer.valueOf(receive[1], 16) == 1) {
            int readElectricityStatus = Integer.valueOf(receive[2], 16);
            if (readElectricityStatus != 0) {
                Message message = new Message();
                message.obj = new Object[]{DownloadStatus.UpdateError,
                        DevSmartBandForJeckUpdateActivity.this.getString(R.string.LowPower),
                        -1};
                mHandler.sendMessage(message);
                currDownloadStatus = DownloadStatus.UpdateError;
            } else {
                // Always true at this point, since the outer branch already excluded nonzero
                // values.
                if (readElectricityStatus == 0) {
                    bleScan.scanStartDevice();
                }
            }
        }
        // 02 01 carries the firmware version in fields 2 to 9, taken as ASCII.
        if (Integer.valueOf(receive[0], 16) == 2 && Integer.valueOf(receive[1], 16) == 1) {
            byte[] dvDddress = new byte[8];
            for (int i = 2; i < 10; i++) {
                // A shorter reply leaves the remaining bytes at 0. trim removes those zero
                // characters, because it strips everything at or below U+0020. Example: fields
                // "56", "31" and nothing else give "V1".
                if (receive.length > i) {
                    dvDddress[i - 2] = (byte) Integer.parseInt(receive[i], 16);
                }
            }
            String device_ver = null;
            try {
                device_ver = new String(dvDddress, "ASCII");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            currentVersion = device_ver.trim();
            mCurrent_version.setText(device_ver.trim());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // DFU callbacks reach the button only between onResume and onPause.
        DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
    }

    private void stopDfu() {
        // Stops the DFU service through an ordinary service stop.
        stopService(new Intent(this, DfuService.class));
    }

}
