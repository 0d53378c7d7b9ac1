package app.view;

/** An object that a view is tagged with as its owner, through ViewExtensionsKt.setViewTag. */
public interface TagOwner {
}
