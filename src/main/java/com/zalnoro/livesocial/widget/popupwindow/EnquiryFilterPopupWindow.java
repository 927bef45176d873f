/*
 * Filter popup with three toggleable tags in a horizontal list, shown at a fixed height below an
 * anchor. The tags list holds the live state that item taps and reset edit; temp holds copies of
 * the last confirmed state. Confirming builds a Filter of "1"/"0" flags, reports it, saves a new
 * snapshot and closes. Closing any other way restores the tags from the snapshot. Every close
 * reports through onDiss whether the last confirmed filter has any flag set.
 */
package com.zalnoro.livesocial.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnoro.livesocial.R;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class EnquiryFilterPopupWindow extends PopupWindow {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private TagAdapter adapter;

    /**
     * Snapshot of tag copies from the last confirm, or from construction, which dismiss uses to
     * undo unconfirmed toggles.
     */
    private List<TagPopupWindow.Tag> temp = new ArrayList<>(3);
    /**
     * True only between sure() and the dismiss it calls, so that dismiss keeps the new selection
     * instead of restoring the snapshot.
     */
    private boolean sureClick;
    private OnSureListener mOnSureListener;
    private Filter filter;

    public EnquiryFilterPopupWindow(Context context, int height) {
        super(context);
        TagPopupWindow.Tag tag1 = new TagPopupWindow.Tag();
        tag1.text = "有效期内";
        TagPopupWindow.Tag tag2 = new TagPopupWindow.Tag();
        tag2.text = "加急";
        TagPopupWindow.Tag tag3 = new TagPopupWindow.Tag();
        tag3.text = "已回复";
        // tags is already initialized here even though it is declared lower, since field
        // initializers run before the constructor body.
        tags.add(tag1);
        tags.add(tag2);
        tags.add(tag3);

        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_enquiry_filter_view, null);
        // Binding must come before initData, which uses mRecyclerView.
        ButterKnife.bind(this, view);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(height);

        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setTouchable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        initData(context);
    }

    private void initData(Context context) {
        temp.clear();
        // The first snapshot is the initial tag state, so closing before any confirm returns to
        // it.
        cloneList(temp, tags);

        adapter = new TagAdapter(R.layout.popupwindow_filter_tag_item, tags);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flip the tag, then redraw only that row. The change stays unconfirmed until
                // sure().
                checkItem(position);
                adapter.notifyItemChanged(position);
            }
        });
    }

    private List<TagPopupWindow.Tag> tags = new ArrayList<>();

    public void showAsBelowView(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);

        int y = location[1];
        int height = anchor.getHeight();

        // Gravity.TOP measures y from the window top, so the popup starts at the anchor's bottom
        // edge. An anchor at y 200 with height 48 puts it at 248.
        showAtLocation(anchor, Gravity.TOP, 0, y + height);
    }

    private void checkItem(int position) {
        TagPopupWindow.Tag tag = tags.get(position);
        tag.checked = !tag.checked;
    }

    public void setOnSurelistener(OnSureListener onSureListener) {
        mOnSureListener = onSureListener;
    }

    @OnClick(R.id.tv_sure)
    void sure() {
        sureClick = true;
        filter = new Filter();
        // Flags follow list order: index 0 is overdue, 1 is urgent and 2 is reply, matching the
        // constructor's tag order. With only the first tag checked this gives "1", "0", "0", and
        // checked becomes true.
        filter.overdue = tags.get(0).checked ? "1" : "0";
        filter.urgent = tags.get(1).checked ? "1" : "0";
        filter.reply = tags.get(2).checked ? "1" : "0";
        if (mOnSureListener != null) {
            boolean checked = false;
            if (filter.overdue.equalsIgnoreCase("1") || filter.urgent.equalsIgnoreCase("1") || filter.reply.equalsIgnoreCase("1")) {
                checked = true;
            }
            mOnSureListener.onSure(filter, checked);
        }

        temp.clear();
        // Save the confirmed state so that a later plain close restores to it.
        cloneList(temp, tags);

        // dismiss sees sureClick as true and skips the restore, then clears the flag.
        this.dismiss();
    }

    @OnClick(R.id.iv_dismiss)
    void dismissClick() {
        this.dismiss();
    }

    @OnClick(R.id.tv_reset)
    void reset() {
        for (TagPopupWindow.Tag tag : tags) {
            tag.checked = false;
        }
        // Reset only unchecks the live tags. Without a confirm, the next close restores the
        // snapshot.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void dismiss() {
        // 未点确定时恢复为上次确定时的选中状态
        if (!sureClick) {
            // Clearing and refilling keeps the same list object that the adapter was given, rather
            // than assigning a new list.
            tags.clear();
            cloneList(tags, temp);
            adapter.notifyDataSetChanged();
        }

        boolean checked = false;

        // filter stays null until the first confirm, so closing before any confirm reports false.
        if (filter != null && (filter.overdue.equalsIgnoreCase("1") || filter.urgent.equalsIgnoreCase("1") || filter.reply.equalsIgnoreCase("1"))) {
            checked = true;
        }
        // When nothing is confirmed, any restored checks are cleared as well.
        if (!checked) {
            for (TagPopupWindow.Tag tag : tags) {
                tag.checked = false;
            }
        }
        if (mOnSureListener != null) {
            mOnSureListener.onDiss(checked);
        }

        sureClick = false;
        super.dismiss();
    }

    private void cloneList(List<TagPopupWindow.Tag> dest, List<TagPopupWindow.Tag> source) {
        for (TagPopupWindow.Tag tag : source) {
            // Each entry is the tag's clone(), appended after whatever dest already holds, so
            // callers clear dest first.
            dest.add(tag.clone());
        }
    }

    /**
     * onSure fires on confirm only when a listener is set. onDiss fires on every close, including
     * the one that follows a confirm.
     */
    public interface OnSureListener {
        void onDiss(boolean checked);

        void onSure(Filter filter, boolean checked);
    }

    public static class Filter {
        public String overdue;
        public String urgent;
        public String reply;
    }
}
