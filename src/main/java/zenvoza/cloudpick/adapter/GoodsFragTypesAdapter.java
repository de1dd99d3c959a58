/*
 * Shows the goods type list with one highlighted position. The selected row gets bold text, a
 * visible selection marker and a white background, while the others get a light grey background.
 * The highlight is held as a position rather than on the items, so callers move it through
 * setSelectedPos.
 */
package zenvoza.cloudpick.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.model.GoodsTypeBean;

public class GoodsFragTypesAdapter extends BaseQuickAdapter<GoodsTypeBean.TypeListBean, BaseViewHolder> {
    /**
     * -1 means no row is highlighted, since no adapter position equals it.
     */
    int selectedPos = -1;

    public GoodsFragTypesAdapter(int layoutResId) {
        super(layoutResId);
    }

    public GoodsFragTypesAdapter(int layoutResId, List<GoodsTypeBean.TypeListBean> data) {
        super(layoutResId, data);
    }



    public int getSelectedPos() {
        return selectedPos;
    }

    public void setSelectedPos(int selectedPos) {
        // Setting the same position again returns early and avoids a full redraw.
        if (this.selectedPos == selectedPos) {
            return;
        }
        this.selectedPos = selectedPos;

        // A full refresh makes both the old and the new highlighted rows rebind.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsTypeBean.TypeListBean item) {
        TextView view = helper.getView(R.id.tvType);
        // The comparison uses the holder's adapter position, so selectedPos must be given in that
        // same numbering.
        int pos = helper.getAdapterPosition();
        view.getPaint().setFakeBoldText(selectedPos == pos);

        helper.setText(R.id.tvType, item.getTypeName())
                .setVisible(R.id.viewSelected, pos == selectedPos)
                .setBackgroundColor(R.id.bg, pos == selectedPos ? mContext.getResources().getColor(R.color.colorWhite) : mContext.getResources().getColor(R.color.colorLightGrey) );
    }
}
