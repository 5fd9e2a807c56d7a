/*
 * Scans a QR code with the camera, checks the decoded text as a scale device id, and on a match
 * resets the scale on the server and then pairs it. onResume builds a new CameraManager and opens
 * it either at once or, once the preview surface exists, from surfaceCreated. initCamera then
 * creates the CaptureActivityHandler, which drives decoding and calls back into handleDecode.
 * handleDecode beeps, vibrates and passes the text through Pairinghandler, which either starts the
 * reset-then-pair chain or shows a snackbar and restarts the preview. onPause stops the handler
 * and closes the camera, so each resume starts both afresh.
 */
package com.drarebex.senssuncloudv3.activity.device.addwifi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.hjq.base.BaseDialog;
import com.hjq.base.R;
import com.hjq.dialog.WaitDialog;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.utils.PairingWifiScale;
import com.drarebex.senssuncloudv2.utils.qr.CameraManager;
import com.drarebex.senssuncloudv2.utils.qr.CaptureActivityHandler;
import com.drarebex.senssuncloudv2.utils.qr.InactivityTimer;
import com.drarebex.senssuncloudv2.widget.ViewfinderView;
import com.drarebex.senssuncloudv3.event.DeviceBindEvent;
import com.util.Toast.SnackbarUtil;

import java.io.IOException;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

public class QrWifiScaleCaptureActivity extends MyActivity implements SurfaceHolder.Callback {


    /**
     * Decode handler; it is null until the camera opens and again after onPause, and getQrHandler
     * returns whatever it holds.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
     * the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * decodeFormats and characterSet are only ever null in this class, and are passed as they are
     * to each new CaptureActivityHandler.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * playBeep is recomputed from the ringer mode on every resume; vibrate is set true on every
     * resume.
     */
    private boolean playBeep;
    private boolean vibrate;
    CameraManager cameraManager;
    private static final long VIBRATE_DURATION = 200L;
    private SurfaceView surfaceView;
    private BaseDialog dialog;

    private PairingWifiScale pairingWifiScale;

    @Override
    protected int getLayoutId() {
        return com.drarebex.shealth.R.layout.activity_qr_wifi_scale_capture;
    }

    @Override
    protected int getTitleBarId() {
        return com.drarebex.shealth.R.id.tb_title;
    }

