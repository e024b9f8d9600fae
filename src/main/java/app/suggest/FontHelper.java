/*
 * Holds app-wide font state in static fields. loadTypeface returns the cached asset font when
 * ZAWGYI_FONT is active and the system default otherwise. insertZeroWidthSpaces normalizes text
 * before a full-text search.
 */
package app.suggest;

import android.content.Context;
import android.graphics.Typeface;

public class FontHelper {

    public enum FontType {
        ZAWGYI_FONT {
            @Override
            public String toString() {
                return "fonts/ZawgyiOne.otf";
            }
        }, SYSTEM_FONT {
            @Override
            public String toString() {
                return "system";
            }
        };

    }

    public static  FontType systemFont = FontType.SYSTEM_FONT;
	public static  FontType activeFont = FontType.ZAWGYI_FONT;
	public static Typeface cachedTypeface;


	public static Typeface loadTypeface(Context context) {
		Typeface typeface;
        try{
            if(activeFont.toString().equals(FontType.ZAWGYI_FONT.toString())) {
                // The cache is set only after a successful load, so after an exception it stays
                // null, the call returns Typeface.DEFAULT, and the next call tries the asset
                // again.
                if (cachedTypeface == null)
                    cachedTypeface = Typeface.createFromAsset(context.getAssets(), activeFont.toString());
                typeface= cachedTypeface;
            } else {
                typeface= Typeface.DEFAULT;
            }
        }catch (Exception e) {
            typeface= Typeface.DEFAULT;
        }

		return typeface;
		
	}

	public static String insertZeroWidthSpaces(String input){
        String result =  input.replaceAll("\u200B","").replaceAll("\u1031", "\u200B\u1031").replaceAll("\u1039","\u1039\u200B");
       return result.replaceAll("\u200B\u200B","\u200B").replaceAll("\u200B\u200B","\u200B");

	}




}
