/*
 * Shows a user's scale measurement history for one chosen sensor type as a draggable line chart
 * above a list of records. Records come from ScaleRecordRepository and each becomes a MyEntry
 * point. The points are grouped by the day, week, month or year key of currentDateType in a
 * LinkedHashMap, placed at x = 3, 4, 5… and drawn as one LineDataSet. The chart sits in a header
 * view of the RecyclerView. Selecting a point goes through ChartValueSelectedListener, which sets
 * currentEntry and fills the list. updateUI rebuilds everything from sensorType and
 * currentDateType and returns early until initData has created the marker, while user-change and
 * sync events reset the anchor day and redraw.
 */
package com.drarebex.senssuncloudv3.activity.home

import android.app.Dialog
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.listener.CustomListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.drarebex.dbgreendao.model.DeviceSensor
import com.drarebex.dbgreendao.model.ScaleRecord
import com.drarebex.movinglife.activity.home.data.WeightExtendDataManager
import com.drarebex.senssuncloudv2.base.MyApp
import com.drarebex.senssuncloudv2.common.MyLazyFragment
import com.drarebex.senssuncloudv2.db.repository.DBOrderType
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository
import com.drarebex.senssuncloudv2.service.history.ScaleType
import com.drarebex.senssuncloudv3.activity.detail.MySimpleLoadMoreView
import com.drarebex.senssuncloudv3.activity.detail.WeightReportFragment
import com.drarebex.senssuncloudv3.activity.detail.WeightReportSupBIAFragment
import com.drarebex.senssuncloudv3.activity.detail.WeightReportSupFragment
import com.drarebex.senssuncloudv3.adapter.WeightHistoryAdapter
import com.drarebex.senssuncloudv3.customview.MyLineChart
import com.drarebex.senssuncloudv3.customview.chart.MyYValueFormatter
import com.drarebex.senssuncloudv3.event.DataSysnCompleteEvent
import com.drarebex.senssuncloudv3.event.UserChangeEvent
import com.drarebex.senssuncloudv3.utils.SStatisticsManage
import com.drarebex.shealth.R
import com.util.dip2px.DensityUtil

import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

/**
 * The cast to T is unchecked here, so a view of the wrong type fails only where the result is
 * first used as T.
 */
fun <T : View> View.find(id: Int): T = findViewById<View>(id) as T


/**
 * Moves this calendar to 00:00:00 on day 1 of the month containing time and returns the same
 * instance. Milliseconds keep the value taken from time.
 */
fun Calendar.firstDayOfMonth(time: Long): Calendar {
    setTime(Date(time))
    set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
   return this
}


/**
 * Moves this calendar to 00:00:00 on January 1 of time's year. DATE is set to the minimum of
 * DAY_OF_MONTH, which is 1.
 */
fun Calendar.firstDayOfYear(time: Long): Calendar {
    setTime(Date(time))
    set(Calendar.MONTH, 0)
    set(Calendar.DATE, getActualMinimum(Calendar.DAY_OF_MONTH));
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)

    return this
}

/**
 * Moves this calendar to 23:59:59 on December 31 of time's year. The month is set to 11 first, so
 * getActualMaximum measures December and yields 31.
 */
fun Calendar.lastDayOfYear(time: Long): Calendar {
    setTime(Date(time))
    set(Calendar.MONTH, 11)
    set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)

    return this
}

/**
 * Moves this calendar to 23:59:59 on the last day of time's month. For a time in a 30-day month
 * the day becomes 30, and for a 31-day month it becomes 31.
 */
fun Calendar.lastDayOfMonth(time: Long): Calendar {
    setTime(Date(time))
    set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    return this

}



/**
 * Unlike the other helpers, this builds and returns a new calendar and leaves the receiver
 * untouched. That is why MyEntry can call it and then lastDayOfWeek on the same receiver without
 * losing the start date.
 */
fun Calendar.firstDayOfWeek(time: Long): Calendar {
    val calendar = Calendar.getInstance(Locale.ENGLISH) //设置java默认国家，使一个星期第一天为周日
    calendar.setTime(Date(time))
    // getActualMinimum(DAY_OF_WEEK) is 1 (Sunday), so the result is the Sunday of the week that
    // contains time, as this calendar counts weeks.
    calendar?.set(Calendar.DAY_OF_WEEK,  getActualMinimum(Calendar.DAY_OF_WEEK))
    calendar?.set(Calendar.HOUR_OF_DAY, 0)
    calendar?.set(Calendar.MINUTE, 0)
    calendar?.set(Calendar.SECOND, 0)

    return calendar
}

/**
 * Mutates and returns the receiver. The maximum DAY_OF_WEEK is 7 (Saturday), so which Saturday is
 * picked depends on the receiver's own first-day-of-week setting.
 */
fun Calendar.lastDayOfWeek(time: Long): Calendar {
    setTime(Date(time))

    set(Calendar.DAY_OF_WEEK, getActualMaximum(Calendar.DAY_OF_WEEK))
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)

    return this

}


/**
 * Has the lifecycle order onViewCreated (binds views, registers for events), then initData
 * (adapter, chart styling, marker, first draw). Every later redraw runs through updateUI.
 */
class ChartHisFragment : MyLazyFragment() {

    lateinit var rgType: RadioGroup

    lateinit var yearBtn: RadioButton

    lateinit var monthBtn: RadioButton

    lateinit var weekBtn: RadioButton

    lateinit var dayBtn: RadioButton

