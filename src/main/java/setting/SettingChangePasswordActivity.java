/*
 * Password change screen. The button first checks the old-password field and then the new one,
 * showing a toast for the first one that is empty. If both are filled, it sends the seller id
 * stored in shared preferences and both passwords to the change-password endpoint. A status code
 * of 0 shows a success toast and finishes; any other code only logs the payload and the screen
 * stays open.
 */
package setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

/**
 *         <p>
 *         实现功能：修改密码页面
 *         </p>
 */
public class SettingChangePasswordActivity extends Activity {
    private TitleView mTitleView;
    /**
     * 输入旧密码
     **/
    private EditText oldPwdEditText;
    /**
     * 输入新密码
     **/
    private EditText newPwdEditText;
    /**
     * 修改密码按钮
     **/
    private Button changePwdBt;
    /**
     * Holds the activity so the anonymous listener and callback can pass it to ShowUtil.toast.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_changpassword);
        context = this;
        mTitleView = (TitleView) findViewById(R.id.update_account);
        mTitleView.setLeftToBack(this);

        oldPwdEditText = (EditText) findViewById(R.id.oldpwdEditText);
        newPwdEditText = (EditText) findViewById(R.id.newpwdEditText);
        changePwdBt = (Button) findViewById(R.id.changePwdBt);
        changePwdBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only an exact empty string is rejected; the text is not trimmed, so a single
                // space passes.
                if (!oldPwdEditText.getText().toString().equals("")) {
                    if (!newPwdEditText.getText().toString().equals("")) {
                        mMutableDictionary params = new mMutableDictionary();

                        // Falls back to "" when no seller id is stored, and that value is still
                        // sent.
                        String uid = SharedPrefsUtil.getValue(getApplicationContext(), KeyCode.SellerId, "");
                        params.SetValues("sellerid", uid);

                        // Both passwords are sent as typed; old and new are not compared with each
                        // other.
                        params.SetValues("oldpwd", oldPwdEditText.getText().toString());
                        params.SetValues("newpwd", newPwdEditText.getText().toString());
                        Server_API apiName = Server_API.OMS_API_CLERK_CHANGEPWD_BY_CLERKID;
                        Util util = new Util(getApplicationContext());
                        util.HttpSend(params, apiName, new HttpConnectionCallBack() {
                            @Override
                            public void onResponse(String tag, mServerRequest resData) {
                                // Status code 0 is the only branch that closes the screen.
                                if (resData.getStatus().getCode() == 0) {
                                    ShowUtil.toast(context,"修改成功",1000);
                                    finish();
                                } else {
                                    // On any other code the user gets no message; the payload is
                                    // only logged.
                                    Log.d("LoginJson", resData.getData().toString());
                                }
                            }
                        });
                    }else {
                        ShowUtil.toast(context,"新密码不能为空",1000);
                    }
                } else {
                    ShowUtil.toast(context,"旧密码不能为空",1000);
                }

            }
        });
    }

}
