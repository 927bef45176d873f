/*
 * Binds a mixed list of profile rows: each PersonMultipleBean carries a type that selects one of
 * ten layouts and one branch of convert. Most branches copy bean fields into views and register
 * child clicks for the host to handle. The head-picture grid, the post row and the student row
 * build a fresh nested RecyclerView adapter on every bind. The head-picture grid can delete
 * pictures in place and reports each removed image id through the OnDeleteListener given to
 * setListener, which may never be set.
 */
package com.zalnoro.livesocial.view.mine.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.util.DateUtil;
import com.zalnoro.livesocial.view.home.adapter.DynamicPhotoAdapter;
import com.zalnoro.livesocial.view.home.bean.DynamicBean;
import com.zalnoro.livesocial.view.mine.bean.HeadImageBean;
import com.zalnoro.livesocial.view.mine.bean.PersonMultipleBean;
import com.zalnoro.livesocial.view.mine.bean.UserBean;
import com.zalnoro.livesocial.view.mine.bean.UserMainBean;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseMultiItemQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

public class PersonMultipleItemAdapter extends BaseMultiItemQuickAdapter<PersonMultipleBean, BaseViewHolder> {
    /**
     * Holds the head-picture list from the most recent HEAD_PIC_LIST bind; each such bind
     * overwrites it, and no other branch reads it.
     */
    private List<HeadImageBean> list;

    /**
     * Pairs each of the ten row types with its layout; a bean whose type is not one of these
     * constants matches no case in convert and gets no binding.
     */
    public PersonMultipleItemAdapter(List<PersonMultipleBean> data) {
        super(data);
        addItemType(PersonMultipleBean.HEAD_PIC, R.layout.item_person_head);
        addItemType(PersonMultipleBean.HEAD_PIC_LIST, R.layout.item_person_head_list);
        addItemType(PersonMultipleBean.IMG, R.layout.item_user_img);
        addItemType(PersonMultipleBean.ITEM_HEAD, R.layout.item_person_item_head);
        addItemType(PersonMultipleBean.INFO_ITEM, R.layout.item_person_info_item);
        addItemType(PersonMultipleBean.INFO_DESC, R.layout.item_person_info_desc);
        addItemType(PersonMultipleBean.USER_HEAD, R.layout.item_user_head);
        addItemType(PersonMultipleBean.USER_DYNAMIC, R.layout.item_dynamic);
        addItemType(PersonMultipleBean.USER_NUMBER, R.layout.item_user_number);
        addItemType(PersonMultipleBean.USER_TEACHER, R.layout.item_user_teacher);
    }


