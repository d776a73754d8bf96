/*
 * A horizontally scrolling strip of tappable section labels held in one LinearLayout wrapper.
 * putCategories rebuilds the strip from the keys of a map, taking colors, size and font from the
 * application configuration, and places the all-categories label first. Tapping a label asks the
 * hosting RSSReader to refresh that section and recolors the labels. highlightCategory recolors
 * them from outside, for example when the section changes elsewhere. Touch interception is
 * narrowed by a gesture detector, so the strip takes over only horizontal drags.
 */
package rs.klika.adriamedia.cosmopolitan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;

import rs.klika.adriamedia.cosmopolitan.helpers.Fonts;

/**
 *   This is implementation of control for showing and implementing sections <br>
 *   Sections listed by this control are scrolled by finger <br> 
 *   Function {@link #highlightCategory} is used for highlighting current section <br>
 *   Function {@link #putCategories} is used for changing category list
 *    */
public class Categories extends HorizontalScrollView {

	final static private String TAG = "Categories";

	View.OnTouchListener gestureListener;
	// main container
	LinearLayout wrapper;
	
	// text color, selected text color, background, size for sections
	int mColorText = 1;
	int mColorSelectedText = 1;
	int mBackground = 1;
	/**
	 * A value of -1 from the configuration means the labels keep the default TextView size.
	 */
	int mlabelSize = 1;
	
	int scrollX = 0;

	private GestureDetector gestureDetector;
		
	//Context
	Context context;
	
	/**
	 * Constructor for this class<br>
	 *  
	 * <strong>Note:</strong> It calls the HorizontalScrollView constructor
	 * 
	 * @param context {@link Context} of class that is creating this object
	 */
	public Categories(Context context, AttributeSet att) {
		super(context,att);	
		
		// saving context
		this.context = context;
		
		// creating wrapper
		wrapper = new LinearLayout(getContext());
		wrapper.setLayoutParams(
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT));
		wrapper.setPadding(25, 0, 25, 0);
		

		mlabelSize = ((AppStoryRS)context.getApplicationContext()).getConfigFontSectionLabelSize();		
		setHorizontalScrollBarEnabled(false);
		
		// Consulted only in onInterceptTouchEvent to decide whether a drag is horizontal.
		gestureDetector = new GestureDetector(new YScrollDetector());
		// default colors		
		mBackground = Color.parseColor("#404040"); //The color u want    
		mColorText = Color.parseColor("#ffffff");
		mColorSelectedText = Color.parseColor("#000000");		
	}	
	
	/**
	 * Function for highlighting current selected section 
	 * 
	 * @param Category name as {link String}
	 */
	public void highlightCategory(String Category)
	{
		// Every label is reset to the normal color, and the last one whose text equals the given
		// name is highlighted. When no label matches, the first label is highlighted, so the strip
		// must hold at least one label.
		int position = 0;
		for (int i = 0; i < wrapper.getChildCount();++i) {				
						
			((TextView) wrapper.getChildAt(i)).setTextColor(mColorText);
			if(((TextView) wrapper.getChildAt(i)).getText().equals(Category))
			{
				position = i;
			}

		}
		
		((TextView) wrapper.getChildAt(position)).setTextColor(mColorSelectedText);
	}
	
	/**
     * This function replaces the shown section list
     * with the given categories
     *   
     */
	public void putCategories(HashMap<String, String> gCategories)
	{
		
		// Clearing both this view and the wrapper before re-adding the wrapper lets the method run
		// again without stacking old labels.
		removeAllViews();
		wrapper.removeAllViews();

        // section background color
        int color = ((AppStoryRS)context.getApplicationContext()).getConfigColorsSectionBackground();        
        
        // A configured color of 1 counts as unset here, so the current value, initially the
        // default, is kept.
        if(color!=1)
        	mBackground = color;
        
        
        setBackgroundColor((mBackground));        
        
        color = ((AppStoryRS)context.getApplicationContext()).getConfigColorsSectionText();        
        
        if(color!=1)
        	mColorText = color;
        	
        color = ((AppStoryRS)context.getApplicationContext()).getConfigColorsSectionTextSelected();        
        
        if(color!=1)
        	mColorSelectedText = color;
		
		if(gCategories!=null)
		{
			TextView category;
			
			// HashMap keys come in no defined order, so apart from the all-categories label the
			// order of labels is not fixed.
			Iterator<String> iterCategory =gCategories.keySet().iterator();
			while(iterCategory.hasNext())
			{				
				category = new TextView(getContext());
				String text = iterCategory.next();				
				category.setText(text);				
				if(mlabelSize!=-1)
					category.setTextSize(mlabelSize);
				category.setPadding(20, 0, 20, 0);		
				
				category.setTextColor(mColorText);
        	    
        	    // set font
        	    Fonts fonts = new Fonts(((AppStoryRS)context.getApplicationContext()).getConfigFontSectionLabelName(),
        	    		((AppStoryRS)context.getApplicationContext()).getConfigFontSectionLabelStyle(),
        	    		context);
        	    Typeface tf = fonts.getFont();
        	    int style = fonts.getStyle();
        	    
				category.setTypeface(tf,style);
								
				// The context given to the constructor must be an RSSReader, since the tap calls
				// its refreshCategory with the label text before recoloring all labels.
				category.setOnClickListener(
						new OnClickListener() {
							
							@Override
							public void onClick(View v) {								
								
								((RSSReader)context).refreshCategory(((TextView)v).getText().toString());
								
								for (int i = 0; i < wrapper.getChildCount();++i) {      				
				      					
				      					((TextView)wrapper.getChildAt(i)).setTextColor(mColorText);
				      				
				      			}
								
								((TextView)v).setTextColor(mColorSelectedText);
								
							}
						});		
				
				int padding = 20;
				
				// The label equal to the all-categories name starts selected and is inserted at
				// index 0 with a smaller left padding of 5. Every other label is appended with
				// padding 20.
				if(category.getText().toString().equals( ((AppStoryRS)context.getApplicationContext()).getAllCategoriesLabelName()))
				{
					category.setTextColor(mColorSelectedText);
					padding = 5;
					category.setPadding(padding, 0, 20, 0);
					wrapper.addView(category,0);					
				}
				else
				{
					wrapper.addView(category);
				}
			}	
							
		}
		
		wrapper.setHorizontalFadingEdgeEnabled(true);
		wrapper.setGravity(Gravity.CENTER_VERTICAL);
		addView(wrapper);
        // Each rebuild returns the strip to its start.
        this.smoothScrollTo(0,0); 

	}
	
    @Override
    public boolean onTouchEvent(MotionEvent ev) {    
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The parent's decision is kept only when the detector reports a mostly horizontal scroll.
        // Otherwise the event is left to the children, including the first touch-down, which the
        // detector does not claim.
        boolean mIntercept = super.onInterceptTouchEvent(ev);

        if(!gestureDetector.onTouchEvent(ev)){
            mIntercept = false;
        }

        return mIntercept;
    }


    // intercepts only horizontal scrolling, vertical scrolling goes to children
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Horizontal when the X distance is at least the Y distance. A move of 10 by 3 counts
            // as horizontal, and 3 by 10 does not.
            boolean mScrollHorizontal = false;
            try {
                if (Math.abs(distanceY) > Math.abs(distanceX)) {
                    mScrollHorizontal = false;
                } else {
                    mScrollHorizontal = true;
                }        
                
            } catch (Exception e) {

            }
            return mScrollHorizontal;
        }
    }
}
