// Stand-in for MultiStateView 2.x (com.github.Kennyc1012:MultiStateView), not served by any
// registry: only the members this app calls.
package com.kennyc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows either its content (its child in the layout) or its empty view, inflated from the layout
 * attribute msv_emptyView (app namespace). Starts on the content.
 */
public class MultiStateView extends FrameLayout {

    public enum ViewState {
        CONTENT, EMPTY
    }

    private View contentView;
    private View emptyView;
    private ViewState viewState = ViewState.CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = attr(context, attrs, "msv_emptyView");
        if (a != null) {
            int layout = a.getResourceId(0, 0);
            a.recycle();
            if (layout != 0) {
                emptyView = LayoutInflater.from(context).inflate(layout, this, false);
                addView(emptyView, emptyView.getLayoutParams());
            }
        }
    }

    /** The styled value of the app-namespace layout attribute with this name, or null when unset. */
    private static TypedArray attr(Context context, AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                int id = attrs.getAttributeNameResource(i);
                if (id == 0) {
                    id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
                }
                return id == 0 ? null : context.obtainStyledAttributes(attrs, new int[]{id});
            }
        }
        return null;
    }

    /** The view shown for this state, or null when there is none. */
    public View getView(ViewState state) {
        return state == ViewState.EMPTY ? emptyView : contentView;
    }

    public void setViewState(ViewState state) {
        viewState = state;
        setView();
    }

    private void setView() {
        // without an empty view the content stays shown
        boolean empty = viewState == ViewState.EMPTY && emptyView != null;
        if (contentView != null) {
            contentView.setVisibility(empty ? GONE : VISIBLE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(empty ? VISIBLE : GONE);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child != emptyView) {
            contentView = child;
        }
        super.addView(child, index, params);
        setView();
    }
}
