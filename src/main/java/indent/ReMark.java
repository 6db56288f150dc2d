/*
 * Displays an order's id and its buyer remark, taken from the launching Intent's "IndentId" and
 * "RemarkBuyer" extras, with no server call. initView binds the views first because initData
 * writes into them. The seller-name row is shown only when the logged-in user is not an agency
 * seller.
 */
package indent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.enums.Seller_Type;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.view.TitleView;

public class ReMark extends Activity {

	private TitleView mTitleView;
	private TextView indentID;
	private TextView RemarkBuyer;
	private LinearLayout PersonLayout;
	private TextView _IndentPerson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indent_remark);
		initView();
		initData();
	}

	private void initView() {

		mTitleView = (TitleView) findViewById(R.id.tiv_indent_ReMark);
		mTitleView.setLeftToBack(this);
		indentID = (TextView) findViewById(R.id.Remark_IndentID);
		RemarkBuyer = (TextView) findViewById(R.id.Remark_Remark);
		_IndentPerson = (TextView) findViewById(R.id.Remark_IndentPerson);
		PersonLayout = (LinearLayout) findViewById(R.id.Remark_PersonLayout);

	}

	private void initData() {
		if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY) {
			PersonLayout.setVisibility(View.VISIBLE);
			_IndentPerson.setText(getIntent().getStringExtra(
					KeyCode.SellerName));
		}
		// A missing extra gives null, which setText shows as empty text.
		indentID.setText(getIntent().getStringExtra("IndentId"));
		RemarkBuyer.setText(getIntent().getStringExtra("RemarkBuyer"));
	}
}
