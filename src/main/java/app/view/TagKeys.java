package app.view;

import com.norletor.newchanges.R;

/** Keys of the tags that the view extensions store. */
public final class TagKeys {
    public static final int owner = R.id.view_tag_owner;
}
