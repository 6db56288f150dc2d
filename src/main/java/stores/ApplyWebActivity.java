/*
 * Shows one web page, whose url the starting Intent carries as its action, in a JavaScript-enabled
 * WebView; links stay inside the view, and the custom title's cancel button finishes the activity.
 */
package stores;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syteza.oms.pos.client.R;

/**
 * The web sign-up page: loads the url that the starting Intent carries as its action; the title's
 * cancel button closes it.
 */
public class ApplyWebActivity extends Activity implements View.OnClickListener {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; setFeatureInt follows it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_web_view_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_applyforad);
		findViewById(R.id.StoreAddress_Cancel).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在当前WebView内打开
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading here and returning true keeps navigation in this WebView instead of
				// handing the url to another app.
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(getIntent().getAction());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.StoreAddress_Cancel:
			finish();
			break;
		default:
			break;
		}
	}
}
