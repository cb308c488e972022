/*
 * Builds the news center screen from four independent requests: the scrolling news, the navigation
 * channels, the chosen channel's news and an advertisement. Each request goes through
 * startNewThread with its own WebConnect and a numeric code. The handler uses that code (13, 301,
 * 302 or 303) to pick the parsed list out of the matching connection and bind it to its view. The
 * scrolling and channel lists are cached in shared Const fields, so later visits reuse them
 * without a request. channelHref holds the selected channel, and refresh and navigation taps
 * reload that channel.
 */
package com.valdabex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.valdabex.adapter.GundongNewsListViewAdapter;
import com.valdabex.adapter.NavigationAdapter;
import com.valdabex.adapter.NewsCenterNewsListViewAdapter;
import com.valdabex.helper.Const;
import com.valdabex.helper.WebConnect;
import com.valdabex.model.News;
import com.valdabex.task.DownloadImageTask;
import com.valdabex.view.NavigationFragment;

import java.util.List;

/**
 * 
 * 新闻中心模块各种请求
 * 
 */
public class NewsCenterActivity extends TopActivity implements
		NavigationFragment.NavigationListener {

	/**
	 * Address of the advertisement feed, which is requested with code 303.
	 */
	public static final String AD_URL = "http://pad.news.example/sy/ggw/news_list.xml";

	private List<News> adNewsList;
	private ImageView adImageView;

	private NavigationFragment navigationFragment;
	private ListView newsListView;
	private NewsCenterNewsListViewAdapter newListAdapter;
	private List<News> tempNewsList;

	private ListView gundongListview;
	private GundongNewsListViewAdapter gundongNewsListViewAdapter;

	private NavigationAdapter navigationAdapter;

	private String channelHref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_center);
		findViews();
		setDate();

		initNavigation();

		// 判断滚动新闻
		if (Const.gundong_news_list == null
				|| Const.gundong_news_list.size() == 0) {
			// Scrolling news is requested only when the shared cache is empty; code 13 routes the
			// reply to setGundongListView.
			startNewThread(handler, getGundongWebConnect,
					"http://pad.news.example/sy/lx/news_list.xml", 13,
					"/sy/lx/");
		} else {

			setGundongListView();
		}

		// The advertisement is requested on every creation and is not kept in a shared cache.
		startNewThread(handler, getAdNewsConnect,
				AD_URL, 303,
				"/sy/ggw/");
	}

	/**
	 * Runs twice on a cold start. While the channel list is empty it requests it (code 301), and
	 * the handler calls this again when the reply holds channels, which then takes the else branch.
	 */
	private void initNavigation() {
		if (Const.navigation_channel_list == null
				|| Const.navigation_channel_list.size() <= 0) {
			startNewThread(handler, getNavigationConnect,
					"http://pad.news.example/hg/channel_list.xml", 301);
		} else {
			navigationAdapter = new NavigationAdapter(this,
					Const.navigation_channel_list);
			navigationFragment.setListAdapter(navigationAdapter);
			navigationFragment.setNavigationListener(this);

			// The first channel is selected by default, and its news list is requested with code
			// 302.
			channelHref = Const.navigation_channel_list.get(0).getHref();
			startNewThread(
					handler,
					getTempNewsConnect,
					Const.BASE_NEWS_CENTER_CHANNEL_URL + channelHref
							+ "news_list.xml", 302,
					"/hg/" + channelHref);
		}
	}

	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Messages whose code isNormalHttp rejects are ignored, so no view changes for them.
			if (isNormalHttp(msg.what)) {
				switch (msg.what) {
				case 13:
					Const.gundong_news_list = getGundongWebConnect.pps.gundonglist;
					setGundongListView();
					break;
				case 301:
					// The reply is stored in the shared cache even when it is empty, but
					// navigation is built only when it holds channels.
					Const.navigation_channel_list = getNavigationConnect.pps.navigation_channellist;
					if (Const.navigation_channel_list.size() > 0) {
						initNavigation();
					}
					break;
				case 302:
					tempNewsList = getTempNewsConnect.pps.tempNewsList;
					setNewsListVew();
					break;
				case 303:
					adNewsList = getAdNewsConnect.pps.adNewsList;
					setAdNewsView();
					break;
				}
			}
		}
	};

	/**
	 * Each request has its own connection object, so the handler reads each parsed list from the
	 * connection that made that request.
	 */
	private WebConnect getNavigationConnect = new WebConnect();
	private WebConnect getTempNewsConnect = new WebConnect();
	private WebConnect getAdNewsConnect = new WebConnect();
	private WebConnect getGundongWebConnect = new WebConnect();

	// 滚动新闻的View
	private void setGundongListView() {
		gundongNewsListViewAdapter = new GundongNewsListViewAdapter(this);
		gundongNewsListViewAdapter.setList(Const.gundong_news_list);
		gundongListview.setAdapter(gundongNewsListViewAdapter);
		gundongNewsListViewAdapter.notifyDataSetChanged();
		gundongListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The position indexes the same shared list the adapter was given.
				News news = Const.gundong_news_list.get(position);
				gotoArticleActivity(news);
			}
		});
	}

	// 广告新闻
	private void setAdNewsView() {
		// Only the first advertisement entry is shown; an empty or missing list leaves the ad view
		// untouched.
		if (adNewsList == null || adNewsList.size() == 0)
			return;
		final News news = adNewsList.get(0);
		if (news != null) {
			new DownloadImageTask(adImageView).execute(news.getImage());
			adImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoArticleActivity(news);
				}
			});
		}

	}

	// 新闻列表
	private void setNewsListVew() {
		// A new adapter is built for each reply, so switching channels replaces the previous list
		// instead of appending to it.
		newListAdapter = new NewsCenterNewsListViewAdapter(
				getApplicationContext(), newsListView, tempNewsList);
		newsListView.setAdapter(newListAdapter);
		newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// tempNewsList is replaced by each 302 reply, so taps index the most recently
				// loaded channel list.
				News news = tempNewsList.get(position);
				gotoArticleActivity(news);
			}
		});
	}

	@Override
	public void findViews() {
		super.findViews();
		navigationFragment = (NavigationFragment) getSupportFragmentManager()
				.findFragmentById(R.id.navigation);

		newsListView = (ListView) findViewById(R.id.news_center_news_listView);
		gundongListview = (ListView) findViewById(R.id.gundong_listView);
		adImageView = (ImageView) findViewById(R.id.ad_imageview);
	}

	@Override
	protected void refresh() {
		// Only the current channel's list is reloaded, once one is chosen; ads and scroll news keep
		// their earlier content.
		setDate();
		if (channelHref == null)
			return;

		startNewThread(
				handler,
				getTempNewsConnect,
				Const.BASE_NEWS_CENTER_CHANNEL_URL + channelHref
						+ "news_list.xml", 302,
				"/hg/" + channelHref);
	}

	@Override
	protected String getTopTitle() {
		return "传递有价值的信息-新闻中心";
	}

	@Override
	public void onNavigationSelected(int position) {
		// The adapter marks the tapped channel, then the same request used at startup is repeated
		// for that channel's href.
		navigationAdapter.setCurrentPosition(position);
		navigationAdapter.notifyDataSetChanged();
		channelHref = Const.navigation_channel_list.get(position).getHref();
		startNewThread(
				handler,
				getTempNewsConnect,
				Const.BASE_NEWS_CENTER_CHANNEL_URL + channelHref
						+ "news_list.xml", 302,
				"/hg/" + channelHref);
	}

}
