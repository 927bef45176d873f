/*
 * Shows three privacy switches and keeps them in step with the user's settings on the server.
 * Every onResume fetches the saved settings and sets each switch on when its value is 1. Flipping
 * a switch sends only that one field, 1 for on and 2 for off, together with the user id. The
 * switch is moved to the new state only after the server answers with the OK code.
 */
package com.zalnoro.livesocial.view.setting;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.view.setting.bean.SettingBean;
import com.zalnoro.livesocial.widget.SwitchView;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

public class PrivacyActivity extends BaseMvpActivity {

    @BindView(R.id.switch_accept_invited)
    SwitchView switchAcceptInvited;
    @BindView(R.id.switch_know_people)
    SwitchView switchKnowPeople;
    @BindView(R.id.switch_show_auth)
    SwitchView switchShowAuth;

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "隐私";
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initViews() {
        // Each listener builds a fresh RequestParameter and sets only its own field before handing
        // it to modify.
        switchAcceptInvited.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                RequestParameter parameter = new RequestParameter();
                // 1 means on and 2 means off, matching getStatus, which treats only 1 as on.
                parameter.isInvite = 1;
                modify(parameter, switchAcceptInvited, true);
            }

            @Override
            public void toggleToOff(View view) {
                RequestParameter parameter = new RequestParameter();
                parameter.isInvite = 2;
                modify(parameter, switchAcceptInvited, false);
            }
        });

        switchKnowPeople.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                RequestParameter parameter = new RequestParameter();
                parameter.isKnow = 1;
                modify(parameter, switchKnowPeople, true);
            }

            @Override
            public void toggleToOff(View view) {
                RequestParameter parameter = new RequestParameter();
                parameter.isKnow = 2;
                modify(parameter, switchKnowPeople, false);
            }
        });

        switchShowAuth.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                RequestParameter parameter = new RequestParameter();
                parameter.isAuthentication = 1;
                modify(parameter, switchShowAuth, true);
            }

            @Override
            public void toggleToOff(View view) {
                RequestParameter parameter = new RequestParameter();
                parameter.isAuthentication = 2;
                modify(parameter, switchShowAuth, false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the switches each time the screen returns to the foreground.
        getStatus();
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    /**
     * Left empty; this screen never calls showProgress, so there is nothing to hide.
     */
    @Override
    public void loadComplete() {

    }

    /**
     * Adds the user id to the given parameter and posts it. The server message is always toasted,
     * and switchView is set to isOn only on the OK code.
     */
    private void modify(RequestParameter paramter, SwitchView switchView, boolean isOn) {

        paramter.userId = UserManager.getInstance().getUserId();
        RetrofitService.getInstance().getZRSJData("userSetting/modifySetting.do", Converter.toMap(paramter))
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        CustomToast.showToast(msg);
                        if (code.equalsIgnoreCase(RetrofitClient.CODE_OK)) {
                            switchView.toggleSwitch(isOn);
                        }
                    }
                });
    }

    /**
     * Fetches the current user's settings and parses them as SettingBean. Any value other than 1,
     * including 2, shows that switch off, and a non-OK code changes nothing.
     */
    private void getStatus() {
        RequestParameter parameter = new RequestParameter();
        parameter.userId = UserManager.getInstance().getUserId();
        RetrofitService.getInstance().getZRSJData("userSetting/getUserSettingByUserId.do", Converter.toMap(parameter))
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        if (code.equalsIgnoreCase(RetrofitClient.CODE_OK)) {
                            SettingBean bean = JSON.parseObject(result, SettingBean.class);
                            switchAcceptInvited.toggleSwitch(bean.getIsInvite() == 1);
                            switchKnowPeople.toggleSwitch(bean.getIsKnow() == 1);
                            switchShowAuth.toggleSwitch(bean.getIsAuthentication() == 1);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView switch fields through the generated PrivacyActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
