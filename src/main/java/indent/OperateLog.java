/*
 * Shows the operation log of one order as a list under a header. initView must run before
 * initData, since initData writes into the header views and the list that initView sets up. The
 * order id comes from the launching Intent's action string; it is both displayed and sent as
 * "indentid". The JSON array in the reply is turned into mLogistics entries by
 * IndentJson.GetOperateLog and shown through the same LogisticsAdapter used for tracking records.
 */
package indent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.LogisticsAdapter;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.enums.Seller_Type;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.IndentJson;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mLogistics;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

public class OperateLog extends Activity {

	private TitleView mTitleView;
	private ListView listView;
	private LinearLayout PersonLayout;
	private TextView _IndentPerson;
	private TextView IndentId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview_);

		initView();
		initData();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_indent_unsend);
		mTitleView.setTitle("操作日志");
		mTitleView.setLeftToBack(this);

		// The header is inflated without a parent and added to the list, so its views are looked
		// up on head rather than on the activity.
		View head = getLayoutInflater().inflate(R.layout.operatelog, null);

		_IndentPerson = (TextView) head.findViewById(R.id.OperateLog_IndentPerson);
		PersonLayout = (LinearLayout) head.findViewById(R.id.OperateLog_PersonLayout);
		IndentId = (TextView) head.findViewById(R.id.OperateLog_ID);

		listView = (ListView) findViewById(R.id._ListView);
		listView.addHeaderView(head);

	}

	private void initData() {
		// As on the other order screens, only users who are not agency sellers get the seller-name
		// row.
		if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY) {
			PersonLayout.setVisibility(View.VISIBLE);
			_IndentPerson.setText(getIntent().getStringExtra(KeyCode.SellerName));
		}
		IndentId.setText(getIntent().getAction());

		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("indentid", getIntent().getAction());
		Server_API api = Server_API.OMS_API_INDENT_GetOperateLog;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				ArrayList<mLogistics> lists = IndentJson.GetOperateLog((JSONArray) resData.getData());
				listView.setAdapter(new LogisticsAdapter(OperateLog.this, lists));
			}
		};
		// The request is asynchronous, so the list shows only its header until the callback sets
		// the adapter.
		Util.Send(OperateLog.this, params, api, _callBack);
	}
}
