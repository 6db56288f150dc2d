/*
 * Lists the goods of an order passed in by the caller, under a header that shows the order number
 * and the total item count. initView builds the header and adds it to the list; initdata reads the
 * order extra and fills the header and adapter.
 */
package indent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.GoodSendDetailAdapter;
import com.syteza.oms.pos.client.model.mIndent;
import com.syteza.oms.pos.view.TitleView;

public class IndentDetail_GoodsList extends Activity {

    private TitleView mTitleView;
    private ListView listView;
    private TextView headTitle, headTitle2, indentId, amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.common_listview_);
        initView();
        initdata();
    }

    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.tiv_indent_unsend);
        mTitleView.setTitle(R.string.commodity_list);
        mTitleView.setLeftToBack(this);

        listView = (ListView) findViewById(R.id._ListView);
        // The header reuses the logistics-record layout, so its express-name and express-number
        // fields hold the order id and the item count.
        View head = getLayoutInflater().inflate(R.layout.indent_goodssend_logistics_record, null);
        headTitle = (TextView) head.findViewById(R.id._Head_Title);
        headTitle2 = (TextView) head.findViewById(R.id._Head_Title2);
        indentId = (TextView) head.findViewById(R.id.GoodsSend_logistics_ExpressName);
        amount = (TextView) head.findViewById(R.id.GoodsSend_logistics_ExpressNumber);
        headTitle.setText("订货单号");
        headTitle2.setText("商品总数");
        // The header is added before setAdapter is called, as older Android versions require.
        listView.addHeaderView(head);
    }

    private void initdata() {
        // Expects the serialized order under "mIndent", as sent by the order detail screen;
        // without it, the next line fails.
        mIndent indent = (mIndent) getIntent().getSerializableExtra("mIndent");

        indentId.setText(indent.getIndentId());
        amount.setText(indent.getGoodsAmount() + "件");
        listView.setAdapter(new GoodSendDetailAdapter(this, indent.getmGoodsLists()));
    }
}
