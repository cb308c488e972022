package com.valdabex.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;

public class ApplicationActivity extends FragmentActivity{
	
    /**
     * Finishes this screen on the close broadcast. On the home broadcast every screen except
     * MainActivity finishes, judged by the runtime class of the screen that registered it (the
     * context handed to onReceive is not always that screen).
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {  
		@Override
        public void onReceive(Context context, Intent intent) {  
        	Class<? extends Activity> activityClass = ApplicationActivity.this.getClass();  
            if (intent.getAction().equals("com.valdabex_net.close")) {  
                finish();
            } else if (intent.getAction().equals("com.valdabex_net.home")) {  
                if (activityClass != MainActivity.class) {
                    finish();
                }
            }
        }  
    };
    
    @Override
    public void onResume() {
      super.onResume();
      IntentFilter filter = new IntentFilter();  
      filter.addAction("com.valdabex_net.close");  
      filter.addAction("com.valdabex_net.home");
      registerReceiver(broadcastReceiver, filter);  
    }

    /** The receiver stays registered while the screen is in the back stack, and goes with it. */
    @Override
    protected void onDestroy() {
      unregisterReceiver(broadcastReceiver);
      super.onDestroy();
    }
    
}
