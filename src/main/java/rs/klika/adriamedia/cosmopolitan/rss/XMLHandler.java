/*
 * Walks an RSS or Atom XML string with a pull parser and builds an RSSFeed from it. Elements
 * before any item or entry fill the feed's title, description, link, image and categories. Inside
 * items, links, enclosures, text, dates and categories fill an RSSItem, which is added to the feed
 * at its end tag. Category names pass through getCategoryCase, which applies a case rule read from
 * the application. The feed and the paired category arrays are fields that the walk fills and the
 * code after it reads, so concurrent parse calls on one instance would share them.
 */
package rs.klika.adriamedia.cosmopolitan.rss;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import rs.klika.adriamedia.cosmopolitan.AppStoryRS;
import rs.klika.adriamedia.cosmopolitan.Image;

public class XMLHandler{
   private Context context;
   private static final String TAG = "XMLHandler";

   /**
    * The context must be the AppStoryRS application object itself, because parse and
    * getCategoryCase cast it directly.
    */
   public XMLHandler(Context _context){
      this.context = _context;
   }

   static final String CHANNEL = "channel" ;
   static final String ITEM = "item" ;
   static final String ENTRY = "entry";
   static final String TITLE = "title";
   static final String TEMPLATE = "template";
   static final String DESCRIPTION = "description" ;
   static final String SUMMARY = "summary" ;
   static final String LINK = "link" ;
   static final String ENCLOSURE = "enclosure";
   static final String CATEGORY = "category";
   static final String CATEGORYTITLE = "categorytitle";
   static final String PUB_DATE = "pubDate";
   static final String PUBLISHED = "published";
   static final String AUTHOR = "author" ;
   static final String ID = "id" ;
   static final String IMAGE = "image" ;
   static final String URL = "url" ;
   
   int count = 0;
   RSSFeed feed = null;
   
   /**
    * Filled from channel-level category and categorytitle text and paired by index after the walk.
    */
   String[] tmpCatArrRSS = null;
   String[] tmpCatTitleArrRSS = null;
   
