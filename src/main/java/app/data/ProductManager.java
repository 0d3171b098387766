/*
 * Keeps a singleton in-memory store of product records (Order objects) keyed by id, plus lists, id
 * sets and counters derived from them. JSON strings come in through the load, add, update and
 * apply methods, which fill productsById and the products, updateProducts, latestProducts and
 * historyProducts lists, and rebuild countedIds, updatedIds and counts as they go. Query methods
 * filter, sort and page those collections by integer and string fields whose keys come from
 * TextHelper.lookupPair. The merge methods fold the id sets into selectedIds and return null when
 * the result equals what is already stored. getInstance must build the store, since it is what
 * calls init. After release nulls the containers and the singleton, callers must fetch a new
 * instance.
 */
package app.data;

import android.text.TextUtils;
import android.util.LongSparseArray;

import card.away.where.emerge.NormallyLookService;

import com.base.common.GTConfig;

import hyh.ph.bn.R;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callback3.HomeMenuBuilder;
import app.core.MainApplication;
import app.date.DateUtils;
import json.JsonUtils;
import app.log2.Logger2;
import model.Order;
import orders.OrderList;
import prefs.PreferenceStore;
import task.TaskExecutor;
import app.text3.StringUtils;
import trade.TradeService;
import app.util.number.NumberUtils;
import app.util4.TextHelper;
import quote2.QuoteConfigReader;
import trade.order.close.OrderCloseFragment;

public class ProductManager {
	/**
	 * Tag passed to the Logger2 calls below. It is built through TextHelper.lookupPair in the same
	 * way as the field keys.
	 */
	public String logTag = TextHelper.lookupPair("","");
	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully built store to
	 * other threads.
	 */
	public volatile static ProductManager instance;
	/**
	 * Result of the last merge call that changed the set. Every merge method compares its new
	 * union against this list and returns null when the two hold the same ids.
	 */
	public CopyOnWriteArrayList<Integer> selectedIds;
	/**
	 * Ids marked as ordered. addToOrder puts new ids at the front, and syncOrderFlags and
	 * setOrderedFlag copy membership in this list into each product's flag field.
	 */
	public CopyOnWriteArrayList<Integer> orderedIds;
	/**
	 * Named boolean flags, written by putFlag and read by isFlagged.
	 */
	public ConcurrentHashMap<String,Boolean> flags;
	/**
	 * Number of entries per id string among the entries of products. addProduct and loadCart raise
	 * it, and removeProduct lowers it but never below 0.
	 */
	public ConcurrentHashMap<String, Integer> counts;
	/**
	 * Ids recorded by collectMatching and limited to about 10 keys. checkoutProducts picks only
	 * entries whose id is in this map.
	 */
	public ConcurrentHashMap<String, Integer> pickedIds;
	/**
	 * countedIds gathers ids from products entries and updatedIds from updateProducts entries.
	 * Reloads and removals replace both with new sets, and every merge method except
	 * mergeSelectedIds adds both into its union.
	 */
	public HashSet<Integer>  countedIds,updatedIds;
	/**
	 * Main store, keyed by the decimal string of each record's id field, which is why int lookups
	 * build the key as id + "".
	 */
	public ConcurrentHashMap<String, Order> productsById;
	/**
	 * Set only through setEnabled(0 or 1) and reset by release.
	 */
	public boolean enabled=false;
	/**
	 * Id lists per category key string. loadCategory fills it, and collectCategory and
	 * collectActiveCategory read it in stored order.
	 */
	public ConcurrentHashMap<String, List<Integer>> categoryIds;
	/**
	 * Maps a product id to its index in the list last passed to rebuildPositions. getPosition
	 * reads it.
	 */
	public LongSparseArray<Integer> positions;
	/**
	 * loadUpdates rebuilds this list, updateLatest adds to its front, and applyUpdate and
	 * applyUpdates edit its entries in place.
	 */
	public OrderList updateProducts;
	/**
	 * loadCart rebuilds this list, addProduct adds to its front and removeProduct removes from it.
	 * counts, countedIds and the zone and category queries all derive from it.
	 */
	public OrderList products;
	/**
	 * loadLatest rebuilds this list, and addLatest puts new entries at its front.
	 */
	public OrderList latestProducts;
	/**
	 * loadHistory rebuilds this list, and addHistory puts new entries at its front.
	 */
	public OrderList historyProducts;
	/**
	 * These stay empty strings until loadDefaultLabels fills them from string resources.
	 */
	public static String defaultLabelB="";
	public static String defaultLabelE="";
	public static String defaultLabelL="";
	public static String defaultLabelU="";
	public static String defaultLabelO="";
	// Case-insensitive order, ties broken by case-sensitive order
	public static Comparator<Order> productComparator = new Comparator<Order>() {
		@Override
		public int compare(Order lhs, Order rhs) {
			int compare = String.CASE_INSENSITIVE_ORDER.compare(lhs.getString(TextHelper.lookupPair("","")), rhs.getString(TextHelper.lookupPair("","")));
			// Worked example: "apple" against "Apple" compares equal ignoring case, so compareTo
			// decides, and "Apple" sorts first because 'A' (65) is below 'a' (97).
			return compare == 0
					? lhs.getString(TextHelper.lookupPair("","")).compareTo(rhs.getString(TextHelper.lookupPair("",""))) : compare;
		}
	};
	/**
	 * The single record replaced by loadCurrentProduct. init creates it, and isSpecialTitle and
	 * hasMultipleProducts read it directly.
	 */
	public Order currentProduct;
	/**
	 * Cache filled once by getCart. release does not clear it, so each later call returns the same
	 * list.
	 */
	public  OrderList cart=new OrderList();
	/**
	 * Cache of id strings filled once by getAvailableIdStrings. release leaves it untouched as
	 * well.
	 */
	public ArrayList idStrings=new ArrayList();

	/**
	 * init runs on a local object and is assigned to instance only afterwards, so a thread that
	 * sees a non-null instance never sees empty fields.
	 */
	public static ProductManager getInstance() {
		if (instance == null) {
			synchronized(ProductManager.class){
				if(instance==null){
					ProductManager manager = new ProductManager();
                    manager.init();
					instance = manager;
				}
			}
		}
		return instance;
	}


	/**
	 * Returns one of two string fields, depending on whether the configured language equals the
	 * looked-up code. A null record gives an empty string.
	 */
	public String getLocalizedName(Order p) {
		if (p == null) return "";
		if (GTConfig.instance().getLanguage().equals(TextHelper.lookupPair("","")))
			return p.getString(TextHelper.lookupPair("",""));
		else return p.getString(TextHelper.lookupPair("",""));
	}

	/**
	 * Builds the ids of products that match entries of the user's home menu and caches them in
	 * idStrings, so only the first call that finds anything does the scan.
	 */
	public ArrayList<String> getAvailableIdStrings(){
		try {
			if(idStrings.size()>0)return idStrings;
			OrderList allMenus= HomeMenuBuilder.buildMenuForUser();
			String menuFilter= new QuoteConfigReader().getStringOrNull();
			// For each menu entry it checks every product: a product counts when its nonzero int
			// field, written as a string, equals the menu entry's string field. With N menus and M
			// products this makes N×M checks, and a product matching several entries is added once
			// per entry.
			for(int i=0;i<allMenus.size();i++) {
				for (String key : ((AbstractMap<String, Order>) productsById).keySet()) {
					Order product = productsById.get(key);
					if (product != null && product.getInt(TextHelper.lookupPair("","")) != 0 && ("" + product.getInt(TextHelper.lookupPair("",""))).equals(allMenus.get(i).getString(TextHelper.lookupPair("","")))) {
						// A non-empty filter keeps only products whose string field occurs as a
						// substring of the filter text. An empty filter keeps all products.
						if (!menuFilter.isEmpty()) {
							if (menuFilter.contains(product.getString(TextHelper.lookupPair("",""))))
								idStrings.add("" + product.getInt(TextHelper.lookupPair("","")));

						} else
							idStrings.add("" + product.getInt(TextHelper.lookupPair("","")));

					}
				}

			}
		}catch (Exception e){

		}
		// Any exception, for instance from a null filter string, ends the scan early and returns
		// what was gathered so far, and that partial list stays cached.
		return idStrings;
	}
	/**
	 * Unions the quote list ids with selectedIds. It returns null when that adds nothing;
	 * otherwise it stores the union as the new selectedIds and returns it.
	 */
	public ArrayList<Integer> mergeSelectedIds(){
		try{
			Logger2.debug(TextHelper.lookupPair("","") + app.deposit2.QuoteListManager.getInstance().ids.size());
			HashSet<Integer> selectedSet=new HashSet<>();
			selectedSet.addAll(app.deposit2.QuoteListManager.getInstance().ids);
			selectedSet.addAll(selectedIds);
			ArrayList<Integer> al=new ArrayList<>();
			al.addAll(selectedSet);
			// containsAll in both directions compares membership only. With selectedIds [1,2], a
			// union {1,2} gives null, while a union {1,2,3} replaces selectedIds with [1,2,3] and
			// returns that list.
			if(al.containsAll(selectedIds)&&selectedIds.containsAll(al)){
				Logger2.debug(TextHelper.lookupPair("",""));
				return null;
			}else {
				selectedIds.clear();
				selectedIds.addAll(al);
			}
			return al;
		}catch (Exception e){ }
		return null;
	}
	/**
	 * Unions the given ids with countedIds and updatedIds, the quote list ids while
	 * NormallyLookService.showing is set, and the fixed id 3224113 when isSpecialTitle holds. It
	 * then uses the same null-if-unchanged rule as mergeSelectedIds.
	 */
	public ArrayList<Integer> mergeListIds(List<Integer> ids){
		try{
			HashSet<Integer> selectedSet=new HashSet<>();
			selectedSet.addAll(ids);
			selectedSet.addAll(countedIds);
			selectedSet.addAll(updatedIds);
			if(NormallyLookService.showing){
				selectedSet.addAll(app.deposit2.QuoteListManager.getInstance().ids);
			}
			if(isSpecialTitle()){
                selectedSet.add(3224113);

			}
			ArrayList<Integer> al=new ArrayList<>();
			al.addAll(selectedSet);
			if(al.containsAll(selectedIds)&&selectedIds.containsAll(al)){
				Logger2.debug(TextHelper.lookupPair("",""));
				return null;
			}else {
				selectedIds.clear();
				selectedIds.addAll(al);
			}
			return al;
		}catch (Exception e){ }
		return null;
	}

