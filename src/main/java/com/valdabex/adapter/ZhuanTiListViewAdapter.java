/*
 * Shows one row per Channel with its title, and takes the summary and image for that row from the
 * News item at the same position in a second list. Images come from the local cache through
 * ImageLoaderHelper when present, otherwise from AsyncImageLoader. The loader's callback finds the
 * row by the URL tag set on the ImageView. Both lists arrive together through setList.
 */
package com.valdabex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdabex.activity.R;
import com.valdabex.helper.AsyncImageLoader;
import com.valdabex.helper.ImageLoaderHelper;
import com.valdabex.model.Channel;
import com.valdabex.model.News;

import java.util.List;

public class ZhuanTiListViewAdapter extends BaseAdapter{

	private List<Channel> channelList;
	private List<News> newsList;
	private LayoutInflater mInflater; 
	private ViewHolder holder;
	private ListView listView;
	private AsyncImageLoader asyncImageLoader;
	
	/**
	 * The lists are matched by index: channel i goes with news item i. The channel list sets the
	 * row count, so the news list needs at least as many items as the channel list.
	 */
	public void setList(List<Channel> channelList,List<News> newslist) {
		this.channelList = channelList;
		this.newsList = newslist;
	}
	public ZhuanTiListViewAdapter(Context context,ListView listview){
		mInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listView = listview;
		asyncImageLoader = new AsyncImageLoader();
	}
	
	@Override
	public int getCount() {
		return channelList.size();
	}

	@Override
	public Object getItem(int position) {
		return channelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.zhuanti_item, null);
			holder = new ViewHolder();
			holder.channel_title = (TextView) convertView.findViewById(R.id.channel_title_textview);
			holder.channelImageView=(ImageView)convertView.findViewById(R.id.channel_imageview);
			holder.channel_summary = (TextView) convertView.findViewById(R.id.channel_summary_textview);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		Channel channel = channelList.get(position);
		holder.channel_title.setText(channel.getTitle());
		holder.channel_summary.setText("        " + newsList.get(position).getSummary());
		
		String imageUrl = newsList.get(position).getImage();
		// The file name is the part after the last slash, e.g. "img/7/cover.png" gives
		// "cover.png". The existence check takes the full URL, while the bitmap lookup takes this
		// name.
		String imageName= imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
		
		holder.channelImageView.setTag(imageUrl);
		boolean checkLocalImageExist = ImageLoaderHelper.checkLocalImageExist(imageUrl);
		if (checkLocalImageExist) {
				Bitmap bitmapByFilename = ImageLoaderHelper.getBitmapByFilename(imageName);
				holder.channelImageView.setImageBitmap(bitmapByFilename);
		}else{
			Bitmap cacheImage = asyncImageLoader.loadDrawable(imageUrl, new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Bitmap imageDrawable,String imageUrl) {
					// Only a row still tagged with this URL gets the bitmap; a row recycled for
					// another channel is left alone.
					ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrl);
					if (imageViewByTag != null) {
						imageViewByTag.setImageBitmap(imageDrawable);
					}
				}
			});

			if (cacheImage != null) {
				holder.channelImageView.setImageBitmap(cacheImage);
			}else{
				// A null bitmap clears whatever a recycled row showed until the download
				// completes.
				holder.channelImageView.setImageBitmap(null);
			}
		}
		
		return convertView;
	}

	
	static class ViewHolder{
		TextView channel_title;
		ImageView channelImageView;
		TextView channel_summary;
	}
	
}
