/*
 * Collects a purchase order and submits it. onCreate binds the views and sets tomorrow as the
 * default delivery date. It then reads the chosen goods from the launching Intent and asks the
 * server for their real prices and totals; the reply fills the fee labels and goodsLists. Address
 * and invoice choices come back from two child activities through onActivityResult and are stored
 * in address, InvoiceType and invoicecontent. Submit sends these with goodslist and the delivery
 * date. On success it deletes the goods from the local cart table, broadcasts "ShoppingCart" and
 * closes both this screen and IndentMain.finshActivity.
 */
package indent;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.db.DBhelper;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lahm.util.Translation;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mDataBase;
import com.syteza.oms.pos.client.model.mGoodsList;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import trade.SelectAdress;

/**
 * 订货单提交界面
 * 
 */
public class Indent_Submit extends Activity implements View.OnClickListener {
	private RelativeLayout dateLayout;
	private RelativeLayout goodsLayout;
	private LinearLayout selectLayout;
	private LinearLayout invoiceLayout;
	private TitleView tiv_Indent_ing_commit;
	/**
	 * Request items built in initdata, each holding a goodsid and an amount. Both the price query
	 * and the final order send this same list.
	 */
	private ArrayList<mMutableDictionary> goodslist;
	/**
	 * Items parsed from the price reply. The list stays empty until the server answers, so opening
	 * the goods screen earlier shows nothing.
	 */
	private ArrayList<mGoodsList> goodsLists;
	/**
	 * Stays null until an invoice result arrives. onActivityResult then builds a new dictionary
	 * for every invoice result.
	 */
	private mMutableDictionary invoicecontent;
	/**
	 * Request codes for startActivityForResult. onActivityResult uses them to tell the address
	 * result from the invoice result.
	 */
	public static int AddressResult = 0;
	public static int InvoiceResult = 1;
	/** 地址名字 **/
	private TextView _Name;
	/** 地址电话 **/
	private TextView _Number;
	/** 地址 **/
	private TextView _Address;
	/** 日期 **/
	private TextView _Date;
	/**
	 * Tomorrow's date, captured once in init, with cMonth zero-based as Calendar returns it.
	 * onDateSet always compares against these values; picking a date never changes them.
	 */
	private int cYear;
	private int cMonth;
	private int cDay;
	/** 商品实际总金额方 折扣额 原金额 **/
	private float FeeFinal;
	/** 折扣额 **/
	private float FeeDiscount;
	private TextView _Feefinal;
	private TextView _FeePaid;
	private TextView _FeeDiscount;
	/** 开票类型 **/
	private int InvoiceType = 0;
	private TextView _InvoiceTitle;
	private TextView _InvoiceType;
	/**
	 * Filled key by key from the address picker's result. Submit sends it as it stands, so it is
	 * an empty dictionary if no address was chosen.
	 */
	private mMutableDictionary address;
	private ImageView image;
	private ImageView invoiceImage;
	/** 备注 **/
	private EditText _Remark;

	/** 日历控件 **/
	private Calendar calendar;

	/** 时间格式 **/
	private SimpleDateFormat sDateFormat;

	/**
	 * Hold the last accepted year, zero-based month and day as text. onClick parses them back to
	 * open the date picker on that date.
	 */
	private TextView _Year;
	private TextView _Moonth;
	private TextView _Day;
	/** 提交按钮 **/
	private Button _Submit;
	/** 商品清单【进货】 **/
	private ArrayList<mDataBase> bases;

