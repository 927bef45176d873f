/*
 * Base Fragment that, in onCreateView, inflates the subclass layout inside its own FrameLayout,
 * binds it with ButterKnife, creates the presenter and calls initViews, in that order.
 * checkNetWorkWithErrorLayout adds an error view to that FrameLayout on demand. Lifecycle
 * callbacks from onCreate to onDestroy push LifeEvents into a BehaviorSubject so bindToLife can
 * end Rx streams when the view is destroyed.
 */
package com.zalnoro.livesocial.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.zalnoro.livesocial.R;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.base.IBaseView;
import com.pelvalia.android.wxtlib.utils.NetworkUtils;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Fragment 基类：加载布局、绑定控件、创建 presenter（可为 null）后调用 initViews()。
 */
public abstract class BaseMvpFragment<T extends IBasePresenter> extends Fragment implements IBaseView {

    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected T mPresenter;

    /**
     * Wrapper root of the current view; null before the first onCreateView.
     */
    private FrameLayout mRootLayout;
    /**
     * Created at most once per view by checkNetWorkWithErrorLayout, then only hidden or shown.
     */
    private View mErrorLayout;
    private final BehaviorSubject<LifeEvent> mLifecycleSubject = BehaviorSubject.create();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the network check and for inflating the error layout.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleSubject.onNext(LifeEvent.CREATE);
    }

    /**
     * 根布局外包一层 FrameLayout，无网络时在内容上方显示错误页
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLifecycleSubject.onNext(LifeEvent.CREATE_VIEW);
        // FrameLayout draws later children on top, so an error view added later covers the
        // content.
        mRootLayout = new FrameLayout(inflater.getContext());
        mRootLayout.addView(inflater.inflate(attachLayoutRes(), mRootLayout, false));
        // A recreated view, e.g. after returning from the back stack, starts without an error
        // view, so the old reference is dropped.
        mErrorLayout = null;
        ButterKnife.bind(this, mRootLayout);
        mPresenter = createPresenter();
        initViews();
        return mRootLayout;
    }

    protected abstract int attachLayoutRes();

    protected abstract void initViews();

    protected abstract T createPresenter();

    /**
     * 关闭所在页面的加载框
     */
    public void hideProgress() {
        // Only a BaseMvpActivity host owns a loading dialog; any other host makes this a no-op.
        if (getActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getActivity()).hideProgress();
        }
    }

    /**
     * 无网络时提示、显示错误页并返回 false；有网络时隐藏错误页。点击错误页重新检查并刷新数据
     */
    public boolean checkNetWorkWithErrorLayout() {
        boolean connected = NetworkUtils.isConnected(mContext);
        if (!connected) {
            CustomToast.showToast(getString(R.string.internet_no_connect));
        }
        // Before onCreateView there is no root, so only the toast and the return value apply.
        if (mRootLayout != null) {
            if (!connected && mErrorLayout == null) {
                mErrorLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_network_error, mRootLayout, false);
                mErrorLayout.setOnClickListener(v -> {
                    // A click re-runs the check, which hides the error view when connected, then
                    // asks the presenter to reload; with a null presenter the click only hides it.
                    if (checkNetWorkWithErrorLayout() && mPresenter != null) {
                        mPresenter.getData();
                    }
                });
                mRootLayout.addView(mErrorLayout);
            }
            if (mErrorLayout != null) {
                mErrorLayout.setVisibility(connected ? View.GONE : View.VISIBLE);
            }
        }
        return connected;
    }

    /**
     * 请求在视图销毁时结束。返回原始类型：子类可写 this.<String>bindToLife() 用于任意 Observable
     */
    @Override
    public LifecycleTransformer bindToLife() {
        // Ends streams at DESTROY_VIEW rather than DESTROY, since a fragment's view can be
        // destroyed and recreated while the fragment lives on.
        return RxLifecycle.bindUntilEvent(mLifecycleSubject, LifeEvent.DESTROY_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(LifeEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(LifeEvent.RESUME);
    }

    @Override
    public void onPause() {
        mLifecycleSubject.onNext(LifeEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        mLifecycleSubject.onNext(LifeEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Emitted before super so streams bound to the view end while it still exists.
        mLifecycleSubject.onNext(LifeEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mLifecycleSubject.onNext(LifeEvent.DESTROY);
        super.onDestroy();
    }
}
