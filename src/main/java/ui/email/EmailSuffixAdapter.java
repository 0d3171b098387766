/*
 * Supplies email suffix strings to a list, showing each one after the text the user typed.
 * filterSuffixes switches the items array between a full list and matching entries from a second
 * list. getItem, getCount and getView all read items rather than the ArrayAdapter's own storage.
 */
package ui.email;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import hyh.ph.bn.R;
import app.util4.TextHelper;
import ui.widget.text.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class EmailSuffixAdapter<T> extends ArrayAdapter<String> {
    public Context context;
    public String[] items;
    public LayoutInflater inflater;

    public EmailSuffixAdapter(Context context, int resource) {
        super(context, resource);
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(TextHelper.lookupPair("", ""));
        this.items = context.getResources().getStringArray(R.array.email_sub_list);
    }

    /**
     * Returns null for any position outside items, and getView uses that to skip binding.
     */
    public String getItem(int position) {
        String[] strArr = this.items;
        if (strArr == null || position < 0 || position > strArr.length - 1) {
            return null;
        }
        return strArr[position];
    }

    /**
     * Shown in front of every suffix in getView.
     */
    public String prefix = "";
    public String filterText = "";
    public boolean filtering = false;

    /**
     * An empty or null sub restores the full list. Otherwise the entries of email_sub_list2 that
     * contain sub are kept, so a sub of "ma" keeps every entry containing "ma". With no matches it
     * returns 0 and leaves items unchanged, without notifying the list. Otherwise it returns the
     * new item count.
     */
    public int filterSuffixes(String prefix, String sub) {
        this.prefix = prefix;
        this.filterText = sub;
        if (TextUtils.isEmpty(sub)) {
            this.items = this.context.getResources().getStringArray(R.array.email_sub_list);
        } else {
            String[] src = this.context.getResources().getStringArray(R.array.email_sub_list2);
            List<String> filterList = new ArrayList<>();
            for (int i = 0; i < src.length; i++) {
                if (src[i].contains(sub)) {
                    filterList.add(src[i]);
                }
            }
            if (filterList.size() < 1) return 0;
            this.items = new String[filterList.size()];
            filterList.toArray(this.items);
        }
        notifyDataSetChanged();
        return this.items.length;
    }

    @Override
    public int getCount() {
        String[] strArr = this.items;
        if (strArr == null) {
            return 0;
        }
        return strArr.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_item_email_item, parent, false);
        }
        // An out-of-range row returns the view as inflated or recycled, without setting its text.
        if (getItem(position) == null) {
            return convertView;
        }
        convertView.findViewById(R.id.email_layout);
        CustomTextView textView = (CustomTextView) convertView.findViewById(R.id.email_text);
        textView.setText(this.prefix + getItem(position));
        return convertView;
    }
}
