package stores;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syteza.oms.pos.client.R;

/**
 * Shows the web page whose url the starting Intent carries as its action (a store page, or the
 * link of a notice or a push).
 */
public class StoreWebActivity extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storewebactivity_main);
		// The Intent must carry a page url as its action.
		webView = (WebView) findViewById(R.id.StoreWeb);
		// JavaScript is on for the loaded page.
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在当前WebView内打开
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// True, because the link was loaded into this view; it does not leave for another
				// app.
				return true;
			}
		});
		// The page URL comes in as the Intent's action, not as its data.
		webView.loadUrl(getIntent().getAction());
	}
}
