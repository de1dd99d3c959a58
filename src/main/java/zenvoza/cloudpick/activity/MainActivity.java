package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.adapter.MainViewPagerAdapter;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.controller.MainController;
import zenvoza.cloudpick.model.BaseAction;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.enums.AppActionTypes;
import zenvoza.cloudpick.utils.message.AppAction;
import zenvoza.cloudpick.widget.bottombar.BottomBarLayout;

/**
 * Main screen: the home (QR code), orders and mine tabs in a pager with a bottom bar. An AppAction
 * passed in picks the tab to show.
 */
public class MainActivity extends BaseActivity {

    private static final String EXTRA_FROM_LOGIN = "fromLogin";
    private static final String EXTRA_APP_ACTION = "appAction";

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.bottomBar)
    BottomBarLayout bottomBar;

    private MainController controller;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initWidget() {
        // One title per page: MainViewPagerAdapter makes exactly as many pages as titles.
        String[] titles = {getString(R.string.tab_home), getString(R.string.tab_orders), getString(R.string.tab_mine)};
        vp.setOffscreenPageLimit(titles.length - 1);
        vp.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager(), titles));
        bottomBar.setViewPager(vp, titles);
        handleAppAction(getIntent());
    }

    @Override
    protected void initData() {
        controller = new MainController(this);
        controller.initConfig();
        // The device is registered once per login, when the login screen opens this screen.
        if (getIntent().getBooleanExtra(EXTRA_FROM_LOGIN, false)) {
            controller.uploadDeviceInfo();
        }
        // The home tab itself tells the user when no payment method is bound.
        controller.getPayType(new BaseAction() {
            @Override
            public void ok() {
            }

            @Override
            public void fail(String msg) {
            }
        });
    }

    private void handleAppAction(Intent intent) {
        AppAction action = (AppAction) intent.getSerializableExtra(EXTRA_APP_ACTION);
        if (action == null) {
            return;
        }
        if (action.getType() == AppActionTypes.APP_ACTION_MINE) {
            switchTo(Constants.INDEX_FRAG_UCENTER);
        } else if (action.getType() == AppActionTypes.APP_ACTION_ORDERLIST) {
            switchTo(Constants.INDEX_FRAG_ORDERS);
        }
    }

    /**
     * Shows tab index (0 home, 1 orders, 2 mine); the bottom bar follows.
     */
    public void switchTo(int index) {
        bottomBar.setCurrentItem(index);
    }

    /**
     * @param fromLogin true when the login screen opens this screen after a login
     * @param action    the tab to open, or null for the current one
     */
    public static Intent newIntent(Context context, boolean fromLogin, AppAction action) {
        Intent intent = new Intent(context, MainActivity.class);
        // Replaces an open main screen (and the screens above it) instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_FROM_LOGIN, fromLogin);
        intent.putExtra(EXTRA_APP_ACTION, action);
        return intent;
    }
}
