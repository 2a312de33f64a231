package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity: a list item that names its view
 * type, which picks the row layout in a {@code BaseMultiItemQuickAdapter}.
 */
public interface MultiItemEntity {
    int getItemType();
}
