/*
 * Lets the user pick stores for a captured face image and binds the face to them. At startup a
 * non-cancelable dialog collects a face description, while the store list loads. Entries missing a
 * name, latitude or longitude are dropped from that list, and the first remaining store is
 * preselected. Confirm uploads the image and keeps the returned resource id and value in faceId
 * and faceName, then binds that face to the selected store ids. Once faceId is set, later confirms
 * skip the upload. A successful bind opens the main screen on its mine section and closes this
 * screen and the camera screen.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zxy.zxydialog.AlertDialogUtils;

import java.util.ArrayList;
import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.adapter.SelectStoretAdapter;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.SelectStoreController;
import zenvoza.cloudpick.model.FaceStoreListBean;
import zenvoza.cloudpick.utils.AppData;
import zenvoza.cloudpick.utils.Tools;
import zenvoza.cloudpick.utils.enums.AppActionTypes;
import zenvoza.cloudpick.utils.enums.BindFaceResultEnum;
import zenvoza.cloudpick.utils.message.AppAction;

public class SelectStoreActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    SelectStoretAdapter mAdapter;
    private static final int ACCESS_COARSE_LOCATION_REQUEST_CODE = 8888;

    SelectStoreController mSelectStoreController;
    /**
     * facePath comes from the launching intent, faceDesc from the dialog, and faceName from the
     * upload response.
     */
    String faceName, facePath, faceDesc;
    List<FaceStoreListBean.StoreListBean> list;
    /**
     * Rebuilt only in the upload path, so a bind retried after a successful upload sends the
     * stores that were selected at upload time.
     */
    ArrayList<String> storeIds = new ArrayList<>();
    /**
     * Stays empty until an upload succeeds; uploadFace checks for the empty value to decide
     * whether to upload.
     */
    String faceId = "";
    AlertDialogUtils alertDialogUtils;


    @Override
    protected void initWidget() {
        dismissBackPressed = false;
        dismissTouchOutside = false;
        initCommonToolbar(R.string.title_store_select, true);
        facePath = getIntent().getStringExtra("facePath");
        initRv();
        inputDialog();
    }

    private void locate() {
    }

    /*输入人脸描述信息*/
    private void inputDialog() {
        // Not cancelable, and only the confirm and cancel views are wired, so the user must either
        // confirm a description or leave the screen.
        alertDialogUtils = AlertDialogUtils.Companion.build(this)
                .setView(R.layout.dialog_fase_input_context)
                .setCancelable(false)
                .setTransparency(0.2f)
                .setOnClick(R.id.tvDialogConfig, R.id.tvDialogCancel)
                .create((v, dialog) -> {
                    EditText dialogText = dialog.getLayoutView().findViewById(R.id.etDialogInputText);
                    switch (v.getId()) {

                        case R.id.tvDialogConfig:
                            // Empty text is accepted and passed on as the description.
                            faceDesc = dialogText.getText().toString();
                            dialog.dismiss();
                            break;
                        case R.id.tvDialogCancel:
                            dialog.dismiss();
                            // Cancelling the description also closes this screen.
                            finish();
                            break;
                    }
                    return null;
                });

        // Delays 100 ms before focusing the input and requesting the soft keyboard, so the request
        // comes after the dialog has been built and shown.
        new Handler().postDelayed(() -> {
            EditText dialogText = alertDialogUtils.getLayoutView().findViewById(R.id.etDialogInputText);
            showKeyboard(dialogText);
        }, 100);

    }

    /**
     * Makes the field focusable and focused before asking for the keyboard, because showSoftInput
     * acts on the focused view; a null field is ignored.
     */
    public void showKeyboard(EditText v) {
        if (v != null) {
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.requestFocus();
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, 0);
        }
    }

    /**
     * 上传人脸流程
     */
    private void uploadFace() {
        if (faceId.equals("")) {
            list = mAdapter.getData();
            storeIds.clear();
            for (FaceStoreListBean.StoreListBean dto : list) {
                if (dto.isSelected()) {
                    storeIds.add(dto.getStoreId());
                }
            }
            // With no store selected, confirm does nothing and shows no message.
            if (storeIds.size() == 0) {
                return;
            }
            mSelectStoreController.uploadIcon(facePath, "face",
                    "FACE", faceDesc, icon -> {
                        // Records locally that the user has a face before binding is attempted.
                        AppData.getAppData().put("has_face", true);
                        faceId = icon.getData().getResourceId();
                        faceName = icon.getData().getResourceValue();
                        // In the upload path binding starts from the callback, so faceId and
                        // faceName are already set when bindFace reads them.
                        bindFace();
                    });
        } else {
            bindFace();
        }
    }

    /*绑定人脸*/
    private void bindFace() {
        mSelectStoreController.bindFace(
                faceId, faceName, storeIds, new SelectStoreController.BindFaceUpdateAction() {
                    @Override
                    public void ok(BindFaceResultEnum result) {
                        // Any result other than SUCCESS only shows the binding message and keeps
                        // this screen open.
                        if (result == BindFaceResultEnum.SUCCESS) {
                            Tools.ToastMessage(mActivity, R.string.bind_face_success);
                            Intent intent = MainActivity.newIntent(mActivity, false,
                                    new AppAction(AppActionTypes.APP_ACTION_MINE));
                            startActivity(intent);
                            // The camera screen is reached through its static instance field and
                            // finished together with this one.
                            CameraActivity.instance.finish();
                            finish();
                        } else {
                            Tools.ToastMessage(mActivity, R.string.bind_face_binding);
                        }
                    }

                    @Override
                    public void fail() {
                    }
                });
    }

    private void initRv() {
        // Starts without data; getStores supplies the list later.
        mAdapter = new SelectStoretAdapter(null);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            FaceStoreListBean.StoreListBean dto = (FaceStoreListBean.StoreListBean) adapter.getData().get(position);
            // only store items (type 0) can be toggled
            if (dto.getItemType() != 0) {
                return;
            }
            // Toggling lets several stores be selected at once, and notifyItemChanged redraws only
            // that row.
            dto.setSelected(!dto.isSelected());
            adapter.notifyItemChanged(position);
        });
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Change animations are turned off so a toggled row updates in place without a crossfade.
        animator.setSupportsChangeAnimations(false);
        mRv.setItemAnimator(animator);
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initData() {
        mSelectStoreController = new SelectStoreController(this);
        getStores();
    }

    private void getStores() {
        mSelectStoreController.getShops(new SelectStoreController.ShopAction() {
            @Override
            public void ok(FaceStoreListBean dto) {
                List<FaceStoreListBean.StoreListBean> storeDtoList = dto.getStoreList();
                // A missing list and a list emptied by filtering both clear the adapter.
                if (storeDtoList == null) {
                    mAdapter.setNewData(null);
                    return;
                }
                for (int i = 0; i < storeDtoList.size(); i++) {
                    if (TextUtils.isEmpty(storeDtoList.get(i).getName())
                            || TextUtils.isEmpty(storeDtoList.get(i).getLatitude())
                            || TextUtils.isEmpty(storeDtoList.get(i).getLongitude())) {
                        storeDtoList.remove(i);
                        // Decrementing i re-checks the index after a removal: removing index 2 of
                        // 5 moves the old index 3 into slot 2, which the next pass then reads.
                        i--;
                    }
                }
                if (storeDtoList.size() == 0) {
                    mAdapter.setNewData(null);
                } else {
                    //设置第一个选中
                    storeDtoList.get(0).setSelected(true);
                    mAdapter.setNewData(storeDtoList);
                }
            }

            @Override
            public void fail() {
            }
        });
    }

    /**
     * Only the image path travels in the intent, under the key that initWidget reads back into
     * facePath.
     */
    public static Intent newIntent(Context mActivity, String path) {
        Intent intent = new Intent(mActivity, SelectStoreActivity.class);
        intent.putExtra("facePath", path);
        return intent;
    }

    @OnClick(R.id.tvConfirm)
    void confirm(View v) {
        uploadFace();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_store;
    }
}
