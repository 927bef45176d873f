/*
 * Shows a paged list of users fetched from user/getFoundList.do, driven by one shared TopicRequest
 * that holds the page, the filters and an optional nickname. Header check boxes and the filter
 * screen change the request and reload from page 1, and load more advances the page. A search
 * sends the nickname once and opens SearchResultActivity with the matches instead of filling the
 * list. Row taps toggle each row's button bar; child taps open profiles, follow, message or apply
 * to a teacher, with approval checks on the signed-in user. EventBus is registered in initViews
 * and unregistered in onDestroyView.
 */
package com.zalnoro.livesocial.view.discover.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpFragment;
import com.zalnoro.livesocial.config.Constant;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.event.DynamicEvent;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.view.common.view.DynamicFilterActivity;
import com.zalnoro.livesocial.view.common.view.SearchResultActivity;
import com.zalnoro.livesocial.view.discover.adapter.DiscoverAdapter;
import com.zalnoro.livesocial.view.discover.bean.DiscoverBean;
import com.zalnoro.livesocial.view.home.bean.TopicRequest;
import com.zalnoro.livesocial.view.mine.PersonActivity;
import com.zalnoro.livesocial.view.mine.UserActivity;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.utils.InputUtils;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import livesocial.zalnoro.com.jmchat.activity.ChatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 发现列表
 */

