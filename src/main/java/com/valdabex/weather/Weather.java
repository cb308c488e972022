/*
 * Fetches a JSON weather report over HTTP and keeps today's and tomorrow's text in static fields,
 * reached through one instance that is made on first use.
 */
package com.valdabex.weather;

import com.valdabex.helper.WebConnect;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** 天气：今天和明天的天气与温度 */
public class Weather {

	/**
	 * Both fields stay null until a fetch sets them, and the next successful fetch overwrites
	 * them.
	 */
	public static String todayWeather = null;
	public static String tomorrowWeather = null;

	private static Weather instance = null;

	public static Weather getInstance() {
		if (instance == null) {
			instance = new Weather();
		}
		return instance;
	}

	/** Fetches the weather JSON and sets both texts; throws when it cannot fetch or parse */
	public void getWeather(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(WebConnect.TIMEOUT);
		int code = conn.getResponseCode();
		if (code != 200) {
			conn.disconnect();
			throw new Exception("weather: HTTP " + code);
		}
		InputStream is = conn.getInputStream();
		JSONObject info = new JSONObject(IOUtils.toString(is, "UTF-8")).getJSONObject("weatherinfo");
		is.close();
		// The condition and the temperature are joined with two spaces: weather1 "sunny" and temp1
		// "5" give "sunny  5". Today is written before tomorrow's keys are read, so a missing
		// weather2 throws after today has already changed.
		todayWeather = info.getString("weather1") + "  " + info.getString("temp1");
		tomorrowWeather = info.getString("weather2") + "  " + info.getString("temp2");
	}
}
