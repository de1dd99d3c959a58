/*
 * Recomputes this view's height from its text after the normal TextView measurement. It counts
 * lines as the explicit newlines plus the text's pixel width divided by the usable width, then
 * multiplies that count by the font height plus the extra line spacing. The padding used comes
 * from the parent, which is cast to LinearLayout, so the view must be a direct child of a
 * LinearLayout. The usable width is the measured width, or the screen width when the width spec is
 * UNSPECIFIED.
 */
package zenvoza.cloudpick.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 自定义的一个TextView，根据文本内容计算所需高度
 * 如果想使用，需要使用一个LinearLayout作为父控件
 */
public class MTextView extends TextView {


    /**
     * Kept only so getMaxLineHeight can read the screen width from display metrics.
     */
    private Context context;

    public MTextView(Context context) {
        super(context);
        this.context = context;
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // UNSPECIFIED here (no width given) selects the screen-width estimate below.
        int wMode = View.MeasureSpec.getMode(widthMeasureSpec);
        // getLayout() is null until the text has been laid out once, and then the height from
        // super.onMeasure is kept.
        if(this.getLayout()!=null) {
            // 如果布局存在，就进行最高的策略
            int height = (int) Math.ceil(getMaxLineHeight(getText().toString(),wMode))
                    + getCompoundPaddingTop() + getCompoundPaddingBottom();
            // Only the height is replaced, and the width from super.onMeasure stays.
            setMeasuredDimension(getMeasuredWidth(), height);
        }


    }

    /**
     * 获取 最高高度
     */
    private float getMaxLineHeight(String text,int wMode) {
        int newlineCount =0;
        float height = 0;

        // 首先先决策 换行了多少次
        float viewItemWidth = getMeasuredWidth();
        float max_item_allow_width = context.getResources().getDisplayMetrics().widthPixels;
        // The cast throws ClassCastException if the parent is any ViewGroup other than a
        // LinearLayout.
        float layout_padding_left = ((LinearLayout)this.getParent()).getPaddingLeft();
        float layout_padding_right = ((LinearLayout)this.getParent()).getPaddingRight();
        // 存在换行的
        if(text.contains("\n")) {
            // 源数据长度减去 -1
            newlineCount = (text.split("\n").length-1);
        }
        // Wrapped lines are estimated from the whole text's width. For example, 900px of text over
        // 400px of usable width gives ceil(2.25) = 3 lines. split also drops trailing empty parts,
        // so trailing newlines add nothing to newlineCount.
        int widthLineNum;
        if(wMode == View.MeasureSpec.UNSPECIFIED) {
            widthLineNum = (int) Math.ceil(
                    getPaint().measureText(text)/(
                            max_item_allow_width
                                    -getPaddingLeft()
                                    -layout_padding_left
                                    -layout_padding_right
                                    -getPaddingRight()
                    ));
        } else {
            widthLineNum = (int) Math.ceil(
                    getPaint().measureText(text)/(viewItemWidth -getPaddingLeft()-getPaddingRight()));
        }

        // For example, "a\nb\nc" gives 2 newlines, and adding 3 width lines gives 5. The height is
        // then 5 × (descent − ascent + lineSpacingExtra), with ascent negative so the difference
        // is the glyph height.
        int lineCount = newlineCount + widthLineNum;
        height = getLineSpacingExtra()*lineCount
                + (getPaint().getFontMetrics().descent-getPaint().getFontMetrics().ascent)*(lineCount);
        return height;
    }
}
