/*
 * Supplies a ViewPager with one page per title, creating each page's fragment on demand through
 * the caller's ItemFactory. The title list alone sets the page count.
 */
package app.pager2;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.alert.BaseFragment;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<String> titles;
    public ItemFactory itemFactory;

    public TabPagerAdapter(FragmentManager fm, ArrayList<String> list, ItemFactory factory) {
        super(fm);
        this.titles = list;
        this.itemFactory = factory;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An out-of-range position returns an empty title instead of throwing.
        if (position < 0 || position >= this.titles.size()) {
            return "";
        }
        return this.titles.get(position);
    }

    @Override // androidx.fragment.app.FragmentStatePagerAdapter
    public BaseFragment getItem(int position) {
        return this.itemFactory.createItem(position);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        ArrayList<String> arrayList = this.titles;
        // A null title list gives zero pages.
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    /**
     * getItem calls this with the page index. FragmentStatePagerAdapter may destroy a page's
     * fragment and ask for that index again later.
     */
    public interface ItemFactory {
        BaseFragment createItem(int index);
    }
}
