/*
 * Home screen of the store client: it shows today's figures fetched from the server, red count
 * badges read from a local tips table, and tiles that open other screens. onCreate runs initView,
 * which looks up views, builds the badges and the tips query for the logged-in user, then
 * initIncident, which wires the tiles, then redData; pull-to-refresh runs redData again. Opening
 * the home_item_indent or home_item_vehicle tile zeroes the matching count in the tips row and
 * hides its badge. The static changeTips lets other code set badge text and show a badge.
 */
package home;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.db.DBhelper;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.db.mTips;
import com.syteza.oms.pos.client.enums.Seller_Type;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.JsonAnalyzing;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.entity.HomeMainEntity;
import com.syteza.oms.pos.view.BadgeView;
import com.syteza.oms.pos.view.TitleView;

import indent.IndentMainActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import setting.ServantAccomplishActivity;
import setting.Setting_TradeCredit_Activity;

import source.ShowDataActivity;

import trade.TradeViewNewActivity;

import wares.WaresActivity;

public class HomeMainActivityNew extends Activity implements View.OnClickListener {

    private LinearLayout lin_home_new;

    private TextView rec_trade_num2, rec_trade_num;
    private Button tradeNum, homeNum;

    private ArrayList<Uri> _lists;
    private TitleView mTitleView;

    /**
     * Static so that changeTips can reach them without an instance; each initView replaces them
     * with badges bound to the new screen's buttons, so changeTips acts on the most recently
     * created screen.
     */
    private static BadgeView badgeTrade, badgeHome;
    private Context context;
    private DBhelper db;
    /**
     * Tips-table filter shared by the read in initView and the zeroing updates in onClick; its
     * four placeholders are bound in order to tenant id, store id, user id and the seller type's
     * ordinal as text.
     */
    private String selection;
    private String[] selectionArgs;
    /**
     * Tips row read once in initView; when no row matches the selection it is null and no badge is
     * shown.
     */
    private mTips tips;

    /* 今日信息 */
    private TextView home_commission, home_indent_day, home_commission_day, home_undone;
    /**
     * Replaced by each redData response and backs the four today labels.
     */
    private HomeMainEntity mTodays;
    private Util util = null;

    private RelativeLayout home_item_indent;
    private RelativeLayout home_item_commodity;
    private LinearLayout home_item_data;
    private RelativeLayout home_item_vehicle;
    private LinearLayout home_item_brokerage;
    private LinearLayout home_item_limit;
    private SwipeRefreshLayout refreshLayout;

