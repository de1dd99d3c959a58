/*
 * Lists the user's uploaded face photos in a two-column grid, with an extra tile at the end for
 * adding a new photo. The list is reloaded from the controller on each onResume and on
 * pull-to-refresh. Each load also records in AppData whether the user has any photo. Tapping a
 * tile opens the camera, the photo's detail screen, or a delete confirmation; after the controller
 * reports the deletion done, the list is reloaded.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.adapter.FaceListAdapter;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.FaceListController;
import zenvoza.cloudpick.model.UserFaceBean;
import zenvoza.cloudpick.utils.AppData;

public class FaceListActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Starts empty; filled by refreshUserFaceList.
     */
    FaceListAdapter mAdapter;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefresh;
    FaceListController mFaceListController;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initCommonToolbar(R.string.title_photo_uploaded, true);
        initRv();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here picks up photos added or bindings changed on the camera and detail
        // screens once the user returns; it relies on initData having created mFaceListController
        // first.
        refreshUserFaceList(false);
    }

    private void initRv() {
        mAdapter = new FaceListAdapter(null);
        // Child views are told apart by id; each tile's item comes from adapter.getItem at the
        // tapped position.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.ivAdd:
                    startActivity(CameraActivity.newInstance(this));

                    break;
                case R.id.iv:
                    startActivity(FaceDetailActivity.newIntent(this, (UserFaceBean.DataBean) adapter.getItem(position)));

                    break;
                case R.id.ivDelete:
                    delUserFace((UserFaceBean.DataBean) adapter.getItem(position));
                    break;
            }
        });

        mRv.setLayoutManager(new GridLayoutManager(this, 2));
        mRv.setAdapter(mAdapter);
    }

    private void delUserFace(UserFaceBean.DataBean item) {
        // Only the confirm button acts: it deletes by resource id and then reloads; cancel has no
        // listener.
        new XPopup.Builder(this).asConfirm(getString(R.string.prompt),
                getString(R.string.desc_delete_face),
                getString(R.string.cancel),
                getString(R.string.ok),
                () -> mFaceListController.delFace(item.getResourceId(), () -> refreshUserFaceList(true)),
                null,
                false).show();
    }

    @Override
    public void initData() {
        mFaceListController = new FaceListController(this);

        // Load-more is off since each load returns the whole list; pull-down refresh reloads it.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(refreshLayout -> {

            refreshUserFaceList(false);
        });
    }

    private void refreshUserFaceList(boolean isBindFaceSuccess) {
        // Both callbacks end the refresh animation, so the pull indicator stops after success and
        // after failure.
        mFaceListController.getUserFace(isBindFaceSuccess, new FaceListController.UserFaceAction() {
            @Override
            public void ok(UserFaceBean userFace) {
                UserFaceBean.DataBean addItem = new UserFaceBean.DataBean();

                // The has_face flag is false for a null response, null data or an empty list, and
                // true otherwise.
                if (userFace == null || userFace.getData() == null || userFace.getData().size() == 0) {
                    AppData.getAppData().put("has_face", false);
                } else {
                    AppData.getAppData().put("has_face", true);
                }
                // trailing "add photo" item
                addItem.setItemType(1);

                // The add tile always goes last, appended to the response's own list when there is
                // one. Example: two photos give three items, the third of type 1; a null response
                // gives a list holding only the add tile.
                List<UserFaceBean.DataBean> list = userFace == null ? null : userFace.getData();
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(addItem);
                mRefresh.finishRefresh();
                mAdapter.setNewData(list);
            }

            @Override
            public void fail() {
                mRefresh.finishRefresh();
            }
        });
    }

    public static Intent newInstance(Context context) {
        return new Intent(context, FaceListActivity.class);
    }
}
