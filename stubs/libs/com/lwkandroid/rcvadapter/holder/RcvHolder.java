// Stand-in for lwkandroid RcvAdapter (com.lwkandroid:recyclerviewadapter), not served by any
// registry: only the members this app calls.
package com.lwkandroid.rcvadapter.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one row and caches the views looked up in it; the setters return the holder for chaining.
 */
public class RcvHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public RcvHolder(View itemView) {
        super(itemView);
    }

    public View getConvertView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public RcvHolder setTvText(int viewId, CharSequence text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    /** Sets the text colour from a colour resource. */
    public RcvHolder setTvColorRes(int viewId, int colorResId) {
        TextView view = findView(viewId);
        view.setTextColor(itemView.getContext().getResources().getColor(colorResId));
        return this;
    }

    public RcvHolder setVisibility(int viewId, int visibility) {
        View view = findView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    public RcvHolder setClickListener(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
