/*
 * Keeps local records in one SQLite database file in app-private storage. The constructor opens
 * the file and makes sure the project table (article title, summary, date, URL and an mt4 URL) and
 * the pagecover table (cover id and status) exist. Write methods run SQL through execSQL and
 * return true unless an exception was thrown; the exception is logged, not passed on. Read methods
 * return raw Cursors, which the caller must close. One instance holds one open connection until
 * close is called.
 */
package com.valdabex.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/** SQLITE数据库操作 */
public class DBHelper {

	/**
	 * Tag for Log.v output.
	 */
	private static final String TAG = "DBHelper";
	/** 数据库名称 */
	private static final String DATABASE_NAME = "china_economic_net.db";

	/**
	 * Package-private, so classes in this package can reach the raw database handle directly.
	 */
	Context context;
	SQLiteDatabase db;

	/**
	 * Mode 0 is Context.MODE_PRIVATE, so the file is created in the app's private storage. The
	 * project table is created only when sqlite_master has no row for it, so rows in an existing
	 * table are kept across launches.
	 */
	public DBHelper(Context _context) {
		context = _context;
		/** 数据库的创建 */
		db = context.openOrCreateDatabase(DATABASE_NAME, 0, null);
		/** 查询是否有表 */
		String findtable = "select sql from sqlite_master where type='table' and tbl_name='project'";
		Cursor cs = db.rawQuery(findtable, null);
		/** 无表则创建 */
		if (cs.getCount() == 0) {
			CreateTable();
		}

		// Closed before the next statement runs, so the probe Cursor is not left open.
		cs.close();
		/** findBySaved and update read the pagecover table, made here when missing */
		db.execSQL("CREATE TABLE IF NOT EXISTS pagecover (coverid INTEGER, status INTEGER)");

		String sql_path = "db path=" + db.getPath();
		Log.v(TAG, sql_path);
	}

	/** 创建project列表 */
	public void CreateTable() {
		// If project already exists, execSQL throws and only a log line is written. Calling this
		// twice therefore does no harm.
		try {
			String sql = "CREATE TABLE project (id INTEGER PRIMARY KEY autoincrement,article_title TEXT, article_summary TEXT,article_date TEXT,article_url TEXT, mt4_url TEXT);";
			db.execSQL(sql);
			Log.v(TAG, "Create Table pagecover ok");
		} catch (Exception e) {
			Log.v(TAG, "Create Table pagecovererr,table exists.");
		}
	}

	/** 往篇章列表中添加篇章记录 */
	public boolean save(String article_title, String article_summary,String article_date,String article_url, String mt4_url) {

		boolean ret = false;
		String sql = "";
		try {
			// Values are bound through the ? placeholders, so quotes in a title cannot break the
			// statement. The id column fills itself through autoincrement.
			sql = "insert into project(article_title,article_summary,article_date,article_url,mt4_url) values(?,?,?,?,?)";
			db.execSQL(sql, new Object[] { article_title, article_summary, article_date, article_url, mt4_url });
			Log.v(TAG, "insert Table pagecover ok ,sql: " + sql);
			ret = true;
		} catch (Exception e) {
			Log.v(TAG, "insert Table pagecover err ,sql: " + sql);
		}
		return ret;
	}

	/**
	 * 从篇章列表中删除篇章记录
	 * 
	 * @param article_title
	 */
	public boolean delete(String article_title) {

		boolean ret = false;
		String sql = "";
		try {
			// Removes every row with this exact title, which may be several. It still returns true
			// when no row matched.
			sql = "delete from project where article_title=?";
			db.execSQL(sql, new Object[] { article_title });
			Log.v(TAG, "delete ok ,sql: " + sql);
			ret = true;
		} catch (Exception e) {
			Log.v(TAG, "delete err ,sql: " + sql);
		}
		return ret;
	}

	/** 读取篇章列表所有记录 */
	public Cursor loadAll() {
		// Returns rows in the column order given here, so index 0 is article_title and index 4 is
		// mt4_url. The cursor starts before the first row.
		String[] columns = new String[] { "article_title", "article_summary","article_date" ,"article_url" ,"mt4_url"};
		Cursor cur = db.query("project", columns, null, null, null, null, null);
		return cur;
	}

	/**
	 * 根据文章标题查找档案信息
	 * 
	 * @param article_title
	 */
	public Cursor findByTitle(String article_title) {
		// Appending "" turns a null title into the text "null", so a null argument searches for
		// that literal. moveToNext is called once: with no match the cursor is past the end, so
		// check isAfterLast or getCount before reading.
		Cursor cur = db.rawQuery("SELECT * FROM project where article_title=?", new String[] { article_title + "" });
		cur.moveToNext();
		return cur;
	}
	/** 统计project表中的记录数 */
	public Cursor countProjects() {
		// Gives one row with one column. Call moveToFirst before getInt(0).
		Cursor cur = db.rawQuery("SELECT count(*) FROM project", new String[] {  });
		return cur;
	}
	/** 删除第一个，即最过期的记录 */
	public boolean deleteLast() {
		boolean ret = false;
		String sql = "";
		try {
			// Removes at most one row. On an empty table the subquery yields NULL, nothing is
			// deleted, and the method still returns true.
			sql = "delete from project where id=(select id from project limit 1)";
			db.execSQL(sql);
			Log.v(TAG, "delete ok");
			ret = true;
		} catch (Exception e) {
			Log.v(TAG, "delete err ,sql: " + sql);
		}
		return ret;
	}
	/** 获取已保存好，用户已保存好的篇章列表 */
	public Cursor findBySaved() {
		// Like findByTitle, this leaves the cursor on the first row with status 1, or past the end
		// when there is none.
		Cursor cur = db.rawQuery("SELECT * FROM pagecover where status=1",new String[] {});
		cur.moveToNext();
		return cur;
	}

	/** 关闭数据库 */
	public void close() {
		// After this call, queries and statements on db fail. The write methods catch the
		// exception and return false, but the Cursor-returning methods throw.
		db.close();
	}

	/** 更改记录 */
	public boolean update(int coverid, int status) {

		boolean ret = false;
		String sql = "";
		try {
			// Both values are ints, so the text is built from digits only. For example, update(5,
			// 1) runs "update pagecover set status=1 where coverid='5'". SQLite applies the
			// INTEGER column's affinity to '5', so the comparison matches id 5. It returns true
			// even when no row changed.
			sql = "update pagecover set status=" + status + " where coverid='"
					+ coverid + "'";
			db.execSQL(sql);
			Log.v(TAG, "update ok");
			ret = true;
		} catch (Exception e) {
			Log.v(TAG, "update err ,sql: " + sql);
		}
		return ret;
	}
}
