/*
 * Fills rows with a news image, a bullet-prefixed title and a formatted date. Each image comes
 * from a local cache file when one exists and otherwise through AsyncImageLoader. The ImageView is
 * tagged with its image URL so the loader's callback can find the row still showing that URL in
 * the ListView given to the constructor.
 */
package com.valdabex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdabex.activity.R;
import com.valdabex.helper.AsyncImageLoader;
import com.valdabex.helper.FileUtils;
import com.valdabex.helper.Tools;
import com.valdabex.model.News;

import java.io.File;
import java.util.List;

public class NewsCenterNewsListViewAdapter extends BaseAdapter{
	private AsyncImageLoader asyncImageLoader;
	private LayoutInflater mInflater; 
	private List<News> newsList;
	private ViewHolder holder;
	/**
	 * Used by the image callback to look up the ImageView by its URL tag, since the holder field
	 * may point to another row by the time loading ends.
	 */
	private ListView listView;
	public void setList(List<News> newslist) {
		this.newsList = newslist;
	}
	public NewsCenterNewsListViewAdapter(Context context, ListView listView, List<News> newslist) { 
		this.listView = listView;
		asyncImageLoader = new AsyncImageLoader();
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		this.newsList = newslist;
	} 
	
	public int getCount() { 
		return newsList.size();
	} 
	
	public Object getItem(int position) {
		return newsList.get(position);
	} 
	
	public long getItemId(int position) { 
		return position;
	} 
	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.news_center_news_item, null);
			holder=new ViewHolder();
			holder.newsImageView=(ImageView)convertView.findViewById(R.id.news_imageview);
			holder.newsTitleTextView = (TextView)convertView.findViewById(R.id.news_title_textview);
			holder.newsDateTextView = (TextView)convertView.findViewById(R.id.news_date_textview);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		// 填充UI
		News rencent_news = newsList.get(position);
		String recentNews_date = rencent_news.getDate();
		String recentNews_title = rencent_news.getTitle();
		String date = Tools.formatDate2(recentNews_date);
		String imageUrl = rencent_news.getImage();
		holder.newsDateTextView.setText(date);
		holder.newsTitleTextView.setText("  •  " + recentNews_title);
		holder.newsImageView.setTag(imageUrl);
		
		// The cache file name is the text after the last slash of the URL, e.g. "pics/a/42.jpg"
		// gives "42.jpg"; a URL with no slash uses the whole string because lastIndexOf returns -1
		// and -1 + 1 is 0.
		String path = imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
		File saveFile = new File(FileUtils.LOCAL_IMAGE_CACHE_PATH + path);
		if (saveFile.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.LOCAL_IMAGE_CACHE_PATH + path);
			holder.newsImageView.setImageBitmap(bitmap);
		}else{//如果本地不存在缓存图片
			Bitmap cacheImage = asyncImageLoader.loadDrawable(imageUrl, new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Bitmap imageDrawable,String imageUrl) {
					// A row recycled for another item carries a different tag, so findViewWithTag
					// returns null for the old URL and the bitmap is dropped.
					ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrl);
					if (imageViewByTag != null) {
						imageViewByTag.setImageBitmap(imageDrawable);
					}
				}
			});

			if (cacheImage != null) {
				holder.newsImageView.setImageBitmap(cacheImage);
			}else{
				// Clearing the image stops a recycled row from showing the previous item's picture
				// while the download runs.
				holder.newsImageView.setImageBitmap(null);
			}
		}
		return convertView;
	} 

	static class ViewHolder{
		ImageView newsImageView; 
		TextView newsTitleTextView; 
		TextView newsDateTextView; 
	}

}
