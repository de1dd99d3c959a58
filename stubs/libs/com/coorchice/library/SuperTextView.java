// Stand-in for SuperTextView (com.github.chenBingX:SuperTextView), not served by any registry:
// only the members this app calls.
package com.coorchice.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn on a (rounded) shape filled with a colour (solid), behind the text. Layout
 * attributes (app namespace): stv_corner (dimension), stv_solid (colour).
 */
public class SuperTextView extends TextView {

    private final Paint solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float corner;
    private int solid;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        solidPaint.setStyle(Paint.Style.FILL);
        TypedArray a = attr(context, attrs, "stv_corner");
        if (a != null) {
            corner = a.getDimension(0, 0);
            a.recycle();
        }
        a = attr(context, attrs, "stv_solid");
        if (a != null) {
            solid = a.getColor(0, 0);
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

    /** Sets the fill colour of the shape behind the text. */
    public SuperTextView setSolid(int color) {
        solid = color;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        float radius = Math.min(corner, Math.min(getWidth(), getHeight()) / 2f);
        if (solid != 0) {
            solidPaint.setColor(solid);
            canvas.drawRoundRect(rect, radius, radius, solidPaint);
        }
        super.onDraw(canvas);
    }
}