    private lateinit var headView: View

    /**
     * Points for the Hour mode. The drag handlers replace them with the previous or next day's
     * data and reuse the first point's x to place the view.
     */
    var hourData = mutableListOf<Entry>()

    /**
     * The grouped points currently plotted, rebuilt by chartByType. The date-picker callback scans
     * them to find the point to highlight.
     */
    private val entriesData = ArrayList<MyEntry>()

    lateinit var llSensor: LinearLayout

    lateinit var imgTime:ImageView

    lateinit var tvSensor:TextView

    /**
     * Chooses how records are grouped and how many points stay visible. It is set from the radio
     * group, and Day is the default.
     */
    var currentDateType = DateType.Day

    /**
     * The point last selected on the chart. getTimeDialog uses its date to preset the picker and
     * falls back to today when it is null.
     */
    var currentEntry: MyEntry? = null

    /**
     * Month mode shows len + 2 = 12 points at once.
     */
    val len = 10

    val TAG = "ChartHisFragment"

    lateinit var chart: MyLineChart

    /**
     * Rebuilt on every click of the time icon, so the picker always uses the current sensorType
     * and selection.
     */
    lateinit var popSensorDialog: PopSensorDialog

    var drawable: Drawable? = null

    /**
     * Whole days from the user's creation time to the anchor day, plus one. This gives the Hour
     * chart its x range (createDays × 48) and feeds DayXValueForMatter.
     */
    var createDays = 0

    /**
     * updateUI returns at once while this is uninitialised, so nothing is drawn before initData
     * creates it.
     */
    lateinit var mv: MyMarKerView

    /**
     * Records of the selected point, paged into the list by LoadMoreListener.
     */
    var allRecords = emptyList<ScaleRecord>().toMutableList()

    var mainColor: Int = Color.parseColor("#346C8F")
    /**
     * Code of the measurement shown. showDialog maps picker rows to these codes, and setYMinAndMax
     * and getAllRecordByTime branch on them.
     */
    var sensorType: String = "02"

    /**
     * x of the first grouped point. getList places point i at beginX + i, and DayXValueForMatter
     * subtracts the same 3 to find the label's entry.
     */
    private val beginX = 3f
    /**
     * Midnight of the anchor day in milliseconds, taken from the latest record. getTime moves it
     * as Hour-mode paging steps through days.
     */
    var currentTime: Long = 0

    /**
     * Lowest visible x at the start of a gesture. onChartGestureEnd compares it with the final
     * value to measure the drag.
     */
    var lastX = 0f

    var job: Job? = null

    lateinit var scope: CoroutineScope


    /**
     * Rebuilt in updateUI, so the y-axis labels follow sensorType after a sensor change.
     */
    var myYValueFormatter = MyYValueFormatter(sensorType)

    private lateinit var weightExtendDataManager: WeightExtendDataManager

