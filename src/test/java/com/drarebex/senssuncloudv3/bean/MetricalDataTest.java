/*
 * Checks MetricalData in two ways. Its static setUserInfo builds a CS-Bias report straight from a
 * weight and impedances. Its constructor takes a user and a ScaleRecord whose values are set by
 * sensor code through RecordControl.
 */
package com.drarebex.senssuncloudv3.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solbevio.bias.v331.CSBiasAPI;

/**
 * A record's body data as the report pages compute it: the CS-Bias report of a Super_fat_Scale2
 * reading, and the weight control of a fat scale's record from the ideal-body algorithm.
 */
@RunWith(RobolectricTestRunner.class)
public class MetricalDataTest {

    /**
     * A fresh profile on each call, with an activity level set as well as sex, birthday and
     * height.
     */
    static UserVo woman() {
        UserVo user = new UserVo();
        user.setSex(2);
        user.setBirthday("1990-05-01");
        user.setHeight("165");
        user.setActivity(1);
        return user;
    }

    @Test
    public void eightElectrodeReadingGivesTheBiasReport() {
        // hand to hand, then the four hand-to-foot paths, in ohm
        CSBiasAPI.CSBiasV331Resp resp = MetricalData.setUserInfo(woman(), 61.0, 8, 700, 640, 645, 650, 655, 0);
        // result 0 means the report was made and data is filled; only a wide body-fat range is
        // checked.
        assertEquals(0, resp.result);
        assertTrue(resp.data.bfp > 15 && resp.data.bfp < 45);
        // an impedance out of the scale's range gives no report: the page shows the weight alone
        assertEquals(6, MetricalData.setUserInfo(woman(), 61.0, 8, 700, 10, 645, 650, 655, 0).result);
    }

    @Test
    public void fatScaleRecordGetsItsWeightControl() {
        // A new record for sensor 02, marked as not uploaded; each value is then set under its
        // sensor code.
        ScaleRecord record = ScaleRecord.ScaleRecordForSensor("02", ScaleRecord.IsSendType.UnUP.Value());
        record.setDeviceId("0001010303AABBCCDDEEFF");
        RecordControl.setValue(record, "02", "75.0");
        RecordControl.setValue(record, "06", "27.5");
        // Code and value pairs, which the loop below reads two at a time.
        String[] sensors = {"18", "500", "03", "33.0", "04", "48.0", "11", "34.0", "12", "4.0", "13", "1300", "21", "1600"};
        for (int i = 0; i < sensors.length; i += 2) {
            RecordControl.setValue(record, sensors[i], sensors[i + 1]);
        }
        // The first argument is passed as true; the weight control is then derived from the
        // record's 75.0 kg.
        MetricalData data = new MetricalData(true, woman(), record);
        // the ideal weight lies in the normal BMI band at 165 cm (50.4 to 68.1 kg); she is above it
        assertTrue(data.getIdealWeightKg() > 50.3f && data.getIdealWeightKg() < 68.1f);
        // A negative control means weight to lose, since 75.0 kg is above the whole normal band.
        assertTrue(data.getWeightKgCon() < 0);
    }
}
