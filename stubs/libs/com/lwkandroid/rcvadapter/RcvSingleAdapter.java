// Stand-in for lwkandroid RcvAdapter (com.lwkandroid:recyclerviewadapter), not served by any
// registry: only the members this app calls.
package com.lwkandroid.rcvadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lwkandroid.rcvadapter.holder.RcvHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter whose data rows all use one layout and are bound by {@link #onBindView}.
 * Footer views follow the data rows. While there are no data rows and an empty view is set, only
 * the empty view is shown.
 */
public abstract class RcvSingleAdapter<T> extends RecyclerView.Adapter<RcvHolder> {

    private static final int VIEW_TYPE_DATA = 0;
    private static final int VIEW_TYPE_EMPTY = 0x7f0e0001;
    private static final int VIEW_TYPE_FOOTER_BASE = 0x7f0f0000;

    private final List<T> mDataList = new ArrayList<>();
    private final int layoutId;
    private final List<View> footerViews = new ArrayList<>();
    private View emptyView;

    public RcvSingleAdapter(Context context, int layoutId, List<T> datas) {
        this.layoutId = layoutId;
        if (datas != null) {
            mDataList.addAll(datas);
        }
    }

    public abstract void onBindView(RcvHolder holder, T itemData, int position);

    /** Replaces the data rows with these (the caller notifies the change). */
    public void refreshDatas(List<T> data) {
        List<T> copy = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        mDataList.clear();
        mDataList.addAll(copy);
    }

    /** Appends these data rows (the caller notifies the change). */
    public void addDatas(List<T> data) {
        if (data != null) {
            mDataList.addAll(data);
        }
    }

    public void setEmptyView(View view) {
        emptyView = view;
    }

    public void addFooterView(View view) {
        footerViews.add(view);
    }

    private boolean isInEmptyStatus() {
        return emptyView != null && mDataList.isEmpty();
    }

    /** Whether this adapter position is one of the footer rows. */
    public boolean isInFootViewPos(int position) {
        return !isInEmptyStatus() && position >= mDataList.size() && position < mDataList.size() + footerViews.size();
    }

    @Override
    public int getItemCount() {
        if (isInEmptyStatus()) {
            return 1;
        }
        return mDataList.size() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isInEmptyStatus()) {
            return VIEW_TYPE_EMPTY;
        }
        if (isInFootViewPos(position)) {
            return VIEW_TYPE_FOOTER_BASE + position - mDataList.size();
        }
        return VIEW_TYPE_DATA;
    }

    @Override
    public RcvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            return new RcvHolder(detached(emptyView, parent));
        }
        if (viewType >= VIEW_TYPE_FOOTER_BASE && viewType < VIEW_TYPE_FOOTER_BASE + footerViews.size()) {
            return new RcvHolder(detached(footerViews.get(viewType - VIEW_TYPE_FOOTER_BASE), parent));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new RcvHolder(view);
    }

    private static View detached(View view, ViewGroup parent) {
        ViewParent oldParent = view.getParent();
        if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    /** In a grid, the empty view and the footers take a whole line. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isInEmptyStatus() || isInFootViewPos(position)) {
                        return grid.getSpanCount();
                    }
                    return old == null ? 1 : old.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RcvHolder holder, int position) {
        if (isInEmptyStatus() || isInFootViewPos(position)) {
            return;
        }
        onBindView(holder, mDataList.get(position), position);
    }
}
