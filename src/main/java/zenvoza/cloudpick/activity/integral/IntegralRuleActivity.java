/*
 * Shows the points rules as one remote image in a zoomable view, and the back view closes the
 * screen. initWidget loads the image, turns on zoom, hides both scrollbars and then zooms to 3x.
 * The other lifecycle hooks only call through to BaseActivity.
 */
package zenvoza.cloudpick.activity.integral;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cloudpick.zenvoza.cheers.R;

import me.panpf.sketch.SketchImageView;

import zenvoza.cloudpick.base.BaseActivity;

public class IntegralRuleActivity extends BaseActivity {
    @BindView(R.id.sketchImageView)
    SketchImageView sketchImageView;
    /**
     * tv_back and the layout come from zenvoza.cloudpick.R, while sketchImageView comes from
     * com.cloudpick.zenvoza.cheers.R.
     */
    @OnClick(zenvoza.cloudpick.R.id.tv_back)
    void goback(View view){
        finish();
    }
    @Override
    protected void initVariables() {
        super.initVariables();

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        sketchImageView.displayImage("https://assets.example/mktscore/scorerule.jpg");
        // Zoom is switched on before the zoom call below, which goes through getZoomer.
        sketchImageView.setZoomEnabled(true);
        sketchImageView.setHorizontalScrollBarEnabled(false);
        sketchImageView.setVerticalScrollBarEnabled(false);
        sketchImageView.getZoomer().zoom(3f,true);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Takes no extras, because the screen needs nothing from its caller.
     */
    public static Intent newIntent(Context context){
        return new Intent(context,IntegralRuleActivity.class);
    }


    @Override
    protected int getLayoutId() {
        return zenvoza.cloudpick.R.layout.activity_integral_rule;
    }
}
