/*
 * Shows one uploaded face photo with the stores it is bound to, and lets the user bind it to more
 * stores. initWidget reads the photo from the launching Intent, loads its image and sets up the
 * list adapter. initData then fetches every store and joins each one with the photo's per-store
 * records. That join fills the bound list shown on screen and the list of stores still offered for
 * binding. Tapping the add-store view opens a dialog over that offerable list and sends the chosen
 * store ids to the controller; a successful bind returns to the main screen.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.FaceDetailController;
import zenvoza.cloudpick.model.FaceStoreListBean;
import zenvoza.cloudpick.model.UserFaceBean;
import zenvoza.cloudpick.utils.ImageLoaderWrapper;
import zenvoza.cloudpick.utils.Tools;
import zenvoza.cloudpick.utils.enums.AppActionTypes;
import zenvoza.cloudpick.utils.enums.BindFaceResultEnum;
import zenvoza.cloudpick.utils.message.AppAction;
import zenvoza.cloudpick.widget.BindStoreListDialog;

public class FaceDetailActivity extends BaseActivity {
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tvAddStore)
    TextView mTvAddStore;
    /**
     * Photo passed in under the "data" extra by newIntent; when it is null the screen closes at
     * once.
     */
    UserFaceBean.DataBean data;
    /**
     * allStoreList is replaced by the fetched list; bindStoreList holds stores that have any
     * status record for this photo and is what the list shows; unbindStoreList holds the stores
     * the dialog may offer.
     */
    private List<FaceStoreListBean.StoreListBean> allStoreList, bindStoreList, unbindStoreList;
    BaseQuickAdapter<FaceStoreListBean.StoreListBean, BaseViewHolder> mAdapter;
    FaceDetailController mController;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_detail;
    }

    @Override
    protected void initWidget() {
        dismissBackPressed = true;
        dismissTouchOutside = true;
        data = (UserFaceBean.DataBean) getIntent().getSerializableExtra("data");
        initCommonToolbar(R.string.title_photo_uploaded, true);
        // With no photo there is nothing to show, so the screen backs out before the image and
        // adapter setup; initData checks the same field and stays idle.
        if (data == null) {
            onBackPressed();
            return;
        }
        ImageLoaderWrapper.displayImage(this, mIv, data.getResourceUrl());

        mAdapter = new BaseQuickAdapter<FaceStoreListBean.StoreListBean, BaseViewHolder>(R.layout.item_face_detail) {
            @Override
            protected void convert(BaseViewHolder helper, FaceStoreListBean.StoreListBean item) {

                // Rows are numbered from one: adapter position 0 shows "1.".
                helper.setText(R.id.tvNo, helper.getAdapterPosition() + 1 + ".").
                        setText(R.id.tvName, item.getName()).
                        setText(R.id.tvDesc, item.getAddress());
                // Status text and color default to empty and black; only the failed status "01"
                // turns orange, and a status outside the three codes shows blank text.
                int color = Color.BLACK;
                String status = "";
                if ("00".equals(item.getStatus())) {
                    status = getResources().getString(R.string.face_status_binding);
                } else if ("01".equals(item.getStatus())) {
                    status = getResources().getString(R.string.face_status_failed);
                    color = getResources().getColor(R.color.colorLightOrange);
                } else if ("02".equals(item.getStatus())) {
                    status = getResources().getString(R.string.face_status_binded);
                }
                helper.setText(R.id.tvStatus, status).setTextColor(R.id.tvStatus, color);
            }
        };
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRv.setAdapter(mAdapter);
    }

    @OnClick(R.id.tvAddStore)
    void bind(View view) {
        // The dialog gets unbindStoreList itself; until getStore answers it is still the empty
        // list created in initData.
        BindStoreListDialog dialog = new BindStoreListDialog(this, unbindStoreList);
        dialog.setBindListener(bindList -> {
            // Only entries the dialog marked selected contribute their store id, in list order.
            ArrayList<String> storeIdList = new ArrayList<>();
            for (FaceStoreListBean.StoreListBean bean : bindList) {
                if (bean.isSelected()) {
                    storeIdList.add(bean.getStoreId());
                }
            }
            // The dialog is closed before the request starts, so the outcome is reported only
            // through the toasts below.
            dialog.dismiss();
            mController.bindFace2(data.getResourceId(), data.getFileName(), storeIdList, result -> {
                // On success, open the main screen on the "mine" action and close this one. A
                // failure or a binding still going on only shows its toast and stays here.
                if (result == BindFaceResultEnum.SUCCESS) {
                    Tools.ToastMessage(this, R.string.bind_face_success);
                    startActivity(MainActivity.newIntent(this, false, new AppAction(AppActionTypes.APP_ACTION_MINE)));
                    finish();
                } else if (result == BindFaceResultEnum.FAIL) {
                    Tools.ToastMessage(this, R.string.face_bind_fail);
                } else {
                    Tools.ToastMessage(this, R.string.bind_face_binding);
                }
            });
        });
        dialog.show();
    }

    @Override
    public void initData() {
        if (data == null) {
            return; // closing: initWidget found no photo
        }
        allStoreList = new ArrayList<>();
        bindStoreList = new ArrayList<>();
        unbindStoreList = new ArrayList<>();

        mController = new FaceDetailController(this);
        // Joins the fetched stores with the photo's own records by store id.
        mController.getStore(bean -> {
            allStoreList = bean.getStoreList();
            for (FaceStoreListBean.StoreListBean store : allStoreList) {
                String status = null;
                // Every record is scanned; if several match the same store, the last one's status
                // wins. A store with a null id never matches.
                for (UserFaceBean.DataBean.ResourceStoreListBean record : data.getResourceStoreList()) {
                    if (store.getStoreId() != null && store.getStoreId().equals(record.getStoreId())) {
                        status = record.getStatus();
                    }
                }
                // Example: records give s1 "02" and s2 "01", and s3 has none; s1 goes to the bound
                // list only, s2 to both lists, and s3 only to the offerable list.
                if (!TextUtils.isEmpty(status)) {
                    store.setStatus(status);
                    bindStoreList.add(store);
                    if (!status.equals("02")) {//未绑定成功的门店可再次绑定
                        unbindStoreList.add(store);
                    }
                } else {
                    unbindStoreList.add(store);
                }
            }
            // Only stores with a record are shown; their status was copied onto the store object
            // above so convert can read it.
            mAdapter.setNewData(bindStoreList);
        });
    }

    /**
     * The item is stored under the same "data" key that initWidget reads back with
     * getSerializableExtra.
     */
    public static Intent newIntent(Context context, UserFaceBean.DataBean item) {
        Intent intent = new Intent(context, FaceDetailActivity.class);
        intent.putExtra("data", item);
        return intent;
    }

}
