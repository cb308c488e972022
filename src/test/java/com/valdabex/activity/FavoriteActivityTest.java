/*
 * Tests the favorites screen against rows stored through DBHelper. savedList writes two rows, one
 * without a video URL and one with an mp4 URL, and then builds FavoriteActivity, which lists what
 * it finds. The tests click rows, confirm a delete, call the helper directly and start with no
 * rows at all. Rows written here stay in the application's database, so savedCount from
 * ArticleActivityTest can check a delete in storage as well as in the adapter.
 */
package com.valdabex.activity;

import static com.valdabex.activity.ArticleActivityTest.savedCount;
import static com.valdabex.activity.MainActivityTest.assertOpensArticle;
import static com.valdabex.activity.MainActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.valdabex.FeedServerTest;
import com.valdabex.helper.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FavoriteActivityTest extends FeedServerTest {

	/**
	 * Closes the helper before building the activity so that the activity sees both rows. It
	 * returns the list, whose context is the activity itself.
	 */
	static ListView savedList() {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		// A null video URL makes this a plain article row. The next row carries an mp4 URL, so
		// tapping it starts PlayActivity instead.
		db.save("收藏新闻", "摘要", "2012-12-15 09:00:00", "http://news-site.example//sy/tt/1.shtml", null);
		db.save("收藏视频 ", "视频", "2012-12-15 10:00:00", "http://news-site.example//sy/tjsp/2.shtml",
				"http://video.news.example/v/13.mp4");
		db.close();
		FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		return favorites.findViewById(R.id.favorite_listView1);
	}

	@Test
	public void savedRowsOpenTheArticleOrPlayTheVideo() {
		ListView list = savedList();
		FavoriteActivity favorites = (FavoriteActivity) list.getContext();
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertOpensArticle(favorites, "收藏新闻");
		list.performItemClick(null, 1, 1);
		Intent play = nextStarted(favorites);
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://video.news.example/v/13.mp4", play.getStringExtra("mp4_url"));
	}

	@Test
	public void deleteAsksThenRemovesTheRow() {
		ListView list = savedList();
		list.getAdapter().getView(0, null, list).findViewById(R.id.delete_button1).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button's handler may post work to the main looper, so the looper is idled
		// before the rows are counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, savedCount());
	}

	@Test
	public void savedPagesTableTakesUpdatesAndQueries() {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		// update is expected to report true, and findBySaved then still returns no rows.
		assertTrue(db.update(1, 1));
		assertEquals(0, db.findBySaved().getCount());
	}

	@Test
	public void emptyFavoritesShowToast() {
		// Nothing is saved in this test, so setup alone must raise the empty-favorites toast.
		Robolectric.buildActivity(FavoriteActivity.class).setup();
		assertEquals("收藏夹为空，您还没有收藏文章", ShadowToast.getTextOfLatestToast());
	}
}
