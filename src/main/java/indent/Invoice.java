/*
 * Shows the invoice details of one order, which arrives as the serialized "mIndent" extra.
 * onCreate inflates the layout, and init binds every view and then fills them from that order,
 * with no server call. Which groups of fields become visible depends on the order's invoice type
 * code. The seller-name row depends on the logged-in user's seller type, read from Base.LocalUser.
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
import com.syteza.oms.pos.client.model.mIndent;
import com.syteza.oms.pos.view.TitleView;

public class Invoice extends Activity {

	private TitleView mTitleView;

	private TextView InvoiceContent;

	private TextView InvoiceTitle;

	private TextView RatepayingNo;

	private TextView BankAccount;

	private TextView BankName;

	private TextView InvoiceType;

	private LinearLayout hiddenLayout;

	/**
	 * Made visible for invoice types "1" and "2", while hiddenLayout is shown only for "2", so the
	 * tax number and bank rows appear only on a VAT invoice.
	 */
	private LinearLayout _hiddenLayout;

	private TextView IndentId;
	private LinearLayout PersonLayout;
	private TextView _IndentPerson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indent_invoice);
		init();
	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.tiv_indent_invoice);
		mTitleView.setLeftToBack(this);

		InvoiceContent = (TextView) findViewById(R.id.Indent_InvoiceContent);
		InvoiceTitle = (TextView) findViewById(R.id.Indent_InvoiceTitle);
		InvoiceType = (TextView) findViewById(R.id.Indent_InvoiceType);
		RatepayingNo = (TextView) findViewById(R.id.Indent_InvoiceRatepayingNo);
		BankAccount = (TextView) findViewById(R.id.Indent_InvoiceBankAccount);
		BankName = (TextView) findViewById(R.id.Indent_InvoiceBankName);
		IndentId = (TextView) findViewById(R.id.Indent_Invoice_ID);
		hiddenLayout = (LinearLayout) findViewById(R.id.Indent_Invoice_HiddenLayout);
		_hiddenLayout = (LinearLayout) findViewById(R.id.Indent_Invoice_HiddenLayout_big);
		// The caller must put the order under the key "mIndent", because every setText below reads
		// from it.
		mIndent mIndent = (mIndent) getIntent().getSerializableExtra("mIndent");

		_IndentPerson = (TextView) findViewById(R.id.Invoice_IndentPerson);
		PersonLayout = (LinearLayout) findViewById(R.id.Invoice_PersonLayout);
		// Users who are not agency sellers see the person row filled from the seller-name extra.
		// For agency users the row keeps the visibility set in the layout.
		if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY) {
			PersonLayout.setVisibility(View.VISIBLE);
			_IndentPerson.setText(getIntent().getStringExtra(
					KeyCode.SellerName));
		}
		IndentId.setText(mIndent.getIndentId());

		// Type "2" fills all five text fields and type "1" fills only content and title. Any other
		// code shows only the no-invoice label and leaves both groups as the layout defines them.
		if (mIndent.getInvoiceType().equals("2")) {
			InvoiceType.setText("增值税发票");
			_hiddenLayout.setVisibility(View.VISIBLE);
			hiddenLayout.setVisibility(View.VISIBLE);
			InvoiceContent.setText(mIndent.getInvoiceContent());
			InvoiceTitle.setText(mIndent.getInvoiceTitle());
			RatepayingNo.setText(mIndent.getRatepayingNo());
			BankAccount.setText(mIndent.getBankAccount());
			BankName.setText(mIndent.getBankName());
		} else if (mIndent.getInvoiceType().equals("1")) {

			_hiddenLayout.setVisibility(View.VISIBLE);

			InvoiceType.setText("普通发票");
			InvoiceContent.setText(mIndent.getInvoiceContent());
			InvoiceTitle.setText(mIndent.getInvoiceTitle());
		}

		else {
			InvoiceType.setText("无发票");
		}

	}
}
