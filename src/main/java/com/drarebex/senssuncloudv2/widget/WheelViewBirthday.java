/*
 * Builds a three-wheel year, month and day picker on shared static state: birView fills label
 * arrays, attaches a NumberAdapter and the common selection listener to each wheel, and
 * pre-selects a date. Each label is a number and a unit separated by "<>", and both the listener
 * and the confirm handler split on that marker to get the number back. The listener rebuilds the
 * day wheel's list whenever any wheel settles, sizing it by month and leap year, and tells every
 * adapter which row to highlight. One birView variant also wires confirm and cancel buttons that
 * write the chosen date to a UserVo and a TextView and dismiss the popup.
 */
package com.drarebex.senssuncloudv2.widget;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lee.wheel.widget.TosAdapterView;
import com.lee.wheel.widget.TosGallery;
import com.lee.wheel.widget.Utils;
import com.lee.wheel.widget.WheelView;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.util.Calendar.DateDistance;
import com.util.LOG;
import com.util.dip2px.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WheelViewBirthday {
    /**
     * Set by each birView call before any NumberAdapter is built, because the adapter's
     * constructor and getView read it for resources and new views.
     */
    private static Activity activity;

    /**
     * The wheels and adapters are static, so one picker's state is live at a time; a second
     * birView call replaces what the listener and the confirm handler act on.
     */
    private static WheelView mWheel1;
    private static WheelView mWheel2;
    private static WheelView mWheel3;

    private static NumberAdapter numberAdapter1;
    private static NumberAdapter numberAdapter2;
    private static NumberAdapter numberAdapter3;

    /**
     * Label arrays: 100 years oldest first, 12 months and 31 days, each entry shaped as the
     * number, "<>", a space, then the unit string.
     */
    public static String[] mData1 = new String[100];
    public static String[] mData2 = new String[12];
    public static String[] mData3 = new String[31];

    /**
     * Fills the arrays, binds them to the given wheels with cyclic scrolling and positions the
     * wheels on the given calendar; all three wheels share mListener.
     */
    public static void birView(Activity activity, WheelView wheel1, WheelView wheel2, WheelView wheel3, Calendar calendar) {
        WheelViewBirthday.activity = activity;
        Calendar tempDate = Calendar.getInstance();
        int minYear;
        minYear = tempDate.get(Calendar.YEAR);

        // i = 0 writes index 99 as the current year and i = 99 writes index 0 as the current year
        // minus 99, so with current year Y the list runs from Y-99 up to Y.
        for (int i = 0; i <= 99; i++) {
            mData1[99 - i] = String.valueOf(minYear - i) + "<> " + activity.getString(R.string.unit_year);
        }

        mWheel1 = wheel1;
        mWheel1.setScrollCycle(true);

        // Each wheel gets its own adapter; mListener reaches them through these static fields.
        numberAdapter1 = new NumberAdapter(mData1);
        mWheel1.setAdapter(numberAdapter1);
        mWheel1.setOnItemSelectedListener(mListener);

        for (int i = 1; i <= 12; i++) {
            // %02d pads single digits, so month 3 becomes "03"; Integer.valueOf later turns it
            // back into 3.
            mData2[i - 1] = String.format(Locale.CHINA, "%02d", i) + "<> " + activity.getString(R.string.unit_month);
        }

        mWheel2 = wheel2;
        mWheel2.setScrollCycle(true);

        numberAdapter2 = new NumberAdapter(mData2);
        mWheel2.setAdapter(numberAdapter2);
        mWheel2.setOnItemSelectedListener(mListener);

        for (int i = 1; i <= 31; i++) {
            mData3[i - 1] = String.format(Locale.CHINA, "%02d", i) + "<> " + activity.getString(R.string.unit_day);
        }

        mWheel3 = wheel3;
        mWheel3.setScrollCycle(true);

        numberAdapter3 = new NumberAdapter(mData3);
        mWheel3.setAdapter(numberAdapter3);
        mWheel3.setOnItemSelectedListener(mListener);
        // Index 99 is the current year, so the year wheel steps back by the first element of the
        // distance between now and the given calendar. Calendar.MONTH is zero-based and matches
        // the month index directly, while the day index is the day of month minus one.
        long[] distanceDate = DateDistance.getDistanceDate(tempDate.getTime(), calendar.getTime());
        mWheel1.setSelection(99 - (int) distanceDate[0]);
        mWheel2.setSelection(calendar.get(Calendar.MONTH));
        mWheel3.setSelection(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /**
     * Shared by all three wheels, so moving any of them rebuilds the day list and refreshes the
     * highlighted rows of every adapter.
     */
    private static TosAdapterView.OnItemSelectedListener mListener = new TosAdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
            int dayPosition = 0;
            // Read before the list is replaced so it can be carried over and clamped to the new
            // length.
            dayPosition = mWheel3.getSelectedItemPosition();

            // Rebuild the day list to match the selected month (and year for February)
            switch (Integer.valueOf(mData2[mWheel2.getSelectedItemPosition()].split("<>")[0])) {
                // A label such as "03<> ..." splits to "03" and parses to 3, selecting the branch
                // below.
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    String[] str1 = new String[31];
                    for (int i = 1; i <= 31; i++) {
                        str1[i - 1] = String.format(Locale.CHINA, "%02d", i) + "<> " + activity.getString(R.string.unit_day);
                    }
                    numberAdapter3.setmData(str1);
                    // change only moves the adapter's highlight; this code does not call
                    // setSelection on the day wheel.
                    numberAdapter3.change(dayPosition);
                    break;
                case 2:
                    // The year comes from the year label the same way; the leap check picks a 29-
                    // or 28-day list.
                    if (isLeapYear(Integer.valueOf(mData1[mWheel1.getSelectedItemPosition()].split("<>")[0]))) {
                        String[] str2 = new String[29];
                        for (int i = 1; i <= 29; i++) {
                            str2[i - 1] = String.format(Locale.CHINA, "%02d", i) + "<> " + activity.getString(R.string.unit_day);
                        }
                        numberAdapter3.setmData(str2);
                        // A day index past the end of the shorter list is pulled to its last day:
                        // index 30 (day 31) becomes 28 (day 29) here, or 27 (day 28) in the
                        // non-leap branch.
                        if (dayPosition > 28) {
                            dayPosition = 28;
                        }
                        numberAdapter3.change(dayPosition);
                    } else {
                        String[] str3 = new String[28];
                        for (int i = 1; i <= 28; i++) {
                            str3[i - 1] = String.format(Locale.CHINA, "%02d", i) + "<> " + activity.getString(R.string.unit_day);
                        }
                        numberAdapter3.setmData(str3);
                        if (dayPosition > 27) {
                            dayPosition = 27;
                        }
                        numberAdapter3.change(dayPosition);
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    String[] str4 = new String[30];
                    for (int i = 1; i <= 30; i++) {
                        str4[i - 1] = String.format(Locale.CHINA, "%02d", i) + "<> " + activity.getString(R.string.unit_day);
                    }
                    // Thirty-day months clamp index 30 to 29, the 30th.
                    if (dayPosition > 29) {
                        dayPosition = 29;
                    }
                    numberAdapter3.setmData(str4);
                    numberAdapter3.change(dayPosition);
                    break;
                default:
                    numberAdapter3.setmData(null);
                    numberAdapter3.change(dayPosition);
                    break;
            }

            // Month and year adapters are told their wheels' current positions so their colour
            // fade follows the selection.
            numberAdapter2.change(mWheel2.getSelectedItemPosition());
            numberAdapter1.change(mWheel1.getSelectedItemPosition());
        }

        @Override
        public void onNothingSelected(TosAdapterView<?> parent) {

        }
    };

    /**
     * TextView inputHeights 结果显示
     */
    public static void birView(final View view, final Activity activity, final PopupWindow pop, final TextView inputHeights, final UserVo user) {
        // Fills and binds the wheels found inside view by id, pre-selects the current user's
        // stored birthday or today, and wires the popup's confirm and cancel buttons.
        WheelViewBirthday.activity = activity;
        Calendar tempDate = Calendar.getInstance();
        int minYear = tempDate.get(Calendar.YEAR);
        int currentMonth = tempDate.get(Calendar.MONTH);
        int currentDay = tempDate.get(Calendar.DAY_OF_MONTH);
        // This is the length of the current month. All 31 day entries of mData3 are written.
        int dayNum = tempDate.getActualMaximum(Calendar.DATE);
        for (int i = 0; i <= 99; i++) {
            mData1[99 - i] = String.valueOf(minYear - i) + "<> " + activity.getString(R.string.unit_year);
        }

        mWheel1 = (WheelView) view.findViewById(R.id.wheel1);
        mWheel1.setScrollCycle(true);

        numberAdapter1 = new NumberAdapter(mData1);
        mWheel1.setAdapter(numberAdapter1);
        mWheel1.setOnItemSelectedListener(mListener);

        for (int i = 1; i <= 12; i++) {
            mData2[i - 1] = String.format(Locale.CHINA, "%02d", i) + "<> " + activity.getString(R.string.unit_month);
        }

        mWheel2 = (WheelView) view.findViewById(R.id.wheel2);
        mWheel2.setScrollCycle(true);

        numberAdapter2 = new NumberAdapter(mData2);
        mWheel2.setAdapter(numberAdapter2);
        mWheel2.setOnItemSelectedListener(mListener);

        //设置数据
        for (int i = 1; i <= 31; i++) {
            mData3[i - 1] = String.format(Locale.CHINA, "%02d", i) + "<> " + activity.getString(R.string.unit_day);
        }

        mWheel3 = (WheelView) view.findViewById(R.id.wheel3);
        mWheel3.setScrollCycle(true);

        numberAdapter3 = new NumberAdapter(mData3);
        mWheel3.setAdapter(numberAdapter3);
        mWheel3.setOnItemSelectedListener(mListener);

        // Pre-selection reads the app's current user, while the confirm handler writes the result
        // into the user argument.
        UserVo CurentUser = MyApp.getCurrentUser(activity);
        if (CurentUser.getBirthday() != null) {
            // The birthday string is read positionally: year from characters 0-3, month from 5-6,
            // day from 8 to the end. The year index is the year minus (current year - 99).
            mWheel1.setSelection(Integer.parseInt((CurentUser.getBirthday().substring(0, 4))) - (minYear - 99));
            // Month "07" maps to index 6 and day "15" to index 14, matching the zero-based wheel
            // positions.
            mWheel2.setSelection(Integer.parseInt((CurentUser.getBirthday().substring(5, 7))) - 1);
            mWheel3.setSelection(Integer.parseInt((CurentUser.getBirthday().substring(8))) - 1);
        } else {
            // Without a stored birthday the wheels show today: index 99 is the current year, and
            // Calendar.MONTH is already zero-based.
            mWheel1.setSelection(99);
            mWheel2.setSelection(currentMonth);
            mWheel3.setSelection(currentDay - 1);
        }

        // 设置确定事件
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each label is parsed by the first marker it contains: "--" for icon-and-text
                // entries, "<>" for number-and-unit entries, otherwise the whole text as a number.
                // mData3 holds 31 labels throughout, so the day position maps to position + 1 even
                // after the adapter's list is shortened.
                String yearText = mData1[mWheel1.getSelectedItemPosition()];
                int year;
                int month;
                int day;
                if (yearText.contains("--")) {
                    year = Integer.valueOf(yearText.split("--")[0]);
                } else {
                    if (yearText.contains("<>")) {
                        year = Integer.valueOf(yearText.split("<>")[0]);
                    } else {
                        year = Integer.valueOf(yearText);
                    }
                }
                String monthText = mData2[mWheel2.getSelectedItemPosition()];
                if (monthText.contains("--")) {
                    month = Integer.valueOf(monthText.split("--")[0]);
                } else {
                    if (monthText.contains("<>")) {
                        month = Integer.valueOf(monthText.split("<>")[0]);
                    } else {
                        month = Integer.valueOf(monthText);
                    }
                }

                String dayText = mData3[mWheel3.getSelectedItemPosition()];
                if (dayText.contains("--")) {
                    day = Integer.valueOf(dayText.split("--")[0]);
                } else {
                    if (dayText.contains("<>")) {
                        day = Integer.valueOf(dayText.split("<>")[0]);
                    } else {
                        day = Integer.valueOf(dayText);
                    }
                }

                activity.getResources().getConfiguration();
                Calendar curDate = Calendar.getInstance();
                // Calendar months are zero-based, hence month - 1; hour, minute and second are
                // zeroed, while milliseconds keep the value from getInstance.
                curDate.set(year, month - 1, day, 0, 0, 0);

                // The stored birthday and the displayed text use two separate formats from MyApp.
                user.setBirthday(new SimpleDateFormat(MyApp.default1DF).format(curDate.getTime()));
                inputHeights.setText(new SimpleDateFormat(MyApp.default2DF).format(curDate.getTime()));
                pop.dismiss();
            }

        });

        // 设置取消事件
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    /**
     * Gregorian rule: every fourth year is leap, except century years, which are leap only when
     * divisible by 400.
     */
    private static boolean isLeapYear(int curYear) {
        return (curYear % 4 == 0 && curYear % 100 != 0) || (curYear % 400 == 0);
    }

    private static boolean mStart;

    /**
     * Posts a ScrollRunnable to the year wheel's message queue.
     */
    private static void startScrolling() {
        mWheel1.post(new ScrollRunnable(mWheel1));
    }

    private static class ScrollRunnable implements Runnable {
        WheelView mWheelView;

        public ScrollRunnable(WheelView wheelView) {
            mWheelView = wheelView;
        }

        @Override
        public void run() {
            int selection = mWheelView.getSelectedItemPosition();

            // Steps one row and wraps: with 12 items, position 11 goes to 0.
            selection = (selection + 1) % mWheelView.getCount();

            mWheelView.setSelection(selection);

            // While mStart is true the runnable re-posts itself with no delay, advancing one row
            // per run.
            if (mStart) {
                mWheelView.postDelayed(this, 0);
            }

        }
    }

    /**
     * Serves one label array to a wheel and colours rows by their distance from currPosition,
     * which change sets.
     */
    private static class NumberAdapter extends BaseAdapter {

        int mHeight = 60;

        String[] mData;
        int currPosition = 0;

        public NumberAdapter(String[] data) {
            mData = data;
            // Reads the static activity, so birView must set it before any adapter is constructed.
            mHeight = (int) Utils.pixelToDp(activity, mHeight);
        }

        @Override
        public int getCount() {
            // A null list, as set by setmData(null), counts as empty.
            return mData != null ? mData.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Records the highlighted row and redraws, so getView recolours rows against the new
         * position.
         */
        public void change(int position) {
            currPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout layout = null;
            ImageView imageView = null;
            FontTextView info = null;
            // New rows are a horizontal LinearLayout with the ImageView at child 0 and the
            // FontTextView at child 1; reused rows are read back by those indexes below, so the
            // add order must stay.
            if (convertView == null) {
                layout = new LinearLayout(activity);
                convertView = layout;
                layout.setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
                layout.setGravity(Gravity.CENTER);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                imageView = new ImageView(activity);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 30),
                        DensityUtil.dip2px(activity, 30));
                lp1.setMargins(0, 0, DensityUtil.dip2px(activity, 10), 0);
                imageView.setLayoutParams(lp1);
                info = new FontTextView(activity);
                info.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                info.setTextColor(Color.BLACK);
                info.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                info.setGravity(Gravity.CENTER);
                layout.addView(imageView);
                layout.addView(info);
            }
            if (mData.length < position) {
                return convertView;
            }
            LOG.i("index", "mData.size" + mData.length + ",position" + position);
            String text = String.valueOf(mData[position]);
            if (info == null) {
                imageView = (ImageView) ((LinearLayout) convertView).getChildAt(0);
                info = (FontTextView) ((LinearLayout) convertView).getChildAt(1);
            }

            // Colour fades with distance from the selected item, wrapping around the list ends
            info.setTextColor(activity.getResources().getColor(R.color.sele_col3));
            // Wrap-around for rows above the selection: with 12 items and currPosition 0, rows 10
            // and 11 get sele_col3 and sele_col2.
            if (currPosition <= mData.length - 2) {
                if (position == (currPosition + mData.length - 2)) {
                    info.setTextColor(activity.getResources().getColor(R.color.sele_col3));
                }
                if (position == (currPosition + mData.length - 1)) {
                    info.setTextColor(activity.getResources().getColor(R.color.sele_col2));
                }
            }

            // Wrap-around for rows below the selection: with 12 items and currPosition 11, row 0
            // gets sele_col2 and row 1 sele_col3.
            if (currPosition >= mData.length - 2) {
                if (position == Math.abs(currPosition - mData.length + 1)) {
                    info.setTextColor(activity.getResources().getColor(R.color.sele_col2));
                }
                if (position == (currPosition - mData.length + 2)) {
                    info.setTextColor(activity.getResources().getColor(R.color.sele_col3));
                }
            }

            // Direct neighbours follow; later checks overwrite earlier ones, and none of the ±1 or
            // ±2 checks can match currPosition, so the selected row always ends on sele_col1.
            if (position == currPosition + 2) {
                info.setTextColor(activity.getResources().getColor(R.color.sele_col3));
            }

            if (position == currPosition + 1) {
                info.setTextColor(activity.getResources().getColor(R.color.sele_col2));
            }

            if (position == currPosition) {
                info.setTextColor(activity.getResources().getColor(R.color.sele_col1));
            }

            if (position == currPosition - 1) {
                info.setTextColor(activity.getResources().getColor(R.color.sele_col2));
            }
            if (position == currPosition - 2) {
                info.setTextColor(activity.getResources().getColor(R.color.sele_col3));
            }
            // Icon-and-text labels hold a drawable resource id before "--" and the text after it.
            if (text.contains("--")) {
                String[] temp = text.split("--");
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(Integer.valueOf(temp[0]));
                info.setText(temp[1]);
            } else {
                if (text.contains("<>")) {
                    String[] temp = text.split("<>");
                    List<TextObject> textlist = new ArrayList<TextObject>();
                    // The selected row shows the number at size 30 and the unit at size 15; other
                    // rows replace the unit with 2 × unit length + 1 "\b" pieces, e.g. three for a
                    // one-character unit.
                    if (position == currPosition) {
                        textlist.add(new TextObject(temp[0].trim(), MyApp.NumFontTypeFace, Color.WHITE, 30));
                        textlist.add(new TextObject("\b" + temp[1].trim(), MyApp.TextFontTypeFace, Color.WHITE, 15));
                    } else {
                        textlist.add(new TextObject(temp[0].trim(), MyApp.NumFontTypeFace, Color.WHITE, 30));
                        for (int i = 0; i < temp[1].trim().length() * 2 + 1; i++)
                            textlist.add(new TextObject("\b", MyApp.TextFontTypeFace, Color.WHITE, 15));
                    }
                    info.setText(activity, textlist);
                    imageView.setVisibility(View.GONE);
                } else {
                    info.setText(text);
                    imageView.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        /**
         * Replaces the list given at construction and redraws; the static array passed earlier,
         * such as mData3, is not modified.
         */
        public void setmData(String[] mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }
    }
}
