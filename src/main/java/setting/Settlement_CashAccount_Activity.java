/*
 * Loads the saved payout account when opened, lets the user fill either an Alipay part or a bank
 * part, and saves only the part selected in the way group. The bank and the area are picked in
 * bottom popup windows. Their chosen text goes into TextViews and their codes into those views'
 * tags, which submit later reads back as the bank id and area codes. Bank names are fetched once
 * and kept in two parallel lists. Both windows are built on first use and reused, and each dims
 * the activity while open until its dismiss listener restores it.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import areaPicker.CityPicker;
import areaPicker.Cityinfo;
import areaPicker.ScrollerNumberPicker;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wheelView.ArrayWheelAdapter;
import wheelView.WheelView;

/**
 * 提现账户：支付宝或银行卡二选一。打开时读取已设置的账户，保存后把收款方式（1 支付宝，2 银行卡）
 * 记入 KeyCode.GatheringMethod，申请提现页据此判断是否已设置账户（"0" 为未设置）。
 */
public class Settlement_CashAccount_Activity extends Activity implements
		View.OnClickListener {

	/** 收款方式：支付宝 */
	private static final String METHOD_ALIPAY = "1";
	/** 收款方式：银行卡 */
	private static final String METHOD_BANK = "2";
	/** 银行账户类型：对私 */
	private static final String ACCOUNT_PRIVATE = "0";
	/** 银行账户类型：对公 */
	private static final String ACCOUNT_COMMON = "1";

	/**
	 * The activity itself, kept for the network calls, toasts and inflaters made inside callbacks.
	 */
	private Context context;
	private TitleView mTitleView;
	private RadioGroup wayGroup, typeGroup;
	private RadioButton aliPay, bank, privateType, commonType;
	private View alipayLayout, bankLayout;
	private EditText alipayAccount, alipayName;
	private View selectBank, selectAddress;
	private TextView bankName;// 银行名称，tag 为银行编号
	private EditText bankCard, openName, bankNameOpen;// 卡号、开户名、开户支行
	private TextView openNameText;
	private TextView provinceName, cityName, countryName;// 开户地区，tag 为编码
	private Button saveButton;

	private PopupWindow bankWindow, areaWindow;
	private WheelView bankWheel;
	/**
	 * Kept parallel: the bank at position i has id bankIds[i] and name bankNames[i]; loadBanks
	 * clears and refills both together.
	 */
	private ArrayList<String> bankIds = new ArrayList<String>();
	private ArrayList<String> bankNames = new ArrayList<String>();
	/**
	 * Built the first time the area window opens; province, city and couny are its three wheels.
	 */
	private CityPicker cityPicker;
	private ScrollerNumberPicker province, city, couny;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_cashaccount_activity);
		context = this;
		init();
		// init runs first so the views and radio listeners exist before the saved account fills
		// them.
		initdata();
	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_indent_account);
		mTitleView.setTitle("提现账户");
		mTitleView.setLeftToBack(this);
		wayGroup = (RadioGroup) findViewById(R.id.CA_WayGroup);
		aliPay = (RadioButton) findViewById(R.id.CA_AilPay);
		bank = (RadioButton) findViewById(R.id.CA_Bank);
		alipayLayout = findViewById(R.id.Cash_Account_Alipay);
		alipayAccount = (EditText) findViewById(R.id.Cash_Account_AlipayAccount);
		alipayName = (EditText) findViewById(R.id.Cash_Account_AlipayName);
		bankLayout = findViewById(R.id.Cash_Account_Bank);
		selectBank = findViewById(R.id.CA_SelectBank);
		bankName = (TextView) findViewById(R.id.CA_BankName);
		typeGroup = (RadioGroup) findViewById(R.id.CA_TypeGroup);
		privateType = (RadioButton) findViewById(R.id.CA_Private);
		commonType = (RadioButton) findViewById(R.id.CA_Common);
		bankCard = (EditText) findViewById(R.id.Cash_Account_BankCard);
		openNameText = (TextView) findViewById(R.id.CA_OpenName);
		openName = (EditText) findViewById(R.id.CA_OpenName_EdittEXT);
		selectAddress = findViewById(R.id.CA_SelectAddress);
		provinceName = (TextView) findViewById(R.id.CA_ProvinceName);
		cityName = (TextView) findViewById(R.id.CA_CityName);
		countryName = (TextView) findViewById(R.id.CA_CountryName);
		bankNameOpen = (EditText) findViewById(R.id.Cash_Account_banknameopen);
		saveButton = (Button) findViewById(R.id.CA_Save);

		// Checking a way button, whether by the user or by initdata, swaps the visible part.
		wayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showWay(checkedId == R.id.CA_Bank);
			}
		});
		// The account type only changes the name label and hint here; submit sends it as
		// bankaccounttype.
		typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showOpenName(checkedId == R.id.CA_Common);
			}
		});
		selectBank.setOnClickListener(this);
		selectAddress.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		// 未设置账户时默认支付宝、对私
		aliPay.setChecked(true);
		privateType.setChecked(true);
		// The explicit calls set the parts even when the layout already had these buttons checked,
		// since setChecked on a checked button fires no change.
		showWay(false);
		showOpenName(false);
	}

	/**
	 * 切换支付宝与银行卡两部分
	 */
	private void showWay(boolean isBank) {
		// Only visibility changes, so text typed in the hidden part stays on screen but is not
		// sent.
		alipayLayout.setVisibility(isBank ? View.GONE : View.VISIBLE);
		bankLayout.setVisibility(isBank ? View.VISIBLE : View.GONE);
	}

	/**
	 * 对公账户填单位名称，对私账户填开户人姓名
	 */
	private void showOpenName(boolean isCommon) {
		// The hint doubles as the toast text when submit finds this field empty.
		openNameText.setText(isCommon ? "开户单位" : "开户人");
		openName.setHint(isCommon ? "请输入开户单位名称" : "请输入开户人姓名");
	}

	/**
	 * 读取已设置的提现账户
	 */
	private void initdata() {
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_TENANT_getGatheringAccount;
		Util.Send(context, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				JSONObject json = (JSONObject) resData.getData();
				Log.d("提现账户", json.toString());
				try {
					// Any method other than "1" or "2", such as "0" for no account yet, leaves the
					// defaults from init.
					String method = json.getString("GatheringMethod");
					if (method.equals(METHOD_ALIPAY)) {
						aliPay.setChecked(true);
						alipayAccount.setText(json.getString("AlipayAccount"));
						alipayName.setText(json.getString("AlipayName"));
					} else if (method.equals(METHOD_BANK)) {
						bank.setChecked(true);
						bankName.setText(json.getString("BankName"));
						bankName.setTag(json.getString("BankId"));
						// Any value other than "1" is treated as a private account.
						if (json.getString("BankAccountType").equals(ACCOUNT_COMMON)) {
							commonType.setChecked(true);
						} else {
							privateType.setChecked(true);
						}
						bankCard.setText(json.getString("BankAccount"));
						openName.setText(json.getString("BankAccountName"));
						bankNameOpen.setText(json.getString("BankNameOpen"));
						// Names show on screen while the codes ride in the tags; showAreaWindow
						// and submit read the tags.
						provinceName.setText(json.getString("ProvinceName"));
						provinceName.setTag(json.getString("ProvinceCode"));
						cityName.setText(json.getString("CityName"));
						cityName.setTag(json.getString("CityCode"));
						countryName.setText(json.getString("CountyName"));
						countryName.setTag(json.getString("CountyCode"));
					}
				} catch (JSONException e) {
					// A missing key stops the filling at that field; fields set before it keep
					// their values.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 银行列表，取到后弹出选择
	 */
	private void loadBanks() {
		mMutableDictionary params = new mMutableDictionary();
		Server_API api = Server_API.OMS_API_TENANT_GETBANK;
		Util.Send(context, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// Each element is an object carrying BankId and BankName.
				JSONArray array = (JSONArray) resData.getData();
				bankIds.clear();
				bankNames.clear();
				try {
					for (int i = 0; i < array.length(); i++) {
						JSONObject oj = array.getJSONObject(i);
						bankIds.add(oj.getString("BankId"));
						bankNames.add(oj.getString("BankName"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The window opens only when at least one bank came back; an empty answer shows
				// nothing, and the next tap asks the server again.
				if (bankNames.size() > 0) {
					showBankWindow();
				}
			}
		});
	}

	private void showBankWindow() {
		// The window and its wheel are created once; later calls only give the wheel a fresh
		// adapter from the current names.
		if (bankWindow == null) {
			View v = LayoutInflater.from(context).inflate(R.layout.bank, null);
			bankWheel = (WheelView) v.findViewById(R.id.Bank);
			Button button = (Button) v.findViewById(R.id.Bank_Button);
			button.setOnClickListener(this);
			bankWindow = createWindow(v);
		}
		bankWheel.setAdapter(new ArrayWheelAdapter<String>(bankNames
				.toArray(new String[bankNames.size()])));
		// 已选过的银行保持选中
		int index = bankIds.indexOf(bankName.getTag());
		// indexOf compares with equals, so the tag must be the same BankId string; with no tag, or
		// an id not in the list, the wheel starts at the first bank.
		bankWheel.setCurrentItem(index < 0 ? 0 : index);
		showWindow(bankWindow);
	}

	private void showAreaWindow() {
		// The wheels are moved to the saved area only on first creation; later openings keep the
		// positions from the last pick.
		if (areaWindow == null) {
			View v = LayoutInflater.from(context).inflate(R.layout.city, null);
			cityPicker = (CityPicker) v.findViewById(R.id.citypicker2);
			Button button = (Button) v.findViewById(R.id.citypicker_Button);
			button.setOnClickListener(this);
			province = (ScrollerNumberPicker) cityPicker.findViewById(R.id.province);
			city = (ScrollerNumberPicker) cityPicker.findViewById(R.id.city);
			couny = (ScrollerNumberPicker) cityPicker.findViewById(R.id.couny);
			areaWindow = createWindow(v);
			// 已有开户地区时预先选中
			if (countryName.getTag() != null) {
				// Only the county tag is tested, since initdata and the picker button set the
				// province, city and county tags together.
				defaultArea(provinceName.getTag().toString(), cityName.getTag()
						.toString(), countryName.getTag().toString());
			}
		}
		showWindow(areaWindow);
	}

	/**
	 * 滚轮选中已保存的省、市、区县；编码不在地区数据中时保持默认
	 */
	private void defaultArea(String provinceCode, String cityCode, String countyCode) {
		try {
			// The province is set first because the city list depends on it, and the county list
			// depends on the chosen city.
			province.setDefaults(provinceCode);
			ArrayList<Cityinfo> citys = cityPicker.getSelectCity(provinceCode);
			city.setDatas(citys);
			selectCode(city, citys, cityCode);
			ArrayList<Cityinfo> countys = cityPicker.getSelectCountry(cityCode);
			couny.setDatas(countys);
			selectCode(couny, countys, countyCode);
		} catch (NumberFormatException e) {
			// Thrown by selectCode when a code is not a number; wheels set before that keep their
			// place.
			e.printStackTrace();
		}
	}

	private void selectCode(ScrollerNumberPicker picker, ArrayList<Cityinfo> infos, String code) {
		// Codes are compared as integers, so a saved "0101" matches a data code "101".
		int value = Integer.valueOf(code);
		for (Cityinfo ci : infos) {
			if (Integer.valueOf(ci.getCode()) == value) {
				picker.setDefault(ci.getCity_select());
				break;
			}
		}
	}

	/**
	 * A transparent background together with outside touch lets a tap outside close the window;
	 * being focusable lets the back key close it.
	 */
	private PopupWindow createWindow(View v) {
		PopupWindow window = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		// Every way of closing, whether by the button or an outside tap, ends here and restores
		// full opacity.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		return window;
	}

	private void showWindow(PopupWindow window) {
		// 设置灰色背景，关闭时恢复
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		// saveButton only supplies the window token; the popup sits at the bottom of the screen
		// regardless.
		window.showAtLocation(saveButton, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 保存提现账户
	 */
	private void submit() {
		mMutableDictionary params = new mMutableDictionary();
		// Final so that the callback can store the chosen method once the save answers.
		final String method;
		// Only the checked way is validated and sent; the first empty field shows a toast and
		// returns before any request is made.
		if (wayGroup.getCheckedRadioButtonId() == R.id.CA_Bank) {
			if (bankName.getText().toString().equals("")) {
				ShowUtil.toast(context, "请选择银行", 2000);
				return;
			}
			if (bankCard.getText().toString().trim().equals("")) {
				ShowUtil.toast(context, "请输入银行卡号", 2000);
				return;
			}
			if (openName.getText().toString().trim().equals("")) {
				ShowUtil.toast(context, openName.getHint().toString(), 2000);
				return;
			}
			if (countryName.getText().toString().equals("")) {
				ShowUtil.toast(context, "请选择开户地区", 2000);
				return;
			}
			if (bankNameOpen.getText().toString().trim().equals("")) {
				ShowUtil.toast(context, "请输入开户支行", 2000);
				return;
			}
			method = METHOD_BANK;
			params.SetValues("gatheringmethod", method);
			// The id comes from the tag that initdata or the bank window sets together with the
			// name.
			params.SetValues("bankid", bankName.getTag().toString());
			params.SetValues("bankname", bankName.getText().toString());
			// Sends "1" for a company account and "0" for a private one.
			params.SetValues("bankaccounttype",
					typeGroup.getCheckedRadioButtonId() == R.id.CA_Common ? ACCOUNT_COMMON
							: ACCOUNT_PRIVATE);
			params.SetValues("bankaccount", bankCard.getText().toString().trim());
			params.SetValues("bankaccountname", openName.getText().toString().trim());
			params.SetValues("banknameopen", bankNameOpen.getText().toString().trim());
			// Area codes come from the tags that initdata or the area window sets together with
			// the area names.
			params.SetValues("provincecode", provinceName.getTag().toString());
			params.SetValues("provincename", provinceName.getText().toString());
			params.SetValues("citycode", cityName.getTag().toString());
			params.SetValues("cityname", cityName.getText().toString());
			params.SetValues("countycode", countryName.getTag().toString());
			params.SetValues("countyname", countryName.getText().toString());
		} else {
			if (alipayAccount.getText().toString().trim().equals("")) {
				ShowUtil.toast(context, "请输入支付宝账号", 2000);
				return;
			}
			if (alipayName.getText().toString().trim().equals("")) {
				ShowUtil.toast(context, "请输入支付宝姓名", 2000);
				return;
			}
			method = METHOD_ALIPAY;
			params.SetValues("gatheringmethod", method);
			params.SetValues("alipayaccount", alipayAccount.getText().toString().trim());
			params.SetValues("alipayname", alipayName.getText().toString().trim());
		}
		Server_API api = Server_API.OMS_API_TENANT_SetGatheringMethod;
		Util.SendLoading(context, params, api, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// 申请提现页按此判断是否已设置账户
				SharedPrefsUtil.putValue(getApplicationContext(), KeyCode.GatheringMethod, method);
				finish();
				ShowUtil.toast(context, "提现账户设置成功", 1000);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.CA_SelectBank:
			// Banks are fetched only until a non-empty list arrives; later taps reuse the cached
			// lists.
			if (bankNames.size() > 0) {
				showBankWindow();
			} else {
				loadBanks();
			}
			break;
		case R.id.Bank_Button:
			int index = bankWheel.getCurrentItem();
			// Guards against a wheel position outside the list; the window closes either way.
			if (index >= 0 && index < bankNames.size()) {
				bankName.setText(bankNames.get(index));
				bankName.setTag(bankIds.get(index));
			}
			bankWindow.dismiss();
			break;
		case R.id.CA_SelectAddress:
			showAreaWindow();
			break;
		case R.id.citypicker_Button:
			// Copies the picked names to the labels and their codes to the tags, which submit
			// later sends.
			provinceName.setText(province.getSelectedText());
			provinceName.setTag(province.getSelectedCode());
			cityName.setText(city.getSelectedText());
			cityName.setTag(city.getSelectedCode());
			countryName.setText(couny.getSelectedText());
			countryName.setTag(couny.getSelectedCode());
			areaWindow.dismiss();
			break;
		case R.id.CA_Save:
			submit();
			break;
		default:
			break;
		}
	}
}
