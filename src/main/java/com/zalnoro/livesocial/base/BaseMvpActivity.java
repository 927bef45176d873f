/*
 * Base Activity that builds its page in a fixed order in onCreate: options first, then content
 * (optionally under a common title bar), ButterKnife binding, presenter, and finally initViews.
 * Each lifecycle callback from onCreate to onDestroy pushes a LifeEvent into a BehaviorSubject,
 * and bindToLife uses it to end Rx streams at DESTROY. It also owns one CustomLoadingDialog at a
 * time, a network check with a toast, and enter and exit transitions chosen by mOptions.
 */
package com.zalnoro.livesocial.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.config.AppManager;
import com.zalnoro.livesocial.config.Constant;
import com.zalnoro.livesocial.widget.dialog.CustomLoadingDialog;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.base.IBaseView;
import com.pelvalia.android.wxtlib.utils.NetworkUtils;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Activity 基类：公共标题栏（mOptions 配置）、加载框、网络检查、请求与生命周期绑定。
 * presenter 可以为 null。
 */
public abstract class BaseMvpActivity<T extends IBasePresenter> extends AppCompatActivity implements IBaseView {

    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected T mPresenter;
    /**
     * Created with defaults in onCreate and customised by creatOptions; read during onCreate and
     * again in finish.
     */
    protected TitleOptions mOptions;
    /** 公共标题栏的标题、右侧文字、右侧图标；不使用公共标题栏时为 null */
    protected TextView mTextTitle;
    protected TextView mTextRight;
    protected ImageView mImageRight;

    private CustomLoadingDialog mLoadingDialog;
    /**
     * Receives a LifeEvent from each lifecycle callback; bindToLife waits on it for DESTROY.
     */
    private final BehaviorSubject<LifeEvent> mLifecycleSubject = BehaviorSubject.create();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleSubject.onNext(LifeEvent.CREATE);
        mContext = this;
        mOptions = new TitleOptions();
        // Subclasses override creatOptions to change mOptions; it runs before any option is read
        // below.
        creatOptions();
        if (mOptions.enableAnimation) {
            overridePendingTransition(R.anim.base_slide_in_right, R.anim.base_slide_out_left);
        }
        // The light status bar flag needs API 23, so older versions keep the default bar.
        if (mOptions.enableStatusBarLightMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (mOptions.enableCommomTitleBar) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            View titleBar = getLayoutInflater().inflate(R.layout.layout_common_title_bar, root, false);
            root.addView(titleBar);
            View content = getLayoutInflater().inflate(attachLayoutRes(), root, false);
            // Height 0 with weight 1 lets the content take whatever height the title bar leaves.
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            initTitleBar(titleBar);
            setContentView(root);
        } else {
            setContentView(attachLayoutRes());
        }
        // Binding must follow setContentView so ButterKnife can find the views in the window.
        ButterKnife.bind(this);
        mPresenter = createPresenter();
        // Runs last so subclasses can use bound views and mPresenter, which may be null.
        initViews();
    }

    private void initTitleBar(View titleBar) {
        // A zero id in any of these options leaves the value from layout_common_title_bar
        // unchanged.
        if (mOptions.titleColorId != 0) {
            titleBar.setBackgroundColor(ContextCompat.getColor(this, mOptions.titleColorId));
        }
        // 4dp converted to pixels, e.g. 12px at density 3; 0 removes the shadow.
        ViewCompat.setElevation(titleBar, mOptions.showElevation ? 4 * getResources().getDisplayMetrics().density : 0);
        ImageView imageLeft = titleBar.findViewById(R.id.iv_title_left);
        if (mOptions.titleLeftId != 0) {
            imageLeft.setImageResource(mOptions.titleLeftId);
        }
        // The left icon closes the page regardless of the image set on it.
        imageLeft.setOnClickListener(v -> finish());
        mTextTitle = titleBar.findViewById(R.id.tv_title_text);
        mTextTitle.setText(mOptions.titleTextStr);
        if (mOptions.titleTextColorId != 0) {
            mTextTitle.setTextColor(ContextCompat.getColor(this, mOptions.titleTextColorId));
        }
        mTextRight = titleBar.findViewById(R.id.tv_right);
        mTextRight.setText(mOptions.rightTextStr);
        mTextRight.setVisibility(mOptions.showRightText ? View.VISIBLE : View.GONE);
        if (mOptions.rightTextColor != 0) {
            mTextRight.setTextColor(ContextCompat.getColor(this, mOptions.rightTextColor));
        }
        mImageRight = titleBar.findViewById(R.id.iv_title_right);
        if (mOptions.titleRightId != 0) {
            mImageRight.setImageResource(mOptions.titleRightId);
        }
        mImageRight.setVisibility(mOptions.showRightImage ? View.VISIBLE : View.GONE);
    }

    /**
     * 在 setContentView 之前调用，修改 mOptions
     */
    public void creatOptions() {
    }

    protected abstract int attachLayoutRes();

    protected abstract void initViews();

    protected abstract T createPresenter();

    public void showProgress() {
        showProgress(getString(R.string.base_loading));
    }

    public void showProgress(String des) {
        // Dismisses any current dialog first, so this Activity tracks at most one loading dialog.
        hideProgress();
        // Showing a DialogFragment after state is saved throws IllegalStateException, and a
        // finishing page has no use for it, so both cases skip showing.
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        mLoadingDialog = new CustomLoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putString(Constant.KEY_LOADING_DES, des);
        bundle.putBoolean(Constant.KEY_LOADING_ENABLE_BACK, true);
        mLoadingDialog.setArguments(bundle);
        mLoadingDialog.show(getSupportFragmentManager(), "loading");
    }

    public void hideProgress() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Clearing the field keeps a second call from dismissing the same dialog again.
            mLoadingDialog = null;
        }
    }

    /**
     * 无网络时提示并返回 false
     */
    public boolean checkNetWork() {
        if (NetworkUtils.isConnected(this)) {
            return true;
        }
        CustomToast.showToast(getString(R.string.internet_no_connect));
        return false;
    }

    /**
     * 请求在页面销毁时结束
     */
    @Override
    public <E> LifecycleTransformer<E> bindToLife() {
        // Streams composed with this transformer end when DESTROY is emitted in onDestroy.
        return RxLifecycle.bindUntilEvent(mLifecycleSubject, LifeEvent.DESTROY);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(LifeEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(LifeEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // Teardown events are emitted before super, so bound streams end while the Activity is
        // still in that state.
        mLifecycleSubject.onNext(LifeEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mLifecycleSubject.onNext(LifeEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mLifecycleSubject.onNext(LifeEvent.DESTROY);
        // The dialog is dropped without dismiss; as a fragment of this Activity it is destroyed
        // along with it.
        mLoadingDialog = null;
        AppManager.getInstance().removeBaseActivity(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The exit transition is set right after finish so it replaces the default animation;
        // mOptions is null if finish runs before onCreate sets it.
        super.finish();
        if (mOptions != null && mOptions.enableExitAnimation) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }
}
