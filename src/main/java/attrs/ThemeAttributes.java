package attrs;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.resources.MaterialAttributes;

/** Resolves theme attributes, through material's MaterialAttributes. */
public final class ThemeAttributes {

    /** The attribute's value in the context's theme, references followed, or null when unset. */
    public static TypedValue resolveAttribute(Context context, int attr) {
        return MaterialAttributes.resolve(context, attr);
    }

    /**
     * The value of the attribute named attrName in the style that the theme attribute tabId
     * refers to, with the context's theme beneath it.
     */
    public static TypedValue resolveAttributeByName(Context context, int tabId, String attrName) {
        Context tabContext = new ContextThemeWrapper(context, resolveAttribute(context, tabId).resourceId);
        int attr = context.getResources().getIdentifier(attrName, "attr", context.getPackageName());
        return resolveAttribute(tabContext, attr);
    }

    /** The attribute's value in the view's theme; throws when the theme does not set it. */
    public static TypedValue resolveViewAttribute(View view, int attr) {
        TypedValue value = resolveAttribute(view.getContext(), attr);
        if (value == null) {
            throw new IllegalArgumentException(view.getClass().getCanonicalName() + " requires a value for the "
                    + view.getResources().getResourceName(attr) + " attribute to be set in your app theme.");
        }
        return value;
    }
}
