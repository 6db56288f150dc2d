/*
 * Tests the profile screen reached from settings. The name, area and address can be edited and
 * saved, after which the tab shows the new name and the server stores the picked area's codes.
 * Saving is refused in order for an empty name, a missing area and an empty address. The area row
 * does nothing when the stored profile lacks an id card number. drag is reused by other tests to
 * move a picker wheel in a popup by whole rows.
 */
package setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.syteza.oms.pos.client.R;

import home.TabActivity;
import host.AppHost;
import host.Windows;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wheelView.WheelView;

@RunWith(RobolectricTestRunner.class)
public class Setting_ModifyTheData_activityTest {

	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	/** Drags the wheel of this id in the shown popup up by this many rows, slowly, as a finger does. */
	static void drag(AppHost host, int id, int rows) throws Exception {
		// The wheel lives in a popup window, so it is looked up among the shown windows rather
		// than in the front activity.
		View wheel = Windows.find(id);
		// The row height is a private field of WheelView, read by reflection so that the drag
		// covers whole rows.
		Field field = WheelView.class.getDeclaredField("itemHeight");
		field.setAccessible(true);
		// For example, rows 1 with a 40-pixel row height gives a 40-pixel drag.
		float distance = rows * field.getInt(wheel);
		long t = SystemClock.uptimeMillis();
		float x = wheel.getWidth() / 2f;
		float y = wheel.getHeight() / 2f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves, 300 ms apart, each lift the finger a further tenth of the distance. With a
		// 40-pixel drag that is 4 pixels per step over 3 seconds, keeping the speed low.
		for (int i = 1; i <= 10; i++) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 300, MotionEvent.ACTION_MOVE, x, y - distance * i / 10, 0));
		}
		// The lift comes 300 ms after the last move, at the full distance.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3300, MotionEvent.ACTION_UP, x, y - distance, 0));
		host.settle();
	}

	@Test
	public void profileIsSavedWithThePickedAreaAndTheTabShowsTheNewName() throws Exception {
		SettingMainActivityTest.toSettings(host);
		assertTrue(host.click(R.id.setting_clicks_info) instanceof Setting_ModifyTheData_activity);
		List<String> texts = host.texts();
		assertTrue(texts.contains("王小明") && texts.contains("西湖区") && texts.contains("文三路 100 号"));
		host.click(R.id.SettingSelectArea);
		// One row down the county wheel picks the next county; the saved county code and city name
		// below come from this pick.
		drag(host, R.id.couny, 1);
		Windows.click(host, R.id.citypicker_Button);
		assertTrue(host.texts().contains("滨江区"));
		host.type(R.id.data_name, "王晓明");
		host.type(R.id.data_detaileAdress, "江南大道 1 号");
		assertTrue(host.click(R.id.SettingSave) instanceof TabActivity);
		assertEquals("修改资料完成", ShadowToast.getTextOfLatestToast());
		assertTrue(host.texts().contains("王晓明"));
		JSONObject seller = host.api.store().getJSONArray("sellers").getJSONObject(0);
		assertEquals("王晓明", seller.getString("SellerName"));
		// The county code and city name stored for the seller come from the picked area, not from
		// the typed text.
		assertEquals("330108", seller.getString("CountyCode"));
		assertEquals("杭州", seller.getString("CityName"));
		assertEquals("江南大道 1 号", seller.getString("Address"));
	}

	@Test
	public void anEmptyNameAreaOrAddressIsToasted() throws Exception {
		// An empty province makes the area count as not chosen, so the second save is refused for
		// the area.
		host.api.store().getJSONArray("sellers").getJSONObject(0).put("ProvinceName", "");
		SettingMainActivityTest.toSettings(host);
		host.click(R.id.setting_clicks_info);
		host.type(R.id.data_name, "");
		host.click(R.id.SettingSave);
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		host.type(R.id.data_name, "王晓明");
		host.click(R.id.SettingSave);
		assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
		host.click(R.id.SettingSelectArea);
		// Moving the province wheel one row and confirming gives a chosen area, so the next
		// refusal is for the empty address.
		drag(host, R.id.province, 1);
		Windows.click(host, R.id.citypicker_Button);
		host.type(R.id.data_detaileAdress, "");
		host.click(R.id.SettingSave);
		assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
		assertTrue(host.front() instanceof Setting_ModifyTheData_activity);
		// None of the refused saves reaches the server: the stored name is still the original one.
		assertEquals("王小明", host.api.store().getJSONArray("sellers").getJSONObject(0).getString("SellerName"));
	}

	@Test
	public void theAreaRowDoesNothingWhenTheProfileDidNotLoad() throws Exception {
		// Without IdCardNo the stored profile does not load on the screen, and tapping the area
		// row then leaves the profile screen in front.
		host.api.store().getJSONArray("sellers").getJSONObject(0).remove("IdCardNo");
		SettingMainActivityTest.toSettings(host);
		host.click(R.id.setting_clicks_info);
		assertTrue(host.click(R.id.SettingSelectArea) instanceof Setting_ModifyTheData_activity);
	}
}
