/*
 * Shows a bottom-anchored dialog for a star rating and a written comment. onCreate inflates the
 * layout, binds the views and wires the listeners, and show opens the soft keyboard on the comment
 * field. Tapping commit passes the text and star count to the DialogOperation callback, which
 * fires only after a non-zero rating has been picked.
 */
package zenvoza.cloudpick.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.coorchice.library.SuperTextView;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.utils.KeyboardUtils;
import zenvoza.cloudpick.utils.Tools;

/**
 * 评价输入dialog
 */
public class CommentDialog extends Dialog implements View.OnClickListener {

    private Activity act;
    private DialogOperation operation;
    @BindView(R.id.etComment)
    EditText mEtComment;
    @BindView(R.id.tvCommit)
    SuperTextView mTvCommit;
    @BindView(R.id.rating)
    RatingBar rating;
    /**
     * Updated by the rating listener; 0 means no rating has been picked and makes ok() stop with a
     * toast.
     */
    private int ratingCount = 0;

    public CommentDialog(Activity context, DialogOperation operation) {
        super(context, R.style.BottomDialog);
        this.act = context;
        this.operation = operation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        ButterKnife.bind(this);
        initDialog();
    }

    private void initDialog() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM); /// 提示框出现的位置
        mTvCommit.setOnClickListener(this);
        // Back pressed while the comment field has focus hides the keyboard and dismisses in one
        // step; returning true consumes the key.
        mEtComment.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                KeyboardUtils.hideSoftInput(act);
                dismiss();
                return true;
            }
            return false;
        });
        rating.setOnRatingChangeListener(ratingCount -> {
            // The rating is cast to int, dropping any fractional part.
            this.ratingCount = (int) ratingCount;
        });
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    public void show() {
        super.show();
        // Posted so the keyboard request runs after the window is shown and the field is attached.
        mEtComment.post(() -> KeyboardUtils.showSoftInput(mEtComment));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCommit:
                ok();
                break;
        }
    }

    /**
     * Dismisses before calling commit, so the callback runs with the dialog already closed; the
     * comment may be empty, since only the rating is required.
     */
    private void ok() {
        if (ratingCount == 0) {
            Tools.ToastMessage(act, R.string.prompt_no_rating);
            return;
        }
        KeyboardUtils.hideSoftInput(act);
        dismiss();
        operation.commit(mEtComment.getText().toString(),ratingCount);
    }


    public interface DialogOperation {
        void commit(String comment,int score);
    }
}
