/*
 * Shows and hides a tagged content child by animating its height between 0 and its measured height
 * over 300 ms. After inflation it looks up a LinearLayout tagged "ExpandValue" and an optional
 * ImageView tagged "ExpandImage", and hides the content. onMeasure records the content height and
 * installs the click toggle. A tap, ExpandOpen or ExpandClose flips the shared isExpand flag,
 * starts a DropDownAnim on this layout and an indicator animation on the image, and then reports
 * the new state to OnExpandListener. OnAnimationListener hears only the end of a collapse.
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

public class ExpandableLayout extends LinearLayout {

	private Animation animationDown;
	private Animation animationUp;

	private LinearLayout mContentView;
	private ImageView expandImage;
	/**
	 * Open state shared by the click handler, ExpandOpen and ExpandClose; it flips as soon as an
	 * animation starts, not when it ends.
	 */
	private boolean isExpand;
	int mContentHeight = 0;
	/**
	 * When false, taps are ignored, but ExpandOpen and ExpandClose still work.
	 */
	private boolean isClick = true;

	private ExpandListener expandListener = new ExpandListener();
	OnExpandListener mOnExpandListener = null;
	OnAnimationListener mOnAnimationListener = null;
	Animation.AnimationListener animListener;

	private Context mContext;

	public ExpandableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// Attached only to collapse animations, so OnAnimationListener receives false once a
		// collapse finishes and is never called for opening.
		animListener = new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (mOnAnimationListener != null) {
					mOnAnimationListener.OnAnimationListener(false);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		};
	}

	/**
	 * Only the indicator image is hidden, and INVISIBLE keeps its space; expanding and collapsing
	 * still work.
	 */
	public void setHide(){
		if (expandImage!=null){
			expandImage.setVisibility(INVISIBLE);
		}
	}
	public void setIsClick(boolean isClick) {
		this.isClick = isClick;
	}

	public boolean isExpand() {
		return isExpand;
	}

	public ExpandListener getExpandListener() {
		return expandListener;
	}

	/**
	 * A value set here is replaced by the content's measured height on the next onMeasure.
	 */
	public void setmContentHeight(int h) {
		mContentHeight = h;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measuring the content directly with this layout's specs ignores its layout-param height,
		// so the full height is captured even while the content is GONE or animated down to 0.
		mContentView.measure(widthMeasureSpec, heightMeasureSpec);
		mContentHeight = mContentView.getMeasuredHeight();
		// Each measure pass installs a fresh ExpandListener, so a click listener set from outside
		// is replaced at the next layout.
		setOnClickListener(new ExpandListener());
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Requires a LinearLayout child tagged "ExpandValue", otherwise the cast or the
		// setVisibility call fails. The image is optional and checked for null before use. The
		// content starts GONE until the first animation frame makes it visible.
		mContentView = (LinearLayout) findViewWithTag("ExpandValue");
		expandImage = (ImageView) findViewWithTag("ExpandImage");
		mContentView.setVisibility(GONE);

	}

	public void ExpandClose() {
		// Any running height animation is stopped first. The new one always starts from the full
		// height or from 0, not from where the old one stopped.
		clearAnimation();
		if (isExpand) {
			isExpand = false;
			animationUp = new DropDownAnim(mContentView, mContentHeight,false);
			animationUp.setStartOffset(0);
			animationUp.setDuration(300);
			animationUp.setAnimationListener(animListener);
			startAnimation(animationUp);
		}
		if (expandImage != null) {
			// The indicator animation and the listener callback run even when the layout was
			// already closed, so repeated calls replay point_push_out and notify again.
			if (!isExpand) {
				expandImage.startAnimation(AnimationUtils.loadAnimation(
						getContext(), R.anim.point_push_out));
			} else {
				expandImage.startAnimation(AnimationUtils.loadAnimation(
						getContext(), R.anim.point_push_in));
			}
		}
		if (mOnExpandListener != null) {
			mOnExpandListener.OnExpandListener(this, isExpand);
		}
	}

	public void ExpandOpen() {
		clearAnimation();
		// Unlike closing, opening attaches no animation listener.
		if (!isExpand) {
			isExpand = true;
			animationDown = new DropDownAnim(mContentView, mContentHeight,true);
			animationDown.setStartOffset(0);
			animationDown.setDuration(300);
			startAnimation(animationDown);
		}
		if (expandImage != null) {
			if (!isExpand) {
				expandImage.startAnimation(AnimationUtils.loadAnimation(
						getContext(), R.anim.point_push_out));
			} else {
				expandImage.startAnimation(AnimationUtils.loadAnimation(
						getContext(), R.anim.point_push_in));
			}
		}
		if (mOnExpandListener != null) {
			mOnExpandListener.OnExpandListener(this, isExpand);
		}
	}

	/**
	 * Combines the toggle logic of ExpandOpen and ExpandClose, gated by isClick.
	 */
	private class ExpandListener implements OnClickListener {

		@Override
		public final void onClick(View v) {
			if (isClick) {
				clearAnimation();
				if (!isExpand) {
					animationDown = new DropDownAnim(mContentView,
							mContentHeight,true);
					animationDown.setStartOffset(0);
					animationDown.setDuration(300);
					startAnimation(animationDown);
					isExpand = true;
				} else {
					isExpand = false;
					animationUp = new DropDownAnim(mContentView,
							mContentHeight,false);
					animationUp.setStartOffset(0);
					animationUp.setDuration(300);
					animationUp.setAnimationListener(animListener);
					startAnimation(animationUp);
				}
				if (expandImage != null) {
					if (!isExpand) {
						expandImage.startAnimation(AnimationUtils
								.loadAnimation(getContext(),
										R.anim.point_push_out));
					} else {
						expandImage.startAnimation(AnimationUtils
								.loadAnimation(getContext(),
										R.anim.point_push_in));
					}
				}
				if (mOnExpandListener != null) {
					mOnExpandListener.OnExpandListener(ExpandableLayout.this,
							isExpand);
				}
			}
		}
	}

	/**
	 * Sets the target view's layout-param height on each frame; callers set the duration and
	 * offset.
	 */
	class DropDownAnim extends Animation {
		private int targetHeight;
		private View view;
		private boolean down;

		public DropDownAnim(View view, int targetHeight,boolean down) {
			this.view = view;
			this.targetHeight = targetHeight;
			this.down = down;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			int newHeight;
			if (down) {
				// For example, a target of 200 px at interpolatedTime 0.25 gives 50 when opening
				// and 150 when closing; the int cast truncates.
				newHeight = (int) (targetHeight * interpolatedTime);
			} else {
				newHeight = (int) (targetHeight * (1 - interpolatedTime));
			}
			view.getLayoutParams().height = newHeight;
			view.requestLayout();
			// The view turns VISIBLE on the first frame in either direction and stays VISIBLE
			// after a close, held at height 0.
			if (view.getVisibility() == View.GONE) {
				view.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
		}

		@Override
		public boolean willChangeBounds() {
			return true;
		}
	}

	public interface OnExpandListener {
		/**
		 * When expand is closed or opened.
		 * 
		 * @param view
		 *            <code>ExpandLayout</code> has opened or closed.
		 * @param isExpand
		 *            <code>true</code> when expand is opened,
		 *            <code>false</code> when expand is closed.
		 */
		void OnExpandListener(ViewGroup view, boolean isExpand);
	}

	/**
	 * 动画监听器
	 */
	public interface OnAnimationListener {
		void OnAnimationListener(boolean isRunning);
	}

	/**
	 * set expand listener for <code>ExpandLayout</code>.
	 * 
	 * @param listener
	 *            <code>OnExpandListener</code>.
	 * @see OnExpandListener
	 */
	public void setOnExpandListener(OnExpandListener listener) {
		mOnExpandListener = listener;
	}

	/**
	 * remove expand listener for <code>ExpandLayout</code>.
	 */
	public void removeOnExpandListener() {
		mOnExpandListener = null;
	}

	/**
	 * set animation listener for <code>ExpandLayout</code>.
	 *
	 * @param listener
	 *            <code>OnAnimationListener</code>.
	 * @see OnAnimationListener
	 */
	public void setOnAnimationListener(OnAnimationListener listener) {
		mOnAnimationListener = listener;
	}

	/**
	 * remove animation listener for <code>ExpandLayout</code>.
	 */
	public void removeOnAnimationListener() {
		mOnAnimationListener = null;
	}
}
