/*
 * A pull-to-refresh list that wraps an inner ListView. It has a header row whose content grows as
 * the user drags down at the top, and a footer row that starts a load when tapped or pulled up
 * past a threshold at the bottom. dispatchTouchEvent reads every touch and then passes it on
 * unchanged, so the ListView still does the scrolling while the pull state is tracked here. The
 * caller sets an adapter and an IXListViewListener, and must call stopRefresh or stopLoadMore when
 * its work ends, or further pulls of that kind stay blocked.
 */
package cn.cytara.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cytara.lib.R;
import cn.cytara.lib.view.core.PLA_AdapterView;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的列表
 * 列表第一行是刷新头，addHeaderView 加的头部在它之后，所以条目点击的 position 含这些头部
 */
public class XListView extends PLA_AdapterView<ListAdapter> {
    private static final float OFFSET_RADIO = 1.8f; // 手指移动距离与下拉距离之比
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    private final ListView listView;
    private final View headerContent;
    private final TextView headerHint;
    private final ProgressBar headerProgress;
    private final View footerView;
    private final View footerContent;
    private final TextView footerHint;
    private final ProgressBar footerProgress;
    private final int refreshHeight; // 超过此下拉高度松手即刷新，刷新时头部停在此高度
    private final int loadMoreDelta; // 在底部上拉超过此距离松手即加载更多

