/*
 * Screen for the band's night setting, with a switch and begin and end time rows that open a
 * shared pop-up picker. ButterKnife binds the views in onCreate, and the Unbinder kept from that
 * call releases them in onDestroy. The click listeners for the time rows are set by the generated
 * binding, not by initListener. Toggling the switch parses both time texts into hours and minutes.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.ido;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drarebex.senssuncloudv2.common.BaseBleActivity;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.utils.PopWindow_Option_old;
import com.drarebex.shealth.R;

// Night Sett
public class DevSmartBandInfoNightSett extends BaseBleActivity implements CompoundButton.OnCheckedChangeListener {


    TextView beginTv;
    TextView endTv;
    Switch slipNight;

    private PopupWindow pop = new PopupWindow();

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {

        // Creates the Retrofit UserService and stores it in the inherited userService field.
        userService = new RetrofitManager().create(UserService.class);
    }

    @Override
    protected void initData() {
        initViews();

        initListener();
    }

    private void initListener() {
        slipNight.setOnCheckedChangeListener(this);
    }

    private Unbinder mUnBind;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Unbinder is kept so that onDestroy can clear the view fields and the two row click
        // listeners that the binding set.
        mUnBind = ButterKnife.bind(this);
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Returns the opposite of the base class answer.
        return super.isSupportSwipeBack() == true ? false : true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy, so the view fields are still set while the base class
        // tears down.
        mUnBind.unbind();
    }

    private void initViews() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * This is not an override. The generated binding calls it for the beginTime and endTime rows,
     * and each row opens the shared pop-up for its own text view.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.beginTime:
                PopWindow_Option_old.showPopWindow(pop, view, this, beginTv, 6, null);
                break;
            case R.id.endTime:
                PopWindow_Option_old.showPopWindow(pop, view, this, endTv, 6, null);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {

            case R.id.slipNight:
                // Parses the HH:mm begin and end times
                int beginH = Integer.valueOf(beginTv.getText().toString().split(":")[0]);
                // This runs whether the switch turns on or off. "22:00" gives 22 and 0, and text
                // with no ':' throws.
                int beginM = Integer.valueOf(beginTv.getText().toString().split(":")[1]);
                int endH = Integer.valueOf(endTv.getText().toString().split(":")[0]);
                int endM = Integer.valueOf(endTv.getText().toString().split(":")[1]);
                break;
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_info_night_sett;
    }

    @Override
    public void onSysEvt(int id, int err, int status, int val) {
        super.onSysEvt(id, err, status, val);
    }
}
