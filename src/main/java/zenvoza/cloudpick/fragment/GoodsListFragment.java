package zenvoza.cloudpick.fragment;

import android.widget.ListView;

import butterknife.BindView;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseFragment;

/**
 * A page holding one list of goods (lv_goods).
 */
public class GoodsListFragment extends BaseFragment {

    @BindView(R.id.lv_goods)
    ListView lv_goods;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_goods_list;
    }
}
