package zenvoza.cloudpick.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.Screens;
import zenvoza.cloudpick.activity.MainActivity;
import zenvoza.cloudpick.fragment.MineFrag;
import zenvoza.cloudpick.utils.enums.AppActionTypes;
import zenvoza.cloudpick.utils.message.AppAction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the pay screens' tests share: following screens, reading texts, tapping in popups and lists. */
abstract class PayScreens extends Screens {

    /** The screen that from started last, which must be a cls. */
    <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /** The main screen on the Mine tab, with the row of this id tapped. */
    MainActivity tapMineRow(int row) {
        MainActivity main = launch(MainActivity.class,
                MainActivity.newIntent(app(), false, new AppAction(AppActionTypes.APP_ACTION_MINE)));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFrag) tap(f.getView().findViewById(row));
        }
        return main;
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static String text(int res) {
        return app().getString(res);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the view showing this text. */
    static void tapText(View root, String text) {
        View found = findText(root, text);
        assertNotNull("no " + text, found);
        tap(found);
    }

    /** The list's row at this position, laid out as on screen. */
    static View row(Activity a, int listId, int position) {
        RecyclerView rv = a.findViewById(listId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static int rows(Activity a, int listId) {
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }
}
