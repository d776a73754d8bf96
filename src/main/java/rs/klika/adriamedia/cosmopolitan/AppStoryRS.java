/*
 * Acts as the Android application object that sets up and refreshes an RSS reader driven by a
 * remote config. On the first launch, onCreate fills the "config" SharedPreferences from manifest
 * meta-data and bundled assets, copies files into internal storage, and flattens config.json into
 * preference keys through setPreferences. Later, refreshFeed calls newConfig, which replaces the
 * config and assets only when the remote version number is higher. It then downloads the text
 * feed, falling back to the cached feed.xml, and merges the video feed into it. Screens read
 * fonts, colors, images and templates back through the getters, which rely on sharedPrefs and
 * context being set in onCreate and on feed being set by refreshFeed.
 */
package rs.klika.adriamedia.cosmopolitan;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.gemius.sdk.MobilePlugin;
import com.github.droidfu.imageloader.ImageLoader;
import com.github.droidfu.widgets.WebImageView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.ExceptionReporter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import rs.klika.adriamedia.cosmopolitan.handler.ApiHandler;
import rs.klika.adriamedia.cosmopolitan.handler.InternalStorageHandler;
import rs.klika.adriamedia.cosmopolitan.helpers.AnalyticsExceptionParser;
import rs.klika.adriamedia.cosmopolitan.helpers.MCalendar;
import rs.klika.adriamedia.cosmopolitan.rss.RSSFeed;
import rs.klika.adriamedia.cosmopolitan.rss.RSSImage;
import rs.klika.adriamedia.cosmopolitan.rss.RSSItem;
import rs.klika.adriamedia.cosmopolitan.rss.RSSVideo;
import rs.klika.adriamedia.cosmopolitan.rss.XMLHandler;

/**
 * Keeps the parsed config and the last feed in instance fields, so every screen that uses this
 * Application sees the same feed until the next refreshFeed.
 */
public class AppStoryRS extends Application {

	private static final String TAG = "AppStoryRS";
	
	/**
	 * Preference keys; those from feed to sponsoradimg match the top-level keys in config.json
	 * that setPreferences copies into SharedPreferences.
	 */
	private static final String SETTING_CONFIGURL = "configurl";
	private static final String SETTING_VERSION = "version";
	private static final String SETTING_FEEDURL = "feed";
	private static final String SETTING_FEEDURL_VIDEO = "feedVideo";
	private static final String SETTING_ALLCATEGORIES = "all";
	private static final String SETTING_ASSET_URL = "asseturl";
	private static final String SETTING_AD_URL = "adurl";
	private static final String AD_SPLASH_URL = "sponsoradimg";
	/**
	 * Holds the date from MCalendar.getDateYes(), written on first launch and again whenever a
	 * newer config is applied.
	 */
	private static final String AD_SPLASH_TIME = "adSplashTime";
	
	private static final String SHOW_SECTION = "showSection";
	private static final String SHOW_DESCRIPTION = "showDescription";
	
	/**
	 * Stored font preferences use keys that join fonts, a section name and a field name, e.g.
	 * fontslistItemTitlesize.
	 */
	private static final String FONTS = "fonts";
	private static final String LIST_ITEM_TITLE = "listItemTitle";
	private static final String LIST_ITEM_SUBTITLE = "listItemSubtitle";
	private static final String LIST_ITEM_DATE = "listItemDate";
	private static final String SECTION_LABEL = "sectionLabel";
	private static final String NAME = "name";
	private static final String STYLE = "style";
	private static final String SIZE = "size";	
	private static final String TRANSF = "transf";	
	
	
	/**
	 * Stored colors use keys that join colors and the entry name, e.g. colorsheaderBackground; the
	 * values stay as raw text until parseColor reads them.
	 */
	private static final String COLORS = "colors";
	private static final String LIST_ITEM_BACKGROUND = "listItemBackground";
	private static final String SECTION_BACKGROUND = "sectionBackground";
	private static final String SECTION_TEXT = "sectionText";
	private static final String SECTION_TEXT_SELECTED = "sectionTextSelected";
	
	private static final String BUTTON_ABOUT_BG = "buttonAboutBackground";
	private static final String BUTTON_SHARE_BG = "buttonShareBackground";
	private static final String BUTTON_BACK_BG = "buttonBackBackground";
	private static final String BUTTON_REFRESH_BG = "buttonRefreshBackground";
	private static final String HEADER_BACKGROUND = "headerBackground";
	
