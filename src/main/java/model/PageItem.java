/*
 * PageBuilder collects resource ids through chained setters, and build copies them into a PageItem
 * that the tour reads through getters. Anything the builder never set stays at the int default 0,
 * or null for fragmentClass. Calling a setter twice keeps only the last value.
 */
package model;

import android.app.Fragment;

/**
 * One page of a tour: its texts, up to three instruction icons with their descriptions, and the
 * panel fragment shown beside it. An unset resource id is 0.
 */
public class PageItem {
    private final int titleResId;
    private final int descriptionResId;
    private final int icon1ResId;
    // No builder step sets a colour, so the colour ids stay 0 and the icons stay untinted.
    private int icon1ColorResId;
    private final int icon1DescriptionResId;
    private final int icon2ResId;
    private int icon2ColorResId;
    private final int icon2DescriptionResId;
    private final int icon3ResId;
    private int icon3ColorResId;
    private final int icon3DescriptionResId;
    /**
     * The panel class shown beside the page; null when the builder's fragmentClass was never
     * called.
     */
    private final Class<? extends Fragment> fragmentClass;
    private final int extraOne;
    private final int extraTwo;
    private final int extraLabel;

    /**
     * The builder's values are copied once here, so later setter calls on the same builder leave
     * this item unchanged.
     */
    private PageItem(PageBuilder builder) {
        titleResId = builder.title;
        descriptionResId = builder.description;
        // The builder's icon and instruction fill slot 1; icon2 with instruction2 and icon3 with
        // instruction3 fill slots 2 and 3.
        icon1ResId = builder.icon;
        icon1DescriptionResId = builder.instruction;
        icon2ResId = builder.icon2;
        icon2DescriptionResId = builder.instruction2;
        icon3ResId = builder.icon3;
        icon3DescriptionResId = builder.instruction3;
        fragmentClass = builder.fragmentClass;
        extraOne = builder.extraOne;
        extraTwo = builder.extraTwo;
        extraLabel = builder.extraLabel;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getDescriptionResId() {
        return descriptionResId;
    }

    public int getIcon1ResId() {
        return icon1ResId;
    }

    public int getIcon1ColorResId() {
        return icon1ColorResId;
    }

    public int getIcon1DescriptionResId() {
        return icon1DescriptionResId;
    }

    public int getIcon2ResId() {
        return icon2ResId;
    }

    public int getIcon2ColorResId() {
        return icon2ColorResId;
    }

    public int getIcon2DescriptionResId() {
        return icon2DescriptionResId;
    }

    public int getIcon3ResId() {
        return icon3ResId;
    }

    public int getIcon3ColorResId() {
        return icon3ColorResId;
    }

    public int getIcon3DescriptionResId() {
        return icon3DescriptionResId;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    /**
     * A plain mutable holder for the page's values; each build call makes a separate PageItem from
     * its current values, so one builder can make several items.
     */
    public static class PageBuilder {
        private int title;
        private int description;
        private int icon;
        private int instruction;
        private int icon2;
        private int instruction2;
        private int icon3;
        private int instruction3;
        private Class<? extends Fragment> fragmentClass;
        private int extraOne;
        private int extraTwo;
        private int extraLabel;

        /**
         * Gives a fresh builder with every id at 0 and no fragment class.
         */
        public static PageBuilder builder() {
            return new PageBuilder();
        }

        /**
         * Each setter stores its value and returns this same builder, so calls chain, for example
         * builder().title(t).icon(i).instruction(d).build().
         */
        public PageBuilder title(int title) {
            this.title = title;
            return this;
        }

        public PageBuilder description(int description) {
            this.description = description;
            return this;
        }

        public PageBuilder icon(int icon) {
            this.icon = icon;
            return this;
        }

        public PageBuilder instruction(int instruction) {
            this.instruction = instruction;
            return this;
        }

        public PageBuilder icon2(int icon2) {
            this.icon2 = icon2;
            return this;
        }

        public PageBuilder instruction2(int instruction2) {
            this.instruction2 = instruction2;
            return this;
        }

        public PageBuilder icon3(int icon3) {
            this.icon3 = icon3;
            return this;
        }

        public PageBuilder instruction3(int instruction3) {
            this.instruction3 = instruction3;
            return this;
        }

        public PageBuilder fragmentClass(Class<? extends Fragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
            return this;
        }

        public PageBuilder extraOne(int extraOne) {
            this.extraOne = extraOne;
            return this;
        }

        public PageBuilder extraTwo(int extraTwo) {
            this.extraTwo = extraTwo;
            return this;
        }

        public PageBuilder extraLabel(int extraLabel) {
            this.extraLabel = extraLabel;
            return this;
        }

        /**
         * Nothing is checked here: a page with no title, icons or fragment class is built just the
         * same.
         */
        public PageItem build() {
            return new PageItem(this);
        }
    }
}