    @Override
    protected void convert(BaseViewHolder helper, PersonMultipleBean item) {
        // Switches on the holder's view type rather than re-reading the bean, relying on the
        // registrations above to match each type with the layout whose view ids the case uses.
        switch (helper.getItemViewType()) {
            case PersonMultipleBean.HEAD_PIC:
                // The change-photo label reports taps as a child click, and the head image is
                // given the default head drawable as its fallback image.
                helper.addOnClickListener(R.id.tv_change_head)
                        .setImageUrl(R.id.iv_head, item.getShowHeadImage().getImageUrl(), R.mipmap.head_normal);
                break;
            case PersonMultipleBean.IMG:
                helper.setText(R.id.tv_pic_header, item.getItemStr());
                List<HeadImageBean> imageBeans = item.getHeadImageBeans();
                // Up to five fixed slots are filled in order; images past the fifth are ignored,
                // and slots with no image are cleared of what a recycled holder showed before.
                for (int slot : new int[]{R.id.iv_user_img01, R.id.iv_user_img02, R.id.iv_user_img03, R.id.iv_user_img04, R.id.iv_user_img05}) {
                    helper.setImageUrl(slot, null);
                    helper.getView(slot).setOnClickListener(null);
                }
                // Each check needs one more image than the one before it; with three images, slots
                // one to three get pictures and clicks, while slots four and five stay cleared by
                // the loop above.
                if (imageBeans.size() > 0) {
                    helper.setImageUrl(R.id.iv_user_img01, imageBeans.get(0).getImageUrl());
                    helper.addOnClickListener(R.id.iv_user_img01);
                }
                if (imageBeans.size() > 1) {
                    helper.setImageUrl(R.id.iv_user_img02, imageBeans.get(1).getImageUrl());
                    helper.addOnClickListener(R.id.iv_user_img02);
                }
                if (imageBeans.size() > 2) {
                    helper.setImageUrl(R.id.iv_user_img03, imageBeans.get(2).getImageUrl());
                    helper.addOnClickListener(R.id.iv_user_img03);
                }
                if (imageBeans.size() > 3) {
                    helper.setImageUrl(R.id.iv_user_img04, imageBeans.get(3).getImageUrl());
                    helper.addOnClickListener(R.id.iv_user_img04);
                }
                if (imageBeans.size() > 4) {
                    helper.setImageUrl(R.id.iv_user_img05, imageBeans.get(4).getImageUrl());
                    helper.addOnClickListener(R.id.iv_user_img05);
                }
                break;
            case PersonMultipleBean.ITEM_HEAD:
                // The arrow is always registered for clicks, whatever isShowRightgo says about
                // whether it is visible.
                helper.setText(R.id.tv_item_head_name, item.getItemStr());
                helper.setText(R.id.tv_right_label, item.getItemName());
                helper.setVisible(R.id.ic_right_go, item.isShowRightgo())
                        .addOnClickListener(R.id.ic_right_go);
                break;
            case PersonMultipleBean.INFO_ITEM:
                // Unlike ITEM_HEAD, this case registers no child click, so the arrow here only
                // shows or hides.
                helper.setText(R.id.tv_item_str, item.getItemStr())
                        .setText(R.id.tv_item_name, item.getItemName())
                        .setVisible(R.id.iv_go, item.isShowRightgo());
                break;
            case PersonMultipleBean.INFO_DESC:
                helper.setText(R.id.tv_info_desc, item.getItemName());
                break;
            case PersonMultipleBean.HEAD_PIC_LIST:
                // isShowRightgo acts as an edit flag here: it drives the add button and, further
                // down, whether the delete handlers are attached.
                helper.setGone(R.id.tv_add_head_pic, item.isShowRightgo());
                helper.setText(R.id.tv_pic_header, item.getItemStr());
                RecyclerView recyclerView = helper.getView(R.id.rv_user_head);
                list = item.getHeadImageBeans();
                // Caps the grid at ten pictures; with 13 images, subList keeps indexes 0 to 9,
                // which the four-column grid lays out in rows of 4, 4 and 2.
                if (list.size() > 10) {
                    list = list.subList(0, 10);
                }
                // A new HeadImageAdapter and layout manager are made on every bind, so any
                // handlers from an earlier bind of this holder go away with the old adapter.
                HeadImageAdapter adapter = new HeadImageAdapter(list, 1);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                recyclerView.setAdapter(adapter);
                helper.addOnClickListener(R.id.tv_add_head_pic);
                if (item.isShowRightgo()) {
                    adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // The bean is read before it is removed, because afterwards the same
                            // position holds the next picture, or nothing if the last one was
                            // removed.
                            HeadImageBean deleted = (HeadImageBean) adapter.getItem(position);
                            adapter.getData().remove(position);
                            adapter.notifyDataSetChanged();
                            ((HeadImageAdapter) adapter).setDeletePosition(position);
                            if (mListener != null) {
                                mListener.delete(deleted.getImageId());
                            }
                        }
                    });
                    adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(BaseQuickAdapter clickedAdapter, View view, int position) {
                            // A long press only records the pressed position on the grid's own
                            // adapter and redraws the grid; nothing is removed until a child click
                            // reaches the handler above.
                            adapter.setDeletePosition(position);
                            adapter.notifyDataSetChanged();
                            return false;
                        }
                    });
                }
                break;
            case PersonMultipleBean.USER_HEAD:
                UserBean userBean = item.getUserBean();
                // Level, age and constellation are joined into fixed Chinese labels, so an age of
                // 25 reads as " | 25岁 | " followed by the constellation.
                helper.setText(R.id.tv_user_name, userBean.getNickName())
                        .setText(R.id.tv_user_level, "等级：" + userBean.getLevelString())
                        .setText(R.id.tv_user_info, " | " + userBean.getAge() + "岁 | " + userBean.getConstellation())
                        .setImageUrl(R.id.iv_user_head, userBean.getUserIcon());
                String officialText;
                if (userBean.isOfficial()) {
                    officialText = "正式用户";
                } else {
                    officialText = "非正式用户";
                }
                // An official user whose getIsTeacher() is 2 gets "正式用户 | 导师"; any other teacher
                // value adds nothing to the label.
                if (userBean.getIsTeacher() == 2) {
                    officialText = officialText + " | 导师";
                }
                helper.setText(R.id.tv_user_official, officialText);
                TextView textView = helper.getView(R.id.tv_user_info);
                // Gender 1 gets the male icon; every other value falls to the female icon, which
                // is drawn at the start of the info text.
                if (userBean.getGender() == 1) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_user_man, 0, 0, 0);
                } else {
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_user_women, 0, 0, 0);
                }
                break;
            case PersonMultipleBean.USER_DYNAMIC:
                // The follow button of the shared post layout is restyled as a white "更多" (more)
                // button on each bind; it and the like area report taps as child clicks.
                helper.setBackgroundRes(R.id.tv_follow, R.color.white);
                helper.setText(R.id.tv_follow, "更多");
                helper.addOnClickListener(R.id.tv_follow);
                helper.addOnClickListener(R.id.layout_like);
                DynamicBean topic = item.getTopic();
                // The picture count picks the layout: one image uses the single ImageView, exactly
                // four use a 2-column grid, and any other count uses a 3-column grid, so five
                // images fall into rows of 3 and 2; a null or empty list hides both views.
                if (topic.getImageUrls() != null && topic.getImageUrls().size() > 0) {
                    if (topic.getImageUrls().size() == 1) {
                        helper.setGone(R.id.photo_recycler, false);
                        helper.setVisible(R.id.iv_photo, true);
                        helper.setImageUrl(R.id.iv_photo, topic.getImageUrls().get(0).getImageUrl());
                    } else if (topic.getImageUrls().size() == 4) {
                        helper.setVisible(R.id.photo_recycler, true);
                        helper.setGone(R.id.iv_photo, false);
                        RecyclerView photoRcv = helper.getView(R.id.photo_recycler);
                        photoRcv.setLayoutManager(new GridLayoutManager(mContext, 2));
                        photoRcv.setAdapter(new DynamicPhotoAdapter(topic.getImageUrls()));
                    } else {
                        helper.setVisible(R.id.photo_recycler, true);
                        helper.setGone(R.id.iv_photo, false);
                        RecyclerView photoRcv = helper.getView(R.id.photo_recycler);
                        photoRcv.setLayoutManager(new GridLayoutManager(mContext, 3));
                        photoRcv.setAdapter(new DynamicPhotoAdapter(topic.getImageUrls()));
                    }
                } else {
                    helper.setGone(R.id.photo_recycler, false);
                    helper.setGone(R.id.iv_photo, false);
                }
                // 点赞 0 否 1是
                if (topic.getIsPraise() == 1) {
                    helper.setImageResource(R.id.iv_like, R.mipmap.thumb_up_select);
                } else {
                    helper.setImageResource(R.id.iv_like, R.mipmap.thumb_up);
                }
                helper.setText(R.id.tv_name, topic.getNickName());
                helper.setText(R.id.tv_content, topic.getContent());
                // The created date goes through Date(long), so it is read as milliseconds since
                // the epoch before DateUtil formats it.
                helper.setText(R.id.tv_date, DateUtil.getDate(new Date(topic.getCreatedDate())));
                // Appending an empty string turns the numeric counts into text.
                helper.setText(R.id.tv_like_num, topic.getPraiseNum() + "").setText(R.id.tv_comment_num, topic.getCommentNum() + "");
                helper.setImageUrl(R.id.iv_icon, topic.getUserIcon(), R.mipmap.head_normal);
                break;
            case PersonMultipleBean.USER_NUMBER:
                UserMainBean userMainBean = item.getUserMainBean();
                // The three counters and the teacher entry report taps as child clicks; this case
                // sets no text on the teacher view.
                helper.addOnClickListener(R.id.tv_fans_num)
                        .addOnClickListener(R.id.tv_follow_num)
                        .addOnClickListener(R.id.tv_students_num).addOnClickListener(R.id.tv_teacher);
                helper.setText(R.id.tv_fans_num, "粉丝 " + userMainBean.getCountFans());
                helper.setText(R.id.tv_follow_num, "关注 " + userMainBean.getCountFocus());
                helper.setText(R.id.tv_students_num, "学生 " + userMainBean.getStudentNum());
                break;
            case PersonMultipleBean.USER_TEACHER:
                // The student strip gets a new adapter and a horizontal LinearLayoutManager on
                // every bind, built from this bean's student list.
                HeStudentsAdapter heStudentsAdapter = new HeStudentsAdapter(item.getStudents());
                RecyclerView recyclerViewStudents = helper.getView(R.id.rv_he_students);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerViewStudents.setLayoutManager(layoutManager);
                recyclerViewStudents.setAdapter(heStudentsAdapter);
                break;
        }
    }

    /**
     * Null until setListener is called; the delete handler checks it first, so with no listener a
     * removal stays local to the grid.
     */
    private OnDeleteListener mListener;

    public void setListener(OnDeleteListener listener) {
        mListener = listener;
    }

    /**
     * Receives the image id of one picture removed from the head-picture grid, once for each
     * removal.
     */
    public interface OnDeleteListener {
        void delete(int imageId);
    }
}
