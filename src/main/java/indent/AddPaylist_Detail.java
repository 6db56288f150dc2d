/*
 * Records a payment against an order: amounts from the intent are shown, the user enters a sum,
 * picks a bank account and attaches up to four proof images, then submits. Each image returned to
 * onActivityResult is scaled to 640 pixels wide by ResizeBitmap, then bitmap64 encodes it as JPEG
 * Base64 into proofpic and shows it in the next slot. proofpicNum is shared between the slot click
 * listener, which refuses once four images exist, and bitmap64, which advances it. On submit the
 * order id, amount, bank dictionary, images and remark go to OMS_API_INDENT_PAYMENT, and the
 * screen closes on the response.
 */
package indent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.Base64;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lahm.util.Translation;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mBankAccount;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;
import com.syteza.oms.pos.view.TitleView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class AddPaylist_Detail extends Activity implements View.OnClickListener {
	private TextView IndentID;
	private TextView IndentState;
	private TextView FeeFinal;
	private TextView FeeAlready;
	private TextView FeeWait;
	private EditText FeePay;
	private TextView _Payment;
	private EditText Remark;
	private Button _take;
	private Button _select;
	private Button _cancel;
	private PopupWindow photoWindow;
	private ImageButton image;
	private ImageButton image2;
	private ImageButton image3;
	private ImageButton image4;
	/**
	 * Images to upload, in the order they were added, each a dictionary with one "content" entry
	 * holding Base64 JPEG data.
	 */
	private ArrayList<mMutableDictionary> proofpic;
	/**
	 * Bank account fields filled when Add_PaymentMethod returns; sent as the "bank" parameter.
	 */
	private mMutableDictionary bank;
	/**
	 * Next image slot, counted from 1; it reaches 5 once all four slots hold images.
	 */
	private int proofpicNum = 1;
	private RelativeLayout paymentMethodLayout;
	private TitleView mTitleView;

	// 最多四张凭证图片，超过则提示，否则弹出选择图片窗口
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.d("proofpicNum", String.valueOf(proofpicNum));
			if (proofpicNum > 4) {
				ShowUtil.toast(AddPaylist_Detail.this, "抱歉.最多只能选择四张图片");
			} else {
				// The photo-source popup is anchored to the bottom of the window; its buttons are
				// handled in onClick.
				photoWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payrecord_detail_add);
		// init binds the views that Initdata fills, and proofpic then creates the popup that the
		// slot listener shows, so all three must finish before any slot is tapped.
		init();

		Initdata();
		proofpic();

	}

	private void proofpic() {
		// 加载popupwindow布局文件
		View view = getLayoutInflater().inflate(R.layout.pop_setting_touxiang,
				null);
		photoWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置背景图片
		photoWindow.setBackgroundDrawable(new BitmapDrawable());
		photoWindow.setOutsideTouchable(true);
		photoWindow.setFocusable(true);
		photoWindow.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);

		_take = (Button) view.findViewById(R.id.icon_TakePhoto);
		_select = (Button) view.findViewById(R.id.icon_SelectAlbum);
		_cancel = (Button) view.findViewById(R.id.icon_Cancel);
		RelativeLayout _PopSetLayout = (RelativeLayout) view
				.findViewById(R.id.Icon_SetLayout);
		_take.setOnClickListener(this);
		_select.setOnClickListener(this);
		_cancel.setOnClickListener(this);
		// Tapping the popup's surrounding layout also dismisses it, through the Icon_SetLayout
		// case in onClick.
		_PopSetLayout.setOnClickListener(this);

	}

	private void init() {
		mTitleView=(TitleView) findViewById(R.id.tiv_indent_detail);
		mTitleView.setLeftToBack(this);
		mTitleView.mRightButtonTV.setOnClickListener(this);
		paymentMethodLayout = (RelativeLayout) findViewById(R.id.AddPayRecord_Indent_PaymentMethod);
		// New empty containers are made each time the screen is created, so nothing from an
		// earlier visit is kept.
		proofpic = new ArrayList<mMutableDictionary>();
		bank = new mMutableDictionary();
		IndentID = (TextView) findViewById(R.id.AddPayRecord_Indent_Num);
		IndentState = (TextView) findViewById(R.id.AddPayRecord_Indent_State);
		FeeFinal = (TextView) findViewById(R.id.AddPayRecord_Indent_FeeFinal);
		FeeAlready = (TextView) findViewById(R.id.AddPayRecord_Indent_FeeAlready);
		FeeWait = (TextView) findViewById(R.id.AddPayRecord_Indent_FeeWait);
		_Payment = (TextView) findViewById(R.id.AddPayRecord_Indent_PaymentMethod_TextView);
		FeePay = (EditText) findViewById(R.id.AddPayRecord_Indent_FeePay);
		Remark = (EditText) findViewById(R.id.AddPayRecord_Indent_Remark);
		image = (ImageButton) findViewById(R.id.AddPayRecord_Indent_ProofPic);
		image2 = (ImageButton) findViewById(R.id.AddPayRecord_Indent_ProofPic2);
		image3 = (ImageButton) findViewById(R.id.AddPayRecord_Indent_ProofPic3);
		image4 = (ImageButton) findViewById(R.id.AddPayRecord_Indent_ProofPic4);
		paymentMethodLayout.setOnClickListener(this);
		image.setOnClickListener(clickListener);
		image2.setOnClickListener(clickListener);
		image3.setOnClickListener(clickListener);
		image4.setOnClickListener(clickListener);
	}

	private void Initdata() {
		// Missing extras default to 0. The order id is carried as the intent's action, not as an
		// extra, and is read again on submit.
		float _final = getIntent().getFloatExtra("FeeFinal", 0);
		float _paid = getIntent().getFloatExtra("FeePaid", 0);
		IndentID.setText(getIntent().getAction());
		FeeFinal.setText("￥" + _final);
		FeeAlready.setText("￥ " + _paid);
		// Outstanding amount is final minus paid: final 100 and paid 30 give 70 before
		// Translation.format renders it.
		FeeWait.setText("￥" + Translation.format((_final - _paid)));
		Translation.IndentState(getIntent().getStringExtra("IndentState"),
				IndentState, this);
	}

	public static final String IMAGE_CAPTURE_NAME = "cameraTmp.png";

	public static final String SAVE_PATH_IN_SDCARD = "/bi.data/";
	/**
	 * Evaluated once, when the class loads.
	 */
	public static final String SDCARD_ROOT_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * 检测是否安装SDcard
	 * 
	 * @return
	 */
	public static boolean isHasSdcard() {
		String status = Environment.getExternalStorageState();
		// Only the fully mounted state counts; read-only or removed storage returns false.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.AddPayRecord_Indent_PaymentMethod:
			Intent intent = new Intent();
			intent.setClass(this, Add_PaymentMethod.class);
			// The result comes back in onActivityResult, which tests the result code 123 rather
			// than this request code.
			startActivityForResult(intent, 123);
			break;
		case R.id.Icon_SetLayout:
			photoWindow.dismiss();
			break;

		case R.id.icon_TakePhoto:
			// The captured or chosen image returns through onActivityResult; the popup is closed
			// right after launching.
			LoadImage.createImage(this, false);
			photoWindow.dismiss();

			break;
		case R.id.icon_SelectAlbum:
			LoadImage.openLocalImage(this, false);
			photoWindow.dismiss();
			break;
		case R.id.icon_Cancel:
			photoWindow.dismiss();
			break;
		case R.id.tv_title_right_button:

			// Amount and payment method must both be non-empty; the amount is sent as the typed
			// text without numeric parsing.
			if (FeePay.getText().toString().equals("")) {
				ShowUtil.toast(this, "请输入付款金额");
				return;
			}
			if (_Payment.getText().toString().equals("")) {
				ShowUtil.toast(this, "选择付款方式");
				return;
			}

			mMutableDictionary params = new mMutableDictionary();
			params.SetValues("indentid", getIntent().getAction().toString());
			params.SetValues("paymoney", FeePay.getText().toString());
			// The method is always sent as "0", whatever _Payment shows.
			params.SetValues("paymentmethod", "0");
			params.SetValues("bank", bank);
			params.SetValues("proofpic", proofpic);
			params.SetValues("remark", Remark.getText().toString());
			Server_API api = Server_API.OMS_API_INDENT_PAYMENT;
			HttpConnectionCallBack _callBack = new HttpConnectionCallBack() {

				@Override
				public void onResponse(String tag, mServerRequest resData) {
					ShowUtil.toast(AddPaylist_Detail.this, "添加成功", 1000);
					finish();
				}
			};
			// SendLoading sends the request; the callback toasts success and closes the screen.
			Util.SendLoading(this, params, api, _callBack);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// This runs for any request code whenever the result code is 123, before the image switch
		// below; data must then carry an mBankAccount.
		if (resultCode == 123) {
			mBankAccount account = (mBankAccount) data
					.getSerializableExtra("mBankAccount");
			bank.SetValues("bankid", account.getBankId());
			bank.SetValues("bankname", account.getBankName());
			bank.SetValues("openingbank", account.getBankNameOpen());
			bank.SetValues("accountno", account.getBankAccountNumber());
			bank.SetValues("accountname", account.getBankAccountName());
			_Payment.setText("银行转账");
		}
		switch (requestCode) {

		// 选择相册图片路径
		case 5002:

			// An album result with no intent or no URI is ignored.
			if (data != null && data.getData() != null) {
				try {

					Bitmap bitmap = MediaStore.Images.Media.getBitmap(
							getContentResolver(), data.getData());
					// ResizeBitmap recycles the original when it makes a new bitmap, so only
					// resized is used afterwards.
					Bitmap resized = ResizeBitmap(bitmap, 640);

					bitmap64(resized);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			break;
		// 处理图片裁剪完的图像
		case 5003:
			// The crop target is a static URI on LoadImage; nothing is read when it is null.
			if (LoadImage.cropImageUri != null) {
				Bitmap bitmap;
				try {
					bitmap = MediaStore.Images.Media.getBitmap(
							getContentResolver(), LoadImage.cropImageUri);
					Bitmap resized = ResizeBitmap(bitmap, 640);
					bitmap64(resized);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			break;
		
		case 5004:
			
			// Camera output is read from LoadImage's path fields; decodeFile returns null when the
			// file is missing or unreadable, and the image is then skipped.
			String pathName = LoadImage.camera_path + LoadImage.camera_photo_name;
			Bitmap bitmaps = BitmapFactory.decodeFile(pathName);
			if (bitmaps != null) {
				Bitmap resized = ResizeBitmap(bitmaps, 640);
				bitmap64(resized);
				// ResizeBitmap already recycled this bitmap, unless it is the one shown.
				if (resized != bitmaps) {
					bitmaps.recycle();
				}
			}
			
			break;
		default:
			break;
		}

	}

	int maxH = 200;

	/**
	 * bitmap TO base64
	 * 
	 * @param bitmap
	 */
	private void bitmap64(Bitmap bitmap) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG at quality 60 shrinks the upload; the Base64 text of those bytes becomes one
		// proofpic entry.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
		byte[] b = baos.toByteArray();
		String content = Base64.encode(b);

		mMutableDictionary dictionary = new mMutableDictionary();
		dictionary.SetValues("content", content);

		proofpic.add(dictionary);

		Drawable d = new BitmapDrawable(bitmap);
		// Shows the image in the slot named by proofpicNum and reveals the next one: with
		// proofpicNum 1 it fills image, shows image2 and moves to 2; the fourth image fills image4
		// and moves to 5, after which the slot listener refuses.
		switch (proofpicNum) {
		case 1:
			proofpicNum++;
			image2.setVisibility(View.VISIBLE);
			image.setImageDrawable(d);
			break;
		case 2:
			proofpicNum++;
			image3.setVisibility(View.VISIBLE);
			image2.setImageDrawable(d);
			break;
		case 3:
			proofpicNum++;
			image4.setVisibility(View.VISIBLE);
			image3.setImageDrawable(d);
			break;
		case 4:
			image4.setImageDrawable(d);
			proofpicNum++;
			break;

		default:
			break;
		}

	}

	public static Bitmap ResizeBitmap(Bitmap bitmap, int newWidth) {

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// The height-to-width ratio keeps the aspect: a 1280×960 image gives ratio 0.75, new
		// height 480 and both scales 0.5; the int cast truncates any fractional height.
		float temp = ((float) height) / ((float) width);

		int newHeight = (int) ((float) newWidth * temp);
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		// 得到新的图片
		Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
				true);

		// The source bitmap is recycled, so callers must not use it after this call; at 640 wide
		// createBitmap returns the source itself, which is kept.
		if (newbm != bitmap) {
			bitmap.recycle();
		}
		return newbm;

	}


	/**
	 * 压缩图片（质量压缩）
	 * 
	 * @param image
	 */
	private Bitmap compressImage(Bitmap image) {

		// Starts at quality 85 and, while the output exceeds 85 KB, re-encodes with quality
		// lowered by 10 each pass; the first retry still uses 85 because options is lowered after
		// compressing, so qualities run 85, 85, 75, 65.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 85, baos);// 质量压缩方法，把压缩后的数据存放到baos中
		int options = 85;
		while (baos.toByteArray().length / 1024 > 85) { // 循环判断如果压缩后图片是否大于85kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		// Decoding the final bytes yields a new bitmap; the input bitmap is not recycled.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}
}
