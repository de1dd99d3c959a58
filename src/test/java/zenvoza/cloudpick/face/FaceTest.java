/*
 * Exercises the face-photo screens end to end against the inherited backend. It covers picking a
 * gallery photo on the camera screen, describing it, binding it to stores and seeing it listed,
 * and the photo grid with its trailing add cell. It also covers binding more stores from the
 * detail screen, including a refused shop and a still-pending binding, closing a detail opened
 * without a photo, and deleting a photo. The screens load asynchronously, so the helpers poll:
 * next waits for a started activity of a given type, shown waits for a showing dialog whose
 * content matches, and grid waits for an exact cell count. shops flattens a backend face row's
 * store list into one string for comparisons.
 */
package zenvoza.cloudpick.face;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Face photos for face entry (issue 13). Seed: U1003 (89001122) has photo P0001 bound to S001; S003 takes no faces. */
@RunWith(RobolectricTestRunner.class)
public class FaceTest extends Screens {

    @Test
    public void photoPickedUploadedAndBoundThenListed() throws Exception {
        // This user has no face yet, so the home face row leads to the camera rather than to the
        // list.
        loginAs("81234567");
        CameraActivity camera = open(next(home(), CameraActivity.class)); // no face yet: the camera
        tap(camera.findViewById(R.id.tvToPhotos));
        // Keeps the gallery request that the camera screen started for a result, so the result can
        // be delivered back to that same request.
        Intent gallery = shadowOf(camera).getNextStartedActivityForResult().intent;
        // Writes a real 8×8 JPEG to the cache, so the upload sends actual bytes that are compared
        // byte for byte later.
        File photo = new File(camera.getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Path and compress path both point at the file, so whichever one the camera screen reads,
        // it finds the same photo.
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        // Delivers RESULT_OK in PictureSelector's own result format, as if exactly this one photo
        // had been picked.
        shadowOf(camera).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        tap(camera.findViewById(R.id.tvConfirm));

        SelectStoreActivity select = open(next(camera, SelectStoreActivity.class));
        // The description dialog shows when store selection opens, and it is recognised by its
        // input field.
        View describe = shown(root -> root.findViewById(R.id.etDialogInputText) != null);
        ((EditText) describe.findViewById(R.id.etDialogInputText)).setText("With glasses");
        tap(describe.findViewById(R.id.tvDialogConfig));
        RecyclerView shops = select.findViewById(R.id.rv);
        // The store list is loaded asynchronously and holds three stores for this seed.
        waitFor(() -> shops.getAdapter().getItemCount() == 3);
        tap(row(shops, 1)); // S002 besides the preselected S001
        tap(select.findViewById(R.id.tvConfirm));
        waitFor(select::isFinishing);
        assertEquals(string(R.string.bind_face_success), ShadowToast.getTextOfLatestToast());
        JsonObject face = backend.rows("faces", "userId", "U1001").get(0);
        assertEquals("With glasses", face.get("desc").getAsString());
        // Each store the photo was bound to successfully carries status 02 here, while the refused
        // shop in bindingFailsForAShopWithoutFaceEntry keeps 01.
        assertEquals("[S001 02, S002 02]", shops(face));
        // The backend keeps the upload under the file's name, and its bytes must equal the file
        // written above.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), backend.getUpload("gallery.jpg"));

        MainActivity main = open(next(select, MainActivity.class)); // the Mine tab
        tap(fragmentView(main, MineFrag.class).findViewById(R.id.llFace));
        // The list is built through an ActivityController rather than launch, so its lifecycle can
        // be driven directly.
        ActivityController<FaceListActivity> list = Robolectric.buildActivity(FaceListActivity.class, next(main, FaceListActivity.class)).setup();
        // Two cells are expected: the one new photo and the add cell.
        RecyclerView grid = grid(list, 2);
        assertEquals("Bound to 2 stores", text(row(grid, 0), R.id.tvBindShpCount));
        // The photo loads into the image view asynchronously, so its arrival is polled.
        waitFor(() -> ((ImageView) row(grid, 0).findViewById(R.id.iv)).getDrawable() != null); // the photo itself
    }

    @Test
    public void homeOpensTheGridOfPhotosWithTheAddCell() throws Exception {
        // This seeded user already has one photo, so the home face row opens the list instead of
        // the camera.
        loginAs("89001122");
        MainActivity main = home();
        ActivityController<FaceListActivity> list = Robolectric.buildActivity(FaceListActivity.class, next(main, FaceListActivity.class)).setup();
        RecyclerView grid = grid(list, 2);
        assertEquals("Bound to 1 stores", text(row(grid, 0), R.id.tvBindShpCount));
        assertEquals("Me", text(row(grid, 0), R.id.tvAdapterDesc));
        // The second cell is the add cell; next only waits for and checks the started camera
        // screen, and its intent is discarded.
        tap(row(grid, 1).findViewById(R.id.ivAdd));
        next(main, CameraActivity.class);
    }

    @Test
    public void photoBoundToMoreShops() throws Exception {
        ActivityController<FaceListActivity> list = ownList();
        FaceDetailActivity detail = openDetail(list);
        // Before any change, the first store row of the detail shows the bound status.
        assertEquals(string(R.string.face_status_binded), text(row(detail.findViewById(R.id.rv), 0), R.id.tvStatus));
        bind(detail, "Cheers Orchard Gateway");
        waitFor(detail::isFinishing);
        assertEquals(string(R.string.bind_face_success), ShadowToast.getTextOfLatestToast());
        // The added shop joins the existing one with the same status 02.
        assertEquals("[S001 02, S002 02]", shops(backend.rows("faces", "resourceId", "P0001").get(0)));

        list.pause().resume(); // back on the list, it reloads
        // The reload is asynchronous, so the new count is polled for on a freshly waited two-cell
        // grid.
        waitFor(() -> "Bound to 2 stores".equals(text(row(grid(list, 2), 0), R.id.tvBindShpCount)));
        RecyclerView stores = openDetail(list).findViewById(R.id.rv);
        // The newly bound shop appears second in the detail's store list.
        assertEquals("Cheers Orchard Gateway", text(row(stores, 1), R.id.tvName));
    }

    @Test
    public void bindingFailsForAShopWithoutFaceEntry() throws Exception {
        FaceDetailActivity detail = openDetail(ownList());
        // Per the seed, this shop takes no faces, so the backend refuses the binding.
        bind(detail, "Cheers Jurong Point");
        waitFor(() -> string(R.string.face_bind_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing()); // no loading popup left
        // The refused shop is still stored on the photo, with status 01 beside the existing
        // store's 02.
        assertEquals("[S001 02, S003 01]", shops(backend.rows("faces", "resourceId", "P0001").get(0)));
    }

    @Test
    public void bindingStillGoingOnAfterTheLastPollIsSaid() throws Exception {
        // A busy face service keeps the binding pending, so the app's polling ends without a
        // result and it shows the binding-in-progress toast.
        backend.setFaceServiceBusy(true);
        FaceDetailActivity detail = openDetail(ownList());
        bind(detail, "Cheers Orchard Gateway");
        waitFor(() -> string(R.string.bind_face_binding).equals(ShadowToast.getTextOfLatestToast()));
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing()); // no loading popup left
    }

    @Test
    public void detailWithoutAPhotoCloses() {
        // An intent with no photo extras makes the detail screen finish during launch.
        assertTrue(launch(FaceDetailActivity.class, new Intent(app(), FaceDetailActivity.class)).isFinishing());
    }

    @Test
    public void deletedPhotoLeavesTheGrid() throws Exception {
        ActivityController<FaceListActivity> list = ownList();
        tap(row(grid(list, 2), 0).findViewById(R.id.ivDelete));
        // Confirms the deletion by tapping the OK text in whichever showing dialog contains it.
        tap(findText(shown(root -> findText(root, string(R.string.ok)) != null), string(R.string.ok)));
        // Waits until only the add cell remains.
        grid(list, 1);
        // The backend row is gone as well, not only the cell.
        assertEquals(0, backend.rows("faces", "userId", "U1003").size());
    }

    // ---------------------------------------------------------------- helpers

    private ActivityController<FaceListActivity> ownList() throws Exception {
        loginAs("89001122");
        // newInstance supplies the list's intent, and setup runs the controller through create,
        // start and resume.
        return Robolectric.buildActivity(FaceListActivity.class, FaceListActivity.newInstance(app())).setup();
    }

    private static FaceDetailActivity openDetail(ActivityController<FaceListActivity> list) throws Exception {
        // Tapping the first cell's image opens that photo's detail.
        tap(row(grid(list, 2), 0).findViewById(R.id.iv));
        FaceDetailActivity detail = open(next(list.get(), FaceDetailActivity.class));
        // The store list loads after the detail opens, so the method returns only once at least
        // one row is present.
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.rv)).getAdapter().getItemCount() > 0);
        return detail;
    }

    /** Adds the named shop in the bind dialog. */
    private static void bind(FaceDetailActivity detail, String shop) {
        tap(detail.findViewById(R.id.tvAddStore));
        // The bind dialog is recognised by its store layout.
        View dialog = shown(root -> root.findViewById(R.id.layout_stores) != null);
        tap((View) findText(dialog, shop).getParent().getParent()); // the shop's row
        // Confirms the selection and starts the binding.
        tap(dialog.findViewById(R.id.btn_ok));
    }

    private static MainActivity home() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With a null AppAction, MainActivity shows its default home tab, whose face row is tapped
        // next.
        MainActivity main = open(MainActivity.newIntent(app(), false, null));
        tap(fragmentView(main, MainFrag.class).findViewById(R.id.llFace));
        return main;
    }

    /**
     * For a face with S001 status 02 and S002 status 02, the result is "[S001 02, S002 02]", and
     * an empty store list gives "[]".
     */
    private static String shops(JsonObject face) {
        StringBuilder s = new StringBuilder();
        JsonArray list = face.getAsJsonArray("resourceStoreList");
        for (int i = 0; i < list.size(); i++) {
            JsonObject b = list.get(i).getAsJsonObject();
            // A separator goes before every entry except the first.
            s.append(i == 0 ? "" : ", ").append(b.get("storeId").getAsString()).append(' ').append(b.get("status").getAsString());
        }
        return "[" + s + "]";
    }

    /** Waits until the app starts an activity of that type; returns its intent. */
    private static Intent next(Activity from, Class<?> type) {
        // A one-element array holds the result because the lambda cannot assign a local variable.
        Intent[] got = {null};
        waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so starts of other types read
            // while waiting are dropped and not seen again.
            Intent i = shadowOf(from).getNextStartedActivity();
            // Once a match is stored, every later poll returns true without reading further
            // intents.
            if (i != null && type.getName().equals(i.getComponent().getClassName())) got[0] = i;
            return got[0] != null;
        });
        return got[0];
    }

    /** The content of the showing dialog that holds that view. */
    private static View shown(Predicate<View> holds) {
        View[] got = {null};
        waitFor(() -> {
            // Every shown dialog is scanned on each poll; if several showing dialogs match, the
            // last one scanned wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && holds.test(d.getWindow().getDecorView())) got[0] = d.getWindow().getDecorView();
            }
            return got[0] != null;
        });
        return got[0];
    }

    private static RecyclerView grid(ActivityController<FaceListActivity> list, int cells) {
        RecyclerView rv = list.get().findViewById(R.id.rv);
        // The count must be exact and includes the add cell, so the wait also covers reloads that
        // shrink the grid.
        waitFor(() -> rv.getAdapter().getItemCount() == cells);
        return rv;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String string(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }
}
