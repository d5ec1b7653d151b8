// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), written for this project from its callers.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;

import java.util.List;

/**
 * A banner: one page per item, swiped sideways a page at a time, turning on by itself every few
 * seconds when it may loop (from the last page back to the first).
 */
public class ConvenientBanner<T> extends FrameLayout {
    private final RecyclerView pages;
    private final LinearLayoutManager layoutManager;
    private OnPageChangeListener pageChangeListener;
    private OnItemClickListener itemClickListener;
    private boolean canLoop = true;
    private long turningTime;
    private int current = -1;
    /**
     * Turning goes on while the banner is touched, unlike the library, which stops turning when a
     * finger goes down and starts it again when the finger lifts.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = pages.getAdapter() == null ? 0 : pages.getAdapter().getItemCount();
            int next = layoutManager.findFirstVisibleItemPosition() + 1;
            // From the last page this scrolls back across every page to the first, whereas the
            // library's looping pager moves on forward to the first page.
            if (canLoop && count > 1) pages.smoothScrollToPosition(next < count ? next : 0);
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pages.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pages);
        pages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (pageChangeListener == null) return;
                pageChangeListener.onScrollStateChanged(recyclerView, newState);
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && position >= 0 && position != current) {
                    current = position;
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (pageChangeListener != null) pageChangeListener.onScrolled(recyclerView, dx, dy);
            }
        });
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ConvenientBanner<T> setPages(final CBViewHolderCreator creator, final List<T> data) {
        pages.setAdapter(new RecyclerView.Adapter<Holder>() {
            @Override
            public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
                View page = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
                page.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
                return creator.createHolder(page);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onBindViewHolder(Holder holder, int position) {
                holder.updateUI(data.get(position));
                holder.itemView.setOnClickListener(v -> {
                    if (itemClickListener != null) itemClickListener.onItemClick(holder.getAdapterPosition());
                });
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        });
        return this;
    }

    public ConvenientBanner<T> startTurning(long turningTime) {
        this.turningTime = turningTime;
        removeCallbacks(turn);
        postDelayed(turn, turningTime);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }
}
