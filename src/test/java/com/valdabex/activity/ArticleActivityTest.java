/*
 * Tests the article screen against the stub feeds. It covers loading the article link, the rolling
 * news list and its dates, the text size buttons, favorites with the 40-entry limit, and the three
 * share buttons. open builds a resumed screen from a News that carries HREF, and savedCount reads
 * the number of favorites straight from the database.
 */
package com.valdabex.activity;

import static com.valdabex.activity.MainActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdabex.FeedServerTest;
import com.valdabex.helper.DBHelper;
import com.valdabex.model.News;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ArticleActivityTest extends FeedServerTest {

	static final String HREF = "http://news-site.example//sy/tt/201212/t20121215_1.shtml";

	/**
	 * The href extra and the News's href are the same URL, so both the loaded page and the shared
	 * link can be checked against HREF. setup takes the screen through create, start and resume.
	 */
	static ArticleActivity open(String title) {
		News news = new News();
		news.setTitle(title);
		news.setSummary("摘要");
		news.setDate("2012-12-15 09:00:00");
		news.setHref(HREF);
		Intent intent = new Intent().putExtra("href", HREF).putExtra("news", news);
		return Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
	}

	/**
	 * countProjects gives one row whose first column is the number of saved items.
	 */
	static int savedCount() {
		Cursor cursor = new DBHelper(RuntimeEnvironment.getApplication()).countProjects();
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	@Test
	public void articleLoadsItsPageAndTheRollingListSwapsIt() throws Exception {
		ArticleActivity article = open("头条新闻1");
		WebView page = article.findViewById(R.id.article_webView1);
		assertEquals(HREF, shadowOf(page).getLastLoadedUrl());
		final ListView rolling = article.findViewById(R.id.gundong_listView);
		// The rolling list gets its adapter only after its feed has loaded in the background.
		waitFor(() -> rolling.getAdapter() != null);
		assertEquals(20, rolling.getAdapter().getCount());
		TextView date = rolling.getAdapter().getView(1, null, rolling).findViewById(R.id.gundong_date_textView2);
		// Row dates are shown as MM-dd HH:mm, without the year or the seconds.
		assertEquals("12-14 10:07", date.getText().toString());
		article.findViewById(R.id.ziti_jia_button1).performClick();
		// Tapping a row loads that row's link in the same WebView. The text size chosen before the
		// tap stays for the new page.
		rolling.performItemClick(null, 1, 1);
		assertEquals("http://news-site.example//sy/lx/201212/t20121214_72.shtml", shadowOf(page).getLastLoadedUrl());
		assertEquals(WebSettings.TextSize.LARGER, page.getSettings().getTextSize());
	}

	@Test
	public void rollingListShowsAShortFeedWhole() throws Exception {
		serveFeeds("/sy/lx/news_list.xml", items("滚动新闻", 3));
		final ListView rolling = open("头条新闻1").findViewById(R.id.gundong_listView);
		waitFor(() -> rolling.getAdapter() != null);
		assertEquals(3, rolling.getAdapter().getCount());
	}

	@Test
	public void fontButtonsStepTextSizeWithinLargerAndSmaller() {
		ArticleActivity article = open("头条新闻1");
		WebSettings settings = ((WebView) article.findViewById(R.id.article_webView1)).getSettings();
		// The second plus click and the third minus click each push past one end, which shows that
		// both ends hold.
		article.findViewById(R.id.ziti_jia_button1).performClick();
		article.findViewById(R.id.ziti_jia_button1).performClick();
		assertEquals(WebSettings.TextSize.LARGER, settings.getTextSize());
		for (int i = 0; i < 3; i++) {
			article.findViewById(R.id.ziti_jian_button1).performClick();
		}
		assertEquals(WebSettings.TextSize.SMALLER, settings.getTextSize());
	}

	@Test
	public void favoriteSavesOnceThenSaysAlreadySaved() {
		ArticleActivity article = open("头条新闻1");
		article.findViewById(R.id.favorite_button1).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// A newly built screen for the same title still finds the saved row, so only one row is
		// stored.
		open("头条新闻1").findViewById(R.id.favorite_button1).performClick();
		assertEquals("已经收藏过此文章", ShadowToast.getTextOfLatestToast());
		assertEquals(1, savedCount());
	}

	@Test
	public void fortyFavoritesAskBeforeReplacingTheOldest() {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		for (int i = 1; i <= 40; i++) {
			// The rows are saved straight through DBHelper, so the table already holds 40 before
			// the screen opens.
			db.save("收藏" + i, "", "2012-12-15 09:00:00", HREF, null);
		}
		ArticleActivity article = open("头条新闻1");
		article.findViewById(R.id.favorite_button1).performClick();
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您收藏的项目已满40条，继续收藏将替换掉以前的项目", shadowOf(prompt).getMessage().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work the confirm click posted before the database is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(40, savedCount());
		assertEquals(0, db.findByTitle("收藏1").getCount());
		assertEquals(1, db.findByTitle("头条新闻1").getCount());
	}

	@Test
	public void shareDialogSendsEmailOrOpensWeiboPage() {
		// The ampersand checks that every share link encodes the title, since an unencoded & would
		// cut the query parameter short.
		String title = "头条 & 新闻1";
		ArticleActivity article = open(title);
		article.findViewById(R.id.share_button1).performClick();
		AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
		share.findViewById(R.id.email_button1).performClick();
		Intent chooser = nextStarted(article);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The e-mail intent sits inside the chooser as its EXTRA_INTENT.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(title, email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).endsWith(HREF));

		share.findViewById(R.id.tengxun_button1).performClick();
		Intent weibo = nextStarted(article);
		assertEquals(ShareWebActivity.class.getName(), weibo.getComponent().getClassName());
		// The second button only starts ShareWebActivity. Building that screen from the started
		// intent shows the address it loads.
		ShareWebActivity page = Robolectric.buildActivity(ShareWebActivity.class, weibo).setup().get();
		Uri url = Uri.parse(shadowOf((WebView) page.findViewById(R.id.share_webView1)).getLastLoadedUrl());
		assertEquals("share.v.t.qq.com", url.getHost());
		// The title parameter holds the title, two spaces and the article link.
		assertEquals(title + "  " + HREF, url.getQueryParameter("title"));
		assertEquals("YOUR_TENCENT_APPKEY", url.getQueryParameter("appkey"));

		share.findViewById(R.id.fanfou_button1).performClick();
		// The third button passes the share address in a url extra, with the link in u and the
		// title in t.
		Uri fanfou = Uri.parse(nextStarted(article).getStringExtra("url"));
		assertEquals(HREF, fanfou.getQueryParameter("u"));
		assertEquals(title, fanfou.getQueryParameter("t"));
	}
}