	/**
	 * Same menu and filter scan as getAvailableIdStrings, but it collects the records themselves
	 * into the cart cache and returns that cache on every later call.
	 */
	public  OrderList getCart(){
		try {
			if (cart.size() > 0) return cart;
			OrderList allMenus= HomeMenuBuilder.buildMenuForUser();
			String menuFilter= new QuoteConfigReader().getStringOrNull();
			for(int i=0;i<allMenus.size();i++) {
				for (String key : ((AbstractMap<String, Order>) productsById).keySet()) {
					Order product = productsById.get(key);
					if (product != null && product.getInt(TextHelper.lookupPair("","")) != 0 && ("" + product.getInt(TextHelper.lookupPair("",""))).equals(allMenus.get(i).getString(TextHelper.lookupPair("","")))) {
						if (!menuFilter.isEmpty()) {
							if (menuFilter.contains(product.getString(TextHelper.lookupPair("",""))))
								cart.add(product);

						} else
							cart.add(product);

					}
				}


			}
		}catch (Exception e){

		}
		return cart;
	}

	/**
	 * Like mergeListIds, but it starts from the single id extra, where 0 means no extra id.
	 */
	public ArrayList<Integer> mergeIdsWithExtra(int extra){
		try{
			HashSet<Integer> selectedSet=new HashSet<>();
			if(extra!=0)selectedSet.add(extra);
			selectedSet.addAll(countedIds);
			selectedSet.addAll(updatedIds);
			if(NormallyLookService.showing){
				selectedSet.addAll(app.deposit2.QuoteListManager.getInstance().ids);
			}
			if(isSpecialTitle()){
                selectedSet.add(3224113);

			}

			ArrayList<Integer> al=new ArrayList<>();
			al.addAll(selectedSet);
			if(al.containsAll(selectedIds)&&selectedIds.containsAll(al)){
				Logger2.debug(TextHelper.lookupPair("",""));
				return null;
			}else {
				selectedIds.clear();
				selectedIds.addAll(al);
			}
			return al;
		}catch (Exception e){ }
		return null;
	}



	/**
	 * Picks ids for a key, then adds the same shared id sets as mergeListIds and applies the
	 * null-if-unchanged rule against selectedIds.
	 */
	public ArrayList mergeIdsForKey(String key){
		try {
		    Logger2.errorWithTag(logTag,TextHelper.lookupPair("","")+key);
			HashSet<Integer> selectedSet=new HashSet<>();
			// One special key takes its ids from orderedIds instead of scanning the products.
			if(key.equals(TextHelper.lookupPair("",""))){
			    Logger2.infoWithTag(logTag,TextHelper.lookupPair("","")+orderedIds.size());
				selectedSet.addAll(orderedIds);
			}else {
				for (String k : ((AbstractMap<String, Order>) productsById).keySet()) {
					Order product = productsById.get(k);
					if (product != null) {
						// A product qualifies when its int field, written as a string, equals key,
						// or when key equals a second special value, which lets every product
						// through. It then contributes a further int field only if both tested
						// fields are nonzero.
						if (key.equals("" + product.getInt(TextHelper.lookupPair("",""))) || key.equals(TextHelper.lookupPair("",""))) {
							if (product.getInt(TextHelper.lookupPair("","")) != 0 && product.getInt(TextHelper.lookupPair("","")) != 0) {
								int legID=product.getInt(TextHelper.lookupPair("",""));
								selectedSet.add(legID);
							}
						}

					}
				}
			}

			selectedSet.addAll(countedIds);
			selectedSet.addAll(updatedIds);
			if(NormallyLookService.showing){
				selectedSet.addAll(app.deposit2.QuoteListManager.getInstance().ids);
			}
			if(isSpecialTitle()){
                selectedSet.add(3224113);

			}
			ArrayList<Integer> al=new ArrayList<>();
			al.addAll(selectedSet);
			if(al.containsAll(selectedIds)&&selectedIds.containsAll(al)){
				Logger2.debug(TextHelper.lookupPair("",""));
				return null;
			}else {
				selectedIds.clear();
				selectedIds.addAll(al);
			}
			return al;
		}catch (Exception e){
		}
		return null;
	}
	// Get product list by ids.
	public OrderList getProductsByIds(List<Integer> ids) {
		// The copy lets the caller's list change while this loop runs. Ids with no record are
		// skipped, and the records found keep the order of the ids.
		OrderList respond = new OrderList();
		List<Integer> iids=new ArrayList<Integer>(ids);
		try{
			for (int i = 0; i < iids.size(); i++) {
				String key = iids.get(i).toString();
				Order obj = productsById.get(key);
				if (obj != null) {
					respond.add(obj);
				}
			}
		}catch(Exception e){
		}
		return respond;
	}

	/**
	 * A record matches when the first string field contains key as given, or when the second field
	 * upper-cased contains it. So key "AB" finds a value "ab" through the second check, but a
	 * lowercase key can never match through that check. Results follow the map's iteration order.
	 */
	public OrderList searchProducts(String key) {
		OrderList products = new OrderList();
		for (String k : ((AbstractMap<String, Order>) productsById).keySet()) {
			Order product = productsById.get(k);
			if (product.getString(TextHelper.lookupPair("","")).contains(key)|| product.getString(TextHelper.lookupPair("","")).toUpperCase().contains(key)) {
				products.add(product);
			}
		}
		return products;
	}


	public OrderList getOrderedProducts() {
		OrderList respond = new OrderList();
		// The loop walks a copy, so removing ids from orderedIds inside it does not shift the
		// indexes being read.
		List<Integer> ids = new ArrayList<Integer>(orderedIds);
		for (int i = 0; i < ids.size(); i++) {
			try{
				String key = ids.get(i).toString();
				Order obj = productsById.get(key);
				// Ids with no record, or whose record has a zero int field, are removed from
				// orderedIds itself, so this getter also prunes that list.
				if (obj != null &&obj.getInt(TextHelper.lookupPair("",""))!=0  ) {
					String name=obj.getString(TextHelper.lookupPair("",""));
					respond.add(obj);
				}else{
					//如果找不到此商品，则移除掉
					orderedIds.remove(ids.get(i));
				}
			}catch(Exception e){
				// Any exception stops the loop and returns the records collected so far.
				break;
			}
		}
		return respond;
	}

	/**
	 * Returns a new sorted list and leaves incoming in its original order. A null input gives
	 * null.
	 */
	public OrderList sortByRank(OrderList incoming,final int sortType){
		if(incoming==null)return null;
		OrderList sorted= new OrderList();
		sorted.addAll(incoming);
		try {
			if (sorted.size() > 0) {
				Collections.sort(sorted.getList(), new Comparator<Order>() {
					@Override
					public int compare(Order lhs, Order rhs) {
						if (lhs != null && rhs != null) {
							if (sortType == 2) { //降序排序
								// Worked example for type 2: a left value of 5 and a right value
								// of 3 returns -1, so the entry with 5 comes first.
								if (lhs.getInt(TextHelper.lookupPair("","")) > rhs.getInt(TextHelper.lookupPair("",""))) {
									return -1;
								} else if (lhs.getInt(TextHelper.lookupPair("","")) == rhs.getInt(TextHelper.lookupPair("",""))) {
									// When the first compared fields are equal, the result comes
									// from a second comparison with the arguments in the other
									// order.
									if (rhs.getInt(TextHelper.lookupPair("","")) > lhs.getInt(TextHelper.lookupPair("",""))) {
										return 1;
									}else if(rhs.getInt(TextHelper.lookupPair("",""))==lhs.getInt(TextHelper.lookupPair("",""))){
                                        return 0;
									} else {
                                        return -1;
                                    }
								} else {
									return 1;
								}
							} else {//升序
								// Any type other than 2 sorts ascending, so in the same example
								// the entry with 3 comes first.
								if (lhs.getInt(TextHelper.lookupPair("","")) > rhs.getInt(TextHelper.lookupPair("",""))) {
									return 1;
								} else if (lhs.getInt(TextHelper.lookupPair("","")) == rhs.getInt(TextHelper.lookupPair("",""))) {
									if (rhs.getInt(TextHelper.lookupPair("","")) > lhs.getInt(TextHelper.lookupPair("",""))) {
										return -1;
									}else if(rhs.getInt(TextHelper.lookupPair("",""))==lhs.getInt(TextHelper.lookupPair("",""))){
                                        return 0;
									} else {
                                        return 1;
                                    }
								} else {
									return -1;
								}

							}

						} else {
							// A null element compares as equal, so it stays where the stable sort
							// leaves it.
							return 0;
						}
					}
				});
			}
		}catch(Exception e){

		}
		return sorted;
	}