    /**
     * Asks the manager to refill extended record data each time the fragment becomes visible. No
     * redraw is chained here, unlike the event handlers.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        weightExtendDataManager.fillDbData()
    }


    /**
     * Runs when the current user changes. It re-derives currentTime and createDays from that
     * user's newest record and clears every cached point and list row. It redraws at once, then
     * redraws again once the manager reports its fill finished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserChange(event: UserChangeEvent) {
        // Arguments as in initData; only the first returned record is used as the anchor.
        val lastRecordByTime = ScaleRecordRepository.getScaleRecordLast(activity, sensorType, 1, 1)
        if (!lastRecordByTime.isNullOrEmpty()) {

            val calendar = Calendar.getInstance(Locale.ENGLISH)
            calendar.time = Date(lastRecordByTime[0].timestamp)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            currentTime = calendar.timeInMillis
            val time1 = MyApp.simpleDateFormat.parse(MyApp.getCurrentUser(mContext).createTime).time
            val time = currentTime
            // Example: the user was created at 00:00 and the newest record's day starts 9 days
            // later. That gives 9 × 86 400 000 ms ÷ 86 400 000 = 9, plus 1 = 10. The division
            // truncates, so a partial day does not count.
            createDays = ((time - time1) / (24 * 60 * 60 * 1000)).toInt() + 1
        }
        // hourData is cleared here because the previous user's day no longer applies; onDataSync
        // keeps it.
        hourData.clear()
        entriesData.clear()
        weightHistoryAdapter.setNewData(null)
        updateUI()
        weightExtendDataManager.fillDbData(object : WeightExtendDataManager.WeightExtendDataCallback {
            override fun fillFinish() {
                updateUI()
            }
        })
    }

    /**
     * Same reload as onUserChange after a sync completes, except that hourData is kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataSync(event: DataSysnCompleteEvent) {
        val lastRecordByTime = ScaleRecordRepository.getScaleRecordLast(activity, sensorType, 1, 1)
        if (!lastRecordByTime.isNullOrEmpty()) {
            val calendar = Calendar.getInstance(Locale.ENGLISH)
            calendar.time = Date(lastRecordByTime[0].timestamp)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            currentTime = calendar.timeInMillis
            val time1 = MyApp.simpleDateFormat.parse(MyApp.getCurrentUser(mContext).createTime).time
            val time = currentTime
            createDays = ((time - time1) / (24 * 60 * 60 * 1000)).toInt() + 1
        }
        entriesData.clear()
        weightHistoryAdapter.setNewData(null)
        updateUI()
        weightExtendDataManager.fillDbData(object : WeightExtendDataManager.WeightExtendDataCallback {
            override fun fillFinish() {
                updateUI()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onViewCreated, so events stop after the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Event handlers call updateUI, which reads mv. mv is only set in initData, so updateUI
        // does nothing until then; initData calls it once mv is set.
        EventBus.getDefault().register(this)
        weightExtendDataManager = WeightExtendDataManager.getInstance()
        rvList = view.findViewById(R.id.rv_list)!!
        imgTime = view.findViewById(R.id.img_time)!!
        // Inflated without a parent because initAdapter attaches it as the list header. That is
        // why the chart and buttons are looked up in headView and not in view.
        headView = LayoutInflater.from(mContext).inflate(R.layout.custom_header, null)
        chart = headView.findViewById(R.id.chart)!!
        rgType = headView.findViewById(R.id.rg_type)!!
        yearBtn = headView.findViewById(R.id.yearBtn)!!
        monthBtn = headView.findViewById(R.id.monthBtn)!!
        weekBtn = headView.findViewById(R.id.weekBtn)!!
        dayBtn = headView.findViewById(R.id.dayBtn)!!
        llSensor = headView.findViewById(R.id.ll_sensor)!!
        tvSensor = headView.findViewById(R.id.tv_sensor)!!

        // Builds the date popup with fresh state, then shows it centred.
        imgTime.setOnClickListener {
            getTimeDialog()
            popSensorDialog.setPopupGravity(Gravity.CENTER)
            popSensorDialog.showPopupWindow()
        }

        llSensor.setOnClickListener {
            showDialog()
        }

        // Any checked id other than year, month or week falls back to Day. Every change redraws.
        rgType.setOnCheckedChangeListener { group, checkedId ->
            currentDateType = when (checkedId) {
                R.id.yearBtn -> {
                    DateType.Year
                }
                R.id.monthBtn -> {
                    DateType.Month
                }
                R.id.weekBtn -> {
                    DateType.Week
                }
                else -> {
                    DateType.Day
                }
            }
            updateUI()
        }
    }

    /**
     * Builds the adapter first, because it needs headView and rvList from onViewCreated. The
     * launched block then anchors the time, styles the chart, creates the marker and draws once.
     */
    override fun initData() {
        drawable = ContextCompat.getDrawable(mContext, R.drawable.fade_red)
        // The block launched below runs on Dispatchers.Main.
        scope = CoroutineScope(Job() + Dispatchers.Main)
        Log.i(TAG, "initData")
        initAdapter()

        scope.launch {
            // The repository is queried from the Main-dispatcher coroutine, so the lookup runs on
            // the UI thread.
            val lastRecordByTime = ScaleRecordRepository.getScaleRecordLast(activity, sensorType, 1, 1)
            if (!lastRecordByTime.isNullOrEmpty()) {

                val calendar = Calendar.getInstance(Locale.ENGLISH)
                calendar.time = Date(lastRecordByTime[0].timestamp)
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                currentTime = calendar.timeInMillis
                val time1 = MyApp.simpleDateFormat.parse(MyApp.getCurrentUser(mContext).createTime).time
                val time = currentTime
                createDays = ((time - time1) / (24 * 60 * 60 * 1000)).toInt() + 1
            }

            chart.isDoubleTapToZoomEnabled = false

            val l = chart.legend
            l.isEnabled = false

            val description = chart.description
            description.isEnabled = false

            val rightAxis = chart.axisRight
            rightAxis.isEnabled = false

            val leftAxis = chart.axisLeft
            leftAxis.isEnabled = true

            // Only horizontal dragging stays enabled. Paging through points therefore happens by
            // drag and never by pinch, and the y range is set by code.
            chart.setScaleEnabled(false)
            chart.setDragXEnabled(true)
            chart.setDragYEnabled(false)
            chart.setNoDataText("- -")


            chart.setMinOffset(0f)
            chart.setExtraOffsets(
                    10f, 20f, 10f, 15f
            )

            // Once mv exists, updateUI no longer returns early, so the call at the end of this
            // block is the first real draw.
            mv = MyMarKerView(mContext, R.layout.custom_marker_view_kt, sensorType)

            mv.circleColor = mainColor

            mv.chartView = chart

            chart.marker = mv

            val yLeft = chart.axisLeft
            yLeft.setDrawGridLines(false)
            yLeft.setDrawTopYLabelEntry(true)
            yLeft.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            // This floor lasts only until updateUI resets both limits and setYMinAndMax sets new
            // ones.
            yLeft.axisMinimum = 0F

            val lcolor = Color.parseColor("#BDC1D3")

            //y轴坐标颜色
            yLeft.axisLineColor = lcolor
            yLeft.setTextColor(lcolor)
            // Forces exactly two labels, so the axis shows only the bottom and top values.
            yLeft.setLabelCount(2,true)
            yLeft.textSize = DensityUtil.dp2sp(context, 10f).toFloat()

            //x轴

            val xAxis = chart.xAxis

            xAxis.isEnabled = true
            // One unit per grouped point, so labels fall on whole x values, which
            // DayXValueForMatter maps back to entries.
            xAxis.granularity = 1f
            xAxis.enableGridDashedLine(10f, 10f, 0f)

            xAxis.setDrawGridLines(true)
            xAxis.axisLineColor = lcolor
            xAxis.textColor = lcolor
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.textSize = DensityUtil.dp2sp(context, 10f).toFloat()

            setListener()

            updateUI()
        }

    }

