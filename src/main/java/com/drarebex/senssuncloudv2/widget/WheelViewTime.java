/*
 * Static helpers build zero-padded hour and minute wheels and can wire a popup that writes "HH:mm"
 * into a TextView. The wheels, data arrays, adapters and activity are all static, so each setup
 * replaces the previous one. A single listener, shared by both wheels, recolours both adapters on
 * any change, so both wheels must be set up before either reports a selection. timeView sets up
 * both wheels and the buttons, while viewHourTimeNum and viewMinutesTimeNum each set up only one
 * wheel, for the caller to read.
 */
package com.drarebex.senssuncloudv2.widget;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lee.wheel.widget.TosAdapterView;
import com.lee.wheel.widget.TosGallery;
import com.lee.wheel.widget.Utils;
import com.lee.wheel.widget.WheelView;
import com.drarebex.senssuncloudv2.R;

import java.util.Locale;

public class WheelViewTime
{

	private static WheelView mWheel1;
	private static WheelView mWheel2;
	/**
	 * Allocated once and refilled by every setup. Each adapter holds the same array reference.
	 */
	private static String[] mData1 = new String[24];
	private static String[] mData2 = new String[60];

	private static Activity activity;

	private static NumberAdapter numberAdapter1;
	private static NumberAdapter numberAdapter2;

	private static boolean mStart = false;

