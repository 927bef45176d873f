/*
 * Shows one of several user lists (friends, fans, followed users, students, visitors or teachers),
 * chosen by the "type" extra, with optional "userid" and "from_act" extras. initViews reads the
 * extras, sets the title and which header views show, asks the presenter to load the matching
 * list, and binds a UserListAdapter over the presenter's list. The IUserListView callbacks then
 * refresh rows, remove a student, swap in a visitor adapter, open search results or hide progress.
 * When "from_act" is set, taps toggle a checked flag and the right title button posts the checked
 * friends through EventBus. Otherwise taps open profile pages, depending on approval status.
 */
package com.zalnoro.livesocial.view.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.event.ActCheckedEvent;
import com.zalnoro.livesocial.view.common.view.SearchResultActivity;
import com.zalnoro.livesocial.view.mine.adapter.UserListAdapter;
import com.zalnoro.livesocial.view.mine.adapter.VisitorListAdapter;
import com.zalnoro.livesocial.view.mine.bean.FriendBean;
import com.zalnoro.livesocial.view.mine.contract.IUserListView;
import com.zalnoro.livesocial.view.mine.presenter.UserListPresenter;
import com.zalnoro.livesocial.widget.EmptyView;
import com.pelvalia.android.wxtlib.utils.InputUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserListActivity extends BaseMvpActivity<UserListPresenter> implements IUserListView {
    /**
     * Values passed as the "type" extra; initViews and search branch on them, and
     * TYPE_OTHERS_TEACHERS is handled exactly like TYPE_TEACHERS.
     */
    public static final int TYPE_FRIENDS = 1;
    public static final int TYPE_FANS = 2;
    public static final int TYPE_STUDENTS = 3;
    public static final int TYPE_VISITORS = 4;
    public static final int TYPE_TEACHERS = 5;
    public static final int TYPE_FAVS = 6;//关注
    public static final int TYPE_OTHERS_TEACHERS = 7;//他的导师

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.layout_search)
    View mLayoutSearch;
    @BindView(R.id.rv_user_list)
    RecyclerView mRecyclerView;
    private int mType;
    /**
     * Typed as the base adapter because getVisitorList may replace the UserListAdapter with a
     * VisitorListAdapter; selectFriends casts it back to UserListAdapter.
     */
    private BaseQuickAdapter mAdapter;


    @BindView(R.id.tv_search)
    TextView tvSearch;
    /**
     * -1 when the "userid" extra is absent; any value above 0 picks the "他的" titles instead of the
     * "我的" ones.
     */
    private int userId;

    /**
     * From the "from_act" extra; turns the list into a multi-select picker whose right button
     * reads "完成".
     */
    private boolean fromAct;

    /**
     * Sends no "userid", so initViews gets -1 and shows the current user's own list.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void start(Context context, int type, int userId) {
        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("userid", userId);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_user_list;
    }

    @Override
    protected void initViews() {
        // A missing or unknown type falls back to TYPE_FANS; an unknown type matches no branch, so
        // nothing is loaded.
        mType = getIntent().getIntExtra("type", TYPE_FANS);
        userId = getIntent().getIntExtra("userid", -1);
        fromAct = getIntent().getBooleanExtra("from_act", false);
        // Passed before any of the load calls below.
        mPresenter.setUserId(userId);

        // Hidden by default; only the own-students branch and, later, the fromAct block turn it
        // back on.
        mTextRight.setVisibility(View.GONE);
        if (mType == TYPE_FRIENDS) {
            mTextTitle.setText("好友列表");
            // An empty keyword gives the unfiltered first load; search() reuses these calls with
            // the typed text.
            mPresenter.getFriendList("");
        } else if (mType == TYPE_FANS) {
            mTextTitle.setText("粉丝");
            // The second argument picks the direction: 2 loads fans and 1 loads followed users, as
            // in search().
            mPresenter.getAttentionList("", 2);
        } else if (mType == TYPE_FAVS) {
            mTextTitle.setText("关注");
            mPresenter.getAttentionList("", 1);
        } else if (mType == TYPE_STUDENTS) {
            if (userId > 0) {
                mTextTitle.setText("他的学生");
                mTextRight.setVisibility(View.GONE);
            } else {
                mTextTitle.setText("我的学生");
                mTextRight.setVisibility(View.VISIBLE);
            }

            // The search bar is hidden for students, visitors and teachers, which matches search()
            // only handling friends, fans and followed users.
            mLayoutSearch.setVisibility(View.GONE);
            mPresenter.getStudentList();
        } else if (mType == TYPE_VISITORS) {
            mTextTitle.setText("我的访客");

            mLayoutSearch.setVisibility(View.GONE);
            mPresenter.getVisitorList();
        } else if (mType == TYPE_TEACHERS || mType == TYPE_OTHERS_TEACHERS) {
            if (userId > 0) {
                mTextTitle.setText("他的导师");
            } else {
                mTextTitle.setText("我的导师");
            }
            mLayoutSearch.setVisibility(View.GONE);
            mPresenter.getTeacherList();
        }

        // The click handler below indexes mPresenter.getList() by the same position this adapter
        // reports.
        mAdapter = new UserListAdapter(mPresenter.getList(), mType);
        mAdapter.setEmptyView(EmptyView.getSimpleEmptyView(R.mipmap.icon_empty, "没有相关内容，等下再试试吧~"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picker mode: the adapter position adds the header count, so with one header,
                // item 0 is refreshed at row 1.
                if (fromAct) {
                    FriendBean bean = (FriendBean) adapter.getItem(position);
                    bean.checked = !bean.checked;
                    mAdapter.notifyItemChanged(mAdapter.getHeaderLayoutCount() + position);
                } else {
                    // Tapping your own entry opens PersonActivity. Anyone else's page opens only
                    // when both the viewer's and the target's isApprove equal 2; otherwise a toast
                    // explains which side lacks approval.
                    if (mPresenter.getList().get(position).getUserId() == UserManager.getInstance().getUserId()) {
                        Intent intent = new Intent(UserListActivity.this, PersonActivity.class);
                        startActivity(intent);
                        return;
                    } else {
                        FriendBean bean = mPresenter.getList().get(position);
                        if (UserManager.getInstance().getUserBean().getIsApprove() == 2) {
                            if (bean.getIsApprove() == 2) {
                                UserActivity.start(mContext, bean.getUserId());
                            } else {
                                CustomToast.showToast("抱歉，未认证用户的信息不能被查看。");
                            }
                        } else {
                            CustomToast.showToast("仅认证用户可以查看个人主页，快去认证吧~");
                        }

                    }

                }
            }
        });
        // Only the delete button is handled; clicks on any other child view fall through the
        // switch. The relation id, not the position, goes to the presenter.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            FriendBean friend = (FriendBean) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.tv_user_delete:
                    // Once the server agrees, the presenter has removeStudent drop the row that
                    // still holds this relation id.
                    mPresenter.deleteStudent(friend.getId());
                    break;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The tvSearch view shows only while the box is empty.
                if (!TextUtils.isEmpty(s))
                    tvSearch.setVisibility(View.GONE);
                else
                    tvSearch.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only the keyboard's search action triggers a query. Returning false leaves the editor's
        // default action handling in place.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputUtils.hideSoftInput(mContext, etSearch);
                search();
            }
            return false;
        });
        // Runs after the type branches, so in picker mode the "完成" button shows for every list
        // type.
        if (fromAct) {
            mTextRight.setVisibility(View.VISIBLE);
            mTextRight.setText("完成");
        }
    }

    private void selectFriends() {
        // With nothing checked, a toast is shown and the screen stays open.
        if (mAdapter == null || ((UserListAdapter) mAdapter).getCheckedFriends().size() <= 0) {
            CustomToast.showToast("请选择需要邀请的好友");
            return;
        }

        List<FriendBean> beans = ((UserListAdapter) mAdapter).getCheckedFriends();
        // Delivers the checked friends to the EventBus subscribers, then closes the picker.
        EventBus.getDefault().post(new ActCheckedEvent(beans));
        finish();
    }

    private void search() {
        // Empty input gets a toast and no request; otherwise showProgress waits for loadComplete
        // to hide it.
        if (TextUtils.isEmpty(etSearch.getText())) {
            CustomToast.showToast("请输入搜索内容");
        } else {
            showProgress();
            if (mType == UserListActivity.TYPE_FRIENDS) {
                mPresenter.getFriendList(etSearch.getText().toString());
            } else if (mType == UserListActivity.TYPE_FANS) {
                mPresenter.getAttentionList(etSearch.getText().toString(), 2);
            } else if (mType == UserListActivity.TYPE_FAVS) {
                mPresenter.getAttentionList(etSearch.getText().toString(), 1);
            }
        }

    }


    @Override
    protected UserListPresenter createPresenter() {
        return new UserListPresenter(this);
    }

    @Override
    public void creatOptions() {
        // Default title bar; initViews later sets the per-type title and the right text's
        // visibility.
        mOptions.titleTextStr = "好友列表";
        mOptions.rightTextStr = "申请列表";
        mOptions.rightTextColor = R.color.colorPrimary;
        mOptions.showRightText = true;

    }

    @Override
    public void loadComplete() {
        hideProgress();
    }

    @OnClick(R.id.tv_right)
    void apply() {
        if (fromAct) {
            selectFriends();
            return;
        }
        Intent intent = new Intent(UserListActivity.this, ApplyListActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void getAttentionList() {
        // Redraws every row from the adapter's current data.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void goToSearchActivity(List<FriendBean> list) {
        Intent intent = new Intent(mContext, SearchResultActivity.class);
        intent.putExtra("search_type", SearchResultActivity.SEARCH_TYPE_USER);
        // Copies the results into a new ArrayList before attaching them as the "result" extra.
        intent.putExtra("result", new ArrayList<>(list));
        startActivity(intent);
    }

    @Override
    public void removeStudent(int position) {
        if (mAdapter != null) {
            mAdapter.getData().remove(position);
            mAdapter.notifyItemRemoved(mAdapter.getHeaderLayoutCount() + position);
        }
    }

    @Override
    public void getVisitorList() {
        // Swaps only once, while the adapter is missing or still a UserListAdapter. Later calls
        // keep the existing VisitorListAdapter and do not notify it.
        if (mAdapter == null || mAdapter instanceof UserListAdapter) {
            mAdapter = new VisitorListAdapter(mPresenter.getVisitors());
            mAdapter.setEmptyView(EmptyView.getSimpleEmptyView(R.mipmap.icon_empty, "没有相关内容，等下再试试吧~"));
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(mAdapter);
        }
    }
}
