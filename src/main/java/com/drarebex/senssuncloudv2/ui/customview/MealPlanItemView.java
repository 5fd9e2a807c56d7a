/*
 * Shows one row of a daily plan for the date in mCalendar: either a meal category with summed
 * carbohydrate, fat and protein, or a sport row with summed calories burned. setData or setSport
 * sets up the row and reads totals from MealAndSportPlanRepository once. refreshMeal and
 * refreshSport read again for a new date, and they turn on clicking and the add icon only when
 * that date formats the same as today. Meal and sport rows share the same text views, and the
 * sport path hides the fat and protein columns.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.MealAndSportPlanRepository;
import com.drarebex.senssuncloudv2.utils.Utils;
import com.drarebex.senssuncloudv3.bean.MealPlanClassify;
import com.util.LOG;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class MealPlanItemView extends LinearLayout {

    /**
     * Category name from the plan data. It is also the key passed to the repository when meal
     * items are summed; setSport sets it to a fixed sport label.
     */
    public String classifyName;
    String classifyId;
    int itemType;
    @BindView(R.id.imageView18)
    ImageView imageView18;
    @BindView(R.id.textView32)
    TextView textView32;
    @BindView(R.id.view15)
    View view15;
    @BindView(R.id.tv_lunch_carbohydrate)
    TextView tvLunchCarbohydrate;
    @BindView(R.id.view16)
    View view16;
    @BindView(R.id.tv_lunch_fat)
    TextView tvLunchFat;
    @BindView(R.id.view17)
    View view17;
    @BindView(R.id.tv_lunch_protein)
    TextView tvLunchProtein;
    @BindView(R.id.cl_lunch)
    ConstraintLayout clLunch;
    @BindView(R.id.tv_carbohydrate)
    TextView tvCarbohydrate;
    @BindView(R.id.tv_fat)
    TextView tvFat;
    @BindView(R.id.tv_protein)
    TextView tvProtein;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    /**
     * Date whose totals are shown. Each read formats it with MyApp.default1DF before querying, and
     * the refresh methods compare that same string with today's.
     */
    Calendar mCalendar;
    View view;

    public MealPlanItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.mealplanitem, this);
        // inflate with this as root returns this view, so binding it fills this instance's
        // annotated fields.
        ButterKnife.bind(view);

    }

    public MealPlanItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MealPlanItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setData(MealPlanClassify.DataBean classifyItem, Calendar calendar) {
        this.classifyId = classifyItem.classifyId;
        this.itemType = classifyItem.sort;
        this.mCalendar = calendar;
        this.classifyName = classifyItem.name;
        // Only these four names select an icon; any other name keeps whatever image the layout
        // defines.
        if (classifyName.equals("早餐")) {
            imageView18.setImageResource(R.mipmap.icon_breakfast);
        } else if (classifyName.equals("午餐")) {
            imageView18.setImageResource(R.mipmap.icon_lunch);
        } else if (classifyName.equals("晚餐")) {
            imageView18.setImageResource(R.mipmap.icon_dinner);
        } else if (classifyName.equals("其它")) {
            imageView18.setImageResource(R.mipmap.icon_meal_plan_other);
        }
        textView32.setText(this.classifyName);
        // setData leaves clickability alone; only refreshMeal decides it for meal rows.
        readMealDb();
    }

    public void setSport(Calendar calendar) {
        classifyId = "运动";
        mCalendar = calendar;
        this.classifyName = "运动";
        textView32.setText("运动");
        imageView18.setImageResource(R.mipmap.stepcount);
        // Hiding the extra columns first leaves only the carbohydrate slot, which readSportDB
        // reuses for the calorie total.
        setSportItem();
        readSportDB();
    }

    private void readMealDb() {
        HashMap<String, String> hashMap1 = MealAndSportPlanRepository.getSumAllMealItemByDateAndName(getContext(), Utils.getFormatDate(MyApp.default1DF, mCalendar.getTime()), classifyName);
        LOG.d(TAG, "readMealDb: " + new Gson().toJson(hashMap1) + " " + itemType);
        // An empty map shows dash placeholders. Otherwise all three values depend on the
        // carbohydrate entry: if it is null or empty, each shows 0. If not, each entry is parsed,
        // so carbohydrate "12.5", fat "3" and protein "8" display as 12.5克, 3.0克 and 8.0克, since
        // joining a float to a string always keeps a decimal.
        if (hashMap1.size() > 0) {
            String kcal = hashMap1.get(MealAndSportPlanRepository.sumCarbohydrate);
            float sumKcal = kcal != null && !kcal.equals("") ? Float.valueOf(hashMap1.get(MealAndSportPlanRepository.sumCarbohydrate)) : 0;
            float sumfat = kcal != null && !kcal.equals("") ? Float.valueOf(hashMap1.get(MealAndSportPlanRepository.sumFat)) : 0;
            float sumProtein = kcal != null && !kcal.equals("") ? Float.valueOf(hashMap1.get(MealAndSportPlanRepository.sumProtein)) : 0;
            tvLunchCarbohydrate.setText(sumKcal + "克");
            tvLunchFat.setText(sumfat + "克");
            tvLunchProtein.setText(sumProtein + "克");
        } else {
            tvLunchCarbohydrate.setText("- - 克");
            tvLunchFat.setText("- - 克");
            tvLunchProtein.setText("- - 克");
        }
    }

    private void readSportDB() {
        HashMap<String, String> hashMap1 = MealAndSportPlanRepository.getSumAllSportItemByDate(getContext(), Utils.getFormatDate(MyApp.default1DF, mCalendar.getTime()));

        // Both branches give the text and view15 the same blue, so the sport row looks the same
        // with or without data. A total of 250 shows as "250.0 大卡".
        if (hashMap1.size() > 0) {
            float sumKcal = Float.valueOf(hashMap1.get(MealAndSportPlanRepository.sumKcal));
            tvLunchCarbohydrate.setText(sumKcal + " 大卡");
            tvLunchCarbohydrate.setTextColor(ContextCompat.getColor(getContext(), R.color.btn_blue_main));
            view15.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.btn_blue_main));
        } else {
            tvLunchCarbohydrate.setText("- - 大卡");
            tvLunchCarbohydrate.setTextColor(ContextCompat.getColor(getContext(), R.color.btn_blue_main));
            view15.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.btn_blue_main));
        }
    }

    private void setSportItem() {
        tvFat.setVisibility(GONE);
        tvProtein.setVisibility(GONE);
        tvCarbohydrate.setText("已消耗卡路里");
        view16.setVisibility(GONE);
        view17.setVisibility(GONE);
        tvLunchProtein.setVisibility(GONE);
        tvLunchFat.setVisibility(GONE);
    }

    private static final String TAG = "MealPlanItemView";

    public void refreshMeal(Calendar mCalendar) {
        this.mCalendar = mCalendar;
        readMealDb();
        // Both dates are formatted with the same pattern, so they match only at that pattern's
        // precision; any other day makes the row unclickable.
        setClickEnable(Utils.getFormatDate(MyApp.default1DF, this.mCalendar.getTime()).equals(Utils.getFormatDate(MyApp.default1DF, new Date())));
    }

    public void refreshSport(Calendar mCalendar) {
        this.mCalendar = mCalendar;
        readSportDB();
        setClickEnable(Utils.getFormatDate(MyApp.default1DF, this.mCalendar.getTime()).equals(Utils.getFormatDate(MyApp.default1DF, new Date())));
    }

    /**
     * INVISIBLE rather than GONE keeps the add icon's space, so the row layout does not shift
     * between days.
     */
    private void setClickEnable(boolean enable) {
        if (enable) {
            setClickable(true);
            imgAdd.setVisibility(VISIBLE);
        } else {
            setClickable(false);
            imgAdd.setVisibility(INVISIBLE);
        }
    }
}
