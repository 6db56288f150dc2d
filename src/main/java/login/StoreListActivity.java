/*
 * Fetches the clerk's stores from the server and shows them in an expandable list, with one group
 * per tenant and one row per store, so the clerk can pick the store to work in. initData sends the
 * request, builds the group names and child lists, and marks each row unchecked in statusHashMap.
 * It then restores the last pick saved in shared preferences. The child-click handler writes the
 * picked store and its tenant's pay settings to shared preferences and sets flag. TitleStoreClicks
 * opens TabActivity only once flag is true, and a swipe refresh runs initData again.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.StoreListExpandAdapter;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.JsonAnalyzing;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.model.mStoreList;
import com.syteza.oms.pos.client.model.mStoreListdata;
import com.syteza.oms.pos.client.util.Util;

import home.TabActivity;

import java.util.ArrayList;
import java.util.HashMap;

import lead.Lead_Scan;

import org.json.JSONArray;

/**
 * statusHashMap is shared with the adapter and keyed by tenant id, seller type, store id and store
 * name joined with no separator, so tenant "T1", type "2", store "S9" named "Main" gives
 * "T12S9Main".
 */
public class StoreListActivity extends Activity {
	private Context context;// 全局context
	private SwipeRefreshLayout refreshLayout;
	private Util u = null;
	private ArrayList<mStoreList> mData;// 获取的集合
	private ArrayList<ArrayList<mStoreListdata>> storeList;
	private ExpandableListView listView;
	private StoreListExpandAdapter adapter = null;// 适配器
	private boolean flag = false;// 是否已选择商店
	int firstInt;
	int LastInt;
	private boolean isLast;

