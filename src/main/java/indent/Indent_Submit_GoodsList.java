/*
 * Shows a read-only goods list. onCreate sets the shared list layout and title, then hands the
 * mGoodsList entries sent under "GoodsList" to GoodsListAdapter for the ListView.
 */
package indent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.GoodsListAdapter;
import com.syteza.oms.pos.client.model.mGoodsList;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

public class Indent_Submit_GoodsList extends Activity {
	private ListView listView;
	private GoodsListAdapter adapter;

	private TitleView mTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.common_listview_);
		
		mTitleView=(TitleView) this.findViewById(R.id.tiv_indent_unsend);
		mTitleView.setLeftToBack(this);
		mTitleView.setTitle("商品清单");
		
		
		listView = (ListView) findViewById(R.id._ListView);
		Intent mIntent = getIntent();
		// The key must match the one Indent_Submit uses. That screen calls replace first, so the
		// entries arrive with names filled in.
		ArrayList<mGoodsList> list = (ArrayList<mGoodsList>) mIntent.getSerializableExtra("GoodsList");
		adapter = new GoodsListAdapter(Indent_Submit_GoodsList.this, list);
		listView.setAdapter(adapter);
	}
}
