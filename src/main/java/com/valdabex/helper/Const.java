/*
 * Holds the news client's shared constants and process-wide state. It has integer codes named for
 * request results and feed fetches, channel paths and feed URLs on the example news hosts, and
 * public static list fields that hold fetched items. Every member is static, so code reads and
 * writes them through the class without an instance. The integer codes are all distinct, so one
 * switch can tell them apart. Nothing in this class fills the list fields, so any reader must
 * allow for them still being null.
 */
package com.valdabex.helper;

import com.valdabex.model.Channel;
import com.valdabex.model.News;
import com.valdabex.model.VideoNews;

import java.util.HashMap;
import java.util.List;

/**
 * Only static members are declared, so creating an instance adds no state. Mutable fields here are
 * shared by every thread with no synchronization.
 */
public class Const {

	/**
	 * Despite the name, this holds eight space characters.
	 */
	public final static String TWO_SPACE = "        ";

	// 首页新闻加载失败
	public static final int HTTP_FALSE = 0;
	/**
	 * The codes 0, 1, 2, 97, 99 and 100 are plain int tags. They have no order or bit meaning, so
	 * a new code only needs to differ from every other code in this class.
	 */
	public static final int HTTP_SUCCESS = 1;
	public final static int GETHOTNEWS = 2;

	// 广告图片数据请求失败
	public static final int HTTP_FALSE2 = 99;

	// 暂时的网络故障
	public static final int HTTP_EXCEPTION = 97;

	public static final int LOADING_CANCEL = 100;
	public static final int GET_CHANNEL_HOT_NEWS = 201;
	public static final int GET_CHANNEL_LOWER_RIGHT_CORNER_NEWS = 202;
	public static final int GET_CHANNEL_TOP_RIGHT_CORNER_NEWS = 203;
	// 中部专区新闻列表
	public static final int GET_CHANNEL_CENTER_MIDDLE_NEWS = 204;
	// 底部专区新闻列表
	public static final int GET_CHANNEL_CENTER_BOTTOM_NEWS = 205;
	// 顶部专区新闻列表
	public static final int GET_CHANNEL_CENTER_TOP_NEWS = 206;

	/**
	 * These two sit in the 13–42 range used by the home-page codes below, not in the 2xx channel
	 * range above. A new code must avoid both ranges.
	 */
	public static final int GET_CHANNEL_GUOJI_HOT_NEWS = 28;
	public static final int GET_CHANNEL_GUOJI_LOWER_RIGHT_CORNER_NEWS = 29;

	

	/**
	 * Each path is the directory part of a feed URL on BASE_URL. For example, BASE_URL +
	 * "sy/chanye/" + "news_list.xml" gives exactly CHANYE_HOTNEWS_URL. The URLs are written out as
	 * literals rather than built from these paths, so changing one does not change the other.
	 */
	public static final String SHOUYE_JINRONG_NEWS_CHANNEL = "/sy/jinrong/";
	public static final String SHOUYE_CHANYE_NEWS_CHANNEL = "/sy/chanye/";
	public static final String SHOUYE_GUOJI_NEWS_CHANNEL = "/sy/guoji/";
	public static final String SHOUYE_HOT_NEWS_CHANNEL = "/sy/tt/";
	public static final String SHOUYE_HONGGUAN_NEWS_CHANNEL = "/sy/hongguan/";
	public static final String SHOUYE_REYI_NEWS_CHANNEL = "/sy/wyry/";
	public static final String SHOUYE_TUPIAN_NEWS_CHANNEL = "/sy/tp/";
	public static final String SHOUYE_VIDEO_NEWS_CHANNEL = "/sy/tjsp/";
	/**
	 * Equal to SHOUYE_REYI_NEWS_CHANNEL, so both names point at the same feed directory.
	 */
	public static final String SHOUYE_NET_FRIENDS_DISCUSS_NEWS_CHANNEL = "/sy/wyry/";
	/**
	 * Matches SHOUYE_VIDEO_NEWS_CHANNEL with BASE_URL in front and news_list.xml after it.
	 */
	public static final String SHOUYE_VIDEO_URL = "http://pad.news.example/sy/tjsp/news_list.xml";

	/**
	 * The home-page codes run from 13 to 25 plus 42, listed out of numeric order. Check the whole
	 * class for clashes before adding one.
	 */
	public static final int GET_CHANYE_HOT_NEWS = 16;
	public static final int GET_GUOJI_HOT_NEWS = 17;
	public static final int GET_HONGGUAN_HOT_NEWS = 14;
	public static final int GET_GUNDONG_NEWS = 13;
	public static final int GET_HONGGUAN_REDIAN_NEWS = 25;
	public static final int GET_HONGGUAN_RENWU_NEWS = 24;
	public static final int GET_HONGGUAN_TUPIAN_NEWS = 22;
	public static final int GET_HONGGUAN_YUEDU_NEWS = 23;
	public static final int GET_JINRONG_HOT_NEWS = 15;
	public static final int GET_NET_FRIENDS_DISCUSS_NEWS = 42;
	public static final int GET_REYI_NEWS = 21;
	public static final int GET_SHOUYE_VIDEO = 19;
	public static final int GET_TUPIAN_NEWS = 20;

