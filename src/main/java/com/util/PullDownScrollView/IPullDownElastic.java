/*
 * Defines the contract for the elastic header of a pull-down view. The constants are the state
 * codes passed to changeElasticState, and the other methods update its text, arrow, progress bar,
 * animation and reported height.
 */
package com.util.PullDownScrollView;

import android.view.View;
import android.view.animation.Animation;

public interface IPullDownElastic {
		int RELEASE_To_REFRESH = 0;
		int PULL_To_REFRESH = 1;
		int REFRESHING = 2;
		int DONE = 3;
		void changeElasticState(int state,boolean isAnimation);
		void setLastUpdateText(String text);
		void setTips(String strTips);
		View getElasticLayout();
		void clearAnimation();
		void startAnimation(Animation animation);
		void showArrow(int flag);
		void showProgressBar(int flag);
		void showLastUpdate(int flag);
		int getElasticHeight();
	}
