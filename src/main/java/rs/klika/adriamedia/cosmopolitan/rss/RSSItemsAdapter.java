/*
 * Turns a list of RSSItem objects into list rows: position 0 gets a large layout with one image
 * and the title, and every other position gets a compact row with image, title, date and gallery
 * and video markers. Colors, font sizes, typefaces and marker icons are read from the application
 * object, cast to AppStoryRS, on every getView call. setSelected keeps a toggled selection in the
 * selected and close fields.
 */
package rs.klika.adriamedia.cosmopolitan.rss;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;
import java.util.List;

import rs.klika.adriamedia.cosmopolitan.AppStoryRS;
import rs.klika.adriamedia.cosmopolitan.R;
import rs.klika.adriamedia.cosmopolitan.helpers.Fonts;

public class RSSItemsAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	/**
	 * The application context must be AppStoryRS, because getView casts it on every call.
	 */
	Context ctx;
	private static final String TAG = "RSSItemsAdapter";
	/**
	 * Held by reference, not copied, and must be non-null because getCount calls size on it.
	 */
	ArrayList<RSSItem> feed = null;
	/**
	 * Index of the selected row, or -1 when none; close records whether the last setSelected call
	 * cleared a selection.
	 */
	int selected = -1;
	boolean close = false;

	public RSSItemsAdapter(Context c, ArrayList<RSSItem> f) {
		mInflater = LayoutInflater.from(c);
		ctx = c;
		feed = f;
	}

	@Override
	public int getCount() {
		return feed.size();
	}

	@Override
	public Object getItem(int position) {
		return feed.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the items
		// themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (position == 0 ) {
			holder = new ViewHolder();
			// With a single view type, a recycled convertView may come from either layout. Only a
			// view containing first_image is reused here; otherwise a fresh one is inflated.
			if (convertView == null || convertView.findViewById(R.id.first_image) == null) {
				convertView = mInflater.inflate(R.layout.rssitemfirst, null);
			}
			holder.item = (RelativeLayout) convertView.findViewById(R.id.rlitemfirst);
			holder.image = (ImageView) convertView.findViewById(R.id.first_image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			// -1 means no color is configured, which leaves the layout's own color in place.
			if(((AppStoryRS)ctx.getApplicationContext()).getConfigColorsListItemBackground() != -1) {
				holder.item.setBackgroundColor(((AppStoryRS)ctx.getApplicationContext()).getConfigColorsListItemBackground());
				holder.image.setBackgroundColor(((AppStoryRS)ctx.getApplicationContext()).getConfigColorsListItemBackground());
				}
			if(((AppStoryRS)ctx.getApplicationContext()).getConfigColorsListItemTitle() != -1) {
				holder.title.setTextColor(((AppStoryRS)ctx.getApplicationContext()).getConfigColorsListItemTitle());
				}		
			// A Fonts object is built from the configured title font name and style, and its
			// typeface and style are applied together.
			Fonts f = new Fonts(((AppStoryRS)ctx.getApplicationContext()).getConfigFontListItemTitleName(), ((AppStoryRS)ctx.getApplicationContext()).getConfigFontListItemTitleStyle(), ctx);
			Typeface	tf = f.getFont();
			int style = f.getStyle();
			holder.title.setTypeface(tf, style);	
			convertView.setTag(holder);
			holder.title.setText(Html.fromHtml(feed.get(position).getTitle()));
			// The first row shows the item's second image URL. When that is null, no load starts
			// and the view keeps what it already shows.
			String url = feed.get(position).getImageURLSecond();
			if (url != null) {
				// Bitmap scaling is a static setting of the helper, so turning it on here affects
				// every later load it makes.
				UrlImageViewHelper.setUseBitmapScaling(true);
				UrlImageViewHelper.setUrlDrawable(holder.image, url);
				}
		} 
		else {
			holder = new ViewHolder();
			// A recycled view is reused only if it has a date view, which only the list layout
			// provides.
			if (convertView == null || convertView.findViewById(R.id.date) == null) {
				convertView = mInflater.inflate(R.layout.rssitemlist, null);
				}
			holder.item = (RelativeLayout) convertView.findViewById(R.id.rlitemlist);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.gallery = (ImageView) convertView.findViewById(R.id.gallery);
			holder.video = (ImageView) convertView.findViewById(R.id.video);
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ((AppStoryRS)ctx.getApplicationContext()).getConfigFontListItemTitleSize());
			holder.date.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ((AppStoryRS)ctx.getApplicationContext()).getConfigFontListItemDateSize());
			// A null icon keeps the drawable already in the view.
			Bitmap icon = ((AppStoryRS)ctx.getApplicationContext()).getIconGallery();
			if(icon!=null) holder.gallery.setImageBitmap(icon);
			icon = ((AppStoryRS)ctx.getApplicationContext()).getIconVideo();
			if(icon!=null) holder.video.setImageBitmap(icon);
			if(((AppStoryRS)ctx.getApplicationContext()).getConfigColorsListItemBackground() != -1) {
				holder.item.setBackgroundColor(((AppStoryRS)ctx.getApplicationContext()).getConfigColorsListItemBackground());
				holder.image.setBackgroundColor(((AppStoryRS)ctx.getApplicationContext()).getConfigColorsListItemBackground());
				}
			if(((AppStoryRS)ctx.getApplicationContext()).getConfigColorsListItemTitle() != -1) {
				holder.title.setTextColor(((AppStoryRS)ctx.getApplicationContext()).getConfigColorsListItemTitle());
				}
			if(((AppStoryRS)ctx.getApplicationContext()).getConfigColorsListItemDate() != -1) {
				holder.date.setTextColor(((AppStoryRS)ctx.getApplicationContext()).getConfigColorsListItemDate());
				}
			Fonts f = new Fonts(((AppStoryRS)ctx.getApplicationContext()).getConfigFontListItemTitleName(), ((AppStoryRS)ctx.getApplicationContext()).getConfigFontListItemTitleStyle(), ctx);
			Typeface tf = f.getFont();
			int style = f.getStyle();
			holder.title.setTypeface(tf, style);
			f = new Fonts(((AppStoryRS)ctx.getApplicationContext()).getConfigFontListItemDateName(), ((AppStoryRS)ctx.getApplicationContext()).getConfigFontListItemDateStyle(), ctx);
			tf = f.getFont();
			style = f.getStyle();
			holder.date.setTypeface(tf, style);
			convertView.setTag(holder);
			holder.title.setText(Html.fromHtml(feed.get(position).getTitle()));
			
			holder.date.setText(feed.get(position).getPubDateString(ctx));
			
			// the gallery icon is shown only for items with more than two images
			List<RSSImage> imageList = feed.get(position).getImageURLAll(); 
			// With a null image list, the gallery marker keeps the visibility the recycled view
			// had.
			if(imageList!=null) {
				if(imageList.size()<=2) holder.gallery.setVisibility(View.GONE);
				else holder.gallery.setVisibility(View.VISIBLE);
				}
			
			String url = feed.get(position).getImageURLFirst();
			// A null url clears the recycled row's image and any load still pending for it.
			UrlImageViewHelper.setUrlDrawable(holder.image, url);
			
			// Unlike the image list, the video list is used without a null check; an empty list
			// hides the video marker.
			if(feed.get(position).getVideoURLAll().size()==0) holder.video.setVisibility(View.GONE);
			else holder.video.setVisibility(View.VISIBLE);
			}
		return convertView;
	}
	
	/**
	 * Choosing the already selected position clears the selection. With selected at 3,
	 * setSelected(3) sets close true and selected -1, while setSelected(5) sets close false and
	 * selected 5.
	 */
	public void setSelected(int pos) {
		if(selected==pos)	{
			close = true;
			pos = -1;
			}
		else close = false;
		selected = pos;
		}
	
	/**
	 * Holds the row's looked-up views; date, gallery and video stay null for the first row, whose
	 * layout is not searched for them.
	 */
	static class ViewHolder {
		RelativeLayout item;
		ImageView image;
		TextView title;
		TextView date;
		ImageView gallery;
		ImageView video;
	}
}
