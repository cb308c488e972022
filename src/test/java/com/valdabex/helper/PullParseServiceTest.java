/*
 * Feeds small XML documents to PullParseService and checks how it turns hrefs, images and times
 * into model fields. The type constant passed with each stream picks which list is filled and how
 * links are rewritten, and an extra argument gives a path prefix or a channel key. Video channel
 * parsing reads the static Const.videoChannel_list and writes into Const.videoChannel NewsMap, so
 * the test sets both first. A last case runs a list through XStreamParseService.
 */
package com.valdabex.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valdabex.model.Channel;
import com.valdabex.model.VideoNews;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullParseServiceTest {

	/**
	 * Wraps the items in a list element under an XML declaration and returns the UTF-8 bytes as a
	 * stream.
	 */
	static InputStream feed(String items) {
		return new ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"gb2312\"?><list>" + items + "</list>")
				.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Builds one video item with an empty image, a fixed mp4 URL and the given href and time.
	 */
	static String video(String href, String time) {
		return "<news><a href=\"" + href + "\">视频</a><image></image><video>http://video.news.example/v/1.mp4</video><time>"
				+ time + "</time></news>";
	}

	@Test
	public void newsHrefsAreRewrittenByPrefixAndEmptyImagesBecomeABlank() throws Exception {
		PullParseService pps = new PullParseService();
		// Traced here: "./201212/a.shtml" with prefix "/sy/tt/" becomes the news site plus
		// "/sy/tt/201212/a.shtml". "../../../fpad/b.shtml" maps to the feature site. An absolute
		// href of another host leaves the href null.
		pps.getContents(feed("<news><a href=\"./201212/a.shtml\">甲</a><image></image></news>"
				+ "<news><a href=\"../../../fpad/b.shtml\">乙</a><image>http://img.news.example/pic/2.png</image></news>"
				+ "<news><a href=\"http://other.example/c.shtml\">丙</a></news>"), Const.GETHOTNEWS, "/sy/tt/");
		assertEquals(3, pps.hotnewslist.size());
		assertEquals("http://news-site.example//sy/tt/201212/a.shtml", pps.hotnewslist.get(0).getHref());
		// An empty image element becomes a single space.
		assertEquals(" ", pps.hotnewslist.get(0).getImage());
		assertEquals("http://feature-site.example/b.shtml", pps.hotnewslist.get(1).getHref());
		assertEquals("http://img.news.example/pic/2.png", pps.hotnewslist.get(1).getImage());
		assertNull(pps.hotnewslist.get(2).getHref());
		assertEquals("丙", pps.hotnewslist.get(2).getTitle());
	}

	@Test
	public void channelHrefsLoseTheirLeadingDotSlash() throws Exception {
		PullParseService pps = new PullParseService();
		// Navigation channels keep only their relative path: "./gnjj/" becomes "gnjj/".
		pps.getContents(feed("<channel><a href=\"./gnjj/\">国内经济</a></channel>"), Const.GET_NAVIGATION_CHANNEL);
		assertEquals("gnjj/", pps.navigation_channellist.get(0).getHref());
		assertEquals("国内经济", pps.navigation_channellist.get(0).getTitle());
	}

	@Test
	public void emptyVideoTimesBecomeABlankOnHomeAndUnknownInChannels() throws Exception {
		PullParseService pps = new PullParseService();
		// Home videos resolve "./" hrefs under "/sy/tjsp/", and an empty time becomes a single
		// space.
		pps.getContents(feed(video("./v1.shtml", "")), Const.GET_SHOUYE_VIDEO);
		VideoNews home = pps.shouyeVideolist.get(0);
		assertEquals(" ", home.getTime());
		assertEquals("http://news-site.example//sy/tjsp/v1.shtml", home.getHref());
		assertEquals("http://video.news.example/v/1.mp4", home.getMp4_url());

		Channel channel = new Channel();
		channel.setHref("cjpl/");
		// Channel hrefs are looked up by the key passed below, so key "0" joins channel 0's
		// "cjpl/" into the links.
		Const.videoChannel_list = Collections.singletonList(channel);
		// Starting from a null map shows that the parser creates it and stores the list under "0".
		Const.videoChannelNewsMap = null;
		pps.getContents(feed(video("./v2.shtml", " ") + video("../v3.shtml", "02:00")
				+ video("../../../fpad/v4.shtml", "01:00")), Const.GET_VIDEO_CHANNEL_NEWS_MAP, "0");
		VideoNews first = Const.videoChannelNewsMap.get("0").get(0);
		// In channels a blank time becomes "   未知", unlike the single space used on the home feed.
		assertEquals("   未知", first.getTime());
		// Traced: "./v2" goes under "tv/shipin/cjpl/", "../v3" drops the channel to "tv/shipin/",
		// and "../../../fpad/v4" becomes "tv/fpad/".
		assertEquals("http://news-site.example/tv/shipin/cjpl/v2.shtml", first.getHref());
		assertEquals("http://news-site.example/tv/shipin/v3.shtml", Const.videoChannelNewsMap.get("0").get(1).getHref());
		assertEquals("http://news-site.example/tv/fpad/v4.shtml", Const.videoChannelNewsMap.get("0").get(2).getHref());
	}

	@Test
	public void xstreamContentsKeepTheParsedList() throws Exception {
		XStreamParseService xs = new XStreamParseService();
		// One HotNews element under the list root gives a one-item hotnewslist.
		xs.getContents(new ByteArrayInputStream("<list><com.valdabex.model.HotNews/></list>".getBytes(StandardCharsets.UTF_8)), Const.GETHOTNEWS);
		assertEquals(1, xs.hotnewslist.size());
	}
}
