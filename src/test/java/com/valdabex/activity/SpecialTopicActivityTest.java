/*
 * Starts the special topic screen with a Channel passed as the zhuan_ti_channel extra, and waits
 * for its banner, big photo, headlines and two lists to load. It checks that the two headline
 * slots take the first two news items while the list holds the rest. It then picks another topic
 * from the screen's own topic list and waits for the page to reload.
 */
package com.valdabex.activity;

import static com.valdabex.activity.MainActivityTest.assertOpensArticle;
import static com.valdabex.activity.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.valdabex.FeedServerTest;
import com.valdabex.model.Channel;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SpecialTopicActivityTest extends FeedServerTest {

	@Test
	public void topicShowsBannerPhotoHeadlinesAndListAndSwitchesTopic() throws Exception {
		Channel topic = new Channel();
		topic.setTitle("专题一");
		// The href is relative, so the screen resolves it to build that topic's feed requests.
		topic.setHref("zt1/");
		Intent intent = new Intent().putExtra("zhuan_ti_channel", topic);
		final SpecialTopicActivity special = Robolectric.buildActivity(SpecialTopicActivity.class, intent).setup().get();
		final ListView list = special.findViewById(R.id.zhuanlan_news_listView1);
		final ListView topics = special.findViewById(R.id.zhuanti_listview);
		// The banner image counts as loaded only once the ImageView has a drawable, so the wait
		// checks that as well.
		waitFor(() -> list.getAdapter() != null && topics.getAdapter() != null
				&& text(special, R.id.big_photo_news_title).length() > 0
				&& ((ImageView) special.findViewById(R.id.hengfu_imageView1)).getDrawable() != null);
		assertNotNull(((ImageView) special.findViewById(R.id.hengfu_imageView1)).getDrawable());
		assertEquals("专题一大图1", text(special, R.id.big_photo_news_title));
		assertEquals("专题一新闻1", text(special, R.id.zhuanlan_zhongyaonews1_title_textView1));
		assertEquals("专题一新闻2", text(special, R.id.zhuanlan_zhongyaonews2_title_textView1));
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		// List position 0 is the third news item, because the first two fill the headline slots
		// above it.
		assertOpensArticle(special, "专题一新闻3");
		special.findViewById(R.id.zhuanlan_hot_news_layout2).performClick();
		assertOpensArticle(special, "专题一新闻2");

		// Tapping position 2 switches the screen to the third topic in place, without starting a
		// new activity.
		topics.performItemClick(null, 2, 2);
		waitFor(() -> text(special, R.id.big_photo_news_title).equals("专题三大图1"));
		assertEquals("专题三大图1", text(special, R.id.big_photo_news_title));
	}
}
