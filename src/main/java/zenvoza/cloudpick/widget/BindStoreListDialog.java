/*
 * Builds one checkable row for each store in the given list and ties each row's checkbox to its
 * store's selected flag, so the beans themselves hold the choice. Confirm scans those same beans
 * and shows a toast when none is ticked; otherwise it passes the list to the BindListener.
 */
package zenvoza.cloudpick.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.model.FaceStoreListBean;
import zenvoza.cloudpick.utils.Tools;

/**
 * Lets the user tick more stores for a face photo. Confirm hands the whole list back, each store
 * marked selected or not; at least one store must be ticked.
 */
public class BindStoreListDialog extends Dialog {

    private final List<FaceStoreListBean.StoreListBean> storeList;
    private BindListener bindListener;

    public BindStoreListDialog(Activity context, List<FaceStoreListBean.StoreListBean> storeList) {
        super(context, R.style.MyDialog);
        // A null list becomes an empty one, which shows the empty text and makes Confirm always
        // show the tip.
        this.storeList = storeList != null ? storeList : new ArrayList<>();
    }

    public void setBindListener(BindListener bindListener) {
        this.bindListener = bindListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_store_list);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout layoutStores = findViewById(R.id.layout_stores);
        TextView tvEmpty = findViewById(R.id.tvEmpty);
        tvEmpty.setVisibility(storeList.isEmpty() ? View.VISIBLE : View.GONE);
        for (FaceStoreListBean.StoreListBean store : storeList) {
            // Inflated against the container so the row keeps its layout params, but not attached;
            // addView attaches it below.
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_bind_store, layoutStores, false);
            CheckBox cb = row.findViewById(R.id.cb);
            ((TextView) row.findViewById(R.id.tvName)).setText(store.getName());
            ((TextView) row.findViewById(R.id.tvDesc)).setText(store.getAddress());
            cb.setChecked(store.isSelected());
            // Each tick is written straight into the bean, and Cancel does not undo it, so the
            // change stays on the list the caller passed in.
            cb.setOnCheckedChangeListener((buttonView, isChecked) -> store.setSelected(isChecked));
            // Clicking anywhere on the row toggles the box, which then fires the listener above.
            row.setOnClickListener(v -> cb.toggle());
            layoutStores.addView(row);
        }

        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            boolean anySelected = false;
            for (FaceStoreListBean.StoreListBean store : storeList) {
                // Every store is checked, and a single ticked store makes this true.
                anySelected |= store.isSelected();
            }
            if (!anySelected) {
                Tools.ToastMessage(getContext(), R.string.select_store_tip);
                return;
            }
            if (bindListener != null) {
                // The dialog is not dismissed here; the whole list, ticked and unticked, goes to
                // the listener.
                bindListener.bind(storeList);
            }
        });
    }

    public interface BindListener {
        void bind(List<FaceStoreListBean.StoreListBean> bindList);
    }
}
