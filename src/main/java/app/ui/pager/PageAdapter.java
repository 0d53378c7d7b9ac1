/*
 * Supplies ViewPager pages from a list of PageItem records and swaps a fragment into the board
 * view as pages are selected. instantiateItem inflates one page, fills its title, description and
 * three icon slots through the bind helpers, and adds it to the container. destroyItem removes
 * that page again. The page view itself serves as the key, which isViewFromObject compares by
 * identity.
 */
package app.ui.pager;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norletor.newchanges.MainActivity;
import com.norletor.newchanges.R;
import com.norletor.newchanges.view.IconDescriptionView;

import drawable.DrawableLoader;
import model.PageItem;

import widget.IconView;

import java.util.List;

public class PageAdapter extends PagerAdapter {

    private Context context;
    private List<PageItem> pages;

    public PageAdapter(Context context, List<PageItem> list) {
        this.context = context;
        this.pages = list;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        // Position must be a valid index into pages. The layout is inflated unattached so that it
        // is added exactly once, below.
        PageItem pageItem = this.pages.get(position);
        ViewGroup pageView = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.page_view, viewGroup, false);
        bindText(pageView.findViewById(R.id.page_title), pageItem.getTitleResId());
        bindText(pageView.findViewById(R.id.page_description), pageItem.getDescriptionResId());
        IconDescriptionView iconDescriptionView = pageView.findViewById(R.id.iconInstructionView);
        // Each slot is filled on its own, so a zero icon id for slot two leaves that slot's icon
        // unset while slots one and three still show theirs.
        bindIconView(iconDescriptionView, pageItem.getIcon1ResId(), pageItem.getIcon1ColorResId());
        bindIconDescription(iconDescriptionView, pageItem.getIcon1DescriptionResId());
        IconDescriptionView iconDescriptionView2 = pageView.findViewById(R.id.iconInstructionView2);
        bindIconView(iconDescriptionView2, pageItem.getIcon2ResId(), pageItem.getIcon2ColorResId());
        bindIconDescription(iconDescriptionView2, pageItem.getIcon2DescriptionResId());
        IconDescriptionView iconDescriptionView3 = pageView.findViewById(R.id.iconInstructionView3);
        bindIconView(iconDescriptionView3, pageItem.getIcon3ResId(), pageItem.getIcon3ColorResId());
        bindIconDescription(iconDescriptionView3, pageItem.getIcon3DescriptionResId());
        viewGroup.addView(pageView);
        return pageView;
    }

    /**
     * A missing view or a zero icon id leaves the slot untouched and returns false. A non-zero
     * colour id selects an IconView built from the icon and the colour. A zero colour id falls
     * back to a plain ImageView showing the loaded drawable.
     */
    private boolean bindIconView(IconDescriptionView iconDescriptionView, int iconResId, int colorResId) {
        if (iconDescriptionView == null || iconResId == 0) {
            return false;
        }
        if (colorResId != 0) {
            iconDescriptionView.setIconView(new IconView(this.context, iconResId, colorResId));
        } else {
            ImageView imageView = new ImageView(this.context);
            imageView.setImageDrawable(DrawableLoader.getDrawable(this.context, iconResId));
            iconDescriptionView.setIconView(imageView);
        }
        return true;
    }

    private boolean bindIconDescription(IconDescriptionView iconDescriptionView, int descriptionResId) {
        if (iconDescriptionView == null || descriptionResId == 0) {
            return false;
        }
        iconDescriptionView.setIconDescription(descriptionResId);
        return true;
    }

    /**
     * A zero text id leaves the view as the layout defines it, including its visibility. Otherwise
     * the view is made visible before its text is set.
     */
    private boolean bindText(TextView textView, int textResId) {
        if (textView == null || textResId == 0) {
            return false;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(textResId);
        return true;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (this.pages == null) {
            return 0;
        }
        return this.pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Builds the page's fragment through its no-argument constructor and replaces the board view's
     * contents with it. The context must be a MainActivity. A page with no fragment class, or a
     * failure to create the fragment, which is only logged, leaves the current fragment in place.
     */
    private void showFragment(int position) {
        Class fragmentClass = this.pages.get(position).getFragmentClass();
        if (fragmentClass == null) {
            return;
        }
        try {
            Fragment fragment = (Fragment) fragmentClass.newInstance();
            FragmentTransaction transaction = ((MainActivity) this.context).getFragmentManager().beginTransaction();
            transaction.replace(R.id.board_view, fragment);
            transaction.commit();
        } catch (InstantiationException e) {
            Log.e("ViewPagerAdapter", "InstantiationException" + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e("ViewPagerAdapter", "IllegalAccessException " + e.getMessage());
        }
    }

    /**
     * Shows page zero's fragment at once, so pages must hold at least one item. After that only a
     * page selection changes the fragment, and scroll events do nothing.
     */
    public ViewPager.OnPageChangeListener createPageChangeListener() {
        showFragment(0);
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                PageAdapter.this.showFragment(position);
            }
        };
    }
}
