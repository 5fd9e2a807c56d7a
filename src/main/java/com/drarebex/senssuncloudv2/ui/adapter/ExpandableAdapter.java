/*
 * Backs an animated expandable list of body-composition metrics: each group row shows a metric
 * title, its value text and a status badge, and its expanded child shows a range bar with the
 * measured point, an explanatory text and a coloured status line. Callers build GroupItem objects,
 * each holding a mode, value text, status and a list of ChildItem, and hand them over through
 * setData before the list is laid out. Both getGroupView and getRealChildView read only the first
 * ChildItem of a group, so every group must hold at least one child. Rows are recycled through
 * holder objects kept as view tags, so each bind overwrites the cached views instead of looking
 * them up again.
 */
package com.drarebex.senssuncloudv2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.ui.customview.AnimatedExpandableListView;
import com.drarebex.senssuncloudv2.widget.FontTextView;
import com.drarebex.senssuncloudv2.widget.RangeView;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ExpandableAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private LayoutInflater inflater;
    /**
     * Null until setData is called; getGroupCount and every lookup dereference it, so data must be
     * set before the list asks for rows.
     */
    private List<GroupItem> items;
    private Context mContext;

    /**
     * Groups one metric's mode, value texts, status, point value and range bounds in private
     * fields behind accessors, mirroring what GroupItem and ChildItem carry as public fields.
     */
    public static class ExpandableData {
        private CountMetricalData.Mode mode;
        private String num;
        private CountMetricalData.ResultStatus resultStatus;
        private String pointNum;
        private float[] ranges;
        private String title;
        private String statusInfo;
        private String rightValue;

        public CountMetricalData.Mode getMode() {
            return mode;
        }

        public void setMode(CountMetricalData.Mode mode) {
            this.mode = mode;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public CountMetricalData.ResultStatus getResultStatus() {
            return resultStatus;
        }

        public void setResultStatus(CountMetricalData.ResultStatus resultStatus) {
            this.resultStatus = resultStatus;
        }

        public String getPointNum() {
            return pointNum;
        }

        public void setPointNum(String pointNum) {
            this.pointNum = pointNum;
        }

        public float[] getRanges() {
            return ranges;
        }

        public void setRanges(float[] ranges) {
            this.ranges = ranges;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStatusInfo() {
            return statusInfo;
        }

        public void setStatusInfo(String statusInfo) {
            this.statusInfo = statusInfo;
        }
    }

    public ExpandableAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference itself, not a copy, so later changes to that list are what
     * the adapter reads on its next lookup.
     */
    public void setData(List<GroupItem> groups) {
        items = groups;
    }

    @Override
    public ChildItem getChild(int groupPosition, int childPosition) {
        // Indexes the group's child list directly, so a childPosition past the end throws
        // IndexOutOfBoundsException.
        return items.get(groupPosition).items.get(childPosition);
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
        ChildHolder holder;
        GroupItem group = getGroup(groupPosition);
        // Each group shows only its first child
        final ChildItem item = group.items.get(0);
        // Inflates and caches the three child views only when no recycled view is offered;
        // otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.list_item, parent, false);
            holder.range = (RangeView) convertView.findViewById(R.id.range);
            holder.expandInfo = (FontTextView) convertView.findViewById(R.id.expandInfo);
            holder.statusInfo = (FontTextView) convertView.findViewById(R.id.statusInfo);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // The group's status drives both the range bar and the status text colour below, so it
        // must be non-null because ColorRes() is called on it.
        CountMetricalData.ResultStatus status = group.resultStatus;
        holder.range.setResultStatus(status);
        // Every case passes its own mode to the range bar together with pointNum parsed by
        // Float.valueOf, so pointNum must be numeric text: "22.5" gives 22.5f, while null throws
        // NullPointerException and other text throws NumberFormatException.
        switch (group.mode) {
            case WEIGHT://体重

                holder.range.SetInfo(CountMetricalData.Mode.WEIGHT, Float.valueOf(item.pointNum), item.ranges);
                holder.expandInfo.setText(R.string.bodyMassDesc);

                break;
            case BMI://BMI

                holder.range.SetInfo(CountMetricalData.Mode.BMI, Float.valueOf(item.pointNum), item.ranges);
                holder.expandInfo.setText(R.string.bodyMassIndexDesc);
                break;
            case FAT://体脂率

                holder.range.SetInfo(CountMetricalData.Mode.FAT, Float.valueOf(item.pointNum), item.ranges);
                // With no current user the description is filled with a general 14-33% range
                // through the format placeholder.
                UserVo cur = MyApp.getCurrentUser(mContext);
                if (cur == null) {
                    holder.expandInfo.setText(MessageFormat.format(mContext.getString(R.string.bodyFatDesc), "14-33%"));
                } else {
                    // Starts from 17-24% and narrows by sex and age: sex 1 aged 25 gets 14-20%,
                    // sex 1 aged 40 keeps 17-24%, sex 2 aged 40 gets 20-27%, and sex 2 aged 25
                    // keeps 17-24%. A sex value other than 1 or 2 matches neither case and sets no
                    // description text.
                    String desc = "17-24%";
                    int age = cur.getDistanceAge();
                    int gender = cur.getSex();
                    switch (gender) {
                        case 1:
                            if (age <= 30) desc = "14-20%";
                            holder.expandInfo.setText(MessageFormat.format(mContext.getString(R.string.bodyFatDesc), desc));
                            break;
                        case 2:
                            if (age > 30) desc = "20-27%";
                            holder.expandInfo.setText(MessageFormat.format(mContext.getString(R.string.bodyFatDesc), desc));
                            break;
                    }
                }
                break;
            case FATWEIGHT://脂肪重量

                holder.range.SetInfo(CountMetricalData.Mode.FATWEIGHT, Float.valueOf(item.pointNum), item.ranges);
                // Fat weight reuses the body-fat description with the fixed general range rather
                // than one derived from the user.
                holder.expandInfo.setText(MessageFormat.format(mContext.getString(R.string.bodyFatDesc), "14-33%"));
                break;
            case SUBFAT://皮下脂肪率

                holder.range.SetInfo(CountMetricalData.Mode.SUBFAT, Float.valueOf(item.pointNum), item.ranges);
                holder.expandInfo.setText(R.string.bodySubcutaneousFatDesc);
                break;
            case MUSCLE://肌肉率

                holder.range.SetInfo(CountMetricalData.Mode.MUSCLE, Float.valueOf(item.pointNum), item.ranges);
                // cur is the variable declared in the FAT case; all cases of a switch share one
                // scope, so it is assigned here, not declared again.
                cur = MyApp.getCurrentUser(mContext);
                if (cur == null) {
                    holder.expandInfo.setText(MessageFormat.format(mContext.getString(R.string.bodyMuscleDesc), "20-40%"));
                } else {
                    // Defaults to 73-81% for any sex value other than 2, which gets 69-78%; with
                    // no user the general 20-40% is shown.
                    String desc = "73-81%";
                    int gender = cur.getSex();
                    if (gender == 2) desc = "69-78%";
                    holder.expandInfo.setText(MessageFormat.format(mContext.getString(R.string.bodyMuscleDesc), desc));
                }

                break;
            case MUSCLEWEIGHT://肌肉重量

                holder.range.SetInfo(CountMetricalData.Mode.MUSCLEWEIGHT, Float.valueOf(item.pointNum), item.ranges);
                holder.expandInfo.setText(R.string.MuscleWeightInfo);
                break;
            case BONEMUSCLE://骨骼肌率

                holder.range.SetInfo(CountMetricalData.Mode.BONEMUSCLE, Float.valueOf(item.pointNum), item.ranges);
                holder.expandInfo.setText(R.string.bodyBoneMuscleDesc);
                break;
            case MOISTURE://含水率
                holder.range.SetInfo(CountMetricalData.Mode.MOISTURE, Float.valueOf(item.pointNum), item.ranges);
                cur = MyApp.getCurrentUser(mContext);
                if (cur == null) {
                    holder.expandInfo.setText(MessageFormat.format(mContext.getString(R.string.bodyMoistureDesc), "50-70%"));
                } else {
                    // Defaults to 55-69.5% for any sex value other than 2, which gets 50-69.5%;
                    // with no user the general 50-70% is shown.
                    String desc = "55-69.5%";
                    int gender = cur.getSex();
                    if (gender == 2) desc = "50-69.5%";
                    holder.expandInfo.setText(MessageFormat.format(mContext.getString(R.string.bodyMoistureDesc), desc));
                }
                break;

            case BONEWEIGHT://骨重量

                holder.range.SetInfo(CountMetricalData.Mode.BONEWEIGHT, Float.valueOf(item.pointNum), item.ranges);
                holder.expandInfo.setText(R.string.bodyBoneMuscleDesc);
                break;
            case VISCERALFAT://内脏脂肪等级

                holder.range.SetInfo(CountMetricalData.Mode.VISCERALFAT, Float.valueOf(item.pointNum), item.ranges);
                holder.expandInfo.setText(R.string.bodyVisceralFatDesc);
                break;
            case PROTEIN://蛋白质

                holder.range.SetInfo(CountMetricalData.Mode.PROTEIN, Float.valueOf(item.pointNum), item.ranges);
                holder.expandInfo.setText(R.string.bodyProteinDesc);
                break;
            case BMR://基础代谢

                holder.range.SetInfo(CountMetricalData.Mode.BMR, Float.valueOf(item.pointNum), item.ranges);
                holder.expandInfo.setText(R.string.bodyBMRDesc);
                break;
            case AMR:

                holder.range.SetInfo(CountMetricalData.Mode.AMR, Float.valueOf(item.pointNum), item.ranges);
                holder.expandInfo.setText(R.string.bodyAMRDesc);
                break;
            case LEAN_BODY_MASS://去脂体重

                holder.range.SetInfo(CountMetricalData.Mode.LEAN_BODY_MASS, Float.valueOf(item.pointNum), item.ranges);
                holder.expandInfo.setText(R.string.leanBodyMassDesc);
                break;
        }
        // The colour comes from the group's status while the text comes from the child, so both
        // objects must be filled for the line to match.
        holder.statusInfo.setTextColor(mContext.getResources().getColor(status.ColorRes()));
        holder.statusInfo.setText(item.statusInfo);
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Reports at most one child per group, matching the single child row that is drawn; only a
        // null list gives zero.
        return items.get(groupPosition).items == null ? 0 : 1;
    }

    @Override
    public GroupItem getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        GroupItem item = getGroup(groupPosition);
        // Reads the first child, so an empty child list throws here even while the group is
        // collapsed.
        ChildItem childItem = item.items.get(0);
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.group_item, parent, false);
            holder.title = (FontTextView) convertView.findViewById(R.id.title);
            holder.num = (FontTextView) convertView.findViewById(R.id.num);
            holder.status = (FontTextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The title is chosen from the mode alone; GroupItem carries no title text of its own.
        switch (item.mode) {
            case WEIGHT:
                holder.title.setText(R.string.profile_bodyMass);
                break;
            case BMI:
                holder.title.setText(R.string.bodyMassIndex);
                break;
            case FAT:
                holder.title.setText(R.string.bodyFat);
                break;
            case FATWEIGHT:
                holder.title.setText(R.string.bodyFatMass);
                break;
            case SUBFAT:
                holder.title.setText(R.string.bodySubcutaneousFat);
                break;
            case MUSCLE:
                holder.title.setText(R.string.bodyMuscleRate);
                break;
            case MUSCLEWEIGHT:
                holder.title.setText(R.string.bodyMuscleMass);
                break;
            case BONEMUSCLE:
                holder.title.setText(R.string.bodyBoneMuscleMass);
                break;
            case MOISTURE:
                holder.title.setText(R.string.bodyMoisture);
                break;
            case BONEWEIGHT:
                holder.title.setText(R.string.bodyBone);
                break;
            case VISCERALFAT:
                holder.title.setText(R.string.bodyVisceralFat);
                break;
            case PROTEIN:
                holder.title.setText(R.string.bodyProtein);
                break;
            case BMR:
                holder.title.setText(R.string.bodyBMR);
                break;
            case AMR:
                holder.title.setText(R.string.bodyAMR);
                break;
            case LEAN_BODY_MASS:
                holder.title.setText(R.string.leanBodyMass);
                break;
        }
        // The value text is shown verbatim, and the status supplies both the badge label and its
        // background drawable.
        CountMetricalData.ResultStatus status = item.resultStatus;
        holder.num.setText(item.num);
        holder.status.setText(status.Value());
        holder.status.setBackgroundResource(status.BackgroundRes());
        return convertView;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the positions themselves, e.g. child 0 has id 0 and group 3 has id 3.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the title, value and status views of a group row so recycling skips findViewById.
     */
    public static class GroupHolder {
        FontTextView title;
        FontTextView num;
        FontTextView status;
    }

    /**
     * pointNum must parse as a float for getRealChildView, and ranges is passed unchanged to the
     * range bar.
     */
    public static class ChildItem {
        public String title;
        public String pointNum;
        public float[] ranges;
        public String statusInfo;
    }

    /**
     * Caches the range bar, description and status views of a child row.
     */
    public static class ChildHolder {
        RangeView range;
        FontTextView expandInfo;
        FontTextView statusInfo;

    }

    public static class GroupItem {
        public CountMetricalData.Mode mode;
        public String num;
        public CountMetricalData.ResultStatus resultStatus;
        /**
         * Starts as an empty list, so the getRealChildrenCount check only sees null if a caller
         * replaces it; at least one child must be added before display.
         */
        public List<ChildItem> items = new ArrayList<>();
    }

}
