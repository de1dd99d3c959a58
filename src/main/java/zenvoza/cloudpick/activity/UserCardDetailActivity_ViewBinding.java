/*
 * Connects UserCardDetailActivity's refresh layout, toolbar views, card image, balance text, state
 * view and list to views found under a source view, checking each against its expected type.
 * Nothing here sets click listeners, so unbind only nulls the fields; it throws
 * IllegalStateException on a second call because the first sets target to null. The one-argument
 * constructor searches the window's decor view, so the content view must be set first.
 */
package zenvoza.cloudpick.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import zenvoza.cloudpick.R;

public class UserCardDetailActivity_ViewBinding implements Unbinder {
  private UserCardDetailActivity target;

  public UserCardDetailActivity_ViewBinding(UserCardDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCardDetailActivity_ViewBinding(UserCardDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing view or one of another type stops binding with an
    // exception instead of leaving a null field.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTbMain = Utils.findRequiredViewAsType(source, R.id.tb_main, "field 'mTbMain'", Toolbar.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.msvCardDetail = Utils.findRequiredViewAsType(source, R.id.msvCardDetail, "field 'msvCardDetail'", MultiStateView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'mTvAccount'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserCardDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mToolbarTitle = null;
    target.mTbMain = null;
    target.mIv = null;
    target.msvCardDetail = null;
    target.mTvAccount = null;
    target.mRv = null;
  }
}
