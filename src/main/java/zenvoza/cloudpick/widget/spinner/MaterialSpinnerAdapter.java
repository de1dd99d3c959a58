/*
 * Backs a MaterialSpinner and the ListPopupWindow it opens. Each item's id is its position, and a
 * null list counts as zero items. Rows reuse convertView and show String.valueOf of the item.
 */
package zenvoza.cloudpick.widget.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Items of a MaterialSpinner; each row shows the item's toString().
 */
public class MaterialSpinnerAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> items;

    public MaterialSpinnerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // A zero count makes the spinner's showList return without opening a popup.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // There is no bounds check here; callers check the position against getCount first.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused convertView is cast straight to TextView, so only rows this method made may
        // come back.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(String.valueOf(getItem(position)));
        return view;
    }
}
