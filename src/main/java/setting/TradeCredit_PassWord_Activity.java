/*
 * Runs a six-digit trade-password screen whose mode, kept in flag, decides what each complete
 * entry does. The TextWatcher shows one dot per typed digit, and when six digits are in it either
 * moves flag on locally or sends a server request through Util.Send. The request callbacks in turn
 * move flag to the next mode or finish the activity. The forgot-password button switches to a mode
 * where the entry is an SMS code, fetched by the send button. After the server accepts that code,
 * the user enters a new password twice and it is reset by mobile number.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class TradeCredit_PassWord_Activity extends Activity implements
		View.OnClickListener {

	/**
	 * Stored user name, sent as the mobile number in the SMS code requests and shown masked on
	 * screen.
	 */
	private String mobileno;
	private TitleView mTitleView;
	private Context context;
	private EditText text;
	private TextView phone, tp_textview;
	private Button sendBtn, backBtn, forgetBtn;
	private ImageView yuan, yuan2, yuan3, yuan4, yuan5, yuan6;
	private InputMethodManager imm;
	/**
	 * oldpassword holds the last six digits taken from the field, which may be the first entry,
	 * the current password or an SMS code, depending on flag. vcode keeps the SMS code once the
	 * server has accepted it.
	 */
	private String newpassword, oldpassword, vcode;
	private LinearLayout layout, pswLayout;
	/**
	 * flag modes: 0 first entry, 1 current password, 2 confirm, 3 SMS code, 4 new password, 5
	 * repeat. backFlag saves the mode while the forgot-password view is open, and recTime is the
	 * resend countdown in seconds.
	 */
	private int flag, backFlag, recTime = 60;
	/** The first setting (flag 0 on opening): the two entries are compared and oldpassword is "" */
	private boolean first;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tradecredit_tradepassword_main);
		context = TradeCredit_PassWord_Activity.this;
		initView();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_Indent_PassWord);
		mTitleView.setLeftToBack(this);
		// A stored "0" starts the first-setting flow and "1" the change flow. With no stored value
		// flag is -1, which matches no case in afterTextChanged.
		flag = Integer.valueOf(SharedPrefsUtil.getValue(context,
				KeyCode.IsSetTradePassword, "-1"));
		first = flag == 0;
		mobileno = SharedPrefsUtil.getValue(context, KeyCode.UserName, "");
		yuan = (ImageView) findViewById(R.id.tp_yuan);
		yuan2 = (ImageView) findViewById(R.id.tp_yuan2);
		yuan3 = (ImageView) findViewById(R.id.tp_yuan3);
		yuan4 = (ImageView) findViewById(R.id.tp_yuan4);
		yuan5 = (ImageView) findViewById(R.id.tp_yuan5);
		yuan6 = (ImageView) findViewById(R.id.tp_yuan6);
		text = (EditText) findViewById(R.id.tp_edittext);
		tp_textview = (TextView) findViewById(R.id.tp_textview);
		phone = (TextView) findViewById(R.id.tp_PhoneNumber);
		layout = (LinearLayout) findViewById(R.id.tp_layout);
		pswLayout = (LinearLayout) findViewById(R.id.tp_changePsw);
		sendBtn = (Button) findViewById(R.id.tp_sendBtn);
		forgetBtn = (Button) findViewById(R.id.tp_forgetPsw);
		backBtn = (Button) findViewById(R.id.tp_back);
		// Masks the middle six characters, for example 13812345678 becomes 138******78.
		String mString = mobileno.replace(mobileno.substring(3, 9), "******");
		phone.setText(mString + "(输入手机验证码)");
		layout.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		forgetBtn.setOnClickListener(this);
		if (flag == 0) {
			tp_textview.setText("设置交易密码，用于扣除交易额度时使用\n输入六位数字");
		}
		text.addTextChangedListener(watcher);
	}

	TextWatcher watcher = new TextWatcher() {

		private CharSequence temp;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
			// Each case shows the dot for the newest digit and hides the later ones. Earlier dots
			// keep the visibility set at shorter lengths, and lengths above six change nothing.
			switch (s.length()) {
			case 0:
				yuan.setVisibility(View.INVISIBLE);
				yuan2.setVisibility(View.INVISIBLE);
				yuan3.setVisibility(View.INVISIBLE);
				yuan4.setVisibility(View.INVISIBLE);
				yuan5.setVisibility(View.INVISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 1:
				yuan.setVisibility(View.VISIBLE);
				yuan2.setVisibility(View.INVISIBLE);
				yuan3.setVisibility(View.INVISIBLE);
				yuan4.setVisibility(View.INVISIBLE);
				yuan5.setVisibility(View.INVISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 2:
				yuan2.setVisibility(View.VISIBLE);
				yuan3.setVisibility(View.INVISIBLE);
				yuan4.setVisibility(View.INVISIBLE);
				yuan5.setVisibility(View.INVISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 3:
				yuan3.setVisibility(View.VISIBLE);
				yuan4.setVisibility(View.INVISIBLE);
				yuan5.setVisibility(View.INVISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 4:
				yuan4.setVisibility(View.VISIBLE);
				yuan5.setVisibility(View.INVISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 5:
				yuan5.setVisibility(View.VISIBLE);
				yuan6.setVisibility(View.INVISIBLE);
				break;
			case 6:
				yuan6.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Clearing the field with setText("") calls the watcher again with length 0, which no
			// branch acts on. In mode 0, flag is changed only after that clear, so the re-entry
			// still runs in the old mode.
			switch (flag) {
			case 0:// 首次设置密码，进行2次密码确定
				if (temp.length() == 6) {
					oldpassword = text.getText().toString();
					text.setText("");
					flag = 2;
				}
				break;
			case 1:// 更改密码
				if (temp.length() == 6) {
					oldpassword = text.getText().toString();
					text.setText("");
					CheckTradePassword();
				}
				break;
			case 2:// 密码确认
				// In the change flow, first is false, so the prompt is kept and no comparison is
				// made. The new entry goes straight to SetTradePassword with the server-checked
				// old password.
				if (first) {
					tp_textview.setText("重新确认交易密码，和刚才一样的6位数字");
				}
				if (temp.length() == 6) {
					newpassword = temp.toString();
					// On a mismatch, flag stays 2 and oldpassword keeps the first entry, so only
					// the repeat has to be typed again.
					if (first && !oldpassword.equals(newpassword)) {
						text.setText("");
						ShowUtil.toast(context, "与第一次输入的密码不一样,请重新输入", 1000);
					} else {
						SetTradePassword();
					}
				}
				break;
			case 3: // 忘记密码，手机号验证
				if (temp.length() == 6) {
					oldpassword = text.getText().toString();
					text.setText("");
					CheckTradePasswordSecurityCode();
				}
				break;
			case 4:// 密码修改导入
				if (temp.length() == 6) {
					oldpassword = text.getText().toString();
					text.setText("");
					flag = 5;
					tp_textview.setText("重新确认交易密码，和刚才一样的6位数字");
				}
				break;
			case 5: // 密码修改确认
				if (temp.length() == 6) {
					newpassword = text.getText().toString();
					if (!newpassword.equals(oldpassword)) {
						text.setText("");
						ShowUtil.toast(context, "与第一次输入的密码不一样,请重新输入", 1000);
					} else {
						text.setText("");
						ResetTradePasswordByMobile();
					}
				}
				break;
			}
		}
	};

	/**
	 * 设置、修改密码
	 */
	private void SetTradePassword() {
		// Sends the new password, with an empty old password on first setting or the verified
		// current one when changing.
		mMutableDictionary params = new mMutableDictionary();
		if (first) {
			params.SetValues("oldpassword", "");
		} else {
			params.SetValues("oldpassword", oldpassword);
		}
		params.SetValues("newpassword", newpassword);
		Server_API api = Server_API.OMS_API_TENANT_SetTradePassword;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				finish();
				ShowUtil.toast(context, "设置成功", 1000);
				// Once the pref is "1", later openings start in mode 1, the change flow.
				if (first) {
					SharedPrefsUtil.putValue(context,
							KeyCode.IsSetTradePassword, "1");
				}
			}
		};
		Util.Send(context, params, api, _callBack);
	}

	/**
	 * 验证原密码
	 */
	private void CheckTradePassword() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("password", oldpassword);
		Server_API api = Server_API.OMS_API_COMFIRM_ORIGINALPASSWORD;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				// flag moves to 2 only in the response callback. Until the server answers, a new
				// six-digit entry is still checked as the current password.
				flag = 2;
				tp_textview.setText("设置交易密码，用于扣除交易额度时使用\n输入六位数字");
			}
		};
		Util.Send(context, params, api, _callBack);
	}

	/**
	 * 获取密码验证码
	 */
	private void GetMobileVerificationCode() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("mobileno", mobileno);
		// The code is requested for the stored mobile number, and the countdown starts only after
		// the server responds.
		params.SetValues("typecode", "seller_setpwd");
		Server_API api = Server_API.OMS_API_CLERK_CHANGEPWD_BY_MOBILE_GETCODE;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				timer();
			}
		};
		Util.Send(context, params, api, _callBack);
	}

	/**
	 * 校验手机验证码
	 */
	private void CheckTradePasswordSecurityCode() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("mobileno", mobileno);
		// In mode 3, oldpassword holds the typed SMS code, not a password.
		params.SetValues("vcode", oldpassword);
		Server_API api = Server_API.OMS_API_COMFIRM_CheckTradePasswordSecurityCode;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				flag = 4;
				pswLayout.setVisibility(View.INVISIBLE);
				tp_textview.setVisibility(View.VISIBLE);
				tp_textview.setText("设置交易密码，用于扣除交易额度时使用\n输入六位数字");
				// The code is copied to vcode because modes 4 and 5 overwrite oldpassword with the
				// new password.
				vcode = oldpassword;
			}
		};
		Util.Send(context, params, api, _callBack);
	}

	/**
	 * 密码重置
	 */
	private void ResetTradePasswordByMobile() {
		mMutableDictionary params = new mMutableDictionary();
		params.SetValues("mobileno", mobileno);
		params.SetValues("password", newpassword);
		// The reset needs the new password together with the SMS code the server already accepted.
		params.SetValues("vcode", vcode);
		Server_API api = Server_API.OMS_API_COMFIRM_ResetTradePasswordByMobile;
		HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {
			@Override
			public void onResponse(String tag, mServerRequest resData) {
				finish();
				ShowUtil.toast(context, "设置成功", 1000);
			}
		};
		Util.Send(context, params, api, _callBack);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tp_layout:
			text.setFocusable(true);
			// Tapping the dot area toggles the soft keyboard so the hidden field can be typed
			// into.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.tp_sendBtn:
			ShowUtil.toast(context, "已发送, 请稍后", 1000);
			GetMobileVerificationCode();
			// The back button is hidden while a code request is pending.
			backBtn.setVisibility(View.GONE);
			break;
		case R.id.tp_forgetPsw:
			// The current mode is saved so that the back button can restore it.
			backFlag = flag;
			flag = 3;
			text.setText("");
			tp_textview.setVisibility(View.GONE);
			pswLayout.setVisibility(View.VISIBLE);
			backBtn.setVisibility(View.VISIBLE);
			forgetBtn.setVisibility(View.GONE);
			imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
			break;
		case R.id.tp_back:
			// Back to the mode that forgot password left, so typing is no longer taken as the SMS
			// code.
			flag = backFlag;
			text.setText("");
			tp_textview.setVisibility(View.VISIBLE);
			pswLayout.setVisibility(View.GONE);
			backBtn.setVisibility(View.GONE);
			forgetBtn.setVisibility(View.VISIBLE);
			imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the countdown so that no more ticks reach this activity's views after it is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Restarts the resend countdown on any running timer. It ticks every 1000 ms with no initial
	 * delay, and each tick runs on the UI thread because it changes sendBtn.
	 */
	private void timer() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The first tick shows 59 seconds. After 60 ticks recTime reaches 0, the
						// button is re-enabled and the count is reset to 60 for the next send.
						recTime--;
						sendBtn.setText("剩下" + recTime + "秒");
						sendBtn.setEnabled(false);
						if (recTime == 0) {
							sendBtn.setText("发送");
							sendBtn.setEnabled(true);
							// stops the countdown's Timer and its task
							timer.cancel();
							recTime = 60;
						}
					}
				});
			}
		}, 0, 1000);
	}

}
