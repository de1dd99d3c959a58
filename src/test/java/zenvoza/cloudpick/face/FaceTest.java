package zenvoza.cloudpick.face;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Predicate;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.Screens;
import zenvoza.cloudpick.activity.CameraActivity;
import zenvoza.cloudpick.activity.FaceDetailActivity;
import zenvoza.cloudpick.activity.FaceListActivity;
import zenvoza.cloudpick.activity.MainActivity;
import zenvoza.cloudpick.activity.SelectStoreActivity;
import zenvoza.cloudpick.fragment.MainFrag;
import zenvoza.cloudpick.fragment.MineFrag;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Face photos for face entry (issue 13). Seed: U1003 (89001122) has photo P0001 bound to S001; S003 takes no faces. */
@RunWith(RobolectricTestRunner.class)
public class FaceTest extends Screens {

    @Test
    public void photoPickedUploadedAndBoundThenListed() throws Exception {
        loginAs("81234567");
        CameraActivity camera = build(CameraActivity.class, next(home(), CameraActivity.class)); // no face yet: the camera
        camera.findViewById(R.id.tvToPhotos).performClick();
        Intent gallery = shadowOf(camera).getNextStartedActivityForResult().intent;
        File photo = new File(camera.getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        shadowOf(camera).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        waitFor(() -> true);
        camera.findViewById(R.id.tvConfirm).performClick();

        SelectStoreActivity select = build(SelectStoreActivity.class, next(camera, SelectStoreActivity.class));
        View describe = shown(root -> root.findViewById(R.id.etDialogInputText) != null);
        ((EditText) describe.findViewById(R.id.etDialogInputText)).setText("With glasses");
        describe.findViewById(R.id.tvDialogConfig).performClick();
        RecyclerView shops = select.findViewById(R.id.rv);
        waitFor(() -> shops.getAdapter().getItemCount() == 3);
        row(shops, 1).performClick(); // S002 besides the preselected S001
        waitFor(() -> true);
        select.findViewById(R.id.tvConfirm).performClick();
        waitFor(select::isFinishing);
        assertEquals(text(R.string.bind_face_success), ShadowToast.getTextOfLatestToast());
        JsonObject face = backend.rows("faces", "userId", "U1001").get(0);
        assertEquals("With glasses", face.get("desc").getAsString());
        assertEquals("[S001 02, S002 02]", shops(face));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), backend.getUpload("gallery.jpg"));

