/*
 * Keeps the typed cash as a decimal string, recomputes the change on every key, and posts the
 * payment for the trade only once the cash covers the price. onCreate reads Price, TradeId and
 * isparent from the intent and wires all fifteen keys. onClick edits input through type or
 * directly. Every edit ends in show, which reads input through received. The answer goes back to
 * the caller through setResult just before the activity finishes.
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
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;

import java.math.BigDecimal;

/**
 * 现金收款计算器: the clerk types the cash the customer hands over, the screen shows the change,
 * and "确认收款" books the payment against the store's prepaid credit (trade/storepayment,
 * method 1 交易额度付款) and answers the caller with result 5.
 * Keys: button_1..9 and button_51 are the digits 1-9 and 0, button_52 the point, button_divide
 * "00", button_back deletes one character, button_multiply clears, button_text confirms.
 */
public class CalculatorActivity extends Activity implements View.OnClickListener {

	/** 交易额度(预存款)付款, as Translation.formatPayMethod names the methods */
	private static final String METHOD_CASH = "1";

	/**
	 * Amount due as a decimal string from the intent; show and the confirm key parse it with
	 * BigDecimal on each use.
	 */
	private String price;
	private String tradeId;
	private String parent;

	private TextView buyView;// 实收
	private TextView moneyView;// 找零
	/**
	 * The cash typed so far: digits with at most one point and two decimals, where empty stands
	 * for zero.
	 */
	private String input = "";

	/**
	 * Every id here gets this activity as its click listener, so a new key must be added both here
	 * and to the switch in onClick.
	 */
	private static final int[] KEYS = { R.id.button_1, R.id.button_2, R.id.button_3,
			R.id.button_4, R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8,
			R.id.button_9, R.id.button_51, R.id.button_52, R.id.button_divide,
			R.id.button_back, R.id.button_multiply, R.id.button_text };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_counter);
		Intent intent = getIntent();
		price = intent.getStringExtra("Price");
		tradeId = intent.getStringExtra("TradeId");
		parent = intent.getStringExtra("isparent");

		((TextView) findViewById(R.id.price)).setText("应收金额:");
		((TextView) findViewById(R.id.price_)).setText("￥" + price);
		((TextView) findViewById(R.id.buy)).setText("实收现金:");
		((TextView) findViewById(R.id.money)).setText("找零:");
		buyView = (TextView) findViewById(R.id.buy_);
		moneyView = (TextView) findViewById(R.id.money_);

		for (int id : KEYS) {
			findViewById(id).setOnClickListener(this);
		}
		((Button) findViewById(R.id.button_51)).setText("0");
		((Button) findViewById(R.id.button_52)).setText(".");
		((Button) findViewById(R.id.button_divide)).setText("00");
		((Button) findViewById(R.id.button_back)).setText("←");
		((Button) findViewById(R.id.button_multiply)).setText("C");
		((Button) findViewById(R.id.button_text)).setText("确认收款");
		// Fills both amounts before the first key press; with nothing typed the received amount
		// shows ￥0 and the change shows 0.00.
		show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_1: type("1"); break;
		case R.id.button_2: type("2"); break;
		case R.id.button_3: type("3"); break;
		case R.id.button_4: type("4"); break;
		case R.id.button_5: type("5"); break;
		case R.id.button_6: type("6"); break;
		case R.id.button_7: type("7"); break;
		case R.id.button_8: type("8"); break;
		case R.id.button_9: type("9"); break;
		case R.id.button_51: type("0"); break;
		case R.id.button_divide: type("00"); break;
		case R.id.button_52:
			// A second point is ignored, and a point on empty input becomes "0." so that
			// BigDecimal can still parse the text.
			if (!input.contains(".")) {
				input = input.length() == 0 ? "0." : input + ".";
			}
			show();
			break;
		case R.id.button_back:
			// Deleting from "12.5" gives "12."; deleting on empty input changes nothing.
			if (input.length() > 0) {
				input = input.substring(0, input.length() - 1);
			}
			show();
			break;
		case R.id.button_multiply:
			input = "";
			show();
			break;
		case R.id.button_text:
			// Compares by value, so cash 30.00 against price "30" is enough; short cash only shows
			// a toast and nothing is sent.
			if (received().compareTo(new BigDecimal(price)) < 0) {
				ShowUtil.toast(this, "实收金额不足", 1000);
			} else {
				pay();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Appends digits; at most two decimals are kept, and a leading zero is not repeated.
	 */
	private void type(String digits) {
		// Each character is added on its own, so the "00" key can stop after one zero when only
		// one decimal place is left: "3.4" plus "00" gives "3.40".
		for (char c : digits.toCharArray()) {
			int point = input.indexOf('.');
			// Two places after the point end the loop: for "12.34" the point is at 2 and 5 - 2 =
			// 3, so no more digits are taken.
			if (point >= 0 && input.length() - point > 2) {
				break;
			}
			// A lone "0" is replaced rather than extended, so "0" then "5" gives "5", and "00" on
			// empty input stays "0".
			if (input.equals("0")) {
				input = "";
			}
			input = input + c;
		}
		show();
	}

	private BigDecimal received() {
		return input.length() == 0 ? BigDecimal.ZERO : new BigDecimal(input);
	}

	/**
	 * 显示实收和找零; the change stays 0.00 until the cash covers the price.
	 */
	private void show() {
		buyView.setText("￥" + (input.length() == 0 ? "0" : input));
		// Example: price "25.5" and input "30" give 4.5, shown as ￥4.50; input "20" gives -5.5,
		// which is clamped to zero.
		BigDecimal change = received().subtract(new BigDecimal(price));
		if (change.signum() < 0) {
			change = BigDecimal.ZERO;
		}
		moneyView.setText("￥" + change.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
	}

	private void pay() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("tradeid", tradeId);
		params.SetValues("parent", parent);
		params.SetValues("method", METHOD_CASH);
		// The trade id and parent flag from the intent go to the server unchanged; when the
		// request answers, the caller receives result 5.
		Util.SendLoading(this, params, Server_API.OMS_API_TRADE_CASHPAY_SUCCESS,
				new HttpConnectionCallBack() {
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						setResult(5);
						finish();
					}
				});
	}
}
