/*
 * Binds recharge packages into rows with a description and a recharge button. When a coupon map is
 * set, rows whose goods id has a coupon get a red background and show the coupon name in place of
 * the description, and other rows get orange. The button passes the bean and the row's current
 * text to the caller's listener.
 */
package zenvoza.cloudpick.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lwkandroid.rcvadapter.RcvSingleAdapter;
import com.lwkandroid.rcvadapter.holder.RcvHolder;

import java.util.List;
import java.util.Map;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.model.CouponBean;
import zenvoza.cloudpick.model.RechargeGoodsBean;

public class RechargeCenterAdapter extends RcvSingleAdapter<RechargeGoodsBean> {
    private Map<String, CouponBean> coupon;
    private Context context;
    private int count;
    private OnClickListener listener;

    public RechargeCenterAdapter(Context context, List<RechargeGoodsBean> datas, OnClickListener listener) {
        super(context, R.layout.rc_recharge_center_item, datas);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keyed by goods id; bound rows pick it up only on their next bind, so callers refresh the
     * list after setting it.
     */
    public void setCoupon(Map<String, CouponBean> coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onBindView(RcvHolder holder, RechargeGoodsBean itemData, int position) {
        holder.setTvText(R.id.tv_text, itemData.getGoodsDesc())
                .setClickListener(R.id.tv_recharge, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The text is read when tapped, not when bound, so the listener
                            // receives the coupon name for rows with a coupon and the goods
                            // description otherwise.
                            TextView textView = holder.findView(R.id.tv_text);
                            listener.onClick(itemData, textView.getText().toString());
                        }
                    }
                });
        // With no map set, the background is left as the layout defines it.
        if (coupon != null) {
            if (coupon.containsKey(itemData.getGoodsId())) {
                holder.itemView.setBackground(context.getResources().getDrawable(R.mipmap.recharge_center_red));
                holder.setTvText(R.id.tv_text, coupon.get(itemData.getGoodsId()).getCouponName());
            } else {
                holder.itemView.setBackground(context.getResources().getDrawable(R.mipmap.recharge_center_orange));
            }
        }
    }

    public interface OnClickListener {
        void onClick(RechargeGoodsBean bean, String couponName);
    }
}
