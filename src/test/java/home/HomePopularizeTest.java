/*
 * Checks the promotion screen opened from the home tab: one grid cell copies the store link, the
 * code view shows it as a QR picture, and saving that picture fails while a file blocks the target
 * folder and succeeds once it is gone. Going back to the share grid, another cell ends the screen.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.syteza.oms.pos.client.R;

import host.AppHost;
import host.Journeys;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Native graphics: saving the QR picture decodes it again, as the phone's gallery does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePopularizeTest {

	/**
	 * Each test instance gets its own host and servers.
	 */
	private final AppHost host = new AppHost();

	@After
	public void close() {
		host.close();
	}

	/**
	 * Performs the grid's item click with a newly built cell view, then settles; the grid has no
	 * header rows, so the position is the cell index.
	 */
	private void tapCell(int position) {
		GridView grid = host.find(R.id.myGridView);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		host.settle();
	}

	@Test
	public void copiesTheLinkSavesTheCodeAndASharedStoreCloses() throws Exception {
		Journeys.toTabs(host);
		// The home tab's title button opens the promotion screen.
		host.click(R.id.tv_title_right_button);
		assertTrue(host.front() instanceof HomePopularize);

		// Cell 5 copies the store link.
		tapCell(5);
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) host.front().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://store.example/s?id=2001", clipboard.getText().toString());

		// The code tab hides the grid and shows the QR view instead.
		host.click(R.id.lin_home_share_erweima);
		assertEquals(View.VISIBLE, host.find(R.id.lin_home_share_code).getVisibility());
		assertEquals(View.GONE, host.find(R.id.myGridView).getVisibility());
		// The QR picture decodes to the same link that was copied.
		assertEquals("http://store.example/s?id=2001", host.qrText(R.id.iv_dimensions));
		// The folder under external storage that the save writes into.
		File folder = new File(Environment.getExternalStorageDirectory(), "Boohee");
		assertTrue(folder.createNewFile()); // a file where the folder goes: nothing can be written
		host.click(R.id.save_dimensions);
		assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
		assertTrue(folder.delete());
		// With the blocking file deleted, the save goes through.
		host.click(R.id.save_dimensions);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		// The link tab brings the grid back.
		host.click(R.id.lin_home_share_lianjie);
		// Cell 1 ends the promotion screen, leaving the tab screen in front.
		tapCell(1);
		assertTrue(host.front() instanceof TabActivity);
	}
}