	/**
	 * 查找替换商品信息
	 * 
	 * @param goodsID
	 * @return
	 */
	public String findGoodsName(String goodsID) {
		// Linear search by PID, where the first match wins.
		for (int i = 0; i < bases.size(); i++) {
			if (goodsID.equals(bases.get(i).getPID())) {
				return bases.get(i).getProName();
			}
		}
		// No entry matches: the goods has no local name.
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indent_submit);
		init();
		initdata();
	}

	/**
	 * 查询折扣价，原价，已提交[购物车的订货单] 商品信息
	 */
	private void initdata() {
		goodslist = new ArrayList<mMutableDictionary>();
		goodsLists = new ArrayList<mGoodsList>();
		Intent mIntent = getIntent();
		// The caller must put the goods under KeyCode.IndentSubmitList. Every later step,
		// including findGoodsName and cleanShoppingCar, indexes this list.
		bases = (ArrayList<mDataBase>) mIntent
				.getSerializableExtra(KeyCode.IndentSubmitList);
		// Adds one request item per goods, made of its PID and its total quantity.
		for (int i = 0; i < bases.size(); i++) {
			mMutableDictionary mutableDictionary = new mMutableDictionary();
			mutableDictionary.SetValues("goodsid", bases.get(i).getPID());
			mutableDictionary.SetValues("amount", bases.get(i).getTotal());
			goodslist.add(mutableDictionary);
		}
		mMutableDictionary dictionary = new mMutableDictionary();
		dictionary.SetValues("goodslist", goodslist);
		Server_API api = Server_API.OMS_API_INDENT_GetRealPriceByGoodsList;
		HttpConnectionCallBack httpConnectionCallBack = new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("==新订货单.", resData.getData().toString());
				// The reply data is cast to a JSONObject holding FeeFinal, FeeDiscount and
				// GoodsList.
				JSONObject oj = (JSONObject) resData.getData();
				try {
					// The two fees arrive as strings. The third label shows their sum; for
					// example, 90 and 10 give 100, passed through Translation.format.
					FeeFinal = Float.valueOf((oj.getString("FeeFinal")));
					FeeDiscount = Float.valueOf((oj.getString("FeeDiscount")));
					_FeeDiscount.setText("￥" + FeeDiscount);
					_Feefinal.setText("￥" + FeeFinal);
					_FeePaid.setText("￥"
							+ Translation.format(FeeFinal + FeeDiscount));
					// Each GoodsList entry becomes an mGoodsList with its id, real price and
					// amount. The name is added later by replace.
					JSONArray array = oj.getJSONArray("GoodsList");
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = (JSONObject) array.get(i);
						mGoodsList mGoodsList = new mGoodsList();
						mGoodsList.setIndentId(object.getString("GoodsId"));
						mGoodsList
								.setGoodsPrice(object.getString("RealPrice"));
						mGoodsList.setAmount(object.getString("Amount"));
						goodsLists.add(mGoodsList);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
		// Sends goodslist to the real-price API. The fields above are assigned only inside the
		// callback.
		Util.Send(this, dictionary, api, httpConnectionCallBack);
	}

	/**
	 * For each goods in bases, deletes the cart-table row that matches the current user's store,
	 * tenant and PID. Other goods stay in the cart.
	 */
	private void cleanShoppingCar() {
		DBhelper dbHelper = new DBhelper(this);

		String where = " StoreId  =  ? and TenantId = ? and PID = ?";

		Intent broad = new Intent();
		broad.setAction("ShoppingCart");
		for (int i = 0; i < bases.size(); i++) {
			String[] whereArgs = { Base.LocalUser.getStoreId(),
					Base.LocalUser.getTenantid(), bases.get(i).getPID() };
			dbHelper.deleteDB(DBhelper.KEY_TABNAME3, where, whereArgs);
		}
	}

	/**
	 * replace
	 */
	private void replace() {
		// Writes names into goodsLists in place. It runs just before the goods screen opens,
		// because the price reply carries no names.
		for (int i = 0; i < goodsLists.size(); i++) {
			mGoodsList li = goodsLists.get(i);
			// This resolves the name through findGoodsName; a GoodsId missing from bases gets no name.
			String name = findGoodsName(li.getIndentId());
			li.setGoodsName(name);
		}
	}

	/** 初始化控件 **/
	private void init() {
		tiv_Indent_ing_commit = (TitleView) findViewById(R.id.tiv_Indent_ing_commit);
		tiv_Indent_ing_commit.setLeftToBack(this);
		_Year = (TextView) findViewById(R.id.indent_submit_Year);
		_Moonth = (TextView) findViewById(R.id.indent_submit_Moonth);
		_Day = (TextView) findViewById(R.id.indent_submit_Day);
		address = new mMutableDictionary();

		/** 时间 **/
		calendar = Calendar.getInstance(Locale.CHINA);
		// The pattern ends in a space, so the default delivery text has a trailing space. Text
		// written later by onDateSet has none.
		sDateFormat = new SimpleDateFormat("yyyy-MM-dd ");
		// add carries into the year, so on the last day of a year tomorrow is January 1 of the next.
		calendar.add(Calendar.DAY_OF_YEAR, 1);
		String date = sDateFormat.format(calendar.getTime());
		// These are read after the add, so they hold tomorrow's parts.
		cDay = calendar.get(Calendar.DAY_OF_MONTH);
		cMonth = calendar.get(Calendar.MONTH);
		cYear = calendar.get(Calendar.YEAR);
		_Year.setText(new StringBuilder().append(cYear).toString());
		// The month stays zero-based here; a next day in March stores 2. That is the form
		// DatePickerDialog expects when onClick seeds it.
		_Moonth.setText(new StringBuilder().append(cMonth).toString());
		_Day.setText(new StringBuilder().append(cDay).toString());

		_Name = (TextView) findViewById(R.id.indent_submit_name);
		_Number = (TextView) findViewById(R.id.indent_submit_number);
		_Address = (TextView) findViewById(R.id.indent_submit_Address);
		_FeePaid = (TextView) findViewById(R.id.indent_submit_FeePaid);
		_FeeDiscount = (TextView) findViewById(R.id.indent_submit_FeeDiscount);
		_Feefinal = (TextView) findViewById(R.id.indent_submit_FeeFinal);
		_Date = (TextView) findViewById(R.id.indent_submit_Date);
		_Remark = (EditText) findViewById(R.id.indent_submit_ReMark);
		_Date.setText(date);
		_InvoiceTitle = (TextView) findViewById(R.id.Indent_Submit_InvoiceHead);
		_InvoiceType = (TextView) findViewById(R.id.Indent_Submit_InvoiceType);

		_Submit = (Button) findViewById(R.id.indent_submit_Submit);

		selectLayout = (LinearLayout) findViewById(R.id.Indent_Submit_SelectLayout);
		invoiceLayout = (LinearLayout) findViewById(R.id.Indent_Submit_InvoiceLayout);
		goodsLayout = (RelativeLayout) findViewById(R.id.indent_submit_GoodsList);
		dateLayout = (RelativeLayout) findViewById(R.id.indent_submit_DateLayout);

		_Submit.setOnClickListener(this);
		selectLayout.setOnClickListener(this);
		invoiceLayout.setOnClickListener(this);
		goodsLayout.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		image = (ImageView) findViewById(R.id.Indent_Submit_SelectImage);
		invoiceImage = (ImageView) findViewById(R.id.Indent_Submit_InvoiceImage);
	}

	/**
	 * 提交按钮
	 **/
	private void Submit() {
		// The payload combines the fees from the price reply, the picked address and invoice, the
		// same goodslist, the delivery text and the remark.
		mMutableDictionary dictionary = new mMutableDictionary();
		// Concatenating with "" turns each float into a string; 90.0f becomes "90.0".
		dictionary.SetValues("totalprice", FeeFinal + "");
		dictionary.SetValues("discountprice", FeeDiscount + "");
		dictionary.SetValues("address", address);
		dictionary.SetValues("goodslist", goodslist);
		dictionary.SetValues("invoicetype", InvoiceType);
		dictionary.SetValues("invoicecontent", invoicecontent);
		// The delivery text is read from the label, so it is either the default format or the one
		// onDateSet writes.
		dictionary.SetValues("timedelivery", _Date.getText().toString());
		dictionary.SetValues("remark", _Remark.getText().toString());
		Server_API api = Server_API.OMS_API_INDENT_CreateIndentt;
		HttpConnectionCallBack callBack = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// On success it shows a toast, clears the cart rows and broadcasts so cart
				// listeners can refresh. It then hides the button against a second submission and
				// closes IndentMain.finshActivity, which must be non-null, before closing this
				// screen.
				ShowUtil.toast(Indent_Submit.this, "订货单提交完成", 1000);
				cleanShoppingCar();
				Intent broad = new Intent();
				broad.setAction("ShoppingCart");
				sendBroadcast(broad);
				_Submit.setClickable(false);
				_Submit.setVisibility(View.INVISIBLE);
				IndentMain.finshActivity.finish();
				Indent_Submit.this.finish();

			}
		};
		Util.SendLoading(this, dictionary, api, callBack);

	}

	@Override
	public void onClick(View v) {
		Intent mIntent = new Intent();
		Bundle bundle;
		switch (v.getId()) {
		case R.id.Indent_Submit_SelectLayout:
			mIntent.setAction(KeyCode.Address);
			mIntent.setClass(Indent_Submit.this, SelectAdress.class);
			startActivityForResult(mIntent, Indent_Submit.AddressResult);
			break;
		case R.id.Indent_Submit_InvoiceLayout:
			mIntent.setClass(Indent_Submit.this, Indent_Submit_Invoice.class);
			startActivityForResult(mIntent, Indent_Submit.InvoiceResult);
			break;
		case R.id.indent_submit_Submit:
			// Submission waits until the invoice type label has text, which onActivityResult sets
			// for results 0, 1 and 2.
			if (_InvoiceType.getText().toString().equals(""))
				ShowUtil.toast(Indent_Submit.this, "请选择发票类型");
			else {
				Submit();
			}
			break;
		case R.id.indent_submit_GoodsList:
			// Fills in names first so the goods screen can show them.
			replace();
			bundle = new Bundle();
			bundle.putSerializable("GoodsList", goodsLists);
			mIntent.putExtras(bundle);
			mIntent.setClass(Indent_Submit.this, Indent_Submit_GoodsList.class);
			startActivity(mIntent);
			break;
		case R.id.indent_submit_DateLayout:
			// The picker opens on the last accepted date, and its result goes to callBack.
			DatePickerDialog dialog = new DatePickerDialog(Indent_Submit.this,
					R.style.Translucent_NoTitle, callBack,
					Integer.valueOf(_Year.getText().toString()).intValue(),
					Integer.valueOf(_Moonth.getText().toString()).intValue(),
					Integer.valueOf(_Day.getText().toString()).intValue());
			dialog.show();
			break;
		default:
			break;
		}
	}

	private     boolean exitFlag = false;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		super.onActivityResult(requestCode, resultCode, mIntent);  
		 // Both branches need a data Intent. With none, neither address nor invoice changes.
		 if(mIntent!=null){
		 // An address is taken only when the request code matches and the result code equals
		 // KeyCode.rAddress.
		 if (AddressResult == requestCode
				&& resultCode == KeyCode.rAddress) {
			address.SetValues("consignee",
					mIntent.getStringExtra(KeyCode.AdressName));
			address.SetValues("phone",
					mIntent.getStringExtra(KeyCode.AdressPhone));
			address.SetValues("provincecode",
					mIntent.getStringExtra(KeyCode.AdressProvinceCode));
			address.SetValues("provincename",
					mIntent.getStringExtra(KeyCode.AdressProvince));
			address.SetValues("citycode",
					mIntent.getStringExtra(KeyCode.AdressCityCode));
			address.SetValues("cityname",
					mIntent.getStringExtra(KeyCode.AdressCity));
			address.SetValues("countycode",
					mIntent.getStringExtra(KeyCode.AdressCounyCode));
			address.SetValues("countyname",
					mIntent.getStringExtra(KeyCode.AdressCouny));
			address.SetValues("address",
					mIntent.getStringExtra(KeyCode.AdressDetail));
			address.SetValues("zipcode",
					mIntent.getStringExtra(KeyCode.AdressCode));
			
			Log.d("=>", mIntent.getStringExtra(KeyCode.AdressName));
			Log.d("=>", mIntent.getStringExtra(KeyCode.AdressPhone));
			Log.d("=>", mIntent.getStringExtra(KeyCode.AdressProvinceCode));
			Log.d("=>", mIntent.getStringExtra(KeyCode.AdressProvince));
			Log.d("=>", mIntent.getStringExtra(KeyCode.AdressCityCode));
			Log.d("=>", mIntent.getStringExtra(KeyCode.AdressCity));
			Log.d("=>", mIntent.getStringExtra(KeyCode.AdressCounyCode));
			Log.d("=>", mIntent.getStringExtra(KeyCode.AdressCouny));
			Log.d("=>", mIntent.getStringExtra(KeyCode.AdressDetail));
			Log.d("=>", mIntent.getStringExtra(KeyCode.AdressCode));

			// This local string shadows the address field and is only display text: province,
			// city, county and detail joined by single spaces.
			String address=mIntent.getStringExtra(KeyCode.AdressProvince)+" "+mIntent.getStringExtra(KeyCode.AdressCity)+" "+mIntent.getStringExtra(KeyCode.AdressCouny)+" "+mIntent.getStringExtra(KeyCode.AdressDetail);
			
			_Name.setText(mIntent.getStringExtra(KeyCode.AdressName));
			_Number.setText(mIntent.getStringExtra(KeyCode.AdressPhone));
			_Address.setText(address);
		}
		// Only the request code is checked here. The result code is the flag returned by
		// Indent_Submit_Invoice. Any code other than 0, 1 or 2 leaves the type and labels
		// unchanged but still replaces invoicecontent with an empty dictionary.
		if (InvoiceResult == requestCode) {
			invoicecontent = new mMutableDictionary();
			switch (resultCode) {
			// With no invoice, every key is still sent as an empty string.
			case 0:
				InvoiceType = 0;
				_InvoiceType.setText("无需发票");
				invoicecontent.SetValues("title", "");
				invoicecontent.SetValues("content", "");
				invoicecontent.SetValues("bankname", "");
				invoicecontent.SetValues("bankaccount", "");
				invoicecontent.SetValues("ratepayingno", "");
				break;
			case 1:
				// A normal invoice sends a title and content; the bank and tax keys go as empty
				// strings.
				InvoiceType = 1;
				_InvoiceType.setText("普通发票");

				_InvoiceTitle.setText(mIntent
						.getStringExtra(KeyCode.InvoiceTitle));
				invoicecontent.SetValues("title",
						mIntent.getStringExtra(KeyCode.InvoiceTitle));
				invoicecontent.SetValues("content",
						mIntent.getStringExtra(KeyCode.InvoiceContent));
				invoicecontent.SetValues("bankname", "");
				invoicecontent.SetValues("bankaccount", "");
				invoicecontent.SetValues("ratepayingno", "");
				break;
			case 2:
				// A VAT invoice fills all five keys from the returned extras.
				InvoiceType = 2;
				_InvoiceType.setText("增值税发票");
				_InvoiceTitle.setText(mIntent
						.getStringExtra(KeyCode.InvoiceTitle));
				invoicecontent.SetValues("title",
						mIntent.getStringExtra(KeyCode.InvoiceTitle));
				invoicecontent.SetValues("content",
						mIntent.getStringExtra(KeyCode.InvoiceContent));
				invoicecontent.SetValues("bankname",
						mIntent.getStringExtra(KeyCode.InvoiceBankName));
				invoicecontent.SetValues("bankaccount",
						mIntent.getStringExtra(KeyCode.InvoiceBankAccount));
				invoicecontent.SetValues("ratepayingno",
						mIntent.getStringExtra(KeyCode.InvoiceRatepayingNo));

				break;

			default:
				break;
			}
		}
	}
	 }

	/**
	 * Rejects dates before the stored ones with a toast, checking year, then month, then day. The
	 * day test accepts dayOfMonth at least cDay - 1; with cDay 15, day 14 passes and 13 is
	 * rejected.
	 */
	DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			if (year < cYear)
				ShowUtil.toast(Indent_Submit.this, "所选日期不能早于当前时间");
			else {
				if (year == cYear && monthOfYear < cMonth)
					ShowUtil.toast(Indent_Submit.this, "所选日期不能早于当前时间");
				else {
					if (year == cYear && monthOfYear == cMonth
							&& dayOfMonth < cDay - 1)
						ShowUtil.toast(Indent_Submit.this, "所选日期不能早于当前时间");
					else {
						// Stores the zero-based month so the next opening of the picker shows this
						// date.
						_Year.setText(new StringBuilder().append(year)
								.toString());
						_Moonth.setText(new StringBuilder().append(monthOfYear)
								.toString());
						_Day.setText(new StringBuilder().append(dayOfMonth)
								.toString());
						// The label shows month plus one with no zero padding; monthOfYear 2 with
						// day 5 appears as month 3, day 5.
						_Date.setText(new StringBuilder().append(year)
								.append("-").append(monthOfYear + 1)
								.append("-").append(dayOfMonth).toString());
					}
				}
			}
		}

	};
}
