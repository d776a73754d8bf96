/*
 * Holds one media link of a feed item: its URL, caption title and whether it is an image. It is
 * Parcelable so it can be passed between Android components. writeToParcel and readFromParcel must
 * keep the same order: title, URL, then the flag.
 */
package rs.klika.adriamedia.cosmopolitan.rss;

import android.os.Parcel;
import android.os.Parcelable;

public class RSSMedia implements Parcelable {
	
	String URL = null;
	String title = "";
	boolean isImage = true;

	
    /**
     * Rebuilds instances through the private Parcel constructor, so a parceled RSSVideo comes back
     * as a plain RSSMedia whose isImage is false.
     */
    public static final Parcelable.Creator<RSSMedia> CREATOR = new Parcelable.Creator<RSSMedia>() {
            public RSSMedia createFromParcel(Parcel in) {
                    return new RSSMedia(in);
            }

            public RSSMedia[] newArray(int size) {
                    return new RSSMedia[size];
            }
    };
    
    public RSSMedia(String URL_, String title_, boolean image) {
		URL = URL_;
		title = title_;
		isImage = image;
	}
    
    private RSSMedia(Parcel in) {
            readFromParcel(in);
    }
    
    public void setURL(String url) {
    	URL = url;
    	}
    
    public void setTitle(String desc) {
    	title = desc;
    	}
    
    public String getURL() {
    	return this.URL;
    	}
    
    public String getTitle() {
    	return this.title;
    	}
    
    public boolean isImage() {
    	return isImage;
    	}
   
    public int describeContents() {
            return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
            out.writeString(title);
            out.writeString(URL);
            out.writeBooleanArray(new boolean[] { isImage });
    }

    private void readFromParcel(Parcel in) {
            title = in.readString();
            URL = in.readString();
            // The flag was written as a one-element array, so the read needs an array of exactly
            // that length.
            boolean arr[] = new boolean[1];
            in.readBooleanArray(arr);
            isImage = arr[0];
    }
	
}
