/*
 * Lets the user choose the app language from five rows, each with a radio button, and applies the
 * choice only when it is saved. initWidget checks the button that matches MultiLanguageUtil's
 * current type. changeLanguage keeps one button checked as rows are tapped. save maps the checked
 * button back to a type, passes it to updateLanguage and starts MainActivity with clear flags
 * before closing this screen. Leaving through back stores nothing.
 */
package zenvoza.cloudpick.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import zenvoza.cloudpick.R;
import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.utils.language.MultiLanguageUtil;

public class LanguageSettingActivity extends BaseActivity {

    @BindView(R.id.tb_main)
    RelativeLayout mTbMain;

    @BindView(R.id.ivBack)
    ImageView mIvBack;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.tvSave)
    TextView mTvSave;

    @BindView(R.id.rlFollowSys)
    RelativeLayout mRlFollowSys;

    @BindView(R.id.rlLanguageChinese)
    RelativeLayout mRlLanguageChinese;

    @BindView(R.id.rlLanguageEnglish)
    RelativeLayout mRlLanguageEnglish;

    @BindView(R.id.rlLanguageKorea)
    RelativeLayout mRlLanguageKorea;

    @BindView(R.id.rbFollowSys)
    RadioButton mRbFollowSys;

    @BindView(R.id.rbChinese)
    RadioButton mRbChinese;

    @BindView(R.id.rbEnglish)
    RadioButton mRbEnglish;

    @BindView(R.id.rbKorea)
    RadioButton mRbKorea;

    @BindView(R.id.rbJapanese)
    RadioButton mRbJapanese;

    /**
     * No extras are needed because the current choice is read from MultiLanguageUtil when the
     * screen is built.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, LanguageSettingActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language_setting;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Any other type leaves every button unchecked.
        int languageType = MultiLanguageUtil.getInstance().getLanguageType();
        if (languageType == MultiLanguageUtil.LANGUAGE_JAPANESE) {
            mRbJapanese.setChecked(true);
        } else if (languageType == MultiLanguageUtil.LANGUAGE_KOREAN) {
            mRbKorea.setChecked(true);
        } else if (languageType == MultiLanguageUtil.LANGUAGE_CHINESE) {
            mRbChinese.setChecked(true);
        } else if (languageType == MultiLanguageUtil.LANGUAGE_EN) {
            mRbEnglish.setChecked(true);
        } else if (languageType == MultiLanguageUtil.LANGUAGE_FOLLOW_SYSTEM) {
            mRbFollowSys.setChecked(true);
        }
    }

    @OnClick(R.id.ivBack)
    void back(View view) {
        finish();
    }

    /**
     * All five rows share this handler. It unchecks every button by hand so that only the tapped
     * row's button stays checked. Example: tapping English after Chinese unchecks Chinese and then
     * checks English.
     */
    @OnClick({R.id.rlFollowSys, R.id.rlLanguageChinese, R.id.rlLanguageEnglish,R.id.rlLanguageJapanese, R.id.rlLanguageKorea})
    void changeLanguage(View view) {
        mRbFollowSys.setChecked(false);
        mRbChinese.setChecked(false);
        mRbEnglish.setChecked(false);
        mRbKorea.setChecked(false);
        mRbJapanese.setChecked(false);

        // An id that matches none of the rows leaves every button unchecked, and save then reads
        // that as follow system.
        if (view.getId() == R.id.rlFollowSys) {
            mRbFollowSys.setChecked(true);
        } else if (view.getId() == R.id.rlLanguageChinese) {
            mRbChinese.setChecked(true);
        } else if  (view.getId() == R.id.rlLanguageEnglish){
            mRbEnglish.setChecked(true);
        } else if (view.getId() == R.id.rlLanguageKorea) {
            mRbKorea.setChecked(true);
        } else if (view.getId() == R.id.rlLanguageJapanese) {
            mRbJapanese.setChecked(true);
        }
    }

    @OnClick(R.id.tvSave)
    void save(View view) {
        // Follow system is kept when no language is checked.
        int languageType = MultiLanguageUtil.LANGUAGE_FOLLOW_SYSTEM;
        if (mRbJapanese.isChecked()) {
            languageType = MultiLanguageUtil.LANGUAGE_JAPANESE;
        } else if (mRbKorea.isChecked()) {
            languageType = MultiLanguageUtil.LANGUAGE_KOREAN;
        } else if (mRbChinese.isChecked()) {
            languageType = MultiLanguageUtil.LANGUAGE_CHINESE;
        } else if (mRbEnglish.isChecked()) {
            languageType = MultiLanguageUtil.LANGUAGE_EN;
        }
        // The language is updated before MainActivity is started so the new screen is created
        // under it.
        MultiLanguageUtil.getInstance().updateLanguage(languageType);
        Intent intent = MainActivity.newIntent(this,false,null);
        // CLEAR_TOP closes any activities above an existing MainActivity. finish then closes this
        // screen in every case.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
