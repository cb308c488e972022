/*
 * Base for the screen tests. It gives each test class one stub server, lets a single test swap in
 * another site through serve or serveFeeds, and offers helpers that run the main looper while
 * background loads finish. Each test runs in the order emptyCaches, the test, then settle, which
 * drains AsyncTask work and points the proxy back at the default server.
 */
package com.valdabex;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.valdabex.activity.VideoCenterActivity;
import com.valdabex.helper.Const;
import com.valdabex.weather.Weather;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.FeedServer;

/**
 * Runs the app against stubs/FeedServer: the JVM proxy properties point every request at it. The
 * app's static caches are emptied before each test, as on a fresh start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FeedServerTest {
	protected static HttpServer server;
	/** The server of serve(), for this test only */
	private static HttpServer altered;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is then read back from the server's
		// address.
		server = FeedServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Before
	public void emptyCaches() throws Exception {
		// Only public fields are seen here. Every static, non-final Collection or Map field of
		// Const is set to null, so a new cache field is reset without changes to this method.
		for (Field f : Const.class.getFields()) {
			if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
					&& (Collection.class.isAssignableFrom(f.getType()) || Map.class.isAssignableFrom(f.getType()))) {
				f.set(null, null);
			}
		}
		Const.FONTSIZE = 1;
		Weather.todayWeather = null;
		Weather.tomorrowWeather = null;
		VideoCenterActivity.bigPhotolist = null;
	}

	/** This test's background tasks end within it, so none lands in the next test */
	@After
	public void settle() throws InterruptedException {
		final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// This waits at most the 15 s that waitFor allows, and work still running after that is
		// not stopped.
		waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		if (altered != null) {
			// The proxy points back at the default server before the swapped server stops.
			System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
			altered.stop(0);
			altered = null;
		}
	}

	/** Serves site instead of stubs/site until this test ends. */
	protected static void serve(Path site) throws IOException {
		altered = FeedServer.start(0, site);
		System.setProperty("http.proxyPort", String.valueOf(altered.getAddress().getPort()));
	}

	/** Serves stubs/site with each named feed (a path, then its items) holding just those items. */
	protected static void serveFeeds(String... pathsAndItems) throws IOException {
		Path site = Paths.get("stubs", "site"), copy = Files.createTempDirectory("site");
		try (Stream<Path> files = Files.walk(site)) {
			for (Iterator<Path> i = files.iterator(); i.hasNext();) {
				Path file = i.next();
				// Files.walk visits a directory before its contents, so each parent exists before
				// its files are copied. The root maps to the copy itself, which already exists and
				// is empty, and REPLACE_EXISTING lets that copy pass.
				Files.copy(file, copy.resolve(site.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		for (int i = 0; i < pathsAndItems.length; i += 2) {
			// Arguments are taken in pairs, so an odd count fails on the missing items. The
			// leading dot makes a path that starts with a slash relative, so it resolves inside
			// the copy; its directory must already exist in stubs/site.
			Files.write(copy.resolve("." + pathsAndItems[i]), ("<?xml version=\"1.0\" encoding=\"gb2312\"?><list>"
					+ pathsAndItems[i + 1] + "</list>").getBytes(Charset.forName("GB2312")));
		}
		serve(copy);
	}

	/** count feed items titled title1, title2, ..., each with a picture */
	protected static String items(String title, int count) {
		StringBuilder items = new StringBuilder();
		for (int i = 1; i <= count; i++) {
			// Item i links to ./i.shtml and its title is the given title followed by i, so
			// items("x", 3) gives x1, x2 and x3.
			items.append("<news><a href=\"./").append(i).append(".shtml\">").append(title).append(i)
					.append("</a><date>2012-12-15 09:00:00</date><summary>摘要</summary>"
							+ "<image>http://img.news.example/pic/1.png</image></news>");
		}
		return items.toString();
	}

	/** Lets background loads and their replies run for the given time. */
	protected static void runFor(long millis) throws InterruptedException {
		final long end = System.currentTimeMillis() + millis;
		waitFor(() -> System.currentTimeMillis() >= end);
	}

	/** Lets background loads finish: runs the main looper until done holds, 15 s at most. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The check runs before each sleep, so a condition that is already true returns at once
		// without idling. After 150 rounds of 100 ms the method returns with no error, and the
		// caller's assertions then fail.
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
