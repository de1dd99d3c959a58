package zenvoza.cloudpick;

import android.app.Application;
import android.content.Context;

import com.zxy.zxydialog.tools.MyToast;

import zenvoza.cloudpick.utils.language.MultiLanguageUtil;

/**
 * The application: keeps its context for the classes that need one without being given it
 * (AppData, SpUtils, User, MyToast, Requests) and applies the saved language.
 */
public class App extends Application {

    private static App instance;

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MyToast.Companion.init(this);
        MultiLanguageUtil.getInstance().setConfiguration(this);
    }
}
