/*
 * Lets the user pick a goal value on a scrolling ruler and saves it. initData sets the ruler's
 * unit, range and start position from the type and curveType set beforehand, then places the
 * stored target on it after a short delay. The next button reads the number layout, writes the
 * value into the shared UserTarget and wraps it as a single targetKey/targetValue JSON entry. It
 * then either stores the entry locally or sends it to the host-user or sub-user service before
 * going back, so setType and setCurveType must be called before initData runs.
 */
package com.drarebex.movinglife.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.bar.TitleBar;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.service.SubUserService;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.utils.UnitUtils;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.customview.CurveType;
import com.drarebex.shealth.R;
import com.util.Ruler.BooheeRuler;
import com.util.Ruler.KgNumberLayout;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;

public class GoalFragment extends MyLazyFragment {

    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.knl)
    KgNumberLayout numLayout;
    @BindView(R.id.br)
    BooheeRuler ruler;
    @BindView(R.id.v_ruler)
    RelativeLayout vRuler;

    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Selects which goal the submit handler writes (weight, fat, BMI, steps or sleep) and, for
     * weight, how the stored target is placed on the ruler; must be set before initData, since
     * switching on a null enum throws NullPointerException.
     */
    CurveType curveType;
    /**
     * Chooses the ruler setup: 3 gives a percent ruler, 2 a ruler from 100 to 800 scale units, any
     * other value a weight ruler in the system unit.
     */
    int type;
    Context context;
    /**
     * Loaded in initData, changed by the click handler and then persisted; the ruler code reads it
     * so that a stored 0 falls back to a default.
     */
    UserTarget userTarget;
    Unbinder unbinder;

    public void setType(int type) {
        this.type = type;
    }

    public void setCurveType(CurveType curveType) {
        this.curveType = curveType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goal;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initData() {

        context = getContext();
        userTarget = UserTargetRepository.getUserTargetForUserId(context);

        // Ruler scale units are tenths of the shown value: the range 40 to 750 covers 4.0 to 75.0
        // percent, and the start scale 320 is 32.0.
        if (type == 3) {
            numLayout.setUnitText("%");
            numLayout.init(context);
            ruler.setUnit(0);
            ruler.setCount(10);
            ruler.setMinScale(40);
            ruler.setMaxScale(750);
            ruler.setCurrentScale(320);
            ruler.initRuler(context);
            numLayout.bindRuler(ruler);
            float fatVal;
            // A stored target of 0 counts as unset, so the ruler opens at 32.0; Float.valueOf
            // throws if the stored string is not a number.
            if (userTarget != null && Float.valueOf(userTarget.getTargetFat()) != 0) {
                fatVal = Float.valueOf(userTarget.getTargetFat());
            } else {
                fatVal = 32F;
            }
            postHandler(ruler, fatVal);

        } else if (type == 2) {

            numLayout.setUnitText("xx");
            numLayout.init(context);
            ruler.setUnit(0);
            ruler.setCount(10);
            // Range 100 to 800 shows 10.0 to 80.0; the default 22 below lands on scale 220, the
            // same as the start position.
            ruler.setMinScale(100);
            ruler.setMaxScale(800);
            ruler.setCurrentScale(220);
            ruler.initRuler(context);
            numLayout.bindRuler(ruler);
            float bmiValue;
            if (userTarget != null && Float.valueOf(userTarget.getTargetBmi()) != 0) {
                bmiValue = Float.valueOf(userTarget.getTargetBmi());
            } else {
                bmiValue = 22F;
            }
            postHandler(ruler, bmiValue);
        } else {
            // Only the unit label, tick grouping and, for lb and st, the range are set here; the
            // kg and g cases keep the ruler's own range.
            switch (GlobalV3.sysUnit) {
                case 0:
                    numLayout.init(context);
                    numLayout.setUnitText("kg");
                    ruler.setUnit(0);
                    ruler.setCount(10);
                    break;
                case 1:
                    numLayout.init(context);
                    numLayout.setUnitText("lb");
                    ruler.setUnit(1);
                    ruler.setCount(5);
                    ruler.setMinScale(0);
                    // With the delayed callback's mapping of 0.2 lb per scale unit from a 66 lb
                    // origin, 0 to 1870 spans 66 + 1870 * 0.2 = 440 lb.
                    ruler.setMaxScale(1870);
                    ruler.updateUI();
                    break;
                case 2:
                    numLayout.init(context);
                    numLayout.setUnitText("st");
                    ruler.setUnit(2);
                    ruler.setCount(5);
                    ruler.setMinScale(0);
                    ruler.setMaxScale(1870);
                    ruler.updateUI();
                    break;
                case 3:
                    numLayout.init(context);
                    numLayout.setUnitText("g");
                    ruler.setUnit(0);
                    ruler.setCount(10);
                    ruler.updateUI();
                    break;
            }
            numLayout.bindRuler(ruler);

            // Posted 50 ms later on a Handler for the thread running initData, so the position is
            // applied after the setup calls above; only WeightType moves the ruler, so other curve
            // types keep the start scale.
            new Handler().postDelayed(() -> {
                switch (curveType) {
                    case WeightType:
                        switch (GlobalV3.sysUnit) {
                            case 0:
                                // Example: a stored target of 0 for a user with sex 1 becomes 65
                                // kg and scale 650.
                                ruler.setCurrentScale(zeroToDefault(context, CurveType.WeightType, Float.parseFloat(userTarget.getTargetWeight())) * 10);
                                break;
                            case 1:
                            case 2:
                                // Example: if kgToLb turns 65 kg into 143.3 lb, the scale is
                                // (143.3 - 66) / 0.2 = 386.5; stones use the same lb-based
                                // position.
                                float lbVal = zeroToDefault(context, CurveType.WeightType, Float.parseFloat(userTarget.getTargetWeight()));
                                lbVal = UnitUtils.kgToLb(lbVal);
                                lbVal = (lbVal - 66) / 0.2f;
                                ruler.setCurrentScale(lbVal);
                                break;
                            case 3:
                                // Same tenths mapping as kg, so 65 gives scale 650.
                                float ktarget_weight = zeroToDefault(context, CurveType.WeightType, Float.parseFloat(userTarget.getTargetWeight())) * 10;
                                ruler.setCurrentScale(ktarget_weight);
                                break;
                        }
                        break;
                }
            }, 50);
        }

        // Builds a JSON array for the current curveType and sends it as the "data" form value; a
        // curveType with no case below sends an empty array.
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONArray array = new JSONArray();
                JSONObject object = new JSONObject();
                switch (curveType) {
                    case WeightType:
                        switch (GlobalV3.sysUnit) {
                            case 0:

                                // The kg text is stored as shown, without parsing.
                                userTarget.setTargetWeight(String.valueOf(numLayout.tv_num.getText()));
                                break;
                            case 1:

                                // Converted to kg before storing.
                                float val = Float.valueOf(numLayout.tv_num.getText().toString().trim());
                                val = UnitUtils.lbToKg(val);
                                userTarget.setTargetWeight(val + "");
                                break;
                            case 2:

                                // In stone mode the layout shows stones and pounds in two fields,
                                // which LtImpl combines into kg.
                                int st = Integer.valueOf(numLayout.st_num.getText().toString());
                                float lb = Float.valueOf(numLayout.lb_num.getText().toString());
                                UnitUtils.LtImpl lt = new UnitUtils.LtImpl();
                                lt.st = st;
                                lt.lb = lb;
                                userTarget.setTargetWeight(UnitUtils.stToKg(lt) + "");
                                break;
                            case 3:
                                float target_weight = Float.valueOf(numLayout.tv_num.getText().toString());
                                // Halves the shown value and rounds to one decimal: 131 gives
                                // round(65.5 * 10) / 10 = 65.5.
                                userTarget.setTargetWeight(Math.round((target_weight / 2) * 10) / 10.f + "");
                                break;
                        }
                        object.put("targetKey", "targetWeight");
                        object.put("targetValue", userTarget.getTargetWeight());
                        array.add(object);
                        break;
                    case FatType:
                        userTarget.setTargetFat(String.valueOf(numLayout.tv_num.getText()));
                        object.put("targetKey", "targetFat");
                        object.put("targetValue", userTarget.getTargetFat());
                        array.add(object);
                        break;
                    case BmiType:
                        userTarget.setTargetBmi(String.valueOf(numLayout.tv_num.getText()));
                        object.put("targetKey", "targetBmi");
                        object.put("targetValue", userTarget.getTargetBmi());
                        array.add(object);
                        break;
                    case StepType:
                        // Thousands separators are stripped, so "12,000" is stored as "12000";
                        // BigDecimal then gives 12000 for the band when one is connected.
                        userTarget.setTargetSteps(String.valueOf(numLayout.tv_num.getText()).replace("," , ""));
                        if (YCProtocolUtils.getInstance().isConnDevice())
                            YCProtocolUtils.getInstance().setTarget(0, new BigDecimal(userTarget.getTargetSteps()).intValue());
                        object.put("targetKey", "targetStep");
                        object.put("targetValue", userTarget.getTargetSteps());
                        array.add(object);
                        break;
                    case SleepType:
                        // The first field is multiplied by 60 and the second is added: 7 and 30
                        // store 450.
                        int st = Integer.valueOf(String.valueOf(numLayout.st_num.getText()));
                        int lb = Integer.valueOf(String.valueOf(numLayout.lb_num.getText()));
                        int l = st * 60;
                        int val = l + lb;
                        userTarget.setTargetSleep(String.valueOf(val));
                        object.put("targetKey", "targetSleep");
                        object.put("targetValue", userTarget.getTargetSleep());
                        array.add(object);
                        break;
                }
                Map<String, String> map = new HashMap<>();
                map.put("data", array.toString());

                // In single-version mode the target is only saved locally; otherwise the local
                // save waits until the server call succeeds.
                if (GlobalV3.isSingleVision) {
                    UserTargetRepository.insertOrUpdate(context, userTarget);
                    getActivity().onBackPressed();
                } else {
                    if (MyApp.currentIsHostUser()) {
                        setHostUserTargetUrl(context, userService, userTarget, map);
                    } else {
                        setSubuserTargetUrl(context, subUserService, userTarget, map);
                    }
                }
            }
        });

    }

    /**
     * Sends the target for the current sub user by user id; on success it saves locally and goes
     * back, while on error only the subscriber's default handling runs, so the screen stays open.
     */
    private void setSubuserTargetUrl(Context context, SubUserService subUserService, UserTarget userTarget, Map<String, String> map) {
        subUserService.setSubuserTargetUrl(MyApp.getCurrentUser(context).getUserId(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new CustomSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object o) {
                        UserTargetRepository.insertOrUpdate(context, userTarget);
                        getActivity().runOnUiThread(() -> getActivity().onBackPressed());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Sends the host user's target; unlike the sub-user path it also goes back on error, without
     * saving locally.
     */
    private void setHostUserTargetUrl(Context context, UserService userService, UserTarget userTarget, Map<String, String> map) {
        userService.setUserTargetUrl(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new CustomSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object o) {
                        UserTargetRepository.insertOrUpdate(context, userTarget);
                        getActivity().runOnUiThread(() -> getActivity().onBackPressed());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getActivity().runOnUiThread(() -> getActivity().onBackPressed());
                    }
                });
    }


    public static GoalFragment newInstance() {
        return new GoalFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields from the view returned by the base class; they
        // stay valid until onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Replaces an unset target with a default for each curve: steps 10000, fat 22, BMI 32, and
     * weight 65 for sex 1 or 55 otherwise; for weight, 30 also counts as unset.
     */
    private static float zeroToDefault(Context context, CurveType curveType, float val) {
        switch (curveType) {
            case StepType:
                if (val == 0) val = 10000f;
                break;
            case WeightType:
                if (val == 30 || val == 0) {
                    if (MyApp.getCurrentUser(context).getSex() == 1) {
                        val = 65.00f;
                    } else {
                        val = 55f;
                    }
                }
                break;
            case FatType:
                if (val == 0) val = 22f;
                break;
            case BmiType:
                if (val == 0) val = 32f;
                break;
        }
        return val;
    }

    /**
     * 提交铺ruler尺子
     */
    private static void postHandler(BooheeRuler ruler, float val) {
        // Runs 10 ms later on a Handler for the calling thread, after initRuler and bindRuler have
        // returned; val is in shown units, so 32 becomes scale 320.
        new Handler().postDelayed(() -> {
            ruler.setCurrentScale(val * 10);
        }, 10);
    }
}
