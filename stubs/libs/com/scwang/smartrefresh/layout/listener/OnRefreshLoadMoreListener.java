// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh), not served by any registry:
// only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

/**
 * Both the refresh and the load-more callback in one listener.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
