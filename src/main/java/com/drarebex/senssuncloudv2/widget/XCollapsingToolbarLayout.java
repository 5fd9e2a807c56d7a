/*
 * Extends CollapsingToolbarLayout to tell one listener whenever the scrim turns on or off.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.support.design.widget.CollapsingToolbarLayout;
import android.util.AttributeSet;

public class XCollapsingToolbarLayout extends CollapsingToolbarLayout
{


    /**
     * The last state passed to setScrimsShown. The field starts false, so an initial call with
     * false notifies no one.
     */
    private boolean isScrimsShown;   // whether the scrim is currently shown
    private OnScrimsListener mListener;

    public XCollapsingToolbarLayout(Context context)
    {
        super(context);

    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

    }


    @Override
    public void setScrimsShown(boolean shown, boolean animate)
    {
        // Always passes true for animate, ignoring the caller's argument. The listener fires only
        // when the state really changes.
        super.setScrimsShown(shown, true);
        if (isScrimsShown != shown)
        {
            isScrimsShown = shown;
            if (mListener != null)
            {
                mListener.onScrimsStateChange(shown);
            }
        }
    }

    public boolean isScrimsShown()
    {
        return isScrimsShown;
    }

    public void setOnScrimsListener(OnScrimsListener listener)
    {
        // Keeps a single listener and replaces any earlier one; null stops notifications.
        mListener = listener;
    }

    public interface OnScrimsListener
    {
        void onScrimsStateChange(boolean shown);
    }

}
