/*
 * Turns an RSS document string into an RSSFeed in one forward pass of XmlPullParser.
 * START_DOCUMENT creates the feed, and each start tag is routed by name: item data goes to the
 * current RSSItem holder, image title, link and url go to the current Image holder, and the rest
 * goes to the channel. End tags for item and image hand the holder to the feed, and the end of
 * channel stops the loop. Any exception during parsing turns the result into null. The feed is
 * kept in a field, so a handler keeps the last result between calls.
 */
package rs.klika.adriamedia.cosmopolitan.rss;

import android.content.Context;
import android.util.Xml;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

import rs.klika.adriamedia.cosmopolitan.Image;
import rs.klika.adriamedia.cosmopolitan.R;

/**
 * XML Handler to parse RSS feed
 */
public class RSSHandler {

	private static final String TAG = "RSSHandler";
	/**
	 * Used only to read the R.string.all text that every parsed item gets as a category.
	 */
	private Context		context;
	
    int count = 0;
    
    static final String URL 		= "url";
    static final String CHANNEL 	= "channel";
    static final String PUB_DATE 	= "pubDate";
    static final String DESCRIPTION = "description";
    static final String LINK 		= "link";
    static final String TITLE 		= "title";
    static final String ITEM 		= "item";
    static final String IMAGE 		= "image";
    static final String CATEGORY 	= "category";
    static final String ENCLOSURE 	= "enclosure";
	

	// new instance of RSSFeed
    RSSFeed feed = null;

    /**
     * XML Parser constructor
     */
    public RSSHandler(Context ctx) {
    	context = ctx; 
    }