        MainActivity main = build(MainActivity.class, next(select, MainActivity.class)); // the Mine tab
        fragment(main, MineFrag.class).findViewById(R.id.llFace).performClick();
        ActivityController<FaceListActivity> list = Robolectric.buildActivity(FaceListActivity.class, next(main, FaceListActivity.class)).setup();
        RecyclerView grid = grid(list, 2);
        assertEquals("Bound to 2 stores", text(row(grid, 0), R.id.tvBindShpCount));
        waitFor(() -> ((ImageView) row(grid, 0).findViewById(R.id.iv)).getDrawable() != null); // the photo itself
    }

    @Test
    public void homeOpensTheGridOfPhotosWithTheAddCell() throws Exception {
        loginAs("89001122");
        MainActivity main = home();
        ActivityController<FaceListActivity> list = Robolectric.buildActivity(FaceListActivity.class, next(main, FaceListActivity.class)).setup();
        RecyclerView grid = grid(list, 2);
        assertEquals("Bound to 1 stores", text(row(grid, 0), R.id.tvBindShpCount));
        assertEquals("Me", text(row(grid, 0), R.id.tvAdapterDesc));
        row(grid, 1).findViewById(R.id.ivAdd).performClick();
        next(main, CameraActivity.class);
    }

    @Test
    public void photoBoundToMoreShops() throws Exception {
        ActivityController<FaceListActivity> list = ownList();
        FaceDetailActivity detail = openDetail(list);
        assertEquals(text(R.string.face_status_binded), text(row(detail.findViewById(R.id.rv), 0), R.id.tvStatus));
        bind(detail, "Cheers Orchard Gateway");
        waitFor(detail::isFinishing);
        assertEquals(text(R.string.bind_face_success), ShadowToast.getTextOfLatestToast());
        assertEquals("[S001 02, S002 02]", shops(backend.rows("faces", "resourceId", "P0001").get(0)));

        list.pause().resume(); // back on the list, it reloads
        waitFor(() -> "Bound to 2 stores".equals(text(row(grid(list, 2), 0), R.id.tvBindShpCount)));
        RecyclerView stores = openDetail(list).findViewById(R.id.rv);
        assertEquals("Cheers Orchard Gateway", text(row(stores, 1), R.id.tvName));
    }

    @Test
    public void bindingFailsForAShopWithoutFaceEntry() throws Exception {
        FaceDetailActivity detail = openDetail(ownList());
        bind(detail, "Cheers Jurong Point");
        waitFor(() -> text(R.string.face_bind_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        assertEquals("[S001 02, S003 01]", shops(backend.rows("faces", "resourceId", "P0001").get(0)));
    }

    @Test
    public void deletedPhotoLeavesTheGrid() throws Exception {
        ActivityController<FaceListActivity> list = ownList();
        row(grid(list, 2), 0).findViewById(R.id.ivDelete).performClick();
        find(shown(root -> find(root, text(R.string.ok)) != null), text(R.string.ok)).performClick();
        grid(list, 1);
        assertEquals(0, backend.rows("faces", "userId", "U1003").size());
    }

    // ---------------------------------------------------------------- helpers

    private ActivityController<FaceListActivity> ownList() throws Exception {
        loginAs("89001122");
        return Robolectric.buildActivity(FaceListActivity.class, FaceListActivity.newInstance(app())).setup();
    }

    private static FaceDetailActivity openDetail(ActivityController<FaceListActivity> list) {
        row(grid(list, 2), 0).findViewById(R.id.iv).performClick();
        FaceDetailActivity detail = build(FaceDetailActivity.class, next(list.get(), FaceDetailActivity.class));
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.rv)).getAdapter().getItemCount() > 0);
        return detail;
    }

    /** Adds the named shop in the bind dialog. */
    private static void bind(FaceDetailActivity detail, String shop) {
        waitFor(() -> true);
        detail.findViewById(R.id.tvAddStore).performClick();
        View dialog = shown(root -> root.findViewById(R.id.layout_stores) != null);
        find(dialog, shop).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    private static MainActivity home() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = build(MainActivity.class, MainActivity.newIntent(app(), false, null));
        fragment(main, MainFrag.class).findViewById(R.id.llFace).performClick();
        return main;
    }

    private static String shops(JsonObject face) {
        StringBuilder s = new StringBuilder();
        JsonArray list = face.getAsJsonArray("resourceStoreList");
        for (int i = 0; i < list.size(); i++) {
            JsonObject b = list.get(i).getAsJsonObject();
            s.append(i == 0 ? "" : ", ").append(b.get("storeId").getAsString()).append(' ').append(b.get("status").getAsString());
        }
        return "[" + s + "]";
    }

    private static <T extends Activity> T build(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the app starts an activity of that type; returns its intent. */
    private static Intent next(Activity from, Class<?> type) {
        Intent[] got = {null};
        waitFor(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && type.getName().equals(i.getComponent().getClassName())) got[0] = i;
            return got[0] != null;
        });
        return got[0];
    }

    /** The content of the showing dialog that holds that view. */
    private static View shown(Predicate<View> holds) {
        View[] got = {null};
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && holds.test(d.getWindow().getDecorView())) got[0] = d.getWindow().getDecorView();
            }
            return got[0] != null;
        });
        return got[0];
    }

    private static View fragment(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView grid(ActivityController<FaceListActivity> list, int cells) {
        RecyclerView rv = list.get().findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == cells);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The clickable view showing that text (or its clickable row), null if none. */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String text(int res) {
        return app().getString(res);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
