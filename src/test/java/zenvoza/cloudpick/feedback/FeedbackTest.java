package zenvoza.cloudpick.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.Screens;
import zenvoza.cloudpick.activity.CreateFeedbackActivity;
import zenvoza.cloudpick.activity.FeedbackDetailActivity;
import zenvoza.cloudpick.activity.FeedbackListActivity;
import zenvoza.cloudpick.activity.MainActivity;
import zenvoza.cloudpick.fragment.MainFrag;
import zenvoza.cloudpick.fragment.MineFrag;
import zenvoza.cloudpick.utils.enums.AppActionTypes;
import zenvoza.cloudpick.utils.message.AppAction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback (issue 12): write it, the list, a thread read and answered, closed and rated. Seed: U1001 has F001 open with an unread staff answer, F002 closed. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends Screens {

    private ActivityController<FeedbackListActivity> list;

    @Before
    public void login() throws Exception {
        loginAs("81234567");
    }

    @Test
    public void mineTabShowsUnreadAndListsOpenItemsBeforeHistory() {
        MainActivity main = main(AppActionTypes.APP_ACTION_MINE);
        View mine = fragment(main, MineFrag.class);
        TextView unread = mine.findViewById(R.id.tvUnread);
        waitFor(() -> unread.getVisibility() == View.VISIBLE);
        assertEquals("1", unread.getText().toString());

        mine.findViewById(R.id.llFeedback).performClick();
        openList(shadowOf(main).getNextStartedActivity());
        assertEquals(3, rows().getAdapter().getItemCount());
        assertEquals(text(R.string.new_reply), text(row(0), R.id.tvStatus));
        assertEquals(1, rows().getAdapter().getItemViewType(1)); // the history header
        assertEquals("Please add more vegetarian food.", text(row(2), R.id.tvContent));
    }

    @Test
    public void writtenFeedbackIsSentAndListed() {
        openList(FeedbackListActivity.newIntent(app()));
        list.get().findViewById(R.id.tvCreateFeedback).performClick();
        CreateFeedbackActivity create = Robolectric.buildActivity(CreateFeedbackActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        pickType(create, 1);
        ((EditText) create.findViewById(R.id.et_feedback_content)).setText("The fridge door is stuck.");
        create.findViewById(R.id.btn_commit_feedback).performClick();
        waitFor(create::isFinishing);
        assertEquals(text(R.string.feedback_commit_success), ShadowToast.getTextOfLatestToast());
        assertEquals(FeedbackListActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        List<JsonObject> rows = backend.rows("feedback", "feedbackDesc", "The fridge door is stuck.");
        assertEquals("2", rows.get(0).get("feedbackTypeId").getAsString());

        list.newIntent(FeedbackListActivity.newIntent(app())); // singleTask: the open list reloads
        waitFor(() -> rows().getAdapter().getItemCount() == 4);
        assertEquals("The fridge door is stuck.", text(row(0), R.id.tvContent));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        MainActivity main = main(null);
        fragment(main, MainFrag.class).findViewById(R.id.llFeedback).performClick();
        CreateFeedbackActivity create = Robolectric.buildActivity(CreateFeedbackActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) create.findViewById(R.id.et_feedback_content)).setText("No type chosen");
        create.findViewById(R.id.btn_commit_feedback).performClick();
        assertEquals(text(R.string.feedback_type_empty), ShadowToast.getTextOfLatestToast());

        pickType(create, 0);
        ((EditText) create.findViewById(R.id.et_feedback_content)).setText("   ");
        create.findViewById(R.id.btn_commit_feedback).performClick();
        assertEquals(text(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());
        waitFor(() -> false, 300);
        assertFalse(create.isFinishing());
        assertEquals(2, backend.rows("feedback", "userId", "U1001").size());
    }

    @Test
    public void readingAThreadMarksItRead() {
        FeedbackDetailActivity detail = openThread(0);
        assertEquals("Sorry for the trouble. The gate has been repaired; please try again.", text(row(detail, 2), R.id.tvContent));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llBottom).getVisibility());

        detail.onBackPressed();
        list.newIntent(shadowOf(detail).getNextStartedActivity());
        waitFor(() -> text(R.string.wait_reply).equals(text(row(0), R.id.tvStatus)));
    }

    @Test
    public void replyIsAddedToTheThread() {
        FeedbackDetailActivity detail = openThread(0);
        EditText input = detail.findViewById(R.id.etContent);
        input.setText("Works now, thanks.");
        detail.findViewById(R.id.tvSend).performClick();
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.rv)).getAdapter().getItemCount() == 4);
        assertEquals("Works now, thanks.", text(row(detail, 3), R.id.tvContent));
        assertEquals("", input.getText().toString());
        assertEquals("1", backend.rows("feedback", "feedbackId", "F001").get(0)
                .getAsJsonArray("replies").get(1).getAsJsonObject().get("replyType").getAsString());
    }

    @Test
    public void closedAndRatedThreadMovesToHistoryWithoutReplyBar() {
        FeedbackDetailActivity detail = openThread(0);
        detail.findViewById(R.id.tvResolved).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((ViewGroup) popup.findViewById(R.id.rating)).getChildAt(3).performClick();
        popup.findViewById(R.id.tvSubmit).performClick();
        waitFor(detail::isFinishing);
        assertEquals(text(R.string.close_feedback), ShadowToast.getTextOfLatestToast());
        JsonObject f001 = backend.rows("feedback", "feedbackId", "F001").get(0);
        assertEquals("D", f001.get("feedbackStatus").getAsString());
        assertEquals(4, f001.get("score").getAsInt());

        list.newIntent(shadowOf(detail).getNextStartedActivity());
        waitFor(() -> rows().getAdapter().getItemViewType(0) == 1); // only the header and history are left
        row(1).performClick();
        FeedbackDetailActivity closed = Robolectric.buildActivity(FeedbackDetailActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, closed.findViewById(R.id.llBottom).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private MainActivity main(AppActionTypes action) {
        Intent intent = MainActivity.newIntent(app(), false,
                action == null ? null : new AppAction(action));
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static View fragment(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private void openList(Intent intent) {
        list = Robolectric.buildActivity(FeedbackListActivity.class, intent).setup();
        waitFor(() -> rows().getAdapter().getItemCount() > 0);
    }

    private FeedbackDetailActivity openThread(int position) {
        openList(FeedbackListActivity.newIntent(app()));
        row(position).performClick();
        FeedbackDetailActivity detail = Robolectric.buildActivity(FeedbackDetailActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.rv)).getAdapter().getItemCount() == 3);
        return detail;
    }

    private static void pickType(CreateFeedbackActivity create, int which) {
        waitFor(() -> true); // ButterKnife takes one tap per looper turn
        create.findViewById(R.id.llFeedback).performClick();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) shadowOf(((AlertDialog) d).getListView()).performItemClick(which);
        }
        waitFor(() -> true);
    }

    private RecyclerView rows() {
        return list.get().findViewById(R.id.rv);
    }

    private View row(int position) {
        return row(rows(), position);
    }

    private static View row(Activity activity, int position) {
        return row((RecyclerView) activity.findViewById(R.id.rv), position);
    }

    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String text(int res) {
        return app().getString(res);
    }
}
