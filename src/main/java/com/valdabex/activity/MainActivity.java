/*
 * Builds and runs the home screen: a headline block with five linked rows, a picture pager with
 * dot indicators, a video block, a discussion list, a weather panel with today and tomorrow
 * buttons, and a four-tab category list that grows ten rows at a time. onCreate and refresh start
 * every fetch at once. Some fetches run on plain threads whose WebConnect is given the handler,
 * which fills views by message code; the rest are AsyncTasks that fill views in onPostExecute.
 * Fetched lists are published to static fields of Const and Weather, so tab switches, taps and a
 * configuration change can reuse them without refetching. Click listeners look entries up in those
 * lists at tap time and open ArticleActivity or PlayActivity with the chosen entry.
 */
package com.valdabex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.valdabex.adapter.ImagePagerAdapter;
import com.valdabex.adapter.LowerRightCornerNewsListViewAdapter;
import com.valdabex.adapter.TypeListViewAdapter;
import com.valdabex.helper.Const;
import com.valdabex.helper.FileUtils;
import com.valdabex.helper.ImageLoaderHelper;
import com.valdabex.helper.WebConnect;
import com.valdabex.model.News;
import com.valdabex.task.DownloadImageTask;
import com.valdabex.view.UnScrollListView;
import com.valdabex.weather.Weather;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends TopActivity implements TabHost.OnTabChangeListener {

	/**
	 * Each fetch gets its own WebConnect because results are read back from that object's pps
	 * after the fetch. wcLayout is shared by all four category tabs, and each tab's result is read
	 * from a separate list field of its pps.
	 */
	private WebConnect wcLayout = new WebConnect();
	private WebConnect wc_hotnews = new WebConnect();
	private WebConnect wc_shouye_video = new WebConnect();
	private WebConnect wc_tupian_news = new WebConnect();
	private WebConnect wc_zhuanlan_news = new WebConnect();
	
	/**
	 * Fade animation played on a tapped view just before its article opens.
	 */
	private Animation Anim_Alpha;
	// 定义更多视频点击按钮
	private Button moreVedioBT;
	// 热点新闻
	private TextView hotnewsTitleTV;
	private TextView hotnewsSummaryTV;
	private TextView hot_news1, hot_news2, hot_news3, hot_news4, hot_news5;
	private ImageView hot_news1_imageView, hot_news2_imageView, hot_news3_imageView, 
					hot_news4_imageView, hot_news5_imageView;
	// 网友谈论焦点
	private UnScrollListView netFriendsDiscussListView;
	private LowerRightCornerNewsListViewAdapter netFriendsDiscussListViewAdapter;
	// 热点视频
	private ImageView bigVideoIV, smallVideo1IV, smallVideo2IV, circleImageView;
	private TextView small_video1_titleTV, small_video2_titleTV, bigVideoTextView, weatherTextView;
	
	// 头图ViewPager
	private ViewPager photoNewsViewPager;
	private ImagePagerAdapter imagePagerAdapter;
	private TextView photoNewsTitleTextView;
	private Button todayBT, tomorrowBT;
	
	/**
	 * Which day the weather panel shows; the today and tomorrow buttons set it and then call
	 * setWeatherView, which reads it.
	 */
	private static final int WEATHER_TODAY_FLAG = 1, WEATHER_TOMORROW_FLAG = 2;
	private int currentWeatherDayFlg = WEATHER_TODAY_FLAG;

	private ListView typeListView;
	private TypeListViewAdapter typeListViewAdapter;
	
	/**
	 * allTypeNewsCount is the size of the list on the current tab, and currentTypeNewsCount is how
	 * many rows the adapter exposes. setTypeListView resets both, and each load-more press adds
	 * ten to the second, capped at the first.
	 */
	private int allTypeNewsCount, currentTypeNewsCount = 10;
	private Button loadMoreButton;
	private ProgressBar loadingProgressBar;
	private LinearLayout loadMoreLayout, loadingLL;
	
	/**
	 * Set to false after the first pager load, so the dot views are created only once per layout;
	 * onConfigurationChanged sets it again for the new layout's indicator group.
	 */
	private boolean isFirstInitCircle = true;
	
	private TabHost tab_host;
	TextView tv;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		typeListViewAdapter = new TypeListViewAdapter(this.getApplicationContext());
		findViews();
		
		// Older platform versions accept a list footer only before the list gets its adapter, and
		// setTypeListView sets the adapter later.
		typeListView.addFooterView(loadMoreLayout);
		// The loading layout stays up until the timer from startThreadforLoading sends message
		// 100.
		loadingLL.setVisibility(View.VISIBLE);
		setTypeTabHost();
		
		setDate();

		// These tasks start together with no order between them, and each fills its own block when
		// it finishes.
		new TopActivity.GetZhuanTiTask().execute("");
		new GetShouYeTask().execute("");
		new GetTuPianTask().execute("");
		new GetNetFriendsDiscussTask().execute();
		new GetWeatherTask().execute();
		
		// fetchingData loads the headline block. The next call fetches the first tab's list with
		// flag 14, which matches the handler case that copies hongguanlist into Const and shows
		// it.
		fetchingData();
		startNewThread(wcLayout, "http://news.example/sy/hongguan/news_list.xml", 14, "/sy/hongguan/");
		startThreadforLoading();
	}
	
	@Override
	public void findViews() {
		super.findViews();
		photoNewsViewPager = (ViewPager) findViewById(R.id.photo_news_view_pager);
		pageControlGroup = (ViewGroup) findViewById(R.id.page_indicator_layout);
		photoNewsTitleTextView = (TextView) findViewById(R.id.photo_news_title_textview);
		
		Anim_Alpha = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		
		typeListView = (ListView) findViewById(R.id.type_news_listView1);
        loadMoreLayout = (LinearLayout) View.inflate(this, R.layout.more_data, null);
		loadMoreButton = (Button) loadMoreLayout.findViewById(R.id.load_more_button);
		loadingProgressBar= (ProgressBar) loadMoreLayout.findViewById(R.id.loading_progressbar);
		// Worked example with 25 entries: the list starts at 10 rows; the first press makes 20,
		// which is under 25, so 20 rows show and the button returns; the second press makes 30,
		// which reaches 25, so the count is capped at 25 and the footer shows neither the button
		// nor the spinner.
		loadMoreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				loadMoreStart();
				// The one-second delay only keeps the spinner on screen; all entries are already
				// in the adapter's list, so nothing is fetched and only the row count changes.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						currentTypeNewsCount += 10;
						if(currentTypeNewsCount >= allTypeNewsCount) {
							typeListViewAdapter.setCount(allTypeNewsCount);
							typeListViewAdapter.notifyDataSetChanged();
							showNoLoadMore();
						} else {
							typeListViewAdapter.setCount(currentTypeNewsCount);
							typeListViewAdapter.notifyDataSetChanged();
							loadMoreEnd();
						}
					}
				}, 1000);
			}
		});
		
		// 定位专题ListView
		zhuantiListView = (ListView) findViewById(R.id.zhuanti_listview);
		
		// 热点新闻
		hotnewsTitleTV = (TextView) findViewById(R.id.hotnews_title_textView1);
		hotnewsSummaryTV = (TextView) findViewById(R.id.hotnews_summary_textView1);
		hot_news1 = (TextView) findViewById(R.id.hot_news1_textView1);
		hot_news1.setOnClickListener(this);
		hot_news2 = (TextView) findViewById(R.id.hot_news2_textView1);
		hot_news2.setOnClickListener(this);
		hot_news3 = (TextView) findViewById(R.id.hot_news3_textView1);
		hot_news3.setOnClickListener(this);
		hot_news4 = (TextView) findViewById(R.id.hot_news4_textView1);
		hot_news4.setOnClickListener(this);
		hot_news5 = (TextView) findViewById(R.id.hot_news5_textView1);
		hot_news5.setOnClickListener(this);
		
		hot_news1_imageView = (ImageView) findViewById(R.id.hot_news1_imageView);
		hot_news2_imageView = (ImageView) findViewById(R.id.hot_news2_imageView);
		hot_news3_imageView = (ImageView) findViewById(R.id.hot_news3_imageView);
		hot_news4_imageView = (ImageView) findViewById(R.id.hot_news4_imageView);
		hot_news5_imageView = (ImageView) findViewById(R.id.hot_news5_imageView);
		
		// 网友谈论
		netFriendsDiscussListView = (UnScrollListView) findViewById(R.id.netfriends_discuss_listView);
		// 视频
		bigVideoIV = (ImageView) findViewById(R.id.big_video_imageView1);
		smallVideo1IV = (ImageView) findViewById(R.id.small_video1_imageView1);
		smallVideo2IV = (ImageView) findViewById(R.id.small_video2_imageView1);
		small_video1_titleTV = (TextView) findViewById(R.id.small_video1_description_textView1);
		small_video2_titleTV = (TextView) findViewById(R.id.small_video2_description_textView1);
		bigVideoTextView = (TextView) findViewById(R.id.big_video_title);
		
		moreVedioBT = (Button) findViewById(R.id.more_video_button1);
		moreVedioBT.setOnClickListener(this);
		findViewById(R.id.more_photo_button1).setOnClickListener(this);
		
		weatherTextView = (TextView) findViewById(R.id.weather_textview);
		todayBT = (Button) findViewById(R.id.today_button1);
		todayBT.setOnClickListener(this);
		tomorrowBT = (Button) findViewById(R.id.tomorrow_button1);
		tomorrowBT.setOnClickListener(this);
		// 热点新闻
		hotnewsTitleTV = (TextView) findViewById(R.id.hotnews_title_textView1);
		hotnewsTitleTV.setOnClickListener(this);
		hotnewsSummaryTV = (TextView) findViewById(R.id.hotnews_summary_textView1);
		
		loadingLL = (LinearLayout) findViewById(R.id.loading_linearLayout4);
	}
	
	/**
	 * Hides the button and shows the spinner while the delayed count update is pending.
	 */
	private void loadMoreStart() {
		loadMoreButton.setVisibility(View.GONE);
		loadingProgressBar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Restores the button; also called by setTypeListView, so each newly shown list starts with a
	 * usable button.
	 */
	private void loadMoreEnd() {
		loadMoreButton.setVisibility(View.VISIBLE);
		loadingProgressBar.setVisibility(View.GONE);
	}
	
	/**
	 * Used once every entry is shown, leaving the footer empty because no further press could add
	 * rows.
	 */
	private void showNoLoadMore() {
		loadMoreButton.setVisibility(View.GONE);
		loadingProgressBar.setVisibility(View.GONE);
	}
	
	private void fetchingData() {
		startNewThread(wc_hotnews, "http://news.example/sy/tt/news_list.xml", 2, "/sy/tt/");
	}
	
	/**
	 * The handler is set before the thread starts so the result is delivered to the UI thread. The
	 * network call itself runs on the new thread and keeps the main thread free. flag and channel
	 * are passed to WebConnect unchanged.
	 */
	private void startNewThread(final WebConnect wc, final String url, final int flag, final String channel) {
		wc.setHandler(handler);
		new Thread(new Runnable() {
			@Override
			public void run() {
				wc.getConnect(url, flag, channel);
			}
		}).start();
	}
	
	/**
	 * Sends message 100 after 3.5 seconds whether or not any data has arrived, so the loading
	 * layout hides on a timer and not on completion. An interrupt skips the message and leaves the
	 * layout visible.
	 */
	private void startThreadforLoading() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(3500);
					handler.sendMessage(handler.obtainMessage(100));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}}).start();
	}
	
	/**
	 * Kept as a field, unlike the other three tab specs, which are local to setTypeTabHost.
	 */
	TabHost.TabSpec ts1;
	
	/**
	 * All four tabs share the content view widget_layout_listview, so switching tabs only swaps
	 * the data in typeListView. The tab ids "1" to "4" must match the checks in onTabChanged, and
	 * each indicator is a TextView because updateTabBackground casts it to one.
	 */
	public void setTypeTabHost() {
		tab_host = (TabHost) findViewById(R.id.edit_item_tab_host);
		tab_host.setup();
		ts1 = tab_host.newTabSpec("1");
		tv = new TextView(this);
		tv.setText("宏观");
		tv.setGravity(Gravity.CENTER);
		ts1.setIndicator(tv);
		ts1.setContent(R.id.widget_layout_listview);
		tab_host.addTab(ts1);
		
		TabHost.TabSpec ts2 = tab_host.newTabSpec("2");
		TextView tv2 = new TextView(this);
		tv2.setText("金融");
		tv2.setGravity(Gravity.CENTER);
		ts2.setIndicator(tv2);
		ts2.setContent(R.id.widget_layout_listview);
		tab_host.addTab(ts2);
		
		TabHost.TabSpec ts3 = tab_host.newTabSpec("3");
		TextView tv3 = new TextView(this);
		tv3.setText("产业");
		tv3.setGravity(Gravity.CENTER);
		ts3.setIndicator(tv3);
		ts3.setContent(R.id.widget_layout_listview);
		tab_host.addTab(ts3);
		
		TabHost.TabSpec ts4 = tab_host.newTabSpec("4");
		TextView tv4 = new TextView(this);
		tv4.setText("国际");
		tv4.setGravity(Gravity.CENTER);
		ts4.setIndicator(tv4);
		ts4.setContent(R.id.widget_layout_listview);
		tab_host.addTab(ts4);
		
		// Selecting the tab that is already current does nothing, so moving to tab 1 and back
		// forces a real switch that leaves tab 0 shown. The change listener is attached only
		// afterwards, so neither switch starts a fetch.
		tab_host.setCurrentTab(1);
		tab_host.setCurrentTab(0);
		tab_host.setOnTabChangedListener(this);
		// Colours the tabs once here because the listener, which normally recolours them, did not
		// run for the switches above.
		updateTabBackground(tab_host);
	}

	@Override
	public void onTabChanged(String tabId) {
		if(tabId.equals("1")) {
			if(Const.hongguan_list == null) {
				startNewThread(wcLayout, "http://news.example/sy/hongguan/news_list.xml", 14, "/sy/hongguan/");
			} else {
				setTypeListView(Const.hongguan_list);
			}
		}
		if(tabId.equals("2")) {
			if(Const.jinrong_list == null) {
				startNewThread(wcLayout, "http://news.example/sy/jinrong/news_list.xml", 15, "/sy/jinrong/");
			} else {
				setTypeListView(Const.jinrong_list);
			}
		}
		if(tabId.equals("3")) {
			if(Const.chanye_list == null) {
				startNewThread(wcLayout, "http://news.example/sy/chanye/news_list.xml", 16, "/sy/chanye/");
			} else {
				setTypeListView(Const.chanye_list);
			}
		}
		if(tabId.equals("4")) {
			if(Const.guoji_list == null) {
				startNewThread(wcLayout, "http://news.example/sy/guoji/news_list.xml", 17, "/sy/guoji/");
			} else {
				setTypeListView(Const.guoji_list);
			}
		}
		updateTabBackground(tab_host);
	}
	
	/**
	 * Worked examples: a list of 25 shows 10 rows with the button visible. A list of 7 shows 7
	 * rows with the button still visible, and one press then takes the count to 17, caps it at 7
	 * and hides the footer controls. An empty list shows no rows.
	 */
	private void setTypeListView(final List<News> newsList) {
		allTypeNewsCount = newsList.size();
		if(allTypeNewsCount < 10) {
			currentTypeNewsCount = allTypeNewsCount;
		} else {
			currentTypeNewsCount = 10;
		}
		loadMoreEnd();
		typeListViewAdapter.setList(newsList);
		typeListViewAdapter.setCount(currentTypeNewsCount);
		typeListView.setAdapter(typeListViewAdapter);
		typeListViewAdapter.notifyDataSetChanged();
		// The listener captures this newsList, so a tap opens the entry at that position in the
		// list shown when the listener was set, not whatever Const holds later.
		typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				Intent article_intent = new Intent(getApplicationContext(), ArticleActivity.class);
				News news = newsList.get(position);
				String href = newsList.get(position).getHref();
				article_intent.putExtra("href", href);
				article_intent.putExtra("news", news);
				startActivity(article_intent);
			}
		});
	}
	
	/**
	 * Gives the selected tab the selected background with white text and every other tab the gray
	 * background with black text. The cast holds because setTypeTabHost builds each indicator as a
	 * TextView.
	 */
	private void updateTabBackground(TabHost tabHost) {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			View tabView = tabHost.getTabWidget().getChildAt(i);
			if (tabHost.getCurrentTab() == i) {
				tabView.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.type_selected));
				((TextView) tabHost.getTabWidget().getChildAt(i))
						.setTextColor(Color.WHITE);
			} else {
				tabView.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.type_gray));
				((TextView) tabHost.getTabWidget().getChildAt(i))
						.setTextColor(Color.BLACK);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// 首页菜单点击事件
		if(R.id.menu_home_button == v.getId()) {
			hideMenu();
		} else {
			super.onClick(v);
			// While the menu is open, any click except the menu button only closes it, so none of
			// the cases below run for that click.
			if(menuShow && R.id.menu_button != v.getId()) {
				hideMenu();
			} else {
				Intent intent = null;
				switch (v.getId()) {
				case R.id.more_video_button1:
					intent = new Intent(getApplicationContext(), VideoCenterActivity.class);
					startActivity(intent);
					break;
				case R.id.more_photo_button1:
					startActivity(new Intent(getApplicationContext(), MorePhotoActivity.class));
					break;
				// The today and tomorrow buttons only set the day flag; setWeatherView then
				// restyles both buttons and shows the cached text or fetches it.
				case R.id.today_button1:
					currentWeatherDayFlg = WEATHER_TODAY_FLAG;
					setWeatherView();
					break;
				case R.id.tomorrow_button1:
					currentWeatherDayFlg = WEATHER_TOMORROW_FLAG;
					setWeatherView();
					break;
				// The four picture cases open entries 0 to 3 of Const.tupian_list, so the list
				// must hold at least as many entries as the tapped index plus one.
				case R.id.photo_news1_imageView1:
					v.startAnimation(Anim_Alpha);
					Intent article_intent = new Intent(getApplicationContext(), ArticleActivity.class);
					String href = Const.tupian_list.get(0).getHref();
					News news = Const.tupian_list.get(0);
					article_intent.putExtra("href", href);
					article_intent.putExtra("news", news);
					startActivity(article_intent);
					break;
				case R.id.photo_news2_imageView1:
					v.startAnimation(Anim_Alpha);
					Intent article_intent2 = new Intent(getApplicationContext(), ArticleActivity.class);
					String href2 = Const.tupian_list.get(1).getHref();
					News news2 = Const.tupian_list.get(1);
					article_intent2.putExtra("href", href2);
					article_intent2.putExtra("news", news2);
					startActivity(article_intent2);
					break;
				case R.id.photo_news3_imageView1:
					v.startAnimation(Anim_Alpha);
					Intent article_intent3 = new Intent(getApplicationContext(), ArticleActivity.class);
					String href3 = Const.tupian_list.get(2).getHref();
					News news3 = Const.tupian_list.get(2);
					article_intent3.putExtra("href", href3);
					article_intent3.putExtra("news", news3);
					startActivity(article_intent3);
					break;
				case R.id.photo_news4_imageView1:
					v.startAnimation(Anim_Alpha);
					Intent article_intent4 = new Intent(getApplicationContext(), ArticleActivity.class);
					String href4 = Const.tupian_list.get(3).getHref();
					News news4 = Const.tupian_list.get(3);
					article_intent4.putExtra("href", href4);
					article_intent4.putExtra("news", news4);
					startActivity(article_intent4);
					break;
				default:
					break;
				}
			}
		}
	}
	
	private void setHotNewsView() {
		// The list is published to Const, so the click listeners below read whatever list Const
		// holds when tapped. Entry 0 fills the headline and summary, and entries 1 to 5 fill the
		// five rows, so six entries are read and a shorter list leaves the block as it is.
		Const.hotnewslist = wc_hotnews.pps.hotnewslist;
		if(Const.hotnewslist != null
				&& Const.hotnewslist.size() > 5) {
			String title1 = Const.hotnewslist.get(0).getTitle();
			String summary = Const.hotnewslist.get(0).getSummary();
			hot_news1.setText(Const.hotnewslist.get(1).getTitle());
			hot_news1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.startAnimation(Anim_Alpha);
					Intent article_intent = new Intent(getApplicationContext(), ArticleActivity.class);
					String href = Const.hotnewslist.get(1).getHref();
					News news = Const.hotnewslist.get(1);
					article_intent.putExtra("href", href);
					article_intent.putExtra("news", news);
					startActivity(article_intent);
				}
			});
			hot_news2.setText(Const.hotnewslist.get(2).getTitle());
			hot_news2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.startAnimation(Anim_Alpha);
					Intent article_intent = new Intent(getApplicationContext(), ArticleActivity.class);
					String href = Const.hotnewslist.get(2).getHref();
					News news = Const.hotnewslist.get(2);
					article_intent.putExtra("href", href);
					article_intent.putExtra("news", news);
					startActivity(article_intent);
				}
			});
			hot_news3.setText(Const.hotnewslist.get(3).getTitle());
			hot_news3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.startAnimation(Anim_Alpha);
					Intent article_intent = new Intent(getApplicationContext(), ArticleActivity.class);
					String href = Const.hotnewslist.get(3).getHref();
					News news = Const.hotnewslist.get(3);
					article_intent.putExtra("href", href);
					article_intent.putExtra("news", news);
					startActivity(article_intent);
				}
			});
			hot_news4.setText(Const.hotnewslist.get(4).getTitle());
			hot_news4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.startAnimation(Anim_Alpha);
					Intent article_intent = new Intent(getApplicationContext(), ArticleActivity.class);
					String href = Const.hotnewslist.get(4).getHref();
					News news = Const.hotnewslist.get(4);
					article_intent.putExtra("href", href);
					article_intent.putExtra("news", news);
					startActivity(article_intent);
				}
			});
			hot_news5.setText(Const.hotnewslist.get(5).getTitle());
			hot_news5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.startAnimation(Anim_Alpha);
					Intent article_intent = new Intent(getApplicationContext(), ArticleActivity.class);
					String href = Const.hotnewslist.get(5).getHref();
					News news = Const.hotnewslist.get(5);
					article_intent.putExtra("href", href);
					article_intent.putExtra("news", news);
					startActivity(article_intent);
				}
			});
			// Each of the five row images loads in its own task, so images may appear in any order
			// after the titles are already set.
			new DownloadImageTask(hot_news1_imageView).execute(Const.hotnewslist.get(1).getImage());
			new DownloadImageTask(hot_news2_imageView).execute(Const.hotnewslist.get(2).getImage());
			new DownloadImageTask(hot_news3_imageView).execute(Const.hotnewslist.get(3).getImage());
			new DownloadImageTask(hot_news4_imageView).execute(Const.hotnewslist.get(4).getImage());
			new DownloadImageTask(hot_news5_imageView).execute(Const.hotnewslist.get(5).getImage());
			
			hotnewsTitleTV.setText(title1);
			hotnewsTitleTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.startAnimation(Anim_Alpha);
					Intent article_intent = new Intent(getApplicationContext(), ArticleActivity.class);
					String href = Const.hotnewslist.get(0).getHref();
					News news = Const.hotnewslist.get(0);
					article_intent.putExtra("href", href);
					article_intent.putExtra("news", news);
					startActivity(article_intent);
				}
			});
			// Eight leading spaces indent the first line of the summary text.
			hotnewsSummaryTV.setText("        " + summary);
			hotnewsSummaryTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.startAnimation(Anim_Alpha);
					Intent article_intent = new Intent(getApplicationContext(), ArticleActivity.class);
					String href = Const.hotnewslist.get(0).getHref();
					News news = Const.hotnewslist.get(0);
					article_intent.putExtra("href", href);
					article_intent.putExtra("news", news);
					startActivity(article_intent);
				}
			});
		}
	}
	
	/**
	 * The pager task starts only for a non-empty list. A null or empty result leaves the pager as
	 * it was, with no message.
	 */
	private void setTuPianView() {
		Const.tupian_list = wc_tupian_news.pps.tupianlist;
		if(Const.tupian_list != null
				&& Const.tupian_list.size() != 0) {
			//读取图片AsyncTask
			new LoadViewPagerNewsAsyncTask().execute();
		}
	}
	
	/**
	 * One dot per pager page, created the first time the pager loads and then reused.
	 * onPageSelected indexes it by page position, so its length must match the number of pages.
	 */
	private ImageView[] circleImageViewArray;
	private ViewGroup pageControlGroup;
	
	/**
	 * On the first call each view gets a 10 by 10 dot wrapped by getLinearLayout, so three pages
	 * give dots [selected, none, none]. Later calls create nothing and only reset the first dot to
	 * selected, which matches the pager returning to page 0.
	 */
	private void initCircle2BigPicture(List<View> views) {
		if(isFirstInitCircle) {
			circleImageViewArray = new ImageView[views.size()];
			for(int i=0; i < views.size(); i++) {	
				circleImageView = new ImageView(this);
				circleImageView.setLayoutParams(new ViewGroup.LayoutParams(10,10));
				circleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				if(i == 0){
			    	circleImageView.setBackgroundResource(R.drawable.dot_selected);
			    } else {
			        circleImageView.setBackgroundResource(R.drawable.dot_none);	
			    }
				circleImageViewArray[i] = circleImageView;
	    		pageControlGroup.addView(getLinearLayout(circleImageViewArray[i],10,10));
			}
			isFirstInitCircle = false;
		} else {
			for(int i=0; i < circleImageViewArray.length; i++) {	
				if(i == 0){
			    	circleImageViewArray[i].setBackgroundResource(R.drawable.dot_selected);
			    } else {
			    	circleImageViewArray[i].setBackgroundResource(R.drawable.dot_none);	
			    }
			}
		}
	}
	/**
	 * Wraps the view in a LinearLayout with weight 1.0, bottom gravity and three pixels of side
	 * padding, so the indicator dots share the group's width with a small gap between them.
	 */
	public View getLinearLayout(View view, int width, int height){
		LinearLayout linerLayout = new LinearLayout(this);
		LinearLayout.LayoutParams linerLayoutParames = 
			new LinearLayout.LayoutParams(width, height,1.0f);
		linerLayout.setPadding(3, 0, 3, 0);
		linerLayout.setGravity(Gravity.BOTTOM);
		view.setPadding(1, 1, 1, 0);
	    linerLayout.addView(view,linerLayoutParames);//将view添加到视图中
		return linerLayout;
	}
	
	/**
	 * A new adapter is built on every call. The item listener reads Const.net_friends_discuss_list
	 * at tap time, so it follows whatever list is published there when tapped.
	 */
	private void setNetFriendsDiscussView() {
		netFriendsDiscussListViewAdapter = new LowerRightCornerNewsListViewAdapter(this);
		netFriendsDiscussListViewAdapter.setList(Const.net_friends_discuss_list);
		netFriendsDiscussListView.setAdapter(netFriendsDiscussListViewAdapter);
		netFriendsDiscussListViewAdapter.notifyDataSetChanged();
		netFriendsDiscussListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent article_intent = new Intent(getApplicationContext(), ArticleActivity.class);
				News news = Const.net_friends_discuss_list.get(position);
				String href = Const.net_friends_discuss_list.get(position).getHref();
				article_intent.putExtra("href", href);
				article_intent.putExtra("news", news);
				startActivity(article_intent);
			}
		});
	}
	
	/**
	 * The chosen day's button gets the selected style and the other the gray one. When the cached
	 * text for that day is null, a GetWeatherTask starts, and its onPostExecute calls this method
	 * again to show the result.
	 */
	private void setWeatherView() {
		switch (currentWeatherDayFlg) {
		case WEATHER_TODAY_FLAG:
			todayBT.setTextColor(Color.WHITE);
			tomorrowBT.setTextColor(Color.BLACK);
			todayBT.setBackgroundResource(R.drawable.weather_selected);
			tomorrowBT.setBackgroundResource(R.drawable.weather_gray);
			if(Weather.todayWeather != null) {
				weatherTextView.setText(Weather.todayWeather);
			} else {
				new GetWeatherTask().execute();
			}
			break;
		case WEATHER_TOMORROW_FLAG:
			tomorrowBT.setTextColor(Color.WHITE);
			todayBT.setTextColor(Color.BLACK);
			tomorrowBT.setBackgroundResource(R.drawable.weather_selected);
			todayBT.setBackgroundResource(R.drawable.weather_gray);
			if(Weather.tomorrowWeather != null) {
				weatherTextView.setText(Weather.tomorrowWeather);
			} else {
				new GetWeatherTask().execute();
			}
		default:
			break;
		}
	}
	
	private void setVideoView() {
		// Entry 0 is the large video and entries 1 and 2 are the small ones, so three entries are
		// read and a shorter list leaves the videos as they are.
		Const.video_list = wc_shouye_video.pps.shouyeVideolist;
		if(Const.video_list != null
				&& Const.video_list.size() > 2) {
			String bigImage = Const.video_list.get(0).getImage();
			String bigVideoTitle = Const.video_list.get(0).getTitle();
			String small_video1_title = Const.video_list.get(1).getTitle();
			String small_video2_title = Const.video_list.get(2).getTitle();
			String smallImage1 = Const.video_list.get(1).getImage();
			String smallImage2 = Const.video_list.get(2).getImage();
			bigVideoTextView.setText(bigVideoTitle);
			small_video1_titleTV.setText(small_video1_title);
			small_video2_titleTV.setText(small_video2_title);
			new DownloadImageTask(bigVideoIV).execute(bigImage);
			new DownloadImageTask(smallVideo1IV).execute(smallImage1);
			new DownloadImageTask(smallVideo2IV).execute(smallImage2);
			// The three video listeners read Const.video_list when tapped and pass that entry's
			// mp4 url and title to PlayActivity.
			bigVideoIV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String mp4_url = Const.video_list.get(0).getMp4_url();
					String title = Const.video_list.get(0).getTitle();
					Intent intent = new Intent(getApplicationContext(), PlayActivity.class);
					intent.putExtra("mp4_url", mp4_url);
					intent.putExtra("video_title", title);
					startActivity(intent);
				}
			});
			smallVideo1IV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String mp4_url = Const.video_list.get(1).getMp4_url();
					String title = Const.video_list.get(1).getTitle();
					Intent intent = new Intent(getApplicationContext(), PlayActivity.class);
					intent.putExtra("mp4_url", mp4_url);
					intent.putExtra("video_title", title);
					startActivity(intent);
				}
			});
			smallVideo2IV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String mp4_url = Const.video_list.get(2).getMp4_url();
					String title = Const.video_list.get(2).getTitle();
					Intent intent = new Intent(getApplicationContext(), PlayActivity.class);
					intent.putExtra("mp4_url", mp4_url);
					intent.putExtra("video_title", title);
					startActivity(intent);
				}
			});
		}
	}
	
	@Override
	protected void refresh() {
		setDate();
		new TopActivity.GetZhuanTiTask().execute("");
		new GetShouYeTask().execute("");
		new GetTuPianTask().execute("");
		new GetNetFriendsDiscussTask().execute();
		new GetWeatherTask().execute();
		fetchingData();
		startNewThread(wcLayout, "http://news.example/sy/hongguan/news_list.xml", 14, "/sy/hongguan/");
		if(Const.hongguan_list != null) {
			tab_host.setCurrentTab(0);
			onTabChanged("1");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool;
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			getExit();
			bool = true;
		} else {
			bool = super.onKeyDown(keyCode, event);
		}
		return bool;
	}
	
	/**
	 * Sends a broadcast with this action; nothing in this method finishes the activity itself.
	 */
	public void close() {
		Intent intent = new Intent();
		intent.setAction("com.valdabex_net.close");
		sendBroadcast(intent);
	}
	
	/**
	 * Only the positive button acts, by calling close; the negative button just dismisses the
	 * dialog.
	 */
	private void getExit() {
		new AlertDialog.Builder(MainActivity.this)
		.setTitle("确定要退出吗")
		.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						close();
					}
				}).setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {}
				}).show();
	}
	
	/**
	 * On failure two toasts appear: the video-specific one posted from the catch, then the generic
	 * one from onPostExecute.
	 */
	private class GetShouYeTask extends AsyncTask<String, Void, Boolean> {
		Boolean success = true;
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// Starts from a new empty list before the fetch, so setVideoView, which needs more
				// than two entries, finds none if the fetch adds nothing.
				wc_shouye_video.pps.shouyeVideolist = new ArrayList<>();
				wc_shouye_video.getConnectWithoutHandler("http://news.example/sy/tjsp/news_list.xml", 19);
			} catch (Exception e) {
				success = false;
				e.printStackTrace();
				// doInBackground runs on a worker thread, where a toast cannot be shown.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(), "视频获取异常", Toast.LENGTH_SHORT).show();
					}
				});
			}
			return success;
		}
	
		@Override
		protected void onPostExecute(Boolean b) {
			super.onPostExecute(b);
			if(b) {
				setVideoView();
			} else {
				Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
			}
		}
	
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}
	
	/**
	 * On success setTuPianView publishes the picture list and, when it is not empty, starts the
	 * pager task.
	 */
	private class GetTuPianTask extends AsyncTask<String, Void, Boolean> {
		Boolean success = true;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				wc_tupian_news.getConnectWithoutHandler("http://news.example/sy/tp/news_list.xml", 20, "/sy/tp/");
			} catch (Exception e) {
				success = false;
				e.printStackTrace();
				// doInBackground runs on a worker thread, where a toast cannot be shown.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(), "图片获取异常", Toast.LENGTH_SHORT).show();
					}
				});
			}
			return success;
		}

		@Override
		protected void onPostExecute(Boolean b) {
			super.onPostExecute(b);
			if(b) {
				setTuPianView();
			} else {
				Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}
	
	/**
	 * The list is published to Const only on success and only shown when non-empty, so a failed or
	 * empty fetch leaves the list already on screen.
	 */
	private class GetNetFriendsDiscussTask extends AsyncTask<String, Void, Boolean> {
		Boolean success = true;
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				wc_zhuanlan_news.pps.net_friends_discuss_newslist = new ArrayList<News>();
				wc_zhuanlan_news.getConnectWithoutHandler("http://news.example/sy/wyry/news_list.xml", 42, "/sy/wyry/");
			} catch (Exception e) {
				success = false;
				e.printStackTrace();
				// doInBackground runs on a worker thread, where a toast cannot be shown.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(), "数据获取异常", Toast.LENGTH_SHORT).show();
					}
				});
			}
			return success;
		}
	
		@Override
		protected void onPostExecute(Boolean b) {
			super.onPostExecute(b);
			if(b) {
				Const.net_friends_discuss_list = wc_zhuanlan_news.pps.net_friends_discuss_newslist;
				if(Const.net_friends_discuss_list != null 
						&& Const.net_friends_discuss_list.size() != 0) {
					setNetFriendsDiscussView();
				}
			} else {
				Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
			}
		}
	
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}
	
	/**
	 * success is written on the worker thread and read in onPostExecute, which AsyncTask runs on
	 * the UI thread after doInBackground returns. No weather text is set here; setWeatherView
	 * reads it from Weather's static fields.
	 */
	private class GetWeatherTask extends AsyncTask<Void, Void, Void> {
		Boolean success = true;
		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				Weather.getInstance().getWeather("http://m.weather.com.cn/data/101010100.html");
			} catch (Exception e) {
				success = false;
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if(success) {
				setWeatherView();
			} else {
				Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	/**
	 * 创建一个Handler处理类
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:	// 隐藏加载提示
				loadingLL.setVisibility(View.GONE);
				break;
			case 2:	// 热点新闻
				setHotNewsView();
				break;
			case 14:	// 宏观专题
				// Each category case first stores its list in Const, which is what lets
				// onTabChanged reuse it without another fetch.
				Const.hongguan_list = wcLayout.pps.hongguanlist;
				setTypeListView(Const.hongguan_list);
				typeListViewAdapter.setList(Const.hongguan_list);
				break;
			case 15:	// 金融专题
				Const.jinrong_list = wcLayout.pps.jinronglist;
				setTypeListView(Const.jinrong_list);
				break;
			case 16:	// 产业专题
				Const.chanye_list = wcLayout.pps.chanyelist;
				setTypeListView(Const.chanye_list);
				break;
			case 17:		// 国际专题
				Const.guoji_list = wcLayout.pps.guojilist;
				setTypeListView(Const.guoji_list);
				break;
			case 0:
				Toast.makeText(MainActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
				break;
			case 99:
				Toast.makeText(MainActivity.this, "数据获取异常", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	@Override
	protected String getTopTitle() {
		return "传递有价值的信息";
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setContentView(R.layout.main);
		findViews();
		// The new layout's list and indicator group start empty, as in onCreate.
		typeListView.addFooterView(loadMoreLayout);
		// Must be reset before setTuPianView so the pager task builds new dots in the new layout's
		// indicator group instead of resetting the old dot views.
		isFirstInitCircle = true;
		setTypeTabHost();
		onTabChanged("1");
		setDate();
		
		setHotNewsView();
		setVideoView();
		new GetNetFriendsDiscussTask().execute();
		new GetWeatherTask().execute();
		if(Const.zhuanti_channel_list != null 
				&& Const.zhuanti_channel_list.size() != 0) {
			setZhuanTiView();
		} else {
			new TopActivity.GetZhuanTiTask().execute("");
		}
		setTuPianView();
	}

	/**
	 * Builds one ImageView per picture entry on the worker thread. Each bitmap comes from the
	 * local cache when present and is otherwise downloaded and then saved under the same name. The
	 * pager, its title and its dots are set up in onPostExecute.
	 */
	private class LoadViewPagerNewsAsyncTask extends AsyncTask<Void, Void, Void> {
		boolean success = true;
		List<View> views;
		@Override
		protected Void doInBackground(Void... params) {
			try {
				views = new ArrayList<View>();	
				// Only the first three pictures become pages. A list of fewer than three makes
				// subList throw; the catch sets success to false, and onPostExecute then shows the
				// load-error toast.
				List<News> newsList = Const.tupian_list.subList(0, 3);
				for(final News news : newsList) {
					final ImageView imageView = new ImageView(MainActivity.this);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
					String imageUrl = news.getImage();
					// The cache file name is the whole URL, encoded so that it holds no slash.
					// URLs that end in the same file name therefore keep a cached file each.
					String name = Uri.encode(imageUrl);
					Bitmap bitmap;
					if(ImageLoaderHelper.checkLocalImageExist(name)) {
						bitmap = ImageLoaderHelper.getBitmapByFilename(name);
					} else {
						bitmap = ImageLoaderHelper.loadImageFromUrl(imageUrl);
						FileUtils.saveNetBitmap(name, bitmap);
					}
					imageView.setImageBitmap(bitmap);
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Each page's listener captures its own entry, so a tap opens that
							// picture's article regardless of later changes to Const.tupian_list.
							gotoArticleActivity(news);
						}
					});
					views.add(imageView);
				}
			} catch (Exception e) {
				success = false;
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(success) {
				// The dots are sized from views, which gives three dots for three pages on the
				// first load.
				initCircle2BigPicture(views);
				photoNewsTitleTextView.setText(Const.tupian_list.get(0).getTitle());
				imagePagerAdapter = new ImagePagerAdapter(views);
				photoNewsViewPager.setAdapter(imagePagerAdapter);
				photoNewsViewPager.setCurrentItem(0);
				photoNewsViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
					
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}
					
					@Override
					public void onPageSelected(int position) {
						// position is in the range 0 to 2, since the pages come from the first
						// three entries of the list. That index picks both the title shown and the
						// dot that is marked selected.
						photoNewsTitleTextView.setText(Const.tupian_list.get(position).getTitle());
						for(int i=0; i < circleImageViewArray.length; i++) {	
							if(i == position){
								circleImageViewArray[i].setBackgroundResource(R.drawable.dot_selected);
						    } else {
						    	circleImageViewArray[i].setBackgroundResource(R.drawable.dot_none);	
						    }
						}
					}
				});
			} else {
				Toast.makeText(MainActivity.this, R.string.load_error_message, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}
