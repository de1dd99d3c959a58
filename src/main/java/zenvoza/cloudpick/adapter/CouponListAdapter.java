/*
 * Binds coupon rows. The coupon's from and to dates are reformatted as MM/dd/yyyy for an
 * availability line, and the amount, name and description are filled in. The row is then styled by
 * two inputs. The list-wide couponType set in the constructor decides the used or expired stamp
 * and the shade. Each coupon's scence string picks a coloured amount background, or replaces the
 * amount with an image when it contains '#'.
 */
package zenvoza.cloudpick.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.model.Coupon;
import zenvoza.cloudpick.utils.ImageLoaderWrapper;
import zenvoza.cloudpick.utils.TimeUtils;

public class CouponListAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {

    /**
     * 0 shows no stamp, 1 the used stamp and 2 the expired stamp; any other value leaves the stamp
     * and shade views untouched.
     */
    private int couponType = 0;

    public CouponListAdapter(int layoutResId, int type) {
        super(layoutResId);

        couponType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon item) {
        // Both dates default to empty. If a conversion throws, any date not yet set stays blank
        // and the row still binds.
        String strBeginDate = "";
        String strEndDate = "";
        try {
            strBeginDate = TimeUtils.Companion.getStrTime(TimeUtils.Companion.getTime(item.getFromDate()), "MM/dd/yyyy");
            strEndDate = TimeUtils.Companion.getStrTime(TimeUtils.Companion.getTime(item.getToDate()), "MM/dd/yyyy");
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tvAmount, item.getShowAmount())
                .setText(R.id.tvTitle, item.getCouponName())
                .setText(R.id.tvDesc, item.getCouponDesc())
                .setText(R.id.tvDate, "Available from " + strBeginDate + " to " + strEndDate);

        ImageView iv = helper.getView(R.id.ivType);
        View shade = helper.getView(R.id.shade);
        switch (couponType) {
            case 0: {
                iv.setVisibility(View.GONE);
                shade.setVisibility(View.GONE);
                break;
            }
            case 1: {
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(R.drawable.coupon_used);
                shade.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(R.drawable.coupon_outtime);
                shade.setVisibility(View.VISIBLE);
                break;
            }
        }

        // Visibility is reset first because a recycled row may have been switched to image mode by
        // an earlier '#' coupon.
        View amount = helper.getView(R.id.tvAmount);
        amount.setVisibility(View.VISIBLE);
        ImageView imgCoupon = helper.getView(R.id.iv_coupon_image);
        imgCoupon.setVisibility(View.GONE);


        // Scence codes 1 to 4 map to green, red, orange and blue amount backgrounds.
        switch (item.getScence()) {
            case "1": {
                amount.setBackgroundResource(R.drawable.coupon_green);
                break;
            }
            case "2": {
                amount.setBackgroundResource(R.drawable.coupon_red);
                break;
            }
            case "3": {
                amount.setBackgroundResource(R.drawable.coupon_orange);
                break;
            }
            case "4": {
                amount.setBackgroundResource(R.drawable.coupon_blue);
                break;
            }
            default: {
                // a scene marked with '#' carries an image url after the first character
                if (item.getScence().contains("#")) {
                    amount.setVisibility(View.INVISIBLE);
                    imgCoupon.setVisibility(View.VISIBLE);
                    // Everything after the first character is passed to the image loader as the
                    // image address, while the amount is hidden but still takes up its space.
                    ImageLoaderWrapper.displayImage(mContext, imgCoupon, item.getScence().substring(1));

                } else {
                    // Any other unrecognised scence falls back to the red amount background.
                    amount.setVisibility(View.VISIBLE);
                    imgCoupon.setVisibility(View.GONE);
                    amount.setBackgroundResource(R.drawable.coupon_red);
                }
            }
        }

    }

}