    /**
     * 下拉刷新今日信息
     */
    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // A pull re-requests the figures; the spinner is stopped only in redData's response
            // handler.
            redData();
        }

    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home_new);
        // initView must run first: it creates util and refreshLayout, which redData uses, and
        // looks up the tiles that initIncident wires, so reordering these calls would reach null
        // fields.
        initView();
        initIncident();
        // 初始化首页实时信息
        redData();
    }

    /**
     * 显示消息提示，数量大于0时显示角标
     */
    private void Tips(BadgeView badge, int num) {
        badge.setBadgePosition(2);
        badge.setTextColor(Color.WHITE);
        badge.setBadgeBackgroundColor(Color.RED);
        // Styling is applied on every call, but the badge is only shown for a positive count; zero
        // or a negative count leaves it as it was. For num 3 the text becomes "3".
        if (num > 0) {
            badge.setText(new StringBuilder().append(num).toString());
            badge.show();
        }
    }

    /**
     * 请求今日信息并刷新界面
     */
    private void redData() {
        // 今日信息
        mMutableDictionary params = new mMutableDictionary();
        Server_API api = Server_API.OMS_API_STORE_TODAY;
        // Sends an empty parameter set to the store-today endpoint through util; the result
        // arrives later in onResponse, so this method returns before any label changes.
        util.HttpSend(params, api, new HttpConnectionCallBack() {

            @Override
            public void onResponse(String tag, mServerRequest resData) {
                // The payload is cast to JSONObject and parsed into the entity behind the four
                // labels; amounts get a ￥ prefix and counts a 单 suffix, so a today trade count of
                // 3 shows as 3单.
                mTodays = JsonAnalyzing.mTodays((JSONObject) resData.getData());

                // 累计收益
                home_commission.setText("￥" + mTodays.getBrokerage());
                // 今日交易单数
                home_indent_day.setText(mTodays.getTodayTradeCount() + "单");
                // 今日收益
                home_commission_day.setText("￥" + mTodays.getTodayBrokerage());
                // 待处理
                home_undone.setText(mTodays.getUnsentTradeCount() + "单");
                // 刷新
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 初始化控件与消息角标
     */
    private void initView() {

        mTitleView = (TitleView) findViewById(R.id.tiv_home_new);

        // The title shows the tenant name saved in preferences; when none is stored the layout's
        // own title stays.
        String tenantName = SharedPrefsUtil.getValue(this,KeyCode.TenantName,"");
        if(!TextUtils.isEmpty(tenantName)){
            mTitleView.setTitle(tenantName);
        }

        // The title's right button goes through MyOnClickListener, not through this class's
        // onClick.
        mTitleView.mRightButtonTV.setOnClickListener(new MyOnClickListener());
        lin_home_new = (LinearLayout) findViewById(R.id.lin_home_new);
        lin_home_new.setOnClickListener(this);
        // util is needed by redData and context by the badge constructors below, so both are set
        // before those uses.
        util = new Util(this);
        context = this;
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setColorScheme(R.color.refersh3Color, R.color.refersh3Color2,
                R.color.refersh3Color3, R.color.refersh3Color4);

        tradeNum = (Button) findViewById(R.id.rec_trade_num);
        homeNum = (Button) findViewById(R.id.rec_home_num);
        refreshLayout.setOnRefreshListener(listener);
        _lists = new ArrayList<Uri>();
        // Each BadgeView is bound to a count button looked up just above, so those lookups must
        // come first.
        badgeTrade = new BadgeView(context, tradeNum);
        badgeHome = new BadgeView(context, homeNum);
        db = new DBhelper(context);
        selection = DBhelper.KEY_TenantId + " = ? and " + DBhelper.KEY_StoreId + " = ? and " + DBhelper.KEY_Uid + " = ? and "
                + DBhelper.KEY_SellerType + " = ? ";
        selectionArgs = new String[]{Base.LocalUser.getTenantid(), Base.LocalUser.getStoreId(),
                Base.LocalUser.getUId(), String.valueOf(Base.LocalUser.getType().ordinal())};
        // The home badge takes new stock for SELLER_TYPE_CLECK and new indents for every other
        // seller type, the same column the home_item_vehicle tile zeroes.
        tips = db.SearchTips(DBhelper.KEY_TABNAME_TIPS, selection, selectionArgs);
        if (tips != null) {
            Tips(badgeTrade, tips.getNewTrade());
            if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_CLECK) {
                Tips(badgeHome, tips.getNewIndent());
            } else {
                Tips(badgeHome, tips.getNewStock());
            }
        }


        mTitleView = (TitleView) findViewById(R.id.tiv_home_new);
        home_commission = (TextView) findViewById(R.id.home_commission);
        home_indent_day = (TextView) findViewById(R.id.home_indent_day);
        home_commission_day = (TextView) findViewById(R.id.home_commission_day);
        home_undone = (TextView) findViewById(R.id.home_undone);

        // 四大入口
        home_item_indent = (RelativeLayout)findViewById(R.id.home_item_indent); // 订单
        home_item_commodity = (RelativeLayout)findViewById(R.id.home_item_commodity);// 库存
        home_item_data = (LinearLayout)findViewById(R.id.home_item_data); // 数据
        home_item_vehicle = (RelativeLayout)findViewById(R.id.home_item_vehicle); // 进货单

        home_item_brokerage = (LinearLayout)findViewById(R.id.home_item_brokerage); // 佣金
        home_item_limit = (LinearLayout)findViewById(R.id.home_item_limit); //限价
    }

    /**
     * 设置各入口的点击事件
     */
    private void initIncident() {
        home_item_indent.setOnClickListener(this);
        home_item_commodity.setOnClickListener(this);
        home_item_data.setOnClickListener(this);
        home_item_vehicle.setOnClickListener(this);
        home_item_brokerage.setOnClickListener(this);
        home_item_limit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent serves every branch and startActivity runs after the switch; each case only
        // sets the target class and any extras.
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.home_item_indent:// 订单
                intent.setClass(this,TradeViewNewActivity.class);
                // Only while the trade badge shows: KEY_NewTrade is zeroed in the user's tips row
                // before the badge is hidden, so a later initView reads 0 and leaves it hidden.
                if (badgeTrade.isShown()) {
                    ContentValues values = new ContentValues();
                    values.put(DBhelper.KEY_NewTrade, 0);
                    db.updateDB(DBhelper.KEY_TABNAME_TIPS, values, selection, selectionArgs);
                    badgeTrade.hide();
                }
                break;

            case R.id.home_item_commodity:// 库存
                intent.setClass(this,WaresActivity.class);
                break;

            case R.id.home_item_data:// 数据
                intent.setClass(this,ShowDataActivity.class);
                break;

            case R.id.home_item_vehicle:// 进货单
                // Entering this screen clears the count the badge was filled from: new stock for
                // SELLER_TYPE_CLECK, new indents for the others.
                if (badgeHome.isShown()) {
                    ContentValues values = new ContentValues();
                    values.put(Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_CLECK ? DBhelper.KEY_NewIndent
                            : DBhelper.KEY_NewStock, 0);
                    db.updateDB(DBhelper.KEY_TABNAME_TIPS, values, selection, selectionArgs);
                    badgeHome.hide();
                }
                intent.setClass(this, IndentMainActivity.class);
                // The target screen gets the current user's id and FindFlag false as extras.
                intent.putExtra(KeyCode.FindSellerId, Base.LocalUser.getUId());
                intent.putExtra(KeyCode.FindFlag, false);
                break;

            case R.id.home_item_brokerage:// 佣金
                intent.setClass(this,ServantAccomplishActivity.class);
                break;

            case R.id.home_item_limit:// 限价
                intent.setClass(this,Setting_TradeCredit_Activity.class);
                break;

            // Tapping the lin_home_new panel opens the same screen as the brokerage tile.
            case R.id.lin_home_new:// 佣金
                intent.setClass(this,ServantAccomplishActivity.class);
                break;

            default:
                break;
        }
        startActivity(intent);

    }

    /**
     * Type 0 updates the trade badge, types 1 and 2 both update the home badge, and any other
     * value does nothing. The badge is shown if hidden and its text replaced, so changeTips(1,
     * "5") shows 5 on the home badge whatever the stored tips row holds. It works on the static
     * badges, so a home screen must have been created first.
     */
    public static void changeTips(int type, String text) {
        switch (type) {
            case 0:// 交易
                if (!badgeTrade.isShown()) {
                    badgeTrade.show();
                }
                badgeTrade.setText(text);
                break;

            case 1:// 进货单
                if (!badgeHome.isShown()) {
                    badgeHome.show();
                }
                badgeHome.setText(text);
                break;
            case 2:
                if (!badgeHome.isShown()) {
                    badgeHome.show();
                }
                badgeHome.setText(text);
                break;
            default:
                break;
        }
    }



    /**
     * Handles the title's right button only; FLAG_ACTIVITY_SINGLE_TOP stops a second
     * HomePopularize from being stacked when one is already on top, and the fade animations
     * replace the default transition.
     */
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 推广
                case R.id.tv_title_right_button:
                    Intent intent = new Intent();
                    intent.setClass(HomeMainActivityNew.this, HomePopularize.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
                    break;
            }
        }
    }
}
