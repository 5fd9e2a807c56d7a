/*
 * Drives the sport entry pop-up: digit buttons build a minute count, a text watcher turns it into
 * calories with a per-sport rate, and the confirm and cancel buttons report back to a listener.
 * The owner must call initPopUpWin once to find the views and attach handlers before
 * initPopUpWinText can refill them for another sport. Both methods take the rate from the bean's
 * duration and calorie strings.
 */
package com.drarebex.senssuncloudv3.activity.mealplan;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.MealAndSportPlan;
import com.drarebex.senssuncloudv3.bean.SportPlanData;
import com.drarebex.shealth.R;

public class PopUpWinSport implements View.OnClickListener {
    private TextView textViewTitle;
    private EditText etMin;
    private EditText etKcal;
    /**
     * Duration divided by calorie for the current bean; calories are then minutes divided by this
     * rate.
     */
    private float kcalRate = 0;
    private SportPlanData.DataBean dataBean;
    private MealAndSportPlan myData;

    private PlanSportListActivity.BasePopUpWin popUpWin;

    public PopUpWinSport(PlanSportListActivity.BasePopUpWin popUpWin,SportPlanData.DataBean
            bean,MealAndSportPlan myData) {
        this.popUpWin = popUpWin;
        dataBean = bean;
        this.myData = myData;
        // Both strings must parse as floats or this throws. Example: duration 30 and calorie 300
        // give 0.1, so 45 minutes becomes 450.0 kcal; a calorie of 0 gives an infinite rate, and
        // every computed kcal becomes 0.
        kcalRate = Float.valueOf(bean.duration) / Float.valueOf(bean.calorie);
    }

    public void initPopUpWin() {
        textViewTitle = (TextView) popUpWin.findViewById(R.id.tv_title);
        textViewTitle.setText(dataBean.name);

        popUpWin.findViewById(R.id.tv0).setOnClickListener(this);
        popUpWin.findViewById(R.id.tv1).setOnClickListener(this);
        popUpWin.findViewById(R.id.tv2).setOnClickListener(this);
        popUpWin.findViewById(R.id.tv3).setOnClickListener(this);
        popUpWin.findViewById(R.id.tv4).setOnClickListener(this);
        popUpWin.findViewById(R.id.tv5).setOnClickListener(this);
        popUpWin.findViewById(R.id.tv6).setOnClickListener(this);
        popUpWin.findViewById(R.id.tv7).setOnClickListener(this);
        popUpWin.findViewById(R.id.tv8).setOnClickListener(this);
        popUpWin.findViewById(R.id.tv9).setOnClickListener(this);
        popUpWin.findViewById(R.id.tvc).setOnClickListener(this);
        popUpWin.findViewById(R.id.tv_sure).setOnClickListener(this);
        popUpWin.findViewById(R.id.tv_cancle).setOnClickListener(this);

        etMin = (EditText) popUpWin.findViewById(R.id.et_min);
        etKcal = (EditText) popUpWin.findViewById(R.id.et_kcal);

        disableShowInput(etMin);
        disableShowInput(etKcal);
        // The watcher is attached only after this first fill, so the stored kcal shown here is not
        // recomputed.
        if(myData!=null){
            etMin.setText("" + myData.count);
            etKcal.setText(myData.kcal+"");
        }else{
            etMin.setText("");
            etKcal.setText("");
        }



        etMin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters inserted by this change; setText replaces the
                // whole text, so an emptied field gives 0 and clears the kcal field.
                if (count > 0) {
                    float myKcal = Float.valueOf(s.toString()) / kcalRate;
                    // Rounds to one decimal: 7 minutes at a rate of 0.3 gives 23.33, times 10 is
                    // 233.3, which rounds to 233 and is shown as 23.3.
                    myKcal = Math.round(myKcal*10) /10f;
                    etKcal.setText(String.valueOf(myKcal));
                } else {
                    etKcal.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Stops the system keyboard from opening when the field gets focus, so input comes only from
     * the pop-up's digit buttons; if the reflective call fails, the exception is swallowed and the
     * field keeps its default behaviour.
     */
    public void disableShowInput(EditText editText) {
        try {
            Class<EditText> cls = EditText.class;
            java.lang.reflect.Method setSoftInputShownOnFocus;
            setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setSoftInputShownOnFocus.setAccessible(true);
            setSoftInputShownOnFocus.invoke(editText, false);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv0:
                addText("0");
                break;

            case R.id.tv1:
                addText("1");
                break;
            case R.id.tv2:
                addText("2");
                break;
            case R.id.tv3:
                addText("3");
                break;
            case R.id.tv4:
                addText("4");
                break;
            case R.id.tv5:
                addText("5");
                break;
            case R.id.tv6:
                addText("6");
                break;
            case R.id.tv7:
                addText("7");
                break;
            case R.id.tv8:
                addText("8");
                break;
            case R.id.tv9:
                addText("9");
                break;
            case R.id.tvc:
                etKcal.setText("");
                etMin.setText("");
                break;
            case R.id.tv_sure:
                // Confirm does nothing unless both fields hold non-blank text; the trimmed texts
                // are passed on as strings.
                if (mOnItemClickListener != null && !(etKcal.getText().toString().trim().equals("") || etMin.getText().toString().trim().equals(""))) {
                    mOnItemClickListener.onSureClick(dataBean,etMin.getText().toString().trim(), etKcal.getText().toString().trim(),kcalRate, myData);
                }
                break;
            case R.id.tv_cancle:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onCancleClick();
                }
                break;
        }
    }

    /**
     * Appends a digit to the minute field within these limits: no leading zero, at most three
     * digits, and a value no higher than 500.
     */
    private void addText(String text) {
        if (text.equals("0") || text.equals(".")) {
            if (etMin.getText().length() == 0) {
                return;
            }
        }
        if (etMin.getText().length() > 2) {
            return;
        }
        // Example: "50" followed by "1" gives 501 and is refused, while "50" followed by "0" gives
        // 500 and is accepted.
        if (!(etMin.getText().length() == 0 || Integer.parseInt(etMin.getText().toString() + text) <= 500)) {
            return;
        }
        if (etMin.getText().equals("")) {
            etMin.setText(etMin.getText() + text);
        } else {
            etMin.setText(etMin.getText() + text);
        }
    }

    public interface MyItemClickListener {
        void onSureClick(SportPlanData.DataBean dataBean,String min, String kcal,float kcalRate,MealAndSportPlan myData);

        void onCancleClick();
    }

    /**
     * Needs initPopUpWin to have run, since it reuses the views found there. The watcher is
     * already attached, so setting the minutes first fires it, and the stored kcal set right after
     * replaces the recomputed value; with no record, both fields are cleared.
     */
    public void initPopUpWinText(SportPlanData.DataBean bean,MealAndSportPlan myData) {
        this.myData = myData;
        dataBean = bean;
        textViewTitle.setText(dataBean.name);
        if(myData!=null){
            kcalRate = Float.valueOf(bean.duration) / Float.valueOf(bean.calorie);
            etMin.setText("" + myData.count);
            etKcal.setText(myData.kcal+"");
        }else{
            kcalRate = Float.valueOf(bean.duration) / Float.valueOf(bean.calorie);
            etMin.setText("");
            etKcal.setText("");
        }
    }
    /**
     * Set by the activity; while it is null, the confirm and cancel buttons do nothing.
     */
    private MyItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(MyItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }
}
