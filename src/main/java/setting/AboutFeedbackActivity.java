/*
 * Collects free-text feedback and sends it to the server. The title bar's back control closes the
 * screen. Tapping the submit text view trims the input and, if it is empty, shows a centered
 * toast. Otherwise the text is stored in miaosu and redData posts it. When the response callback
 * fires, a thank-you toast appears and the activity finishes.
 */
package setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syteza.lahm.util.ToastUtils;
import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

public class AboutFeedbackActivity extends Activity implements View.OnClickListener {

    private TitleView mTitleView;
    private EditText ed_about_feedback;
    /**
     * Holds the trimmed text from the last submit tap; onClick sets it before calling redData,
     * which reads it, so redData depends on that order.
     */
    private String miaosu;
    private TextView tv_about_feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_feedback);
        initView();
    }

    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.tiv_about_feedback);
        mTitleView.setLeftToBack(this);
        ed_about_feedback = (EditText) findViewById(R.id.ed_about_feedback);
        tv_about_feedback = (TextView) findViewById(R.id.tv_about_feedback);
        tv_about_feedback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_about_feedback://提交
                 // Trimming means input made only of spaces counts as empty: "   " becomes "" and
                 // is rejected with the toast.
                 miaosu = ed_about_feedback.getText().toString().trim();
                 if(TextUtils.isEmpty(miaosu)){
                     ToastUtils.showDefaultCenterMsg(AboutFeedbackActivity.this,"请输入内容",true);
                     return;
                 }else {
                     redData();
                 }
                break;

        }

    }

    /**
     * Builds a one-entry parameter dictionary with miaosu under "content" and hands it to
     * Util.SendLoading with the add-feedback endpoint; only the response callback acts on the
     * result.
     */
    private void redData() {
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("content",miaosu);
        Server_API apiName=Server_API.OMS_API_COMMON_ADDFEDDBACK;
        new Util(AboutFeedbackActivity.this);
        Util.SendLoading(AboutFeedbackActivity.this, params, apiName, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                // The application context is used so the toast is not tied to the activity that
                // finish() closes on the next line.
                ToastUtils.showDefaultCenterMsg(getApplicationContext(),"感谢您宝贵的意见",true);
                finish();
            }
        });
    }
}