	/**
	 * Set to this in onCreate; used for asset access, file paths, the XMLHandler and date
	 * formatting in printFeed.
	 */
	Context context;
    /**
     * The "config" preferences file; all config values live here, and an empty file is what marks
     * a first launch.
     */
    SharedPreferences sharedPrefs;
    
    private static final String SETTING_SHAREDPREFS = "config";
    
	/**
	 * Last feed built by refreshFeed; stays null until then, or when neither the network nor the
	 * cache yields feed content.
	 */
	RSSFeed feed = null;
	/**
	 * Parsed config JSON; assigned only on first launch or when newConfig accepts a higher
	 * version, so on later launches it remains null until an update arrives.
	 */
	JSONObject config = null;
	
	/**
	 * Names of files in internal app storage, read and written through InternalStorageHandler.
	 */
	private static final String FILE_FEED 						= "feed.xml";
	private static final String FILE_TEMPLATE 					= "default.html";
	private static final String FILE_ADVERTISEMENT				= "ad_zone.html";
	private static final String FILE_CONFIG 					= "config.json";
	private static final String FILE_SPLASH 					= "splash_screen.png";
	
	private static final String FILE_LOGO 						= "logo.png";
	private static final String FILE_LOGO_ARTICLE 				= "logo_article.png";
	private static final String FILE_ICON_VIDEO 				= "ic_video.png";
	private static final String FILE_ICON_GALLERY 				= "ic_gallery.png";
	private static final String FILE_BUTTON_VIDEO_PLAY			= "ic_video_icon.png";
	private static final String FILE_HEADER_BG 					= "header_bg.png";
	private static final String FILE_HEADER_ARTICLE_BG 			= "header_article_bg.png";
	
	private static final String FILE_BUTTON_ABOUT_DEFAULT 		= "ic_about_default.png";
	private static final String FILE_BUTTON_ABOUT_PRESSED 		= "ic_about_pressed.png";
	private static final String FILE_BUTTON_REFRESH_DEFAULT 	= "ic_refresh_default.png";
	private static final String FILE_BUTTON_REFRESH_PRESSED 	= "ic_refresh_pressed.png";
	private static final String FILE_BUTTON_BACK_DEFAULT 		= "ic_back_default.png";
	private static final String FILE_BUTTON_BACK_PRESSED 		= "ic_back_pressed.png";
	private static final String FILE_BUTTON_SHARE_DEFAULT 		= "ic_share_default.png";
	private static final String FILE_BUTTON_SHARE_PRESSED 		= "ic_share_pressed.png";
	
	/**
	 * Together with default.html, this is the only .html file that newConfig keeps when it clears
	 * old templates.
	 */
	private static final String FILE_TEMPLATE_ABOUT 			= "about.html";

	private static final String APP_DIR = "asset";
	/**
	 * Set by getDir in onCreate to a private directory named from APP_DIR; the same name is also
	 * the assets folder copied on first launch.
	 */
	File appDir = null;
	
	private static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";
	
	private static final String GEMIUS_ID = "YOUR_GEMIUS_IDENTIFIER";
	
	private static final int TWEET_LEN = 128;
	
