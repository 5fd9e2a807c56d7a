/*
 * Shows body girth records one per ListView row, with a date line and a level badge derived from
 * the waist-to-hip ratio. The list passed in is held by reference; addItem and removeItem mutate
 * it, re-sort it with EntityComparator.BodyRangeComp and notify the view, while remove(int) and
 * setmAppList do not sort. getView recycles row views through a tag-stored holder and formats each
 * record's timestamp as month/day, localized weekday and hour:minute.
 */
package com.drarebex.senssuncloudv2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.BodyRange;
import com.drarebex.dbgreendao.util.EntityComparator;
import com.drarebex.senssuncloudv2.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BodyRangeItemAdapter extends BaseAdapter
{

    private LayoutInflater mInflater; //得到一个LayoutInfalter对象用来导入布局
    private List<BodyRange> mAppList;
    private Context mContext;
    /**
     * One holder field shared across getView calls; it is reassigned at the start of each call
     * before any use, so it only ever refers to the current row's views.
     */
    private buttonViewHolder holder;

    public BodyRangeItemAdapter(Context context, List<BodyRange> mAppList)
    {
        this.mContext = context;

        this.mAppList = mAppList;
        //初始化布局加载
        mInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends and then re-sorts the whole list, so the new record lands where the comparator
     * places it rather than at the end.
     */
    public void addItem(BodyRange range)
    {
        mAppList.add(range);
        Collections.sort(mAppList, EntityComparator.BodyRangeComp);
        notifyDataSetChanged();
    }

    public void removeItem(BodyRange range)
    {
        // Matches by girth id and removes only the first match; the loop breaks right after
        // removing through the list, so the iterator is never advanced past that change.
        for (Iterator<BodyRange> itr = mAppList.iterator(); itr.hasNext(); )
        {
            BodyRange appInfo = itr.next();
            if (appInfo.getGirthId().equals(range.getGirthId()))
            {
                mAppList.remove(appInfo);
                break;
            }
        }
        // The re-sort runs whether or not a matching record was found.
        Collections.sort(mAppList, EntityComparator.BodyRangeComp);
        notifyDataSetChanged();
    }

    public List<BodyRange> getmAppList()
    {
        return mAppList;
    }

    /**
     * Replaces the backing list without sorting, so rows appear in the order the caller supplies.
     */
    public void setmAppList(List<BodyRange> mAppList)
    {
        this.mAppList = mAppList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return mAppList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mAppList.get(position);
    }

    /**
     * Removes by position without re-sorting; an index outside 0 to getCount()-1 throws
     * IndexOutOfBoundsException.
     */
    public void remove(int index)
    {
        mAppList.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are plain positions, so they shift whenever items are added or removed.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        // A recycled view carries its holder as its tag; a new view is inflated, its eight
        // TextViews are looked up once, and the holder is attached with setTag.
        if (convertView != null)
        {
            holder = (buttonViewHolder) convertView.getTag();
        }
        else
        {
            convertView = mInflater.inflate(R.layout.item_bodyrange, null);

            holder = new buttonViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.waistNum = (TextView) convertView.findViewById(R.id.waistNum);
            holder.hipNum = (TextView) convertView.findViewById(R.id.hipNum);
            holder.bustNum = (TextView) convertView.findViewById(R.id.bustNum);
            holder.armNum = (TextView) convertView.findViewById(R.id.armNum);
            holder.thighNum = (TextView) convertView.findViewById(R.id.thighNum);
            holder.calfNum = (TextView) convertView.findViewById(R.id.calfNum);
            holder.bodyRangeLevel = (TextView) convertView.findViewById(R.id.bodyRangeLevel);
            convertView.setTag(holder);
        }

        BodyRange appInfo = mAppList.get(position);

        if (appInfo != null)
        {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(appInfo.getRecordDate());
            // The date text is built as "MM/dd", a space and the weekday string resource, then "
            // HH:mm"; a Monday record at 14:05 gives the month/day, the week_mon text and "14:05".
            String time = new SimpleDateFormat("MM/dd").format(cal.getTime());
            switch (cal.get(Calendar.DAY_OF_WEEK))
            {
                case Calendar.SUNDAY:
                    time += " " + mContext.getString(R.string.week_sun);
                    break;
                case Calendar.MONDAY:
                    time += " " + mContext.getString(R.string.week_mon);
                    break;
                case Calendar.TUESDAY:
                    time += " " + mContext.getString(R.string.week_tue);
                    break;
                case Calendar.WEDNESDAY:
                    time += " " + mContext.getString(R.string.week_wed);
                    break;
                case Calendar.THURSDAY:
                    time += " " + mContext.getString(R.string.week_thu);
                    break;
                case Calendar.FRIDAY:
                    time += " " + mContext.getString(R.string.week_fri);
                    break;
                case Calendar.SATURDAY:
                    time += " " + mContext.getString(R.string.week_sat);
                    break;
            }
            time += (" " + new SimpleDateFormat("HH:mm").format(cal.getTime()));

            holder.date.setText(time);
            // The badge is computed only when both waist and hip are non-zero, which also keeps
            // hip out of the divisor when it is zero.
            if (appInfo.getWaist() != 0 && appInfo.getHip() != 0)
            {
                // The ratio is taken in float and rounded half-up to two decimals before
                // comparison: waist 68 and hip 90 give 0.7555, rounded to 0.76, below 0.8, so
                // bodyParameterRange2; waist 76 and hip 90 give 0.8444, rounded to 0.84, so
                // bodyParameterRange3; 0.85 or more gets state10.
                BigDecimal bg = new BigDecimal((float) appInfo.getWaist() / (float) appInfo.getHip()).setScale(2, RoundingMode.HALF_UP);
                if (bg.floatValue() < 0.8)
                {
                    holder.bodyRangeLevel.setText(mContext.getString(R.string.bodyParameterRange2));
                    holder.bodyRangeLevel.setBackgroundResource(R.drawable.round_bg_range5_radius_10);
                }
                else if (bg.floatValue() < 0.85)
                {
                    holder.bodyRangeLevel.setText(mContext.getString(R.string.bodyParameterRange3));
                    holder.bodyRangeLevel.setBackgroundResource(R.drawable.round_bg_range9_radius_10);
                }
                else
                {
                    holder.bodyRangeLevel.setText(mContext.getString(R.string.state10));
                    holder.bodyRangeLevel.setBackgroundResource(R.drawable.round_bg_range6_radius_10);
                }

            }
            else
            {
                // Clearing the background removes any badge drawable a recycled view still carries
                // from an earlier row.
                holder.bodyRangeLevel.setText("--");
                holder.bodyRangeLevel.setBackground(null);
            }

            // Zero counts as not measured and shows "--" for each girth.
            holder.waistNum.setText(appInfo.getWaist() == 0 ? "--" : String.valueOf(appInfo.getWaist()));
            holder.hipNum.setText(appInfo.getHip() == 0 ? "--" : String.valueOf(appInfo.getHip()));
            holder.bustNum.setText(appInfo.getBust() == 0 ? "--" : String.valueOf(appInfo.getBust()));
            holder.armNum.setText(appInfo.getArm() == 0 ? "--" : String.valueOf(appInfo.getArm()));
            holder.thighNum.setText(appInfo.getThigh() == 0 ? "--" : String.valueOf(appInfo.getThigh()));
            holder.calfNum.setText(appInfo.getCalf() == 0 ? "--" : String.valueOf(appInfo.getCalf()));
        }
        return convertView;

    }

    /**
     * Holds one row's eight TextViews, looked up once when the row is inflated and stored as the
     * view's tag.
     */
    public class buttonViewHolder
    {
        public TextView waistNum;
        public TextView hipNum;
        public TextView bustNum;
        public TextView armNum;
        public TextView thighNum;
        public TextView calfNum;
        public TextView bodyRangeLevel;
        public TextView date;

    }
}
