/*
 * Backs an editable list of the products ProductManager holds in order. Users can drag rows by a
 * handle, move a row to the top, check rows and remove the checked ones. Each Order keeps its own
 * checked flag under a TextHelper key; countSelected and removeSelected read that flag, and
 * ProductViewHolder.toggleCheck flips it. Drag moves and move-to-top save the new order through
 * saveList(false). The drag handle and the top button act only when NetworkUtils reports a
 * connection.
 */
package app.optional;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import app.data.ProductManager;
import model.Order;
import orders.OrderList;
import app.network.NetworkUtils;
import app.touch.ItemTouchAdapter;
import app.util4.TextHelper;
import app.widget.StartDragListener;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import restaurant.lab.keep.place.CheckImageView;

public class OptionalItemAdapter  extends RecyclerView.Adapter  implements ItemTouchAdapter {

    public LayoutInflater inflater = null;
    public OrderList productList;
    public HashMap<Integer, Boolean> checkedStates;

    /**
     * Collects the ids of products dropped by removeSelected, for the caller to read afterwards.
     */
    public List<Integer> removedIds = new ArrayList<>();
    public SelectionListener selectionListener;
    public BaseActivity host;
    public final StartDragListener touchListener;
    /**
     * The activity must be a BaseActivity or the cast fails. The list starts as a copy of
     * ProductManager's ordered products with every flag cleared.
     */
    public OptionalItemAdapter(Activity activity, StartDragListener listener){
        host = (BaseActivity)activity;
        inflater = activity.getLayoutInflater();
        touchListener = listener;
        checkedStates = new HashMap<Integer, Boolean>();
        productList = new OrderList();
        productList.addAll(ProductManager.getInstance().getOrderedProducts());
        initChecked();
    }

    @Override
    public boolean onItemMove(int i, int i1) {
        //自定义排序
        if (i < i1) {
            // Adjacent swaps shift the dragged item one slot at a time. Moving 1 to 3 swaps (1,2)
            // and then (2,3), so the item lands at 3 and the former items 2 and 3 move up one.
            for (int j = i; j < i1; j++) {
                Collections.swap(productList.getList(), j, j + 1);
            }
        } else {
            for (int j = i; j > i1; j--) {
                Collections.swap(productList.getList(), j, j - 1);
            }
        }
        notifyItemMoved(i, i1);
        // Saves on every move step of a drag, not only when the drag ends.
        saveList(false);
        return true;
    }

    @Override
    public void onItemDismiss(int i) {
        // Out-of-range positions are ignored rather than throwing.
        if(i < 0 || i >= productList.size()){
            return;
        }

        productList.removeAt(i);
        notifyItemRemoved(i);
        // Rows after the removed one are rebound because their positions shifted.
        notifyItemRangeChanged(i, productList.size()-i);
    }

    public void removeSelected(){
        if(productList == null || productList.size() <= 0){
            return;
        }

        // Removing through the iterator lets the loop drop items while walking the list. Null
        // entries are skipped.
        Iterator<Order> it = productList.getList().iterator();
        while(it.hasNext()){
            Order product = it.next();
            if(product == null){
                continue;
            }

            if(product.getBoolean(TextHelper.lookupPair("", ""))){
                int aa  = product.getInt(TextHelper.lookupPair("", ""));
                removedIds.add(aa);
                it.remove();

            }
        }
        this.notifyDataSetChanged();
    }

    public int countSelected(){
        if (productList == null || productList.size() <= 0) {
            return 0;
        }
        int count = 0, len = productList.size();
        for (int i = 0; i < len; i++) {
            if (getItem(i).getBoolean(TextHelper.lookupPair("", ""))) {
                count++;
            }
        }
        return count;
    }

    public void addItem(Order product){
        product.put(TextHelper.lookupPair("", ""), false);
        productList.add(product);
        this.notifyDataSetChanged();
    }

    public Order getItem(int index){
        if(productList != null && index >= 0 && index < productList.size()){
            return productList.get(index);
        }
        return null;
    }

    /**
     * Clears each product's checked flag and fills checkedStates with false by index. reload does
     * not call this, so reloaded products keep whatever flag they carry.
     */
    public final void initChecked(){
        if(productList == null || productList.size() <= 0){
            return;
        }
        int len = productList.size();
        for(int i = 0; i < len; i++){
            productList.get(i).put(TextHelper.lookupPair("", ""), false);
            checkedStates.put(i, false);
        }
    }

