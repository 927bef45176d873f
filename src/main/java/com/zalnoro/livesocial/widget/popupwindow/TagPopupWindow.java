/*
 * Shows a full-width popup that lays out selectable text tags in a grid and reports which one the
 * user picks. Builder collects options into a Config, and the constructor sets up the window from
 * it and then calls initData to mark a default tag and wire the adapter, row spacing and click
 * handling. A click makes the tapped tag the only checked one, calls the listener if that tag was
 * not already checked, and dismisses the popup. Config keeps the list given to setTags, so the
 * checked flags written here change the caller's Tag objects.
 */
package com.zalnoro.livesocial.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalnoro.livesocial.R;
import com.pelvalia.android.wxtlib.utils.UIUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class TagPopupWindow extends PopupWindow {
  private Config    mConfig;//参数
  private View      mRootView;//根布局  里面包括 mRecyclerView
  private RecyclerView mRecyclerView;

  public TagPopupWindow(Context context, Config config) {
    super(context);
    // A null config falls back to the defaults in Config.
    if (config != null) {
      this.mConfig = config;
    } else {
      this.mConfig = new Config();
    }
    View root = LayoutInflater.from(context).inflate(R.layout.popupwindow_tag_view, null);

    mRecyclerView = root.findViewById(R.id.recycler_view);
    mRootView = root.findViewById(R.id.root_view);
    // Padding goes only on the top and bottom of the grid; the columns keep their full width.
    mRecyclerView.setPadding(0, mConfig.paddingTop, 0, mConfig.paddingBottom);

    setContentView(root);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(mConfig.height);
    setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setTouchable(true);
    setFocusable(true);
    setOutsideTouchable(mConfig.outsideTouchable);

    initData(context);

  }

  /**
   * The default tag is marked only when its index is in range, so -1 or 5 with three tags does
   * nothing; other tags' existing checked flags are not cleared here.
   */
  private void initData(Context context) {
    //标签选定
    if (mConfig.defaultCheckedPos >= 0 && mConfig.tags.size() > mConfig.defaultCheckedPos) {
      mConfig.tags.get(mConfig.defaultCheckedPos).checked = true;
    }
    TagAdapter adapter = new TagAdapter(R.layout.popupwindow_tag_item, mConfig.tags);
    GridLayoutManager layoutManager = new GridLayoutManager(context, mConfig.horizontalSize);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(adapter);

    //间距
    mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
          state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        // Integer division gives the row index, so every row but the first gets a 17dp gap above
        // it; with 3 columns, positions 0–2 get none and 3 onward do.
        if (pos / mConfig.horizontalSize >= 1) {
          outRect.top = UIUtils.dip2px(17);
        }
      }
    });

    //选中状态
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The flags are updated before notifyDataSetChanged so that the adapter redraws with the
        // new selection.
        TagPopupWindow.this.checkItem(position);
        TagPopupWindow.this.dismiss();
        adapter.notifyDataSetChanged();
      }
    });

    //消失
    if (mConfig.outsideTouchable) {
      // The root view fills the popup, so a tap on it outside the grid closes the window.
      mRootView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          TagPopupWindow.this.dismiss();
        }
      });
    }
  }

  /**
   * 在指定view下方显示 (外部调用)
   */
  public void showAsBelowView(View view) {
    int[] position = new int[2];
    view.getLocationInWindow(position);
    int x = position[0];
    int y = position[1] + view.getHeight();
    // The x offset is always 0, so the popup sits at the left edge; y is the anchor's bottom edge
    // in window coordinates, e.g. an anchor at y 200 with height 48 puts the popup top at 248.
    showAtLocation(view, Gravity.TOP, x - x, y);
  }

  /**
   * 标签选中
   */
  private void checkItem(int pos) {
    // Every other tag is unchecked; tapping the tag that is already checked keeps it checked and
    // does not call the listener again.
    for (int i = 0; i < mConfig.tags.size(); i++) {
      if (pos == i) {
        if (mConfig.tags.get(i).checked) {
          //点击已经选中
        } else {
          mConfig.tags.get(i).checked = true;
          if (mConfig.mListener != null) {
            mConfig.mListener.checked(mConfig.tags.get(i), pos);
          }
        }
      } else {
        mConfig.tags.get(i).checked = false;
      }
    }
  }

  /**
   * Tag implements Cloneable, so super.clone does not throw here and clone returns a
   * field-by-field copy; the copy constructor does the same by hand.
   */
  public static class Tag implements Cloneable {
    public String  text    = "";
    public boolean checked = false;

    public Tag() {
    }

    public Tag(String text) {
      this.text = text;
    }

    public Tag(Tag tag) {
      this.text = tag.text;
      this.checked = tag.checked;
    }

    public Tag(String text, boolean checked) {
      this.text = text;
      this.checked = checked;
    }

    @Override
    protected Tag clone() {
      Tag clone = null;
      try {
        clone = (Tag) super.clone();
      } catch (CloneNotSupportedException e) {
        e.printStackTrace();
      }
      return clone;
    }
  }

  /**
   * Each Builder owns one Config, and build hands that same object over, so popups built twice
   * from one Builder share the same settings and tag list.
   */
  public static class Builder {
    private Context context;
    Config config = new Config();

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setPaddingTop(int padding) {
      this.config.paddingTop = padding;
      return this;
    }

    public Builder setPaddingBottom(int padding) {
      this.config.paddingBottom = padding;
      return this;
    }

    /**
     * The value is the popup height in pixels.
     */
    public Builder setHeight(int height) {
      this.config.height = height;
      return this;
    }

    public Builder setTags(List<Tag> tags) {
      this.config.tags = tags;
      return this;
    }

    public Builder setHorizontalSize(int horizontalSize) {
      this.config.horizontalSize = horizontalSize;
      return this;
    }

    public Builder setOutsideTouchable(boolean touchable) {
      this.config.outsideTouchable = touchable;
      return this;
    }

    //标签选中监听
    public Builder setTagCheckListener(onTagCheckListener listener) {
      this.config.mListener = listener;
      return this;
    }

    //标签默认选中位置
    public Builder setCheckedItem(int pos) {
      this.config.defaultCheckedPos = pos;
      return this;
    }

    public TagPopupWindow build() {
      return new TagPopupWindow(context, config);
    }

  }

  /**
   * Defaults are 15dp vertical padding, 412dp height and 3 columns; a defaultCheckedPos of -1
   * means no tag starts checked.
   */
  private static class Config {
    public int            paddingTop          = UIUtils.dip2px(15);
    public int            paddingBottom       = UIUtils.dip2px(15);
    public int            height              = UIUtils.dip2px(412);
    public List<Tag>      tags                = new ArrayList<>();
    public int            horizontalSize      = 3;//每一行几列
    public boolean        outsideTouchable    = true;
    public onTagCheckListener mListener;
    public int            defaultCheckedPos   = -1;//标签默认选定

    public Config() {
    }
  }

  /**
   * Called only when a tag changes from unchecked to checked, with its index in the tag list.
   */
  public interface onTagCheckListener {
    //position 当前点击标签
    void checked(Tag item,int position);
  }
}
