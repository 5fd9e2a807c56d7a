package com.drarebex.senssuncloudv2.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.Sensor;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.service.ScaleService;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.sys.APIConstant;
import com.drarebex.senssuncloudv3.bean.BatchIdBean;
import com.drarebex.senssuncloudv3.bean.ResponseMessage;
import com.drarebex.senssuncloudv3.bean.SensorTypeBean;
import com.util.LocalConfig.PreferencesUtils;
import com.util.MD5.Base64;
import com.drarebex.senssuncloudv3.MD5.MD5;
import com.util.String.StrZip;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cloudstub.CloudServer;
import rx.Observable;

/**
 * The app's cloud services, made by RetrofitManager as the app makes them, against the cloud API
 * stand-in started here: register and log in, a wrong password, a weighing uploaded and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudApiTest {

    private static CloudServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = CloudServer.start(0);
        APIConstant.BASE = server.base();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Subscribes a CustomSubscriber and waits for its reply or its error message. */
    private <T> Object call(Observable<T> observable) throws InterruptedException {
        Object[] result = new Object[1];
        CountDownLatch done = new CountDownLatch(1);
        observable.subscribe(new CustomSubscriber<T>(context) {
            @Override
            public void onNext(T t) {
                result[0] = t;
                done.countDown();
            }

            @Override
            public void onError(ResponseMessage message) {
                result[0] = message;
                done.countDown();
            }
        });
        done.await(10, TimeUnit.SECONDS);
        return result[0];
    }

    /**
     * The typed password is Base64-encoded from the platform's default charset bytes and then
     * MD5-hashed before it is sent.
     */
    private static String password(String typed) {
        return MD5.Md5(Base64.encode(typed.getBytes()));
    }

    /** Registers a phone with the SMS code the stand-in made, as RegisterFragment does. */
    private JSONObject register(UserService users, String phone) throws InterruptedException {
        long creTime = System.currentTimeMillis();
        Map<String, String> codeRequest = new HashMap<>();
        codeRequest.put("phone", phone);
        codeRequest.put("creTime", "" + creTime);
        codeRequest.put("sign", MD5.Md5(phone + creTime));
        call(users.sendVerifyCode(codeRequest));
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("name", phone);
        map.put("password", password("secret1"));
        map.put("authcode", server.codeFor(phone));
        // Converting through JSON.toJSON and parsing again gives a JSONObject whatever type the
        // reply was deserialised to.
        JSONObject reply = JSON.parseObject(JSON.toJSON(call(users.registerUrl(map))).toString());
        PreferencesUtils.saveConfig(context, "member", "TOKEN", reply.getString("token"), 5, true);
        return reply;
    }

    private Object login(UserService users, String account, String typed) throws InterruptedException {
        Map<String, String> map = new HashMap<>();
        map.put("client_id", APIConstant.ClientId);
        map.put("account", account);
        map.put("password", password(typed));
        return call(users.loginUrl(map));
    }

    @Test
    public void registerThenLogIn() throws Exception {
        UserService users = new RetrofitManager().create(UserService.class);
        JSONObject registered = register(users, "13800000001");

        UserVo me = (UserVo) call(users.getUserInfoUrl());
        assertEquals(registered.getString("userId"), me.getUserId());

        JSONObject session = JSON.parseObject(JSON.toJSON(login(users, "13800000001", "secret1")).toString());
        assertEquals(registered.getString("userId"), session.getString("userId"));
        // A login issues a token different from the one given at registration.
        assertNotEquals(registered.getString("token"), session.getString("token"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        UserService users = new RetrofitManager().create(UserService.class);
        register(users, "13800000002");
        ResponseMessage refused = (ResponseMessage) login(users, "13800000002", "secret2");
        // A known account with the wrong password gets WRONG_PASSWORD, while an account never
        // registered gets USER_INEXITS.
        assertEquals(String.valueOf(CustomSubscriber.WRONG_PASSWORD), refused.errcode);
        ResponseMessage unknown = (ResponseMessage) login(users, "13899999999", "secret1");
        assertEquals(String.valueOf(CustomSubscriber.USER_INEXITS), unknown.errcode);
    }

    @Test
    public void weighingUploadedThenListed() throws Exception {
        UserService users = new RetrofitManager().create(UserService.class);
        register(users, "13800000003");
        String deviceId = "0001000201130000000001";
        Object device = call(new RetrofitManager().create(ScaleService.class).deviceSensorsUrl(deviceId));
        DeviceSensor scale = JSON.parseObject(JSON.toJSON(device).toString(), DeviceSensor.class);
        String weightSensor = null;
        // The weight sensor is the one whose type is 02. If several match, the last one wins.
        for (Sensor sensor : scale.getSensorList()) {
            if ("02".equals(sensor.getSensorType())) weightSensor = sensor.getSensorId();
        }
        assertNotNull(weightSensor);

        // the body HomeFragment.postDataToServer sends: gzipped, with isgzip=true
        JSONArray sensors = new JSONArray();
        JSONObject weight = new JSONObject();
        weight.put("sensor_id", weightSensor);
        weight.put("value", "70.5");
        sensors.add(weight);
        JSONObject record = new JSONObject();
        // The sensors array is sent as a JSON string inside the record, not as a nested array.
        record.put("sensors", sensors.toString());
        record.put("valueCreateTime", "2024-03-01 08:30:00");
        JSONArray records = new JSONArray();
        records.add(record);
        Map<String, String> map = new HashMap<>();
        map.put("data", StrZip.gzip(records.toString()));
        map.put("isgzip", "true");
        JSONObject uploaded = JSON.parseObject(JSON.toJSON(call(users.dataPointsbatchsUrl(deviceId, map))).toString());
        // The batch id comes from the first element of the reply's batchId array.
        String batchId = uploaded.getJSONArray("batchId").getJSONObject(0).getString("batchId");

        @SuppressWarnings("unchecked")
        List<BatchIdBean> listed = (List<BatchIdBean>) call(users.sensorDatapointsUrl("02", "1", "50", "DESC",
                "2024-03-01 00:00:00", "2024-03-02 00:00:00"));
        assertEquals(1, listed.size());
        assertEquals(batchId, listed.get(0).getBatchId());
        @SuppressWarnings("unchecked")
        List<SensorTypeBean> points = (List<SensorTypeBean>) call(users.ViewDataPointsUrl(batchId));
        assertEquals("02", points.get(0).getDataPointType());
        assertEquals("70.5", points.get(0).getValue());
    }
}
