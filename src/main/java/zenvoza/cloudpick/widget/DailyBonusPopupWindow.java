/*
 * Shows a full-width dialog with no title that lists the bean's cards and coupons in a vertical
 * RecyclerView through BonusAdapter; its OK text closes it.
 */
package zenvoza.cloudpick.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.adapter.BonusAdapter;
import zenvoza.cloudpick.model.DailyBonusBean;

/**
 * Shows the cards and coupons a scanned code gave: cards first, then coupons. The bean must have
 * been merged (DailyBonusBean.merge()).
 */
public class DailyBonusPopupWindow extends Dialog {

    private final DailyBonusBean bean;

    public DailyBonusPopupWindow(Context context, DailyBonusBean bean) {
        super(context);
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, because requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pop_daily_bonus);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        RecyclerView rv = findViewById(R.id.rvBonus);
        // Vertical and not reversed, so rows appear in the order getCardsCoupons returns them.
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rv.setAdapter(new BonusAdapter(bean.getCardsCoupons()));
        findViewById(R.id.tvBonusOk).setOnClickListener(v -> dismiss());
    }
}
