/*
 * Fetches XML over HTTP or from local files and feeds it to one shared PullParseService, whose
 * public list fields hold the results. The network methods check for status 200, read the body as
 * GB2312 text, re-encode it as UTF-8 and parse it under the caller's tag. The handler variants
 * then send a message whose what is that tag on success, or a failure code otherwise. Every call
 * runs on the caller's thread and can block up to the timeouts. Two static helpers load a Drawable
 * from a URL or from a file path.
 */
package com.valdabex.helper;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.IOUtils;

public class WebConnect {

	public static final int TIMEOUT = 3000;

	/**
	 * Created on the first getInstance call; every later call returns the same object, so all
	 * callers share pps and handler.
	 */
	private static WebConnect instance = null;

	/**
	 * Parsed results are read from this object's fields after a call returns or after its message
	 * arrives.
	 */
	public PullParseService pps = new PullParseService();

	public static WebConnect getInstance() {
		if (instance == null) {
			instance = new WebConnect();
		}
		return instance;
	}

	/**
	 * Must be set before any handler variant runs; both results and failures are reported through
	 * it.
	 */
	private Handler handler;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Sends HTTP_FALSE for a non-200 reply and HTTP_FALSE2 for any exception, parse errors
	 * included, so the two kinds of failure can be told apart.
	 */
	public void getConnect(String url, int type) {
		String TAG = "getConnect" + type;
		Log.d(TAG, "getConnect");
		HttpURLConnection conn;
		try {
			URL originalUrl = new URL(url);
			conn = (HttpURLConnection) originalUrl.openConnection();
			// A limit of 3000 ms, for the connect phase and for each read of the reply.
			conn.setConnectTimeout(WebConnect.TIMEOUT);
			conn.setReadTimeout(WebConnect.TIMEOUT);
			conn.connect();
			int responseCode = conn.getResponseCode();
			Log.d(TAG, "code:" + responseCode + "---url:" + url);
			if (responseCode != 200) {
				conn.disconnect();
				handler.sendMessage(handler.obtainMessage(Const.HTTP_FALSE));
			} else {
				InputStream is = conn.getInputStream();
				// The whole body is buffered as a string first, so the parser always receives
				// UTF-8 whatever the source encoding.
				InputStream	 is_2 = IOUtils.toInputStream(Stream2String(is), "UTF-8");
				pps.getContents(is_2, type);
				handler.sendMessage(handler.obtainMessage(type));
			}
		} catch (Exception e) {
			Log.e(TAG, "error:" + e.toString());
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(Const.HTTP_FALSE2));
		}

	}
	
	
	/**
	 * Same flow as the two-argument form, but it goes through the news overload, which uses
	 * channel_id to build links.
	 */
	public void getConnect(String url, int type,String channel_id) {
		String TAG = "getConnect" + type;
		Log.d(TAG, "getConnect");
		HttpURLConnection conn;
		try {
			URL originalUrl = new URL(url);
			conn = (HttpURLConnection) originalUrl.openConnection();
			conn.setConnectTimeout(WebConnect.TIMEOUT);
			conn.setReadTimeout(WebConnect.TIMEOUT);
			conn.connect();
			int responseCode = conn.getResponseCode();
			Log.d(TAG, "code:" + responseCode + "---url:" + url);
			if (responseCode != 200) {
				conn.disconnect();
				handler.sendMessage(handler.obtainMessage(Const.HTTP_FALSE));
			} else {
				InputStream is = conn.getInputStream();
				InputStream	 is_2 = IOUtils.toInputStream(Stream2String(is), "UTF-8");
				pps.getContents(is_2, type,channel_id);
				handler.sendMessage(handler.obtainMessage(type));
			}
		} catch (Exception e) {
			Log.e(TAG, "error:" + e.toString());
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(Const.HTTP_FALSE2));
		}
		
	}

	/**
	 * Decodes the stream as GB2312 and joins its lines with no separator, so line breaks in the
	 * body are lost. Read errors are printed and the text read so far is returned, and the stream
	 * is closed in every case.
	 */
	static String Stream2String(InputStream inputstream) {
		StringBuilder sb = new StringBuilder();
		String line;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(inputstream,
					"gb2312"), 16 * 1024);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				inputstream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}

	/***
	 * 获取本地文件并解析
	 */
	public void getLocalFile(String url, int type) {
		String TAG = "getConnect" + type;
		Log.d(TAG, "getConnect");
		File localFile = null;
		BufferedInputStream sbis = null;
		try {
			localFile = new File(url);
			Log.v(TAG, url);
			if (!localFile.exists()) {
				handler.sendMessage(handler.obtainMessage(Const.HTTP_FALSE));
			} else {
				sbis = new BufferedInputStream(
						new FileInputStream(localFile));
				pps.getContents(sbis, type);
				handler.sendMessage(handler.obtainMessage(type));
			}
		} catch (Exception e) {
			Log.e(TAG, "error:" + e.toString());
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(Const.HTTP_FALSE));
		} finally {
			IOUtils.closeQuietly(sbis);
		}

	}
	
	/**
	 * Parses a local file without sending any message; errors are only logged, so the caller has
	 * to check the pps fields.
	 */
	public void getLocalFileWithOutNewsThread(String url,int type){
		String TAG = "getLocalFileWithOutNewsThread" + type;
		Log.d(TAG, "getLocalFileWithOutNewsThread");
		File localFile = null;
		BufferedInputStream sbis = null;
		try {
			localFile = new File(url);
			Log.v(TAG, url);
			sbis = new BufferedInputStream(
					new FileInputStream(localFile));
			pps.getContents(sbis, type);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "error:" + e.toString());
		} finally {
			IOUtils.closeQuietly(sbis);
		}
	}

	/**************************
	 * 从网络地址加载图片
	 **************************/
	public static Drawable LoadImageFromWeb(String url) {
		Drawable d = null;
		try {
			InputStream is = (InputStream) new URL(url).getContent();
			d = Drawable.createFromStream(is, "src name");
			is.close();
		} catch (Exception e) {
			System.out.println("Exc=" + e);
		}
		return d;
	}

	/**
	 * A blocking fetch that sends no messages: a non-200 reply or an error leaves the pps fields
	 * as they were, except any field a failing parse had already reset.
	 */
	public void getConnectWithoutHandler(String url,int type) {
		String TAG = "getConnect" + type;
		Log.d(TAG, "getConnect");
		HttpURLConnection conn;
		try {
			URL originalUrl = new URL(url);
			conn = (HttpURLConnection) originalUrl.openConnection();
			conn.setConnectTimeout(WebConnect.TIMEOUT);
			conn.setReadTimeout(WebConnect.TIMEOUT);
			conn.connect();
			int responseCode = conn.getResponseCode();
			Log.d(TAG, "code:" + responseCode + "---url:" + url);
			if (responseCode != 200) {
				conn.disconnect();
			} else {
				InputStream is = conn.getInputStream();
				InputStream	 is_2 = IOUtils.toInputStream(Stream2String(is), "UTF-8");
				pps.getContents(is_2, type);
			}
		} catch (Exception e) {
			Log.e(TAG, "error:" + e.toString());
			e.printStackTrace();
		}
	}
	
	public void getConnectWithoutHandler(String url,int type,String channel_id) {
		String TAG = "getConnect" + type;
		Log.d(TAG, "getConnect");
		HttpURLConnection conn;
		try {
			URL originalUrl = new URL(url);
			conn = (HttpURLConnection) originalUrl.openConnection();
			conn.setConnectTimeout(WebConnect.TIMEOUT);
			conn.setReadTimeout(WebConnect.TIMEOUT);
			conn.connect();
			if (conn.getResponseCode() != 200) {
				conn.disconnect();
			} else {
				InputStream is = conn.getInputStream();
				InputStream is_2 = IOUtils.toInputStream(Stream2String(is), "UTF-8");
				pps.getContents(is_2, type,channel_id);
			}
		} catch (Exception e) {
			Log.e(TAG, "error:" + e.toString());
			e.printStackTrace();
		}
	}
	
	/***
	 * 从本地文件加载图片
	 */
	public static Drawable LoadImageFromLocal(String image_url) {
		Drawable d = null;
		try {
			File sdimage = new File(image_url);

			BufferedInputStream bfi = new BufferedInputStream(
					new FileInputStream(sdimage));
			d = Drawable.createFromStream(bfi, "src name");
			IOUtils.closeQuietly(bfi);
		} catch (FileNotFoundException e) {
			System.out.println("Exc=" + e);
		}
		return d;
	}
	
	/**
	 * Returns the string's bytes in the platform default charset, or null for null or blank input.
	 */
	public InputStream getStringStream(String sInputString){
		
		if (sInputString != null && !sInputString.trim().equals("")){
			ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(sInputString.getBytes());
			return tInputStringStream;
		}
		return null;
	}

}
