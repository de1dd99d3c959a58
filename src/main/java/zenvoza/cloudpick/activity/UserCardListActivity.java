/*
 * Lists the user's cards page by page through UserCardController, with page holding the page last
 * asked for. Pull-to-refresh and every resume restart at page 1 and clear the list when that page
 * arrives, while load-more appends the next page. The recharge-code card above the list is loaded
 * separately. It is hidden when it has no name or its request fails. Switching a card sends the
 * opposite status and updates the row only after the server accepts the change.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.UserCardController;
import zenvoza.cloudpick.model.CardStatusBean;
import zenvoza.cloudpick.model.DiscountCardBase;
import zenvoza.cloudpick.model.UserCardBean;
import zenvoza.cloudpick.utils.ImageLoaderWrapper;

/**
 * The user's stored-value cards, the recharge-code card above them, and the way to top up. A row
 * opens the card's detail; its switch turns the card on or off.
 */
public class UserCardListActivity extends BaseActivity {

    /**
     * Views are looked up by id in initWidget rather than bound by annotation.
     */
    private SmartRefreshLayout refresh;
    private TextView tvEmpty;
    private View llDiscount;
    private TextView tvDiscountName;
    private TextView tvDiscountDesc;
    private TextView tvDiscountCapital;

    private UserCardController controller;
    private BaseQuickAdapter<UserCardBean.CardBean, BaseViewHolder> adapter;
    /**
     * The card page last requested, starting at 1.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_card_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initCommonToolbar(R.string.user_card_title, true);
        controller = new UserCardController(this);
        refresh = findViewById(R.id.refresh);
        tvEmpty = findViewById(R.id.tvEmpty);
        llDiscount = findViewById(R.id.llDiscount);
        tvDiscountName = findViewById(R.id.tvDiscountName);
        tvDiscountDesc = findViewById(R.id.tvDiscountDesc);
        tvDiscountCapital = findViewById(R.id.tvDiscountCapital);
        findViewById(R.id.tvRecharge).setOnClickListener(v -> startActivity(RechargeCenterActivity.newIntent(this)));

        adapter = new BaseQuickAdapter<UserCardBean.CardBean, BaseViewHolder>(R.layout.item_user_card) {
            @Override
            protected void convert(BaseViewHolder helper, UserCardBean.CardBean item) {
                helper.setText(R.id.tvCardName, item.getCardName())
                        .setText(R.id.tvCardDesc, item.getCardDesc())
                        .setText(R.id.tvCardAmount, getString(R.string.card_spare_amount) + item.getSpareAmount())
                        .setText(R.id.tvCardSwitch, getString(item.getStatus() == 1 ? R.string.card_turn_off : R.string.card_turn_on))
                        .addOnClickListener(R.id.tvCardSwitch);
                ImageLoaderWrapper.displayImage(UserCardListActivity.this, helper.getView(R.id.ivCard), item.getBgImgUrl());
            }
        };
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // this.adapter is needed because the lambda's own adapter parameter shadows the field.
            UserCardBean.CardBean card = this.adapter.getData().get(position);
            startActivity(UserCardDetailActivity.newIntent(this, card.getBgImgUrl(), card.getCardId()));
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> switchCard(position));
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        // Refresh reloads both the list and the recharge-code card, while load-more reloads only
        // the list.
        refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            loadCards();
            loadDiscount();
        });
        refresh.setOnLoadMoreListener(refreshLayout -> {
            // Load-more asks for the page after the last one requested.
            page = page + 1;
            loadCards();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return, so a top-up or a change made in the detail shows at once.
        page = 1;
        loadCards();
        loadDiscount();
    }

    private void loadCards() {
        controller.getCards(page, new UserCardController.UserCardAction() {
            @Override
            public void ok(UserCardBean result) {
                refresh.finishRefresh();
                refresh.finishLoadMore();
                List<UserCardBean.CardBean> cards = result.getData();
                // Clearing waits for page 1's reply, so the old cards stay visible until the new
                // ones arrive.
                if (page == 1) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
                if (cards == null || cards.size() == 0) {
                    // An empty page steps back, so the next load-more asks for it again.
                    if (page > 1) page--;
                } else {
                    // Later pages are appended after the cards already shown.
                    adapter.addData(cards);
                }
                // The empty text depends on the whole list, not just this page.
                tvEmpty.setVisibility(adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void fail() {
                // A failed load-more steps back as well, so the same page is asked for next time.
                // page never drops below 1.
                if (page > 1) page--;
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });
    }

    private void loadDiscount() {
        controller.getDiscountList(1, new UserCardController.DiscountCardAction() {
            @Override
            public void ok(DiscountCardBase result) {
                // A result with no card name counts as having no recharge-code card.
                if (TextUtils.isEmpty(result.getCardName())) {
                    llDiscount.setVisibility(View.GONE);
                    return;
                }
                llDiscount.setVisibility(View.VISIBLE);
                tvDiscountName.setText(result.getCardName());
                tvDiscountDesc.setText(result.getCardDesc());
                // A null flow list counts as 0 flows.
                int flows = result.getFlowList() == null ? 0 : result.getFlowList().size();
                tvDiscountCapital.setText(getString(R.string.card_spare_amount) + result.getCapital()
                        + "  " + getString(R.string.card_flow_count, flows));
            }

            @Override
            public void fail() {
                llDiscount.setVisibility(View.GONE);
            }
        });
    }

    private void switchCard(int position) {
        UserCardBean.CardBean card = adapter.getData().get(position);
        // Flips 1 to 0 and any other value to 1. For example, status 2 becomes 1.
        int status = card.getStatus() == 1 ? 0 : 1;
        controller.cardOnOff(card.getCardId(), status, new UserCardController.CardStatusAction() {
            @Override
            public void ok(CardStatusBean result) {
                // The local status changes only on ok. notifyItemChanged then rebinds the row so
                // its label flips.
                card.setStatus(status);
                adapter.notifyItemChanged(position);
            }

            // A failed switch leaves the card and its label unchanged.
            @Override
            public void fail() {
            }
        });
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, UserCardListActivity.class);
    }
}
