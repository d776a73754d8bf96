/*
 * Picks an Android Typeface and style flags from two comma-separated strings, one listing font
 * families and one listing style words. The constructor splits both once into mFontMap (list
 * position to trimmed name) and mStyleArray, and getFont and getStyle only read that state
 * afterwards. getFont checks six known families and keeps the one listed earliest, loading the
 * three bundled ones from the app's assets and mapping the rest to built-in typefaces. Both
 * strings must be non-null, because split is called on them during construction.
 */
package rs.klika.adriamedia.cosmopolitan.helpers;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Fonts {

    private static final String TAG = "Fonts";

    String mFontString = "";
    String mStyleString = "";
    /**
     * Keys run from 0 in list order, so a key is the family's position in the font string.
     */
    Map <Integer, String> mFontMap = null;
    List<String> mStyleArray = null;

    Context ctx;

    public Fonts(String fonts, String style, Context context) {

        mFontString = fonts;
        mStyleString = style;
        ctx = context;

        parseFontString();
    }

    private void parseFontString() {

        // An empty font string splits into one empty name, which matches no family and so ends in
        // Typeface.DEFAULT.
        String[] arr = mFontString.split(",");
        mFontMap = new HashMap<Integer, String>();

        for (int i = 0; i < arr.length; i++) {

            mFontMap.put(i, arr[i].trim());
        }

        arr = mStyleString.split(",");
        mStyleArray = new ArrayList<String>();

        for (int i = 0; i < arr.length; i++) {

            // Style words are lowercased so that getStyle's lowercase checks also match input such
            // as "Bold, Italic".
            mStyleArray.add(arr[i].toLowerCase().trim());
        }

        Collections.addAll(mStyleArray, arr);
    }

    // Returns the position of the font in the font list, or 10 when it is not listed
    private int containsFont(String fontFamily) {
        Iterator<Integer> iterator = mFontMap.keySet().iterator();
        while (iterator.hasNext()) {
            Integer family = iterator.next();

            if (mFontMap.get(family).equalsIgnoreCase(fontFamily))  return family;
        }

        return 10;
    }



    public Typeface getFont() {

        Typeface typeface = null;
        // A family is kept only if its position is lower than the best found so far. For
        // "Monospace, ACaslonPro-Regular" the Caslon check sets ff to 1, then Monospace at
        // position 0 wins. Names match case-insensitively, and each call that picks a bundled font
        // loads it from assets again.
        int ff = 10;
        int tmp = 10;

        tmp = containsFont("fututceb-webfont");
        if (tmp < ff) { ff = tmp; typeface = Typeface.createFromAsset(ctx.getAssets(), "fututceb-webfont.otf"); }

        tmp = containsFont("ACaslonPro-Italic");
        if (tmp < ff) { ff = tmp; typeface = Typeface.createFromAsset(ctx.getAssets(), "ACaslonPro-Italic.otf"); }

        tmp = containsFont("ACaslonPro-Regular");
        if (tmp < ff) { ff = tmp; typeface = Typeface.createFromAsset(ctx.getAssets(), "ACaslonPro-Regular.otf"); }


        tmp = containsFont("Serif");
        if (tmp < ff) { ff = tmp; typeface = Typeface.SERIF; }

        tmp = containsFont("sans-serif");
        if (tmp < ff) { ff = tmp; typeface = Typeface.SANS_SERIF; }

        tmp = containsFont("Monospace");
        if (tmp < ff) { ff = tmp; typeface = Typeface.MONOSPACE; }

        if (typeface == null) typeface = Typeface.DEFAULT;

        return typeface;
    }

    public int getStyle() {

        int style = Typeface.NORMAL;

        if (mStyleArray.contains("bold") && mStyleArray.contains("italic")) {
            
            style =  Typeface.BOLD_ITALIC;
        
        } else if (mStyleArray.contains("bold")) {
            
            style =  Typeface.BOLD;
        
        } else if (mStyleArray.contains("italic")) {
            
            style =  Typeface.ITALIC;
        }

        return style;
    }

}
