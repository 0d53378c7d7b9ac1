package app.resources;

public final class AttrIds {
	/**
	 * Attribute id arrays, filled once in the static block below.
	 */
	public static final int[] attrsFirst,attrsFourth,attrsSecond,attrsSeventh,attrsSixth,attrsThird,attrsFifth;
	/**
	 * Positions into the arrays; the alt set repeats values 0 and 1.
	 */
	public static final int indexZero=0;
	public static final int indexOne=1;
	public static final int indexTwo=2;	
	public static final int altIndexZero=0;
	public static final int altIndexOne=1;	
	static{
		// Element order matters: index constants refer to positions, so reordering shifts lookups.
		attrsFirst = new int[] { 
			16843173, 16843551, 16844359, 2130903083, 2130903623
		};
		attrsSecond = new int[] { 
			2130903527, 2130903528, 2130903529, 2130903530, 2130903531, 2130903532, 2130903533
		};
		attrsThird = new int[] { 
			16844082, 16844083, 16844095, 16844143, 16844144, 2130903524, 2130903534, 2130903535, 2130903536, 2130904205
		};
		attrsFourth = new int[] { 
			16842755, 16842960, 16842961
		};
		attrsFifth = new int[] { 
			16842755, 16842961
		};
		attrsSixth = new int[] { 
			16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
		};
		attrsSeventh = new int[] { 
			16843173, 16844052
		};
	}
}
