/*
 * Shows the settings screen and exports weight history. initView wires each settings row to its
 * target screen or web page, and onSupportVisible refreshes the unit label, the Fitbit and Google
 * Fit switches and the version name each time the page is shown. The export path runs
 * onViewClicked, then an explanation popup, then requestFilePermission, then hasPermission, then
 * ExportCSV. ExportCSV builds one CSV row per record on a worker thread, using WeightKg for unit
 * conversion and CSBiasData or the extended record data for body-composition values, and then
 * offers the file through a share chooser. EventBus registration in onCreateView is paired with
 * unregistration in onDestroyView, so onMsg only updates the switch while the view exists.
 */
package com.drarebex.senssuncloudv3.activity.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import solbevio.bias.v331.CSBiasAPI;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.dialog.WaitDialog;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jr.jrfitbitsdk.GoogleFitUtils;
import com.jr.jrfitbitsdk.JRFitbitSDK;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.movinglife.activity.home.data.ScaleRecordExtend;
import com.drarebex.movinglife.activity.home.data.WeightExtendDataManager;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.ui.activity.login.PrivateActivity;
import com.drarebex.senssuncloudv2.ui.activity.login.UserProtocolActivity;
import com.drarebex.senssuncloudv2.ui.activity.setting.CancelAccountActivity;
import com.drarebex.senssuncloudv2.ui.activity.setting.FeedbackActivity;
import com.drarebex.senssuncloudv2.ui.activity.setting.VersionActivity;
import com.drarebex.senssuncloudv2.ui.activity.setting.VersionCloudActivity;
import com.drarebex.senssuncloudv2.ui.activity.webtab.WebActivity;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.drarebex.senssuncloudv3.bean.CountWeightV2;
import com.drarebex.senssuncloudv3.bean.MetricalData;
import com.drarebex.senssuncloudv3.event.FitbitEvent;
import com.drarebex.senssuncloudv3.utils.PopupUtils;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.senssuncloudv3.utils.SWeightUserUtils;
import com.drarebex.shealth.R;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements OnPermission so that the storage request made in requestFilePermission reports back
 * through hasPermission or noPermission on this fragment.
 */
