package com.valdabex;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.valdabex.activity.VideoCenterActivity;
import com.valdabex.helper.Const;
import com.valdabex.weather.Weather;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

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

	@BeforeClass
	public static void startServer() throws Exception {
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
		waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
	}

	/** Lets background loads finish: runs the main looper until done holds, 15 s at most. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
