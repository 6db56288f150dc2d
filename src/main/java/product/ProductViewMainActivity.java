/*
 * Shows a product found by a scanned QR code and lets the user buy it or put it in the local
 * shopping cart. The intent's action holds the scanned URL, which initdata sends to the
 * product-by-QR-code API. The response fills the views and stores the goods id as the name view's
 * tag. The user picks delivery or store pickup and sets a quantity capped by the matching stock.
 * The cart button writes the line to the database and broadcasts the change; the buy button builds
 * a one-item order and opens TradeSubmitActivity. Prices, freight and stock are read back from the
 * views' text rather than from separate fields.
 */
package product;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.db.DBhelper;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.enums.Seller_Type;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.BitmapManager;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mDataBase;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.model.mSubmit;
import com.syteza.oms.pos.client.util.Util;

import java.util.ArrayList;

import org.json.JSONObject;

import trade.TradeSubmitActivity;

public class ProductViewMainActivity extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener
{

	private Context context;

	private Intent intent;

	private TextView price;
	private TextView friegt;
	private TextView store;
	private TextView stock;
	private TextView name;
	private TextView num;
	private RadioGroup group;
	private RadioButton rg;
	private RadioButton rg2;
	private Button btn_min;
	private Button btn_add;
	private Button buys;
	private Button shopCart;
	private ImageView icon;
	
	private int selectNumber;
	
	private String receiveWay;
	private String imageUrl;
	