	/**
	 * Sorts in place and returns the same list. Null or empty lists come back unchanged.
	 */
	public OrderList sortByOrder(OrderList list,final int sortType) {

		if (list != null && list.size() > 0) {
			Logger2.debug(TextHelper.lookupPair("","")+sortType);
			// Type 0 puts records whose int field equals 1 first and keeps the existing order
			// within each group, because Collections.sort is stable.
			if(sortType==0){
				Collections.sort(list.getList(), new Comparator<Order>() {
					@Override
					public int compare(Order lhs, Order rhs) {
						if (lhs != null && rhs != null) {
							int l= lhs.getInt(TextHelper.lookupPair("",""))==1?0:1;
							int r= rhs.getInt(TextHelper.lookupPair("",""))==1?0:1;
							if (l != 0 && r==0) {
								return 1;
							} else if (l != 0 && r !=0) {
								return 0;
							} else if (l==0 && r==0) {
								return 0;
							} else{
								return -1;
							}

						} else {
							return 0;
						}
					}
				});
				return list;
			}
			Collections.sort(list.getList(), new Comparator<Order>() {
				@Override
				public int compare(Order lhs, Order rhs) {
					if (lhs != null && rhs != null) {
						if(sortType==3) {
							// Type 3 sorts descending by (a − b) / c over three parsed string
							// fields. For example, a=110, b=100, c=100 gives 0.1, which ranks
							// above a record giving 0.05.
							float ls = (NumberUtils.parseFloatSafe(lhs.getString(TextHelper.lookupPair("",""))) - NumberUtils.parseFloatSafe(lhs.getString(TextHelper.lookupPair("","")))) / NumberUtils.parseFloatSafe(lhs.getString(TextHelper.lookupPair("","")));
							float rs=(NumberUtils.parseFloatSafe(rhs.getString(TextHelper.lookupPair("","")))-NumberUtils.parseFloatSafe(rhs.getString(TextHelper.lookupPair("",""))))/NumberUtils.parseFloatSafe(rhs.getString(TextHelper.lookupPair("","")));
							if (ls > rs) {
								return -1;
							} else if (ls == rs) {
								return 0;
							} else {
								return 1;
							}
						}
						// Type 1 sorts ascending and type 2 descending by a parsed float field.
						// Any other type leaves the order unchanged, because every comparison
						// returns 0.
						if (NumberUtils.parseFloatSafe(lhs.getString(TextHelper.lookupPair("",""))) > NumberUtils.parseFloatSafe(rhs.getString(TextHelper.lookupPair("","")))) {
							if(sortType==1) {
								return 1;
							}else if(sortType==2)return -1;
						} else if (NumberUtils.parseFloatSafe(lhs.getString(TextHelper.lookupPair("",""))) == NumberUtils.parseFloatSafe(rhs.getString(TextHelper.lookupPair("","")))) {
                                return 0;
						} else {
							if(sortType==1) {
								return -1;
							}else if(sortType==2)return 1;
						}
					} else {
						return 0;
					}
					return 0;
				}
			});
		}
		return list;
	}

	/**
	 * Stable partition: records whose int field is 1 come first, then all others. Null entries are
	 * dropped, and an exception returns whatever has been merged so far.
	 */
	public OrderList partitionByFlag(OrderList products){
		OrderList orderProducts=new OrderList();
		try{
			OrderList p1=new OrderList();
			OrderList p2=new OrderList();

			for(int i=0;i<products.size();i++){
				Order obj2=products.get(i);
				if(obj2 != null){
					if(obj2.getInt(TextHelper.lookupPair("",""))==1) {
						p1.add(obj2);
					}else{
						p2.add(obj2);
					}
				}
			}
			orderProducts.addAll(p1);
			orderProducts.addAll(p2);

		}catch(Exception e){
		}
		return orderProducts;
	}
	public OrderList filterByQuoteZone(OrderList incoming,int sort) {
		OrderList products = new OrderList();
		// A quoteChildZone of -1 keeps every record. Any other value keeps only records whose int
		// field equals it.
		if (GTConfig.instance().quoteChildZone == -1) {
			products.addAll(incoming);
		}
		else {
			for (int i = 0; i < incoming.size(); i++) {
				Order p = incoming.get(i);
				if (p != null && p.getInt(TextHelper.lookupPair("","")) == GTConfig.instance().quoteChildZone) {
					products.add(p);
				}
			}
		}
		// Sort 0 uses the same flag-first ordering as sortByOrder type 0, and other values are
		// passed on to sortByOrder.
		if(sort==0){
			Collections.sort(products.getList(), new Comparator<Order>() {
				@Override
				public int compare(Order lhs, Order rhs) {
					if (lhs != null && rhs != null) {
                        int l= lhs.getInt(TextHelper.lookupPair("",""))==1?0:1;
                        int r= rhs.getInt(TextHelper.lookupPair("",""))==1?0:1;
						if (l != 0 && r==0) {
							return 1;
						} else if (l != 0 && r !=0) {
							return 0;
						} else if (l==0 && r==0) {
							return 0;
						} else{
							return -1;
						}

					} else {
						return 0;
					}
				}
			});
			return products;
		}
		sortByOrder(products,sort);
		return products;
	}

    /**
     * Returns the first record whose string field equals name. ConcurrentHashMap has no fixed
     * iteration order, so when names repeat, which one is returned is not fixed.
     */
    public Order findByName(String name) {
        OrderList orders = new OrderList();
        for (String k : ((AbstractMap<String, Order>) productsById).keySet()) {
            Order product = productsById.get(k);
            if (product == null) continue;
            if(product.getString(TextHelper.lookupPair("","")).equals(name))
            {
                return product;
            }
        }
        return null;
    }
    /**
     * Same scan and result as findByName.
     */
    public Order findFirstByName(String name){
        for (String k : ((AbstractMap<String, Order>) productsById).keySet()) {
            Order product = productsById.get(k);
            if (product == null) continue;
            if(product.getString(TextHelper.lookupPair("","")).equals(name))
            {
                return product;
            }

        }
        return null;

    }
	/**
	 * A key other than the special one reads the category list through collectCategory in stored
	 * order. The special key scans the whole map instead and then sorts the result.
	 */
	public OrderList getProductsByKey(String skey) {
		Logger2.errorWithTag(logTag,TextHelper.lookupPair("","")+skey);
		OrderList orderProducts = new OrderList();
		if (!skey.equals(TextHelper.lookupPair("",""))) {
			collectCategory(skey, orderProducts);
		} else {
			Set<String> ids = ((AbstractMap<String, Order>) productsById).keySet();
			Iterator it = ids.iterator();
			// The filter rule matches the one in getAvailableIdStrings: a non-empty filter keeps
			// only records whose string field it contains.
			String menuFilter= new QuoteConfigReader().getStringOrNull();
			while (it.hasNext()) {
				String key = (String) it.next();
				Order product = productsById.get(key);
				if (product != null &&product.getInt(TextHelper.lookupPair("","")) !=0 ) {
					if(skey.equals(""+product.getInt(TextHelper.lookupPair("","")))||skey.equals(TextHelper.lookupPair("",""))){
						if (!menuFilter.isEmpty()) {
							if (menuFilter.contains(product.getString(TextHelper.lookupPair("",""))))
								orderProducts.add(product);

						} else
						orderProducts.add(product);
					}
				}
			}

			Collections.sort(orderProducts.getList(), new Comparator<Order>() {
				@Override
				public int compare(Order lhs, Order rhs) {
					if (lhs == null || rhs == null) {
                        return 0;
					}

					// The arguments are passed as (rhs, lhs), so the order is the reverse of
					// whatever StringUtils.compareStrings defines.
					return StringUtils.compareStrings(rhs.getString(TextHelper.lookupPair("","")),lhs.getString(TextHelper.lookupPair("","")));
				}
			});
		}
		return orderProducts;
	}

