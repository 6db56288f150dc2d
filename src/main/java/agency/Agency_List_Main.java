/*
 * Lists the agents under a dealer in a pull-to-refresh list, opens an agent's detail screen on
 * tap, and opens an add screen from the title button. init builds the adapter over the persons
 * list, which initdata later fills from the server, so appending to the list and calling
 * notifyDataSetChanged is all the view needs. Pulling from the top runs GetDataTask, which empties
 * the list and calls initdata again on the UI thread.
 */
package agency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.AgencyMainAdapter;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.enums.Seller_Type;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mPersonData;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Agency_List_Main extends Activity {
	
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private Intent intent;
	private Context context;
	private ArrayList<mPersonData> persons;
	private AgencyMainAdapter adapter;
	private Bundle bundle;
	private Button titleAddButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.agency_listview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_clerk_main);
		context = this;
		
		TextView textView = (TextView)findViewById(R.id.Agency_List_TitleText);
		textView.setText("代理列表");
		
		init();
		initdata();
	}
	
	/**
	 * Handler for the title-bar add button; it opens the add-agency screen without passing any
	 * data.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Agency_List_Main.this, Agency_AddAgency.class);
			startActivity(intent);
		}
	};
	
	private void init(){
		
		titleAddButton = (Button)findViewById(R.id.title_addbt);
		titleAddButton.setOnClickListener(clickListener);
		
		persons = new ArrayList<mPersonData>();
		adapter = new AgencyMainAdapter(context, persons);

		refreshListView = (PullToRefreshListView)findViewById(R.id.agency_Listview);
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView = refreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		bundle = new Bundle();
		// One bundle and one intent are reused for every tap. The serializable under
		// KeyCode.AgencyInfo is overwritten each time, so the detail screen gets only the tapped
		// agent.
		intent = new Intent(this,Agency_Info.class);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The clicked position is one higher than the list index, so tapping position 1
				// opens persons[0].
				bundle.putSerializable(KeyCode.AgencyInfo, persons.get(position-1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		/**
		 * 下拉刷新
		 */
		refreshListView
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				new GetDataTask().execute();
			}
		});
		
	}
	
	private void initdata(){
		mMutableDictionary dic = new mMutableDictionary();
		// Any user type other than area manager sends the dealer id "0"; an area manager sends
		// their own user id.
		if(Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AREA_MANAGER){
			dic.SetValues("dealerid", "0");
		}else{
			dic.SetValues("dealerid", Base.LocalUser.getUId());
		}
		Server_API api = Server_API.OMS_API_Seller_GetAgencyByDealerId;
		Util.SendLoading(context, dic, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("代理列表", resData.getData().toString());
				JSONArray jsonArray = (JSONArray)resData.getData();
				// Each array entry becomes one mPersonData. An entry with a missing field raises
				// JSONException and is skipped, while the remaining entries are still added.
				for(int i = 0;i<jsonArray.length();i++){
					try {
						JSONObject p = (JSONObject)jsonArray.get(i);
						mPersonData pData = new mPersonData();
						pData.setSellerId(p.getString("SellerId"));
						pData.setSellerName(p.getString("SellerName"));
						pData.setMobileNo(p.getString("MobileNo"));
						pData.setIdCardNo(p.getString("IdCardNo"));
						pData.setProvinceName(p.getString("ProvinceName"));
						pData.setCityName(p.getString("CityName"));
						pData.setCountyName(p.getString("CountyName"));
						pData.setAddress(p.getString("Address"));
						
						persons.add(pData);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Rows are appended to whatever persons already holds, which is why a refresh
				// clears the list before calling here.
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Uses AsyncTask only to get back onto the UI thread: doInBackground does no work and returns
	 * null, and onPostExecute does the refresh.
	 */
	public class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			/**
			 * 下拉刷新  持续更新
			 */
			persons.clear();
			// With persons already cleared, this notify removes the old rows before initdata
			// appends the new ones, so agents are not listed twice.
			adapter.notifyDataSetChanged();
			initdata();
			
			// The refresh indicator is stopped right after initdata returns, not from the response
			// callback.
			refreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	
}
