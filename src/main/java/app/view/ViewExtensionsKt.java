/*
 * Stores a TagOwner on a view under the TagKeys.owner key; a null view fails the non-null check
 * and throws.
 */
package app.view;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewExtensionsKt {
    public static final void setViewTag(View view, TagOwner owner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(TagKeys.owner, owner);
    }
}
