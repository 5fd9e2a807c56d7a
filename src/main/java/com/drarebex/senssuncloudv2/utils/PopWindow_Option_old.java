/*
 * Shows profile pickers for birthday, gender, height, weight and activity level, plus a reminder
 * time in the PopupWindow variant, writing the chosen value to a TextView and to a UserVo. The
 * first showPopWindow inflates one layout per stateIndex into a caller's PopupWindow and hands the
 * wiring to the WheelView helpers. The second builds TimePickerView or OptionsPickerView dialogs
 * whose custom layouts wire confirm to returnData then dismiss. showPopListWindow shows the
 * activity levels as a list in a bottom Dialog. The static fields hold the current pop-up so
 * listeners created inside a call can reach it.
 */
package com.drarebex.senssuncloudv2.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.widget.WheelViewBirthday;
import com.drarebex.senssuncloudv2.widget.WheelViewSelect;
import com.drarebex.senssuncloudv2.widget.WheelViewTime;
import com.util.Location.Location;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*
* 弹出选项窗口
* */
public class PopWindow_Option_old {
    /**
     * Shared by all calls: each new call overwrites the window, view or picker from the previous
     * one, and listeners read whatever is stored at the time they fire.
     */
    static PopupWindow pop;
    static View pwview;
    static TimePickerView pvTime;
    static OptionsPickerView pvCustomOptions;

/*
* 弹出生日，性别，身高，体重，运动生活方式，提醒时间窗口
* */

