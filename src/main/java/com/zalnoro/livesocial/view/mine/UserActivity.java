/*
 * Shows another user's profile. The user id comes from the intent, UserPresenter loads that user,
 * and the presenter's list is drawn by PersonMultipleItemAdapter in a RecyclerView. The presenter
 * calls back loadDataSuccess to redraw the rows and updateUi to set the follow and teacher
 * buttons. Taps inside rows open user lists, dynamics, a photo viewer, or toggle a like. The
 * bottom buttons follow or unfollow, add the user as a teacher, or open a chat. Follow and
 * add-teacher reload the user on success, while a like is changed only in the local row.
 */
package com.zalnoro.livesocial.view.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.ui.activity.PhotoDetailActivity;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.view.discover.bean.DiscoverBean;
import com.zalnoro.livesocial.view.home.bean.DynamicBean;
import com.zalnoro.livesocial.view.home.view.DynamicDetailActivity;
import com.zalnoro.livesocial.view.home.view.MyDynamicActivity;
import com.zalnoro.livesocial.view.mine.adapter.PersonMultipleItemAdapter;
import com.zalnoro.livesocial.view.mine.bean.HeadImageBean;
import com.zalnoro.livesocial.view.mine.bean.PersonMultipleBean;
import com.zalnoro.livesocial.view.mine.bean.UserMainBean;
import com.zalnoro.livesocial.view.mine.contract.IUserView;
import com.zalnoro.livesocial.view.mine.presenter.UserPresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

import livesocial.zalnoro.com.jmchat.activity.ChatActivity;

