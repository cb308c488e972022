/*
 * Shows one special-topic column: a banner image, a large photo item, two headline items and a
 * list of further news. Opening with a Channel extra, or a call to zhuantiListViewClickEvent,
 * starts three GetZhuanlanNewsTask requests for that topic's banner (84), photo (83) and news (85)
 * feeds. Each task fetches in the background. On success it passes its parsed lists to
 * setZhuanLanAllNews, which stores them in shared Const fields and fills the matching views.
 * zhuan_ti_channel holds the current topic, so replies for an older topic are dropped.
 */
package com.valdabex.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdabex.adapter.ZhuanLanNewsListViewAdapter;
import com.valdabex.helper.Const;
import com.valdabex.helper.WebConnect;
import com.valdabex.model.Channel;
import com.valdabex.model.News;
import com.valdabex.task.DownloadImageTask;

import java.util.List;

public class SpecialTopicActivity extends TopActivity implements
		View.OnClickListener {

	public static final String ZHUAN_TI_CHANNEL = "zhuan_ti_channel";

	/**
	 * The topic currently shown; it is replaced whenever zhuantiListViewClickEvent picks another
	 * one.
	 */
	private Channel zhuan_ti_channel;

	private Animation Anim_Alpha;

	private ImageView hengfuImageView;

	private ImageView tupianImageView;
	private View bigPhotoView;// 包含图片与标题

	private TextView tupianTextView;

	// 最重要新闻
	private TextView zhongyao_news1titleTV;
	private TextView zhongyao_news1summaryTV;

	private TextView zhongyao_news2titleTV;
	private TextView zhongyao_news2summaryTV;

	private ListView zhuanlan_news_listview;

	private View zhuanlanHotNewsLayout1;
	private View zhuanlanHotNewsLayout2;

	/**
	 * Shows a toast for codes 0 and 97; any other code is ignored.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(getApplicationContext(), "无法连接网络",
						Toast.LENGTH_SHORT).show();
				break;
			case 97:
				Toast.makeText(getApplicationContext(), "异常",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	private WebConnect getTupianWebConnect = new WebConnect();
	private WebConnect getHengfuWebConnect = new WebConnect();
	private WebConnect getXinwenWebConnect = new WebConnect();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.specail_topic);

		findViews();
		setDate();

		zhuan_ti_channel = (Channel) getIntent().getSerializableExtra(
				ZHUAN_TI_CHANNEL);

		// The topic list is requested only when the shared cache is empty; otherwise
		// setZhuanTiView runs directly.
		if (Const.zhuanti_channel_list == null
				|| Const.zhuanti_channel_list.size() == 0) {
			new GetZhuanTiTask().execute();
		} else {
			setZhuanTiView();
		}

		// Without a Channel extra, nothing is loaded for the column until
		// zhuantiListViewClickEvent picks a topic.
		if (zhuan_ti_channel != null) {

			getZhuanlanAllNewsTask(zhuan_ti_channel);
		}

	}

	@Override
	protected void zhuantiListViewClickEvent(int position) {
		// Setting the current topic before requesting makes any replies for the previous topic
		// fail the href check in onPostExecute.
		zhuan_ti_channel = Const.zhuanti_channel_list.get(position);

		getZhuanlanAllNewsTask(zhuan_ti_channel);
	}

	private void getZhuanlanAllNewsTask(Channel zhuanChannel) {

		// For a topic href "t1/", the banner request uses the base plus "t1/hf/news_list.xml" and
		// the path "/fk/t1/hf/".
		String channelUrl = "/fk/" + zhuanChannel.getHref();

		// The arguments are, in order, the topic href, the feed file, the code as text and the
		// path; the constructor flag chooses the case in setZhuanLanAllNews.
		new GetZhuanlanNewsTask(getHengfuWebConnect, 84).execute(
				zhuanChannel.getHref(), "hf/news_list.xml", "84",
				channelUrl + "hf/");

		new GetZhuanlanNewsTask(getTupianWebConnect, 83).execute(
				zhuanChannel.getHref(), "dt/news_list.xml", "83",
				channelUrl + "dt/");

		new GetZhuanlanNewsTask(getXinwenWebConnect, 85).execute(
				zhuanChannel.getHref(), "xw/news_list.xml", "85",
				channelUrl + "xw/");
	}

	@Override
	public void findViews() {
		super.findViews();
		Anim_Alpha = AnimationUtils.loadAnimation(this, R.anim.alpha_action);

		hengfuImageView = (ImageView) findViewById(R.id.hengfu_imageView1);

		tupianImageView = (ImageView) findViewById(R.id.big_photo_news_imageView1);
		tupianTextView = (TextView) findViewById(R.id.big_photo_news_title);

		bigPhotoView = findViewById(R.id.big_photo_news_layout);

		// 最重要news

		zhongyao_news1titleTV = (TextView) findViewById(R.id.zhuanlan_zhongyaonews1_title_textView1);
		zhongyao_news1titleTV.setOnClickListener(this);
		zhongyao_news1summaryTV = (TextView) findViewById(R.id.zhuanlan_zhongyaonews1_summary_textView1);
		zhuanlanHotNewsLayout1 = findViewById(R.id.zhuanlan_hot_news_layout1);

		zhongyao_news2titleTV = (TextView) findViewById(R.id.zhuanlan_zhongyaonews2_title_textView1);
		zhongyao_news2titleTV.setOnClickListener(this);
		zhongyao_news2summaryTV = (TextView) findViewById(R.id.zhuanlan_zhongyaonews2_summary_textView1);
		zhuanlanHotNewsLayout2 = findViewById(R.id.zhuanlan_hot_news_layout2);

		zhuanlan_news_listview = (ListView) findViewById(R.id.zhuanlan_news_listView1);

		zhuantiListView = (ListView) findViewById(R.id.zhuanti_listview);
	}

	public void setHengFuNews(List<News> newses) {
		if (newses == null || newses.size() == 0)
			return;
		// Only the first banner item is shown. It is downloaded off the UI thread.
		new DownloadImageTask(hengfuImageView).execute(newses.get(0).getImage());

	}

	/**
	 * Each case copies the parsed list into its shared Const field before filling the views, so
	 * the last reply received for a feed is the one that stays cached.
	 */
	public void setZhuanLanAllNews(int flag, WebConnect webConnect) {
		switch (flag) {
		case 84:
			Const.zhuanlan_hengfu_news = webConnect.pps.zhuanlan_hengfu_newslist;
			setHengFuNews(Const.zhuanlan_hengfu_news);
			break;
		case 83:
			Const.zhuanlan_tupian_news = webConnect.pps.zhuanlan_tupian_newslist;
			setTupianNews(Const.zhuanlan_tupian_news);
			break;
		case 85:
			Const.zhuanlan_xinwen_news = webConnect.pps.zhuanlan_xinwen_newslist;
			setZhongyaoNews(Const.zhuanlan_xinwen_news);
			// The news feed supplies both the two headlines and the list below them.
			setXinwenNews(Const.zhuanlan_xinwen_news);
			break;

		}
	}

	public void setTupianNews(final List<News> newses) {
		if (newses == null || newses.size() == 0)
			return;

		tupianTextView.setText(newses.get(0).getTitle());
		new DownloadImageTask(tupianImageView).execute(newses.get(0)
				.getImage());
		bigPhotoView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent article_intent = new Intent(getApplicationContext(),
						ArticleActivity.class);
				News news=newses.get(0);
				String href = newses.get(0).getHref();
				article_intent.putExtra("href", href);
				article_intent.putExtra("news", news);
				startActivity(article_intent);
			}
		});

	}

	public void setXinwenNews(final List<News> newsesTemp) {
		// 前两条作为重要新闻显示，至少需要两条
		if (newsesTemp == null || newsesTemp.size() < 2) {
			return;
		}

		// The first two items are the headlines, so the list shows the rest: for 5 items it gets
		// indexes 2 to 4, and for exactly 2 items it is empty.
		final List<News> newses = newsesTemp.subList(2, newsesTemp.size());

		ZhuanLanNewsListViewAdapter zhuanLanNewsListViewAdapter = new ZhuanLanNewsListViewAdapter(
				getApplicationContext());
		zhuanLanNewsListViewAdapter.setList(newses);

		zhuanlan_news_listview.setAdapter(zhuanLanNewsListViewAdapter);
		zhuanLanNewsListViewAdapter.notifyDataSetChanged();
		zhuanlan_news_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long id) {
				Intent article_intent = new Intent(getApplicationContext(),
						ArticleActivity.class);
				// The position counts within the sublist, so row 0 is the third item of the feed.
				News news=newses.get(position);
				String href = newses.get(position).getHref();
				article_intent.putExtra("href", href);
				article_intent.putExtra("news", news);
				startActivity(article_intent);
			}
		});
	}

	public void setZhongyaoNews(final List<News> newses) {

		if (newses == null || newses.size() < 2)
			return;

		zhongyao_news1titleTV.setText(newses.get(0).getTitle());
		// The leading spaces indent the first line of the summary.
		zhongyao_news1summaryTV.setText("      " + newses.get(0).getSummary());
		zhongyao_news2titleTV.setText(newses.get(1).getTitle());
		zhongyao_news2summaryTV.setText("      " + newses.get(1).getSummary());

		zhuanlanHotNewsLayout1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The fade animation plays on the tapped layout before the article opens.
				v.startAnimation(Anim_Alpha);

				Intent article_intent = new Intent(getApplicationContext(),
						ArticleActivity.class);
				News news=newses.get(0);
				String href = newses.get(0).getHref();
				article_intent.putExtra("href", href);
				article_intent.putExtra("news", news);
				startActivity(article_intent);

			}
		});

		zhuanlanHotNewsLayout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(Anim_Alpha);

				Intent article_intent = new Intent(getApplicationContext(),
						ArticleActivity.class);
				News news=newses.get(1);
				String href = newses.get(1).getHref();
				article_intent.putExtra("href", href);
				article_intent.putExtra("news", news);
				startActivity(article_intent);

			}
		});

	}

	// 请求专栏数据，完成后更新界面
	private class GetZhuanlanNewsTask extends AsyncTask<String, Void, Boolean> {

		/**
		 * Stays true unless the fetch throws; doInBackground returns it as the task's result.
		 */
		Boolean success = true;
		private WebConnect webConnect;
		private int flag;
		/** The topic href this request was made for. */
		private String href;

		GetZhuanlanNewsTask(WebConnect webConnect, int flag) {
			this.webConnect = webConnect;
			this.flag = flag;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {

				// A fresh connection replaces the one given to the constructor, and onPostExecute
				// reads the parsed lists from this new one.
				webConnect = new WebConnect();
				// href is stored before the fetch so the reply can later be matched against the
				// topic being shown.
				href = params[0];
				webConnect.getConnectWithoutHandler(Const.BASE_ZHUANTI_CHANNEL_URL
						+ params[0] + params[1], Integer
						.parseInt(params[2]), params[3]);

			} catch (Exception e) {
				success = false;
				e.printStackTrace();
			}
			return success;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);

			// success is the value that doInBackground returned.
			if (success) {
				// A reply for a topic that is no longer shown is dropped.
				if (href.equals(zhuan_ti_channel.getHref()))
					setZhuanLanAllNews(flag, webConnect);

			} else {
				// A failure in any of the three feeds shows the same timeout toast.
				Toast.makeText(getApplicationContext(), "网络超时，请重试",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Refreshing does nothing here; column data reloads only on creation or in
	 * zhuantiListViewClickEvent.
	 */
	@Override
	protected void refresh() {

	}

	@Override
	protected String getTopTitle() {
		return "传递有价值的信息";
	}

}
