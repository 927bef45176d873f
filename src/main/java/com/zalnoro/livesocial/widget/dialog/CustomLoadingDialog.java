/*
 * Loading dialog whose message comes from the arguments under Constant.KEY_LOADING_DES. Whether
 * enableKeyCodeBack is called is decided by Constant.KEY_LOADING_ENABLE_BACK, which defaults to
 * true. onStart removes the window dim, and every dismiss goes through dismissAllowingStateLoss.
 */
package com.zalnoro.livesocial.widget.dialog;

import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.config.Constant;
import com.pelvalia.android.wxtlib.view.widget.WxtDialog;

public class CustomLoadingDialog extends WxtDialog {

    @BindView(R.id.tv_loading_des)
    TextView mTextDes;
    private String mLoadingDes;
    private boolean enableKeyback = true;

    @Override
    protected int attachLayoutRes() {
        return R.layout.loading_dialog;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this, mRootView);
        mLoadingDes = getArguments().getString(Constant.KEY_LOADING_DES);
        mTextDes.setText(mLoadingDes);
        enableKeyback = getArguments().getBoolean(Constant.KEY_LOADING_ENABLE_BACK, true);
        setCancelable(false);
        if (enableKeyback) {
            enableKeyCodeBack();
        }
    }

    /**
     * Only valid after initViews has bound mTextDes; before that mTextDes is null.
     */
    public void setTextDes(String textDes) {
        mLoadingDes = textDes;
        mTextDes.setText(mLoadingDes);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // A dim amount of 0 leaves the screen behind the loading dialog undarkened.
            windowParams.dimAmount = 0.0f;
            window.setAttributes(windowParams);
        }
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }
}
