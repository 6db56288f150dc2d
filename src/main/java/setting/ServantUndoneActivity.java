/*
 * Paged list of commission entries requested with state "1". initData(true), called from onCreate
 * and from pull-to-refresh, resets the page index to 0 and clears data once the response arrives.
 * initData(false), called on load-more, moves to the next page unless the end was already reached.
 * Each response is parsed into entities and appended to the data list that backs the adapter.
 * mIsEnd records whether the page came back shorter than count, and it steers both the next
 * load-more and the list's load footer.
 */
package setting;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;
import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.ServantUndoneAdapter;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.SettingJson;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.entity.ServantUndoneEntity;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

public class ServantUndoneActivity extends Activity {
    private TitleView tiv_servant_undone;
    private MListView lst_undone;
    private ServantUndoneAdapter adapter;
    private ArrayList<ServantUndoneEntity> data = new ArrayList<>();

    /**
     * Becomes true when the last page returned fewer than count items.
     */
    private boolean mIsEnd; // 是否加载到最底部
    /**
     * Set at the start of every request and passed to MListViewLoadUtils.listViewDelays.
     */
    private long lastRequestTime;
    /**
     * Zero-based page index, sent as "pageindex".
     */
    private int STARTID = 0;
    private int count = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servant_undone);
        initView();
        initData(true);
    }

    private void initView() {
        tiv_servant_undone = (TitleView) findViewById(R.id.tiv_servant_undone);
        tiv_servant_undone.setLeftToBack(this);
        lst_undone = (MListView) findViewById(R.id.lst_undone);
        lst_undone.setListViewListener(mListviewlistener);
        lst_undone.setPullLoadEnableBeforeSetAdapter(true);
        adapter = new ServantUndoneAdapter(this, data);
        lst_undone.setAdapter(adapter);
    }

    // 加载更多回调
    MListView.IListViewListener mListviewlistener = new MListView.IListViewListener() {
        @Override
        public void onRefresh() {
            initData(true);
        }

        @Override
        public void onLoadMore() {
            initData(false);
        }
    };

    //获取数据
    private void initData(final boolean isReflash) {
        lastRequestTime = System.currentTimeMillis();
        // 加载更多的数据
        if (!isReflash) {
            // With count 10, if page 0 returned 10 items, mIsEnd is false and load-more asks for
            // page 1. If the previous page had 7 items, mIsEnd is true, so STARTID stays the same
            // and that page is requested again.
            STARTID = mIsEnd ? STARTID : STARTID + 1;
        } else { //第一次加载数据
            STARTID = 0;
        }

        mMutableDictionary params = new mMutableDictionary();

        //1未完成
        params.SetValues("state", "1");
        params.SetValues("count", String.valueOf(count));
        params.SetValues("pageindex", String.valueOf(STARTID));
        Server_API api = Server_API.OMS_API_TENANT_GETBROKERAGEDETAILIST;
        Util util = new Util(this);
        util.HttpSend(params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                // Clearing inside the callback keeps the old rows visible until the new page
                // arrives.
                if (isReflash) // 刷新
                    data.clear();
                Log.d("为完成" ,resData.getData().toString());
                ArrayList<ServantUndoneEntity> list = SettingJson.earnUnllDetails((JSONArray) resData.getData());
                // With count 10, a full page of 10 leaves more possible; a page of 4 marks the
                // end.
                mIsEnd = list.size() < count;
                data.addAll(list);
                // Only the first page sets pull-to-load directly; later pages pass the end flag to
                // listViewDelays instead.
                if (STARTID == 0) {
                    lst_undone.setPullLoadEnable(mIsEnd ? false : true);
                }
                MListViewLoadUtils.listViewDelays(lastRequestTime, adapter, lst_undone, data, mIsEnd);
                adapter.notifyDataSetChanged();
            }
        });
    }

}
