/*
 * Renders a single-layout list of exchange records, with each row showing the exchange time,
 * product name, points and a product image. The Context given to the constructor is kept for
 * string lookups and image loading during binding.
 */
package zenvoza.cloudpick.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.lwkandroid.rcvadapter.RcvSingleAdapter;
import com.lwkandroid.rcvadapter.holder.RcvHolder;

import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.model.ExchangeRecordBean;
import zenvoza.cloudpick.utils.ImageLoaderWrapper;

public class ExchangeRecordAdapter extends RcvSingleAdapter<ExchangeRecordBean> {

    private Context context;
    public ExchangeRecordAdapter(Context context, List<ExchangeRecordBean> list) {
        super(context, R.layout.rc_exchange_record_item, list);
        this.context=context;
    }

    @Override
    public void onBindView(RcvHolder holder, ExchangeRecordBean item, int position) {
        // The score is shown as an absolute value, so a score of -50 appears as 50 inside the
        // ing_integral format.
        holder.setTvText(R.id.tv_date,item.getExchangeTime())
                .setTvText(R.id.tv_product_name,item.getProductName())
                .setTvText(R.id.tv_score, String.format(context.getResources().getString(R.string.ing_integral), Math.abs(item.getScore() )));
        ImageView ima = holder.findView(R.id.image_view);
        ImageLoaderWrapper.displayImage(context,ima,item.getIndexImg());


    }
}
