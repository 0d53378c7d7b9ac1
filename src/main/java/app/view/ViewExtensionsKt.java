package app.view;

import android.view.View;

import w3.g_2;

public final class ViewExtensionsKt {
    public static final void setViewTag(View view, TagOwner owner) {
        g_2.e(view, "<this>");
        // Stored under the TagKeys.owner key, separate from the plain view tag.
        view.setTag(TagKeys.owner, owner);
    }
}
