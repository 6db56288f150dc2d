/*
 * Collects a delivery address in a form with a province/city/county picker shown in a popup,
 * checks the required fields, then saves or returns it according to the action of the launching
 * Intent. onCreate maps that action to flag, and the title bar's right button runs MyonClick,
 * which picks one of four save paths. Along the way, the region TextViews carry the display names
 * as text and the picker codes as tags, and every path reads both. Paths that call the server
 * finish the activity only from the response callback.
 */
package trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import areaPicker.CityPicker;
import areaPicker.ScrollerNumberPicker;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

/**
 * Also serves as the click listener for the popup's confirm button, wired in initpop, so onClick
 * here only handles that button.
 */
public class MemberNewAddress extends Activity implements View.OnClickListener {

    private TitleView mTitleView;
    /**
     * Among these inputs, code is the zip code, which is sent and returned but never checked for
     * being empty.
     */
    private EditText name, phone, detail_address, code;

    private CityPicker cityPicker;
    private PopupWindow window;
    private LinearLayout addressLayout;
    /**
     * Holds the launching Intent; the flag 1 "0" branch and the flag 9 path add address extras to
     * it and return it as the result, so it keeps whatever extras the caller put in.
     */
    private Intent intent;
    private Context context;
    /**
     * These attributes of this activity's window are shared by the dim step in init and the undim
     * step in the popup's dismiss listener.
     */
    private WindowManager.LayoutParams lp;
    /**
     * Each of these holds a region name as text and its picker code as tag; both setters in this
     * class write text and tag together.
     */
    TextView provincename, cityname, country;
    // 保存方式，由启动 Intent 的 action 决定：0 默认，1 会员地址，9 卖家地址，8 门店地址

