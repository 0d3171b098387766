package prices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the public price API that the market-news face reads (HomeFragment,
 * GoldPriceFragment, GoldPriceFragment2, GoldReuseFragment, CompanyFragment): a loopback HTTP
 * server that answers the face's three requests (request_url ending in gold/v1/shgold2,
 * silver/v1/shgold3, gold/v1/storegold2) in the form the face parses, from the prices put into
 * it. app.network.ApiClient sends the face's requests here when the system property
 * "price.source" names this server's address.
 */
public final class PriceServer implements Closeable {

    private final HttpServer server;
    private final Map<String, JSONObject> gold = new LinkedHashMap<>();
    private final Map<String, JSONObject> silver = new LinkedHashMap<>();
    private final List<JSONObject> stores = new ArrayList<>();

    private PriceServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** starts on a free loopback port */
    public static PriceServer start() throws IOException {
        return new PriceServer();
    }

    /** the address to put in "price.source" */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** a quote of the gold list (shgold2); price against the last close gives the change */
    public synchronized PriceServer gold(String type, String typename, double price, double lastClose) {
        quote(gold, type, typename, price, lastClose);
        return this;
    }

    /** a quote of the silver list (shgold3) */
    public synchronized PriceServer silver(String type, String typename, double price, double lastClose) {
        quote(silver, type, typename, price, lastClose);
        return this;
    }

    /** a brand's store prices (storegold2), per gram */
    public synchronized PriceServer store(String typename, double gold, double platinum, double goldbar) {
        try {
            stores.add(new JSONObject().put("typename", typename).put("gold", number(gold))
                    .put("platinum", number(platinum)).put("goldbar", number(goldbar))
                    .put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()))
                    .put("updatetime", now()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    // a new price of a type keeps its opening price and widens its high and low
    private void quote(Map<String, JSONObject> list, String type, String typename, double price, double lastClose) {
        JSONObject before = list.get(type);
        double open = before == null ? price : before.optDouble("openingprice");
        double max = before == null ? price : Math.max(price, before.optDouble("maxprice"));
        double min = before == null ? price : Math.min(price, before.optDouble("minprice"));
        double change = price - lastClose;
        try {
            list.put(type, new JSONObject().put("type", type).put("typename", typename)
                    .put("price", number(price)).put("buyprice", number(price)).put("sellprice", number(price))
                    .put("changequantity", number(change))
                    .put("changepercent", String.format(Locale.US, "%.2f%%", lastClose == 0 ? 0 : change * 100 / lastClose))
                    .put("openingprice", number(open)).put("maxprice", number(max)).put("minprice", number(min))
                    .put("lastclosingprice", number(lastClose)).put("updatetime", now()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String requestUrl = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("request_url=")) {
                requestUrl = URLDecoder.decode(pair.substring(12), "UTF-8");
            }
        }
        Object list;
        synchronized (this) {
            if (requestUrl.endsWith("/gold/v1/shgold2")) {
                list = new JSONObject(gold);
            } else if (requestUrl.endsWith("/silver/v1/shgold3")) {
                list = new JSONObject(silver);
            } else if (requestUrl.endsWith("/gold/v1/storegold2")) {
                list = new JSONArray(stores);
            } else {
                list = null;
            }
        }
        int status = list == null ? 404 : 200;
        String body;
        try {
            // each level the face reads with optString and parses again
            body = list == null ? "{}" : new JSONObject().put("response", new JSONObject().put("code", 1)
                    .put("data", new JSONObject().put("list", list).toString()).toString()).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String number(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
