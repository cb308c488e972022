/*
 * Shows News items in grid cells with a title and an image that DownloadImageTask fetches into the
 * cell's ImageView. setList must be called before the grid asks for a count, because getCount
 * reads the list directly.
 */
package com.valdabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdabex.activity.R;
import com.valdabex.model.News;
import com.valdabex.task.DownloadImageTask;

import java.util.List;

public class PhotoGridViewAdapter extends BaseAdapter{
	
	private List<News> list;
	private ViewHolder holder;
	private LayoutInflater mInflater;
	
	public void setList(List<News> list) {
		this.list = list;
	}
	
	public PhotoGridViewAdapter(Context context) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The cell's views are looked up once and kept in its tag, so recycled cells skip
		// findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.more_photoes_items, null);
			holder = new ViewHolder();
			holder.photoes_imageIV = (ImageView) convertView.findViewById(R.id.photoes_pc_imageView);
			holder.photoes_titleTV = (TextView) convertView.findViewById(R.id.photoes_title_textview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled cell is bound again to the item at this position.
		News news = list.get(position);
		String imageUrl = news.getImage();
		holder.photoes_titleTV.setText(news.getTitle());
		// An image value of exactly one space marks an item without a picture, so the bundled
		// default_pc drawable is shown and no download starts. Any other value, including one with
		// more spaces, is passed to DownloadImageTask.
		if (" ".equals(imageUrl)) {
			holder.photoes_imageIV.setImageResource(R.drawable.default_pc);
		} else {
			// A new DownloadImageTask is started each time a cell is bound and writes into that
			// cell's ImageView.
			DownloadImageTask downloadImageTask = new DownloadImageTask(holder.photoes_imageIV);
			downloadImageTask.execute(list.get(position).getImage());
		}
		return convertView;
	}
	
	private class ViewHolder {
		ImageView photoes_imageIV;
		TextView photoes_titleTV;
	}

}