	// The item selection status.
	HashMap<String, Boolean> statusHashMap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the custom title feature to be requested before setContentView, and
		// setFeatureInt can then fill it with the title layout.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_store_main);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.tiite_store);
		context = this;// 初始化
		statusHashMap = new HashMap<String, Boolean>();
		initData();
		listView = (ExpandableListView) this.findViewById(R.id.store_listview);
		listView.setGroupIndicator(null);// 去掉默认向下箭头
		listView.setOnGroupClickListener(new OnGroupClickListenerImpl());// 设置不响应第一层列表打开关闭的监听
		listView.setOnChildClickListener(new OnChildClickListenerImpl());// 设置响应第二层列表的处理监听
		// These are the group and child indices saved by the last click, with -1 meaning none was
		// saved; the response handler checks them to decide whether to restore a selection.
		firstInt = SharedPrefsUtil.getValue(context, KeyCode.FirstInt, -1);
		LastInt = SharedPrefsUtil.getValue(context, KeyCode.LastInt, -1);
		isLast = SharedPrefsUtil.getValue(context, KeyCode.IsBoolean, true);
		refreshLayout = (SwipeRefreshLayout) this
				.findViewById(R.id.Store_refresh);
		refreshLayout.setColorScheme(R.color.refersh3Color,
				R.color.refersh3Color2, R.color.refersh3Color3,
				R.color.refersh3Color4);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				initData();
			}
		});

	}

	/**
	 * Click handler for the views in the custom title bar, dispatched on the clicked view's id.
	 */
	public void TitleStoreClicks(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_store_scan:
			// 扫码登录
			intent.setClass(this, Lead_Scan.class);
			startActivity(intent);
			break;

		case R.id.titile_store_tx:

			// 跳转
			if (!flag) {
				ShowUtil.toast(context, "请选择一个身份\t");
				break;
			}
			// CLEAR_TOP together with finish() keeps this screen from staying under the tab
			// screen.
			intent.setClass(this, TabActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			SharedPrefsUtil.putValue(context, KeyCode.UserPassword, true);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Runs on the first load and on every swipe refresh, and each run rebuilds the lists and
		// adapter from the fresh response.
		u = new Util(context);
		mMutableDictionary params = new mMutableDictionary();
		// The local user's id is set from the saved seller id before the request is sent, and it
		// is empty if none was saved.
		Base.LocalUser.setUId(SharedPrefsUtil.getValue(context,
				KeyCode.SellerId, ""));
		Server_API api = Server_API.OMS_API_CLERK_STORELIST;
		u.HttpSend(params, api, new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				Log.d("JSONArray", "");
				// The response data must be a JSONArray, otherwise the cast throws
				// ClassCastException.
				JSONArray array = (JSONArray) resData.getData();
				mData = JsonAnalyzing.GetStoreList(array);
				ArrayList<String> mCompany = new ArrayList<String>();
				storeList = new ArrayList<ArrayList<mStoreListdata>>();
				for (int i = 0; i < mData.size(); i++) {
					mCompany.add(mData.get(i).getTenantName());
					ArrayList<mStoreListdata> t = mData.get(i).getArrayList();
					// The adapter gets new mStoreListdata objects holding the copied fields, so
					// its child lists are separate objects from those in mData.
					ArrayList<mStoreListdata> mt = new ArrayList<mStoreListdata>();
					for (int j = 0; j < t.size(); j++) {
						mStoreListdata m = new mStoreListdata();
						m.setStoreName(t.get(j).getStoreName());
						m.setStoreId(t.get(j).getStoreId());
						m.setIsManager(t.get(j).getIsManager());
						m.setTenantId(t.get(j).getTenantId());
						m.setSellerType(t.get(j).getSellerType());
						mt.add(m);
						// The key is made of tenant id, seller type, store id
						// and store name to identify an item.
						String TenantId = mData.get(i).getArrayList().get(j)
								.getTenantId();
						String SellerType = mData.get(i).getArrayList().get(j)
								.getSellerType();
						String StoreId = mData.get(i).getArrayList().get(j)
								.getStoreId();
						String StoreName = mData.get(i).getArrayList().get(j)
								.getStoreName();
						// Every store starts unchecked, so a refresh clears any selection made by
						// clicking before the saved one is restored below.
						statusHashMap.put(TenantId + SellerType + StoreId
								+ StoreName, false);

					}
					storeList.add(mt);
				}
				// 加载适配器
				adapter = new StoreListExpandAdapter(context, mCompany,
						storeList, statusHashMap);
				listView.setAdapter(adapter);
				refreshLayout.setRefreshing(false);
				// Only the presence of saved indices is checked, and the row to mark is found by
				// rebuilding the key from saved preferences. The click handler stores the store
				// name under TenantName, so this key matches the one built for that row.
				if (firstInt != -1 && LastInt != -1) {
					String TenantId = SharedPrefsUtil.getValue(context,
							KeyCode.TenantId, "");
					String SellerType = SharedPrefsUtil.getValue(context,
							KeyCode.SellerType, "");
					String StoreId = SharedPrefsUtil.getValue(context,
							KeyCode.StoreId, "");
					String StoreName = SharedPrefsUtil.getValue(context,
							KeyCode.TenantName, "");
					Log.d("statusHashMap=>", TenantId + SellerType + StoreId
							+ StoreName);
					statusHashMap.put(TenantId + SellerType + StoreId
							+ StoreName, true);
					adapter.notifyDataSetChanged();
					flag = true;
				}

				// Default expand all group.
				int groupCount = adapter.getGroupCount();
				for (int i = 0; i < groupCount; i++) {
					listView.expandGroup(i);
				}
			}
		});
	}

	/*
	 * ExpandableListView side.
	 */
	private class OnGroupClickListenerImpl implements OnGroupClickListener {

		/**
		 * Returning true stops the list's default expand and collapse handling.
		 */
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {

			// Consume the click so groups are not collapsed.
			return true;
		}
	}

	/*
	 * ExpandableListView side.
	 */
	private class OnChildClickListenerImpl implements OnChildClickListener {

		/**
		 * Every child in every group is visited on each click, so the map is rewritten in full:
		 * only the clicked row can end up true and all others become false.
		 */
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {

			// Toggle all checkboxes in the listview.
			int gourpsSum = adapter.getGroupCount();
			boolean itemIsCheck = false;
			for (int i = 0; i < gourpsSum; i++) {
				int childSum = adapter.getChildrenCount(i);
				for (int k = 0; k < childSum; k++) {
					// Check whether current child view is the last one.
					boolean isLast = false;
					if (k == (childSum - 1)) {
						isLast = true;
					}

					// Get the checkbox, then toggle it's check status.
					CheckBox cBox = (CheckBox) adapter.getChildView(i, k,
							isLast, null, null).findViewById(
							R.id.item_store_checked);
					cBox.toggle();
					itemIsCheck = cBox.isChecked();

					// Change item select status in hash map.
					if ((i == groupPosition) && (k == childPosition)) {
						// The clicked row's identity is saved so that the key can be rebuilt on
						// the next load. IsManager and the six pay flags come from the group-level
						// entry of mData at groupPosition, not from the child.
						String TenantId = mData.get(i).getArrayList().get(k)
								.getTenantId();
						String StoreId = mData.get(i).getArrayList().get(k)
								.getStoreId();
						String StoreName = mData.get(i).getArrayList().get(k)
								.getStoreName();
						String SellerType = mData.get(i).getArrayList().get(k)
								.getSellerType();
						statusHashMap.put(TenantId + SellerType + StoreId
								+ StoreName, itemIsCheck);
						SharedPrefsUtil.putValue(context, KeyCode.TenantId,
								TenantId);
						SharedPrefsUtil.putValue(context, KeyCode.IsManager,
								mData.get(groupPosition).getmStoreListdata()
										.getIsManager());
						SharedPrefsUtil.putValue(context, KeyCode.TenantName,
								StoreName);
						SharedPrefsUtil.putValue(context, KeyCode.StoreId,
								StoreId);
						SharedPrefsUtil.putValue(context, KeyCode.SellerType,
								SellerType);
						SharedPrefsUtil.putValue(
								context,
								KeyCode.IsEnableAliPay,
								mData.get(groupPosition).getmPayConfigdata()
										.getIsEnableAliPay());
						SharedPrefsUtil.putValue(
								context,
								KeyCode.IsEnableCash,
								mData.get(groupPosition).getmPayConfigdata()
										.getIsEnableCash());
						SharedPrefsUtil.putValue(
								context,
								KeyCode.IsEnableCod,
								mData.get(groupPosition).getmPayConfigdata()
										.getIsEnableCod());
						SharedPrefsUtil.putValue(
								context,
								KeyCode.IsEnableSinaWeibo,
								mData.get(groupPosition).getmPayConfigdata()
										.getIsEnableSinaWeibo());
						SharedPrefsUtil.putValue(
								context,
								KeyCode.IsEnableStorePos,
								mData.get(groupPosition).getmPayConfigdata()
										.getIsEnableStorePos());
						SharedPrefsUtil.putValue(
								context,
								KeyCode.IsEnableWeChat,
								mData.get(groupPosition).getmPayConfigdata()
										.getIsEnableWeChat());
						// The indices saved here only tell the next load that a pick exists, while
						// the actual row is found by its key.
						SharedPrefsUtil.putValue(context, KeyCode.FirstInt, i);
						SharedPrefsUtil.putValue(context, KeyCode.LastInt, k);
						SharedPrefsUtil.putValue(context, KeyCode.IsBoolean,
								isLast);
						// Clicking the already-selected row again toggles it off, which clears
						// flag and blocks moving on until another row is picked.
						flag = itemIsCheck;
					} else {
						String TenantId = mData.get(i).getArrayList().get(k)
								.getTenantId();
						String StoreId = mData.get(i).getArrayList().get(k)
								.getStoreId();
						String StoreName = mData.get(i).getArrayList().get(k)
								.getStoreName();
						String SellerType = mData.get(i).getArrayList().get(k)
								.getSellerType();
						// This overwrites any earlier true value, so a previous pick in another
						// group is cleared.
						statusHashMap.put(TenantId + SellerType + StoreId
								+ StoreName, false);
					}
					// This runs once for each child rather than once per click. The list redraws
					// from the updated statusHashMap.
					adapter.notifyDataSetChanged();
				}
			}

			// Consume the child item click event.
			return true;
		}
	}
}
