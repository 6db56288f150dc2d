/*
 * Lets the user pick an invoice type, enter its details and return them. The radio listener
 * records the choice in flag and shows or hides the field groups. The save button copies the
 * fields that type needs into an Intent, then ends with setResult, using flag itself as the result
 * code. Indent_Submit reads that code as 0 for no invoice, 1 for a normal invoice and 2 for a VAT
 * invoice. With no radio change, flag stays 0 and an Intent without extras is returned.
 */
package indent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.view.TitleView;

public class Indent_Submit_Invoice extends Activity {

	private RadioGroup group;
	private LinearLayout hiddenLayout;
	private LinearLayout hiddenLayoutAll;
	private EditText InvoiceContent;
	private EditText InvoiceTitle;
	private EditText RatepayingNo;
	private EditText BankAccount;
	private EditText BankName;
	private TitleView mTitleView;
    private ScrollView _ScrollView;
	private Button button;

	/**
	 * The current invoice type, which also becomes the result code. It starts at 0.
	 */
	private int flag=0;

	/** 无发票 flag=0 ，普票 flag=1 ，增票 flag=2 **/

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.indent_submit_invoice);

		init();

	}

	private void init() {

		mTitleView = (TitleView) findViewById(R.id.tiv_Invoice_Submit);
		mTitleView.setLeftToBack(this);

		group = (RadioGroup) findViewById(R.id.Indent_Submit_invoice_RadioGroup);
		InvoiceContent = (EditText) findViewById(R.id.Indent_Submit_invoice_Content);
		InvoiceTitle = (EditText) findViewById(R.id.Indent_Submit_invoice_InvoiceTitle);
		RatepayingNo = (EditText) findViewById(R.id.Indent_Submit_invoice_RatepayingNo);
		BankAccount = (EditText) findViewById(R.id.Indent_Submit_invoice_BankAccount);
		BankName = (EditText) findViewById(R.id.Indent_Submit_invoice_BankName);
		hiddenLayout = (LinearLayout) findViewById(R.id.Indent_Submit_invoice_HiddenLayout);
		hiddenLayoutAll = (LinearLayout) findViewById(R.id.Indent_Submit_invoice_HiddenLayoutAll);
		button=(Button) findViewById(R.id.Indent_Submit_invoice_SaveButton);
		
		button.setOnClickListener(clickListener);
		group.setOnCheckedChangeListener(changeListener);
	}
	
	View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent invoiceIntent=new Intent();
			switch (flag) {
			// Adds no extras; the receiver fills the no-invoice keys with empty strings itself.
			case 0:
	
				break;
			case 1:
				invoiceIntent.putExtra(KeyCode.InvoiceTitle, InvoiceTitle.getText().toString());
				invoiceIntent.putExtra(KeyCode.InvoiceContent, InvoiceContent.getText().toString());

				break;
			case 2:
				invoiceIntent.putExtra(KeyCode.InvoiceTitle, InvoiceTitle.getText().toString());
				invoiceIntent.putExtra(KeyCode.InvoiceContent, InvoiceContent.getText().toString());
				invoiceIntent.putExtra(KeyCode.InvoiceBankName, BankName.getText().toString());
				invoiceIntent.putExtra(KeyCode.InvoiceBankAccount, BankAccount.getText().toString());
				invoiceIntent.putExtra(KeyCode.InvoiceRatepayingNo, RatepayingNo.getText().toString());
				
				break;

			default:
				break;
			}
			// A code of 0 is the same number as Activity.RESULT_CANCELED. The receiver treats a
			// result as real only when a data Intent comes with it, and this path always passes
			// one.
			setResult(flag, invoiceIntent);
			finish();
		}
	};
	RadioGroup.OnCheckedChangeListener changeListener=new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
			switch (checkedId) {
			case R.id.Indent_Submit_invoice_NoInvoice:
				// INVISIBLE hides the fields but keeps their space in the layout.
				hiddenLayoutAll.setVisibility(View.INVISIBLE);
				flag=0;
				break;
			case R.id.Indent_Submit_invoice_NormalInvoice:
				hiddenLayoutAll.setVisibility(View.VISIBLE);
				// A normal invoice shows the outer group but removes hiddenLayout entirely. Only a
				// VAT invoice shows it, matching the extra fields saved for type 2.
				hiddenLayout.setVisibility(View.GONE);
				flag=1;
				break;
			case R.id.Indent_Submit_invoice_FaxInvoice:
				hiddenLayoutAll.setVisibility(View.VISIBLE);
				hiddenLayout.setVisibility(View.VISIBLE);
				flag=2;
				break;

			default:
				break;
			}
		}
	};
	
}
