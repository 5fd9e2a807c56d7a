/*
 * Shows or hides a tagged content child by animating its layout height between zero and the height
 * it measures to, with a tagged image acting as the toggle. onMeasure keeps mContentHeight
 * current. Each open, close or click builds a DropDownAnim that is started on this layout but
 * rewrites the content view's height on every frame. ExpandOpen, ExpandClose and the click handler
 * all play the image's in or out animation and then report the new state to OnExpandListener,
 * while only collapsing reports its end through OnAnimationListener. The layout has to come from
 * XML, because the two tagged children are looked up in onFinishInflate.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarebex.senssuncloudv2.R;

public class ExpandableLayout2 extends LinearLayout {
    private LinearLayout mContentView;
    /**
     * Full content height in pixels, rewritten by every onMeasure; it is the end height of an
     * opening animation and the start height of a closing one.
     */
    int mContentHeight = 0;
    private Context mContext;
    /**
     * Holds the state being animated towards, not the current height: it flips as soon as an
     * animation starts.
     */
    private boolean isExpand;
    /**
     * Gates only the click handler; ExpandOpen and ExpandClose ignore it.
     */
    private boolean isClick = true;

    public void setIsClick(boolean b) {
        isClick = b;
    }

    public boolean isExpand() {
        return isExpand;
    }
    
    /**
     * A separate instance from the listener onFinishInflate attaches to the image; both read and
     * write the same layout state, so either works as a toggling click handler.
     */
    private ExpandListener expandListener = new ExpandListener();
    private ImageView expandImage;

    public ExpandListener getExpandListener() {
        return expandListener;
    }

    private Animation animationUp;
    private Animation animationDown;
    
    /**
     * A value set here is replaced by the next onMeasure, and DropDownAnim reads mContentHeight
     * again when it starts.
     */
    public void setmContentHeight(int h) {
        mContentHeight = h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content is measured with this layout's own specs before super.onMeasure, so
        // mContentHeight is the content's natural height under those specs rather than the
        // animated height held in its layout params.
        mContentView.measure(widthMeasureSpec, heightMeasureSpec);
        mContentHeight = mContentView.getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public ExpandableLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Only closing animations get this listener, so OnAnimationListener hears false when a
        // close finishes and is not called when an open finishes.
        animListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                
            }
            
            @Override
            public void onAnimationRepeat(Animation arg0) {
                
            }
            
            @Override
            public void onAnimationEnd(Animation arg0) {
                if (mOnAnimationListener != null) {
                    mOnAnimationListener.OnAnimationListener(false );
                }
            }
        };
    }

    Animation.AnimationListener animListener;
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both tagged children must exist after inflation; a missing tag leaves a null that the
        // calls below dereference.
        mContentView = (LinearLayout) findViewWithTag("ExpandValue");
        expandImage = (ImageView) findViewWithTag("ExpandImage");

        mContentView.setVisibility(View.VISIBLE);

        // isExpand starts false, so this always runs the opening animation once the layout is
        // inflated.
        ExpandOpen();
        expandImage.setOnClickListener(new ExpandListener());
    }
    
    /**
     * When already collapsed, no animation starts, but the image still plays its out animation and
     * the listener is told false again.
     */
    public void ExpandClose() {
        clearAnimation();
        if (isExpand) {
            isExpand = false;
            animationUp = new DropDownAnim(mContentView,
                    mContentHeight, false);
            animationUp.setStartOffset(0);
            animationUp.setDuration(300);
            animationUp.setAnimationListener(animListener);
            // The animation runs on this layout, but its frames resize the content child through
            // DropDownAnim rather than transforming this view.
            startAnimation(animationUp);
        } 
        
        if (expandImage != null) {
            if (isExpand) {
                expandImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.point_push_in2));
            } else {
                expandImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.point_push_out2));
            }
        }

        if (mOnExpandListener != null) {
            mOnExpandListener.OnExpandListener(ExpandableLayout2.this, isExpand);
        }
    }
  
    /**
     * Mirror of ExpandClose: when already expanded it only replays the image's in animation and
     * repeats true to the listener. No animation listener is set, so OnAnimationListener is not
     * told when opening ends.
     */
    public void ExpandOpen() {
        clearAnimation();
        if (!isExpand) {
            isExpand = true;
            animationDown = new DropDownAnim(mContentView,
                    mContentHeight, true);

            animationDown.setStartOffset(0);
            animationDown.setDuration(300);
            startAnimation(animationDown);
        } 
        
        if (expandImage != null) {
            if (isExpand) {
                expandImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.point_push_in2));
            } else {
                expandImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.point_push_out2));
            }
        }

        if (mOnExpandListener != null) {
            mOnExpandListener.OnExpandListener(ExpandableLayout2.this, isExpand);
        }
    }
    
    /**
     * Animates by writing the target view's layout height each frame instead of applying a matrix,
     * which is why willChangeBounds returns true.
     */
    class DropDownAnim extends Animation {

        private boolean down;
        private int targetHeight;
        private View view;

        public DropDownAnim(View view, int targetHeight, boolean down) {
            this.view = view;
            this.targetHeight = targetHeight;
            this.down = down;
        }

        @Override
        protected void applyTransformation(float interpolatedTime,
                Transformation t) {
            int newHeight;
            // Example: targetHeight 200 at interpolated time 0.25 gives 50 px when opening and 150
            // px when closing; the int cast truncates, so 0.333 of 200 gives 66.
            if (down) {
                newHeight = (int) (targetHeight * interpolatedTime);
            } else {
                newHeight = (int) (targetHeight * (1 - interpolatedTime));
            }
            view.getLayoutParams().height = newHeight;
            view.requestLayout();

            // A GONE content becomes visible on the first frame so the growing height can show; a
            // closing run leaves it VISIBLE at zero height.
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // The target is read when the animation starts, after a measure pass has set mContentHeight.
            targetHeight = mContentHeight;
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }


    // Toggles the content between expanded and collapsed on click
    private class ExpandListener implements OnClickListener
    {

		/**
		 * Picks the opening or closing steps by the current isExpand, so each click reverses the
		 * last direction even mid-animation, restarting from zero or the full height.
		 */
		@Override
		public final void onClick(View v)
	    {	   
			if (isClick == true) {
		        clearAnimation();
		    	if (!isExpand) {
		    		animationDown = new DropDownAnim(mContentView,
		                    mContentHeight, true);
		    		animationDown.setStartOffset(0);
		    		animationDown.setDuration(300);
		    		startAnimation(animationDown);
		            isExpand = true;
		        } else {
		        	isExpand = false;
		        	animationUp = new DropDownAnim(mContentView,
		                    mContentHeight, false);
		        	animationUp.setStartOffset(0);
		        	animationUp.setDuration(300);
		        	animationUp.setAnimationListener(animListener);
		            startAnimation(animationUp);
		        }
		        
		        if (expandImage != null) {
		            if (isExpand) {
		                expandImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.point_push_in2));
		            } else {
		                expandImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.point_push_out2));
		            }
		        }
		        if (mOnExpandListener != null) {
		            mOnExpandListener.OnExpandListener(ExpandableLayout2.this, isExpand);
		        }
			}
			
        }
    }

    /**
     * Called after every open, close or click with the resulting isExpand, including ExpandOpen or
     * ExpandClose calls that did not change the state.
     */
    OnExpandListener mOnExpandListener = null;

    public interface OnExpandListener {
        public void OnExpandListener(ViewGroup expandLayout, boolean isExpand);
    }

    OnAnimationListener mOnAnimationListener = null;
    public interface OnAnimationListener {
        public void OnAnimationListener(boolean isExpand);
    }
    public void setOnExpandListener(OnExpandListener onExpandListener) {
        mOnExpandListener = onExpandListener;
    }

    public void removeOnExpandListener() {
        mOnExpandListener = null;
    }
    
    public void setOnAnimationListener(OnAnimationListener mOnAnimationListener) {
        this.mOnAnimationListener = mOnAnimationListener;
    }

    public void removeOnAnimationListener() {
        this.mOnAnimationListener = null;
    }
}
