package zenvoza.cloudpick.widget.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * A drop-down chooser: shows the selected item's text, and a tap opens the list of items. Picking
 * one selects it and tells the listener.
 */
public class MaterialSpinner extends AppCompatTextView {

    private MaterialSpinnerAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int selectedIndex;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> showList());
    }

    /**
     * Replaces the items and selects the first one, without telling the listener.
     */
    public void setAdapter(MaterialSpinnerAdapter adapter) {
        this.adapter = adapter;
        selectedIndex = 0;
        setText(adapter != null && adapter.getCount() > 0 ? String.valueOf(adapter.getItem(0)) : "");
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * @return the adapter's items, or null when no adapter is set
     */
    public <T> List<T> getItems() {
        return adapter == null ? null : adapter.getItems();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Selects item position as if the user picked it.
     */
    @SuppressWarnings("unchecked")
    public void setSelectedIndex(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        selectedIndex = position;
        Object item = adapter.getItem(position);
        setText(String.valueOf(item));
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, position, adapter.getItemId(position), item);
        }
    }

    private void showList() {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setAdapter(adapter);
        popup.setModal(true);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            setSelectedIndex(position);
        });
        popup.show();
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(MaterialSpinner view, int position, long id, T item);
    }
}
