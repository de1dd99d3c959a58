// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad), not served by any registry:
// only the members this app calls.
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/**
 * A row of a {@link com.chad.library.adapter.base.BaseSectionQuickAdapter}: either a section header
 * (isHeader, with its header text) or a content row.
 */
public abstract class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }
}