	/**
	 * The 3xx and 4xx codes form separate blocks from the channel codes 201–206.
	 */
	public static final int GET_NAVIGATION_CHANNEL = 301;

	public static final int GET_TEMP_NEWS = 302;
	public static final int GET_AD_NEWS = 303;
	public static final int GET_VIDEO_CHANNEL = 401;
	public static final int GET_BIG_PHOTOES = 402;
	public static final int GET_VIDEO_CHANNEL_NEWS_MAP = 403;
	/**
	 * Action strings are compared by exact value, so senders and receivers must use these
	 * constants unchanged.
	 */
	public static final String CLOSE_ACTION = "com.valdabex_net.close";
	public static final String HOME_ACTION = "com.valdabex_net.home";
	public final static String BASE_FPAD_URL = "http://fpad.news.example/";
	/**
	 * Has the same value as BASE_FPAD_URL, but it is a separate constant, so the two can be
	 * changed independently.
	 */
	public final static String BASE_GUNDONG_NEWS_URL = "http://fpad.news.example/";
	public final static String BASE_URL = "http://pad.news.example/";

	/**
	 * Prefix of both VIDEO_CHANNEL_URL and BIG_PHOTO_URL. Those are full literals, so they do not
	 * follow edits to this value.
	 */
	public static final String BASE_VIDEO_NEWS_URL = "http://pad.news.example/zjds/";
	
	public static final String VIDEO_CHANNEL_URL = "http://pad.news.example/zjds/channel_list.xml";
	/** 同步视频数据列表 */
	public static final String ZHONGJING_VIDEO_URL = "http://cms.news.example/pub/yd/video/news_list.xml";
	/**
	 * Each URL here is the SHOUYE_*_CHANNEL path of the same topic on BASE_URL, with news_list.xml
	 * appended.
	 */
	public final static String CHANYE_HOTNEWS_URL = "http://pad.news.example/sy/chanye/news_list.xml";
	public final static String GUOJI_HOTNEWS_URL = "http://pad.news.example/sy/guoji/news_list.xml";
	public final static String HONGGUAN_HOTNEWS_URL = "http://pad.news.example/sy/hongguan/news_list.xml";
	public final static String JINRONG_HOTNEWS_URL = "http://pad.news.example/sy/jinrong/news_list.xml";

	/** 热点新闻列表 */
	public static final String HOT_NEWS_URL = "http://pad.news.example/sy/tt/news_list.xml";;
	/**
	 * Channel and URL constants come in pairs. The URL is BASE_URL, then the channel without its
	 * leading slash, then news_list.xml. For example, "/cy/tt/" gives CHANYE_CHANNEL_HOTNEWS_URL.
	 */
	public static final String CHANYE_CHANNEL_HOTNEWS_CHANNEL = "/cy/tt/";
	public static final String CHANYE_CHANNEL_HOTNEWS_URL = "http://pad.news.example/cy/tt/news_list.xml";
	public static final String JINRONG_CHANNEL_HOTNEWS_CHANNEL = "/jrzq/yw1/";
	public static final String JINRONG_CHANNEL_HOTNEWS_URL = "http://pad.news.example/jrzq/yw1/news_list.xml";
	public static final String GUOJI_CHANNEL_HOTNEWS_CHANNEL = "/gj/tt/";
	public static final String GUOJI_CHANNEL_HOTNEWS_END_URL = "tt/news_list.xml";
	public static final String GUOJI_CHANNEL_HOTNEWS_URL = "http://pad.news.example/gj/tt/news_list.xml";
	
	/**
	 * Same pattern: "/sy/lx/" on BASE_URL plus news_list.xml gives GUNDONG_NEWS_URL.
	 */
	public static final String GUNDONG_NEWS_CHANNEL = "/sy/lx/";
	public static final String GUNDONG_NEWS_URL = "http://pad.news.example/sy/lx/news_list.xml";
	

	public static final String BIG_PHOTO_URL = "http://pad.news.example/zjds/dt/news_list.xml";