	/**
	 * Same as getProductsByKey, except only records whose state field equals 1 are kept, on both
	 * the category path and the full-scan path.
	 */
	public OrderList getActiveProductsByKey(String skey) {
		Logger2.infoWithTag(logTag,TextHelper.lookupPair("","")+skey);
		OrderList orderProducts = new OrderList();
		if (!skey.equals(TextHelper.lookupPair("",""))) {
			collectActiveCategory(skey, orderProducts);
		} else {
			Set<String> ids = ((AbstractMap<String, Order>) productsById).keySet();
			Iterator it = ids.iterator();
            String menuFilter= new QuoteConfigReader().getStringOrNull();
			while (it.hasNext()) {
				String key = (String) it.next();
				Order product = productsById.get(key);
				if (product != null &&product.getInt(TextHelper.lookupPair("","")) !=0 ) {
					if(skey.equals(""+product.getInt(TextHelper.lookupPair("","")))||skey.equals(TextHelper.lookupPair("",""))){
						int state=product.getInt(TextHelper.lookupPair("",""));
						Logger2.infoWithTag(logTag,TextHelper.lookupPair("","")+state);
						if(state==1){
                            if (!menuFilter.isEmpty()) {
                                if (menuFilter.contains(product.getString(TextHelper.lookupPair("",""))))
                                    orderProducts.add(product);

                            } else
                            orderProducts.add(product);
						}

					}
				}
			}

			Collections.sort(orderProducts.getList(), new Comparator<Order>() {
				@Override
				public int compare(Order lhs, Order rhs) {
					if (lhs == null || rhs == null) {
                        return 0;
					}

					return StringUtils.compareStrings(rhs.getString(TextHelper.lookupPair("","")),lhs.getString(TextHelper.lookupPair("","")));
				}
			});
		}
		return orderProducts;
	}
	// Get product by id.
	public  Order findById(int id) {
		// The key is the decimal string of id, matching the way loadProducts and upsertProduct
		// store records. An unknown id returns null.
		if (productsById.containsKey(id + "")) {
			return productsById.get(id + "");
		}
		return null;
	}
	// Get product by id String.
	public  Order findByIdString(String id) {
		if (productsById.containsKey(id)) {
			return productsById.get(id);
		}
		return null;
	}

	/**
	 * Goes through the user's menu entries in order and returns the record of the first product
	 * listed under an entry other than "14". Returns null when none is found or when anything
	 * throws.
	 */
	public Order getFirstAvailableProduct(){
		try{
			OrderList allMenus= HomeMenuBuilder.buildMenuForUser();
			if(allMenus!=null){
				for(int i=0;i<allMenus.size();i++){
					Order menu=allMenus.get(i);
					if(menu!=null){
						String preId=menu.getString(TextHelper.lookupPair("",""));
						// The menu key "14" is skipped, just as loadCategory ignores category 14,
						// so no list would be found for it.
						if(!preId.equals(String.valueOf(14))){
							OrderList cates=ProductManager.getInstance().getProductsByKey(preId);
							if(cates!=null&&cates.size()>0){
								int id=cates.getList().get(0).getInt(TextHelper.lookupPair("",""));
								if(id!=0)
									return ProductManager.getInstance().findById(id);
							}
						}
					}
				}
			}
		}catch(Exception e){}
		return null;
	}

	/**
	 * True when currentProduct reports more than one entry through Order.size().
	 */
	public boolean hasMultipleProducts() {
		return (currentProduct.size() > 1);
	}

	public  boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * Creates every container fresh. getInstance calls it once before publishing the instance.
	 */
	public final void init() {
		flags = new ConcurrentHashMap<String,Boolean>();
		currentProduct = new Order();
		productsById = new  ConcurrentHashMap<String,Order>();
		products = new OrderList();
		updateProducts = new OrderList();
		latestProducts = new OrderList();
		historyProducts=new OrderList();
		selectedIds = new CopyOnWriteArrayList<Integer>();
		orderedIds = new CopyOnWriteArrayList<Integer>();
		counts = new ConcurrentHashMap<String, Integer>();
		countedIds=new HashSet<>();
		updatedIds=new HashSet<>();
		pickedIds = new ConcurrentHashMap<String, Integer>();
		categoryIds = new ConcurrentHashMap<String, List<Integer>>();
		positions=new LongSparseArray<>();
	}

	/**
	 * Replaces the whole map with the records in a JSON array.
	 */
	public void loadProducts(String jsonstr) {
		try {
			// The array is parsed before the map is cleared, so text that is not a JSON array
			// leaves the old map intact. A failure in a later element leaves the map only partly
			// filled.
			JSONArray tmp = new JSONArray(jsonstr);
			productsById.clear();
			for (int i = 0; i < tmp.length(); ++i) {
				JSONObject product = tmp.getJSONObject(i);
				Order order = new Order();
				JsonUtils.fillOrder(order, product);
				// Records that share an id replace each other, so the last one in the array wins.
				this.productsById.put(order.getInt(TextHelper.lookupPair("","")) + "", order);
			}
		} catch (Exception e) {
		}
	}
	/**
	 * The list is cleared before parsing, so invalid JSON leaves it empty.
	 */
	public synchronized void loadHistory(String history){
		try {
			historyProducts.clear();
			JSONArray array = new JSONArray(history);
            JsonUtils.fillList(historyProducts, array);
		}catch(Exception e){
		}
	}
	/**
	 * Same rule as loadHistory: invalid JSON leaves latestProducts empty.
	 */
	public synchronized void loadLatest(String latest){
		try {
			latestProducts.clear();
			JSONArray array = new JSONArray(latest);
            JsonUtils.fillList(latestProducts, array);
		}catch(Exception e){
		}
	}

