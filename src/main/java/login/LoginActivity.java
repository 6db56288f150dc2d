/*
 * Runs the login screen. On creation it may skip straight to LoadingActivity2 when saved
 * preferences show a stored user, and it installs a desktop shortcut once. The login button posts
 * the credentials and saves the seller fields from the reply. It then starts or resumes JPush with
 * the mobile number as alias and moves to StatusSelectActivity. The static activity field lets
 * ForgetPasswordActivity finish this screen after a reset.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mobstat.StatService;
import com.syteza.lahm.util.LogUtils;
import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.JsonAnalyzing;
import com.syteza.oms.pos.client.lahm.util.JudgeNetwork;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.LoadingActivity2;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mPersonData;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.MyDialog;
import com.syteza.oms.pos.view.TitleView;

import home.StatusSelectActivity;

import java.util.Set;

public class LoginActivity extends Activity{

	/**
	 * Holds the most recently created instance so other screens can call finish() on it.
	 */
	public static  Activity activity;
	private TitleView mTitleView ;
	private EditText mAccount ;
	private EditText mPassword ;
	private Context context ;
	
	private MyDialog myDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
		setContentView(R.layout.activity_login_main);
		context = this ;
		initView ();
		// Set before reqData(), which may finish this activity right away when a saved user is
		// found.
		activity = this;
		
		reqData();
		
		// The callback ignores the alias result. It is set here so it is ready before any login
		// reply calls setAlias.
		tagAliasCallback =new TagAliasCallback() {
			
			@Override
			public void gotResult(int arg0, String arg1, Set<String> arg2) {
				
			}
		};
		
		addShortcutToDesktop();
	}
	private void addShortcutToDesktop() {
		
		// The flag defaults to false, so the broadcast is sent on first launch. It is then stored
		// as true, so later launches skip it whether or not the launcher acted on it.
		boolean launcherFirst= SharedPrefsUtil.getValue(context, "launcher",false);
		if (!launcherFirst) {
			 Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");  
		        // 不允许重复创建  
		        shortcut.putExtra("duplicate", false);  
		        // 需要现实的名称  
		        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));  
		        // 快捷图片  
		        Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher);  
		        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);  

		        // The shortcut reopens this activity with ACTION_MAIN.
		        Intent intent = new Intent(this, getClass()).setAction(Intent.ACTION_MAIN) ;  

		        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,intent);  

		        // 发送广播
		        sendBroadcast(shortcut);
			 SharedPrefsUtil.putValue(context, "launcher", true );
		}
       
	}
	
	private TagAliasCallback tagAliasCallback ;
	private void initView () {
		mTitleView  = (TitleView) findViewById(R.id.tiv_login) ;
		mTitleView.setLeftToBack(this) ;
		
		mAccount = (EditText) findViewById(R.id.login_account) ;
		mPassword = (EditText) findViewById(R.id.login_password) ;

	}
	
	
	private void reqData(){
		//检测是否有可用网络，如果没有则提示
		String useNname=SharedPrefsUtil.getValue(context, KeyCode.UserName, "-1") ;
		boolean userPassword=SharedPrefsUtil.getValue(context, KeyCode.UserPassword, false) ;
		LogUtils.d("LoginActivity-useNname", useNname);
		LogUtils.d("LoginActivity-userPassword", userPassword+"");
		if(JudgeNetwork.isNetworkConnected(context)){
		//如果有网络，判断如果用户名和密码就直接登入主页
			if(userPassword && !useNname.equals("-1")){
				startActivity(new Intent(this,LoadingActivity2.class));
				finish();
			}else{//如果用户密码状态是没保存状态，清空保存数据。
				SharedPrefsUtil.clear(context);
			}
		}else{
			// With no network the screen stays put and saved preferences are left untouched.
			ShowUtil.toast(context, "未检测到可用网络,请确保已连接", 3000);
		}
	}
	
	public void LoginClick(View v) {
	
		
		switch (v.getId()) {
		case R.id.login_login:
			mMutableDictionary params =new  mMutableDictionary() ;
			params.SetValues("mobileno", mAccount.getText().toString());
			params.SetValues("password", mPassword.getText().toString());
			// The mobile number is also sent as the login device id.
			params.SetValues("logindeviceid", mAccount.getText().toString());
			params.SetValues("logindevicetype", "2");
			final Server_API api = Server_API.OMS_API_LOGIN ;
			Util.SendLoading(context,params, api, new HttpConnectionCallBack() {
				
				@Override
				public void onResponse(String tag, mServerRequest resData) {
					// The reply's data is parsed into mPersonData, whose fields are copied into
					// shared preferences below.
					mPersonData data= new JsonAnalyzing().personData(resData.getData().toString());
						SharedPrefsUtil.putValue(context, KeyCode.SellerId, data.getSellerId());
						SharedPrefsUtil.putValue(getApplicationContext(), KeyCode.SellerName, data.getSellerName());
						SharedPrefsUtil.putValue(context, KeyCode.IsSetTradePassword, data.getIsSetTradePassword());
						SharedPrefsUtil.putValue(context, KeyCode.AvatarUrl, data.getAvatarUrl());
						SharedPrefsUtil.putValue(context, KeyCode.GatheringMethod, data.getGatheringMethod());
						// The typed number is stored under UserName, the key reqData() checks on
						// later launches.
						SharedPrefsUtil.putValue(context, KeyCode.UserName, mAccount.getText().toString());	
						Intent intent = new Intent();
						intent.setClass(context,StatusSelectActivity.class);
						intent.putExtra("zhtttyyzc","true");
						SharedPrefsUtil.putValue(context,KeyCode.SaveSource,false);
						// Stopped push is resumed. Otherwise JPush is initialised before the alias
						// is set.
						if(JPushInterface.isPushStopped(getApplicationContext())){
							JPushInterface.resumePush(getApplicationContext());;
						}else{
							JPushInterface.init(getApplicationContext()) ; 
						}	
						// The push alias is the typed mobile number.
						JPushInterface.setAlias(context,mAccount.getText().toString(), tagAliasCallback)  ;
						startActivity(intent);
						finish();
				}
			}) ;
			
			break;
		case R.id.login_forget_psw:
			Intent intent = new Intent() ;
			intent.setClass(context, ForgetPasswordActivity.class);
			// With NO_HISTORY, the reset screen is not kept in the back stack once the user leaves
			// it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent) ;
			break ;
		case R.id.login_register:
			startActivity(new Intent(LoginActivity.this,RegisterPasswordActivity.class));
			break;
		}
	}


	@Override
	protected void onResume() {
		// Both push and analytics services are told about each resume and pause of this screen.
		JPushInterface.onResume(this);
		StatService.onResume(this) ;
		super.onResume();
	}


	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		StatService.onPause(this) ;
		super.onPause();
	}
}