	/**
	 * Same "/hg/" directory as NAVIGATION_CHANNEL_URL and BASE_NEWS_CENTER_CHANNEL_URL.
	 */
	public static final String NEWS_CENTER_NEWS_CHANNEL = "/hg/";
	public static final String NAVIGATION_CHANNEL_URL = "http://pad.news.example/hg/channel_list.xml";
	public static final String ZHUANTI_CHANNEL_URL = "http://pad.news.example/fk/channel_list.xml";
	public static final String ZHUANTI_CHANNEL_NEWS_URL = "http://pad.news.example/syzt/news_list.xml";
	/**
	 * These paths have no leading slash, unlike the channel paths above. Each *_END_URL is its
	 * *_CHANNEL plus news_list.xml; for example "dt/" gives "dt/news_list.xml".
	 */
	public static final String ZHUANLAN_TUPIAN_NEWS_CHANNEL = "dt/";
	public static final String ZHUANLAN_TUPIAN_NEWS_END_URL = "dt/news_list.xml";
	public static final String ZHUANLAN_HENGFU_NEWS_CHANNEL = "hf/";
	public static final String ZHUANLAN_HENGFU_NEWS_END_URL = "hf/news_list.xml";
	public static final String ZHUANLAN_XINWEN_NEWS_CHANNEL = "xw/";
	public static final String ZHUANLAN_XINWEN_NEWS_END_URL = "xw/news_list.xml";
	public static final int GET_ZHUANTI_TUPIAN_NEWS = 83;
	public static final int GET_ZHUANTI_HENGFU_NEWS = 84;
	public static final int GET_ZHUANTI_XINWEN_NEWS = 85;
	/**
	 * 9 is the lowest code in the class and sits apart from 81, the code for the same feed's news
	 * list.
	 */
	public static final int GET_ZHUANTI_CHANNEL = 9;
	public static final int GET_ZHUANTI_CHANNEL_NEWS = 81;
	
	/**
	 * These bases are not final, so they can be reassigned at run time. ZHUANTI_CHANNEL_URL and
	 * NAVIGATION_CHANNEL_URL are fixed literals equal to these bases plus channel_list.xml, and
	 * they will not follow such a change.
	 */
	public static String BASE_ZHUANTI_CHANNEL_URL = "http://pad.news.example/fk/";
	public static String BASE_NEWS_CENTER_CHANNEL_URL = "http://pad.news.example/hg/";
	
	// 文字大小设置
	public static int FONTSIZE = 1;
	/**
	 * Shared caches start as null, not as empty lists. Null here means not loaded yet, so code
	 * must check for null before iterating.
	 */
	public static List<News> hotnewslist = null;

	// 视识频道列表
	public static List<Channel> videoChannel_list = null;

	// 视识频道新闻表
	public static HashMap<String, List<VideoNews>> videoChannelNewsMap = null;

	/**
	 * REYI_NEWS_URL and NET_FRIENDS_DISCUSS_URL hold the same URL, matching the equal channel
	 * paths above.
	 */
	public final static String REYI_NEWS_URL = "http://pad.news.example/sy/wyry/news_list.xml";
	public final static String NET_FRIENDS_DISCUSS_URL = "http://pad.news.example/sy/wyry/news_list.xml";
	public final static String TUPIAN_NEWS_URL = "http://pad.news.example/sy/tp/news_list.xml";

	/**
	 * Kept across screens for the life of the process. Replacing the reference is visible to every
	 * reader at once.
	 */
	public static List<News> gundong_news_list = null;

	/**
	 * Five separate list holders, all null until assigned. Filling one leaves the others
	 * untouched.
	 */
	public static List<News> zhuanlan_channel_news = null;
	public static List<News> zhuanlan_zhongyao_news = null;
	public static List<News> zhuanlan_hengfu_news = null;
	public static List<News> zhuanlan_tupian_news = null;
	public static List<News> zhuanlan_xinwen_news = null;

	// 首页页签缓存
	public static List<News> hongguan_list = null;
	/**
	 * Each of these lists can be null independently of the others.
	 */
	public static List<News> jinrong_list = null;
	public static List<News> chanye_list = null;
	public static List<News> guoji_list = null;

	/**
	 * Holds VideoNews items rather than News, like videoChannelNewsMap.
	 */
	public static List<VideoNews> video_list = null;

	public static List<News> tupian_list = null;
	public static List<News> net_friends_discuss_list = null;

	/**
	 * These three lists hold results for the corner and hot areas of a channel page. They are
	 * shared by every channel, so loading one channel replaces the previous channel's contents.
	 */
	public static List<News> lower_right_corner_newsList = null;
	public static List<News> channel_hot_newsList = null;
	public static List<News> top_right_corner_newsList = null;