	/**
	 * Returns the products entries whose zone and category fields match. It also records their ids
	 * in pickedIds for checkoutProducts.
	 */
	public OrderList collectMatching(int zone,int category) {

        OrderList category_ = new OrderList();

		try {
			for (Order product : products.getList()) {	//采用增强for 遍历集合，
				int id = product.getInt(TextHelper.lookupPair("",""));
				int z = product.getInt(TextHelper.lookupPair("",""));
				int c = product.getInt(TextHelper.lookupPair("",""));

				if ((z == zone) && (c == category)) {
					category_.add(product);
					// The cap is checked before each put, so the map stops growing at 10 keys.
					// Putting an id that is already a key does not increase the size.
					if (pickedIds != null && (pickedIds.size() < 10))
						pickedIds.put(id + "", id);
				}
			}
		} catch (Exception ignored) {}
		return category_;
	}
	/**
	 * Parses one record and puts it at the front of historyProducts. Returns the new record, or
	 * null if parsing fails.
	 */
	public synchronized Order addHistory(String history){
		Order ret=null;
		try {
            JSONObject object = new JSONObject(history);
			Order newProduct = new Order();
            JsonUtils.fillOrder(newProduct, object);
			// insert(0) is used only on a non-empty list; an empty list gets add.
			if(historyProducts.size()>0){
				historyProducts.insert(0,newProduct);
			}else historyProducts.add(newProduct);
			ret=newProduct;
		}catch(Exception e){
		}

		return ret;
	}
	/**
	 * For the products entries matching zone and category whose id is in pickedIds, it collects
	 * the entries, zeroes one int field on each, and stores three extras: the id array, a weighted
	 * average and the total weight.
	 */
	public OrderList checkoutProducts(int zone,int category) {
		try {
            OrderList category_ = new OrderList();
			JSONArray pickedList = new JSONArray();

			float weightedSum = 0f, totalWeight = 0f;
			int scale = 0;
			for (Order product : products.getList()) {
				int id = product.getInt(TextHelper.lookupPair("",""));
				int z = product.getInt(TextHelper.lookupPair("",""));
				int c = product.getInt(TextHelper.lookupPair("",""));
				// scale is overwritten for every entry, matching or not, so the average is
				// formatted with the scale of the last entry in products.
				scale = product.getInt(TextHelper.lookupPair("",""));
				if ((z == zone) && (c == category)) {

					if (pickedIds != null && pickedIds.containsKey(id + "")) {
						float value =StringUtils.parseFloat(product.getString(TextHelper.lookupPair("","")));
						float weight=StringUtils.parseFloat(product.getString(TextHelper.lookupPair("","")));
						// Worked example: entries (value 10, weight 2) and (value 13, weight 1)
						// give a sum of 33 and a total weight of 3, so the average is 11.
						weightedSum += (value  * weight);
                        totalWeight += weight;
						product.putInt(TextHelper.lookupPair("",""), 0);
						category_.add(product);
						pickedList.put(id);
					}
				}
			}

			category_.extras.putString(TextHelper.lookupPair("",""), pickedList.toString());
			// weighted average of the picked entries
			category_.extras.putString(TextHelper.lookupPair("",""), NumberUtils.formatScaledFloat(weightedSum / totalWeight, scale));
			// The total weight is always formatted with 2 decimals, whatever scale is.
			category_.extras.putString(TextHelper.lookupPair("",""), NumberUtils.formatScaledFloat(totalWeight, 2));
			return category_;
		} catch (Exception e) {
		}
		// Any exception returns null rather than a partial list.
		return null;
	}
	/**
	 * Puts p at the front of latestProducts; an empty list gets add instead.
	 */
	public synchronized  void addLatest(Order p){
		if(latestProducts.size()>0){
			latestProducts.insert(0,p);
		}else latestProducts.add(p);
	}
	/**
	 * Sorts in place. Records whose two string fields are both empty come first and all others
	 * after them, with order kept inside each group.
	 */
	public OrderList sortEmptyLast(OrderList incoming){
		if(incoming!=null&&incoming.size()>0){
			Collections.sort(incoming.getList(), new Comparator<Order>() {
				@Override
				public int compare(Order product1, Order product2) {
					if (product1 != null && product2 != null) {
						int l = (TextUtils.isEmpty(product1.getString(TextHelper.lookupPair("","")))&&TextUtils.isEmpty(product1.getString(TextHelper.lookupPair("",""))))?0 : 1;
						int r = (TextUtils.isEmpty(product2.getString(TextHelper.lookupPair("","")))&&TextUtils.isEmpty(product2.getString(TextHelper.lookupPair("",""))))? 0 : 1;
						if (l != 0 && r == 0) {
							return 1;
						} else if (l != 0 && r != 0) {
							return 0;
						} else if (l == 0 && r == 0) {
							return 0;
						} else {
							return -1;
						}

					} else {
						return 0;
					}
				}
			});
		}
		return incoming;
	}
	/**
	 * Parses one record and puts it at the front of updateProducts, then adds its nonzero id field
	 * to updatedIds.
	 */
	public synchronized void updateLatest(String latest){
		try {
            JSONObject object = new JSONObject(latest);
            Order newProduct = new Order();
            JsonUtils.fillOrder(newProduct, object);
			String k=newProduct.getInt(TextHelper.lookupPair("",""))+"";
			Order old=productsById.get(k);
			if(old!=null){
				// When the map already holds a record with this id, four int fields are carried
				// over from that stored record into the new one.
				newProduct.putInt(TextHelper.lookupPair("",""),old.getInt(TextHelper.lookupPair("","")));
				newProduct.putInt(TextHelper.lookupPair("",""), old.getInt(TextHelper.lookupPair("","")));
				newProduct.putInt(TextHelper.lookupPair("",""), old.getInt(TextHelper.lookupPair("","")));
				newProduct.putInt(TextHelper.lookupPair("",""), old.getInt(TextHelper.lookupPair("","")));
			}
			// No existing entry with the same id is removed, so updateProducts can hold several
			// entries for one id.
			if(updateProducts.size()>0){

				updateProducts.insert(0,newProduct);

			}else updateProducts.add(newProduct);
            if(newProduct.getInt(TextHelper.lookupPair("",""))!=0){
                updatedIds.add(newProduct.getInt(TextHelper.lookupPair("","")));
            }
		}catch (Exception e){
		}

	}
	/**
	 * Removes every updateProducts entry whose id field equals id, and rebuilds updatedIds from
	 * the entries that remain.
	 */
	public synchronized void removeUpdates(int id){
		try {
            // updatedIds gets a new set before the loop, so an exception part way through leaves
            // it holding only the ids seen so far.
            updatedIds = new HashSet<>();
			for (int i = 0; i < updateProducts.size() ; i++) {
				Order obj = updateProducts.get(i);
				if (obj != null) {
					if(obj.getInt(TextHelper.lookupPair("",""))==id){
						// The i-- makes up for the shift after a removal. With [A(5), B(5), C],
						// removing A sets i to -1, and the loop step brings it back to 0 to check
						// B.
						updateProducts.removeAt(i--);

					}else if(obj.getInt(TextHelper.lookupPair("",""))!=0){
                        updatedIds.add(obj.getInt(TextHelper.lookupPair("","")));
                    }

				}
			}
		}catch(Exception e){
		}
	}
	/**
	 * Parses one record, copies four int fields from the stored record as updateLatest does, puts
	 * it at the front of products, and updates countedIds and counts.
	 */
	public synchronized void addProduct(String added){
		try {
            JSONObject object = new JSONObject(added);
            Order newProduct = new Order();
            JsonUtils.fillOrder(newProduct, object);
			String k=newProduct.getInt(TextHelper.lookupPair("",""))+"";
			Order old=productsById.get(k);
			if(old!=null){
				newProduct.putInt(TextHelper.lookupPair("",""),old.getInt(TextHelper.lookupPair("","")));
				newProduct.putInt(TextHelper.lookupPair("",""), old.getInt(TextHelper.lookupPair("","")));
				newProduct.putInt(TextHelper.lookupPair("",""), old.getInt(TextHelper.lookupPair("","")));
				newProduct.putInt(TextHelper.lookupPair("",""), old.getInt(TextHelper.lookupPair("","")));
			}
			if(products.size()>0){
				products.insert(0,newProduct);
			}else products.add(newProduct);
			int id=newProduct.getInt(TextHelper.lookupPair("",""));
			if(id!=0) {
				// Both the record's id and a second nonzero int field go into countedIds, and only
				// when the id is nonzero.
				countedIds.add(id);
				if(newProduct.getInt(TextHelper.lookupPair("",""))!=0){
                    countedIds.add(newProduct.getInt(TextHelper.lookupPair("","")));
                }
			}
			int count=0;
			if (this.counts.containsKey("" + id)) {
				count = this.counts.get("" + id);

			}
			// Worked example: with counts "7" → 2, adding another record with id 7 stores 3. An id
			// of 0 is still counted under the key "0".
			this.counts.put("" + id, count += 1);
		}catch (Exception e){
		}
	}
	/**
	 * Removes every products entry whose int field equals id, lowers the count under each removed
	 * entry's legId, and rebuilds countedIds from the entries that remain.
	 */
	public synchronized void removeProduct(int id){
		try {
            countedIds = new HashSet<>();
			for (int i = 0; i < products.size() ; i++) {
				Order obj = products.get(i);
                int legId=obj.getInt(TextHelper.lookupPair("",""));
				if (obj.getInt(TextHelper.lookupPair("","")) == id) {
					// The first removed record for an id is kept in OrderCloseFragment.orderCache,
					// and later ones do not overwrite it.
					if(!OrderCloseFragment.orderCache.containsKey(id)){
						OrderCloseFragment.orderCache.put(id, obj);
					}
					products.removeAt(i--);
						int count=0;
						if(this.counts.containsKey(""+legId)){
							count=this.counts.get(""+legId);
						}
						// The count stops at 0, so removing more entries than were counted never
						// makes it negative.
						if(count>0){
							count-=1;
						}
						this.counts.put(""+legId,count);

                } else if(legId!=0){
                    countedIds.add(legId);
					if(obj.getInt(TextHelper.lookupPair("",""))!=0){
                        countedIds.add(obj.getInt(TextHelper.lookupPair("","")));
                    }
                }
            }
		}catch(Exception e){
		}
	}

	/**
	 * Clears updateProducts and updatedIds before parsing, fills the list from the array, then
	 * collects every nonzero id field into updatedIds.
	 */
	public synchronized  void loadUpdates(String updatesStr) {
		try {
			updateProducts.clear();
            updatedIds = new HashSet<>();
			JSONArray updates = new JSONArray(updatesStr);
			JsonUtils.fillList(updateProducts, updates);
			for (int i = 0; i < updateProducts.size() ; i++) {
				Order obj = updateProducts.get(i);
				if (obj != null && obj.getInt(TextHelper.lookupPair("","")) != 0) {
					updatedIds.add(obj.getInt(TextHelper.lookupPair("","")));
				}
			}

		}catch(Exception e){
		}

	}
	/**
	 * Clears the record's ordered flag, then removes only the first matching id from orderedIds.
	 */
	public void removeFromOrder(Order product) {
		setOrderedFlag(0, product.getInt(TextHelper.lookupPair("","")));
		for (int i = 0; i < orderedIds.size(); i++) {
			if (orderedIds.get(i).toString().equals(product.getInt(TextHelper.lookupPair("",""))+"")) {

				orderedIds.remove(i);

				break;
			}
		}
	}
	/**
	 * Clears products, counts and countedIds before parsing, so invalid JSON leaves all three
	 * empty. It then rebuilds them from the array, counting one per entry under the entry's id.
	 */
	public synchronized void loadCart(String cartStr){
        try{
            products.clear();
			this.counts.clear();
            countedIds = new HashSet<>();
			JSONArray carts = new JSONArray(cartStr);
			JsonUtils.fillList(products, carts);
			for (int i = 0;i < products.size(); ++i) {
				Order product = products.get(i);
                int id = product.getInt(TextHelper.lookupPair("",""));
				int z = product.getInt(TextHelper.lookupPair("",""));
				if (id != 0) {
                    countedIds.add(id);
					if(product.getInt(TextHelper.lookupPair("",""))!=0){
                        countedIds.add(product.getInt(TextHelper.lookupPair("","")));
                    }
				}
				int count=0;
				if(this.counts.containsKey(""+id)){
					count=this.counts.get(""+id);

				}
				this.counts.put(""+id,count+1);
			}

        }catch(Exception e){
		}
	}