	private BitmapManager bitmapManager;
	private RelativeLayout storeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_view_main);
		init();
		initdata();
		
		// Users whose type is not SELLER_TYPE_CLECK lose the store section and the pickup option,
		// which leaves delivery as the only choice.
		if(Base.LocalUser.getType()!=Seller_Type.SELLER_TYPE_CLECK)
    	{
    		storeLayout.setVisibility(View.GONE);
    		rg2.setEnabled(false);
    		rg2.setChecked(false);
    	}
	}
	
	private void init()
	{
		context = this;
		intent = getIntent();
		bitmapManager = new BitmapManager();
		
		// The defaults are quantity 1, delivery ("0"), and no image until the server response
		// arrives.
		selectNumber = 1;
		receiveWay = "0";
		imageUrl = "";
		
		icon = (ImageView) findViewById(R.id.ProductIcon);
		
		name = (TextView) findViewById(R.id.ProductName);
		price = (TextView) findViewById(R.id.ProductPrice);
		friegt = (TextView) findViewById(R.id.Productfriegt);
		store = (TextView) findViewById(R.id.ProductStore_);
		stock = (TextView) findViewById(R.id.ProductHouse_);
		num = (TextView) findViewById(R.id.ProductNum_);
		
		group = (RadioGroup) findViewById(R.id.ProductGroup);
		rg = (RadioButton) findViewById(R.id.ProductRadio1);
		rg2 = (RadioButton) findViewById(R.id.ProductRadio2);

		btn_add = (Button) findViewById(R.id.ProductBtnA);
		btn_min = (Button) findViewById(R.id.ProductBtnB);
		
		buys = (Button) findViewById(R.id.ProductBuys);
		shopCart = (Button) findViewById(R.id.ProductShopCart);
		
		storeLayout = (RelativeLayout) findViewById(R.id.ProductStoreLayout);
		
		group.setOnCheckedChangeListener(this);
		btn_add.setOnClickListener(this);
		btn_min.setOnClickListener(this);
		buys.setOnClickListener(this);
		shopCart.setOnClickListener(this);
		
	}

	private void initdata()
	{
		mMutableDictionary outStrDto = new mMutableDictionary();
		// The scanned URL travels in the intent's action and is sent under the key "url".
		outStrDto.SetValues("url", intent.getAction());
		
		Server_API webAPISIXIN_product = Server_API.OMS_API_PRODUCT_BYQRCODE; 
		new Util(context).HttpSend(outStrDto, webAPISIXIN_product, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData)
			{
				Log.d("商品扫描", resData.getData().toString());
				// Any missing key makes getString throw, and the exception is swallowed. The views
				// set before that point stay filled. If the failure comes before setTag, every
				// button stays inert.
				try {
					JSONObject oj = (JSONObject) resData.getData();
					
					name.setText(oj.getString("GoodsName"));
					// The goods id is kept as the name view's tag; the buttons read it back from
					// there, so they do nothing until this response has arrived.
					name.setTag(oj.getString("GoodsId"));
					price.setText(oj.getString("GoodsPrice"));
					friegt.setText(oj.getString("Freight"));
					store.setText(oj.getString("StoreStock"));
					stock.setText(oj.getString("GoodsStock"));
					
					imageUrl = oj.getString("GoodsPicture");
					bitmapManager.loadBitmap(imageUrl, icon);
					
					
					// The stock value is compared as text, so a zero store stock disables pickup.
					// This applies even for clerks.
					if (oj.getString("StoreStock").equals("0")) {
						rg2.setEnabled(false);
						rg2.setChecked(false);
						Log.d("ProductViewMainActivity", "setEnabled");
					}
				}catch(Exception ex){
					
				}
			}
			
		});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		switch (checkedId) {
		// receiveWay "0" means delivery and "1" means store pickup; each switch resets the
		// quantity to 1, and the shown count with it.
		case R.id.ProductRadio1:
			receiveWay = "0";
			selectNumber = 1;
			break;
		case R.id.ProductRadio2:
			receiveWay = "1";
			selectNumber = 1;
			break;
		}
		// The count is redrawn on every change, so switching the receive method always shows 1.
		num.setText(String.valueOf(selectNumber));
	}

	@Override
	public void onClick(View v)
	{
		if (name.getTag() == null) {
			return;
		}
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.ProductBtnB:
			// The quantity never goes below 1.
			if (selectNumber <= 1) {
				selectNumber = 1;
				ShowUtil.toast( context, "低于最小选择值", 1 * 1000);
			} else {
				selectNumber--;
			}
			num.setText(String.valueOf(selectNumber));
			break;
		case R.id.ProductBtnA:
			// Delivery is capped by the goods stock and pickup by the store stock. With stock
			// showing "3": at 2, a press gives 3; at 3, it stays 3 and shows a toast.
			if (receiveWay.equals("0") && selectNumber >= Integer.valueOf(stock.getText().toString()))
			{
				selectNumber =  Integer.valueOf(stock.getText().toString());
				ShowUtil.toast( context, "高于最大选择值", 1 * 1000);
			}
			else if(receiveWay.equals("1") && selectNumber >= Integer.valueOf(store.getText().toString()))
			{
				selectNumber = Integer.valueOf( store.getText().toString());
				ShowUtil.toast( context, "高于最大选择值", 1 * 1000);
			}
			else
			{
				selectNumber++;				
			}
			num.setText(String.valueOf(selectNumber));	

			break;
		case R.id.ProductShopCart:
			// A cart row is identified by store, tenant, product id and user. At most one row per
			// product and user is expected.
			String selection = " StoreId  =  ? and TenantId = ? and PID  =  ?   and Uid  =  ? ";
			String[] selectionArgs = new String[] {Base.LocalUser.getStoreId(),
					Base.LocalUser.getTenantid(),
					name.getTag().toString(),
					Base.LocalUser.getUId()};
			DBhelper sh = new DBhelper(context);
			ArrayList<mDataBase> bases = sh.serachDB(
					DBhelper.KEY_TABNAME2,
					selection, selectionArgs);
			ContentValues values = new ContentValues();
			// For an existing row, the quantity is replaced rather than added to. The receive
			// method and price are refreshed too, and the store and tenant ids come from
			// preferences with "-1" as the fallback.
			if (bases.size() != 0) {
				values.put(DBhelper.KEY_ReceiveMethod, receiveWay);
				values.put(DBhelper.KEY_Total, num.getText().toString());
				values.put(DBhelper.KEY_Price, price.getText().toString());
				values.put(DBhelper.KEY_StoreId, SharedPrefsUtil.getValue(context,KeyCode.StoreId, "-1"));
				values.put(DBhelper.KEY_TenantId,SharedPrefsUtil.getValue(context,KeyCode.TenantId, "-1"));
				sh.updateDB(DBhelper.KEY_TABNAME2, values,
						selection, selectionArgs);
			} else {
				values.put(DBhelper.KEY_Freight, friegt.getText().toString());
				values.put(DBhelper.KEY_Price, price.getText().toString());
				values.put(DBhelper.KEY_ProImage, imageUrl);
				values.put(DBhelper.KEY_ProName, name.getText().toString());
				values.put(DBhelper.KEY_ReceiveMethod, receiveWay);
				values.put(DBhelper.KEY_StoreId, SharedPrefsUtil.getValue(context,KeyCode.StoreId, "-1"));
				values.put(DBhelper.KEY_TenantId,SharedPrefsUtil.getValue(context,KeyCode.TenantId, "-1"));
				values.put(DBhelper.KEY_Total, num.getText().toString());
				values.put(DBhelper.KEY_PID, name.getTag().toString());
				values.put(DBhelper.KEY_Uid, Base.LocalUser.getUId());
				sh.insertDB(DBhelper.KEY_TABNAME2, values);
			}
			// The same Intent is sent twice with different actions, so both cart listeners hear
			// about the change.
			it.setAction("ShoppingCart");
			context.sendBroadcast(it);
			it.setAction("MessageCart");
			context.sendBroadcast(it);
			ShowUtil.toast(context, "更新购物车完成", 2000);
			break;
		case R.id.ProductBuys:

			// TradeSubmitActivity receives parallel lists: "Group" holds the receive method, and
			// "Child" holds one mSubmit tagged with that method. That mSubmit wraps a list with
			// this single product.
			Bundle bundle = new Bundle();
			ArrayList<String> Tag = new ArrayList<String>();
			Tag.add(receiveWay);
			
			ArrayList<mDataBase> dataBases = new ArrayList<mDataBase>();
			mDataBase base = new mDataBase();
			if(receiveWay.equals("1"))
			{
				// Pickup carries no freight. A freight of "8" shown on screen is sent as "0" when
				// receiveWay is "1".
				base.setFreight("0");
			}
			else
			{
				base.setFreight(friegt.getText().toString());
			}
			base.setPrice(price.getText().toString());
			base.setProImage(imageUrl);
			base.setProName(name.getText().toString());
			base.setReceiveMethod(receiveWay);
			// Unlike the cart path, the store and tenant ids here come from the logged-in user,
			// not from preferences.
			base.setStoreId(Base.LocalUser.getStoreId());
			base.setTenantId(Base.LocalUser.getTenantid());
			base.setTotal(num.getText().toString());
			base.setPID(name.getTag().toString());
			dataBases.add(base);
			
			ArrayList<mSubmit> array = new ArrayList<mSubmit>();
			mSubmit submit = new mSubmit();
			submit.setArrayList(dataBases);
			submit.setTag(receiveWay);
			array.add(submit);
			
			
			bundle.putSerializable("Group", Tag);
			bundle.putSerializable("Child", array);

			it.putExtras(bundle);
			it.setAction("0");
			it.setClass(context, TradeSubmitActivity.class);
			startActivity(it);
			break;
		}
	}

}
