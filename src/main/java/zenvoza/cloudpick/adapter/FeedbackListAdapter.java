/*
 * Lists feedback with three row types: 0 is a current feedback entry, 1 is a static history
 * heading, and 2 is a compact history entry showing only date and description. Type 0 rows look up
 * a FeedbackTypeEnum from the type id to get the circle colour and name. Their reply status comes
 * from the unread message count string.
 */
package zenvoza.cloudpick.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;

import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.model.FeedbackListBean;
import zenvoza.cloudpick.utils.enums.FeedbackTypeEnum;

public class FeedbackListAdapter extends BaseMultiItemQuickAdapter<FeedbackListBean.FeedbackBean, BaseViewHolder> {
    public FeedbackListAdapter(List<FeedbackListBean.FeedbackBean> data) {
        super(data);
        addItemType(0, R.layout.item_feedback);
        addItemType(1, R.layout.item_feedback_history_title);
        addItemType(2, R.layout.item_feedback_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackListBean.FeedbackBean item) {

        switch (item.getItemType()) {
            case 0: {
                SuperTextView tvCircle = helper.getView(R.id.tvCircle);
                FeedbackTypeEnum type = FeedbackTypeEnum.get(item.getFeedbackTypeId());
                tvCircle.setSolid(type.getColor());

                helper.setText(R.id.tvType,type.getName())
                        .setText(R.id.tvContent,item.getFeedbackDesc())
                        .setText(R.id.tvDate,item.getGmtCreate())
                ;

                // An unread count that is null or not a number fails to parse and stays 0, so the
                // row reads as waiting for a reply.
                int count = 0;
                try {
                    count = Integer.parseInt(item.getUnreadMsgCount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any positive count, such as 3, shows the new-reply text in green; 0 or less
                // shows the wait-reply text in grey.
                if (count > 0) {
                    helper.setText(R.id.tvStatus,R.string.new_reply)
                            .setTextColor(R.id.tvStatus,0xff09BB07);
                } else {
                    helper.setText(R.id.tvStatus,R.string.wait_reply)
                            .setTextColor(R.id.tvStatus,0xff666666);
                }
                break;
            }
            // The heading layout has no item-specific data to bind.
            case 1: {
                break;
            }
            case 2: {
                helper.setText(R.id.tvDate,item.getGmtCreate())
                        .setText(R.id.tvContent,item.getFeedbackDesc());
            }
        }



    }
}