   public RSSFeed parse(String xml){
	   
	   	// The all-categories label is case-transformed, saved back to the application and reread;
	   	// a null label fails inside getCategoryCase. Applying U, L or C a second time leaves the
	   	// text unchanged, so repeated parses do not alter it further.
	   	String allCategories = ((AppStoryRS)context).getAllCategoriesLabelName();
	  	((AppStoryRS)context).setAllCategoriesLabelName(getCategoryCase(allCategories));
	   	allCategories = ((AppStoryRS)context).getAllCategoriesLabelName();
      final XmlPullParser parser = Xml.newPullParser();
      
      // feed is created here and again at START_DOCUMENT, so a null xml gives a feed holding only
      // the categories added at the end. After a parse or I/O error, the partly built feed is still
      // completed and returned.
      feed = new RSSFeed();
      if(xml != null) {
      try{
         parser.setInput(new StringReader(xml));
         int eventType = parser.getEventType();
         RSSItem currentItem = null;
         Image currentImage = null;
         boolean done = false;
         String name = null;
         // The walk ends at the document end or at the closing channel tag, so content after the
         // channel is not read.
         while (eventType != XmlPullParser.END_DOCUMENT && !done){
            name = null;
            switch (eventType){
               case XmlPullParser.START_DOCUMENT:
            	  feed = new RSSFeed();
                  break;
               case XmlPullParser.START_TAG:
                  // Item, entry and image tags are matched before the currentItem check, so an
                  // image element inside an item still starts a feed-level Image.
                  name = parser.getName();
                  if (name.equalsIgnoreCase(CHANNEL)){
                	  // nothing to do for the channel element itself
                	  ;
                  }    
                  else if(name.equalsIgnoreCase(ITEM) || name.equalsIgnoreCase(ENTRY)){
                     // currentItem is not cleared at the item's end tag, so once the first item
                     // has started, every later element goes through the item branch.
                     currentItem = new RSSItem();
                  } else if(name.equalsIgnoreCase(IMAGE)) {
                	  currentImage = new Image();
                  } else if (currentItem != null){
                     if (name.equalsIgnoreCase(LINK)){
                    	 // A link without attributes carries its URL as text; one with attributes
                    	 // carries it in href.
                    	 if(parser.getAttributeCount() == 0) {
                    		 currentItem.setLink(parser.nextText());
                    		 }
                    	 else {
	                    	 // Atom-style link: media type decides whether it is an image or a video
	                    	 String s = "";
	                    	 String sCaption = "";
	                    	 boolean isImage = false;
	                    	 boolean isVideo = false;
	                    	 // Any attribute whose value is a listed image type marks an image,
	                    	 // video/h264 marks a video, and image wins if both appear. For
	                    	 // example, href a.png with type image/png and title Cap adds image
	                    	 // a.png captioned Cap, while a text/html link adds nothing.
	                    	 for (int i = 0; i < parser.getAttributeCount(); i++) {
	                    		 if(parser.getAttributeName(i).trim().equals("href")) s = parser.getAttributeValue(i);
	                    		 else if(parser.getAttributeName(i).trim().equals("title")) sCaption = parser.getAttributeValue(i);	                    			 
	                    		 
	                    		 if(parser.getAttributeValue(i).trim().equals("image/jpeg") || parser.getAttributeValue(i).trim().equals("image/jpg") || parser.getAttributeValue(i).trim().equals("image/png")) isImage = true;
	                    		 else if(parser.getAttributeValue(i).trim().equals("video/h264")) isVideo = true;                    		 
	                    	 	}
	                    	 if(isImage) currentItem.addImageURL(s, sCaption);
	                    	 else if(isVideo) currentItem.addVideo(s, sCaption);
                    	 	}
                    	 }
                     else if(name.equalsIgnoreCase(DESCRIPTION) || name.equalsIgnoreCase(SUMMARY)){
                    	 currentItem.setDescription(parser.nextText());
                      }
                     else if(name.equalsIgnoreCase(PUB_DATE)){
                        	currentItem.setPubDateRSS(parser.nextText());
                      }
                     else if(name.equalsIgnoreCase(PUBLISHED)){
                    	 currentItem.setPubDateAtom(parser.nextText());	 
                      }
                     else if(name.equalsIgnoreCase(TITLE)){
                    	 	 currentItem.setTitle(parser.nextText());
                      }
                     else if(name.equalsIgnoreCase(TEMPLATE)){
                    	 	 currentItem.setTemplate(parser.nextText());
                      }
                     else if(name.equalsIgnoreCase(ID)){
                    	    // An id is also stored as the link, so whichever of a plain link or id
                    	    // comes later in the item wins.
                    	    currentItem.setLink(parser.nextText());
                      }
                     else if(name.equalsIgnoreCase(ENCLOSURE)){
                    	 // Only the url attribute is read, and every enclosure is added as an
                    	 // image with an empty caption, whatever its type.
                    	 for (int i = 0; i < parser.getAttributeCount(); i++) {
                    		 if(parser.getAttributeName(i).equals("url")) {
                    			 currentItem.addImageURL(parser.getAttributeValue(i), "");
                    			}
                    	 	}
                      }                    
                     else if(name.equalsIgnoreCase(CATEGORY)){
	                    // A text category is added whole; an attribute-style category contributes
	                    // its term attribute.
	                    if(parser.getAttributeCount() == 0) {
	                    		String thisCategory = parser.nextText();
	                		    currentItem.addCategory(getCategoryCase(thisCategory));
	                		    }
	                	else {
	                    	for (int i = 0; i < parser.getAttributeCount(); i++) {
	                    		if(parser.getAttributeName(i).equals("term")) {
	                    			currentItem.addCategory(getCategoryCase(parser.getAttributeValue(i)));
	                    			}
		                    	 }
	                		}
                     }
                  } else if(currentItem == null){
                	  // currentImage is not cleared at its end tag either, so once an image
                	  // element has begun, later channel-level title and link go to it.
                	  if(name.equalsIgnoreCase(TITLE)){
	                	 if(currentImage == null) feed.setTitle(parser.nextText());
	                	 else currentImage.setTitle(parser.nextText());
	                 } 
                	 else if(name.equalsIgnoreCase(DESCRIPTION)){
	                    	 feed.setDescription(parser.nextText());
	                      }
                	 else if(name.equalsIgnoreCase(LINK)){
	                    	 if(currentImage == null) feed.setLink(parser.nextText());
	                    	 else currentImage.setLink(parser.nextText());
               	 } else if(name.equalsIgnoreCase(PUB_DATE)){
               		 // the channel publication date is ignored
               		 } else if(name.equalsIgnoreCase(URL)){
               			 // Expects an image element to have started, because currentImage is used
               			 // without a null check.
               			 currentImage.setURL(parser.nextText());
               		 } else if(name.equalsIgnoreCase(CATEGORY)){
               			 if(parser.getAttributeCount() == 0) {
               				 // semicolon separated category ids, paired later with the category titles
               				 String ids = parser.nextText();
               				 // For example, "12;15;20" gives three ids.
               				 tmpCatArrRSS = ids.split(";" );
               				 }
               			 else {
               				String s = ""; 
               				String sCaption = "";
               				for (int i = 0; i < parser.getAttributeCount(); i++) {
                           		if(parser.getAttributeName(i).equals("term")) {
                           			s = parser.getAttributeValue(i);
                           			}
                           		else if(parser.getAttributeName(i).equals("label")) {
                           			sCaption = parser.getAttributeValue(i);
                           			}
                           	}
               				// The category is added only when both term and label are non-empty.
               				if(!s.equals("") && !sCaption.equals("")) feed.addCategory(getCategoryCase(sCaption),getCategoryCase(s));
               			 }
	                     } else if(name.equalsIgnoreCase(CATEGORYTITLE)){
	            			 String titles = parser.nextText();
	            			 tmpCatTitleArrRSS = titles.split(";" );
	            		 }
                  } 
                  break;
               case XmlPullParser.END_TAG:
                  name = parser.getName();
                  // Each finished item also gets the all-categories label before it is appended.
                  if ((name.equalsIgnoreCase(ITEM) || name.equalsIgnoreCase(ENTRY)) && currentItem != null){
                	 
                	  currentItem.addCategory(getCategoryCase(allCategories));
                	  feed.addItem(currentItem);
                  } 
                  else if (name.equalsIgnoreCase(IMAGE)){
                	  // The image becomes the feed's image when its element ends, even if it was
                	  // inside an item.
                	  feed.setImage(currentImage);
                  }
                  else if (name.equalsIgnoreCase(CHANNEL)){
                  	  done = true;
                    }
                  break;
               default:
                  break;
            }
            // Elements read with nextText leave the parser on their own end tag, which next()
            // steps past, so their END_TAG never reaches the switch. Item, image and channel are
            // never read that way.
            eventType = parser.next();
         }
      }
      catch (XmlPullParserException e){
      }
      catch (IOException e){
      }
      }
		// Channel ids and titles become feed categories only when both were found with equal
		// counts. "1;2;3" with "News;Style;Beauty" adds three pairs, while three ids with two
		// titles add none.
		if(tmpCatArrRSS!=null && tmpCatTitleArrRSS!=null && tmpCatArrRSS.length == tmpCatTitleArrRSS.length) 
			for(int i=0; i<tmpCatArrRSS.length; i++) 
				feed.addCategory(getCategoryCase(tmpCatArrRSS[i]),getCategoryCase(tmpCatTitleArrRSS[i]));
	  	// The all-categories label is always added last, as both values, even when xml is null or
	  	// parsing stopped on an error.
	  	feed.addCategory(getCategoryCase(allCategories),getCategoryCase(allCategories));

      return feed;
   }

   // applies the configured case transformation: U = upper, L = lower, C = capitalized
   private String getCategoryCase(String str) {
	    // An empty string is returned unchanged, which also keeps substring(0, 1) from running on
	    // it; a null string throws. With C, "fASHION" becomes "Fashion"; any setting other than U,
	    // L or C leaves the text as it is.
	    if(str.length()>0) {
			String s = ((AppStoryRS)context).getConfigFontSectionLabelTransf();
			if(s.equals("U")) str = str.toUpperCase();
			else if(s.equals("L")) str = str.toLowerCase();
			else if(s.equals("C")) str= str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
			}
	    return str;
   	}

}
