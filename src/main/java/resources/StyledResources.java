/*
 * One static method hands a context, a TypedArray and an attribute index to
 * MaterialResources.getColorStateList and returns its result unchanged.
 */
package resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import com.google.android.material.resources.MaterialResources;

/** Reads resources out of styled attributes, through material's MaterialResources. */
public final class StyledResources {
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        return MaterialResources.getColorStateList(context, attributes, index);
    }
}
