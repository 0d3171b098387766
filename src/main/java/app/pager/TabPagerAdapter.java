/*
 * Supplies the pager's pages from an OrderList. For each position, a string is read from the entry
 * at that position and passed, with the position, to ItemFactory, which creates the page fragment;
 * getPageTitle reads the title string from the same entry.
 */
package app.pager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import base.BaseFragment;
import orders.OrderList;
import app.util4.TextHelper;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    public OrderList tabs;
    public ItemFactory itemFactory;

    public interface ItemFactory {
        BaseFragment create(String title, int position);
    }

    public TabPagerAdapter(FragmentManager fm, OrderList tabs, ItemFactory itemFactory) {
        super(fm);
        this.tabs = tabs;
        this.itemFactory = itemFactory;
    }

    @Override
    public BaseFragment getItem(int position) {
        String code = tabs.get(position).getString(TextHelper.decode("", ""));
        return itemFactory.create(code, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside the list gives an empty title instead of an exception.
        if (position < 0 || position >= tabs.size()) {
            return "";
        }
        return tabs.get(position).getString(TextHelper.decode("", ""));
    }

    @Override
    public int getCount() {
        // A null list gives a pager with no pages.
        if (tabs == null) {
            return 0;
        }
        return tabs.size();
    }
}
