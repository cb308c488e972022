/*
 * Tests the video center, its grid of more videos and the player. startLoaded waits until the
 * cover flow has an adapter and the channel strip has tiles. Each tile is a LinearLayout whose
 * second child holds the title, which firstVideoTitle reads. Channel tabs swap the tiles, the
 * ninth-plus-one tile opens MoreVideoActivity with the channel title, and picking a video starts
 * PlayActivity. Loads run in the background, so the tests poll, except where one test makes tasks
 * run at once.
 */
package com.valdabex.activity;

import static com.valdabex.activity.MainActivityTest.nextStarted;
import static com.valdabex.activity.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.VideoView;

import com.valdabex.FeedServerTest;
import com.valdabex.helper.Const;
import com.valdabex.view.CoverFlow;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class VideoCenterActivityTest extends FeedServerTest {

	/**
	 * The strip counts as loaded once it has any child.
	 */
	static VideoCenterActivity startLoaded() throws InterruptedException {
		final VideoCenterActivity center = Robolectric.buildActivity(VideoCenterActivity.class).setup().get();
		final CoverFlow covers = center.findViewById(R.id.cover_g);
		waitFor(() -> covers.getAdapter() != null && scroll(center).getChildCount() > 0);
		return center;
	}

	static LinearLayout scroll(VideoCenterActivity center) {
		return (LinearLayout) center.findViewById(R.id.scroll_linearLayout2);
	}

	static String firstVideoTitle(VideoCenterActivity center) {
		// Relies on the tile layout: child 1 of each tile is its title TextView.
		return ((TextView) ((LinearLayout) scroll(center).getChildAt(0)).getChildAt(1)).getText().toString();
	}

	@Test
	public void coverFlowShowsBigPhotosAndPlaysTheTappedOne() throws Exception {
		VideoCenterActivity center = startLoaded();
		CoverFlow covers = center.findViewById(R.id.cover_g);
		assertEquals(4, covers.getAdapter().getCount());
		// The title under the cover flow follows the selection after the selection handling runs,
		// hence the wait.
		covers.setSelection(1);
		waitFor(() -> text(center, R.id.big_photo_title).equals("中经电视大图2"));
		assertEquals("中经电视大图2", text(center, R.id.big_photo_title));
		// Position 2 holds the third big photo, and its title goes out as video_title.
		covers.performItemClick(null, 2, 2);
		Intent play = nextStarted(center);
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("中经电视大图3", play.getStringExtra("video_title"));
	}

	@Test
	public void channelTabsShowNineVideosAndAMoreTileThatOpensTheGrid() throws Exception {
		// Tasks run as soon as they are started, so the first tab's load reads the channel list at once
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		final VideoCenterActivity center = startLoaded();
		TabHost tabs = center.findViewById(R.id.sort_host);
		// The channel list is a static Const field holding four channels. Channel 0 is the one the
		// first tab shows.
		assertEquals(4, Const.videoChannel_list.size());
		assertEquals("财经评论", Const.videoChannel_list.get(0).getTitle());
		assertEquals("财经评论视频1", firstVideoTitle(center));
		tabs.setCurrentTabByTag("3");
		waitFor(() -> firstVideoTitle(center).equals("人物访谈视频1"));
		// The strip holds nine video tiles plus a tenth tile at index 9 that opens the full grid.
		assertEquals(9 + 1, scroll(center).getChildCount());
		scroll(center).getChildAt(9).performClick();
		Intent more = nextStarted(center);
		assertEquals(MoreVideoActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("人物访谈", more.getStringExtra("title"));

		MoreVideoActivity grid = Robolectric.buildActivity(MoreVideoActivity.class, more).setup().get();
		GridView videos = grid.findViewById(R.id.video_gridView);
		assertEquals(10, videos.getAdapter().getCount());
		// Getting position 1 with position 0's view as convertView checks that a recycled view is
		// rebound. The title is shown with three leading spaces.
		View recycled = videos.getAdapter().getView(1, videos.getAdapter().getView(0, null, videos), videos);
		assertEquals("   人物访谈视频2", ((TextView) recycled.findViewById(R.id.vedio_title)).getText().toString());
		videos.performItemClick(null, 9, 9);
		Intent play = nextStarted(grid);
		assertEquals("人物访谈视频10", play.getStringExtra("video_title"));
		// After starting the player, the grid screen finishes itself.
		assertTrue(grid.isFinishing());
	}

	@Test
	public void refreshReloadsTheFirstChannel() throws Exception {
		final VideoCenterActivity center = startLoaded();
		((TabHost) center.findViewById(R.id.sort_host)).setCurrentTabByTag("2");
		waitFor(() -> firstVideoTitle(center).equals("市场观察视频1"));
		center.findViewById(R.id.refresh_button).performClick();
		// The refresh first replaces the second channel's tiles; the wait ends once they are gone.
		waitFor(() -> !firstVideoTitle(center).equals("市场观察视频1"));
		// the cover load the refresh also starts has ended
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("财经评论视频1", firstVideoTitle(center));
	}

	@Test
	public void failedCoverLoadClosesItsProgressDialogAndSaysSo() throws Exception {
		// An empty served directory makes the cover load fail.
		serve(Files.createTempDirectory("empty-site"));
		Robolectric.buildActivity(VideoCenterActivity.class).setup();
		// The wait ends once the latest dialog is no longer the progress dialog. At that point it
		// should be the 网络异常 alert.
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		assertEquals("网络异常", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
		// Every progress dialog that was shown must be closed, not just hidden behind the alert.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
		}
	}

	@Test
	public void playActivityPlaysTheGivenVideo() {
		Intent intent = new Intent().putExtra("mp4_url", "http://video.news.example/v/200.mp4")
				.putExtra("video_title", "中经新闻视频1");
		PlayActivity play = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
		VideoView video = play.findViewById(R.id.videoView1);
		// The shadow records the URI passed to the VideoView, which comes from the mp4_url extra.
		assertEquals("http://video.news.example/v/200.mp4", shadowOf(video).getVideoURIString());
		assertTrue(video.isPlaying());
	}
}
