/*
 * Builds an image view in code from a drawable resource loaded through DrawableLoader and tints it
 * through a colour filter with the resolved colour resource.
 */
package widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import drawable.DrawableLoader;

/**
 * An instruction icon tinted with the given colour resource.
 */
public class IconView extends AppCompatImageView {

    public IconView(Context context, int icon, int colour) {
        super(context);
        setImageDrawable(DrawableLoader.getDrawable(context, icon));
        setColorFilter(ContextCompat.getColor(context, colour));
    }
}
