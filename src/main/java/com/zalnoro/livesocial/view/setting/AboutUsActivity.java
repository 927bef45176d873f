/*
 * Shows an about screen titled 关于我们 whose only changing content is the app version, read through
 * DeviceUtils.getVersion and shown after the 版本 label. The screen has no presenter, so
 * createPresenter returns null.
 */
package com.zalnoro.livesocial.view.setting;

import android.widget.TextView;

import butterknife.BindView;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.utils.DeviceUtils;

public class AboutUsActivity extends BaseMvpActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "关于我们";
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_setting_about;
    }

    @Override
    protected void initViews() {
        tvVersion.setText("版本  " + DeviceUtils.getVersion(this));
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadComplete() {

    }
}
