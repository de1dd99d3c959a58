package zenvoza.cloudpick.activity.integral;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.integral.IntegralProductController;
import zenvoza.cloudpick.model.BaseAction;
import zenvoza.cloudpick.model.IntegralProductBean;
import zenvoza.cloudpick.utils.ImageLoaderWrapper;
import zenvoza.cloudpick.utils.Tools;

/**
 * Shows one points-exchange product passed in through the launching intent and lets the user
 * redeem it. newIntent stores the product bean as a Serializable extra, and initVariables reads it
 * back. initWidget sets the title and the controller, and initData fills the image, name, score,
 * description, stock and detail content from the bean. Tapping exchange asks the controller to
 * redeem productId. On success the screen returns RESULT_OK to its caller and closes; on failure
 * it shows the error and stays open.
 */
public class IntegralProductActivity extends BaseActivity {
    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.tv_product_desc)
    TextView tvProductDesc;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.tv_surplus)
    TextView tvSurplus;
    IntegralProductBean productBean;
    private IntegralProductController controller = null;
    private String productId = "";
    private String productName = "";
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_title_desc)
    TextView tvTitleDesc;

    @OnClick(R.id.tv_back)
    void goback(View view){
        finish();
    }

    @OnClick(R.id.tv_exchange)
    void exchange(View view){
        // Ignores taps while the button is disabled, which initData does when no stock is left.
        if(!view.isEnabled()){
            return;
        }
        controller.exchangeIntegralProduct(productId, new BaseAction() {
            @Override
            public void ok() {
                Tools.ToastMessage(mActivity,R.string.exchange_success);
                // Lets an activity that started this one for a result know that the exchange
                // succeeded.
                setResult(RESULT_OK);
                IntegralProductActivity.this.finish();
            }

            @Override
            public void fail(String error) {
                Tools.ToastMessage(mActivity,error);
            }
        });
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // The extra must be present under this key, as newIntent puts it. Without it productBean
        // is null and the next line throws.
        productBean = (IntegralProductBean) getIntent().getSerializableExtra("IntegralProductBean");
        productId = productBean.getProductId();
        productName = productBean.getProductName();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        tvTitle.setText(productName);
        controller = new IntegralProductController(mActivity);

    }

    @Override
    protected void initData() {
        super.initData();
        ImageLoaderWrapper.displayImage(mActivity, imageView, productBean.getIndexImg());
        tvProductName.setText(productBean.getProductName());
        tvIntegral.setText(String.format(getResources().getString(R.string.integral), productBean.getScore()));
        tvProductDesc.setText(productBean.getProductDesc());
        // Remaining stock is totalNum minus num. With totalNum 50 and num 48 the purplus format
        // shows 2, while num 50 or more shows the looting text and disables exchange.
        if (productBean.getTotalNum()-productBean.getNum()>0){
            tvSurplus.setText(String.format(getResources().getString(R.string.purplus),productBean.getTotalNum()-productBean.getNum()));
        }else{
            tvSurplus.setText(getResources().getString(R.string.looting));
            tvExchange.setEnabled(false);
        }

        String content = productBean.getContent();
        // Null or empty content leaves both detail views as the layout sets them.
        if (content!=null && content.length()>0){

            // content starting with "#" is an image URL
            if (content.startsWith("#")){
                tvContent.setVisibility(View.GONE);
                ivImage.setVisibility(View.VISIBLE);
                // substring(1) drops the leading "#", so only the address goes to the image
                // loader.
                ImageLoaderWrapper.displayImage(mActivity, ivImage, content.substring(1));
            }else{
                tvContent.setVisibility(View.VISIBLE);
                ivImage.setVisibility(View.GONE);
                tvContent.setText(content);
            }
        }
        // An empty title keeps whatever text tvTitleDesc already has.
        if (!TextUtils.isEmpty(productBean.getProductTitle())){
            tvTitleDesc.setText(productBean.getProductTitle());
        }
    }

    public static Intent newIntent(Context context, IntegralProductBean productBean){
        Intent intent = new Intent(context,IntegralProductActivity.class);
        intent.putExtra("IntegralProductBean",productBean);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_product;
    }
}
