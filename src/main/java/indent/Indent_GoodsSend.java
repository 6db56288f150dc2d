/*
 * Shows the delivery status of one order: its id from the intent action, the send time, ordered
 * units still waiting, and the send records fetched from the server. init totals the goods list
 * passed as the mGoodsLists extra and collects the lines not fully sent. getSend then loads the
 * send records into the adapter. A row tap opens that record's detail, and EntryUnSendGoodsClick
 * opens the list of unsent goods.
 */
package indent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.GoodSendAdapter;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.enums.Seller_Type;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.IndentJson;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mGoodsList;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mSendList;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * @description :订货单状态
 *
 */
public class Indent_GoodsSend extends Activity implements AdapterView.OnItemClickListener {
	private TitleView mTitleView;
	private TextView IndentID, TimeSend, _IndentPerson, WaitSend, sendText;
	private LinearLayout PersonLayout;
	private ArrayList<mSendList> sendLists;
	private GoodSendAdapter adapter;
	private ListView listView;
	private ArrayList<mGoodsList> goodsLists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indent_goodssend_main);
		init();
		getSend();
	}

	@SuppressWarnings("unchecked")
	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_indent_sms_record);
		mTitleView.setLeftToBack(this);
		IndentID = (TextView) findViewById(R.id.Indent_GoodsSend_IndentId);
		TimeSend = (TextView) findViewById(R.id.Indent_GoodsSend_TimeSend);
		WaitSend = (TextView) findViewById(R.id.Indent_GoodsSend_WaitSend);
		sendText = (TextView) findViewById(R.id.Indent_GoodsSend_Text);

		sendLists = new ArrayList<mSendList>();
		adapter = new GoodSendAdapter(this, sendLists);

		listView = (ListView) findViewById(R.id.Indent_GoodsSend_ListView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		_IndentPerson = (TextView) findViewById(R.id.Indent_GoodsSend_IndentPerson);
		// 根据角色来判断是否显示受理人
		PersonLayout = (LinearLayout) findViewById(R.id.Indent_GoodsSend_PersonLayout);
		// Non-agency users also see the seller name taken from the intent.
		if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY) {
			PersonLayout.setVisibility(View.VISIBLE);
			_IndentPerson.setText(getIntent().getStringExtra(KeyCode.SellerName));
		}

		// A send time given as the text "null" is not shown.
		if (!getIntent().getStringExtra("TimeSend").equals("null")) {
			TimeSend.setText(getIntent().getStringExtra("TimeSend"));
		}
		IndentID.setText(getIntent().getAction());
		
		// Totals over every line: ordered amounts 5 and 3 with 2 and 3 sent give amount 8 and send
		// 5, so WaitSend shows 3件, and only the first line goes into unSendGoods.
		int send = 0, amount = 0;
		goodsLists = (ArrayList<mGoodsList>) getIntent().getSerializableExtra("mGoodsLists");
		
		// unSendGoods must be filled here before EntryUnSendGoodsClick can pass it on.
		unSendGoods = new ArrayList<mGoodsList>();
		for (int i = 0; i < goodsLists.size(); i++) {
			send += Integer.valueOf(goodsLists.get(i).getAmountSend());
			amount += Integer.valueOf(goodsLists.get(i).getAmount());
			// Amounts are numeric strings; a line counts as unsent only when the ordered amount
			// exceeds the sent amount.
			if (Integer.valueOf(goodsLists.get(i).getAmount()) - Integer.valueOf(goodsLists.get(i).getAmountSend()) > 0) {
				mGoodsList goodsList = goodsLists.get(i);
				unSendGoods.add(goodsList);
			}
		}
		WaitSend.setText(amount-send+"件");
	}

	private void getSend() {
		mMutableDictionary params = new mMutableDictionary();
		// The order id is the action of the launching intent.
		params.SetValues("indentid", getIntent().getAction());
		Server_API api = Server_API.OMS_API_GETSENDRECORD_BTINDENTID;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("Indent_GoodsSend", resData.getData().toString());
				sendLists.addAll(IndentJson.getSendLists((JSONArray) resData.getData()));
				adapter.notifyDataSetChanged();
				// The section text appears only when at least one send record came back.
				if (sendLists.size()!=0) {
					sendText.setVisibility(View.VISIBLE);
				}
			}
		};
		Util.Send(this, params, api, _callBack);
	}

	/**
	 * Lines with units still to send, filled by init and passed on by EntryUnSendGoodsClick.
	 */
	private ArrayList<mGoodsList> unSendGoods;

	public void EntryUnSendGoodsClick(View v) {
		Intent intent = new Intent();
		Bundle bundle=new Bundle();
		bundle.putSerializable("mGoodsLists", unSendGoods);
		intent.putExtras(bundle);
		intent.setClass(this, Indent_GoodsSend_UnSend.class);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The record's IsSign value travels as the intent action, with its send id and order id as
		// extras.
		intent.setAction(sendLists.get(position).getIsSign());
		intent.putExtra("SendId", sendLists.get(position).getSendId());
		intent.putExtra("IndentId", sendLists.get(position).getIndentId());
		intent.setClass(this, Indent_GoodsSend_detail.class);
		startActivity(intent);
	}
}
