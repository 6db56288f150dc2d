/*
 * Feeds an expandable list in which each group is a title string from Tags and every group lists
 * the same bank accounts as its children. Group rows reuse convertView through a TagView holder,
 * while child rows are inflated anew on each call and filled from the account at the child index.
 * One selected (group, child) pair, set through setChoicePosition, is shown by checking that row's
 * box. Child backgrounds cycle through three colours by index.
 */
package com.syteza.oms.pos.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.model.mBankAccount;

import java.util.ArrayList;

public class AddPaymentMethodAdapter extends BaseExpandableListAdapter {
	
	private LayoutInflater inflater;
	private ArrayList<mBankAccount> accounts;
	private ArrayList<String> Tags;
	private Context context;
	/**
	 * These fields are static, so the chosen pair is shared by every instance of this adapter.
	 * Both start at 0, so group 0, child 0 is checked until a choice is set.
	 */
	static int childPos =0; 
	static int groupPos =0;
	public AddPaymentMethodAdapter(ArrayList<String> Tags,ArrayList<mBankAccount> accounts, Context context) {
		this.Tags = Tags;
		this.accounts = accounts;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// convertView is ignored: a fresh row and holder are built for every child, so no recycled
		// state carries over.
		HolderView h = new HolderView();
		View view = inflater.inflate(R.layout.add_paymentmethod, null);
		h.bankname = (TextView) view.findViewById(R.id.AddPayment_bankname);
		h.openingbank = (TextView) view.findViewById(R.id.AddPayment_openingbank);
		h.accountno = (TextView) view.findViewById(R.id.AddPayment_accountno);
		h.accounname = (TextView) view.findViewById(R.id.AddPayment_accounname);
		h.backLayout = (RelativeLayout)view.findViewById(R.id.AddPayment_Background);
		h.box = (CheckBox)view.findViewById(R.id.AddPayment_checkBox);
		// This only ever checks the box. Any other row keeps whatever checked state the freshly
		// inflated layout gives it.
		if (childPosition == childPos && groupPosition == groupPos) {
			h.box.setChecked(true);
		}
		h.bankname.setText(accounts.get(childPosition).getBankName());
		h.openingbank.setText(accounts.get(childPosition).getBankNameOpen());
		h.accountno.setText(accounts.get(childPosition).getBankAccountNumber());
		h.accounname.setText(accounts.get(childPosition).getBankAccountName());
		
		// Because 10 % 3 is 1, this equals childPosition % 3. Child 1 gives 10 % 3 = 1 (yellow),
		// child 2 gives 20 % 3 = 2 (pink), and child 3 gives 30 % 3 = 0 (blue).
		switch (childPosition * 10 % 3) {
		case 0:
			h.backLayout.setBackgroundResource(R.color.CookiesBlue);
            break;
        case 1:
        	h.backLayout.setBackgroundResource(R.color.CookiesYellow);
            break;
        case 2:
        	h.backLayout.setBackgroundResource(R.color.pink);
            break;
		default:
			break;
		}
		
		
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The group index is ignored, so every group reports all accounts.
		return accounts.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return Tags.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		TagView t;
		if (convertView == null) {
			t = new TagView();
			convertView = inflater.inflate(R.layout.add_payment_title, null);
			t.tags = (TextView) convertView.findViewById(R.id.AddPayMent_Title_Text);
			convertView.setTag(t);
		}else {
			t   = (TagView) convertView.getTag();
		}
		t.tags.setText(Tags.get(groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	
	private class TagView{
		TextView tags;
	}
	
	private class HolderView{
		CheckBox box;
		TextView bankname;
		TextView openingbank;
		TextView accountno;
		TextView accounname;
		RelativeLayout backLayout;
	}
	
	
	
	/**
	 * 选择的position
	 * @param chilpos
	 * @param grouPos
	 */
    public void setChoicePosition(int chilpos,int grouPos)
    {
        // Writes the static fields, so the change is seen by every instance. Rows already drawn
        // keep their old box state until getChildView runs again.
        this.childPos = chilpos;
        this.groupPos = grouPos;
    }

}
