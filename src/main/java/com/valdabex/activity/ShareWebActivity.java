/*
 * Shows a shared article by loading the page address from the "url" extra into a web view, with
 * JavaScript on and normal text size.
 */
package com.valdabex.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valdabex.model.News;

/**该界面用于分享的文章的展示
 */
public class ShareWebActivity extends ApplicationActivity {
	private WebView shareWb ;
	public int fontSize=2 ;
	News news=new News();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.share_web);
		String url=getIntent().getStringExtra("url");
		findViews();
		
		//加载WEBVIEW
		setWebView(url);
		
	}
	
	private void findViews() {
		shareWb=(WebView) findViewById(R.id.share_webView1);
		
	}
	private void setWebView(String url){
		shareWb.getSettings().setJavaScriptEnabled(true);
		shareWb.getSettings().setTextSize(WebSettings.TextSize.NORMAL);//NORMAL字体正常
		// fontSize keeps the default font size the settings report after the text size has been
		// set.
		fontSize = shareWb.getSettings().getDefaultFontSize();
		shareWb.setLongClickable(true);
		shareWb.loadUrl(url);
	}
	
}
