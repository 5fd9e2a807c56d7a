/*
 * Shows the meal items for one date, each with its calories and weight, and marks the items
 * already recorded in the local plan store. Each row is looked up by className, date and item
 * name. Tapping a row opens the detail screen with the item and any stored record as JSON. Tapping
 * the check mark asks for confirmation and deletes the record on the server by its infoId; on
 * errorCode "0" it also removes the local record and rebinds. setClassName must be called before
 * rows are bound, since the lookup reads it at bind time.
 */
package com.drarebex.senssuncloudv2.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.drarebex.dbgreendao.model.MealAndSportPlan;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.common.MyRecyclerViewAdapter;
import com.drarebex.senssuncloudv2.db.repository.MealAndSportPlanRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.rxandroid.DialogAction;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv3.activity.mealplan.PlanMealDetailActivity;
import com.drarebex.senssuncloudv3.bean.MealPlanData;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * @desc : 编辑餐食列表的适配器
 */

public class EditMealPlanAdapter extends MyRecyclerViewAdapter<MealPlanData.DataBean, EditMealPlanAdapter.ViewHolder> {

    /**
     * Date used both as part of the local lookup key and as the "date" extra passed to the detail
     * screen.
     */
    private String date;//日期

    /**
     * The context is kept in mContext for repository lookups, dialogs, toasts and starting the
     * detail activity.
     */
    public EditMealPlanAdapter(Context context, String date) {
        super(context);
        this.date = date;
        this.mContext = context;
    }


    /**
     * 餐食的分类名称
     */
    private String className;


    /**
     * 餐食分类的ID
     */
    private String classifyId;


    private Context mContext;


    /**
     * Read at bind time for the lookup and again at click time, so changing it later affects
     * clicks on rows that are already bound.
     */
    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Only read when a row is tapped, where it is written onto the item before it is serialized.
     */
    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached without data.
        if (getData() == null) {
            return 0;
        }
        return getData().size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_edit_meal_plan);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Views are found by id on every bind rather than cached in the holder.
        TextView tvTitle = (TextView) holder.itemView.findViewById(R.id.tv_title);
        TextView tvDetail = (TextView) holder.itemView.findViewById(R.id.tv_detail);
        TextView tvMyData = (TextView) holder.itemView.findViewById(R.id.tv_my_data);
        ImageView ivCheck = (ImageView) holder.itemView.findViewById(R.id.iv_check);
        final MealPlanData.DataBean dataBean = getData().get(position);
        tvTitle.setText(dataBean.getName());
        // For example, calorie 120 and weight 100 display as "120大卡/100克".
        tvDetail.setText(dataBean.getCalorie() + "大卡/" + dataBean.getWeight() + "克");
        // A non-null result means this item is already in the user's plan for this date and class.
        final MealAndSportPlan mealAndSportPlan = MealAndSportPlanRepository.checkDataExist(mContext, className, date, dataBean.getName());
        if (mealAndSportPlan != null) {
            ivCheck.setVisibility(View.VISIBLE);
            // Shows the stored amount with the gram unit, e.g. count 150 gives "150克".
            tvMyData.setText(mealAndSportPlan.count + "克");
        } else {
            // Both branches set visibility and text, so a recycled row never keeps the previous
            // row's check mark or amount.
            ivCheck.setVisibility(View.GONE);
            tvMyData.setText(" ");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PlanMealDetailActivity.class);
                // This changes the bean held in the adapter's list, so the class name and id stay
                // on it after the tap.
                dataBean.setClassifyName(className);
                dataBean.setClassifyId(classifyId);
                intent.putExtra("jsonData", new Gson().toJson(dataBean));
                intent.putExtra("date", date);
                // The stored record is added only when one exists; otherwise the "haveDataJson"
                // extra is absent.
                if (mealAndSportPlan != null) {
                    intent.putExtra("haveDataJson", new Gson().toJson(mealAndSportPlan));
                }
                mContext.startActivity(intent);
            }
        });


        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The check mark is hidden when there is no record, and this guard also skips the
                // dialog in that case.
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
                                // The server deletes by the infoId of the stored record, not by
                                // the list item.
                                params.put("infoId", mealAndSportPlan.infoId);

                                // Results are observed on the main thread so the handlers can
                                // update views and show toasts directly.
                                userService.delMyMeals(params)
                                        .doOnSubscribe(dialogAction)
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {

                                            @Override
                                            public void onNext(Object o) {
                                                try {
                                                    // The response is turned into JSON text and parsed
                                                    // again, so errorCode can be read whatever type the
                                                    // response has.
                                                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject((JSON.toJSON(o).toString()));
                                                    // The local record is deleted only after the server
                                                    // reports errorCode "0"; any other code leaves it in
                                                    // place.
                                                    if ("0".equals(jsonObject.getString("errorCode"))) {
                                                        MealAndSportPlanRepository.deleteMealAndSportPlan(mContext, mealAndSportPlan);
                                                        ivCheck.setVisibility(View.GONE);
                                                        tvMyData.setText(" ");
                                                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_LONG).show();
                                                        // Rebinding reruns the lookup for every row, so the
                                                        // hidden check mark also follows the updated
                                                        // database.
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
                                                // After the base subscriber handles the error, a
                                                // failure toast is shown and nothing local changes.
                                                super.onError(e);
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

    class ViewHolder extends MyRecyclerViewAdapter.ViewHolder {

        ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

    }

}
