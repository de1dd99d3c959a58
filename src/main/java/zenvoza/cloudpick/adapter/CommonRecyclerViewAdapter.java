/*
 * Keeps its own item list for a RecyclerView with one row layout, and fills each row through the
 * caller's binder. setDataSource and appendItems change that list and then notify the view. A
 * click listener is attached once per created row and reports the row's position at the moment of
 * the click.
 */
package zenvoza.cloudpick.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter for one row layout: the binder fills a row's views from its item, the optional
 * click listener gets the tapped row's position.
 */
public class CommonRecyclerViewAdapter<T> extends RecyclerView.Adapter<CommonRecyclerViewAdapter.Holder> {

    private final Context context;
    private final int itemLayout;
    private final OnItemClickListener clickListener;
    private final ItemBinder<T> binder;
    /**
     * The adapter owns this list: setDataSource copies items into it, so later changes to the
     * caller's list are not shown.
     */
    private final List<T> data = new ArrayList<>();

    public CommonRecyclerViewAdapter(Context context, @LayoutRes int itemLayout,
                                     OnItemClickListener clickListener, ItemBinder<T> binder) {
        this.context = context;
        this.itemLayout = itemLayout;
        this.clickListener = clickListener;
        this.binder = binder;
    }

    /**
     * Replaces the rows; null empties the list.
     */
    public void setDataSource(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds rows at the end; null adds none.
     */
    public void appendItems(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Example: with 10 rows and 5 appended, start is 10 and rows 10 to 14 are reported as
        // inserted, so only those are drawn.
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * Returns the live list, so edits made through it show only after a notify call.
     */
    public List<T> getDataSource() {
        return data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(itemLayout, parent, false);
        Holder holder = new Holder(view);
        if (clickListener != null) {
            // The listener is set once per holder rather than on each bind, so the position is
            // read at click time from getAdapterPosition, which follows later inserts.
            view.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                // NO_POSITION means the row is being removed or is not laid out yet, and such
                // clicks are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    clickListener.onItemClick(v, position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // With no binder, rows keep the inflated layout unchanged.
        if (binder != null) {
            binder.bind(data.get(position), holder.itemView);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface ItemBinder<T> {
        void bind(T item, View itemView);
    }
}