    @Override
    protected void initView() {
        // The wait dialog is dismissed in the bind callback or when an id is unsupported;
        // setCancelable lets the user close it with back.
        dialog  = new WaitDialog.Builder((AppCompatActivity) mContext)
                .setMessage("getString(R.string.refreshBar_loading...")
                .create();
        dialog.setCancelable(true);
        pairingWifiScale = new PairingWifiScale(this, scaleService,dialogAction);
        surfaceView = (SurfaceView)findViewById(com.drarebex.shealth.R.id.surfaceview);
        viewfinderView = (ViewfinderView) findViewById(com.drarebex.shealth.R.id.viewfinderview);

        // Keeps the display awake while this activity's window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Forces portrait on each resume whenever another orientation is requested.
        if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        // A fresh CameraManager is made on each resume and handed to the viewfinder, so both use
        // the camera that onPause later closes.
        cameraManager = new CameraManager(getApplication());

        viewfinderView.setCameraManager(cameraManager);

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface survived the pause, the camera opens now; otherwise the callback is
        // registered and surfaceCreated opens it.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Any ringer mode other than normal, such as silent or vibrate, turns the beep off for
        // this resume.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }


    /**
     * Opens the camera on the given surface; on an IOException or RuntimeException it returns
     * quietly, leaving handler null, so no decoding starts until a later resume succeeds.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            cameraManager.openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // The handler is built at most once per resume, because onPause sets it back to null.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.quitSynchronously();
            // Clearing the reference lets the next initCamera build a new handler.
            handler = null;
        }
        cameraManager.closeDriver();
    }

    @Override
    protected void onDestroy() {
        // Shuts down the timer created in initView.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Returns the opposite of the base class's swipe-back setting.
        return !super.isSupportSwipeBack();
    }

    /**
     * @brief Get the cameramanger
     * @return   CameraManager 
     */
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * @brief get the ViewfinderView
     * @return  ViewfinderView
     */
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * @brief Now, we can draw the scan frame.
     */
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    /**
     * @brief Get the decode handler.
     * @return   handler
     */
    public android.os.Handler getQrHandler()
    {
        // Null whenever the camera isn't open, so callers must check the value before posting to
        // it.
        return handler;
    }

    /**
     * @brief A valid barcode has been found, so give an indication of success and show the results.
     * @param rawResult
     * @param barcode
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // Marks scanner activity, gives sound and vibration feedback, then starts the pairing
        // step.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        showResult(rawResult, barcode);
    }

    /**
     * Passes the decoded text to Pairinghandler in a Bundle under "device_id", the key that
     * handleMessage reads back.
     */
    private void showResult(Result rawResult, Bitmap barcode) {
        new AlertDialog.Builder(this).setIcon(
                new BitmapDrawable(barcode));
        String result = rawResult.getText();
        Bundle bundle = new Bundle();
        bundle.putString("device_id", result);
        Message message = new Message();
        message.setData(bundle);
        Pairinghandler.sendMessage(message);
    }

    /**
     * Created without a Looper while the activity is constructed, so it is bound to the
     * constructing thread and handleMessage runs there.
     */
    Handler Pairinghandler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String device_id = data.getString("device_id");
            // Accepts the id only if it has at least four characters and its first four appear
            // anywhere in the fixed string; for example, an id starting "0002" passes, while a
            // three-character id fails before substring is called.
            if (device_id.length()>=4&& "0001-0002-0003-4717-2654-1728-01A8-8003".contains(device_id.substring(0,4))) {
                //重置wifi体脂称
                userService.resetWifiScale(device_id).doOnSubscribe(dialogAction)
                        .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                            @Override
                            public void onNext(Object o) {
                                // Pairing starts only after the server reset succeeds; the
                                // response is parsed as a JSON object, and if that throws, the
                                // catch logs it and pairing never starts.
                                try {
                                    JSON.parseObject(JSON.toJSON(o).toString());
                                    // Pairing starts before the bind listener is set. The listener
                                    // dismisses the wait dialog; on success it posts
                                    // DeviceBindEvent and closes this screen, otherwise it shows
                                    // the error text.
                                    pairingWifiScale.Pairing(device_id);
                                    pairingWifiScale.setOnBindStatus(new PairingWifiScale.OnBind() {
                                        @Override
                                        public void OnStatus(boolean ok, String error, DeviceSensor deviceSensor) {
                                            dialog.dismiss();
                                            if(ok){
                                                DeviceBindEvent event = new DeviceBindEvent();
                                                EventBus.getDefault().post(event);
                                                finish();
                                            }else{
                                                toast(error);
                                            }
                                        }
                                    });

                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                                // Errors are left to CustomSubscriber's own handling.
                                super.onError(e);

                            }
                        });
            } else {
                // For unsupported ids, the wait dialog is dismissed, a snackbar is shown on the
                // window's root view, and a delay of 0 restarts scanning at once.
                dialog.dismiss();
                ViewGroup viewGroup = (ViewGroup) findViewById(R.id.content).getRootView();
                SnackbarUtil.showSnackbar(QrWifiScaleCaptureActivity.this, viewGroup,
                         com.drarebex.shealth.R.color.MainMenu,
                         com.drarebex.shealth.R.string.unsupportedDevice);
                restartPreviewAfterDelay(0);
            }

        }
    };

    /**
     * @brief  Send a handler,there is a delay.
     * @param   delayMS
     */
    public void restartPreviewAfterDelay(long delayMS) {
        // Posts message code 8 to the decode handler after the delay; when the camera isn't open,
        // the request is dropped.
        if (handler != null) {
            // restart preview message
            handler.sendEmptyMessageDelayed(8, delayMS);
        }
    }

    /**
     * @brief   Init the audio.
     */
    private void initBeepSound() {
        // Builds the player at most once, and only when beeping is on; a resume with the ringer
        // silenced skips it, but a later resume can still create it.
        if (playBeep && mediaPlayer == null)
        {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            try
            {
                AssetFileDescriptor file = getAssets().openFd("qrbeep.ogg");
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // Plays at one tenth of full volume on the music stream, which
                // setVolumeControlStream makes the hardware volume keys adjust.
                mediaPlayer.setVolume(0.10f, 0.10f);
                mediaPlayer.prepare();
            }
            catch (IOException e)
            {
                // A missing or unreadable asset leaves mediaPlayer null, so
                // playBeepSoundAndVibrate only vibrates.
                mediaPlayer = null;
            }
        }
    }

    /**
     * @brief Play audio and vibrate.
     */
    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null)
        {
            // Sound and the 200 ms vibration are checked separately, so either can run without the
            // other.
            mediaPlayer.start();
        }
        if (vibrate)
        {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }



    /**
     * @brief Rewind the beep when it has finished playing.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds to the start so the next start() replays the whole beep.
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    /**
     * @brief if press the backbutton ,we can finish the activity.
     * @param keyCode
     * @param event
     * 
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels with RESULT_CANCELED and closes the screen; the focus and camera keys are
        // consumed with no effect; any other key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }

        else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA)
        {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @brief init the camera.
     * @param holder
     */
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag keeps the camera from being opened twice if the callback fires again while the
        // surface is still up.
        if (!hasSurface) {
            hasSurface = true;

            initCamera(holder);
        }

    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }
    /**
     * @brief surface was destroyed
     * @param holder
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for surfaceCreated instead of opening the
        // camera at once.
        hasSurface = false;

    }
}
