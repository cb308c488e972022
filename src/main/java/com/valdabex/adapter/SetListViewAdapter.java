/*
 * Fills a settings list with a fixed set of four text rows, inflating the row layout only when no
 * recycled view is given.
 */
package com.valdabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdabex.activity.R;

/**
 * The settings rows, in the order TopActivity.setDialog reads the positions.
 */
public class SetListViewAdapter extends BaseAdapter {
	/**
	 * Positions index this array directly, so adding or moving an entry changes what each clicked
	 * position means.
	 */
	private static final String[] TITLES = { "字体大小", "更多应用", "关于我们", "清除缓存" };
	private LayoutInflater mInflater;

	public SetListViewAdapter(Context context) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return TITLES.length;
	}

	public Object getItem(int position) {
		return TITLES[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.set_item, null);
		}
		((TextView) convertView.findViewById(R.id.set_title_textView1)).setText(TITLES[position]);
		return convertView;
	}
}
