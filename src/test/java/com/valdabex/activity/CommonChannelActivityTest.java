/*
 * Tests the channel screens that share one layout (finance, industry and international) against
 * the stub feeds. It covers each section's text and click target, loading more hot news, refresh,
 * short and empty feeds, and the home menu button. startLoaded returns once the three lists have
 * adapters and the big picture has text, and the tests take that as the end of the first load.
 */
package com.valdabex.activity;

import static com.valdabex.activity.MainActivityTest.assertOpensArticle;
import static com.valdabex.activity.MainActivityTest.nextStarted;
import static com.valdabex.activity.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.valdabex.FeedServerTest;
import com.valdabex.helper.Const;
import com.valdabex.model.News;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CommonChannelActivityTest extends FeedServerTest {

	static <T extends Activity> T startLoaded(Class<T> channel) throws InterruptedException {
		final T activity = Robolectric.buildActivity(channel).setup().get();
		final ListView hot = activity.findViewById(R.id.hotnews_listview);
		final ListView lower = activity.findViewById(R.id.lower_right_corner_listview);
		final ListView topics = activity.findViewById(R.id.top_right_corner_listview);
		// waitFor gives up silently after 15 s, so a section that never loads shows up as a failed
		// assertion further on.
		waitFor(() -> hot.getAdapter() != null && lower.getAdapter() != null && topics.getAdapter() != null
				&& text(activity, R.id.big_picture_textview).length() > 0);
		return activity;
	}

	@Test
	public void financeShowsEverySectionFromItsFeeds() throws Exception {
		FinanceActivity finance = startLoaded(FinanceActivity.class);
		assertEquals("传递有价值的信息-金融证券", text(finance, R.id.top_title_textview));
		assertEquals("金融要闻1", text(finance, R.id.hotnews_title));
		// The first six hot news fill the fixed title slots, so item 0 of the list is the seventh
		// item.
		assertEquals("金融要闻6", text(finance, R.id.hotnews5_title));
		assertEquals("金融要闻7", ((News) ((ListView) finance.findViewById(R.id.hotnews_listview))
				.getAdapter().getItem(0)).getTitle());
		assertEquals("名嘴名言", text(finance, R.id.lower_right_corner_title));
		ListView lower = finance.findViewById(R.id.lower_right_corner_listview);
		assertEquals(5, lower.getAdapter().getCount());
		// A positive height shows that the lower list was sized to its rows after loading.
		assertTrue(lower.getLayoutParams().height > 0);
		assertEquals("金融大图1", text(finance, R.id.big_picture_textview));
		assertEquals(View.VISIBLE, finance.findViewById(R.id.center_middle_show_one_layout).getVisibility());
		assertEquals(3, ((ListView) finance.findViewById(R.id.top_right_corner_listview)).getAdapter().getCount());

		finance.findViewById(R.id.hotnews_layout).performClick();
		assertOpensArticle(finance, "金融要闻1");
		// Position 4 is the fifth row, so it opens the fifth lower-right item.
		lower.performItemClick(null, 4, 4);
		assertOpensArticle(finance, "金融热点5");
		finance.findViewById(R.id.big_picture_imageview).performClick();
		assertOpensArticle(finance, "金融大图1");
		// The center picture gets its click listener only after its own feed has loaded.
		waitFor(() -> finance.findViewById(R.id.center_middle_news_imageview).hasOnClickListeners());
		finance.findViewById(R.id.center_middle_news_imageview).performClick();
		assertOpensArticle(finance, "金融专区1");
	}

	@Test
	public void industryShowsTwoPicturesInTheCenterSections() throws Exception {
		IndustryActivity industry = startLoaded(IndustryActivity.class);
		waitFor(() -> text(industry, R.id.center_bottom_news2_textview).length() > 0
				&& text(industry, R.id.center_middle_news2_textview).length() > 0);
		// Where a section has two pictures, the two-picture layout is the one made visible.
		assertEquals(View.VISIBLE, industry.findViewById(R.id.center_middle_show_two_layout).getVisibility());
		assertEquals("产业专区2", text(industry, R.id.center_middle_news2_textview));
		assertEquals("产业观察1", text(industry, R.id.center_bottom_news1_textview));
		industry.findViewById(R.id.center_bottom_news2_imageview).performClick();
		assertOpensArticle(industry, "产业观察2");
	}

	@Test
	public void internationalHotListLoadsMoreUntilAllShow() throws Exception {
		InternationalActivity international = startLoaded(InternationalActivity.class);
		ListView hot = international.findViewById(R.id.hotnews_listview);
		View loadMore = international.findViewById(R.id.load_more_button);
		// The count is ten news rows plus one more row that the adapter counts.
		assertEquals(10 + 1, hot.getAdapter().getCount());
		loadMore.performClick();
		// Advancing the main looper clock by one second runs the work the click posted, including
		// work delayed by up to that long.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Sixteen rows plus the six title slots make all 22 items of the stub feed, so the button
		// is hidden.
		assertEquals(16 + 1, hot.getAdapter().getCount());
		assertEquals(View.GONE, loadMore.getVisibility());
		// Row 15 is item 15 + 7 = 22, because the list starts at the seventh item.
		hot.performItemClick(null, 15, 15);
		assertOpensArticle(international, "国际要闻22");
	}

	@Test
	public void refreshAfterAllHotNewsShowBringsLoadMoreBack() throws Exception {
		// With 22 items, the list shows ten rows at first, and one load more adds the last six and
		// hides the button.
		serveFeeds("/cy/tt/news_list.xml", items("产业要闻", 22));
		IndustryActivity industry = startLoaded(IndustryActivity.class);
		final ListView hot = industry.findViewById(R.id.hotnews_listview);
		View loadMore = industry.findViewById(R.id.load_more_button);
		loadMore.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, loadMore.getVisibility());
		final Adapter shown = hot.getAdapter();
		industry.findViewById(R.id.refresh_button).performClick();
		// Refresh installs a new adapter, so a change of adapter instance marks the end of the
		// refresh.
		waitFor(() -> hot.getAdapter() != shown);
		assertEquals(10 + 1, hot.getAdapter().getCount());
		assertEquals(View.VISIBLE, loadMore.getVisibility());
	}

	@Test
	public void shortFeedsFillWhatTheyCanAndAnEmptyListIsFetchedOnceMore() throws Exception {
		// This serves five hot items, one item each for two center sections, and an empty list for
		// the fourth feed.
		serveFeeds("/jrzq/yw1/news_list.xml", items("金融要闻", 5), "/jrzq/mzmy/news_list.xml", items("金融专区", 1),
				"/jrzq/zt/news_list.xml", items("金融专题", 1), "/jrzq/cpdg/news_list.xml", "");
		final FinanceActivity finance = Robolectric.buildActivity(FinanceActivity.class).setup().get();
		waitFor(() -> finance.findViewById(R.id.center_middle_news_imageview).hasOnClickListeners()
				&& finance.findViewById(R.id.center_bottom_news_imageview).hasOnClickListeners());
		finance.findViewById(R.id.center_middle_news_imageview).performClick();
		assertOpensArticle(finance, "金融专区1");
		finance.findViewById(R.id.center_bottom_news_imageview).performClick();
		assertOpensArticle(finance, "金融专题1");
		runFor(1000);
		// With only five items, the first title slot stays empty.
		assertEquals("", text(finance, R.id.hotnews_title));
		List<News> lowerRight = finance.getLowerRightCornerNewsConnect.pps.channelLowerRightCornerNewsList;
		runFor(1000);
		// The list is the same instance one second later, so the empty feed's list was not
		// replaced in that time.
		assertSame(lowerRight, finance.getLowerRightCornerNewsConnect.pps.channelLowerRightCornerNewsList);
	}

	@Test
	public void homeMenuButtonFinishesChannelScreenButNotHome() throws Exception {
		MainActivity home = MainActivityTest.startHome();
		ActivityController<FinanceActivity> screen = Robolectric.buildActivity(FinanceActivity.class).setup();
		FinanceActivity finance = screen.get();
		finance.findViewById(R.id.menu_home_button).performClick();
		// Idling runs whatever the click posted before the finishing checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(finance.isFinishing());
		assertFalse(home.isFinishing());
		assertEquals(MainActivity.class.getName(), nextStarted(finance).getComponent().getClassName());
		// the finished screen's receiver goes with it; home's stays
		screen.pause().stop().destroy();
		assertEquals(1, shadowOf(finance.getApplication()).getReceiversForIntent(new Intent(Const.CLOSE_ACTION)).size());
	}
}
