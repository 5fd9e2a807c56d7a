/*
 * A dashboard card that shows the latest sleep entry: every constructor inflates
 * custom_dashboard_sleep into itself and binds the fields with ButterKnife. The setters for logo,
 * name, time and value only store data, and updateUI later copies the logo, time and name into the
 * views. setRecords takes its time and value from the first given record and then calls
 * setSleepCharView. setSleepCharView queries the repositories on its own, writes a duration as
 * hours and minutes into tvValue, and passes the span of the detail records to sleepChart.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.widget.SleepChartView;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.util.Calendar.DateDistance;
import com.util.LOG;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import drarebex.blelib.R;

public class DashboardSleepView extends LinearLayout {

    ImageView ivLogo;
    TextView tvName;
    TextView tvTime;
    WeightTextView tvValue;
    TextView tvState;
    SleepChartView sleepChart;
    LineDataSet set1;
    View view;

    /**
     * A colour resource id used as the default; setMainColor replaces it.
     */
    int mainColor = R.color.btn_blue_main;
    String time;
    String name;
    int mLogo;
    String value;

    public void setMainColor(int mainColor) {
        this.mainColor = mainColor;
    }

    /**
     * Call after the setters, since they only store values; the views exist once any constructor
     * has run init.
     */
    public void updateUI() {

        ivLogo.setImageResource(mLogo);
        tvTime.setText(time);
        tvName.setText(name);
    }

    public DashboardSleepView(Context context) {
        super(context);
        init();
    }

    /**
     * Inflating with this as root attaches the layout to this view and returns this view, so the
     * bind call searches this view's own hierarchy. Every constructor runs it, so the bound fields
     * are set once construction ends.
     */
    void init() {
        view = LayoutInflater.from(getContext()).inflate(com.drarebex.shealth.R.layout.custom_dashboard_sleep, this);
        ButterKnife.bind(this, view);

    }

    public DashboardSleepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DashboardSleepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setLogo(int logo) {
        mLogo = logo;
    }


    public void setTime(String time) {
        this.time = time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    List<ScaleRecord> records;

    /**
     * records must not be null. An empty list is stored and nothing else changes. Otherwise the
     * first record supplies time and value, and each record's value must parse as a float: a null
     * or non-numeric value throws. Each Entry uses the list index as x.
     */
    public void setRecords(List<ScaleRecord> records, String type) {
        this.records = records;
        if (records.isEmpty()) {
            return;
        }
        ScaleRecord scaleRecord = records.get(0);
        setTime(CalendarToDate.toDayAndHour(getContext(), new Date(scaleRecord.getTimestamp())));
        setValue(RecordControl.getValue(scaleRecord, type));

        List<Entry> values = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            values.add(new Entry(i, Float.valueOf(RecordControl.getValue(records.get(i),type))));
        }
        setSleepCharView();
    }

    private void setSleepCharView() {
         String field = "24";
        //获取所有的设备
        List<DeviceSensor> deviceSensorList = DeviceSensorRepository.getAllDeviceSensors(getContext());
        // Only the first record returned is used; an empty result leaves the card as it was.
        List<ScaleRecord> recordList = ScaleRecordRepository.getScaleRecordLast(getContext(), field, 2, 1);
        if (recordList.size() > 0) {
            ScaleRecord record = recordList.get(0);
            // The duration stays 0 when key "23" is missing, and Integer.valueOf throws on text
            // that is not an integer.
            int duration = 0;
            if (RecordControl.getValue(record, "23") != null) {
                duration = Integer.valueOf(RecordControl.getValue(record, "23"));
            }
            // The minutes are split with integer division: a duration of 135 gives head text 2
            // with the hour unit and end text 15 with the minute unit.
            tvValue.setWeight(false);
            tvValue.setType(2);
            tvValue.setHeadUnit(getContext().getString(com.drarebex.shealth.R.string.unit_hour));
            tvValue.setHeadText(String.valueOf(duration / 60));
            tvValue.setEndUnit(getContext().getString(com.drarebex.shealth.R.string.unit_min));
            tvValue.setEndText(String.valueOf(duration % 60));


            // Both values must be present, and Long.parseLong requires integer text.
            if (RecordControl.getValue(record, "24") != null && RecordControl.getValue(record, "25") != null) {
                Calendar startCalendar = Calendar.getInstance();
                Calendar endCalendar = Calendar.getInstance();
                startCalendar.setTimeInMillis(Long.parseLong(RecordControl.getValue(record, "24")));
                endCalendar.setTimeInMillis(Long.parseLong(RecordControl.getValue(record, "25")));

                //获取睡眠的详细数据
                List<ScaleRecord> recordList1 = ScaleRecordRepository.getScaleRecordForCloumnTypeValue(getContext(), "002", 22, String.valueOf(record.getTimestamp()));
                if (recordList1.size() > 0) {

                    if (record != null) {
                        // A value of -1 means "not yet set". The loop keeps the earliest record
                        // timestamp and the latest end time.
                        long startTime = -1;
                        long endTime = -1;
                        for (ScaleRecord scaleRecord : recordList1) {
                            String duration_1 = RecordControl.getValue(scaleRecord, "231") == null ? "0" : RecordControl.getValue(scaleRecord, "231");
                            // The end is the timestamp plus the "231" minutes in milliseconds; a
                            // missing value counts as 0. For example, "30" at timestamp T gives T
                            // + 1,800,000.
                            long end = scaleRecord.getTimestamp() + Integer.valueOf(duration_1) * 60 * 1000;
                            if (startTime > scaleRecord.getTimestamp() || startTime == -1) {
                                startTime = scaleRecord.getTimestamp();
                            }
                            if (endTime < end || endTime == -1) {
                                endTime = end;
                            }
                        }

                        // A bound still at -1 becomes a null Date. Because the list is non-empty,
                        // the first pass of the loop sets both bounds.
                        Date[] dates = new Date[]{startTime == -1 ? null : new Date(startTime), endTime == -1 ? null : new Date(endTime)};

                        long[] times = null;
                         // The zero-filled fallback keeps times[2] readable when a bound is unset.
                         if (startTime==-1||endTime==-1){
                             times=new long[3];
                         }else{
                             times = DateDistance.getDistanceTimes(new Date(startTime), new Date(endTime),true);
                         }

                        LOG.e("recordList:" + recordList1.size());

                        // The chart receives the start and end dates, the detail records, and the
                        // third element of times.
                        sleepChart.SetInfo(dates, recordList1, times[2]);

                    } else {
                        for (DeviceSensor sensor : deviceSensorList) {
                            DeviceSensor.DeviceTypeMode deviceType = sensor.getDevice();
                            switch (deviceType) {
                                case IDO_BLE_Band:
                                    break;
                                case CZ_BLE_Band:
                                    break;
                                case YC_BLE_Band:
                                    break;
                                case YC_BLE_Band_2:
                                    break;
                                case YC_BLE_Band_3:
                                    break;
                                case BLE_Band_Scale:
                                    break;
                            }

                        }
                    }
                }
            }
        }
    }
}
