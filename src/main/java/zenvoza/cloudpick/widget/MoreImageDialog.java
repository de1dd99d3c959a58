/*
 * Full-width dialog that stacks caller-supplied views in a LinearLayout above a cancel button. The
 * views are given to the constructor and are only added in onCreate, after ButterKnife has bound
 * the container field.
 */
package zenvoza.cloudpick.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import zenvoza.cloudpick.R;

public class MoreImageDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.layout_more_image)
    LinearLayout layout;

    /**
     * Each view is added to the dialog's layout, so none may already have a parent, because
     * addView throws then.
     */
    private List<View> views;

    public MoreImageDialog(Context context, List<View> views) {
        //使用自定义主题
        super(context, R.style.MyDialog);
        this.views=views;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_more_image);
        // Must run before initDialog, because layout is null until it is bound.
        ButterKnife.bind(this);
        initDialog();
    }

    private void initDialog() {
        // Drops any children inflated from the XML so that only the supplied views show.
        layout.removeAllViews();
        //宽度撑满全屏
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(views!=null && views.size()>0){
            for(int i=0;i<views.size();i++){
               layout.addView(views.get(i));
            }
        }

    }

    /**
     * 取消
     */
    @OnClick(R.id.btn_cancel)
    void close(View v){
       // Reached via the ButterKnife-bound cancel button listener.
       dismiss();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
