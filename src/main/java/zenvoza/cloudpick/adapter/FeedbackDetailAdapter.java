/*
 * Shows a feedback conversation in which type 1 entries use the ask layout and type 0 entries the
 * answer layout. Both types bind the same content and creation-time fields, so only the layout
 * differs.
 */
package zenvoza.cloudpick.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.model.FeedbackDetailBean;

public class FeedbackDetailAdapter extends BaseMultiItemQuickAdapter<FeedbackDetailBean.FeedbackReplyListBean, BaseViewHolder> {

    public FeedbackDetailAdapter(List<FeedbackDetailBean.FeedbackReplyListBean> data) {
        super(data);
        addItemType(1, R.layout.item_feedback_ask);
        addItemType(0, R.layout.item_feedback_answer);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackDetailBean.FeedbackReplyListBean item) {

        // Binding does not check the type, so both layouts must contain tvContent and tvDate.
        helper.setText(R.id.tvContent, item.getContent())
                .setText(R.id.tvDate, item.getGmtCreate());

    }
}
