/*
 * Shows one payment record passed in as a serializable extra. It fills text labels from the record
 * and loads up to four proof images named in a comma-separated field. Each image has a click
 * listener that copies its loaded bitmap into a full-screen popup with a zoomable view, anchored
 * below the title. The popup is built last in onCreate, but taps only come after onCreate returns,
 * so the window and zoomImageView exist by then.
 */
package indent;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.adapter.PaylistAdapter;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.enums.Seller_Type;
import com.syteza.oms.pos.client.lahm.util.BitmapManager;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.ZoomImageView;
import com.syteza.oms.pos.client.model.mPayList;
import com.syteza.oms.pos.view.TitleView;

import java.util.ArrayList;

public class Indent_Paylist_Detail extends Activity {

	private TitleView mTitleView;
	private ArrayList<mPayList> mPayLists;

	private TextView AccountNo;
	private TextView TimeAudit;
	private TextView PaymentMethod;
	private TextView FeePay;
	private TextView RemarkBuyer;
	private TextView _IndentPerson;

	private LinearLayout PersonLayout;

	private ImageView image;
	private ImageView image2;
	private ImageView image3;
	private ImageView image4;

	private PaylistAdapter adapter;
	private ListView listView;

	/**
	 * Shared by all four image listeners; each tap replaces the bitmap in zoomImageView and shows
	 * this same window.
	 */
	private PopupWindow window;
	private ZoomImageView zoomImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payrecord_detail);
		init();
		Initdata();
		initPop();
	}

	private void initPop() {
		View v = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.image_details, null);
		window = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// A background drawable is set so that, on older Android versions, touches outside the
		// popup can dismiss it together with setOutsideTouchable.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);
		zoomImageView = (ZoomImageView) v.findViewById(R.id.zoom_image_view);
	}

	private void init() {

		mTitleView = (TitleView) findViewById(R.id.tiv_indent_payrecord_detail);
		mTitleView.setLeftToBack(this);

		AccountNo = (TextView) findViewById(R.id.PayRecord_detail_AccountNo);
		TimeAudit = (TextView) findViewById(R.id.PayRecord_detail_TimeAudit);
		PaymentMethod = (TextView) findViewById(R.id.PayRecord_detail_PaymentMethod);
		FeePay = (TextView) findViewById(R.id.PayRecord_detail_FeePay);
		RemarkBuyer = (TextView) findViewById(R.id.PayRecord_detail_RemarkBuyer);
		image = (ImageView) findViewById(R.id.PayRecord_detail_ProofPic);
		image2 = (ImageView) findViewById(R.id.PayRecord_detail_ProofPic2);
		image3 = (ImageView) findViewById(R.id.PayRecord_detail_ProofPic3);
		image4 = (ImageView) findViewById(R.id.PayRecord_detail_ProofPic4);
		_IndentPerson = (TextView) findViewById(R.id.PayRecord_detail_IndentPerson);
		PersonLayout = (LinearLayout) findViewById(R.id.PayRecord_detail_PersonLayout);

		if (Base.LocalUser.getType() != Seller_Type.SELLER_TYPE_AGENCY) {
			PersonLayout.setVisibility(View.VISIBLE);
			_IndentPerson.setText(getIntent().getStringExtra(
					KeyCode.SellerName));
		}

		// Each listener keeps its own ImageView, so a tap zooms the bitmap of the image that was
		// tapped.
		image.setOnClickListener(new scaleImage(image));
		image2.setOnClickListener(new scaleImage(image2));
		image3.setOnClickListener(new scaleImage(image3));
		image4.setOnClickListener(new scaleImage(image4));

	}

	private void Initdata() {

		mPayList payLists = (mPayList) getIntent().getSerializableExtra(
				"mPayLists");
		// The record must be present under the "mPayLists" key, because every label is filled from
		// it with no null check.
		AccountNo.setText(payLists.getPayId());
		TimeAudit.setText(payLists.getTimeCreate());
		FeePay.setText("￥" + payLists.getFeePay());
		// Only method "0" gets a label here; any other value leaves the text as the layout defines
		// it.
		if (payLists.getPaymentMethod().equals("0")) {
			PaymentMethod.setText("线下支付");
		}
		RemarkBuyer.setText(payLists.getRemarkBuyer());

		// 加载图片
		String imagePath = payLists.getProofPic();
		Log.d("PayList", imagePath);
		// Image paths are separated by commas. For example, "a.jpg,b.jpg" splits into 2 parts and
		// fills the first two image views. An empty field splits into one empty part, which the
		// check in case 1 skips.
		String[] strings = imagePath.split(",");
		Log.d("PayList=>", strings[0]);
		BitmapManager bitmapManager = new BitmapManager();
		switch (strings.length) {

		case 1:
			if (!strings[0].equals("")) {
				image.setVisibility(View.VISIBLE);
				image.setDrawingCacheEnabled(true);
				// Only case 1 turns on the drawing cache before loading; the other cases load
				// directly.
				bitmapManager.loadBitmap(strings[0], image);
			}
			break;

		case 2:

			image.setVisibility(View.VISIBLE);
			bitmapManager.loadBitmap(strings[0], image);
			image2.setVisibility(View.VISIBLE);
			bitmapManager.loadBitmap(strings[1], image2);
			break;

		case 3:
			image.setVisibility(View.VISIBLE);
			bitmapManager.loadBitmap(strings[0], image);
			image2.setVisibility(View.VISIBLE);
			bitmapManager.loadBitmap(strings[1], image2);
			image3.setVisibility(View.VISIBLE);
			bitmapManager.loadBitmap(strings[2], image3);
			break;

		// Four is the largest count handled; a field with five or more parts matches no case, and
		// no image is shown.
		case 4:
			image.setVisibility(View.VISIBLE);
			bitmapManager.loadBitmap(strings[0], image);
			image2.setVisibility(View.VISIBLE);
			bitmapManager.loadBitmap(strings[1], image2);
			image3.setVisibility(View.VISIBLE);
			bitmapManager.loadBitmap(strings[2], image3);
			image4.setVisibility(View.VISIBLE);
			bitmapManager.loadBitmap(strings[3], image4);
			break;
		}
	}

	/**
	 * Opens the zoom popup for one image view. It uses whatever bitmap that view holds when
	 * tapped, so a tap before loading has finished shows nothing.
	 */
	private class scaleImage implements View.OnClickListener {
		ImageView imageView;

		public scaleImage(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		public void onClick(View v) {
			// The drawable must be a BitmapDrawable; before a bitmap loads it may be null, and the
			// tap does nothing.
			if (!(imageView.getDrawable() instanceof BitmapDrawable)) {
				return;
			}
			BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();
			Bitmap bitmap = bd.getBitmap();
			if (bitmap != null) {
				zoomImageView.setImageBitmap(bitmap);
				// showAsDropDown anchors the full-screen popup below the title view, leaving the
				// title bar uncovered at the top.
				window.showAsDropDown(mTitleView);
			}
		}
	}

}
