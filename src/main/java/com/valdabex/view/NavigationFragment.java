/*
 * Passes row taps of a ListFragment on as position callbacks to one listener that is set from
 * outside.
 */
package com.valdabex.view;

import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

/** The news center's channel list; a tap on a row is handed to the listener */
public class NavigationFragment extends ListFragment {

	public interface NavigationListener {
		void onNavigationSelected(int position);
	}

	private NavigationListener navigationListener;

	public void setNavigationListener(NavigationListener navigationListener) {
		this.navigationListener = navigationListener;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// With no listener set, taps are ignored. Only the position is passed on, not the view or
		// the id.
		if (navigationListener != null) {
			navigationListener.onNavigationSelected(position);
		}
	}
}