	/**
	 * Runs on every start: it wires crash reporting and Gemius first, then does the seeding work
	 * only when the config preferences are still empty.
	 */
	@Override
    public void onCreate() {
        super.onCreate();
        
        EasyTracker.getInstance().setContext(this);
        // If the default uncaught-exception handler is an ExceptionReporter, its parser is
        // replaced so crash reports go through AnalyticsExceptionParser.
        Thread.UncaughtExceptionHandler myHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (myHandler instanceof ExceptionReporter){
        	((ExceptionReporter) myHandler).setExceptionParser(new AnalyticsExceptionParser());
        }
        
        appDir = getDir(APP_DIR, Context.MODE_PRIVATE);
         
        context = this;
        sharedPrefs = getSharedPreferences(SETTING_SHAREDPREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        
        // Runs on every launch, before the first-launch check.
        setGemiusTools();
        
        //i li postoji vec sadrzaj u preferences, ako postoji idemo dalje
        if(sharedPrefs.getAll().size() == 0){
        	
        		// Everything below runs only while no config preferences exist; later launches
        		// skip it and keep the values from the last setPreferences.
        		clearCacheAd();
        		
	        	try {
					// Reads the configurl entry from the application meta-data in the manifest; if
					// the package lookup fails, onCreate returns with nothing seeded and the next
					// launch tries again.
					ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			        String cURL = ai.metaData.getString(SETTING_CONFIGURL);
			        editor.putString(SETTING_CONFIGURL, cURL);
			        // Committed right away so the key count checked below includes it.
			        editor.commit();
			    } catch (PackageManager.NameNotFoundException e) {
					return;
				}    
		        
        		editor.remove(SHOW_SECTION);
        		editor.remove(SHOW_DESCRIPTION);
        		// Together with configurl, this makes two stored keys.
        		editor.putString(AD_SPLASH_TIME, new MCalendar().getDateYes());
        		editor.commit();
        		
        		new InternalStorageHandler(this).copy(FILE_BUTTON_VIDEO_PLAY, FILE_BUTTON_VIDEO_PLAY); 
        		
		        sharedPrefs = getSharedPreferences(SETTING_SHAREDPREFS, Context.MODE_PRIVATE);
		        // Seeding continues only when exactly the two keys configurl and the splash time
		        // are present. Any other count stops here, and because those keys stay stored, the
		        // next launch sees a non-empty file and skips this block.
		        if(sharedPrefs.getAll().size() != 2) return;
		        
		        try {
					try {
						// Copies every file under assets/asset/ into internal storage under its
						// bare name; a listing error is swallowed, and the config step still runs.
						String[] files = getAssets().list(APP_DIR);
						for(int i = 0; i < files.length; i++){
							new InternalStorageHandler(this).copy(APP_DIR +"/"+ files[i], files[i]);
						}
						
						// including fonts from /assets/
						files = getAssets().list("");
						for (int i = 0; i < files.length; i++) {
							// Matches any name ending in those letters, e.g. Title.ttf, and copies
							// it under the same name.
							if(files[i].endsWith("otf") || files[i].endsWith("ttf")){
								new InternalStorageHandler(this).copy(files[i], files[i]); 	
							}
						}	        	
					} catch (FileNotFoundException e) {
					} catch (IOException e) {
					}       
		        
					// Stays empty if config.json cannot be opened.
					String result = "";

					try {
						InputStream is = context.getAssets().open(FILE_CONFIG);
						result = new InternalStorageHandler().ReadFile(is);
						// A copy is also kept in internal storage under the same name, so later
						// reads and newConfig overwrites use one location.
						new InternalStorageHandler(this).copy(FILE_CONFIG, FILE_CONFIG); 
					} catch (FileNotFoundException e) {
					} catch (IOException e) {
					}
					
					
					JSONParser parser = new JSONParser();
				    // A ParseException skips setPreferences, leaving config null and only the two
				    // seed keys stored.
				    Object json = parser.parse(result);
				    config = (JSONObject) json;
				    
					// Needs config to be non-null, which the assignment above provides.
					setPreferences();        
				} catch (ParseException e) {
				}
        	}
    }
	
	
	//----------------gemius-----------------//
	private void setGemiusTools(){		
		// Writes the server prefix "pro" and GEMIUS_ID into the preferences file named by
		// MobilePlugin.SHARED_PREFS_NAME, overwriting them on every launch.
		SharedPreferences settings = getSharedPreferences(MobilePlugin.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        
        editor.putString(MobilePlugin.SERVERPREFIX, "pro");
        editor.putString(MobilePlugin.IDENTIFIER, GEMIUS_ID);

        // Commit editor
        editor.commit();
	}
	//----------------gemius-----------------//
	
	
	public boolean isInternet(){
		// Returns false when there is no active network. Otherwise it looks up the state of that
		// network type and treats both CONNECTED and CONNECTING as online, so a link that is still
		// being set up counts.
		boolean isConnected = false;
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

		 if(cm.getActiveNetworkInfo() != null){
		    int netType = cm.getActiveNetworkInfo().getType();
		 
		    if (cm.getNetworkInfo(netType).getState() == NetworkInfo.State.CONNECTED ||
		        cm.getNetworkInfo(netType).getState() == NetworkInfo.State.CONNECTING) {
		         isConnected = true;
		    } else {
		         isConnected = false;
		    }
		 }
		 
		 return isConnected;
	}
	
	
	/**
	 * newConfig runs first so that the feed URLs read below come from the latest accepted config.
	 * Returns null only when the download yields no feed text and the cached feed.xml is empty
	 * too.
	 */
	public RSSFeed refreshFeed(){

		newConfig();
		
		// An empty string from httpRequest is treated as failure; with no stored feed URL, the
		// request is made with an empty URL.
		String rss = new ApiHandler().httpRequest(sharedPrefs.getString(SETTING_FEEDURL, ""));
		if(!"".equals(rss)){
			// Each successful download overwrites feed.xml, which becomes the fallback next time.
			new InternalStorageHandler(this).write(FILE_FEED, rss);
		}
		else{
			// no fresh feed, fall back to the cached one
			rss = new InternalStorageHandler(this).getContent(FILE_FEED);
			if(rss.equals("")){
				return null;
			}
		}
		
		XMLHandler parser = new XMLHandler(context);
		// The result is also kept in the feed field for getFeed, getCategoriesAll and printFeed.
		feed = parser.parse(rss);
		
		// merging video feed with text feed items and categories
		String rssVideo = new ApiHandler().httpRequest(sharedPrefs.getString(SETTING_FEEDURL_VIDEO, ""));
		// The video feed is never cached; when its fetch returns empty, the text feed is returned
		// on its own.
		if(!"".equals(rssVideo)){
			RSSFeed feedVideo = parser.parse(rssVideo);
			
			for (RSSItem item : feedVideo.getAllItems()) {
				// Tags every video item with a VIDEO category before merging, so video items carry
				// that category into the merged feed.
				item.addCategory("VIDEO");
			}
			
			feed.merge(feedVideo);
		}
		
		return feed;
	}
	
	
	
		
	/**
	 * Fetches the remote config and applies it only if its version is higher than the stored one.
	 * Applying it means replacing config, rewriting preferences, clearing templates and images,
	 * and then pulling the asset zip.
	 */
	private void newConfig(){
		Log.i(TAG, "sharedPrefs.getString(SETTING_CONFIGURL = " + sharedPrefs.getString(SETTING_CONFIGURL, ""));
		
		String result =   new ApiHandler().httpRequest(sharedPrefs.getString(SETTING_CONFIGURL, ""));
	
		// An empty response leaves prefs, config and stored files unchanged.
		if(!result.equals("")){
			
			try {
				JSONParser parser = new JSONParser();
				Object json = parser.parse(result);
				JSONObject jo = (JSONObject) json;
				
				
				
				// The stored version defaults to "0". For example, stored "3" with remote 4
				// applies the update, while remote 3 does nothing. A non-numeric version throws
				// and ends in the catch below.
				if(Integer.parseInt(sharedPrefs.getString(SETTING_VERSION, "0")) < Integer.parseInt(jo.get("version").toString())){
				
				//new version is avaliable
					
				//clearing cache for ad image
				clearCacheAd();
					
				// config is replaced and saved to config.json before setPreferences, which reads
				// this field.
				config = jo;
				new InternalStorageHandler(this).write(FILE_CONFIG, result);
				// After this the stored version equals the remote one, so the same config is not
				// applied a second time.
				setPreferences();
				
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putString(AD_SPLASH_TIME, new MCalendar().getDateYes());
				editor.commit();
				clearCacheAd();
				
				//deleting old files
				String[] files = fileList();
				// Removes every .html file except default.html and about.html, including
				// ad_zone.html, before the new asset zip is requested.
				for(int i = 0; i < files.length; i++){
					if(files[i].endsWith("html")){
						if(!FILE_TEMPLATE.equals(files[i]) && !FILE_TEMPLATE_ABOUT.equals(files[i])){
							deleteFile(files[i]);
						}
					}
				}
				
				deleteFile(FILE_SPLASH);
				// The asset URL is read after setPreferences, so the zip is requested from the
				// newly stored asseturl.
				deleteFile(FILE_BUTTON_VIDEO_PLAY);
				
				//download new asset files as .zip via http request
				new ApiHandler().httpRequestZip(sharedPrefs.getString(SETTING_ASSET_URL,""), this);
					
		    	}
			} catch (Exception e) {
				// Any failure (parsing, casting or number format) is only logged; steps completed
				// before it stay in effect.
				Log.d(TAG, "Big fat exception ", e);
			}	
		}
		else{
			Log.d(TAG, "have no result");
		}
		
	}
	
	
	/**
	 * Flattens config into SharedPreferences in three committed groups: top-level URLs and
	 * version, then fonts, then colors. It needs config to be non-null, and a missing font or
	 * color entry throws at toString(), leaving the groups committed before it in place.
	 */
	private void setPreferences(){
		
		SharedPreferences.Editor editor = sharedPrefs.edit();  
		editor.putString(SETTING_FEEDURL, (String) config.get("feed"));
		editor.putString(SETTING_FEEDURL_VIDEO, (String) config.get("feedVideo"));
		editor.putString(SETTING_VERSION, (String) config.get("version"));
		// The all-categories label is committed through its own editor, separately from this
		// batch.
		setAllCategoriesLabelName((String) config.get("all"));
		editor.putString(SETTING_ASSET_URL, (String) config.get("asseturl"));
		editor.putString(SETTING_AD_URL, (String) config.get("adurl"));
		editor.putString(AD_SPLASH_URL, (String) config.get("sponsoradimg"));
		editor.commit();
		
		// For example, listItemTitle.size " 14 " is trimmed and stored as the int 14 under
		// fontslistItemTitlesize; a size must be integer text after trimming.
		JSONObject jo_fonts = (JSONObject) config.get("fonts");
		editor.putString("fontslistItemTitlename", ((JSONObject) jo_fonts.get("listItemTitle")).get("name").toString().trim());
		editor.putString("fontslistItemTitlestyle", ((JSONObject) jo_fonts.get("listItemTitle")).get("style").toString().trim());
		editor.putInt("fontslistItemTitlesize", Integer.parseInt(((JSONObject) jo_fonts.get("listItemTitle")).get("size").toString().trim()));
		
		editor.putString("fontslistItemSubtitlename", ((JSONObject) jo_fonts.get("listItemSubtitle")).get("name").toString().trim());
		editor.putString("fontslistItemSubtitlestyle", ((JSONObject) jo_fonts.get("listItemSubtitle")).get("style").toString().trim());
		editor.putInt("fontslistItemSubtitlesize", Integer.parseInt(((JSONObject) jo_fonts.get("listItemSubtitle")).get("size").toString().trim()));
		
		editor.putString("fontssectionLabelname", ((JSONObject) jo_fonts.get("sectionLabel")).get("name").toString().trim());
		editor.putString("fontssectionLabelstyle", ((JSONObject) jo_fonts.get("sectionLabel")).get("style").toString().trim());
		editor.putInt("fontssectionLabelsize", Integer.parseInt(((JSONObject) jo_fonts.get("sectionLabel")).get("size").toString().trim()));
		// Only sectionLabel carries a transf field.
		editor.putString("fontssectionLabeltransf", ((JSONObject) jo_fonts.get("sectionLabel")).get("transf").toString().trim());
		
		editor.putString("fontslistItemDatename", ((JSONObject) jo_fonts.get("listItemDate")).get("name").toString().trim());
		editor.putString("fontslistItemDatestyle", ((JSONObject) jo_fonts.get("listItemDate")).get("style").toString().trim());
		editor.putInt("fontslistItemDatesize", Integer.parseInt(((JSONObject) jo_fonts.get("listItemDate")).get("size").toString().trim()));
		editor.commit();
		
		// Colors are stored as trimmed text; conversion to int happens in parseColor when a getter
		// is called.
		JSONObject jo_colors = (JSONObject) config.get(COLORS);
		editor.putString("colorslistItemTitle", jo_colors.get("listItemTitle").toString().trim());
		editor.putString("colorslistItemSubtitle", jo_colors.get("listItemSubtitle").toString().trim());
		editor.putString("colorslistItemDate", jo_colors.get("listItemDate").toString().trim());
		editor.putString("colorslistItemBackground", jo_colors.get("listItemBackground").toString().trim());
		editor.putString("colorssectionBackground", jo_colors.get("sectionBackground").toString().trim());
		editor.putString("colorssectionText", jo_colors.get("sectionText").toString().trim());
		editor.putString("colorssectionTextSelected", jo_colors.get("sectionTextSelected").toString().trim());
		editor.putString("colorsbuttonAboutBackground", jo_colors.get("buttonAboutBackground").toString().trim());
		editor.putString("colorsbuttonShareBackground", jo_colors.get("buttonShareBackground").toString().trim());
		editor.putString("colorsbuttonBackBackground", jo_colors.get("buttonBackBackground").toString().trim());
		editor.putString("colorsbuttonRefreshBackground", jo_colors.get("buttonRefreshBackground").toString().trim());
		editor.putString("colorsheaderBackground", jo_colors.get("headerBackground").toString().trim());
		editor.commit();
	
		printPreferencesSettings();	
	}

	
	/**
	 * Logs the top-level config preferences at debug level; it changes nothing.
	 */
	private void printPreferencesSettings(){
		String LOG = "customPref, " 
				+ SETTING_CONFIGURL + ": " + sharedPrefs.getString(SETTING_CONFIGURL, "") 
				+ ", " + SETTING_VERSION + ": " + sharedPrefs.getString(SETTING_VERSION, "") 
				+ ", " + SETTING_FEEDURL + ": " + sharedPrefs.getString(SETTING_FEEDURL, "")
				+ SETTING_FEEDURL_VIDEO + ": " + sharedPrefs.getString(SETTING_FEEDURL_VIDEO, "")
				+ ", " + SETTING_ALLCATEGORIES + ": " + sharedPrefs.getString(SETTING_ALLCATEGORIES, "")
				+ ", " + SETTING_ASSET_URL + ": " + sharedPrefs.getString(SETTING_ASSET_URL, "")
				+ ", " + SETTING_AD_URL + ": " + sharedPrefs.getString(SETTING_AD_URL, "")
				+ ", " + AD_SPLASH_URL + ": " + sharedPrefs.getString(AD_SPLASH_URL, "");
				
		Log.d(TAG, LOG);
	}
	
	/**
	 * If a file exists at the built path, its content is read by absolute path; otherwise
	 * default.html is read by name through InternalStorageHandler.
	 */
	public String getTemplate(){
		String path = "file://" + context.getFilesDir().getAbsolutePath() + "/"+FILE_TEMPLATE;
		
		File f = new File(path);
		if(f.exists()){
			return new InternalStorageHandler(this).getContent(f.getAbsolutePath());
		}else{
			return new InternalStorageHandler(this).getContent(FILE_TEMPLATE);
		}
	}
	
	
	/**
	 * Reads ad_zone.html from internal storage; newConfig deletes it when a newer config is
	 * applied.
	 */
	public String getAd(){
		return new InternalStorageHandler(this).getContent(FILE_ADVERTISEMENT);
	}
	
	public String getTemplateAbout(){
		return new InternalStorageHandler(this).getContent(FILE_TEMPLATE_ABOUT);
	}
	
	public Bitmap getSplash(){
		return new InternalStorageHandler(this)
			   .getImage(FILE_SPLASH);
	}
	
	/**
	 * Returns the file name, not an image; that file is copied to internal storage on first launch
	 * and deleted when a newer config arrives.
	 */
	public String getVideoPlay(){
		return FILE_BUTTON_VIDEO_PLAY;
	}
	
	/**
	 * Each image getter decodes its named file through a new InternalStorageHandler on every call;
	 * nothing is cached in this class.
	 */
	public Bitmap getLogo(){
		return new InternalStorageHandler(this)
			   .getImage(FILE_LOGO);
	}
	
	public Bitmap getLogoArticle(){
		return new InternalStorageHandler(this)
				.getImage(FILE_LOGO_ARTICLE);
	}
	
	public Bitmap getIconVideo(){
		return new InternalStorageHandler(this)
			   .getImage(FILE_ICON_VIDEO);
	}
	
	public Bitmap getIconGallery(){
		return new InternalStorageHandler(this)
			   .getImage(FILE_ICON_GALLERY);
	}
	
	public Bitmap getHeaderBackground(){
		return new InternalStorageHandler(this)
		   .getImage(FILE_HEADER_BG);
	}
	
	public Bitmap getHeaderArticleBackground(){
		return new InternalStorageHandler(this)
				.getImage(FILE_HEADER_ARTICLE_BG);
	}
	
	
	public Bitmap getButtonAboutDefault(){
		return new InternalStorageHandler(this)
				.getImage(FILE_BUTTON_ABOUT_DEFAULT);
	}
	
	public Bitmap getButtonAboutPressed(){
		return new InternalStorageHandler(this)
				.getImage(FILE_BUTTON_ABOUT_PRESSED);
	}	
	
	public Bitmap getButtonRefreshDefault(){
		return new InternalStorageHandler(this)
				.getImage(FILE_BUTTON_REFRESH_DEFAULT);
	}
	
	public Bitmap getButtonRefreshPressed(){
		return new InternalStorageHandler(this)
				.getImage(FILE_BUTTON_REFRESH_PRESSED);
	}
	
	public Bitmap getButtonBackDefault(){
		return new InternalStorageHandler(this)
				.getImage(FILE_BUTTON_BACK_DEFAULT);
	}
	
	public Bitmap getButtonBackPressed(){
		return new InternalStorageHandler(this)
				.getImage(FILE_BUTTON_BACK_PRESSED);
	}
	
	public Bitmap getButtonShareDefault(){
		return new InternalStorageHandler(this)
				.getImage(FILE_BUTTON_SHARE_DEFAULT);
	}
	
	public Bitmap getButtonSharePressed(){
		return new InternalStorageHandler(this)
				.getImage(FILE_BUTTON_SHARE_PRESSED);
	}
	
	
	/**
	 * Returns "" until setPreferences stores the config's all label.
	 */
	public String getAllCategoriesLabelName(){
		return sharedPrefs.getString(SETTING_ALLCATEGORIES, "");
	}
	
	public void setAllCategoriesLabelName(String allCategoryName){
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString(SETTING_ALLCATEGORIES, allCategoryName);
		editor.commit();
	}
	
	
	//config
	public int getConfigFontListItemTitleSize(){
		// Font sizes return -1 when setPreferences has never stored them; names, styles and transf
		// return "".
		return sharedPrefs.getInt("fontslistItemTitlesize", -1);
	}
	
	public String getConfigFontListItemTitleName(){
		return sharedPrefs.getString("fontslistItemTitlename", "");
	}
	
	public String getConfigFontListItemTitleStyle(){
		return sharedPrefs.getString("fontslistItemTitlestyle", "");
	}
	
	public int getConfigFontListItemSubtitleSize(){
		return sharedPrefs.getInt("fontslistItemSubtitlesize", -1);
	}
	
	public String getConfigFontListItemSubtitleName(){
		return sharedPrefs.getString("fontslistItemSubtitlename", "");
	}
	
	public String getConfigFontListItemSubtitleStyle(){
		return sharedPrefs.getString("fontslistItemSubtitlestyle", "");
	}
	
	
	public int getConfigFontListItemDateSize(){
		return sharedPrefs.getInt("fontslistItemDatesize", -1);
	}
	
	public String getConfigFontListItemDateName(){
		return sharedPrefs.getString("fontslistItemDatename", "");
	}
	
	public String getConfigFontListItemDateStyle(){
		return sharedPrefs.getString("fontslistItemDatestyle", "");
	}
	
	
	public int getConfigFontSectionLabelSize(){
		return sharedPrefs.getInt("fontssectionLabelsize", -1);
	}
	
	public String getConfigFontSectionLabelName(){
		return sharedPrefs.getString("fontssectionLabelname", "");
	}
	
	public String getConfigFontSectionLabelStyle(){
		return sharedPrefs.getString("fontssectionLabelstyle", "");
	}
	
	public String getConfigFontSectionLabelTransf(){
		return sharedPrefs.getString("fontssectionLabeltransf", "");
	}
	
	public int getConfigColorsListItemBackground(){
		// Color getters return parseColor of the stored text, which yields 1 when the key was
		// never stored or the text is not a valid color.
		return parseColor(sharedPrefs.getString("colorslistItemBackground", ""));
	}
	
	public int getConfigColorsListItemTitle(){
		return parseColor(sharedPrefs.getString("colorslistItemTitle", ""));
	}
	
	public int getConfigColorsListItemSubtitle(){
		return parseColor(sharedPrefs.getString("colorslistItemSubtitle", ""));
	}
	
	public int getConfigColorsListItemDate(){
		return parseColor(sharedPrefs.getString("colorslistItemDate", ""));
	}
	
	public int getConfigColorsSectionBackground(){
		return parseColor(sharedPrefs.getString("colorssectionBackground", ""));
	}

	public int getConfigColorsSectionText(){
		return parseColor(sharedPrefs.getString("colorssectionText", ""));
	}
	
	public int getConfigColorsSectionTextSelected(){
		return parseColor(sharedPrefs.getString("colorssectionTextSelected", ""));
	}
	
	public int getConfigColorButtonAboutBackground(){
		return parseColor(sharedPrefs.getString("colorsbuttonAboutBackground", ""));
	}
	
	public int getConfigColorButtonRefreshBackground(){
		return parseColor(sharedPrefs.getString("colorsbuttonRefreshBackground", ""));
	}
	
	public int getConfigColorButtonBackBackground(){
		return parseColor(sharedPrefs.getString("colorsbuttonBackBackground", ""));
	}
	
	public int getConfigColorButtonShareBackground(){
		return parseColor(sharedPrefs.getString("colorsbuttonShareBackground", ""));
	}
	
	public int getConfigColorsHeaderBackground(){
		return parseColor(sharedPrefs.getString("colorsheaderBackground", ""));
	}
	
	public JSONObject getConfig(){
		// Can be null on launches after the first until newConfig accepts a newer version.
		return config;
	}
	
	public String getConfigVersion(){
		return sharedPrefs.getString(SETTING_VERSION, "");
	}
	
	public RSSFeed getFeed(){
		// Null before the first successful refreshFeed.
		return feed;
	}
	
	public HashMap<String, String> getCategoriesAll(){
		// Needs a non-null feed, so refreshFeed must have produced one first.
		return feed.getCategoriesAll();
	}
	
	public String getAdURL(){
		return sharedPrefs.getString(SETTING_AD_URL, "");
	}
	
	public String getAdSplashTimePrefName(){
		// Exposes the key and file names so other classes can read and write these preferences
		// directly.
		return AD_SPLASH_TIME;
	}	
	
	public String getSharedPrefFileName(){
		return SETTING_SHAREDPREFS;
	}

	public String getAdSplashURL(){
		return sharedPrefs.getString(AD_SPLASH_URL, "");
	}
	
	/**
	 * Adds a leading # when the text contains none and parses the result with Color.parseColor;
	 * empty or invalid text gives 1.
	 */
	private static int parseColor(String strColor){
		if(!strColor.equals(""))
		{
			String str;
			// The check is contains, not startsWith: any text with # is passed through unchanged,
			// while "ff0000" becomes "#ff0000" and parses to 0xFFFF0000.
			str = (strColor.contains("#"))?strColor:"#"+strColor;
			
			try{
				return Color.parseColor(str);
			}catch(IllegalArgumentException iae){
				// Invalid text such as "#zz" returns 1, the same value as empty input.
				return 1;
			}
		}
		
		return 1;
	}
	
	
	/**
	 * Called on first launch and twice during a config update; it resets a WebImageView and clears
	 * the shared ImageLoader cache, so ad images are loaded again afterwards.
	 */
	private void clearCacheAd(){
		WebImageView img = new WebImageView(this, SETTING_AD_URL, false);
		img.reset();
		ImageLoader.clearCache();
	}
	
	
	/**
	 * Logs the feed metadata, every item with its image and video URLs, and the category map at
	 * debug level; when feed is null it logs a single line instead.
	 */
	public void printFeed(){
		Log.d(TAG, "printFeed");
		Log.d(TAG, "META");
		
		if(feed != null){
		Log.d(TAG, "meta link = " + feed.getLink());
		Log.d(TAG, "title = " + feed.getTitle());
		Log.d(TAG, "description = " + feed.getDescription());
		Log.e(TAG, "categories = " + feed.getCategoriesAllString());
		
		if(feed.getImage() != null){
			Log.d(TAG, "IMAGE");
			Log.d(TAG, "link = " + feed.getImage().getLink());
			Log.d(TAG, "title = " + feed.getImage().getTitle());
			Log.d(TAG, "url = " + feed.getImage().getURL());
		}
		
		Log.d(TAG, "ITEMS, count = " + feed.getItemCount());
		for(int i = 0; i < feed.getItemCount(); i++){
			Log.d(TAG, "items (" + i + "), title = " + feed.getItem(i).getTitle());
			Log.d(TAG, "description = " + feed.getItem(i).getDescription());
			Log.d(TAG, "date = " + feed.getItem(i).getPubDateString(context));
			Log.d(TAG, "link = " + feed.getItem(i).getLink());
			Log.d(TAG, "categories = " + feed.getItem(i).getCategoryAllString());
			
			for (RSSImage imageURL : feed.getItem(i).getImageURLAll()) {
				Log.d(TAG, "i = " + i + ", imageURL = " + imageURL.getURL());
			}
			
			for (RSSVideo videoURL : feed.getItem(i).getVideoURLAll()) {
				Log.d(TAG, "i = " + i + ", videoURL = " + videoURL.getURL());
			}
		}
		
		Log.d(TAG, "CATEGORIES");
		Log.d(TAG, "distinct categories = " + feed.getCategoriesAll().size());
		// Logs the item count stored under the localized all-categories string from R.string.all.
		Log.d(TAG, "items = " + feed.getItemCount() + ", all = " + feed.getCategoriesAll().get(context.getString(R.string.all)));
		
		Iterator<String> iterCategory = feed.getCategoriesAll().keySet().iterator();
		while(iterCategory.hasNext()){
			String mCategory = iterCategory.next();
			Log.d(TAG, "categories = " + mCategory);
		}
		
		}else{
			Log.d(TAG, "FEED IS NULL!!");
		}
	}
	
	/**
	 * Static, so callers can read the 128 limit without the application instance.
	 */
	public static int getTweetLen(){
		return TWEET_LEN;
	}
	
	public static String getFlurryKey(){
		return FLURRY_KEY;
	}
}
