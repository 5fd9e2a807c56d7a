/*
 * Builds one night's sleep summary for a device from stored HealthSport records. getDaySleepData
 * loads the records between two yyyyMMddHHmm timestamps and sorts them by time. It keeps only runs
 * that go from a type 17 record through a type 21 record whose end falls inside the range.
 * getSleepData asks for the window from noon of the previous day to noon of the given day and
 * takes its start and final times from the kept records. It then walks the records between them to
 * count types 18, 19 and 20 and to cut the night into SleepItem segments, scaling every count by
 * 10.
 */
package drarebex.blelib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

import drarebex.blelib.db.DBTools;
import drarebex.blelib.model.HealthSport;
import drarebex.blelib.model.Sleep;
import drarebex.blelib.model.SleepItem;

public class SleepUtils {
    /**
     * Stored record dates and the from/to bounds both use this twelve-digit layout, so the hour is
     * at characters 8–9 and the minute at 10–11, which every substring call below relies on.
     */
    private static final String DATE_FORMAT = "yyyyMMddHHmm";

    /**
     * Records come back in time order. A run with no later 21 contributes nothing, and neither
     * does a run whose 21 falls outside the range. Only the ending 21 is range-checked, so a run
     * that starts before from is kept whole.
     */
    public static ArrayList<HealthSport> getDaySleepData(String deviceId, String from, String to){

        ArrayList<HealthSport> datas = new ArrayList<>();
        ArrayList<HealthSport> dataTemp = new ArrayList<>();

        List<HealthSport> dataTime = DBTools.dbTools.selectDataTime(deviceId, from, to);

        // Sorts ascending by parsed date. If either date fails to parse, the pair compares as
        // equal. A new SimpleDateFormat is built for each comparison.
        Collections.sort(dataTime, new Comparator<HealthSport>() {
            @Override
            public int compare(HealthSport o1, HealthSport o2) {
                String date1 = o1.getDate();
                String date2 = o2.getDate();
                SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
                Date dt1 = null;
                Date dt2 = null;
                try {
                    dt1 = stringToDate(date1,sdf);
                    dt2 = stringToDate(date2,sdf);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (null == dt1 || null == dt2) {
                    return 0;
                }
                long i = dt1.getTime() - dt2.getTime();
                if (i > 0) {
                    return 1;
                } else if (i == 0) {
                    return 0;
                }
                return -1;
            }
        });
        // Records are collected from a sleep start (17) up to the next sleep end (21)
        String days = null;
        for (HealthSport dataTime1 : dataTime) {
            int type = dataTime1.getType();
            // A further 17 only moves the start marker and does not clear dataTemp, so records
            // buffered since an earlier 17 stay in the run.
            if (type == 17) {
                days = dataTime1.getDate();
            }
            // Records seen before any 17, or after a run has been closed, are skipped.
            if(days != null){
                dataTemp.add(dataTime1);
                if(type == 21){
                    SimpleDateFormat sdfs = new SimpleDateFormat(DATE_FORMAT);
                    Date dts = null;
                    Date dte = null;
                    Date dt = null;
                    try {
                        dts = stringToDate(from, sdfs);
                        dte = stringToDate(to, sdfs);

                        dt = stringToDate(dataTime1.getDate(), sdfs);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // A 21 whose date cannot be parsed discards the whole buffered run.
                    if(null == dt ){
                        dataTemp.clear();
                        days = null;
                        continue;
                    }
                    // Both ends are inclusive, and each time is cut to whole seconds before
                    // comparing. Example: with from 202401011200 and to 202401021200, a 21 at
                    // 202401020630 lies inside, so everything from its 17 through this 21 is
                    // appended.
                    if (dt.getTime() / 1000L * 1000L >= dts.getTime() / 1000L * 1000L && dt.getTime() / 1000L * 1000L <= dte.getTime() / 1000L * 1000L) {
                        datas.addAll(dataTemp);
                        dataTemp.clear();
                        days = null;
                        continue;
                    }
                    // An out-of-range run is dropped and the marker reset, so the next 17 starts a
                    // fresh run.
                    dataTemp.clear();
                    days = null;
                }
            }
        }

        return datas;
    }
    public static Date stringToDate(String datetime, SimpleDateFormat sdf) throws ParseException {
        return sdf.parse(datetime);
    }

    /**
     * Returns the date of the first 17 recorded before 05:00, or an empty string if there is none.
     */
    private static String getDataSleepStart(List<HealthSport> datas) {
        String days ="";

        for (int i = 0, length = datas.size(); i < length; i++) {
            HealthSport data = datas.get(i);
            String date = data.getDate();
            int type = data.getType();

            int hour = Integer.parseInt(date.substring(8, 10));

            if (type == 17) {
                if(hour<5){
                    days = date;
                    break;
                }
            }
        }
        return days;
    }
    /**
     * Scans backwards from the end. It stops at the first 21 or at any record before 19:00, and
     * returns the date of a 17 met before that point, else an empty string.
     */
    private static String getYesterdaySleepStart(List<HealthSport> datas){
        String days ="";

        for (int i = datas.size() - 1; i >= 0; i--) {
            HealthSport data = datas.get(i);
            String date = data.getDate();
            int type = data.getType();

            int hour = Integer.parseInt(date.substring(8, 10));
            if (type == 21 || hour < 19) {
                break;
            }
            if (type == 17) {
                days = date;
                break;
            }
        }
        return days;
    }
    /**
     * Same rule as getDataSleepStart: the first 17 before 05:00, or an empty string.
     */
    private static String getTodaySleepStart(List<HealthSport> datas) {
        String days ="";

        for (int i = 0, length = datas.size(); i < length; i++) {
            HealthSport data = datas.get(i);
            String date = data.getDate();
            int type = data.getType();

            int hour = Integer.parseInt(date.substring(8, 10));
            if (type == 17) {
                if (hour < 5) {
                    days = date;
                    break;
                }
            }
        }
        return days;
    }
    /**
     * Returns the first 21 at or after 05:00, or an empty string.
     */
    private static String getSleepStop(List<HealthSport> datas) {
        String days ="";
        for (int i = 0, length = datas.size(); i < length; i++) {
            HealthSport data = datas.get(i);
            String date = data.getDate();
            int type = data.getType();

            int hour = Integer.parseInt(date.substring(8, 10));
            if (type == 21) {
                if (hour >= 5) {
                    days = date;
                    break;
                }
            }
        }
        return days;
    }
    /**
     * Returns null when no complete run ends in the window from noon of the day before to noon of
     * the given day.
     */
    public static Sleep getSleepData(String deviceId, int year, int month, int day){
        DateTime dateTime = new DateTime(year, month, day, 0 ,0 ,0);

        ArrayList<HealthSport> datas = SleepUtils.getDaySleepData(deviceId, dateTime.minusDays(1).toString("yyyyMMdd") + "1200", dateTime.toString("yyyyMMdd")  + "1200");
        if (datas == null || datas.size() == 0) {
            return null;
        }

        int size = datas.size();
        String startTime = datas.get(0).getDate(); //睡眠开始时间
        // Hour and minute are read from their fixed positions in the yyyyMMddHHmm date.
        int startHour = Integer.parseInt(startTime.substring(8, 10));
        int startMinute = Integer.parseInt(startTime.substring(10, 12));

        String finalTime = datas.get(size-2).getDate(); //睡眠停止时间
        int finalHour = Integer.parseInt(finalTime.substring(8, 10));
        int finalMinute = Integer.parseInt(finalTime.substring(10, 12));

        List<SleepItem> list = new ArrayList<>();
        int liangshen = 0,shensui = 0,keji=0,wushui=0;
        // The first and last records are skipped, and each step peeks at the next record, so i+1
        // stays inside the list.
        for (int i = 1; i < size-1; i++) {
            HealthSport  d = datas.get(i);
            int type1 = d.getType();
            HealthSport  d2 = datas.get(i+1);
            int type2 = d2.getType();


            if ( type1 == 17
                    || type1 == 18
                    || type1 == 19
                    || type1 == 20
                    || type1 == 21) {
                // keji counts the records since the last segment cut, including 17 and 21 markers,
                // so those markers lengthen the next segment.
                keji++;
                // A SleepItem is emitted when the next record's type differs, dated at this
                // record, with length keji*10. Example with types 17, 18, 18, 19, 21: at i=1
                // keji=1 and there is no cut; at i=2 keji=2 and item (18, 20) is emitted; at i=3
                // keji=1 and item (19, 10) is emitted.
                if(type1 == 18){
                    liangshen++;
                    if(type2!=18){//睡眠发生较大变化
                        list.add(new SleepItem(d.getDate(),18,keji*10));
                        keji = 0;    //清除上一断睡眠的数据
                    }
                }
                if(type1 == 19){
                    liangshen++;
                    shensui++;
                    if(type2!=19){//睡眠发生较大变化
                        list.add(new SleepItem(d.getDate(),19,keji*10));
                        keji = 0;    //清除上一断睡眠的数据
                    }
                }
                if(type1 == 20){
                    liangshen++;
                    wushui++;
                    if(type2!=20){//睡眠发生较大变化
                        list.add(new SleepItem(d.getDate(),20,keji*10));
                        keji = 0;    //清除上一断睡眠的数据
                    }
                }
            }

        }

        // liangshen counts every 18, 19 and 20, so it is never below shensui plus wushui. All
        // three totals are scaled by 10.
        return new Sleep(year, month, day,  startHour,startMinute,startTime, finalHour,finalMinute,finalTime, liangshen*10, shensui*10, wushui*10, list);

    }

}
