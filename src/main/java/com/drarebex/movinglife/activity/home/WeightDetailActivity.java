/*
 * Shows a list of weight records for the day, week or month around a record passed in through a
 * sticky ScaleRecordEvent. onCreate binds the views and then registers with EventBus, which
 * delivers that sticky event to onMsg. onMsg sets the title, computes the date range, queries the
 * repository and appends the results to the adapter built in initData. Each row shows the time,
 * the weight in the unit chosen by GlobalV3.sysUnit and the fat percentage, and onDestroy removes
 * the sticky event and unregisters.
 */
package com.drarebex.movinglife.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.event.ScaleRecordEvent;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.CountWeightV2;
import com.drarebex.senssuncloudv3.bean.MetricalData;
import com.drarebex.shealth.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeightDetailActivity extends MyActivity {

    TitleBar tbTitle;
    LinearLayout llFiled;
    TextView tvUnit;
    RecyclerView rvList;

    /**
     * Raw BaseQuickAdapter whose items are ScaleRecord objects; convert casts each item back.
     */
    BaseQuickAdapter adapter;

    /**
     * Holds the records from the latest onMsg call; it is replaced by the repository result rather
     * than filled in place.
     */
    private List<ScaleRecord> showRecords = new ArrayList<>();

    @Override
    protected void initView() {
        // Unit codes: 0 is kilograms, 1 and 2 are pounds, 3 is jin; any other value keeps the
        // header text from the layout.
        switch (GlobalV3.sysUnit) {
            case 0:
                tvUnit.setText("体重（kg）");
                break;
            case 1:
            case 2:
                tvUnit.setText("体重（lb）");
                break;
            case 3:
                tvUnit.setText("体重（斤）");
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter(R.layout.weightdetail_rv_item) {
            @Override
            protected void convert(BaseViewHolder holder, Object item) {
                final ScaleRecord scaleRecord = (ScaleRecord) item;
                MetricalData metricalData = new MetricalData(MyApp.getCurrentUser(WeightDetailActivity.this), scaleRecord);
                long timestamp = scaleRecord.getTimestamp();
                // Formatted in the device's default time zone, e.g. a record at 14:05 on 3 March
                // gives "03/03 14:05".
                String time = new SimpleDateFormat("MM/dd HH:mm").format(timestamp);
                CountWeightV2 countWeight = new CountWeightV2(metricalData.getWeightKG(), "KG", metricalData.getWeightDivision());
                String data = metricalData.getFat();
                String weight = metricalData.getWeightKG();

                // Units 1 to 3 parse the kilogram string with Float.valueOf, so a non-numeric
                // weight throws NumberFormatException. Unit 3 doubles kilograms into jin and
                // concatenates the float, so "62.5" becomes "125.0". Any other code falls back to
                // the kilogram text from CountWeightV2.
                switch (GlobalV3.sysUnit) {
                    case 1:
                        weight = CountWeightV2.getLbWeight("%.1f",Float.valueOf(weight));
                        break;
                    case 2:
                        weight = CountWeightV2.getLbWeight("%.1f",Float.valueOf(weight));
                        break;
                    case 3:
                        weight = ""+2*Float.valueOf(weight);
                        break;
                    default:
                        weight = countWeight.getKgWeight();
                        break;
                }

                // A missing or zero fat value shows "--"; any other value gets a percent sign,
                // e.g. "18.5" becomes "18.5%".
                if (data == null || data.equals("") || data.equals("0") || data.equals("0.0")) {
                    holder.setText(R.id.tv_time, time).setText(R.id.tv_weight, weight)
                            .setText(R.id.tv_fat,  "--");
                } else {
                    holder.setText(R.id.tv_time, time).setText(R.id.tv_weight, weight)
                            .setText(R.id.tv_fat, data + "%");
                }
                holder.getView(R.id.rec_history).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        viewHistorSingeRecord(scaleRecord);
                    }
                });
            }

            // Only casts the holder to BaseViewHolder and delegates; a holder of another type
            // would throw ClassCastException.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder((BaseViewHolder) holder, position);
            }
        };
        rvList.setAdapter(adapter);

    }

    private void viewHistorSingeRecord(ScaleRecord record) {

        DeviceSensor.GetDevice(record.getDeviceId());
        DeviceSensor.DeviceTypeMode deviceTypeMode = DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_list;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    protected void DelbatchDatapoints(ScaleRecord record, int type) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before register because EventBus hands a stored sticky event to onMsg
        // during register, and onMsg writes to tbTitle.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the sticky event keeps it from being delivered again to the next subscriber
        // that registers for ScaleRecordEvent.
        EventBus.getDefault().removeStickyEvent(ScaleRecordEvent.class);
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMsg(ScaleRecordEvent eventMsg) {

        // which selects the range handled below, and obj must be a ScaleRecord or the cast throws.
        int boardType = eventMsg.which;
        ScaleRecord entry = (ScaleRecord) eventMsg.obj;
        // Dates are compared by their MyApp.default1DF text, so a record dated today under that
        // pattern gets the title "今天". The week and month branches later overwrite this title with
        // a range.
        SimpleDateFormat myFormat = new SimpleDateFormat(MyApp.default1DF);
        //切换title
        if(myFormat.format(new Date(entry.getTimestamp())).equals(myFormat.format(new Date()))) {
            tbTitle.setTitle("今天");
        } else {
            tbTitle.setTitle(myFormat.format(new Date(entry.getTimestamp())));
        }

        Calendar calendar;
        Calendar calendarEnd;
        // A board type other than 0, 1 or 2 leaves this cleared list, so nothing is added to the
        // adapter.
        showRecords.clear();
        // 0 = day, 1 = week, 2 = month
        if (boardType == 0) {
            // Day range: midnight to 23:59:59 on the record's date. All three queries pass sensor
            // code "02", the code MHistoryFragment pairs with the body-mass tab.
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(entry.getTimestamp());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendarEnd = Calendar.getInstance();
            calendarEnd.setTimeInMillis(entry.getTimestamp());
            calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
            calendarEnd.set(Calendar.MINUTE, 59);
            calendarEnd.set(Calendar.SECOND, 59);
            showRecords = ScaleRecordRepository.getScaleRecordForSignDateBetween(this, calendar.getTimeInMillis(), calendarEnd.getTimeInMillis(), "02", 1, true);
        }

        if (boardType == 1) {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(entry.getTimestamp());
            // With Sunday as the first day, DAY_OF_WEEK 1 (Sunday) and 7 (Saturday) bound the
            // week, so a Wednesday record spans the Sunday before through the Saturday after.
            calendar.setFirstDayOfWeek(Calendar.SUNDAY);
            calendar.set(Calendar.DAY_OF_WEEK, 1);//第一天大多数是周日  也有是周一  为了避免错乱
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendarEnd = Calendar.getInstance();
            calendarEnd.setTimeInMillis(entry.getTimestamp());
            calendarEnd.setFirstDayOfWeek(Calendar.SUNDAY);
            calendarEnd.set(Calendar.DAY_OF_WEEK, 7);
            calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
            calendarEnd.set(Calendar.MINUTE, 59);
            calendarEnd.set(Calendar.SECOND, 59);

            SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日");

            String startDate = mDateFormat.format(calendar.getTime());
            String endDate = mDateFormat.format(calendarEnd.getTime());
            // The title shows both ends, e.g. "05月05日-05月11日".
            tbTitle.setTitle(startDate + "-" + endDate);
            showRecords = ScaleRecordRepository.getScaleRecordForSignDateBetween(this, calendar.getTimeInMillis(), calendarEnd.getTimeInMillis(), "02", 1, true);
        }

        if (boardType == 2) {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(entry.getTimestamp());
            calendar.add(Calendar.MONTH, 0);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendarEnd = Calendar.getInstance();
            calendarEnd.setTimeInMillis(entry.getTimestamp());
            // getActualMaximum gives the month's real last day, e.g. 29 for February in a leap
            // year or 30 for April.
            calendarEnd.set(Calendar.DAY_OF_MONTH, calendarEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
            calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
            calendarEnd.set(Calendar.MINUTE, 59);
            calendarEnd.set(Calendar.SECOND, 59);
            SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日");
            String startDate = mDateFormat.format(calendar.getTime());
            String endDate = mDateFormat.format(calendarEnd.getTime());
            tbTitle.setTitle(startDate + "-" + endDate);
            showRecords = ScaleRecordRepository.getScaleRecordForSignDateBetween(this, calendar.getTimeInMillis(), calendarEnd.getTimeInMillis(), "02", 1, true);
        }
        // addData appends to whatever the adapter already holds, and notifyDataSetChanged redraws
        // the list.
        adapter.addData(showRecords);
        adapter.notifyDataSetChanged();
    }
}
