/*
 * Shows the highest version, and OK opens the download link with an ACTION_VIEW intent. When the
 * version data marks the update as forced, the cancel button is hidden, back and outside touches
 * don't close the dialog, and OK leaves it open.
 */
package zenvoza.cloudpick.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.model.VersionData;

/**
 * Tells of a newer app version. OK opens its download page; a forced update can't be put off.
 */
public class NewAppVersionDialog extends Dialog {

    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.tv_new_version_message)
    TextView tv_new_version_message;

    private final VersionData versionData;

    public NewAppVersionDialog(Context context, VersionData versionData) {
        super(context);
        this.versionData = versionData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_app_version);
        // Binds the annotated fields, so the views can only be used after this call.
        ButterKnife.bind(this);
        boolean force = versionData.isForce();
        setCancelable(!force);
        btn_cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        tv_new_version_message.setText(getContext().getString(R.string.new_version_message, versionData.getHighestVersion()));
        btn_cancel.setOnClickListener(v -> dismiss());
        btn_ok.setOnClickListener(v -> {
            // downloadUrl is preferred, and apkLink is used only when it is empty; if both are
            // empty, OK opens nothing.
            String url = TextUtils.isEmpty(versionData.getDownloadUrl()) ? versionData.getApkLink() : versionData.getDownloadUrl();
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Needed because the dialog's context need not be an Activity, and starting an
                // activity from any other context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
            if (!force) {
                dismiss();
            }
        });
    }
}
