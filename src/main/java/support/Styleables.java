/*
 * Gathers three attribute arrays of the common UI library, each with the index of its attributes
 * inside it. An index only applies to a TypedArray obtained with its own array, for example
 * FontAttributes_fontName with FontAttributes.
 */
package support;

import com.norletor.board.commonui.R;

/** Attribute sets the common UI controls read, with the index of each attribute. */
public final class Styleables {
    public static final int[] FontAttributes = R.styleable.FontAttributes;
    public static final int FontAttributes_fontName = R.styleable.FontAttributes_fontName;
    public static final int FontAttributes_chineseFontName = R.styleable.FontAttributes_chineseFontName;

    public static final int[] TintColorsImageButton = R.styleable.TintColorsImageButton;
    public static final int TintColorsImageButton_tintColor = R.styleable.TintColorsImageButton_tintColor;

    /**
     * Three image attributes of the vector image button, one each for the pressed, enabled and
     * normal states.
     */
    public static final int[] VectorImageWorkaroundButton = R.styleable.VectorImageWorkaroundButton;
    public static final int VectorImageWorkaroundButton_pressedImage = R.styleable.VectorImageWorkaroundButton_pressedImage;
    public static final int VectorImageWorkaroundButton_enabledImage = R.styleable.VectorImageWorkaroundButton_enabledImage;
    public static final int VectorImageWorkaroundButton_normalImage = R.styleable.VectorImageWorkaroundButton_normalImage;
}
