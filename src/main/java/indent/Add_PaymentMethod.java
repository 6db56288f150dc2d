/*
 * Shows the tenant's bank accounts in an expandable list and returns the one the user taps to the
 * calling activity. onCreate first builds empty lists and an adapter over them, then sends the
 * bank-account request. The response fills the shared Tags and bankAccounts lists that the adapter
 * reads, refreshes it and expands every group. A child tap marks the choice in the adapter, puts
 * the chosen mBankAccount in the result intent with code 123, and closes the page.
 */
package indent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.AddPaymentMethodAdapter;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mBankAccount;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Add_PaymentMethod extends Activity {

    private ExpandableListView listView;
    /**
     * Group titles for the adapter; each response adds the single entry "银行转账", so after one load
     * the list has one group.
     */
    private ArrayList<String> Tags;
    /**
     * Child rows, shared by reference with the adapter; rows appear only when this list is filled
     * and notifyDataSetChanged is called.
     */
    private ArrayList<mBankAccount> bankAccounts;
    private AddPaymentMethodAdapter adapter;
    private TitleView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.banklistview);
        // init must run before initdata, because the response callback uses adapter and listView.
        init();
        initdata();
    }

    private void init() {
        mTitleView = (TitleView) findViewById(R.id.tiv_indent_payment);
        mTitleView.setLeftToBack(this);
        bankAccounts = new ArrayList<mBankAccount>();
        Tags = new ArrayList<String>();
        adapter = new AddPaymentMethodAdapter(Tags, bankAccounts, this);
        listView = (ExpandableListView) findViewById(R.id.BankListView);
        listView.setAdapter(adapter);
        // childClickListener is set by a field initializer, so it already exists when onCreate
        // reaches this line.
        listView.setOnChildClickListener(childClickListener);
    }

    /**
     * 选中银行账户后将其作为结果返回并关闭页面
     */
    ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            adapter.setChoicePosition(childPosition, groupPosition);
            adapter.notifyDataSetChanged();
            Bundle b = new Bundle();
            Intent intent = new Intent();
            // The account is looked up by childPosition alone; groupPosition is not used, which
            // fits the single group that the response builds.
            b.putSerializable("mBankAccount", bankAccounts.get(childPosition));
            intent.putExtras(b);
            // The caller receives result code 123 with the account under the key "mBankAccount".
            setResult(123, intent);
            finish();
            return true;
        }
    };

    private void initdata() {
        mMutableDictionary params = new mMutableDictionary();
        Server_API api = Server_API.OMS_API_Tenant_GetBankAccount;
        HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {

            public void onResponse(String tag, mServerRequest resData) {
                JSONArray array = (JSONArray) resData.getData();
                Tags.add("银行转账");
                for (int i = 0; i < array.length(); i++) {
                    try {
                        // If any of the five keys is missing, getString throws JSONException; that
                        // row is skipped and the rest still load.
                        JSONObject jo = (JSONObject) array.get(i);
                        mBankAccount bankAccount = new mBankAccount();
                        bankAccount.setBankId(jo.getString("BankId"));
                        bankAccount.setBankName(jo.getString("BankName"));
                        bankAccount.setBankNameOpen(jo.getString("BankNameOpen"));
                        bankAccount.setBankAccountName(jo.getString("BankAccountName"));
                        bankAccount.setBankAccountNumber(jo.getString("BankAccountNumber"));

                        bankAccounts.add(bankAccount);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                adapter.notifyDataSetChanged();
                // With the one group built above, count is 1 and only group 0 is expanded; with no
                // groups the loop does not run.
                int count = adapter.getGroupCount();
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        listView.expandGroup(i);
                    }
                }
            }

        };
        Util.Send(this, params, api, _callBack);
    }
}
