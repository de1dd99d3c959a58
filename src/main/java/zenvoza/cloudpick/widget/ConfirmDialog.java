/*
 * Shows a confirmation dialog with a message and OK and Cancel buttons, sized to 80% of the
 * display width. Cancel only dismisses; OK dismisses and then calls the ConfirmListener if one was
 * given.
 */
package zenvoza.cloudpick.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import zenvoza.cloudpick.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private String content = "";
    @BindView(R.id.btn_ok)
    TextView btn_ok;
    @BindView(R.id.btn_cancel)
    TextView btn_cancel;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private ConfirmListener listener;

    public ConfirmDialog(Context context, String content, ConfirmListener listener) {
        super(context, R.style.MyDialog);
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        ButterKnife.bind(this);
        initDialog();
        // Applied after binding, so the content passed to the constructor shows when the dialog is
        // first created.
        tvContent.setText(content);
        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    private void initDialog() {
        // The MATCH_PARENT width set here is then replaced by 0.8 of the display width, e.g. 1080
        // px becomes 864 px.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.8); //设置宽度
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                dismiss();
                // A null listener is allowed; OK then acts like Cancel.
                if (listener != null) listener.confirm();
                break;
            default:
                break;
        }
    }

    public interface ConfirmListener {
        void confirm();
    }
}
