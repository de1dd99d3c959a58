/*
 * Caps a RecyclerView's height at a maximum read from the MaxHeightRecyclerView styleable by
 * turning the incoming height spec into AT_MOST that value. With no positive maximum, the parent's
 * spec is passed through unchanged.
 */
package zenvoza.cloudpick.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import zenvoza.cloudpick.R;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Stays 0 for the code-only constructor, which means no cap.
     */
    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Index 0 is the styleable's first attribute. If it is absent the value stays 0, and
        // match_parent or wrap_content are negative, so both disable the cap.
        mMaxHeight = a.getLayoutDimension(0, mMaxHeight);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST lets content shorter than the cap keep its own smaller height.
        int hSpec = mMaxHeight > 0 ? View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, hSpec);
    }

}
