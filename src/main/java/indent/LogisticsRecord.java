/*
 * Lists the tracking records of one shipment. onCreate sets a custom title bar and adds a header
 * showing the courier name and tracking number from the Intent. initdata then asks the server for
 * the records of the given order and send ids. The callback turns the returned JSON array into
 * mLogistics items and attaches a LogisticsAdapter. The header is added in onCreate, before the
 * callback calls setAdapter.
 */
package indent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.LogisticsAdapter;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.TradeDetailAnalyzing;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mLogistics;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;

public class LogisticsRecord extends Activity {

	private ListView listView;
	private TextView name;
	private TextView number;
	private ArrayList<mLogistics> lists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, and setFeatureInt after it, or the
		// custom title layout is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.common_listview_);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_stock_choiceaddress);
		((TextView) findViewById(R.id.titleName)).setText("物流跟踪");

		listView = (ListView) findViewById(R.id._ListView);

		View head = getLayoutInflater().inflate(
				R.layout.indent_goodssend_logistics_record, null);

		name = (TextView) head
				.findViewById(R.id.GoodsSend_logistics_ExpressName);
		number = (TextView) head
				.findViewById(R.id.GoodsSend_logistics_ExpressNumber);
		listView.addHeaderView(head);

		name.setText(getIntent().getStringExtra("ExpressName"));
		number.setText(getIntent().getStringExtra("ExpressNumber"));

		initdata();
	}

	private void initdata() {

		mMutableDictionary params = new mMutableDictionary();
		// Both ids come from the Intent extras "Indentid" and "Sendid", while the header texts
		// come from "ExpressName" and "ExpressNumber".
		params.SetValues("indentid", getIntent().getStringExtra("Indentid"));
		params.SetValues("sendid", getIntent().getStringExtra("Sendid"));
		Server_API api;

		api = Server_API.OMS_API_INDENT_GetLogisticsRecord;

		// 成功回调函数
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// The response data is cast straight to JSONArray, so this API must return a list.
				// The lists field is replaced on each response.
				lists = TradeDetailAnalyzing.mLogistics((JSONArray) resData
						.getData());
				listView.setAdapter(new LogisticsAdapter(LogisticsRecord.this,
						lists));
			}
		};
		Util.Send(this, params, api, _callBack);
	}
}
