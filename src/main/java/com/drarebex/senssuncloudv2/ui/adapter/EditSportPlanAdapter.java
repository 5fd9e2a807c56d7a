/*
 * Shows the sport items for one date with their calories and duration, and marks the items already
 * recorded locally. Each row is found by the item's own classifyName, the date and the item name.
 * A row tap goes to a listener, together with the item, the stored record or null, and the
 * position. The check mark confirms, then deletes the record on the server by infoId; on errorCode
 * "0" it also removes the local record and rebinds. Both handlers are attached only when a
 * listener is set at bind time.
 */
package com.drarebex.senssuncloudv2.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.drarebex.dbgreendao.model.MealAndSportPlan;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.common.MyRecyclerViewAdapter;
import com.drarebex.senssuncloudv2.db.repository.MealAndSportPlanRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.rxandroid.DialogAction;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv3.bean.SportPlanData;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class EditSportPlanAdapter extends MyRecyclerViewAdapter<SportPlanData.DataBean, EditSportPlanAdapter.ViewHolder> {

    /**
     * Stays null until setOnMyItemClickListener is called; while it is null, bound rows get
     * neither the row click nor the delete handler.
     */
    private MyItemClickListener mOnItemClickListener;
    /**
     * Date used as part of the local lookup key for each row.
     */
    private String date;

    private Context mContext;

    /**
     * The context is kept in mContext for repository lookups, dialogs and toasts.
     */
    public EditSportPlanAdapter(Context context, String date) {
        super(context);
        this.date = date;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (getData() == null) {
            return 0;
        }
        return getData().size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the meal list, so the same view ids apply.
        return new ViewHolder(parent, R.layout.item_edit_meal_plan);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Extra guard so binding a null list returns before any view is touched.
        if (getData() == null) {
            return;
        }
        TextView tvTitle = (TextView) holder.itemView.findViewById(R.id.tv_title);
        TextView tvDetail = (TextView) holder.itemView.findViewById(R.id.tv_detail);
        final ImageView ivCheck = (ImageView) holder.itemView.findViewById(R.id.iv_check);
        final TextView tvMyData = (TextView) holder.itemView.findViewById(R.id.tv_my_data);
        final SportPlanData.DataBean dataBean = getData().get(position);
        tvTitle.setText(dataBean.name);
        // For example, calorie 200 and duration 30 show as "200", the kcal unit, "/30" and the
        // minute unit.
        tvDetail.setText(dataBean.calorie + getString(R.string.unit_kcal) + "/" + dataBean.duration + getString(R.string.unit_min));
        // The class name comes from each item, not from an adapter field as in the meal list.
        final MealAndSportPlan mealAndSportPlan = MealAndSportPlanRepository.checkDataExist(mContext, dataBean.classifyName, date, dataBean.name);
        if (mealAndSportPlan != null) {
            ivCheck.setVisibility(View.VISIBLE);
            // The stored kcal and count are shown, with count read as minutes.
            tvMyData.setText(mealAndSportPlan.kcal + getString(R.string.unit_kcal) + "/" + mealAndSportPlan.count + getString(R.string.unit_min));
        } else {
            // Both branches reset the check mark and text so a recycled row keeps no stale values.
            ivCheck.setVisibility(View.GONE);
            tvMyData.setText(" ");
        }
        // A listener set after binding only takes effect on rows bound after it is set.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position passed is the one this row was bound with.
                    mOnItemClickListener.onItemClick(holder.itemView, dataBean, mealAndSportPlan, position);
                }
            });


            ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The check mark is hidden when there is no record, and this guard also skips
                    // the dialog then.
                    if (mealAndSportPlan != null) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("确认要删除吗？");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (mealAndSportPlan != null) {


                                    // A new service instance is created for each deletion.
                                    UserService userService = new RetrofitManager().create(UserService.class);
                                    DialogAction dialogAction = new DialogAction(mContext);

                                    Map<String, String> params = new HashMap<>();
                                    // The server deletes by the stored record's infoId.
                                    params.put("infoId", mealAndSportPlan.infoId);

                                    // Results are observed on the main thread so views and toasts
                                    // can be updated in the handlers.
                                    userService.delSport(params)
                                            .doOnSubscribe(dialogAction)
                                            .subscribeOn(AndroidSchedulers.mainThread())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {

                                                @Override
                                                public void onNext(Object o) {
                                                    try {
                                                        // The response is re-serialized and parsed so
                                                        // errorCode can be read whatever its type.
                                                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject((JSON.toJSON(o).toString()));
                                                        // Only errorCode "0" removes the local record; other
                                                        // codes leave it in place.
                                                        if ("0".equals(jsonObject.getString("errorCode"))) {
                                                            MealAndSportPlanRepository.deleteMealAndSportPlan(mContext, mealAndSportPlan);
                                                            ivCheck.setVisibility(View.GONE);
                                                            tvMyData.setText(" ");
                                                            Toast.makeText(mContext, "删除成功", Toast.LENGTH_LONG).show();
                                                            // Rebinding reruns the lookup for every row, so the
                                                            // display follows the updated database.
                                                            notifyDataSetChanged();
                                                        } else {
                                                            Toast.makeText(mContext, "删除失败", Toast.LENGTH_LONG).show();

                                                        }
                                                    } catch (Exception e) {
                                                        // A response that cannot be parsed counts as a
                                                        // failure and the local record is kept.
                                                        e.printStackTrace();
                                                        Toast.makeText(mContext, "删除失败", Toast.LENGTH_LONG).show();
                                                    }


                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    super.onError(e);
                                                    // After base error handling, a failure toast is
                                                    // shown and nothing local changes.
                                                    Toast.makeText(mContext, "删除失败", Toast.LENGTH_LONG).show();

                                                }
                                            });

                                }

                            }
                        });
                        // A null listener lets the cancel button just close the dialog.
                        builder.setNegativeButton("取消", null);
                        builder.show();


                    }


                }
            });
        }

    }

    /**
     * Must be called before rows are bound, or followed by notifyDataSetChanged, because handlers
     * are attached only at bind time.
     */
    public void setOnMyItemClickListener(MyItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    class ViewHolder extends MyRecyclerViewAdapter.ViewHolder {
        ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }
    }

    /**
     * mealAndSportPlan is null when the item has no stored record for this date.
     */
    public interface MyItemClickListener {
        void onItemClick(View view, SportPlanData.DataBean obj, MealAndSportPlan mealAndSportPlan, int adapterPosition);
    }
}
