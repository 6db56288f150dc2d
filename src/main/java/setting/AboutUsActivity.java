/*
 * About screen that opens two sub-screens and checks for app updates. One onClick serves both the
 * rows of the main layout and the two buttons of the update dialog, because initDialog registers
 * this activity on them too. Tapping the version row requests an update check. The response is
 * parsed into versionUpdate, and the dialog appears only when an app URL is present and the
 * need-update flag is "1"; otherwise a toast is shown. Confirm passes versionUpdate's URL to
 * VersionUpdateService, so it relies on a prior check having filled that field.
 */
package setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syteza.lahm.service.VersionUpdateService;
import com.syteza.lahm.widget.mlistview.MiddleDialog;
import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.JsonAnalyzing;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.entity.VersionUpdate;
import com.syteza.oms.pos.view.TitleView;

import org.json.JSONObject;

/**
 *         <p>
 *         实现功能：about页面
 *         </p>
 */
public class AboutUsActivity extends Activity implements View.OnClickListener {
    private TitleView tiv_about;
    /**
     * rl_about_zuishidai opens AboutZsd; rl_about_feedback opens AboutFeedbackActivity.
     */
    private RelativeLayout rl_about_zuishidai, rl_about_feedback;

    private RelativeLayout version_updating;

    /**
     * Assigned only in the update-check response and read by the dialog's confirm button.
     */
    private VersionUpdate versionUpdate;

    /*弹出版本更新dialog*/
    private MiddleDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();

        // The dialog is built once, up front, so the check response only has to call show().
        initDialog();
    }



    private void initView() {
        tiv_about = (TitleView) findViewById(R.id.tiv_about_new);
        tiv_about.setLeftToBack(this);
        rl_about_zuishidai = (RelativeLayout) findViewById(R.id.rl_about_zuishidai);
        rl_about_feedback = (RelativeLayout) findViewById(R.id.rl_about_feedback);

        version_updating = (RelativeLayout) findViewById(R.id.version_updating);// 版本更新

        rl_about_zuishidai.setOnClickListener(this);
        rl_about_feedback.setOnClickListener(this);

        version_updating.setOnClickListener(this);// 监听事件


    }

    @Override
    public void onClick(View v) {
        // The ids come from two layouts: the activity's own layout and the dialog view inflated in
        // initDialog.
        switch (v.getId()) {
            case R.id.rl_about_zuishidai:// 关于最适代
                startActivity(new Intent(AboutUsActivity.this,
                        AboutZsd.class));
                break;

            case R.id.rl_about_feedback:// 用户反馈
                startActivity(new Intent(AboutUsActivity.this,
                        AboutFeedbackActivity.class));
                break;

            case R.id.version_updating: //版本检测更新
                checkVersionUpdate();
                break;
            case R.id.tv_call_cancle://取消升级
                mDialog.dismiss();
                break;
            case R.id.tv_call_confire://确认升级
                // The dialog is shown only from the check response, after versionUpdate has been
                // assigned, so the URL read here comes from that same response.
                VersionUpdateService.startService(this, versionUpdate.getAppUrl());
                mDialog.dismiss();
                break;
        }
    }




    /**
     * 版本检测更新
     */
    private void checkVersionUpdate() {
        mMutableDictionary params = new mMutableDictionary();
        Server_API apiName = Server_API.CHECK_VERSION_UPDATE;
        Util util = new Util(AboutUsActivity.this);
        util.HttpSend(params, apiName, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                JSONObject jo = (JSONObject) resData.getData();
                versionUpdate = JsonAnalyzing.checkVersionUpdate(jo);
                // Both conditions must hold. For example, a URL with flag "0" gives the toast, and
                // so does flag "1" with an empty URL.
                if (!TextUtils.isEmpty(versionUpdate.getAppUrl()) && versionUpdate.getNeedUpdate().equals("1")) {
                    mDialog.show();
                } else {
                    ShowUtil.toast(getApplicationContext(), "已是最新版本", 2000);
                }
            }
        });
    }

    private void initDialog() {
        // Inflated with no parent and wrapped in MiddleDialog. Its cancel and confirm views get
        // this activity as their listener, so their clicks reach the matching cases in onClick.
        View view = View.inflate(this, R.layout.comfire_dialog, null);
        mDialog = new MiddleDialog(this, view);
        view.findViewById(R.id.tv_call_cancle).setOnClickListener(this);
        view.findViewById(R.id.tv_call_confire).setOnClickListener(this);
    }
}
