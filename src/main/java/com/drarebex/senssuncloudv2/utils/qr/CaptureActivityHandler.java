/*
 * Chains one frame at a time between two threads. restartPreviewAndDecode asks the camera for a
 * frame to decodeHandler, decode runs on the decode thread and posts DECODE_FAILED or
 * DECODE_SUCCEEDED back to this main-thread handler, and a failure asks for the next frame while
 * scanning stays true. The camera has to be opened before construction, because the constructor
 * starts the preview. quitSynchronously ends the chain.
 */
package com.drarebex.senssuncloudv2.utils.qr;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.drarebex.senssuncloudv3.activity.device.addwifi.QrWifiScaleCaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the QR capture screen's scan: starts the preview, decodes preview frames one at a time on
 * its own thread (zxing) until one holds a code, then gives the code and its picture to the
 * screen's handleDecode. Message RESTART_PREVIEW (8) scans again.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * The screen sends this to scan again after a result; it is ignored while a scan is still
     * running.
     */
    public static final int RESTART_PREVIEW = 8;
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private final QrWifiScaleCaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("qr-decode");
    private final Handler decodeHandler;
    /**
     * Set when a frame is first requested and cleared by a success or by quitSynchronously; once
     * cleared, a failed frame requests no new one.
     */
    private boolean scanning;

    /** Null or empty formats decode QR codes; characterSet may be null. */
    public CaptureActivityHandler(QrWifiScaleCaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet) {
        // The main looper makes handleMessage, and so handleDecode and drawViewfinder, run on the
        // UI thread, whatever thread decode posts from.
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Example: null or an empty vector gives {QR_CODE}; a vector holding QR_CODE and EAN_13 is
        // copied into its own set.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? EnumSet.of(BarcodeFormat.QR_CODE) : EnumSet.copyOf(decodeFormats));
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // After this the reader is only used on the decode thread.
        reader.setHints(hints);
        decodeThread.start();
        // Runs decode off the UI thread; messages other than DECODE are dropped.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        // Does nothing if the camera was not opened, since CameraManager checks for it.
        activity.getCameraManager().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case RESTART_PREVIEW:
                restartPreviewAndDecode();
                break;
            case DECODE_SUCCEEDED:
                scanning = false;
                Object[] found = (Object[]) message.obj;
                activity.handleDecode((Result) found[0], (Bitmap) found[1]);
                break;
            case DECODE_FAILED:
                if (scanning) {
                    // This is the loop: each empty frame asks for exactly one more.
                    activity.getCameraManager().requestPreviewFrame(decodeHandler, DECODE);
                }
                break;
        }
    }

    private void restartPreviewAndDecode() {
        if (!scanning) {
            scanning = true;
            activity.getCameraManager().requestPreviewFrame(decodeHandler, DECODE);
            activity.drawViewfinder();
        }
    }

    private void decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = activity.getCameraManager().buildLuminanceSource(data, width, height);
        Result result = null;
        try {
            // decodeWithState keeps the hints set in the constructor; reset in finally clears the
            // reader's state between frames, on success or failure.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (result == null) {
            // This handler sits on the main looper, so the message crosses back to the UI thread.
            sendEmptyMessage(DECODE_FAILED);
            return;
        }
        // The thumbnail is zxing's smaller grey picture of the frame, as ARGB ints w wide, hence w
        // as the stride.
        int[] pixels = source.renderThumbnail();
        int w = source.getThumbnailWidth();
        Bitmap barcode = Bitmap.createBitmap(pixels, 0, w, w, source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        obtainMessage(DECODE_SUCCEEDED, new Object[]{result, barcode}).sendToTarget();
    }

    /** Stops the preview and the decoding thread; no message of this scan arrives afterwards. */
    public void quitSynchronously() {
        scanning = false;
        activity.getCameraManager().stopPreview();
        // quit lets the decode thread end, join waits up to 500 ms for a decode in progress, and
        // an interrupt is passed on by restoring the flag.
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Dropped after the join so that a result posted by a final decode, even a success, never
        // reaches the screen.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(RESTART_PREVIEW);
    }
}
