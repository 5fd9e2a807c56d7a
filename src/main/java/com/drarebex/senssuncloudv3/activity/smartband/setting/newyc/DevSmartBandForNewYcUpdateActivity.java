/*
 * Updates a band's firmware. It fetches the newest firmware's version, notes and MD5 from the
 * server, downloads the zip into the app's files directory, checks its hash and sends it to the
 * band through the Nordic DFU service. The shared field currDownloadStatus decides what a tap on
 * the progress button does; the download callbacks write it directly, and mHandler writes it as it
 * turns each posted status into button text and progress on the main thread. Once the server
 * replies, a BLE scan starts, and a device whose address is the stored one plus one in its last
 * byte is flashed at once. Band replies arrive as EventBus events, and DFU progress arrives only
 * while the activity is resumed.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.newyc;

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
import com.drarebex.senssuncloudv3.activity.smartband.setting.czjk.DfuService;
import com.drarebex.senssuncloudv3.activity.smartband.setting.czjk.DownloadStatus;
import com.drarebex.shealth.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.util.LOG;
import com.drarebex.senssuncloudv3.MD5.MD5;
import com.util.NewButton.ButtonForProgress.CircularProgressButton;
import com.util.Toast.SnackbarUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;
import drarebex.blelib.model.BaseEvent;
import drarebex.blelib.model.BleDevice;
import drarebex.blelib.scan.BleScan;
import drarebex.blelib.scan.SSBleScanCallback;
import drarebex.blelib.utils.HexUtil;

import static com.drarebex.senssuncloudv3.activity.smartband.setting.czjk.DownloadStatus.*;

public class DevSmartBandForNewYcUpdateActivity extends MyActivity {
    private static final String TAG = "DevSmartBandForNewYcUpd";

    /**
     * Path relative to APIConstant.BASE + "v1/", built from the server's appId and oS fields.
     */
    private String updateDownloadurl;
    private String updateVersion;
    /**
     * Expected hash of the zip; it is compared with String.equals, so it must match the computed
     * hex exactly, including case.
     */
    private String updateMd5encode;
    private String updateRemarks;

    /**
     * Firmware version read from the band's device-info reply.
     */
    private String currentVersion;

    private DeviceSensor deviceSensor;
    /**
     * Created in initViews; a reconnect event creates a new one.
     */
    BleScan bleScan;

    /**
     * Ends with a file separator, so saveFileName is a plain concatenation.
     */
    private String savePath;
    private String saveFileName;

    public CircularProgressButton mCirPro_btn;
    public TextView mCurrent_version,mUpdate_version,mUpdate_msg;
    private OkHttpClient okHttpClient;

    /**
     * Starting at Download means the first tap flashes a cached zip whose MD5 already matches, or
     * downloads otherwise.
     */
    public DownloadStatus currDownloadStatus=Download;
    /**
     * The Handler is built on the main thread, so messages posted from OkHttp's background
     * callback update the button safely. Each message is an Object[] of {status, label, progress},
     * and data[2] is read only for Downloading.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            Object[] data = (Object[]) message.obj;
            // The status is stored before the switch, so any posted message also changes what the
            // next tap in UpdateAction does.
            currDownloadStatus= (DownloadStatus) data[0];
            switch ((DownloadStatus) data[0]) {
                default:
                    return;
                case Updateing:
                    mCirPro_btn.setIdleText((String) data[1]);
                    mCirPro_btn.setProgress(0);

                    break;
                case UpdateFinish:
                    mCirPro_btn.setCompleteText((String) data[1]);
                    mCirPro_btn.setProgress(100);

                    break;
                case UpdateError:
                    mCirPro_btn.setErrorText((String) data[1]);
                    // Error states pair the error text with progress -1, complete uses 100, and
                    // idle states use 0.
                    mCirPro_btn.setProgress(-1);
                    break;
                case DownloadFinish:
                    mCirPro_btn.setIdleText((String) data[1]);
                    mCirPro_btn.setProgress(0);
                    break;
                case Download:
                    mCirPro_btn.setIdleText((String) data[1]);
                    mCirPro_btn.setProgress(0);
                    break;
                case Downloading:
                    mCirPro_btn.setIdleText((String) data[1]);
                    mCirPro_btn.setProgress((int) data[2]);
                    break;
                case DownloadError:
                    mCirPro_btn.setErrorText((String) data[1]);
                    mCirPro_btn.setProgress(-1);

                    break;
            }
        }
    };

    @Override
    public boolean isSupportSwipeBack() {
        // Inverts the base class's choice, so swipe-back is off wherever the base enables it.
        return !super.isSupportSwipeBack();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_for_new_yc_info_update;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        userService = new RetrofitManager().create(UserService.class);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before init, which touches mCirPro_btn.
        ButterKnife.bind(this);
        init();
        initViews();
        initListeners();
        // The guard keeps EventBus from rejecting a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void init() {
        savePath=getFilesDir().getPath()+File.separator;
        // The file name is fixed, so each download overwrites the last one, and a later tap can
        // reuse it if its MD5 still matches.
        saveFileName=savePath+"czjkSoftwareUpdate.zip";
        deviceSensor=(DeviceSensor) getIntent().getSerializableExtra("DeviceSensor");//从Intent中取得选中的设备数据
        if (mCirPro_btn!=null){
            mCirPro_btn.setIdleText(getString(R.string.updateFireware));
            mCirPro_btn.setProgress(0);
        }
    }

    private void initViews() {

          YCProtocolUtils.getInstance().getFW();

         // Any parse failure in onNext is swallowed and leaves updateVersion null, which
         // UpdateAction reports instead of downloading.
         otherService.getAppVersionUrl(deviceSensor.getModelID(),"3")
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction,mContext) {
                    @Override
                    public void onNext(Object o) {
                        try {
                            JSONObject json = JSON.parseObject(JSON.toJSON(o).toString());
                            updateVersion = json.getString("version_name");
                            // Example: appId 12 and oS 3 give "user/downloadApp/12/3", later
                            // requested as BASE + "v1/user/downloadApp/12/3".
                            updateDownloadurl="user/downloadApp/"+ json.getString("appId")+"/"+json.getString("oS");
                            updateMd5encode = json.getString("md5encode");
                            updateRemarks =json.getString("remark");

                            mUpdate_msg.setText(updateRemarks);
                            mUpdate_version.setText(updateVersion);
                            bleScan.scanStartDevice();//获取到APP版本信息后开始扫描设备
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

        bleScan =BleScan.newInstance(new SSBleScanCallback() {
            @Override
            public void onScanFail(int errorCode) {
                super.onScanFail(errorCode);
                // Error code 2 offers to open the system location settings, with request code 10.
                if (errorCode==2){

                    new MessageDialog.Builder(DevSmartBandForNewYcUpdateActivity.this)
                            .setTitle("温馨提醒")
                            .setMessage("蓝牙扫描需要定位服务")
                            .setConfirm("确定")
                            .setCancel("取消")
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent,10);

                                }
                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();

                                }
                            })
                            .show();
                }
            }

            @Override
            public void onScanResult(BleDevice bleDevice) {
                String MAC=deviceSensor.getMAC();
                // Assumes a 17-character colon-separated address. The last octet is read as hex,
                // incremented and re-encoded; for example, a last octet of 1A is read as 26 and
                // becomes 27, which is written back in hex.
                String toMAC=MAC.substring(0,15)+HexUtil.algorismToHEXString(HexUtil.hexStringToAlgorism(MAC.substring(15,17))+1);//云齿蓝牙地址是软件版本的地址+1
                if (toMAC!=null&&toMAC.equals(bleDevice.getBluetoothDevice().getAddress())){
                    // Scanning stops before the DFU starts, so repeated scan results for the same
                    // device cannot start it twice.
                    bleScan.scanStopDevice();
                    UpdateMac(toMAC);
                }
            }
        }, TAG);
    }

    private void initListeners() {

        mCirPro_btn.setOnClickListener(new View.OnClickListener(){//当有手动升级的需求的时候使用
            @Override
            public void onClick(View v) {
                UpdateAction();
            }
        });
    }

    /**
     * Starts the DFU service against the given address with the zip at saveFileName. The scan path
     * passes the incremented address, while the tap and download paths pass the stored address
     * unchanged. Progress and results come back through mDfuProgressListener.
     */
    private void UpdateMac(String toMAC) {
        final DfuServiceInitiator starter = new DfuServiceInitiator(toMAC)
                .setDisableNotification(true);
        starter.setZip(saveFileName);// 固件文件地址

        starter.start(this, DfuService.class);

    }

    /**
     * Runs only after storage permissions are granted. An update in progress or missing server
     * metadata only shows a snackbar. A Downloading status matches no case, so a tap during a
     * download does nothing.
     */
    private void UpdateAction(){
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            if (currDownloadStatus== Updateing){
                                ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content).getRootView();
                                SnackbarUtil.showSnackbar(DevSmartBandForNewYcUpdateActivity.this, contentView, R.color.MainMenu,R.string.upgradeFireware);
                                return;
                            }

                            if (updateVersion==null){
                                ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content).getRootView();
                                SnackbarUtil.showSnackbar(DevSmartBandForNewYcUpdateActivity.this, contentView, R.color.MainMenu,R.string.UpdateVersionViewError);
                                return;
                            }

                            switch (currDownloadStatus){
                                // After a finished download or update, only a cached zip with a
                                // matching MD5 is flashed. Otherwise the tap does nothing, because
                                // these states never start a new download.
                                case DownloadFinish:
                                case UpdateFinish:
                                case UpdateError:

                                    File file =new File(saveFileName) ;
                                    if (file.exists()&&updateMd5encode.equals(MD5.getFileMD5(file))){
                                        Message msg = new Message();
                                        msg.obj = new Object[] {Updateing,getString(R.string.Updateing), 0};
                                        mHandler.sendMessage(msg);
                                        UpdateMac(deviceSensor.getMAC());
                                    }
                                    break;
                                // From an idle or failed download, a valid cached zip is flashed
                                // directly; otherwise a fresh download begins.
                                case DownloadError:
                                case Download:
                                    file =new File(saveFileName) ;
                                    if (file.exists()&&updateMd5encode.equals(MD5.getFileMD5(file))){
                                        Message msg = new Message();
                                        msg.obj = new Object[] {Updateing,getString(R.string.Updateing), 0};
                                        mHandler.sendMessage(msg);
                                        UpdateMac(deviceSensor.getMAC());
                                    }else {
                                        Message msg = new Message();
                                        msg.obj = new Object[] {Downloading,getString(R.string.band_ota), 0};
                                        mHandler.sendMessage(msg);
                                        downloadFile(updateDownloadurl,false);
                                    }
                                    break;
                            }

                        } else {
                            ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content).getRootView();
                            SnackbarUtil.showSnackbar(DevSmartBandForNewYcUpdateActivity.this, contentView, R.color.MainMenu,R.string.permissions_refuse);
                        }
                    }
                });
    }

    /**
     * The again flag only changes failure handling: the first network failure retries once with
     * again=true, and the second reports DownloadError. Both branches build the same GET request.
     */
    private void downloadFile(String downloadurlFile,boolean again) {

        okHttpClient = new OkHttpClient();
        final Request request;
        if (!again) {
            request = new Request.Builder()
                    .url((String)(APIConstant.BASE +"v1/"+downloadurlFile ))
                    .get()
                    .build();
        }else {
            request = new Request.Builder()
                    .url((String)(APIConstant.BASE +"v1/"+downloadurlFile))
                    .get()
                    .build();
        }

        // Both callbacks run off the main thread, so UI changes go through mHandler.
        okHttpClient.newCall(request).enqueue(new Callback() {

            public void onFailure(Call call, IOException exception) {

                if (!again){//重试一次还不行就取消下载
                    downloadFile(downloadurlFile,true);
                }else {
                    Message msg = new Message();
                    msg.obj = new Object[] {DownloadError,getString(R.string.DownloadError), -1};
                    mHandler.sendMessage(msg);
                    currDownloadStatus=DownloadError;
                }
            }

            public void onResponse(Call call, Response response)
                    throws IOException {

                try {
                    okhttp3.ResponseBody body = response.body();
                    // contentLength is the length the server reports for the body and is used as
                    // the divisor for progress.
                    long contentLength = body.contentLength();
                    InputStream is = response.body().byteStream();
                    // 储存下载文件的目录
                    File file = new File(savePath);
                    if (!file.exists()) {
                        file.mkdir();
                    }

                    String fileName =saveFileName;
                    File file2 = new File(fileName);
                    FileOutputStream fos = new FileOutputStream(file2);
                    byte[] buf = new byte[1024];
                    int lenth, count = 0;
                    int Progress=0;

                    while (true) {
                        lenth = is.read(buf);
                        count+=lenth;
                        // Example: 51200 of 102400 bytes gives 0.5 × 100 = 50.
                        Progress=(int) (((float) count/contentLength)*100);
                        LOG.e("dfu","jingdu:"+Progress+" count / length"+(count/contentLength));
                        if((Progress*100)%10==0){
                            Message msg = new Message();
                            msg.obj = new Object[] {Downloading, "", Progress};
                            mHandler.sendMessage(msg);
                            currDownloadStatus=Downloading;
                        }
                        if (lenth <= 0) {
                            break;
                        }

                        fos.write(buf, 0, lenth);
                    }
                    // The hash is computed from the written file; a null result from getMD5 fails
                    // the comparison and is reported as DownloadError.
                    if (!updateMd5encode.equals(getMD5(new File(saveFileName)))){

                        Message msg = new Message();
                        msg.obj = new Object[] {DownloadError, getString(R.string.DownloadError), -1};
                        mHandler.sendMessage(msg);
                        currDownloadStatus=DownloadError;
                    }else {

                        Message msg = new Message();
                        msg.obj = new Object[] {Updateing, getString(R.string.Updateing), 0};
                        mHandler.sendMessage(msg);
                        currDownloadStatus=Updateing;
                        // A verified download is flashed as a verified cached file is on a tap.
                        UpdateMac(deviceSensor.getMAC());

                    }
                    fos.close();
                    is.close();


                } catch (IOException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.obj = new Object[] {DownloadError, getString(R.string.DownloadError), -1};
                    mHandler.sendMessage(msg);
                    currDownloadStatus=DownloadError;
                }
            }
        });

    }

    /**
     * Streams the file through an MD5 digest in 2048-byte chunks. Returns lowercase hex, or null
     * on any exception, and the stream is closed in every case.
     */
    private String getMD5(File file) {

        FileInputStream fileInputStream = null;
        try {

            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            fileInputStream = new FileInputStream(file);

            byte[] buffer = new byte[2048];
            int length = -1;
            long s = System.currentTimeMillis();

            while ((length = fileInputStream.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, length);
            }
            return byteToHexStringSingle(messageDigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each byte is masked to 0–255 and written as two hex digits; for example, 0x0A gives "a",
     * padded to "0a", and -1 gives "ff". A 16-byte MD5 yields 32 characters.
     */
    private String byteToHexStringSingle(byte[] bytes) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
                sb.append("0").append(Integer.toHexString(0xFF & bytes[i]));
            } else {
                sb.append(Integer.toHexString(0xFF & bytes[i]));
            }
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scan is stopped and the EventBus subscription dropped so neither keeps calling into
        // a destroyed activity.
        bleScan.scanStopDevice();
        EventBus.getDefault().unregister(this);
    }

    //该订阅者的执行线程运行在主线程
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bleConnect(BaseEvent event){
        switch (event.getEventType()){
            case STATE_CONNECTED:
                // A reconnection reruns the whole setup: it queries the server again and builds
                // and scans with a new BleScan.
                initViews();
                break;

            default:
                break;
        }
    }

    /**
     * Command holds reply bytes as hex strings. Integer.valueOf throws on non-hex text, and a
     * short array throws on indexing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBleData(Bundle bundle) {
        if (bundle.getStringArray("Command")!=null) {
            String humanResData[] = bundle.getStringArray("Command");
            if ((Integer.valueOf(humanResData[0], 16) == 0x02) && (Integer.valueOf(humanResData[1], 16) == 0x04)) {
                // Index 4 of a 02 04 reply is the battery level; at 50 or above, scanning starts
                // so the DFU can begin.
                if (Integer.valueOf(humanResData[4],16)<50){//如果手环电量低于50直接提示电量不足不能启动
                    Message msg = new Message();
                    msg.obj = new Object[]{UpdateError, getString(R.string.LowPower), -1};
                    mHandler.sendMessage(msg);

                }else {
                    bleScan.scanStartDevice();
                }
            }

            if (Integer.valueOf(humanResData[0], 16) == 0x02 && Integer.valueOf(humanResData[1], 16) == 0x01) {//设备信息
                // Bytes 3 and 2 are joined into a little-endian 16-bit value. When it is 2, the
                // version is bytes 5 and 4 joined the same way; for example, "1F","01" gives
                // 0x011F = 287. Otherwise byte 6 alone is used, so "0A" gives 10.
                if (Integer.valueOf(humanResData[3] + humanResData[2], 16) == 0x02) {

                    currentVersion=String.valueOf(Integer.valueOf(humanResData[5] + humanResData[4], 16));
                    mCurrent_version.setText(String.valueOf(Integer.valueOf(humanResData[5] + humanResData[4], 16)));

                } else {
                    currentVersion=String.valueOf(Integer.valueOf(humanResData[6], 16));
                    mCurrent_version.setText(String.valueOf(Integer.valueOf(humanResData[6], 16)));
                }

            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is attached only while resumed, so DFU events during a pause do not reach
        // the button.
        DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
    }

    private final DfuProgressListener mDfuProgressListener = new DfuProgressListener() {

        @Override
        public void onDeviceConnecting(String deviceAddress) {
            LOG.e("dfu","onDeviceConnecting");
        }

        @Override
        public void onDeviceConnected(String deviceAddress) {
            LOG.e("dfu","onDeviceConnected");
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            /**
             * DFU 软件刷新开始
             */
            LOG.e("dfu","onDfuProcessStarting");
            // Setting Updateing here makes UpdateAction refuse further taps until the DFU ends.
            Message msg = new Message();
            msg.obj = new Object[] {Updateing, getString(R.string.Updateing), 0};
            mHandler.sendMessage(msg);
        }

        @Override
        public void onDfuProcessStarted(String deviceAddress) {
            LOG.e("dfu","onDfuProcessStarted");
        }

        @Override
        public void onEnablingDfuMode( final String deviceAddress) {
            LOG.e("dfu","onEnablingDfuMode");
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent,
                                      float speed, float avgSpeed, int currentPart, int partsTotal) {
            /**
             * DFU 软件刷新进度变换
             */
            LOG.e("dfu","onProgressChanged"+percent);
            Message msg = new Message();
            // The percent appears only in the label; progress stays 0, so the button keeps its
            // idle look while the text counts up.
            msg.obj = new Object[] {Updateing, getString(R.string.Updateing)+percent+"%", 0};
            mHandler.sendMessage(msg);
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            LOG.e("dfu","onFirmwareValidating");
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            LOG.e("dfu","onDeviceDisconnecting");
        }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {
            LOG.e("dfu","onDeviceDisconnected");
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            /**
             * DFU 软件刷新完成
             */
            LOG.e("dfu","onDfuCompleted");
            // The service is stopped before reporting, and UpdateFinish then allows a later tap to
            // reflash the cached zip.
            stopDfu();
            Message msg = new Message();
            msg.obj = new Object[] {UpdateFinish, getString(R.string.UpdateFinish), 100};
            mHandler.sendMessage(msg);
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            // Unlike onError, an abort reports UpdateError without stopping the service.
            LOG.e("dfu","onDfuAborted");
            Message msg = new Message();
            msg.obj = new Object[] {UpdateError, getString(R.string.UpdateError), -1};
            mHandler.sendMessage(msg);
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType,
                            String message) {
            LOG.e("dfu","onError");
            stopDfu();
            Message msg = new Message();
            msg.obj = new Object[] {UpdateError, getString(R.string.UpdateError), -1};
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Stops the DFU service with an explicit intent for DfuService.
     */
    private void stopDfu(){
        Intent myIntent = new Intent(this, DfuService.class);
        stopService(myIntent);
    }

}
