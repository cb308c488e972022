/*
 * Builds a news channel screen whose six sections are filled from XML feeds. A subclass picks the
 * feed keys through setChannelMap and says whether each of the two center sections shows one
 * picture or two. onCreate inflates the layout and binds the views, then getChannelAllNews starts
 * one background thread per section, each using its own WebConnect and the shared handler. The
 * handler matches each reply code to a section, reads that connection's parsed list and passes it
 * to a set method that fills the views and click listeners. The hot-news list grows by ten rows
 * each time its footer button is clicked.
 */
package com.valdabex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valdabex.adapter.HotNewsListViewAdapter;
import com.valdabex.adapter.ImagePagerAdapter;
import com.valdabex.adapter.LowerRightCornerNewsListViewAdapter;
import com.valdabex.adapter.TopRightCornerNewsListViewAdapter;
import com.valdabex.helper.Tools;
import com.valdabex.helper.WebConnect;
import com.valdabex.model.News;
import com.valdabex.task.DownloadImageTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses supply three hooks. setChannelMap must set channelMap before findViews reads it. The
 * two isGetOne methods are read both when the layouts are chosen and each time a center section is
 * filled, so the layout shown and the fields filled agree only if each method returns the same
 * answer every time.
 */
public abstract class CommonChannelActivity extends TopActivity {
	/**
	 * The latest list the handler read for each section, replaced on every reply for that section.
	 */
	ArrayList<News> centerMiddleNewsList;
	ArrayList<News> hotNewsList;
	ArrayList<News> lowerRightCornerNewsList;
	ArrayList<News> centerBottomNewsList;
	ArrayList<News> topRightCornerNewsList;
	ArrayList<News> centerTopNewsList;
	ImagePagerAdapter imagePagerAdapter;

	ListView hotNewsListView;
	ListView lowerRightCornerNewsListView;
	HotNewsListViewAdapter hotNewsListViewAdapter;
	LowerRightCornerNewsListViewAdapter lowerRightCornerNewsListViewAdapter;
	TopRightCornerNewsListViewAdapter topRightCornerNewsListViewAdapter;

	ImageView centerMiddleNewsImageView;
	ImageView centerMiddleNews1ImageView;
	ImageView centerMiddleNews2ImageView;
	ImageView centerBottomNewsImageView;
	ImageView centerBottomNews1ImageView;
	ImageView centerBottomNews2ImageView;
	ImageView bigPictureImageView;
	ImageView hotNews1Image;
	ImageView hotNews2Image;
	ImageView hotNews3Image;
	ImageView hotNews4Image;
	ImageView hotNews5Image;

	TextView centerMiddleTitleTextView;
	TextView centerMiddleNews1TextView;
	TextView centerMiddleNews2TextView;
	TextView centerBottomTitleTextView;
	TextView centerBottomNews1TextView;
	TextView centerBottomNews2TextView;
	TextView bigPictureTextView;
	TextView hotNewsTitle;
	TextView hotNewsSummary;
	TextView hotNews1Title;
	TextView hotNews2Title;
	TextView hotNews3Title;
	TextView hotNews4Title;
	TextView hotNews5Title;
	TextView lowerRightCornerTitle;

	LinearLayout centerMiddleShowOneLayout;
	LinearLayout centerMiddleShowTwoLayout;
	LinearLayout centerBottomShowOneLayout;
	LinearLayout centerBottomShowTwoLayout;

	View hotNewsLayout;
	LinearLayout loadMoreLayout;
	HashMap<String, String> channelMap;

	/**
	 * One connection per section, so each reply code reads the pps field of the connection that
	 * did the fetch. A second fetch for a section, such as the retry in the handler, reuses the
	 * same connection.
	 */
	WebConnect getHotNewsConnect = new WebConnect();
	WebConnect getLowerRightCornerNewsConnect = new WebConnect();
	WebConnect getTopRightCornerNewsConnect = new WebConnect();
	WebConnect getCenterMiddleNewsConnect = new WebConnect();
	WebConnect getCenterBottomNewsConnect = new WebConnect();
	WebConnect getCenterTopNewsConnect = new WebConnect();

