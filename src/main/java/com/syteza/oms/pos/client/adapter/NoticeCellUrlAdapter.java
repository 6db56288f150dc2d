/*
 * Shows notices in three row styles chosen by each notice's inform type: plain text (0), a web
 * link (1) and image with text (2). Any other value falls back to the text layout with no
 * listeners. Link and image rows parse the notice's template JSON for a url that opens
 * StoreWebActivity on tap, and image rows also load an image from its imgurl. A long press opens a
 * popup whose delete button sends a removal request to the server; on response the notice is
 * dropped from the list and the list refreshes. Every call inflates a new view, so no row is
 * recycled.
 */
package com.syteza.oms.pos.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.enums.Server_API;
import com.syteza.oms.pos.client.lahm.util.BitmapManager;
import com.syteza.oms.pos.client.lahm.util.ShowUtil;
import com.syteza.oms.pos.client.lib.HttpConnectionCallBack;
import com.syteza.oms.pos.client.model.mMutableDictionary;
import com.syteza.oms.pos.client.model.mNoticedata;
import com.syteza.oms.pos.client.model.mServerRequest;
import com.syteza.oms.pos.client.util.Util;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import stores.StoreWebActivity;

/**
 * 消息适配器类
 * 1、文本型  0
 * 2、网页型  1
 * 3、图文型  2
 */
@SuppressLint("ViewHolder")
public class NoticeCellUrlAdapter extends BaseAdapter {
	/**
	 * Loads remote images into the image-text rows' icons; one manager serves all rows.
	 */
	private BitmapManager bitmapManager = new BitmapManager();
	private LayoutInflater mInflater;
	private ArrayList<mNoticedata> arrayList;
	private Context context;
	/**
	 * A single holder reused across all binds; getView points its fields at the current row's
	 * views and sets their text, so afterwards it refers only to the last bound row.
	 */
	private holdView hView;
	/**
	 * The popup from the latest long press; each long press replaces it through initPopwindow, and
	 * the delete callback dismisses whichever popup this field holds when the response arrives.
	 */
	private PopupWindow window;
	public NoticeCellUrlAdapter(Context context,
			ArrayList<mNoticedata> arrayList) {
		mInflater = LayoutInflater.from(context);
		this.arrayList = arrayList;
		this.context = context;
		this.hView = new holdView();
	}

	private int positionN = 0;
	
	
	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Binds a row position into a long-press listener; link and image rows use it, while text rows
	 * set an inline listener with the same behavior.
	 */
	private class DNotice {

		int popInt;

		public DNotice(int popint) {
			popInt = popint;
		}

