/*
 * Shows a popup month calendar where the user picks one day for a given sensor type and confirms
 * it. Only days that have stored scale records for that sensor in the shown month can be selected,
 * and those days are marked. initData binds the views and listeners; setDate or a month change
 * loads the month's records into entries. setPoint draws marks from those entries, and the
 * intercept listener checks taps against them. The chosen day is kept in currCalendar and passed
 * to callback when the user confirms.
 */
package com.drarebex.senssuncloudv3.activity.home

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.drarebex.dbgreendao.model.ScaleRecord
import com.drarebex.senssuncloudv2.base.MyApp
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository
import com.drarebex.shealth.R
import java.util.HashMap
import java.util.Locale
import razerdp.basepopup.BasePopupWindow

class PopSensorDialog(context: Context,var  sensorType:String="02") : BasePopupWindow(context), CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener {



	val mContext = context

    var entries: List<MyEntry>? = null
	var calendarView: CalendarView?=null
    /**
     * Month names, read by month minus one because the calendar's months start at 1.
     */
    val weeks: Array<String> = context.resources.getStringArray(R.array.month_string_array2)


    var imgLeft: ImageView?=null
    var imgRight: ImageView?=null
    var tvMonth:TextView?=null
    var tvYear:TextView?=null
    var callback: ((Calendar) -> Unit)? = null
    /**
     * The pending selection, with a 1-based month. Day taps replace it, while setDate and month
     * changes rewrite its fields in place.
     */
    var currCalendar = Calendar()

    var tvCancel:android.widget.Button?=null
    var tvConfirm:android.widget.Button?=null

