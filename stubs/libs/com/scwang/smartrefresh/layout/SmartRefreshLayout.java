// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh), not served by any registry:
// only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds one content view (its child in the layout). Pulling the content down while it is at its
 * top shows a header; letting go past the header starts a refresh and calls the refresh listener.
 * Pulling up while the content is at its end does the same with a footer and the load-more
 * listener, when load-more is enabled and there is more data. finishRefresh / finishLoadMore close
 * the header / footer again.
 * Layout attributes (app namespace): srlEnableRefresh, srlEnableLoadMore (booleans).
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;

    private final Indicator header;
    private final Indicator footer;
    private final int touchSlop;
    private final int triggerMin;

    private int state = STATE_NONE;
    private float offset;
    private float downX;
    private float downY;
    private boolean dragging;
    private ValueAnimator animator;

    private boolean enableRefresh = true;
    /**
     * Load more starts here only after the user pulls up past the footer and lets go; the library
     * also has srlEnableAutoLoadMore, on by default, which starts loading as soon as the content
     * is scrolled to its end, and this stub has no such mode.
     */
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean noMoreData = false;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerMin = dp(60);
        header = new Indicator(context);
        footer = new Indicator(context);
        super.addView(header, -1, new MarginLayoutParams(LayoutParams.MATCH_PARENT, dp(60)));
        super.addView(footer, -1, new MarginLayoutParams(LayoutParams.MATCH_PARENT, dp(60)));
        header.setText("Pull down to refresh");
        footer.setText("Pull up to load more");

        // Only srlEnableRefresh and srlEnableLoadMore are read from the layout; other srl
        // attributes of the library, such as srlEnableAutoLoadMore, have no effect on this stub.
        TypedArray a = attr(context, attrs, "srlEnableRefresh");
        if (a != null) {
            enableRefresh = a.getBoolean(0, true);
            a.recycle();
        }
        a = attr(context, attrs, "srlEnableLoadMore");
        if (a != null) {
            enableLoadMore = a.getBoolean(0, false);
            manualLoadMore = true;
            a.recycle();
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

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---------------------------------------------------------------- RefreshLayout

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (state != STATE_LOADING) {
            footer.setText(noMoreData ? "No more data" : "Pull up to load more");
            footer.setBusy(false);
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed, final boolean success) {
        Runnable finish = () -> {
            if (state == STATE_REFRESHING) {
                state = STATE_NONE;
                header.setBusy(false);
                header.setText(success ? "Refresh completed" : "Refresh failed");
                animateOffset(0);
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == STATE_LOADING) {
            state = STATE_NONE;
            footer.setBusy(false);
            footer.setText(noMoreData ? "No more data" : "Pull up to load more");
            animateOffset(0);
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    // ---------------------------------------------------------------- refresh / load more

    private void startRefresh() {
        state = STATE_REFRESHING;
        header.setBusy(true);
        header.setText("Refreshing...");
        animateOffset(Math.max(header.getHeight(), triggerMin));
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh(1000, true);
        }
    }

    private void startLoadMore() {
        state = STATE_LOADING;
        footer.setBusy(true);
        footer.setText("Loading...");
        animateOffset(-Math.max(footer.getHeight(), triggerMin));
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore();
        }
    }

    private boolean canPullDown() {
        return enableRefresh && state == STATE_NONE && !contentCanScroll(-1);
    }

    private boolean canPullUp() {
        return enableLoadMore && state == STATE_NONE && !contentCanScroll(1);
    }

    /** Whether the content, or a view inside it under the finger, can still scroll this way. */
    private boolean contentCanScroll(int direction) {
        View content = getContent();
        return content != null && canScroll(content, direction, downX - content.getLeft(), downY - content.getTop());
    }

    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float childX = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float childY = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (childX >= 0 && childY >= 0 && childX < child.getWidth() && childY < child.getHeight()) {
                    if (canScroll(child, direction, childX, childY)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void onRelease() {
        float trigger;
        if (state == STATE_PULL_DOWN) {
            trigger = Math.max(header.getHeight(), triggerMin);
            state = STATE_NONE;
            if (offset >= trigger) {
                startRefresh();
                return;
            }
        } else if (state == STATE_PULL_UP) {
            trigger = Math.max(footer.getHeight(), triggerMin);
            state = STATE_NONE;
            if (-offset >= trigger && !noMoreData) {
                startLoadMore();
                return;
            }
        }
        animateOffset(0);
    }

    private void setOffset(float value) {
        offset = value;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(value);
        }
        header.setTranslationY(value);
        footer.setTranslationY(value);
    }

    private void animateOffset(float to) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, to);
        animator.setDuration(250);
        animator.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue()));
        animator.start();
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    private void checkDragStart(float dy) {
        if (dragging) {
            return;
        }
        if (dy > touchSlop && canPullDown()) {
            dragging = true;
            state = STATE_PULL_DOWN;
        } else if (dy < -touchSlop && canPullUp()) {
            dragging = true;
            state = STATE_PULL_UP;
        }
        if (dragging && animator != null) {
            animator.cancel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                checkDragStart(dy);
                if (dragging) {
                    if (state == STATE_PULL_DOWN) {
                        setOffset(Math.max(0, dy / 2));
                        boolean past = offset >= Math.max(header.getHeight(), triggerMin);
                        header.setText(past ? "Release to refresh" : "Pull down to refresh");
                    } else if (state == STATE_PULL_UP) {
                        setOffset(Math.min(0, dy / 2));
                        boolean past = -offset >= Math.max(footer.getHeight(), triggerMin);
                        footer.setText(noMoreData ? "No more data" : past ? "Release to load more" : "Pull up to load more");
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onRelease();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    // ---------------------------------------------------------------- layout

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View content = getContent();
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
        int indicatorWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int indicatorHeight = MeasureSpec.makeMeasureSpec(dp(60), MeasureSpec.EXACTLY);
        header.measure(indicatorWidth, indicatorHeight);
        footer.measure(indicatorWidth, indicatorHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = getContent();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        header.layout(0, -header.getMeasuredHeight(), width, 0);
        footer.layout(0, height, width, height + footer.getMeasuredHeight());
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /** The header / footer strip: a spinner while busy and a line of text. */
    private static final class Indicator extends LinearLayout {
        private final ProgressBar progress;
        private final TextView text;

        Indicator(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(GONE);
            addView(progress);
            text = new TextView(context);
            text.setTextColor(0xff666666);
            text.setTextSize(14);
            text.setPadding((int) (8 * getResources().getDisplayMetrics().density), 0, 0, 0);
            addView(text);
        }

        void setText(CharSequence value) {
            text.setText(value);
        }

        void setBusy(boolean busy) {
            progress.setVisibility(busy ? VISIBLE : GONE);
        }
    }
}
