/*
 * Builds a video screen with a cover-flow carousel of featured videos on top and, below it,
 * channel tabs that each show a horizontal strip of that channel's latest videos. On creation two
 * loads start in parallel: GetBigPhotoTask fills the carousel, and a plain thread fetches the
 * channel list, whose completion message reaches the handler and builds the tabs. Building the
 * tabs starts the first channel's news task, and each later tab change starts another. That task's
 * result fills the strip through setScrollView. Results pass through the static Const fields and
 * bigPhotolist, and refresh repeats the same loads.
 */
package com.valdabex.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.valdabex.helper.AsyncImageLoader;
import com.valdabex.helper.Const;
import com.valdabex.helper.FileUtils;
import com.valdabex.helper.WebConnect;
import com.valdabex.model.VideoNews;
import com.valdabex.task.DownloadImageTask;
import com.valdabex.view.CoverFlow;
import com.valdabex.view.ReflectionImage;

import java.io.File;
import java.util.List;

/** 中经电视频道分类界面
 */
public class VideoCenterActivity extends TopActivity implements TabHost.OnTabChangeListener {

	private TabHost tab_host;
	private HorizontalScrollView horizontalScrollView;
	private LinearLayout scollLinearLayout;
	private LinearLayout video_more_layout;
	private CoverFlow coverFlow;
	/**
	 * Set only by GetBigPhotoTask on success; ImageAdapter and the carousel listeners index into
	 * it, so it must be non-null before an adapter is built.
	 */
	public static List<VideoNews> bigPhotolist = null;
	String tabId;
	private ProgressBar videoChannelprogressbar;
	private TextView video_titleTV;
	private TextView video_summaryTV;
	int singleSelectedId;
	/**
	 * Last featured item handed out by ImageAdapter.getView; overwritten on every call.
	 */
	private VideoNews bigPhoto = null;
	List<VideoNews> video_newsList = null;
	/**
	 * title and href hold the channel whose strip is on screen; the more tile passes them to
	 * MoreVideoActivity.
	 */
	String title = "";
	String href = "";
	/**
	 * Progress dialog of the latest GetBigPhotoTask; each run replaces it.
	 */
	private ProgressDialog pd ;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_main);
		findViews();
		setDate();
		
		new GetBigPhotoTask().execute();
		// Flag 401 is the message code the handler answers by reading the channel list and
		// building the tabs.
		startNewThread(wc_channel,"http://pad.videonews.example/zjds/channel_list.xml",401);
	}

	@Override
	public void findViews() {
		super.findViews();
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);	
		videoChannelprogressbar = (ProgressBar) this.findViewById(R.id.video_channel_progressbar);
		tab_host = (TabHost) findViewById(R.id.sort_host);
		LinearLayout shuomingLayout = (LinearLayout) findViewById(R.id.shuoming_linearLayout1);
		// Alpha 100 of 255 makes the caption panel behind the title and summary partly
		// transparent.
		shuomingLayout.getBackground().setAlpha(100);
		coverFlow = (CoverFlow) findViewById(R.id.cover_g);//绑定大图控件
		video_titleTV = (TextView) findViewById(R.id.big_photo_title);
		video_summaryTV = (TextView) findViewById(R.id.big_photo_summary);
	}
	private WebConnect wc_bigphoto = new WebConnect();	//大图
	private WebConnect wc_channel = new WebConnect();	//频道栏目
	private WebConnect wc_video_news = new WebConnect(); //视频新闻
	
	private void startNewThread(final WebConnect wc ,final String url, final int flag){
		// The handler is attached before the thread starts so the message sent by getConnect can
		// reach it; the handler switches on that message code.
		wc.setHandler(handler);
		new Thread(new Runnable() {
			public void run() {
				wc.getConnect(url ,flag);
				System.out.println("getConnect");
			}
		}).start();	
	}
	
	@SuppressWarnings("deprecation")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);		
			switch (msg.what) {			
			case 0: // 网络错误
				Toast.makeText(getApplicationContext(), "无法连接网络",
						Toast.LENGTH_SHORT).show();
				videoChannelprogressbar.setVisibility(View.GONE);	
				break;
			case 97: // 连接超时
				Toast.makeText(getApplicationContext(), "网络超时，请重新加载...",
						Toast.LENGTH_SHORT).show();
				videoChannelprogressbar.setVisibility(View.GONE);
				break;
			case 401: // 频道列表获取完成
				// Copies the parsed list into the shared Const field, which the tabs, the news
				// task and refresh all read.
				Const.videoChannel_list = wc_channel.pps.videoChannellist;
				if (Const.videoChannel_list != null) {
					setTypeTabHost();
				} else {
					Toast.makeText(getApplicationContext(), "数据读取异常",
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}

	};

	/*** 生成tabhost类型菜单列表 ***/
	public void setTypeTabHost() {

		// setup() is required before tabs can be added to a TabHost found by id.
		tab_host.setup();
		
	   // Keeps entries 1 through 4 only, so four tabs appear; subList needs at least five entries
	   // or it throws. Tab i then stands for the channel at index i of the trimmed list.
	   Const.videoChannel_list = Const.videoChannel_list.subList(1, 5);
		// 默认显示第一个频道. Started after the trim, because the task reads its channel by index.
		new GetVideoChannelNewsTask("0").execute();
		int videoChannelSize = Const.videoChannel_list.size();
		for (int i = 0; i < videoChannelSize; i++) {
			// Each tab's tag is its index as text, e.g. "2"; onTabChanged hands that tag to
			// GetVideoChannelNewsTask, which parses it back into a list index.
			TabHost.TabSpec ts = tab_host.newTabSpec(i+"");
			TextView tv = new TextView(this);
			tv.setText(Const.videoChannel_list.get(i).getTitle());
			tv.setGravity(Gravity.CENTER);			
			tv.setSingleLine(); 
			ts.setIndicator(tv);
			
			// All tabs share one content view; only the strip below is refilled on a change.
			ts.setContent(R.id.widget_layout_listview);
			tab_host.addTab(ts);
		}
		
        // The change listener is attached only after these switches, so they start no fetch. The
        // first channel's fetch is started above.
        tab_host.setCurrentTab(1);
		tab_host.setCurrentTab(0);
		tab_host.setOnTabChangedListener(this);
		// Paints the selected background on tab 0 here, because the listener that normally
		// repaints was not attached when it was selected.
		this.updateTabBackground(tab_host);

	}
	
	/**
	 * 视频头列表背景动态效果
	 * @param tabHost
	 */
	@SuppressWarnings("deprecation")
	private void updateTabBackground(TabHost tabHost) {
		//当前选中项使用选中背景，其余使用未选中背景并将字体设为黑色
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {

			// Each child is the TextView given as indicator in setTypeTabHost, which the cast
			// below relies on.
			View tabView = tabHost.getTabWidget().getChildAt(i);
			if (tabHost.getCurrentTab() == i) {
				tabView.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.type_bg_on));
			} else {
				tabView.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.type_bg_off));
				((TextView) tabHost.getTabWidget().getChildAt(i))
				.setTextColor(Color.BLACK);
			} 
		}
	}

	private class GetVideoChannelNewsTask extends AsyncTask<Void, Void, Boolean>{
		/**
		 * One task instance per fetch, so this flag starts true for each run and only a thrown
		 * exception clears it.
		 */
		Boolean success = true;
		/**
		 * Tab tag: an index as text into Const.videoChannel_list, and the key read from
		 * Const.videoChannelNewsMap.
		 */
		private String position;
		public GetVideoChannelNewsTask(String position) {
			this.position = position;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			videoChannelprogressbar.setVisibility(View.GONE);	
			horizontalScrollView.setVisibility(View.VISIBLE);
			Log.v("videoChannelMap",Const.videoChannelNewsMap.toString());
			Log.v("position", position+"");
			// The fetch returns nothing here; the list is looked up by the tab index string, so it
			// is expected to be stored in the shared map under that key.
			List<VideoNews> videoChannelNewsList = Const.videoChannelNewsMap.get(position);
			
			// An empty or missing list is handled like a failed fetch: a toast is shown and the
			// strip keeps its previous items.
			if(success && videoChannelNewsList != null && videoChannelNewsList.size() >0){
				// title and href change only on success, so the more tile matches the items shown.
				title = Const.videoChannel_list.get(Integer.parseInt(position)).getTitle();
				href = Const.videoChannel_list.get(Integer.parseInt(position)).getHref();
				setScrollView(videoChannelNewsList);
			}else {
				Toast.makeText(getApplicationContext(), "数据获取异常",
						Toast.LENGTH_SHORT).show();
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			videoChannelprogressbar.setVisibility(View.VISIBLE);	
			horizontalScrollView.setVisibility(View.GONE);   
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			try {
					// Runs on the worker thread; any exception, including a bad index or a failed
					// connection, becomes success false instead of ending the task.
					wc_video_news.getConnectWithoutHandler(montageVideoNewsUrl(Const.videoChannel_list.get(Integer.parseInt(position)).getHref()), 403,position);

			} catch (Exception e) {
						success = false;
			}
			return success;
		}
		
	}
	
	/**
	 * 获取视频新闻url
	 * @param href
	 * @return
	 */
	private String montageVideoNewsUrl(String href){	
		// href is joined with no separator, so href "abc/" gives .../zjds/abc/news_list.xml.
		return "http://pad.videonews.example/zjds/"+href + "news_list.xml";
	}

	  /*** tab类型菜单监听函数 ***/
	@Override
	public void onTabChanged(String tagId) {
		// tagId is the tab index text set in setTypeTabHost. Every change starts a new fetch, even
		// for a tab loaded before, and earlier tasks are not cancelled.
		new GetVideoChannelNewsTask(tagId).execute();
		this.updateTabBackground(tab_host);
	} 

	/*** 大图滚动监听 ***/
	private void setBigPhotoView() {
		coverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				// getItemId returns the position, so id indexes bigPhotolist directly.
				String infoTitle = bigPhotolist.get((int) id).getTitle();
				String infoSummary = bigPhotolist.get((int) id).getSummary();
				// The leading spaces indent the first line of the summary.
				video_summaryTV.setText("        "+infoSummary);
				video_titleTV.setText(infoTitle);				

			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		/**
		 * 点击大图进入播放
		 */
		coverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				gotoPlayActivity(bigPhotolist.get(position));
				
			}
		});
	}
	private void setScrollView(List<VideoNews> videoNewsList){
		
		// Scrolls back to the start so a newly chosen channel is shown from its first item.
		horizontalScrollView.smoothScrollTo(0, 0);
		final AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
		scollLinearLayout   = (LinearLayout) findViewById(R.id.scroll_linearLayout2);
		// Clears the previous channel's items, including the old more tile, before rebuilding.
		scollLinearLayout.removeAllViews();
		LinearLayout horLL = new LinearLayout(VideoCenterActivity.this);
		horLL.setLayoutParams(new LinearLayout.LayoutParams(200,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		horLL.setOrientation(LinearLayout.HORIZONTAL);
		video_more_layout = (LinearLayout) View.inflate(this, R.layout.video_more_item, null);
		video_more_layout.setBackgroundResource(R.drawable.select_background); 
		// Reads title and href when clicked, not when built, so it uses the values set by the
		// latest successful fetch.
		video_more_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),MoreVideoActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("href", href);
				startActivity(intent);
				
			}
		});
		
		//每项为一个竖直布局，依次包含图片、标题和时长
		if(videoNewsList != null){	
			// Shows at most nine items: a list of 12 shows 9, and a list of 4 shows 4.
			for(int i=0;i<9 && i < videoNewsList.size();i++){				
				LinearLayout verticleLayout = new LinearLayout(this);
				verticleLayout.setLayoutParams(new LinearLayout.LayoutParams(
						200, LinearLayout.LayoutParams.WRAP_CONTENT));
				verticleLayout.setOrientation(LinearLayout.VERTICAL);
				verticleLayout.setPadding(38, 15, 0, 0);
				final VideoNews videoNews = videoNewsList.get(i);
				final ImageView imageView = new ImageView(
						getApplicationContext());
				final String imageUrl = videoNews.getImage();
				imageView.setLayoutParams(new LinearLayout.LayoutParams(
						158, 106));
				// The tag lets the async callback check that this view still wants this URL.
				imageView.setTag(imageUrl);//使用Tag设置图片对应的URL
				
				//解决图片错乱问题
				String path = imageUrl.substring(imageUrl.lastIndexOf('/')+1);
				if(new File(FileUtils.LOCAL_IMAGE_CACHE_PATH+path).exists()){
					Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.LOCAL_IMAGE_CACHE_PATH+path);
					imageView.setImageBitmap(bitmap);
				}else {					
					// A non-null returned bitmap is shown at once below; the callback covers a
					// bitmap delivered later.
					Bitmap cacheImage = asyncImageLoader.loadDrawable(imageUrl,							
							new AsyncImageLoader.ImageCallback() {
						public  void imageLoaded(Bitmap bitmap,
								String imageUrl) {
							// findViewWithTag on the ImageView itself can match only that view, so
							// the bitmap is set only while its tag still equals the delivered URL.
							ImageView imageViewByTag = (ImageView) imageView
									.findViewWithTag(imageUrl);
							if (imageViewByTag != null) {							 						
								imageViewByTag.setImageBitmap(bitmap);
								imageViewByTag.setLayoutParams(new LinearLayout.LayoutParams(
										158, 106));
								imageView.setScaleType(ImageView.ScaleType.FIT_XY);

							}
						}
					});
					
					if (cacheImage != null) {						
						imageView.setImageBitmap(cacheImage);
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					}
					
				}
				imageView.setBackgroundResource(R.drawable.select_background);
				imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						gotoPlayActivity(videoNews);
						
					}
				});
				
 				TextView video_title = new TextView(
						getApplicationContext());
 				video_title.setLayoutParams(new LinearLayout.LayoutParams(
						160, LinearLayout.LayoutParams.WRAP_CONTENT));
 				video_title.setTextColor(Color.BLACK);
 				video_title.setMaxLines(2);
 				video_title.setTextSize(15);
 				video_title.setText(videoNews.getTitle());
 				TextView video_time = new TextView(
						getApplicationContext());
 				video_time.setLayoutParams(new LinearLayout.LayoutParams(
						160, LinearLayout.LayoutParams.WRAP_CONTENT));
 				video_time.setTextColor(Color.BLACK);
 				video_time.setMaxLines(1);
 				video_time.setTextSize(15);
 				video_time.setText("持续时间： "+videoNews.getTime());
 				
				verticleLayout.addView(imageView);
				verticleLayout.addView(video_title);
				verticleLayout.addView(video_time);
				scollLinearLayout.addView(verticleLayout);				
			}
			// The more tile goes after the items and is added only when a list was given.
			scollLinearLayout.addView(video_more_layout);

		}

	}

	/**  
	 * 大图适配器
	 */
	public class ImageAdapter extends BaseAdapter {
		private static final int BIG_PICTURE_SIZE = 9;
		private Context mContext;
		/**
		 * Sized from bigPhotolist when the adapter is created, so later changes to the list do not
		 * change getCount.
		 */
		private Integer[] mImageIds = new Integer[bigPhotolist.size()];
		public ImageView[] mImages;
		String path;

		public ImageAdapter(Context c) {
			mContext = c;
			for (int i = 0; i < mImageIds.length; i++) {
				mImageIds[i] = R.drawable.default_pc;
			}
			mImages = new ImageView[mImageIds.length];
		}

		public int getCount() {
			// 最多显示BIG_PICTURE_SIZE张，不超过实际数量
			return Math.min(BIG_PICTURE_SIZE, mImageIds.length);
		}

		/**
		 * Item and id are both the position; the carousel's selection listener relies on id being
		 * the index.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is built on every call and convertView is not reused, so each call also
			// starts a fresh download.
			ReflectionImage i = new ReflectionImage(mContext);
			i.setLayoutParams(new Gallery.LayoutParams(
					505, 279));
			// Stored in the activity field, which ends up holding the item of the latest view
			// built.
			bigPhoto = bigPhotolist.get(position);
			final String imageUrl = bigPhoto.getImage();
			i.setTag(imageUrl);//使用Tag设置图片对应的URL
			System.out.println(imageUrl);
			// The download task is given the view and the URL to fetch for it.
			DownloadImageTask task = new DownloadImageTask(i);
			task.execute(imageUrl);
			
			return i;			
		}

		/**
		 * Returns the scale of the child based on its distance to the center of
		 * its parent
		 **/
		public float getScale(boolean focused, int offset) {
			// Halves with each step from the centre: offset 0 gives 1, offset 1 gives 0.5, and
			// offset -2 gives 0.25.
			return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
		}
	} 

	@Override
	protected String getTopTitle() {
		return "传递有价值的信息-中经电视";
	}

	@Override
	protected void refresh() {
		// Kept unclickable until the delayed thread below releases it.
		refreshButton.setClickable(false);
		setDate();
		
		new GetBigPhotoTask().execute();
		// With the channel list present only the first tab's news is reloaded; otherwise the whole
		// list is fetched again and the tabs are built when it arrives.
		if(Const.videoChannel_list != null ){
			// Switching to the first tab starts its load through the listener; only when it is
			// already shown is the load started here, so one load runs.
			if (tab_host.getCurrentTab() == 0) {
				onTabChanged("0");
			} else {
				tab_host.setCurrentTab(0);
			}
		}else{
			startNewThread(wc_channel,"http://pad.videonews.example/zjds/channel_list.xml",401);
		}
		new Thread(new Runnable() {
			public void run(){
				try {
					// The button stays disabled for one second, whether or not the loads have
					// finished.
					Thread.sleep(1000);
					// Views are changed on the UI thread only.
					runOnUiThread(new Runnable() {
						public void run() {
							refreshButton.setClickable(true);
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	private class GetBigPhotoTask extends AsyncTask<String, Void, Boolean>{
		Boolean success = true;
		@Override
		protected void onPreExecute() {
			// Stored in the field so onPostExecute can dismiss it.
			pd = new ProgressDialog(VideoCenterActivity.this);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setMessage("读取数据中");
			// Cancel only closes the dialog; the fetch keeps running and its result is still
			// applied.
			pd.setButton("取消", new DialogInterface.OnClickListener() {
				 public void onClick(DialogInterface dialog, int which) {
					 dialog.cancel();
				    }
				}); 
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				
				// Flag 402 marks the featured list; the parsed result is read from wc_bigphoto.pps
				// in onPostExecute.
				wc_bigphoto.getConnectWithoutHandler("http://pad.videonews.example/zjds/dt/news_list.xml",402);
				
			} catch (Exception e) {
				success = false;
				e.printStackTrace();
			}
			return success;
		}
		@Override
		protected void onPostExecute(Boolean b) {
			super.onPostExecute(b);
			if (pd != null) {
				pd.dismiss();
			}
			// A fetch that brought no list (no network, a missing feed) fails like one that threw.
			if(b && wc_bigphoto.pps.bigPhotoVideoList != null){

				// Assigned before the adapter is built, since ImageAdapter sizes its arrays from
				// this list.
				bigPhotolist = wc_bigphoto.pps.bigPhotoVideoList;		
				ImageAdapter ia = new ImageAdapter(VideoCenterActivity.this); 
				coverFlow.setAdapter(ia);	
				// Listeners are attached after the adapter so their lookups index the new list.
				setBigPhotoView();
			}else {
				// The OK button does nothing beyond closing the dialog.
				new AlertDialog.Builder(VideoCenterActivity.this)					
				.setTitle("网络异常")				
				.setPositiveButton("确定",				
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								
							}
						}).show();
			}
			
		}
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
		
	}
}