    public static void showPopWindow(PopupWindow pop, View parent, Activity activity, TextView textView, int stateIndex, UserVo user) {

        // Kept in the static field so the touch listener below can dismiss this same window.
        PopWindow_Option_old.pop = pop;

        pwview = null;
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // stateIndex must be 1 to 6; only those cases inflate a view, any other value leaves
        // pwview null for the steps below.
        switch (stateIndex) {
            case 1:
                pwview = inflater.inflate(R.layout.select_birthday, null);//生日
                WheelViewBirthday.birView(pwview, activity, PopWindow_Option_old.pop, textView, user);
                break;
            case 2:
                pwview = inflater.inflate(R.layout.select_gender, null);//性别
                WheelViewSelect.viewSex(pwview, activity, PopWindow_Option_old.pop, textView, user);
                break;
            case 3:
                pwview = inflater.inflate(R.layout.select_option, null);//身高
                WheelViewSelect.viewHeight(pwview, activity, PopWindow_Option_old.pop, textView, user);
                break;
            case 4:
                pwview = inflater.inflate(R.layout.select_circle, null);//体重
                WheelViewSelect.viewWeightWheelImageView(pwview, activity, PopWindow_Option_old.pop, textView, user);
                break;
            case 5:
                pwview = inflater.inflate(R.layout.select_option, null);//运动生活方式
                WheelViewSelect.viewLife(pwview, activity, PopWindow_Option_old.pop, textView, user);
                break;
            case 6:
                pwview = inflater.inflate(R.layout.select_time, null);//提醒时间
                WheelViewTime.timeView(pwview, activity, PopWindow_Option_old.pop, textView);
                break;
        }
        // Full width with content height; being focusable lets the window take focus while shown.
        PopWindow_Option_old.pop.setContentView(pwview);
        PopWindow_Option_old.pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        PopWindow_Option_old.pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        PopWindow_Option_old.pop.setFocusable(true);
        PopWindow_Option_old.pop.setAnimationStyle(R.style.ImgPopupAnimation);
        // A finger-up above the top of pop_layout dismisses the window: if pop_layout starts at y
        // 300, an ACTION_UP at y 120 dismisses it and one at y 450 does not. Returning true
        // consumes every touch on the view.
        pwview.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                //只有点击到不是我们的视图控件，
                int height = pwview.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (y < height) {
                        PopWindow_Option_old.pop.dismiss();
                    }
                }
                return true;
            }
        });
        // Anchored to the bottom centre and lifted by the navigation bar height so the window sits
        // above that bar.
        PopWindow_Option_old.pop.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Location.getNavigationBarHeight(activity));
    }


    /*
    * 弹出生日，性别，身高，体重，运动生活方式选择窗口
    * */
    public static void showPopWindow(Context context, final int type, final TextView textView, final UserVo user) {
        // Birthday picker shows only year and month, limited to the span from 100 years ago to 10
        // years ago, and opens on the user's birthday or on 25 years ago.
        if (type == 1) {//生日
            Calendar calendar = Calendar.getInstance();
//设置开始年月日,今年为100年前
            int y = 100;
            calendar.add(Calendar.YEAR, -y);
            // Aliasing is fine because calendar is then pointed at a new instance instead of being
            // changed, so calendar_start keeps its value; the same holds for calendar_end.
            Calendar calendar_start = calendar;

//设置结束年月日,今年-10
            calendar = Calendar.getInstance();
            y = 10;
            calendar.add(Calendar.YEAR, -y);
            Calendar calendar_end = calendar;

//初始化默认显示的年月日
            calendar = Calendar.getInstance();
            y = 25;
            calendar.add(Calendar.YEAR, -y);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MyApp.default1DF);
            try {
                // If the birthday is missing or does not match MyApp.default1DF, the exception is
                // printed and the 25-years-ago default stays.
                calendar.setTime(simpleDateFormat.parse(user.getBirthday()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Calendar calendar_default = calendar;

            // On confirm, a year less than 10 before the current year is replaced by today minus
            // 10 years; picking a year 5 years back gives 5 < 10, so the stored date becomes 10
            // years ago. The birthday is stored in MyApp.default1DF format while the TextView
            // shows year and month.
            pvTime = new TimePickerView.Builder(context, (date, v) -> {
                Calendar calendar1 = Calendar.getInstance();
                // The current year is read before setTime overwrites calendar1 with the picked
                // date.
                int currentYear = calendar1.get(Calendar.YEAR);
                calendar1.setTime(date);
                if (currentYear - calendar1.get(Calendar.YEAR) < 10) {
                    calendar1 = Calendar.getInstance();
                    calendar1.add(Calendar.YEAR, -10);
                    date = calendar1.getTime();
                }
                user.setBirthday(new SimpleDateFormat(MyApp.default1DF).format(date));
                textView.setText(new SimpleDateFormat("yyyy年MM月").format(date));

            })


                    .setLayoutRes(R.layout.select_birthday_2, v -> {

                        // returnData runs the select callback above before dismiss; cancel only
                        // dismisses, so the user and the TextView keep their old values.
                        v.findViewById(R.id.btn_confirm).setOnClickListener(view -> {
                            pvTime.returnData();
                            pvTime.dismiss();
                        });


                        v.findViewById(R.id.btn_cancel).setOnClickListener(view -> {

                            pvTime.dismiss();

                        });

                    })

                    .setType(new boolean[]{true, true, false, false, false, false})
                    .setLabel("年", "月", "", "", "", "")
                    .isCenterLabel(true)
                    .setLabelInterval(5)
                    .setDividerColor(0xFF444444)
                    .setTypeface(MyApp.NumFontTypeFace)
                    .setContentSize(25)
                    .setLabelSize(15)

                    .setDate(calendar_default)
                    .setRangDate(calendar_start, calendar_end)//开始年-结束年之间选择
                    .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                    .setDecorView(null)
                    .isCyclic(true)//可循环滚动
                    .build();

            pvTime.show();
        } else if (type == 2) {//性别
            // Row 0 is female, stored as sex 2, and row 1 male, stored as 1; when the picker
            // opens, sex 2 selects row 0 and any other value selects row 1.
            List<String> list = new ArrayList<>();
            list.add(context.getString(R.string.profile_gender_female));
            list.add(context.getString(R.string.profile_gender_male));
            pvCustomOptions = new OptionsPickerView.Builder(context, (options1, options2, options3, v) -> {
                String tx = list.get(options1);
                textView.setText(tx);
                // 第一项为女
                user.setSex(options1 == 0 ? 2 : 1);
            })

                    .setLayoutRes(R.layout.select_option_2, v -> {

                        v.findViewById(R.id.btn_confirm).setOnClickListener(view -> {
                            pvCustomOptions.returnData();
                            pvCustomOptions.dismiss();
                        });


                        v.findViewById(R.id.btn_cancel).setOnClickListener(view -> {

                            pvCustomOptions.dismiss();

                        });

                    })

                    .setSelectOptions(user.getSex() == 2 ? 0 : 1)
                    .setDividerColor(0xFF444444)
                    .setTypeface(MyApp.TextFontTypeFace)
                    .setContentTextSize(25)
                    .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                    .setDecorView(null)
                    .build();
            pvCustomOptions.setPicker(list);//添加数据源
            pvCustomOptions.show();
        } else if (type == 3) {//身高
            // Rows run from 100 to 250 cm, so a height's row is height minus 100, for example 170
            // at row 70; a stored height that is not one of these exact strings gives indexOf -1.
            List<String> list = new ArrayList<>();
            for (int i = 100; i < 251; ++i) {
                list.add(String.valueOf(i));
            }
            pvCustomOptions = new OptionsPickerView.Builder(context, (options1, options2, options3, v) -> {
                String tx = list.get(options1);
                textView.setText(tx + "cm");
                user.setHeight(tx);
            })

                    .setLayoutRes(R.layout.select_option_2, v -> {

                        v.findViewById(R.id.btn_confirm).setOnClickListener(view -> {
                            pvCustomOptions.returnData();
                            pvCustomOptions.dismiss();
                        });


                        v.findViewById(R.id.btn_cancel).setOnClickListener(view -> {

                            pvCustomOptions.dismiss();

                        });

                    })
                    .setSelectOptions(list.indexOf(user.getHeightNoNull()))
                    .setLabels("cm", "", "")
                    .isCenterLabel(true)
                    .setLabelInterval(5)
                    .setDividerColor(0xFF444444)
                    .setTypeface(MyApp.NumFontTypeFace)
                    .setContentTextSize(25)
                    .setLabelSize(15)

                    .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                    .setDecorView(null)
                    .setCyclic(true, true, true)
                    .build();
            pvCustomOptions.setPicker(list);//添加数据源
            pvCustomOptions.show();
        } else if (type == 4) {//体重
            // Rows run from 1 to 199 kg, so weight w sits at row w minus 1. The stored weight is
            // rounded half-up to find its row, for example "62.5" becomes "63" at row 62; values
            // outside the range give -1.
            List<String> list = new ArrayList<>();
            for (int i = 1; i < 200; ++i) {//体重可选范围
                list.add(String.valueOf(i));
            }
            pvCustomOptions = new OptionsPickerView.Builder(context, (options1, options2, options3, v) -> {
                String tx = list.get(options1);
                textView.setText(tx + context.getString(R.string.unit_kg));
                user.setWeight(tx);
            })
                    .setLayoutRes(R.layout.select_option_2, v -> {

                        v.findViewById(R.id.btn_confirm).setOnClickListener(view -> {
                            pvCustomOptions.returnData();
                            pvCustomOptions.dismiss();
                        });


                        v.findViewById(R.id.btn_cancel).setOnClickListener(view -> {

                            pvCustomOptions.dismiss();

                        });

                    })

                    .setSelectOptions(list.indexOf(new BigDecimal(user.getWeightNoNull()).setScale(0, RoundingMode.HALF_UP).toString()))
                    .setLabels(context.getString(R.string.unit_kg), "", "")
                    .isCenterLabel(true)
                    .setLabelInterval(5)
                    .setDividerColor(0xFF444444)
                    .setTypeface(MyApp.NumFontTypeFace)
                    .setContentTextSize(25)
                    .setLabelSize(15)

                    .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                    .setDecorView(null)
                    .setCyclic(true, true, true)
                    .build();
            pvCustomOptions.setPicker(list);//添加数据源
            pvCustomOptions.show();
        } else if (type == 5) {//生活方式
            List<String> list = new ArrayList<>();
            list.add(context.getString(R.string.sportMode1));
            list.add(context.getString(R.string.sportMode2));
            list.add(context.getString(R.string.sportMode3));
            list.add(context.getString(R.string.sportMode4));
            list.add(context.getString(R.string.sportMode5));
            // Activity codes are 1 to 5 and the row is the code minus 1; a null activity opens on
            // row 0, and on confirm the code is stored as row plus 1.
            Integer index = user.getActivity();

            pvCustomOptions = new OptionsPickerView.Builder(context, (options1, options2, options3, v) -> {
                String tx = list.get(options1);
                textView.setText(tx);
                user.setActivity(options1 + 1);
            })
                    .setLayoutRes(R.layout.select_option_2, v -> {

                        v.findViewById(R.id.btn_confirm).setOnClickListener(view -> {
                            pvCustomOptions.returnData();
                            pvCustomOptions.dismiss();
                        });


                        v.findViewById(R.id.btn_cancel).setOnClickListener(view -> {

                            pvCustomOptions.dismiss();

                        });

                    })

                    .setSelectOptions(index == null ? 0 : (index - 1))
                    .setDividerColor(0xFF444444)
                    .setTypeface(MyApp.TextFontTypeFace)
                    .setContentTextSize(25)
                    .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                    .setDecorView(null)
                    .build();
            pvCustomOptions.setPicker(list);//添加数据源
            pvCustomOptions.show();
        }

    }

    /**
     * Static so the button listeners created inside showPopListWindow can dismiss the dialog built
     * in that call.
     */
    public static Dialog dialog;

    /**
     * Shows the five activity levels in a list inside a bottom Dialog, scrolled to the user's
     * current level; both buttons only dismiss it and nothing is written to the user or the
     * TextView.
     */
    public static void showPopListWindow(Context context, View view, TextView textView, UserVo user) {
        List<String> list = new ArrayList<>();
        list.add(context.getString(R.string.sportMode1));
        list.add(context.getString(R.string.sportMode2));
        list.add(context.getString(R.string.sportMode3));
        list.add(context.getString(R.string.sportMode4));
        list.add(context.getString(R.string.sportMode5));
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View mView = LayoutInflater.from(context).inflate(R.layout.select_sport_level, null);

        // Each row is centred and drawn in white; Context.getColor needs API level 23 or later.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(context.getColor(R.color.white));
                return textView;
            }

            @Override
            public int getPosition(String item) {
                return super.getPosition(item);
            }
        };

        ImageView cancel = mView.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        ImageView confirm = mView.findViewById(R.id.btn_confirm);
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
        });
        ListView listView = mView.findViewById(R.id.listOption);
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(false);
        // Scrolls to row activity minus 1, or row 0 when the user has no activity.
        listView.setSelection(user.getActivity() == null ? 0 : user.getActivity() - 1);
        listView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);/*Note: When using CHOICE_MODE_SINGLE or CHOICE_MODE_MULTIPLE, be sure to call setItemsCanFocus(false) to ensure
        that the list's item views are not focusable*/

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        dialog.setContentView(mView);
        Window dialogWindow = dialog.getWindow();
        // With bottom gravity, lp.y lifts the dialog 20 pixels above the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.y = 20; // 新位置Y坐标
        dialogWindow.setAttributes(lp);

        dialog.show();
    }


}
