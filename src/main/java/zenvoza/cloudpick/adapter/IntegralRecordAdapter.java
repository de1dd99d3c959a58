/*
 * Binds points history entries into rows of date, description and score, colouring deductions grey
 * and prefixing gains with a plus sign in orange.
 */
package zenvoza.cloudpick.adapter;

import android.content.Context;

import com.lwkandroid.rcvadapter.RcvSingleAdapter;
import com.lwkandroid.rcvadapter.holder.RcvHolder;

import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.model.IntegralFlowBean;

public class IntegralRecordAdapter extends RcvSingleAdapter<IntegralFlowBean> {
    private Context context;

    public IntegralRecordAdapter(Context context, List<IntegralFlowBean> datas) {
        super(context, R.layout.rc_integral_record_item, datas);
        this.context = context;
    }

    @Override
    public void onBindView(RcvHolder holder, IntegralFlowBean itemData, int position) {
        holder.setTvText(R.id.tv_date, itemData.getScoreTime())
                .setTvText(R.id.tv_desc, itemData.getDesc())
                .setTvText(R.id.tv_score, itemData.getScore());
        // The score is a string, so a deduction is detected by a minus sign anywhere in it;
        // otherwise "20" is shown as "+20", overwriting the text set just above.
        if (itemData.getScore().contains("-")) {
            holder.setTvColorRes(R.id.tv_score, R.color.c_333);
        } else {
            holder.setTvText(R.id.tv_score, "+" + itemData.getScore());
            holder.setTvColorRes(R.id.tv_score, R.color.c_ec6a2f);
        }

    }
}
