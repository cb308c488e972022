/*
 * Exercises the top bar menu and settings dialog through FavoriteActivity, whose screen carries
 * that bar. Each menu button must start the matching activity. The settings dialog's four rows set
 * the font size, show a toast, open the about dialog and clear the image cache after confirmation.
 * Dialog results are read from ShadowDialog's latest dialog after idling the main looper, and the
 * font size lands in the static Const.FONTSIZE.
 */
package com.valdabex.activity;

import static com.valdabex.activity.MainActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.valdabex.FeedServerTest;
import com.valdabex.helper.Const;
import com.valdabex.helper.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TopActivityTest extends FeedServerTest {

	@Test
	public void menuButtonsOpenTheirScreens() {
		FavoriteActivity screen = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		int[] buttons = { R.id.menu_newsCenter_button, R.id.menu_finance_button, R.id.menu_industry_button,
				R.id.menu_international_button, R.id.menu_video_button, R.id.menu_favorite_button, R.id.menu_home_button };
		Class<?>[] screens = { NewsCenterActivity.class, FinanceActivity.class, IndustryActivity.class,
				InternationalActivity.class, VideoCenterActivity.class, FavoriteActivity.class, MainActivity.class };
		// buttons and screens are parallel arrays, and the button at index i must start the class
		// at index i.
		for (int i = 0; i < buttons.length; i++) {
			screen.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted(screen).getComponent().getClassName());
		}
	}

	static ListView openSettings(FavoriteActivity screen) {
		screen.findViewById(R.id.menu_set_button).performClick();
		// The list is looked up in the dialog the click just showed, not in the activity.
		return ShadowDialog.getLatestDialog().findViewById(R.id.set_listView1);
	}

	@Test
	public void settingsSetFontSizeShowMoreAppsAndAbout() {
		FavoriteActivity screen = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		ListView settings = openSettings(screen);
		assertEquals(4, settings.getAdapter().getCount());
		assertEquals("关于我们", ((TextView) settings.getAdapter().getView(2, null, settings)
				.findViewById(R.id.set_title_textView1)).getText().toString());

		settings.performItemClick(null, 0, 0);
		AlertDialog font = (AlertDialog) ShadowDialog.getLatestDialog();
		// Confirming without picking anything leaves the preselected choice, which gives font size
		// 1.
		font.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, Const.FONTSIZE);

		settings.performItemClick(null, 0, 0);
		font = (AlertDialog) ShadowDialog.getLatestDialog();
		// Choosing item 2 before confirming sets the size to 2.
		shadowOf(font).clickOnItem(2);
		font.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, Const.FONTSIZE);

		settings.performItemClick(null, 1, 1);
		assertEquals("暂时没有更多应用", ShadowToast.getTextOfLatestToast());

		settings.performItemClick(null, 2, 2);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) about.findViewById(R.id.about_us_textView)).getText().toString().startsWith("关于我们"));
		about.findViewById(R.id.close_button).performClick();
		assertFalse(about.isShowing());
	}

	@Test
	public void clearCacheDeletesCachedImagesAfterConfirm() {
		// Writes a 4x4 bitmap into the image cache so that a file exists for the clear-cache row
		// to delete.
		FileUtils.saveNetBitmap("cached.png", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		assertTrue(FileUtils.checkImageExist("cached.png"));
		FavoriteActivity screen = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		// Row 3 only asks first; the file is removed once the positive button's handler has run.
		openSettings(screen).performItemClick(null, 3, 3);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(FileUtils.checkImageExist("cached.png"));
		assertEquals("缓存文件已清除", ShadowToast.getTextOfLatestToast());
	}
}
