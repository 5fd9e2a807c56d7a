/*
 * A row for one body measurement: name, left value, right value with a unit, a status badge, a
 * range bar and an expandable description. XML attributes supply the first name, values,
 * description and badge/range visibility; init inflates the layout, binds the children with
 * ButterKnife and applies those fields through updateUI. setExpandableData then fills the badge,
 * range bar and status text and picks the description by measurement mode, for some modes choosing
 * a percentage range from the current user's sex and age. setZero hides the values, badge and
 * arrow and disables the expandable layout.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.ui.adapter.ExpandableAdapter;
import com.drarebex.senssuncloudv2.widget.ExpandableLayout;
import com.drarebex.senssuncloudv2.widget.RangeView;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.util.LOG;

import java.text.MessageFormat;

public class BodyDataItemView extends LinearLayout {

    View view;
    TextView tvName;
    FontNumTextView tvValueLeft;
    WeightTextView tvValueRight;
    RangeView range;
    TextView expandInfo;
    TextView statusInfo;
    TextView tvState;
    ImageView imgRight;
    ExpandableLayout expandableLayout;

    /**
     * Values read from XML attributes; updateUI and the setters copy them into the child views.
     */
    private String name;
    private String leftValue = "";
    private String rightValue = "";
    private boolean stateVisible;
    private boolean rangeVisible;
    private String expand_Info;
    private static final String TAG = "BodyDataItemView";

    public BodyDataItemView(Context context) {
        super(context);
    }

    public BodyDataItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index into the styleable: 2 name, 1 left value, 4 right value, 5
        // badge visibility, 3 range visibility, 0 description. Missing strings come back null,
        // which replaces the "" defaults, and both booleans default to true.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BodyDataItemView);
        name = ta.getString(2);
        leftValue = ta.getString(1);
        rightValue = ta.getString(4);
        stateVisible = ta.getBoolean(5, true);
        rangeVisible = ta.getBoolean(3, true);
        expand_Info = ta.getString(0);
        ta.recycle();
        init();
    }

    public BodyDataItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Same reads as the two-argument constructor; defStyleAttr is not passed to
        // obtainStyledAttributes, so only attributes set in the XML apply.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BodyDataItemView);
        name = ta.getString(2);
        leftValue = ta.getString(1);
        rightValue = ta.getString(4);
        stateVisible = ta.getBoolean(5, true);
        rangeVisible = ta.getBoolean(3, true);
        expand_Info = ta.getString(0);
        ta.recycle();
        init();

    }

    void init() {
        view = LayoutInflater.from(getContext()).inflate(com.drarebex.shealth.R.layout.bodydataitem, this);
        // Binding must happen before updateUI, which reaches into the bound children.
        ButterKnife.bind(this, view);
        updateUI();
    }

    public void updateUI() {

        tvState.setVisibility(stateVisible ? VISIBLE : View.GONE);
        range.setVisibility(rangeVisible? VISIBLE:View.GONE);
        tvName.setText(name);
        tvValueLeft.setText(leftValue);
        expandInfo.setText(expand_Info);

        // When called from init, isZero is still false because only setZero sets it; a later
        // updateUI call reapplies the hidden state.
        if (isZero) {
            tvState.setVisibility(View.INVISIBLE);
            tvValueLeft.setVisibility(View.INVISIBLE);
            tvValueRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each setter stores the value and updates the child view, so a later updateUI keeps the
     * change.
     */
    public void setName(String name) {
        this.name = name;
        tvName.setText(name);
    }

    public void setLeftValue(String leftValue) {
        this.leftValue = leftValue;
        tvValueLeft.setText(leftValue);
    }

    public void setRightValue(String rightValue) {
        this.rightValue = rightValue;
        tvValueRight.setText(rightValue);
    }

    public void setRightDivision(int division) {
        tvValueRight.setWeight(true,division);
    }
    /**
     * Both value texts take the range_color4 color; nothing here restores the earlier colors.
     */
    public void setRed() {
        tvValueRight.setTextColor(ContextCompat.getColor(getContext(),com.drarebex.shealth.R.color.range_color4));
        tvValueLeft.setTextColor(ContextCompat.getColor(getContext(),com.drarebex.shealth.R.color.range_color4));
    }
    public void setRightHide() {
        tvValueRight.setVisibility(GONE);
    }
public void setLeftHide() {
        tvValueLeft.setVisibility(GONE);
    }


    public void setStateVisible(boolean stateVisible) {
        this.stateVisible = stateVisible;
        tvState.setVisibility(this.stateVisible ? VISIBLE : View.GONE);
    }

    public void setRangeVisible(boolean rangeVisible) {
        this.rangeVisible = rangeVisible;
        range.setVisibility(this.rangeVisible? VISIBLE:View.GONE);
    }

    /**
     * Stored by setMode only; setExpandableData switches on the data's own mode, not on this
     * field.
     */
    private CountMetricalData.Mode mode;


    public void setMode(CountMetricalData.Mode mode) {
        this.mode = mode;
    }

    public void setExpandableData(ExpandableAdapter.ExpandableData expandableData) {
        // Serializes the whole data object to JSON for the log on every call.
        LOG.d(TAG, "setExpandableData: " + new Gson().toJson(expandableData));
        this.expandableData = expandableData;
        statusInfo.setVisibility(VISIBLE);
        statusInfo.setText(expandableData.getStatusInfo());

        // The badge's background and text both come from the result status; the range view gets
        // the status, the mode, the point value passed through Float.valueOf, and the range list.
        tvState.setBackground(ContextCompat.getDrawable(getContext(),expandableData.getResultStatus().BackgroundRes()) );
        tvState.setText(expandableData.getResultStatus().Value());
        range.setResultStatus(expandableData.getResultStatus());
        range.SetInfo(expandableData.getMode(),Float.valueOf(expandableData.getPointNum()),expandableData.getRanges());
        // Every case here sets expandInfo; a mode with no case leaves whatever text was there
        // before, starting with the XML description.
        switch (expandableData.getMode()) {
            case WEIGHT:
                expandInfo.setText(com.drarebex.shealth.R.string.bodyMassDesc);
                break;
            case BMI:
                expandInfo.setText(com.drarebex.shealth.R.string.bodyMassIndexDesc);
                break;
            case FATWEIGHT:
                // MessageFormat puts the fixed range into the first argument slot of the
                // bodyFatDesc pattern.
                expandInfo.setText(MessageFormat.format(getContext().getString(com.drarebex.shealth.R.string.bodyFatDesc), "14-33%"));
                break;
            case FAT:
                // The range depends on sex and age: sex 1 gives 17-24% above age 30, otherwise
                // 14-20%; sex 2 gives 20-27% above 30, otherwise 17-24%. For example, sex 2 at age
                // 30 is not above 30, so it gets 17-24%. Any other sex value sets nothing, and
                // with no current user the range is 14-33%.
                UserVo userVo1 = MyApp.getCurrentUser(getContext());
                if (null != userVo1) {
                    int fatAge = userVo1.getDistanceAge();
                    int fatSex = userVo1.getSex();
                    switch (fatSex) {
                        case 1:
                            expandInfo.setText(
                                    MessageFormat.format(
                                            getContext().getString(com.drarebex.shealth.R.string.bodyFatDesc),
                                            fatAge > 30 ? "17-24%" : "14-20%"
                                    ));
                            break;
                        case 2:
                            expandInfo.setText(
                                    MessageFormat.format(
                                            getContext().getString(com.drarebex.shealth.R.string.bodyFatDesc),
                                            fatAge > 30 ? "20-27%" : "17-24%"
                                    ));
                            break;

                    }

                } else {
                    expandInfo.setText(
                            MessageFormat.format(
                                    getContext().getString(com.drarebex.shealth.R.string.bodyFatDesc),
                                    "14-33%"
                            ));
                }
                break;
            case SUBFAT:
                expandInfo.setText(com.drarebex.shealth.R.string.bodySubcutaneousFatDesc);
                break;
            case MUSCLE:
                // Sex 2 gets 69-78%, every other value gets 73-81% through default, and with no
                // current user the range is 20-40%.
                UserVo userVo = MyApp.getCurrentUser(getContext());
                if (null != userVo) {
                    int sex = userVo.getSex();
                    switch (sex) {
                        case 2:
                            expandInfo.setText(
                                    MessageFormat.format
                                            (
                                                    getContext().getString(com.drarebex.shealth.R.string.bodyMuscleDesc),
                                                    "69-78%"
                                            ));
                            break;
                        default:
                            expandInfo.setText(
                                    MessageFormat.format
                                            (
                                                    getContext().getString(com.drarebex.shealth.R.string.bodyMuscleDesc),
                                                    "73-81%"
                                            ));
                    }

                } else {
                    expandInfo.setText(
                            MessageFormat.format
                                    (
                                            getContext().getString(com.drarebex.shealth.R.string.bodyMuscleDesc),
                                            "20-40%"
                                    ));
                }
                break;
            case BONEMUSCLE:
                expandInfo.setText(com.drarebex.shealth.R.string.bodyBoneMuscleDesc);
                break;
            case MUSCLEWEIGHT:
                expandInfo.setText(com.drarebex.shealth.R.string.MuscleWeightInfo);
                break;

            case MOISTURE:
                // Sex 2 gets 50-69.5%, every other value gets 55-69.5%, and with no current user
                // the range is 50-70%.
                UserVo userVo2 = MyApp.getCurrentUser(getContext());
                if (null != userVo2) {
                    int sex = userVo2.getSex();
                    switch (sex) {
                        case 2:
                            expandInfo.setText(
                                    MessageFormat.format(
                                            getContext().getString(com.drarebex.shealth.R.string.bodyMoistureDesc),
                                            "50-69.5%"
                                    )
                            );
                            break;
                        default:
                            expandInfo.setText(
                                    MessageFormat.format(
                                            getContext().getString(com.drarebex.shealth.R.string.bodyMoistureDesc),
                                            "55-69.5%"
                                    )
                            );
                            break;

                    }
                } else {
                    expandInfo.setText(
                            MessageFormat.format(
                                    getContext().getString(com.drarebex.shealth.R.string.bodyMoistureDesc),
                                    "50-70%"
                            )
                    );
                }
                break;
            case BONEWEIGHT:
                expandInfo.setText(com.drarebex.shealth.R.string.bodyBoneDesc);
                break;
            case VISCERALFAT:
                expandInfo.setText(com.drarebex.shealth.R.string.bodyVisceralFatDesc);
                break;
            case PROTEIN:
                expandInfo.setText(com.drarebex.shealth.R.string.bodyProteinDesc);
                break;
            case BMR:
                expandInfo.setText(com.drarebex.shealth.R.string.bodyBMRDesc);
                break;
            case AMR:
                expandInfo.setText(com.drarebex.shealth.R.string.bodyAMRDesc);
                break;
            case LEAN_BODY_MASS:
                expandInfo.setText(com.drarebex.shealth.R.string.leanBodyMassDesc);
                break;
        }

    }

    /**
     * The most recent data passed to setExpandableData.
     */
    ExpandableAdapter.ExpandableData expandableData;
    /**
     * Set by setZero and read by updateUI.
     */
    boolean isZero;

    /**
     * Passing false only clears the flag; views hidden by an earlier true call stay invisible.
     */
    public void setZero(boolean is) {
        isZero = is;
        if (isZero) {
            tvState.setVisibility(View.INVISIBLE);
            tvValueLeft.setVisibility(View.INVISIBLE);
            tvValueRight.setVisibility(View.INVISIBLE);
            imgRight.setVisibility(INVISIBLE);
            // Unlike the zero branch in updateUI, this also hides the arrow and disables the
            // expandable layout.
            expandableLayout.setEnabled(false);
        }

    }

    /**
     * Unit and weight settings pass straight to the right-hand WeightTextView.
     */
    public void setUnit(String s){
        tvValueRight.setUnit(s);
    }

    /**
     * Both overloads forward to the matching setWeight; setRightDivision(d) does the same as
     * isWeight(true, d).
     */
    public void isWeight(boolean isWeight){
        tvValueRight.setWeight(isWeight);
    }
    public void isWeight(boolean isWeight,int division){tvValueRight.setWeight(isWeight,division); }
}
