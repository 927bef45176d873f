/*
 * Lists schools by name and shows a check mark for each one whose checked flag is set. It can also
 * return the checked schools. The adapter only reads the checked flag and never changes it.
 */
package com.zalnoro.livesocial.view.common.adapter;

import android.support.annotation.Nullable;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.view.common.bean.SchoolBean;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SchoolSelectAdapter extends BaseQuickAdapter<SchoolBean, BaseViewHolder> {

    public SchoolSelectAdapter(@Nullable List<SchoolBean> data) {
        super(R.layout.item_school_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setVisible(R.id.iv_check, item.checked);
    }

    /**
     * Returns a new list in data order holding the same bean objects, and an empty list when
     * nothing is checked.
     */
    public ArrayList<SchoolBean> getCheckedList() {
        ArrayList<SchoolBean> list = new ArrayList<>();
        for (SchoolBean schoolBean : getData()) {
            if (schoolBean.checked)
                list.add(schoolBean);
        }
        return list;
    }
}
