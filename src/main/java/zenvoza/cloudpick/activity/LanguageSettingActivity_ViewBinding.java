/*
 * Connects LanguageSettingActivity's annotated fields and click methods to views in its layout.
 * The constructor looks up each id under a source view and casts it into the matching field. For
 * clickable views it also keeps the view and attaches a listener that forwards to back, save or
 * changeLanguage. unbind later clears those fields and listeners. The layout must be inflated
 * before the binding is built, and unbind may run only once.
 */
package zenvoza.cloudpick.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenvoza.cloudpick.R;

public class LanguageSettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that is how a second unbind is detected.
   */
  private LanguageSettingActivity target;

  /**
   * Views that were given click listeners, kept only so unbind can detach them.
   */
  private View ivBackView;
  private View tvSaveView;
  private View rlFollowSysView;
  private View rlLanguageChineseView;
  private View rlLanguageEnglishView;
  private View rlLanguageKoreaView;
  private View rlLanguageJapaneseView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public LanguageSettingActivity_ViewBinding(LanguageSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LanguageSettingActivity_ViewBinding(final LanguageSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description names both the field and
    // the method that depend on the view.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'back'");
    target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops further clicks posted in the same frame, so a double tap
    // calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    // Views without click handlers are found and type-checked in a single call.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'mTvSave' and method 'save'");
    target.mTvSave = Utils.castView(view, R.id.tvSave, "field 'mTvSave'", TextView.class);
    tvSaveView = view;
    // Debouncing here keeps a rapid double tap from running save, and so starting MainActivity,
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save(p0);
      }
    });
    target.mTbMain = Utils.findRequiredViewAsType(source, R.id.tb_main, "field 'mTbMain'", RelativeLayout.class);
    // Every row listener forwards to the same changeLanguage, which tells the rows apart by the id
    // of p0.
    view = Utils.findRequiredView(source, R.id.rlFollowSys, "field 'mRlFollowSys' and method 'changeLanguage'");
    target.mRlFollowSys = Utils.castView(view, R.id.rlFollowSys, "field 'mRlFollowSys'", RelativeLayout.class);
    rlFollowSysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLanguage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLanguageChinese, "field 'mRlLanguageChinese' and method 'changeLanguage'");
    target.mRlLanguageChinese = Utils.castView(view, R.id.rlLanguageChinese, "field 'mRlLanguageChinese'", RelativeLayout.class);
    rlLanguageChineseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLanguage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLanguageEnglish, "field 'mRlLanguageEnglish' and method 'changeLanguage'");
    target.mRlLanguageEnglish = Utils.castView(view, R.id.rlLanguageEnglish, "field 'mRlLanguageEnglish'", RelativeLayout.class);
    rlLanguageEnglishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLanguage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLanguageKorea, "field 'mRlLanguageKorea' and method 'changeLanguage'");
    target.mRlLanguageKorea = Utils.castView(view, R.id.rlLanguageKorea, "field 'mRlLanguageKorea'", RelativeLayout.class);
    rlLanguageKoreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLanguage(p0);
      }
    });
    target.mRbFollowSys = Utils.findRequiredViewAsType(source, R.id.rbFollowSys, "field 'mRbFollowSys'", RadioButton.class);
    target.mRbChinese = Utils.findRequiredViewAsType(source, R.id.rbChinese, "field 'mRbChinese'", RadioButton.class);
    target.mRbEnglish = Utils.findRequiredViewAsType(source, R.id.rbEnglish, "field 'mRbEnglish'", RadioButton.class);
    target.mRbKorea = Utils.findRequiredViewAsType(source, R.id.rbKorea, "field 'mRbKorea'", RadioButton.class);
    target.mRbJapanese = Utils.findRequiredViewAsType(source, R.id.rbJapanese, "field 'mRbJapanese'", RadioButton.class);
    // The Japanese row is looked up only to attach its listener. No activity field receives it, so
    // the description names just the method.
    view = Utils.findRequiredView(source, R.id.rlLanguageJapanese, "method 'changeLanguage'");
    rlLanguageJapaneseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLanguage(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LanguageSettingActivity target = this.target;
    // A second call fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views of its window.
    target.mIvBack = null;
    target.mToolbarTitle = null;
    target.mTvSave = null;
    target.mTbMain = null;
    target.mRlFollowSys = null;
    target.mRlLanguageChinese = null;
    target.mRlLanguageEnglish = null;
    target.mRlLanguageKorea = null;
    target.mRbFollowSys = null;
    target.mRbChinese = null;
    target.mRbEnglish = null;
    target.mRbKorea = null;
    target.mRbJapanese = null;

    // Removing each listener releases the anonymous class, which captures target, from its view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    rlFollowSysView.setOnClickListener(null);
    rlFollowSysView = null;
    rlLanguageChineseView.setOnClickListener(null);
    rlLanguageChineseView = null;
    rlLanguageEnglishView.setOnClickListener(null);
    rlLanguageEnglishView = null;
    rlLanguageKoreaView.setOnClickListener(null);
    rlLanguageKoreaView = null;
    rlLanguageJapaneseView.setOnClickListener(null);
    rlLanguageJapaneseView = null;
  }
}
