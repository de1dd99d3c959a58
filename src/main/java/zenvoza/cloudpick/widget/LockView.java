/*
 * Draws a 3x3 grid of node rings and follows a single finger stroke. Each node the finger enters
 * is added once, in order, to selected, with lines joining them and a trailing line to the finger.
 * On lift, complete reports the stroke and schedules clearPattern after CLEAR_DELAY; a new touch
 * cancels that clear. The centres and radius set in onSizeChanged are what both onDraw and hitNode
 * use.
 */
package zenvoza.cloudpick.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 pattern lock. Nodes are numbered 1 to 9, row by row. Drawing ends when the finger lifts;
 * the listener then gets the drawn nodes and, with status 1, whether they match the standard.
 */
public class LockView extends View {

    private static final int STATUS_VERIFY = 1;
    private static final int SIZE = 3;
    private static final long CLEAR_DELAY = 500;

    /**
     * Starts at STATUS_VERIFY, so until setStatus is called each stroke is checked against
     * standard.
     */
    private int status = STATUS_VERIFY;
    private boolean verification = true;
    private List<Integer> standard = new ArrayList<>();
    private final List<Integer> selected = new ArrayList<>();
    private OnDrawCompleteListener listener;

    /**
     * Node centres by index 0 to 8, which is the node number minus one, filled in onSizeChanged.
     */
    private final float[] centerX = new float[SIZE * SIZE];
    private final float[] centerY = new float[SIZE * SIZE];
    private float radius;
    private float fingerX;
    private float fingerY;
    private boolean drawing;
    /**
     * Set after a stroke fails the check; it paints the dots and lines red until the next clear or
     * touch.
     */
    private boolean error;

    private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept in one field so removeCallbacks can cancel the same Runnable that postDelayed queued.
     */
    private final Runnable clearRunnable = this::clearPattern;

    public LockView(Context context) {
        this(context, null);
    }

    public LockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        nodePaint.setStyle(Paint.Style.STROKE);
        nodePaint.setStrokeWidth(4);
        nodePaint.setColor(Color.GRAY);
        selectedPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(8);
    }

    /**
     * 1 checks the drawn pattern against the standard; any other status records a new pattern.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * false ignores touches (e.g. during a lock-out) and clears what is drawn.
     */
    public void setVerfication(boolean verification) {
        this.verification = verification;
        if (!verification) {
            clearPattern();
        }
    }

    public void setStandard(List<Integer> standard) {
        // The list is kept, not copied; a null standard becomes empty, and no stroke that is not
        // empty equals it.
        this.standard = standard == null ? new ArrayList<>() : standard;
    }

    public void setOnDrawCompleteListener(OnDrawCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The grid is a square of the smaller padded side, centred in the spare space: with w=600,
        // h=800 and no padding, side=600, cell=200, top=100, radius=60, and node 5 sits at (300,
        // 400).
        float side = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float cell = side / SIZE;
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - side) / 2;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - side) / 2;
        // Rings of 0.3 of a cell leave gaps between nodes, so one touch point can never be inside
        // two rings.
        radius = cell * 0.3f;
        for (int i = 0; i < SIZE * SIZE; i++) {
            centerX[i] = left + cell * (i % SIZE) + cell / 2;
            centerY[i] = top + cell * (i / SIZE) + cell / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = error ? Color.RED : Color.rgb(0x10, 0xAE, 0xFF);
        selectedPaint.setColor(color);
        linePaint.setColor(color);
        for (int i = 0; i < SIZE * SIZE; i++) {
            canvas.drawCircle(centerX[i], centerY[i], radius, nodePaint);
        }
        for (int i = 0; i < selected.size(); i++) {
            // Stored node numbers start at 1, hence the minus one for the array index.
            int node = selected.get(i) - 1;
            canvas.drawCircle(centerX[node], centerY[node], radius / 3, selectedPaint);
            if (i > 0) {
                int previous = selected.get(i - 1) - 1;
                canvas.drawLine(centerX[previous], centerY[previous], centerX[node], centerY[node], linePaint);
            }
        }
        // The line to the finger is drawn only while the finger is down.
        if (drawing && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1) - 1;
            canvas.drawLine(centerX[last], centerY[last], fingerX, fingerY, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are still consumed while this is off, so they don't pass to the views behind.
        if (!verification || !isEnabled()) {
            return true;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels a pending clear left from the last stroke, which would otherwise wipe
                // the new one.
                removeCallbacks(clearRunnable);
                selected.clear();
                error = false;
                drawing = true;
                hitNode();
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    hitNode();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    // The lift point is tested too, so a node reached only at the very end still
                    // counts.
                    hitNode();
                    complete();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the stroke without calling the listener.
                clearPattern();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void hitNode() {
        for (int i = 0; i < SIZE * SIZE; i++) {
            float dx = fingerX - centerX[i];
            float dy = fingerY - centerY[i];
            // The hit test compares squared distances, with no square root. A node already in the
            // stroke is not added again, and nodes the line only passes over are never added.
            if (dx * dx + dy * dy <= radius * radius && !selected.contains(i + 1)) {
                selected.add(i + 1);
            }
        }
    }

    private void complete() {
        // A stroke that hit no node reports nothing and schedules no clear.
        if (selected.isEmpty()) {
            return;
        }
        // Outside STATUS_VERIFY every stroke passes; inside it the order counts, so 1-2-3 does not
        // match 3-2-1.
        boolean result = status != STATUS_VERIFY || selected.equals(standard);
        error = !result;
        if (listener != null) {
            // The listener gets a copy because selected is cleared soon after.
            listener.onComplete(result, new ArrayList<>(selected));
        }
        postDelayed(clearRunnable, CLEAR_DELAY);
    }

    private void clearPattern() {
        removeCallbacks(clearRunnable);
        selected.clear();
        drawing = false;
        error = false;
        invalidate();
    }

    public interface OnDrawCompleteListener {
        void onComplete(boolean result, List<Integer> list);
    }
}
