/*
 * Holds one RSS entry: title, link as a java.net.URL, description, publication date, category
 * names, image and video media lists, and a template string. Dates arrive as text and are parsed
 * by setPubDateRSS, which tries four RSS patterns, or by setPubDateAtom; both leave pubDate null
 * when nothing fits. getPubDateString formats the date back with a day name taken from string
 * resources. The image getters read the media list by position and serve the first two images
 * apart from the rest.
 */
package rs.klika.adriamedia.cosmopolitan.rss;

import android.content.Context;
import android.text.format.DateFormat;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Model class for an RSS item
 */
public class RSSItem implements Comparable <RSSItem> {
	
	private static final String TAG = "RSSItem";

	
	/**
	 * These formatters are shared by all items. SimpleDateFormat keeps mutable state, so calls
	 * must not overlap across threads. Day and month names are matched in English, as RSS writes
	 * them, whatever the device's locale.
	 */
	static SimpleDateFormat FORMATTER_RSS1 =  new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
	/**
	 * Same as RSS1 except that the month is read as a number rather than a name.
	 */
	static SimpleDateFormat FORMATTER_RSS2 =  new SimpleDateFormat("EEE, dd MM yyyy HH:mm:ss Z", Locale.US);
	/**
	 * RSS3 and RSS4 have no zone field, so they read the time in the device's default time zone.
	 */
	static SimpleDateFormat FORMATTER_RSS3 =  new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);
	static SimpleDateFormat FORMATTER_RSS4 =  new SimpleDateFormat("EEE, dd MM yyyy HH:mm:ss", Locale.US);
	/**
	 * Uses the default locale and time zone; setPubDateAtom resets its time zone on each call.
	 */
	static SimpleDateFormat FORMATTER_ATOM =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	static SimpleDateFormat FORMATTER_OUT =  new SimpleDateFormat("EEEE, dd. MM. yyyy hh:mm:ss");
	static DateFormat FORMATTER_IN = new DateFormat();
	
	private String 					title;
	private URL 					link;
 
	private String description;
	private Date pubDate;
	private List<String> category = new ArrayList <String>(); 
	private List<RSSImage> imageURL = new ArrayList<RSSImage>();
	private List<RSSVideo> videoURL = new ArrayList<RSSVideo>();
	private String template;
	
	/**
	 * Setters
	 */
	
	public void		setTitle		( String t ) { this.title = t;  }
	public void		setDescription	( String D ) { this.description = D; }
	public void		setLink			( String l ) { try { this.link  = new URL(l);  } catch (MalformedURLException e) { throw new RuntimeException(e); } }
	public void     setTemplate     ( String tem ) { this.template = tem; }
	

	// Strips "+0X00"/"-0X00" offsets, then tries each RSS format until one parses
	public void		setPubDateRSS		( String pD ) {		
		
		// The pattern needs a zero, one digit and "00", so "+0100" is removed while "+0530" or
		// "+1000" stays for RSS1's Z field to read. A removed offset leaves the time to be read in
		// the device's zone.
		String withoutPlus = pD.replaceAll("\\+0([0-9]){1}00", "");
		String withoutOffset = withoutPlus.replaceAll("\\-0([0-9]){1}00", "");
		 

		
		// Once stripped, text ending "10:00:00 +0100" ends at the seconds, so RSS1 and RSS2 fail
		// on the missing zone and RSS3 parses it.
		try { this.pubDate = FORMATTER_RSS1.parse(withoutOffset.trim()); 
		 		 
		 		} 
		catch (ParseException e) { 
			 		this.pubDate = null;
			try { this.pubDate = FORMATTER_RSS2.parse(withoutOffset.trim()); 
			 		 
			 		} 
				catch (ParseException e1) { 
					 		this.pubDate = null;
				try { this.pubDate = FORMATTER_RSS3.parse(withoutOffset.trim()); 
				 		 
				 		} 
					catch (ParseException e2) { 
						 		this.pubDate = null;
					try { this.pubDate = FORMATTER_RSS4.parse(withoutOffset.trim()); 
					 		 
					 		} 
						catch (ParseException e3) { 
							 		this.pubDate = null;
						   }
					   }
				   }
			   }
	} 
	
	public void		setPubDateAtom	( String pD ) {		
		
		// A trailing Z marks UTC; a time without it is read in the device's time zone.
		FORMATTER_ATOM.setTimeZone(pD.trim().endsWith("Z") ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault());
		// Replaces every T and Z with a space so the ISO-style text fits "yyyy-MM-dd HH:mm:ss".
		pD = pD.replace("T", " ");
		pD = pD.replace("Z", " ");
		
		// DateFormat.parse(String) may stop before the end of the text, so trailing fractional
		// seconds or an offset such as "+01:00" are ignored and that time is read in the default
		// zone.
		try { this.pubDate = FORMATTER_ATOM.parse(pD.trim()); 
		 		 
		 		} 
			catch (ParseException e) { 
				 		this.pubDate = null;
				   }
	} 
	
	
	
	
	
	
	public void		 addCategory ( String cat  ) { this.category.add( cat );  }
	public void		 addImageURL ( String imgUrl, String imgTitle  ) {  this.imageURL.add( new RSSImage(imgUrl, imgTitle) );  }
	public void		 addVideo ( String vidUrl, String vidTitle  ) {  this.videoURL.add( new RSSVideo(vidUrl, vidTitle) );  }
	/**
	 * Getters
	 */
 
	
	public Date getPubDate() { return this.pubDate; }
	
	public String getPubDateString(Context ctx) {
		if (this.pubDate==null) { return ""; }
		String date = DateFormat.format("dd.MM.yyyy", this.pubDate).toString();
		Calendar c = Calendar.getInstance();
		c.setTime(this.pubDate);
		int day = c.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Tuesday looks up the string
		// named "day.3"; getIdentifier gives 0 for a missing name, and getString then throws.
		int resId = ctx.getResources().getIdentifier("day."+day, "string", ctx.getPackageName());
		String dayStr = ctx.getResources().getString(resId);		
		return dayStr+", "+date;
	}
	
	public String getTitle() { return this.title; }
	
	public String getLink() { return this.link.toString(); }
	
	public String getDescription() { return this.description; }

	public String getTemplate() { return this.template; }
	
	public List<String> getCategoryAll() { return this.category; }
    
    public List<RSSImage> getImageURLAll() {return this.imageURL; }
     
    public ArrayList<RSSImage> getImageURLWithoutFirstTwo() {
    
    	// Returns null, not an empty list, unless there are at least three images. Otherwise it
    	// returns a copy without the first two, so three images give a list of one.
    	ArrayList<RSSImage> imageAL = null;
    	
    	if( this.imageURL.size() != 0 ) {
    		if(  this.imageURL.size() > 2  ){
    		   imageAL = new ArrayList<RSSImage>();
    		   imageAL.addAll(this.imageURL);
    		   imageAL.remove(0);
    		   imageAL.remove(0);
    		}
    	}
    	
    	return imageAL;    	
    }
    
    public List<RSSVideo> getVideoURLAll() {        return this.videoURL;    }
     
    /**
     * Null when there are no images; getImageURLSecond likewise needs at least two.
     */
    public String  getImageURLFirst(){ return this.imageURL.size() > 0 ? this.imageURL.get(0).getURL() : null ;     }
    
    public String getImageURLSecond() { return this.imageURL.size() > 1 ? this.imageURL.get(1).getURL() : null ;   }
    
    public String getCategoryAllString() {
		
		String categoryString = "";		
		
		if(this.category.size() != 0) {
			
			// The loop stops before the last category, which RSSHandler sets to the R.string.all
			// text, so that label is left out. "a", "b", then the label gives "a, b, ", trimmed to
			// "a, b", and a lone category gives "".
			for (int i = 0; i < this.category.size() - 1; i++) {
				categoryString+= this.category.get(i).concat(", ");
			}			
			if(categoryString.length() > 2) categoryString = categoryString.substring(0,categoryString.length() - 2);
			return categoryString;
			
		}else {
			return categoryString;
		}
   }

	public boolean isCategory(String category) {
					 
		// Exact, case-sensitive match against the stored names.
		if( this.category.contains(category) ) return true;
		
		return false;	
	}
	
	@Override
	public int  compareTo	( RSSItem itemToCompare) {
		
		
		
		
		return 0;
	}
}
