/*
 * Wraps either one scale record or a bare item of a given type as a row for a multi-type list
 * adapter, which reads the row kind through getItemType. The record constructors format the
 * record's timestamp into dateStr and store a value string in weight. That value is either the
 * kilogram weight for the current user or the value for a named sensor type. avg and isReach are
 * filled only through setters, and getFloatValue turns the weight string back into a number.
 */
package com.drarebex.senssuncloudv3.adapter.muti;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;

import java.util.Date;

public class WeightEntity implements MultiItemEntity {
    private int type;

    private ScaleRecord record;

    private String avg;

    private String dateStr;

    private String weight;

    /**
     * Default sensor type, kept by the three-argument record constructor; only the four-argument
     * constructor replaces it.
     */
    private String sensorType = "02";

    private boolean isReach;

    /**
     * Creates a row with no record, date or value, so getFloatValue on it returns 0 because weight
     * stays null.
     */
    public WeightEntity(int type) {
        this.type = type;

    }
    public WeightEntity(int type, ScaleRecord record, Context context) {
        this.type = type;
        this.record = record;
        Date date = new Date(record.getTimestamp());
        this.dateStr = CalendarToDate.ToDateTimeAndLastWeek(context, date, true);
        this.weight = RecordControl.getWeightBean(record, MyApp.getCurrentUser(context)).getWeightKG();
    }
    public WeightEntity(int type, ScaleRecord record, Context context, String sensorType) {
        this.type = type;
        this.record = record;
        Date date = new Date(record.getTimestamp());
        this.dateStr = CalendarToDate.ToDateTimeAndLastWeek(context, date, true);
        // Takes the value for the given sensor type straight from RecordControl.getValue instead
        // of going through the user's weight bean.
        this.weight = RecordControl.getValue(record, sensorType);

        this.sensorType = sensorType;
    }
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ScaleRecord getRecord() {
        return record;
    }

    public void setRecord(ScaleRecord record) {
        this.record = record;
    }

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }


    public boolean isReach() {
        return isReach;
    }

    public void setReach(boolean reach) {
        isReach = reach;
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Returns 0 when weight is null or not a number, since any exception from parsing is
     * swallowed; e.g. "62.5" gives 62.5f and "--" gives 0.
     */
    public float  getFloatValue(){
        float value = 0;
        try {
            value = Float.valueOf(weight);
        }catch (Exception e){

        }
        return value;
    }

    @Override
    public String toString() {
        return "WeightEntity{" +
                "type=" + type +
                ", avg='" + avg + '\'' +
                ", dateStr='" + dateStr + '\'' +
                ", weight='" + weight + '\'' +
                ", isReach=" + isReach +
                '}';
    }
}
