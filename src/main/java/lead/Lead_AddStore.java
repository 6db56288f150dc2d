/*
 * Guide screen with a custom title bar and a text view styled as an underlined web address.
 */
package lead;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;

public class Lead_AddStore extends Activity {
	private TextView webText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.lead_addstore);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_stock_choiceaddress);
		((TextView) findViewById(R.id.titleName)).setText("引导");
		webText = (TextView) findViewById(R.id.lead_addstore_web);
		webText.setOnClickListener(clickListener);

		// The text gets underlined twice over: by the paint flag set here, and by the <u> markup
		// in the spanned text set on the next line.
		webText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		webText.setText(Html.fromHtml("<u>http://www.vendor.example</u>"));
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};

}
