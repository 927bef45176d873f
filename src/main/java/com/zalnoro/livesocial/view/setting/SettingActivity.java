/*
 * Settings hub: one switch reflects and changes the chat library's global no-disturb flag, and the
 * other rows open the privacy, feedback, about and password screens. The switch is first set from
 * JMessageClient.getNoDisturbGlobal and shows on when the flag is 0. Each toggle writes the
 * matching flag and moves the switch only once the library reports success. Logging out asks for
 * confirmation, clears user state through UserManager and restarts at the login screen in a new
 * task.
 */
package com.zalnoro.livesocial.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.IntegerCallback;
import cn.jpush.im.api.BasicCallback;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.view.login.view.LoginActivity;
import com.zalnoro.livesocial.widget.SwitchView;
import com.zalnoro.livesocial.widget.dialog.ConfirmDialog;
import com.pelvalia.android.wxtlib.base.IBasePresenter;

import livesocial.zalnoro.com.jmchat.utils.ToastUtil;

public class SettingActivity extends BaseMvpActivity {

    @BindView(R.id.switch_view)
    SwitchView switchView;

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "设置";
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        // The switch shows on when the global no-disturb value is 0; a nonzero response code
        // leaves it as is and toasts the library's message.
        JMessageClient.getNoDisturbGlobal(new IntegerCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, Integer value) {
                if (responseCode == 0) {
                    switchView.toggleSwitch(value == 0);
                } else {
                    ToastUtil.shortToast(mContext, responseMessage);
                }
            }
        });
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOn(View view) {
                // Turning the switch on writes 0, the same value getNoDisturbGlobal reads as on;
                // status 0 means success.
                JMessageClient.setNoDisturbGlobal(0, new BasicCallback() {
                    @Override
                    public void gotResult(int status, String desc) {
                        if (status == 0) {
                            switchView.toggleSwitch(true);
                        } else {
                            ToastUtil.shortToast(mContext, "设置失败");
                        }
                    }
                });
            }

            @Override
            public void toggleToOff(View view) {
                // Turning it off writes 1; on failure only a toast is shown.
                JMessageClient.setNoDisturbGlobal(1, new BasicCallback() {
                    @Override
                    public void gotResult(int status, String desc) {
                        if (status == 0) {
                            switchView.toggleSwitch(false);
                        } else {
                            ToastUtil.shortToast(mContext, "设置失败");
                        }
                    }
                });
            }
        });
    }

    @Override
    protected IBasePresenter createPresenter() {
        // No presenter; the switch talks to JMessageClient directly.
        return null;
    }

    @Override
    public void loadComplete() {

    }

    @OnClick(R.id.tv_privacy)
    void privacy() {
        Intent intent = new Intent(this, PrivacyActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_suggestion)
    void suggestion() {
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_about_us)
    void aboutUs() {
        Intent intent = new Intent(this, AboutUsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_reset_password)
    void reset() {
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_exit)
    void logout() {

        final ConfirmDialog confirmDialog = ConfirmDialog.getInstance("确认退出登录", "取消", "确定");
        confirmDialog.setOnClickListener(new ConfirmDialog.OnClickListener() {
            @Override
            public void doConfirm() {
                // The dialog is dismissed before logout so it does not stay attached while the
                // login screen starts.
                confirmDialog.dismiss();
                UserManager.getInstance().logout();

                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes the existing activities of the task,
                // so Back from the login screen cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }
        });
        // The dialog is shown through the support fragment manager with an empty tag.
        confirmDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wires the switch field and the five row click handlers through
        // SettingActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