public class DiscoverFragement extends BaseMvpFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    private View tvFilter;
    CheckBox cbSchool,cbTeacher;
    /**
     * One request shared by every load: check boxes, filter results, paging and search each change
     * it, then getList reads it.
     */
    private TopicRequest mRequest;
    private DiscoverAdapter mAdapter;
    /** The filter screen was opened from here: its answer is for this list. */
    private boolean filtering;

    /**
     * The same object is handed to the adapter, and getList clears and appends to it, so the
     * adapter sees every change.
     */
    private ArrayList<DiscoverBean> list = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initViews() {
        // Lets filterEvent receive DynamicEvent; paired with the unregister in onDestroyView, so a
        // recreated view registers again.
        EventBus.getDefault().register(this);

        // Starts at page 1 for the signed-in user, with PAGE_SIZE rows a page.
        mRequest = new TopicRequest();
        mRequest.setPageSize(Constant.PAGE_SIZE);
        mRequest.setPageNum(1);
        mRequest.setUserId(UserManager.getInstance().getUserId());

        mAdapter = new DiscoverAdapter(list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        View headView = LayoutInflater.from(mContext).inflate(R.layout.layout_discover_head, null);
        tvFilter = headView.findViewById(R.id.tv_filter);
        cbSchool = headView.findViewById(R.id.cb_school);
        cbTeacher = headView.findViewById(R.id.cb_school_mate);
        // Checking sets level 1 and unchecking sets it back to null; either way the list restarts
        // at page 1 and keeps the other filters.
        cbSchool.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mRequest.setLevel(1);
            } else {
                mRequest.setLevel(null);
            }
            mRequest.setPageNum(1);
            getList();
        });
        // Same pattern with isTeacher 2, the value the adapter treats as a teacher.
        cbTeacher.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mRequest.setIsTeacher(2);
            } else {
                mRequest.setIsTeacher(null);
            }
            mRequest.setPageNum(1);
            getList();
        });
        mAdapter.addHeaderView(headView);
        // Marks this fragment as the one waiting for the filter screen's DynamicEvent; onResume
        // clears the mark.
        tvFilter.setOnClickListener(v->{
            filtering = true;
            DynamicFilterActivity.start(mContext, mRequest);
        });

        // position counts data items only, so the header count is added to refresh the right
        // adapter row.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            DiscoverBean item = (DiscoverBean) adapter.getItem(position);
            item.clicked = !item.clicked;
            mAdapter.notifyItemChanged(mAdapter.getHeaderLayoutCount() + position);
        });

        // Handles taps on the child views the adapter registered, chosen by view id.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            DiscoverBean item = (DiscoverBean)adapter.getItem(position);
            Intent intent = null;
            switch (view.getId()) {
                case R.id.iv_user_head:
                        // Your own avatar opens PersonActivity. Another user's profile opens only
                        // if both you and that user have isApprove 2; each failed check shows its
                        // own toast.
                        if(item.getUserId()==UserManager.getInstance().getUserId()){
                            intent=new Intent(getContext(), PersonActivity.class);
                            startActivity(intent);
                        }else{
                            if (UserManager.getInstance().getUserBean().getIsApprove() == 2) {
                                if (item.getIsApprove()==2) {
                                    UserActivity.start(mContext,item.getUserId());
                                } else {
                                    CustomToast.showToast("抱歉，未认证用户的信息不能被查看。");
                                }
                            }else{
                                CustomToast.showToast("仅认证用户可以查看个人主页，快去认证吧~");
                            }
                        }
                    break;
                case R.id.tv_focus:
                    // The position and user id let the reply check that the row still holds that
                    // user.
                    follow(position, item.getUserId());
                    break;
                case R.id.tv_send_msg:
                    if (UserManager.getInstance().getUserBean().getIsApprove() == 2) {
                        sendMsg(item.getJmUsername());
                    } else {
                        CustomToast.showToast("仅认证用户可以发送消息，快去认证吧~");
                    }
                    break;
                case R.id.tv_apply:
                    addTeacher(item.getUserId());
                    break;
            }
        });

        // The page is advanced before fetching; a failed fetch steps it back in getList.
        mAdapter.setOnLoadMoreListener(() -> {
            mRequest.setPageNum(mRequest.getPageNum() + 1);
            getList();
        }, mRecyclerView);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The tv_search view shows only while the field is empty.
                if (!TextUtils.isEmpty(s)) {
                    tvSearch.setVisibility(View.GONE);
                } else {
                    tvSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Only the keyboard's search action starts a search; returning false does not consume the
        // event.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputUtils.hideSoftInput(mContext, etSearch);
                search();
            }
            return false;
        });

        // The first load uses the initial request at page 1.
        getList();
    }

    void sendMsg(String username) {
        Intent intent = new Intent();
        intent.putExtra("targetId",username);
        intent.setClass(mContext, ChatActivity.class);
        startActivity(intent);
    }

    @Subscribe
    public void filterEvent(DynamicEvent event) {
        // Every list that opens the filter screen hears its answer: only the one that opened it
        // takes it. The request replaces this list's (it started as a copy of it).
        if (!filtering) {
            return;
        }
        // The event's request object becomes this fragment's request, so later check box and
        // paging changes apply to it.
        mRequest = event.getRequest();
        mRequest.setPageNum(1);
        getList();
    }

    private void search() {
        // Empty text only shows a toast. Otherwise the nickname is set, and getList consumes and
        // clears it.
        if (TextUtils.isEmpty(etSearch.getText())) {
            CustomToast.showToast("请输入搜索内容");
        } else {
            mRequest.setNickName(etSearch.getText().toString());
            getList();
        }
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadComplete() {
        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
        }
        hideProgress();
    }

    private void getList() {
        // A nickname marks this as a search: it asks for the first page of the matches, and the
        // name is cleared at once so the list's own pages and filters are not searched.
        String search = mRequest.getNickName();
        // The page is captured before the call so the reply knows which page it answered, even if
        // paging moved on meanwhile.
        final int pageNum = mRequest.getPageNum();
        Map<String, Object> params = Converter.toMap(mRequest);
        if (search != null) {
            // Only the sent params change to page 1; mRequest keeps its page, so the list's own
            // paging carries on unchanged.
            params.put("pageNum", 1);
            mRequest.setNickName(null);
        }
        RetrofitService.getInstance()
                .getZRSJData("user/getFoundList.do", params)
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        // Runs for every reply code, ending the load-more state and the progress
                        // before the code is checked.
                        loadComplete();
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            List<DiscoverBean> discoverBeanList = JSON.parseArray(result, DiscoverBean.class);
                            // A search's results go to SearchResultActivity instead of this list.
                            if(!TextUtils.isEmpty(search)){
                                Intent intent = new Intent(mContext, SearchResultActivity.class);
                                intent.putExtra("search_type", SearchResultActivity.SEARCH_TYPE_DISCOVER);
                                intent.putExtra("result", new ArrayList<>(discoverBeanList));
                                startActivity(intent);
                            }else{
                                // Page 1 replaces the list (setNewData lets it page again after
                                // an earlier list's end); later pages append to it, by the page
                                // this request asked for.
                                if (pageNum == 1) {
                                    list.clear();
                                    mAdapter.setNewData(list);
                                }
                                // An empty parsed page just adds nothing; the end of data is
                                // signalled only by the NO_DATA code.
                                list.addAll(discoverBeanList);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else if (RetrofitClient.NO_DATA.equals(code)) {
                            // For NO_DATA, a search still opens the result screen with an empty
                            // list, page 1 empties the list, and a later page marks the end so
                            // load more stops.
                            if(!TextUtils.isEmpty(search)){
                                Intent intent = new Intent(mContext, SearchResultActivity.class);
                                intent.putExtra("search_type", SearchResultActivity.SEARCH_TYPE_DISCOVER);
                                intent.putExtra("result", new ArrayList<>());
                                startActivity(intent);
                            }else if (pageNum == 1) {
                                list.clear();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                noMoreData();
                            }
                        } else {
                            // A page that failed is asked for again by the next load more.
                            if (search == null && mRequest.getPageNum() > 1) {
                                mRequest.setPageNum(mRequest.getPageNum() - 1);
                            }
                            CustomToast.showToast(msg);
                        }
                    }
                });
    }

    /**
     * Tells the adapter no pages are left, so load more stops firing.
     */
    private void noMoreData() {
        if (mAdapter != null) {
            mAdapter.loadMoreEnd();
        }
    }

    private void follow(int position, int toUserId) {
        RequestParameter parameter = new RequestParameter();
        parameter.fromUserId = UserManager.getInstance().getUserBean().getUserId();
        parameter.toUserId = toUserId;
        // The same endpoint follows or unfollows; the reply only flips the local isAttention and
        // asks for no reload.
        RetrofitService.getInstance()
                .getZRSJData("attention/addAndRemoveAttention.do", Converter.toMap(parameter))
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        // A list reloaded meanwhile may hold another user at the position, or
                        // none: it shows the server's state already.
                        if (RetrofitClient.CODE_OK.equals(code) && mAdapter.getItem(position) != null
                                && mAdapter.getItem(position).getUserId() == toUserId) {
                            DiscoverBean item = mAdapter.getItem(position);
                            // Flips 1 to 0 and any other value to 1, matching the adapter's follow
                            // text.
                            item.setIsAttention(item.getIsAttention() == 1 ? 0 : 1);
                            // Position excludes the header, hence the header count offset.
                            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount());
                        }
                    }
                });
    }

    /**
     * Sends the signed-in user as studentId and the row's user as userId. The server's message is
     * shown whatever the code.
     */
    private void addTeacher(int toUserId) {
        RequestParameter parameter = new RequestParameter();
        parameter.studentId = UserManager.getInstance().getUserBean().getUserId();
        parameter.userId = toUserId;
        RetrofitService.getInstance()
                .getZRSJData("student/addTeacher.do", Converter.toMap(parameter))
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        CustomToast.showToast(msg);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this screen ends its wait for a filter answer, so a filter opened later
        // from another list is not taken here.
        filtering = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
