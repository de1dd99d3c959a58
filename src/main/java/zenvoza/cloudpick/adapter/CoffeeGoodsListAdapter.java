/*
 * Shows a single-choice list of coffee goods, where each row displays a check mark, an image, a
 * name and a price. Selection is tracked in two places: each bean's check flag and selectedGoods.
 * A row tap clears every flag, checks the tapped bean, records it, redraws the whole list, then
 * notifies the optional listener. setIsCanSelect(false) turns taps into no-ops, and
 * setSelectedGoods changes only the stored reference, not any check flag.
 */
package zenvoza.cloudpick.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.model.CoffeeGoodsBean;
import zenvoza.cloudpick.utils.Constants2;
import zenvoza.cloudpick.utils.ImageLoaderWrapper;

public class CoffeeGoodsListAdapter extends BaseQuickAdapter<CoffeeGoodsBean, BaseViewHolder> {

    public interface OnClickListener {
        void onClick(CoffeeGoodsBean coffeeGoodsBean);
    }
    /**
     * When false, a row tap does nothing: no flag changes, no redraw and no listener call.
     */
    private boolean isCanSelect = true;
    private OnClickListener listener = null;
    /**
     * Set either by a tap or by setSelectedGoods. Only the tap path keeps it in step with the
     * beans' check flags.
     */
    private CoffeeGoodsBean selectedGoods;

    public CoffeeGoodsListAdapter(List data) {
        super(R.layout.coffee_goods_item, data);

    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setIsCanSelect(boolean val) {
        isCanSelect = val;
    }

    public CoffeeGoodsBean getSelectedGoods() {
        return selectedGoods;
    }

    public void setSelectedGoods(CoffeeGoodsBean selectedGoods) {
        this.selectedGoods = selectedGoods;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CoffeeGoodsBean item) {
        ImageView ivCheck = helper.getView(R.id.iv_check);
        ImageView ivImage = helper.getView(R.id.iv_goods_image);
        final LinearLayout llRoot = helper.getView(R.id.root);

        // Checked rows get the checked drawable and elevation 10, and unchecked rows get the plain
        // drawable and elevation 0, so a recycled row never keeps the previous item's look.
        if (item.isCheck()) {
            ivCheck.setImageDrawable(mContext.getResources().getDrawable(R.drawable.payment_check));
            // setElevation exists only from API 21, so on older devices the selection shows
            // through the icon alone.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                llRoot.setElevation(10);
            }

        } else {
            ivCheck.setImageDrawable(mContext.getResources().getDrawable(R.drawable.uncheck));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                llRoot.setElevation(0);
            }
        }
        // The image URL is built from the goods id by getGoodsImageUrl.
        ImageLoaderWrapper.displayImage(mContext, ivImage, getGoodsImageUrl(item.getGoodsId()));





        helper.setText(R.id.tv_goods_name,
                item.getGoodsName());

        // The price text is the yuan string resource followed directly by getYuanPrice().
        helper.setText(R.id.tv_amount,
                mContext.getResources().getString(R.string.yuan) + item.getYuanPrice());

        // A new click listener is set on every bind, so it captures the item currently shown in
        // this recycled row.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanSelect) {
                    // Clearing every bean first guarantees at most one bean is checked after the
                    // tap.
                    unSelect();
                    item.setCheck(true);
                    selectedGoods = item;
                    // A full refresh is needed because the previously checked row can be anywhere
                    // in the list and must redraw as unchecked.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onClick(item);
                    }
                }
            }
        });
    }

    public String getGoodsImageUrl(String goodsId) {
        // The goods id is substituted into the placeholder of the format string returned by
        // Constants2.
        return String.format(Constants2.getImgWithSuffix(), goodsId);

    }
    private void unSelect() {
        for (CoffeeGoodsBean bean: getData()) {
            bean.setCheck(false);
        }
    }
}
