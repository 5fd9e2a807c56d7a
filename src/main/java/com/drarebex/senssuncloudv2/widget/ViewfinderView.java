package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.drarebex.senssuncloudv2.utils.qr.CameraManager;
import com.drarebex.shealth.R;

/**
 * Drawn over the camera preview of the QR capture screen: the preview is dimmed outside a centred
 * square frame, the frame has marked corners, and a scan line runs down inside it.
 */
public class ViewfinderView extends View {
    /**
     * About 25 redraws a second while the scan line moves.
     */
    private static final long ANIMATION_DELAY = 40L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private int scanLine;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The frame is laid out from this view's own size, so nothing of the camera is needed.
     */
    public void setCameraManager(CameraManager cameraManager) {
    }

    /**
     * Starts the frame over, e.g. after a decoded code was handled.
     */
    public void drawViewfinder() {
        scanLine = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Example: 1080×1920 gives side 648 and a frame of 216,636 – 864,1284.
        int side = Math.min(width, height) * 3 / 5;
        frame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);

        // A translucent colour, so the preview shows through, dimmed.
        paint.setColor(0x60000000);
        // Four bands (full-width top and bottom, and left and right beside the frame) cover
        // everything but the frame without overlapping.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(ContextCompat.getColor(getContext(), R.color.btn_blue_main));
        int corner = side / 8;
        // Corners are side/8 long and side/60 thick, at least 2 px; for side 648 that is 81 and
        // 10.
        int thick = Math.max(2, side / 60);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        // Before layout side is 0; the guard avoids the modulo by zero and stops the animation
        // until there is a size.
        if (side > 0) {
            // Moves side/100 px per frame (at least 1) and wraps to the top: 6 px for side 648.
            scanLine = (scanLine + Math.max(1, side / 100)) % side;
            canvas.drawRect(frame.left + thick, frame.top + scanLine, frame.right - thick, frame.top + scanLine + thick, paint);
            // Only the frame area is redrawn, and each draw schedules the next, so the line keeps
            // moving while the view is drawn.
            postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
