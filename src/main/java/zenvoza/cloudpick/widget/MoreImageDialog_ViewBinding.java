/*
 * Binds MoreImageDialog's layout field and its cancel button click to views found under a source
 * view, by default the dialog window's decor view. unbind reverses both. Each lookup throws if its
 * id is missing, so binding needs the content view already set.
 */
package zenvoza.cloudpick.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenvoza.cloudpick.R;

public class MoreImageDialog_ViewBinding  implements Unbinder {
    private MoreImageDialog target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View btnCancelView;

    public MoreImageDialog_ViewBinding(MoreImageDialog target){
        // The decor view contains the whole dialog content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public MoreImageDialog_ViewBinding(final MoreImageDialog target, View source) {
        this.target = target;

        target.layout = Utils.findRequiredViewAsType(source, R.id.layout_more_image, "field 'layout'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'close'");
        btnCancelView = view;
        // The debouncing listener drops further clicks until the main loop posts again, so a quick
        // double tap calls close only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.close(p1);
            }
        });
    }

    @Override
    public void unbind() {
        MoreImageDialog target = this.target;
        // Clearing target below makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;

        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
    }
}
