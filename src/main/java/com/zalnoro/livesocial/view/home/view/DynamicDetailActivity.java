/*
 * Shows one post in detail: a header with author, text, photos and like and comment counts sits
 * above a list of its comments, with an input bar for commenting or replying. The bean from the
 * intent is used only until getTopic succeeds and replaces it with the server copy. That success
 * calls updateUi, which redraws the header and in turn loads comments through getCommentList.
 * Like, follow, comment, reply and delete each post to the server, then refresh through getTopic,
 * updateUi or getCommentList. checkedComment is the shared state that decides whether sending
 * creates a new comment or a reply.
 */
package com.zalnoro.livesocial.view.home.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.ui.activity.PhotoDetailActivity;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.base.BaseMvpActivity;
import com.zalnoro.livesocial.config.Constant;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.http.RequestParameter;
import com.zalnoro.livesocial.http.RetrofitService;
import com.zalnoro.livesocial.util.Converter;
import com.zalnoro.livesocial.util.DateUtil;
import com.zalnoro.livesocial.view.home.adapter.DynamicDetailAdapter;
import com.zalnoro.livesocial.view.home.adapter.DynamicPhotoAdapter;
import com.zalnoro.livesocial.view.home.bean.CommentBean;
import com.zalnoro.livesocial.view.home.bean.DynamicBean;
import com.zalnoro.livesocial.view.home.bean.TopicRequest;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.utils.GlideUtils;
import com.pelvalia.android.wxtlib.utils.InputUtils;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;
import com.pelvalia.android.wxtlib.view.widget.RoundImage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DynamicDetailActivity extends BaseMvpActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Header views come from a separately inflated layout that becomes the adapter's header, so
     * they are looked up on headView rather than bound by ButterKnife.
     */
    private TextView tvFollow;
    private RecyclerView photoRecycler;
    private ImageView ivPhoto;
    private TextView tvName;
    private TextView tvContent;
    private TextView tvDate;
    private TextView tvLikeNum;
    private TextView tvCommentNum;
    private RoundImage ivIcon;

    /**
     * Current post, first the intent's copy and later the server copy from getTopic; every request
     * and every header redraw reads it at call time.
     */
    private DynamicBean mDynamicBean;
    /**
     * Comment chosen by tapping its reply button; while non-null, sending posts a reply to it
     * instead of a new comment, and a successful reply sets it back to null.
     */
    private CommentBean checkedComment;
    private DynamicDetailAdapter mAdapter;
    /**
     * Taken from the "show_keyboard" extra; when true, the keyboard opens on the comment field as
     * soon as the views are set up.
     */
    private boolean showKeyboard;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.et_comment)
    EditText etComment;

    /**
     * Title bar setup: the right text opens the report screen, while the right image (trash icon)
     * is hidden by updateUi and shown again only on the author's own post.
     */
    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "动态详情";
        mOptions.titleLeftId = R.mipmap.icon_back_black;
        mOptions.enableStatusBarLightMode = true;
        mOptions.showElevation = false;
        mOptions.showRightText = true;
        mOptions.rightTextStr = "举报";
        mOptions.showRightImage = true;
        mOptions.titleRightId = R.mipmap.ic_trash;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_dynamic_detail;
    }


    /**
     * No presenter is used; this screen issues its network requests directly.
     */
    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    /**
     * Reads the extras, builds the header and list, and wires the report and reply actions before
     * starting the first load. The progress indicator shown at the end is hidden by loadComplete
     * once getTopic answers.
     */
    @Override
    protected void initViews() {
        showKeyboard = getIntent().getBooleanExtra("show_keyboard", false);
        mDynamicBean = (DynamicBean) getIntent().getSerializableExtra("dynamic");
        // Inflated without a parent because the adapter attaches it as the list header further
        // down.
        View headView = LayoutInflater.from(this).inflate(R.layout.item_dynamic_detail_head, null);
        tvFollow = headView.findViewById(R.id.tv_follow);
        // Reads mDynamicBean when clicked, so it acts on the refreshed post rather than the
        // intent's copy.
        tvFollow.setOnClickListener((view) -> {
            follow(mDynamicBean.getUserId());
        });
        photoRecycler = headView.findViewById(R.id.photo_recycler);
        ivPhoto = headView.findViewById(R.id.iv_photo);
        tvName = headView.findViewById(R.id.tv_name);
        tvContent = headView.findViewById(R.id.tv_content);
        tvDate = headView.findViewById(R.id.tv_date);
        tvLikeNum = headView.findViewById(R.id.tv_like_num);

        tvCommentNum = headView.findViewById(R.id.tv_comment_num);
        ivIcon = headView.findViewById(R.id.iv_icon);
        // Starts with no items; getCommentList later supplies the comments through setNewData.
        mAdapter = new DynamicDetailAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(headView);
        if (showKeyboard) {
            InputUtils.showKeyBoard(this, etComment);
        }


        // Report opens DynamicReportActivity with whichever post is current at the moment of the
        // tap.
        mTextRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DynamicDetailActivity.this, DynamicReportActivity.class);
                intent.putExtra("dynamic", mDynamicBean);
                startActivity(intent);
            }
        });


        // Tapping a reply button stores that comment as the reply target, puts its nickname into
        // the hint and opens the keyboard, so the next send goes through addReply.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_reply:
                    checkedComment = (CommentBean) adapter.getItem(position);
                    etComment.setHint("回复" + checkedComment.getNickName());
                    InputUtils.showKeyBoard(DynamicDetailActivity.this, etComment);
                    break;
            }
        });
        showProgress();
        getTopic();
    }

    /**
     * Redraws the whole header from mDynamicBean and reloads the comments. It runs after each
     * topic fetch, follow toggle and new comment, so each call rebuilds the photo adapter and
     * click listeners from scratch.
     */
    private void updateUi() {
        // Hidden first so that the trash icon reappears further down only when the viewer is the
        // author.
        mImageRight.setVisibility(View.GONE);
        DynamicPhotoAdapter dynamicPhotoAdapter = new DynamicPhotoAdapter(mDynamicBean.getImageUrls());

        // Photo layout depends on the count. No photos hides both views, and 1 photo shows a
        // single large image. Exactly 4 uses a 2-column grid (2x2), and any other count uses 3
        // columns, so 5 photos give rows of 3 and 2.
        if (mDynamicBean.getImageUrls() != null && mDynamicBean.getImageUrls().size() > 0) {
            if (mDynamicBean.getImageUrls().size() == 1) {
                photoRecycler.setVisibility(View.GONE);
                ivPhoto.setVisibility(View.VISIBLE);
                GlideUtils.loadImageView(mDynamicBean.getImageUrls().get(0).getImageUrl(), ivPhoto);
            } else if (mDynamicBean.getImageUrls().size() == 4) {
                photoRecycler.setVisibility(View.VISIBLE);
                ivPhoto.setVisibility(View.GONE);

                photoRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
                photoRecycler.setAdapter(dynamicPhotoAdapter);

            } else {
                photoRecycler.setVisibility(View.VISIBLE);
                ivPhoto.setVisibility(View.GONE);
                photoRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
                photoRecycler.setAdapter(dynamicPhotoAdapter);
            }
        } else {
            photoRecycler.setVisibility(View.GONE);
            ivPhoto.setVisibility(View.GONE);
        }
        // Both click paths open the photo viewer with every URL in order; the grid passes the
        // tapped index, and the single image always passes 0.
        dynamicPhotoAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, PhotoDetailActivity.class);
            intent.putStringArrayListExtra("photos", imgUrlList(mDynamicBean.getImageUrls()));
            intent.putExtra("position", position);
            mContext.startActivity(intent);
        });
        ivPhoto.setOnClickListener((view -> {
            Intent intent = new Intent(mContext, PhotoDetailActivity.class);
            intent.putStringArrayListExtra("photos", imgUrlList(mDynamicBean.getImageUrls()));
            intent.putExtra("position", 0);
            mContext.startActivity(intent);
        }));

        // isPraise and isAttention use 1 for yes; any other value is drawn as no.
        if (mDynamicBean.getIsPraise() == 1) {
            ivLike.setImageResource(R.mipmap.thumb_up_select);
        } else {
            ivLike.setImageResource(R.mipmap.thumb_up);
        }
        if (mDynamicBean.getIsAttention() == 1) {
            tvFollow.setText("－关注");
        } else {
            tvFollow.setText("＋关注");
        }
        tvName.setText(mDynamicBean.getNickName());
        tvContent.setText(mDynamicBean.getContent());
        // The Date constructor reads createdDate as epoch milliseconds.
        tvDate.setText(DateUtil.getDate(new Date(mDynamicBean.getCreatedDate())));
        tvLikeNum.setText("点赞：" + mDynamicBean.getPraiseNum());
        tvCommentNum.setText("评论：" + mDynamicBean.getCommentNum());
        GlideUtils.loadImageView(mDynamicBean.getUserIcon(), ivIcon);
        // Every header redraw also refetches the comment list, so a follow toggle reloads the
        // comments too.
        showProgress();
        getCommentList();
        // Ids are compared as numbers. On the author's own post the report text and follow button
        // are hidden, and the trash icon deletes the post.
        if (mDynamicBean.getUserId() == UserManager.getInstance().getUserId()) {
            mImageRight.setVisibility(View.VISIBLE);
            mTextRight.setVisibility(View.GONE);
            tvFollow.setVisibility(View.GONE);
            mImageRight.setOnClickListener(view -> {
                delete();
            });
        }
    }

    @Override
    public void loadComplete() {
        hideProgress();
    }

    /**
     * Deletes the post and closes the screen on an OK code; the server's message is shown as a
     * toast in either case.
     */
    void delete() {
        RequestParameter parameter = new RequestParameter();
        parameter.topicId = this.mDynamicBean.getTopicId();
        RetrofitService.getInstance()
                .getZRSJData("topic/deleteTopic.do", Converter.toMap(parameter))
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        CustomToast.showToast(msg);
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            finish();
                        }
                    }
                });
    }

    /**
     * The new like state and count are not edited locally; praise refetches the whole post
     * instead.
     */
    @OnClick(R.id.iv_like)
    void like() {
        praise(mDynamicBean.getTopicId());
    }


    /**
     * Entry point: packs the post and the keyboard flag under the extra keys that initViews reads
     * back.
     */
    public static void start(Context context, DynamicBean dynamicBean, boolean showKeyboard) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("show_keyboard", showKeyboard);
        intent.putExtra("dynamic", dynamicBean);
        context.startActivity(intent);
    }

    // 添加/取消点赞
    private void praise(int topicId) {
        RequestParameter parameter = new RequestParameter();
        parameter.userId = UserManager.getInstance().getUserBean().getUserId();
        parameter.topicId = topicId;
        RetrofitService.getInstance()
                .getZRSJData("praise/addAndRemovePraise.do", Converter.toMap(parameter))
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        // On success the post is fetched again so isPraise and praiseNum match the
                        // server; otherwise only the server message is shown.
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            getTopic();
                        } else {
                            CustomToast.showToast(msg);
                        }
                    }
                });
    }

    /**
     * Toggles following the post's author. On success the flag is flipped locally, 1 becoming 0
     * and any other value becoming 1, and the header is redrawn without refetching the post.
     */
    private void follow(int toUserId) {
        RequestParameter parameter = new RequestParameter();
        parameter.fromUserId = UserManager.getInstance().getUserBean().getUserId();
        parameter.toUserId = toUserId;
        RetrofitService.getInstance()
                .getZRSJData("attention/addAndRemoveAttention.do", Converter.toMap(parameter))
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        CustomToast.showToast(msg);
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            mDynamicBean.setIsAttention(mDynamicBean.getIsAttention() == 1 ? 0 : 1);
                            updateUi();
                        }
                    }
                });

    }


    /**
     * Empty input only shows a prompt. With a reply target set, the text goes to addReply;
     * otherwise it is posted as a top-level comment on the current post.
     */
    @OnClick(R.id.tv_comment)
    void addComment() {
        if (TextUtils.isEmpty(etComment.getText())) {
            CustomToast.showToast("请输入评论内容");
        } else {
            if (checkedComment != null) {
                addReply(checkedComment.getUserId(), checkedComment.getCommentId(), etComment.getText().toString());
            } else {
                RequestParameter parameter = new RequestParameter();
                parameter.userId = UserManager.getInstance().getUserBean().getUserId();
                parameter.topicId = mDynamicBean.getTopicId();
                parameter.content = etComment.getText().toString();
                RetrofitService.getInstance()
                        .getZRSJData("comment/addComment.do", Converter.toMap(parameter))
                        .compose(bindToLife())
                        .subscribe(new BaseObserver() {
                            @Override
                            public void loadSuccess(String code, String msg, String result) {
                                CustomToast.showToast(msg);
                                if (RetrofitClient.CODE_OK.equals(code)) {
                                    etComment.setText("");
                                    // The comment count is raised locally by one, for example 7 to
                                    // 8, rather than read back from the server.
                                    mDynamicBean.setCommentNum(mDynamicBean.getCommentNum() + 1);
                                    updateUi();
                                    getCommentList();
                                }
                            }
                        });
            }
        }
    }


    /**
     * Fetches the comments for the current post and replaces the adapter's data; the header stays
     * because the adapter keeps it apart from the item list.
     */
    private void getCommentList() {
        RequestParameter parameter = new RequestParameter();
        parameter.topicId = mDynamicBean.getTopicId();
        parameter.pageNum = 1;
        // Integer.MAX_VALUE as page size asks for every comment on page 1, so no paging happens on
        // this screen.
        parameter.pageSize = Integer.MAX_VALUE;
        RetrofitService.getInstance()
                .getZRSJData("comment/getComment.do", Converter.toMap(parameter))
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        loadComplete();
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            List<CommentBean> commentBeans = JSON.parseArray(result, CommentBean.class);
                            if (mAdapter != null) {
                                mAdapter.setNewData(commentBeans);
                            }
                        }

                    }
                });
    }

    /**
     * Replies to the selected comment as the current user. On success the reply target, input text
     * and hint are reset for a plain comment, and the list is reloaded. The header's comment count
     * is left unchanged here.
     */
    private void addReply(int toUserId, int commentId, String content) {
        RequestParameter parameter = new RequestParameter();
        parameter.fromUserId = UserManager.getInstance().getUserId();
        parameter.toUserId = toUserId;
        parameter.commentId = commentId;
        parameter.content = content;
        RetrofitService.getInstance()
                .getZRSJData("replay/replayComment.do", Converter.toMap(parameter))
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        loadComplete();
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            checkedComment = null;
                            etComment.setText("");
                            etComment.setHint("输入您的评论");
                            getCommentList();
                        }
                    }
                });
    }


    /**
     * Maps the image beans to their URLs in the same order, so indexes line up with the positions
     * the photo grid passes to the viewer.
     */
    public ArrayList<String> imgUrlList(List<DynamicBean.ImageUrlsBean> list) {
        ArrayList<String> strings = new ArrayList<>();
        for (DynamicBean.ImageUrlsBean photo : list) {
            strings.add(photo.getImageUrl());
        }
        return strings;
    }

    /**
     * Refetches the post by its id together with the current user's id. On an OK code the first
     * result replaces mDynamicBean and updateUi redraws everything; any other code only shows the
     * server message.
     */
    private void getTopic() {
        TopicRequest request = new TopicRequest();
        // Filtering by topicId should return that topic first, since only element 0 is used; an
        // empty result (the topic is gone) leaves the screen as it is.
        request.setPageSize(Constant.PAGE_SIZE);
        request.setPageNum(1);
        request.setTopicId(mDynamicBean.getTopicId());
        request.setUserId(UserManager.getInstance().getUserId());
        RetrofitService.getInstance().getZRSJData("topic/getTopicList.do", Converter.toMap(request))
                .compose(bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String result) {
                        loadComplete();
                        if (RetrofitClient.CODE_OK.equals(code)) {
                            List<DynamicBean> list = JSON.parseArray(result, DynamicBean.class);
                            if (list.isEmpty()) {
                                // The toast reports the post as missing or deleted, and
                                // mDynamicBean keeps its previous value.
                                CustomToast.showToast("动态不存在或已删除");
                                return;
                            }
                            mDynamicBean = list.get(0);
                            updateUi();
                        } else {
                            CustomToast.showToast(msg);
                        }
                    }
                });
    }


}
