/*
 * Registers a clerk by mobile number on the same layout as the reset screen. The code button asks
 * the registration get-code endpoint for a code and starts the same 60-second countdown on reply.
 * The register button posts number, password and code and, on success, finishes back to the screen
 * that opened it. recTime and timer are shared by timer(), the tick task and onDestroy().
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterPasswordActivity extends Activity implements View.OnClickListener{

	private TitleView mTitleView ;
	
	private EditText mAccount ;
	private EditText mCheck ;
	private EditText mPassword;
	
	private Button checkBtn;
	private Button mRegister ;
	
	private Button backButton;
	
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same layout as ForgetPasswordActivity. Here no title or button text is changed.
		setContentView(R.layout.login_itemize);
		context =this;
		init();
	}
	
	@Override
	public void onClick(View v) {
		Server_API api;
		switch (v.getId()) {
		case R.id.loginItem_checkBtn:
			String account =mAccount.getText().toString();
			// An empty number shows a toast and sends nothing.
			if (account!=null && !account.equals("")) {
				mMutableDictionary params = new mMutableDictionary() ;
				params.SetValues("mobileno" , mAccount.getText().toString());
				params.SetValues("typecode" , "seller_register");
				api = Server_API.OMS_API_CLERK_REG_GETCODE ;
				Util util = new Util(this );
				// The countdown starts only when the get-code request gets a reply.
				util.HttpSend(params, api, new HttpConnectionCallBack() {
					
					@Override
					public void onResponse(String tag, mServerRequest resData) {
						ShowUtil.toast(context, "验证已经发送", 2000);
						timer();
					}
				}) ;
			}else {
				ShowUtil.toast(getApplicationContext(), "手机号码不能为空", 2000);
			}
			break;
		case R.id.loginItem_login:
				//将信息添加到Map
			mMutableDictionary ps = new mMutableDictionary() ;
			
			ps.SetValues("mobileno" , mAccount.getText().toString());
			ps.SetValues("password" , mPassword.getText().toString());
			ps.SetValues("vcode" , mCheck.getText().toString());
			api = Server_API.OMS_API_CLERK_REG ;
			// The fields are posted without any check, as in the reset screen.
			new Util(this ).HttpSend(ps, api, new HttpConnectionCallBack(){
						@Override
						public void onResponse(String tag, mServerRequest resData) {
							ShowUtil.toast(context, "注册成功");
							// LoginActivity stays open when it starts this screen, so finishing
							// returns the user to it.
							finish();
						}	
			}) ;	
			break;
		case R.id.backLogin:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops countdown ticks once the screen is destroyed.
		if (timer != null) {
			timer.cancel();
		}
	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_Register);
		mTitleView.setLeftToBack(this);
		
		mAccount = (EditText) findViewById(R.id.loginItem_account);
		mCheck = (EditText) findViewById(R.id.loginItem_check);
		mPassword = (EditText) findViewById(R.id.loginItem_password);
		checkBtn = (Button) findViewById(R.id.loginItem_checkBtn);
		mRegister = (Button) findViewById(R.id.loginItem_login);
		backButton=(Button)findViewById(R.id.backLogin);
		
		checkBtn.setOnClickListener(this);
		mRegister.setOnClickListener(this);
		checkBtn.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
	}
	/**
	 * Seconds left in the countdown, from 60. Each tick lowers it before showing it, so the first
	 * shown value is 59, and it is reset to 60 at 0.
	 */
	private int recTime = 60;
	private Timer timer;
	/**
	 * Each call creates its own Timer and cancels the one before, as all of them share recTime.
	 */
	private void timer(){
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                // 每秒在主线程更新倒计时
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                    	recTime--;
 	                   checkBtn.setText("剩下" + recTime + "秒");
 	                    checkBtn.setEnabled(false);
 	                   if (recTime == 0) {
 	                       checkBtn.setText("获取验证码");
 	                       checkBtn.setEnabled(true);
 	                       // Stops the Timer, its thread and this task.
 	                       timer.cancel();
 	                       recTime = 60;
 	                   }
                    }
                });
            }
        };
        // Ticks start at once and repeat every 1000 ms on the Timer thread. Each tick posts its
        // button update to the main thread.
        timer.schedule(timerTask, 0, 1000);
	}
}
