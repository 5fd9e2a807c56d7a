/*
 * Shows modal pickers that let the user edit one profile field at a time. Each picker writes the
 * choice into a TextView and into a UserVo. showPopWindow switches on a selector constant. Birth
 * date uses a date wheel and gender a custom radio dialog. Height, weight and activity use a
 * one-column option wheel whose rows are prebuilt strings and whose confirm button pushes the
 * current row to a select listener. Three static fields hold the open pickers: every picker branch
 * returns early while its field is set, and a dismiss listener clears it. showGetMeasureOnlyWeight
 * reuses the gender dialog's field for a two-button prompt that reports through a callback.
 */
package com.drarebex.senssuncloudv2.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.Util.SelectCallback;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.util.Bitmap.BitmapUtil;
import com.util.dip2px.DensityUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PopWindow_Option {
    /**
     * Selector values for showPopWindow: 1 birth, 2 gender, 3 height in cm, 7 height in feet and
     * inches, 4 weight in kg, 8 weight in pounds, 9 weight in stones and pounds, 6 activity level;
     * 5 is accepted but opens nothing.
     */
    public static final  int            TYPT_BIRTH    = 1;
    public static final  int            TYPT_GENDER   = 2;
    public static final  int            TYPT_HEIGHT   = 3;
    public static final  int            TYPT_WEIGHT   = 4;
    public static final  int            TYPT_ANALYSIS = 5;
    public static final  int            TYPT_ACTIVITY = 6;
    public static final  int            TYPT_HEIGHT_2 = 7;
    public static final  int            TYPT_WEIGHT_2 = 8;
    public static final  int            TYPT_WEIGHT_3 = 9;


    /**
     * The birth-date wheel while it is on screen; while non-null it blocks a second birth picker,
     * and its dismiss listener resets it to null.
     */
    static TimePickerView      pvTime;
    /**
     * The one option wheel shared by the height, weight and activity branches, so while any of
     * them is open the others return without showing anything; cleared to null on dismiss.
     */
    static OptionsPickerView   pvCustomOptions;

    /**
     * The plain Dialog shared by the gender picker and showGetMeasureOnlyWeight; while it is set,
     * either path returns at once, and each dismiss listener sets it back to null.
     */
    static Dialog dialog;

    /**
     * Opens the picker for selectType unless its shared field already holds an open one. The
     * confirm button in each layout calls returnData, whose select listener writes display text
     * into inputText and the stored value into user, and then dismisses. Nothing is persisted here
     * beyond those setters. Synchronized on the class, so the null check and the assignment of a
     * shared field happen under one lock per call.
     */
    public static synchronized void showPopWindow(final Context context, int selectType, final TextView inputText, final UserVo user) {
        Calendar calendar2;
        Calendar calendar3;

        switch (selectType) {
            case TYPT_BIRTH:
                if (pvTime != null) {
                    return;
                }
                // calendar4 is the earliest selectable date: the field constants 1 and 5 are
                // Calendar.YEAR and Calendar.DAY_OF_MONTH, so it is 100 years before today, on day
                // 1 of that month. calendar2, the latest, is day 1 of the current month, and
                // calendar3 becomes the wheel's starting date.
                Calendar calendar4 = Calendar.getInstance();
                calendar4.add(1, -100);
                calendar2 = Calendar.getInstance();
                calendar3 = Calendar.getInstance();
                calendar4.set(5, 1);
                calendar2.set(5, 1);
                calendar3.set(5, 1);

                // Starts the wheel at 1990-01-01 when no birthday is stored, else at the stored
                // one, both parsed with MyApp.default1DF; on a ParseException calendar3 keeps
                // today's date with its day set to 1.
                try {
                    if (user.getBirthday() == null) {
                        calendar3.setTime(new SimpleDateFormat(MyApp.default1DF).parse("1990-01-01"));
                    } else {
                        calendar3.setTime(new SimpleDateFormat(MyApp.default1DF).parse(user.getBirthday()));
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Runs when confirm calls returnData, receiving the date currently on the wheels.
                pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Shows the year and a month label from R.array.date_array indexed by
                        // Calendar.MONTH, which is zero-based, so March 1990 reads "1990-" plus
                        // the array's third entry; the day is not shown but is kept in the stored
                        // birthday.
                        String[] stringArray = context.getResources().getStringArray(R.array.date_array);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);

                        inputText.setText(calendar.get(Calendar.YEAR) + "-" + stringArray[calendar.get(Calendar.MONTH)]);

                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MyApp.default1DF);

                        user.setBirthday(simpleDateFormat.format(date));

                    }
                })
                        .setLayoutRes(R.layout.dialog_select_birthday, new CustomListener() {
                            @Override
                            public void customLayout(View v) {
                                (v.findViewById(R.id.bt_confirm)).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // returnData hands the wheels' date to onTimeSelect above
                                        // before dismiss closes the picker, so user and inputText
                                        // are updated first.
                                        pvTime.returnData();
                                        pvTime.dismiss();
                                    }
                                });
                            }
                        })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("", "", "", "", "", "")
                        .isCenterLabel(true)
                        .setLabelInterval(5)
                        .setDividerColor(-12303292)
                        .setTypeface(MyApp.NumFontTypeFace)
                        .setContentSize(18)
                        .setTextColorCenter(context.getResources().getColor(R.color.colorMain))
                        .setDate(calendar3)
                        .setRangDate(calendar4,calendar2)
                        .setDecorView(null)
                        .isCyclic(true)
                        .isDialog(true)
                        .build()
                        .show();

                // Clearing pvTime on dismiss is what lets the next TYPT_BIRTH call past the early
                // return at the top of this branch.
                pvTime.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        pvTime = null;
                    }
                });
                // The picker runs as a dialog (isDialog(true)), so its window is sized once it is
                // showing: full screen width and 280dp tall; the option-wheel branches below size
                // their dialogs the same way.
                Dialog mDialog = pvTime.getmDialog();
                WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = DensityUtil.dip2px(context,280);
                mDialog.getWindow().setAttributes(params);
                break;
            case TYPT_GENDER:

                // Shared with showGetMeasureOnlyWeight, so neither the gender picker nor that
                // prompt opens while the other is showing.
                if (dialog != null) {
                    return;
                }
                dialog = new Dialog(context, R.style.custom_dialog2);//初始化Dialog
                // "layout_inflater" is the system service name for a LayoutInflater; the view is
                // inflated without a parent and becomes the dialog's content below.
                View view0 = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.dialog_select_gender, null);
                final RadioGroup rg_gender = (RadioGroup) view0.findViewById(R.id.rg_gender);
                final RadioButton rb_male = (RadioButton) view0.findViewById(R.id.rb_male);
                final RadioButton rb_female = (RadioButton) view0.findViewById(R.id.rb_female);
                // Both gender drawables get the same bounds, 100 by 130 dp converted to pixels,
                // and sit above the button text; setCompoundDrawables uses those bounds rather
                // than the drawable's own size.
                int dimenWidth = DensityUtil.dip2px(context, 100);
                int dimenHeight = DensityUtil.dip2px(context, 130);
                Drawable female = context.getResources().getDrawable(R.drawable.sex_check_select_female);
                rb_female.setCompoundDrawables(null, BitmapUtil.SetBound(female, 0, 0, dimenWidth, dimenHeight), null, null);
                Drawable male = context.getResources().getDrawable(R.drawable.sex_check_select_male);
                rb_male.setCompoundDrawables(null, BitmapUtil.SetBound(male, 0, 0, dimenWidth, dimenHeight), null, null);

                // A stored sex of -1 or 1 preselects male and any other value preselects female,
                // so a profile with no sex chosen yet shows male checked.
                rg_gender.check(user.getSex() == -1 ? R.id.rb_male : user.getSex() == 1 ? R.id.rb_male : R.id.rb_female);
                view0.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Saves 1 for male and 2 for female, the codes the preselection above
                        // reads, and shows the matching localized label.
                        user.setSex(rg_gender.getCheckedRadioButtonId() == R.id.rb_male ? 1 : 2);
                        inputText.setText(context.getString(rg_gender.getCheckedRadioButtonId() == R.id.rb_male ? R.string.profile_gender_male : R.string.profile_gender_female));

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }
                });
                dialog.getWindow().setWindowAnimations(R.style.pickerview_dialogAnim);
                dialog.setContentView(view0);
                dialog.show();
                // Resets the shared field so a later gender or prompt request can open a new
                // dialog.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        PopWindow_Option.dialog = null;

                    }
                });


                WindowManager.LayoutParams params2 = dialog.getWindow().getAttributes();
                params2.width = WindowManager.LayoutParams.MATCH_PARENT;
                params2.height = DensityUtil.dip2px(context,280);
                dialog.getWindow().setAttributes(params2);
                break;
            case TYPT_HEIGHT:
                if (pvCustomOptions != null) {
                    return;
                }
                // Rows are the strings "100" to "249", so a row's index is the height in cm minus
                // 100, e.g. "170" sits at index 70.
                final List<String> options1 = new ArrayList<String>();
                UserSetRepository.getUserSetForUserId(context).getWeightUnit();


                for (int i = 100; i < 250; i++) {
                    options1.add(String.valueOf(i));
                }


                // A stored height equal to one of the row strings selects that row; with no stored
                // height the start index is 130.
                int target_position = user.getHeight() == null ? 130 : options1.indexOf(user.getHeight());

                pvCustomOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option1, int option2, int option3, View v) {
                        // The text shows the row with a cm suffix while the user gets the bare
                        // number, e.g. index 70 shows "170cm" and stores "170".
                        String curUnitStr = options1.get(option1) + ("cm");
                        String sysUnitStr = options1.get(option1);

                        inputText.setText(curUnitStr);
                        user.setHeight(sysUnitStr);
                    }
                })
                        .setLayoutRes(R.layout.dialog_select_option, new CustomListener() {

                            @Override
                            public void customLayout(View v) {
                                ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.profile_height);
                                v.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Same confirm order as the birth picker: deliver the
                                        // selected row to onOptionsSelect, then close.
                                        pvCustomOptions.returnData();
                                        pvCustomOptions.dismiss();
                                    }
                                });
                            }
                        })
                        .setSelectOptions(target_position)
                        .setLabels("cm", "", "")
                        .isCenterLabel(true)
                        .setLabelInterval(5)
                        .setDividerColor(-12303292)
                        .setTypeface(MyApp.NumFontTypeFace)
                        .setContentTextSize(18)
                        .setTextColorCenter(context.getResources().getColor(R.color.colorMain))
                        .setLabelSize(15)
                        .setBackgroundId(0xFFFFFF)
                        .setDecorView(null)
                        .setCyclic(true, true, true)
                        .isDialog(true)
                        .build()
                        .setPicker(options1);


                pvCustomOptions.show();
                // Clearing the shared field on dismiss re-enables every option-wheel branch, not
                // just height.
                pvCustomOptions.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        pvCustomOptions = null;
                    }
                });
                Dialog mDialog_ = pvCustomOptions.getmDialog();
                WindowManager.LayoutParams params_ = mDialog_.getWindow().getAttributes();
                params_.width = WindowManager.LayoutParams.MATCH_PARENT;
                params_.height = DensityUtil.dip2px(context,280);
                mDialog_.getWindow().setAttributes(params_);
                break;

            case TYPT_HEIGHT_2:
                if (pvCustomOptions != null) {
                    return;
                }
                final List<String> options3 = new ArrayList<String>();
                UserSetRepository.getUserSetForUserId(context).getWeightUnit();

                // looked up before the list is filled
                int start_height_position = user.getHeight() == null ? 130 : options3.indexOf(user.getHeight());

                // Six feet values, 3 to 8, each with 24 half-inch steps from 0.0 to 11.5, give 144
                // rows such as "5ft6.0in"; a row's index is (feet - 3) * 24 + inches / 0.5.
                for (int i = 3; i < 9; i++) {
                    for (int j = 0; j < 24; j++) {
                        options3.add(i + "ft" + (j * 0.5f) + "in");
                    }
                }

                // Recomputes the start row from the text on screen, which has the
                // "<feet>ft<inches>in" form the listener below writes: "5ft6.0in" splits into feet
                // 5 and inch 6.0, giving (5 - 3) * 24 + 12 = 60, the row for 5ft6.0in. Text in
                // another form makes Integer.valueOf or Float.valueOf throw NumberFormatException.
                if (inputText != null && !inputText.getText().toString().isEmpty()) {
                    String[] split = inputText.getText().toString().split("ft");

                    int feet = Integer.valueOf(split[0]);
                    float inch = Float.valueOf(split[1].split("in")[0]);

                    int feet_position = (feet - 3) * 24;
                    int inch_position = (int) (inch / 0.5f);

                    start_height_position = feet_position + inch_position;

                }

                // Shows the chosen row exactly as built and stores the height in centimetres.
                pvCustomOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int option3, View v) {

                        String curUnitStr = options3.get(options1);

                        inputText.setText(curUnitStr);

                        // Converts with 30.48 cm per foot and 2.54 cm per inch: "5ft6.0in" gives
                        // 152.4 + 15.24, about 167.64, stored as the float's string form, so
                        // unlike the cm picker's whole numbers this stored height can carry a
                        // fraction.
                        String height = curUnitStr.split("ft")[0];
                        String inch = curUnitStr.split("ft")[1].split("in")[0];

                        float system = Integer.valueOf(height) * 30.48f + Float.valueOf(inch) * 2.54f;
                        user.setHeight(system + "");

                    }
                })
                        .setLayoutRes(R.layout.dialog_select_option, new CustomListener() {

                            @Override
                            public void customLayout(View v) {
                                ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.profile_height);
                                v.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pvCustomOptions.returnData();
                                        pvCustomOptions.dismiss();
                                    }
                                });
                            }
                        })
                        .setSelectOptions(start_height_position)
                        .setLabels("", "", "")
                        .isCenterLabel(true)
                        .setLabelInterval(5)
                        .setDividerColor(-12303292)
                        .setTypeface(MyApp.NumFontTypeFace)
                        .setContentTextSize(18)
                        .setTextColorCenter(context.getResources().getColor(R.color.colorMain))
                        .setLabelSize(15)
                        .setBackgroundId(0xFFFFFF)
                        .setDecorView(null)
                        .setCyclic(true, true, true)
                        .isDialog(true)
                        .build()
                        .setPicker(options3);


                pvCustomOptions.show();
                pvCustomOptions.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        pvCustomOptions = null;
                    }
                });
                Dialog mDialog_3 = pvCustomOptions.getmDialog();
                WindowManager.LayoutParams params_3 = mDialog_3.getWindow().getAttributes();
                params_3.width = WindowManager.LayoutParams.MATCH_PARENT;
                params_3.height = DensityUtil.dip2px(context,280);
                mDialog_3.getWindow().setAttributes(params_3);
                break;

            case TYPT_WEIGHT_2:

                if (pvCustomOptions != null) {
                    return;
                }
                // Rows are pound values 66 + 0.2 * i for i from 1 to 799, rounded half up to one
                // decimal, so they run from 66.2 to 225.8 and index k holds 66 + 0.2 * (k + 1).
                final List<String> options4 = new ArrayList<String>();
                int index3 = user.getWeight() == null ? 59 : options4.indexOf(user.getWeight());

                for (int i = 1; i < 800; i++) {
                    options4.add(new BigDecimal(66f + (0.2 * i)).setScale(1, RoundingMode.HALF_UP).floatValue() + "" + "");
                }

                // Inverts that formula from the "<pounds>lb" text on screen: "150.0lb" gives (150
                // - 66) / 0.2 - 1 = 419, the row built with i = 420.
                if (inputText != null && !inputText.getText().toString().isEmpty()) {
                    float lb = Float.valueOf(inputText.getText().toString().split("lb")[0]);
                    float v = new BigDecimal(lb).setScale(1, RoundingMode.HALF_UP).floatValue();
                    index3 = (int) ((v-66)/0.2f)-1;
                }

                // Shows the row with an "lb" suffix and stores kilograms rather than pounds.
                pvCustomOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {

                        // Kilograms are rounded half up to one decimal: 150.0 lb times 0.4535924
                        // is about 68.04, saved as "68.0".
                        String curUnitStr = options4.get(options1);
                        inputText.setText(curUnitStr + "lb");

                        user.setWeight(new BigDecimal(Float.valueOf(curUnitStr) * 0.4535924f).setScale(1, RoundingMode.HALF_UP).floatValue() + ""); //lb转换为kg

                    }
                })
                        .setLayoutRes(R.layout.dialog_select_option, new CustomListener() {

                            @Override
                            public void customLayout(View v) {
                                ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.profile_bodyMass);
                                v.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pvCustomOptions.returnData();
                                        pvCustomOptions.dismiss();
                                    }
                                });
                            }
                        })
                        .setSelectOptions(index3)
                        .setLabels("Lb", "", "")
                        .isCenterLabel(true)
                        .setLabelInterval(5)
                        .setDividerColor(-12303292)
                        .setTypeface(MyApp.NumFontTypeFace)
                        .setContentTextSize(18)
                        .setTextColorCenter(context.getResources().getColor(R.color.colorMain))
                        .setLabelSize(15)
                        .setBackgroundId(0xFFFFFF)
                        .setDecorView(null)
                        .setCyclic(true, true, true)
                        .isDialog(true)
                        .build()
                        .setPicker(options4);


                pvCustomOptions.show();
                pvCustomOptions.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        pvCustomOptions = null;
                    }
                });
                Dialog mDialog_4 = pvCustomOptions.getmDialog();
                WindowManager.LayoutParams params_4 = mDialog_4.getWindow().getAttributes();
                params_4.width = WindowManager.LayoutParams.MATCH_PARENT;
                params_4.height = DensityUtil.dip2px(context,280);
                mDialog_4.getWindow().setAttributes(params_4);
                break;

            case TYPT_WEIGHT_3:

                if (pvCustomOptions != null) {
                    return;
                }
                // 28 stone values, 4 to 31, each with 60 pound steps of 0.2 from 0.0 to 11.8, give
                // 1680 rows such as "10st5.0lb"; a row's index is (stone - 4) * 60 + pounds / 0.2.
                final List<String> options2 = new ArrayList<String>();
                int index2 = user.getWeight() == null ? 59 : options2.indexOf(user.getWeight());

                for (int i = 4; i < 32; i++) {
                    for (int j = 0; j < 60; j++) {
                        options2.add(i + "st" + new BigDecimal(j * 0.2f).setScale(1, RoundingMode.HALF_UP).floatValue() + "lb");
                    }
                }

                int index = 0;
                // Takes the start row from the "<stone>st<pounds>lb" text on screen: "10st5.0lb"
                // gives (10 - 4) * 60 + 5.0 / 0.2 = 385, the row for 10st5.0lb; with empty text
                // the start row is index2.
                if (inputText != null && !inputText.getText().toString().isEmpty()) {
                    int st = Integer.valueOf(inputText.getText().toString().split("st")[0]);
                    float lb = Float.valueOf(inputText.getText().toString().split("st")[1].split("lb")[0]);

                    int st_position = (st - 4) * 60;

                    index = (int) (st_position + lb / 0.2f);

                } else {
                    index = index2;
                }

                pvCustomOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {

                        String curUnitStr = options2.get(options1);
                        inputText.setText(curUnitStr);

                        // Converts to kilograms at 6.350293 per stone and 0.4535924 per pound,
                        // half up to one decimal: 10st5.0lb gives 63.50293 + 2.267962, about
                        // 65.77, stored as "65.8".
                        int st = Integer.valueOf(curUnitStr.split("st")[0]);
                        float lb = Float.valueOf(curUnitStr.split("st")[1].split("lb")[0]);

                        float kg = st * 6.350293f + lb * 0.4535924f;
                        user.setWeight(new BigDecimal(kg).setScale(1, RoundingMode.HALF_UP).floatValue() + "");

                    }
                })
                        .setLayoutRes(R.layout.dialog_select_option, new CustomListener() {

                            @Override
                            public void customLayout(View v) {
                                ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.profile_bodyMass);
                                v.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pvCustomOptions.returnData();
                                        pvCustomOptions.dismiss();
                                    }
                                });
                            }
                        })
                        .setSelectOptions(index)
                        .setLabels("", "", "")
                        .isCenterLabel(true)
                        .setLabelInterval(5)
                        .setDividerColor(-12303292)
                        .setTypeface(MyApp.NumFontTypeFace)
                        .setContentTextSize(18)
                        .setTextColorCenter(context.getResources().getColor(R.color.colorMain))
                        .setLabelSize(15)
                        .setBackgroundId(0xFFFFFF)
                        .setDecorView(null)
                        .setCyclic(true, true, true)
                        .isDialog(true)
                        .build()
                        .setPicker(options2);


                pvCustomOptions.show();
                pvCustomOptions.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        pvCustomOptions = null;
                    }
                });
                Dialog mDialog_2 = pvCustomOptions.getmDialog();
                WindowManager.LayoutParams params_2 = mDialog_2.getWindow().getAttributes();
                params_2.width = WindowManager.LayoutParams.MATCH_PARENT;
                params_2.height = DensityUtil.dip2px(context,280);
                mDialog_2.getWindow().setAttributes(params_2);
                break;

            case TYPT_WEIGHT:
                if (pvCustomOptions != null) {
                    return;
                }
                // Rows are "1" to "199", so a whole kilogram value sits at its value minus 1, and
                // the default 59 selects "60".
                final List<String> options22 = new ArrayList<String>();

                for (int i = 1; i < 200; i++) {
                    options22.add(String.valueOf(i));
                }

                int index22 = user.getWeight() == null ? 59 : options22.indexOf(user.getWeight());

                // A stored weight with a fraction, such as "70.5" from the pound or stone pickers,
                // matches no row, so the part before the decimal point is looked up instead: "70"
                // at index 69.
                if (index22 == -1) {
                    index22 = user.getWeight() == null ? 59 : options22.indexOf(user.getWeight().split("\\.")[0]);
                }

                pvCustomOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Stores only the whole-number row, so a previously stored fraction is
                        // dropped once the user confirms here.
                        String curUnitStr = options22.get(options1) + ("Kg");
                        inputText.setText(curUnitStr);
                        user.setWeight(options22.get(options1));

                    }
                })
                        .setLayoutRes(R.layout.dialog_select_option, new CustomListener() {

                            @Override
                            public void customLayout(View v) {
                                ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.profile_bodyMass);
                                v.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pvCustomOptions.returnData();
                                        pvCustomOptions.dismiss();
                                    }
                                });
                            }
                        })
                        .setSelectOptions(index22)
                        .setLabels("Kg", "", "")
                        .isCenterLabel(true)
                        .setLabelInterval(5)
                        .setDividerColor(-12303292)
                        .setTypeface(MyApp.NumFontTypeFace)
                        .setContentTextSize(18)
                        .setTextColorCenter(context.getResources().getColor(R.color.colorMain))
                        .setLabelSize(15)
                        .setBackgroundId(0xFFFFFF)
                        .setDecorView(null)
                        .setCyclic(true, true, true)
                        .isDialog(true)
                        .build()
                        .setPicker(options22);


                pvCustomOptions.show();
                pvCustomOptions.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        pvCustomOptions = null;
                    }
                });
                Dialog mDialog22 = pvCustomOptions.getmDialog();
                WindowManager.LayoutParams params22 = mDialog22.getWindow().getAttributes();
                params22.width = WindowManager.LayoutParams.MATCH_PARENT;
                params22.height = DensityUtil.dip2px(context,280);
                mDialog22.getWindow().setAttributes(params22);


                break;
            // Leaves the switch without showing a picker or touching the shared fields.
            case TYPT_ANALYSIS:

                break;

            case TYPT_ACTIVITY:


                if (pvCustomOptions != null) {
                    return;
                }
                // Rows come from R.array.profile_sportMode in resource order, one row per entry.
                String[] stringArray = context.getResources().getStringArray(R.array.profile_sportMode);


                final List<String> options5 = new ArrayList<String>();
                for (int i = 0; i < stringArray.length; i++) {
                    options5.add(stringArray[i]);
                }

                pvCustomOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {

                        String curUnitStr = options5.get(options1);
                        inputText.setText(curUnitStr);
                        // Activity is stored 1-based: the first row saves 1. The initial selection
                        // below subtracts 1 to map it back, and uses row 0 when nothing is stored.
                        user.setActivity(options1 + 1);

                    }
                })
                        .setLayoutRes(R.layout.dialog_select_option, new CustomListener() {

                            @Override
                            public void customLayout(View v) {
                                ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.profile_sportMode);
                                v.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pvCustomOptions.returnData();
                                        pvCustomOptions.dismiss();
                                    }
                                });
                            }
                        })
                        .setSelectOptions(user.getActivity() == null ? 0 : user.getActivity() - 1)
                        .setLabels("", "", "")
                        .isCenterLabel(true)
                        .setLabelInterval(5)
                        .setDividerColor(-12303292)
                        .setTypeface(MyApp.NumFontTypeFace)
                        .setContentTextSize(18)
                        .setTextColorCenter(context.getResources().getColor(R.color.colorMain))
                        .setLabelSize(15)
                        .setBackgroundId(0xFFFFFF)
                        .setDecorView(null)
                        .setCyclic(true, true, true)
                        .isDialog(true)
                        .build()
                        .setPicker(options5);


                pvCustomOptions.show();
                pvCustomOptions.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        pvCustomOptions = null;
                    }
                });
                Dialog mDialog5 = pvCustomOptions.getmDialog();
                WindowManager.LayoutParams params5 = mDialog5.getWindow().getAttributes();
                params5.width = WindowManager.LayoutParams.MATCH_PARENT;
                params5.height = DensityUtil.dip2px(context,280);
                mDialog5.getWindow().setAttributes(params5);
                break;

        }

    }

    /**
     * Shows a two-button prompt in the shared dialog and reports the choice through callback:
     * bt_tryagain calls onConfirm(true), bt_savadata calls OnCancel(null, null), and each then
     * dismisses. Clicks on the title go to listener. Returns at once while the gender picker or an
     * earlier prompt still holds the dialog field.
     */
    public static void showGetMeasureOnlyWeight(Context context, int selectType, View.OnClickListener listener, final SelectCallback<Boolean> callback) {

        if (dialog != null) {
            return;
        }
        dialog = new Dialog(context, R.style.custom_dialog2);//初始化Dialog
        View view0 = LayoutInflater.from(context).inflate(R.layout.dialog_only_weight_prompt, null);
        TextView tv_only_title = (TextView) view0.findViewById(R.id.tv_only_title);
        tv_only_title.setOnClickListener(listener);
        view0.findViewById(R.id.bt_tryagain).setOnClickListener((v) -> {

            callback.onConfirm(true);
            if (dialog != null) {
                dialog.dismiss();
            }

        });
        view0.findViewById(R.id.bt_savadata).setOnClickListener((v) -> {

            callback.OnCancel(null,null);
            if (dialog != null) {
                dialog.dismiss();
            }

        });

        dialog.getWindow().setWindowAnimations(R.style.pickerview_dialogAnim);
        dialog.setContentView(view0);
        // Taps outside the window do not close the prompt, so the choice is normally made through
        // one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Resets the shared field so a later prompt or gender picker can open.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PopWindow_Option.dialog = null;

            }
        });


        // Sized like the picker dialogs but taller: full screen width and 400dp.
        WindowManager.LayoutParams params2 = dialog.getWindow().getAttributes();
        params2.width = WindowManager.LayoutParams.MATCH_PARENT;
        params2.height = DensityUtil.dip2px(context,400);
        dialog.getWindow().setAttributes(params2);


    }
}
