/*
 * Bottom popup that shows an order amount and description and lets the user choose a payment type
 * before paying. setOrder must be called before the popup is created, because onCreate copies the
 * amount, the info and the first list entry into the views. Tapping the pay type opens a one-level
 * picker that replaces payType. Tapping pay passes the current payType to the listener from
 * setPayListener, and the close icon dismisses the popup.
 */
package zenvoza.cloudpick.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.model.PayTypeBean;

public class PayOrderDialog extends BottomPopupView implements View.OnClickListener {

    private Context context;

    private String amount;
    private String orderInfo;
    /**
     * Code of the chosen payment type. It is null until the list has an entry or the picker sets
     * it.
     */
    private String payType;
    List<PayTypeBean> mList;


    ImageView ivClose;
    TextView tvAmount;
    TextView tvPay;
    private TextView tv_order_info;
    private TextView tv_pay_type;

    @Override
    protected void onCreate() {
        super.onCreate();
        tvAmount = findViewById(R.id.tvAmount);

        ivClose = findViewById(R.id.ivClose);
        tvPay = findViewById(R.id.tvPay);
        tv_order_info = findViewById(R.id.tv_order_info);
        tv_pay_type = findViewById(R.id.tv_pay_type);
        // The first entry is the default. For example, list [A, B] shows A's description and sets
        // payType to A's code.
        if (mList!=null&&mList.size()>0){
            payType=(mList.get(0).getPayType());
            tv_pay_type.setText(mList.get(0).getPayTypeDesc());
        }


        tvAmount.setText(amount);
        tv_order_info.setText(orderInfo);
        // With an empty or null list, payType stays null and pay(null) is called.
        tvPay.setOnClickListener(v->{
            if (payListener != null)
                payListener.pay(payType);
        });
        tv_pay_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mList must be non-null here, because showPickView reads its size.
                showPickView(mList);
            }
        });
        ivClose.setOnClickListener((v) -> {
            //点击关闭按钮时关闭弹窗
            dismiss();
        });

    }

    public PayOrderDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only stores the values, and they reach the views in onCreate.
     */
    public void setOrder(String amount,String orderInfo,List<PayTypeBean> list){
        this.amount = amount;
        this.orderInfo = orderInfo;
        this.mList = list;
    }

    @Override
    public void onClick(View v) {

    }

    private void showPickView(List<PayTypeBean> list){
        // Labels are kept in list order so the picker's index maps straight back to list.
        List<String> options1Items = new ArrayList<>();
        for (int i=0;i<list.size();i++){
            options1Items.add(list.get(i).getPayTypeDesc());
        }
        // options1 is the index into list. option2 and options3 are unused for a one-level picker.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                payType = list.get(options1).getPayType();
                tv_pay_type.setText(list.get(options1).getPayTypeDesc());
            }
        }).setCancelColor(getResources().getColor(R.color.colorDarkBlack))
                .setSubmitColor(getResources().getColor(R.color.colorDarkBlack))
                .setTitleColor(getResources().getColor(R.color.colorDarkBlack))
                .setTitleText(context.getResources().getString(R.string.pay_type)).build();
        // A single level only, so only options1 is ever meaningful.
        pvOptions.setPicker(options1Items);//一级选择器
        pvOptions.show();
    }

    @Override
    protected int getImplLayoutId() {
        // BottomPopupView inflates this layout as the popup's content.
        return R.layout.dialog_sg_pay_order;
    }

    /**
     * If this is left null, taps on pay do nothing.
     */
    PayOnclickListener payListener;

    public void setPayListener(PayOnclickListener payListener) {
        this.payListener = payListener;
    }

    public interface PayOnclickListener {
        /**
         * Receives the code of the payment type selected at the moment of the tap.
         */
        void pay(String payType);
    }

}
