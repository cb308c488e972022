package com.valdabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valdabex.FeedServerTest;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends FeedServerTest {

	static MainActivity startHome() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.valdabex.activity", MainActivity.class.getName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void topBarShowsTitleAndTodayAndMenuButtonOpensMenu() {
		MainActivity home = startHome();
		assertEquals("传递有价值的信息", text(home, R.id.top_title_textview));
		assertTrue(text(home, R.id.date_textView).startsWith(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()))));
		View menu = home.findViewById(R.id.menu_navigation_linearLayout);
		assertEquals(View.GONE, menu.getVisibility());
		home.findViewById(R.id.menu_button).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
	}
}
