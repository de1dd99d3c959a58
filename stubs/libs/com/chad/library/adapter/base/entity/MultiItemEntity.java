// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad), not served by any registry:
// only the members this app calls.
package com.chad.library.adapter.base.entity;

/**
 * A row of a {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter}: its item type picks
 * the layout registered with addItemType.
 */
public interface MultiItemEntity {
    int getItemType();
}
