/*
 * Main screen: an ActivityGroup whose TabHost holds four tabs (home, notice, shopping cart,
 * setting), each showing an embedded activity started from an Intent. onCreate first replaces
 * Base.LocalUser with data loaded from the application context. It then inflates root_tab_widget
 * once per tab as its indicator, sets up the TabHost with the local activity manager, and adds the
 * tabs. A listener then updates the window title whenever the selected tab changes.
 */
package home;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.model.mClientLocalData;

import notice.NoticeMainActivity;

import setting.SettingMainActivity;

import shoppingcart.ShoppingCartMainActivity;

/**
 * 
 * 主页面 包含主页通知页购物车页设置页
 * 
 */

public class TabActivity extends ActivityGroup {
	/**
	 * 通知页监听的广播: 有新通知
	 */
	public static final String notice_Action_Visible = "NoticeBroad";
	/**
	 * 声明主页面Tabhost
	 */
	private TabHost tabHost;

	@SuppressWarnings("deprecation")
	@SuppressLint({ "NewApi", "InflateParams", "TrulyRandom" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.root_main);
		// This title is a plain string; tab changes replace it with the string resources.
		setTitle("主页");
		/**
		 * 客户端本地数据
		 */
		Base.LocalUser = new mClientLocalData(getApplicationContext());

		ActionBar actionBar = getActionBar();
		// Hides the home icon in the action bar.
		actionBar.setDisplayShowHomeEnabled(false);
		/**
		 * 构造主页
		 */
		View home_Tab = LayoutInflater.from(this).inflate(
				R.layout.root_tab_widget, null);

		// Each tab gets its own inflated indicator, since a view can have only one parent and
		// cannot be shared between tabs.
		TextView home_tab_title = (TextView) home_Tab
				.findViewById(R.id.root_tab_widget_title);
		home_tab_title.setText(R.string.title_home);
		ImageView home_icon = (ImageView) home_Tab
				.findViewById(R.id.root_tab_widget_icon);
		home_icon.setImageResource(R.drawable.tab_home);	

		/**
		 * 构造通知页
		 */
		View notice_Tab = LayoutInflater.from(this).inflate(
				R.layout.root_tab_widget, null);
		TextView notice_tab_title = (TextView) notice_Tab
				.findViewById(R.id.root_tab_widget_title);
		notice_tab_title.setText(R.string.title_notice);
		ImageView notice_icon = (ImageView) notice_Tab
				.findViewById(R.id.root_tab_widget_icon);
		notice_icon.setImageResource(R.drawable.tab_notice);
		/**
		 * 构造购物车页
		 */
		View shoppingcart_Tab = LayoutInflater.from(this).inflate(
				R.layout.root_tab_widget, null);
		TextView shoppingcart_tab_title = (TextView) shoppingcart_Tab
				.findViewById(R.id.root_tab_widget_title);
		shoppingcart_tab_title.setText(R.string.title_shoppingcart);
		ImageView shoppingcart_icon = (ImageView) shoppingcart_Tab
				.findViewById(R.id.root_tab_widget_icon);
		shoppingcart_icon
				.setImageResource(R.drawable.tab_shoppingcart);
		/**
		 * 构造设置页
		 */
		View setting_Tab = LayoutInflater.from(this).inflate(
				R.layout.root_tab_widget, null);
		TextView setting_tab_title = (TextView) setting_Tab
				.findViewById(R.id.root_tab_widget_title);
		setting_tab_title.setText(R.string.title_setting);
		ImageView setting_icon = (ImageView) setting_Tab
				.findViewById(R.id.root_tab_widget_icon);
		setting_icon.setImageResource(R.drawable.tab_setting);
		/**
		 * 实例化页面
		 */
		tabHost = (TabHost) findViewById(R.id.home_tab);
		// Intent-based tab content needs the LocalActivityManager passed in setup; the TabHost
		// cannot start the tab activities without it.
		tabHost.setup(getLocalActivityManager());
		/**
		 * 添加主要页面到tabHost#Home
		 */
		tabHost.addTab(tabHost
				.newTabSpec("home_Tab")
				.setIndicator(home_Tab)
				.setContent(new Intent(this, HomeMainActivityNew.class)));
		/**
		 * 添加主要页面到tabHost#NOTICE
		 */
		tabHost.addTab(tabHost
				.newTabSpec("notice_Tab")
				.setIndicator(notice_Tab)
				.setContent(new Intent(this, NoticeMainActivity.class)));
		/**
		 * 添加主要页面到tabHost#SHOPPINGCART
		 */
		tabHost.addTab(tabHost
				.newTabSpec("shoppingcart_Tab")
				.setIndicator(shoppingcart_Tab)
				.setContent(
						new Intent(this, ShoppingCartMainActivity.class)));
		/**
		 * 添加主要页面到tabHost#SETTING
		 */
		tabHost.addTab(tabHost
				.newTabSpec("setting_Tab")
				.setIndicator(setting_Tab)
				.setContent(new Intent(this, SettingMainActivity.class)));
		/**
		 * Tab切换事件
		 */
		tabHost.setOnTabChangedListener(new TabChangeListener());
	}

	/**
	 * Only forwards the new tab's tag to setTitleByTabChange.
	 */
	class TabChangeListener implements TabHost.OnTabChangeListener {

		@Override
		public void onTabChanged(String tabId) {
			setTitleByTabChange(tabId);
		}

	}

	/**
	 * 改变Tab的时候改变标题
	 * 
	 * @param tab_id
	 */
	private void setTitleByTabChange(String tab_id) {
		// The ids checked here must match the tags given to newTabSpec in onCreate; an id that
		// matches none leaves the title unchanged.
		if (tab_id == "home_Tab") {
			setTitle(R.string.title_home);
		}
		if (tab_id == "notice_Tab") {
			setTitle(R.string.title_notice);
		}
		if (tab_id == "shoppingcart_Tab") {
			setTitle(R.string.title_shoppingcart);
		}
		if (tab_id == "setting_Tab") {
			setTitle(R.string.title_setting);
		}
	}

}
