/*
 * Edits the seller's profile: name, ID card number, detailed address and a province, city and
 * county choice. onCreate loads the current record from the server by the stored SellerId; a
 * successful load fills the fields, keeps each area code in its TextView's tag, builds the area
 * popup and, when a province is present, presets the picker through defaultCity. Picker selections
 * overwrite the area texts and tags, and the save button validates and then posts all fields,
 * storing the new SellerName and returning SETTING_INFO to the caller before finishing.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 资料修改页面
 */
public class Setting_ModifyTheData_activity extends Activity implements
		View.OnClickListener {
	private LinearLayout SettingSelectArea; // 地域选择
	private Button saveButton; // 保存
	private EditText name, idCrad, detail; // 姓名 //身份证号//详细地址

	private TitleView mTitleView;
	private PopupWindow window;
	private Context context;
	private TextView provinces, citys, countrys;// 省县镇
	private ScrollerNumberPicker province, city, couny;// 省县镇
	private CityPicker cityPicker;
	/**
	 * Set in initdata after a load that has a province and cleared by any picker selection, so the
	 * loaded codes never override a choice the user has made.
	 */
	private boolean cFlag;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifythedata_main);
		context = this;
		cFlag = false;
		handler = new Handler();
		init();
		initdata();
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_update);
		mTitleView.setLeftToBack(this);
		SettingSelectArea = (LinearLayout) findViewById(R.id.SettingSelectArea);
		saveButton = (Button) findViewById(R.id.SettingSave);
		name = (EditText) findViewById(R.id.data_name);
		detail = (EditText) findViewById(R.id.data_detaileAdress);
		idCrad = (EditText) findViewById(R.id.data_idCard);
		provinces = (TextView) findViewById(R.id.data_provinces);
		citys = (TextView) findViewById(R.id.data_citys);
		countrys = (TextView) findViewById(R.id.data_countrys);
		SettingSelectArea.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	/**
	 * 从服务器加载资料
	 */
	private void initdata() {
		Server_API api = Server_API.OMS_API_CLERK_GET_BYID;
		mMutableDictionary params = new mMutableDictionary();
		String sellerID = SharedPrefsUtil.getValue(context, KeyCode.SellerId,"");
		params.SetValues("sellerid", sellerID);
		Util.HttpSend2(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// Only status code 0 fills the form; any other code leaves the fields blank.
				if (resData.getStatus().getCode() == 0) {
					JSONObject jsonObject = (JSONObject) resData.getData();
					Log.d("Setting_ModifyTheData_activity", resData.getData()
							.toString());
					// getString throws when a key is missing, and the catch skips everything after
					// it; for example, a record without CountyCode still shows the texts set
					// before it but gets no popup.
					try {
						name.setText(jsonObject.getString("SellerName"));
						detail.setText(jsonObject.getString("Address"));
						idCrad.setText(jsonObject.getString("IdCardNo"));
						provinces.setText(jsonObject.getString("ProvinceName"));
						citys.setText(jsonObject.getString("CityName"));
						countrys.setText(jsonObject.getString("CountyName"));
						// Codes travel in view tags rather than fields; defaultCity, onClick and
						// initSubmitData read them back with getTag().toString().
						provinces.setTag(jsonObject.getString("ProvinceCode"));
						citys.setTag(jsonObject.getString("CityCode"));
						countrys.setTag(jsonObject.getString("CountyCode"));
						// The popup is built only after a successful load; tapping the area row
						// before then does nothing.
						initPopWindow();
						// An empty ProvinceName means no area is set yet, so no preset is tried
						// and cFlag stays false.
						if(!provinces.getText().toString().equals("")){
							cFlag  = true;
						defaultCity();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 保存数据
	 */
	private void initSubmitData() {
		// Checks run in order: name, province text, detailed address. The first empty one shows
		// its toast and nothing is sent; the ID card number is sent even when empty.
		if (name.getText().toString().equals("")) {
			ShowUtil.toast(context, "姓名不能为空", 2000);
		} else if (provinces.getText().toString().equals("")) {
			ShowUtil.toast(context, "请选择地区", 2000);
		} else if (detail.getText().toString().equals("")) {
			ShowUtil.toast(context, "请填写详细地址", 2000);
		} else {
			mMutableDictionary params = new mMutableDictionary();
			params.SetValues("sellername", name.getText().toString());
			params.SetValues("idcardno", idCrad.getText().toString());
			params.SetValues("provincename", provinces.getText().toString());
			params.SetValues("provincecode", provinces.getTag().toString());
			params.SetValues("citycode", citys.getTag().toString());
			params.SetValues("cityname", citys.getText().toString());
			params.SetValues("countycode", countrys.getTag().toString());
			params.SetValues("countyname", countrys.getText().toString());
			params.SetValues("address", detail.getText().toString());
			Server_API api = Server_API.OMS_API_TENANT_UPDATE_INFO;
			Util.SendLoading(context, params, api,
					new HttpConnectionCallBack() {
						@Override
						public void onResponse(String tag, mServerRequest resData) {
							Log.d("Setting_ModifyTheData_activity", "修改资料成功");
							Intent intent = new Intent();
							intent.setAction("11");
							// The new name is written to SellerName before setResult, so
							// SettingMainActivity, which rereads that key on the SETTING_INFO
							// result, shows it.
							SharedPrefsUtil.putValue(getApplicationContext(), KeyCode.SellerName, name.getText().toString());
							setResult(SettingMainActivity.SETTING_INFO, intent);
							finish();
							ShowUtil.toast(context, "修改资料完成", 1000);
						}
					});
		}
	}

	/**
	 * 地区Pop
	 */

	private void initPopWindow() {
		// Inflates the city layout and reaches the three ScrollerNumberPicker columns through the
		// CityPicker; calling it again replaces the window and picker references.
		View v = LayoutInflater.from(context).inflate(R.layout.city, null);
		cityPicker = (CityPicker) v.findViewById(R.id.citypicker2);
		Button button = (Button) v.findViewById(R.id.citypicker_Button);
		button.setOnClickListener(this);
		city = (ScrollerNumberPicker) cityPicker.findViewById(R.id.city);
		province = (ScrollerNumberPicker) cityPicker
				.findViewById(R.id.province);
		couny = (ScrollerNumberPicker) cityPicker.findViewById(R.id.couny);
		window = new PopupWindow(v, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// A transparent background lets outside touch and back dismiss the popup, and onDismiss
		// undoes the dimming that onClick applies.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		cityPicker.setOnSelectingListener(new CityPicker.OnSelectingListener() {
			@Override
			public void selected(boolean selected) {
				handler.removeCallbacks(runnable);
				provinces.setText(province.getSelectedText());
				provinces.setTag(province.getSelectedCode());
				citys.setTag(city.getSelectedCode());
				citys.setText(city.getSelectedText());
				countrys.setText(couny.getSelectedText());
				countrys.setTag(couny.getSelectedCode());
				cFlag = false;
			}
		});
	}

	/**
	 * 地址选择代码
	 */

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			initPopWindow();
		}
	};
	private void defaultCity() {

		// Presets the province column from its code, loads that province's cities into the city
		// column, then selects the one whose numeric code equals the stored city code.
		// Integer.valueOf compares numerically, so "0101" matches "101"; a non-numeric code throws
		// NumberFormatException, which the catch in initdata absorbs.
		province.setDefaults(provinces.getTag().toString());
		ArrayList<Cityinfo> select_cityinfos = cityPicker.getSelectCity(provinces.getTag().toString());
		city.setDatas(select_cityinfos);
		int citycode = Integer.valueOf(citys.getTag().toString()); 
		for (Cityinfo ci : select_cityinfos) {
			int ciCode = Integer.valueOf(ci.getCode().toString()) ;
			if(ciCode== citycode ){
				city.setDefault(ci.getCity_select());
				break;
				}
		}

	}
	

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.SettingSelectArea:
			if (window == null) {
				break;
			}
	                              //设置灰色背景
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Dims the activity to 40% opacity while the popup shows; the dismiss listener sets it
			// back to 1.
			lp.alpha = 0.4f;
			getWindow().setAttributes(lp);
			window.showAsDropDown(v);
			// The county column is preset here, and only while cFlag holds: counties for the
			// stored city code are loaded and the entry matching the stored county code is
			// selected, again compared as integers.
			if(cFlag){
				ArrayList<Cityinfo> select_cityinfoss = cityPicker.getSelectCountry(citys.getTag().toString());
				couny.setDatas(select_cityinfoss);
				int countryCode = Integer.valueOf(countrys.getTag().toString());
				for (Cityinfo ci : select_cityinfoss) {
					int ciCode = Integer.valueOf(ci.getCode()) ;
					if(ciCode==countryCode ){
						couny.setDefault(ci.getCity_select());
						break;
						}
				}
			}
			break;
		case R.id.SettingSave:
			initSubmitData();
			break;
		// The picker's button only closes the popup, because the selection listener has already
		// copied the chosen area.
		case R.id.citypicker_Button:
			window.dismiss();
			break;
		}
	}
}
