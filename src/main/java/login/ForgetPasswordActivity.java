/*
 * Lets a clerk reset their password by mobile number. The code button sends the typed number to a
 * get-code endpoint and, once the server answers, starts a one-second countdown that keeps the
 * button disabled. The reset button sends the number, new password and code, and on success opens
 * a fresh login screen and finishes the earlier one through LoginActivity.activity. recTime and
 * timer are shared by timer(), its tick task and onDestroy().
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class ForgetPasswordActivity extends Activity implements View.OnClickListener{
	
	private TitleView mTitleView ;
	
	private EditText mAccount ;
	private EditText mPassword ;
	private EditText	mCheck ;

	
	private Button mRestart ;
	private Button checkBtn;
	private Button backLogin ;
	
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_itemize);
		context = this;
		// The layout is shared with RegisterPasswordActivity, so this screen sets its own title
		// and button text over it.
		mTitleView = (TitleView) findViewById(R.id.tiv_Register);
		mTitleView.setTitle("用户密码重置");
		mTitleView.setLeftToBack(this);
		
		mAccount = (EditText) findViewById(R.id.loginItem_account);
		mCheck = (EditText) findViewById(R.id.loginItem_check);
		mPassword = (EditText) findViewById(R.id.loginItem_password);
		checkBtn = (Button) findViewById(R.id.loginItem_checkBtn);
		mRestart = (Button) findViewById(R.id.loginItem_login);
		backLogin=(Button)findViewById(R.id.backLogin);
		
		// The layout's submit button (loginItem_login) becomes the reset button here.
		mRestart.setText("重置密码");
		mRestart.setBackgroundResource(R.drawable.shape_round_reset);
		
		mRestart.setOnClickListener(this);
		checkBtn.setOnClickListener(this);
		backLogin.setOnClickListener(this);
	}
	
	
	/**
	 * Seconds left in the countdown, from 60. timer() lowers it by one on each tick, and the last
	 * tick sets it back to 60.
	 */
	int recTime = 60;
	private Timer timer;
	/**
	 * Starts a fresh Timer per call and cancels the one before, so that countdowns never overlap
	 * on the shared recTime.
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
                    	// The value is lowered before it is shown, so the first tick (delay 0)
                    	// shows 59 and the sixtieth shows 0, then the button is restored.
                    	recTime--;
 	                   checkBtn.setText("剩下" + recTime + "秒");
 	                    checkBtn.setEnabled(false);
 	                   if (recTime == 0) {
 	                       checkBtn.setText("获取验证码");
 	                       checkBtn.setEnabled(true);
 	                       // Cancelling the Timer stops its thread and further ticks of this task.
 	                       timer.cancel();
 	                       recTime = 60;
 	                   }
                    }
                });
            }
        };
        // No first delay, then one tick every 1000 ms, so the countdown lasts about 60 seconds.
        timer.schedule(timerTask, 0, 1000);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops ticks that would otherwise keep posting button updates after the
		// activity is gone.
		if (timer != null) {
			timer.cancel();
		}
	}
	
	@Override
	public void onClick(View v) {
		Server_API api;
		switch (v.getId()) {
		case R.id.loginItem_checkBtn:
			String account =mAccount.getText().toString();
			// toString() on the field's text does not give null here, so the empty-string test is
			// what blocks an empty number.
			if (account!=null && !account.equals("")) {
				mMutableDictionary params = new mMutableDictionary() ;
				params.SetValues("mobileno" , mAccount.getText().toString());
				params.SetValues("typecode" , "seller_setpwd");
				api = Server_API.OMS_API_CLERK_CHANGEPWD_BY_MOBILE_GETCODE ;
				// Only onResponse is handled, so the toast and countdown begin when the server
				// replies, not when the request is sent.
				new Util(getApplicationContext() ).HttpSend(params, api, new HttpConnectionCallBack() {
				
				@Override
				public void onResponse(String tag, mServerRequest resData) {
					ShowUtil.toast(getApplicationContext(), "验证已经发送", 2000);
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
			
			// No field is checked before sending. Empty number, password or code values are posted
			// as they are.
			ps.SetValues("mobileno" , mAccount.getText().toString());
			ps.SetValues("password" , mPassword.getText().toString());
			ps.SetValues("vcode" , mCheck.getText().toString());
			api = Server_API.OMS_API_CLERK_CHANGEPWD_BY_MOBILE;
			Util util = new Util(context );
			util.HttpSend(ps, api, new HttpConnectionCallBack(){
						@Override
						public void onResponse(String tag, mServerRequest resData) {
							ShowUtil.toast(context, "密码重置成功");
							startActivity(new Intent(ForgetPasswordActivity.this,LoginActivity.class));
							// This relies on LoginActivity.onCreate having stored its instance in
							// the static field. The new login screen replaces the old one.
							LoginActivity.activity.finish();
						}	
			}) ;
			break ;
		case R.id.backLogin:
			// Opens a new login screen and closes this one instead of only returning.
			startActivity(new Intent(ForgetPasswordActivity.this,LoginActivity.class));
			finish();
			break;
		}
	}
	
}