		OnLongClickListener clickListener = new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				initPopwindow(popInt);
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				// Places the popup horizontally centered, 100 pixels above the pressed view's top
				// on screen; for example, a row at y=400 puts the popup at y=300.
				window.showAtLocation(v, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] - 100);
				return true;
			}
		};
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		// The inform type goes through Integer.valueOf, so it must hold a numeric value for the
		// switch to pick a layout.
		switch (Integer.valueOf(arrayList.get(position).getInformType())) {
		case 0:
			// 长文本
			view = mInflater.inflate(R.layout.listview_cell_notice_text, null);
			LinearLayout layout = (LinearLayout) view
					.findViewById(R.id.listview_cell_notice_text_layout);
			layout.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					initPopwindow(position);
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					window.showAtLocation(v, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] - 100);
					return true;
				}
			});
			break;
		case 1:
			// 网页
			view = mInflater.inflate(R.layout.listview_cell_notice_url, null);
			RelativeLayout webLayout = (RelativeLayout) view
					.findViewById(R.id.listview_cell_notice_url_layout);
			// Set before the try, so the long press still works when the JSON below fails to
			// parse.
			webLayout.setOnLongClickListener(new DNotice(position).clickListener);
			try {
				JSONObject jsonObject = new JSONObject(
						arrayList.get(position).getTemplateContentString());
				// getString throws when "url" is missing, which skips the tap listener and leaves
				// the row with only its long press.
				final String url = jsonObject.getString("url");
				webLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						// The target URL travels as the intent action string.
						intent.setAction(url);
						Log.d("URL", url);
						// FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the context is
						// not an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setClass(context, StoreWebActivity.class);
						context.startActivity(intent);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 2:
			// 图文类型
			view = mInflater.inflate(R.layout.listview_cell_notice_imagetext,
					null);

			ImageView icon = (ImageView) view
					.findViewById(R.id.listview_cell_notice_url_icon);
			LinearLayout layout2 = (LinearLayout) view
					.findViewById(R.id.listview_cell_notice_url_layout2);
			layout2.setOnLongClickListener(new DNotice(position).clickListener);
			// Loads the icon and sets the tap handler from the notice's JSON; parse failures are
			// caught inside mAnylzing.
			mAnylzing(position, icon, layout2);
			break;
		default:
			view = mInflater.inflate(R.layout.listview_cell_notice_text, null);
			break;
		}
		// A null title is logged as "null", since Log.v throws on a null message.
		Log.v("oms.pos.client", "" + arrayList.get(position).getTitle());
		// 标题
		hView._title = (TextView) view
				.findViewById(R.id.listview_cell_notice_url_title);
		// Every layout used above must contain title, summary and time views with these ids, since
		// these setText calls run for every inform type.
		hView._title.setText(arrayList.get(position).getTitle());
		// 消息内容
		hView._des = (TextView) view
				.findViewById(R.id.listview_cell_notice_url_des);
		hView._des.setText(arrayList.get(position).getSummary());
		// 消息时间
		hView.tv_notice_time = (TextView)view.findViewById(R.id.tv_notice_time);
		hView.tv_notice_time.setText(arrayList.get(position).getCreateTime());
		return view;
	}

	private class holdView {
		TextView _title;
		TextView _des;
		RelativeLayout hiddenLayout;
		private TextView tv_notice_time;
	}

	/**
	 * Parses the template JSON, starts loading imgurl into icon, then attaches the url tap
	 * handler. A missing imgurl throws before the handler is set, so that row gets no tap action;
	 * the exception is only printed.
	 */
	private void mAnylzing(int position, ImageView icon, LinearLayout layout) {
		try {
			JSONObject jsonObject = new JSONObject(arrayList.get(position)
					.getTemplateContentString());
			bitmapManager.loadBitmap(jsonObject.getString("imgurl"), icon);
			final String url = jsonObject.getString("url");
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setAction(url);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setClass(context, StoreWebActivity.class);
					context.startActivity(intent);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initPopwindow(final int i) {
		// The notice is taken when the popup opens, so a list that changes meanwhile deletes no
		// other notice.
		final mNoticedata notice = arrayList.get(i);
		View v = LayoutInflater.from(context).inflate(R.layout.popwindow_notice, null);
		// A new popup is built on every call and sized to its content.
		window = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Together with setOutsideTouchable, a non-null background lets a touch outside the popup
		// dismiss it.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);

		Button noticeD = (Button) v.findViewById(R.id.noticeDelete);
		noticeD.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mMutableDictionary params = new mMutableDictionary();
				params.SetValues(
						"informid",
						notice.getInformId());
				Server_API api = Server_API.OMS_API_SYSTEM_NOTICE_REMOVE;
				// The response data is not inspected: any call of onResponse shows the toast,
				// closes the popup, removes the captured notice object and refreshes the list.
				new Util(context).HttpSend(params, api,
						new HttpConnectionCallBack() {

							@Override
							public void onResponse(String tag, mServerRequest resData) {
								ShowUtil.toast(context, "删除成功", 1000);
								window.dismiss();
								arrayList.remove(notice);
								notifyDataSetChanged();
							}
						});

			}
		});
	}

}
