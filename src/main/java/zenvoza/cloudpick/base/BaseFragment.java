package zenvoza.cloudpick.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import zenvoza.cloudpick.utils.eventbus.BindEventBus;
import zenvoza.cloudpick.utils.eventbus.EventBusUtils;

/**
 * Base of the fragments: inflates and binds the layout, tells when the fragment becomes visible
 * or invisible to the user, and loads its data the first time it is seen.
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity hostActivity;
    private Unbinder unbinder;
    private boolean viewReady;
    private boolean dataLoaded;
    private boolean visibleToUser;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            hostActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtils.register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initStatusBar();
        initWidget();
        viewReady = true;
    }

    @Override
    public void onDestroyView() {
        viewReady = false;
        dataLoaded = false;
        // Also for a page that was never shown: work its view started (a timer...) stops with it.
        visibleToUser = false;
        onInvisible();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtils.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostActivity = null;
    }

    public BaseActivity getHostActivity() {
        return hostActivity;
    }

    protected abstract int getLayoutId();

    protected void initWidget() {
    }

    /**
     * Default status bar of the host window: drawn behind by the system colour, light icons.
     */
    protected void initStatusBar() {
    }

    /**
     * Status-bar mode of this fragment, applied again each time it becomes visible.
     */
    protected void setMode() {
    }

    /**
     * @param dark true for dark status-bar icons (on a light background), false for light icons
     */
    protected void setDarkMode(boolean dark) {
        if (hostActivity == null || hostActivity.getWindow() == null
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = hostActivity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    protected void onVisible() {
    }

    /** Whether the page is on screen now: between onVisible and onInvisible. */
    protected boolean isVisibleToUser() {
        return visibleToUser;
    }

    protected void onInvisible() {
    }

    /**
     * Runs once the view exists and the fragment is first seen; subclasses may call it again to
     * reload.
     */
    protected void lazyLoadData() {
    }

    protected void gone(View... views) {
        BaseActivity.setVisibility(View.GONE, views);
    }

    protected void visible(View... views) {
        BaseActivity.setVisibility(View.VISIBLE, views);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (visibleToUser) {
            visibleToUser = false;
            onInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    private void updateVisibility() {
        boolean nowVisible = viewReady && isResumed() && !isHidden() && getUserVisibleHint();
        if (nowVisible == visibleToUser) {
            return;
        }
        visibleToUser = nowVisible;
        if (nowVisible) {
            setMode();
            if (!dataLoaded) {
                dataLoaded = true;
                lazyLoadData();
            }
            onVisible();
        } else {
            onInvisible();
        }
    }
}