    /**
     * The callback receives the picked date and highlights and centres every point in entriesData
     * that matches it under currentDateType. If several match, the last one checked ends up
     * highlighted. The picked month is one higher than MyEntry.month, hence the calendar.month - 1
     * comparisons.
     */
    private fun getTimeDialog() {
        popSensorDialog = PopSensorDialog(mContext, sensorType)
        popSensorDialog.callback = { calendar ->
            for (m in entriesData) {
                when (currentDateType) {
                    DateType.Day -> {
                        if (m.day == calendar.day && m.year == calendar.year && m.month == calendar.month - 1) {
                            Log.i(TAG, "popSensorDialog highlightValue")
                            chart.highlightValue(m.x, m.y, 0, true)
                            chart.centerViewToAnimated(m.x, m.y, YAxis.AxisDependency.LEFT, 300)
                        }
                    }
                    DateType.Week -> {
                        val calendar1 = Calendar.getInstance(Locale.ENGLISH)
                        // Sunday and Saturday of the picked date's week, from two separate
                        // calendars.
                        val calendarStart = calendar1.firstDayOfWeek(calendar.timeInMillis)

                        val calendar2 = Calendar.getInstance(Locale.ENGLISH)
                        val calendarEnd = calendar2.lastDayOfWeek(calendar.timeInMillis)

                        val a = calendarStart.get(Calendar.DAY_OF_MONTH)
                        val b = calendarEnd.get(Calendar.DAY_OF_MONTH)

                        // the week runs over the end of a month
                        val isAfterThisYear = a > b
                        if (isAfterThisYear) {
                            // In the crossing case, a point is in the week if it lies in the start
                            // month on or after day a, or in the end month on or before day b.
                            // These months come from Calendar.MONTH and match MyEntry.month
                            // directly.
                            val inWeek = (calendarStart.get(Calendar.MONTH) == m.month && a <= m.day!!) || (calendarEnd.get(Calendar.MONTH) == m.month && b >= m.day!!)
                            val inMonth = calendarStart.get(Calendar.MONTH) == m.month || calendarEnd.get(Calendar.MONTH) == m.month
                            if (m.year == calendar.year && inMonth && inWeek) {
                                Log.i(TAG, "popSensorDialog highlightValue")
                                chart.highlightValue(m.x, m.y, 0, true)
                                chart.centerViewToAnimated(m.x, m.y, YAxis.AxisDependency.LEFT, 300)
                            }
                        } else {
                            // A week inside one month: same year and month, and a day between a
                            // and b inclusive.
                            if (m.year == calendar.year && m.month == calendar.month - 1 && a <= m.day!! && b >= m.day!!) {
                                Log.i(TAG, "popSensorDialog highlightValue")
                                chart.highlightValue(m.x, m.y, 0, true)
                                chart.centerViewToAnimated(m.x, m.y, YAxis.AxisDependency.LEFT, 300)
                            }
                        }
                    }
                    DateType.Month -> {
                        if (m.year == calendar.year && m.month == calendar.month - 1) {
                            Log.i(TAG, "popSensorDialog highlightValue")
                            chart.highlightValue(m.x, m.y, 0, true)
                            chart.centerViewToAnimated(m.x, m.y, YAxis.AxisDependency.LEFT, 300)
                        }
                    }
                    DateType.Year -> {
                        if (m.year == calendar.year) {
                            chart.highlightValue(m.x, m.y, 0, true)
                            chart.centerViewToAnimated(m.x, m.y, YAxis.AxisDependency.LEFT, 300)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        popSensorDialog.initData()
        // Presets the picker to today, or to the selected point's date. Both months are zero-based
        // here.
        if (currentEntry == null) {
            val calendar = Calendar.getInstance(Locale.ENGLISH)
            popSensorDialog.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), sensorType)
        } else {
            popSensorDialog.setDate(currentEntry!!.year!!, currentEntry!!.month!!, currentEntry!!.day!!, sensorType)
        }
    }

    /**
     * Clears the chart and resets the y limits and formatter, then rebuilds the points for
     * currentDateType and re-pads the y axis. Hour falls into the empty branch, so it leaves the
     * chart empty here.
     */
    override fun updateUI() {
        super.updateUI()
        if (!::mv.isInitialized) return
        mv.dateType = currentDateType
        mv.sensorType = sensorType
        chart.clear()
        chart.invalidate()
        chart.axisLeft.resetAxisMaximum()
        chart.axisLeft.resetAxisMinimum()
        myYValueFormatter = MyYValueFormatter(sensorType)
        chart.axisLeft.valueFormatter = myYValueFormatter
        entriesData.clear()
        when (currentDateType) {
            DateType.Year -> {
                //按年
                chartByType(DateType.Year, 4)
            }
            DateType.Month -> {
                //按月
                chartByType(DateType.Month, len + 2)
            }
            DateType.Week -> {
                //按周
                chartByType(DateType.Week, 4)
            }
            DateType.Day -> {
                //按天
                chartByType(DateType.Day, 6)
            }
            else -> {

            }

        }
        setYMinAndMax()
    }

    /**
     * Pads the y range by half its height on both sides and keeps the floor at 0. Example: data
     * 60–70 gives an offset of 5 and an axis of 55–75. A single value of 60 gives an offset of 0.
     * min equals max, so min becomes 0, and max, not above 60, becomes 65.
     */
    private fun setYMinAndMax() {

        val offsetLen = (chart.yChartMax - chart.yChartMin) * 0.5f
        var setYMin = chart.yChartMin - offsetLen
        var setYMax = chart.yChartMax + offsetLen

        if (setYMin == setYMax)
            setYMin = 0F

        if (setYMax <= chart.yChartMax) setYMax += 5
        if (setYMin < 0) setYMin = 0F
        // Sensor codes outside the listed ones have their top capped at 100; the listed codes keep
        // the padded top.
        when (sensorType) {
            "02", "06", "21" -> {
                setYMax = setYMax

            }
            "13" -> {
                setYMax = setYMax
            }
            "1004", "1005" -> {
                setYMax = setYMax
            }
            else -> {
                if (setYMax > 100f) setYMax = 100f
            }
        }
        chart.axisLeft.axisMinimum = setYMin
        chart.axisLeft.axisMaximum = setYMax

    }

    /**
     * Finds the day chosen by getTime and returns its points keyed by calendar day. A one-day
     * range therefore yields at most one point.
     */
    private fun getDataByDBType(type: DBOrderType): MutableList<Entry> {
        val selectTime = getTime(type)
        val entryWithType = getEntryWithType(selectTime.startTime, selectTime.endTime, sensorType, DateType.Day)
        val tempData = ArrayList<Entry>()
        for (mutableEntry in entryWithType) {
            tempData.add(mutableEntry.value as MyEntry)
        }
        return tempData
    }

    /**
     * DESC searches from time 0 to the end of currentTime's day, and ASC from that moment to now.
     * currentTime moves to whichever record the repository returns first, and that record's day is
     * returned as 00:00:00–23:59:59. With no record, currentTime becomes now and an empty
     * now-to-now range is returned.
     */
    private fun getTime(type: DBOrderType): SelectTime {
        val calendar = Calendar.getInstance(Locale.ENGLISH)
        calendar.time = Date(currentTime)
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        val allRecordByTime = if (type == DBOrderType.DESC) {
            ScaleRecordRepository.getScaleRecordByTime(mContext, sensorType, ScaleType.WeightType.type, 0, calendar.timeInMillis)
        } else {
            ScaleRecordRepository.getScaleRecordByTime(mContext, sensorType, ScaleType.WeightType.type, calendar.timeInMillis, System.currentTimeMillis())
        }
        if (!allRecordByTime.isNullOrEmpty()) {
            currentTime = allRecordByTime[0].timestamp
            calendar.time = Date(currentTime)
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            calendar.set(Calendar.SECOND, 59)
            val endTime = calendar.timeInMillis

            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            val startTime = calendar.timeInMillis

            return SelectTime(startTime, endTime)
        } else {
            currentTime = System.currentTimeMillis()
            return SelectTime(currentTime, currentTime)
        }
    }

    var recordPosition = 0
    /**
     * Index of the last picked sensor row, used to preselect the picker next time.
     */
    var position_Type = 0
    /**
     * Counter for the drag debounce: each translate takes the next number, and only the newest
     * delayed message acts.
     */
    var msg_hightlighter = 0

    lateinit var weightHistoryAdapter: WeightHistoryAdapter

    lateinit var rvList: RecyclerView

    /**
     * A record with no BatchId exists only locally and is deleted at once. Otherwise the local row
     * is removed and the chart rebuilt once the server delete succeeds. The host user and
     * sub-users use different endpoints.
     */
    fun deleteRecord(scaleRecord: ScaleRecord, adapter: BaseQuickAdapter<*, *>, position: Int) {
        // Reported for every delete, whether local or remote.
        SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.scale_deleteWeightData)
        if (scaleRecord.BatchId == null) {
            ScaleRecordRepository.deleteScaleRecord(activity, scaleRecord)
            // The list is emptied before the redraw, which reselects a point and refills it.
            adapter.setNewData(null)
            updateUI()
        } else {
            if (MyApp.currentIsHostUser()) {
                // dialogAction runs on subscribe; the subscriber closes it again.
                userService.DelDataPointsUrl(scaleRecord.BatchId).doOnSubscribe(dialogAction).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(DeleteRecordSubscriber1(this, scaleRecord, adapter, dialogAction, mContext))
            } else {

                // Sub-user deletes also need the current user's id.
                val currentUser = MyApp.getCurrentUser(activity)
                // dialogAction runs on subscribe; the subscriber closes it again.
                subUserService.deleteSubuserDataPoints(currentUser.userId, scaleRecord.BatchId).doOnSubscribe(dialogAction).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(DeleteRecordSubscriber2(this, scaleRecord, adapter, dialogAction, mContext))
            }
        }
    }


    /**
     * Gives the map's values x positions in insertion order. For example, three groups land at x =
     * 3, 4 and 5. The entries are changed in place, not copied.
     */
    private fun getList(map: Map<String, Entry>): List<MyEntry> {
        val entries = ArrayList<MyEntry>()
        val list = map.toList()
        for (i in 0 until map.entries.size) {
            val entry = list[i].second as MyEntry
            entry.x = beginX + i
            entries.add(entry)
        }
        return entries
    }

    private fun setListener() {

        chart.onChartGestureListener = object : OnChartGestureListener {

            override fun onChartGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {

                // Starts a new gesture's debounce count.
                msg_hightlighter = 0

                lastX = chart.lowestVisibleX
            }

            override fun onChartDoubleTapped(me: MotionEvent) {
            }

            override fun onChartLongPressed(me: MotionEvent) {

            }

            override fun onChartSingleTapped(me: MotionEvent) { // 点击空白
            }

            override fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
                // In Hour mode, a drag of more than 15 x units toward lower x loads the previous
                // day, and the same toward higher x loads the next day. Each day spans 48 units,
                // two per hour.
                if (currentDateType == DateType.Hour) {
                    val len = lastX - chart.lowestVisibleX
                    if (len > 15) {
                        currentTime -= 24 * 3600 * 1000
                        val list = getDataByDBType(DBOrderType.DESC)
                        if (list.isNotEmpty()) {
                            hourData = list
                            refreshChartData(hourData)
                        }
                    }
                    if (len < -15) {
                        currentTime += 24 * 3600 * 1000
                        val list = getDataByDBType(DBOrderType.ASC)
                        if (list.isNotEmpty()) {
                            hourData = list
                            refreshChartData(hourData)
                        }
                    }
                    if (hourData.isNotEmpty()) {
                        // Snaps the view to 2 units before the start of the first point's 48-unit
                        // day. For example, x = 58 gives 58 − 10 − 2 = 46.
                        chart.moveViewTo(hourData[0].x - hourData[0].x % 48 - 2, hourData[0].y, YAxis.AxisDependency.LEFT)
                    }
                    chart.invalidate()

                }
            }

            override fun onChartFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {
            }

            override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
            }

            // While dragging, highlights the point under the chart centre without notifying. Each
            // move also posts a message numbered with the new counter, 50 ms later.
            override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {
                if (currentDateType == DateType.Hour) {
                    if (hourData.isNotEmpty()) {
                        chart.moveViewTo(hourData[0].x - hourData[0].x % 48 - 2, hourData[0].y, YAxis.AxisDependency.LEFT)
                    }
                    chart.invalidate()
                }
                val h: Highlight = chart.highlighter.getHighlight(chart.center.x, chart.center.x)
                chart.highlightValue(h)

                msg_hightlighter += 1
                // If another translate arrives within 50 ms, the counter moves on and the older
                // message is ignored in handleMessage.
                handler.sendEmptyMessageDelayed(msg_hightlighter, 50);


            }


        }
        // The selected point sets currentEntry and fills the list with its records.
        chart.setOnChartValueSelectedListener(ChartValueSelectedListener(this))
    }

