/*
 * Drives the home screen against the feed server that the tests serve, and holds the shared
 * helpers that the other activity tests import. startHome launches MainActivity the way the
 * launcher would. startHomeLoaded then polls until every background load has filled its view or
 * its static Const list. Most tests start from that loaded state, click a view and read the next
 * started intent. The Const lists are static state written by the loads, and some tests clear them
 * or watch them to detect a reload.
 */
package com.valdabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.valdabex.FeedServerTest;
import com.valdabex.helper.Const;
import com.valdabex.helper.FileUtils;
import com.valdabex.model.Channel;
import com.valdabex.model.News;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends FeedServerTest {

	/**
	 * Builds the activity with a MAIN/LAUNCHER intent. setup() runs it through create, start and
	 * resume, so the loads it starts are already under way on return.
	 */
	static MainActivity startHome() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.valdabex.activity", MainActivity.class.getName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	/** The home screen once its feeds, pictures and weather have arrived */
	static MainActivity startHomeLoaded() throws InterruptedException {
		final MainActivity home = startHome();
		// Some loads fill no view checked here, so the condition also waits on the static Const
		// lists and on the category list's adapter.
		waitFor(() -> text(home, R.id.photo_news_title_textview).length() > 0
				&& text(home, R.id.weather_textview).length() > 0
				&& text(home, R.id.big_video_title).length() > 0
				&& text(home, R.id.hot_news5_textView1).length() > 0
				&& typeList(home).getAdapter() != null
				&& Const.net_friends_discuss_list != null && Const.zhuanti_channel_news_list != null);
		return home;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static ListView typeList(Activity activity) {
		return (ListView) activity.findViewById(R.id.type_news_listView1);
	}

	/**
	 * Each call takes the next intent off the shadow's queue, so successive calls return
	 * successive starts.
	 */
	static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Checks that the intent targets ArticleActivity, and that its href extra matches the href of
	 * the serialized News it carries.
	 */
	static void assertOpensArticle(Activity from, String title) {
		Intent article = nextStarted(from);
		assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
		News news = (News) article.getSerializableExtra("news");
		assertEquals(title, news.getTitle());
		assertEquals(news.getHref(), article.getStringExtra("href"));
	}

	@Test
	public void topBarShowsTitleAndTodayAndMenuButtonOpensMenu() {
		MainActivity home = startHome();
		assertEquals("传递有价值的信息", text(home, R.id.top_title_textview));
		assertTrue(text(home, R.id.date_textView).startsWith(new SimpleDateFormat("yyyy年MM月dd日").format(new Date())));
		View menu = home.findViewById(R.id.menu_navigation_linearLayout);
		assertEquals(View.GONE, menu.getVisibility());
		home.findViewById(R.id.menu_button).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
	}

	@Test
	public void headlineAndHotNewsShowAndOpenTheirArticles() throws Exception {
		MainActivity home = startHomeLoaded();
		assertEquals("头条新闻1", text(home, R.id.hotnews_title_textView1));
		// The summary is shown indented by eight spaces ahead of the feed text.
		assertEquals("        头条新闻1摘要", text(home, R.id.hotnews_summary_textView1));
		assertEquals("头条新闻6", text(home, R.id.hot_news5_textView1));
		final ImageView thumbnail = home.findViewById(R.id.hot_news5_imageView);
		// The thumbnail is fetched in the background, so the test polls before checking the
		// drawable.
		waitFor(() -> thumbnail.getDrawable() != null);
		assertTrue(thumbnail.getDrawable() instanceof BitmapDrawable);
		home.findViewById(R.id.hot_news5_textView1).performClick();
		assertOpensArticle(home, "头条新闻6");
		home.findViewById(R.id.hotnews_title_textView1).performClick();
		assertOpensArticle(home, "头条新闻1");
	}

	@Test
	public void picturePagerShowsThreePagesWithDotsCachesImagesAndOpensArticle() throws Exception {
		MainActivity home = startHomeLoaded();
		ViewPager pager = home.findViewById(R.id.photo_news_view_pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, ((ViewGroup) home.findViewById(R.id.page_indicator_layout)).getChildCount());
		// Downloaded pictures are cached under the Uri.encode form of their URL.
		assertTrue(FileUtils.checkImageExist(Uri.encode("http://img.news.example/pic/1.png")));
		pager.setCurrentItem(2);
		// Idling lets the page-change handling run, and that handling updates the title for page
		// 2.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("图片新闻3", text(home, R.id.photo_news_title_textview));
		pager.getChildAt(0).performClick();
		assertOpensArticle(home, "图片新闻1");
	}

	@Test
	public void hotVideosPlayAndMoreVideoOpensVideoCenter() throws Exception {
		MainActivity home = startHomeLoaded();
		assertEquals("推荐视频1", text(home, R.id.big_video_title));
		assertEquals("推荐视频3", text(home, R.id.small_video2_description_textView1));
		home.findViewById(R.id.small_video2_imageView1).performClick();
		Intent play = nextStarted(home);
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://video.news.example/v/15.mp4", play.getStringExtra("mp4_url"));
		assertEquals("推荐视频3", play.getStringExtra("video_title"));
		home.findViewById(R.id.more_video_button1).performClick();
		assertEquals(VideoCenterActivity.class.getName(), nextStarted(home).getComponent().getClassName());
	}

	@Test
	public void weatherButtonsSwitchBetweenTodayAndTomorrow() throws Exception {
		MainActivity home = startHomeLoaded();
		assertEquals("晴  3℃~-6℃", text(home, R.id.weather_textview));
		home.findViewById(R.id.tomorrow_button1).performClick();
		assertEquals("多云  5℃~-4℃", text(home, R.id.weather_textview));
		home.findViewById(R.id.today_button1).performClick();
		assertEquals("晴  3℃~-6℃", text(home, R.id.weather_textview));
	}

	@Test
	public void discussionListOpensArticle() throws Exception {
		MainActivity home = startHomeLoaded();
		ListView discuss = home.findViewById(R.id.netfriends_discuss_listView);
		assertEquals(5, discuss.getAdapter().getCount());
		discuss.performItemClick(null, 1, 1);
		assertOpensArticle(home, "网友热议2");
	}

	@Test
	public void categoryTabsShowTheirFeedsAndLoadMoreByTen() throws Exception {
		MainActivity home = startHomeLoaded();
		ListView list = typeList(home);
		View loadMore = home.findViewById(R.id.load_more_button);
		// Every count here is the number of news rows plus one extra adapter item. Loading goes
		// 10, then 20, then 25 when the feed runs out after 25 items.
		assertEquals(10 + 1, list.getAdapter().getCount());
		loadMore.performClick();
		// Idling for a second lets delayed work posted by the load-more click run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(20 + 1, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, loadMore.getVisibility());
		loadMore.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(25 + 1, list.getAdapter().getCount());
		// The second click adds only the last 5 rows, and the button is then hidden because
		// nothing is left to load.
		assertEquals(View.GONE, loadMore.getVisibility());
		// Position 24 is the 25th and last news row.
		list.performItemClick(null, 24, 24);
		assertOpensArticle(home, "宏观新闻25");

		TabHost tabs = home.findViewById(R.id.edit_item_tab_host);
		tabs.setCurrentTabByTag("2");
		waitFor(() -> Const.jinrong_list != null);
		assertEquals("金融新闻1", ((News) list.getAdapter().getItem(0)).getTitle());
		// Switching to tab "2" swaps the list's contents and shows the load-more button again.
		assertEquals(View.VISIBLE, loadMore.getVisibility());
	}

	@Test
	public void internationalTabShowsItsRowsOnFirstSelection() throws Exception {
		MainActivity home = startHomeLoaded();
		((TabHost) home.findViewById(R.id.edit_item_tab_host)).setCurrentTabByTag("4");
		waitFor(() -> Const.guoji_list != null);
		assertEquals("国际新闻1", ((News) typeList(home).getAdapter().getItem(0)).getTitle());
		// The first selection of tab "4" already shows every row of its list, plus the extra item.
		assertEquals(Const.guoji_list.size() + 1, typeList(home).getAdapter().getCount());
	}

	@Test
	public void topicListOpensSpecialTopic() throws Exception {
		MainActivity home = startHomeLoaded();
		ListView topics = home.findViewById(R.id.zhuanti_listview);
		assertEquals(3, topics.getAdapter().getCount());
		topics.performItemClick(null, 1, 1);
		Intent topic = nextStarted(home);
		assertEquals(SpecialTopicActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals("专题二", ((Channel) topic.getSerializableExtra("zhuan_ti_channel")).getTitle());
	}

	@Test
	public void morePhotoButtonOpensPhotoGridWhoseTilesOpenArticles() throws Exception {
		MainActivity home = startHomeLoaded();
		home.findViewById(R.id.more_photo_button1).performClick();
		Intent more = nextStarted(home);
		assertEquals(MorePhotoActivity.class.getName(), more.getComponent().getClassName());
		MorePhotoActivity photos = Robolectric.buildActivity(MorePhotoActivity.class, more).setup().get();
		GridView grid = photos.findViewById(R.id.photo_gridView);
		assertEquals(4, grid.getAdapter().getCount());
		View recycled = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
		assertEquals("图片新闻2", ((TextView) recycled.findViewById(R.id.photoes_title_textview)).getText().toString());
		grid.performItemClick(null, 3, 3);
		assertOpensArticle(photos, "图片新闻4");
	}

	@Test
	public void refreshReloadsAndBackAsksBeforeClosingEveryScreen() throws Exception {
		MainActivity home = startHomeLoaded();
		// Clearing the static list first lets waitFor tell that the refresh fetched it again.
		Const.hotnewslist = null;
		home.findViewById(R.id.refresh_button).performClick();
		waitFor(() -> Const.hotnewslist != null);
		assertEquals("头条新闻1", Const.hotnewslist.get(0).getTitle());

		// A second screen is open so the test can check that confirming the exit finishes it too.
		Activity channel = Robolectric.buildActivity(FinanceActivity.class).setup().get();
		// Back alone only raises the confirm dialog. The activity finishes only after the positive
		// button is pressed.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(false, home.isFinishing());
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
		assertTrue(channel.isFinishing());
	}

	@Test
	public void feedServerErrorShowsConnectionFailedToast() throws Exception {
		// Serving an empty directory makes every feed request fail.
		serve(Files.createTempDirectory("empty-site"));
		final MainActivity home = startHome();
		// The weather task, which says 网络异常, runs after the topic task
		waitFor(() -> ShadowToast.showedToast("网络连接失败") && ShadowToast.showedToast("网络异常"));
		assertTrue(ShadowToast.showedToast("网络连接失败"));
		// the topic lists did not come, and the list is left unbound
		assertNull(((ListView) home.findViewById(R.id.zhuanti_listview)).getAdapter());
	}

	@Test
	public void emptyTopicListIsNotFetchedAgainAndAgain() throws Exception {
		// The topic channel feed is served with an empty body.
		serveFeeds("/fk/channel_list.xml", "");
		startHome();
		waitFor(() -> Const.zhuanti_channel_list != null);
		// After the list arrives, time passes twice. The same list instance must remain, so no
		// repeated fetch has replaced it.
		runFor(1000);
		List<Channel> topics = Const.zhuanti_channel_list;
		runFor(1000);
		assertSame(topics, Const.zhuanti_channel_list);
	}

	@Test
	public void shortHotNewsAndVideoFeedsLeaveTheirBlocksAndTheRestLoads() throws Exception {
		// Five hot news items and two videos are fewer than the home blocks need.
		serveFeeds("/sy/tt/news_list.xml", items("头条", 5), "/sy/tjsp/news_list.xml", items("视频", 2));
		final MainActivity home = startHome();
		waitFor(() -> Const.hotnewslist != null && Const.video_list != null
				&& text(home, R.id.photo_news_title_textview).length() > 0);
		// The short feeds leave these blocks empty, while the picture news still loads.
		assertEquals("", text(home, R.id.hotnews_title_textView1));
		assertEquals("", text(home, R.id.big_video_title));
		assertEquals("图片新闻1", text(home, R.id.photo_news_title_textview));
	}

	@Test
	public void rotationRebuildsDotsCategoryListAndDiscussion() throws Exception {
		final MainActivity home = startHomeLoaded();
		// A copy of the current configuration is enough to trigger the rotation path. That path
		// rebuilds the views asynchronously, hence the wait below.
		home.onConfigurationChanged(new Configuration(home.getResources().getConfiguration()));
		final ViewGroup dots = home.findViewById(R.id.page_indicator_layout);
		final ListView discuss = home.findViewById(R.id.netfriends_discuss_listView);
		waitFor(() -> dots.getChildCount() > 0 && discuss.getAdapter() != null && typeList(home).getAdapter() != null);
		assertEquals(3, dots.getChildCount());
		assertEquals(5, discuss.getAdapter().getCount());
		assertEquals(10 + 1, typeList(home).getAdapter().getCount());
		assertEquals(View.VISIBLE, home.findViewById(R.id.load_more_button).getVisibility());
	}
}