    private IXListViewListener listViewListener;
    private boolean enablePullRefresh = true;
    private boolean enablePullLoad;
    /**
     * These flags are set when a refresh or load starts. They are cleared only by stopRefresh,
     * stopLoadMore or setPullLoadEnable(true), and while set, further pulls of that kind are
     * ignored.
     */
    private boolean pullRefreshing;
    private boolean pullLoading;
    private boolean footerAdded;
    /**
     * Raw Y of the previous touch event, used to turn each move into a delta.
     */
    private float lastY = -1;
    /**
     * Virtual upward drag distance at the bottom; the footer itself never moves, only its hint
     * changes once this passes loadMoreDelta.
     */
    private float footerPull;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Thresholds are in dp: on a screen with density 3.0 the refresh height is 180 px and the
        // load-more distance is 150 px.
        float density = getResources().getDisplayMetrics().density;
        refreshHeight = (int) (60 * density);
        loadMoreDelta = (int) (50 * density);

        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        View headerView = LayoutInflater.from(context).inflate(R.layout.xlistview_header, listView, false);
        headerContent = headerView.findViewById(R.id.xlistview_header_content);
        headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progressbar);
        // Added as a non-selectable header, so it takes no item clicks; it is position 0 of the
        // inner list.
        listView.addHeaderView(headerView, null, false);

        footerView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, listView, false);
        footerContent = footerView.findViewById(R.id.xlistview_footer_content);
        footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
        // Tapping the footer goes through the same guard as a pull, so it does nothing while a
        // load runs or while loading is disabled.
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });

        // Forwards the inner list's clicks to this view's own listeners through performItemClick,
        // passing position and id through unchanged.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                performItemClick(view, position, id);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (listViewListener != null) {
                    // Reports how far the first visible row has scrolled past the top: a child
                    // whose top is -40 gives 40, and an empty list reports 0.
                    View first = view.getChildAt(0);
                    listViewListener.onScroll(firstVisibleItem, first == null ? 0 : -first.getTop());
                }
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        // 底部“加载更多”在设置适配器前加上，保证它在最后一行
        if (!footerAdded) {
            // The flag stops repeated setAdapter calls from adding a second footer.
            footerAdded = true;
            listView.addFooterView(footerView, null, false);
        }
        listView.setAdapter(adapter);
    }

    public void addHeaderView(View v) {
        listView.addHeaderView(v);
    }

    public void smoothScrollToPosition(int position) {
        listView.smoothScrollToPosition(position);
    }

    public void setXListViewListener(IXListViewListener listener) {
        listViewListener = listener;
    }

    /** 是否可以下拉刷新 */
    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // Disabling collapses the header to zero height at once.
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    /** 是否可以加载更多 */
    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        // Enabling clears pullLoading and resets the hint, so a load still running no longer
        // blocks new ones. Disabling hides only the footer's content; the footer row stays in the
        // list.
        if (enable) {
            pullLoading = false;
            setFooterState(STATE_NORMAL);
            footerContent.setVisibility(VISIBLE);
        } else {
            footerContent.setVisibility(GONE);
        }
    }

    /** 刷新完成 */
    public void stopRefresh() {
        // Has no effect unless a refresh started; otherwise it collapses the header to zero height
        // and restores the pull hint.
        if (pullRefreshing) {
            pullRefreshing = false;
            setHeaderHeight(0);
            setHeaderState(STATE_NORMAL);
        }
    }

    /** 加载更多完成 */
    public void stopLoadMore() {
        // Has no effect unless a load is running; it resets the hint and leaves the footer
        // visible.
        if (pullLoading) {
            pullLoading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                footerPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Runs when the header row is at the top and either the finger moves down
                // (positive delta) or the header is already open, so dragging back up shrinks it.
                // Height changes by 1/1.8 of finger travel: 90 px adds 50 px.
                if (enablePullRefresh && !pullRefreshing && listView.getFirstVisiblePosition() == 0
                        && (headerContent.getLayoutParams().height > 0 || deltaY > 0)) {
                    // 在顶部下拉：拉出刷新头
                    setHeaderHeight((int) (headerContent.getLayoutParams().height + deltaY / OFFSET_RADIO));
                    setHeaderState(headerContent.getLayoutParams().height > refreshHeight ? STATE_READY : STATE_NORMAL);
                } else if (enablePullLoad && !pullLoading && isAtBottom() && (footerPull > 0 || deltaY < 0)) {
                    // 在底部上拉
                    footerPull = Math.max(0, footerPull - deltaY / OFFSET_RADIO);
                    // Reached only when the header branch did not apply. Upward movement gives a
                    // negative delta and so increases footerPull: 300 px of travel gives about
                    // 167, which is past 150 px and shows READY.
                    setFooterState(footerPull > loadMoreDelta ? STATE_READY : STATE_NORMAL);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN: // 另一根手指按下或抬起：拖动还在继续
            case MotionEvent.ACTION_POINTER_UP:
                break;
            default: // 松手
                // Any other action, such as ACTION_UP or ACTION_CANCEL, ends the gesture.
                lastY = -1;
                // On release, an opened header either locks at refreshHeight and calls onRefresh
                // once, if it was pulled past that height, or collapses.
                if (!pullRefreshing && headerContent.getLayoutParams().height > 0) {
                    if (headerContent.getLayoutParams().height > refreshHeight) {
                        pullRefreshing = true;
                        setHeaderHeight(refreshHeight);
                        setHeaderState(STATE_LOADING);
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                // footerPull is reset afterwards whether or not a load started, so the next
                // gesture measures from zero.
                if (footerPull > loadMoreDelta) {
                    startLoadMore();
                }
                footerPull = 0;
                break;
        }
        // Every event still reaches the superclass, so the inner ListView keeps scrolling during a
        // pull.
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtBottom() {
        // getCount includes header and footer rows, so this is true once the last row, the footer
        // after setAdapter, is at least partly visible.
        return listView.getLastVisiblePosition() >= listView.getCount() - 1;
    }

    private void startLoadMore() {
        // The guard keeps onLoadMore from firing twice for one load, and blocks it while loading
        // is disabled.
        if (enablePullLoad && !pullLoading) {
            pullLoading = true;
            setFooterState(STATE_LOADING);
            if (listViewListener != null) {
                listViewListener.onLoadMore();
            }
        }
    }

    private void setHeaderHeight(int height) {
        // Negative heights from an upward drag are clamped to 0, which hides the header content.
        headerContent.getLayoutParams().height = Math.max(0, height);
        headerContent.requestLayout();
    }

    private void setHeaderState(int state) {
        headerProgress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        headerHint.setText(state == STATE_LOADING ? "正在刷新..." : state == STATE_READY ? "松开刷新数据" : "下拉刷新");
    }

    private void setFooterState(int state) {
        footerProgress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        footerHint.setText(state == STATE_LOADING ? "正在加载..." : state == STATE_READY ? "松开载入更多" : "查看更多");
    }

    /**
     * 刷新与加载更多的回调
     */
    public interface IXListViewListener {
        /**
         * Called once per refresh, when the user releases past refreshHeight; the caller must
         * finish it with stopRefresh.
         */
        void onRefresh();

        /**
         * Called when a load starts from a pull or a footer tap; stopLoadMore must follow before
         * another load can start.
         */
        void onLoadMore();

        /**
         * 列表滚动
         *
         * @param item    第一个可见行
         * @param ScrollY 第一个可见行滚出顶部的距离
         */
        void onScroll(int item, int ScrollY);
    }
}
