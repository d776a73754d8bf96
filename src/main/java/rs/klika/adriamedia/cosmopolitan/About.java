/*
 * Shows a static about screen. onCreate compiles the application's about template with HTML
 * escaping off and renders it with an empty data map. It loads the result into a WebView whose
 * base URL is the app's files directory, so relative paths in the page resolve to local files. A
 * Flurry session starts in onCreate, each resume counts a page view, and onStop ends the session.
 */
package rs.klika.adriamedia.cosmopolitan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.flurry.android.FlurryAgent;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.util.HashMap;
import java.util.Map;

/** 
 *  This is implementation of about section  
 * */
public class About extends Activity {
	
	final static private String TAG = "About";
	
	@Override
	protected void onStop() { 
		super.onStop();
		FlurryAgent.onEndSession(this);
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		FlurryAgent.onPageView();
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		
		FlurryAgent.onStartSession(this, AppStoryRS.getFlurryKey());
		
		WebView webView;
		
		webView = (WebView) findViewById(R.id.abouthtml);
		
		String html = ((AppStoryRS)getApplicationContext()).getTemplateAbout();
		Template tmpl = Mustache.compiler().escapeHTML(false).compile(html);	
	    Map<String, Object> data = new HashMap<String, Object>();
	    
	    
	    WebViewClient webViewClient = new MyWebViewClient();
		webView.setWebViewClient(webViewClient);

	    
	    webView.clearCache(false);
	    String mBaseUrl = "file://" + getFilesDir().getAbsolutePath() + "/";
	    String mData = tmpl.execute(data);
	    webView.loadDataWithBaseURL(mBaseUrl, mData, "text/html","utf-8","");
	     
	    webView.getSettings().setJavaScriptEnabled(true);
	    webView.getSettings().setBuiltInZoomControls(false);
	    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	}
	
	final class MyWebViewClient extends WebViewClient {	    
	    
		/**
		 * Returning true for every URL keeps the WebView on the about page. The link is passed to
		 * an ACTION_VIEW intent instead, and when no installed app can open it the tap is simply
		 * dropped.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData( Uri.parse( url ) );
			try {
				startActivity( i );
			} catch (ActivityNotFoundException e) {
				// no installed app opens this kind of link
			}
			return true;
		}
	};
	
}
