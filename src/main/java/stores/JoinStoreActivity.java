/*
 * Looks up a store from scanned QR text, shows its name and tenant, and posts a clerk's
 * application to join it. The area is picked in a PopupWindow holding a CityPicker. showArea
 * copies each wheel's selected name into a TextView and its code into that view's tag, and submit
 * reads both back, so the tags are the only place the area codes are kept. storeId is set only by
 * the lookup response. The window is dimmed while the popup is open and restored when it closes.
 */
package stores;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import areaPicker.CityPicker;
import areaPicker.ScrollerNumberPicker;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入门店: started by the scanner with a store QR text in extra "bd". Shows the store and its
 * tenant, and sends the clerk's application (name, phone, area, street, ID card) to join it; the
 * store manager then approves it.
 */
public class JoinStoreActivity extends Activity implements View.OnClickListener {

	private Context context;

	private TextView storeName, tenantName;
	private EditText clerkName, clerkPhone, street, idCard;
	private RelativeLayout belongCity;
	/**
	 * The text holds the area name and the tag holds its code, both written by showArea.
	 */
	private TextView provinces, citys, countrys; // 省市县
	private Button commit;

	private PopupWindow window;
	private CityPicker cityPicker;
	/**
	 * The picker's three wheels, found by id inside cityPicker and read by showArea.
	 */
	private ScrollerNumberPicker province, city, couny;

	/**
	 * Set by the QR lookup and sent as applystoreid.
	 */
	private String storeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_joinstore);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_stock_choiceaddress);
		TextView titleTextView = (TextView) findViewById(R.id.titleName);
		titleTextView.setText("加入门店");
		context = this;
		init();
		// Builds the popup before any click can reach the area row that shows it.
		initPopWindow();
		// The lookup is asynchronous, so the store fields fill in later, when its response
		// arrives.
		initdata(getIntent().getStringExtra("bd"));
	}

	private void init() {
		storeName = (TextView) findViewById(R.id.storeName_textView);
		tenantName = (TextView) findViewById(R.id.tenantName_textView);
		clerkName = (EditText) findViewById(R.id.clerkname_editText);
		clerkPhone = (EditText) findViewById(R.id.clerkphone_editText);
		belongCity = (RelativeLayout) findViewById(R.id.belongCity_rLayout);
		provinces = (TextView) findViewById(R.id.tv1);
		citys = (TextView) findViewById(R.id.tv2);
		countrys = (TextView) findViewById(R.id.tv3);
		street = (EditText) findViewById(R.id.streetname_editText);
		idCard = (EditText) findViewById(R.id.idCard_editText);
		commit = (Button) findViewById(R.id.commit_bt);
		belongCity.setOnClickListener(this);
		commit.setOnClickListener(this);
	}

	/**
	 * 根据二维码获取门店
	 */
	private void initdata(String url) {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("url", url);
		Server_API api = Server_API.OMS_API_STORE_GET_BYQRCODE;
		Util.SendLoading(context, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("门店", resData.getData().toString());
				// getString throws at the first missing key, so the fields after that key stay
				// unset.
				JSONObject oJ = (JSONObject) resData.getData();
				try {
					storeId = oJ.getString("StoreId");
					storeName.setText(oJ.getString("StoreName"));
					tenantName.setText(oJ.getString("TenantName"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 申请加入门店
	 */
	private void submit() {
		// Checks run in order and only the first empty field is reported; the ID card field is not
		// checked and may be sent empty.
		if (clerkName.getText().toString().equals("")) {
			ShowUtil.toast(context, "姓名不能为空", 2000);
		} else if (clerkPhone.getText().toString().equals("")) {
			ShowUtil.toast(context, "手机号不能为空", 2000);
		} else if (provinces.getText().toString().equals("")) {
			ShowUtil.toast(context, "请选择地区", 2000);
		} else if (street.getText().toString().equals("")) {
			ShowUtil.toast(context, "请填写详细地址", 2000);
		} else {
			mMutableDictionary params = new mMutableDictionary();
			// "storeid" would be replaced by the logged-in user's store (Base.createServerParames),
			// so the store applied to travels under its own key.
			params.SetValues("applystoreid", storeId);
			params.SetValues("sellername", clerkName.getText().toString());
			params.SetValues("mobileno", clerkPhone.getText().toString());
			params.SetValues("idcardno", idCard.getText().toString());
			params.SetValues("provincename", provinces.getText().toString());
			// The code was stored as the tag alongside the name in showArea.
			params.SetValues("provincecode", provinces.getTag().toString());
			params.SetValues("cityname", citys.getText().toString());
			params.SetValues("citycode", citys.getTag().toString());
			params.SetValues("countyname", countrys.getText().toString());
			params.SetValues("countycode", countrys.getTag().toString());
			params.SetValues("address", street.getText().toString());
			Server_API api = Server_API.OMS_API_CLERK_BIND_STORE_POST;
			Util.SendLoading(context, params, api, new HttpConnectionCallBack() {
				@Override
				public void onResponse(String tag, mServerRequest resData) {
					ShowUtil.toast(context, "申请已提交,请等待店长审核", 2000);
					// Finishes only once the server has answered, so the form stays open while the
					// request is loading.
					finish();
				}
			});
		}
	}

	/**
	 * 地区Pop
	 */
	private void initPopWindow() {
		View v = LayoutInflater.from(context).inflate(R.layout.city, null);
		cityPicker = (CityPicker) v.findViewById(R.id.citypicker2);
		Button button = (Button) v.findViewById(R.id.citypicker_Button);
		button.setOnClickListener(this);
		city = (ScrollerNumberPicker) cityPicker.findViewById(R.id.city);
		province = (ScrollerNumberPicker) cityPicker.findViewById(R.id.province);
		couny = (ScrollerNumberPicker) cityPicker.findViewById(R.id.couny);
		window = new PopupWindow(v, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// A background drawable is set because outside-touch dismissal depends on the popup having
		// one.
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		// Focusable lets the popup take the back key, which also dismisses it.
		window.setFocusable(true);
		// Runs on every dismissal, whether from the confirm button, an outside touch or back, and
		// undoes the 0.4 alpha set when the popup opens.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		// Updates the shown area on each selection while the wheels move.
		cityPicker.setOnSelectingListener(new CityPicker.OnSelectingListener() {
			@Override
			public void selected(boolean selected) {
				showArea();
			}
		});
	}

	/** The names of the area shown in the picker, their codes kept as tags for the request. */
	private void showArea() {
		provinces.setText(province.getSelectedText());
		provinces.setTag(province.getSelectedCode());
		citys.setText(city.getSelectedText());
		citys.setTag(city.getSelectedCode());
		countrys.setText(couny.getSelectedText());
		countrys.setTag(couny.getSelectedCode());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.belongCity_rLayout:
			// 设置灰色背景
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.4f;
			getWindow().setAttributes(lp);
			// Opens anchored just below the tapped area row.
			window.showAsDropDown(v);
			break;
		case R.id.citypicker_Button:
			// 确定: the area the picker shows, also when it was not scrolled
			showArea();
			window.dismiss();
			break;
		case R.id.commit_bt:
			submit();
			break;
		default:
			break;
		}
	}
}
