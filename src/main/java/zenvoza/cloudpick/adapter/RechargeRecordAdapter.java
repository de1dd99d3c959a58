/*
 * Binds recharge history into the points record layout, showing date, type and amount coloured by
 * sign, and for entries with extra JSON shows the parsed capital with a plus sign instead.
 */
package zenvoza.cloudpick.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lwkandroid.rcvadapter.RcvSingleAdapter;
import com.lwkandroid.rcvadapter.holder.RcvHolder;

import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.model.RechargeFlowBean;

public class RechargeRecordAdapter extends RcvSingleAdapter<RechargeFlowBean> {
    private Context context;

    public RechargeRecordAdapter(Context context, List<RechargeFlowBean> datas) {
        super(context, R.layout.rc_integral_record_item, datas);
        this.context = context;
    }

    @Override
    public void onBindView(RcvHolder holder, RechargeFlowBean itemData, int position) {
        holder.setTvText(R.id.tv_date, itemData.getFlowDate())
                .setTvText(R.id.tv_desc, itemData.getTypeDesc())
                .setTvText(R.id.tv_score, itemData.getAmount());
        // Only the text is replaced below, so the colour chosen here from the amount's sign stays
        // in place.
        if (itemData.getAmount().contains("-")) {
            holder.setTvColorRes(R.id.tv_score, R.color.c_333);
        } else {
            holder.setTvColorRes(R.id.tv_score, R.color.c_ec6a2f);
        }
        try {
            // The ext JSON is parsed into the bean's nested data type, and when it parses to a
            // non-null object its capital replaces the amount text.
            if (!TextUtils.isEmpty(itemData.getExt())) {
                String ext = itemData.getExt();
                RechargeFlowBean.DataBean dataBean = new Gson().fromJson(ext, RechargeFlowBean.DataBean.class);
                if (dataBean != null) {
                    holder.setTvText(R.id.tv_score, "+" + dataBean.getCapital());
                }
            }
        } catch (Exception e) {
            // malformed ext is ignored; the plain amount stays shown
        }
    }
}
