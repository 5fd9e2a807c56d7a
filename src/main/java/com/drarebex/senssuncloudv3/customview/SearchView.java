/*
 * Draws two resource images centred in the view, a 100dp background with a 50dp icon on top, and
 * can spin the whole view without stopping. init decodes and scales both images once during
 * construction. onDraw moves the origin to the view centre so both images are placed around it.
 * rotateSelf and stopRotate drive the View's own rotation property, so stopRotate must come after
 * a rotateSelf call.
 */
package com.drarebex.senssuncloudv3.customview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.drarebex.shealth.R;

public class SearchView extends View {
    Bitmap imgBg;
    Bitmap imgSearch;
    Paint bg, search;
    ObjectAnimator rotateAnimator;

    public SearchView(Context context) {
        super(context);
        init();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moving the origin to the centre lets each image be drawn at minus half its size. For
        // example, in a 300 px wide view the origin sits at 150, and a 100dp image at density 2 is
        // 200 px wide, so it is drawn from -100 to 100.
        canvas.translate(getWidth() / 2, getHeight() / 2);
        canvas.drawBitmap(imgBg, -imgBg.getWidth() / 2, -imgBg.getHeight() / 2, bg);
        // Drawn after the background, so the search icon is painted over it.
        canvas.drawBitmap(imgSearch, -imgSearch.getWidth() / 2, -imgSearch.getHeight() / 2, search);
    }

    void init() {
        bg = new Paint();
        bg.setAntiAlias(true);
        search = new Paint();
        search.setAntiAlias(true);
        imgBg = BitmapFactory.decodeResource(getResources(), R.mipmap.iv_bg_search);
        // Replaces the decoded image with a copy scaled to a fixed square in pixels, so the drawn
        // size does not depend on the resource's own dimensions.
        imgBg = Bitmap.createScaledBitmap(imgBg, dip2px(100), dip2px(100), true);
        imgSearch = BitmapFactory.decodeResource(getResources(), R.mipmap.iv_search);
        imgSearch = Bitmap.createScaledBitmap(imgSearch, dip2px(50), dip2px(50), true);
    }

    /**
     * 自身旋转
     */
    public void rotateSelf() {
        // Animates the rotation property from 0 to 360 degrees once every 1500 ms. The linear
        // interpolator and infinite repeat keep the speed even across each loop boundary.
        rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        rotateAnimator.setDuration(1500);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.start();
    }

    /**
     * rotateAnimator is only assigned in rotateSelf.
     */
    public void stopRotate() {
        rotateAnimator.cancel();
    }

    /**
     * Converts dp to pixels, adding 0.5 before truncation so positive results round to the nearest
     * pixel. For example, 50dp at density 1.5 gives 75.0 + 0.5, which becomes 75.
     */
    public int dip2px(float dip) {
        return (int) ((dip * getContext().getResources().getDisplayMetrics().density) + 0.5f);
    }
}
