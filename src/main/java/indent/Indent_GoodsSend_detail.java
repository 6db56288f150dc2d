/*
 * Shows one shipment of an order. It asks the server for the shipment using the order and shipment
 * ids the screen was opened with, fills a header of labels and a goods list from the reply, and
 * keeps the parsed shipment in mSends. Two taps use that state: the logistics row opens
 * LogisticsRecord with the shipment's express details once mSends is set, and the confirm button,
 * shown only for one seller type and intent action, sends a sign request with the same ids and
 * hides itself on reply. onCreate runs init before initdata, so the views and adapter exist before
 * any reply arrives.
 */
package indent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.GoodSendDetailAdapter;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.IndentJson;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mGoodsList;
import com.syteza.oms.pos.client.model.mGoodsSend;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONObject;

public class Indent_GoodsSend_detail extends Activity {
	private Context context;
	private View headView;
	private TitleView mTitleView;

	private TextView TimeSend;
	private TextView ExpressName;
	private TextView ExpressNumber;
	private TextView GoodsAmount;
	private TextView IndentId;
	private TextView SendId;

	private LinearLayout ExpressLayout;

	private RelativeLayout ButtonLayout;
	private RelativeLayout GoodsSend_Detail_Logistics;

	private ArrayList<mGoodsList> arrayList;
	private ListView listView;
	private GoodSendDetailAdapter adapter;

	private Button button;

	/**
	 * Set only in the detail reply. Both the logistics tap and the header labels read from it, so
	 * it stays null until that reply arrives.
	 */
	private mGoodsSend mSends;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indent_goodssend_detail);
		context = this;
		init();
		initdata();

	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_indent_money_goodssend);
		mTitleView.setLeftToBack(this);

		// The header layout is inflated with no parent because the list view takes it over as a
		// header row, not as a child of the activity layout.
		this.headView = getLayoutInflater().inflate(
				R.layout.indent_goodsend_head, null);
		SendId = (TextView) this.headView
				.findViewById(R.id.GoodsSend_Detail_SendId);
		IndentId = (TextView) this.headView
				.findViewById(R.id.GoodsSend_Detail_IndentId);
		GoodsAmount = (TextView) this.headView
				.findViewById(R.id.GoodsSend_Detail_GoodsAmount);
		ExpressName = (TextView) this.headView
				.findViewById(R.id.GoodsSend_Detail_ExpressName);
		ExpressNumber = (TextView) this.headView
				.findViewById(R.id.GoodsSend_Detail_ExpressNumber);
		TimeSend = (TextView) this.headView
				.findViewById(R.id.GoodsSend_Detail_TimeSend);

		GoodsSend_Detail_Logistics = (RelativeLayout) this.headView
				.findViewById(R.id.GoodsSend_Detail_Logistics);

		ExpressLayout = (LinearLayout) this.headView
				.findViewById(R.id.GoodsSend_Detail_ExpressLayout);

		ButtonLayout = (RelativeLayout) findViewById(R.id.GoodsSend_Detail_ButtonLayout);
		button = (Button) findViewById(R.id.GoodsSend_Detail_Button);

		listView = (ListView) findViewById(R.id.GoodsSend_Detail_ListView);
		// The header is added before setAdapter, which older Android list views require, so the
		// labels scroll as the first row above the goods.
		listView.addHeaderView(this.headView);

		// This list is the same instance the adapter holds, so the reply fills it in place and
		// then notifies the adapter instead of creating a new adapter.
		this.arrayList = new ArrayList<mGoodsList>();
		adapter = new GoodSendDetailAdapter(context, arrayList);
		listView.setAdapter(adapter);

		// Both conditions must hold for the button to appear: the stored seller type is "1" and
		// the intent action is "0". A missing preference defaults to an empty string and keeps the
		// button hidden.
		if (SharedPrefsUtil.getValue(context, KeyCode.SellerType, "").equals(
				"1")
				&& getIntent().getAction().equals("0")) {
			this.ButtonLayout.setVisibility(View.VISIBLE);
		}

		GoodsSend_Detail_Logistics.setOnClickListener(clickListener);

		button.setOnClickListener(listener);

	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The ids are the ones this screen was opened with, so they hold before the detail reply.
			mMutableDictionary params = new mMutableDictionary();
			params.SetValues("indentid", getIntent().getStringExtra("IndentId"));
			params.SetValues("sendid", getIntent().getStringExtra("SendId"));

			Server_API api = Server_API.OMS_API_INDENT_SendSign;
			// The confirm button is hidden only after the server answers, so a tap that gets no
			// response leaves it visible and it can be tapped again.
			HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {

				@Override
				public void onResponse(String tag, mServerRequest resData) {
					ShowUtil.toast(context, "确认签收");
					ButtonLayout.setVisibility(View.GONE);
				}
			};

			Util.Send(context, params, api, _callBack);

		}

	};

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Indent_GoodsSend_detail.this,
					LogisticsRecord.class);
			// mSends is null until the detail request answers; a tap on the logistics row before
			// then does nothing.
			if (mSends == null) {
				return;
			}
			intent.putExtra("Sendid", mSends.getSendId());
			intent.putExtra("Indentid", mSends.getIndentId());
			intent.putExtra("ExpressName", mSends.getExpressName());
			intent.putExtra("ExpressNumber", mSends.getExpressNumber());
			startActivity(intent);
		}
	};

	private void initdata() {

		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("indentid", getIntent().getStringExtra("IndentId"));
		params.SetValues("sendid", getIntent().getStringExtra("SendId"));

		Server_API api = Server_API.OMS_API_INDENT_GetSendById;

		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("Indent_GoodsSend_detail", resData.getData().toString());
				// The reply data is cast to a JSONObject and parsed into a shipment. Every later
				// line in this callback reads from the parsed result.
				mSends = IndentJson.goodsSend((JSONObject) resData.getData());

				SendId.setText(mSends.getSendId());
				IndentId.setText(mSends.getIndentId());
				// The count gets a unit suffix appended; for example, an amount of 3 is shown as
				// the number followed by that suffix.
				GoodsAmount.setText(mSends.getGoodsAmount() + "件");
				ExpressName.setText(mSends.getExpressName());
				ExpressNumber.setText(mSends.getExpressNumber());
				TimeSend.setText(mSends.getTimeSend());

				// Goods are appended to the list, so a second reply would add its rows after those
				// already present.
				arrayList.addAll(mSends.getGoodsLists());

				// The express block stays hidden unless an express name is present; an empty name
				// leaves the block hidden.
				if (!mSends.getExpressName().equals("")) {
					ExpressLayout.setVisibility(View.VISIBLE);
				}

				adapter.notifyDataSetChanged();

			}
		};

		Util.Send(context, params, api, _callBack);
	}
}
