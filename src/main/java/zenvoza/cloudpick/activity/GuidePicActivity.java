/*
 * Static screen that inflates the guide-picture layout and sets the common toolbar's title, with
 * no data loading or click handlers.
 */
package zenvoza.cloudpick.activity;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;

public class GuidePicActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_pic;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initCommonToolbar(R.string.title_guide_detail,true);
    }
}
