package com.valdabex;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valdabex.activity.MainActivity;
import com.valdabex.activity.R;
import com.valdabex.helper.Const;
import com.valdabex.model.Channel;
import com.valdabex.model.News;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Not part of mvn test: starts the app from the launcher intent against the feed server and prints
 * what the home screen shows. Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends FeedServerTest {

	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.valdabex.activity", MainActivity.class.getName());
		final MainActivity home = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		final TextView photoTitle = home.findViewById(R.id.photo_news_title_textview);
		final TextView weather = home.findViewById(R.id.weather_textview);
		waitFor(() -> photoTitle.length() > 0 && weather.length() > 0 && Const.zhuanti_channel_list != null
				&& Const.net_friends_discuss_list != null);

		System.out.println("== " + text(home, R.id.top_title_textview) + "   " + text(home, R.id.date_textView));
		System.out.println("Headline: " + text(home, R.id.hotnews_title_textView1));
		System.out.println("Summary:  " + text(home, R.id.hotnews_summary_textView1).trim());
		int[] hot = { R.id.hot_news1_textView1, R.id.hot_news2_textView1, R.id.hot_news3_textView1,
				R.id.hot_news4_textView1, R.id.hot_news5_textView1 };
		for (int id : hot) {
			System.out.println("Hot news: " + text(home, id));
		}
		System.out.println("Picture pager: " + photoTitle.getText());
		System.out.println("Videos: " + text(home, R.id.big_video_title) + " | "
				+ text(home, R.id.small_video1_description_textView1) + " | "
				+ text(home, R.id.small_video2_description_textView1));
		System.out.println("Weather today: " + weather.getText());
		ListView tab = home.findViewById(R.id.type_news_listView1);
		for (int i = 0; i < tab.getAdapter().getCount() - 1; i++) {
			System.out.println("宏观 tab: " + ((News) tab.getAdapter().getItem(i)).getTitle());
		}
		for (News news : Const.net_friends_discuss_list) {
			System.out.println("Discussion: " + news.getTitle());
		}
		for (Channel topic : Const.zhuanti_channel_list) {
			System.out.println("Topic: " + topic.getTitle());
		}
	}

	private static String text(MainActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}
}
