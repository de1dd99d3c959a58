/*
 * Shows a store picker list mixing two row kinds: type 0 is a store with name, address, distance
 * and a checked state, and type 1 is a section header.
 */
package zenvoza.cloudpick.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.model.FaceStoreListBean;

public class SelectStoretAdapter extends BaseMultiItemQuickAdapter<FaceStoreListBean.StoreListBean, BaseViewHolder> {
    public SelectStoretAdapter(List<FaceStoreListBean.StoreListBean> data) {
        super(data);
        // Each bean's item type selects one of these layouts, so beans must report 0 or 1.
        addItemType(0, R.layout.item_select_store_content);
        addItemType(1, R.layout.item_select_store_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, FaceStoreListBean.StoreListBean item) {
        if (item.getItemType() == 0) {
            helper
                    .setText(R.id.tvName, item.getName())
                    .setText(R.id.tvDesc, item.getAddress())
                    .setText(R.id.tvDistance, item.getDistanceStr())
                    .setChecked(R.id.rb, item.isSelected());
        } else {
            // A header at the top of the list reads as the nearby stores section, and a header
            // anywhere else reads as all stores.
            if(helper.getAdapterPosition() ==0){
                helper.setText(R.id.tv,R.string.near_stores);
            }else{
                helper.setText(R.id.tv,R.string.all_stores);
            }
        }
    }
}