    /**
     * Writes the current order back to ProductManager; toServer is passed straight through.
     */
    public void saveList (boolean toServer){
        ProductManager.getInstance().setOrderedProducts(productList, toServer);
    }

    @Override
    public int getItemCount() {
        if(productList != null){
            return  productList.size();
        }
        return 0;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.optional_item_layout, parent, false);
        return new ProductViewHolder(view);
    }

    public void reload(){
        productList.clear();
        productList.addAll(ProductManager.getInstance().getOrderedProducts());
        this.notifyDataSetChanged();
    }

    /**
     * Only the first product with a matching id is removed. The loop stops there, so no index is
     * used after the list shrinks.
     */
    public void removeById(int papers){
        for(int i = 0; i < getItemCount(); i++){
            Order product = getItem(i);
            if(product != null && product.getInt(TextHelper.lookupPair("", "")) == papers){
                onItemDismiss(i);
                break;
            }
        }
    }

    public void setAllChecked(boolean checked){
        int len = productList.size();
        for(int i = 0; i < len; i++){
            productList.get(i).put(TextHelper.lookupPair("", ""), checked);

        }
        this.notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener listener){
        selectionListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ProductViewHolder viewHolder = (ProductViewHolder)holder;
        final Order product = getItem(position);
        if(product != null){

            String name = ProductManager.getInstance().getLocalizedName(product);
            if(name != null) {
                // The tag read by toggleCheck is set only when a localized name exists.
                viewHolder.itemView.setTag(product);
                viewHolder.nameText.setText(name);
                viewHolder.subNameText.setText(product.getString(TextHelper.lookupPair("", "")));
            }
        }

        // A press on the sort icon starts a drag through touchListener. Returning false lets the
        // touch go on to other handlers. With no network the drag never starts.
        viewHolder.sortIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {

                if(!NetworkUtils.checkNetworkOrPrompt()) {
                    return false;
                }
                if(MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN){
                    touchListener.onStartDrag(viewHolder);
                }
                return false;
            }
        });

        viewHolder.topIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!NetworkUtils.checkNetworkOrPrompt()) {
                    return;
                }

                // Moves the row to index 0 and saves. Taking the holder's current adapter position
                // keeps this correct after earlier moves.
                Order product = productList.getList().remove(viewHolder.getAdapterPosition());
                productList.insert(0, product);
                saveList(false);
                notifyDataSetChanged();
            }
        });

        if(product != null){
            // Unboxed in the if below, so a null from getBoolean would throw.
            Boolean selected = product.getBoolean(TextHelper.lookupPair("", ""));
            if(selected){
                viewHolder.checkBox.setImageResource(R.mipmap.theme_choose);
            }
            else {
                viewHolder.checkBox.setImageResource(R.mipmap.kg_unchoose);
            }
        }
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder{
        public CheckImageView checkBox;
        public TextView nameText;
        public ImageView sortIcon;
        public TextView subNameText;
        public TextView statesText;
        public ImageView topIcon;
        public ProductViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckImageView)itemView.findViewById(R.id.checkbox);
            nameText = (TextView)itemView.findViewById(R.id.product_name);
            subNameText = (TextView)itemView.findViewById(R.id.product_sub_name);
            statesText = (TextView)itemView.findViewById(R.id.product_states);
            sortIcon = itemView.findViewById(R.id.editsort);
            topIcon = itemView.findViewById(R.id.to_top);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleCheck();
                }
            });
        }

        /**
         * Flips the tagged product's flag and reports the new count. selectionListener must have
         * been set before a checkbox is tapped. Every row is rebound afterwards.
         */
        public void toggleCheck(){
            Order product = (Order)itemView.getTag();
            if(product.getBoolean(TextHelper.lookupPair("", ""))){
                product.put(TextHelper.lookupPair("", ""), false);
                selectionListener.onSelectionChanged(countSelected());
            }
            else{
                product.put(TextHelper.lookupPair("", ""), true);
                selectionListener.onSelectionChanged(countSelected());
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public interface SelectionListener{
        public void onSelectionChanged(int total);
    }
}
