/*
 * Shows one feedback thread: a header with the original description and date, then the replies
 * from the controller, led by a fixed acknowledgement message. While the feedback is open, the
 * bottom bar lets the user send a reply, which clears the input and reloads the thread. The same
 * bar lets the user mark the issue resolved or not resolved through a bottom popup whose rating
 * goes to the controller. The from extra decides where back navigation and a completed evaluation
 * lead: the feedback list, or the order detail screen. Touches outside the bottom bar hide the
 * soft keyboard, and the list keeps scrolling to its end.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.adapter.FeedbackDetailAdapter;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.FeedbackDetailController;
import zenvoza.cloudpick.model.FeedbackDetailBean;
import zenvoza.cloudpick.utils.KeyboardUtils;
import zenvoza.cloudpick.utils.Tools;
import zenvoza.cloudpick.widget.FeedbackBottomPopup;

public class FeedbackDetailActivity extends BaseActivity {


    public static final String KEY_FEEDBACK_ID = "feedbackId";
    public static final String KEY_DESC = "desc";
    public static final String KEY_DATE = "date";
    public static final String KEY_CLOSED = "closed";
    public static final String KEY_FROM = "from";

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.llBottom)
    View llBottom;
    String feedbackId;
    String desc;
    String date;
    /**
     * Defaults to true when the extra is missing, which hides the input bar.
     */
    boolean closed;
    /**
     * Holds one of the FROM_ constants; a missing extra counts as coming from the feedback list.
     */
    public int from;
    public static final int FROM_FEEDBACK_LIST = 0;
    public static final int FROM_ORDER_DETAIL = 1;
    FeedbackDetailController controller;
    private FeedbackDetailAdapter adapter;

    @Override
    protected void initVariables() {
        super.initVariables();
        feedbackId = getIntent().getStringExtra(KEY_FEEDBACK_ID);
        desc = getIntent().getStringExtra(KEY_DESC);
        date = getIntent().getStringExtra(KEY_DATE);
        closed = getIntent().getBooleanExtra(KEY_CLOSED, true);
        from = getIntent().getIntExtra(KEY_FROM, FROM_FEEDBACK_LIST);

        controller = new FeedbackDetailController(getActivity());
        // Only open feedback gets the reply and resolve bar.
        if (!closed) {
            visible(llBottom);
        } else {
            gone(llBottom);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_detail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initCommonToolbar(R.string.title_feedback, true);

        initRv();

        //软键盘显示或隐藏时rv滚动到底部
        KeyboardVisibilityEvent.registerEventListener(this, isOpen -> {
            // The count check keeps scrollToPosition from getting -1 on an empty list.
            if (adapter.getItemCount() > 0) {
                rv.scrollToPosition(adapter.getItemCount() - 1);
            }
        });

        getFeedbackDetail();
    }

    //点击别处关闭软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined, and every event is still passed on to the normal dispatch
        // below, so the tap also reaches its view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // v is the focused EditText here, since isShouldHideKeyboard returns true only for
                // one.
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 焦点在EditText上且点击位置不在底部输入区域内时返回true
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            // The bounds tested are those of the bottom bar, not of the focused field, so taps on
            // the send and resolve buttons keep the keyboard open.
            v = findViewById(R.id.llBottom);

            v.getLocationInWindow(location);
            // Example: a bar at window position (0, 1800) sized 1080 by 120 spans x 0 to 1080 and
            // y 1800 to 1920; a tap at (500, 1850) lies inside and keeps the keyboard, a tap at
            // (500, 900) hides it. The comparisons are strict, so a tap exactly on an edge counts
            // as outside.
            int left = location[0],
                    top = location[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        //如果焦点不是EditText则忽略
        return false;
    }


    private void getFeedbackDetail() {
        controller.feedbackDetail(false, feedbackId, new FeedbackDetailController.FeedbackDetailAction() {
            @Override
            public void ok(FeedbackDetailBean detail) {
                // Each load builds a fresh reply list from the controller, so the acknowledgement
                // is prepended once per load and stays first, just below the header.
                FeedbackDetailBean.FeedbackReplyListBean firstReply = new FeedbackDetailBean.FeedbackReplyListBean();
                firstReply.setContent("We have received your feedback and will look into it as soon as possible. Thank you!");
                firstReply.setReplyType("0");
                detail.getFeedbackReplyList().add(0, firstReply);
                adapter.setNewData(detail.getFeedbackReplyList());

                // Brings the newest reply into view after each load, including the reload after
                // sending.
                if (adapter.getItemCount() > 0) {
                    rv.scrollToPosition(adapter.getItemCount() - 1);
                }
            }

            @Override
            public void fail() {

            }
        });
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new FeedbackDetailAdapter(null);
        rv.setAdapter(adapter);

        // Clearing headers first leaves exactly one header holding the description and date.
        adapter.removeAllHeaderView();
        View header = View.inflate(getActivity(), R.layout.header_feedback_detail, null);
        ((TextView) header.findViewById(R.id.tvContent)).setText(desc);
        ((TextView) header.findViewById(R.id.tvDate)).setText(date);
        adapter.addHeaderView(header);
    }

    @OnClick(R.id.tvSend)
    void feedback(View view) {
        // The text is sent as typed, without trimming; the input is cleared only after the
        // controller reports success.
        String content = etContent.getText().toString();
        controller.feedback(feedbackId, content, new FeedbackDetailController.FeedbackReplyAction() {
            @Override
            public void ok() {
                etContent.setText("");
                getFeedbackDetail();
            }

            @Override
            public void fail() {

            }
        });
    }

    @OnClick({R.id.tvResolved, R.id.tvNotResolved})
    void resolved(View view) {
        KeyboardUtils.hideSoftInput(getActivity());
        // Both buttons share this handler; the popup is told which one was tapped, along with the
        // feedback id.
        FeedbackBottomPopup popup = new FeedbackBottomPopup(getActivity(), view.getId() == R.id.tvResolved, feedbackId);
        popup.setListener(new FeedbackBottomPopup.Listener() {
            @Override
            public void submit(int appraise, String appraiseTxt) {
                // Only the rating is passed to evaluate; after it succeeds, the screen matching
                // from is opened fresh and this one closes.
                controller.evaluate(appraise, feedbackId, () -> {
                    Tools.ToastMessage(getActivity(), R.string.close_feedback);

                    Intent intent = null;

                    if (from == FROM_FEEDBACK_LIST) {
                        intent = FeedbackListActivity.newIntent(getActivity());
                    } else if (from == FROM_ORDER_DETAIL) {
                        // Order detail is opened with a null argument.
                        intent = OrderDetailActivity.newIntent(getActivity(), null);
                    }
                    startActivity(intent);
                    getActivity().finish();
                });
            }

            // The popup's finish callback closes this screen without calling evaluate.
            @Override
            public void finish() {
                getActivity().finish();
            }
        });
        new XPopup.Builder(getActivity()).asCustom(popup).show();
    }

    @Override
    public void onBackPressed() {
        // Coming from the list, back opens a new feedback list screen and closes this one; other
        // origins use the normal back behavior.
        if (from == FROM_FEEDBACK_LIST) {
            startActivity(FeedbackListActivity.newIntent(getActivity()));
            getActivity().finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each argument is stored under the key initVariables reads back; closed controls whether the
     * bottom bar appears.
     */
    public static Intent newIntent(int from, Context context, String feedbackId, String desc, String date, boolean closed) {
        Intent intent = new Intent(context, FeedbackDetailActivity.class);
        intent.putExtra(KEY_FROM, from);
        intent.putExtra(KEY_FEEDBACK_ID, feedbackId);
        intent.putExtra(KEY_DESC, desc);
        intent.putExtra(KEY_DATE, date);
        intent.putExtra(KEY_CLOSED, closed);
        return intent;
    }
}
