/*
 * Gathers the seven binding layout resource ids of the common UI library into named fields, first
 * to seventh; each field only copies the matching R.layout value.
 */
package support;

import com.norletor.board.commonui.R;

/** The binding layouts of the common UI library. */
public final class Layouts {
    public static final int firstBindingLayout = R.layout.commonui_binding_first;
    public static final int secondBindingLayout = R.layout.commonui_binding_second;
    public static final int thirdBindingLayout = R.layout.commonui_binding_third;
    public static final int fourthBindingLayout = R.layout.commonui_binding_fourth;
    public static final int fifthBindingLayout = R.layout.commonui_binding_fifth;
    public static final int sixthBindingLayout = R.layout.commonui_binding_sixth;
    public static final int seventhBindingLayout = R.layout.commonui_binding_seventh;
}
