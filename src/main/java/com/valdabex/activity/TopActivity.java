/*
 * Base class for the app's screens. It sets up a top bar with a title, a date, a refresh button
 * and a collapsible navigation menu, and sends each menu tap to another screen or to a dialog. It
 * also gives subclasses helpers to fetch data and to open articles or videos. Subclasses supply
 * the title and the refresh behaviour, and must call findViews after their layout is set, because
 * every view field is looked up there. The topic list reads and fills static lists in Const, so
 * lists fetched by one screen are reused by the others.
 */
package com.valdabex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdabex.adapter.SetListViewAdapter;
import com.valdabex.adapter.ZhuanTiListViewAdapter;
import com.valdabex.helper.Const;
import com.valdabex.helper.FileUtils;
import com.valdabex.helper.Tools;
import com.valdabex.helper.WebConnect;
import com.valdabex.model.News;
import com.valdabex.model.VideoNews;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.http.util.EncodingUtils;

public abstract class TopActivity extends ApplicationActivity implements
		View.OnClickListener {

	/**
	 * Tracks whether the navigation menu is visible. Only showMenu and hideMenu change it, so the
	 * menu button toggles correctly only if nothing else changes the layout's visibility.
	 */
	boolean menuShow = false;

	TextView topTitleTextView;
	TextView dateTextView;
	ListView setListView;

	Button menuButton;
	Button refreshButton;
	LinearLayout menuNavigation;
	Button menuHomeButton;
	Button menuNewsCenterButton;
	Button menuFinanceButton;
	Button menuIndustryButton;
	Button menuInternationalButton;
	Button menuVideoButton;
	Button menuFavariteButton;
	Button menuSetButton;

	/**
	 * This class never assigns this field, yet setZhuanTiView dereferences it, so it must be set
	 * before that call.
	 */
	ListView zhuantiListView;
	ZhuanTiListViewAdapter zhuantiListViewAdapter;

	/**
	 * Text that findViews places in the top title bar.
	 */
	protected abstract String getTopTitle();

	/**
	 * Collapses an open menu whenever the screen comes back to the front, so a screen left with
	 * the menu open does not return showing it.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (menuShow) {
			hideMenu();
		}

	}

	/**
	 * Runs when the refresh button is tapped; each subclass decides what to reload.
	 */
	protected abstract void refresh();

	/**
	 * Must run after the content view is set, because every lookup returns null otherwise and the
	 * setText and listener calls below would throw. dateTextView is found here, but only setDate
	 * fills it.
	 */
	protected void findViews() {
		menuNavigation = (LinearLayout) findViewById(R.id.menu_navigation_linearLayout);
		dateTextView = (TextView) findViewById(R.id.date_textView);
		topTitleTextView = (TextView) findViewById(R.id.top_title_textview);
		menuButton = (Button) findViewById(R.id.menu_button);
		menuHomeButton = (Button) findViewById(R.id.menu_home_button);
		menuNewsCenterButton = (Button) findViewById(R.id.menu_newsCenter_button);
		menuFinanceButton = (Button) findViewById(R.id.menu_finance_button);
		menuIndustryButton = (Button) findViewById(R.id.menu_industry_button);
		menuInternationalButton = (Button) findViewById(R.id.menu_international_button);
		menuVideoButton = (Button) findViewById(R.id.menu_video_button);
		menuFavariteButton = (Button) findViewById(R.id.menu_favorite_button);
		menuSetButton = (Button) findViewById(R.id.menu_set_button);
		refreshButton = (Button) findViewById(R.id.refresh_button);

		topTitleTextView.setText(getTopTitle());
		menuButton.setOnClickListener(this);
		menuFavariteButton.setOnClickListener(this);
		menuVideoButton.setOnClickListener(this);
		menuIndustryButton.setOnClickListener(this);
		menuInternationalButton.setOnClickListener(this);
		menuFinanceButton.setOnClickListener(this);
		menuNewsCenterButton.setOnClickListener(this);
		menuHomeButton.setOnClickListener(this);
		menuSetButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; any id not listed reaches default and does nothing.
		switch (v.getId()) {
		case R.id.menu_button:
			if (menuShow) {
				hideMenu();
			}else {
				showMenu();
			}
			break;
		case R.id.refresh_button:
			refresh();
			break;
		case R.id.menu_home_button:
			Intent intent=new Intent();
			intent.setAction("com.valdabex_net.home");
			sendBroadcast(intent);
			
			Intent home_intent=new Intent(getApplicationContext(),MainActivity.class);
			startActivity(home_intent);
			break;
		case R.id.menu_newsCenter_button:
			startActivity(new Intent(getApplicationContext(),NewsCenterActivity.class));
			break;
		case R.id.menu_video_button:
			startActivity(new Intent(this,VideoCenterActivity.class));
			break;
		case R.id.menu_finance_button:
			Intent intent1 = new Intent(getApplicationContext(),
					FinanceActivity.class);
			startActivity(intent1);
			break;
		case R.id.menu_industry_button:
			startActivity(new Intent(getApplicationContext(),IndustryActivity.class));
			break;
		case R.id.menu_international_button:
			startActivity(new Intent(getApplicationContext(),InternationalActivity.class));
			break;
		case R.id.menu_favorite_button:
			startActivity(new Intent(getApplicationContext(),FavoriteActivity.class));
			break;
		case R.id.menu_set_button:
			setDialog();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds the date line as Tools.formatDate applied to Tools.getNowTime, then two spaces, then
	 * Tools.getNowTime2.
	 */
	public void setDate() {
		String date = Tools.getNowTime();

		date = Tools.formatDate(date) + "  " + Tools.getNowTime2();
		dateTextView.setText(date);
	}

	/**
	 * Shows the settings list in a dialog. Position 0 opens the font choice, 1 shows a toast, 2
	 * opens the about box and 3 asks to clear the cache; any other position does nothing.
	 */
	public void setDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("设置");

		// Inflated with a null parent, because the dialog supplies the container through setView
		// below.
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.set, null);
		setListView = (ListView) view.findViewById(R.id.set_listView1);

		SetListViewAdapter setListViewAdapter = new SetListViewAdapter(this);
		setListView.setAdapter(setListViewAdapter);
		setListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (position == 0) {
					simpleDialog();
				} else if (position == 1) {
					Toast.makeText(getApplicationContext(), "暂时没有更多应用",
							Toast.LENGTH_SHORT).show();
				} else if (position == 2) {
					setAboutUs();
				} else if (position==3) {
					clearCache();
				}
			}

		});

		builder.setView(view);
		builder.show();
	}

	/**
	 * Asks for confirmation first. Only the positive button calls FileUtils.deleteCacheFiles, and
	 * its toast is shown after that call returns.
	 */
	private void clearCache() {
		
		new AlertDialog.Builder(this).setTitle("确定清除缓存？")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				FileUtils.deleteCacheFiles();
				Toast.makeText(getApplicationContext(), "缓存文件已清除", Toast.LENGTH_SHORT).show();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		}).show();
		
	}

	/**
	 * Holds the choice made in the font dialog until it is confirmed; it starts at the current size
	 * each time the dialog opens. Cancelling leaves Const.FONTSIZE unchanged.
	 */
	int tempSize = 0;

	private void simpleDialog() {
		// The stored value is the index of the chosen label, so Const.FONTSIZE uses 0 for the
		// first label, 1 for the second and 2 for the third.
		String strs[] = new String[] { "大", "中", "小" };
		tempSize = Const.FONTSIZE;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("设置字体");
		builder.setSingleChoiceItems(strs, Const.FONTSIZE,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Only records the tap; nothing is applied until the positive button is
						// pressed.
						tempSize = which;
					}
				});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				Const.FONTSIZE = tempSize;
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	/**
	 * Binds the adapter to whatever lists Const holds now, which may be null or empty. When either
	 * list is missing, a background fetch starts, and its completion calls this method again to
	 * rebind once both lists have arrived.
	 */
	protected void setZhuanTiView() {
		if (Const.zhuanti_channel_list == null
				|| Const.zhuanti_channel_list.size() == 0
				|| Const.zhuanti_channel_news_list == null
				|| Const.zhuanti_channel_news_list.size() == 0) {
			// An empty list counts as missing, so a fetch that returns an empty list does not stop
			// later calls from fetching again.
			new GetZhuanTiTask().execute();
		}
		zhuantiListViewAdapter = new ZhuanTiListViewAdapter(this, zhuantiListView);
		zhuantiListViewAdapter.setList(Const.zhuanti_channel_list,
				Const.zhuanti_channel_news_list);
		zhuantiListView.setAdapter(zhuantiListViewAdapter);
		zhuantiListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Delegates to zhuantiListViewClickEvent, which subclasses can override.
						zhuantiListViewClickEvent(position);
					}

				});

	}

	/**
	 * Fetches only the lists still missing from Const, each with its own WebConnect. A WebConnect
	 * field stays null when its list was already present, and onPostExecute repeats the same
	 * checks, so it reads only a WebConnect that was created.
	 */
	class GetZhuanTiTask extends AsyncTask<String, Void, Boolean> {

		/**
		 * Starts true and is cleared by any exception in doInBackground. onPostExecute uses it to
		 * decide between copying the results and showing the network-error toast.
		 */
		Boolean success = true;
		WebConnect getZhuantiChannelWC;
		WebConnect getZhuantiNewsWC;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				if (Const.zhuanti_channel_list == null
						|| Const.zhuanti_channel_list.size() == 0) {
					getZhuantiChannelWC = new WebConnect();
					// Called without a Handler, so onPostExecute reads the results afterwards from
					// the pps field of this WebConnect.
					getZhuantiChannelWC.getConnectWithoutHandler(
							"http://feeds.example/fk/channel_list.xml", 9);
				}
				if (Const.zhuanti_channel_news_list == null
						|| Const.zhuanti_channel_news_list.size() == 0) {
					getZhuantiNewsWC = new WebConnect();
					getZhuantiNewsWC.getConnectWithoutHandler(
							"http://feeds.example/syzt/news_list.xml", 81, "");
				}
			} catch (Exception e) {
				success = false;
				e.printStackTrace();
			}
			return success;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			if (result) {
				if (Const.zhuanti_channel_list == null
						|| Const.zhuanti_channel_list.size() == 0) {
					// Assigned in onPostExecute on the main thread, not in doInBackground.
					Const.zhuanti_channel_list = getZhuantiChannelWC.pps.zhuanti_channellist;
				}
				if (Const.zhuanti_channel_news_list == null
						|| Const.zhuanti_channel_news_list.size() == 0) {
					Const.zhuanti_channel_news_list = getZhuantiNewsWC.pps.zhuanti_channel_newslist;
				}
				// Rebuilds the adapter and click listener from the lists just assigned. A reply
				// without them binds nothing, as setZhuanTiView would only fetch again.
				if (Const.zhuanti_channel_list != null
						&& Const.zhuanti_channel_list.size() != 0
						&& Const.zhuanti_channel_news_list != null
						&& Const.zhuanti_channel_news_list.size() != 0) {
					setZhuanTiView();
				}
			} else {
				// Reached only when doInBackground caught an exception.
				Toast.makeText(getApplicationContext(), "网络异常",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * The position indexes Const.zhuanti_channel_list directly, so the adapter's rows must line up
	 * one to one with that list. The chosen channel goes to SpecialTopicActivity under the key
	 * zhuan_ti_channel.
	 */
	protected void zhuantiListViewClickEvent(int position) {
		Intent intent = new Intent(this, SpecialTopicActivity.class);
		intent.putExtra("zhuan_ti_channel", Const.zhuanti_channel_list.get(position));
		startActivity(intent);
	}

	protected void showMenu() {
		menuNavigation.setVisibility(View.VISIBLE);
		menuShow = true;
	}

	protected void hideMenu() {
		menuNavigation.setVisibility(View.GONE);
		menuShow = false;
	}

	/**
	 * Hands the caller's Handler to the WebConnect before the thread starts, so it is in place for
	 * the whole request. getConnect then runs on a new thread, and each call creates its own
	 * thread.
	 */
	protected void startNewThread(final Handler handler,
			final WebConnect wc, final String url, final int flag,
			final String channel) {
		wc.setHandler(handler);
		new Thread(new Runnable() {
			public void run() {
				wc.getConnect(url, flag, channel);
			}
		}).start();
	}

	/**
	 * Works like the overload above, but calls getConnect without a channel argument.
	 */
	protected void startNewThread(final Handler handler,
			final WebConnect wc, final String url, final int flag) {
		wc.setHandler(handler);
		new Thread(new Runnable() {
			public void run() {
				wc.getConnect(url, flag);
			}
		}).start();
	}

	/**
	 * Sends the link on its own under href and also inside the News object under news. putExtra
	 * accepts the News only if it is Serializable or Parcelable.
	 */
	public void gotoArticleActivity(News news) {
		Intent articleIntent = new Intent(getApplicationContext(),
				ArticleActivity.class);
		String href = news.getHref();
		articleIntent.putExtra("href", href);
		articleIntent.putExtra("news", news);
		startActivity(articleIntent);
	}

	public void gotoPlayActivity(VideoNews videoNews) {
		String mp4_url = videoNews.getMp4_url();
		String title = videoNews.getTitle();
		Intent intent = new Intent(getApplicationContext(), PlayActivity.class);
		// The URL from getMp4_url is sent under the key "mp4_url", and PlayActivity must read it
		// under that key.
		intent.putExtra("mp4_url", mp4_url);
		// The title goes under the key video_title, next to mp4_url.
		intent.putExtra("video_title", title);
		startActivity(intent);
	}

	public void setAboutUs() {

		// The dialog is shown before its window's content view is replaced. An AlertDialog builds
		// its own layout when first shown, and that layout would otherwise overwrite the custom
		// one.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		
		window.setContentView(R.layout.about_us);

		// Looked up through the dialog's window because the layout was set there, not on the
		// activity.
		TextView aboutUsTextView=(TextView)window.findViewById(R.id.about_us_textView);
		String text=readFromAssets();
		aboutUsTextView.setText(text);
		
		Button closeButton = (Button) window.findViewById(R.id.close_button);
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dlg.dismiss();
			}
		});

	}
	
	/**
	 * Reads assets/about.txt into a buffer sized by available() and decodes it as GB2312. On any
	 * exception it returns the empty string. The finally block closes the stream even when open
	 * failed, since closeQuietly accepts null.
	 */
	public String readFromAssets(){
		String fileName="about.txt";
		int length;
		String res="";
		InputStream in = null;
        try
        {
            in = getResources().getAssets().open(fileName);
            length = in.available();
            byte []  buffer = new byte[length];
            in.read(buffer);
            res = EncodingUtils.getString(buffer, "GB2312");
        }
        catch(Exception e)
        {
                e.printStackTrace();
        }
        finally
        {
                IOUtils.closeQuietly(in);
        }
        return res;
	}

	
	/**
	 * Turns a WebConnect result code into a go or no-go. HTTP_FALSE and HTTP_EXCEPTION each show a
	 * toast and return false, and every other value returns true.
	 */
	public boolean isNormalHttp(int what) {
		switch (what) {
		case Const.HTTP_FALSE:
			Toast.makeText(getApplicationContext(), "无法连接网络",
					Toast.LENGTH_SHORT).show();
			return false;
		case Const.HTTP_EXCEPTION:
			Toast.makeText(getApplicationContext(), "异常",
					Toast.LENGTH_SHORT).show();
			return false;
		default:
			break;
		}
		return true;
	}

}
