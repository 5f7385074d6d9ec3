// Stand-in replacement for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written for this project: only the members the app calls.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int SLIDEIN_BOTTOM = 3;
    private static final int EMPTY_VIEW = 0x555;
    private static final int LOADING_VIEW = 0x222;
    private static final int STATUS_DEFAULT = 1, STATUS_LOADING = 2, STATUS_FAIL = 3, STATUS_END = 4;

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private FrameLayout mEmptyLayout;
    private OnItemClickListener mOnItemClickListener;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private RecyclerView mRecyclerView;
    private int mLoadMoreStatus = STATUS_DEFAULT;
    private boolean mNextLoadEnable;
    private int mAnimationType;
    private int mLastPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (mRequestLoadMoreListener != null) {
            mNextLoadEnable = true;
            mLoadMoreStatus = STATUS_DEFAULT;
        }
        mLastPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * This stub redraws the whole list with notifyDataSetChanged, where the library notifies only
     * the inserted range, so no insert animation plays.
     */
    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * As in addData, a full redraw replaces the library's single-item removal notice, so no remove
     * animation plays.
     */
    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            mEmptyLayout.setLayoutParams(lp == null ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) : new RecyclerView.LayoutParams(lp.width, lp.height));
        }
        mEmptyLayout.removeAllViews();
        if (emptyView.getParent() != null) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /**
     * Only SLIDEIN_BOTTOM has any effect in this stub, whereas the library also animates its other
     * load animation types.
     */
    public void openLoadAnimation(int animationType) {
        this.mAnimationType = animationType;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.mRequestLoadMoreListener = listener;
        this.mRecyclerView = recyclerView;
        mNextLoadEnable = true;
        mLoadMoreStatus = STATUS_DEFAULT;
    }

    public void loadMoreComplete() {
        mNextLoadEnable = true;
        mLoadMoreStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void loadMoreFail() {
        mNextLoadEnable = true;
        mLoadMoreStatus = STATUS_FAIL;
        notifyDataSetChanged();
    }

    public void loadMoreEnd(boolean gone) {
        mNextLoadEnable = false;
        mLoadMoreStatus = gone ? STATUS_DEFAULT : STATUS_END;
        notifyDataSetChanged();
    }

    private boolean showEmpty() {
        return mEmptyLayout != null && mData.isEmpty();
    }

    private int loadMoreCount() {
        if (mRequestLoadMoreListener == null || mData.isEmpty() || (!mNextLoadEnable && mLoadMoreStatus != STATUS_END)) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        return showEmpty() ? 1 : mData.size() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) {
            return EMPTY_VIEW;
        }
        return position < mData.size() ? 0 : LOADING_VIEW;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            return (K) new BaseViewHolder(mEmptyLayout);
        }
        if (viewType == LOADING_VIEW) {
            // The load-more footer here is a plain TextView with fixed status texts, where the
            // library inflates its own load-more layout.
            TextView loading = new TextView(mContext);
            loading.setGravity(Gravity.CENTER);
            loading.setPadding(0, 30, 0, 30);
            loading.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            loading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadMoreStatus == STATUS_FAIL) {
                        mLoadMoreStatus = STATUS_DEFAULT;
                        notifyDataSetChanged();
                    }
                }
            });
            return (K) new BaseViewHolder(loading);
        }
        final K holder = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (mOnItemClickListener != null && position >= 0 && position < mData.size()) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == 0) {
            convert(holder, mData.get(position));
        } else if (type == LOADING_VIEW) {
            if (mLoadMoreStatus == STATUS_DEFAULT && mNextLoadEnable) {
                mLoadMoreStatus = STATUS_LOADING;
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mRequestLoadMoreListener.onLoadMoreRequested();
                    }
                });
            }
            ((TextView) holder.itemView).setText(mLoadMoreStatus == STATUS_END ? "没有更多数据"
                    : mLoadMoreStatus == STATUS_FAIL ? "加载失败，请点我重试" : "正在加载中...");
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        if (mAnimationType == SLIDEIN_BOTTOM && holder.getItemViewType() == 0 && holder.getLayoutPosition() > mLastPosition) {
            View view = holder.itemView;
            ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0).setDuration(300).start();
            mLastPosition = holder.getLayoutPosition();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