public class UserActivity extends BaseMvpActivity<UserPresenter>
        implements IUserView {

    @BindView(R.id.rv_person)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_button)
    ConstraintLayout layoutButton;
    @BindView(R.id.tv_add_teacher)
    TextView tvAddTeacher;
    @BindView(R.id.tv_add_fav)
    TextView tvAddFav;

    private PersonMultipleItemAdapter mAdapter;

    /**
     * Id of the viewed user. It is 0 when the intent has no "id", and it is used for loading and
     * as the target of follow and add-teacher.
     */
    private int mUserId;

    public static void start(Context context, int id) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * initViews reads the user from "id", so the bean's user id is passed there too.
     */
    public static void start(Context context, DiscoverBean discoverBean) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("discover_bean", discoverBean);
        // Both extras are written, and this screen reads only "id".
        intent.putExtra("id", discoverBean.getUserId());
        context.startActivity(intent);
    }

    @Override
    public void creatOptions() {
        mOptions.enableCommomTitleBar = false;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initViews() {
        layoutButton.setVisibility(View.VISIBLE);
        mUserId = getIntent().getIntExtra("id", 0);

        // The adapter built next wraps the list from mPresenter.getList(), so once the presenter
        // fills it, loadDataSuccess only has to call notifyDataSetChanged.
        mPresenter.getUserByUserId(mUserId);

        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PersonMultipleItemAdapter(mPresenter.getList());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PersonMultipleBean item = (PersonMultipleBean) adapter.getItem(position);
                // The numeric argument to UserListActivity.start selects which user list is shown
                switch (view.getId()) {
                    case R.id.tv_follow://进入我的动态
                        // Rows without a topic ignore this tap.
                        if (item.getTopic() != null)
                            MyDynamicActivity.start(UserActivity.this, item.getTopic().getUserId());
                        break;
                    case R.id.tv_fans_num:
                        // The list screens use the user id stored in the tapped row's
                        // UserMainBean, not mUserId.
                        UserListActivity.start(
                                UserActivity.this, UserListActivity.TYPE_FANS, item.getUserMainBean().getUsers().getUserId());
                        break;
                    case R.id.tv_follow_num:
                        UserListActivity.start(
                                UserActivity.this, UserListActivity.TYPE_FAVS, item.getUserMainBean().getUsers().getUserId());
                        break;
                    case R.id.tv_students_num:
                        UserListActivity.start(
                                UserActivity.this, UserListActivity.TYPE_STUDENTS, item.getUserMainBean().getUsers().getUserId());
                        break;
                    case R.id.tv_teacher:
                        UserListActivity.start(
                                UserActivity.this, UserListActivity.TYPE_OTHERS_TEACHERS, item.getUserMainBean().getUsers().getUserId());
                        break;

                    case R.id.layout_like://点赞
                        // The row position goes along so that, on success, praise updates this
                        // same row.
                        if (item.getTopic() != null)
                            praise(position, item.getTopic().getTopicId());
                        break;
                    case R.id.iv_user_img01:
                        // Image views 01 to 05 map to indexes 0 to 4 of the row's head images.
                        goBigPic(0, item);
                        break;
                    case R.id.iv_user_img02:
                        goBigPic(1, item);
                        break;
                    case R.id.iv_user_img03:
                        goBigPic(2, item);
                        break;
                    case R.id.iv_user_img04:
                        goBigPic(3, item);
                        break;
                    case R.id.iv_user_img05:
                        goBigPic(4, item);
                        break;

                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PersonMultipleBean item = (PersonMultipleBean) adapter.getItem(position);
                // Only USER_DYNAMIC rows react to a tap on the whole row, and other item types
                // fall through.
                switch (item.getItemType()) {
                    // topic item: open its detail page
                    case PersonMultipleBean.USER_DYNAMIC:

                        DynamicDetailActivity.start(mContext, item.getTopic(), false);
                        break;
                }

            }
        });
    }

    /**
     * Opens PhotoDetailActivity with the URLs of at most the first five head images, starting at
     * pos. For example, with 7 images and pos 2, the viewer gets URLs 0 to 4 and opens on the
     * third.
     */
    private void goBigPic(int pos, PersonMultipleBean item) {
        Intent intent = new Intent(mContext, PhotoDetailActivity.class);
        List<HeadImageBean> headImageBeans = item.getHeadImageBeans();
        // The list is cut to five to match the five image views a row has, so every tappable index
        // stays inside the list passed on.
        if (headImageBeans.size() > 5) {
            headImageBeans = headImageBeans.subList(0, 5);
        }
        ArrayList<String> arrayList = imgUrlList(headImageBeans);
        intent.putStringArrayListExtra("photos", arrayList);
        intent.putExtra("position", pos);
        mContext.startActivity(intent);
    }

    @Override
    protected UserPresenter createPresenter() {
        return new UserPresenter(this);
    }

    @Override
    public void loadComplete() {

    }


    /**
     * Toggles the current user's like on a topic through one add-or-remove endpoint. On CODE_OK it
     * flips isPraise and adjusts praiseNum in memory instead of reloading. For example, isPraise 1
     * with praiseNum 10 becomes isPraise 0 with praiseNum 9.
     */
    private void praise(final int position, int topicId) {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.userId = UserManager.getInstance().getUserBean().getUserId();
        requestParameter.topicId = topicId;
        RetrofitService.getInstance()
                .getZRSJData("praise/addAndRemovePraise.do", Converter.toMap(requestParameter))
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            if (mAdapter != null) {
                                PersonMultipleBean bean = mAdapter.getData().get(position);
                                DynamicBean dynamicBean = bean.getTopic();
                                boolean isPraise = dynamicBean.getIsPraise() == 1;
                                dynamicBean.setIsPraise(
                                        isPraise ? 0 : 1);
                                if (isPraise) {
                                    dynamicBean.setPraiseNum(dynamicBean.getPraiseNum() - 1);
                                } else {
                                    dynamicBean.setPraiseNum(dynamicBean.getPraiseNum() + 1);
                                }
                                // position is an index into the data list, while the adapter
                                // counts header views first. With one header, data position 3 is
                                // redrawn as adapter position 4.
                                mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount());
                            }
                        } else {
                            // On any other code only the server message is shown, and the row is
                            // left as it was.
                            CustomToast.showToast(msg);
                        }
                    }
                });
    }

    @OnClick(R.id.iv_left)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_send_msg)
    void sendMsg() {
        Intent intent = new Intent();
        // The chat partner is chosen by the loaded user's getJmUsername value, so this depends on
        // the presenter having loaded the user bean.
        intent.putExtra("targetId", mPresenter.getUserBean().getJmUsername());
        intent.setClass(this, ChatActivity.class);
        startActivity(intent);
    }

    /**
     * The same endpoint adds or removes the follow. The message is toasted whatever the code, and
     * on success the user is reloaded so that updateUi switches the button label.
     */
    @OnClick(R.id.tv_add_fav)
    void follow() {
        RequestParameter requestParameter = new RequestParameter();
        requestParameter.fromUserId = UserManager.getInstance().getUserBean().getUserId();
        requestParameter.toUserId = mUserId;
        RetrofitService.getInstance()
                .getZRSJData("attention/addAndRemoveAttention.do", Converter.toMap(requestParameter))
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        CustomToast.showToast(msg);
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            mPresenter.getUserByUserId(mUserId);
                        }
                    }
                });
    }


    @OnClick(R.id.tv_add_teacher)
    void addTeacher() {
        RequestParameter requestParameter = new RequestParameter();
        // The signed-in user is sent as the student and the viewed user as the teacher.
        requestParameter.studentId = UserManager.getInstance().getUserBean().getUserId();
        requestParameter.userId = mUserId;
        RetrofitService.getInstance()
                .getZRSJData("student/addTeacher.do", Converter.toMap(requestParameter))
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        CustomToast.showToast(msg);
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            // Reloading lets updateUi disable the button once getIsMyTeacher
                            // reports 1.
                            mPresenter.getUserByUserId(mUserId);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void loadDataSuccess() {
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Maps each head image to its URL, keeping the order; an empty list gives an empty result.
     */
    public ArrayList<String> imgUrlList(List<HeadImageBean> headImageBeans) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (HeadImageBean photo : headImageBeans) {
            arrayList.add(photo.getImageUrl());
        }
        return arrayList;
    }

    @Override
    public void updateUi(UserMainBean userMainBean) {
        // Only 1 counts as already following and shows the unfollow label; any other value shows
        // the follow label.
        if (userMainBean.getIsFocus() == 1) {
            tvAddFav.setText("取消关注");
        } else {
            tvAddFav.setText("添加关注");
        }

        // The add-teacher button is disabled only when the viewed user is already this user's
        // teacher, meaning the value 1.
        if (userMainBean.getIsMyTeacher() == 1) {
            tvAddTeacher.setEnabled(false);
        } else {
            tvAddTeacher.setEnabled(true);
        }

    }
}
