/*
 * Lists the payment records of one order. The order id travels as the intent action, and the final
 * and paid fees travel as float extras. On create, it requests the records by that id, fills its
 * fee labels straight from the intent, and appends the records to the adapter's list when the
 * reply comes. A tap on a row passes that record to Indent_Paylist_Detail.
 */
package indent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.PaylistAdapter;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.enums.Seller_Type;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.IndentJson;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.Translation;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mPayList;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

public class Indent_Paylist extends Activity implements AdapterView.OnItemClickListener {
	private ArrayList<mPayList> mPayLists;
	private TitleView tiv_indent_money_record;

	private TextView FeeFinal;
	private TextView FeePaid;
	private TextView FeeWait;
	private TextView IndentId;
	private TextView _IndentPerson;
	private LinearLayout PersonLayout;

	private PaylistAdapter adapter;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payrecord_main);
		init();
		getpay();
	}

	private void init() {

		tiv_indent_money_record = (TitleView) findViewById(R.id.tiv_indent_money_record);
		tiv_indent_money_record.setLeftToBack(this);
		FeeFinal = (TextView) findViewById(R.id.PayList_FeeFinal);
		FeePaid = (TextView) findViewById(R.id.PayList_FeePaid);
		FeeWait = (TextView) findViewById(R.id.PayList_FeeWait);
		IndentId = (TextView) findViewById(R.id.PayList_IndentID);
		_IndentPerson = (TextView) findViewById(R.id.PayList_IndentPerson);
		PersonLayout = (LinearLayout) findViewById(R.id.PayList_PersonLayout);

		// The person row is shown for every seller type except agency, and its name comes from the
		// intent extra, not from the server.
		if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY) {
			PersonLayout.setVisibility(View.VISIBLE);
			_IndentPerson.setText(getIntent().getStringExtra(
					KeyCode.SellerName));
		}

		listView = (ListView) findViewById(R.id.PayList_ListView);

		mPayLists = new ArrayList<mPayList>();
		adapter = new PaylistAdapter(this, mPayLists);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	private void getpay() {
		mMutableDictionary params = new mMutableDictionary();
		// The order id is read from the intent action, not from an extra, and the same value is
		// shown in the IndentId label.
		params.SetValues("indentid", getIntent().getAction());

		Server_API api = Server_API.OMS_API_GETPAYRECORD_BYINDENTID;
		Util.Send(Indent_Paylist.this, params, api,
				new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {
						// The reply is cast to a JSONArray, and its parsed records are appended to
						// the list the adapter already holds, so notifying the adapter redraws
						// them.
						mPayLists.addAll(IndentJson.getPayLists((JSONArray) resData.getData()));
						adapter.notifyDataSetChanged();
					}
				});

		// The fee labels are filled at once from the intent, without waiting for the request. A
		// missing extra reads as 0.
		float _final = getIntent().getFloatExtra("FeeFinal", 0);
		float _paid = getIntent().getFloatExtra("FeePaid", 0);

		IndentId.setText(getIntent().getAction());
		FeeFinal.setText("￥" + _final);
		FeePaid.setText("￥" + _paid);
		// The outstanding amount is the final fee minus the paid fee; for example, final 100.0 and
		// paid 30.5 give 69.5, which Translation.format turns into text.
		FeeWait.setText("￥" + Translation.format(_final - _paid));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The list has no header rows, so the position indexes mPayLists directly. The whole
		// record is passed on as a serializable extra under the key the detail screen reads.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("mPayLists", mPayLists.get(position));
		intent.putExtras(bundle);
		intent.setClass(Indent_Paylist.this, Indent_Paylist_Detail.class);
		startActivity(intent);
	}

	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

	}

}
