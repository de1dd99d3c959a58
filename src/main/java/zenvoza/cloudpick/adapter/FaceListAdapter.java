/*
 * Lists a user's registered faces, with a separate type 1 row that offers only an add button. Type
 * 0 rows show the face image, its description, and how many of its store resources have status 02.
 * Their image and delete taps are exposed through the adapter's child click callback.
 */
package zenvoza.cloudpick.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.model.UserFaceBean;
import zenvoza.cloudpick.utils.ImageLoaderWrapper;

public class FaceListAdapter extends BaseMultiItemQuickAdapter<UserFaceBean.DataBean, BaseViewHolder> {

    public FaceListAdapter(List data) {
        super(data);
        addItemType(0, R.layout.item_face_list_normal);
        addItemType(1, R.layout.item_face_list_last);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserFaceBean.DataBean item) {



        if(item.getItemType() == 0) {

            int count = 0;
            List<UserFaceBean.DataBean.ResourceStoreListBean> resourceStoreList = item.getResourceStoreList();
            if (resourceStoreList != null) {
                for (UserFaceBean.DataBean.ResourceStoreListBean bean : resourceStoreList) {
                    // Only entries whose status is exactly the string 02 are counted. A null list
                    // leaves the count at 0.
                    if ("02".equals(bean.getStatus())) {
                        count++;
                    }
                }
            }
            helper.setText(R.id.tvBindShpCount, String.format(mContext.getResources().getString(R.string.bind_shp_count), count));



            // A null description is shown as empty text rather than the word null.
            helper.setText(R.id.tvAdapterDesc, (item.getDesc() != null ? item.getDesc() : ""));
            ImageLoaderWrapper.displayImage(mContext, helper.getView(R.id.iv), item.getResourceUrl());

            // Registering these child views sends their taps to the adapter's child click
            // listener, which decides what viewing or deleting does.
            helper.addOnClickListener(R.id.iv).addOnClickListener(R.id.ivDelete);
        } else {
            // The last row only reports taps on its add button.
            helper.addOnClickListener(R.id.ivAdd);
        }

    }
}