    /**
     * Swaps the points of the existing first data set and re-pads the y axis. It needs chart.data
     * to hold at least one data set already.
     */
    private fun refreshChartData(data: MutableList<Entry>) {
        chart.axisLeft.resetAxisMinimum()
        chart.axisLeft.resetAxisMaximum()
        val dataSet = chart.data.dataSets[0] as LineDataSet
        dataSet.values = data
        dataSet.notifyDataSetChanged()
        chart.data.notifyDataChanged()
        chart.notifyDataSetChanged()
        setYMinAndMax()
    }

    /**
     * Runs on the main thread. The highlight passes true so ChartValueSelectedListener fires, but
     * only once dragging has paused for 50 ms.
     */
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg_hightlighter == msg.what) {
                val h: Highlight = chart.highlighter.getHighlight(chart.center.x, chart.center.x)
                chart.highlightValue(h, true)
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Groups entries from startTime to endTime by their key for the given DateType. When a key
     * repeats, LinkedHashMap keeps the key's first position but holds the entry put last.
     */
    private fun getEntryWithType(startTime: Long, endTime: Long, sensorType: String, type: DateType): MutableMap<String, Entry> {
        val allEntries = getAllEntries(startTime, endTime, sensorType)
        val allEntriesWithType: MutableMap<String, Entry> = LinkedHashMap<String, Entry>()
        for (m in allEntries) {
            // Sets unique for every DateType, and x only for Hour.
            m.getUniqueIDWithType(type)
            allEntriesWithType.put(m.unique!!, m)
        }
        return allEntriesWithType
    }

    /**
     * Walks the records from last to first, so the map's grouping sees them in reverse of
     * repository order. Each entry looks up the current user for its creation date.
     */
    private fun getAllEntries(startTime: Long, endTime: Long, sensorType: String): MutableList<MyEntry> {
        val allRecordByTime = getAllRecordByTime(sensorType, startTime, endTime)
        val allEntries = ArrayList<MyEntry>()
        for (i in allRecordByTime.lastIndex downTo 0) {
            val record = allRecordByTime[i]
            allEntries.add(MyEntry(sensorType = sensorType, record = record, userVo = MyApp.getCurrentUser(mContext)))
        }
        return allEntries
    }

    /**
     * Loads records of type 1 for sensorType and attaches each record's extended data. For codes
     * 1001–1006, records whose matching extended value is missing or 0 are dropped; other codes
     * keep every record.
     */
    fun getAllRecordByTime(sensorType: String, startTime: Long, endTime: Long): MutableList<ScaleRecord> {
        val allRecordByTime = ScaleRecordRepository.getScaleRecordByTime(mContext, sensorType, 1, startTime, endTime)
        val removeRecord = emptyList<ScaleRecord>().toMutableList()
        for (record in allRecordByTime) {
            record.scaleRecordExtend = record.getScaleRecordExtend()
            when (sensorType) {
                "1001" -> {
                    if (record.scaleRecordExtend != null && record.scaleRecordExtend.skeletalMuscleRate != 0f) continue
                    removeRecord.add(record)
                }
                "1002" -> {
                    if (record.scaleRecordExtend != null && record.scaleRecordExtend.proteinRate != 0f) continue
                    removeRecord.add(record)
                }
                "1003" -> {
                    if (record.scaleRecordExtend != null && record.scaleRecordExtend.visceralFat != 0f) continue
                    removeRecord.add(record)
                }
                "1004" -> {
                    if (record.scaleRecordExtend != null && record.scaleRecordExtend.bodyFatSubCutKg != 0f) continue
                    removeRecord.add(record)
                }
                "1005" -> {
                    if (record.scaleRecordExtend != null && record.scaleRecordExtend.bodyFatFreeMassKg != 0f) continue
                    removeRecord.add(record)
                }
                "1006" -> {
                    if (record.scaleRecordExtend != null && record.scaleRecordExtend.bodyAge != 0) continue
                    removeRecord.add(record)
                }
            }
        }
        // Removal happens after the loop so the list is not changed while it is being iterated.
        allRecordByTime.removeAll(removeRecord)
        return allRecordByTime
    }

    /**
     * Plots the whole history, from time 0 to now, grouped by type, with len x units visible. No
     * data leaves the chart cleared, showing "- -". Otherwise the x axis spans 0 to size + 5, so 3
     * groups give 0–8. The view then centres on the newest point and highlights it with a
     * callback, which fills the list.
     */
    private fun chartByType(type: DateType, len: Int) {
        chart.clearAllViewportJobs()
        // After clear the chart has no data, so setEntity below builds a new styled data set.
        chart.clear()
        chart.invalidate()
        val entries = getEntryWithType(0, System.currentTimeMillis(), sensorType, type)
        val allEntries = getList(entries)
        entriesData.clear()
        entriesData.addAll(allEntries)
        if (allEntries.isEmpty()) return

        setEntity(chart, allEntries)
        chart.setDragDecelerationEnabled(true)
        chart.setDragDecelerationFrictionCoef(0.9f)

        val xAxis = chart.xAxis
        xAxis.axisMinimum = 0F
        xAxis.axisMaximum = allEntries.size + beginX + 2
        xAxis.valueFormatter = DayXValueForMatter(days = createDays, type, allEntries)
        xAxis.axisMinimum = 0F
        xAxis.granularity = 1F
        xAxis.setLabelCount(len)
        // Equal minimum and maximum fix the window at exactly len units, which dragging then pages
        // through.
        chart.setVisibleXRangeMinimum(len.toFloat())
        chart.setVisibleXRangeMaximum(len.toFloat())

        chart.centerViewTo(entriesData[entriesData.size - 1].x, entriesData.last().y, YAxis.AxisDependency.LEFT)
        chart.highlightValue(entriesData.last().x, entriesData.last().y, 0, true)
    }

    /**
     * Sets up an hourly chart where each day takes 48 x units, two per hour. It anchors
     * currentTime from the newest record if it is still 0. For example, createDays 10 gives an
     * axis of 0–480 with 48 units, one day, visible.
     */
    private fun hourChart() {
        if (currentTime == 0L) {
            val lastRecordByTime = ScaleRecordRepository.getScaleRecordLast(activity, sensorType, 1, 1)
            if (!lastRecordByTime.isNullOrEmpty()) {
                val calendar = Calendar.getInstance(Locale.ENGLISH)
                calendar.time = Date(lastRecordByTime[0].timestamp)
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                currentTime = calendar.timeInMillis
                val time1 = MyApp.simpleDateFormat.parse(MyApp.getCurrentUser(mContext).createTime).time
                val time = currentTime
                createDays = ((time - time1) / (24 * 60 * 60 * 1000)).toInt() + 1
            }
        }

        chart.setDragDecelerationEnabled(true)
        chart.setDragDecelerationFrictionCoef(0.1f)
        chart.axisLeft.resetAxisMaximum()
        val xAxis = chart.xAxis
        xAxis.axisMinimum = 0F
        // A granularity of 12 units puts labels at most every 6 hours.
        xAxis.granularity = 12f
        xAxis.isGranularityEnabled = true
        xAxis.setAvoidFirstLastClipping(true)
        xAxis.setLabelCount(5)
        xAxis.axisMaximum = ((createDays) * 24 * 2).toFloat()
        xAxis.valueFormatter = DayXValueForMatter(days = createDays, DateType.Day)

        hourData = getDataByDBType(DBOrderType.DESC)

        if (hourData.isEmpty()) return

        setEntity(chart, hourData)

        chart.axisLeft.valueFormatter = myYValueFormatter
        val len = 48
        chart.setVisibleXRangeMinimum(len.toFloat())
        chart.setVisibleXRangeMaximum(len.toFloat())
        chart.centerViewTo(hourData.last().x, hourData.last().y, YAxis.AxisDependency.LEFT)
        chart.highlightValue(hourData.last().x, hourData.last().y, 0, true)
    }

    /**
     * Reuses the first data set when the chart already has one, swapping its points only.
     * Otherwise it builds a new styled line set.
     */
    private fun setEntity(chart: MyLineChart, values: List<Entry>) {
        if (chart.data != null && chart.data.dataSetCount > 0) {
            val t = chart.data.getDataSetByIndex(0) as LineDataSet
            t.values = values
            t.notifyDataSetChanged();
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            val set = LineDataSet(values as List<Entry>?, "")
            set.setDrawIcons(false)
            set.disableDashedLine()
            set.isHighlightEnabled = true
            set.color = mainColor
            set.setCircleColor(mainColor)
            set.setCircleHoleColor(Color.WHITE)
            set.lineWidth = 2f
            set.circleRadius = 6f
            set.mode = LineDataSet.Mode.LINEAR
            set.highLightColor = mainColor
            set.highlightLineWidth = 2f
            set.setDrawHorizontalHighlightIndicator(false)
            set.formLineWidth = 1f
            set.formLineDashEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
            set.formSize = 15f
            set.valueTextColor = Color.parseColor("#BDC1D3")
            set.circleHoleRadius = 4f
            set.valueTextSize = 9f
            set.setDrawValues(false)
            set.setDrawFilled(true)
            // fill down to the bottom of the left axis
            set.fillFormatter = IFillFormatter { _, _ -> chart.axisLeft.axisMinimum }
            set.fillDrawable = drawable
            set.setDrawFilled(true)
            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(set)
            val data = LineData(dataSets)
            chart.data = data
        }
    }

    /**
     * Puts the chart header above the record list and wires paging, long-press and tap. A tap
     * opens the report screen matching the record's device model through the parent, which must be
     * a HomeFragment.
     */
    private fun initAdapter() {
        rvList.setLayoutManager(LinearLayoutManager(activity))
        weightHistoryAdapter = WeightHistoryAdapter(mContext, R.layout.weight_history_item2)
        weightHistoryAdapter.setLoadMoreView(MySimpleLoadMoreView())
        weightHistoryAdapter.addHeaderView(headView)
        // Pages through allRecords, which the selected point fills.
        weightHistoryAdapter.setOnLoadMoreListener(LoadMoreListener(this), rvList)
        rvList.setAdapter(weightHistoryAdapter)
        weightHistoryAdapter!!.setOnItemLongClickListener(ItemLongClickListener(this))
        weightHistoryAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                val weightRecord = adapter.getItem(position) as ScaleRecord
                // Devices of neither model open the plain weight report.
                if (DeviceSensor.GetDevice(weightRecord.deviceId) == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                    val weightFragment = WeightReportSupBIAFragment.newInstance()
                    weightFragment.setScaleRecord(weightRecord)
                    (parentFragment as HomeFragment).startBrotherFragment(weightFragment)
                } else if (DeviceSensor.GetDevice(weightRecord.deviceId) == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2) {
                    val weightFragment = WeightReportSupFragment.newInstance()
                    weightFragment.setScaleRecord(weightRecord)
                    (parentFragment as HomeFragment).startBrotherFragment(weightFragment)
                } else {
                    val weightFragment = WeightReportFragment.newInstance()
                    weightFragment.setScaleRecord(weightRecord)
                    (parentFragment as HomeFragment).startBrotherFragment(weightFragment)
                }
            }
        })

    }

    /**
     * Shows a wheel of sensor names from R.array.his_sensorType. On confirm it maps the row index
     * to a sensor code, redraws and refills. The row order must match the codes below: an index
     * above 13 changes the label but keeps the old sensorType.
     */
    private fun showDialog() {
        val types: Array<String> = mContext.resources.getStringArray(R.array.his_sensorType)
        val list = types.toList()

        // Filled by customListener when the picker inflates its layout. The ?. calls below skip
        // wiring if they are still null.
        var tvSubmit: TextView? = null
        var tvCancel: TextView? = null

        val customListener = CustomListener { view: View ->
            tvSubmit = view.findViewById<TextView>(R.id.tv_submit)

            tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        }


        val listener = OptionsPickerView.OnOptionsSelectListener { options1: Int, _: Int, _: Int, v ->
            //返回的分别是三个级别的选中位置
            val tx = types[options1]
            tvSensor.setText(tx)

            position_Type = options1

            when (options1) {
                0 -> {
                    sensorType = "02"
                }
                1 -> {
                    sensorType = "06"
                }
                2 -> {
                    sensorType = "03"
                }
                3 -> {
                    sensorType = "04"
                }
                4 -> {
                    sensorType = "1001"
                }
                5 -> {
                    sensorType = "12"
                }
                6 -> {
                    sensorType = "1002"
                }
                7 -> {
                    sensorType = "11"
                }
                8 -> {
                    sensorType = "1003"
                }
                9 -> {
                    sensorType = "1004"
                }
                10 -> {
                    sensorType = "1005"
                }
                11 -> {
                    sensorType = "1006"
                }
                12 -> {
                    sensorType = "13"
                }
                13 -> {
                    sensorType = "21"
                }
                else -> {
                }
            }
            updateUI()
            weightExtendDataManager.fillDbData()
        }
        val pvOptions = OptionsPickerView.Builder(context, listener)
                .setLayoutRes(R.layout.dialog_his_sensor, customListener)
                .setLabels("", "", "")
                .isCenterLabel(true)
                .setLabelInterval(2)
                .setSelectOptions(position_Type)
                .setTypeface(MyApp.NumFontTypeFace)//字体
                .setContentTextSize(14)
                .setTextColorCenter(mainColor)
                .setLabelSize(14)
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null)
                .isDialog(true)
                .setCyclic(false, false, false)
                .build<String>()

        tvSubmit?.setOnClickListener {
            // returnData passes the current wheel position to listener, which applies the new
            // sensor.
            pvOptions.returnData()
            pvOptions.dismiss()
        }

        tvCancel?.setOnClickListener {
            pvOptions.dismiss()
        }

        val mDialog: Dialog = pvOptions.getmDialog()
        mDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        pvOptions.setPicker(list)
        pvOptions.showDialog()
    }


    override fun getLayoutId() = R.layout.fragment_chart_his

    override fun getTitleBarId() = 0


}
