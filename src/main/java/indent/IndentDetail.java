/*
 * Loads one order by id and shows its times, fees, consignee, state and seller, then routes taps
 * to the order's sub-screens. onCreate binds the views and listeners, then sends the request; the
 * response stores the parsed order in mindent and chooses which bottom buttons stay visible from
 * the state code and the unpaid amount. onClick builds one intent carrying the whole order and
 * adds per-target extras before starting the matching activity. The close button asks for
 * confirmation, sends a close request and finishes the page once it succeeds.
 */
package indent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.enums.Seller_Type;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.IndentJson;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lahm.util.Translation;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mIndent;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.MyDialog;
import com.syteza.oms.pos.view.TitleView;

import org.json.JSONObject;

public class IndentDetail extends Activity implements View.OnClickListener {

    private TitleView mTitleView;
    /**
     * Parsed order, shared by the response callback, onClick and closeIndent.
     */
    private mIndent mindent;
    private RelativeLayout payListLayout, goodSendLayout, goodsListLayout, reMarkLayout, invoiceLayout, operateLogLayout;
    private TextView IndentDetail_ID, IndentDetail_TimeCreate, IndentDetail_TimeDelivery, IndentDetail_State,
            IndentDetail_FeePaid, IndentDetail_FeeDiscount, IndentDetail_FeeFinal, IndentDetail_ConsigneeAddress,
            IndentDetail_ConsigneePhone, IndentDetail_ConsigneeName, _IndentPerson;
    private ScrollView IndentDetail_ScrollView;
    private LinearLayout bottomLayout, PersonLayout;
    private Button _closeIndent, _certainGoods, _addPayRecord;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.indent_detail);
        context = this;
        init();
        initdata();
    }

    private void init() {
        mTitleView = (TitleView) findViewById(R.id.tiv_indent_detail);
        mTitleView.setLeftToBack(this);
        payListLayout = (RelativeLayout) findViewById(R.id.IndentDetail_Layout_PayList);
        goodSendLayout = (RelativeLayout) findViewById(R.id.IndentDetail_Layout_GoodsSend);
        goodsListLayout = (RelativeLayout) findViewById(R.id.IndentDetail_Layout_GoodsList);
        reMarkLayout = (RelativeLayout) findViewById(R.id.IndentDetail_Layout_ReMark);
        IndentDetail_ID = (TextView) findViewById(R.id.IndentDetail_ID);
        IndentDetail_TimeCreate = (TextView) findViewById(R.id.IndentDetail_TimeCreate);
        IndentDetail_TimeDelivery = (TextView) findViewById(R.id.IndentDetail_TimeDelivery);
        IndentDetail_State = (TextView) findViewById(R.id.IndentDetail_State);
        IndentDetail_FeePaid = (TextView) findViewById(R.id.IndentDetail_FeePaid);
        IndentDetail_FeeDiscount = (TextView) findViewById(R.id.IndentDetail_FeeDiscount);
        IndentDetail_FeeFinal = (TextView) findViewById(R.id.IndentDetail_FeeFinal);
        IndentDetail_ConsigneeAddress = (TextView) findViewById(R.id.IndentDetail_ConsigneeAddress);
        IndentDetail_ConsigneePhone = (TextView) findViewById(R.id.IndentDetail_ConsigneePhone);
        IndentDetail_ConsigneeName = (TextView) findViewById(R.id.IndentDetail_ConsigneeName);
        _IndentPerson = (TextView) findViewById(R.id.IndentDetail_IndentPerson);
        PersonLayout = (LinearLayout) findViewById(R.id.IndentDetail_IndentPerson_Layout);
        // The seller row is made visible only for non-agency users; for agency users its
        // visibility stays as the layout sets it.
        if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY) {
            PersonLayout.setVisibility(View.VISIBLE);
        }
        invoiceLayout = (RelativeLayout) findViewById(R.id.IndentDetail_Layout_Invoice);
        operateLogLayout = (RelativeLayout) findViewById(R.id.IndentDetail_Layout_OperateLog);
        bottomLayout = (LinearLayout) findViewById(R.id.IndentDetail_Layout_Bottom);
        _closeIndent = (Button) findViewById(R.id.IndentDetail_Button_close);
        _certainGoods = (Button) findViewById(R.id.IndentDetail_Button_ok);
        _addPayRecord = (Button) findViewById(R.id.IndentDetail_Button_pay);
        _closeIndent.setOnClickListener(this);
        _certainGoods.setOnClickListener(this);
        _addPayRecord.setOnClickListener(this);

        payListLayout.setOnClickListener(this);
        goodSendLayout.setOnClickListener(this);
        goodsListLayout.setOnClickListener(this);
        reMarkLayout.setOnClickListener(this);
        invoiceLayout.setOnClickListener(this);
        operateLogLayout.setOnClickListener(this);
    }

    private void initdata() {

        mMutableDictionary params = new mMutableDictionary();
        // The order id arrives as the launching intent's action string, not as an extra, so
        // callers must set it with setAction.
        params.SetValues("indentid", this.getIntent().getAction());
        Server_API api = Server_API.OMS_API_INDENT_GET_BYID;
        HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {

            public void onResponse(String tag, mServerRequest resData) {

                Log.d("IndentDetail", resData.getData().toString());
                // mindent stays null until this response arrives; onClick does nothing before then.
                mindent = IndentJson.indentsByID((JSONObject) resData.getData());
                IndentDetail_ID.setText(mindent.getIndentId());
                IndentDetail_TimeCreate.setText(mindent.getTimeCreate());
                IndentDetail_TimeDelivery.setText(mindent.getTimeDelivery());
                // This field shows the discount plus the final fee, passed through
                // Translation.format, rather than the value of getFeePaid.
                IndentDetail_FeePaid.setText("￥" + Translation.format(mindent.getFeeDiscount() + mindent.getFeeFinal()));
                // These two fees are concatenated as they are, without Translation.format.
                IndentDetail_FeeDiscount.setText("￥" + mindent.getFeeDiscount());
                IndentDetail_FeeFinal.setText("￥" + mindent.getFeeFinal());
                // 收货地址
                IndentDetail_ConsigneeAddress
                        .setText(mindent.getProvinceName()
                                + " " + mindent.getCityName()
                                + " " + mindent.getCountyName()
                                + " " + mindent.getConsigneeAddress()
                        );
                IndentDetail_ConsigneePhone.setText(mindent.getConsigneePhone());
                IndentDetail_ConsigneeName.setText(mindent.getConsigneeName());
                // 根据状态码显示状态
                Translation.IndentState(mindent.getIndentState(), IndentDetail_State, context);
                // Integer.valueOf throws NumberFormatException if the state code is not numeric.
                int state = Integer.valueOf(mindent.getIndentState());// 状态码

                _IndentPerson.setText(mindent.getSellerName());
                // The bottom bar is shown first and then narrowed by the checks below.
                bottomLayout.setVisibility(View.VISIBLE);
                // Only state 0 keeps the close button.
                if (state != 0) {
                    _closeIndent.setVisibility(View.GONE);
                }
                // 已付清时隐藏添加付款按钮
                if (Translation.format(mindent.getFeeFinal() - mindent.getFeePaid()) <= 0) {
                    _addPayRecord.setVisibility(View.GONE);
                }

                // These checks run after the ones above: state "4" hides the whole bottom bar
                // whatever was chosen before, while state "3" hides only the confirm-goods button.
                if (mindent.getIndentState().equals("4")) {
                    bottomLayout.setVisibility(View.GONE);
                } else if (mindent.getIndentState().equals("3")) {
                    _certainGoods.setVisibility(View.GONE);
                }


            }

        };
        Util.SendLoading(context, params, api, _callBack);

    }

    public void onClick(View v) {
        if (mindent == null) {
            return;
        }
        // Every target receives the full order under "mIndent" plus the seller name; the cases
        // below add only their own extras.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mIndent", mindent);
        intent.putExtra(KeyCode.SellerName, mindent.getSellerName());
        intent.putExtras(bundle);
        switch (v.getId()) {
            case R.id.IndentDetail_Layout_PayList:
                intent.setAction(mindent.getIndentId());
                intent.putExtra("FeePaid", mindent.getFeePaid());
                intent.putExtra("FeeFinal", mindent.getFeeFinal());
                intent.setClass(this, Indent_Paylist.class);
                startActivity(intent);
                break;

            case R.id.IndentDetail_Layout_GoodsSend:
                intent.setAction(mindent.getIndentId());
                intent.putExtra("TimeSend", mindent.getTimeSend());
                // putExtras copies the bundle's current entries into the intent, so after adding
                // the goods list the bundle must be put again for it to reach the next screen.
                bundle.putSerializable("mGoodsLists", mindent.getmGoodsLists());
                intent.putExtras(bundle);
                intent.setClass(this, Indent_GoodsSend.class);
                startActivity(intent);
                break;
            case R.id.IndentDetail_Layout_GoodsList:
                // The goods-list screen reads everything it needs from the "mIndent" extra.
                intent.setClass(this, IndentDetail_GoodsList.class);
                startActivity(intent);
                break;
            case R.id.IndentDetail_Layout_ReMark:
                intent.setClass(this, ReMark.class);
                intent.putExtra("IndentId", mindent.getIndentId());
                intent.putExtra("RemarkBuyer", mindent.getRemarkBuyer());
                startActivity(intent);
                break;
            case R.id.IndentDetail_Layout_Invoice:
                intent.setClass(this, Invoice.class);
                startActivity(intent);
                break;
            case R.id.IndentDetail_Layout_OperateLog:
                intent.setAction(mindent.getIndentId());
                intent.setClass(this, OperateLog.class);
                startActivity(intent);
                break;
            case R.id.IndentDetail_Button_close:
                // Closing runs only after the user confirms in the dialog.
                MyDialog dialog = new MyDialog(context, "是否关闭这条订单", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        closeIndent();

                    }
                });
                dialog.show();


                break;
            case R.id.IndentDetail_Button_ok:
                // The confirm-goods button opens the same shipping screen, with the same extras,
                // as the goods-send row.
                intent.setAction(mindent.getIndentId());
                intent.putExtra("TimeSend", mindent.getTimeSend());
                bundle.putSerializable("mGoodsLists", mindent.getmGoodsLists());
                intent.putExtras(bundle);
                intent.setClass(this, Indent_GoodsSend.class);
                startActivity(intent);
                break;
            case R.id.IndentDetail_Button_pay:
                intent.setAction(mindent.getIndentId());
                intent.putExtra("FeePaid", mindent.getFeePaid());
                intent.putExtra("FeeFinal", mindent.getFeeFinal());
                // The add-payment screen also gets the state code, unlike the payment-list row.
                intent.putExtra("IndentState", mindent.getIndentState());
                intent.setClass(IndentDetail.this,
                        AddPaylist_Detail.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 关闭订单
     */
    private void closeIndent() {
        // Reached only from the dialog opened in onClick, which returns early while mindent is
        // null, so mindent is set here.
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("indentid", mindent.getIndentId());
        Server_API api = Server_API.OMS_API_INDENT_CLOSE;
        HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {

            public void onResponse(String tag, mServerRequest resData) {
                // Once the close succeeds, the bottom bar is hidden, a short toast is shown and
                // the page finishes.
                bottomLayout.setVisibility(View.GONE);
                ShowUtil.toast(context, "关闭成功", 1000);
                finish();
            }
        };
        Util.Send(context, params, api, _callBack);
    }

}
