/*
 * Lets the user pick a promotion for a trade and returns it to the caller. The trade total arrives
 * as the intent action and is sent to the server, whose list of promotions fills the ListView, and
 * the first entry's values become the defaults. Row taps, the use and don't-use radio buttons, and
 * the title bar's right button all share the fields reduce, PromoWay, IsClearFreight, PromoName
 * and PromoId. The right button turns those fields into the result under KeyCode.rlevel. falg
 * starts false, so confirming without checking the use option returns the fixed no-promotion
 * values.
 */
package trade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.TradeLevleAdapter;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.TradeDetailAnalyzing;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.model.mTradeLevel;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;

public class TradeLevelActivity extends Activity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	private RadioGroup group;
	private ListView listView;
	private ArrayList<mTradeLevel> levels;
	private TradeLevleAdapter adapter;
	/**
	 * True while the use option is checked, and it decides whether confirm returns the selection
	 * or the fixed values.
	 */
	private boolean falg;
	private TitleView mTitleView;
	/**
	 * Row last tapped, or -1 before any tap, in which case onCheckedChanged falls back to row 0.
	 */
	private int currentId = -1;
	/**
	 * Holds either an amount to subtract (PromoWay "1") or a discount (any other way), taken from
	 * the selected row.
	 */
	private String reduce = "0";
	private String PromoWay = "0";
	private String PromoName;
	private String PromoId;
	private String IsClearFreight; // 1为0不包邮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tradelevel_main);
		// 实例化Title
		mTitleView = (TitleView) findViewById(R.id.tiv_favorable);
		mTitleView.setLeftToBack(this);
		mTitleView.mRightButtonTV.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.level_listview);
		falg = false;
		IsClearFreight = "0";
		initdata();
		group = (RadioGroup) findViewById(R.id.level_RadioGroup);
		group.setOnCheckedChangeListener(this);
	}

	private void initdata() {
		mMutableDictionary params = new mMutableDictionary();
		Intent intent = getIntent();
		params.SetValues("totalprice", intent.getAction());
		Log.d("优惠", intent.getAction());
		Server_API api = Server_API.OMS_API_PROMOTION_GET_BYMEMBER_FORTRADE;
		// levels stays null until this response is handled. The item listener is attached only
		// here, so row taps can never reach a null list.
		new Util(getApplicationContext()).HttpSend(params, api,
				new HttpConnectionCallBack() {

					@Override
					public void onResponse(String tag, mServerRequest resData) {
						Log.d("Level", resData.getData().toString());
						levels = TradeDetailAnalyzing
								.mTradeLevels((JSONArray) resData.getData());
						adapter = new TradeLevleAdapter(getApplicationContext(), levels);
						listView.setAdapter(adapter);
						listView.setOnItemClickListener(itemClick);
						// Preloads row 0 so that a confirm without any tap returns the first
						// promotion. An empty response leaves the initial values in place.
						if (levels.size() != 0) {
							if (levels.get(0).getPromoWay().equals("1")) {
								reduce = levels.get(0).getReduce();
							} else {
								reduce = levels.get(0).getDiscount();
							}
							PromoWay = levels.get(0).getPromoWay();
							IsClearFreight = levels.get(0).getIsClearFreight();
							PromoName = levels.get(0).getPromoName();
							PromoId = levels.get(0).getPromoId();
						}
					}
				});
	}

	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Redraws only when the selection changes, but tapping the same row again still
			// reloads the fields below.
			if (currentId != position) {
				adapter.setCurrentId(position);
				adapter.notifyDataSetChanged();
			}
			currentId = position;
			Log.d("", levels.get(position).toString());
			// Example: a row with way "1" and reduce "10" sets reduce to "10" and PromoWay to "1".
			// A row with any other way takes its discount and stores PromoWay "0", not the row's
			// own value.
			if (levels.get(position).getPromoWay().equals("1")) {
				reduce = levels.get(position).getReduce();
				PromoWay = "1";
			} else {
				reduce = levels.get(position).getDiscount();
				PromoWay = "0";
			}
			if (levels.size() != 0) {
				IsClearFreight = levels.get(position).getIsClearFreight();
				PromoName = levels.get(position).getPromoName();
				PromoId = levels.get(position).getPromoId();
			}
		}
	};

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.level_anUse:
			falg = false;
			// Turning promotions off resets only reduce. The other fields keep the last selection,
			// but confirming with falg false sends fixed values anyway; turning them on again
			// restores reduce from the selected row.
			reduce = "0";
			listView.setVisibility(View.INVISIBLE);
			break;
		case R.id.level_use:
			falg = true;
			if (levels != null && levels.size() != 0) {
				mTradeLevel level = levels.get(currentId < 0 ? 0 : currentId);
				reduce = level.getPromoWay().equals("1") ? level.getReduce() : level.getDiscount();
			}
			listView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_right_button: {

			// levels is null until the request answers; a confirm with falg true before then
			// does nothing.
			if (falg && levels == null) {
				break;
			}
			// With falg true, reduce travels as the intent action and the rest as extras. The
			// other branch returns action "0" and PromoWay "9" as the no-promotion result, which
			// also happens when falg is true but the list is empty.
			if (falg && levels.size() != 0) {
				final Intent intent = new Intent();
				intent.setAction(reduce);
				intent.putExtra("PromoWay", PromoWay);
				intent.putExtra("IsClearFreight", IsClearFreight);
				intent.putExtra("PromoName", PromoName);
				intent.putExtra("PromoId", PromoId);
				setResult(KeyCode.rlevel, intent);

			} else {
				final Intent intent = new Intent();
				intent.setAction("0");
				intent.putExtra("PromoWay", "9");
				intent.putExtra("IsClearFreight", "0");
				intent.putExtra("PromoName", "");
				intent.putExtra("PromoId", "0");
				setResult(KeyCode.rlevel, intent);
			}
			// Logs the fields even when the fixed values were returned, so the log can differ from
			// the result.
			Log.d("Level", "PromoWay: " + PromoWay + "IsClearFreight: "
					+ IsClearFreight + "PromoName: " + PromoName + "PromoId: "
					+ PromoId);
			finish();
			break;
		}
		default:
			break;
		}
	}
}
