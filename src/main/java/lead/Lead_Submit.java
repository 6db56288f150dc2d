/*
 * Last guide screen, with a custom title. Its only action is a back button that finishes the
 * activity, returning to whatever lies below it on the stack.
 */
package lead;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;

public class Lead_Submit extends Activity {
	private Button button;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.lead_submit);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_stock_choiceaddress);
		((TextView) findViewById(R.id.titleName)).setText("引导");
		
		button = (Button) findViewById(R.id.lead_submit_back);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					finish();
				
			}
		});
		
		
	}
}