    /** 
     * Parses the RSS document with Android's XmlPullParser.
     * @param xml RSS document text
     * @return RSSFeed object, or null when the document can't be read whole
     */
    public RSSFeed parse( String xml ) {

        // No parser features are set, so namespaces are not processed and prefixed names such as
        // media:content keep their prefix and match none of the names below.
        XmlPullParser parser = Xml.newPullParser();
       
        // With null xml nothing is parsed and the feed field is returned unchanged: null on a new
        // handler, or else the previous call's result.
        if (xml != null) {
                try {               	
                		
                		parser.setInput(new StringReader( xml ));
                		int eventType = parser.getEventType();
                		
                        // temp holders
                        RSSItem currentItem = null;
                		Image currentImage = null;
                        // Set at the end of channel so that tags after it are not read.
                        boolean done = false;

                        while (eventType != XmlPullParser.END_DOCUMENT && !done) {
                                String name = null;
                                switch (eventType) {
                                        case XmlPullParser.START_DOCUMENT:
                                        	// Each parse starts a new feed here, as the first
                                        	// event after setInput is START_DOCUMENT.
                                        	feed = new RSSFeed();
                                                break;
                                        case XmlPullParser.START_TAG:
                                                name = parser.getName();


                                                // Tag names are compared case-insensitively, so
                                                // <Item> and <ITEM> are matched too.
                                                if ( name.equalsIgnoreCase(CHANNEL) ){
                                                        // do nothing
                                                }
                                                else if (name.equalsIgnoreCase(ITEM)) {
                                                        // currentItem is not cleared when an item ends. Once
                                                        // the first item opens, every later tag other than
                                                        // channel, item and image goes down the item branch,
                                                        // even outside an item.
                                                        currentItem = new RSSItem();
                                                }
                                                else if (name.equalsIgnoreCase(IMAGE)) {
                                                	
                                                	// Like currentItem, it stays set after </image>, so
                                                	// a title or link read later while currentItem is
                                                	// still null goes to this image rather than to the
                                                	// feed.
                                                	currentImage = new Image();
                                                	
                                                }
                                                else if (currentItem != null){

                                                        if (name.equalsIgnoreCase(LINK)){
                                                                // nextText reads the element's text and leaves the
                                                                // parser on its end tag, so the next() at the bottom
                                                                // of the loop moves past it. setLink builds a
                                                                // java.net.URL and throws on bad text, which makes
                                                                // the whole parse return null.
                                                                currentItem.setLink(parser.nextText());
                                                        }
                                                        else if (name.equalsIgnoreCase(DESCRIPTION)){
                                                                currentItem.setDescription(parser.nextText());
                                                        }
                                                        else if (name.equalsIgnoreCase(PUB_DATE)){
                                                                // item publication date is not read
                                                        }
                                                        else if (name.equalsIgnoreCase(TITLE)){
                                                                currentItem.setTitle(parser.nextText());
                                                        }
                                                        else if (name.equalsIgnoreCase(ENCLOSURE)){
                                                                // Every enclosure counts as an image. Only its
                                                                // attribute named exactly "url" (case-sensitive) is
                                                                // read, and it is stored with an empty title.
                                                                for( int i = 0; i < parser.getAttributeCount(); i++ ) {
                                                                	 if( parser.getAttributeName(i).equals(URL)) {
                                                                		 currentItem.addImageURL( parser.getAttributeValue(i), "" );
                                                                	 }
                                                                }                                                               
                                                        }
                                                        else if(name.equalsIgnoreCase(CATEGORY)){
                                                            String category = parser.nextText();
                                                            currentItem.addCategory(category);
                                                            // A category already in the feed's map gets "1"
                                                            // appended to its stored value on each repeat: "a",
                                                            // then "a1", then "a11", while the key stays "a".
                                                            if (feed.getCategoriesAll().containsKey( category ) ) {
                                                            	 
                                                            	feed.addCategory(category, feed.getCategoriesAll().get(category) + "1");

                                                            }else {
                                                            	 
                                                            	feed.addCategory(category, category);                                                            	
                                                            }                                                            
                                                        }
                                                } 
                                                else if ( currentItem == null ){

                                                	
                                                	
                                                        // This branch runs only before the first item opens.
                                                        if (name.equalsIgnoreCase(TITLE)){                                                        	
                                                        	 
                                                        	if(currentImage == null) {
                                                        		feed.setTitle(parser.nextText());
                                                        	} else {
                                                        		currentImage.setTitle(parser.nextText());
                                                        	}                                                        	
                                                        }
                                                        else if (name.equalsIgnoreCase(DESCRIPTION)){
                                                               feed.setDescription(parser.nextText());
                                                        }
                                                        else if (name.equalsIgnoreCase(LINK)){
                                                        	if(currentImage == null) {
                                                        		feed.setLink(parser.nextText());
                                                        	} else {
                                                        		currentImage.setLink(parser.nextText());
                                                        	}
                                                        }
                                                        else if (name.equalsIgnoreCase(PUB_DATE)){
                                                                // channel publication date is not read
                                                        }
                                                        else if (name.equalsIgnoreCase(URL)){                                                                
                                                        	// A url tag met while no image has opened throws a
                                                        	// NullPointerException here, which the catch turns
                                                        	// into a null result.
                                                        	currentImage.setURL(parser.nextText());
                                                        }
                                                        else if(name.equalsIgnoreCase(CATEGORY)){
                                                            String category = parser.nextText();
                                                            // Channel-level categories set the stored value to
                                                            // the name itself, replacing any "1"-suffixed value
                                                            // left by earlier items.
                                                            feed.addCategory(category, category);
                                                        }
                                                }
                                                break;
                                        case XmlPullParser.END_TAG:
                                                name = parser.getName();
                                                if (name.equalsIgnoreCase(ITEM) && currentItem != null){
                                                	// Each closed item gets the R.string.all text as its
                                                	// last category and is then appended in document
                                                	// order with addItem.
                                                	currentItem.addCategory(context.getString(R.string.all));	
                                                	feed.addItem(currentItem);
                                                }
                                                else if (name.equalsIgnoreCase(IMAGE) ){
                                                	// An image tag is recognised before the item check,
                                                	// so an image inside an item also lands here and
                                                	// replaces the feed's image.
                                                	feed.setImage(currentImage);
                                                }
                                                else if (name.equalsIgnoreCase(CHANNEL)){
                                                        // Stops the loop at the first </channel>, whatever
                                                        // follows.
                                                        done = true;
                                                }
                                                break;
                                }
                                eventType = parser.next();
                        }
                } catch (Exception e) {
                	// Any failure, such as malformed XML, the setLink exception or a missing
                	// holder, discards the partly built feed.
                	feed = null;
                }
                
        }

        return feed;
    }

}
