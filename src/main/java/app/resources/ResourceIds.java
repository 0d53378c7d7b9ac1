/*
 * Holds four integer resource identifiers as compile-time constants.
 */
package app.resources;

public final class ResourceIds {
    public static final int FIRST_ID = 2131755012;
    public static final int SECOND_ID = 2131755600;
    public static final int THIRD_ID = 2131755612;
    public static final int FOURTH_ID = 2131755613;
}