	private static TosAdapterView.OnItemSelectedListener mListener = new TosAdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id)
		{
			// Updates both adapters whichever wheel moved, reading each centre from its own wheel.
			numberAdapter1.change(mWheel1.getSelectedItemPosition());
			numberAdapter2.change(mWheel2.getSelectedItemPosition());
		}

		@Override
		public void onNothingSelected(TosAdapterView<?> parent)
		{

		}
	};

	public static void timeView(View view, Activity activity, final PopupWindow pop, final TextView inputTime) {
		WheelViewTime.activity = activity;
		for (int i = 0; i < 24; i++) {
			// Values below 10 are padded to two digits, so 7 becomes "07".
			if (i < 10)
				mData1[i] = String.format(Locale.CHINA,"%02d",i);
			else
				mData1[i] = String.valueOf(i);
		}

		mWheel1 = (WheelView) view.findViewById(R.id.wheel1);
		mWheel1.setScrollCycle(true);
		numberAdapter1 = new NumberAdapter(mData1);
		mWheel1.setAdapter(numberAdapter1);
		mWheel1.setOnItemSelectedListener(mListener);

		for (int i = 0; i < 60; i++) {
			if (i < 10)
				mData2[i] = String.format(Locale.CHINA,"%02d",i);
			else
				mData2[i] = String.valueOf(i);
		}

		mWheel2 = (WheelView) view.findViewById(R.id.wheel2);
		mWheel2.setScrollCycle(true);
		numberAdapter2 = new NumberAdapter(mData2);
		mWheel2.setAdapter(numberAdapter2);
		mWheel2.setOnItemSelectedListener(mListener);

		// Both wheels start at 00.
		mWheel1.setSelection(0);
		mWheel2.setSelection(0);

		view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Joins the two selected entries, so positions 9 and 5 give "09:05".
				inputTime.setText(mData1[mWheel1.getSelectedItemPosition()]+":"+mData2[mWheel2.getSelectedItemPosition()]);

				pop.dismiss();
			}
		});

		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				pop.dismiss();
			}
		});

	}

	/**
	 * Sets up only the hour wheel, with no buttons; the caller reads its selection.
	 */
	public static void viewHourTimeNum(WheelView mWheel, Activity activity) {
		WheelViewTime.activity = activity;
		for (int i = 0; i < 24; i++) {
			if (i < 10)
				mData1[i] = String.format(Locale.CHINA,"%02d",i);
			else
				mData1[i] = String.valueOf(i);
		}
		mWheel1 = mWheel;
		mWheel1.setScrollCycle(true);
		numberAdapter1 = new NumberAdapter(mData1);
		mWheel1.setAdapter(numberAdapter1);
		mWheel1.setOnItemSelectedListener(mListener);
	}

	/**
	 * The minute counterpart of viewHourTimeNum, filling mData2 with 00 to 59.
	 */
	public static void viewMinutesTimeNum(WheelView mWheel, Activity activity) {
		WheelViewTime.activity = activity;
		for (int i = 0; i < 60; i++) {
			if (i < 10)
				mData2[i] = String.format(Locale.CHINA,"%02d",i);
			else
				mData2[i] = String.valueOf(i);
		}
		mWheel2 = mWheel;
		mWheel2.setScrollCycle(true);
		numberAdapter2 = new NumberAdapter(mData2);
		mWheel2.setAdapter(numberAdapter2);
		mWheel2.setOnItemSelectedListener(mListener);

	}

	private static class NumberAdapter extends BaseAdapter
	{
		String[] mData;
		int currPosition = 0;
		/**
		 * Text colours taken from the first TextView this adapter creates. Each bind resets a row
		 * to them before any highlight is applied.
		 */
		ColorStateList mDefaultColors;

		/**
		 * Row height, passed once through Utils.pixelToDp and used for each new row's layout
		 * params.
		 */
		int mHeight = 60;

		public NumberAdapter(String[] mData)
		{
			this.mData = mData;

			mHeight = (int) Utils.pixelToDp(activity, mHeight);
		}

		/**
		 * Swaps the backing array and redraws every row.
		 */
		public void setmData(String[] mData)
		{
			this.mData = mData;
			notifyDataSetChanged();
		}

		public int getCount()
		{
			return mData != null ? mData.length : 0;
		}

		public Object getItem(int i)
		{
			return null;
		}

		public long getItemId(int i)
		{
			return 0;
		}

		public void change(int position)
		{

			currPosition = position;
			notifyDataSetChanged();
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			TextView mTextView = null;
			if (convertView == null)
			{
				TextView textView = new TextView(activity);
				textView.setLayoutParams(new TosGallery.LayoutParams(-1, mHeight));
				mDefaultColors = textView.getTextColors();
				convertView = textView;

				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);

				textView.setGravity(Gravity.CENTER);
			}

			String content = String.valueOf(mData[position]);
			if (mTextView == null)
				mTextView = (TextView) convertView;

			//具体修改颜色
			if (mDefaultColors != null)
				mTextView.setTextColor(mDefaultColors);


			// Wrap-around colouring for a cycling wheel with a wider band: the centre gets col1,
			// one away col2, and two or three away col3. For 60 entries with currPosition 0,
			// position 59 gets col2 and 58 and 57 get col3. With currPosition 59, position 0 gets
			// col2 and 1 and 2 get col3.
			if (currPosition <= mData.length - 3)
			{
				if (position == currPosition + mData.length - 3)
					mTextView.setTextColor(activity.getResources().getColor(R.color.sele_col3));
				if (position == currPosition + mData.length - 2)
					mTextView.setTextColor(activity.getResources().getColor(R.color.sele_col3));
				if (position == currPosition + mData.length - 1)
					mTextView.setTextColor(activity.getResources().getColor(R.color.sele_col2));
			}
			if (currPosition >= mData.length - 3)
			{
				if (position == Math.abs(currPosition - mData.length + 1))
					mTextView.setTextColor(activity.getResources().getColor(R.color.sele_col2));
				if (position == currPosition - mData.length + 2)
					mTextView.setTextColor(activity.getResources().getColor(R.color.sele_col3));
				if (position == currPosition - mData.length + 3)
					mTextView.setTextColor(activity.getResources().getColor(R.color.sele_col3));
			}
			// Checked last, so the direct distance overrides the wrap-around colours.
			if (position == currPosition + 3)
				mTextView.setTextColor(activity.getResources().getColor(R.color.sele_col3));
			if (position == currPosition + 2)
				mTextView.setTextColor(activity.getResources().getColor(R.color.sele_col3));
			if (position == currPosition + 1)
				mTextView.setTextColor(activity.getResources().getColor(R.color.sele_col2));
			if (position == currPosition)
				mTextView.setTextColor(activity.getResources().getColor(R.color.sele_col1));
			if (position == currPosition - 1)
				mTextView.setTextColor(activity.getResources().getColor(R.color.sele_col2));
			if (position == currPosition - 2)
				mTextView.setTextColor(activity.getResources().getColor(R.color.sele_col3));
			if (position == currPosition - 3)
				mTextView.setTextColor(activity.getResources().getColor(R.color.sele_col3));

			mTextView.setText(content);

			return convertView;
		}

	}


	private static class ScrollRunnable implements Runnable
	{

		WheelView mWheelView;

		public ScrollRunnable(WheelView mWheelView)
		{
			this.mWheelView = mWheelView;
		}

		public void run()
		{
			// Moves one row on and goes back to 0 after the last; it reposts itself with no delay
			// while mStart is true.
			int position = (mWheelView.getSelectedItemPosition() + 1) % mWheelView.getCount();
			mWheelView.setSelection(position);
			if (mStart)
				mWheelView.postDelayed(this, 0);
		}
	}

	private static boolean isLeapYear(int year)
	{
		// Gregorian rule: a year divisible by 4 but not by 100, or divisible by 400. 1900 is not a
		// leap year, while 2000 is.
		if ((year % 4 == 0 && (year % 100) != 0) || ((year % 400) == 0))
		{
			return true;
		}
		return false;
	}

	private static void startScrolling()
	{
		// Starts the stepping on the hour wheel.
		mWheel1.post(new ScrollRunnable(mWheel1));
	}
}