	/**
	 * Drops the singleton reference first, so the next getInstance builds a new store. It then
	 * clears and nulls most containers on this object and also releases QuoteListManager.
	 */
	public void release() {
		Logger2.infoWithTag(logTag,TextHelper.lookupPair("",""));
		if (instance != null) {
			instance = null;
		}
		if (this.flags != null) {
			this.flags.clear();
			this.flags = null;
		}
		if (currentProduct != null) {
			currentProduct.clear();
			currentProduct = null;
		}

		if (productsById != null) {
			productsById.clear();
			productsById = null;
		}
		if (updateProducts != null) {
			updateProducts.clear();
			updateProducts = null;
		}
		if (products != null) {
			products.clear();
			products = null;
		}
		if (latestProducts != null) {
			latestProducts.clear();
			latestProducts = null;
		}
		if(historyProducts!=null){
			historyProducts.clear();
			historyProducts=null;
		}
		if (this.selectedIds != null) {
			this.selectedIds.clear();
			this.selectedIds = null;
		}
		if (this.orderedIds != null) {
			this.orderedIds.clear();
			this.orderedIds = null;
		}
		if (this.counts != null) {
			this.counts.clear();
			this.counts = null;
		}
		if (this.countedIds != null) {
			this.countedIds.clear();
			this.countedIds = null;
		}
		if (this.updatedIds != null) {
			this.updatedIds.clear();
			this.updatedIds = null;
		}
		// pickedIds is cleared but not nulled, unlike the other containers.
		if(this.pickedIds != null) {
			this.pickedIds.clear();
		}

		if (this.categoryIds != null) {
			this.categoryIds.clear();
			this.categoryIds = null;
		}
		if(positions!=null) {
			positions.clear();
			positions=null;
		}
		app.deposit2.QuoteListManager.getInstance().release();
		enabled=false;
	}


	/**
	 * Stores the id field of every object element under the category's string key. Category 14 is
	 * ignored.
	 */
	public void loadCategory(int category, String data) {

		if (category == 14)
			return;
		if (JsonUtils.isValid(data)) {
			try {
				JSONArray arr = new JSONArray(data);
				// An empty array leaves any list already stored for the category unchanged.
				if (arr.length() > 0) {
					List<Integer> ids = new ArrayList<Integer>();
					JSONObject obj;
					for (int i = 0; i < arr.length(); i++) {
						obj = arr.optJSONObject(i);
						if (obj != null) {
							// getInt throws when an element lacks the field, and the catch then
							// skips the put, so the previous list is kept.
							ids.add(obj.getInt(TextHelper.lookupPair("","")));
						}
					}
					categoryIds.put("" + category, ids);
				}
			} catch (Exception e) {
			}
		}


	}

	/**
	 * Replaces currentProduct with the parsed record.
	 */
	public void loadCurrentProduct(String data) {
		try {
            // Parsing comes before the clear, so text that is not a JSON object leaves
            // currentProduct as it was.
            JSONObject object = new JSONObject(data);
			currentProduct.clear();
            JsonUtils.fillOrder(currentProduct, object);
			// GTConfig.mCurName is set from the record only while it is still the empty string, so
			// a name set earlier is kept.
			if ( "".equals(GTConfig.instance().mCurName) )
			{
				GTConfig.instance().mCurName = currentProduct.getString(TextHelper.lookupPair("",""));
			}
		}
		catch (Exception ignored) {

		}
	}

	public void updateCurrent(String data) {
		loadCurrentProduct(data);
	}

	/**
	 * Sets the record's ordered flag to 1 and puts its id at the front of orderedIds, unless the
	 * id is already there.
	 */
	public void addToOrder(Order depositProduct) {
		setOrderedFlag(1, depositProduct.getInt(TextHelper.lookupPair("","")));
		if (!orderedIds.contains(depositProduct.getInt(TextHelper.lookupPair("","")))) {
			orderedIds.add(0, depositProduct.getInt(TextHelper.lookupPair("","")));
		}
	}

	public void putFlag(String flag, boolean value) {

		// ConcurrentHashMap refuses null keys, so a null flag name throws.
		this.flags.put(flag, value);
	}
	/**
	 * Replaces orderedIds with the id fields of orderList, in list order. Only when needOrder is
	 * set does it start the background flag sync.
	 */
	public void setOrderedProducts(OrderList orderList, boolean needOrder) {

		// This is a new list object, so a list obtained earlier from getOrderedIds no longer
		// reflects later changes.
		this.orderedIds =new  CopyOnWriteArrayList<Integer>();
        for (int i = 0; i < orderList.size(); i++) {
			this.orderedIds.add(orderList.get(i).getInt(TextHelper.lookupPair("","")));
		}
		if (needOrder) {
			syncOrderFlags();
		}
	}

	/**
	 * Replaces orderedIds with the integers of a JSON array, then refreshes the flags.
	 */
	public void loadOrderedIds(String idsStr){

		try{
			// The replacement happens before parsing, so invalid JSON leaves orderedIds empty.
			this.orderedIds =new  CopyOnWriteArrayList<Integer>();
			JSONArray arr=new JSONArray(idsStr);
			for(int i=0;i<arr.length();i++){
				int id=arr.getInt(i);
				this.orderedIds.add(id);
			}
			refreshOrder();
		}catch(Exception e){}
	}

	/**
	 * Nothing is synced while either the map or orderedIds is empty. Otherwise the flags are
	 * synced in the background.
	 */
	public void refreshOrder() {
		if (productsById.size() == 0 || orderedIds.size() == 0)
		{
			return;
		}

        syncOrderFlags();
	}
	/**
	 * After this, the next merge call compares against an empty list. It returns its union unless
	 * that union is also empty, in which case both containsAll checks pass and it returns null.
	 */
	public void clearSelected() {
		Logger2.errorWithTag(logTag,TextHelper.lookupPair("",""));
		if (this.selectedIds != null) {
			this.selectedIds.clear();
		}
	}

	/**
	 * Same zone and category filter as collectMatching, without recording ids in pickedIds.
	 */
	public OrderList getProductsMatching(int zone,int category) {

		OrderList category_ = new OrderList();
		for (Order product : products.getList()) {
			int z = product.getInt(TextHelper.lookupPair("",""));
			int c = product.getInt(TextHelper.lookupPair("",""));
			if ((z == zone) && (c == category)) {

				category_.add(product);
			}
		}
		return category_;
	}
	/**
	 * Reads the five default labels from app string resources into the static fields.
	 */
	public void loadDefaultLabels(){
		defaultLabelB=MainApplication.getAppString(R.string.m_default_b);
		defaultLabelE=MainApplication.getAppString(R.string.m_default_e);
		defaultLabelL= MainApplication.getAppString(R.string.m_default_l);
		defaultLabelU= MainApplication.getAppString(R.string.m_default_u);
		defaultLabelO= MainApplication.getAppString(R.string.m_default_o);

	}





	/**
	 * Only 1 and 0 change the flag; any other value leaves it as it was.
	 */
	public void setEnabled(int i) {
		if (i == 1){
			this.enabled = true;
		}
		else if (i == 0) {
			this.enabled = false;
		}
	}
	/**
	 * Linear search of historyProducts by id field. Returns null when no entry matches.
	 */
	public Order findHistoryById(int id){
		for(int i=0;i<historyProducts.size();i++){
			if(id==historyProducts.get(i).getInt(TextHelper.lookupPair("",""))){
				return historyProducts.get(i);
			}
		}
		return null;
	}
	/**
	 * Applies the JSON to the first updateProducts entry whose id matches. optInt gives 0 for a
	 * missing id, so such an update goes to an entry whose id field is 0, if there is one.
	 */
	public void applyUpdate(String update){
		try{
            JSONObject object = new JSONObject(update);
			for(int i=0;i<updateProducts.size();i++){
				if(object.optInt(TextHelper.lookupPair("",""))==updateProducts.get(i).getInt(TextHelper.lookupPair("",""))){
					fillFromJson(updateProducts.get(i), object);
					break;
				}
			}
		}catch(Exception e){
		}
	}

	/**
	 * Appends to orderProducts the category's records, in the order stored by loadCategory. Ids
	 * with no record, or whose record has a zero int field, are skipped, and the same key and
	 * filter checks as getProductsByKey apply.
	 */
	public void collectCategory(String skey, OrderList orderProducts) {
		List<Integer> ids = categoryIds.get("" + skey);
		String menuFilter= new QuoteConfigReader().getStringOrNull();
		if (ids != null && ids.size() > 0) {
			for (int i = 0; i < ids.size(); ++i) {
				int id = ids.get(i);
				Order product = productsById.get(id + "");
				if (product != null &&product.getInt(TextHelper.lookupPair("","")) !=0) {
					if (skey.equals("" + product.getInt(TextHelper.lookupPair("",""))) || skey.equals(TextHelper.lookupPair("",""))) {

                        if (!menuFilter.isEmpty()) {
                            if (menuFilter.contains(product.getString(TextHelper.lookupPair("",""))))
                                orderProducts.add(product);

                        } else
						orderProducts.add(product);
					}

				}
			}
		}
	}

	/**
	 * Same single-entry update as applyUpdate, but it searches products instead of updateProducts.
	 */
	public void applyCartUpdate(String update){
		try{
            JSONObject object = new JSONObject(update);
			for(int i = 0;i < products.size(); ++i) {
				if(object.optInt(TextHelper.lookupPair("","")) == products.get(i).getInt(TextHelper.lookupPair("",""))){
					fillFromJson(products.get(i), object);
					break;
				}
			}
		}catch(Exception e){
		}
	}

