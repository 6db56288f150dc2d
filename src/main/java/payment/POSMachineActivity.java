/*
 * Shows the amount and trade number from the intent and waits for the clerk to confirm that the
 * card went through on the store terminal. The one listened button posts the trade with method 7.
 * Once the request answers, it sets result 6 and finishes.
 */
package payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;

/**
 * POS刷卡收款: shows the amount and the trade; once the card has gone through the store's POS
 * terminal, "刷卡完成" books the payment (trade/storepayment, method 7 门店POS付款) and answers
 * the caller with result 6.
 */
public class POSMachineActivity extends Activity implements View.OnClickListener {

	/** 门店POS付款, as Translation.formatPayMethod names the methods */
	private static final String METHOD_POS = "7";

	/**
	 * Used only for display; unlike on the cash screen, no amount check happens before the payment
	 * is sent.
	 */
	private String price;
	private String tradeId;
	/**
	 * Passed through unchanged as the "parent" parameter of the request.
	 */
	private String parent;
	private Button cardOver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_posmachine_main);
		Intent intent = getIntent();
		price = intent.getStringExtra("Price");
		tradeId = intent.getStringExtra("TradeId");
		parent = intent.getStringExtra("isparent");

		TextView hint = (TextView) findViewById(R.id.pos_textview);
		TextView priceView = (TextView) findViewById(R.id.pos_price);
		TextView numberHint = (TextView) findViewById(R.id.pos_textview2);
		TextView tip = (TextView) findViewById(R.id.pos_textview3);
		TextView number = (TextView) findViewById(R.id.pos_number);
		cardOver = (Button) findViewById(R.id.pos_CardOver);

		hint.setText("应收金额:");
		priceView.setText("￥" + price);
		numberHint.setText("订单号:");
		number.setText(tradeId);
		tip.setText("请使用门店POS机刷卡收款,刷卡成功后点击\"刷卡完成\"");
		cardOver.setText("刷卡完成");
		cardOver.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pos_CardOver:
			mMutableDictionary params = new mMutableDictionary();
			params.SetValues("tradeid", tradeId);
			params.SetValues("parent", parent);
			params.SetValues("method", METHOD_POS);
			// Only the trade id, parent flag and method are sent. Result 6 differs from the cash
			// screen's 5, so a caller that starts both screens can tell which payment was booked.
			Util.SendLoading(this, params, Server_API.OMS_API_TRADE_POSPAY_SUCCESS,
					new HttpConnectionCallBack() {
						@Override
						public void onResponse(String tag, mServerRequest resData) {
							setResult(6);
							finish();
						}
					});
			break;
		default:
			break;
		}
	}
}