	/**
	 * The number of rows the hot-news list shows now. allHotNewsCount is the number of rows
	 * available after the first six items. setHotNewsList resets both for every new list, and each
	 * footer click adds ten.
	 */
	int currentHotNewsCount = 10;
	int allHotNewsCount;
	Button loadMoreButton;
	ProgressBar loadingProgressBar;

	/**
	 * Keys into channelMap. The URL keys give a feed address, the CHANNEL keys give the path
	 * passed to getConnect with it, and the three title keys give fixed section headings.
	 */
	public static final String HOT_NEWS_URL = "hot_news_url";
	public static final String TOP_RIGHT_CORNER_NEWS_URL = "top_right_conrner_news_url";
	public static final String LOWER_RIGHT_CORNER_NEWS_URL = "lower_right_conrner_news_url";
	public static final String CENTER_MIDDLE_NEWS_URL = "center_middle__news_url";
	public static final String CENTER_BOTTOM_NEWS_URL = "center_bottom__news_url";
	public static final String CENTER_TOP_NEWS_URL = "center_top__news_url";
	public static final String HOT_NEWS_CHANNEL = "hot_news_channel";
	public static final String TOP_RIGHT_CORNER_NEWS_CHANNEL = "top_right_conrner_news_channel";
	public static final String LOWER_RIGHT_CORNER_NEWS_CHANNEL = "lower_right_conrner_news_channel";
	public static final String CENTER_MIDDLE_NEWS_CHANNEL = "center_middle_news_channel";
	public static final String CENTER_BOTTOM_NEWS_CHANNEL = "center_bottom_news_channel";
	public static final String CENTER_TOP_NEWS_CHANNEL = "center_top_news_channel";
	public static final String LOWER_RIGHT_CORNER_TITLE = "lower_right_conrner_title";
	public static final String CENTER_MIDDLE_TITTLE = "center_middle_title";
	public static final String CENTER_BOTTOM_TITTLE = "center_bottom_title";
	/**
	 * Each of the three maps holds the same fifteen keys: six feed URLs, six channel paths and
	 * three section titles. channelMap is looked up only by these keys.
	 */
	public static final HashMap<String, String> guojiHashMap = new HashMap<String, String>();
	public static final HashMap<String, String> jinrongHashMap = new HashMap<String, String>();
	public static final HashMap<String, String> chanyeHashMap = new HashMap<String, String>();
	static {
		// 国际频道
		guojiHashMap.put(HOT_NEWS_URL,
				"http://pad.portal.example/gj/tt/news_list.xml");
		guojiHashMap.put(TOP_RIGHT_CORNER_NEWS_URL,
				"http://pad.portal.example/gj/zt/news_list.xml");
		guojiHashMap.put(LOWER_RIGHT_CORNER_NEWS_URL,
				"http://pad.portal.example/gj/rd/news_list.xml");
		guojiHashMap.put(CENTER_MIDDLE_NEWS_URL,
				"http://pad.portal.example/gj/zgsj/news_list.xml");
		guojiHashMap.put(CENTER_BOTTOM_NEWS_URL,
				"http://pad.portal.example/gj/hq/news_list.xml");
		guojiHashMap.put(CENTER_TOP_NEWS_URL,
				"http://pad.portal.example/gj/dt/news_list.xml");
		guojiHashMap.put(HOT_NEWS_CHANNEL, "/gj/tt/");
		guojiHashMap.put(TOP_RIGHT_CORNER_NEWS_CHANNEL, "/gj/zt/");
		guojiHashMap.put(LOWER_RIGHT_CORNER_NEWS_CHANNEL, "/gj/rd/");
		guojiHashMap.put(CENTER_MIDDLE_NEWS_CHANNEL, "/gj/zgsj/");
		guojiHashMap.put(CENTER_BOTTOM_NEWS_CHANNEL, "/gj/hq/");
		guojiHashMap.put(CENTER_TOP_NEWS_CHANNEL, "/gj/dt/");
		guojiHashMap.put(LOWER_RIGHT_CORNER_TITLE, "跨国公司");
		guojiHashMap.put(CENTER_MIDDLE_TITTLE, "全球股指");
		guojiHashMap.put(CENTER_BOTTOM_TITTLE, "金融人物");
		// 金融频道
		jinrongHashMap.put(HOT_NEWS_URL,
				"http://pad.portal.example/jrzq/yw1/news_list.xml");
		jinrongHashMap.put(TOP_RIGHT_CORNER_NEWS_URL,
				"http://pad.portal.example/jrzq/zt/news_list.xml");
		jinrongHashMap.put(LOWER_RIGHT_CORNER_NEWS_URL,
				"http://pad.portal.example/jrzq/cpdg/news_list.xml");
		jinrongHashMap.put(CENTER_MIDDLE_NEWS_URL,
				"http://pad.portal.example/jrzq/mzmy/news_list.xml");
		jinrongHashMap.put(CENTER_BOTTOM_NEWS_URL,
				"http://pad.portal.example/jrzq/zt/news_list.xml");
		jinrongHashMap.put(CENTER_TOP_NEWS_URL,
				"http://pad.portal.example/jrzq/dt/news_list.xml");
		jinrongHashMap.put(HOT_NEWS_CHANNEL, "/jrzq/yw1/");
		jinrongHashMap.put(TOP_RIGHT_CORNER_NEWS_CHANNEL, "/jrzq/zt/");
		jinrongHashMap.put(LOWER_RIGHT_CORNER_NEWS_CHANNEL, "/jrzq/cpdg/");
		jinrongHashMap.put(CENTER_MIDDLE_NEWS_CHANNEL, "/jrzq/mzmy/");
		jinrongHashMap.put(CENTER_BOTTOM_NEWS_CHANNEL, "/jrzq/zt/");
		jinrongHashMap.put(CENTER_TOP_NEWS_CHANNEL, "/jrzq/dt/");
		jinrongHashMap.put(LOWER_RIGHT_CORNER_TITLE, "名嘴名言");
		jinrongHashMap.put(CENTER_MIDDLE_TITTLE, "沪深股指图");
		jinrongHashMap.put(CENTER_BOTTOM_TITTLE, "涨跌幅排行");
		// 产业频道
		chanyeHashMap.put(HOT_NEWS_URL,
				"http://pad.portal.example/cy/tt/news_list.xml");
		chanyeHashMap.put(TOP_RIGHT_CORNER_NEWS_URL,
				"http://pad.portal.example/cy/zt/news_list.xml");
		chanyeHashMap.put(LOWER_RIGHT_CORNER_NEWS_URL,
				"http://pad.portal.example/cy/spaq/news_list.xml");
		chanyeHashMap.put(CENTER_MIDDLE_NEWS_URL,
				"http://pad.portal.example/cy/cpdg/news_list.xml");
		chanyeHashMap.put(CENTER_BOTTOM_NEWS_URL,
				"http://pad.portal.example/cy/rd/news_list.xml");
		chanyeHashMap.put(CENTER_TOP_NEWS_URL,
				"http://pad.portal.example/cy/dt/news_list.xml");
		chanyeHashMap.put(HOT_NEWS_CHANNEL, "/cy/tt/");
		chanyeHashMap.put(TOP_RIGHT_CORNER_NEWS_CHANNEL, "/cy/zt/");
		chanyeHashMap.put(LOWER_RIGHT_CORNER_NEWS_CHANNEL, "/cy/spaq/");
		chanyeHashMap.put(CENTER_MIDDLE_NEWS_CHANNEL, "/cy/cpdg/");
		chanyeHashMap.put(CENTER_BOTTOM_NEWS_CHANNEL, "/cy/rd/");
		chanyeHashMap.put(CENTER_TOP_NEWS_CHANNEL, "/cy/dt/");
		chanyeHashMap.put(LOWER_RIGHT_CORNER_TITLE, "食品曝光台");
		chanyeHashMap.put(CENTER_MIDDLE_TITTLE, "电子秀场");
		chanyeHashMap.put(CENTER_BOTTOM_TITTLE, "视觉车苑");
	}

