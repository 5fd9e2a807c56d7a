/*
 * Static helpers build wheel pickers in popups for a step goal, height, sex, weight and activity
 * level, and write the chosen value into a UserVo and a TextView. The height, step and activity
 * setups fill the static mData array and the shared activity, then attach a fresh NumberAdapter.
 * That adapter reads those statics every time it draws, so only the most recently set-up wheel
 * shows its own data. When the selection changes, mListener passes the new centre position to the
 * adapter, which redraws and recolours the rows. Confirm buttons store the value and dismiss the
 * popup; cancel buttons only dismiss it.
 */
package com.drarebex.senssuncloudv2.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lee.wheel.widget.TosAdapterView;
import com.lee.wheel.widget.TosGallery;
import com.lee.wheel.widget.Utils;
import com.lee.wheel.widget.WheelView;
import com.drarebex.dbgreendao.model.UserSet;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv3.bean.CountWeight;
import com.util.LOG;
import com.util.dip2px.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class WheelViewSelect
{

	/**
	 * The wheel from the latest setup. mListener and the confirm handlers read their selection
	 * from it, so setting up another wheel redirects them.
	 */
	private static WheelView mWheel1;
	/**
	 * Row texts indexed by wheel position. NumberAdapter reads this array directly for its row
	 * count and each row's content.
	 */
	public static String[] mData;

	/**
	 * Assigned by each setup method before a NumberAdapter is built, because the adapter's
	 * constructor and getView use it to make views and read resources.
	 */
	private static Activity activity;

	private static NumberAdapter numberAdapter;

	/**
	 * Fixed pixel bounds given to every drawable returned by imageGetter, whatever the image's own
	 * size.
	 */
	private static int BoundRight = 120;
	private static int BoundBottom = 60;

	/**
	 * While true, ScrollRunnable posts itself again after each step.
	 */
	private static boolean mStart = false;

	private static TosAdapterView.OnItemSelectedListener mListener = new TosAdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id)
		{
			LOG.i("index", "OnItemSelectedListener.position==" + position);
			LOG.i("index", "mWheel1.getSelectedItemPosition()==" + mWheel1.getSelectedItemPosition());
			// Ignores the position argument and reads the selection from mWheel1 again, so the
			// adapter always highlights the wheel this class set up last.
			numberAdapter.change(mWheel1.getSelectedItemPosition());
		}

		@Override
		public void onNothingSelected(TosAdapterView<?> parent)
		{

		}
	};

	static final Html.ImageGetter imageGetter = new Html.ImageGetter()
	{

		public Drawable getDrawable(String source)
		{
			Drawable drawable = null;
			// The source must be a decimal resource id, or parseInt throws NumberFormatException.
			int id=Integer.parseInt(source);
			drawable = activity.getResources().getDrawable(id);
			drawable.setBounds(0, 0, BoundRight, BoundBottom);
			return drawable;
		}
	};

	/**
	 * Position i holds (i+20)*100 followed by the step label, so position 0 shows 2000 and
	 * position 280 shows 30000. The "<>" marker tells the adapter to draw the number and the label
	 * in separate fonts. No buttons are wired here; the caller reads the selection itself.
	 */
	public static void viewSteps(WheelView mWheel,Activity activity) {
		mData = new String[281];
		WheelViewSelect.activity=activity;
		for (int i = 0; i <= 280; i++) {
			mData[i] = (i+20)*100+"<> "+activity.getString(R.string.stepCount);
		}
		mWheel1 = mWheel;
		mWheel1.setScrollCycle(false);
		numberAdapter = new NumberAdapter();
		mWheel1.setAdapter(numberAdapter);
		mWheel1.setOnItemSelectedListener(mListener);
	}

	/**
	 * 设置身高
	 *
	 * @param view
	 * @param activity
	 * @param pop
	 * @param inputText
	 * @param user
	 */
	public static void viewHeight(View view, Activity activity, final PopupWindow pop, final TextView inputText, final UserVo user)
	{
		// 211 heights from 40cm to 250cm, where position i is 40+i cm.
		mData = new String[211];
		WheelViewSelect.activity = activity;
		for (int i = 0; i <= 210; i++)
		{
			mData[i] = 40 + i + "cm";
		}
		mWheel1 = (WheelView) view.findViewById(R.id.wheel1);
		mWheel1.setScrollCycle(true);
		numberAdapter = new NumberAdapter();
		mWheel1.setAdapter(numberAdapter);
		mWheel1.setOnItemSelectedListener(mListener);
		// Starts at position 120, which is 160cm.
		mWheel1.setSelection(120);

		view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Adds back the 40cm offset, so position 120 is stored as "160", while the
				// TextView gets the full entry "160cm".
				int pos = mWheel1.getSelectedItemPosition() + 40;
				user.setHeight(String.valueOf(pos));
				inputText.setText(mData[mWheel1.getSelectedItemPosition()]);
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
	 * 设置性别
	 *
	 * @param view
	 * @param activity
	 * @param pop
	 * @param inputText
	 * @param user
	 */
	public static void viewSex(View view, Activity activity, final PopupWindow pop, final TextView inputText, final UserVo user)
	{
		// A null user returns before any button is wired, so the popup's buttons keep whatever
		// listeners they had before.
		if (user == null)
		{
			return;
		}
		Integer sex = user.getSex();
		final RadioButton female = (RadioButton) view.findViewById(R.id.femaleCheck);
		RadioButton male = (RadioButton) view.findViewById(R.id.maleCheck);
		// Sex 2 checks female and sex 1 checks male. Any other value leaves both unchecked.
		if (sex != null)
		{
			if (sex == 2)
				female.setChecked(true);
			if (sex == 1)
				male.setChecked(true);
		}

		view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Any state other than female checked, including nothing checked, is saved as 1
				// and shown as male.
				user.setSex(female.isChecked() ? 2 : 1);
				inputText.setText(female.isChecked() ? "女" : "男");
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
	 * 设置体重
	 *
	 * @param view
	 * @param activity
	 * @param pop
	 * @param inputText
	 * @param user
	 */
	public static void viewWeightWheelImageView(View view, Activity activity, final PopupWindow pop, final TextView inputText, final UserVo user)
	{
		WheelViewSelect.activity = activity;
		final WheelImageView target = (WheelImageView) view.findViewById(R.id.wheel1);

		// The weight wheel covers 30 to 300 in steps of 0.1 and starts at the user's weight.
		// Float.valueOf throws NumberFormatException if that weight string is not numeric.
		target.setTemp(30, 300, Float.valueOf(user.getWeightNoNull()), 0.1f, DensityUtil.sp2px(WheelViewSelect.activity, 30f), true);

		view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				float temp = target.getTemperature();
				// The user always stores the raw wheel value; only the displayed text depends on
				// the unit setting read below.
				user.setWeight(String.valueOf(temp));
				UserSet userSet = UserSetRepository.getUserSetForUserId(WheelViewSelect.activity);
				CountWeight countWeight=new CountWeight(temp,"KG");
				int weightUnis = userSet.getWeightUnit();
				// 判断默认体重单位
				String strWeight = null;
				// Units 1 and 2 both show CountWeight.getLbWeight formatted with "%.1f" plus the
				// lb label. Unit 3 shows getKgWeight() doubled with the g label. Any other unit
				// shows getKgWeight() with the kg label.
				switch (weightUnis)
				{
					case 1:
						strWeight = CountWeight.getLbWeight("%.1f",temp) + WheelViewSelect.activity.getString(R.string.unit_lb);
						break;
					case 2:
						strWeight = CountWeight.getLbWeight("%.1f",temp) + WheelViewSelect.activity.getString(R.string.unit_lb);
						break;
					case 3:

						strWeight = countWeight.getKgWeight()*2 + WheelViewSelect.activity.getString(R.string.unit_g);
						break;
					default:
						strWeight = countWeight.getKgWeight() + WheelViewSelect.activity.getString(R.string.unit_kg);
						break;
				}

				inputText.setText(strWeight);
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
	 * 设置生活方式
	 *
	 * @param view
	 * @param activity
	 * @param pop
	 * @param inputText
	 * @param user
	 */
	public static void viewLife(View view, Activity activity, final PopupWindow pop, final TextView inputText, final UserVo user)
	{
		WheelViewSelect.activity = activity;
		// Each of the five entries is "resourceId--label", so the adapter shows an icon beside the
		// text.
		mData = new String[5];
		// image resource id before "--", label after it
		mData[0] = R.mipmap.ic_sport_mode1 + "--" + activity.getString(R.string.sportMode1);
		mData[1] = R.mipmap.ic_sport_mode2 + "--" + activity.getString(R.string.sportMode2);
		mData[2] = R.mipmap.ic_sport_mode3 + "--" + activity.getString(R.string.sportMode3);
		mData[3] = R.mipmap.ic_sport_mode4 + "--" + activity.getString(R.string.sportMode4);
		mData[4] = R.mipmap.ic_sport_mode5 + "--" + activity.getString(R.string.sportMode5);
		mWheel1 = (WheelView) view.findViewById(R.id.wheel1);
		mWheel1.setScrollCycle(false);
		numberAdapter = new NumberAdapter();
		mWheel1.setAdapter(numberAdapter);
		mWheel1.setOnItemSelectedListener(mListener);
		mWheel1.setSelection(0);
		view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Stores the level 1-based, so position 0 saves 1 and position 4 saves 5. The
				// TextView is left unchanged.
				user.setActivity(mWheel1.getSelectedItemPosition() + 1);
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
	 * Uses the shared mData and activity rather than its own copies, so replacing mData changes
	 * what an existing adapter shows. currPosition is the centre row used for colouring.
	 */
	private static class NumberAdapter extends BaseAdapter
	{
		int currPosition = 0;

		/**
		 * Row height, passed once through Utils.pixelToDp in the constructor and then given to
		 * every row's layout params.
		 */
		int mHeight = 60;

		public NumberAdapter()
		{
			mHeight = (int) Utils.pixelToDp(activity, mHeight);
		}

		public int getCount()
		{
			// A null mData gives a wheel with no rows.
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

		/**
		 * Stores the new centre and rebinds all rows, so the colours follow the selection.
		 */
		public void change(int position)
		{
			LOG.i("index", "notifyDataSetChanged开始");

			currPosition = position;
			notifyDataSetChanged();

			LOG.i("index", "notifyDataSetChanged完毕");
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			LinearLayout mLayout = null;
			ImageView mImageView = null;
			FontTextView mTextView = null;
			// New rows are a horizontal layout holding a 30dp image with a 10dp right margin, then
			// the text. Recycled rows are read back by child index 0 and 1, so this order must
			// stay.
			if (convertView == null)
			{
				mLayout = new LinearLayout(activity);
				mLayout.setLayoutParams(new TosGallery.LayoutParams(-1, mHeight));
				mLayout.setGravity(Gravity.CENTER);
				mLayout.setOrientation(LinearLayout.HORIZONTAL);

				mImageView = new ImageView(activity);
				LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 30f), DensityUtil.dip2px(activity, 30f));
				imgLayoutParams.setMargins(0, 0, DensityUtil.dip2px(activity, 10f), 0);
				mImageView.setLayoutParams(imgLayoutParams);

				mTextView = new FontTextView(activity);
				mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
				mTextView.setTextColor(0xffffffff);
				mTextView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
				mTextView.setGravity(Gravity.CENTER);

				mLayout.addView(mImageView);
				mLayout.addView(mTextView);

				convertView = mLayout;
			}
			if (mData.length < position)
			{
				return convertView;
			}
			LOG.i("index", "mData.size" + mData.length + ",position" + position);
			String content = String.valueOf(mData[position]);
			if (mTextView == null)
			{
				mImageView = (ImageView) ((LinearLayout) convertView).getChildAt(0);
				mTextView = (FontTextView) ((LinearLayout) convertView).getChildAt(1);
			}
			//具体修改颜色


			mTextView.setTextColor(activity.getResources().getColor(R.color.sele_col3));

			// Rows start in sele_col3, the centre gets sele_col1, rows one away get sele_col2 and
			// rows two away get sele_col3. These two blocks cover neighbours across the list ends
			// of a cycling wheel. For 211 entries with currPosition 0, position 210 gets col2 and
			// 209 gets col3. With currPosition 210, position 0 gets col2 and 1 gets col3.
			if (currPosition <= mData.length - 2)
			{
				if (position == currPosition + mData.length - 2)
					mTextView.setTextColor(activity.getResources().getColor(R.color.sele_col3));
				if (position == currPosition + mData.length - 1)
					mTextView.setTextColor(activity.getResources().getColor(R.color.sele_col2));
			}
			if (currPosition >= mData.length - 2)
			{
				if (position == Math.abs(currPosition - mData.length + 1))
					mTextView.setTextColor(activity.getResources().getColor(R.color.sele_col2));
				if (position == currPosition - mData.length + 2)
					mTextView.setTextColor(activity.getResources().getColor(R.color.sele_col3));
			}

			// The direct-distance checks run last, so they override the wrap-around colours set
			// above.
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

			if (content.contains("--"))
			{
				String[] contents = content.split("--");
				mImageView.setVisibility(View.VISIBLE);
				// The part before "--" is parsed as a drawable id; Integer.valueOf throws if it is
				// not numeric.
				mImageView.setImageResource(Integer.valueOf(contents[0]));
				mTextView.setText(contents[1]);


			}
			else
			{
				if (content.contains("<>"))
				{
					// The selected row shows the number at size 30 and the label at 15. Every
					// other row keeps the number but replaces the label with trimmed-length*2+1
					// "\b" spans, so a 2-character label gives 5. This branch does not touch the
					// image's visibility.
					String[] contents = content.split("<>");

					List<TextObject> textObjects = new ArrayList<TextObject>();
					if (position == currPosition)
					{
						textObjects.add(new TextObject(contents[0].trim(), MyApp.NumFontTypeFace, Color.WHITE, 30));
						textObjects.add(new TextObject("\b" + contents[1].trim(), MyApp.TextFontTypeFace, Color.WHITE, 15));
					}
					else
					{
						textObjects.add(new TextObject(contents[0].trim(), MyApp.NumFontTypeFace, Color.WHITE, 30));
						for (int i = 0; i < contents[1].trim().length() * 2 + 1; i++)
							textObjects.add(new TextObject("\b", MyApp.TextFontTypeFace, Color.WHITE, 15));
					}
					mTextView.setText(activity, textObjects);
				}
				else
				{
					mTextView.setText(content);
					// Plain entries hide the icon, so a row recycled from a "--" entry does not
					// keep its image.
					mImageView.setVisibility(View.GONE);
				}
			}

			return convertView;
		}
	}


	/**
	 * Moves the wheel one position on and wraps after the last row through the modulo, so with 211
	 * rows, selection 210 goes to 0. It reposts itself with no delay while mStart is true.
	 */
	private static class ScrollRunnable implements Runnable
	{

		WheelView mWheelView;

		public ScrollRunnable(WheelView mWheelView)
		{
			this.mWheelView = mWheelView;
		}

		public void run()
		{
			int selection = mWheelView.getSelectedItemPosition();
			int count = mWheelView.getCount();
			int position = (selection + 1) % count;
			LOG.i("index", "position=" + position + ",count=" + count);
			mWheelView.setSelection(position);
			if (mStart) mWheelView.postDelayed(this, 0);
		}
	}
}
