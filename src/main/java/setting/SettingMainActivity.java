/*
 * Shows the signed-in seller's settings tab: account and seller name read from shared preferences,
 * an avatar loaded from the stored URL with a blurred copy as the backdrop, and rows that open the
 * store, password, about and profile screens. Two popup windows are built once in onCreate, one
 * confirming logout and one offering camera or album for a new avatar, and onClick dispatches on
 * view id for both popups, the avatar and the update dialog. A picked image comes back through
 * onActivityResult, where it is resized, JPEG-compressed, Base64-encoded and uploaded; the
 * returned AvatarUrl is saved and drives both the icon and downloadAsyncTask. Logout resets the
 * push alias, stops push, clears preferences and opens the login screen.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.syteza.lahm.service.VersionUpdateService;
import com.syteza.lahm.widget.mlistview.MiddleDialog;
import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.Base64;
import com.syteza.oms.pos.client.lahm.util.BitmapManager;
import com.syteza.oms.pos.client.lahm.util.JsonAnalyzing;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.entity.VersionUpdate;

import home.StatusSelectActivity;

import indent.AddPaylist_Detail;
import indent.LoadImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Set;

import login.LoginActivity;

import org.json.JSONObject;

import trade.ImageLoader;

public class SettingMainActivity extends Activity implements View.OnClickListener {
	private RelativeLayout layout_us, layout_Pw, layout_exit, layout_Store;
	/**
	 * Serves as the request code for the profile screen and as the result code
	 * Setting_ModifyTheData_activity passes to setResult; onActivityResult compares the result
	 * code against it.
	 */
	public static int SETTING_INFO = 0x01;
	public static int SETTING_PHOTO = 0x02;
	/**
	 * window is the full-screen logout confirmation built by initPop, and photoWindow is the
	 * bottom avatar-source sheet built by proofpic; both exist before any click can reach onClick.
	 */
	private PopupWindow window, photoWindow;
	private SwipeRefreshLayout refreshLayout;
	private VersionUpdate versionUpdate;
	private MiddleDialog mDialog;
	private Util u = null;
	private Button _cancel,_take,_select;
	private ImageView icon,blurImage;
	private TextView account,name;
	private LinearLayout layout,blurLayout,hidden_msg;
	private Context context;
	/**
	 * Callback passed to JPushInterface.setAlias at logout; its result is ignored.
	 */
	private TagAliasCallback tagAliasCallback;
	
	/**
	 * Built in init with the bundled _touxiang bitmap; loadBitmap is called with the stored URL at
	 * start and again with the new URL after each upload.
	 */
	private BitmapManager bitmapManager ;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_main);
		context = this;
		// Order matters: init fills the header and starts the avatar loads, then the avatar sheet
		// and the logout popup are inflated so onClick has both windows ready.
		init();
		proofpic();//照片
		initPop();//退出
	}
	private void init(){
		
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.Setting_SwipeRefreshLayout);
		refreshLayout.setColorScheme(R.color.refersh3Color, R.color.refersh3Color2,
				R.color.refersh3Color3, R.color.refersh3Color4);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				// Pull-to-refresh only stops the spinner at once; nothing is reloaded.
				refreshLayout.setRefreshing(false);
			}

		});
		u = new Util(this);
		initDialog();
		layout_Pw = (RelativeLayout) findViewById(R.id.setting_clicks_psw);
		layout_Store = (RelativeLayout) findViewById(R.id.setting_clicks_store);
		layout_us = (RelativeLayout) findViewById(R.id.setting_clicks_aboutus);
		layout_exit = (RelativeLayout) findViewById(R.id.setting_clicks_exit);
		blurLayout = (LinearLayout)findViewById(R.id.setting_clicks_touxiang);
		blurImage = (ImageView)findViewById(R.id.setting_blurimage);

		// These four rows go to the inner onClickListenerIml, while the avatar, popup buttons and
		// dialog buttons use this activity's onClick.
		layout_Pw.setOnClickListener(new onClickListenerIml());
		layout_Store.setOnClickListener(new onClickListenerIml());
		layout_us.setOnClickListener(new onClickListenerIml());
		layout_exit.setOnClickListener(new onClickListenerIml());
		account = (TextView)findViewById(R.id.setting_account);
		name =	(TextView)findViewById(R.id.setting_name);
		
		// With "" as the default, both labels show empty text when the keys are absent.
		account.setText(SharedPrefsUtil.getValue(context, KeyCode.UserName, ""));
		name.setText(SharedPrefsUtil.getValue(context, KeyCode.SellerName, ""));
		
		layout = (LinearLayout)findViewById(R.id.setting_clicks_MainLayout);

		icon = (ImageView)findViewById(R.id.setting_touxiang);
		icon.setOnClickListener(this);
		bitmapManager = new BitmapManager( BitmapFactory.decodeResource(context.getResources(),R.drawable._touxiang));
		// The stored avatar URL feeds two loads: bitmapManager fills icon, and downloadAsyncTask
		// fetches it again for the blurred backdrop, which is skipped when no URL is stored.
		bitmapManager.loadBitmap(SharedPrefsUtil.getValue(context, KeyCode.AvatarUrl, ""), icon);
		String iconString = SharedPrefsUtil.getValue(context, KeyCode.AvatarUrl, "");
		if(!iconString.equals("")){
			downloadAsyncTask(iconString);
		}
		tagAliasCallback = new TagAliasCallback() {
			@Override
			public void gotResult(int arg0, String arg1, Set<String> arg2) {
			}
		};
	}
	
	private void initPop(){
		View v = getLayoutInflater().inflate(R.layout.pop_setting_exit, null);
		window = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// On older platform versions a PopupWindow only closes on outside touch or back when it
		// has a background, hence the empty BitmapDrawable; since this popup covers the screen, a
		// tap on its PopSetLayout backdrop is what closes it through onClick.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade); 
		RelativeLayout  bgLayout = (RelativeLayout)v.findViewById(R.id.PopSetLayout);
		Button cancel = (Button) v.findViewById(R.id.PopSetCancel);
		Button exit = (Button) v.findViewById(R.id.PopSetExit);
		// Cancel, exit and the backdrop all route to this activity's onClick, told apart by their
		// ids.
		cancel.setOnClickListener(this);
		exit.setOnClickListener(this);
		bgLayout.setOnClickListener(this);
		
	}
	
	private void proofpic(){
		View view = getLayoutInflater().inflate(R.layout.pop_setting_touxiang, null);
		// Full width but content height; onClick shows it at the bottom when the avatar is tapped.
		photoWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		photoWindow.setBackgroundDrawable(new BitmapDrawable());
		photoWindow.setOutsideTouchable(true);
		photoWindow.setFocusable(true);
		photoWindow.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade); 
		
		this._take = (Button) view.findViewById(R.id.icon_TakePhoto);
		this._select = (Button) view.findViewById(R.id.icon_SelectAlbum);
		this._cancel = (Button) view.findViewById(R.id.icon_Cancel);
		RelativeLayout  _PopSetLayout = (RelativeLayout)view.findViewById(R.id.Icon_SetLayout);
		this._take.setOnClickListener(this);
		this._select.setOnClickListener(this);
		this._cancel.setOnClickListener(this);
		_PopSetLayout.setOnClickListener(this);
	}
	/**
	 * 控件点击事件 传值 携带值 进入界面
	 * 
	 * @param v
	 */
	public void settingClick(View v) {
		Intent it = new Intent();
		// Only setting_clicks_info is handled; for any other id the empty intent is dropped.
		switch (v.getId()) {
		case R.id.setting_clicks_info: // 资料修改
			it.setClass(this, Setting_ModifyTheData_activity.class);
			// Started from this tab (through its parent), so the SETTING_INFO result comes back here.
			startActivityForResult(it, SETTING_INFO);

			break;
		}

	}
	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.setting_touxiang:
			// The view is only an anchor for its window; gravity places the sheet at the bottom
			// with zero offsets.
			photoWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.setting_clicks_exit:
			window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.tv_call_cancle:
			mDialog.dismiss();
			break;
		case R.id.tv_call_confire:
			//更新操作
			
			VersionUpdateService.startService(SettingMainActivity.this, versionUpdate.getAppUrl());
			mDialog.dismiss();
			break;
		case R.id.PopSetLayout:
			window.dismiss();
			break;

		case R.id.PopSetExit:
			window.dismiss();
			//清除极光推送注册
			JPushInterface.setAlias(context, "", tagAliasCallback);
			JPushInterface.stopPush(getApplicationContext());
			SharedPrefsUtil.clear(this);
			finish();
			startActivity(new Intent(this,LoginActivity.class));
			break;
		case R.id.PopSetCancel:
			window.dismiss();
			break;
		case R.id.Icon_SetLayout:
			photoWindow.dismiss();
			break;
		case R.id.icon_TakePhoto:
			// Each choice starts the pick and then dismisses the sheet; the chosen image comes
			// back through onActivityResult.
			LoadImage.createImage(SettingMainActivity.this, true);
			photoWindow.dismiss();
			break;

		case R.id.icon_SelectAlbum:
			LoadImage.openLocalImage(SettingMainActivity.this, true);
			photoWindow.dismiss();
			break;

		case R.id.icon_Cancel:
			photoWindow.dismiss();
			break;
		}

		
	}
	
	/**
	 * 资料修改完成: the new name. 选好的头像: 5002 album, 5003 cropped, 5004 camera, as AddPaylist_Detail reads them; resized to
	 * 640 wide and uploaded, then shown with its blurred background.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code, not the request code, is checked: the profile screen returns
		// SETTING_INFO after saving and has already stored the new SellerName, so the label just
		// rereads it.
		if (resultCode == SETTING_INFO) {
			name.setText(SharedPrefsUtil.getValue(context, KeyCode.SellerName, ""));
		}
		// Each branch checks its own source first: album needs a non-null data URI, crop needs
		// LoadImage.cropImageUri, and camera decodes the file at camera_path plus
		// camera_photo_name. Any other request code, an IOException or a failed decode leaves
		// bitmap null, and the method returns without uploading.
		Bitmap bitmap = null;
		try {
			if (requestCode == 5002 && data != null && data.getData() != null) {
				bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
			} else if (requestCode == 5003 && LoadImage.cropImageUri != null) {
				bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), LoadImage.cropImageUri);
			} else if (requestCode == 5004) {
				bitmap = BitmapFactory.decodeFile(LoadImage.camera_path + LoadImage.camera_photo_name);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (bitmap == null) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The resized bitmap is compressed to JPEG at quality 60 in memory, and those bytes,
		// Base64-encoded, form the only request field, avatar.
		AddPaylist_Detail.ResizeBitmap(bitmap, 640).compress(Bitmap.CompressFormat.JPEG, 60, baos);
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("avatar", Base64.encode(baos.toByteArray()));
		// SendLoading posts to the avatar-update endpoint; the callback stores the returned URL so
		// the next init loads it, then refreshes both the icon and the blurred backdrop.
		Util.SendLoading(this, params, Server_API.OMS_API_TENANT_UPDATE_AVATAR, new HttpConnectionCallBack() {

			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// If AvatarUrl is missing, optString gives an empty string, which is then stored
				// and loaded as it is.
				String url = ((JSONObject) resData.getData()).optString("AvatarUrl");
				SharedPrefsUtil.putValue(context, KeyCode.AvatarUrl, url);
				bitmapManager.loadBitmap(url, icon);
				downloadAsyncTask(url);
			}
		});
	}

	//-------------  下载头像并模糊显示为背景
	private void downloadAsyncTask(String path) {
		// The download runs off the main thread and onPostExecute runs on it, which is why the
		// backdrop is set there; path is captured from the enclosing parameter, so execute()
		// passes no arguments.
		new AsyncTask<String, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(String... params) {
				return ImageLoader.downloadImage(path);
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				if (result != null) {
					
					//模糊头像
					Bitmap bitmaps = setBlur.fastblur(context, result,150);
					Drawable drawable = new BitmapDrawable(bitmaps);
					blurImage.setBackgroundDrawable(drawable);
					// 设置到控件上显示
				} else {
					// A null result only logs; the backdrop keeps what it had.
					Log.e("...", "在downloadAsyncTask里异步加载图片失败！");
				}
			}
		}.execute();
	}
	
	private void checkVersionUpdate(){
		mMutableDictionary params = new mMutableDictionary();
		Server_API api =Server_API.CHECK_VERSION_UPDATE;
		u.HttpSend(params, api,new HttpConnectionCallBack() {
			
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				versionUpdate = JsonAnalyzing.checkVersionUpdate((JSONObject)resData.getData());
				//判断是否需要更新
				if (!TextUtils.isEmpty(versionUpdate.getAppUrl()) && versionUpdate.getNeedUpdate().equals("1")) {
					mDialog.show();
				} else {
					ShowUtil.toast(getApplicationContext(), "已是最新版本",
							2000);
				}
			}
		});
	}
	
	/**
	 * Builds the update confirmation dialog once; its cancel and confirm ids are handled in this
	 * activity's onClick.
	 */
	private void initDialog(){
		View view = View.inflate(this, R.layout.comfire_dialog, null);
		mDialog = new MiddleDialog(this,view);
		view.findViewById(R.id.tv_call_cancle).setOnClickListener(this);
		view.findViewById(R.id.tv_call_confire).setOnClickListener(this);
	}

	/**
	 * 按钮点击事件
	 * 
	 */
	private class onClickListenerIml implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.setting_clicks_store: // 修改店铺详情
				// The extra is the String "false", not a boolean extra.
				Intent storeIntent = new Intent(getApplicationContext(), StatusSelectActivity.class);
				storeIntent.putExtra("zhtttyyzc", "false");// 非注册
				startActivity(storeIntent);
				
				break;
			case R.id.setting_clicks_psw: // 修改密码
				Intent intent = new Intent(getApplicationContext(),
						SettingChangePasswordActivity.class);
				startActivity(intent);

				break;

			case R.id.setting_clicks_aboutus: // 关于我们
				Intent aboutUsIntent = new Intent(getApplicationContext(),
						AboutUsActivity.class);
				startActivity(aboutUsIntent);

				break;

			case R.id.setting_clicks_exit: // 退出登录
				// Same logout popup as in the activity's onClick, anchored to the tapped row and
				// placed at the bottom.
				window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				break;

			default:
				break;
			}

		}

	}
}
