/*
 * Base for grouped lists in which TITLE rows head CONTENT rows. Subclasses register a layout for
 * each type, and TITLE is passed to FullSpanUtil on attach so that header rows take the full span.
 */
package com.drarebex.movinglife.activity.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

public abstract class BaseHeaderAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    public static final int TITLE = 1;
    public static final int CONTENT = 2;


    public BaseHeaderAdapter(List<T> data) {
        super(data);
        // Runs inside the constructor, before subclass field initializers, so implementations
        // should only register layouts and not read their own fields.
        addItemTypes();
    }

    protected abstract void addItemTypes();

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, TITLE);
    }
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, TITLE);
    }
}
