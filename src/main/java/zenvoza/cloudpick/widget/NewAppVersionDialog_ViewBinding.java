/*
 * Fills NewAppVersionDialog's two buttons and its message TextView from a source view, which
 * defaults to the dialog's decor view, and nulls them again in unbind. No click listeners are
 * attached here. Each lookup throws if its id is missing or the view has the wrong type.
 */
package zenvoza.cloudpick.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenvoza.cloudpick.R;

public class NewAppVersionDialog_ViewBinding  implements Unbinder {
    private NewAppVersionDialog target;

    public NewAppVersionDialog_ViewBinding(NewAppVersionDialog target){
        // Content must already be set on the dialog, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public NewAppVersionDialog_ViewBinding(NewAppVersionDialog target, View source) {
        this.target = target;

        // The description string is the one used in the exception when the view cannot be found.
        target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
        target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
        target.tv_new_version_message = Utils.findRequiredViewAsType(source, R.id.tv_new_version_message, "field 'tv_new_version_message'", TextView.class);
    }

    @Override
    public void unbind() {
        NewAppVersionDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind call throw.
        this.target = null;

        target.btn_ok = null;
        target.btn_cancel = null;
        target.tv_new_version_message = null;

    }

}
