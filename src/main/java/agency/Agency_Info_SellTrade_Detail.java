/*
 * Shows one sales order from the mTrade passed under KeyCode.AgencyInfo. A header view holds the
 * order's fields and sits above a list of the order's goods. init() fills the header once;
 * initdata() is empty and is never called.
 */
package agency;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.AgencyGoodListAdapter;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.Translation;
import com.syteza.oms.pos.client.model.mGoodList;
import com.syteza.oms.pos.client.model.mTrade;

import java.util.ArrayList;

public class Agency_Info_SellTrade_Detail extends Activity {

	private Context context;
	private ListView listView;
	private AgencyGoodListAdapter	adapter;
	private ArrayList<mGoodList>	goodLists;
	// 对应订单的信息
	private mTrade mTrades;
	private TextView _TradeId, _Time, _Payment, _Receive, _state, _PayPerson, _FeeFinal, _Remark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.common_listview_);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_stock_choiceaddress);
		context = this;
		TextView title = (TextView) findViewById(R.id.titleName);
		title.setText("收入明细");
		init();
	}

	private void init() {
		// The header is inflated with a null parent, so the layout_* attributes on its XML root
		// are not applied.
		View head = getLayoutInflater().inflate(R.layout.agency_incoredetail, null);
		listView = (ListView) findViewById(R.id._ListView);
		// The AgencyInfo extra must hold an mTrade; if it is missing, the next line throws.
		mTrades = (mTrade) getIntent().getSerializableExtra(KeyCode.AgencyInfo);
		// The adapter is given the goods list held by mTrades, so the list shows that order's
		// items.
		goodLists = mTrades.getArrayList();
		adapter = new AgencyGoodListAdapter(context, goodLists);
		_TradeId = (TextView) head.findViewById(R.id.Agency_Incore_TradeId);
		_Time = (TextView) head.findViewById(R.id.Agency_Incore_Time);
		_Payment = (TextView) head.findViewById(R.id.Agency_Incore_PayMent);
		_Receive = (TextView) head.findViewById(R.id.Agency_Incore_SendGoods);
		_state = (TextView) head.findViewById(R.id.Agency_Incore_TradeState);
		_PayPerson = (TextView) head.findViewById(R.id.Agency_Incore_PayPerson);
		_FeeFinal = (TextView) head.findViewById(R.id.Agency_Incore_TradeCash);
		_Remark = (TextView) head.findViewById(R.id.Agency_Incore_Remark);
		_TradeId.setText(mTrades.getTradeId());
		_Time.setText(mTrades.getCreateTime());
		// The payment and receive codes are turned into display text by Translation.
		_Payment.setText(Translation.formatPayMethod(mTrades.getPaymentMethod()));
		_Receive.setText(Translation.formatReceiveMethod(mTrades.getReceiveMethod()));
		_PayPerson.setText(mTrades.getMemberNickName());
		_FeeFinal.setText(mTrades.getFeeFinal());
		_Remark.setText(mTrades.getRemarkSeller());
		// Unlike the fields above, the state view is filled inside Translation.formatTradeState,
		// which is given both the view and the context.
		Translation.formatTradeState(mTrades.getTradeState(), _state, context);
		// The header is added before setAdapter, because Android releases before 4.4 reject
		// addHeaderView once an adapter is set.
		listView.addHeaderView(head);
		listView.setAdapter(adapter);
	}
	private void initdata(){
		
	}
}
