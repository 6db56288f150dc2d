/*
 * Holds back the end of a list load until a minimum pause has passed. It works out a delay from
 * the request start time, then posts one Runnable that refreshes the adapter and resets the list's
 * refresh, load-more and no-data states.
 */
package com.syteza.lahm.widget.mlistview;

import android.os.Handler;
import android.widget.BaseAdapter;

import java.util.List;

public class MListViewLoadUtils {
    /**
     * 延迟时间
     */
    private final static int MIN_DELAY_MILLIS = 500;

    /**
     * 适用于非viewpager加载数据 刷新适配器 刷新停止 是否有数据标志
     * 
     * @param beforeTime
     *            加载数据请求时的时间
     * @param adapter
     *            再加载之后刷新数据用的适配器
     * @param listView
     *            mListView
     * @param list
     *            加载好的数据集合
     * @param isEnd
     *            空数据标志
     */
    public static void listViewDelays(long beforeTime, final BaseAdapter adapter,
            final MListView listView, final List<?> list,final boolean isEnd) {
        long currentTime = System.currentTimeMillis();
        // The delay is all or nothing. A response at 200 ms waits the full 500 ms more (700 ms in
        // total), while one at 800 ms runs at once.
        long DELAY = currentTime - beforeTime > MIN_DELAY_MILLIS ? 0
                : MIN_DELAY_MILLIS;

        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                adapter.notifyDataSetChanged();
                listView.stopRefresh();
                listView.stopLoadMore();
                listView.hasNoData(isEnd);
            }
        }, DELAY);

    }
}
