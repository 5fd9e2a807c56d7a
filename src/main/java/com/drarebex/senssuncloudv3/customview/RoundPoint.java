package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The chart marker dot of the cloud screens; the same rimmed dot as MovingRoundPoint, which the
 * moving-life screens use.
 */
public class RoundPoint extends MovingRoundPoint {

    /**
     * Adds nothing to MovingRoundPoint and only forwards the layout constructor.
     */
    public RoundPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
