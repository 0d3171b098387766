/*
 * Groups stay empty until prepareData fills groups and children from the letters and currencies
 * lists, and the adapter methods read only those two lists. selectCode stores the chosen code and
 * redraws, so the mark moves to the matching row. Each child row's click reports its currency code
 * to the listener.
 */
package app.pager2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cysator.mktapp.R;
import com.cysator.mktapp.database.item.CurrencyItem;

import java.util.ArrayList;
import java.util.Locale;

import binding.CurrencyItemBinding;

/**
 * 按拼音首字母分组的币种列表：组为字母，子项为拼音以该字母开头的币种，点击子项回调其币种代码。
 */
public class RateListAdapter extends BaseExpandableListAdapter {
    public Context context;
    public ExpandableListView listView;
    public ArrayList<String> letters;
    public ArrayList<CurrencyItem> currencies;
    public RateCodeSelectListener listener;
    /**
     * groups.get(i) is the letter whose currencies are children.get(i); the two lists are always
     * filled and cleared together.
     */
    public ArrayList<String> groups = new ArrayList<>();
    public ArrayList<ArrayList<CurrencyItem>> children = new ArrayList<>();
    public String selectedCode = "";

    public RateListAdapter(Context context, ExpandableListView listView, ArrayList<String> letters,
                           ArrayList<CurrencyItem> currencies, RateCodeSelectListener listener) {
        this.context = context;
        this.listView = listView;
        this.letters = letters;
        this.currencies = currencies;
        this.listener = listener;
    }

    /**
     * 按字母分组，跳过没有币种的字母，并展开所有组
     */
    public void prepareData() {
        groups.clear();
        children.clear();
        for (String letter : letters) {
            ArrayList<CurrencyItem> list = new ArrayList<>();
            for (CurrencyItem item : currencies) {
                // Case is ignored using Locale.ROOT, so letter "b" takes a currency whose pinyin
                // is "Bao". A currency that matches no letter appears in no group.
                if (item.getPinyin().toUpperCase(Locale.ROOT).startsWith(letter.toUpperCase(Locale.ROOT))) {
                    list.add(item);
                }
            }
            // Letters with no currency get no group, so group positions need not match positions
            // in letters.
            if (!list.isEmpty()) {
                groups.add(letter);
                children.add(list);
            }
        }
        // Expanding runs after the data change is announced and covers every group.
        notifyDataSetChanged();
        for (int i = 0; i < groups.size(); i++) {
            listView.expandGroup(i);
        }
    }

    public void selectCode(String code) {
        selectedCode = code;
        notifyDataSetChanged();
    }

    /**
     * 滚动到该字母的组，没有该组时不动
     */
    public void scrollToLetter(ExpandableListView view, String letter) {
        // The match is exact and case-sensitive, against the letter as stored in letters.
        int index = groups.indexOf(letter);
        if (index >= 0) {
            // Moves the given view, which need not be the listView field.
            view.setSelectedGroup(index);
        }
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public CurrencyItem getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, which is consistent with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled TextView, otherwise makes a plain one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(getGroup(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_currency, parent, false);
        // A recycled row is rebound rather than inflated again.
        CurrencyItemBinding binding = CurrencyItemBinding.bind(view);
        CurrencyItem item = getChild(groupPosition, childPosition);
        binding.nameText.setText(item.getCurrencyName() + "(" + item.getCurrencyCode() + ")");
        Glide.with(context).load(item.getPng()).into(binding.iconImage);
        // Only the row whose code equals selectedCode shows the mark; all others are hidden, which
        // also clears marks left on recycled rows.
        binding.selectedMark.setVisibility(item.getCurrencyCode().equals(selectedCode) ? View.VISIBLE : View.GONE);
        // The click handler is replaced on every bind, so it reports the currently bound item and
        // not an earlier one from a recycled row.
        view.setOnClickListener(v -> listener.onRateCodeSelected(item.getCurrencyCode()));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
