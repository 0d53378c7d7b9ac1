package res;

/** Theme attributes of appcompat and material that the themed controls read. */
public final class Attrs {
    public static final int checkboxStyle = androidx.appcompat.R.attr.checkboxStyle;
    public static final int colorControlActivated = androidx.appcompat.R.attr.colorControlActivated;
    public static final int colorSurface = com.google.android.material.R.attr.colorSurface;
    public static final int colorOnSurface = com.google.android.material.R.attr.colorOnSurface;
}
