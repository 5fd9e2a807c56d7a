/*
 * Builds the modal pickers and dialogs that edit a user's profile and goals. These cover birthday,
 * gender, height, weight and activity level, plus a unit tip, an upgrade prompt, a cloud-data
 * prompt and a ruler dialog for weight, body fat, BMI, step and sleep goals. The profile pickers
 * read their starting value from the passed UserVo, optionally from a TextView label, and on
 * confirm write the result back into the UserVo, turning feet/inches, pounds and stones into
 * centimetres and kilograms. Three static fields hold the open date picker, the open options
 * picker and the open plain dialog; the methods that use them return early while a field is set,
 * and every dismiss listener clears it, so one field never holds two open windows and
 * dismissPopWindow can close whatever is up. The goal dialog changes a UserTarget in memory, runs
 * a caller's Runnable, and then either stores it locally or uploads it through UserService or
 * SubUserService, storing it only when the reply arrives.
 */
package com.drarebex.senssuncloudv3.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.google.gson.Gson;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.Util.SelectCallback;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.service.SubUserService;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.ui.activity.setting.VersionActivity;
import com.drarebex.senssuncloudv2.utils.UnitUtils;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.event.UserTargetEvent;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.drarebex.shealth.R;
import com.util.Bitmap.BitmapUtil;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;
import com.util.Ruler.BooheeRuler;
import com.util.Ruler.KgNumberLayout;
import com.util.dip2px.DensityUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.schedulers.Schedulers;

import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;

/**
 * Holds only static members; callers never create an instance. All window state lives in the three
 * static fields below, which the show methods check and the picker and dialog callbacks clear.
 */
@SuppressWarnings({"CanBeFinal"})
public class PopWindow_Option {
    private static final String TAG = "PopWindow_Option";
    // Selector values for the type argument of showPopWindow and showPopWindoww; each matches one
    // switch case there, while TYPT_ANALYSIS breaks out at once and TYPT_HIS_SENSOR has no case,
    // so both open nothing.
    public static final int TYPT_BIRTH = 1;
    public static final int TYPT_GENDER = 2;
    public static final int TYPT_HEIGHT = 3;
    public static final int TYPT_WEIGHT = 4;
    public static final int TYPT_ANALYSIS = 5;
    public static final int TYPT_ACTIVITY = 6;
    // The _2 and _3 selectors pick imperial input: feet and inches for height, pounds for _2
    // weight, and stones plus pounds for _3 weight; the value stored in the user is still
    // centimetres or kilograms.
    public static final int TYPT_HEIGHT_2 = 7;
    public static final int TYPT_WEIGHT_2 = 8;
    public static final int TYPT_WEIGHT_3 = 9;
    public static final int TYPT_HIS_SENSOR = 10;
    // The open options picker, or null. The height, weight and activity cases of both show methods
    // share it, so only one of those pickers can be open at a time; each registers a dismiss
    // listener that sets it back to null.
    static OptionsPickerView pvCustomOptions;
    // The open birthday picker, or null. The select listener calls setDate on it to move the wheel
    // after clamping, which works because the confirm button calls returnData before dismiss
    // clears the field.
    static TimePickerView pvTime;

    // The plain Dialog shared by the gender, unit tip, upgrade, goal and cloud prompts; while any
    // one of them is showing, a call that opens another returns without doing anything.
    static Dialog dialog;

