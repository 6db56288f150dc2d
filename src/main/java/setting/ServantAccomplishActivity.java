/*
 * Commission summary hub. onCreate binds the views, then initdata fetches three amounts and shows
 * them with a ￥ prefix. Each row opens a detail screen. The withdrawal-application screen is
 * started for a result with rCode. When it returns with result code bCode, initdata runs again to
 * refresh the amounts. Two of the screens receive the tenant id as the intent's action string.
 */
package setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务完成
 */

public class ServantAccomplishActivity extends Activity implements View.OnClickListener {
    /*申请提现*/
    public static int rCode = 1000;
    /**
     * The result code that Settlement_Tract_activity must return for this screen to refresh. It is
     * paired with rCode; both are public static and not final, so the check in onActivityResult
     * uses whatever values they hold at that moment.
     */
    public static int bCode = 2000;
    private TitleView tiv_servant;
    private TextView Servant_sum, Servant_audit, Servant_undone;
    private RelativeLayout Servant_cash_audit, Servant_account, Servant_detail, Servant_record;
    private LinearLayout lin_Servant_undone;
    private String BrokerageDoing , brokerageExtractNotice, tenantName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servant_accomplish);
        initView();
        initdata();
    }

    private void initView() {
        tiv_servant = (TitleView) findViewById(R.id.tiv_servant);
        tiv_servant.setLeftToBack(this);
        Servant_sum = (TextView) findViewById(R.id.Servant_sum);
        Servant_audit = (TextView) findViewById(R.id.Servant_audit);
        Servant_undone = (TextView) findViewById(R.id.Servant_undone);
        Servant_cash_audit = (RelativeLayout) findViewById(R.id.Servant_cash_audit);
        Servant_account = (RelativeLayout) findViewById(R.id.Servant_account);
        Servant_detail = (RelativeLayout) findViewById(R.id.Servant_detail);
        Servant_record = (RelativeLayout) findViewById(R.id.Servant_record);
        lin_Servant_undone = (LinearLayout) findViewById(R.id.lin_Servant_undone);
        Servant_cash_audit.setOnClickListener(this);
        Servant_account.setOnClickListener(this);
        Servant_detail.setOnClickListener(this);
        Servant_record.setOnClickListener(this);
        lin_Servant_undone.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // One Intent is created per click and each case sets its target; in the default case it is
        // never used.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.lin_Servant_undone://未完成
                intent.setClass(ServantAccomplishActivity.this, ServantUndoneActivity.class);
                startActivity(intent);
                break;

            case R.id.Servant_cash_audit:// 提现申请与状态
                intent.setClass(ServantAccomplishActivity.this, Settlement_Tract_activity.class);
                // The tenant id travels in the action string, not in an extra, so the receiving
                // screen finds it through getAction().
                intent.setAction(Base.LocalUser.getTenantid());
                // Started for a result with rCode, so that its return is routed to
                // onActivityResult.
                startActivityForResult(intent, rCode);
                break;
            case R.id.Servant_account:// 提现账户
                intent.setClass(ServantAccomplishActivity.this, Settlement_CashAccount_Activity.class);
                startActivity(intent);
                break;

            case R.id.Servant_detail:// 收益明细
                // Same convention: the tenant id is carried in the action string.
                intent.setAction(Base.LocalUser.getTenantid());
                intent.setClass(ServantAccomplishActivity.this, Settlement_EarnDetail_List_Activity.class);
                startActivity(intent);
                break;
            case R.id.Servant_record:// 提现记录
                intent.setClass(ServantAccomplishActivity.this, Settlement_Record_List_Activity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. For example, request 1000 with result 2000 triggers a refresh,
        // while a back press (RESULT_CANCELED, 0) leaves the shown amounts unchanged.
        if (requestCode == rCode && resultCode == bCode) {
            initdata();
        }
    }


    /**
     * 佣金结算
     */
    private void initdata() {
        // Posts an empty parameter dictionary and reads three keys from the JSONObject response
        // into the three amount TextViews.
        mMutableDictionary params = new mMutableDictionary();
        Server_API apiName = Server_API.OMS_API_DATA_GEtGENERAISTAtBYSELLERID;
        Util.Send(ServantAccomplishActivity.this, params, apiName, new HttpConnectionCallBack() {

            @Override
            public void onResponse(String tag, mServerRequest resData) {
                // Logs the whole payload before parsing.
                Log.d("佣金结算json", resData.getData().toString());
                JSONObject jsonObject = (JSONObject) resData.getData();
                try {
                    // getString throws JSONException when a key is missing. The catch keeps the
                    // setText calls that already ran and skips the rest. For example, if
                    // "BrokerageCongeal" is absent, the sum updates while the other two keep their
                    // previous text.
                    Servant_sum.setText("￥" + jsonObject.getString("Brokerage"));
                    Servant_audit.setText("￥" + jsonObject.getString("BrokerageCongeal"));
                    Servant_undone.setText("￥" + jsonObject.getString("BrokerageFreeze"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
