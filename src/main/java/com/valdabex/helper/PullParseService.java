/*
 * Turns XML feeds from a stream into lists of News, VideoNews and Channel items, all through one
 * shared pull parser. A getContents call gives the stream to the parser, uses its integer tag to
 * replace one public list field with a fresh list, and hands that list to a parsing loop; callers
 * then read the field. Each loop walks events up to END_DOCUMENT. It opens an item on a news or
 * channel start tag, fills it from the child a, date, summary, image, video and time elements, and
 * adds it on the matching end tag. Relative hrefs are turned into absolute links by prefix rules.
 */
package com.valdabex.helper;

import android.util.Xml;

import com.valdabex.model.Channel;
import com.valdabex.model.News;
import com.valdabex.model.VideoNews;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PullParseService {
	/**
	 * One parser serves every call, and setInput resets it, so two getContents calls on one
	 * instance at the same time would drive the same parser.
	 */
	XmlPullParser parser = Xml.newPullParser();

	public List<Channel> zhuanti_channellist;
	public List<Channel> navigation_channellist;
	public List<News> zhuanti_channel_newslist;
	public List<News> zhuanlan_tupian_newslist;
	public List<News> zhuanlan_hengfu_newslist;
	public List<News> zhuanlan_xinwen_newslist;
	public List<News> net_friends_discuss_newslist;
	
	//频道新闻列表
	public ArrayList<News> channelHotNewsList = null;//热点新闻
	public ArrayList<News> channelLowerRightCornerNewsList = null;//右下角新闻
	public ArrayList<News> channelTopRightCornerNewsList = null;//右上角新闻
	public ArrayList<News> channelCenterMiddleNewsList = null;//中间新闻
	public ArrayList<News> channelCenterBottomNewsList = null;//中间下方新闻
	public ArrayList<News> channelCenterTopNewsList = null;//中间上方新闻
	

	public List<News> hotnewslist = null;
	public List<News> gundonglist = null;
	public List<News> hongguanlist = null;
	public List<News> jinronglist = null;
	public List<News> chanyelist = null;
	public List<News> guojilist = null;

	public List<News> adNewsList = null;
	public ArrayList<News> tempNewsList = null;
	
	public List<VideoNews> tempVideoNewsList = null;
	public List<VideoNews> shouyeVideolist = null;
	public List<VideoNews> bigPhotoVideoList = null;

	public List<Channel> videoChannellist = null;

	public List<News> tupianlist = null;
	public List<News> hongguan_tupianlist = null;

	/**
	 * An href starting with this prefix has it cut off, and the rest is appended to the feature
	 * host, so ../../../fpad/a/b.html becomes that host followed by a/b.html.
	 */
	private static final String FPAD_URL_SIGN = "../../../fpad/";

	/**
	 * Handles the tags whose results are channel or video lists, and parses synchronously; a tag
	 * not listed only sets the input and leaves every field unchanged.
	 */
	public void getContents(InputStream input, int tag) throws Exception {
		// Setting the input before the switch puts the parser at START_DOCUMENT, which each parse
		// loop reads as its first event.
		parser.setInput(input, "UTF-8");
		switch (tag) {
		case Const.GET_ZHUANTI_CHANNEL:
			zhuanti_channellist = new ArrayList<Channel>();
			parseChannel(zhuanti_channellist);
			break;
		case Const.GET_NAVIGATION_CHANNEL:
			navigation_channellist = new ArrayList<Channel>();
			parseChannel(navigation_channellist);
			break;
		case Const.GET_SHOUYE_VIDEO:
			shouyeVideolist = new ArrayList<VideoNews>();
			getVideoNews(shouyeVideolist);
			break;
		case Const.GET_VIDEO_CHANNEL:
			videoChannellist = new ArrayList<Channel>();
			parseChannel(videoChannellist);
			break;
		case Const.GET_BIG_PHOTOES:
			bigPhotoVideoList = new ArrayList<VideoNews>();
			getVideoNews(bigPhotoVideoList);
			break;
		default:
			break;
		}
	}

	/**
	 * Handles the news tags: each case swaps in a new empty list for one field and points list at
	 * it, so earlier results for that tag are gone even if parsing then fails.
	 */
	public void getContents(InputStream input, int tag, String channel_id)
			throws Exception {
		parser.setInput(input, "UTF-8");
		List<News> list = null;
		switch (tag) {
		case Const.GETHOTNEWS:
			hotnewslist = new ArrayList<News>();
			list = hotnewslist;
			break;
		case Const.GET_GUNDONG_NEWS:
			gundonglist = new ArrayList<News>();
			list = gundonglist;
			break;
		case Const.GET_HONGGUAN_HOT_NEWS:
			hongguanlist = new ArrayList<News>();
			list = hongguanlist;
			break;
		case Const.GET_JINRONG_HOT_NEWS:
			jinronglist = new ArrayList<News>();
			list = jinronglist;
			break;
		case Const.GET_CHANYE_HOT_NEWS:
			chanyelist = new ArrayList<News>();
			list = chanyelist;
			break;
		case Const.GET_GUOJI_HOT_NEWS:
			guojilist = new ArrayList<News>();
			list = guojilist;
			break;
		case Const.GET_TUPIAN_NEWS:
			tupianlist = new ArrayList<News>();
			list = tupianlist;
			break;
		case Const.GET_HONGGUAN_TUPIAN_NEWS:
			hongguan_tupianlist = new ArrayList<News>();
			list = hongguan_tupianlist;
			break;
		case Const.GET_CHANNEL_GUOJI_HOT_NEWS:
			channelHotNewsList = new ArrayList<News>();
			list = channelHotNewsList;
			break;
		case Const.GET_CHANNEL_GUOJI_LOWER_RIGHT_CORNER_NEWS:
			channelLowerRightCornerNewsList = new ArrayList<News>();
			list = channelLowerRightCornerNewsList;
			break;
		case Const.GET_NET_FRIENDS_DISCUSS_NEWS:
			net_friends_discuss_newslist = new ArrayList<News>();
			list = net_friends_discuss_newslist;
			break;
		case Const.GET_ZHUANTI_CHANNEL_NEWS:
			zhuanti_channel_newslist = new ArrayList<News>();
			list = zhuanti_channel_newslist;
			break;
		case Const.GET_ZHUANTI_TUPIAN_NEWS:
			zhuanlan_tupian_newslist = new ArrayList<News>();
			list = zhuanlan_tupian_newslist;
			break;
		case Const.GET_ZHUANTI_HENGFU_NEWS:
			zhuanlan_hengfu_newslist = new ArrayList<News>();
			list = zhuanlan_hengfu_newslist;
			break;
		case Const.GET_ZHUANTI_XINWEN_NEWS:
			zhuanlan_xinwen_newslist = new ArrayList<News>();
			list = zhuanlan_xinwen_newslist;
			break;
		case Const.GET_CHANNEL_HOT_NEWS:// channel
			channelHotNewsList = new ArrayList<News>();
			list = channelHotNewsList;
			break;
		case Const.GET_CHANNEL_LOWER_RIGHT_CORNER_NEWS:
			channelLowerRightCornerNewsList = new ArrayList<News>();
			list = channelLowerRightCornerNewsList;
			break;
		case Const.GET_CHANNEL_TOP_RIGHT_CORNER_NEWS:
			channelTopRightCornerNewsList = new ArrayList<News>();
			list = channelTopRightCornerNewsList;
			break;
		case Const.GET_CHANNEL_CENTER_MIDDLE_NEWS:
			channelCenterMiddleNewsList = new ArrayList<News>();
			list = channelCenterMiddleNewsList;
			break;
		case Const.GET_CHANNEL_CENTER_BOTTOM_NEWS:
			channelCenterBottomNewsList = new ArrayList<News>();
			list = channelCenterBottomNewsList;
			break;
		case Const.GET_CHANNEL_CENTER_TOP_NEWS:
			channelCenterTopNewsList = new ArrayList<News>();
			list = channelCenterTopNewsList;
			break;
		case Const.GET_TEMP_NEWS:
			tempNewsList = new ArrayList<News>();
			list = tempNewsList;
			break;
		case Const.GET_AD_NEWS:// ad_list
			adNewsList = new ArrayList<News>();
			list = adNewsList;
			break;
		// Video channel news goes into a map keyed by channel_id rather than into a field, so this
		// case returns before the shared news parse.
		case Const.GET_VIDEO_CHANNEL_NEWS_MAP:
			getVideoChannelNewsMap(channel_id);
			return;
		// An unknown tag leaves list null, and parseNewsToNewsList then parses nothing.
		default:
			break;
		}
		parseNewsToNewsList(list, channel_id);
	}

	/**
	 * Collects VideoNews items for one channel and stores the list under id in
	 * Const.videoChannelNewsMap, creating the map on first use. When a link takes the ./ form, id
	 * must parse as an int index into Const.videoChannel_list.
	 */
	private void getVideoChannelNewsMap(String id) throws Exception {
		List<VideoNews> videoNewsList = new ArrayList<VideoNews>();
		if (Const.videoChannelNewsMap == null) {
			Const.videoChannelNewsMap = new HashMap<String, List<VideoNews>>();
		}
		int eventType = parser.getEventType();
		VideoNews videoNews = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			try {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("news".equals(parser.getName())) {
						videoNews = new VideoNews();
					} else if ("a".equals(parser.getName())) {
						// The href is taken from the first attribute of a, whatever that attribute
						// is called.
						String z_herf = parser.getAttributeValue(0);
						// An href shorter than three characters throws here. The catch moves to the
						// next event, so that item keeps no href and no title.
						String z_herf_temp = z_herf.substring(0, 3);
						// For the ../../../ prefix, the first nine characters are cut, so
						// ../../../x/y.html keeps x/y.html, and the tv host is put in front; the
						// second setHref replaces the first.
						if(z_herf.startsWith("../../../")){
							String z_temp = z_herf.substring(9, z_herf.length());
							videoNews.setHref(z_temp);		
							String net_z_temp = "http://news-site.example/tv/"+z_temp;
							videoNews.setHref(net_z_temp);
						}else if(z_herf_temp.equals("../")){
							String z_temp = z_herf.substring(3, z_herf.length());
							String host = "http://news-site.example/tv/shipin/";
							z_temp = host+z_temp;
							videoNews.setHref(z_temp);
						}else{
							String z_temp = z_herf.substring(2, z_herf.length());  //从2开始  去除./
							// Any other href is treated as ./-relative: two characters are cut,
							// and the href of the channel at index id in Const.videoChannel_list
							// is placed between the shipin path and the rest.
							String net_z_herf = "http://news-site.example/tv/"+"shipin/"+Const.videoChannel_list.get(Integer.parseInt(id)).getHref()+z_temp;
							videoNews.setHref(net_z_herf);
						}
						// nextText reads the link text and leaves the parser on the closing a tag,
						// so the parser.next below moves past it.
						String title = parser.nextText();
						videoNews.setTitle(title);
					} else if ("date".equals(parser.getName())) {
						String date = parser.nextText();
						videoNews.setDate(date);
					} else if ("summary".equals(parser.getName())) {
						String summary = parser.nextText();
						if ("".equals(summary)) {
							videoNews.setSummary("");
						} else {
							videoNews.setSummary(summary);
						}
					} else if ("image".equals(parser.getName())) {
						String image = parser.nextText();
						if ("".equals(image)) {
							videoNews.setImage(" ");
						} else {
							videoNews.setImage(image);
						}
					} else if ("video".equals(parser.getName())) {
						String mp4_url = parser.nextText();
						videoNews.setMp4_url(mp4_url);
					} else if ("time".equals(parser.getName())) {
						// After the trim, an empty time is shown as a fixed placeholder text
						// instead of a blank.
						String time = parser.nextText().trim();
						if ("".equals(time) || time == null) {
							videoNews.setTime("   未知");
						} else {
							videoNews.setTime(time);
						}
					}
					break;

				case XmlPullParser.END_TAG:
					if ("news".equals(parser.getName())) {
						// An item is added only on its closing news tag; a field element that
						// comes before any news start tag throws on the null item, and the catch
						// handles that like any other error.
						videoNewsList.add(videoNews);
						videoNews = null;
					} 
					break;
				}

				eventType = parser.next();
			} catch (Exception e) {
				// 出错时跳过当前节点继续解析
				eventType = parser.next();
				continue;
			}
			// The same list object is stored again under id after each event handled without
			// error; an event that throws goes to continue and skips this put for that round.
			Const.videoChannelNewsMap.put(id, videoNewsList);
		}
	}

	/**
	 * Fills list with News items; channel_id is the path segment placed between the news host and
	 * a ./-relative href, so channel_id c/ with href ./a.html gives a link ending in c/a.html. A
	 * null list parses nothing.
	 */
	private void parseNewsToNewsList(List<News> list, String channel_id)
			throws Exception {
		if (list != null) {
			int eventType = parser.getEventType();
			News news = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				try {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						if ("news".equals(parser.getName())) {
							news = new News();
						} else if ("a".equals(parser.getName())) {
							String herf = parser.getAttributeValue(0);
							// An href matching neither prefix leaves the item's href unset, but
							// the title is still read.
							if (herf.startsWith(FPAD_URL_SIGN)) {
								String z_herf = herf.substring(FPAD_URL_SIGN.length(),
										herf.length());
								String net_z_herf = "http://feature-site.example/" + z_herf;
								news.setHref(net_z_herf);
							} else if (herf.startsWith("./")) {
								String z_herf = herf.substring(2, herf.length()); // 从2开始 去除./
								String net_z_herf = "http://news-site.example/" + channel_id
										+ z_herf;
								news.setHref(net_z_herf);
							}
							String title = parser.nextText();
							news.setTitle(title);
						} else if ("date".equals(parser.getName())) {
							String date = parser.nextText();
							news.setDate(date);
						} else if ("summary".equals(parser.getName())) {
							String summary = parser.nextText();
							news.setSummary(summary);
						} else if ("image".equals(parser.getName())) {
							String image = parser.nextText();
							// An empty image is stored as a single space rather than an empty
							// string.
							if (image.equals("")) {
								news.setImage(" ");
							} else {
								news.setImage(image);
							}
						}
						break;

					case XmlPullParser.END_TAG:
						if ("news".equals(parser.getName())) {
							list.add(news);
							news = null;
						}
						break;
					}

					eventType = parser.next();
				} catch (Exception e) {
					// 出错时跳过当前节点继续解析
					eventType = parser.next();
				}

			}
		}
	}

	/**
	 * Walks events the same way as the news parser but builds VideoNews and also reads the video
	 * and time elements. There is no try here, so the first error, such as an a element with no
	 * attribute, ends the parse and is thrown out of getContents. ./-relative hrefs go under a
	 * fixed sy/tjsp path with no channel segment.
	 */
	private void getVideoNews(List<VideoNews> videolist) throws Exception {
		int eventType = parser.getEventType();
		VideoNews videoNews = null;

		while (eventType != XmlPullParser.END_DOCUMENT) {

			switch (eventType) {

			case XmlPullParser.START_TAG:
				if ("news".equals(parser.getName())) {
					videoNews = new VideoNews();
				} else if ("a".equals(parser.getName())) {
					String herf = parser.getAttributeValue(0);
					if (herf.startsWith(FPAD_URL_SIGN)) {
						String z_herf = herf.substring(FPAD_URL_SIGN.length(),
								herf.length());
						String net_z_herf = "http://feature-site.example/" + z_herf;
						videoNews.setHref(net_z_herf);
					} else if (herf.startsWith("./")) {
						String z_herf = herf.substring(2, herf.length()); // 从2开始 去除./
						String net_z_herf = "http://news-site.example//sy/tjsp/"
								+ z_herf;
						videoNews.setHref(net_z_herf);
					}

					String title = parser.nextText();
					videoNews.setTitle(title);
				} else if ("date".equals(parser.getName())) {
					String date = parser.nextText();
					videoNews.setDate(date);
				} else if ("summary".equals(parser.getName())) {
					String summary = parser.nextText();
					if ("".equals(summary)) {
						videoNews.setSummary("");
					} else {
						videoNews.setSummary(summary);
					}
				} else if ("image".equals(parser.getName())) {
					String image = parser.nextText();
					if ("".equals(image)) {
						videoNews.setImage(" ");
					} else {
						videoNews.setImage(image);
					}
				} else if ("video".equals(parser.getName())) {
					String mp4_url = parser.nextText();
					videoNews.setMp4_url(mp4_url);
				} else if ("time".equals(parser.getName())) {
					String time = parser.nextText();
					// Here an empty time becomes a single space, unlike the placeholder text in
					// getVideoChannelNewsMap.
					if ("".equals(time)) {
						videoNews.setTime(" ");
					} else {
						videoNews.setTime(time);
					}
				}
				break;

			case XmlPullParser.END_TAG:
				if ("news".equals(parser.getName())) {
					videolist.add(videoNews);
					videoNews = null;
				}
				break;
			}

			eventType = parser.next();
		}
	}

	/**
	 * Builds Channel items from channel elements and stores the a attribute with its first two
	 * characters cut, so ./gj/ becomes gj/. An a element outside any channel throws on null and
	 * ends the parse.
	 */
	private void parseChannel(List<Channel> channellist) throws Exception {
		int eventType = parser.getEventType();
		Channel channel = null;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("channel".equals(parser.getName())) {
					channel = new Channel();
				} else if ("a".equals(parser.getName())) {
					String herf = parser.getAttributeValue(0);
					String z_herf = herf.substring(2, herf.length()); // 去除./
					channel.setHref(z_herf);
					String title = parser.nextText();
					channel.setTitle(title);
				}
				break;

			case XmlPullParser.END_TAG:
				if ("channel".equals(parser.getName())) {
					channellist.add(channel);
					channel = null;
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
	}
}