    // Closes whatever the three shared fields hold. The dismiss listeners registered by the show
    // methods then null each field, which reopens the guards for the next call. The feedback
    // dialog is not kept in any field, so it is not closed here.
    public static void dismissPopWindow() {
        if (pvTime != null) {
            pvTime.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (pvCustomOptions != null) {
            pvCustomOptions.dismiss();
        }
    }

    // Callback for showFeedbackPopWindow: index is the wheel position at confirm time and msg is
    // the string at that position in the feedback_errors resource array.
    public interface onPopWindowListener {
        /**
         * @param index position
         * @param msg   string
         */
        void onSelect(int index, String msg);
    }

    // Shows a wheel of the given strings in a centered, full-width dialog with selectPosition
    // preselected, and on confirm reports the chosen position to listener. The dialog lives in a
    // local variable, not in the shared field, so there is no single-instance guard and
    // dismissPopWindow does not reach it.
    public static void showFeedbackPopWindow(Context context, String[] data, int selectPosition, onPopWindowListener
            listener) {
        View parentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_feedback_error, null);
        final WheelPicker mainWheel = (WheelPicker) parentView.findViewById(R.id.error_wheel);

        // The reported text is taken from this resource array at the wheel position, not from
        // data; data is expected to list entries in the same order, and a position past the end of
        // this array throws ArrayIndexOutOfBoundsException.
        final String[] feedbackErrors = context.getResources().getStringArray(R.array.feedback_errors);

        // Arrays.asList wraps data as a fixed-size list view; the wheel shows these strings, not
        // the resource array.
        mainWheel.setData(Arrays.asList(data));

        final Dialog feedbackDialog = new Dialog(context, R.style.custom_dialog2);
        parentView.findViewById(drarebex.blelib.R.id.btn_cancel).setOnClickListener(v -> feedbackDialog.dismiss());

        parentView.findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            // The dialog is dismissed before the wheel is read; the view keeps its position, so
            // the read below still sees the user's choice.
            feedbackDialog.dismiss();
            // With a null listener the confirm button only closes the dialog.
            if (listener != null) {
                int currentItemPosition = mainWheel.getCurrentItemPosition();
                Log.e(TAG, "showFeedbackPopWindow: bt_confirm:" + currentItemPosition);
                listener.onSelect(currentItemPosition, feedbackErrors[currentItemPosition]);
            }
        });


        // The back key cannot close this dialog; only the cancel and confirm buttons do.
        feedbackDialog.setCancelable(false);
        feedbackDialog.setContentView(parentView);
        feedbackDialog.getWindow().setWindowAnimations(R.style.pickerview_dialogAnim);
        // The preselection is applied from the show callback, once the dialog window is up, rather
        // than straight after setData.
        feedbackDialog.setOnShowListener(dialog -> mainWheel.setSelectedItemPosition(selectPosition));
        // Width fills the screen and height wraps the content; gravity then centers the window
        // vertically.
        WindowManager.LayoutParams params = feedbackDialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        feedbackDialog.getWindow().setAttributes(params);
        feedbackDialog.getWindow().setGravity(Gravity.CENTER);
        feedbackDialog.show();
    }

    // Opens the picker chosen by type, seeded from dbUser and, for some types, from the current
    // text of tv_msg; on confirm it writes the new value into dbUser and a display string into
    // tv_msg. Every confirm handler calls tv_msg.setText, so tv_msg must be non-null, and dbUser
    // is read before any picker opens. The method is synchronized on the class, so two threads
    // cannot interleave the null checks and assignments of the shared fields. Nothing is persisted
    // here; only the passed objects change.
    @SuppressWarnings({"CodeBlock2Expr"})
    public static synchronized void showPopWindow(final Context context, int type, final TextView tv_msg, final UserVo
            dbUser) {
        // Resolves the theme attribute myMainColor; its resourceId is handed to
        // ContextCompat.getColor for dividers and labels below, so the attribute must refer to a
        // color resource.
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.myMainColor, typedValue, true);
        switch (type) {
            case TYPT_BIRTH:
                // A second request while the birthday picker is open does nothing until that
                // picker is dismissed.
                if (pvTime != null) return;
                // Selectable range runs from 100 years ago to 10 years ago, both measured from the
                // current moment.
                Calendar startDate = Calendar.getInstance();
                startDate.add(Calendar.YEAR, -100);
                Calendar endDate = Calendar.getInstance();
                endDate.add(Calendar.YEAR, -10);

                // Day 1 only survives if parsing fails: on a ParseException the stack trace is
                // printed and the picker opens on the first of the current month, while the stored
                // birthday stays as it was.
                Calendar birthday = Calendar.getInstance();
                birthday.set(Calendar.DATE, 1);
                try {
                    Calendar startDate1 = Calendar.getInstance();
                    startDate1.add(Calendar.YEAR, -25);
                    Date time;
                    // An empty birthday seeds the picker 25 years before today.
                    if (TextUtils.isEmpty(dbUser.getBirthday())) {
                        time = startDate1.getTime();
                    } else {
                        // The stored birthday must be in the MyApp.default1DF pattern; the same
                        // pattern formats the value written back below.
                        time = new SimpleDateFormat(MyApp.default1DF).parse(dbUser.getBirthday());
                    }
                    birthday.setTime(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Invoked through pvTime.returnData() when confirm is tapped, with the date
                // currently on the wheels.
                TimePickerView.OnTimeSelectListener selectListener = (date, v) -> {
                    String[] month = context.getResources().getStringArray(R.array.date_array);

                    Calendar calendar = Calendar.getInstance();
                    int mCurrentYear = calendar.get(Calendar.YEAR);
                    calendar.setTime(date);
                    int mSelectYear = calendar.get(Calendar.YEAR);
                    // Age is computed from year numbers alone. A pick under 10 years back or over
                    // 100 years back is replaced by exactly 10 or 100 years before today, and the
                    // wheel is moved there too. Example: in year Y, picking Y − 5 gives i = 5, so
                    // the stored date becomes today minus 10 years.
                    int i = mCurrentYear - mSelectYear;
                    if (i < 10) {
                        calendar = Calendar.getInstance();
                        calendar.add(Calendar.YEAR, -10);
                        // pvTime is still non-null here because confirm calls returnData before
                        // dismiss triggers the listener that nulls it.
                        pvTime.setDate(calendar);
                    }
                    if (i > 100) {
                        calendar = Calendar.getInstance();
                        calendar.add(Calendar.YEAR, -100);
                        pvTime.setDate(calendar);
                    }

                    // Month names come from date_array indexed by Calendar.MONTH, which is
                    // 0-based, so March (2) reads month[2]; the array needs twelve entries in
                    // calendar order.
                    tv_msg.setText(calendar.get(Calendar.YEAR) + "-" + month[calendar.get(Calendar.MONTH)] + "-" +
                            calendar.get(Calendar.DAY_OF_MONTH));
                    // Stores the possibly clamped date, not the raw wheel value.
                    dbUser.setBirthday(new SimpleDateFormat(MyApp.default1DF).format(calendar.getTime()));
                };

                // Only the year, month and day wheels are shown; the custom layout supplies its
                // own cancel and confirm buttons, wired in the callback below.
                pvTime = new TimePickerView.Builder(context, selectListener)
                        .setLayoutRes(R.layout.dialog_select_birthday, v -> {
                            v.findViewById(drarebex.blelib.R.id.btn_cancel).setOnClickListener(v1 -> pvTime.dismiss());
                            v.findViewById(R.id.bt_confirm).setOnClickListener(v1 -> {
                                // Order matters: dismiss fires the listener that sets pvTime to
                                // null, and the select listener that returnData invokes still uses
                                // pvTime.
                                pvTime.returnData();
                                pvTime.dismiss();
                            });
                        })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .isCenterLabel(true)
                        .setLabel(context.getString(R.string.year), context.getString(R.string.month), context
                                .getString(R.string
                                .day), "", "", "")
                        .setDividerColor(ContextCompat.getColor(context, typedValue.resourceId))
                        .setTextColorCenter(Color.parseColor("#444444"))
                        .setTextColorLabel(ContextCompat.getColor(context, typedValue.resourceId))
                        .setTypeface(MyApp.NumFontTypeFace)
                        .setContentSize(21)
                        .setLabelSize(10)
                        .setDate(birthday)
                        .setRangDate(startDate, endDate)
                        .setDecorView(null)
                        .isCyclic(false)
                        .isDialog(true)
                        .build();
                // The dismiss listener is attached right after show; the underlying dialog from
                // getmDialog is then forced to full width, 320 dp high and centered.
                pvTime.show();
                pvTime.setOnDismissListener(o -> pvTime = null);
                Dialog mDialog = pvTime.getmDialog();
                // Outside touches do not close the picker.
                mDialog.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = DensityUtil.dip2px(context, 320f);
                mDialog.getWindow().setAttributes(params);
                mDialog.getWindow().setGravity(Gravity.CENTER);
                break;
            case TYPT_HEIGHT:
                if (pvCustomOptions != null) return;
                // One entry per whole centimetre from 100 to 250 (151 entries), each formatted by
                // UnitUtilsV3 for the current unit; position p always means p + 100 cm, which the
                // select listener relies on.
                final List<String> mDatas = new ArrayList<>();
                int selectedHeight;
                // Default height is 175 cm when sex is 1 and 165 cm for any other value.
                if (dbUser.getSex() != 1) {
                    selectedHeight = 165;
                } else {
                    selectedHeight = 175;
                }

                for (int i = 100; i <= 250; i++) {
                    mDatas.add(UnitUtilsV3.getStrHeightByUnit(String.valueOf(i)));
                }

                // Seed lookup: the sex default first, replaced by the stored height truncated to
                // whole centimetres (172.7 selects 172) when one is stored. A stored height
                // outside 100..250 gives -1 and falls back to the default; a non-numeric one makes
                // Float.valueOf throw NumberFormatException.
                int firstIndex = mDatas.indexOf(UnitUtilsV3.getStrHeightByUnit(selectedHeight + ""));
                if (!TextUtils.isEmpty(dbUser.getHeight()))
                    firstIndex = mDatas.indexOf(UnitUtilsV3.getStrHeightByUnit("" + Float.valueOf(dbUser.getHeight())
                            .intValue()));
                if (firstIndex == -1)
                    firstIndex = mDatas.indexOf(UnitUtilsV3.getStrHeightByUnit(selectedHeight + ""));

                OptionsPickerView.OnOptionsSelectListener onOptionsSelectListener = (options1, options2, options3, v) -> {
                    String s = mDatas.get(options1);
                    tv_msg.setText(s);
                    // Stores the centimetres derived from the position, not the formatted label:
                    // position 75 stores "175".
                    dbUser.setHeight(options1 + 100 + "");
                };


                // The setLayoutRes callback wires the layout's own cancel and confirm buttons;
                // confirm calls returnData, which invokes the select listener, and then dismisses.
                pvCustomOptions = new OptionsPickerView.Builder(context, onOptionsSelectListener)
                        .setLayoutRes(R.layout.dialog_select_option, v -> {
                            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                            tv_title.setText(R.string.profile_height);
                            v.findViewById(drarebex.blelib.R.id.btn_cancel).setOnClickListener(v1 -> pvCustomOptions
                                    .dismiss());
                            v.findViewById(R.id.bt_confirm).setOnClickListener(v1 -> {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            });
                        })
                        .setSelectOptions(firstIndex)
                        .setLabels("", "", "")
                        .isCenterLabel(true)
                        .setLabelInterval(5)
                        .setTypeface(MyApp.NumFontTypeFace)
                        .setContentTextSize(18)
                        .setDividerColor(ContextCompat.getColor(context, typedValue.resourceId))
                        .setTextColorCenter(Color.parseColor("#444444"))
                        .setTextColorLabel(ContextCompat.getColor(context, typedValue.resourceId))
                        .setLabelSize(15)
                        .setBackgroundId(0x00FFFFFF)       //设置外部遮罩颜色
                        .setDecorView(null)
                        .setCyclic(false, false, false)
                        .isDialog(true)
                        .build();
                // Single-column picker: only the first option list is set, so only options1
                // carries meaning in the listener.
                pvCustomOptions.setPicker(mDatas);
                pvCustomOptions.show();
                // Clearing the field on dismiss is what lets the next call pass the null guard at
                // the top of the case.
                pvCustomOptions.setOnDismissListener(o -> pvCustomOptions = null);
                // The picker's dialog is sized after show: full width, 280 dp high, centered, and
                // closed only through its buttons.
                Dialog dialog2 = pvCustomOptions.getmDialog();
                WindowManager.LayoutParams params1 = dialog2.getWindow().getAttributes();
                params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                dialog2.setCanceledOnTouchOutside(false);
                params1.height = DensityUtil.dip2px(context, 280f);
                dialog2.getWindow().setAttributes(params1);
                dialog2.getWindow().setGravity(Gravity.CENTER);
                break;
            case TYPT_WEIGHT:
                if (pvCustomOptions != null) return;
                // Weights from 30.0 to 200.0 kg in 0.1 kg steps (1701 entries), each formatted for
                // the current unit; position p means (p + 300) / 10 kg.
                List<String> mDatas2 = new ArrayList<>();
                float selectedWeight = 65;
                // Default 65 kg when sex is 1, otherwise 55 kg.
                if (dbUser.getSex() != 1) selectedWeight = 55;
                for (int i = 300; i <= 2000; i++) {
                    mDatas2.add(UnitUtilsV3.getStrWeightByUnit(String.valueOf(i / 10f), 0));
                }
                // Seed lookup runs in up to four steps: the sex default, replaced by the stored
                // weight formatted for the unit when one is stored, then the raw stored weight
                // with ".0" appended, then the default again; each later step runs only while the
                // index is -1.
                int firstIndex2 = mDatas2.indexOf(UnitUtilsV3.getStrWeightByUnit("" + selectedWeight, 0));
                if (!TextUtils.isEmpty(dbUser.getWeight()))
                    firstIndex2 = mDatas2.indexOf(UnitUtilsV3.getStrWeightByUnit(dbUser.getWeight(), 0));
                if (!TextUtils.isEmpty(dbUser.getWeight()) && firstIndex2 == -1)
                    firstIndex2 = mDatas2.indexOf(dbUser.getWeight() + ".0");
                if (firstIndex2 == -1)
                    firstIndex2 = mDatas2.indexOf(UnitUtilsV3.getStrWeightByUnit("" + selectedWeight, 0));
                OptionsPickerView.OnOptionsSelectListener onOptionsSelectListener2 = (options1, options2, options3, v)
                        -> {
                    String s = mDatas2.get(options1);
                    tv_msg.setText(s);
                    // Position 350 gives (350 + 300) / 10 = 65.0, stored as the string "65.0".
                    dbUser.setWeight((options1 + 300) / 10f + "");
                };
                pvCustomOptions = new OptionsPickerView.Builder(context, onOptionsSelectListener2)
                        .setLayoutRes(R.layout.dialog_select_option, v -> {
                            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                            tv_title.setText(R.string.profile_bodyMass);
                            v.findViewById(drarebex.blelib.R.id.btn_cancel).setOnClickListener(v1 -> pvCustomOptions
                                    .dismiss());
                            v.findViewById(R.id.bt_confirm).setOnClickListener(v1 -> {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            });
                        })
                        .setSelectOptions(firstIndex2)
                        .setLabels("", "", "")
                        .setDividerColor(ContextCompat.getColor(context, typedValue.resourceId))
                        .setTextColorCenter(Color.parseColor("#444444"))
                        .setTextColorLabel(ContextCompat.getColor(context, typedValue.resourceId))
                        .setTextColorOut(ContextCompat.getColor(context, typedValue.resourceId))
                        .setLabelInterval(5)
                        .setTypeface(MyApp.NumFontTypeFace)
                        .setContentTextSize(18)
                        .isCenterLabel(true)
                        .setLabelSize(15)
                        .setBackgroundId(0x00FFFFFF)       //设置外部遮罩颜色
                        .setDecorView(null)
                        .setCyclic(false, false, false)
                        .isDialog(true)
                        .build();
                // The formatted list is shown as the only column; labels like these are what the
                // seed lookup above matched against.
                pvCustomOptions.setPicker(mDatas2);
                pvCustomOptions.show();
                pvCustomOptions.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        pvCustomOptions = null;
                    }
                });
                // Turns off the picker's own outside-tap dismissal as well as the dialog flag set
                // on the next lines.
                pvCustomOptions.setDialogOutSideCancelable(false);
                Dialog dialog1 = pvCustomOptions.getmDialog();
                dialog1.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams params2 = dialog1.getWindow().getAttributes();
                params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params2.height = DensityUtil.dip2px(context, 280f);
                dialog1.getWindow().setAttributes(params2);
                dialog1.getWindow().setGravity(Gravity.CENTER);
                break;
            case TYPT_GENDER:
                // Gender uses the shared plain dialog, so it will not open while a unit tip,
                // upgrade, goal or cloud dialog is showing.
                if (dialog != null) return;
                dialog = new Dialog(context, R.style.custom_dialog2);
                // The layout is inflated without a parent; the dialog's window parameters set
                // below decide its size.
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialog_select_gender = inflater.inflate(R.layout.dialog_select_gender, null);
                RadioGroup rg_gender = (RadioGroup) dialog_select_gender.findViewById(R.id.rg_gender);
                RadioButton rb_male = (RadioButton) dialog_select_gender.findViewById(R.id.rb_male);
                RadioButton rb_female = (RadioButton) dialog_select_gender.findViewById(R.id.rb_female);

                int imgWidth = DensityUtil.dip2px(context, 100);
                int imgHeight = DensityUtil.dip2px(context, 130);

                // Male is checked only when sex is exactly 1; any other value shows female.
                rg_gender.check(dbUser.getSex() != 1 ? R.id.rb_female : R.id.rb_male);


                dialog_select_gender.findViewById(drarebex.blelib.R.id.btn_cancel).setOnClickListener(v -> {
                    if (dialog != null) dialog.dismiss();
                });

                dialog_select_gender.findViewById(R.id.bt_confirm).setOnClickListener(v -> {
                    // Stored codes are 1 for male and 2 for female, read from whichever radio
                    // button is checked at confirm time.
                    dbUser.setSex(rg_gender.getCheckedRadioButtonId() == R.id.rb_male ? 1 : 2);
                    tv_msg.setText(context.getString(rg_gender.getCheckedRadioButtonId() == R.id.rb_male ? R.string
                            .profile_gender_male : R.string.profile_gender_female));

                    if (dialog != null) dialog.dismiss();
                });

                // The window animation is set before show so it applies to the opening transition.
                dialog.getWindow().setWindowAnimations(R.style.pickerview_dialogAnim);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(dialog_select_gender);
                dialog.show();
                // The listener assigns the static field by class name because its parameter, also
                // called dialog, shadows it.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        PopWindow_Option.dialog = null;
                    }
                });

                // The window is sized after show: full width and 280 dp high, centered.
                WindowManager.LayoutParams params3 = dialog.getWindow().getAttributes();
                params3.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params3.height = DensityUtil.dip2px(context, 280f);
                dialog.getWindow().setAttributes(params3);
                dialog.getWindow().setGravity(Gravity.CENTER);
                break;
            // No picker exists for analysis; the call returns without opening anything.
            case TYPT_ANALYSIS:
                break;
            case TYPT_ACTIVITY:
                if (pvCustomOptions != null) return;
                // Options are the profile_sportMode strings in resource order; activity levels are
                // stored 1-based, so position p means level p + 1.
                String[] profile_sportMode = context.getResources().getStringArray(R.array.profile_sportMode);

                final List<String> mDatas3 = new ArrayList<>();
                for (int i = 0; i < profile_sportMode.length; i++) {
                    mDatas3.add(profile_sportMode[i]);
                }


                OptionsPickerView.OnOptionsSelectListener onOptionsSelectListenerActivity = (options1, options2,
                                                                                             options3, v) -> {
                    String s = mDatas3.get(options1);
                    tv_msg.setText(s);
                    // Position 0 stores activity 1; the builder below seeds the wheel with
                    // activity − 1, or 0 when no activity is stored.
                    dbUser.setActivity(options1 + 1);
                };

                pvCustomOptions = new OptionsPickerView.Builder(context, onOptionsSelectListenerActivity)
                        .setLayoutRes(R.layout.dialog_select_option, v -> {
                            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                            tv_title.setText(R.string.profile_sportMode);
                            v.findViewById(drarebex.blelib.R.id.btn_cancel).setOnClickListener(v1 -> pvCustomOptions
                                    .dismiss());
                            v.findViewById(R.id.bt_confirm).setOnClickListener(v1 -> {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            });
                        })
                        .setSelectOptions(dbUser.getActivity() == null ? 0 : dbUser.getActivity() - 1)
                        .setLabels("", "", "")
                        .isCenterLabel(true)
                        .setLabelInterval(5)
                        .setTypeface(MyApp.NumFontTypeFace)
                        .setContentTextSize(18)
                        .setDividerColor(ContextCompat.getColor(context, typedValue.resourceId))
                        .setTextColorCenter(Color.parseColor("#444444"))
                        .setTextColorLabel(ContextCompat.getColor(context, typedValue.resourceId))
                        .setLabelSize(15)
                        .setBackgroundId(0x00FFFFFF)    //设置外部遮罩颜色
                        .setDecorView(null)
                        .setCyclic(false, false, false)
                        .isDialog(true)
                        .build();
                pvCustomOptions.setPicker(mDatas3);
                pvCustomOptions.show();
                pvCustomOptions.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        pvCustomOptions = null;
                    }
                });
                // Sized like the other option pickers, but outside touches are not turned off for
                // this one.
                Dialog dialog3 = pvCustomOptions.getmDialog();
                WindowManager.LayoutParams params4 = dialog3.getWindow().getAttributes();
                params4.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params4.height = DensityUtil.dip2px(context, 280f);
                dialog3.getWindow().setAttributes(params4);
                dialog3.getWindow().setGravity(Gravity.CENTER);
                break;
            case TYPT_HEIGHT_2:
                if (pvCustomOptions != null) return;
                // Labels have the form "5ft5.0in": whole feet, then inches with one decimal.
                final List<String> mDatas4 = new ArrayList<>();
                float cm2inches;
                if (dbUser.getSex() != 1) {
                    // Default height in tenths of an inch: 165 cm gives 165 / 2.54 × 10 ≈ 649.6,
                    // and 175 cm gives ≈ 689.0.
                    cm2inches = 165 / 2.54f * 10;
                } else {
                    cm2inches = 175 / 2.54f * 10;
                }
                // default height in inches, rounded to half an inch
                float cm2inches2 = Math.round(cm2inches / 5) * 5 / 10f;
                // After rounding to the nearest half inch, the default is split into feet and
                // inches: 649.6 / 5 rounds to 130, so 650 / 10 = 65.0 in, 65.0 % 12 = 5.0 and
                // (65.0 − 5.0) / 12 = 5, giving "5ft5.0in"; 175 cm becomes 69.0 in and "5ft9.0in".
                float cm2inches_in = cm2inches2 % 12;
                String inches;
                inches = Math.round((cm2inches2 - cm2inches_in) / 12) + "ft" + cm2inches_in + "in";

                // Half-inch steps from 40.0 in ("3ft4.0in") to 98.0 in ("8ft2.0in"), 117 entries,
                // built with the same formatting as the default so indexOf can match it; i = 405
                // gives 40.5 in and "3ft4.5in".
                for (int i = 400; i <= 980; i += 5) {
                    float ft = i / 10f;
                    float ft_2 = ft % 12;
                    mDatas4.add((int) ((ft - ft_2) / 12) + "ft" + ft_2 + "in");
                }
                int firstIndex4 = mDatas4.indexOf(inches);
                // A non-empty tv_msg overrides the default, but only if its text equals a label
                // exactly; otherwise the next line restores the default.
                if (tv_msg != null && !tv_msg.getText().toString().isEmpty())
                    firstIndex4 = mDatas4.indexOf(tv_msg.getText().toString());
                if (firstIndex4 == -1) firstIndex4 = mDatas4.indexOf(inches);
                OptionsPickerView.OnOptionsSelectListener onOptionsSelectListener4 = (options1, options2, options3,
                                                                                      v) -> {
                    String s = mDatas4.get(options1);
                    tv_msg.setText(s);

                    // Parses the label back: "5ft5.0in" gives 5 feet and 5.0 inches, so the stored
                    // height is (5 × 12 + 5.0) × 2.54 ≈ 165.1 cm, written as an unrounded float
                    // string.
                    String[] split = s.split("ft");
                    int ft = Integer.valueOf(split[0]);
                    float parseFloat = Float.valueOf(split[1].split("in")[0]);

                    String cm = (ft * 12 + parseFloat) * 2.54f + "";
                    dbUser.setHeight(cm);
                };


                pvCustomOptions = new OptionsPickerView.Builder(context, onOptionsSelectListener4)
                        .setLayoutRes(R.layout.dialog_select_option, v -> {
                            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                            tv_title.setText(R.string.profile_height);
                            v.findViewById(drarebex.blelib.R.id.btn_cancel).setOnClickListener(v1 -> pvCustomOptions
                                    .dismiss());
                            v.findViewById(R.id.bt_confirm).setOnClickListener(v1 -> {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            });
                        })
                        .setSelectOptions(firstIndex4)
                        .setLabels("", "", "")
                        .isCenterLabel(true)
                        .setLabelInterval(5)
                        .setDividerColor(ContextCompat.getColor(context, typedValue.resourceId))
                        .setTextColorCenter(Color.parseColor("#444444"))
                        .setTextColorLabel(ContextCompat.getColor(context, typedValue.resourceId))
                        .setTypeface(MyApp.NumFontTypeFace)
                        .setContentTextSize(18)
                        .setLabelSize(15)
                        .setBackgroundId(0x00FFFFFF)       //设置外部遮罩颜色
                        .setDecorView(null)
                        .setCyclic(false, false, false)
                        .isDialog(true)
                        .build();
                // Only the label list is set; the centimetre value is recomputed from the label
                // text on each confirm.
                pvCustomOptions.setPicker(mDatas4);
                pvCustomOptions.show();
                pvCustomOptions.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        pvCustomOptions = null;
                    }
                });
                Dialog dialog4 = pvCustomOptions.getmDialog();
                WindowManager.LayoutParams params5 = dialog4.getWindow().getAttributes();
                params5.width = ViewGroup.LayoutParams.MATCH_PARENT;
                dialog4.setCanceledOnTouchOutside(false);
                params5.height = DensityUtil.dip2px(context, 280f);
                dialog4.getWindow().setAttributes(params5);
                dialog4.getWindow().setGravity(Gravity.CENTER);
                break;
            case TYPT_WEIGHT_2:
                if (pvCustomOptions != null) return;
                final List<String> mDatas5 = new ArrayList<>();

                // Defaults converted from 65 kg and 55 kg and turned into strings; they select a
                // row only when that text equals one of the one-decimal labels below, otherwise
                // indexOf returns -1.
                String MaleWeightLb = UnitUtils.kgToLb(65) + "";
                String FeMaleWeightLb = UnitUtils.kgToLb(55) + "";


                // Pound labels from 66.0 to 440.0 in 0.2 lb steps (1871 entries). BigDecimal
                // rounding to one decimal (HALF_UP) removes the binary noise of 66 + i × 0.2, so i
                // = 1 gives "66.2" and i = 1870 gives "440.0".
                for (int i = 0; i <= 1870; i++) {
                    double v = 66 + i * 0.2;
                    BigDecimal b2 = new BigDecimal(v);
                    float f3 = b2.setScale(1, RoundingMode.HALF_UP).floatValue();
                    mDatas5.add(f3 + "");
                }

                int indexOf;
                if (dbUser.getSex() != 1) {
                    indexOf = mDatas5.indexOf(FeMaleWeightLb);
                } else {
                    indexOf = mDatas5.indexOf(MaleWeightLb);
                }

                // A non-empty tv_msg such as "143.2lb" is matched after cutting off the "lb"
                // suffix.
                if (tv_msg != null && !tv_msg.getText().toString().isEmpty())
                    indexOf = mDatas5.indexOf(tv_msg.getText().toString().split("lb")[0]);
                // The else belongs to the inner if: when the index is still -1, the sex default is
                // looked up again.
                if (indexOf == -1) if (dbUser.getSex() != 1) {
                    indexOf = mDatas5.indexOf(FeMaleWeightLb);
                } else {
                    indexOf = mDatas5.indexOf(MaleWeightLb);
                }

                OptionsPickerView.OnOptionsSelectListener onOptionsSelectListener5 = (options1, options2, options3,
                                                                                      v) -> {
                    String s = mDatas5.get(options1);
                    // Shows the label with an "lb" suffix, the same form the seed lookup above
                    // strips, and stores lbToKg of the pound value as the weight.
                    tv_msg.setText(s + "lb");
                    dbUser.setWeight(UnitUtils.lbToKg(Float.valueOf(s)) + "");
                };
                TypedValue finalTypedValue = typedValue;
                pvCustomOptions = new OptionsPickerView.Builder(context, onOptionsSelectListener5)
                        .setLayoutRes(R.layout.dialog_select_option, v -> {
                            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                            tv_title.setText(R.string.profile_bodyMass);
                            v.findViewById(drarebex.blelib.R.id.btn_cancel).setOnClickListener(v1 -> pvCustomOptions
                                    .dismiss());
                            v.findViewById(R.id.bt_confirm).setOnClickListener(v1 -> {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            });
                        })
                        .setSelectOptions(indexOf)
                        .setLabels("Lb", "", "")
                        .isCenterLabel(true)
                        .setLabelInterval(5)
                        .setDividerColor(ContextCompat.getColor(context, finalTypedValue.resourceId))
                        .setTextColorCenter(Color.parseColor("#444444"))
                        .setTextColorLabel(ContextCompat.getColor(context, finalTypedValue.resourceId))
                        .setTypeface(MyApp.NumFontTypeFace)
                        .setContentTextSize(18)
                        .setLabelSize(15)
                        .setBackgroundId(0x00FFFFFF)      //设置外部遮罩颜色
                        .setDecorView(null)
                        .setCyclic(false, false, false)
                        .isDialog(true)
                        .build();
                pvCustomOptions.setPicker(mDatas5);
                pvCustomOptions.show();
                pvCustomOptions.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        pvCustomOptions = null;
                    }
                });
                // Full width, 280 dp high, centered, and not closed by outside touches.
                Dialog dialog5 = pvCustomOptions.getmDialog();
                dialog5.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams params6 = dialog5.getWindow().getAttributes();
                params6.width = ViewGroup.LayoutParams.MATCH_PARENT;
                dialog5.setCanceledOnTouchOutside(false);
                params6.height = DensityUtil.dip2px(context, 280f);
                dialog5.getWindow().setAttributes(params6);
                dialog5.getWindow().setGravity(Gravity.CENTER);
                break;
            case TYPT_WEIGHT_3:
                if (pvCustomOptions != null) return;
                // The stone wheel starts at 4 st.
                int pre = Math.round(4);
                UnitUtils.LtImpl tt = new UnitUtils.LtImpl();
                List<String> mDatas6 = new ArrayList<>();

                float f = -1;
                if (dbUser.getSex() != 1) {
                    f = 55;
                } else {
                    f = 65;
                }

                // Default seed text is UnitUtils.kgToSt(55 or 65 kg).toString(); it selects a row
                // only if that text equals one of the "NstX.Xlb" labels built below.
                String s = UnitUtils.kgToSt(f).toString();
                // Labels run from 4st10.0lb to 31st6.0lb: pounds go from 0.0 to 13.8 in 0.2 steps
                // within each stone, the first stone starts at j = 50 and the last stops after j =
                // 30, giving 20 + 26 × 70 + 31 = 1871 entries. With 14 lb per stone these are 66
                // lb and 440 lb, the same range and step as the pound picker.
                for (int i = pre; i < 32; i++) {
                    for (int j = 0; j < 70; j++) {
                        if (i == 4 && j < 50) continue;
                        if (i == 31 && j > 30) break;
                        // j × 0.2f carries float error; rounding to one decimal yields clean text
                        // such as "3.4" for j = 17.
                        BigDecimal b = new BigDecimal(j * 0.2f);
                        float f1 = b.setScale(1, RoundingMode.HALF_UP).floatValue();
                        mDatas6.add(i + "st" + f1 + "lb");
                    }
                }

                int indexOf2 = mDatas6.indexOf(s);
                // This lookup has no fallback step after it, so text that matches no label leaves
                // -1 as the seed.
                if (tv_msg != null && !tv_msg.getText().toString().isEmpty())
                    indexOf2 = mDatas6.indexOf(tv_msg.getText().toString());

                OptionsPickerView.OnOptionsSelectListener onOptionsSelectListener6 = (options1, options2, options3,
                                                                                      v) -> {
                    String data = mDatas6.get(options1);
                    tv_msg.setText(data);

                    // Parses "12st3.4lb" into 12 stones and 3.4 pounds and converts them to
                    // kilograms through UnitUtils.stToKg.
                    String[] split = data.split("st");
                    int st = Integer.valueOf(split[0]);
                    float lb = Float.valueOf(split[1].split("lb")[0]);
                    UnitUtils.LtImpl ltImpl = new UnitUtils.LtImpl();
                    ltImpl.st = st;
                    ltImpl.lb = lb;
                    float stToKg = UnitUtils.stToKg(ltImpl);
                    dbUser.setWeight(stToKg + "");
                };
                TypedValue finalTypedValue1 = typedValue;
                pvCustomOptions = new OptionsPickerView.Builder(context, onOptionsSelectListener6)
                        .setLayoutRes(R.layout.dialog_select_option, v -> {
                            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                            tv_title.setText(R.string.profile_bodyMass);
                            v.findViewById(drarebex.blelib.R.id.btn_cancel).setOnClickListener(v1 -> pvCustomOptions
                                    .dismiss());
                            v.findViewById(R.id.bt_confirm).setOnClickListener(v1 -> {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            });
                        })
                        .setSelectOptions(indexOf2)
                        .setLabels("", "", "")
                        .isCenterLabel(true)
                        .setLabelInterval(5)
                        .setDividerColor(ContextCompat.getColor(context, finalTypedValue1.resourceId))
                        .setTextColorCenter(Color.parseColor("#444444"))
                        .setTextColorLabel(ContextCompat.getColor(context, finalTypedValue1.resourceId))
                        .setTypeface(MyApp.NumFontTypeFace)
                        .setContentTextSize(18)
                        .setLabelSize(15)
                        .setBackgroundId(0x00FFFFFF)      //设置外部遮罩颜色
                        .setDecorView(null)
                        .setCyclic(false, false, false)
                        .isDialog(true)
                        .build();
                pvCustomOptions.setPicker(mDatas6);
                pvCustomOptions.show();
                pvCustomOptions.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        pvCustomOptions = null;
                    }
                });
                // Full width and 280 dp high, centered, with outside touches ignored.
                Dialog dialog6 = pvCustomOptions.getmDialog();
                WindowManager.LayoutParams params7 = dialog6.getWindow().getAttributes();
                params7.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params7.height = DensityUtil.dip2px(context, 280f);
                dialog6.getWindow().setAttributes(params7);
                dialog6.setCanceledOnTouchOutside(false);
                dialog6.getWindow().setGravity(Gravity.CENTER);
                break;
        }
    }

    /**
     * 单位选择提示弹窗
     *
     * @param context
     */
    public static synchronized void showUnitDialog(Context context, View.OnClickListener listener) {
        // Shows the unit tip with a checkbox. On confirm the checkbox state is saved under
        // UNIT_SELECT_TIP in the "member" config, then listener runs with the tapped view, then
        // the dialog closes. It shares the plain dialog field, so it returns at once while another
        // of those dialogs is open.
        if (dialog != null) return;
        dialog = new Dialog(context, R.style.custom_dialog2);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog_unit_tip = inflater.inflate(R.layout.dialog_unit_tip, null);

        CheckBox cb_selectUnitTip = (CheckBox) dialog_unit_tip.findViewById(R.id.unit_tip_select);

        dialog_unit_tip.findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            PreferencesUtils.saveConfig(context, "member", "UNIT_SELECT_TIP", cb_selectUnitTip.isChecked(),
                    2, true);
            // The preference is written before the listener runs; a null listener is skipped.
            if (listener != null) listener.onClick(v);
            if (dialog != null) dialog.dismiss();
        });

        // Tapping the text row toggles the checkbox as well, not only the box itself.
        dialog_unit_tip.findViewById(R.id.unit_tip_select_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_selectUnitTip.setChecked(!cb_selectUnitTip.isChecked());
            }
        });

        dialog.getWindow().setWindowAnimations(R.style.pickerview_dialogAnim);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialog_unit_tip);
        dialog.show();
        // Clearing the static field here reopens the guard for every dialog that shares it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PopWindow_Option.dialog = null;
            }
        });

        WindowManager.LayoutParams params3 = dialog.getWindow().getAttributes();
        params3.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params3.height = DensityUtil.dip2px(context, 280f);
        dialog.getWindow().setAttributes(params3);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    // Variant of showPopWindow without a label view. Most pickers use the fixed btn_blue_main
    // color and unit labels such as "cm", "Kg" or "Lb", seeds come only from dbUser or the sex
    // defaults, and confirm writes only into dbUser. For TYPT_WEIGHT_3 with isTarget set, confirm
    // writes the target weight of the stored UserTarget instead; isTarget is read nowhere else.
    @SuppressWarnings({"CodeBlock2Expr"})
    public static synchronized void showPopWindoww(
            final Context context,
            int type,
            final UserVo dbUser,
            boolean isTarget) {
        switch (type) {
            case TYPT_BIRTH:
                if (pvTime != null) return;
                // Range runs from 100 years ago to now, with start, end and seed all pinned to the
                // first of their month before the seed is replaced by the stored birthday or the
                // date 25 years back.
                Calendar startDate = Calendar.getInstance();
                startDate.add(Calendar.YEAR, -100);

                Calendar maxTime = Calendar.getInstance();
                Calendar currentTime = Calendar.getInstance();

                startDate.set(Calendar.DATE, 1);
                maxTime.set(Calendar.DATE, 1);
                currentTime.set(Calendar.DATE, 1);

                try {
                    Calendar startDate1 = Calendar.getInstance();
                    startDate1.add(Calendar.YEAR, -25);
                    Date time;
                    if (TextUtils.isEmpty(dbUser.getBirthday())) {
                        time = startDate1.getTime();
                    } else {
                        time = new SimpleDateFormat(MyApp.default1DF).parse(dbUser.getBirthday());
                    }
                    currentTime.setTime(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Colors for this picker still come from the theme's myMainColor, unlike the other
                // cases in this method.
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.myMainColor, typedValue, true);
                // The range allows dates up to this month, but this listener still turns any pick
                // less than 10 years back into exactly 10 years before today, and more than 100
                // years back into exactly 100; only dbUser's birthday is written.
                TimePickerView.OnTimeSelectListener selectListener = (date, v) -> {
                    String[] month = context.getResources().getStringArray(R.array.date_array);


                    Calendar calendar = Calendar.getInstance();
                    int mCurrentYear = calendar.get(Calendar.YEAR);
                    calendar.setTime(date);
                    int mSelectYear = calendar.get(Calendar.YEAR);
                    int i = mCurrentYear - mSelectYear;
                    if (i < 10) {
                        calendar = Calendar.getInstance();
                        calendar.add(Calendar.YEAR, -10);
                        pvTime.setDate(calendar);
                    }
                    if (i > 100) {
                        calendar = Calendar.getInstance();
                        calendar.add(Calendar.YEAR, -100);
                        pvTime.setDate(calendar);
                    }


                    dbUser.setBirthday(new SimpleDateFormat(MyApp.default1DF).format(calendar.getTime()));
                };

                // Wheels here are cyclic and have empty labels.
                pvTime = new TimePickerView.Builder(context, selectListener)
                        .setLayoutRes(R.layout.dialog_select_birthday, v -> {
                            v.findViewById(drarebex.blelib.R.id.btn_cancel).setOnClickListener(v1 -> pvTime.dismiss());
                            v.findViewById(R.id.bt_confirm).setOnClickListener(v1 -> {
                                pvTime.returnData();
                                pvTime.dismiss();
                            });
                        })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("", "", "", "", "", "")
                        .isCenterLabel(true)
                        .setLabelInterval(5)
                        .setDividerColor(ContextCompat.getColor(context, typedValue.resourceId))
                        .setTextColorCenter(ContextCompat.getColor(context, typedValue.resourceId))
                        .setTypeface(MyApp.NumFontTypeFace)
                        .setContentSize(18)
                        .setDate(currentTime)
                        .setRangDate(startDate, maxTime)
                        .setDecorView(null)
                        .isCyclic(true)
                        .isDialog(true)
                        .build();
                // The dismiss listener clears pvTime so the next birthday request can open.
                pvTime.show();
                pvTime.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        pvTime = null;
                    }
                });
                Dialog mDialog = pvTime.getmDialog();
                mDialog.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = DensityUtil.dip2px(context, 280f);
                mDialog.getWindow().setAttributes(params);
                break;
            case TYPT_HEIGHT:
                if (pvCustomOptions != null) return;
                final List<String> mDatas = new ArrayList<>();
                int selectedHeight;
                if (dbUser.getSex() != 1) {
                    selectedHeight = 165;
                } else {
                    selectedHeight = 175;
                }

                // Plain centimetre strings "100" to "250"; the selected string is stored directly,
                // and it always equals position + 100.
                for (int i = 100; i <= 250; i++) {
                    mDatas.add(String.valueOf(i));
                }

                // Seed: the stored height truncated to whole centimetres, else the sex default of
                // 175 for 1 and 165 otherwise.
                int firstIndex = mDatas.indexOf(selectedHeight + "");
                if (!TextUtils.isEmpty(dbUser.getHeight()))
                    firstIndex = mDatas.indexOf(Float.valueOf(dbUser.getHeight()).intValue() + "");
                if (firstIndex == -1) firstIndex = mDatas.indexOf(selectedHeight + "");

                OptionsPickerView.OnOptionsSelectListener onOptionsSelectListener = (options1, options2, options3, v)
                        -> {
                    String s = mDatas.get(options1);
                    dbUser.setHeight(s);
                };


                pvCustomOptions = new OptionsPickerView.Builder(context, onOptionsSelectListener)
                        .setLayoutRes(R.layout.dialog_select_option, v -> {
                            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                            tv_title.setText(R.string.profile_height);

                            v.findViewById(drarebex.blelib.R.id.btn_cancel).setOnClickListener(v1 -> pvCustomOptions
                                    .dismiss());
                            v.findViewById(R.id.bt_confirm).setOnClickListener(v1 -> {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            });
                        })
                        .setSelectOptions(firstIndex)
                        .setLabels("cm", "", "")
                        .isCenterLabel(true)
                        .setLabelInterval(5)
                        .setDividerColor(context.getResources().getColor(drarebex.blelib.R.color.btn_blue_main))
                        .setTypeface(MyApp.NumFontTypeFace)
                        .setContentTextSize(18)
                        .setTextColorCenter(context.getResources().getColor(drarebex.blelib.R.color.btn_blue_main))
                        .setLabelSize(15)
                        .setBackgroundId(0x00FFFFFF)    //设置外部遮罩颜色
                        .setDecorView(null)
                        .setCyclic(false, false, false)
                        .isDialog(true)
                        .build();
                pvCustomOptions.setPicker(mDatas);
                pvCustomOptions.show();
                pvCustomOptions.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        pvCustomOptions = null;
                    }
                });
                Dialog dialog2 = pvCustomOptions.getmDialog();
                WindowManager.LayoutParams params1 = dialog2.getWindow().getAttributes();
                params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                dialog2.setCanceledOnTouchOutside(false);
                params1.height = DensityUtil.dip2px(context, 280f);
                dialog2.getWindow().setAttributes(params1);
                break;
            case TYPT_WEIGHT_2:
                if (pvCustomOptions != null) return;
                final List<String> mDatas5 = new ArrayList<>();

                // Uses the same pound list and sex defaults as the pound case in showPopWindow,
                // but no label text is consulted.
                String MaleWeightLb = UnitUtils.kgToLb(65) + "";
                String FeMaleWeightLb = UnitUtils.kgToLb(55) + "";


                for (int i = 0; i <= 1870; i++) {
                    double v = 66 + i * 0.2;
                    BigDecimal b2 = new BigDecimal(v);
                    float f3 = b2.setScale(1, RoundingMode.HALF_UP).floatValue();
                    mDatas5.add(f3 + "");
                }

                int indexOf;
                if (dbUser.getSex() != 1) {
                    indexOf = mDatas5.indexOf(FeMaleWeightLb);
                } else {
                    indexOf = mDatas5.indexOf(MaleWeightLb);
                }

                if (indexOf == -1) if (dbUser.getSex() != 1) {
                    indexOf = mDatas5.indexOf(FeMaleWeightLb);
                } else {
                    indexOf = mDatas5.indexOf(MaleWeightLb);
                }

                OptionsPickerView.OnOptionsSelectListener onOptionsSelectListener5 = (options1, options2, options3,
                                                                                      v) -> {
                    String s2 = mDatas5.get(options1);
                    // Stores lbToKg of the selected pound label as the weight string.
                    String s = "" + UnitUtils.lbToKg(Float.valueOf(s2));
                    dbUser.setWeight(s);
                };

                pvCustomOptions = new OptionsPickerView.Builder(context, onOptionsSelectListener5)
                        .setLayoutRes(R.layout.dialog_select_option, v -> {
                            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                            tv_title.setText(R.string.profile_bodyMass);

                            v.findViewById(drarebex.blelib.R.id.btn_cancel).setOnClickListener(v1 -> pvCustomOptions
                                    .dismiss());
                            v.findViewById(R.id.bt_confirm).setOnClickListener(v1 -> {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            });
                        })
                        .setSelectOptions(indexOf)
                        .setLabels("Lb", "", "")
                        .isCenterLabel(true)
                        .setLabelInterval(5)
                        .setDividerColor(context.getResources().getColor(drarebex.blelib.R.color.btn_blue_main))
                        .setTypeface(MyApp.NumFontTypeFace)
                        .setContentTextSize(18)
                        .setTextColorCenter(context.getResources().getColor(drarebex.blelib.R.color.btn_blue_main))
                        .setLabelSize(15)
                        .setBackgroundId(0x00FFFFFF)      //设置外部遮罩颜色
                        .setDecorView(null)
                        .setCyclic(false, false, false)
                        .isDialog(true)
                        .build();
                pvCustomOptions.setPicker(mDatas5);
                pvCustomOptions.show();
                pvCustomOptions.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        pvCustomOptions = null;
                    }
                });
                Dialog dialog5 = pvCustomOptions.getmDialog();
                dialog5.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams params6 = dialog5.getWindow().getAttributes();
                params6.width = ViewGroup.LayoutParams.MATCH_PARENT;
                dialog5.setCanceledOnTouchOutside(false);
                params6.height = DensityUtil.dip2px(context, 280f);
                dialog5.getWindow().setAttributes(params6);
                break;
            case TYPT_GENDER:
                if (dialog != null) return;
                dialog = new Dialog(context, R.style.custom_dialog2);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialog_select_gender = inflater.inflate(R.layout.dialog_select_gender, null);
                RadioGroup rg_gender = (RadioGroup) dialog_select_gender.findViewById(R.id.rg_gender);
                RadioButton rb_male = (RadioButton) dialog_select_gender.findViewById(R.id.rb_male);
                RadioButton rb_female = (RadioButton) dialog_select_gender.findViewById(R.id.rb_female);

                int imgWidth = DensityUtil.dip2px(context, 100);
                int imgHeight = DensityUtil.dip2px(context, 130);

                // Both gender options get their top drawable sized to 100 × 130 dp through
                // BitmapUtil.SetBound.
                rb_female.setCompoundDrawables(null, BitmapUtil.SetBound(ContextCompat.getDrawable(context, R
                        .drawable.sex_check_select_female), 0, 0, imgWidth, imgHeight), null, null);

                rb_male.setCompoundDrawables(null, BitmapUtil.SetBound(ContextCompat.getDrawable(context, R.drawable
                        .sex_check_select_male), 0, 0, imgWidth, imgHeight), null, null);

                // Male is checked only when sex is exactly 1.
                rg_gender.check(dbUser.getSex() != 1 ? R.id.rb_female : R.id.rb_male);


                dialog_select_gender.findViewById(drarebex.blelib.R.id.btn_cancel).setOnClickListener(v -> {
                    if (dialog != null) dialog.dismiss();
                });

                dialog_select_gender.findViewById(R.id.bt_confirm).setOnClickListener(v -> {
                    // Only sex is written (1 male, 2 female); no label is updated here.
                    dbUser.setSex(rg_gender.getCheckedRadioButtonId() == R.id.rb_male ? 1 : 2);
                    if (dialog != null) dialog.dismiss();
                });

                dialog.getWindow().setWindowAnimations(R.style.pickerview_dialogAnim);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(dialog_select_gender);
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        PopWindow_Option.dialog = null;
                    }
                });

                WindowManager.LayoutParams params3 = dialog.getWindow().getAttributes();
                params3.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params3.height = DensityUtil.dip2px(context, 280f);
                dialog.getWindow().setAttributes(params3);
                break;
            case TYPT_ANALYSIS:
                break;
            case TYPT_ACTIVITY:
                if (pvCustomOptions != null) return;
                String[] profile_sportMode = context.getResources().getStringArray(R.array.profile_sportMode);
                final List<String> mDatas3 = new ArrayList<>();
                for (int i = 0; i < profile_sportMode.length; i++) {
                    mDatas3.add(profile_sportMode[i]);
                }


                OptionsPickerView.OnOptionsSelectListener onOptionsSelectListenerActivity = (options1, options2,
                                                                                             options3, v) -> {
                    String s = mDatas3.get(options1);
                    // Stores activity as position + 1, matching the seed of activity − 1 in the
                    // builder.
                    dbUser.setActivity(options1 + 1);
                };


                pvCustomOptions = new OptionsPickerView.Builder(context, onOptionsSelectListenerActivity)
                        .setLayoutRes(R.layout.dialog_select_option, v -> {
                            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                            tv_title.setText(R.string.profile_sportMode);

                            v.findViewById(drarebex.blelib.R.id.btn_cancel).setOnClickListener(v1 -> pvCustomOptions
                                    .dismiss());
                            v.findViewById(R.id.bt_confirm).setOnClickListener(v1 -> {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            });
                        })
                        .setSelectOptions(dbUser.getActivity() == null ? 0 : dbUser.getActivity() - 1)
                        .setLabels("", "", "")
                        .isCenterLabel(true)
                        .setLabelInterval(5)
                        .setDividerColor(context.getResources().getColor(drarebex.blelib.R.color.btn_blue_main))
                        .setTypeface(MyApp.NumFontTypeFace)
                        .setContentTextSize(18)
                        .setTextColorCenter(context.getResources().getColor(drarebex.blelib.R.color.btn_blue_main))
                        .setLabelSize(15)
                        .setBackgroundId(0x00FFFFFF)    //设置外部遮罩颜色
                        .setDecorView(null)
                        .setCyclic(false, false, false)
                        .isDialog(true)
                        .build();
                pvCustomOptions.setPicker(mDatas3);
                pvCustomOptions.show();
                pvCustomOptions.setOnDismissListener(o -> pvCustomOptions = null);
                Dialog dialog3 = pvCustomOptions.getmDialog();
                WindowManager.LayoutParams params4 = dialog3.getWindow().getAttributes();
                params4.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params4.height = DensityUtil.dip2px(context, 280f);
                dialog3.getWindow().setAttributes(params4);
                break;
            case TYPT_HEIGHT_2:
                if (pvCustomOptions != null) return;
                final List<String> mDatas4 = new ArrayList<>();
                float cm2inches;
                if (dbUser.getSex() != 1) {
                    cm2inches = 165 / 2.54f * 10;
                } else {
                    cm2inches = 175 / 2.54f * 10;
                }
                // default height in inches, rounded to half an inch
                float cm2inches2 = Math.round(cm2inches / 5) * 5 / 10f;
                float cm2inches_in = cm2inches2 % 12;
                String inches;
                inches = Math.round((cm2inches2 - cm2inches_in) / 12) + "ft" + cm2inches_in + "in";

                for (int i = 400; i <= 980; i += 5) {
                    float ft = i / 10f;
                    float ft_2 = ft % 12;
                    mDatas4.add((int) ((ft - ft_2) / 12) + "ft" + ft_2 + "in");
                }

                // The rounded sex default is the only seed source in this variant.
                int firstIndex4 = mDatas4.indexOf(inches);
                if (firstIndex4 == -1) firstIndex4 = mDatas4.indexOf(inches);
                OptionsPickerView.OnOptionsSelectListener onOptionsSelectListener4 = (options1, options2, options3,
                                                                                      v) -> {
                    String s = mDatas4.get(options1);

                    String[] split = s.split("ft");
                    int ft = Integer.valueOf(split[0]);
                    float parseFloat = Float.valueOf(split[1].split("in")[0]);

                    // Same parse as in showPopWindow: "5ft9.0in" gives (5 × 12 + 9.0) × 2.54 ≈
                    // 175.3 cm.
                    String cm = (ft * 12 + parseFloat) * 2.54f + "";
                    dbUser.setHeight(cm);
                };


                pvCustomOptions = new OptionsPickerView.Builder(context, onOptionsSelectListener4)
                        .setLayoutRes(R.layout.dialog_select_option, v -> {
                            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                            tv_title.setText(R.string.profile_height);

                            v.findViewById(drarebex.blelib.R.id.btn_cancel).setOnClickListener(v1 -> pvCustomOptions
                                    .dismiss());
                            v.findViewById(R.id.bt_confirm).setOnClickListener(v1 -> {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            });
                        })
                        .setSelectOptions(firstIndex4)
                        .setLabels("", "", "")
                        .isCenterLabel(true)
                        .setLabelInterval(5)
                        .setDividerColor(context.getResources().getColor(drarebex.blelib.R.color.btn_blue_main))
                        .setTypeface(MyApp.NumFontTypeFace)
                        .setContentTextSize(18)
                        .setTextColorCenter(context.getResources().getColor(drarebex.blelib.R.color.btn_blue_main))
                        .setLabelSize(15)
                        .setBackgroundId(0x00FFFFFF)       //设置外部遮罩颜色
                        .setDecorView(null)
                        .setCyclic(false, false, false)
                        .isDialog(true)
                        .build();
                pvCustomOptions.setPicker(mDatas4);
                pvCustomOptions.show();
                pvCustomOptions.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        pvCustomOptions = null;
                    }
                });
                Dialog dialog4 = pvCustomOptions.getmDialog();
                WindowManager.LayoutParams params5 = dialog4.getWindow().getAttributes();
                params5.width = ViewGroup.LayoutParams.MATCH_PARENT;
                dialog4.setCanceledOnTouchOutside(false);
                params5.height = DensityUtil.dip2px(context, 280f);
                dialog4.getWindow().setAttributes(params5);
                break;
            case TYPT_WEIGHT:
                if (pvCustomOptions != null) return;
                List<String> mDatas2 = new ArrayList<>();
                float selectedWeight = 65;
                if (dbUser.getSex() != 1) selectedWeight = 55;
                for (int i = 300; i <= 2000; i++) {
                    // Plain kilogram strings "30.0" to "200.0" in 0.1 steps; position p means (p +
                    // 300) / 10 kg.
                    mDatas2.add(String.valueOf(i / 10f));
                }


                // selectedWeight is a float, so the default key is "65.0" or "55.0". A stored "65"
                // misses the direct lookup and is found as "65.0" by the second one.
                int firstIndex2 = mDatas2.indexOf(selectedWeight + "");
                if (!TextUtils.isEmpty(dbUser.getWeight())) firstIndex2 = mDatas2.indexOf(dbUser.getWeight());
                if (!TextUtils.isEmpty(dbUser.getWeight()) && firstIndex2 == -1)
                    firstIndex2 = mDatas2.indexOf(dbUser.getWeight() + ".0");
                if (firstIndex2 == -1) firstIndex2 = mDatas2.indexOf(selectedWeight + "");
                OptionsPickerView.OnOptionsSelectListener onOptionsSelectListener2 = (options1, options2, options3,
                                                                                      v) -> {
                    String s = mDatas2.get(options1);
                    // Stores the selected string itself, for example "65.0".
                    dbUser.setWeight(s);
                };

                pvCustomOptions = new OptionsPickerView.Builder(context, onOptionsSelectListener2)
                        .setLayoutRes(R.layout.dialog_select_option, v -> {
                            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                            tv_title.setText(R.string.profile_bodyMass);

                            v.findViewById(drarebex.blelib.R.id.btn_cancel).setOnClickListener(v1 -> pvCustomOptions
                                    .dismiss());
                            v.findViewById(R.id.bt_confirm).setOnClickListener(v1 -> {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            });
                        })
                        .setSelectOptions(firstIndex2)
                        .setLabels("Kg", "", "")
                        .isCenterLabel(true)
                        .setLabelInterval(5)
                        .setDividerColor(context.getResources().getColor(drarebex.blelib.R.color.btn_blue_main))
                        .setTypeface(MyApp.NumFontTypeFace)
                        .setContentTextSize(18)
                        .setTextColorCenter(context.getResources().getColor(drarebex.blelib.R.color.btn_blue_main))
                        .setLabelSize(15)
                        .setBackgroundId(0x00FFFFFF)      //设置外部遮罩颜色
                        .setDecorView(null)
                        .setCyclic(false, false, false)
                        .isDialog(true)
                        .build();
                pvCustomOptions.setPicker(mDatas2);
                pvCustomOptions.show();
                pvCustomOptions.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        pvCustomOptions = null;
                    }
                });
                // Turns off outside-tap dismissal at the picker level too, as in the kilogram case
                // of showPopWindow.
                pvCustomOptions.setDialogOutSideCancelable(false);
                Dialog dialog1 = pvCustomOptions.getmDialog();
                dialog1.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams params2 = dialog1.getWindow().getAttributes();
                params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params2.height = DensityUtil.dip2px(context, 280f);
                dialog1.getWindow().setAttributes(params2);
                break;
            case TYPT_WEIGHT_3:
                if (pvCustomOptions != null) return;
                int pre2 = Math.round(4);
                UnitUtils.LtImpl tt2 = new UnitUtils.LtImpl();
                List<String> mDatas6 = new ArrayList<>();

                float f2 = -1;
                if (dbUser.getSex() != 1) {
                    f2 = 55;
                } else {
                    f2 = 65;
                }

                String s22 = UnitUtils.kgToSt(f2).toString();
                for (int i = pre2; i < 32; i++) {
                    for (int j = 0; j < 70; j++) {
                        if (i == 4 && j < 50) continue;
                        if (i == 31 && j > 30) break;
                        BigDecimal b = new BigDecimal(j * 0.2f);
                        float f1 = b.setScale(1, RoundingMode.HALF_UP).floatValue();
                        mDatas6.add(i + "st" + f1 + "lb");
                    }
                }

                // Seed only from the sex default; the label format is the same as in the stone
                // list of showPopWindow.
                int indexOf2 = mDatas6.indexOf(s22);

                OptionsPickerView.OnOptionsSelectListener onOptionsSelectListener6 = (options1, options2, options3,
                                                                                      v) -> {
                    String data = mDatas6.get(options1);
                    String[] split = data.split("st");
                    int st = Integer.valueOf(split[0]);
                    float lb = Float.valueOf(split[1].split("lb")[0]);
                    UnitUtils.LtImpl ltImpl = new UnitUtils.LtImpl();
                    ltImpl.st = st;
                    ltImpl.lb = lb;
                    float stToKg = UnitUtils.stToKg(ltImpl);
                    // With isTarget the result goes into the UserTarget returned by the repository
                    // lookup and dbUser is left unchanged; this listener does not store that
                    // object itself.
                    if (isTarget) {
                        UserTargetRepository.getUserTargetForUserId(context).setTargetWeight(stToKg + "");
                    } else {
                        dbUser.setWeight(stToKg + "");
                    }
                };

                pvCustomOptions = new OptionsPickerView.Builder(context, onOptionsSelectListener6)
                        .setLayoutRes(R.layout.dialog_select_option, v -> {
                            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                            tv_title.setText(R.string.profile_bodyMass);

                            v.findViewById(drarebex.blelib.R.id.btn_cancel).setOnClickListener(v1 -> pvCustomOptions
                                    .dismiss());
                            v.findViewById(R.id.bt_confirm).setOnClickListener(v1 -> {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            });
                        })
                        .setSelectOptions(indexOf2)
                        .setLabels("", "", "")
                        .isCenterLabel(true)
                        .setLabelInterval(5)
                        .setDividerColor(context.getResources().getColor(drarebex.blelib.R.color.btn_blue_main))
                        .setTypeface(MyApp.NumFontTypeFace)
                        .setContentTextSize(18)
                        .setTextColorCenter(context.getResources().getColor(drarebex.blelib.R.color.btn_blue_main))
                        .setLabelSize(15)
                        .setBackgroundId(0x00FFFFFF)      //设置外部遮罩颜色
                        .setDecorView(null)
                        .setCyclic(false, false, false)
                        .isDialog(true)
                        .build();
                pvCustomOptions.setPicker(mDatas6);
                pvCustomOptions.show();
                pvCustomOptions.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        pvCustomOptions = null;
                    }
                });
                Dialog dialog6 = pvCustomOptions.getmDialog();
                WindowManager.LayoutParams params7 = dialog6.getWindow().getAttributes();
                params7.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params7.height = DensityUtil.dip2px(context, 280f);
                dialog6.getWindow().setAttributes(params7);
                dialog6.setCanceledOnTouchOutside(false);
                break;
        }
    }

    // Shows the upgrade prompt with the given version text. Download opens VersionActivity and
    // then closes the dialog; close only closes it. It uses the shared dialog field, so it returns
    // at once while another such dialog is open.
    public static void showUpgradeDialog(final Activity context, String version) {
        if (dialog != null) return;
        dialog = new Dialog(context, R.style.custom_dialog2);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade, null);


        TextView tv_version = (TextView) view.findViewById(R.id.upgrade_version);
        tv_version.setText(version);
        view.findViewById(R.id.upgrade_close).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.upgrade_download).setOnClickListener(v -> {
            context.startActivity(new Intent(context, VersionActivity.class));
            dialog.dismiss();
        });

        dialog.getWindow().setWindowAnimations(R.style.pickerview_dialogAnim);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // The dismiss listener is registered right after show and clears the shared field, so
        // later prompts can open.
        dialog.show();
        dialog.setOnDismissListener(dialog1 -> dialog = null);
    }

    // Shows a ruler dialog that sets one goal (weight, body fat, BMI, steps or sleep) on the
    // UserTarget loaded for activity. The ruler is configured per type and, for weight, per
    // GlobalV3.sysUnit, then moved to the stored goal after a short Handler delay. On confirm the
    // reading is written back into the UserTarget and the runnable runs. The change is then saved
    // locally, or uploaded for the host or current sub user and saved when the reply arrives.
    // tv_content, when not null, gets a display form of the new value.
    public static void ShowGoalWindow(Activity activity, final CurveType type, UserService userService,
                                      SubUserService subuserService,
                                      TextView tv_content, Runnable runnable) {
        if (dialog != null) return;
        dialog = new Dialog(activity, R.style.custom_dialog2);
        View goal_target = LayoutInflater.from(activity).inflate(R.layout.dialog_horizontal_option, null);

        UserSetRepository.getUserSetForUserId(activity);
        // The confirm handler and the weight, step and sleep presets use this object without a
        // null check; only the fat and BMI presets test it for null.
        UserTarget userTarget = UserTargetRepository.getUserTargetForUserId(activity);
        final TextView title = (TextView) goal_target.findViewById(R.id.tv_title);
        final KgNumberLayout knl = (KgNumberLayout) goal_target.findViewById(R.id.knl);
        final BooheeRuler ruler = (BooheeRuler) goal_target.findViewById(R.id.br);
        final TextView tv_confirm = (TextView) goal_target.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) goal_target.findViewById(R.id.tv_cancel);

        // Cancel only dismisses; the UserTarget is left untouched.
        tv_cancel.setOnClickListener(v -> dialog.dismiss());
        switch (type) {
            case WeightType:
                knl.setmScaleTextColor(activity.getResources().getColor(drarebex.blelib.R.color.btn_blue_main));
                tv_confirm.setTextColor(activity.getResources().getColor(drarebex.blelib.R.color.btn_blue_main));

                // Ruler setup per unit: 0 shows kg with count 10; 1 (lb) and 2 (st) share
                // positions 0..1870 with count 5; 3 is labelled "g" with count 10. The presets
                // below fix what a position means in each unit.
                switch (GlobalV3.sysUnit) {
                    case 0:
                        knl.init(activity);
                        knl.setUnitText("kg");
                        ruler.setUnit(0);
                        // 5 << 1 is 10.
                        ruler.setCount(5 << 1);
                        break;
                    case 1:
                        knl.init(activity);
                        knl.setUnitText("lb");
                        ruler.setUnit(1);
                        ruler.setCount(5);
                        ruler.setMinScale(0);
                        ruler.setMaxScale(1870);
                        ruler.updateUI();
                        break;
                    case 2:
                        knl.init(activity);
                        knl.setUnitText("st");
                        ruler.setUnit(2);
                        ruler.setCount(5);
                        ruler.setMinScale(0);
                        ruler.setMaxScale(1870);
                        ruler.updateUI();
                        break;
                    case 3:
                        knl.init(activity);
                        knl.setUnitText("g");
                        ruler.setUnit(0);
                        ruler.setCount(5 << 1);
                        ruler.updateUI();
                        break;
                }

                // The number layout is bound only after the ruler's unit and range are configured.
                knl.bindRuler(ruler);
                title.setText(R.string.targetBodyMass);

                // Presets the ruler 50 ms later through a Handler on the calling thread's looper.
                // Positions are kg × 10 for unit 0 (65 kg → 650), kg × 20 for unit 3 (65 kg →
                // 1300), and (lb − 66) / 0.2 for units 1 and 2 (143.0 lb → 385). zeroToDefault
                // first swaps a stored 0 or 30 kg for the sex default.
                new android.os.Handler().postDelayed(() -> {
                    switch (type) {
                        case WeightType:
                            switch (GlobalV3.sysUnit) {
                                case 0:
                                    ruler.setCurrentScale((zeroToDefault(activity, type,
                                            Float.parseFloat(userTarget.getTargetWeight()))) * 10);
                                    break;
                                case 3:
                                    // The ruler shows jin in tenths, twice the kilograms, so 65 kg
                                    // is position 1300.
                                    ruler.setCurrentScale((zeroToDefault(activity, type,
                                            Float.parseFloat(userTarget.getTargetWeight()))) * 20);
                                    break;
                                case 1:
                                case 2:
                                    // The pound and stone modes use the same pound-based position,
                                    // so the ruler for stones also moves in 0.2 lb steps from 66
                                    // lb.
                                    ruler.setCurrentScale((UnitUtils.kgToLb(zeroToDefault(activity, type,
                                            Float.parseFloat(userTarget.getTargetWeight()))) - 66) / 0.2f);
                                    break;
                            }
                            break;
                        default:
                    }

                }, 50);
                break;
            case FatType:
                knl.setmScaleTextColor(activity.getResources().getColor(drarebex.blelib.R.color.btn_blue_main));
                tv_confirm.setTextColor(activity.getResources().getColor(drarebex.blelib.R.color.btn_blue_main));

                // Fat ruler spans positions 40..750, which is 4.0..75.0 % at ten positions per
                // percent. It starts at 320 (32.0 %) until postHandler moves it to the stored
                // goal, or to 32 when userTarget is null or its fat goal is 0.
                knl.setUnitText("%");
                knl.init(activity);
                ruler.setUnit(0);
                ruler.setCount(5 << 1);
                ruler.setMinScale(40);
                ruler.setMaxScale(750);
                ruler.setCurrentScale(320);
                ruler.initRuler(activity);
                knl.bindRuler(ruler);
                title.setText(R.string.targetBodyFat);
                //设置默认数据
                postHandler(ruler, userTarget != null &&
                        (Float.valueOf(userTarget.getTargetFat())) != 0 ? Float.valueOf(userTarget.getTargetFat()) : 32);
                break;
            case BmiType:
                knl.setmScaleTextColor(activity.getResources().getColor(drarebex.blelib.R.color.btn_blue_main));
                tv_confirm.setTextColor(activity.getResources().getColor(drarebex.blelib.R.color.btn_blue_main));

                // BMI ruler spans positions 100..800, which is 10.0..80.0. It starts at 220 and
                // then moves to the stored BMI, or to 22 when there is none or it is 0.
                knl.setUnitText("xx");
                knl.init(activity);
                ruler.setUnit(0);
                ruler.setCount(5 << 1);
                ruler.setMinScale(100);
                ruler.setMaxScale(800);
                ruler.setCurrentScale(220);
                ruler.initRuler(activity);
                knl.bindRuler(ruler);
                title.setText(R.string.targetBMI);

                postHandler(ruler, userTarget != null &&
                        (Float.valueOf(userTarget.getTargetBmi())) != 0 ? Float.valueOf(userTarget.getTargetBmi()) :
                        22);
                break;
            case StepType:

                knl.setmScaleTextColor(activity.getResources().getColor(drarebex.blelib.R.color.btn_blue_main));
                tv_confirm.setTextColor(activity.getResources().getColor(drarebex.blelib.R.color.btn_blue_main));


                // Steps: each ruler position is 500 steps, so 0..200 covers 0..100000 and the
                // 10000-step default sits at position 20; the preset runs 10 ms later.
                knl.setUnitText("steps");
                knl.init(activity);
                ruler.setUnit(3);
                ruler.setCount(5 << 1);
                ruler.setInterval(40);
                ruler.setMinScale(0);
                ruler.setMaxScale(200);
                ruler.initRuler(activity);
                knl.bindRuler(ruler);
                title.setText(R.string.targetStepCount);
                new android.os.Handler().postDelayed(() -> {
                    ruler.setCurrentScale(zeroToDefault(activity, type, Float.parseFloat(userTarget
                            .getTargetSteps())) / 500);
                }, 10);
                break;
            case SleepType:
                knl.setmScaleTextColor(activity.getResources().getColor(drarebex.blelib.R.color.btn_blue_main));
                tv_confirm.setTextColor(activity.getResources().getColor(drarebex.blelib.R.color.btn_blue_main));

                // Sleep: one position per minute over 0..720, that is 12 hours. The stored minutes
                // are used directly, with no zeroToDefault step.
                knl.setUnitText("sleep");
                knl.init(activity);
                ruler.setUnit(4);
                ruler.setMinScale(0);
                ruler.setMaxScale(720);
                ruler.setCount(5 << 1);
                ruler.setInterval(30);
                ruler.initRuler(activity);
                knl.bindRuler(ruler);
                title.setText(R.string.targetSleepMinute);

                new android.os.Handler().postDelayed(() -> {
                    ruler.setCurrentScale(Float.parseFloat(userTarget.getTargetSleep()));
                }, 10);
                break;
        }
        // Dismisses first (its listener clears the shared field), then converts the ruler reading,
        // builds a one-element JSON array of targetKey/targetValue, runs runnable, and saves or
        // uploads.
        tv_confirm.setOnClickListener(v -> {
            if (dialog != null) dialog.dismiss();
            JSONArray jsonArray = new JSONArray();
            JSONObject object = new JSONObject();
            switch (type) {
                case WeightType:
                    switch (GlobalV3.sysUnit) {
                        case 0:
                            // Kilograms are stored exactly as the number display shows them; the
                            // label text set here is replaced by the formatted value a few lines
                            // below.
                            userTarget.setTargetWeight(String.valueOf(knl.tv_num.getText()));
                            if (tv_content != null) tv_content.setText(String.valueOf(knl.tv_num.getText()));
                            break;
                        case 1:
                            // Pounds are read from tv_num, trimmed, and converted to kilograms.
                            userTarget.setTargetWeight(UnitUtils.lbToKg(Float.valueOf(knl.tv_num.getText().toString()
                                    .trim())) + "");
                            break;
                        case 2:
                            // Stone mode reads two fields, st_num for stones and lb_num for
                            // pounds, and converts through stToKg; for example 10 and 3.4 give the
                            // kg value of 10 st 3.4 lb.
                            int st = Integer.valueOf(knl.st_num.getText().toString());
                            float lb = Float.valueOf(knl.lb_num.getText().toString());
                            UnitUtils.LtImpl ltImpl = new UnitUtils.LtImpl();
                            ltImpl.st = st;
                            ltImpl.lb = lb;
                            float stToKg = UnitUtils.stToKg(ltImpl);
                            userTarget.setTargetWeight(stToKg + "");
                            break;
                        // The reading is halved and kept to one decimal: "131.5" halves to 65.75,
                        // 65.75 × 10 = 657.5 rounds to 658, and 65.8 is stored.
                        case 3:
                            // the ruler shows jin here: halve it and keep one decimal
                            userTarget.setTargetWeight(Math.round(Float.valueOf(knl.tv_num.getText().toString()) / 2
                                    * 10) / 10f + "");
                            break;
                    }

                    // Whatever the unit, the label shows the stored kilogram string formatted by
                    // UnitUtilsV3.
                    if (tv_content != null) tv_content.setText(UnitUtilsV3.getStrWeightByUnit(userTarget
                            .getTargetWeight(), 0));

                    object.put("targetKey", "targetWeight");
                    object.put("targetValue", userTarget.getTargetWeight());
                    jsonArray.add(object);
                    break;
                case FatType:
                    userTarget.setTargetFat(String.valueOf(knl.tv_num.getText()));

                    object.put("targetKey", "targetFat");
                    object.put("targetValue", userTarget.getTargetFat());
                    jsonArray.add(object);
                    if (tv_content != null) tv_content.setText(knl.tv_num.getText() + "%");
                    break;
                case BmiType:
                    userTarget.setTargetBmi(String.valueOf(knl.tv_num.getText()));

                    object.put("targetKey", "targetBmi");
                    object.put("targetValue", userTarget.getTargetBmi());
                    jsonArray.add(object);
                    if (tv_content != null) tv_content.setText(String.valueOf(knl.tv_num.getText()));
                    break;
                case StepType:
                    // Step text may contain thousands separators, so "10,000" is stored as
                    // "10000". A connected band also receives the new goal through setTarget(0,
                    // steps).
                    userTarget.setTargetSteps(String.valueOf(knl.tv_num.getText()).replace(",", ""));
                    if (YCProtocolUtils.getInstance().isConnDevice()) {
                        YCProtocolUtils.getInstance().setTarget(0, new BigDecimal(userTarget.getTargetSteps())
                                .intValue());
                    }
                    // The uploaded key is "targetStep", singular.
                    object.put("targetKey", "targetStep");
                    object.put("targetValue", userTarget.getTargetSteps());
                    jsonArray.add(object);
                    if (tv_content != null)
                        tv_content.setText(String.valueOf(knl.tv_num.getText()).replace(",", "") + " " + activity
                                .getString(R.string.unit_step));
                    break;
                case SleepType:
                    //数值转分钟保存起来
                    int totalTimeInt = Integer.valueOf(String.valueOf(knl.st_num.getText())) * 60 + Integer.valueOf(
                            String.valueOf(knl.lb_num.getText()));
                    // The minute total is st_num × 60 + lb_num, so 7 and 30 give 450. The sleep
                    // case does not update tv_content.
                    userTarget.setTargetSleep(String.valueOf(totalTimeInt));
                    object.put("targetKey", "targetSleep");
                    object.put("targetValue", userTarget.getTargetSleep());
                    jsonArray.add(object);
                    break;
            }
            // runnable runs after userTarget has changed in memory but before it is saved or
            // uploaded, so it sees the new value whether or not the upload later succeeds.
            if (runnable != null) {
                runnable.run();
            }
            Map<String, String> map = new HashMap<>();

            // The request body is a single "data" field holding the JSON array as text.
            map.put("data", jsonArray.toString());

            // In single mode the goal is saved and the UserTargetEvent posted at once. Otherwise
            // MyApp.currentIsHostUser picks the host or sub user upload, which saves only on
            // success.
            if (GlobalV3.isSingleVision) {
                //直接更新
                UserTargetRepository.insertOrUpdate(activity, userTarget);
                EventBus.getDefault().post(new UserTargetEvent());
            } else {
                if (MyApp.currentIsHostUser()) {
                    setHostUserTargetUrl(activity, userService, userTarget, map, type);
                } else {
                    setSubuserTargetUrl(activity, subuserService, userTarget, map, type);
                }
            }
        });

        dialog.getWindow().setWindowAnimations(R.style.pickerview_dialogAnim);
        dialog.setContentView(goal_target);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Clears the shared field on any dismissal, including the confirm and cancel paths above.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog1) {
                dialog = null;
            }
        });

        // Full width and 280 dp high; the gravity is left as the dialog style sets it.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = DensityUtil.dip2px(activity, 280f);
        dialog.getWindow().setAttributes(params);
    }

    // Uploads the goal for the current sub user's id. Subscription and observation both run on the
    // io scheduler, so onNext, the local save and the EventBus post all run off the main thread.
    // Statistics are sent for weight, fat and BMI only. On error CustomSubscriber's handling
    // applies and nothing is saved locally, although the in-memory userTarget already holds the
    // new value.
    private static void setSubuserTargetUrl(final Activity acitvity, SubUserService subuserService, final UserTarget
            userTarget, Map<String, String> map, final CurveType type) {
        subuserService.setSubuserTargetUrl(MyApp.getCurrentUser(acitvity).getUserId(), map)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new CustomSubscriber<Object>
                (acitvity) {
            @Override
            public void onNext(Object o) {
                LOG.d(TAG, "onNext: " + new Gson().toJson(o));

                //保存到本地
                UserTargetRepository.insertOrUpdate(acitvity, userTarget);
                EventBus.getDefault().post(new UserTargetEvent());

                switch (type) {
                    case WeightType:
                        SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.user_targetWeight);
                        break;
                    case FatType:
                        SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.user_targetFat);
                        break;
                    case BmiType:
                        SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.user_targetBmi);
                        break;
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    // Host user version of the same upload: the same threading, saving and statistics, but the
    // request carries no user id.
    private static void setHostUserTargetUrl(final Activity acitvity, UserService userService, final UserTarget
            userTarget, Map<String, String> map, final CurveType type) {
        userService.setUserTargetUrl(map)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new CustomSubscriber<Object>(acitvity) {
                    @Override
                    public void onNext(Object o) {
                        LOG.d(TAG, "onNext: " + new Gson().toJson(o));
                        //保存到本地
                        UserTargetRepository.insertOrUpdate(acitvity, userTarget);
                        EventBus.getDefault().post(new UserTargetEvent());

                        switch (type) {
                            case WeightType:
                                SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent
                                        .user_targetWeight);
                                break;
                            case FatType:
                                SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent
                                        .user_targetFat);
                                break;
                            case BmiType:
                                SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent
                                        .user_targetBmi);
                                break;
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    // Presets the ruler 10 ms later at scale × 10, the ten-positions-per-unit layout the fat and
    // BMI rulers use: 32 → 320.
    private static void postHandler(BooheeRuler ruler, float scale) {
        new android.os.Handler().postDelayed(() -> ruler.setCurrentScale(scale * 10), 10);
    }


    // Replaces placeholder goals with defaults: weight 0 or 30 becomes 65 kg when the current
    // user's sex is 1 and 55 kg otherwise; fat 0 becomes 22, BMI 0 becomes 32 and steps 0 becomes
    // 10000. Any other value, and every value for sleep, is returned unchanged.
    private static float zeroToDefault(Context context, CurveType type, float scale) {
        switch (type) {
            case WeightType:
                if (scale == 30 || scale == 0) {
                    scale = MyApp.getCurrentUser(context).getSex() == 1 ? 65 : 55;
                }
                break;
            case FatType:
                if (scale == 0) {
                    scale = 22;
                }
                break;
            case BmiType:
                if (scale == 0) {
                    scale = 32;
                }
                break;
            case StepType:
                if (scale == 0) {
                    scale = 10000;
                }
                break;
        }
        return scale;
    }

    /**
     * 获取数据弹窗
     */
    public static void showGetUseCloud(Context context, final SelectCallback<Boolean> selectCallback) {
        // Shows the cloud data prompt. The close icon and the confirm button both report true to
        // selectCallback before dismissing, so the callback cannot tell them apart. selectCallback
        // is called without a null check and must be non-null. The prompt shares the plain dialog
        // field and is 400 dp high.
        if (dialog != null) return;
        dialog = new Dialog(context, R.style.custom_dialog2);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_get_use_cloud, null);

        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            selectCallback.onConfirm(true);
            if (dialog != null) dialog.dismiss();
        });

        view.findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            selectCallback.onConfirm(true);
            if (dialog != null) dialog.dismiss();
        });

        dialog.getWindow().setWindowAnimations(R.style.pickerview_dialogAnim);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Clearing the field on dismiss lets the shared-dialog guard pass again for the next
        // prompt.
        dialog.setOnDismissListener(dialog1 -> dialog = null);
        WindowManager.LayoutParams params3 = dialog.getWindow().getAttributes();
        params3.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params3.height = DensityUtil.dip2px(context, 400f);
        dialog.getWindow().setAttributes(params3);
    }
}
