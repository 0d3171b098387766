/*
 * Stand-in for the trading terminal engine (the native library behind obletra.girdler.UsBarrier) and the
 * quote and trading servers behind it, which can't be had. It works in memory, with no network: it keeps
 * the products, accounts and quotes that feed() gives it and the orders and positions that requests make,
 * and answers through its listener's onServerResponse with the command numbers that TermCrash handles.
 * JSON fields: product {id, code, size, margins}, account {name, phone, password, type, balance},
 * quote {id, bid, ask, time}, request {seq, id, dir (1 buy, 2 sell), lot, type (2 limit, 4 stop, else
 * market), price, sl, tp, order}; position summary (2006), one a product and direction {id, dir, count, lot, price
 * (the average), profit}. Chart data (candles, indicators and their formulas) lives in the native
 * library's hidden assets: it is not kept here, and the chart members leave their arguments as they are.
 */
package trade;

import android.content.res.AssetManager;

import channel.sure.dealer.ModestStrip;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeService {

    // result codes; 97 is the one the order screens tell apart
    static final int OK = 0, BAD_REQUEST = 1, NO_ACCOUNT = 2, NO_PRODUCT = 3, NO_PRICE = 4, NO_ORDER = 5,
            BAD_LOT = 6, OFFLINE = 97;
    // command numbers of onServerResponse
    static final int LOGIN = 8000, ONLINE = 8001, PRODUCTS = 5005, QUOTE = 5006, ACCOUNT = 6002,
            POSITIONS = 2001, SUMMARY = 2006, PENDING = 4001, HISTORY = 3001, REPLY = 7000, RESULT = 7001;

    private static TradeService service;

    /** Who hears the answers: TermCrash's instance, found by name on the first answer as the native engine found it. */
    ModestStrip listener;

    static class Account {
        JSONObject info;
        Map<Integer, JSONObject> positions = new LinkedHashMap<>();
        Map<Integer, JSONObject> orders = new LinkedHashMap<>();
        JSONArray history = new JSONArray();
    }

    private final Map<Integer, JSONObject> products = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> quotes = new LinkedHashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, String> collections = new LinkedHashMap<>();
    final List<String> reports = new ArrayList<>();
    private Set<Integer> subscribed = new LinkedHashSet<>();
    private Account account;
    private int nextOrder = 1;
    private String answer;

    private boolean ready, started, online = true, background, loggedIn;
    private int digits = TimeZone.getDefault().getRawOffset() / 3600000;
    private String timeContent = "";

    public static TradeService getInstance() {
        if (service == null) {
            service = new TradeService();
        }
        return service;
    }

    public static TradeService instance() {
        return getInstance();
    }

    /** The config, root folder, assets and data keys serve the native engine's files: none are needed here. */
    public synchronized void init(String config, String rootDir, AssetManager assets, String dataKeys) {
        ready = true;
    }

    public synchronized void start() {
        started = ready;
    }

    public synchronized void start(int type, boolean available) {
        setNetworkState(type, available);
        start();
    }

    /** Ends the trading session (logout); the accounts keep their orders and positions. */
    public synchronized void stop() {
        loggedIn = false;
        account = null;
    }

    public synchronized void onAppExit() {
        stop();
        started = false;
    }

    public void clearCache() {
        // everything is in memory: there is no cache on disk
    }

    /** Gives the terminal its data: {"products": [...], "accounts": [...], "quotes": [...]}. */
    public synchronized void feed(String json) throws JSONException {
        JSONObject data = new JSONObject(json);
        JSONArray list = data.optJSONArray("products");
        for (int i = 0; list != null && i < list.length(); i++) {
            products.put(list.getJSONObject(i).optInt("id"), list.getJSONObject(i));
        }
        if (list != null && loggedIn) {
            call(PRODUCTS, 0, 0, new JSONArray(products.values()).toString());
        }
        list = data.optJSONArray("accounts");
        for (int i = 0; list != null && i < list.length(); i++) {
            Account a = new Account();
            a.info = list.getJSONObject(i);
            accounts.add(a);
        }
        list = data.optJSONArray("quotes");
        for (int i = 0; list != null && i < list.length(); i++) {
            quote(list.getJSONObject(i));
        }
    }

    public synchronized void setNetworkState(int type, boolean available) {
        if (online != available && loggedIn) {
            call(ONLINE, available ? 0 : 1, 0, "");
        }
        online = available;
        if (available) {
            resubscribe();
        }
    }

    public synchronized void setBackground(boolean inBackground) {
        background = inBackground;
        if (!inBackground) {
            resubscribe();
        }
    }

    public synchronized void setTimeContent(String content) {
        timeContent = content;
    }

    public synchronized String getTimeConfig() {
        return timeContent;
    }

    /** The time zone the times are shown in, in hours from GMT. */
    public synchronized int getDigits() {
        return digits;
    }

    public synchronized int getSelectedId() {
        return digits;
    }

    public synchronized void setDigits(int zone) {
        digits = zone;
    }

    public int getServerTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    // ---- session ----

    /** mode 2 logs in by phone, else by name; accountType 0 is the guest session, which needs no account. */
    public synchronized void login(int mode, int accountType, String user, String password) {
        Account found = null;
        int code = OK;
        if (!started || !online) {
            code = OFFLINE;
        } else if (accountType != 0) {
            for (Account a : accounts) {
                if (a.info.optString(mode == 2 ? "phone" : "name").equals(user)) {
                    found = a;
                    break;
                }
            }
            if (found == null || !found.info.optString("password").equals(password)
                    || found.info.optInt("type") != accountType) {
                code = NO_ACCOUNT;
            }
        }
        loggedIn = code == OK;
        account = loggedIn ? found : null;
        call(LOGIN, code, code, "");
        if (loggedIn) {
            call(ONLINE, 0, 0, "");
            call(PRODUCTS, 0, 0, new JSONArray(products.values()).toString());
            pushAccount();
        }
    }

    public synchronized void setLoggedOut(boolean loggedOut) {
        if (loggedOut) {
            stop();
        }
    }

    /** After a kick-out: the session ends until the next login. */
    public synchronized void setLoginRequired(boolean required) {
        if (required) {
            stop();
        }
    }

    public synchronized String getAccountInfo() {
        if (account == null) {
            return "";
        }
        double profit = 0;
        for (JSONObject p : account.positions.values()) {
            profit += p.optDouble("profit");
        }
        JSONObject info = copy(account.info);
        info.remove("password");
        put(info, "profit", round(profit));
        put(info, "equity", round(account.info.optDouble("balance") + profit));
        return info.toString();
    }

    public String getCurrentAccount() {
        return getAccountInfo();
    }

    public synchronized String getLoginPhone() {
        return account == null ? "" : account.info.optString("phone");
    }

    // ---- products and quotes ----

    public synchronized String getProductJson(int id) {
        JSONObject p = products.get(id);
        return p == null ? "" : p.toString();
    }

    public String getContractProperty(int id) {
        return getProductJson(id);
    }

    /** The lot and margin tiers of a product. */
    public synchronized String getMarginLevels(int id) {
        JSONArray margins = products.containsKey(id) ? products.get(id).optJSONArray("margins") : null;
        return margins == null ? "" : margins.toString();
    }

    /** The price a new order of that direction would get now. */
    public synchronized String queryQuote(int id, int dir) {
        JSONObject q = quotes.get(id);
        if (q == null) {
            return "";
        }
        JSONObject price = put(new JSONObject(), "id", id);
        put(price, "dir", dir);
        return put(price, "price", q.optDouble(dir == 1 ? "ask" : "bid")).toString();
    }

    /**
     * Quotes are pushed for these product ids (a list or its text): the ids newly subscribed get the last quote
     * at once, the others when it changes. null (what the app sends when its ids have not changed) keeps them.
     */
    public synchronized void subscribeQuotes(Object ids) {
        if (ids == null) {
            return;
        }
        Set<Integer> held = subscribed;
        subscribed = new LinkedHashSet<>();
        for (String text : String.valueOf(ids).split("\\D+")) {
            Integer id = text.isEmpty() ? null : Integer.valueOf(text);
            if (id != null && subscribed.add(id) && !held.contains(id)) {
                pushQuote(id);
            }
        }
    }

    public void requestQuotes(Object ids) {
        subscribeQuotes(ids);
    }

    public void requestQuote(Object ids) {
        subscribeQuotes(ids);
    }

    public void requestData(Object ids) {
        subscribeQuotes(ids);
    }

    public void sendQuote(Object ids) {
        subscribeQuotes(ids);
    }

    public void sendQuotes(Object ids) {
        subscribeQuotes(ids);
    }

    public void sendQuoteIds(Object ids) {
        subscribeQuotes(ids);
    }

    public void subscribe(Object ids) {
        subscribeQuotes(ids);
    }

    public void subscribeProducts(Object ids) {
        subscribeQuotes(ids);
    }

    public void updateSubscriptions(Object ids) {
        subscribeQuotes(ids);
    }

    public void setOrderList(Object ids) {
        subscribeQuotes(ids);
    }

    public void setProduct(Object ids) {
        subscribeQuotes(ids);
    }

    /** Subscribes the quotes of ids and sends the account, its positions, orders and history again. */
    public synchronized void refreshOrders(Object ids) {
        subscribeQuotes(ids);
        pushAccount();
    }

    public void refreshOrderList(Object ids) {
        refreshOrders(ids);
    }

    public synchronized void subscribeSeq(String code, int seq) {
        for (JSONObject p : products.values()) {
            if (p.optString("code").equals(code)) {
                subscribed.add(p.optInt("id"));
                pushQuote(p.optInt("id"));
            }
        }
    }

    public synchronized void unsubscribe() {
        subscribed.clear();
    }

    public synchronized void resubscribe() {
        for (int id : subscribed) {
            pushQuote(id);
        }
    }

    public void refreshQuotes() {
        resubscribe();
    }

    // ---- orders ----

    /**
     * A trade request: 11 opens (a market order, or a pending one of type 2 or 4), 12 closes a position
     * (all of it, or lot), 13 changes a position's sl/tp, 14 a pending order's price/sl/tp, 30 and 31 ask for
     * the closed deals. Returns 0 when taken, and answers with REPLY (7000) and the new state; else a code.
     */
    public synchronized int placeOrder(int type, String json) {
        JSONObject r;
        try {
            r = new JSONObject(json);
        } catch (Exception e) {
            return BAD_REQUEST;
        }
        if (!started || !online) {
            return OFFLINE;
        }
        if (account == null) {
            return NO_ACCOUNT;
        }
        JSONObject order = (type == 14 ? account.orders : account.positions).get(r.optInt("order"));
        int code = OK;
        if (type == 11) {
            code = open(r);
        } else if (type == 30 || type == 31) {
            answer = account.history.toString();
        } else if (type < 12 || type > 14) {
            return BAD_REQUEST;
        } else if (order == null) {
            return NO_ORDER;
        } else if (type == 12) {
            code = close(order, r.optDouble("lot", order.optDouble("lot")));
        } else {
            for (String key : type == 14 ? new String[] {"price", "sl", "tp"} : new String[] {"sl", "tp"}) {
                if (r.has(key)) {
                    put(order, key, r.optDouble(key));
                }
            }
            answer = order.toString();
        }
        if (code == OK) {
            call(REPLY, r.optInt("seq"), 0, answer);
            pushAccount();
        }
        return code;
    }

    public int send(int type, String json) {
        return placeOrder(type, json);
    }

    public int sendRequest(int type, String json) {
        return placeOrder(type, json);
    }

    /** Cancels a pending order; answers with RESULT (7001) and the code. */
    public synchronized int cancelOrder(int orderId, int seq) {
        int code = !started || !online ? OFFLINE : account == null ? NO_ACCOUNT
                : account.orders.remove(orderId) == null ? NO_ORDER : OK;
        call(RESULT, seq, code, "");
        if (code == OK) {
            pushAccount();
        }
        return code;
    }

    public int sendCancelOrder(int orderId, int seq) {
        return cancelOrder(orderId, seq);
    }

    /** The closed deals of one position. */
    public synchronized String getHistoryJson(int positionId) {
        if (account == null) {
            return "";
        }
        JSONArray deals = new JSONArray();
        for (int i = 0; i < account.history.length(); i++) {
            if (account.history.optJSONObject(i).optInt("order") == positionId) {
                deals.put(account.history.optJSONObject(i));
            }
        }
        return deals.toString();
    }

    private int open(JSONObject r) {
        int id = r.optInt("id");
        int dir = r.optInt("dir");
        int type = r.optInt("type");
        boolean pending = type == 2 || type == 4;
        double lot = r.optDouble("lot", 0);
        if (!products.containsKey(id)) {
            return NO_PRODUCT;
        }
        if (dir != 1 && dir != 2 || pending && !(r.optDouble("price", 0) > 0)) {
            return BAD_REQUEST;
        }
        if (!(lot > 0)) {
            return BAD_LOT;
        }
        JSONObject quote = quotes.get(id);
        if (!pending && quote == null) {
            return NO_PRICE;
        }
        JSONObject order = put(new JSONObject(), "order", nextOrder++);
        put(order, "id", id);
        put(order, "dir", dir);
        put(order, "type", type);
        put(order, "lot", lot);
        put(order, "price", pending ? r.optDouble("price") : quote.optDouble(dir == 1 ? "ask" : "bid"));
        put(order, "sl", r.optDouble("sl", 0));
        put(order, "tp", r.optDouble("tp", 0));
        put(order, "time", getServerTime());
        (pending ? account.orders : account.positions).put(order.optInt("order"), order);
        if (!pending) {
            value(order);
        }
        answer = order.toString();
        return OK;
    }

    private int close(JSONObject position, double lot) {
        double held = position.optDouble("lot");
        if (!(lot > 0) || lot > held) {
            return BAD_LOT;
        }
        value(position);
        double profit = round(position.optDouble("profit") * lot / held);
        JSONObject deal = copy(position);
        put(deal, "lot", lot);
        put(deal, "close", closePrice(position));
        put(deal, "profit", profit);
        put(deal, "time", getServerTime());
        account.history.put(deal);
        put(account.info, "balance", round(account.info.optDouble("balance", 0) + profit));
        if (lot == held) {
            account.positions.remove(position.optInt("order"));
        } else {
            put(position, "lot", round(held - lot));
            value(position);
        }
        answer = deal.toString();
        return OK;
    }

    // ---- quotes in: pending orders fill, sl/tp close, positions are valued ----

    private void quote(JSONObject q) {
        int id = q.optInt("id");
        if (!products.containsKey(id)) {
            return;
        }
        quotes.put(id, q);
        pushQuote(id);
        if (account == null) {
            return;
        }
        boolean held = false;
        for (JSONObject o : new ArrayList<>(account.orders.values())) {
            boolean buy = o.optInt("dir") == 1;
            double at = q.optDouble(buy ? "ask" : "bid");
            if (o.optInt("id") == id && (buy == (o.optInt("type") == 2) ? at <= o.optDouble("price")
                    : at >= o.optDouble("price"))) {
                account.orders.remove(o.optInt("order"));
                put(o, "price", at);
                account.positions.put(o.optInt("order"), o);
            }
        }
        for (JSONObject p : new ArrayList<>(account.positions.values())) {
            if (p.optInt("id") != id) {
                continue;
            }
            held = true;
            boolean buy = p.optInt("dir") == 1;
            double at = closePrice(p);
            double sl = p.optDouble("sl", 0);
            double tp = p.optDouble("tp", 0);
            if (sl > 0 && (buy ? at <= sl : at >= sl) || tp > 0 && (buy ? at >= tp : at <= tp)) {
                close(p, p.optDouble("lot"));
            } else {
                value(p);
            }
        }
        if (held) {
            pushAccount();
        }
    }

    private double closePrice(JSONObject order) {
        return quotes.get(order.optInt("id")).optDouble(order.optInt("dir") == 1 ? "bid" : "ask");
    }

    private void value(JSONObject position) {
        double size = products.get(position.optInt("id")).optDouble("size", 1);
        double move = closePrice(position) - position.optDouble("price");
        put(position, "profit", round(move * position.optDouble("lot") * size * (position.optInt("dir") == 1 ? 1 : -1)));
    }

    private void pushQuote(int id) {
        if (started && online && !background && subscribed.contains(id) && quotes.containsKey(id)) {
            call(QUOTE, id, 0, new JSONArray().put(quotes.get(id)).toString());
        }
    }

    private void pushAccount() {
        if (account != null) {
            call(ACCOUNT, 0, 0, getAccountInfo());
            call(POSITIONS, 0, 0, new JSONArray(account.positions.values()).toString());
            call(SUMMARY, 0, 0, summary().toString());
            call(PENDING, 0, 0, new JSONArray(account.orders.values()).toString());
            call(HISTORY, 0, 0, account.history.toString());
        }
    }

    /** The positions summed up a product and direction, as the position summary gives them. */
    private JSONArray summary() {
        Map<String, JSONObject> sums = new LinkedHashMap<>();
        for (JSONObject p : account.positions.values()) {
            String key = p.optInt("id") + " " + p.optInt("dir");
            JSONObject sum = sums.get(key);
            if (sum == null) {
                sum = put(new JSONObject(), "id", p.optInt("id"));
                put(sum, "dir", p.optInt("dir"));
                sums.put(key, sum);
            }
            double lot = sum.optDouble("lot", 0);
            double added = p.optDouble("lot");
            put(sum, "count", sum.optInt("count") + 1);
            put(sum, "price", (sum.optDouble("price", 0) * lot + p.optDouble("price") * added) / (lot + added));
            put(sum, "lot", round(lot + added));
            put(sum, "profit", round(sum.optDouble("profit", 0) + p.optDouble("profit", 0)));
        }
        return new JSONArray(sums.values());
    }

    private void call(int command, int seq, int code, String msg) {
        if (listener == null) {
            try {
                listener = (ModestStrip) Class.forName("obletra.girdler.TermCrash").getMethod("instance").invoke(null);
            } catch (Exception e) {
                return;
            }
        }
        listener.onServerResponse(command, seq, code, 0, msg);
    }

    // ---- what the app sends up: kept as the server would keep it ----

    public synchronized void uploadLog(String log) {
        reports.add(log);
    }

    public synchronized void reportIds(Collection<?> ids) {
        reports.add(String.valueOf(ids));
    }

    public synchronized void reportItem(int kind, String channel, String item) {
        reports.add(kind + " " + channel + " " + item);
    }

    public synchronized void setWarnIds(Collection<Integer> ids) {
        reports.add(String.valueOf(ids));
    }

    public synchronized boolean isCollected(String id) {
        return collections.containsKey(id);
    }

    public synchronized void addCollection(String id, String json) {
        collections.put(id, json);
    }

    public synchronized void removeCollection(String id) {
        collections.remove(id);
    }

    // ---- what steers the native engine's own work (names, reconnects, screens): nothing here ----

    public void setLanguage(String language) {
    }

    public void setLoginMode(int mode) {
    }

    public void updateState(int state) {
    }

    public void setAssetState(int state) {
    }

    public void setSyncing(boolean syncing) {
    }

    public void setCurrentTab(int tab) {
    }

    // ---- chart data: not kept here (see the top) ----

    public void requestHistory(int count, int code, long range, int from, int append) {
    }

    public void requestIndicator(Object request) {
    }

    public void reloadIndicators(int code) {
    }

    public void refresh(int code) {
    }

    public void loadParams(String name, Object board, int kind) {
    }

    public void loadDefaultParams(String name, Object board, int kind) {
    }

    public void saveParams(Object board, int kind) {
    }

    public void fillBoard(int id, Object board, int kind) {
    }

    public void fillLower(int code, int token, int kind, Object lower) {
    }

    public void fillPayment(int code, Object payment) {
    }

    public int queryRecords(int code, int interval, int param, int start, int count, ArrayList list) {
        return 0;
    }

    public int fetchRecords(int code, int start, ArrayList list) {
        return 0;
    }

    public void submitOrder(Object record) {
    }

    public void sendRequest(int kind, int year, int a, int start, int b, int c, int fromHead, int d, int e) {
    }

    private static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static JSONObject put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            // a NaN: the value is left out
        }
        return o;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
