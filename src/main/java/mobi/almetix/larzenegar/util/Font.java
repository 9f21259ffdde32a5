/*
 * Loads typefaces from the app's assets and caches each one in a static field, so an asset is read
 * once per process and later calls return the same Typeface. Each FontType's toString gives its
 * asset path. DEFAULT reuses VAZIR's path, so both share one cached instance. Callers pass an
 * enum, which is turned into a path and matched against the known paths.
 */
package mobi.almetix.larzenegar.util;

import android.content.Context;
import android.graphics.Typeface;

public class Font {
    private Context mContext;
    private static Typeface mFranklin, mVazir, mVazirBold;
    private static Font font = null;

    public enum FontType {

        DEFAULT {
            public String toString() {
                return VAZIR.toString();
            }
        },

        FRANKLIN {
            public String toString() {
                return ("fonts/franklin.ttf");
            }
        },

        VAZIR {
            public String toString() {
                return ("fonts/vazir.ttf");
            }
        },
        VAZIR_BOLD {
            public String toString() {
                    return ("fonts/vazir_bold.ttf");
                }
            };
    }

    public static Typeface getDefault(Context context) {
        return getTypeface(context, FontType.DEFAULT);
    }

    public static Typeface getTypeface(Context context, FontType fontType) {

        return getTypeface(context, fontType.toString());
    }
    /**
     * Returns null for a path that matches none of the three known assets. The first call for a
     * path needs a context whose assets contain that file.
     */
    private static Typeface getTypeface(Context context, String fontPath) {
        Typeface tf =  null;
        if (fontPath.equals(FontType.VAZIR.toString())) {
            if (mVazir == null) {
                mVazir = Typeface.createFromAsset(context.getAssets(), fontPath);
            }
            tf =  mVazir;
        } else if (fontPath.equals(FontType.FRANKLIN.toString())) {
            if (mFranklin == null) {
                mFranklin = Typeface.createFromAsset(context.getAssets(), fontPath);
            }
            tf =  mFranklin;
        }else if (fontPath.equals(FontType.VAZIR_BOLD.toString())) {
            if (mVazirBold == null) {
                mVazirBold = Typeface.createFromAsset(context.getAssets(), fontPath);
            }
            tf =  mVazirBold;
        }
        return tf;
    }
}
