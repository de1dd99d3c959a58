/*
 * Adapts the store list for the material spinner; getItem only calls the base class, so the
 * spinner receives the store bean at each position.
 */
package zenvoza.cloudpick.adapter;

import android.content.Context;

import java.util.List;

import zenvoza.cloudpick.model.StoreBean;
import zenvoza.cloudpick.widget.spinner.MaterialSpinnerAdapter;

public class StoresAdapter extends MaterialSpinnerAdapter<StoreBean.GsdStoreListBean> {

    public StoresAdapter(final Context context, final List<StoreBean.GsdStoreListBean> items) {
        super(context, items);
    }

    @Override
    public StoreBean.GsdStoreListBean getItem(int position) {
        return super.getItem(position);
    }
}
