/*
 * Adapts a list of data items to a RecyclerView and adds optional header, empty-view and load-more
 * rows. getItemCount and getItemViewType map adapter positions onto these rows, onCreateViewHolder
 * builds or reuses the matching view, and onBindViewHolder hands data rows to the subclass's
 * convert. Loading more works as a cycle: a scroll listener sees the last row, sets mLoading and
 * calls the listener on the next frame, and the caller ends the cycle with loadMoreComplete or
 * loadMoreEnd. The header, empty and load-more views are single instances owned here and moved
 * into whichever holder asks for them.
 */
package com.pelvalia.android.wxtlib.view.recyclerview.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表 adapter：头部、空布局、上拉加载更多和点击回调。
 * 条目顺序：头部（所有头部 view 放在一个竖直的 LinearLayout 里，算一个条目）、数据项、加载更多。
 * 数据为空且设置了空布局时，头部下面显示空布局，不显示加载更多。
 * 回调里的 position 和 getItem 的下标都是数据的下标（不含头部）。
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * Values near Integer.MIN_VALUE, so they do not clash with item types a subclass returns, such
     * as the default 0.
     */
    private static final int HEADER_VIEW = Integer.MIN_VALUE + 1;
    private static final int EMPTY_VIEW = Integer.MIN_VALUE + 2;
    private static final int LOAD_MORE_VIEW = Integer.MIN_VALUE + 3;

    /**
     * Set from the parent in onCreateViewHolder, so it is null until the first holder is created.
     */
    protected Context mContext;
    protected List<T> mData;
    /**
     * 0 when a subclass supplies its layouts per type instead.
     */
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;

    /**
     * Created on the first addHeaderView call; it holds every header in the order added.
     */
    private LinearLayout mHeaderLayout;
    private FrameLayout mEmptyLayout;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private View mLoadMoreView;
    /**
     * True from the moment a load is requested until loadMoreComplete or loadMoreEnd, and blocks
     * further requests.
     */
    private boolean mLoading;
    private boolean mLoadMoreEnd;
    /**
     * loadMoreEnd 时的数据条数；之后数据变少（重新从第一页加载）就恢复可加载
     */
    private int mLoadMoreEndSize;

    private OnItemClickListener<T> mOnItemClickListener;
    private OnItemChildClickListener<T> mOnItemChildClickListener;
    private OnItemLongClickListener<T> mOnItemLongClickListener;

    /**
     * @param layoutResId 数据项的布局
     * @param data        数据，直接引用该列表（null 时用空列表）
     */
    public BaseQuickAdapter(@LayoutRes int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    /**
     * 多类型列表用，布局由子类按类型提供
     */
    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /**
     * 绑定数据项
     */
    protected abstract void convert(K helper, T item);

    /**
     * 当前数据（即列表本身，修改后需 notify）
     */
    public List<T> getData() {
        return mData;
    }

    /**
     * 数据下标 position 的数据项，越界时为 null
     */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * 数据项在数据里的下标，不在时为 -1
     */
    public int getItemPosition(T item) {
        return item == null ? -1 : mData.indexOf(item);
    }

    /**
     * 换成新的数据（null 为空列表），并恢复加载更多
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        // A new list restarts paging, so both load-more flags are cleared before the refresh.
        mLoading = false;
        mLoadMoreEnd = false;
        updateLoadMoreView();
        notifyDataSetChanged();
    }

    /**
     * 有头部时为 1（所有头部在同一个条目里），否则为 0
     */
    public int getHeaderLayoutCount() {
        // 0 when no header was ever added or all were removed from the layout.
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            // The holder layout takes the first header's context.
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A header still inside another parent is moved here, since a view can have only one
        // parent.
        detach(header);
        mHeaderLayout.addView(header);
        // Only the first header adds an adapter row; later headers grow that same row.
        if (mHeaderLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
    }

    /**
     * 设置数据为空时显示的 view（可重复设置，替换原来的）
     */
    public void setEmptyView(View emptyView) {
        // Only the first call creates the holder layout; later calls swap its content.
        boolean insert = mEmptyLayout == null;
        if (insert) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mEmptyLayout.removeAllViews();
        detach(emptyView);
        ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
        // Width always fills the parent. Height comes from the view's own params, or wraps when it
        // has none.
        mEmptyLayout.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
        // A refresh is needed only when the empty view is actually on screen.
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 开启上拉加载更多：列表滑到底、加载更多条目露出来时回调 listener（加载中或已全部加载时不回调）。
     * 加载完一页后调用 loadMoreComplete，没有更多时调用 loadMoreEnd。
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, final RecyclerView recyclerView) {
        mRequestLoadMoreListener = listener;
        // The load-more row exists only when there is data, so the row count changes now.
        if (!mData.isEmpty()) {
            notifyDataSetChanged();
        }
        // Each call adds one more scroll listener to the RecyclerView.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                checkLoadMore(rv);
            }
        });
    }

    private void checkLoadMore(final RecyclerView recyclerView) {
        // A request is made only when not loading, not ended, the load-more row exists, and the
        // last adapter position is laid out, that is, scrolled into view.
        if (mLoading || mLoadMoreEnd || getLoadMoreViewCount() == 0 || recyclerView.getLayoutManager() == null
                || recyclerView.getLayoutManager().findViewByPosition(getItemCount() - 1) == null) {
            return;
        }
        // Set before posting, so further onScrolled calls that arrive before the request runs do
        // not trigger a second one.
        mLoading = true;
        updateLoadMoreView();
        // 滑动/布局过程中不能改数据，放到下一帧再请求
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRequestLoadMoreListener.onLoadMoreRequested();
            }
        });
    }

    /**
     * 本页加载结束（成功或失败），可以再次加载更多
     */
    public void loadMoreComplete() {
        mLoading = false;
        updateLoadMoreView();
    }

    /**
     * 没有更多数据了，不再加载更多
     */
    public void loadMoreEnd() {
        mLoading = false;
        mLoadMoreEnd = true;
        // Remembers the size, so a later shrink of the data can clear the end state.
        mLoadMoreEndSize = mData.size();
        updateLoadMoreView();
    }

    private int getLoadMoreViewCount() {
        // There is no load-more row without a listener or while the list is empty.
        return mRequestLoadMoreListener == null || mData.isEmpty() ? 0 : 1;
    }

    private void updateLoadMoreView() {
        // If the data shrank since loadMoreEnd, paging restarts. For example, after ending at 40
        // items and refilling the same list with 20, the next update clears the flag.
        if (mLoadMoreEnd && mData.size() < mLoadMoreEndSize) {
            mLoadMoreEnd = false;
        }
        if (mLoadMoreView == null) {
            return;
        }
        // The progress view shows only while loading. The text picks loading, then end, then idle,
        // in that order.
        mLoadMoreView.findViewById(R.id.wxt_load_more_progress).setVisibility(mLoading ? View.VISIBLE : View.GONE);
        ((TextView) mLoadMoreView.findViewById(R.id.wxt_load_more_text)).setText(mLoading
                ? R.string.wxt_load_more_loading : mLoadMoreEnd ? R.string.wxt_load_more_end : R.string.wxt_load_more_idle);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener<T> listener) {
        mOnItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        mOnItemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Empty-view mode: the header row if any, plus the empty row, and no load-more row.
        if (mData.isEmpty() && mEmptyLayout != null) {
            return getHeaderLayoutCount() + 1;
        }
        // For example, one header, 10 items and a listener give 12 rows.
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderLayoutCount();
        if (position < headerCount) {
            return HEADER_VIEW;
        }
        if (mData.isEmpty() && mEmptyLayout != null) {
            return EMPTY_VIEW;
        }
        // With a header, position 4 maps to data index 3. With 10 items, index 10 is the load-more
        // row.
        int index = position - headerCount;
        return index < mData.size() ? getDefItemViewType(index) : LOAD_MORE_VIEW;
    }

    /**
     * 数据项的类型，多类型列表重写
     */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context and inflater come from the parent, so subclasses can use them in convert.
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case HEADER_VIEW:
                // The single shared header layout is taken out of any old parent before a new
                // holder wraps it.
                detach(mHeaderLayout);
                return createBaseViewHolder(mHeaderLayout);
            case EMPTY_VIEW:
                detach(mEmptyLayout);
                return createBaseViewHolder(mEmptyLayout);
            case LOAD_MORE_VIEW:
                if (mLoadMoreView == null) {
                    // Inflated once, then reused by every load-more holder.
                    mLoadMoreView = mLayoutInflater.inflate(R.layout.wxt_view_load_more, parent, false);
                }
                detach(mLoadMoreView);
                updateLoadMoreView();
                return createBaseViewHolder(mLoadMoreView);
            default:
                final K holder = onCreateDefViewHolder(parent, viewType);
                // Gives the holder a reference back to this adapter.
                holder.mAdapter = this;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Layout position minus the header row gives the data index, so 3 becomes
                        // 2 when there is a header. A negative result is ignored.
                        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                        if (mOnItemClickListener != null && position >= 0) {
                            mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                        // With no listener, the long press is not consumed.
                        return mOnItemLongClickListener != null && position >= 0
                                && mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position);
                    }
                });
                return holder;
        }
    }

    /**
     * 创建数据项的 ViewHolder，多类型列表重写
     */
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
    }

    /**
     * 本库的列表都用 BaseViewHolder 作为 K
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // The cast is unchecked, so a subclass whose K is a subclass of BaseViewHolder must
        // override this.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Dispatch goes by the holder's view type, matching getItemViewType.
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOAD_MORE_VIEW:
                // Rebinding the load-more row refreshes its progress view and text.
                updateLoadMoreView();
                break;
            default:
                // Adapter position minus the header row is the data index.
                convert(holder, mData.get(position - getHeaderLayoutCount()));
                break;
        }
    }

    void dispatchItemChildClick(BaseViewHolder holder, View view) {
        // Uses the same header-adjusted mapping as item clicks.
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        if (mOnItemChildClickListener != null && position >= 0) {
            mOnItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    public interface RequestLoadMoreListener {
        /**
         * Called through a post on the RecyclerView, one frame after the last row came into view.
         */
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener<T> {
        /**
         * @param position 数据下标（不含头部）
         */
        void onItemClick(BaseQuickAdapter<T, ?> adapter, View view, int position);
    }

    public interface OnItemChildClickListener<T> {
        /**
         * @param view     被点击的子 view（addOnClickListener 登记的）
         * @param position 数据下标（不含头部）
         */
        void onItemChildClick(BaseQuickAdapter<T, ?> adapter, View view, int position);
    }

    public interface OnItemLongClickListener<T> {
        /**
         * @return 是否消费了长按
         */
        boolean onItemLongClick(BaseQuickAdapter<T, ?> adapter, View view, int position);
    }
}
