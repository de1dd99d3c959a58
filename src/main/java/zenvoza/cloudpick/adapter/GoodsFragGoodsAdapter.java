/*
 * Binds a sectioned goods list. Header entries show their header text as a title, and normal
 * entries show the goods name and an image loaded by goods id. The section base class chooses
 * between the two layout ids passed to the constructor.
 */
package zenvoza.cloudpick.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.model.GoodsListBean;
import zenvoza.cloudpick.utils.ImageLoaderWrapper;

public class GoodsFragGoodsAdapter extends BaseSectionQuickAdapter<GoodsListBean.GoodsInfoListBean, BaseViewHolder> {
    public GoodsFragGoodsAdapter(int layoutResId, int sectionHeadResId, List<GoodsListBean.GoodsInfoListBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, GoodsListBean.GoodsInfoListBean item) {

        // Header rows use only the header field, so any goods fields on a header entry are
        // ignored.
        helper.setText(R.id.tvTitle, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean.GoodsInfoListBean item) {

        helper.setText(R.id.tvName, item.getGoodsName());

        // The image is resolved from the goods id rather than from a URL held on the item.
        ImageLoaderWrapper.displayImageByGoodsId(mContext, helper.getView(R.id.ivIcon), item.getGoodsId());

    }

}
