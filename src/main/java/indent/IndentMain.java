/*
 * Shows the current user's pending order lines, stored locally in database table KEY_TABNAME3, and
 * lets the user change a line's quantity, delete it, or submit the whole order. onCreate loads the
 * rows into Bundles for StocklistviewAdapter. Tapping a row fetches that product from the server,
 * builds a fresh popup from the returned fields and shows it. The popup's plus and minus buttons
 * edit only tempCurNumber, while the change and delete buttons write to the database for
 * selectGoodsId and then reload the list. Submitting hands the loaded rows to Indent_Submit, and
 * any result from that screen triggers a reload.
 */
package indent;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.StocklistviewAdapter;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.db.DBhelper;
import com.syteza.oms.pos.client.enums.Seller_Type;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mDataBase;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description :订货单页面，进行订货单确认，订货单确认入口
 *
 */
public class IndentMain extends Activity implements View.OnClickListener {

	private RelativeLayout layout, PriceAssist_layout, layout_Store;
	private RadioGroup group;
	private ImageView rightImgView;
	private TitleView tiv_Indent_ing;
	private ListView stockListView;
	private StocklistviewAdapter stocklistviewAdapter;
	private ArrayList<Bundle> list;
	private Button submitBt, add, del, certain, changeBt, cancelBt;
	private PopupWindow window;
	private ImageButton x;
	/**
	 * curNumber is the saved quantity of the open product and tempCurNumber the value being edited
	 * in the popup; selectGoodsId is the server's GoodsId for the open product and keys the
	 * database update and delete.
	 */
	private String curNumber, tempCurNumber, goodsName, goodsPrice, storeStock, goodsStock, selectGoodsId;
	private TextView num, name, price, _storeStock, _goodsStock, PriceStock, waies, freight;
	private Context context;
	/**
	 * Set to the running instance in onCreate so other classes can reach this screen through a
	 * static reference; it holds the most recently created instance.
	 */
	public static Activity finshActivity;
	private DBhelper db;
	/**
	 * Database rows behind list, in the same order; submit sends this list, and its size decides
	 * whether the order counts as empty.
	 */
	private ArrayList<mDataBase> bases;
	private String storeid,tenantid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_main);
		finshActivity = this;
		// context must be set before initdata, which passes it to the DBhelper constructor.
		context = this;
		// initdata also creates list and finds stockListView, so it has to run before the adapter
		// below is built and attached.
		initdata();
		tiv_Indent_ing = (TitleView) findViewById(R.id.tiv_Indent_ing);
		tiv_Indent_ing.setLeftToBack(IndentMain.this);
		stocklistviewAdapter = new StocklistviewAdapter(getApplicationContext(), list, false);
		stockListView.setAdapter(stocklistviewAdapter);
		stockListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is used as an index into list, which holds one Bundle per adapter row.
				getProduct(position);
			}
		});
	}
	
	/**
	 * @description:获取所选商品信息，初始化popupwindow并显示
	 *
	 */
	private void getProduct(final int position) {
		Server_API api = Server_API.OMS_API_PRODUCT_BYPID;
		mMutableDictionary params = new mMutableDictionary();
		// The stored PID of the tapped row is sent as goodsid to look the product up.
		params.SetValues("goodsid", list.get(position).getString("pid"));
		Util.SendLoading(IndentMain.this, params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// Only status code 0 is handled; any other code leaves the screen unchanged and
				// shows no popup.
				if (resData.getStatus().getCode() == 0) {
					JSONObject object=(JSONObject) resData.getData();
					try {
						goodsName = object.getString("GoodsName");
						goodsPrice = object.getString("GoodsPrice");
						goodsStock = object.getString("GoodsStock");
						storeStock = object.getString("StoreStock");
						selectGoodsId=object.getString("GoodsId");
						// The quantity comes from the local row, not the server; tempCurNumber
						// starts as a copy, so closing the popup without pressing change discards
						// edits.
						curNumber = list.get(position).getString("number");
						tempCurNumber = curNumber;
						// initpop reads the fields set above and creates PriceStock, so it must
						// come after them and before PriceStock is used.
						initpop();
						PriceStock.setText("￥"+object.optString("PriceStock"));
						// anchored on the list: in touch mode nothing has the focus
						window.showAtLocation(stockListView, Gravity.BOTTOM, 0, 0);
					} catch (JSONException e) {
						// A key missing from the response ends here, before the popup is shown.
						e.printStackTrace();
					}
				}
			}
		});

	}

	/**
	 * @description:从数据库读取订货单数据，使用list集合进行储存
	 *
	 */
	private void initdata() {
		// layout is the empty-state view the list shows when it has no rows.
		layout=(RelativeLayout) findViewById(R.id.RelativeLayout1);
		rightImgView = (ImageView) findViewById(R.id.right_imgView);
		stockListView = (ListView) findViewById(R.id.stock_listview);
		submitBt = (Button) findViewById(R.id.submit_bt);
		submitBt.setText("确认订货单");

		TextView text = (TextView) findViewById(R.id.textView1);
		text.setText("订货单是空的");

		list = new ArrayList<Bundle>();
		db = new DBhelper(context);
		storeid = Base.LocalUser.getStoreId();
		tenantid = Base.LocalUser.getTenantid();
		// Rows are limited to the current store, tenant and user id, bound in that argument order.
		String whereClause = " StoreId  =  ? and TenantId = ?  and Uid  =  ? ";
		String[] whereArgs = { storeid,tenantid, Base.LocalUser.getUId() };
		bases = db.serachDB(DBhelper.KEY_TABNAME3, whereClause, whereArgs);
		for (int i = 0; i < bases.size(); i++) {
			Bundle bundle = new Bundle();
			// Each row becomes a Bundle under the keys the adapter reads; Total is the ordered
			// quantity, kept as a string.
			bundle.putString("picUrlStr", bases.get(i).ProImage);
			bundle.putString("title", bases.get(i).ProName);
			bundle.putString("price", bases.get(i).Price);
			bundle.putString("number", bases.get(i).Total);
			bundle.putString("pid", bases.get(i).PID);
			list.add(bundle);
		}
		submitBt.setOnClickListener(this);
		stockListView.setEmptyView(layout);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads from the database whatever the request or result code, so changes made on the
		// submit screen show here.
		refreshListView();
	}

	@SuppressWarnings("deprecation")
	private void initpop() {
		// A new popup and new views are built on each tap, so add, del and num always point at the
		// latest popup.
		View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.ware_popwindow, null);
		window = new PopupWindow(v, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// An empty background drawable is set together with outside-touchable so that touches
		// outside the popup dismiss it.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.AnimBottom);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the activity to 0.4 alpha while the popup is open; the dismiss listener restores
		// 1.0 however the popup closes.
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		add = (Button) v.findViewById(R.id.WarePopBtnA);
		del = (Button) v.findViewById(R.id.WarePopBtnB);
		num = (TextView) v.findViewById(R.id.WarePopNum_);
		num.setText(curNumber);
		certain = (Button) v.findViewById(R.id.WarePopCertain);
		// The confirm button is hidden; on this screen the change and delete buttons take its
		// place.
		certain.setVisibility(View.GONE);

		changeBt = (Button) v.findViewById(R.id.stock_change_bt);
		changeBt.setVisibility(View.VISIBLE);
		cancelBt = (Button) v.findViewById(R.id.stock_cancel_bt);
		cancelBt.setVisibility(View.VISIBLE);

		certain = (Button) v.findViewById(R.id.WarePopCertain);
		PriceStock=(TextView) v.findViewById(R.id.WarePopPriceAssist);
		PriceAssist_layout=(RelativeLayout) v.findViewById(R.id.WarePopPriceAssist_layout);
		// The PriceStock row is shown only to agency sellers.
		if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY) {
			PriceAssist_layout.setVisibility(View.GONE);
		}
		layout_Store=(RelativeLayout) v.findViewById(R.id.WarePopStore_layout);
		// The store-stock row, the freight text, and the option group with its label are hidden on
		// this screen.
		layout_Store.setVisibility(View.GONE);
		price = (TextView) v.findViewById(R.id.WarePopPrice);
		price.setText("售价：￥" + goodsPrice);
		freight = (TextView) v.findViewById(R.id.WarePopfriegt);
		freight.setVisibility(View.INVISIBLE);
		_storeStock = (TextView) v.findViewById(R.id.WarePopStore_);
		_storeStock.setText(storeStock);
		_goodsStock = (TextView) v.findViewById(R.id.WarePopHouse_);
		_goodsStock.setText(goodsStock);
		name = (TextView) v.findViewById(R.id.WarePopName);
		name.setText(goodsName);
		waies = (TextView) v.findViewById(R.id.WarePopWaies);
		group = (RadioGroup) v.findViewById(R.id.WarePopGroup);
		group.setVisibility(View.GONE);
		waies.setVisibility(View.GONE);
		add.setOnClickListener(this);
		del.setOnClickListener(this);
		changeBt.setOnClickListener(this);
		cancelBt.setOnClickListener(this);
	}

	@SuppressWarnings("unchecked")
	private void refreshListView() {
		// bases is replaced below, so the fresh query result is what submit later sends.
		bases.clear();
		list.clear();
		String whereClause = " StoreId  =  ? and TenantId = ?  and Uid  =  ? ";
		String[] whereArgs = { storeid,tenantid, Base.LocalUser.getUId() };
		bases = db.serachDB(DBhelper.KEY_TABNAME3, whereClause, whereArgs);
		for (int i = 0; i < bases.size(); i++) {
			Bundle bundle = new Bundle();
			bundle.putString("picUrlStr", bases.get(i).ProImage);
			bundle.putString("title", bases.get(i).ProName);
			bundle.putString("price", bases.get(i).Price);
			bundle.putString("number", bases.get(i).Total);
			bundle.putString("pid", bases.get(i).PID);
			list.add(bundle);
		}
		// The adapter is handed the refilled list, and notifyDataSetChanged redraws the rows.
		stocklistviewAdapter.setStocks(list);
		stocklistviewAdapter.notifyDataSetChanged();
		stockListView.setEmptyView(layout);
	}

	/**
	 * @description:事件监听，包括提交订货单、删除和修改商品数量
	 *
	 */
	@Override
	public void onClick(View v) {
		// The extra PID condition makes update and delete touch only the row of the product whose
		// popup was last opened, matched against the GoodsId the server returned.
		String whereClause = " StoreId  =  ? and TenantId = ? and PID = ?  and Uid  =  ? ";
		String[] whereArgs = { storeid,tenantid, selectGoodsId, Base.LocalUser.getUId() };
		switch (v.getId()) {
		case R.id.stock_cancel_bt:
			// The row is removed before the popup closes and the list is reloaded, so the reload
			// no longer finds it.
			db.deleteDB(DBhelper.KEY_TABNAME3, whereClause, whereArgs);
			window.dismiss();
			refreshListView();
			ShowUtil.toast(context, "删除成功", 1000);
			break;
		case R.id.stock_change_bt:
			ContentValues values=new ContentValues();
			// Commits the edited value: a stored 2 raised twice becomes 4, 4 is written to Total,
			// and the list is reloaded.
			curNumber = tempCurNumber;
			values.put("Total", curNumber);
			db.updateDB(DBhelper.KEY_TABNAME3, values, whereClause, whereArgs);
			window.dismiss();
			refreshListView();
			ShowUtil.toast(context, "更新完成", 1000);
			break;
		case R.id.WarePopBtnB:
			// Minus stops at 1: from 3 it goes to 2, then 1, and a further tap only shows a toast.
			if (Integer.valueOf(tempCurNumber)!=1) {
				tempCurNumber = String.valueOf(Integer.valueOf(tempCurNumber) - 1);
				num.setText(tempCurNumber);
			} 
			else {
				ShowUtil.toast(context, "低于最小选择值", 1000);
			}
			break;
		case R.id.WarePopBtnA:
			// Plus raises the pending value by one; nothing is written until the change button is
			// pressed.
			tempCurNumber = String.valueOf(Integer.valueOf(tempCurNumber) + 1);
			num.setText(tempCurNumber);
			break;
		case R.id.submit_bt:
			// Emptiness is judged from the database rows in bases.
			if (bases.size()==0) {
				ShowUtil.toast(context, "订货单是空的，不能提交", 1000);
			}else {
				Intent intent=new Intent(this,Indent_Submit.class);
				Bundle bundle=new Bundle();
				// The rows go to Indent_Submit as a Serializable extra; request code 1000 leads
				// back to onActivityResult, which reloads the list.
				bundle.putSerializable(KeyCode.IndentSubmitList, bases);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1000);
			}
		
			break;
		}
	}

}
