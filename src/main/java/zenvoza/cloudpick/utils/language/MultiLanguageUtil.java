package zenvoza.cloudpick.utils.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

import zenvoza.cloudpick.App;
import zenvoza.cloudpick.utils.SpUtils;

/**
 * The app language: follow the system (0), English (1) or Chinese (2), saved in the preferences
 * and applied to every screen's context.
 */
public class MultiLanguageUtil {

    public static final int LANGUAGE_FOLLOW_SYSTEM = 0;
    public static final int LANGUAGE_EN = 1;
    public static final int LANGUAGE_CHINESE = 2;
    public static final int LANGUAGE_KOREAN = 3;
    public static final int LANGUAGE_JAPANESE = 4;

    private static final String KEY_LANGUAGE_TYPE = "language_type";

    private static MultiLanguageUtil instance;

    private MultiLanguageUtil() {
    }

    public static synchronized MultiLanguageUtil getInstance() {
        if (instance == null) {
            instance = new MultiLanguageUtil();
        }
        return instance;
    }

    public int getLanguageType() {
        if (App.getContext() == null) {
            return LANGUAGE_FOLLOW_SYSTEM;
        }
        return SpUtils.getInt(KEY_LANGUAGE_TYPE);
    }

    /**
     * Saves the language and applies it to the application's resources; screens opened afterwards
     * use it.
     */
    public void updateLanguage(int languageType) {
        SpUtils.putInt(KEY_LANGUAGE_TYPE, languageType);
        setConfiguration(App.getContext());
    }

    /**
     * @return the chosen locale as one of the Locale constants (ENGLISH, SIMPLIFIED_CHINESE, JAPAN,
     * KOREAN) where it is one of those languages, so callers may compare with ==
     */
    public Locale getLanguageLocale() {
        int type = getLanguageType();
        if (type == LANGUAGE_EN) {
            return Locale.ENGLISH;
        } else if (type == LANGUAGE_CHINESE) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if (type == LANGUAGE_KOREAN) {
            return Locale.KOREAN;
        } else if (type == LANGUAGE_JAPANESE) {
            return Locale.JAPAN;
        }
        Locale system = getSystemLocale();
        String language = system.getLanguage();
        if (Locale.ENGLISH.getLanguage().equals(language)) {
            return Locale.ENGLISH;
        } else if (Locale.JAPAN.getLanguage().equals(language)) {
            return Locale.JAPAN;
        } else if (Locale.KOREAN.getLanguage().equals(language)) {
            return Locale.KOREAN;
        } else if (Locale.CHINESE.getLanguage().equals(language)) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        return system;
    }

    /**
     * The locale the resources are switched to: the system's own when following the system.
     */
    private Locale getAppliedLocale() {
        return getLanguageType() == LANGUAGE_FOLLOW_SYSTEM ? getSystemLocale() : getLanguageLocale();
    }

    private static Locale getSystemLocale() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }

    /**
     * Applies the saved language to the resources of context (the application at start).
     */
    @SuppressWarnings("deprecation")
    public void setConfiguration(Context context) {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        applyLocale(configuration, getInstance().getAppliedLocale());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * @return base wrapped so its resources use the saved language (base itself when following
     * the system)
     */
    public static Context attachBaseContext(Context base) {
        if (App.getContext() == null || getInstance().getLanguageType() == LANGUAGE_FOLLOW_SYSTEM) {
            return base;
        }
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        applyLocale(configuration, getInstance().getAppliedLocale());
        return base.createConfigurationContext(configuration);
    }

    private static void applyLocale(Configuration configuration, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
        } else {
            configuration.setLocale(locale);
        }
    }
}
