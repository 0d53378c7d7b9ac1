package app.view;

import android.view.View;

import runtime.Checks;

public final class ViewExtensionsKt {
    public static final void setViewTag(View view, TagOwner owner) {
        Checks.checkNotNullParameter(view, "<this>");
        // Stored under the TagKeys.owner key, separate from the plain view tag.
        view.setTag(TagKeys.owner, owner);
    }
}