    int flag = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_newaddress);
        // The application context is used for every toast and server request.
        context = getApplicationContext();
        // Starts each creation with "picker not touched", so confirming the popup untouched fills
        // in the default region.
        defaultFlag = false;
        mTitleView = (TitleView) findViewById(R.id.tiv_lahm);
        mTitleView.setLeftToBack(this);
        mTitleView.mRightButtonTV.setOnClickListener(new MyonClick());

        // Builds the popup and picker that the region row, wired in init, shows on tap.
        initpop();
        init();
        intent = getIntent();
        // getAction() can be null when the activity is started without an action. Any action
        // other than the three below, or none, leaves flag at 0.
        if (KeyCode.MemberID.equals(intent.getAction())) {
            flag = 1;
        } else if (KeyCode.Address.equals(intent.getAction())) {
            flag = 9;
        } else if ("z2".equals(intent.getAction())){
            flag = 8;
        }

        // Read after the listeners are attached, which is fine because they only touch lp on user
        // taps, after onCreate returns.
        lp = getWindow().getAttributes();
    }

    /**
     * Handles the save button: checks name, phone, region and detail address in that order, toasts
     * for the first empty one and sends nothing.
     */
    private class MyonClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // This local Intent shadows the field, so the flag 0 result carries only the address
            // extras, not the launching extras.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.tv_title_right_button:
                    if (name.getText().toString().equals("")) {
                        ShowUtil.toast(context, "收货人不能为空", 2000);
                    } else if (phone.getText().toString().equals("")) {
                        ShowUtil.toast(context, "联系电话不能为空", 2000);
                    } else if (provincename.getText().toString().equals("")) {
                        ShowUtil.toast(context, "请选择地区",2000);
                    } else if (detail_address.getText().toString().equals("")) {
                        ShowUtil.toast(context, "请填写详细地址",2000);
                    } else if (flag == 0) {
                        // Flag 0 only hands the address back; it is saved for a member only when
                        // the caller names one.
                        if (getIntent().getStringExtra(KeyCode.MemberID) != null) {
                            // Fires the member save but does not wait: the activity finishes right
                            // after, and initdata's callback only logs.
                            initdata();
                        }
                        intent.putExtra(KeyCode.AdressName, name.getText().toString());
                        intent.putExtra(KeyCode.AdressPhone, phone.getText().toString());
                        intent.putExtra(KeyCode.AdressProvince, provincename.getText().toString());
                        intent.putExtra(KeyCode.AdressCity, cityname.getText().toString());
                        intent.putExtra(KeyCode.AdressCouny, country.getText().toString());
                        intent.putExtra(KeyCode.AdressCode, code.getText().toString());
                        intent.putExtra(KeyCode.AdressDetail, detail_address.getText().toString());
                        intent.putExtra(KeyCode.AdressProvinceCode, provincename.getTag().toString());
                        intent.putExtra(KeyCode.AdressCityCode, cityname.getTag().toString());
                        intent.putExtra(KeyCode.AdressCounyCode, country.getTag().toString());
                        // The result code comes from KeyCode.rAddress; the caller reads the same
                        // AdressXxx keys.
                        setResult(KeyCode.rAddress, intent);
                        finish();
                    } else if (flag == 1) {
                        // With flag 1, initdata2 decides between returning locally and saving
                        // first.
                        initdata2();
                    }else if (flag == 9){
                        AddAddress();
                    }else if (flag == 8){
                        StroreAddress();
                    }
                    break;
            }
        }
    }

    /**
     * Sends the form as a member address save. The memberid comes from the launching Intent.
     */
    private void initdata() {
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("memberid", intent.getStringExtra(KeyCode.MemberID));
        params.SetValues("consignee", name.getText().toString());
        params.SetValues("phone", phone.getText().toString());
        params.SetValues("provincecode", provincename.getTag().toString());
        params.SetValues("provincename", provincename.getText().toString());
        params.SetValues("citycode", cityname.getTag().toString());
        params.SetValues("cityname", cityname.getText().toString());
        params.SetValues("countycode", country.getTag().toString());
        params.SetValues("countyname", country.getText().toString());
        params.SetValues("zipcode", code.getText().toString());
        params.SetValues("address", detail_address.getText().toString());
        Server_API api = Server_API.OMS_API_MEMBER_ADDRESS_SAVE;
        // The response is only logged; nothing here changes the activity or its result.
        Util.SendLoading(context, params, api, new HttpConnectionCallBack() {

            @Override
            public void onResponse(String tag, mServerRequest resData) {
                Log.d("MemberNewAdress", resData.getData().toString());

            }
        });
    }

    /**
     * Saves for a member, unless the member id extra is "0". In that case it returns the form to
     * the caller with result code 274, without any server call.
     */
    private void initdata2() {
        // For example, a launch with MemberID "0" takes this branch, and any other id such as "57"
        // is saved on the server first.
        if (intent.getStringExtra(KeyCode.MemberID).equals("0")) {
            intent.putExtra(KeyCode.AdressName, name.getText().toString());
            intent.putExtra(KeyCode.AdressPhone, phone.getText().toString());
            intent.putExtra(KeyCode.AdressProvince, provincename.getText().toString());
            intent.putExtra(KeyCode.AdressCity, cityname.getText().toString());
            intent.putExtra(KeyCode.AdressCouny, country.getText().toString());
            intent.putExtra(KeyCode.AdressCode, code.getText().toString());
            intent.putExtra(KeyCode.AdressDetail, detail_address.getText().toString());
            intent.putExtra(KeyCode.AdressProvinceCode, provincename.getTag().toString());
            intent.putExtra(KeyCode.AdressCityCode, cityname.getTag().toString());
            intent.putExtra(KeyCode.AdressCounyCode, country.getTag().toString());
            // Returns the launching Intent, so the result holds the caller's own extras, such as
            // the member id, plus the address extras.
            setResult(274, intent);
            finish();
        }else {
            mMutableDictionary params = new mMutableDictionary();
            params.SetValues("memberid", intent.getStringExtra(KeyCode.MemberID));
            params.SetValues("consignee", name.getText().toString());
            params.SetValues("phone", phone.getText().toString());
            params.SetValues("provincecode", provincename.getTag().toString());
            params.SetValues("provincename", provincename.getText().toString());
            params.SetValues("citycode", cityname.getTag().toString());
            params.SetValues("cityname", cityname.getText().toString());
            params.SetValues("countycode", country.getTag().toString());
            params.SetValues("countyname", country.getText().toString());
            params.SetValues("zipcode", code.getText().toString());
            params.SetValues("address", detail_address.getText().toString());
            Server_API api = Server_API.OMS_API_MEMBER_ADDRESS_SAVE;
            // The result is sent only once the save responds, so the caller never gets an address
            // that was not yet submitted.
            Util.SendLoading(context, params, api, new HttpConnectionCallBack() {

                @Override
                public void onResponse(String tag, mServerRequest resData) {
                    // A fresh Intent, unlike the "0" branch, so this result carries only the
                    // address extras; the views are read at response time.
                    Intent intent = new Intent();
                    intent.putExtra(KeyCode.AdressName, name.getText().toString());
                    intent.putExtra(KeyCode.AdressPhone, phone.getText().toString());
                    intent.putExtra(KeyCode.AdressProvince, provincename.getText().toString());
                    intent.putExtra(KeyCode.AdressCity, cityname.getText().toString());
                    intent.putExtra(KeyCode.AdressCouny, country.getText().toString());
                    intent.putExtra(KeyCode.AdressCode, code.getText().toString());
                    intent.putExtra(KeyCode.AdressDetail, detail_address.getText().toString());
                    intent.putExtra(KeyCode.AdressProvinceCode, provincename.getTag().toString());
                    intent.putExtra(KeyCode.AdressCityCode, cityname.getTag().toString());
                    intent.putExtra(KeyCode.AdressCounyCode, country.getTag().toString());
                    setResult(274, intent);
                    finish();

                }
            });
        }

    }

    /**
     * Appends the form as a store address, with no member id. It goes through a Util instance's
     * HttpSend rather than the static SendLoading used by the other paths.
     */
    private void StroreAddress(){
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("consignee", name.getText().toString());
        params.SetValues("phone", phone.getText().toString());
        params.SetValues("provincecode", provincename.getTag().toString());
        params.SetValues("provincename", provincename.getText().toString());
        params.SetValues("citycode", cityname.getTag().toString());
        params.SetValues("cityname", cityname.getText().toString());
        params.SetValues("countycode", country.getTag().toString());
        params.SetValues("countyname", country.getText().toString());
        params.SetValues("zipcode", code.getText().toString());
        params.SetValues("address", detail_address.getText().toString());
        Server_API api = Server_API.OMS_API_STORE_ADDRESS_APPEND;
        new Util(context).HttpSend(params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                Log.d("MemberNewAdress", resData.getData().toString());
                // Result code 1001 with no data Intent, so the caller gets no address fields back
                // from this path.
                setResult(1001);
                finish();

            }
        });

    }

    /**
     * Saves the form with the seller add-address API and no member id, then returns it to the
     * caller once the server responds.
     */
    private void AddAddress() {

        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("consignee", name.getText().toString());
        params.SetValues("phone", phone.getText().toString());
        params.SetValues("provincecode", provincename.getTag().toString());
        params.SetValues("provincename", provincename.getText().toString());
        params.SetValues("citycode", cityname.getTag().toString());
        params.SetValues("cityname", cityname.getText().toString());
        params.SetValues("countycode", country.getTag().toString());
        params.SetValues("countyname", country.getText().toString());
        params.SetValues("zipcode", code.getText().toString());
        params.SetValues("address", detail_address.getText().toString());
        Server_API api = Server_API.OMS_API_SELLER_ADDADDRESS;


        Util.SendLoading(context, params, api, new HttpConnectionCallBack() {

            @Override
            public void onResponse(String tag, mServerRequest resData) {
                Log.d("MemberNewAdress", resData.getData().toString());
                // The toast is shown for 500 ms, shorter than the 2000 ms used for validation
                // messages.
                ShowUtil.toast(context, "保存成功", 500);
                // Reuses the launching Intent field, so the result also keeps the caller's extras.
                intent.putExtra(KeyCode.AdressName, name.getText().toString());
                intent.putExtra(KeyCode.AdressPhone, phone.getText().toString());
                intent.putExtra(KeyCode.AdressProvince, provincename.getText().toString());
                intent.putExtra(KeyCode.AdressCity, cityname.getText().toString());
                intent.putExtra(KeyCode.AdressCouny, country.getText().toString());
                intent.putExtra(KeyCode.AdressCode, code.getText().toString());
                intent.putExtra(KeyCode.AdressDetail, detail_address.getText().toString());
                intent.putExtra(KeyCode.AdressProvinceCode, provincename.getTag().toString());
                intent.putExtra(KeyCode.AdressCityCode, cityname.getTag().toString());
                intent.putExtra(KeyCode.AdressCounyCode, country.getTag().toString());
                setResult(KeyCode.rAddress, intent);
                finish();

            }
        });

    }

    /**
     * Builds the region popup once from R.layout.city and keeps its picker in cityPicker; init
     * shows the same window on every tap.
     */
    private void initpop() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.city, null);
        cityPicker = (CityPicker) v.findViewById(R.id.citypicker2);
        Button button = (Button) v.findViewById(R.id.citypicker_Button);
        button.setOnClickListener(this);
        window = new PopupWindow(v, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new BitmapDrawable());
        // Touches outside the popup dismiss it, which runs the same undim listener as the confirm
        // button.
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        // Every dismissal, by button or outside touch, sets the window alpha back to 1.0, undoing
        // the 0.4 set in init.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);

            }
        });
    }

    /**
     * Binds the form views and makes the region row open the picker popup.
     */
    private void init() {
        name = (EditText) findViewById(R.id.address_name);
        phone = (EditText) findViewById(R.id.address_phone);
        addressLayout = (LinearLayout) findViewById(R.id.addressLayout);
        provincename = (TextView) findViewById(R.id.address_provincename);
        cityname = (TextView) findViewById(R.id.address_cityname);
        country = (TextView) findViewById(R.id.address_country);
        detail_address = (EditText) findViewById(R.id.address_detail);
        code = (EditText) findViewById(R.id.address_code);
        addressLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard so it does not cover the popup; the tapped row's window token,
                // since no view may have the focus.
                im.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Dims the activity while the popup is up; the dismiss listener in initpop
                // restores it.
                lp.alpha = 0.4f;
                getWindow().setAttributes(lp);
                window.showAtLocation(v, Gravity.BOTTOM, 0, 0);

                // Registered again on each tap, replacing the earlier listener; each selection
                // copies all three levels at once.
                cityPicker.setOnSelectingListener(new CityPicker.OnSelectingListener() {

                    @Override
                    public void selected(boolean selected) {
                        Log.d("new OnClickListener", defaultFlag + "");
                        // Once any selection happens, the confirm button keeps what was picked
                        // instead of the default region.
                        defaultFlag = true;
                        // 开始获取滑动选择器
                        ScrollerNumberPicker city = (ScrollerNumberPicker) cityPicker
                                .findViewById(R.id.city);
                        ScrollerNumberPicker province = (ScrollerNumberPicker) cityPicker
                                .findViewById(R.id.province);
                        ScrollerNumberPicker couny = (ScrollerNumberPicker) cityPicker
                                .findViewById(R.id.couny);

                        // The selected code goes into the tag, which the save paths send as
                        // provincecode, citycode and countycode.
                        provincename.setText(province.getSelectedText());
                        provincename.setTag(province.getSelectedCode());
                        Log.d("province.getSelectedCode()", province.getSelectedCode());
                        cityname.setText(city.getSelectedText());
                        cityname.setTag(city.getSelectedCode());
                        Log.d("city.getSelectedCode()", city.getSelectedCode());
                        country.setText(couny.getSelectedText());
                        country.setTag(couny.getSelectedCode());
                        Log.d("couny.getSelectedCode()", couny.getSelectedCode());

                    }
                });

            }
        });

    }

    /**
     * Stays true after the first picker selection for the rest of this activity's life, even
     * across later opens of the popup.
     */
    private boolean defaultFlag = false;//到底有没有改变 选择器

    /**
     * Confirm button of the region popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.citypicker_Button:
                Log.d("aaaa啊啊啊", defaultFlag + "");
                // Example: open the popup and confirm without scrolling, and defaultFlag is still
                // false, so the form gets 北京 / 北京 / 东城区 with tags "11", "1101" and "110101".
                if (!defaultFlag) {
                    provincename.setText("北京");
                    provincename.setTag("11");
                    cityname.setText("北京");
                    cityname.setTag("1101");
                    country.setText("东城区");
                    country.setTag("110101");
                }
                // Dismissing triggers the undim listener set in initpop.
                window.dismiss();
                break;

            default:
                break;
        }

    }

}
