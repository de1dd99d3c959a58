/*
 * Covers the feedback screens for a user signed in before each test. It checks the unread badge on
 * the Mine tab, the list with open items, a history header and closed items, and writing feedback
 * with its validation. It also checks reading, replying to and closing a thread, and the failure
 * path of FeedbackDetailController. The list activity lives in the list field through an
 * ActivityController, so intents the app later starts for it can be handed to newIntent on the
 * same instance. openList creates it and waits for rows, openThread goes on to the first row's
 * thread, and backend rows are read after actions to check what was stored.
 */
package zenvoza.cloudpick.feedback;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.Screens;
import zenvoza.cloudpick.activity.CreateFeedbackActivity;
import zenvoza.cloudpick.activity.FeedbackDetailActivity;
import zenvoza.cloudpick.activity.FeedbackListActivity;
import zenvoza.cloudpick.activity.MainActivity;
import zenvoza.cloudpick.controller.FeedbackDetailController;
import zenvoza.cloudpick.fragment.MainFrag;
import zenvoza.cloudpick.fragment.MineFrag;
import zenvoza.cloudpick.model.FeedbackDetailBean;
import zenvoza.cloudpick.utils.enums.AppActionTypes;
import zenvoza.cloudpick.utils.message.AppAction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Feedback (issue 12). Seed: U1001 has F001 open with an unread staff answer and F002 closed. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends Screens {

    /** The list screen; singleTask, so the app's later starts of it reach it as new intents. */
    private ActivityController<FeedbackListActivity> list;

    /**
     * Runs before each test, so every test starts signed in as the seeded user.
     */
    @Before
    public void login() throws Exception {
        loginAs("81234567");
    }

    @Test
    public void mineTabShowsUnreadAndListsOpenItemsBeforeHistory() throws Exception {
        MainActivity main = launch(MainActivity.class, MainActivity.newIntent(RuntimeEnvironment.getApplication(), false,
                new AppAction(AppActionTypes.APP_ACTION_MINE)));
        View mine = fragmentView(main, MineFrag.class);
        TextView unread = mine.findViewById(R.id.tvUnread);
        // The badge shows only after the unread count has loaded, so its visibility is polled.
        waitFor(() -> unread.getVisibility() == View.VISIBLE);
        assertEquals("1", unread.getText().toString());

        tap(mine.findViewById(R.id.llFeedback));
        // Opens the list from the intent that the Mine row started.
        openList(shadowOf(main).getNextStartedActivity());
        // Three rows are expected: the open item, the history header and the closed item.
        assertEquals(3, rows().getAdapter().getItemCount());
        assertEquals(string(R.string.new_reply), text(row(rows(), 0), R.id.tvStatus));
        // View type 1 marks the history header, so the tap on it below must start nothing.
        assertEquals(1, rows().getAdapter().getItemViewType(1)); // the history header
        tap(row(rows(), 1));
        assertNull(shadowOf(list.get()).getNextStartedActivity()); // opens nothing
        assertEquals("Please add more vegetarian food.", text(row(rows(), 2), R.id.tvContent));
    }

    @Test
    public void writtenFeedbackIsSentAndListed() throws Exception {
        openList(FeedbackListActivity.newIntent(RuntimeEnvironment.getApplication()));
        tap(list.get().findViewById(R.id.tvCreateFeedback));
        CreateFeedbackActivity create = open(shadowOf(list.get()).getNextStartedActivity());
        // Chooses the second type in the chooser; the backend stores it as type id "2", as checked
        // below.
        pickType(create, 1);
        ((EditText) create.findViewById(R.id.et_feedback_content)).setText("The fridge door is stuck.");
        tap(create.findViewById(R.id.btn_commit_feedback));
        waitFor(create::isFinishing);
        assertEquals(string(R.string.feedback_commit_success), ShadowToast.getTextOfLatestToast());
        assertEquals("2", backend.rows("feedback", "feedbackDesc", "The fridge door is stuck.").get(0).get("feedbackTypeId").getAsString());

        // After sending, the app starts the list again; handing that intent to the existing list
        // reloads it, and the new item appears first among four rows.
        list.newIntent(shadowOf(create).getNextStartedActivity());
        waitFor(() -> rows().getAdapter().getItemCount() == 4);
        assertEquals("The fridge door is stuck.", text(row(rows(), 0), R.id.tvContent));
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        // A null action leaves MainActivity on the home tab, whose feedback row opens the create
        // screen directly.
        MainActivity main = launch(MainActivity.class, MainActivity.newIntent(RuntimeEnvironment.getApplication(), false, null));
        tap(fragmentView(main, MainFrag.class).findViewById(R.id.llFeedback));
        CreateFeedbackActivity create = open(shadowOf(main).getNextStartedActivity());
        ((EditText) create.findViewById(R.id.et_feedback_content)).setText("No type chosen");
        // With no type chosen, the type check fails first, even though text is present.
        tap(create.findViewById(R.id.btn_commit_feedback));
        assertEquals(string(R.string.feedback_type_empty), ShadowToast.getTextOfLatestToast());

        pickType(create, 0);
        ((EditText) create.findViewById(R.id.et_feedback_content)).setText("   ");
        tap(create.findViewById(R.id.btn_commit_feedback));
        assertEquals(string(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());
        // A condition that never holds makes this a fixed pause bounded by the second argument,
        // giving any stray submission time to finish the screen or reach the backend before the
        // checks below.
        waitFor(() -> false, 300);
        assertFalse(create.isFinishing());
        // Only the two seeded items remain stored for the user.
        assertEquals(2, backend.rows("feedback", "userId", "U1001").size());
    }

    @Test
    public void readingAThreadMarksItRead() throws Exception {
        FeedbackDetailActivity detail = openThread();
        // The third thread entry is the staff answer.
        assertEquals("Sorry for the trouble. The gate has been repaired; please try again.",
                text(row(detail.findViewById(R.id.rv), 2), R.id.tvContent));
        // An open thread shows the reply bar.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llBottom).getVisibility());

        // Going back starts the list again, and once that intent is delivered, the first row's
        // status changes from the new-reply text to the waiting text, so reading marked the answer
        // read.
        detail.onBackPressed();
        list.newIntent(shadowOf(detail).getNextStartedActivity());
        waitFor(() -> string(R.string.wait_reply).equals(text(row(rows(), 0), R.id.tvStatus)));
    }

    @Test
    public void replyIsAddedToTheThread() throws Exception {
        FeedbackDetailActivity detail = openThread();
        EditText input = detail.findViewById(R.id.etContent);
        input.setText("Works now, thanks.");
        tap(detail.findViewById(R.id.tvSend));
        RecyclerView thread = detail.findViewById(R.id.rv);
        // The sent reply is appended as the fourth thread entry.
        waitFor(() -> thread.getAdapter().getItemCount() == 4);
        assertEquals("Works now, thanks.", text(row(thread, 3), R.id.tvContent));
        // The input is cleared after a successful send.
        assertEquals("", input.getText().toString());
        // The user's reply is stored as the second reply, with replyType "1".
        assertEquals("1", backend.rows("feedback", "feedbackId", "F001").get(0)
                .getAsJsonArray("replies").get(1).getAsJsonObject().get("replyType").getAsString());
    }

    @Test
    public void closedAndRatedThreadMovesToHistoryWithoutReplyBar() throws Exception {
        FeedbackDetailActivity detail = openThread();
        // Marking the thread resolved opens a rating dialog.
        tap(detail.findViewById(R.id.tvResolved));
        Dialog popup = ShadowDialog.getLatestDialog();
        // Tapping the fourth child of the rating group yields the score 4 checked below.
        tap(((ViewGroup) popup.findViewById(R.id.rating)).getChildAt(3));
        tap(popup.findViewById(R.id.tvSubmit));
        waitFor(detail::isFinishing);
        assertEquals(string(R.string.close_feedback), ShadowToast.getTextOfLatestToast());
        JsonObject f001 = backend.rows("feedback", "feedbackId", "F001").get(0);
        // A closed item is stored with status "D".
        assertEquals("D", f001.get("feedbackStatus").getAsString());
        assertEquals(4, f001.get("score").getAsInt());

        list.newIntent(shadowOf(detail).getNextStartedActivity());
        waitFor(() -> rows().getAdapter().getItemViewType(0) == 1); // only the header and the history are left
        // With no open items left, row 1 is the first history entry, the just-closed thread.
        tap(row(rows(), 1));
        FeedbackDetailActivity closed = open(shadowOf(list.get()).getNextStartedActivity());
        // A closed thread hides the reply bar.
        assertEquals(View.GONE, closed.findViewById(R.id.llBottom).getVisibility());
    }

    /** Issue 23: a thread that cannot load (unknown, then no network) reports fail() and ends its loading. */
    @Test
    public void threadThatCannotLoadFailsAndEndsLoading() throws Exception {
        // The controller is built on a live detail activity, so its loading dialog has a window to
        // show in.
        FeedbackDetailController controller = new FeedbackDetailController(openThread());
        int[] fails = {0};
        // Only failures are counted; ok does nothing, so any success leaves the counter unchanged.
        FeedbackDetailController.FeedbackDetailAction action = new FeedbackDetailController.FeedbackDetailAction() {
            @Override
            public void ok(FeedbackDetailBean bean) {
            }

            @Override
            public void fail() {
                fails[0]++;
            }
        };
        // Asks for an id the backend does not know, which must end in fail.
        controller.feedbackDetail(true, "F999", action);
        // Captured right after the call, this is the loading dialog that the controller showed.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> fails[0] == 1);
        assertFalse(loading.isShowing());
        // With the backend stopped, the request for an existing thread now fails at the network
        // level.
        backend.stop();
        controller.feedbackDetail(true, "F001", action);
        waitFor(() -> fails[0] == 2);
        assertFalse(loading.isShowing());
    }

    // ---------------------------------------------------------------- helpers

    private void openList(Intent intent) {
        // setup runs the list through create, start and resume.
        list = Robolectric.buildActivity(FeedbackListActivity.class, intent).setup();
        waitFor(() -> rows().getAdapter().getItemCount() > 0);
    }

    /** From the list, opens F001's thread. */
    private FeedbackDetailActivity openThread() throws Exception {
        openList(FeedbackListActivity.newIntent(RuntimeEnvironment.getApplication()));
        // Row 0 is the open item, which is F001 in this seed.
        tap(row(rows(), 0));
        FeedbackDetailActivity detail = open(shadowOf(list.get()).getNextStartedActivity());
        // Returns only once the thread's three seeded entries are shown.
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.rv)).getAdapter().getItemCount() == 3);
        return detail;
    }

    private static void pickType(CreateFeedbackActivity create, int which) {
        tap(create.findViewById(R.id.llFeedback));
        // Clicks the given item in every showing AlertDialog, which here is the type chooser
        // opened by the tap above.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) shadowOf(((AlertDialog) d).getListView()).performItemClick(which);
        }
    }

    private RecyclerView rows() {
        // Looked up on each call, because openList may have replaced the activity since the last
        // call.
        return list.get().findViewById(R.id.rv);
    }


    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String string(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }
}
