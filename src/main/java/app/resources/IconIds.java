/*
 * Holds three int constants used as icon resource ids.
 */
package app.resources;

public final class IconIds {
	public static final int firstIcon = 2131230929;
	public static final int secondIcon = 2131231156;
	public static final int thirdIcon = 2131231246;
}
