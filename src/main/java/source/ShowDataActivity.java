/*
 * Shows an agent's weekly and cumulative sales figures above a paged list of records, both fetched
 * from the server with the seller and tenant ids kept in shared preferences. onCreate builds the
 * views, then starts the header request and the first page request. The header callback fills six
 * text views, while the list callback appends parsed rows to the shared data list that the adapter
 * reads. Pull-to-refresh and load-more on the list both go through redData, which keeps the page
 * index, end flag and request time in fields between calls.
 */
package source;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.syteza.lahm.widget.mlistview.MListView;
import com.syteza.lahm.widget.mlistview.MListViewLoadUtils;
import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.ShowDtaAdapter;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.JsonAnalyzing;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.entity.ShowDataEntity;
import com.syteza.oms.pos.entity.ShowDataHeadEntity;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据显示
 *
 */
public class ShowDataActivity extends Activity{
	private TitleView tiv_data_show;//标题栏
	
	private TextView data_week_money;//本周金额
	private TextView data_week_number;//本周笔数
	private TextView data_week_commission;//本周佣金
	
	private TextView data_sum_money;//累计金额
	private TextView data_sum_number;//累计笔数
	private TextView data_sum_commission;//累计佣金
	
	private MListView mListView;//列表
	/**
	 * The adapter is built on this list, which is only cleared or appended to and never
	 * reassigned, so notifyDataSetChanged picks up each change.
	 */
	private ArrayList<ShowDataEntity> data=new ArrayList<ShowDataEntity>();//列表数据
	private ShowDtaAdapter adapter;
	private ShowDataHeadEntity mTodays;

	/**
	 * Zero-based page index sent as pageindex; it is reset to 0 on refresh and advanced by
	 * load-more.
	 */
	private int STARTID=0;// 起始页,
	private int count=10;// 每页数量
	private ArrayList<ShowDataEntity> list;
	/**
	 * Becomes true once a page comes back shorter than count, which stops the page index from
	 * advancing further.
	 */
	private boolean mIsEnd;// 是否更新完成
	private long lastRequestTime;//最后一次请求网络的时间
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_data);
		initView();
		redHeadData();
		redData(true);
	}
	/**
	 * 初始化视图
	 */
	private void initView() {
		tiv_data_show=(TitleView) findViewById(R.id.tiv_data_show);
		tiv_data_show.setLeftToBack(this);
		
		data_week_money=(TextView) findViewById(R.id.data_week_money);
		data_week_number=(TextView) findViewById(R.id.data_week_number);
		data_week_commission=(TextView) findViewById(R.id.data_week_commission);	
		data_sum_money=(TextView) findViewById(R.id.data_sum_money);
		data_sum_number=(TextView) findViewById(R.id.data_sum_number);
		data_sum_commission=(TextView) findViewById(R.id.data_sum_commission);	
		
		mListView=(MListView) findViewById(R.id.mlv_show_data);
		mListView.setListViewListener(mListviewlistener);
		adapter=new ShowDtaAdapter(this, data);
		mListView.setAdapter(adapter);		
	};
	
	private void redHeadData(){
		mMutableDictionary params = new mMutableDictionary();
		String	sellerid=SharedPrefsUtil.getValue(this, KeyCode.SellerId, "");
		String	tenantid=SharedPrefsUtil.getValue(this, KeyCode.TenantId, "");
		params.SetValues("sellerid",sellerid);
		params.SetValues("tenantid",tenantid);
	
		Server_API api=Server_API.OMS_API_AGENCY_HEAD_DATA;
		Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// The response data is cast to JSONObject; a null parse result leaves the header
				// views as they were.
				mTodays=JsonAnalyzing.analysisDataHeadFromJson((JSONObject)resData.getData());
				 if(mTodays!=null){
					 // Money values get a currency sign prefix, while trade counts are set as
					 // returned.
					 data_week_money.setText("￥"+mTodays.getMoneyWeek());
					 data_week_number.setText(mTodays.getTradeWeek());
					 data_week_commission.setText("￥"+mTodays.getBrokerageWeek());
					 data_sum_money.setText("￥"+mTodays.getMoneyTotal());
					 data_sum_number.setText(mTodays.getTradeTotal());
					 data_sum_commission.setText("￥"+mTodays.getBrokerageTotal());
				 }
			}

		});

		
	}
	/**
	* @param isReflash:是否是刷新操作 true:是刷新操作
	*每次刷新后重置页码 isReflash==true STATID=0
	 */
	private void redData(final boolean isReflash){
		lastRequestTime=System.currentTimeMillis();

		// Load-more advances the page only after a full page: with count 10, if page 0 returned 10
		// rows the next request asks for page 1, but if it returned 7 the index stays at 0.
		if(!isReflash){
			STARTID=mIsEnd?STARTID:STARTID+1;
		}else{
			STARTID=0;
		}
		String	sellerid=SharedPrefsUtil.getValue(this, KeyCode.SellerId, "");
		String	tenantid=SharedPrefsUtil.getValue(this, KeyCode.TenantId, "");
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("sellerid",sellerid);
		params.SetValues("tenantid",tenantid);
		params.SetValues("count",count);
		params.SetValues("pageindex",STARTID);
		Server_API api=Server_API.OMS_API_STORE_DATA;
		Util.SendLoadingNull(this, params, api, new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("数据下",resData.getData().toString());
				// Only a refresh drops the existing rows, so load-more pages pile up after the
				// earlier ones.
				if(isReflash){
				data.clear();
				}
				list=JsonAnalyzing.decodeDataFromJsonArray((JSONArray)resData.getData());
				// A page with fewer rows than count marks the end; for example, 4 rows against a
				// count of 10 gives true.
				mIsEnd=list.size()<count;
				data.addAll(list);
				// Load-more is enabled or disabled here only when the first page arrives; later
				// pages leave that setting alone.
				if(STARTID==0){
					mListView.setPullLoadEnable(mIsEnd?false:true);
				}
				// Receives the request start time recorded at the top of redData, together with
				// the end flag.
				MListViewLoadUtils.listViewDelays(lastRequestTime, adapter, mListView, data, mIsEnd);
				adapter.notifyDataSetChanged();
			}
		});
	}
	//mListview监听
	MListView.IListViewListener mListviewlistener=new MListView.IListViewListener() {
		
		@Override
		public void onRefresh() {
			 redData(true);
		}
		@Override
		public void onLoadMore() {
			redData(false);
		}
	};
}
