package zenvoza.cloudpick.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import zenvoza.cloudpick.R;

/**
 * A row of five stars. setStar shows a score (whole and half stars); once a listener is set, a tap
 * on a star sets the score to that star's number and reports it.
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private float star = 0;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView starView = new TextView(context);
            starView.setText("\u2605");
            starView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            starView.setPadding(2, 0, 2, 0);
            final int number = i + 1;
            starView.setOnClickListener(v -> {
                if (onRatingChangeListener != null) {
                    setStar(number);
                    onRatingChangeListener.onRatingChange(number);
                }
            });
            starView.setClickable(false);
            addView(starView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setStar(0);
    }

    /**
     * Shows star as the score, 0 to 5; a fraction of .5 or more shows a half-lit star.
     */
    public void setStar(float star) {
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView starView = (TextView) getChildAt(i);
            int color;
            if (this.star >= i + 1) {
                color = R.color.engage_star_on;
            } else if (this.star >= i + 0.5f) {
                color = R.color.engage_star_half;
            } else {
                color = R.color.engage_star_off;
            }
            starView.setTextColor(ContextCompat.getColor(getContext(), color));
            starView.setSelected(this.star >= i + 0.5f);
        }
    }

    /**
     * Makes the stars tappable; each tap reports the new score.
     */
    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setClickable(listener != null);
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
