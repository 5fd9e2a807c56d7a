/*
 * Shows a unit picker for weight, distance and automatic unit switching, then saves the choice
 * locally and to the server. initView decides which options are visible (kg and jin shown, lb, st
 * and distance hidden), loads the stored UserSet and preselects buttons from GlobalV3. Tapping
 * next runs setUnit, which stores the auto-unit flag, calls uploadUnit and posts
 * DataSysnCompleteEvent. uploadUnit turns the checked buttons into numeric codes and either goes
 * back when nothing changed or saves, broadcasts and calls settingsUrlPost, which navigates on.
 * setRegister must be called before initView for the registration flow to hide the back arrow,
 * block back and go on to SubProfileFragment.
 */
package com.drarebex.senssuncloudv3.activity.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.bar.TitleBar;
import com.hjq.dialog.MessageDialog;
import com.drarebex.dbgreendao.model.UserSet;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.service.BroadCast;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.subuser.SubProfileFragment;
import com.drarebex.senssuncloudv3.event.DataSysnCompleteEvent;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.shealth.R;
import com.util.Bitmap.BitmapUtil;
import com.util.LocalConfig.PreferencesUtils;
import com.util.dip2px.DensityUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 重量单位设置页
 */
public class UnitFragment extends MyLazyFragment {


    TitleBar tbTitle;
    TextView tvNext;
    LinearLayout flContent;
    RadioButton kgBtn;
    RadioButton lbBtn;
    RadioButton stBtn;
    RadioGroup weightGroup;
    RadioButton cmBtn;
    RadioButton milesBtn;
    RadioGroup distanceGroup;
    TextView tvUnit;
    Switch slipUnit;
    RadioButton jinBtn;
    LinearLayout llDistance;
    View lineJin;

    /**
     * Holds the pending switch value; it reaches GlobalV3.autoUnit only when next is tapped.
     */
    boolean isAutoUnit;
    /**
     * Set through setRegister. When true it hides the back arrow, blocks back, forces the upload
     * path and leads to SubProfileFragment instead of popping.
     */
    private boolean isRegister;

    public static UnitFragment newInstance() {
        return new UnitFragment();
    }

    public UnitFragment() {
        // Required empty public constructor
    }

    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unit;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    public void setRegister(boolean register) {
        this.isRegister = register;
    }

    /**
     * Loaded in initView and then compared and updated in uploadUnit, so initView must have run
     * before next is tapped.
     */
    private UserSet userSet;

