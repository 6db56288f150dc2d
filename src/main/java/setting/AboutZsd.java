/*
 * Static screen that shows the activity_about_zuishidai layout; its only behaviour is wiring the
 * title bar's back control to close it.
 */
package setting;

import android.app.Activity;
import android.os.Bundle;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.view.TitleView;

public class AboutZsd extends Activity{

    private TitleView mTitleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_zuishidai);
        mTitleView = (TitleView) findViewById(R.id.tiv_about_zsd);
        mTitleView.setLeftToBack(this);
    }



}
