/*
 * Holds seven int arrays of attribute ids, each built once in the static initializer, plus small
 * index constants. Each array mixes android.R.attr entries with literal numeric ids. An entry's
 * meaning comes from its position, so reordering an array changes what any index used with it
 * points to.
 */
package app.resources;

public final class AttrIds {
	/**
	 * final fixes only the array references; callers can still overwrite their elements.
	 */
	public static final int[] attrsFirst,attrsFourth,attrsSecond,attrsSeventh,attrsSixth,attrsThird,attrsFifth;
	/**
	 * Both index groups hold plain positions 0 to 2 and overlap in value.
	 */
	public static final int indexZero=0;
	public static final int indexOne=1;
	public static final int indexTwo=2;	
	public static final int altIndexZero=0;
	public static final int altIndexOne=1;	
	static{
		attrsFirst = new int[] { 
			android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, 2130903083, 2130903623
		};
		attrsSecond = new int[] { 
			2130903527, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533
		};
		attrsThird = new int[] { 
			android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, 2130903524, 2130903534, 2130903535, 2130903536, 2130904205
		};
		attrsFourth = new int[] { 
			android.R.attr.name, android.R.attr.id, android.R.attr.tag
		};
		attrsFifth = new int[] { 
			android.R.attr.name, android.R.attr.tag
		};
		attrsSixth = new int[] { 
			android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY
		};
		attrsSeventh = new int[] { 
			android.R.attr.color, android.R.attr.offset
		};
	}
}
