/*
 * Shows the signed-in user's profile page and opens the related screens on tap. Each onResume asks
 * MinePresenter for the user record and the authentication list, and the presenter answers through
 * getUserInfo and isUserAuthenticaion. The fragment registers with the default EventBus in
 * initViews and unregisters in onDestroy. While it is registered, a UserEditEvent triggers another
 * user fetch.
 */
package com.zalnoro.livesocial.view.mine;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpFragment;
import com.zalnoro.livesocial.base.MyApplication;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.event.UserEditEvent;
import com.zalnoro.livesocial.view.home.view.MyDynamicActivity;
import com.zalnoro.livesocial.view.login.view.IdentifyStep1Activity;
import com.zalnoro.livesocial.view.mine.bean.AuthenticationBean;
import com.zalnoro.livesocial.view.mine.bean.UserBean;
import com.zalnoro.livesocial.view.mine.contract.IMineView;
import com.zalnoro.livesocial.view.mine.presenter.MinePresenter;
import com.zalnoro.livesocial.view.setting.SettingActivity;
import com.pelvalia.android.wxtlib.utils.GlideUtils;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseMvpFragment<MinePresenter> implements IMineView {
    @BindView(R.id.iv_user_head)
    ImageView iv_user_head;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_user_level)
    TextView tv_user_level;
    @BindView(R.id.tv_user_type)
    TextView tv_user_type;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching in onResume refreshes the header every time the fragment returns to the
        // foreground, for example after PersonActivity closes.
        mPresenter.getUserByUserId();
        mPresenter.getAuthenticationList();
    }


    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    @Override
    public void loadComplete() {

    }

    @OnClick(R.id.iv_setting_btn)
    void setting() {
        Intent intent = new Intent(getContext(), SettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_edit_btn)
    void edit() {
        Intent intent = new Intent(getContext(), PersonActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.cl_dynamic)
    void cl_dynamic() {
        Intent intent = new Intent(getContext(), MyDynamicActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.cl_activities)
    void cl_activities() {
        Intent intent = new Intent(getContext(), MyActActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.cl_certify)
    void cl_certify() {
        // The choice rests on the authentications cached in UserManager: a null or empty list
        // starts IdentifyStep1Activity instead of MyAuthActivity.
        List<AuthenticationBean> authentications = UserManager.getInstance().getAuthentications();
        if(authentications!=null&&authentications.size()>0){
            Intent intent = new Intent(mContext, MyAuthActivity.class);
            startActivity(intent);
        }else{
            MyApplication.identifyLogin = true;
            Intent intent = new Intent(mContext, IdentifyStep1Activity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.cl_teacher)
    void cl_teacher() {
        // 经验够即可进入
        if (UserManager.getInstance().getUserBean().getLevel() >= 3) {
            Intent intent = new Intent(getContext(), TeacherConfigActivity.class);
            startActivity(intent);
        } else {
            CustomToast.showToast("您的经验不够，暂时不能成为导师");
        }
    }

    @OnClick(R.id.tv_friends)
    void tv_friends() {
        // These six handlers open the same UserListActivity and differ only in the TYPE_ constant
        // they pass.
        UserListActivity.start(getContext(), UserListActivity.TYPE_FRIENDS);
    }

    @OnClick(R.id.tv_fav)
    void tv_fav() {
        UserListActivity.start(getContext(), UserListActivity.TYPE_FAVS);
    }

    @OnClick(R.id.tv_fans)
    void tv_fans() {
        UserListActivity.start(getContext(), UserListActivity.TYPE_FANS);
    }

    @OnClick(R.id.tv_students)
    void tv_students() {
        UserListActivity.start(getContext(), UserListActivity.TYPE_STUDENTS);
    }

    @OnClick(R.id.tv_visitor)
    void tv_visitor() {
        UserListActivity.start(getContext(), UserListActivity.TYPE_VISITORS);
    }

    @OnClick(R.id.tv_teacher)
    void tv_teacher() {
        UserListActivity.start(getContext(), UserListActivity.TYPE_TEACHERS);
    }

    @Override
    public void getUserInfo(UserBean userBean) {
        GlideUtils.loadImageViewErr(userBean.getUserIcon(), iv_user_head, R.mipmap.head_normal);
        tv_username.setText(userBean.getNickName());
        // The label uses getLevelString, not the numeric getLevel that cl_teacher checks.
        tv_user_level.setText("等级：" + userBean.getLevelString());

    }

    @Override
    public void isUserAuthenticaion(boolean auth) {
        // True shows "正式用户" (formal user) and false shows "非正式用户" (informal user).
        tv_user_type.setText(auth?"正式用户":"非正式用户");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initViews, so the destroyed fragment no longer receives
        // UserEditEvent.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void userEdit(UserEditEvent userEditEvent) {
        mPresenter.getUserByUserId();
    }
}