	/**
	 * Same as collectCategory, but only records whose state field equals 1 are added. Any
	 * exception ends the loop, leaving what was already appended.
	 */
	public void collectActiveCategory(String skey, OrderList orderProducts) {
		try {
			List<Integer> ids = categoryIds.get("" + skey);
			String menuFilter= new QuoteConfigReader().getStringOrNull();
			if (ids != null && ids.size() > 0) {
				for (int i = 0; i < ids.size(); ++i) {
					int id = ids.get(i);
					Order product = productsById.get(id + "");
					if (product != null && product.getInt(TextHelper.lookupPair("","")) != 0) {
						if (skey.equals("" + product.getInt(TextHelper.lookupPair("",""))) || skey.equals(TextHelper.lookupPair("","")))
						{
							int state=product.getInt(TextHelper.lookupPair("",""));
							Logger2.infoWithTag(logTag,TextHelper.lookupPair("","")+state);
							if(state==1){
                                if (!menuFilter.isEmpty()) {
                                    if (menuFilter.contains(product.getString(TextHelper.lookupPair("",""))))
                                        orderProducts.add(product);

                                } else
								orderProducts.add(product);
							}
						}

					}
				}
			}
		}catch(Exception e){}
	}

	/**
	 * Applies each array element to the first updateProducts entry with the same id. Elements with
	 * no match are ignored, and a bad element stops the rest.
	 */
	public void  applyUpdates(String updates){
		try{
			JSONArray array=new JSONArray(updates);
			for(int i=0;i<array.length();i++){
				JSONObject object=array.getJSONObject(i);
				for(int k=0;k<updateProducts.size();k++){
					if(object.optInt(TextHelper.lookupPair("",""))==updateProducts.get(k).getInt(TextHelper.lookupPair("",""))){
						fillFromJson(updateProducts.get(k), object);
						break;
					}
				}
			}
		}catch (Exception e){
		}
	}

	/**
	 * Returns false for a name that was never set.
	 */
	public boolean isFlagged(String key) {
		if (this.flags.containsKey(key)) {
			return this.flags.get(key);
		}
		return false;
	}


