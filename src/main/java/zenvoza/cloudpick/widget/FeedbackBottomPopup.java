package zenvoza.cloudpick.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.utils.Tools;

/**
 * Bottom sheet that closes a feedback with a rating: one to five stars, whose level text goes
 * along with the score.
 */
public class FeedbackBottomPopup extends BottomPopupView {

    /**
     * Whether the user pressed "resolved" (true) or "not resolved" (false); picks the title.
     */
    private final boolean resolved;
    /**
     * The feedback being closed.
     */
    private final String feedbackId;
    private int appraise = 0;
    private Listener listener;

    public FeedbackBottomPopup(@NonNull Context context, boolean resolved, String feedbackId) {
        super(context);
        this.resolved = resolved;
        this.feedbackId = feedbackId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_feedback_evaluate;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tvTitle);
        RatingBar rating = findViewById(R.id.rating);
        TextView tvLevel = findViewById(R.id.tvLevel);
        String[] levels = getResources().getStringArray(R.array.feedback_rating_levels);
        tvTitle.setText(resolved ? R.string.feedback_resolved_title : R.string.feedback_not_resolved_title);
        rating.setOnRatingChangeListener(ratingCount -> {
            appraise = (int) ratingCount;
            tvLevel.setText(levels[appraise - 1]);
        });
        findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tvSubmit).setOnClickListener(v -> {
            if (appraise == 0) {
                Tools.ToastMessage(getContext(), R.string.prompt_no_rating);
                return;
            }
            dismiss();
            if (listener != null) {
                listener.submit(appraise, levels[appraise - 1]);
            }
        });
    }

    public interface Listener {
        /**
         * @param appraise    the stars given, 1 to 5
         * @param appraiseTxt the level text of those stars
         */
        void submit(int appraise, String appraiseTxt);

        void finish();
    }
}
