/*
 * Binds each points-redeemable product into a list row showing its name, points price, remaining
 * stock, a percentage progress bar and an image. Rows with stock left get normal colours and a
 * clipped progress bar. Sold-out rows are greyed with a grey bar and a status label. Tapping the
 * image opens the product screen for a result under REQUEST_CODE, and tapping the row hands the
 * bean to the caller's listener. The footer row is shown or hidden from the count set by the
 * caller.
 */
package zenvoza.cloudpick.adapter;

import android.graphics.drawable.ClipDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.coorchice.library.SuperTextView;
import com.lwkandroid.rcvadapter.RcvSingleAdapter;
import com.lwkandroid.rcvadapter.holder.RcvHolder;

import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.activity.integral.IntegralProductActivity;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.model.IntegralProductBean;

public class IntegralProductAdapter extends RcvSingleAdapter<IntegralProductBean> {
    private BaseActivity context;
    /**
     * Read only by onBindViewHolder: zero hides the footer row and any other value shows it, so
     * callers set it before the list is refreshed.
     */
    public int count;
    public static final int REQUEST_CODE = 999;
    private onClickListener listener;

    public IntegralProductAdapter(BaseActivity context, List<IntegralProductBean> datas, onClickListener listener) {
        super(context, R.layout.rc_integral_product_item, datas);
        this.context = context;
        this.listener = listener;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Adjusts only the footer row's visibility and then defers to the base class, which does the
     * real binding and calls onBindView for data rows.
     */
    @Override
    public void onBindViewHolder(RcvHolder holder, int position) {
        if (count != 0) {
            if (isInFootViewPos(position)) {
                holder.getConvertView().setVisibility(View.VISIBLE);
            }
        } else {
            if (isInFootViewPos(position)) {
                holder.getConvertView().setVisibility(View.GONE);
            }

        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindView(RcvHolder holder, IntegralProductBean itemData, int position) {
        holder.setTvText(R.id.tv_product_name, itemData.getProductName())
                .setTvText(R.id.tv_integral, String.format(context.getResources().getString(R.string.integral), itemData.getScore()));
        holder.setTvText(R.id.tv_num, String.format(context.getResources().getString(R.string.tv_surper_num), itemData.getTotalNum() - itemData.getNum()));
        // Remaining stock is total minus the amount already taken, so a product with total 50 and
        // num 50 gives 0 and falls to the sold-out branch.
        int remainingNum = itemData.getTotalNum() - itemData.getNum();
        if (remainingNum > 0) {
            holder.setTvColorRes(R.id.tv_product_name, R.color.black)
                    .setTvColorRes(R.id.tv_integral, R.color.c_ec6a2f);
            holder.setVisibility(R.id.tv_status_text, View.GONE);
            SuperTextView title = holder.findView(R.id.progress_title);
            ImageView progressClip = holder.findView(R.id.progress_clip);
            progressClip.setImageDrawable(context.getResources().getDrawable(R.drawable.progress_bar_clip));
            ClipDrawable drawable = (ClipDrawable) progressClip.getDrawable();
            // Percent taken, floored to a whole number, for example num 30 of total 120 gives
            // 25.0, percent 25, level 2500 and a label of "25%".
            double progress = ((double) itemData.getNum()) * 100 / itemData.getTotalNum();
            int percent = (int) Math.floor(progress);
            // ClipDrawable levels range from 0 to 10000
            drawable.setLevel(percent * 100);
            title.setText(percent + "%");
        } else {
            holder.setVisibility(R.id.tv_status_text, View.VISIBLE);
            holder.setTvColorRes(R.id.tv_product_name, R.color.c_999)
                    .setTvColorRes(R.id.tv_integral, R.color.c_999);
            SuperTextView title = holder.findView(R.id.progress_title);
            title.setText(context.getResources().getString(R.string.looting));
            holder.setTvText(R.id.tv_status_text, context.getResources().getString(R.string.looting));
            ImageView progressClip = holder.findView(R.id.progress_clip);
            progressClip.setImageDrawable(context.getResources().getDrawable(R.drawable.progress_bar_gray));
        }
        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
        Glide.with(context).load(itemData.getIndexImg()).apply(options).into((ImageView) holder.findView(R.id.image_view));
        // The image tap bypasses the row listener and starts the detail screen directly, so the
        // result comes back to the hosting activity with REQUEST_CODE.
        holder.findView(R.id.image_view).setOnClickListener(v -> context.startActivityForResult(IntegralProductActivity.newIntent(context, itemData), REQUEST_CODE));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A disabled row swallows the tap, so the listener fires only while the row
                    // view is enabled.
                    if (v.isEnabled()) {
                        listener.onClick(itemData);
                    }
                }
            }
        });

    }

    /**
     * Callback that receives the bound bean of the tapped row.
     */
    public interface onClickListener {
        void onClick(IntegralProductBean bean);
    }
}
