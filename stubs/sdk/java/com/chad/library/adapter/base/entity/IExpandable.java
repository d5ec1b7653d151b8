// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written for this project from its callers.
package com.chad.library.adapter.base.entity;

import java.util.List;

/** A row with child rows that the adapter shows under it while it is expanded. */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
