/*
 * Binds FriendBean rows into one user-list layout and shows or hides its time and delete controls
 * according to the list type given at construction. A check mark follows each bean's checked flag,
 * and getCheckedFriends collects the beans whose flag is set from the adapter's current data.
 */
package com.zalnoro.livesocial.view.mine.adapter;

import android.support.annotation.Nullable;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.view.mine.UserListActivity;
import com.zalnoro.livesocial.view.mine.bean.FriendBean;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {

    /**
     * List type, compared with UserListActivity's type constants; it is set once in the
     * constructor.
     */
    private int mType;

    public UserListAdapter(@Nullable List<FriendBean> data, int type) {
        super(R.layout.item_list_user_list, data);
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean item) {
        if (mType == UserListActivity.TYPE_VISITORS) {
            helper.setGone(R.id.tv_time, item.isShowTime());
        }
        //仅 type==3 和 5 显示删除按钮
        helper.setGone(R.id.tv_user_delete, mType == UserListActivity.TYPE_TEACHERS || mType == UserListActivity.TYPE_STUDENTS);
        // The delete button is registered for clicks on every row, even where it is hidden.
        helper.addOnClickListener(R.id.tv_user_delete);
        helper.setImageUrl(R.id.iv_user_head, item.getUserIcon())
                .setText(R.id.tv_username, item.getNickName())
                .setText(R.id.tv_user_level, "V" + item.getLevel())
                .setText(R.id.tv_user_teacher, item.getJob())
                .setText(R.id.tv_user_info, (item.getGender() == 1 ? "男｜" : "女｜") +
                        item.getAge() + "｜" + item.getAddress() + "|");
        if (item.checked) {
            helper.setVisible(R.id.iv_check, true);
        } else {
            helper.setGone(R.id.iv_check, false);
        }
    }

    /**
     * Returns a new list holding the same bean objects in data order, or an empty list when none
     * is checked.
     */
    public List<FriendBean> getCheckedFriends() {
        ArrayList<FriendBean> friendBeans = new ArrayList<>();
        for (FriendBean friend : mData) {
            if (friend.checked) {
                friendBeans.add(friend);
            }
        }
        return friendBeans;
    }
}