    @Override
    protected void initView() {
        if (isRegister) {
            getTitleBar().getLeftView().setVisibility(View.GONE);
        }
        jinBtn.setVisibility(View.VISIBLE);
        lineJin.setVisibility(View.VISIBLE);
        stBtn.setVisibility(View.GONE);
        lbBtn.setVisibility(View.GONE);
        llDistance.setVisibility(View.GONE);
        userSet = UserSetRepository.getUserSetForUserId(mContext);
        // The same 15 dip value is used for both sides, so each check icon is drawn as a square.
        int w = DensityUtil.dip2px(getActivity(), 15);
        int h = DensityUtil.dip2px(getActivity(), 15);
        // setCompoundDrawables draws only inside a drawable's bounds, so each button's copy of the
        // selector icon gets bounds (0, 0, w, h) before it is placed on the right side.
        kgBtn.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h), null);
        lbBtn.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h), null);
        jinBtn.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h), null);
        stBtn.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h), null);
        cmBtn.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h), null);
        milesBtn.setCompoundDrawables(null, null, BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h), null);
        // Weight codes 1, 2 and 3 check lb, st and jin, and any other value falls to kg; for
        // example 0 or 7 both check kgBtn.
        switch (GlobalV3.sysUnit) {
            default:
                weightGroup.check(R.id.kgBtn);
                break;
            case 1:
                weightGroup.check(R.id.lbBtn);
                break;
            case 2:
                weightGroup.check(R.id.stBtn);
                break;
            case 3:
                weightGroup.check(R.id.jinBtn);
                break;
        }
        // Only a height code of 1 checks miles; every other value checks cm.
        if (GlobalV3.sysHeightUnit == 1) {
            distanceGroup.check(R.id.milesBtn);
        } else {
            distanceGroup.check(R.id.cmBtn);
        }

        // Tapping tvUnit only shows an explanation dialog with a single confirm button that
        // dismisses it.
        tvUnit.setOnClickListener(view -> new MessageDialog.Builder(getActivity())
                // 内容必须要填写
                .setMessage(R.string.user_turns_on_automatic_unit_switching_tip)
                // 确定按钮文本
                .setConfirm(getString(drarebex.blelib.R.string.confirm))
                // 设置 null 表示不显示取消按钮
                .setCancel(null)
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                })
                .show());
        slipUnit.setChecked(GlobalV3.autoUnit);
        // Toggling the switch only records the value; nothing is saved until next is tapped.
        slipUnit.setOnCheckedChangeListener((compoundButton, b) -> {
            isAutoUnit = b;
        });
    }

    @Override
    protected void initData() {
        // Starting from the global value means a switch the user never touches keeps the current
        // setting.
        isAutoUnit = GlobalV3.autoUnit;
        // Tapping next commits the selections through setUnit.
        tvNext.setOnClickListener(view -> {
            boolean unit_select_tip = (boolean) PreferencesUtils.readConfig(mContext, "member", "UNIT_SELECT_TIP", false, 2);
            if (unit_select_tip == false) {
                setUnit();
            } else {
                setUnit();
            }
        });
    }

    /**
     * The auto-unit flag is saved under "member"/"SynAutoUnit" before the unit upload, and
     * DataSysnCompleteEvent is posted even when uploadUnit returns early or goes back.
     */
    private void setUnit(){
        GlobalV3.autoUnit = isAutoUnit;
        PreferencesUtils.saveConfig(mContext, "member", "SynAutoUnit", GlobalV3.autoUnit, 2, true);
        uploadUnit();
        EventBus.getDefault().post(new DataSysnCompleteEvent());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding follows super.onCreateView because that call inflates the view the fields are
        // looked up in; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, which the weightGroup check in uploadUnit relies
        // on.
        unbinder.unbind();
    }

    private void uploadUnit() {
        // Returns early when the views are unbound, so neither globals nor storage change.
        if (weightGroup == null) {
            return;
        }
        // Starts at 3, so any weight choice other than kg or lb, such as jin, st or nothing
        // checked, is saved as 3.
        int wUnit = 3;


        if (weightGroup.getCheckedRadioButtonId() == R.id.kgBtn) {
            wUnit = 0;
        } else if (weightGroup.getCheckedRadioButtonId() == R.id.lbBtn) {
            wUnit = 1;
        }
        // cm gives 0, and anything else, including miles, gives 1.
        int hUnit = 1;
        if (distanceGroup.getCheckedRadioButtonId() == R.id.cmBtn) {
            hUnit = 0;
        }
        // Globals take the new codes before the comparison, so they change even on the go-back
        // path.
        GlobalV3.sysUnit = wUnit;
        GlobalV3.sysHeightUnit = hUnit;
        // When the codes match the stored UserSet and this is not registration, the screen just
        // goes back. Registration always takes the save path so the flow continues.
        if (wUnit == userSet.getWeightUnit() && hUnit == userSet.getDistanceUnit() && isRegister == false) {
            getActivity().onBackPressed();
        } else {
            // For jin and cm, the posted "data" value is a JSON array of two objects: WeightUnit
            // with "3" and DistanceUnit with "0", both as strings.
            JSONObject jsonObjectOne = new JSONObject();
            jsonObjectOne.put("settingKey", "WeightUnit");
            jsonObjectOne.put("settingValue", String.valueOf(wUnit));
            JSONObject jsonObjectTwo = new JSONObject();
            jsonObjectTwo.put("settingKey", "DistanceUnit");
            jsonObjectTwo.put("settingValue", String.valueOf(hUnit));
            JSONArray jsonArray = new JSONArray();
            jsonArray.add(jsonObjectOne);
            jsonArray.add(jsonObjectTwo);
            Map<String, String> postDate = new HashMap<>();
            postDate.put("data", jsonArray.toString());
            // The local record is written before the server request, so it keeps the new units
            // even if the post later fails.
            userSet.setWeightUnit(wUnit);
            userSet.setDistanceUnit(hUnit);
            UserSetRepository.insertOrUpdate(mContext, userSet);
            GlobalV3.sysUnit = wUnit;
            GlobalV3.sysHeightUnit = hUnit;
            // Other components are told about the unit change through this broadcast action, with
            // an empty extra.
            BroadCast.Update(mContext, "com.supra_elektronik.BodyMonitor.ACTION_DATA_UNIT_CHANGE", "");
            settingsUrlPost(postDate);
        }
    }


    private void settingsUrlPost(Map<String, String> postDate) {
        // When isSingleVision is set, no request is made and the same navigation as a successful
        // post runs right away.
        if (GlobalV3.isSingleVision) {
            if (isRegister) {
                SubProfileFragment fragment = SubProfileFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isRegister", true);
                fragment.setArguments(bundle);
                start(fragment);
            } else {
                toast(R.string.settingSucc);
                pop();
            }
            return;
        }
        // Both subscription and callbacks use the Android main thread, so start, pop and toast in
        // onNext run on the UI thread.
        userService.settingsUrlPost(postDate)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object object) {
                        // The response is only re-parsed. If parsing throws, the catch prints the
                        // trace and no navigation happens.
                        try {
                            JSON.parseObject(JSON.toJSON(object).toString());
                            if(weightGroup.getCheckedRadioButtonId() == R.id.kgBtn){

                            }else if(weightGroup.getCheckedRadioButtonId() == R.id.lbBtn){

                            }
                            if (isRegister) {
                                SubProfileFragment fragment = SubProfileFragment.newInstance();
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isRegister", true);
                                fragment.setArguments(bundle);
                                start(fragment);
                            } else {
                                toast(R.string.settingSucc);
                                pop();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the failure toast and then lets CustomSubscriber do its own error
                        // handling.
                        toast(R.string.fail_to_edit);
                        super.onError(e);
                    }


                });
    }

    @Override
    public boolean onBackPressedSupport() {
        // During registration, back is consumed by returning true, so the user cannot leave the
        // unit step.
        if (isRegister) {
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    @Override
    public void onSupportVisible() {
        // onPageStart and onPageEnd are paired with the fragment's visibility, so the WeightUnit
        // page is timed only while it is shown.
        super.onSupportVisible();
        SStatisticsManage.getInstance().onPageStart(SStatisticsManage.SStatisticsPage.WeightUnit);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        SStatisticsManage.getInstance().onPageEnd(SStatisticsManage.SStatisticsPage.WeightUnit);
    }
}
