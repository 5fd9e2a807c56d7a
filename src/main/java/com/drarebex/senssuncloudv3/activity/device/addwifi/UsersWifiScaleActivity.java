/*
 * Fetches the users bound to the device passed in by the launching intent and lists each one with
 * a picture, a name and a weight. The server response is turned into a fastjson array. Each
 * element is copied into an ordered map keyed by the adapter's "from" names, and its weight text
 * is formatted by the unit stored in the current UserSet. A SimpleAdapter subclass fills the rows,
 * then sets the image slot to either a remote picture or a default icon.
 */
package com.drarebex.senssuncloudv3.activity.device.addwifi;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.image.ImageLoader;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.UserSet;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.sys.APIConstant;
import com.drarebex.senssuncloudv3.bean.CountWeightV2;
import com.drarebex.shealth.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class UsersWifiScaleActivity extends MyActivity {

    /**
     * Set from the "DeviceSensor" intent extra in initView; its device id chooses which bindings
     * are requested.
     */
    private DeviceSensor deviceSensor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_users_wifi_scale;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        // The extra must be present, because getDeviceId is called on it straight away.
        deviceSensor = (DeviceSensor) getIntent().getSerializableExtra("DeviceSensor");
        // dialogAction ties the progress dialog to the subscription. Both subscribing and
        // observing run on the main thread, so onNext can touch views directly.
        userService.getBinds(deviceSensor.getDeviceId())
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                    @Override
                    public void onNext(Object o) {
                        try {
                        // Serialises whatever object the service returned to JSON text and parses
                        // it back, giving a JSONArray to walk by index.
                        JSONArray resArray = JSONArray.parseArray(JSON.toJSON(o).toString());
                        List<Map<String, Object>> ListData = new ArrayList<Map<String, Object>>();
                        // The weight unit in the signed-in user's settings decides how every row's
                        // weight is written.
                        UserSet userSet = UserSetRepository.getUserSetForUserId(mContext);
                        for (int i = 0; i < resArray.size(); i++) {
                            JSONObject objectRes = (JSONObject) resArray.get(i);
                            // The adapter reads these keys by name through the from array, so the
                            // key spelling must match it exactly.
                            Map<String, Object> stringObjectMap = new LinkedHashMap<>();
                            stringObjectMap.put("imageName", objectRes.get("imageName"));
                            stringObjectMap.put("classifyName", objectRes.get("classifyName"));
                            // Built from the raw kilogram string; only units 1, 2 and 3 read from
                            // it.
                            CountWeightV2 countWeight = new CountWeightV2(objectRes.getString("weight"), "KG", null);
                            switch (userSet.getWeightUnit()) {
                                // Kilograms, the fallback for any unit value other than 1, 2 or 3.
                                default:{
                                    try {
                                        // Rounds to one decimal only when the fraction has more
                                        // than two digits: "62.345" becomes 62.3, while "62.35" is
                                        // shown unchanged. A weight with no dot leaves index 1 out
                                        // of range, and the catch below then shows the raw value.
                                        if (objectRes.getString("weight").split("\\.")[1].length() > 2) {
                                            stringObjectMap.put("weight", new BigDecimal(objectRes.getString("weight")).setScale(1, RoundingMode.HALF_UP) + getString(R.string.unit_kg));
                                        } else {
                                            stringObjectMap.put("weight", objectRes.get("weight") + getString(R.string.unit_kg));
                                        }
                                    } catch (Exception e) {
                                        stringObjectMap.put("weight", objectRes.get("weight") + getString(R.string.unit_kg));

                                    }
                                    break;
                                }
                                case 1:{
                                    // Units 1 and 2 both show the pound value from CountWeightV2,
                                    // with the pound label from the BLE library resources.
                                    stringObjectMap.put("weight", countWeight.getLbWeight() +getString(drarebex.blelib.R.string.unit_lb));
                                    break;
                                }
                                case 2:{
                                    stringObjectMap.put("weight", countWeight.getLbWeight() +getString(drarebex.blelib.R.string.unit_lb));
                                    break;
                                }
                                case 3:{
                                    // Doubles the kilogram value as a float, so "60.5" is shown as
                                    // 121.0 followed by the unit_g string.
                                    stringObjectMap.put("weight", Float.valueOf(countWeight.getKgWeight())*2+getString(R.string.unit_g));
                                    break;
                                }
                            }
                            ListData.add(stringObjectMap);
                        }
                            // The from keys and the to view ids pair up by position: imageName to
                            // the imageName view, classifyName to the name view, weight to the
                            // weight view.
                            String[] from = new String[]{"imageName", "classifyName", "weight"};
                            int[] to = new int[]{R.id.imageName, R.id.name, R.id.weight};
                            SimpleAdapter mAdapter = new SimpleAdapter(mContext, ListData, R.layout.item_user, from, to) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    // super.getView fills the row from the map; the image view is
                                    // then set again below from the same map entry.
                                    View mView = super.getView(position, convertView, parent);
                                    Map item = ListData.get(position);
                                    // The URL is the API image base followed by the stored image
                                    // name.
                                    String img_url = APIConstant.imageUrl + item.get("imageName");
                                    // A missing or empty image name shows the bundled icon_head
                                    // picture instead of loading a remote one.
                                    if (item.get("imageName") != null && !(((String) item.get("imageName")).isEmpty())) {
                                        ImageView imageView = (ImageView) mView.findViewById(R.id.imageName);
                                        ImageLoader.loadImage(mContext, imageView, img_url);
                                    } else {
                                        ImageView imageView = (ImageView) mView.findViewById(R.id.imageName);
                                        imageView.setImageResource(R.mipmap.icon_head);
                                    }
                                    return mView;
                                }
                            };
                            ListView listView = findViewById(R.id.UserList);

                            listView.setAdapter(mAdapter);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Returns the opposite of the base class setting, so swipe-back is off here whenever the
        // base turns it on, and the reverse.
        return !super.isSupportSwipeBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }
}
