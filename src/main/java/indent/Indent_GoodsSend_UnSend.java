/*
 * Shows a list of goods handed over by the calling screen, with no server request: the list
 * arrives as an intent extra and goes straight into the adapter, and a separate empty view is
 * shown when the list has no rows.
 */
package indent;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.GoodSendDetailAdapter;
import com.syteza.oms.pos.client.model.mGoodsList;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

public class Indent_GoodsSend_UnSend extends Activity {
	private ArrayList<mGoodsList> goodsLists;

	private ListView listView;
	
	private TitleView mTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_listview_);
		init();
		
	}

	private void init() {
		mTitleView= (TitleView) findViewById(R.id.tiv_indent_unsend);
		mTitleView.setLeftToBack(this);
		
		// The caller must have put an ArrayList of mGoodsList under this key, because the cast is
		// unchecked.
		goodsLists = (ArrayList<mGoodsList>) getIntent().getSerializableExtra(
				"mGoodsLists");

		listView = ( ListView) findViewById(R.id._ListView);
		listView.setEmptyView(findViewById(R.id._emptyView));

		listView.setAdapter(new GoodSendDetailAdapter(this, goodsLists));

	}
}
