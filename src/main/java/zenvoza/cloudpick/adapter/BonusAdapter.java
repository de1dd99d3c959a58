/*
 * Binds daily-bonus entries into a list with two row layouts. View type 0 shows only an image
 * loaded from the item's scence value. Type 1 fills in the coupon name, description and amount
 * text.
 */
package zenvoza.cloudpick.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.model.DailyBonusBean;
import zenvoza.cloudpick.utils.ImageLoaderWrapper;

public class BonusAdapter extends BaseMultiItemQuickAdapter<DailyBonusBean.CardsCouponsBean, BaseViewHolder> {
    public BonusAdapter(List<DailyBonusBean.CardsCouponsBean> data) {
        super(data);
        // These type numbers must match the item type each bean reports, because convert switches
        // on the same values.
        addItemType(0, R.layout.item_bonus_card);
        addItemType(1, R.layout.item_bonus_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, DailyBonusBean.CardsCouponsBean item) {
        // Switching on the holder's view type means any type other than 0 or 1 leaves the row
        // unbound.
        switch (helper.getItemViewType()) {
            case 0: {
                ImageLoaderWrapper.displayImage(mContext, helper.getView(R.id.iv), item.scence);
                break;
            }
            case 1: {
                helper.setText(R.id.tvName, item.couponName)
                        .setText(R.id.tvDesc, item.couponDesc)
                        .setText(R.id.tvAmount, item.showAmount);
                break;
            }
        }

    }
}
