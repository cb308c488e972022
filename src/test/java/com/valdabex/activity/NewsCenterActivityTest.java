/*
 * Opens the news center and checks that the navigation fragment's channel list drives the main
 * news list. The rolling list and the ad image each open their own article. All three load in the
 * background, so the test first waits for both adapters and for the ad's click listener.
 */
package com.valdabex.activity;

import static com.valdabex.activity.MainActivityTest.assertOpensArticle;
import static com.valdabex.activity.MainActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.valdabex.FeedServerTest;
import com.valdabex.model.News;
import com.valdabex.view.NavigationFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsCenterActivityTest extends FeedServerTest {

	@Test
	public void channelNavigationSwitchesTheNewsListBesideRollingNewsAndAd() throws Exception {
		final NewsCenterActivity center = Robolectric.buildActivity(NewsCenterActivity.class).setup().get();
		// The navigation is a fragment found by id, and its list adapter holds the four channels.
		final NavigationFragment navigation = (NavigationFragment) center.getSupportFragmentManager()
				.findFragmentById(R.id.navigation);
		final ListView news = center.findViewById(R.id.news_center_news_listView);
		final ListView rolling = center.findViewById(R.id.gundong_listView);
		waitFor(() -> news.getAdapter() != null && rolling.getAdapter() != null
				&& center.findViewById(R.id.ad_imageview).hasOnClickListeners());
		assertEquals("传递有价值的信息-新闻中心", text(center, R.id.top_title_textview));
		assertEquals(4, navigation.getListAdapter().getCount());
		assertEquals("国内经济1", ((News) news.getAdapter().getItem(0)).getTitle());
		assertEquals(20, rolling.getAdapter().getCount());

		// Tapping channel 1 reloads the news list. The wait ends when its first row comes from
		// that channel.
		navigation.getListView().performItemClick(null, 1, 1);
		waitFor(() -> ((News) news.getAdapter().getItem(0)).getTitle().equals("国际经济1"));
		news.performItemClick(null, 3, 3);
		assertOpensArticle(center, "国际经济4");
		rolling.performItemClick(null, 0, 0);
		assertOpensArticle(center, "滚动新闻1");
		center.findViewById(R.id.ad_imageview).performClick();
		assertOpensArticle(center, "广告1");
	}
}
