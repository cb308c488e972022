/*
 * Shows one news article in a WebView, with a side list of scrolling headlines, font-size buttons,
 * favorites and sharing. onCreate reads the News and "href" extras. It fills the side list from
 * the shared Const.gundong_news_list, or fetches it on a background thread whose result arrives
 * through the handler, then checks favorite state and loads the page. The text size lives in the
 * static Const.FONTSIZE, so a change carries over to later articles and to items picked from the
 * side list. checkFavorite must run before doFavorite, because it creates the DBHelper that
 * doFavorite and favoSucc use.
 */
package com.valdabex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.valdabex.adapter.GundongNewsListViewAdapter;
import com.valdabex.helper.Const;
import com.valdabex.helper.DBHelper;
import com.valdabex.helper.WebConnect;
import com.valdabex.model.News;

public class ArticleActivity extends ApplicationActivity implements
		View.OnClickListener {
	private WebView articleWebView;
	private Button backBT;
	private Button return_homeBT;
	private Button ziti_jiaBT;
	private Button ziti_jianBT;
	private Button favouriteBT;
	private Button shareBT;
	private ListView gundong_listview;
	/**
	 * Address of the first page, taken from the "href" extra; pages picked from the side list do
	 * not change it.
	 */
	private String href;
	@SuppressWarnings("deprecation")
	private Animation Anim_Alpha;
	GundongNewsListViewAdapter gundongNewsListViewAdapter;

	/**
	 * Each checkFavorite call creates a new instance, and doFavorite and favoSucc use whichever
	 * one is current.
	 */
	private DBHelper db;
	private WebConnect wc_gundong = new WebConnect();
	/**
	 * True when the shown article's title is already saved. checkFavorite resets it and favoSucc
	 * sets it, so a second tap only shows the "already saved" toast.
	 */
	private boolean hasFavo = false;
	/**
	 * The article on screen: set from the "news" extra in onCreate and from the tapped item on
	 * list clicks, then used for favorites and every share action.
	 */
	News news = new News();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article);

		news = (News) getIntent().getSerializableExtra("news");

		findViews();
		gundongNewsListViewAdapter = new GundongNewsListViewAdapter(
				getApplicationContext());

		// The cached list is shared across article screens and is only fetched when null or empty.
		// The fetch uses flag 13, and the list is shown later by the handler's case 13.
		if (Const.gundong_news_list == null
				|| Const.gundong_news_list.size() == 0) {
			startNewThread(wc_gundong,
					"http://pad.example/sy/lx/news_list.xml", 13, "/sy/lx/");
		} else {
			setGundongListView();
		}

		href = getIntent().getStringExtra("href");
		checkFavorite(news);
		// setWebView resets the size to NORMAL, so setFontSize has to follow it for the chosen
		// size to apply.
		setWebView(href);
		setFontSize();

	}

	private void findViews() {

		articleWebView = (WebView) findViewById(R.id.article_webView1);
		Anim_Alpha = AnimationUtils.loadAnimation(this, R.anim.alpha_action);
		backBT = (Button) findViewById(R.id.back_button1);
		backBT.setOnClickListener(this);
		return_homeBT = (Button) findViewById(R.id.return_home_button1);
		return_homeBT.setOnClickListener(this);
		ziti_jiaBT = (Button) findViewById(R.id.ziti_jia_button1);
		ziti_jiaBT.setOnClickListener(this);
		ziti_jianBT = (Button) findViewById(R.id.ziti_jian_button1);
		ziti_jianBT.setOnClickListener(this);
		gundong_listview = (ListView) findViewById(R.id.gundong_listView);
		favouriteBT = (Button) findViewById(R.id.favorite_button1);
		favouriteBT.setOnClickListener(this);
		shareBT = (Button) findViewById(R.id.share_button1);
		shareBT.setOnClickListener(this);

	}

	// 设置新闻内容的Web页面
	private void setWebView(String href) {

		// The size is reset on every load; each caller applies the stored size afterwards with
		// setFontSize.
		articleWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		articleWebView.setLongClickable(true);
		articleWebView.loadUrl(href);
	}

	/**
	 * Runs on the main thread, so it can touch views after the background fetch. Cases 0 and 97
	 * show error toasts; 13, the flag passed for the side-list fetch, copies the parsed list into
	 * the shared cache and shows it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(getApplicationContext(), "无法连接网络",
						Toast.LENGTH_SHORT).show();
				break;
			case 97:
				Toast.makeText(getApplicationContext(), "异常", Toast.LENGTH_SHORT)
						.show();
				break;
			case 13:
				// Storing the result in Const lets later article screens skip the network fetch.
				Const.gundong_news_list = wc_gundong.pps.gundonglist;
				setGundongListView();
				break;
			}
		}
	};

	/**
	 * The handler is set on wc before the thread starts, so whatever wc posts from getConnect
	 * comes back to this screen's handler.
	 */
	private void startNewThread(final WebConnect wc, final String url,
			final int flag, final String channel) {
		wc.setHandler(handler);
		Thread t = new Thread(new Runnable() {
			public void run() {
				wc.getConnect(url, flag, channel);
			}
		});
		t.start();
	}

	/**
	 * Both the cached path and the freshly fetched path end here. The adapter gets the shared list
	 * and the click handler is attached.
	 */
	private void setGundongListView() {
		gundongNewsListViewAdapter.setList(Const.gundong_news_list);
		gundong_listview.setAdapter(gundongNewsListViewAdapter);
		gundongNewsListViewAdapter.notifyDataSetChanged();
		gundong_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
							int position, long id) {
						// position indexes Const.gundong_news_list, the list given to the adapter.
						// The article is swapped in place, keeping the chosen text size, and its
						// favorite state rechecked.
						String href = Const.gundong_news_list.get(position)
								.getHref();
						news = Const.gundong_news_list.get(position);
						setWebView(href);
						setFontSize();
						checkFavorite(news);
					}
				});
	}

	/**
	 * Maps Const.FONTSIZE to a WebView size: 0 is LARGER, 1 NORMAL and 2 SMALLER; any other value
	 * leaves the current size unchanged.
	 */
	public void setFontSize() {
		switch (Const.FONTSIZE) {
		case 0:
			articleWebView.getSettings().setTextSize(
					WebSettings.TextSize.LARGER);
			break;
		case 1:
			articleWebView.getSettings().setTextSize(
					WebSettings.TextSize.NORMAL);
			break;
		case 2:
			articleWebView.getSettings().setTextSize(
					WebSettings.TextSize.SMALLER);
			break;
		}
	}

	/**
	 * A lower index means larger text, so this decrements and stops at 0. From 1, one tap gives 0
	 * (LARGER) and a further tap stays at 0.
	 */
	private void increaseFontSize() {
		if (0 < Const.FONTSIZE)
			Const.FONTSIZE--;
		setFontSize();
	}

	/**
	 * Increments and stops at 2. From 1, one tap gives 2 (SMALLER) and a second tap stays at 2.
	 */
	private void reduceFontSize() {
		if (2 > Const.FONTSIZE)
			Const.FONTSIZE++;
		setFontSize();
	}

	/**
	 * Handles the toolbar buttons and also the four share-dialog buttons that doshare wires to
	 * this listener; the share cases all use the current news.
	 */
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.back_button1:
			v.startAnimation(Anim_Alpha);
			finish();
			break;
		// Starts MainActivity on top instead of finishing this screen.
		case R.id.return_home_button1:
			v.startAnimation(Anim_Alpha);
			Intent home_intent = new Intent(getApplicationContext(),
					MainActivity.class);
			startActivity(home_intent);
			break;
		case R.id.ziti_jia_button1:
			v.startAnimation(Anim_Alpha);
			increaseFontSize();
			break;
		case R.id.ziti_jian_button1:
			v.startAnimation(Anim_Alpha);
			reduceFontSize();
			break;
		case R.id.favorite_button1:
			v.startAnimation(Anim_Alpha);
			doFavorite();
			break;
		case R.id.share_button1:
			v.startAnimation(Anim_Alpha);
			doshare();
			break;
		// Sends title and link as plain text through the system chooser. The body holds both, and
		// because the title is put last, the subject ends up as the title alone.
		case R.id.email_button1:
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("plain/text");
			String strSubject = news.getTitle();
			String strEmailBody = strSubject + "地址：  " + news.getHref();
			intent.putExtra(android.content.Intent.EXTRA_TEXT, strEmailBody);
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, strEmailBody);
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, strSubject);
			startActivity(Intent.createChooser(intent, getResources()
					.getString(R.string.app_name)));
			break;
		// Opens a share page inside ShareWebActivity; the title and link are joined with a space
		// and a newline, then encoded as one query value.
		case R.id.xinlang_button1:
			Intent xinlang_intent = new Intent(getApplicationContext(),
					ShareWebActivity.class);
			// The title and link are joined into the query text, encoded as a query value.
			// ShareWebActivity reads the page address from "url".
			xinlang_intent
					.putExtra(
							"url",
							"http://service.t.sina.com.cn/share/share.php?appkey=YOUR_SINA_APPKEY&title="
									+ Uri.encode(news.getTitle() + "  \n" + news.getHref()));
			startActivity(xinlang_intent);
			break;
		// Same pattern as above with a different share page; title and link are joined with two
		// spaces and encoded into the title parameter.
		case R.id.tengxun_button1:
			Intent tengxun_intent = new Intent(getApplicationContext(),
					ShareWebActivity.class);
			tengxun_intent
					.putExtra(
							"url",
							"http://share.v.t.qq.com/index.php?c=share&a=index&title="
									+ Uri.encode(news.getTitle()
									+ "  "
									+ news.getHref())
									+ "&appkey=YOUR_TENCENT_APPKEY");
			startActivity(tengxun_intent);
			break;
		// The link, the title and the link again are each encoded separately into three
		// parameters.
		case R.id.fanfou_button1:
			Intent fanfou_intent = new Intent(getApplicationContext(),
					ShareWebActivity.class);
			fanfou_intent.putExtra("url",
					"http://fanfou.com/sharer?u=" + Uri.encode(news.getHref()) + "&t="
							+ Uri.encode(news.getTitle()) + "&d=" + Uri.encode(news.getHref()));
			startActivity(fanfou_intent);
			break;
		}
	}

	/**
	 * Shows an empty dialog, then replaces its window content with the share layout and wires its
	 * four buttons back to this activity's onClick.
	 */
	public void doshare() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog dlg = builder.create();
		dlg.show();
		dlg.setTitle("分享");
		Window window = dlg.getWindow();
		window.setContentView(R.layout.share);

		Button emailBT = (Button) window.findViewById(R.id.email_button1);
		emailBT.setOnClickListener(this);
		Button xinlangBT = (Button) window.findViewById(R.id.xinlang_button1);
		xinlangBT.setOnClickListener(this);
		Button tengxunBT = (Button) window.findViewById(R.id.tengxun_button1);
		tengxunBT.setOnClickListener(this);
		Button fanfouBT = (Button) window.findViewById(R.id.fanfou_button1);
		fanfouBT.setOnClickListener(this);
	}

	/**
	 * Looks the article up by title in the favorites table, and any matching row counts as saved,
	 * so articles sharing a title share one state. It also replaces db with a new DBHelper.
	 */
	private void checkFavorite(News news) {
		hasFavo = false;
		db = new DBHelper(this);
		Cursor cur = db.findByTitle(news.getTitle());// 根据文章标题找收藏夹里是否有这篇文章
		if (cur.getCount() != 0)
			hasFavo = true;
		cur.close();
	}

	/**
	 * Reads the first column of the first row as the saved count. With 39 saved, favoSucc saves at
	 * once; with 40, a dialog asks first, and on confirm deleteLast runs before the save.
	 */
	private void doFavorite() {
		Cursor cur = db.countProjects();

		cur.moveToFirst();
		if (hasFavo)
			Toast.makeText(this, "已经收藏过此文章", Toast.LENGTH_SHORT).show();
		else if (cur.getInt(0) >= 40) {
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("您收藏的项目已满40条，继续收藏将替换掉以前的项目")
					.setPositiveButton("继续",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									db.deleteLast();
									favoSucc();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
		} else
			favoSucc();

		cur.close();

	}

	/**
	 * Saves title, summary, date, href and mp4 url, the order in which FavoriteActivity reads the
	 * columns back.
	 */
	public void favoSucc() {
		hasFavo = true;
		db.save(news.getTitle(), news.getSummary(), news.getDate(),
				news.getHref(), news.getMp4_url());
		Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
	}
}
