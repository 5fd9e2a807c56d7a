/*
 * Builds the body-composition report list: one inflated row per group item, added to a container,
 * with the whole section hidden when there are no items. The constructor stores the context, the
 * outer section layout, the inner container and the item list. setData then reads each item's mode
 * to pick a title, feed the range bar and choose a description, and fills the value, status badge
 * and status text from the item's first entry. For fat, muscle and moisture the description also
 * depends on the current user's sex and, for fat, on age.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.ui.adapter.ExpandableAdapter;
import com.drarebex.senssuncloudv2.widget.FontTextView;
import com.drarebex.senssuncloudv2.widget.RangeView;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;

import java.text.MessageFormat;
import java.util.List;

public class ReportStatusInfo {
    /**
     * Each item's mode picks the row type, and items.get(0) supplies the plotted value, the ranges
     * and the status text, so every item needs at least one entry.
     */
    private List<ExpandableAdapter.GroupItem> groupItemList;
    private Context mContext;
    /**
     * Outer section whose visibility tracks whether the list is empty; addLinearLayout is the
     * container that receives the rows.
     */
    private LinearLayout mLinearLayout;
    private LinearLayout addLinearLayout;

    public ReportStatusInfo(Context mContext, LinearLayout mLinearLayout,  LinearLayout addLinearLayout, List<ExpandableAdapter.GroupItem> groupItemList) {
        this.mContext = mContext;
        this.mLinearLayout = mLinearLayout;
        this.addLinearLayout = addLinearLayout;
        this.groupItemList = groupItemList;
    }

    /**
     * Leaves every field null. setData needs the values from the four-argument constructor, since
     * it dereferences groupItemList and both layouts.
     */
    public ReportStatusInfo() {

    }


    /**
     * Rebuilds the rows from scratch on each call, so calling it again after the list changes
     * shows only the current items, without duplicates.
     */
    public void setData(){
        // An empty list hides the section and returns before the old rows are removed, so those
        // rows stay in the hidden container.
        if (groupItemList.size() > 0){
            mLinearLayout.setVisibility(View.VISIBLE);
        }else {
            mLinearLayout.setVisibility(View.GONE);
            return;
        }
        addLinearLayout.removeAllViews();
        for (int i = 0; i < groupItemList.size(); i++) {
            // Inflating with a null parent ignores the row root's layout_ attributes, so the
            // container's default layout parameters apply when addView adds it.
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item1, null);
            FontTextView ltitle = (FontTextView) view.findViewById(R.id.title);//标题
            FontTextView lnum = (FontTextView) view.findViewById(R.id.num);
            TextView lstatus = (TextView) view.findViewById(R.id.status);
            RangeView ldrawLine = (RangeView) view.findViewById(R.id.range);
            FontTextView linfo = (FontTextView) view.findViewById(R.id.expandInfo);//说明
            FontTextView linfo2 = (FontTextView) view.findViewById(R.id.statusInfo);//说明2
            // A mode not listed here leaves the title, range bar and description at the layout's
            // defaults, but the value and status below are still set.
            switch (groupItemList.get(i).mode) {
                case WEIGHT:
                    ltitle.setText(R.string.profile_bodyMass);
                    ldrawLine.SetInfo(CountMetricalData.Mode.WEIGHT, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                    linfo.setText(R.string.bodyMassDesc);//说明
                    break;
                case BMI:
                    ltitle.setText(R.string.bodyMassIndex);
                    ldrawLine.SetInfo(CountMetricalData.Mode.BMI, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                    linfo.setText(R.string.bodyMassIndexDesc);//说明
                    break;
                case FAT:
                    ltitle.setText(R.string.bodyFat);
                    ldrawLine.SetInfo(CountMetricalData.Mode.FAT, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                    // Example: a user with sex 1 aged 35 gets "17-24%", while one aged exactly 30
                    // gets "14-20%", because the age test is strictly greater than 30. A sex value
                    // other than 1 or 2 sets no description, and with no current user the "14-33%"
                    // text is used.
                    UserVo mUser = MyApp.getCurrentUser(mContext);
                    if(mUser != null) {
                        int mYear = mUser.getDistanceAge();
                        switch (mUser.getSex()) {
                            case 1: {
                                linfo.setText(MessageFormat.format(mContext.getString(R.string.bodyFatDesc), mYear > 30 ? "17-24%" : "14-20%"));// 说明男
                                break;
                            }
                            case  2: {
                                linfo.setText(MessageFormat.format(mContext.getString(R.string.bodyFatDesc), mYear > 30 ? "20-27%" : "17-24%"));//说明女
                                break;
                            }
                        }
                    } else {
                        linfo.setText(MessageFormat.format(mContext.getString(R.string.bodyFatDesc),"14-33%"));
                    }
                    break;
                case FATWEIGHT:
                    ltitle.setText(R.string.bodyFatMass);
                    ldrawLine.SetInfo(CountMetricalData.Mode.FATWEIGHT, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                    // Unlike FAT, this text does not look at the user and always fills in
                    // "14-33%".
                    linfo.setText(MessageFormat.format(mContext.getString(R.string.bodyFatDesc), "14-33%"));//说明
                    break;
                case SUBFAT:
                    ltitle.setText(R.string.bodySubcutaneousFat);
                    ldrawLine.SetInfo(CountMetricalData.Mode.SUBFAT, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                    linfo.setText(R.string.bodySubcutaneousFatDesc);//说明
                    break;
                case MUSCLE:
                    ltitle.setText(R.string.bodyMuscleRate);
                    ldrawLine.SetInfo(CountMetricalData.Mode.MUSCLE, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                    UserVo mUser1 = MyApp.getCurrentUser(mContext);
                    if(mUser1 != null) {
                        // Sex 2 selects "69-78%"; any other sex value, including unknown ones,
                        // falls to "73-81%".
                        linfo.setText(MessageFormat.format(mContext.getString(R.string.bodyMuscleDesc), mUser1.getSex() == 2 ? "69-78%" : "73-81%"));//说明
                    } else {
                        linfo.setText(MessageFormat.format(mContext.getString(R.string.bodyMuscleDesc),"20-40%"));//说明
                    }
                    break;
                case MUSCLEWEIGHT:
                    // The row is still filled and added below, but it stays hidden, so muscle mass
                    // does not show in the list.
                    view.setVisibility(View.GONE);
                    ltitle.setText(R.string.bodyMuscleMass);
                    ldrawLine.SetInfo(CountMetricalData.Mode.MUSCLEWEIGHT, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                    linfo.setText(R.string.MuscleWeightInfo);//说明
                    break;
                case BONEMUSCLE:
                    ltitle.setText(R.string.bodyBoneMuscleMass);
                    ldrawLine.SetInfo(CountMetricalData.Mode.BONEMUSCLE, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                    linfo.setText(R.string.bodyBoneDesc);//说明
                    break;
                case MOISTURE:
                    ltitle.setText(R.string.bodyMoisture);
                    ldrawLine.SetInfo(CountMetricalData.Mode.MOISTURE, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);

                    UserVo mUser2 = MyApp.getCurrentUser(mContext);
                    if(mUser2 != null) {
                        // Same pattern as MUSCLE: sex 2 gets the lower bound 50 and every other
                        // value gets 55. With no user, the "50-70%" text is used.
                        linfo.setText(MessageFormat.format(mContext.getString(R.string.bodyMoistureDesc), mUser2.getSex() == 2 ? "50-69.5%" : "55-69.5%"));//说明
                    } else {
                        linfo.setText(MessageFormat.format(mContext.getString(R.string.bodyMoistureDesc), "50-70%"));//说明
                    }
                    break;
                case BONEWEIGHT:
                    ltitle.setText(R.string.bodyBone);
                    ldrawLine.SetInfo(CountMetricalData.Mode.BONEWEIGHT, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                    // Shares its description string with BONEMUSCLE above.
                    linfo.setText(R.string.bodyBoneDesc);//说明
                    break;
                case VISCERALFAT:
                    ltitle.setText(R.string.bodyVisceralFat);
                    ldrawLine.SetInfo(CountMetricalData.Mode.VISCERALFAT, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                    linfo.setText(R.string.bodyVisceralFatDesc);//说明
                    break;
                case PROTEIN:
                    ltitle.setText(R.string.bodyProtein);
                    ldrawLine.SetInfo(CountMetricalData.Mode.PROTEIN, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                    linfo.setText(R.string.bodyProteinDesc);//说明
                    break;
                case BMR:
                    ltitle.setText(R.string.bodyBMR);
                    ldrawLine.SetInfo(CountMetricalData.Mode.BMR, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                    linfo.setText(R.string.bodyBMRDesc);//说明
                    break;
                case AMR:
                    ltitle.setText(R.string.bodyAMR);
                    ldrawLine.SetInfo(CountMetricalData.Mode.AMR, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                    linfo.setText(R.string.bodyAMRDesc);//说明
                    break;
                case LEAN_BODY_MASS:
                    ltitle.setText(R.string.leanBodyMass);
                    ldrawLine.SetInfo(CountMetricalData.Mode.LEAN_BODY_MASS, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                    linfo.setText(R.string.leanBodyMassDesc);//说明
                    break;
            }
            // These common fields are set for every row, whatever its mode. The result status
            // supplies the badge text, the badge background and the colour of the second
            // description line.
            CountMetricalData.ResultStatus status = groupItemList.get(i).resultStatus;
            // num is shown as given, separately from the pointNum passed to the range bar.
            lnum.setText(groupItemList.get(i).num);
            lstatus.setText(status.Value());
            lstatus.setBackgroundResource(status.BackgroundRes());
            // Resources.getColor(int) resolves the colour without applying a theme.
            linfo2.setTextColor(mContext.getResources().getColor(status.ColorRes()));
            linfo2.setText(groupItemList.get(i).items.get(0).statusInfo);
            // Rows are appended in list order, so the on-screen order follows groupItemList.
            addLinearLayout.addView(view);
        }
    }
}
