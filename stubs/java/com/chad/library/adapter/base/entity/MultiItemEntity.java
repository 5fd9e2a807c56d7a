// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which is not served here: only
// the members this app calls.
package com.chad.library.adapter.base.entity;

/** A list item that names its own view type (see BaseMultiItemQuickAdapter.addItemType). */
public interface MultiItemEntity {
    int getItemType();
}
