/*
 * Keeps one process-wide instance, created on the first getInstance call. Its map holds one
 * Typeface per asset path: getTypeface loads the font from the context's assets on a miss and
 * stores it, so later calls for that path get the same object whatever context they pass.
 */
package support;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/** Loads each asset font once and hands out the same Typeface for its path afterwards. */
public class FontCache {
    private static FontCache instance;

    private final Map<String, Typeface> typefaces = new HashMap<>();

    public static FontCache getInstance() {
        if (instance == null) {
            instance = new FontCache();
        }
        return instance;
    }

    public Typeface getTypeface(String assetPath, Context context) {
        Typeface typeface = typefaces.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            typefaces.put(assetPath, typeface);
        }
        return typeface;
    }
}