    /**
     * Must run after the content view is created, because the non-null assertions on calendarView
     * throw if the view is missing. Until it runs, setDate only updates state and skips the view
     * calls.
     */
    fun initData() {
        calendarView = findViewById(R.id.calendarView)
        imgLeft = findViewById(R.id.img_left)
        imgRight = findViewById(R.id.img_right)
        tvMonth = findViewById(R.id.tv_month)
        tvYear = findViewById(R.id.tv_year)

        tvCancel = findViewById(drarebex.blelib.R.id.btn_cancel)
        tvConfirm= findViewById(R.id.btn_confirm)

        calendarView?.apply {
            setOnMonthChangeListener(this@PopSensorDialog)
            setOnCalendarSelectListener(this@PopSensorDialog)
        }
        imgLeft?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                calendarView?.scrollToPre()
            }
        })
        imgRight?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                calendarView?.scrollToNext()
            }
        })
        calendarView?.setSelectSingleMode()
        calendarView?.scrollToCurrent()
        tvMonth?.text = weeks?.get(calendarView!!.curMonth-1)
        tvYear?.text = calendarView!!.curYear.toString()
        intercept()
        tvCancel?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }


        })
        tvConfirm?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
               callback?.invoke(currCalendar)
               dismiss()

            }
        })


    }




    private fun intercept() {
        //设置拦截
        calendarView?.setOnCalendarInterceptListener(object : CalendarView.OnCalendarInterceptListener {
            override fun onCalendarIntercept(calendar: Calendar): Boolean {
                // While entries is null, every day returns true, so no day can be selected.
                if (entries != null) {
                    for (entry in entries!!) {
                        // Entry months are compared to calendar.month - 1, so they are zero-based.
                        // For example, calendar March 5 (month 3) matches an entry with month 2
                        // and day 5.
                        if (entry.year == calendar.year && entry.month == calendar.month - 1 && entry.day == calendar.day) {
                            // Returning false lets this day be selected; falling through to true
                            // blocks it.
                            return false
                        }
                    }
                }


                return true
            }

            override fun onCalendarInterceptClick(calendar: Calendar, isClick: Boolean) {

            }

        })
    }

    override fun onCreateContentView(): View = createPopupById(R.layout.dialog_time_picker)


    override fun onCalendarOutOfRange(calendar: Calendar?) {

    }

    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
    	// This object becomes the target of later in-place edits in onMonthChange.
    	currCalendar = calendar

    }

    override fun onMonthChange(year: Int, month: Int) {
        // A month of 0 or less is ignored, so labels, state and entries stay as they were.
        if (month > 0) {
            tvMonth?.text = weeks?.get(month - 1)
            tvYear?.text = year.toString()
            currCalendar!!.year=year
            currCalendar!!.month=month
            // A day past the new month's end (the 31st, scrolled to April) becomes its last day.
            currCalendar!!.day=minOf(currCalendar!!.day, java.util.GregorianCalendar(year, month - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH))

            // Bounds the query to the month currCalendar now points at.
            val timeFrist = java.util.Calendar.getInstance(Locale.ENGLISH).firstDayOfMonth(currCalendar!!.timeInMillis).timeInMillis
            val timeLast = java.util.Calendar.getInstance(Locale.ENGLISH).lastDayOfMonth(currCalendar!!.timeInMillis).timeInMillis
            entries = getAllEntries(startTime = timeFrist, endTime = timeLast,sensorType)
            if (entries != null) {
                setPoint(year, month, entries!!)
            }
        }
    }

    private fun setPoint(year: Int, month: Int, list: List<MyEntry>) {
        val map = HashMap<String, Calendar>()
        for (i in list.indices) {
            val entry = list[i]


            // Each entry is keyed by the calendar's string form, so several records on the same
            // day map to a single mark.
            getSchemeCalendar(year, month, entry.day, Color.GRAY, "测试").toString().also {
                map[it] = getSchemeCalendar(year, month, entry.day, Color.GRAY, "测试")
            }
        }

        // Replaces the previous month's marks with this map.
        calendarView!!.setSchemeDate(map)
        calendarView?.invalidate()
    }

    private fun getSchemeCalendar(year: Int, month: Int, day: Int, color: Int, text: String): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = ContextCompat.getColor(context,drarebex.blelib.R.color.btn_blue_main)
        calendar.scheme = text
        return calendar
    }


    private fun getAllEntries( startTime: Long, endTime: Long,sensorType:String): List<MyEntry> {

        val records = getAllRecordByTime(sensorType, startTime, endTime)
        val results = mutableListOf<MyEntry>()
        // Walks the records from last to first, so results come out in the reverse of the
        // repository's order. An empty result gives an empty list.
        var i = records.size
        while (--i >= 0) {
            val scaleRecord = records[i]
            val user = MyApp.getCurrentUser(mContext)

            val entry = MyEntry(sensorType,scaleRecord, user)
            results?.add(entry)

        }
        return results

    }

    private fun getAllRecordByTime(sensorType: String, startTIime: Long, endTime: Long): List<ScaleRecord> {
        val records = ScaleRecordRepository.getScaleRecordByTime(mContext, sensorType, 1, startTIime, endTime)


        return records

    }

    /**
     * Takes a zero-based month and stores month + 1. For example, month 0 is stored as 1 and
     * labelled with weeks[0].
     */
    fun setDate(year: Int, month: Int, days: Int, sensorType: String){
        Log.i("ChartHisFragment", "setDate $year $month $days")
        this.sensorType=sensorType
        currCalendar.year=year
        currCalendar.month=month + 1
        currCalendar.day=days
        tvMonth?.text = weeks?.get( currCalendar.month-1)
        tvYear?.text=currCalendar.year.toString()
        val timeFrist = java.util.Calendar.getInstance(Locale.ENGLISH).firstDayOfMonth(currCalendar.timeInMillis).timeInMillis
        val timeLast = java.util.Calendar.getInstance(Locale.ENGLISH).lastDayOfMonth(currCalendar.timeInMillis).timeInMillis
        entries = getAllEntries(startTime = timeFrist, endTime = timeLast,this.sensorType)
        // getAllEntries never returns null, so the assertion holds.
        setPoint(currCalendar.year, currCalendar.month, entries!!)
        // Scrolling happens after the marks are set, with the month converted back to 1-based.
        calendarView?.scrollToCalendar(year, month + 1, days)

    }




}