	/**
	 * Maps each record's id field to its index in ps. When ids repeat, the later index wins.
	 */
	public synchronized void rebuildPositions(OrderList ps) {
		positions.clear();
		for (int i = 0; i < ps.size(); i++) {
			int pid=ps.get(i).getInt(TextHelper.lookupPair("",""));
			positions.put(pid, i);
		}
	}
	/**
	 * Collects the updateProducts entries whose int field equals prodNum and sums one parsed field
	 * across them, in two totals split by whether a flag field is 1.
	 */
	public OrderList buildSummary(int prodNum){
		OrderList summary=new OrderList();
		try{
			if(products==null) return summary;
			for(int i=0;i<updateProducts.size();i++){
				if(updateProducts.get(i).getInt(TextHelper.lookupPair("",""))==prodNum){
					summary.add(updateProducts.get(i));
				}
			}
			double flaggedTotal=0;
			double otherTotal=0;
			for(int i=0;i<summary.size();i++){
				Order o=summary.get(i);
				double value= NumberUtils.parseDoubleSafe(o.getString(TextHelper.lookupPair("","")));
				if(o.getInt(TextHelper.lookupPair("",""))==1){
					flaggedTotal+=value;
				}else{
					otherTotal+=value;
				}
				// The first matching entry also supplies one string extra.
				if(i==0) summary.extras.putString(TextHelper.lookupPair("",""),o.getString(TextHelper.lookupPair("","")));
			}



			// Worked example: matches with values 2.5 (flag 1), 1.0 (flag 1) and 4.0 (flag 0) give
			// a flagged total of 3.5 and another total of 4.0.
			summary.extras.putString(TextHelper.lookupPair("",""), NumberUtils.doubleToString(flaggedTotal));
			summary.extras.putString(TextHelper.lookupPair("",""), NumberUtils.doubleToString(otherTotal));

		}catch(Exception e){
		}
		return summary;
	}
	/**
	 * Copies a JSON object's fields onto an existing record in place.
	 */
	public final void fillFromJson(Order order, JSONObject product) {
		// Each of the first two blocks copies a nonzero value and sets a companion field to 0, or
		// sets that companion to 1 when the value is 0 or absent.
		if (product.optInt(TextHelper.lookupPair("","")) != 0)
		{
			order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
			order.putInt(TextHelper.lookupPair("",""), 0);
		}
		else
			order.putInt(TextHelper.lookupPair("",""), 1);

		if (product.optInt(TextHelper.lookupPair("","")) != 0) {
			order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
			order.putInt(TextHelper.lookupPair("",""), 0);
		}
		else
			order.putInt(TextHelper.lookupPair("",""), 1);

		// optString gives "" and optInt gives 0 for absent keys, so every field below is
		// overwritten even when the JSON does not carry it.
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));

		order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
		order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
		order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
		order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
		order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
		order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
		order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
		order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
		order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
		order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));
		order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
		order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));
	}

	/**
	 * Returns the first updateProducts entry whose id field equals proId, or null when none does.
	 */
	public Order findUpdateById(int proId) {
		try {
			for (int i = 0; i < updateProducts.size(); i++) {
				if (proId == updateProducts.get(i).getInt(TextHelper.lookupPair("",""))) {
					return updateProducts.get(i);
				}
			}
		} catch (Exception ignored) { }
		return null;
	}

	/**
	 * Applies each array element to the first products entry with the same id field and returns
	 * the matched ids without duplicates.
	 */
	public ArrayList<Integer> applyCategoryUpdates(int category,String updates){
		HashSet<Integer> ids=new HashSet<>();
		try{
			JSONArray array=new JSONArray(updates);
			for(int i=0;i<array.length();i++){
				JSONObject object=array.getJSONObject(i);
				for(int k=0;k<products.size();k++){
					// getInt throws on a missing key, which stops the remaining elements; the ids
					// matched before that are still returned.
					if(object.getInt(TextHelper.lookupPair("",""))==products.get(k).getInt(TextHelper.lookupPair("",""))){
						ids.add(object.getInt(TextHelper.lookupPair("","")));
						fillFromJson(products.get(k), object);
						break;
					}
				}

			}
		}catch (Exception e){

		}
		return new ArrayList<>(ids);
	}

	/**
	 * Collects the products entries whose int field equals prodNum and sums two parsed fields, as
	 * a total of the second and as flagged and other totals of both, split by whether a flag field
	 * is 1.
	 */
	public OrderList buildStats(int prodNum){
		OrderList summary=new OrderList();
		try{
			if(products==null) return summary;
			for(int i=0;i<products.size();i++){
				if(products.get(i).getInt(TextHelper.lookupPair("",""))==prodNum){
					summary.add(products.get(i));
				}
			}
			double totalSecond=0;
			double flaggedFirst=0;
			double flaggedSecond=0;
			double otherFirst=0;
			double otherSecond=0;
			for(int i=0;i<summary.size();i++){
				Order o=summary.get(i);
				double first = NumberUtils.parseDoubleSafe(o.getString(TextHelper.lookupPair("","")));
				double second= NumberUtils.parseDoubleSafe(o.getString(TextHelper.lookupPair("","")));
				totalSecond+=second;
				if(o.getInt(TextHelper.lookupPair("",""))==1){
					flaggedFirst+=first;
					flaggedSecond+=second;
				}else{
					otherFirst+=first;
					otherSecond+=second;
				}
				// The first matching entry supplies one string extra, as in buildSummary.
				if(i==0) summary.extras.putString(TextHelper.lookupPair("",""),o.getString(TextHelper.lookupPair("","")));
			}

			summary.extras.putString(TextHelper.lookupPair("",""), NumberUtils.doubleToString(totalSecond));
			summary.extras.putString(TextHelper.lookupPair("",""), NumberUtils.doubleToString(flaggedFirst));
			summary.extras.putString(TextHelper.lookupPair("",""), NumberUtils.doubleToString(flaggedSecond));
			summary.extras.putString(TextHelper.lookupPair("",""), NumberUtils.doubleToString(otherFirst));
			summary.extras.putString(TextHelper.lookupPair("",""), NumberUtils.doubleToString(otherSecond));

		}catch(Exception e){

		}
		return summary;
	}

	/**
	 * Does nothing when the map has no record for productId.
	 */
	public final void setOrderedFlag(int flag,int productId) {
		if(productsById.containsKey(""+productId))
			productsById.get(""+productId).putInt(TextHelper.lookupPair("",""),flag);
	}

	/**
	 * Returns -1 for an id that rebuildPositions did not see.
	 */
	public synchronized int getPosition(int productId) {
		Integer pos= positions.get(productId);
		if(pos!=null) return pos;
		return -1;
	}
	/**
	 * For an id already in the map, updates that record in place with fillDetails, so every list
	 * holding it sees the change. Otherwise it builds a new record with JsonUtils.fillOrder and
	 * stores it.
	 */
	public Order upsertProduct(int id, JSONObject product) {
		if (product == null) return null;
		if (productsById.containsKey(id + "")) {
			Order newOrder = productsById.get(id + "");
			fillDetails(newOrder, product);
			return newOrder;
		}
		Order newOrder = new Order();
		JsonUtils.fillOrder(newOrder, product);
		productsById.put(id + "", newOrder);
		return newOrder;

	}
	/**
	 * Linear search of products by id field. Returns null when no entry matches.
	 */
	public Order findCartById(int productID) {


		for (int i = 0; i < products.size(); i++) {
			if (productID == products.get(i).getInt(TextHelper.lookupPair("",""))) {
				return products.get(i);
			}
		}


		return null;

	}
	/**
	 * Unlike fillFromJson, several int fields here are written only when the JSON value is
	 * nonzero, so absent keys keep the record's previous values.
	 */
	public void fillDetails(Order order,JSONObject product){
		if (product.optInt(TextHelper.lookupPair("","")) != 0) {
			order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
			order.putInt(TextHelper.lookupPair("",""), 0);
		} else {
			order.putInt(TextHelper.lookupPair("",""), 1);
		}

		order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
		if (product.optInt(TextHelper.lookupPair("","")) != 0)
			order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
		if (product.optInt(TextHelper.lookupPair("","")) != 0)
			order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
		if (product.optInt(TextHelper.lookupPair("","")) != 0)
			order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
		if (product.optInt(TextHelper.lookupPair("","")) != 0)
			order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
		if (product.optInt(TextHelper.lookupPair("","")) != 0) {
			order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
			order.putInt(TextHelper.lookupPair("",""), 0);
		} else {
			order.putInt(TextHelper.lookupPair("",""), 1);
		}
		if (product.optInt(TextHelper.lookupPair("","")) != 0) {
			order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
			order.putInt(TextHelper.lookupPair("",""), 0);
		} else {
			order.putInt(TextHelper.lookupPair("",""), 1);
		}
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));
		order.putString(TextHelper.lookupPair("",""), product.optString(TextHelper.lookupPair("","")));
		order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
		order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
		order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
		order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
		order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
		order.putInt(TextHelper.lookupPair("",""), product.optInt(TextHelper.lookupPair("","")));
		// A zero or absent value for this key also resets a related field to 0.
		if (product.optInt(TextHelper.lookupPair("","")) == 0)
			order.putInt(TextHelper.lookupPair("",""), 0);
	}
	/**
	 * Builds one line of notices from products. For each distinct product id whose trade JSON
	 * holds a positive seconds timestamp within the next 7 days, it adds a dated title; otherwise
	 * it returns "".
	 */
	public String buildProductTips(){
		try{
			// This local set hides the positions field. It only tracks product ids already
			// handled.
			HashSet<Integer> positions=new HashSet<>();
			String content="";
			for(Order obj:products.getList()){
				if(obj==null) continue;
				int productId=obj.getInt(TextHelper.lookupPair("",""));
				if(!positions.contains(productId)){
					String t= TradeService.getInstance().getProductJson(productId);
					try {
						if (JsonUtils.isValid(t)) {
							JSONObject oo = new JSONObject(t);
							int posTt = oo.optInt(TextHelper.lookupPair("",""));
							String tPro=obj.getString(TextHelper.lookupPair("",""));
							if (posTt > 0 && tPro.length()>0) {
								Calendar c0 = Calendar.getInstance();
								Calendar c1 = Calendar.getInstance();

								// Seconds are multiplied by 1000L in long arithmetic. In int
								// arithmetic, 3,000,000 seconds would become 3,000,000,000 ms and
								// overflow the 2,147,483,647 limit.
								c1.setTimeInMillis(posTt * 1000L);
								int dif = DateUtils.daysBetween(c0, c1);
								//只提示7天内的
								if (dif >= 0 && dif <7) {
									// Calendar months start at 0, hence the + 1. A different year
									// switches to the format that also shows the year.
									String header = MainApplication.getAppString(R.string.user_info_product_tips_date, (c1.get(Calendar.MONTH) + 1), c1.get(Calendar.DAY_OF_MONTH));
									int y0 = c0.get(Calendar.YEAR);
									int y1 = c1.get(Calendar.YEAR);
									if (y0 != y1)
										header = MainApplication.getAppString(R.string.user_info_product_tips_date2, y1, (c1.get(Calendar.MONTH) + 1), c1.get(Calendar.DAY_OF_MONTH));
									// The first notice starts the text, and each later one is
									// appended after five spaces.
									if (content.length() > 0) {
										header = MainApplication.getAppString(R.string.user_info_product_tips_title, tPro, header);
										content += ("     " + header);
									} else {
										content = MainApplication.getAppString(R.string.user_info_product_tips_title, obj.getString(TextHelper.lookupPair("","")), header);
									}
								}

							}

						}
						// An id is marked handled only after its JSON parsed, so a record whose
						// JSON threw is looked up again when the same id appears later.
						positions.add(productId);
					}catch (JSONException e){}
				}
			}
			return content;
		}catch (Exception e){}
		return "";
	}

	/**
	 * Same in-place update as upsertProduct, but an unknown id returns null and nothing is added.
	 */
	public Order updateExisting(int id, JSONObject product){
		if (product == null) return null;
		if (productsById.containsKey(id + "")) {
			Order newOrder = productsById.get(id + "");
			fillDetails(newOrder, product);
			return newOrder;
		}
		return null;

	}
	/**
	 * Returns 0 for ids never counted.
	 */
	public int getCount(int productId) {
		int count=0;
		if(counts.containsKey(""+productId)){
			count=counts.get(""+productId);

		}
		return count;
	}
	/**
	 * Returns the live list, so later edits through this class show through it, until
	 * setOrderedProducts or loadOrderedIds replace it.
	 */
	public List<Integer> getOrderedIds(){
		return orderedIds;
	}
	public String getProductName(Order p) {
		if (p == null) return "";
		return p.getString(TextHelper.lookupPair("",""));
	}
	public String getRawName(Order p) {
		return getProductName(p);
	}
	// The field keys are hidden strings
	public String getDisplayName(Order p) {
		return getField(p, TextHelper.lookupPair("",""));
	}
	public String getSubName(Order p) {
		return getField(p, TextHelper.lookupPair("",""));
	}
	public String getProductCode(Order p) {
		return getField(p, TextHelper.lookupPair("",""));
	}
	public String getLabel(Order p) {
		return getField(p, TextHelper.lookupPair("",""));
	}
	public String getRemark(Order p) {
		return getField(p, TextHelper.lookupPair("",""));
	}
	/**
	 * A null record gives an empty string instead of a lookup.
	 */
	public final String getField(Order p, String key) {
		return p == null ? "" : p.getString(key);
	}
	public Order getProduct(int id) {
		return findById(id);
	}
	public ArrayList<Integer> getQuoteKey(int id) {
		// Delegates to mergeIdsWithExtra, so the result is null when selectedIds already holds the
		// same ids.
		return mergeIdsWithExtra(id);
	}
	// Positions of the product
	public OrderList getOrders(int id) {
		// Delegates to buildStats with id as the value to match.
		return buildStats(id);
	}
	// 浮窗行情第 page 页的产品，收起时不显示
	public OrderList getProducts(int page, boolean expanded) {
		// Reads the full quote list once for this page.
		OrderList all = app.deposit2.QuoteListManager.getInstance().getQuoteList();
		// The page size is parsed from a stored preference string.
		int pageSize = NumberUtils.parseIntSafe(PreferenceStore.getInstance().getString(TextHelper.lookupPair("",""), TextHelper.lookupPair("","")));
		OrderList result = new OrderList();
		// Pages count from 1: with page 2 and size 5, indexes 5 to 9 are copied. If expanded is
		// false, the size is 0 or the start is negative, the result is empty.
		for (int i = (page - 1) * pageSize; expanded && i >= 0 && i < all.size() && i < page * pageSize; i++) {
			result.add(all.get(i));
		}
		return result;
	}
	public OrderList getProductsByGroup(String key) {
		return getProductsByKey(key);
	}
	/**
	 * Compares a string field of currentProduct with the app_tmp_title5 resource string.
	 */
	public boolean isSpecialTitle(){
		if(currentProduct.getString(TextHelper.lookupPair("","")).equals(MainApplication.getAppString(R.string.app_tmp_title5)))
			return true;
		return false;
	}
	/**
	 * Sets each record's ordered flag to 1 if its id is in orderedIds and to 0 otherwise. The work
	 * runs on TaskExecutor, so flags are not yet updated when this method returns.
	 */
	public void syncOrderFlags() {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				ConcurrentHashMap<String,Order> products=productsById;
				// Iterating a snapshot copy means records added to the map during the run are not
				// flagged until the next sync.
				HashMap<String,Order> temp=new HashMap<>(products);
				Iterator<String> iterator = temp.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					Order p = temp.get(key);
					if (p == null) continue;
                    // orderedIds is copied again for each record, so every check reads the list as
                    // it is at that moment.
                    List<Integer> ids=new ArrayList<>(orderedIds);
					boolean found=false;
					for(int j=0;j<ids.size();j++) {
						if (p.getInt(TextHelper.lookupPair("","")) == ids.get(j)) {
							found = true;
							break;
						}
					}
					if (found)
						p.putInt(TextHelper.lookupPair("",""), 1);
					else p.putInt(TextHelper.lookupPair("",""), 0);

				}

			}
		});
	}
}
