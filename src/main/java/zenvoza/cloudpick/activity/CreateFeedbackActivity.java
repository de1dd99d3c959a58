/*
 * Feedback form. A dialog lists the types from FeedbackTypeEnum and stores the picked label.
 * Sending needs a type and non-blank text, then passes the trimmed text and the label's code to
 * SettingController. A success toasts, opens the feedback list and closes this screen; a failure
 * toasts the returned message and keeps the form.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.SettingController;
import zenvoza.cloudpick.utils.Tools;
import zenvoza.cloudpick.utils.enums.FeedbackTypeEnum;

/**
 * 提交反馈: pick a feedback type, write the text and send it. On success the feedback list opens.
 */
public class CreateFeedbackActivity extends BaseActivity {

    @BindView(R.id.et_feedback_content)
    EditText et_feedback_content;
    @BindView(R.id.btn_commit_feedback)
    TextView btn_commit_feedback;
    @BindView(R.id.tvFeedbackType)
    TextView tvFeedbackType;

    private SettingController controller;
    /**
     * The picked type's label, null until the user picks one.
     */
    private String feedbackType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_feedback;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initCommonToolbar(R.string.title_feedback, true);
        controller = new SettingController(mActivity);
    }

    @OnClick(R.id.llFeedback)
    void selectFeedbackType() {
        String[] types = FeedbackTypeEnum.getTypes(this);
        new AlertDialog.Builder(this)
                .setItems(types, (dialog, which) -> {
                    // The label itself is kept and mapped back to a code only when sending, so
                    // getTypes and getCode must agree on the labels.
                    feedbackType = types[which];
                    tvFeedbackType.setText(feedbackType);
                })
                .show();
    }

    @OnClick(R.id.btn_commit_feedback)
    void commitFeedback(View view) {
        // The text is trimmed, so text made only of spaces counts as empty.
        String content = et_feedback_content.getText().toString().trim();
        // The type is checked first, so when both are missing only the type message shows.
        if (feedbackType == null) {
            Tools.ToastMessage(mActivity, R.string.feedback_type_empty);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            Tools.ToastMessage(mActivity, R.string.feedback_content_empty);
            return;
        }
        controller.commitFeedback(content, FeedbackTypeEnum.getCode(this, feedbackType), new SettingController.commitFeedbackAction() {
            @Override
            public void ok() {
                Tools.ToastMessage(mActivity, R.string.feedback_commit_success);
                startActivity(FeedbackListActivity.newIntent(mActivity));
                // Finishing after opening the list means going back from the list skips the form
                // that was just sent.
                finish();
            }

            @Override
            public void failure(String message) {
                // The form keeps its text so the user can send again.
                Tools.ToastMessage(mActivity, message);
            }
        });
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, CreateFeedbackActivity.class);
    }
}
