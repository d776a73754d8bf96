/*
 * In-memory model of one RSS channel: its title, link, description and image, an ordered category
 * map, and a list of RSSItem objects. Items come in through addItem, in order, or through merge,
 * which interleaves another feed's items by publication date; each of these sets count to the list
 * size. Categories map a key to a stored value, and getCategoryFeed uses that value to pick items
 * whose own category lists contain it.
 */
package rs.klika.adriamedia.cosmopolitan.rss;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import rs.klika.adriamedia.cosmopolitan.Image;

public class RSSFeed {

	private static final String TAG = "RSSFeed";

	/**
	 * Counts the items, merged ones included.
	 */
	int count = 0;
	private String title = "";
	private String link = "";
	private String description = "";
	private String language = "";
	private String pubDate = "";
	private String ttl = "";

	/**
	 * Insertion-ordered, so getCategoriesAllString lists keys in the order they were first added;
	 * putting an existing key only replaces its value.
	 */
	private LinkedHashMap <String, String> categories = null;
	
	private ArrayList <RSSItem> items = new ArrayList <RSSItem>();

	private Image image;


	public RSSFeed() {
		
		categories = new LinkedHashMap <String, String>();
	 }

	public void		setTitle			(String t)	{ title = t; }
	public void		setDescription		(String d)	{ description = d; }
	public void		setLink				(String l)	{ link = l; }
	public void		setImage			(Image i) 	{ image = i; }
	public void		addCategory			(String key, String value) {	categories.put( key, value );	}
	
	public void addItem(RSSItem item) {
		// Inserts at position count, which addItem and merge keep equal to the list size.
		items.add(count, item);
		count++;
	}

	/**
	 * Number of items contained in RSS feed
	 */
	public int getItemCount() {
		return count;
	}

	/**
	 * Return all items in RSS feed in one ArrayList
	 */
	public ArrayList<RSSItem> getAllItems() {
		return items;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Website/RSS feed url
	 */
	public String getLink() {
		return link;
	}

	/**
	 * Return item for position specified
	 */
	public RSSItem getItem(int position) {
		return items.get(position);
	}
	public Image getImage() {
		return image;
	}

	public HashMap <String,String> getCategoriesAll() {
		
		
		// Returns the live map, so changes made through it change the feed. resetCategories and
		// initCategories replace the map, which leaves references returned earlier on the old one.
		return categories;
	}
	
	public void resetCategories() {
		
		categories = new LinkedHashMap<String, String>();
		 
		
	}
	
	public void initCategories( String key, String value ) {
		
		categories = new LinkedHashMap<String, String>();
		categories.put( key, value );	
	}
 
	public String getCategoriesAllString() {
		
		String categoriesString = "";		
		
		if(   this.categories.size() != 0 ) {
			
			  Iterator<String> iterCategory = this.categories.keySet().iterator();
		      while( iterCategory.hasNext() ) {  		    	  
		    	  categoriesString+= iterCategory.next().concat(", ");
		      }
		      
		      // Each key adds ", ", so cutting two characters drops only the last separator: keys
		      // "a" and "b" give "a, b, " and then "a, b".
		      categoriesString = categoriesString.substring(0, categoriesString.length() - 2);
		      return categoriesString;
		      
		} else {
			// no categories.
			return categoriesString;
		}		
	}
	
	/*
	 * args:  category string
	 */
	public ArrayList<RSSItem>getCategoryFeed(String category) {
		
		Log.d("dev", String.valueOf(category));
		// The argument is a key that the lookup swaps for its stored value, and items are then
		// matched against that value case-sensitively.
		category = categories.get(category);
		Log.d("dev", String.valueOf(category));
		ArrayList <RSSItem> catItems = new  ArrayList <RSSItem>();
		
		for (int i = 0; i < items.size(); i++) {
			
			if( items.get(i).getCategoryAll().contains(category) ) {
				catItems.add( items.get(i));	
				
			}			
		}
		
		return catItems;		
	}
	



// Inserts the other feed's items by publication date, newest first
public RSSFeed merge(RSSFeed feed) {
	int position = 0;
	this.items.ensureCapacity(items.size() + feed.items.size() + 10);
	for( RSSItem newItem : feed.items ) {
		boolean wasInserted = false;
		// position carries over between incoming items, so each search resumes where the last
		// insert left off; the result is in date order only when both lists are newest first. With
		// dates ranked 10, 8, 5 here and 9, 6 incoming, 9 goes in before 8 at index 1, then the
		// scan resumes at 2 and puts 6 before 5, giving 10, 9, 8, 6, 5.
		for( ; position < this.items.size() ; position++ ) {
				if( newItem.getPubDate().after( this.items.get(position).getPubDate() ) ) {
					wasInserted = true;
					this.items.add(position, newItem);
					position++;
					break;
				}
		}
		
		// An item not newer than any remaining one is appended at the end.
		if( !wasInserted ) this.items.add(newItem);
	}
	count = this.items.size();
	 
	
	return this;
}
 




}
