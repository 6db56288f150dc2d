/*
 * Loads an agency's order statistics grouped by year and shows them in an expandable list, with
 * one group per year and its months as children. onCreate sets up the custom title and calls init,
 * which binds the adapter to two lists it shares with the response callback: tags holds the year
 * labels and mmMonthLists holds the matching year records. The callback appends to both lists,
 * then tells the adapter to redraw and expands every group.
 */
package agency;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.MonthStatAdapter;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMonthList;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.model.mmMonthList;
import com.syteza.oms.pos.client.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Agency_Info_Source extends Activity {

	private ExpandableListView listView;
	private View emptyView;
	private Context context;
	private ArrayList<mMonthList> mLists;
	private ArrayList<mmMonthList> mmMonthLists;
	private ArrayList<String> tags;
	private MonthStatAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.listview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_stock_choiceaddress); 
		context = this;
		TextView titleTextView = (TextView)findViewById(R.id.titleName);
		titleTextView.setText("订货统计");
		init();
	}
	
	private void init(){
		mmMonthLists = new ArrayList<mmMonthList>();
		listView = (ExpandableListView)findViewById(R.id.subListView);
		tags = new ArrayList<String>();
		emptyView = findViewById(R.id.subEmptyView);
		listView.setEmptyView(emptyView);
		adapter = new MonthStatAdapter(tags, mmMonthLists, context);
		listView.setAdapter(adapter);
		mMutableDictionary dic = new mMutableDictionary();
		// The agency id is read from the launching intent's action string, not from an extra.
		dic.SetValues("agencyid",getIntent().getAction());
		Server_API api = Server_API.OMS_API_Indent_MonthStatByAgencyId;
		HttpConnectionCallBack callBack = new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("==", resData.getData().toString());
				JSONArray jArray = (JSONArray)resData.getData();
				// The loop has no braces, so its body is only the try block; the redraw and the
				// group expansion below run once, after all years are parsed.
				for(int i =0;i<jArray.length();i++)
				try {
					JSONObject obj = (JSONObject)jArray.get(i);
					mmMonthList lst = new mmMonthList();
					lst.setYear(obj.getString("Year"));
					JSONArray array = obj.getJSONArray("MonthList");
					// A fresh month list is made for each year so that each year record keeps its
					// own months; after the loop the field holds the last year's list.
					mLists = new ArrayList<mMonthList>();
					for(int j = 0;j<array.length();j++){
						JSONObject oj = (JSONObject)array.get(j);
						mMonthList mList = new mMonthList();
						mList.setAmount(oj.getString("Amount"));
						mList.setFeeTotal(oj.getString("FeeTotal"));
						mList.setMonth(oj.getString("Month"));
						mLists.add(mList);
					}
					lst.setMonthLists(mLists);
					// The year label and the year record are added together, only after all
					// parsing for that year succeeded. A JSONException skips both, which keeps
					// tags index-aligned with mmMonthLists; for example, three years with the
					// second one malformed give two groups.
					tags.add(obj.getString("Year"));
					mmMonthLists.add(lst);
						
				} catch (JSONException e) {
					e.printStackTrace();
				}
				adapter.notifyDataSetChanged();
				// Expanding each group shows all months at once; with two years in the response,
				// groups 0 and 1 are expanded.
				int groupCount = adapter.getGroupCount();
				if(groupCount>0){
					for(int i = 0;i<groupCount;i++){
						listView.expandGroup(i);
					}
				}
			}
		};
		Util.Send(context, dic, api, callBack);
	}
}