	/**
	 * The CHANYE, JINRONG and GUOJI blocks follow one layout: five areas per topic, each a channel
	 * path with a matching URL built as BASE_URL + path + news_list.xml.
	 */
	public static final String CHANYE_CENTER_MIDDLE_CHANNEL = "/cy/cpdg/";
	public static final String CHANYE_CHANNEL_CENTER_MIDDLE_NEWS_URL = "http://pad.news.example/cy/cpdg/news_list.xml";
	public static final String CHANYE_CENTER_BOTTOM_CHANNEL = "/cy/rd/";
	public static final String CHANYE_CHANNEL_CENTER_BOTTOM_NEWS_URL = "http://pad.news.example/cy/rd/news_list.xml";
	public static final String CHANYE_CENTER_TOP_CHANNEL = "/cy/dt/";
	public static final String CHANYE_CHANNEL_CENTER_TOP_NEWS_URL = "http://pad.news.example/cy/dt/news_list.xml";

	public static final String CHANYE_CHANNEL_LOWER_RIGHT_CORNER_CHANNEL = "/cy/spaq/";
	public static final String CHANYE_CHANNEL_LOWER_RIGHT_CORNER_NEWS_URL = "http://pad.news.example/cy/spaq/news_list.xml";
	public static final String CHANYE_CHANNEL_TOP_RIGHT_CORNER_CHANNEL = "/cy/zt/";

	public static final String CHANYE_CHANNEL_TOP_RIGHT_CORNER_NEWS_URL = "http://pad.news.example/cy/zt/news_list.xml";

	public static final String JINRONG_CENTER_MIDDLE_CHANNEL = "/jrzq/mzmy/";

	public static final String JINRONG_CHANNEL_CENTER_MIDDLE_NEWS_URL = "http://pad.news.example/jrzq/mzmy/news_list.xml";
	/**
	 * Same "/jrzq/zt/" path as JINRONG_CHANNEL_TOP_RIGHT_CORNER_CHANNEL, so both areas load one
	 * feed.
	 */
	public static final String JINRONG_CENTER_BOTTOM_CHANNEL = "/jrzq/zt/";
	public static final String JINRONG_CHANNEL_CENTER_BOTTOM_NEWS_URL = "http://pad.news.example/jrzq/zt/news_list.xml";
	public static final String JINRONG_CENTER_TOP_CHANNEL = "/jrzq/dt/";
	public static final String JINRONG_CHANNEL_CENTER_TOP_NEWS_URL = "http://pad.news.example/jrzq/dt/news_list.xml";

	public static final String JINRONG_CHANNEL_LOWER_RIGHT_CORNER_CHANNEL = "/jrzq/cpdg/";

	public static final String JINRONG_CHANNEL_LOWER_RIGHT_CORNER_NEWS_URL = "http://pad.news.example/jrzq/cpdg/news_list.xml";
	public static final String JINRONG_CHANNEL_TOP_RIGHT_CORNER_CHANNEL = "/jrzq/zt/";

	public static final String JINRONG_CHANNEL_TOP_RIGHT_CORNER_NEWS_URL = "http://pad.news.example/jrzq/zt/news_list.xml";

	/**
	 * GUOJI paths live under "/gj/". For example, "/gj/zgsj/" maps to
	 * GUOJI_CHANNEL_CENTER_MIDDLE_NEWS_URL.
	 */
	public static final String GUOJI_CENTER_MIDDLE_CHANNEL = "/gj/zgsj/";

	public static final String GUOJI_CHANNEL_CENTER_MIDDLE_NEWS_URL = "http://pad.news.example/gj/zgsj/news_list.xml";
	public static final String GUOJI_CENTER_BOTTOM_CHANNEL = "/gj/hq/";
	public static final String GUOJI_CHANNEL_CENTER_BOTTOM_NEWS_URL = "http://pad.news.example/gj/hq/news_list.xml";
	public static final String GUOJI_CENTER_TOP_CHANNEL = "/gj/dt/";
	public static final String GUOJI_CHANNEL_CENTER_TOP_NEWS_URL = "http://pad.news.example/gj/dt/news_list.xml";

	public static final String GUOJI_CHANNEL_LOWER_RIGHT_CORNER_CHANNEL = "/gj/rd/";

	public static final String GUOJI_CHANNEL_LOWER_RIGHT_CORNER_NEWS_URL = "http://pad.news.example/gj/rd/news_list.xml";
	public static final String GUOJI_CHANNEL_TOP_RIGHT_CORNER_CHANNEL = "/gj/zt/";

	public static final String GUOJI_CHANNEL_TOP_RIGHT_CORNER_NEWS_URL = "http://pad.news.example/gj/zt/news_list.xml";
	/**
	 * Channel lists hold Channel objects, not News, and start null like the news caches.
	 */
	public static List<Channel> zhuanti_channel_list = null;
	
	
	/**
	 * Has no initializer, but a static reference defaults to null, so it behaves the same as the
	 * fields set to null explicitly.
	 */
	public static List<News> zhuanti_channel_news_list;
	public static List<Channel> navigation_channel_list = null;
	
	
	
	
}