	/**
	 * True when the bottom center section shows one picture. False selects the two-picture layout,
	 * which needs two items.
	 */
	protected abstract boolean isGetOneCenterBottomNews();

	/**
	 * True when the middle center section shows one picture. False selects the two-picture layout,
	 * which needs two items.
	 */
	protected abstract boolean isGetOneCenterMiddleNews();

	/**
	 * Must set channelMap. onCreate calls it before findViews, and refresh calls it before
	 * fetching again.
	 */
	protected abstract void setChannelMap();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_channel);
		// Runs before findViews, which sets the three section headings from channelMap.
		setChannelMap();
		findViews();
		setDate();
		// Runs last, because the replies write into the views bound above.
		getChannelAllNews();
	}

	@Override
	protected void findViews() {
		super.findViews();
		hotNewsLayout = findViewById(R.id.hotnews_layout);
		hotNewsTitle = (TextView) findViewById(R.id.hotnews_title);
		hotNewsSummary = (TextView) findViewById(R.id.hotnews_summary);
		hotNews1Title = (TextView) findViewById(R.id.hotnews1_title);
		hotNews2Title = (TextView) findViewById(R.id.hotnews2_title);
		hotNews3Title = (TextView) findViewById(R.id.hotnews3_title);
		hotNews4Title = (TextView) findViewById(R.id.hotnews4_title);
		hotNews5Title = (TextView) findViewById(R.id.hotnews5_title);

		hotNews1Image = (ImageView) findViewById(R.id.hotnews1_image);
		hotNews2Image = (ImageView) findViewById(R.id.hotnews2_image);
		hotNews3Image = (ImageView) findViewById(R.id.hotnews3_image);
		hotNews4Image = (ImageView) findViewById(R.id.hotnews4_image);
		hotNews5Image = (ImageView) findViewById(R.id.hotnews5_image);
		bigPictureImageView = (ImageView) findViewById(R.id.big_picture_imageview);

		bigPictureTextView = (TextView) findViewById(R.id.big_picture_textview);

		centerMiddleShowOneLayout = (LinearLayout) findViewById(R.id.center_middle_show_one_layout);
		centerMiddleShowTwoLayout = (LinearLayout) findViewById(R.id.center_middle_show_two_layout);
		centerMiddleNewsImageView = (ImageView) findViewById(R.id.center_middle_news_imageview);
		centerMiddleTitleTextView = (TextView) findViewById(R.id.center_middle_title_textview);
		centerMiddleNews1ImageView = (ImageView) findViewById(R.id.center_middle_news1_imageview);
		centerMiddleNews2ImageView = (ImageView) findViewById(R.id.center_middle_news2_imageview);
		centerMiddleNews1TextView = (TextView) findViewById(R.id.center_middle_news1_textview);
		centerMiddleNews2TextView = (TextView) findViewById(R.id.center_middle_news2_textview);

		centerBottomShowOneLayout = (LinearLayout) findViewById(R.id.center_bottom_show_one_layout);
		centerBottomShowTwoLayout = (LinearLayout) findViewById(R.id.center_bottom_show_two_layout);
		centerBottomNewsImageView = (ImageView) findViewById(R.id.center_bottom_news_imageview);
		centerBottomTitleTextView = (TextView) findViewById(R.id.center_bottom_title_textview);
		centerBottomNews1ImageView = (ImageView) findViewById(R.id.center_bottom_news1_imageview);
		centerBottomNews2ImageView = (ImageView) findViewById(R.id.center_bottom_news2_imageview);
		centerBottomNews1TextView = (TextView) findViewById(R.id.center_bottom_news1_textview);
		centerBottomNews2TextView = (TextView) findViewById(R.id.center_bottom_news2_textview);
		// Runs the two subclass hooks now, so only one layout of each center pair is visible
		// before any data arrives.
		checkShowOneOrTwo();

		lowerRightCornerTitle = (TextView) findViewById(R.id.lower_right_corner_title);
		hotNewsListView = (ListView) findViewById(R.id.hotnews_listview);
		// The footer is inflated with no parent and attached below. addFooterView therefore runs
		// here, before setHotNewsList first calls setAdapter.
		loadMoreLayout = (LinearLayout) View.inflate(this, R.layout.more_data,
				null);
		loadMoreButton = (Button) loadMoreLayout
				.findViewById(R.id.load_more_button);
		loadingProgressBar = (ProgressBar) loadMoreLayout
				.findViewById(R.id.loading_progressbar);
		// Each click hides the button, waits one second on the handler's thread, then widens the
		// adapter by ten rows. With 25 rows available, the count goes from 10 to 20, which is
		// still below 25, so the button returns. The next click gives 30, which is at least 25, so
		// the count is capped at 25 and the button and spinner both stay hidden.
		loadMoreButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				loadMoreStart();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						currentHotNewsCount += 10;
						if (currentHotNewsCount >= allHotNewsCount) {
							hotNewsListViewAdapter.setCount(allHotNewsCount);
							hotNewsListViewAdapter.notifyDataSetChanged();
							showNoLoadMore();
						} else {
							hotNewsListViewAdapter
									.setCount(currentHotNewsCount);
							hotNewsListViewAdapter.notifyDataSetChanged();
							loadMoreEnd();
						}
					}
				}, 1000);
			}
		});

		hotNewsListView.addFooterView(loadMoreLayout);
		lowerRightCornerNewsListView = (ListView) findViewById(R.id.lower_right_corner_listview);
		zhuantiListView = (ListView) findViewById(R.id.top_right_corner_listview);
		// channelMap must already be set here. These three headings are set only in findViews, so
		// refresh does not change them.
		lowerRightCornerTitle.setText(channelMap
				.get(CommonChannelActivity.LOWER_RIGHT_CORNER_TITLE));
		centerMiddleTitleTextView.setText(channelMap
				.get(CommonChannelActivity.CENTER_MIDDLE_TITTLE));
		centerBottomTitleTextView.setText(channelMap
				.get(CommonChannelActivity.CENTER_BOTTOM_TITTLE));
	}

	/**
	 * Button and spinner are toggled as a pair: spinner only while loading, button only when idle,
	 * and neither once the list end is reached.
	 */
	private void loadMoreStart() {
		loadMoreButton.setVisibility(View.GONE);
		loadingProgressBar.setVisibility(View.VISIBLE);
	}

	private void loadMoreEnd() {
		loadMoreButton.setVisibility(View.VISIBLE);
		loadingProgressBar.setVisibility(View.GONE);
	}

	private void showNoLoadMore() {
		loadMoreButton.setVisibility(View.GONE);
		loadingProgressBar.setVisibility(View.GONE);
	}

	@Override
	protected void refresh() {
		setDate();
		setChannelMap();
		getChannelAllNews();
	}

	/**
	 * Starts all section fetches at once, with no order among them, so replies reach the handler
	 * in whatever order the fetches finish. The handler's cases use the flag numbers passed here.
	 * The top-right section goes through GetZhuanTiTask instead.
	 */
	protected void getChannelAllNews() {
		startNewThread(getHotNewsConnect,
				channelMap.get(HOT_NEWS_URL), 201,
				channelMap.get(HOT_NEWS_CHANNEL));
		startNewThread(getLowerRightCornerNewsConnect,
				channelMap.get(LOWER_RIGHT_CORNER_NEWS_URL),
				202,
				channelMap.get(LOWER_RIGHT_CORNER_NEWS_CHANNEL));
		new GetZhuanTiTask().execute();
		startNewThread(getCenterMiddleNewsConnect,
				channelMap.get(CENTER_MIDDLE_NEWS_URL), 204,
				channelMap.get(CENTER_MIDDLE_NEWS_CHANNEL));
		startNewThread(getCenterBottomNewsConnect,
				channelMap.get(CENTER_BOTTOM_NEWS_URL), 205,
				channelMap.get(CENTER_BOTTOM_NEWS_CHANNEL));
		startNewThread(getCenterTopNewsConnect,
				channelMap.get(CENTER_TOP_NEWS_URL), 206,
				channelMap.get(CENTER_TOP_NEWS_CHANNEL));
	}

	/**
	 * The handler is attached before the thread starts, so it is already in place for any message
	 * getConnect sends. The fetch itself runs off the main thread, and flag and channel are passed
	 * to getConnect unchanged.
	 */
	private void startNewThread(final WebConnect wc, final String url,
			final int flag, final String channel) {
		wc.setHandler(handler);
		new Thread(new Runnable() {

			@Override
			public void run() {
				wc.getConnect(url, flag, channel);
			}
		}).start();
	}

	/**
	 * Created while the activity is constructed on the main thread, so its messages and the
	 * delayed load-more runnable run there and may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 28 and 201 share this branch, and msg.what decides whether a short list triggers
			// another fetch. For example, a five-item list starts a retry under 201 but is left
			// unshown under 28.
			case 28:
			case 201:
				// After message 201 the result is read from this connection's pps; each section
				// has its own WebConnect so parallel fetches never share that field. A hot-news
				// result too short to fill the section is fetched once more with flag 28, which
				// refills the same list; its reply is shown here but not fetched again.
				hotNewsList = getHotNewsConnect.pps.channelHotNewsList;
				// More than five means at least six items, the minimum that setChannelHotNews
				// indexes.
				if (hotNewsList != null && hotNewsList.size() > 5) {
					setChannelHotNews(hotNewsList);
				} else if (msg.what == 201) {
					startNewThread(getHotNewsConnect,
							channelMap.get(HOT_NEWS_URL), 28,
							channelMap.get(HOT_NEWS_CHANNEL));
				}
				break;
			case 29:
			case 202:
				// The same single retry, with flag 29, for an empty lower-right list.
				lowerRightCornerNewsList = getLowerRightCornerNewsConnect.pps.channelLowerRightCornerNewsList;
				if (lowerRightCornerNewsList != null
						&& lowerRightCornerNewsList.size() > 0) {
					setLowerRightCornerNews(lowerRightCornerNewsList);
				} else if (msg.what == 202) {
					startNewThread(getLowerRightCornerNewsConnect,
							channelMap.get(LOWER_RIGHT_CORNER_NEWS_URL),
							29,
							channelMap.get(LOWER_RIGHT_CORNER_NEWS_CHANNEL));
				}
				break;
			// The three center feeds get no retry. A null or empty list leaves the section as the
			// layout drew it.
			case 204:
				centerMiddleNewsList = getCenterMiddleNewsConnect.pps.channelCenterMiddleNewsList;
				if (centerMiddleNewsList != null && centerMiddleNewsList.size() > 0) {
					setCenterMiddleNews(centerMiddleNewsList);
				}
				break;
			case 205:
				centerBottomNewsList = getCenterBottomNewsConnect.pps.channelCenterBottomNewsList;
				if (centerBottomNewsList != null && centerBottomNewsList.size() > 0) {
					setCenterBottomNews(centerBottomNewsList);
				}
				break;
			case 206:
				centerTopNewsList = getCenterTopNewsConnect.pps.channelCenterTopNewsList;
				if (centerTopNewsList != null && centerTopNewsList.size() > 0) {
					setCenterTopNews(centerTopNewsList);
				}
				break;
			// Codes 0 and 99 only show a short toast with a fixed message; the sections keep what
			// they already show.
			case 0:
				Toast.makeText(CommonChannelActivity.this, "网络连接失败", Toast.LENGTH_SHORT)
						.show();
				break;
			case 99:
				Toast.makeText(CommonChannelActivity.this, "数据获取异常", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Needs at least six items: item 0 is the lead story, items 1 to 5 fill the five thumbnails,
	 * and the rest go to the scrolling list. The caller checks that the list holds six.
	 */
	protected void setChannelHotNews(final List<News> newsList) {
		// Looked up again on every call; it is the same view that findViews bound.
		hotNewsLayout = findViewById(R.id.hotnews_layout);
		hotNewsTitle.setText(newsList.get(0).getTitle());
		hotNewsSummary.setText("       " + newsList.get(0).getSummary());
		// Each listener captures newsList, so a click opens the item at that index of the list
		// passed to this call.
		hotNewsLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoArticleActivity(newsList.get(0));
			}
		});
		hotNews1Title.setText(newsList.get(1).getTitle());
		hotNews2Title.setText(newsList.get(2).getTitle());
		hotNews3Title.setText(newsList.get(3).getTitle());
		hotNews4Title.setText(newsList.get(4).getTitle());
		hotNews5Title.setText(newsList.get(5).getTitle());

		hotNews1Title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoArticleActivity(newsList.get(1));
			}

		});
		hotNews2Title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoArticleActivity(newsList.get(2));
			}

		});
		hotNews3Title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoArticleActivity(newsList.get(3));
			}

		});
		hotNews4Title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoArticleActivity(newsList.get(4));
			}

		});
		hotNews5Title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoArticleActivity(newsList.get(5));
			}

		});

		// One image task per thumbnail, each writing into its own ImageView, so the tasks do not
		// depend on the order in which they finish.
		new DownloadImageTask(hotNews1Image).execute(newsList.get(1).getImage());
		new DownloadImageTask(hotNews2Image).execute(newsList.get(2).getImage());
		new DownloadImageTask(hotNews3Image).execute(newsList.get(3).getImage());
		new DownloadImageTask(hotNews4Image).execute(newsList.get(4).getImage());
		new DownloadImageTask(hotNews5Image).execute(newsList.get(5).getImage());

		// subList is a view backed by newsList that covers items 6 onward. With exactly six items
		// it is empty, which makes both counts zero.
		final List<News> list = newsList.subList(6, newsList.size());
		setHotNewsList(list);
	}

	private void setHotNewsList(final List<News> list) {
		allHotNewsCount = list.size();
		// The initial count is min(10, size). The footer button is shown again, as an earlier list
		// may have hidden it at its end, and stays visible even when everything already fits. With
		// 10 or fewer items, the first click shows the same rows and hides the button.
		if (10 > allHotNewsCount) {
			currentHotNewsCount = allHotNewsCount;
		} else {
			currentHotNewsCount = 10;
		}
		loadMoreEnd();
		// A fresh adapter is built for each list, so a refresh replaces the rows and the count
		// instead of adding to them.
		hotNewsListViewAdapter = new HotNewsListViewAdapter(
				getApplicationContext());
		hotNewsListViewAdapter.setList(list);
		hotNewsListViewAdapter.setCount(currentHotNewsCount);

		hotNewsListView.setAdapter(hotNewsListViewAdapter);

		hotNewsListViewAdapter.notifyDataSetChanged();
		// position indexes list, which holds the items from the seventh on, not the full feed.
		hotNewsListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				gotoArticleActivity(list.get(position));
			}
		});
	}

	/**
	 * Needs one item in one-item mode and two in two-item mode, where a single item leaves the
	 * section as it is. The handler checks only that the list is non-empty.
	 */
	protected void setCenterMiddleNews(final ArrayList<News> newsList) {
		// Index 0 is read before the mode is checked; the handler has already made sure the list
		// is non-empty.
		final News news1 = newsList.get(0);
		// One-item mode sets only the picture and its click. The heading text view keeps the title
		// set in findViews.
		if (isGetOneCenterMiddleNews()) {
			new DownloadImageTask(centerMiddleNewsImageView).execute(news1
					.getImage());
			centerMiddleNewsImageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoArticleActivity(news1);
				}
			});
		} else if (newsList.size() > 1) {
			final News news2 = newsList.get(1);
			centerMiddleNews1TextView.setText(news1.getTitle());
			centerMiddleNews2TextView.setText(news2.getTitle());
			final String image1 = news1.getImage();
			final String image2 = news2.getImage();
			new DownloadImageTask(centerMiddleNews1ImageView)
					.execute(image1);
			new DownloadImageTask(centerMiddleNews2ImageView)
					.execute(image2);
			centerMiddleNews1ImageView
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							gotoArticleActivity(newsList.get(0));
						}
					});
			centerMiddleNews2ImageView
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							gotoArticleActivity(newsList.get(1));
						}
					});
		}
	}

	/**
	 * Reads both subclass hooks and shows exactly one layout of each pair. findViews calls it
	 * after all the layout views are bound.
	 */
	private void checkShowOneOrTwo() {
		if (isGetOneCenterBottomNews()) {
			showOneCenterBottomNewsLayout();
		} else {
			showTwoCenterBottomNewsLayout();
		}
		if (isGetOneCenterMiddleNews()) {
			showOneCenterMiddleNewsLayout();
		} else {
			showTwoCenterMiddleNewsLayout();
		}
	}

	private void showOneCenterMiddleNewsLayout() {
		centerMiddleShowOneLayout.setVisibility(View.VISIBLE);
		centerMiddleShowTwoLayout.setVisibility(View.GONE);
	}

	private void showTwoCenterMiddleNewsLayout() {
		centerMiddleShowOneLayout.setVisibility(View.GONE);
		centerMiddleShowTwoLayout.setVisibility(View.VISIBLE);
	}

	private void showOneCenterBottomNewsLayout() {
		centerBottomShowOneLayout.setVisibility(View.VISIBLE);
		centerBottomShowTwoLayout.setVisibility(View.GONE);
	}

	private void showTwoCenterBottomNewsLayout() {
		centerBottomShowOneLayout.setVisibility(View.GONE);
		centerBottomShowTwoLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Same item counts as setCenterMiddleNews: index 1 is read only when two pictures are shown.
	 */
	protected void setCenterBottomNews(final ArrayList<News> newsList) {
		final News news1 = newsList.get(0);
		// As in the middle section, one-item mode sets only the picture and its click, and the
		// heading keeps its channelMap title.
		if (isGetOneCenterBottomNews()) {
			new DownloadImageTask(centerBottomNewsImageView).execute(news1
					.getImage());
			centerBottomNewsImageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoArticleActivity(news1);
				}
			});
		} else if (newsList.size() > 1) {
			final News news2 = newsList.get(1);
			centerBottomNews1TextView.setText(news1.getTitle());
			centerBottomNews2TextView.setText(news2.getTitle());
			final String image1 = news1.getImage();
			final String image2 = news2.getImage();
			new DownloadImageTask(centerBottomNews1ImageView)
					.execute(image1);
			new DownloadImageTask(centerBottomNews2ImageView)
					.execute(image2);
			centerBottomNews1ImageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoArticleActivity(newsList.get(0));
				}
			});
			centerBottomNews2ImageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoArticleActivity(newsList.get(1));
				}
			});
		}
	}

	/**
	 * Uses only the first item, for the large picture, its caption and its click. The handler
	 * calls this only with a non-empty list.
	 */
	protected void setCenterTopNews(final ArrayList<News> newsList) {
		final News news = newsList.get(0);
		final String imageUrl = news.getImage();
		final String title = news.getTitle();
		new DownloadImageTask(bigPictureImageView).execute(imageUrl);
		bigPictureImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoArticleActivity(news);
			}
		});
		bigPictureTextView.setText(title);
	}

	/**
	 * The whole list is shown, with no paging. The height helper runs after setAdapter, so the
	 * list already has its adapter when the helper runs.
	 */
	protected void setLowerRightCornerNews(final List<News> newsList) {
		lowerRightCornerNewsListViewAdapter = new LowerRightCornerNewsListViewAdapter(
				getApplicationContext());
		lowerRightCornerNewsListViewAdapter.setList(newsList);
		lowerRightCornerNewsListView
				.setAdapter(lowerRightCornerNewsListViewAdapter);
		Tools.setListViewHeightBasedOnChildren(lowerRightCornerNewsListView);
		lowerRightCornerNewsListViewAdapter.notifyDataSetChanged();
		lowerRightCornerNewsListView
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
							int position, long id) {
						// position indexes the list passed in. A later reply builds a new adapter
						// and sets a new listener bound to its own list.
						gotoArticleActivity(newsList.get(position));
					}
				});
	}
}
