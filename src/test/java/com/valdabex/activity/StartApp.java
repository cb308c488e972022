/*
 * Starts the app as the launcher would, waits for everything on the home screen to load, and
 * prints what each block shows. It reuses startHomeLoaded and text from MainActivityTest. It reads
 * the category tab, the discussion list and the topic list from the static Const lists that the
 * loads fill. It asserts nothing, so it only fails if loading or a lookup throws.
 */
package com.valdabex.activity;

import static com.valdabex.activity.MainActivityTest.startHomeLoaded;
import static com.valdabex.activity.MainActivityTest.text;

import android.widget.ListView;

import com.valdabex.FeedServerTest;
import com.valdabex.helper.Const;
import com.valdabex.model.Channel;
import com.valdabex.model.News;

import org.junit.Test;

/**
 * Not part of mvn test: starts the app from the launcher intent against the feed server and prints
 * what the home screen shows. Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends FeedServerTest {

	@Test
	public void start() throws Exception {
		MainActivity home = startHomeLoaded();

		System.out.println("== " + text(home, R.id.top_title_textview) + "   " + text(home, R.id.date_textView));
		System.out.println("Headline: " + text(home, R.id.hotnews_title_textView1));
		System.out.println("Summary:  " + text(home, R.id.hotnews_summary_textView1).trim());
		int[] hot = { R.id.hot_news1_textView1, R.id.hot_news2_textView1, R.id.hot_news3_textView1,
				R.id.hot_news4_textView1, R.id.hot_news5_textView1 };
		for (int id : hot) {
			System.out.println("Hot news: " + text(home, id));
		}
		System.out.println("Picture pager: " + text(home, R.id.photo_news_title_textview));
		System.out.println("Videos: " + text(home, R.id.big_video_title) + " | "
				+ text(home, R.id.small_video1_description_textView1) + " | "
				+ text(home, R.id.small_video2_description_textView1));
		System.out.println("Weather today: " + text(home, R.id.weather_textview));
		ListView tab = home.findViewById(R.id.type_news_listView1);
		// The loop stops one short of the adapter count because the last adapter item is not a
		// news row.
		for (int i = 0; i < tab.getAdapter().getCount() - 1; i++) {
			System.out.println("宏观 tab: " + ((News) tab.getAdapter().getItem(i)).getTitle());
		}
		// Both lists are non-null here, since startHomeLoaded waited for the discussion list and
		// the topic list needs a non-null value to print.
		for (News news : Const.net_friends_discuss_list) {
			System.out.println("Discussion: " + news.getTitle());
		}
		for (Channel topic : Const.zhuanti_channel_list) {
			System.out.println("Topic: " + topic.getTitle());
		}
	}
}