public class SettingFragment extends MyLazyFragment implements OnPermission {
    private static final String TAG = "SettingFragment";
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.ll_unit)
    LinearLayout llUnit;

    @BindView(R.id.ll_privacy)
    LinearLayout llPrivacy;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.ll_help)
    LinearLayout llHelp;
    @BindView(R.id.ll_aboutus)
    LinearLayout llAboutUs;
    @BindView(R.id.ll_version)
    LinearLayout llVersion;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.ll_verNO)
    TextView ll_verNO;
    @BindView(R.id.ll_cancelAccount)
    LinearLayout llcancelAccount;
    @BindView(R.id.tv_googlefit)
    LinearLayout llGoogleFit;
    @BindView(R.id.tv_fitbit)
    LinearLayout llFitbit;
    @BindView(R.id.ll_export)
    LinearLayout llExport;
    @BindView(R.id.fitbit)
    Switch fitbit;
    @BindView(R.id.google_fit)
    Switch googleFit;
    @BindView(R.id.ll_user_left)
    View lineUser;
    @BindView(R.id.viewFitbit)
    View viewFitbit;
    @BindView(R.id.viewGoogleFit)
    View viewGoogleFit;
    @BindView(R.id.linearLayout7)
    LinearLayout linearLayout7;
    /**
     * Bound to the same view id as llcancelAccount. initView uses this field to show the row and
     * the other field to attach its click listener.
     */
    @BindView(R.id.ll_cancelAccount)
    LinearLayout cancelAccountLayout;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are only valid between
     * those two calls.
     */
    Unbinder unbinder;
    boolean needUpdate = false;
    /**
     * Wait dialog shown while a CSV export runs. The export thread dismisses it by sending message
     * 0 to the handler created in ExportCSV.
     */
    private BaseDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected int getTitleBarId() {
        // Must name the same view that is bound to tbTitle.
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        // The user-agreement row and its divider are always made visible here, whatever the
        // layout's default visibility.
        lineUser.setVisibility(View.VISIBLE);
        llUser.setVisibility(View.VISIBLE);
        // The account-cancellation row is revealed only when the host user has a non-empty phone.
        // Otherwise it keeps the visibility set by the layout.
        if (!TextUtils.isEmpty(MyApp.getHostUser(getActivity()).getPhone())) {
            cancelAccountLayout.setVisibility(View.VISIBLE);
        }
        // In single-version mode the user is logged out locally at once. Otherwise logout() first
        // calls the server and only logs out locally when that call succeeds.
        tvLogout.setOnClickListener(view -> {
            if (GlobalV3.isSingleVision) {
                GlobalV3.logout(getActivity());
            } else {
                logout();
            }
        });
        llUnit.setOnClickListener(v -> start(UnitFragment.newInstance()));
        llPrivacy.setOnClickListener(v -> startActivity(PrivateActivity.class));
        llFeedback.setOnClickListener(v -> startActivity(FeedbackActivity.class));
        // Chooses the help page by the device locale. Chinese is split by country, so TW or HK
        // gets the lang=tw page and any other country gets lang=cn. Several other languages map to
        // codes that differ from their locale code, for example "ja" maps to jp and "in" maps to
        // id.
        llHelp.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebActivity.class);
            // Default page, kept for English and for any language not matched below.
            String str = "http://help.example/static/helpScaleLang.htm?lang=en";
            Configuration configuration = getActivity().getResources().getConfiguration();

            if (configuration.locale.getLanguage().equals("zh")) {
                if (configuration.locale.getCountry().equals("TW") || configuration.locale.getCountry().equals("HK")) {
                    str = "http://help.example/static/helpScaleLang.htm?lang=tw";
                } else {
                    str = "http://help.example/static/helpScaleLang.htm?lang=cn";
                }

            } else if (configuration.locale.getLanguage().equals("en")) {
                // English keeps the default page
            } else if (configuration.locale.getLanguage().equals("de")) {
                str = "http://help.example/static/helpScaleLang.htm?lang=de";
            } else if (configuration.locale.getLanguage().equals("es")) {
                str = "http://help.example/static/helpScaleLang.htm?lang=es";
            } else if (configuration.locale.getLanguage().equals("fr")) {
                str = "http://help.example/static/helpScaleLang.htm?lang=fr";
            } else if (configuration.locale.getLanguage().equals("it")) {
                str = "http://help.example/static/helpScaleLang.htm?lang=it";
            } else if (configuration.locale.getLanguage().equals("pt")) {
                str = "http://help.example/static/helpScaleLang.htm?lang=pt";
            } else if (configuration.locale.getLanguage().equals("ru")) {
                str = "http://help.example/static/helpScaleLang.htm?lang=ru";
            } else if (configuration.locale.getLanguage().equals("ro")) {
                str = "http://help.example/static/helpScaleLang.htm?lang=ro";
            } else if (configuration.locale.getLanguage().equals("tr")) {
                str = "http://help.example/static/helpScaleLang.htm?lang=tr";
            } else if (configuration.locale.getLanguage().equals("ja")) {
                str = "http://help.example/static/helpScaleLang.htm?lang=jp";
            } else if (configuration.locale.getLanguage().equals("in")) {
                str = "http://help.example/static/helpScaleLang.htm?lang=id";
            } else if (configuration.locale.getLanguage().equals("th")) {
                str = "http://help.example/static/helpScaleLang.htm?lang=th";
            } else if (configuration.locale.getLanguage().equals("nl")) {
                str = "http://help.example/static/helpScaleLang.htm?lang=nl";
            } else if (configuration.locale.getLanguage().equals("pl")) {
                str = "http://help.example/static/helpScaleLang.htm?lang=pl";
            } else if (configuration.locale.getLanguage().equals("ko")) {
                str = "http://help.example/static/helpScaleLang.htm?lang=ko";
            } else if (configuration.locale.getLanguage().equals("sk")) {
                str = "http://help.example/static/helpScaleLang.htm?lang=slovak";
            } else if (configuration.locale.getLanguage().equals("hu")) {
                str = "http://help.example/static/helpScaleLang.htm?lang=hungarian";
            } else if (configuration.locale.getLanguage().equals("cs")) {
                str = "http://help.example/static/helpScaleLang.htm?lang=czech";
            } else if (configuration.locale.getLanguage().equals("sl")) {
                str = "http://help.example/static/helpScaleLang.htm?lang=Slovenian";
            } else if (configuration.locale.getLanguage().equals("hr")) {
                str = "http://help.example/static/helpScaleLang.htm?lang=Croatian";
            } else if (configuration.locale.getLanguage().equals("ar")) {
                str = "http://help.example/static/helpScaleLang.htm?lang=Arabic";
            }

            // The page address and title are passed to WebActivity as extras under the keys webUrl
            // and title.
            intent.putExtra("webUrl", str);
            intent.putExtra("title", getString(R.string.menu_help));
            startActivity(intent);
        });
        llAboutUs.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("webUrl", "http://about.example/app/about.do");
            intent.putExtra("title", getString(R.string.menu_aboutus));
            startActivity(intent);
        });
        llcancelAccount.setOnClickListener(view -> {
            startActivity(CancelAccountActivity.class);
        });
        llVersion.setOnClickListener(v -> {
            // Clears the cached current user and reloads it through getCurrentUser before the
            // version screen opens, so that screen sees fresh user data.
            MyApp.setCurrentUser(null);
            MyApp.getCurrentUser(getActivity());

            // The GlobalV3.isHasNewVersion flag chooses between the two version screens.
            if (GlobalV3.isHasNewVersion) {
                startActivity(VersionActivity.class);
            } else {
                startActivity(VersionCloudActivity.class);
            }
        });
        //用户协议
        llUser.setOnClickListener(v -> {
            startActivity(UserProtocolActivity.class);
        });
    }

    @Override
    protected void initData() {
        // Hides the Fitbit and Google Fit rows and their dividers. Their switches are still bound
        // and kept in sync by onSupportVisible and onMsg.
        llFitbit.setVisibility(View.GONE);
        llGoogleFit.setVisibility(View.GONE);
        viewFitbit.setVisibility(View.GONE);
        viewGoogleFit.setVisibility(View.GONE);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // sysUnit 0, 1, 2 and 3 select the kg, lb, st/lb and g labels. Any other value leaves the
        // previous text in place.
        if (GlobalV3.sysUnit == 0) {
            tvUnit.setText(R.string.unit_kg);
        } else if (GlobalV3.sysUnit == 1) {
            tvUnit.setText(drarebex.blelib.R.string.unit_lb);
        } else if (GlobalV3.sysUnit == 2) {
            tvUnit.setText(R.string.unit_st_lb);
        } else if (GlobalV3.sysUnit == 3) {
            tvUnit.setText(R.string.unit_g);
        }
        // The Fitbit switch mirrors the SDK's authorization state, not a stored preference.
        if (JRFitbitSDK.getInstance().isAuthorized()) {
            fitbit.setChecked(true);
        } else {
            fitbit.setChecked(false);
        }
        // The Google Fit switch is checked only when the stored enable flag is on and
        // GoogleFitUtils reports an account. Either one missing shows it unchecked.
        if (!GlobalV3.isOpenGoogleFit(getActivity()) || !GoogleFitUtils.getInstance(getActivity()).isHasAccount(getActivity())) {
            googleFit.setChecked(false);
        } else {
            googleFit.setChecked(true);
        }
        // If the package lookup fails, the version label is set to an empty string instead of
        // null.
        PackageManager pm = getActivity().getPackageManager();
        PackageInfo pinfo = null;
        try {
            pinfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String verName = "";
        if (pinfo != null) {
            verName = pinfo.versionName;
        }
        ll_verNO.setText(verName);

        // Paired with onPageEnd in onSupportInvisible, so each visible period is timed as one page
        // view.
        SStatisticsManage.getInstance().onPageStart(SStatisticsManage.SStatisticsPage.SystemSettings);
    }

    private void logout() {
        // Server logout. dialogAction runs when the call is subscribed and is also given to
        // CustomSubscriber. Both scheduling calls use the main thread.
        userService.loginOutUrl()
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                    @Override
                    public void onNext(Object responseBean) {
                        // Local logout happens only after a successful server response.
                        GlobalV3.logout(SettingFragment.this.getActivity());
                    }

                    // Errors are left to CustomSubscriber's handling, and GlobalV3.logout is not
                    // called, so a failed request leaves the local session in place.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public static SettingFragment newInstance() {
        // Takes no arguments, so all state comes from GlobalV3, MyApp and the SDKs when the view
        // is set up.
        SettingFragment fragment = new SettingFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens after the base class creates the view, because ButterKnife needs the
        // inflated hierarchy to resolve the view ids.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Registration here is matched by unregistration in onDestroyView. Registering twice on
        // the default bus throws, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters before unbind so that no FitbitEvent reaches onMsg after the switch
        // reference is released.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(FitbitEvent msg) {
        if (JRFitbitSDK.getInstance().isAuthorized()) {
            fitbit.setChecked(true);
        } else {
            fitbit.setChecked(false);
        }
    }

    @OnClick({R.id.fitbit, R.id.google_fit, R.id.ll_export})
    public void onViewClicked(View view) {
        // Click handlers read the switch state after the toggle, so isChecked() is the state the
        // user now wants.
        switch (view.getId()) {
            case R.id.fitbit:
                // Turning Fitbit on starts authorization with three scopes. Turning it off logs
                // out of the SDK. The switch is corrected later through onMsg or onSupportVisible.
                if (fitbit.isChecked()) {
                    List<String> scopes = new ArrayList<>();
                    scopes.add("activity");
                    scopes.add("weight");
                    scopes.add("nutrition");
                    JRFitbitSDK.getInstance().authorize(getActivity(), scopes);
                } else {
                    JRFitbitSDK.getInstance().logout();
                }
                break;
            case R.id.google_fit:
                // When a Google account is already available, the enable flag is saved at once.
                // Otherwise only a permission request is made and the flag is not saved, so
                // onSupportVisible will show the switch unchecked until both conditions hold.
                if (googleFit.isChecked()) {
                    if (GoogleFitUtils.getInstance(getActivity()).isHasAccount(getActivity())) {
                        PreferencesUtils.saveConfig(mContext, "member", "Google_fit", true, 2, true);
                    } else {
                        GoogleFitUtils.getInstance(getActivity()).requestPermissions(getActivity());
                    }

                } else {
                    // Turning the switch off stores false under the same key that is written when
                    // it is turned on.
                    PreferencesUtils.saveConfig(mContext, "member", "Google_fit", false, 2, true);
                }
                break;
            case R.id.ll_export:
                // Shows an explanation popup first. The permission request, and so the export,
                // starts only from the popup's callback.
                PopupUtils.popDialog(getActivity(), "需要读取储存的权限以便获取本地数据导出", "ll_export", () -> requestFilePermission());
                break;
        }
    }

    private void requestFilePermission() {
        //申请权限
        XXPermissions.with(getActivity())
                // 申请多个权限
                .permission(Permission.Group.STORAGE)
                .request(this);
    }

    @Override
    public void hasPermission(List<String> granted, boolean isAll) {
        // The export starts whenever this callback fires, whether or not isAll is true.
        ExportCSV();
    }

    @Override
    public void noPermission(List<String> denied, boolean quick) {
        // On refusal only a toast is shown, and no file is written.
        toast(R.string.permissions_refuse);
    }

    private void ExportCSV() {

        // The wait dialog is created and shown here, before the worker thread starts, and the
        // handler below dismisses it when it receives message 0.
        dialog = new WaitDialog.Builder(getActivity())
                .setMessage(R.string.refreshBar_loading)
                .create();
        dialog.show();
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        dialog.dismiss();
                        break;
                }
            }
        };
        // Records are read, rows are built and the file is written on this worker thread, and the
        // share intent is launched from it as well.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Header row of the CSV. Its column order must match the fifteen fields joined in
                // each data row below.
                String cstr = getString(R.string.column_str);
                // Loads the records passed on to the CSV, using the arguments "02", 1 and true.
                List<ScaleRecord> rlist = ScaleRecordRepository.getScaleRecordForCloumnRecordType(getActivity(), "02", 1, true);
                String slist = "";
                for (int i = 0; i < rlist.size(); i++) {
                    // Each row's time is formatted with MyApp.default1DFTIME from the record
                    // timestamp.
                    String time = new SimpleDateFormat(MyApp.default1DFTIME).format(rlist.get(i).getTimestamp());

                    // Raw metric strings are read by key from the record, and any of them may be
                    // null. The keys match the variable names used below.
                    String impedance = RecordControl.getValue(rlist.get(i), "18");
                    String weight = RecordControl.getValue(rlist.get(i), "02");
                    String subFat = RecordControl.getValue(rlist.get(i), "03");
                    String bone = RecordControl.getValue(rlist.get(i), "12");
                    String water = RecordControl.getValue(rlist.get(i), "04");
                    String bmi = RecordControl.getValue(rlist.get(i), "06");
                    String kcal = RecordControl.getValue(rlist.get(i), "13");
                    String bodyMuscle = RecordControl.getValue(rlist.get(i), "11");
                    String avkg = RecordControl.getValue(rlist.get(i), "21");

                    UserVo c_user = MyApp.getCurrentUser(getActivity());
                    // Per-record user info is derived from the record and the current user, and is
                    // passed to the body-composition calculations.
                    UserVo uv = SWeightUserUtils.getUserInfo(rlist.get(i), c_user);

                    String sfat = "";
                    String sfatfree = "";
                    String sskeletalMuscle = "";
                    String sproteinRate = "";
                    String svisceralFat = "";
                    // Derived columns start empty, and the body type starts as "--", so it stays
                    // "--" when the computed type index is 0 or less.
                    String sbodyType = "--";

                    //体型
                    String[] body_type = {
                            getResources().getString(R.string.bodyFigure1),
                            getResources().getString(R.string.bodyFigure2),
                            getResources().getString(R.string.bodyFigure3),
                            getResources().getString(R.string.bodyFigure4),
                            getResources().getString(R.string.bodyFigure5),
                            getResources().getString(R.string.bodyFigure6),
                            getResources().getString(R.string.bodyFigure7),
                            getResources().getString(R.string.bodyFigure8),
                            getResources().getString(R.string.bodyFigure9)
                    };

                    // Derived body-composition values are computed only when the record has a fat
                    // value that is present and not "0". Otherwise every derived column becomes
                    // "--", as set in the else branch.
                    if (subFat != null && !subFat.equals("0")) {
                        // The calculation is chosen by the device type resolved from the record's
                        // deviceId.
                        switch (DeviceSensor.GetDevice(rlist.get(i).getDeviceId())) {
                            case SS_BLE_Super_fat_Scale2: {
                                // Fat-free mass is weight × (1 − fat% / 100). For example, 70 kg
                                // at 20% gives 70 × 0.8 = 56.0, which WeightKg then converts to
                                // the display unit.
                                sfatfree = WeightKg(Float.parseFloat(weight) * (1 - (Float.parseFloat(subFat) / 100)) + "", rlist.get(i));
                                // Skeletal muscle, protein and visceral fat come from CSBiasData
                                // types 0, 1 and 2. Each can come back as "--" or "0" instead of a
                                // number.
                                sskeletalMuscle = CSBiasData(rlist.get(i), uv, 0);
                                sproteinRate = CSBiasData(rlist.get(i), uv, 1);
                                svisceralFat = CSBiasData(rlist.get(i), uv, 2);
                                //体型
                                int superBodyType = CountMetricalData.CountBodyType(rlist.get(i).getDeviceId(), subFat, weight, uv, weight);
                                // Body types 1 to 9 index body_type[0] to body_type[8].
                                if (superBodyType > 0) {
                                    sbodyType = body_type[superBodyType - 1];
                                }
                                // This device type has no subcutaneous-fat column, so it is always
                                // written as "--".
                                sfat = "--";
                                break;
                            }
                            case SS_BLE_Super_fat_Scale3: {
                                // Uses precomputed extended data. If it is missing, or has no
                                // subcutaneous-fat value, all six derived columns become "--".
                                ScaleRecordExtend scaleRecordExtend = WeightExtendDataManager.getInstance().countScaleRecordExtendHt(rlist.get(i));
                                if (scaleRecordExtend == null || scaleRecordExtend.getBodyFatSubCutKg() == null) {
                                    sfat = "--";
                                    sfatfree = "--";
                                    sskeletalMuscle = "--";
                                    sproteinRate = "--";
                                    svisceralFat = "--";
                                    sbodyType = "--";
                                } else {
                                    sfat = WeightKg(scaleRecordExtend.getBodyFatSubCutKg() + "", rlist.get(i));
                                    sfatfree = WeightKg(scaleRecordExtend.getBodyFatFreeMassKg() + "", rlist.get(i));
                                    // Rounds to one decimal place. For example, 23.46 becomes
                                    // Math.round(234.6) = 235, then 23.5, so the cell reads
                                    // "23.5%".
                                    sskeletalMuscle = Math.round(scaleRecordExtend.getSkeletalMuscleRate() * 10) / 10f + "%";
                                    sproteinRate = Math.round(scaleRecordExtend.getProteinRate() * 10) / 10f + "%";
                                    svisceralFat = scaleRecordExtend.getVisceralFat() + "";
                                    //体型
                                    int superBodyType = scaleRecordExtend.getBodyType();
                                    if (superBodyType > 0) {
                                        sbodyType = body_type[superBodyType - 1];
                                    }
                                }
                                break;
                            }
                            default: {
                                // Derived values for other devices come from MetricalData, built
                                // from the raw strings with the remaining inputs set to null.
                                MetricalData metricalData = new MetricalData(uv, rlist.get(i).getDeviceId(), impedance, weight, bmi, subFat, water, bodyMuscle, bone, kcal, null, null, null, null, null, null, null, null, null);
                                // Each derived value that is 0 or less is written as "--" rather
                                // than as a number.
                                if (Float.valueOf(metricalData.getSubfat()) <= 0) {
                                    sfat = "--";
                                } else {
                                    sfat = WeightKg(metricalData.getSubfat() + "", rlist.get(i));
                                }
                                // Fat-free mass uses the same formula as the first device branch.
                                sfatfree = WeightKg(Float.valueOf(weight) * (1 - (Float.valueOf(subFat) / 100)) + "", rlist.get(i));
                                if (Float.valueOf(metricalData.getBoneMuscle()) <= 0) {
                                    sskeletalMuscle = "--";
                                } else {
                                    // This value is passed through WeightKg, so it appears in the
                                    // user's chosen weight unit, not as a percentage.
                                    sskeletalMuscle = WeightKg(metricalData.getBoneMuscle() + "", rlist.get(i));
                                }
                                if (Float.parseFloat(metricalData.getProtein()) <= 0) {
                                    sproteinRate = "--";
                                } else {
                                    sproteinRate = metricalData.getProtein() + "%";
                                }
                                if (Float.parseFloat(metricalData.getVisceralFat()) <= 0) {
                                    svisceralFat = "--";
                                } else {
                                    svisceralFat = metricalData.getVisceralFat();
                                }

                                //体型
                                int superBodyType = CountMetricalData.CountBodyType(rlist.get(i).getDeviceId(), subFat, weight, uv, weight);
                                if (superBodyType > 0) {
                                    sbodyType = body_type[superBodyType - 1];
                                }
                                break;
                            }
                        }
                    } else {
                        sfat = "--";
                        sfatfree = "--";
                        sskeletalMuscle = "--";
                        sproteinRate = "--";
                        svisceralFat = "--";
                        sbodyType = "--";
                    }

                    // Raw columns are formatted only after the derived values are computed,
                    // because those calculations need the unformatted numeric strings.
                    if (weight != null) {
                        weight = WeightKg(weight, rlist.get(i));
                    } else {
                        weight = "--";
                    }
                    // A value that is null or exactly "0" becomes "--". Other values get a percent
                    // sign or a unit appended, and bmi is left unchanged.
                    if (bmi == null || bmi.equals("0")) {
                        bmi = "--";
                    }
                    if (subFat == null || subFat.equals("0")) {
                        subFat = "--";
                    } else {
                        subFat = subFat + "%";
                    }
                    if (bodyMuscle == null || bodyMuscle.equals("0")) {
                        bodyMuscle = "--";
                    } else {
                        bodyMuscle = bodyMuscle + "%";
                    }
                    if (bone == null || bone.equals("0")) {
                        bone = "--";
                    } else {
                        bone = bone + "%";
                    }
                    if (water == null || water.equals("0")) {
                        water = "--";
                    } else {
                        water = water + "%";
                    }
                    if (kcal == null || kcal.equals("0")) {
                        kcal = "--";
                    } else {
                        kcal = kcal + getString(R.string.unit_kcal);
                    }
                    if (avkg == null || avkg.equals("0")) {
                        avkg = "--";
                    } else {
                        avkg = avkg + getString(R.string.unit_kcal);
                    }
                    // Every field is wrapped in double quotes, so values that contain commas, such
                    // as localized decimals, stay in one cell.
                    String data = "\"" + time + "\"," +
                            "\"" + weight + "\"," +
                            "\"" + subFat + "\"," +
                            "\"" + bone + "\"," +
                            "\"" + sproteinRate + "\"," +
                            "\"" + water + "\"," +
                            "\"" + bmi + "\"," +
                            "\"" + kcal + "\"," +
                            "\"" + bodyMuscle + "\"," +
                            "\"" + sfatfree + "\"," +
                            "\"" + avkg + "\"," +
                            "\"" + sfat + "\"," +
                            "\"" + sskeletalMuscle + "\"," +
                            "\"" + svisceralFat + "\"," +
                            "\"" + sbodyType + "\"";
                    // Rows are joined with "\n", and the header from the string resource is added
                    // in front after the loop.
                    slist += data + "\n";
                }

                slist = cstr + "\n" + slist;

                File saveFile = null;
                // Writes to the app's cache directory, and only if it can be written. In that case
                // a ScaleApp subfolder is created when needed.
                File path = getContext().getCacheDir();
                if (path.canWrite()) {
                    File dir = new File(path.getAbsolutePath() + "/ScaleApp");
                    dir.mkdirs();
                    // The name carries a timestamp down to the second, so a new export gets a new
                    // file unless two exports fall in the same second.
                    saveFile = new File(dir, "data" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".csv");
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(saveFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    try {
                        // UTF-8 BOM so spreadsheet apps detect the encoding
                        fos.write(new byte[]{(byte) 0xef, (byte) 0xbb, (byte) 0xbf});
                        // The text is encoded as UTF-8, after the byte-order mark written above.
                        fos.write(slist.getBytes(StandardCharsets.UTF_8));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Dismisses the wait dialog before the share step, so the dialog closes even if
                // the share step returns early below.
                handler.sendEmptyMessage(0);
                Intent intent = new Intent(Intent.ACTION_SEND);

                Uri uri = null;
                // From API level 24 a content URI from FileProvider, under the authority package
                // name + ".fileprovider", is used, with read permission granted to the receiver.
                // If creating the URI fails, the method returns without sharing. Older versions
                // share a file URI directly.
                if (Build.VERSION.SDK_INT >= 24) {
                    try {
                        uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", saveFile);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    uri = Uri.fromFile(saveFile);
                }
                // The file is attached as EXTRA_STREAM and offered through a system chooser with
                // an empty title.
                intent.putExtra(Intent.EXTRA_SUBJECT, "ScaleApp Weight");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("text/html");
                startActivity(Intent.createChooser(intent, ""));
                // The export statistics event is sent only after the chooser is launched, so an
                // export that returns early is not counted.
                SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.other_exportData);
            }
        }).start();
    }

    private String WeightKg(String weight, ScaleRecord scaleRecord) {
        UserSetRepository.getUserSetForUserId(getActivity());
        // Converts a kg value string into the display unit. The record's value under key "45" is
        // passed to CountWeightV2 along with the weight.
        CountWeightV2 weightCsV2 = new CountWeightV2(weight, "KG", RecordControl.getValue(scaleRecord, "45"));
        int sysUnit = GlobalV3.sysUnit;
        // Unit 2 joins stones and pounds into one string, for example "10st 3lb" built from the
        // two getters. Any unit other than 0 to 3 returns an empty string.
        switch (sysUnit) {
            case 0:
                return weightCsV2.getKgWeight() + getString(R.string.unit_kg);
            case 1:
                return weightCsV2.getLbWeight() + getString(drarebex.blelib.R.string.unit_lb);
            case 2:
                return weightCsV2.getStWeight() + getString(R.string.unit_st) + weightCsV2.getStlbWeight() + getString(drarebex.blelib.R.string.unit_lb);
            case 3:
                return weightCsV2.getJinWeight() + getString(R.string.unit_g);
        }
        return "";
    }

    // 通过 CSBiasAPI 计算：type 0 骨骼肌，1 蛋白率，2 内脏脂肪
    private String CSBiasData(ScaleRecord scaleRecord, UserVo uvo, int type) {
        // Reads five per-record inputs and treats null or empty values as "0". It also reads the
        // impedance (key "18") and the weight (key "02"), which is not defaulted.
        try {
            String strAge = RecordControl.getValue(scaleRecord, "46");
            String strHeight = RecordControl.getValue(scaleRecord, "47");
            String strSex = RecordControl.getValue(scaleRecord, "48");
            String strOneImpedance = RecordControl.getValue(scaleRecord, "50");
            String strFourImpedance = RecordControl.getValue(scaleRecord, "51");

            if (strAge == null || strAge.equals("")) {
                strAge = "0";
            }
            if (strHeight == null || strHeight.equals("")) {
                strHeight = "0";
            }
            if (strSex == null || strSex.equals("")) {
                strSex = "0";
            }
            if (strOneImpedance == null || strOneImpedance.equals("")) {
                strOneImpedance = "0";
            }
            if (strFourImpedance == null || strFourImpedance.equals("")) {
                strFourImpedance = "0";
            }

            float age = Float.valueOf(strAge);
            float height = Float.valueOf(strHeight);
            float sex = Float.valueOf(strSex);
            float oneImpedance = Float.valueOf(strOneImpedance);
            float fourImpedance = Float.valueOf(strFourImpedance);

            String imp = RecordControl.getValue(scaleRecord, "18");
            Log.v("aaaa", "StrfourImpedance>>>>>>>>>> " + imp);
            double mImpStr;
            if (imp != null && !imp.equals("")) {
                Float.valueOf(imp);
                mImpStr = Double.valueOf(imp);
            } else {
                mImpStr = 0;
            }

            String bodyWeight = RecordControl.getValue(scaleRecord, "02");
            double fWeight = Float.valueOf(bodyWeight);//体重
            // Returns "--" when the impedance and all four inputs are zero, when the impedance is
            // missing, or when the weight is below 20.
            if ((mImpStr == 0 && age == 0 && height == 0 && sex == 0 && oneImpedance == 0) || (imp == null || imp.equals("")) || (fWeight < 20)) {
                return "--";
            }
            CSBiasAPI.CSBiasV331Resp biasData;
            // Mode 4 is used when only the impedance is non-zero and age, height, sex and the
            // key-"50" value all truncate to 0. Any non-zero one of those selects mode 8. For
            // example, impedance 500 with all four at 0 uses mode 4.
            if ((int) mImpStr != 0 && ((int) age == 0 && (int) height == 0 && (int) sex == 0 && (int) oneImpedance == 0)) {
                biasData = MetricalData.setUserInfo(uvo, fWeight, 4, age, height, sex, oneImpedance, fourImpedance, mImpStr);
            } else {
                biasData = MetricalData.setUserInfo(uvo, fWeight, 8, age, height, sex, oneImpedance, fourImpedance, mImpStr);
            }

            if (type == 0) {
                // Skeletal muscle is converted through WeightKg, protein gets a percent sign, and
                // visceral fat is rounded to the nearest integer, so 9.6 becomes "10".
                return WeightKg(biasData.data.smm + "", scaleRecord);   //骨骼肌
            } else if (type == 1) {
                return biasData.data.pp + "%";  //蛋白率
            } else if (type == 2) {
                return Math.round((float) biasData.data.vfr) + "";  //内脏脂肪
            }
        } catch (Exception e) {
            // Any exception, such as a weight string that cannot be parsed, makes the method
            // return "0" instead of failing the export thread.
            e.printStackTrace();
            return "0";
        }
        // Reached only for a type outside 0 to 2, and returns null.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the request code. No result is handled here.
        LOG.d(TAG, "onActivityResult: " + requestCode);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Ends the page timing started in onSupportVisible.
        SStatisticsManage.getInstance().onPageEnd(SStatisticsManage.SStatisticsPage.SystemSettings);
    }
}
