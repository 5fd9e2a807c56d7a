/*
 * Lists unclaimed readings fetched from the server, split into those before today's local midnight
 * and those from midnight on, and lets the user claim one of today's readings. initView picks the
 * weight unit label. initData fetches the readings, sorts them into two lists and builds one
 * adapter per RecyclerView. Only the new list reacts to taps: it asks for confirmation and sends a
 * claim request, which removes the row on success. Leaving through the title bar or back sends a
 * "wifidataread" broadcast.
 */
package com.drarebex.senssuncloudv3.activity.device.addwifi;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.dialog.MessageDialog;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.service.WifiService;
import com.drarebex.senssuncloudv2.service.BroadCast;
import com.drarebex.senssuncloudv2.service.wifiScale.UnClaimData;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.shealth.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UnclaimActivity extends MyActivity {
    @BindView(R.id.rv_news)
     RecyclerView rvNews;
    @BindView(R.id.rv_olds)
    RecyclerView rvOlds;
    WifiService wifiService;
    BaseQuickAdapter oldAdatper;
    BaseQuickAdapter newAdapter;
    @BindView(R.id.ll_news)
    LinearLayout llNews;
    @BindView(R.id.ll_old)
    LinearLayout llOld;
    /**
     * Filled by the fetch callback and never cleared here; their contents are appended to the
     * adapters in one step.
     */
    List<UnClaimData> olds = new ArrayList<>();
    List<UnClaimData> news = new ArrayList<>();
    /**
     * Unit label appended to every weight shown; it is chosen once in initView.
     */
    String unit_Str;
    @Override
    protected int getLayoutId() {
        return R.layout.unclaim_activity;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        // sysUnit 0 to 3 selects kg, lb (from the blelib R), st or the literal label; any other
        // value falls back to kg.
        switch (GlobalV3.sysUnit) {
            case 0:
                unit_Str = getString(R.string.unit_kg);
                break;
            case 1:
                unit_Str = getString(drarebex.blelib.R.string.unit_lb);
                break;
            case 2:
                unit_Str = getString(R.string.unit_st);
                break;
            case 3:
                unit_Str = "斤";
                break;
            default:
                unit_Str = getString(R.string.unit_kg);
        }
    }

    @Override
    protected void initData() {
        wifiService = new RetrofitManager().create(WifiService.class);
        // Without a logged-in user nothing is fetched, and the adapters and layout managers are
        // never set up.
        if (MyApp.getCurrentUser(this) == null) {
            return;
        }

        // The request runs on a new thread and its result is delivered on the main thread; the
        // adapters it fills are assigned later in this same method.
        wifiService.getUnclaim("50").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<List<UnClaimData>>(mContext) {

                    @Override
                    public void onNext(List<UnClaimData> response) {
                        // An empty response leaves both lists empty and the news section visible.
                        if (response.isEmpty()) {
                            return;
                        }

                        // Records from before today's midnight go to the old list
                        Calendar current=Calendar.getInstance();
                        current.set(Calendar.HOUR_OF_DAY,0);
                        current.set(Calendar.MINUTE,0);
                        current.set(Calendar.SECOND,0);
                        current.set(Calendar.MILLISECOND,0);
                        Long time=current.getTimeInMillis();
                        try {

                            for (final UnClaimData data:response) {
                                // Example: with today's cutoff at 00:00, a reading at 23:59
                                // yesterday is old, while one at exactly 00:00 today is not below
                                // the cutoff and goes to news. A timestamp that fails to parse
                                // ends the loop; readings sorted before it are kept and the rest
                                // are dropped.
                                Long time2=new SimpleDateFormat(MyApp.default1DFTIME).parse(data.getTimestamp()).getTime();
                                if(time2<time){
                                    olds.add(data);
                                }else {
                                    news.add(data);
                                }
                            }
                        }catch (ParseException e){
                            e.printStackTrace();
                        }
                        // Both lists are appended even when empty.
                        oldAdatper.addData(olds);
                        newAdapter.addData(news);
                        // Only the news section is hidden when empty; the old section stays
                        // visible.
                        if(news.isEmpty()){
                            llNews.setVisibility(View.GONE);
                        }
                    }
                });
        rvNews.setLayoutManager(new LinearLayoutManager(this));
        rvOlds.setLayoutManager(new LinearLayoutManager(this));
        oldAdatper = new BaseQuickAdapter<UnClaimData, BaseViewHolder>(R.layout.claim_rv_item) {
            @Override
            protected void convert(BaseViewHolder helper, UnClaimData item) {
                // Parses the stored timestamp with the app's default pattern and shows it as
                // month/day hours:minutes, with the weight shown as, for example, "62.5 kg". If
                // parsing fails, the weight text is already set but the time text keeps its old
                // value.
                SimpleDateFormat s1 = new SimpleDateFormat(MyApp.default1DFTIME);
                SimpleDateFormat s2 = new SimpleDateFormat("MM/dd HH:mm");
                try {
                    helper.setText(R.id.tv_weight, item.getValue() + " " + unit_Str).setText(R.id.tv_time,s2.format(s1.parse(item.getTimestamp())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        };


        // Binds rows the same way as the old list; only this adapter gets the click listener
        // below.
        newAdapter = new BaseQuickAdapter<UnClaimData, BaseViewHolder>(R.layout.claim_rv_item) {
            @Override
            protected void convert(BaseViewHolder helper, UnClaimData item) {
                SimpleDateFormat s1 = new SimpleDateFormat(MyApp.default1DFTIME);
                SimpleDateFormat s2 = new SimpleDateFormat("MM/dd HH:mm");
                try {
                    helper.setText(R.id.tv_weight, item.getValue() + " " + unit_Str).setText(R.id.tv_time,s2.format(s1.parse(item.getTimestamp())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        };
        rvNews.setAdapter(newAdapter);
        rvOlds.setAdapter(oldAdatper);

        newAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The reading is captured as c so the claim callback can find its row by identity
                // later.
                final UnClaimData c= (UnClaimData) adapter.getItem(position);
                String weight=c.getValue();
                new MessageDialog.Builder(UnclaimActivity.this)
                        .setTitle("我的体重？")
                        .setMessage(weight + " " + unit_Str)
                        .setConfirm("确定")
                        .setCancel("取消")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                Map<String,String> map=new HashMap<>();
                                map.put("device_id",c.getDeviceId());
                                // The claim payload holds the reading's device and batch ids, with
                                // the sensor id fixed to "01".
                                map.put("sensor_id","01");
                                map.put("batch_id",c.getBatchId());
                                wifiService.claim(map).subscribeOn(Schedulers.newThread()).
                                        observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(UnclaimActivity.this.mContext) {
                                    @Override
                                    public void onNext(Object response) {
                                        // The row is removed only after the server accepts the
                                        // claim, at the reading's current position in the list.
                                        int index = UnclaimActivity.this.newAdapter.getData().indexOf(c);
                                        if (index >= 0) {
                                            UnclaimActivity.this.newAdapter.remove(index);
                                        }
                                    }
                                });

                                // The dialog closes right after the request is sent, without
                                // waiting for the response.
                                dialog.dismiss();
                            }
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }


    @Override
    public void onLeftClick(View v) {

        // Both exits, the title-bar left button and back, send the "wifidataread" broadcast before
        // the base class closes the screen.
        BroadCast.Update(getContext(),"wifidataread");
        super.onLeftClick(v);
    }

    @Override
    public void onBackPressedSupport() {
        BroadCast.Update(getContext(),"wifidataread");
        super.onBackPressedSupport();
    }
}
