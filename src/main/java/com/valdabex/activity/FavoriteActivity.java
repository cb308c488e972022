/*
 * Lists saved favorites read from the DBHelper table. Each entry opens as an article, or as a
 * video when its title ends in whitespace, and a row can be deleted after confirmation. onCreate
 * loads every row into favoritesList before judge builds the list. The adapter, item clicks and
 * delete handler all index that same list, so removing an entry from both the list and the table
 * keeps the screen and the table in step. An empty table leaves only a toast.
 */
package com.valdabex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdabex.helper.DBHelper;
import com.valdabex.model.News;
import com.valdabex.model.VideoNews;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends TopActivity implements View.OnClickListener {

	private ListView newsListView;
	private List<News> favoritesList;
	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite);
		findViews();
		setDate();
		getDataFromDatabase();
		// Set before any delete dialog can open; the confirm handler uses it to create its
		// DBHelper.
		context = this;
		judge();
	}

	private void judge() {
		if (favoritesList.size() > 0) {
			newsListView = (ListView) findViewById(R.id.favorite_listView1);
			newsListView.setAdapter(new MyFavoriteListViewAdapter(this));
			newsListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long id) {

							News news = favoritesList.get(position);
							String news_title = news.getTitle();

							// The title's last character chooses the screen. Whitespace, such as a
							// trailing space, sends a VideoNews copy of the entry to
							// gotoPlayActivity; anything else opens ArticleActivity with the href
							// and the News itself.
							String sub = news_title.substring(news_title
									.length() - 1);

							if (sub.trim().length() == 0) {
								VideoNews videoNews = new VideoNews();
								videoNews.setDate(news.getDate());
								videoNews.setHref(news.getHref());
								videoNews.setSummary(news.getSummary());
								videoNews.setTitle(news.getTitle());
								videoNews.setMp4_url(news.getMp4_url());

								gotoPlayActivity(videoNews);
							} else {
								Intent intent = new Intent(
										getApplicationContext(),
										ArticleActivity.class);
								intent.putExtra("href", news.getHref());
								intent.putExtra("news", news);
								startActivity(intent);
							}
						}
					});
		} else
			Toast.makeText(getApplicationContext(), "收藏夹为空，您还没有收藏文章",
					Toast.LENGTH_LONG).show();
	}

	/**
	 * Columns are read by index in the order favoSucc saves them: title, summary, date, href, mp4
	 * url. A row that throws while being read is left out, and the loop goes on to the next row.
	 */
	private void getDataFromDatabase() {
		favoritesList = new ArrayList<News>();
		DBHelper db = new DBHelper(this);
		Cursor cur = db.loadAll();
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			try {

				News news = new News();
				news.setTitle(cur.getString(0));
				news.setSummary(cur.getString(1));
				news.setDate(cur.getString(2));
				news.setHref(cur.getString(3));
				news.setMp4_url(cur.getString(4));
				favoritesList.add(news);

			} catch (Exception e) {
				// unreadable rows are skipped
			}
			cur.moveToNext();
		}
		cur.close();
		db.close();
	}

	class ViewHolder {
		TextView favorite_news_title;
		TextView favorite_news_summary;
		TextView favorite_news_date;
		Button favorite_deletBT;
	}

	class MyFavoriteListViewAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;
		private Context mcContext = null;

		public MyFavoriteListViewAdapter(Context context) {
			super();
			mcContext = context;
			mInflater = LayoutInflater.from(mcContext);
		}

		@Override
		public int getCount() {
			return favoritesList.size();
		}

		@Override
		public Object getItem(int position) {
			return favoritesList.get(position);

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void removeItem(int position) {
			favoritesList.remove(position);
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh row and fills it from favoritesList at the given
			// position.
			View view = mInflater.inflate(R.layout.favorite_item, null);
			ViewHolder holder = new ViewHolder();
			holder.favorite_news_title = (TextView) view
					.findViewById(R.id.favorite_title_textView1);
			holder.favorite_news_summary = (TextView) view
					.findViewById(R.id.favorite_summary_textView1);
			holder.favorite_deletBT = (Button) view
					.findViewById(R.id.delete_button1);
			holder.favorite_news_date = (TextView) view
					.findViewById(R.id.favorite_date_textView1);

			News favo_projects = favoritesList.get(position);
			holder.favorite_news_title.setText(favo_projects.getTitle());
			holder.favorite_news_summary.setText(favo_projects.getSummary());
			// Only the first ten characters are shown. Dates shorter than ten characters leave the
			// field blank.
			if (favo_projects.getDate().length() >= 10)
				holder.favorite_news_date.setText(favo_projects.getDate()
						.substring(0, 10));

			// The listener keeps the position the row was bound with; after removeItem the list
			// redraws, so the remaining rows rebind with their new positions.
			holder.favorite_deletBT
					.setOnClickListener(new lvButtonListener(position));
			return view;
		}

		class lvButtonListener implements View.OnClickListener {
			private int position;

			lvButtonListener(int pos) {
				position = pos;
			}

			public void onClick(View v) {
				confirmDelete();
			}

			/**
			 * On confirm, the entry is deleted from the table by its title first, then removed
			 * from favoritesList, which redraws the list.
			 */
			private void confirmDelete() {
				new AlertDialog.Builder(FavoriteActivity.this)
						.setTitle("确定要删除吗")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										DBHelper fdb = new DBHelper(context);
										fdb.delete(favoritesList.get(position)
												.getTitle());
										fdb.close();
										removeItem(position);
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).show();
			}

		}

	}

	@Override
	protected String getTopTitle() {
		return "收藏";
	}

	/**
	 * Nothing to reload, since the list is read once in onCreate.
	 */
	@Override
	protected void refresh() {

	}

}
