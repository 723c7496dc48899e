/*
 * Stand-in for the app's backend server (the merchant's REST host, its config host and its file
 * host), which can't be had here. The start runner and the tests start it in-process on a free
 * 127.0.0.1 port and point the app at it through the "host" and "merchant_path" preferences.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The merchant's server: answers the app's calls under "/&lt;merchantPath&gt;/" and GetConfig at
 * the root, from the data in stubs/server/catalog.json, and keeps what the app posts (sessions,
 * carts, orders, albums, customers, uploads, product changes, points) for the later calls. Replies
 * are JSON of the form {"status": "success"|"failure", "message": ..., "data": ...} unless the
 * caller's model reads another shape. The state lives as long as the server.
 */
public class CatalogServer {

    private static final String DATA_FILE = "stubs/server/catalog.json";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data;
    private final String merchant;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String base;

    private final Map<String, Integer> sessions = new HashMap<>();
    // cart per user: pdId -> quantity
    private final Map<Integer, Map<Integer, Double>> carts = new HashMap<>();
    private final JsonArray orders = new JsonArray();
    // uploaded files by path under files/, and uploaded attachments by id
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Set<String> redeemedCoupons = new HashSet<>();
    private final Set<String> freeTrials = new HashSet<>();
    // quiz "triviaId/userId" -> {attempts, points}
    private final Map<String, int[]> quizResults = new HashMap<>();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    // endpoint -> HTTP status that it answers with instead (failWith)
    private final Map<String, Integer> failures = new HashMap<>();
    private int uploadCount;

    private CatalogServer(String merchantPath) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)), UTF_8)).getAsJsonObject();
        merchant = merchantPath != null ? merchantPath : s(data, "merchantPath");
        for (JsonObject product : list("products")) {
            for (JsonObject size : sizes(product)) {
                size.addProperty("productId", id(product, "productId"));
            }
        }
        for (JsonObject seed : list("orders")) {
            JsonObject order = placeOrder(seed, false);
            order.addProperty("status", s(seed, "status"));
            order.addProperty("orderDate", s(seed, "date"));
            history(order).add(state(s(seed, "status"), s(seed, "date"), ""));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Loads the data file (relative to the working directory), binds a free 127.0.0.1 port and starts. */
    public static CatalogServer start() throws IOException {
        return start(null);
    }

    /** As start(), serving the data under another merchant path (the app has merchant-specific code). */
    public static CatalogServer start(String merchantPath) throws IOException {
        CatalogServer server = new CatalogServer(merchantPath);
        server.http.start();
        return server;
    }

    /** "http://127.0.0.1:PORT/": the app appends the merchant path straight to it. */
    public String baseUrl() {
        return base;
    }

    public String merchantPath() {
        return merchant;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * The forms posted to an endpoint that has no call to read them back (RegisterGCMKey,
     * apirequest/user/tracking, SaveFeedback, SaveEnquiry, PayUResponse ...), oldest first.
     */
    public synchronized List<Map<String, String>> received(String endpoint) {
        return new ArrayList<>(received.getOrDefault(endpoint, List.of()));
    }

    /** From now on answers the endpoint (as "SaveOrder") with this HTTP status and no body, as a server in trouble does. */
    public synchronized void failWith(String endpoint, int status) {
        failures.put(endpoint, status);
    }

    /** Changes flags of the merchant's feature config, as GetConfig answers it from now on. */
    public synchronized void changeFeatures(JsonObject changes) {
        JsonObject features = data.getAsJsonObject("config").getAsJsonObject("features");
        changes.entrySet().forEach(e -> features.add(e.getKey(), e.getValue()));
    }

    // ---------------------------------------------------------------------------------- HTTP

    private record Reply(int code, String type, byte[] body, String cookie) {
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            synchronized (this) {
                reply = route(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(UTF_8), null);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type());
        if (reply.cookie() != null) {
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + reply.cookie() + "; Path=/");
        }
        exchange.sendResponseHeaders(reply.code(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
    }

    private Reply route(Request r) throws IOException {
        if (r.path.equals("/GetConfig")) {
            return config(r);
        }
        String prefix = "/" + merchant + "/";
        if (!r.path.startsWith(prefix)) {
            return notFound();
        }
        String endpoint = r.path.substring(prefix.length());
        if (failures.containsKey(endpoint)) {
            return new Reply(failures.get(endpoint), "text/plain", new byte[0], null);
        }
        if (endpoint.startsWith("files/")) {
            return file(endpoint.substring("files/".length()));
        }
        return switch (endpoint) {
            // login and users
            case "apirequest/login/validateAndroidLogin", "WebPanelLogin" -> login(r);
            case "UpdateUserPriceType" -> priceType(r);
            case "apirequest/user/changepassword" -> user(r.get("loginId")) == null ? fail("Invalid login id")
                    : ok("An OTP has been sent to the registered mobile number", null);
            case "RegisterGCMKey", "apirequest/user/tracking", "SaveFeedback" -> {
                keep(endpoint, r);
                yield ok(endpoint.equals("SaveFeedback") ? "Thank you for your feedback" : "Saved", null);
            }
            case "GetLatestVersion" -> ok("", data.get("latestVersion"));
            // catalogue
            case "apirequest/category/departments" -> ok("", data.get("departments"));
            case "apirequest/category/load" -> categories(r);
            case "apirequest/category/info" -> categoryInfo(r);
            case "GetFilterOptions" -> filterOptions(r);
            case "apirequest/product/load" -> products(r, list("products").stream()
                    .filter(p -> visible(p) && (r.id("categoryId") == 0 || id(p, "categoryId") == r.id("categoryId"))).toList());
            case "apirequest/product/loadwithinfo" -> products(r, list("products").stream()
                    .filter(p -> !visible(p) && id(p, "categoryId") == r.id("categoryId")).toList());
            case "apirequest/search/product" -> products(r, list("products").stream()
                    .filter(p -> visible(p) && (matches(p, r.get("val"), false) || sizeMatches(p, r.get("val"), false)
                            || s(p, "productId").equals(r.get("val").trim()))).toList());
            case "GetAllProductsBySearch" -> products(r, list("products").stream()
                    .filter(p -> visible(p) && (r.get("searchBy").equalsIgnoreCase("Item Code")
                            ? contains(s(p, "itemCode"), r.get("searchText")) || sizeMatches(p, r.get("searchText"), false)
                            : matches(p, r.get("searchText"), false))).toList());
            case "GetAllProductsByBarcode" -> products(r, list("products").stream()
                    .filter(p -> visible(p) && sizeMatches(p, r.get("barcode"), r.get("exactMatch").equals("true"))).toList());
            case "GetAllProductsByIds" -> products(r, Arrays.stream(r.get("productIds").split(","))
                    .map(String::trim).filter(x -> x.matches("\\d+")).map(x -> product(Integer.parseInt(x)))
                    .filter(p -> p != null).toList());
            case "GetAllProductsSuggestion" -> {
                List<JsonObject> found = suggestions(r.get("suggestion"), r.get("exactMatch").equals("true"), r.id("productId"));
                yield products(r, found.subList(Math.min(r.id("start"), found.size()), found.size()));
            }
            case "apirequest/product/GetAllProductsStockByPDID" -> godownStock(r);
            case "CheckProductAvailability" -> availability(r);
            case "GetLastPriceForPDID" -> lastPrice(r);
            // product administration
            case "apirequest/product/AddNewProduct" -> addProduct(r);
            case "apirequest/product/update" -> updateProduct(r);
            case "apirequest/product/updateStatus" -> updateStatus(r);
            // cart and orders
            case "apirequest/cart/update" -> updateCart(r);
            case "apirequest/cart/fetch" -> fetchCart(r);
            case "apirequest/order/create", "SaveOrder" -> createOrder(r);
            case "apirequest/search/voucher" -> searchOrders(r);
            case "apirequest/order/history" -> orderHistory(r);
            case "apirequest/order/update" -> updateOrder(r);
            case "DownloadOrderPdf" -> orderPdf(r);
            case "GetReceipts" -> ok("", array(list("receipts").stream().filter(x -> id(x, "customerId") == r.id("customerId")
                    && (r.get("voucherType").isEmpty() || s(x, "voucherType").equalsIgnoreCase(r.get("voucherType")))).toList()));
            // customers
            case "apirequest/search/user" -> searchCustomers(r);
            case "AddNewCustomer" -> {
                String error = addCustomer(r);
                yield error == null ? ok("Customer added", null) : fail(error);
            }
            // offers, coupons, couriers, points
            case "ApplyPromoCode" -> applyPromo(r);
            case "GetAllPromos" -> ok("", promos(Double.MAX_VALUE));
            case "GetPromosForUser" -> ok("", promos(r.num("amount")));
            case "apirequest/promo/applyCoupon" -> redeemCoupon(r);
            case "GetAllCouriers" -> ok("", data.get("couriers"));
            case "GetCourierCharges" -> courierCharge(r);
            case "GetPointsForOrder" -> pointsForOrder(r);
            case "GetPointsSummary" -> pointsSummary(r);
            case "apirequest/freetrial/add" -> freeTrials.add(r.id("uid") + "/" + r.id("pid") + "/" + r.id("pdid"))
                    ? ok("Free trial started", null) : fail("Free trial already taken");
            case "apirequest/freetrial/check" -> freeTrials.contains(r.id("uid") + "/" + r.id("pid") + "/" + r.id("pdid"))
                    ? ok("Active", null) : fail("No free trial");
            // albums, files, stores, messages
            case "CreateAlbum", "UpdateAlbum" -> saveAlbum(r);
            case "GetAllAlbums" -> ok("", page(list("albums").stream()
                    .filter(a -> id(a, "userId") == 0 || id(a, "userId") == r.id("userId")).toList(), r));
            case "UploadFile" -> upload(r);
            case "DownloadAttachment" -> attachment(r.get("attachmentId"));
            case "GetAllFiles" -> ok("", data.get("files"));
            case "DownloadFile" -> document(r.get("fileId"));
            case "GetStoreList" -> stores(r);
            case "GetMessages" -> ok("", page(list("messages").stream()
                    .filter(m -> id(m, "userId") == 0 || id(m, "userId") == r.id("userId")).toList(), r));
            case "GetBlogs" -> ok("", page(list("blogs"), r));
            case "SaveEnquiry" -> {
                keep(endpoint, r);
                yield ok("Thank you, we will get back to you", new JsonPrimitive("ENQ-" + received.get(endpoint).size()));
            }
            // quiz
            case "GetAllTriviaBasedOnUser", "GetTrivia" -> trivia(r, endpoint.equals("GetTrivia"));
            case "SubmitTrivia" -> submitTrivia(r);
            // web pages
            case "loginvalidation.jsp" -> user(r.get("username"), r.get("password")) == null ? html("Invalid ID / Password!")
                    : html("<h3>Add customer</h3><form method='post' action='add-customer.jsp'>"
                    + "<input type='hidden' name='userId' value='" + s(user(r.get("username")), "userId") + "'>"
                    + "<p>Name <input name='name'></p><p>Company <input name='companyName'></p>"
                    + "<p>Mobile <input name='phone'></p><p>City <input name='city'></p><input type='submit' value='Add'></form>");
            case "add-customer.jsp" -> {
                String error = addCustomer(r);
                yield html(error == null ? "Customer added" : error);
            }
            case "PayUResponse", "PayUFailureResponse" -> {
                keep(endpoint, r);
                yield html(endpoint.equals("PayUResponse") ? "Payment received" : "Payment failed");
            }
            default -> notFound();
        };
    }

    // ------------------------------------------------------------------------------ replies

    private Reply ok(String message, JsonElement payload) {
        return reply("success", message, payload);
    }

    private Reply fail(String message) {
        return reply("failure", message, null);
    }

    private Reply reply(String status, String message, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        if (payload != null) {
            o.add("data", payload);
        }
        return json(o);
    }

    /** The object as the reply, with every "files/..." path in it made a full URL. */
    private Reply json(JsonObject o) {
        return new Reply(200, "application/json; charset=utf-8", gson.toJson(links(o.deepCopy())).getBytes(UTF_8), null);
    }

    private static Reply html(String body) {
        return new Reply(200, "text/html; charset=utf-8", ("<html><body>" + body + "</body></html>").getBytes(UTF_8), null);
    }

    private static Reply notFound() {
        return new Reply(404, "text/plain", "Not found".getBytes(UTF_8), null);
    }

    private JsonElement links(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(links(entry.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, links(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("files/")) {
            List<String> parts = new ArrayList<>();
            for (String part : e.getAsString().split(",")) {
                parts.add(part.startsWith("files/") ? base + merchant + "/" + part : part);
            }
            return new JsonPrimitive(String.join(",", parts));
        }
        return e;
    }

    private void keep(String endpoint, Request r) {
        received.computeIfAbsent(endpoint, k -> new ArrayList<>()).add(new HashMap<>(r.params));
    }

    // ------------------------------------------------------------------------------- data

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double d(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int id(JsonObject o, String key) {
        return (int) d(o, key);
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> items = new ArrayList<>();
        data.getAsJsonArray(key).forEach(e -> items.add(e.getAsJsonObject()));
        return items;
    }

    private static List<JsonObject> sizes(JsonObject product) {
        List<JsonObject> items = new ArrayList<>();
        product.getAsJsonArray("productDataList").forEach(e -> items.add(e.getAsJsonObject()));
        return items;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** The items from "start", at most "limit" of them (all when no limit is sent). */
    private static JsonArray page(List<JsonObject> items, Request r) {
        int from = Math.min(r.id("start"), items.size());
        int limit = r.id("limit") > 0 ? r.id("limit") : items.size();
        return array(items.subList(from, Math.min(items.size(), from + limit)));
    }

    private JsonObject find(String key, String field, String value) {
        return list(key).stream().filter(o -> s(o, field).equalsIgnoreCase(value)).findFirst().orElse(null);
    }

    private JsonObject user(String loginId) {
        return loginId.isEmpty() ? null : find("users", "loginId", loginId);
    }

    private JsonObject user(String loginId, String password) {
        JsonObject u = user(loginId);
        return u != null && s(u, "password").equals(password) ? u : null;
    }

    private JsonObject userById(int userId) {
        return find("users", "userId", String.valueOf(userId));
    }

    /** The user of the request's session cookie, else of its userId field. */
    private JsonObject caller(Request r) {
        Integer id = sessions.get(r.session);
        return userById(id != null ? id : r.id("userId"));
    }

    private static boolean staff(JsonObject user) {
        return user != null && Set.of("admin", "salesexecutive", "branch").contains(s(user, "userRole").replace(" ", "").toLowerCase(Locale.ROOT));
    }

    private JsonObject product(int productId) {
        return find("products", "productId", String.valueOf(productId));
    }

    private JsonObject size(int pdId) {
        for (JsonObject product : list("products")) {
            for (JsonObject size : sizes(product)) {
                if (id(size, "id") == pdId) {
                    return size;
                }
            }
        }
        return null;
    }

    private static double price(JsonObject size, int priceType) {
        return size.getAsJsonArray("prices").get(priceType - 1).getAsDouble();
    }

    private static double stock(JsonObject size) {
        return size.getAsJsonObject("stock").entrySet().stream().mapToDouble(e -> e.getValue().getAsDouble()).sum();
    }

    private static boolean visible(JsonObject product) {
        return !s(product, "displayStatus").equalsIgnoreCase("Hidden");
    }

    private static boolean contains(String text, String query) {
        return text.toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT));
    }

    /** Name, item code, brand, category or tag containing the text. */
    private boolean matches(JsonObject p, String text, boolean exact) {
        for (String field : new String[]{"name", "itemCode", "brand", "tags"}) {
            for (String value : field.equals("tags") ? s(p, field).split(",") : new String[]{s(p, field)}) {
                if (exact ? value.trim().equalsIgnoreCase(text.trim()) : contains(value, text)) {
                    return true;
                }
            }
        }
        return !exact && contains(categoryName(id(p, "categoryId")), text);
    }

    /** A size whose item code or barcode is (or, not exact, contains) the text. */
    private static boolean sizeMatches(JsonObject p, String text, boolean exact) {
        return !text.trim().isEmpty() && sizes(p).stream().anyMatch(z -> exact
                ? s(z, "barcode").equals(text.trim()) || s(z, "itemCode").equalsIgnoreCase(text.trim())
                : contains(s(z, "barcode"), text) || contains(s(z, "itemCode"), text));
    }

    private String categoryName(int categoryId) {
        return s(find("categories", "categoryId", String.valueOf(categoryId)), "categoryName");
    }

    /** The products named by a suggestion text (item codes or tags, comma separated), other than productId. */
    private List<JsonObject> suggestions(String suggestion, boolean exact, int productId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : list("products")) {
            if (visible(p) && id(p, "productId") != productId
                    && Arrays.stream(suggestion.split(",")).anyMatch(t -> !t.trim().isEmpty() && matches(p, t, exact))) {
                found.add(p);
            }
        }
        return found;
    }

    /**
     * A product as the app's Product model reads it: prices 1..7 and the stock of each size, the
     * sizes, colours and total stock, the price of the caller's price type (or "Multiple"), the
     * suggested products, and the additional details as JSON text.
     */
    private JsonObject productJson(JsonObject p, int priceType, boolean withSuggestions) {
        JsonObject o = p.deepCopy();
        o.addProperty("category", categoryName(id(p, "categoryId")));
        JsonObject category = new JsonObject();
        category.addProperty("productCategoryId", id(p, "categoryId"));
        o.add("productCategory", category);
        JsonArray list = new JsonArray();
        Set<String> sizeNames = new LinkedHashSet<>(), colours = new LinkedHashSet<>(), prices = new TreeSet<>();
        double total = 0;
        for (JsonObject size : sizes(p)) {
            JsonObject z = size.deepCopy();
            z.remove("prices");
            z.remove("stock");
            for (int i = 1; i <= 7; i++) {
                z.addProperty("price" + i, price(size, i));
            }
            z.addProperty("availableStock", stock(size));
            total += stock(size);
            if (!s(size, "sizeUnitValue").isEmpty()) {
                sizeNames.add(s(size, "sizeUnitValue"));
            }
            if (!s(size, "color").isEmpty()) {
                colours.add(s(size, "color"));
            }
            prices.add(money(price(size, priceType)));
            list.add(z);
        }
        o.add("productDataList", list);
        o.addProperty("avlSizes", String.join("|", sizeNames));
        o.addProperty("avlColors", String.join("|", colours));
        o.addProperty("totalAvailableStock", total);
        o.addProperty("priceToShow", prices.size() == 1 ? prices.iterator().next() : prices.isEmpty() ? "" : "Multiple");
        if (withSuggestions) {
            JsonArray suggested = new JsonArray();
            suggestions(s(p, "productSuggestion"), false, id(p, "productId")).forEach(q -> suggested.add(productJson(q, priceType, false)));
            o.add("productSuggestionsList", suggested);
        }
        links(o);
        if (o.has("additionalDetails")) {
            o.addProperty("additionalDetails", o.get("additionalDetails").toString());
        }
        return o;
    }

    private Reply products(Request r, List<JsonObject> found) {
        JsonObject user = caller(r);
        int priceType = user == null ? 1 : Math.max(1, id(user, "priceType"));
        JsonArray a = new JsonArray();
        found.forEach(p -> a.add(productJson(p, priceType, true)));
        return ok("", a);
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static boolean expired(JsonObject o) {
        return !s(o, "expiry").isEmpty() && LocalDate.parse(s(o, "expiry")).isBefore(LocalDate.now());
    }

    // ------------------------------------------------------------------------ login, users

    private Reply config(Request r) {
        if (!r.get("licencekey").equalsIgnoreCase(merchant)) {
            return fail("Invalid licence key");
        }
        JsonObject config = data.getAsJsonObject("config");
        JsonObject message = new JsonObject();
        message.addProperty("config", config.get("features").toString());
        message.addProperty("version", id(config, "version"));
        return ok(message.toString(), null);
    }

    /** Checks the login and answers the user (ValidateResponse) with a new session cookie. */
    private Reply login(Request r) {
        String loginId = r.params.containsKey("username") ? r.get("username") : r.get("loginId");
        JsonObject user = user(loginId, r.get("password"));
        if (user == null) {
            return fail("Invalid ID / Password!");
        }
        if (!s(user, "userStatus").equalsIgnoreCase("Active")) {
            return fail("Your account is not active yet");
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, id(user, "userId"));
        JsonObject o = user.deepCopy();
        o.remove("password");
        Reply reply = ok("Login successful", o);
        return new Reply(reply.code(), reply.type(), reply.body(), session);
    }

    private Reply priceType(Request r) {
        JsonObject user = user(r.get("loginId"), r.get("password"));
        int priceType = r.id("priceType");
        if (user == null) {
            return fail("Invalid ID / Password!");
        }
        if (priceType < 1 || priceType > 7) {
            return fail("Invalid price type");
        }
        user.addProperty("priceType", priceType);
        return ok("Price type updated", null);
    }

    // ---------------------------------------------------------------------------- catalogue

    private Reply categories(Request r) {
        JsonArray a = new JsonArray();
        for (JsonObject c : list("categories")) {
            if (r.get("loadMainAndSub").equals("true") || id(c, "parentId") == 0) {
                JsonObject o = c.deepCopy();
                o.addProperty("subCatCount", list("categories").stream().filter(x -> id(x, "parentId") == id(c, "categoryId")).count());
                a.add(o);
            }
        }
        return ok("", a);
    }

    /** The visible products of the category (0: all) that match the text and the filter options. */
    private List<JsonObject> filtered(int categoryId, String text, JsonObject filter) {
        List<String> brands = strings(filter, "brand"), colours = strings(filter, "color"), values = strings(filter, "sizeUnitValue");
        List<String> details = Arrays.stream(s(filter, "additionalData").split(",")).map(String::trim).filter(x -> !x.isEmpty()).toList();
        double min = d(filter, "minPrice"), max = d(filter, "maxPrice") > 0 ? d(filter, "maxPrice") : Double.MAX_VALUE;
        return list("products").stream().filter(p -> visible(p)
                && (categoryId == 0 || id(p, "categoryId") == categoryId)
                && (text.trim().isEmpty() || matches(p, text, false))
                && (brands.isEmpty() || brands.contains(s(p, "brand")))
                && (details.isEmpty() || p.getAsJsonObject("additionalDetails").entrySet().stream()
                .anyMatch(e -> details.contains(e.getKey() + ":" + e.getValue().getAsString()) || details.contains(e.getValue().getAsString())))
                && sizes(p).stream().anyMatch(z -> (colours.isEmpty() || colours.contains(s(z, "color")))
                && (values.isEmpty() || values.contains(s(z, "sizeUnitValue")))
                && price(z, 1) >= min && price(z, 1) <= max)).toList();
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> values = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            o.getAsJsonArray(key).forEach(e -> values.add(e.getAsString()));
        }
        return values;
    }

    private Reply categoryInfo(Request r) {
        JsonObject filter = r.get("filterOptions").isEmpty() ? new JsonObject() : JsonParser.parseString(r.get("filterOptions")).getAsJsonObject();
        JsonArray rows = new JsonArray();
        for (JsonObject p : filtered(r.id("categoryId"), r.get("searchBy"), filter)) {
            JsonObject served = productJson(p, 1, false), row = new JsonObject();
            row.addProperty("Product", s(p, "name"));
            row.addProperty("Item code", s(p, "itemCode"));
            row.addProperty("Category", s(served, "category"));
            row.addProperty("Sizes", s(served, "avlSizes").replace("|", ", "));
            row.addProperty("Colours", s(served, "avlColors").replace("|", ", "));
            row.addProperty("Stock", money(d(served, "totalAvailableStock")));
            row.addProperty("Price", s(served, "priceToShow"));
            rows.add(row);
        }
        return rows.size() == 0 ? fail("No data found") : ok("", rows);
    }

    /** The filter screen's choices over the category's products (FilterResponse). */
    private Reply filterOptions(Request r) {
        if (user(r.get("username"), r.get("password")) == null) {
            return fail("Invalid UserID/Password Received!");
        }
        Map<String, Set<String>> choices = new LinkedHashMap<>();
        double min = Double.MAX_VALUE, max = 0;
        for (JsonObject p : filtered(r.id("categoryId"), "", new JsonObject())) {
            choices.computeIfAbsent("brand", k -> new TreeSet<>()).add(s(p, "brand"));
            for (JsonObject z : sizes(p)) {
                choices.computeIfAbsent("color", k -> new TreeSet<>()).add(s(z, "color"));
                if (!s(z, "sizeUnitValue").isEmpty()) {
                    choices.computeIfAbsent("sizeUnitCombined", k -> new TreeSet<>()).add(s(z, "sizeUnitValue") + "|" + s(z, "sizeUnit"));
                }
                min = Math.min(min, price(z, 1));
                max = Math.max(max, price(z, 1));
            }
            p.getAsJsonObject("additionalDetails").entrySet().stream().filter(e -> !e.getKey().startsWith("pe_"))
                    .forEach(e -> choices.computeIfAbsent(e.getKey(), k -> new TreeSet<>()).add(e.getValue().getAsString()));
        }
        JsonObject filterData = new JsonObject();
        choices.forEach((key, values) -> {
            JsonObject f = new JsonObject();
            f.addProperty("name", key.equals("sizeUnitCombined") ? "Size" : key.equals("color") ? "Colour" : key.equals("brand") ? "Brand" : key);
            f.addProperty("requestKey", key);
            f.addProperty("type", Set.of("brand", "color", "sizeUnitCombined").contains(key) ? "generic" : "additionalData");
            f.add("value", gson.toJsonTree(values));
            filterData.add(key, f);
        });
        filterData.add("maxprice", gson.toJsonTree(Map.of("value", money(max))));
        filterData.add("minprice", gson.toJsonTree(Map.of("value", money(min == Double.MAX_VALUE ? 0 : min))));
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("message", "");
        o.add("filterData", filterData);
        return json(o);
    }

    /** The stock of one size (pdId), or of all sizes of the product, per godown (GodownInfoResponse). */
    private Reply godownStock(Request r) {
        JsonObject product = product(r.id("productId"));
        if (product == null) {
            return fail("Invalid product");
        }
        Map<String, Double> godowns = new LinkedHashMap<>();
        for (JsonObject z : sizes(product)) {
            if (r.id("pdId") == 0 || id(z, "id") == r.id("pdId")) {
                z.getAsJsonObject("stock").entrySet().forEach(e -> godowns.merge(e.getKey(), e.getValue().getAsDouble(), Double::sum));
            }
        }
        JsonArray stockList = new JsonArray();
        godowns.forEach((godown, stock) -> stockList.add(gson.toJsonTree(Map.of("godown", godown, "stock", money(stock)))));
        JsonObject stock = new JsonObject();
        stock.add("stockList", stockList);
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("message", "");
        o.add("stock", stock);
        return json(o);
    }

    private Reply availability(Request r) {
        JsonObject product = product(r.id("productId"));
        if (product == null) {
            return fail("Invalid product");
        }
        boolean served = strings(data, "serviceablePincodes").contains(r.get("pincode").trim());
        boolean inStock = sizes(product).stream().anyMatch(z -> stock(z) > 0);
        return ok(!served ? "Sorry, we do not deliver to " + r.get("pincode") + " yet"
                : inStock ? s(product, "name") + " is available for delivery to " + r.get("pincode")
                : s(product, "name") + " is out of stock", null);
    }

    /** The price the user last ordered the size at, under the price type sent. */
    private Reply lastPrice(Request r) {
        int priceType = Math.min(7, Math.max(1, r.id("priceType")));
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            if (id(order, "registeredClientId") != r.id("userId") && id(order, "userId") != r.id("userId")) {
                continue;
            }
            for (JsonElement line : order.getAsJsonArray("quoteDetails")) {
                if (id(line.getAsJsonObject(), "pdId") == r.id("pdid")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("status", "success");
                    o.addProperty("lastprice", d(line.getAsJsonObject(), "price" + priceType));
                    return json(o);
                }
            }
        }
        return fail("No earlier order of this item");
    }

    // --------------------------------------------------------------- product administration

    /** Adds a product from the add-product dialog (ProductsServiceRequestNew), or changes the one with its productId. */
    private Reply addProduct(Request r) {
        JsonObject in = JsonParser.parseString(r.get("data")).getAsJsonObject();
        JsonObject product = product(id(in, "productId"));
        if (s(in, "name").trim().isEmpty()) {
            return fail("Enter the product name");
        }
        if (product == null && find("categories", "categoryId", s(in, "categoryId")) == null) {
            return fail("Invalid category");
        }
        boolean added = product == null;
        if (added) {
            int productId = list("products").stream().mapToInt(p -> id(p, "productId")).max().orElse(0) + 1;
            product = new JsonObject();
            product.addProperty("productId", productId);
            product.addProperty("categoryId", id(in, "categoryId"));
            product.add("additionalDetails", new JsonObject());
            JsonObject size = new JsonObject();
            size.addProperty("id", productId * 100 + 1);
            size.addProperty("productId", productId);
            size.addProperty("itemCode", s(in, "itemCode"));
            size.add("stock", gson.toJsonTree(Map.of("Main Godown", 0)));
            JsonArray sizes = new JsonArray();
            sizes.add(size);
            product.add("productDataList", sizes);
            data.getAsJsonArray("products").add(product);
        }
        if (added || d(in, "price") > 0) {
            JsonArray prices = new JsonArray();
            for (int i = 0; i < 7; i++) {
                prices.add(d(in, "price"));
            }
            for (JsonObject size : sizes(product)) {
                size.add("prices", prices);
            }
        }
        for (String[] field : new String[][]{{"name", "name"}, {"itemCode", "itemCode"}, {"description", "description"},
                {"displayStatus", "displayStatus"}, {"imageSource", "imageURL"}, {"multiImageUrls", "multiImageUrl"}}) {
            if (!s(in, field[0]).isEmpty()) {
                product.addProperty(field[1], s(in, field[0]));
            }
        }
        if (!s(in, "attachment").isEmpty()) {
            product.add("attachment", JsonParser.parseString(s(in, "attachment")));
        }
        return ok(added ? "Product added" : "Product updated", new JsonPrimitive(id(product, "productId")));
    }

    private Reply updateProduct(Request r) {
        JsonObject product = product(r.id("productId"));
        if (!staff(user(r.get("loginId")))) {
            return fail("You are not allowed to change products");
        }
        if (product == null) {
            return fail("Invalid product");
        }
        if (!r.get("imageUrl").isEmpty()) {
            product.addProperty("imageURL", r.get("imageUrl"));
        }
        if (!r.get("multiImageUrl").isEmpty()) {
            product.addProperty("multiImageUrl", r.get("multiImageUrl"));
        }
        if (!r.get("attachment").isEmpty()) {
            product.add("attachment", JsonParser.parseString(r.get("attachment")));
        }
        return ok("Product updated", null);
    }

    private Reply updateStatus(Request r) {
        JsonObject product = product(r.id("productId"));
        if (!staff(user(r.get("loginId")))) {
            return fail("You are not allowed to change products");
        }
        if (product == null || r.get("status").isEmpty()) {
            return fail("Invalid product");
        }
        product.addProperty("displayStatus", r.get("status"));
        return ok(s(product, "name") + " is now " + r.get("status"), null);
    }

    // ------------------------------------------------------------------------ cart, orders

    private int cartOwner(Request r) {
        Integer id = sessions.get(r.session);
        return id != null ? id : r.id("requestId");
    }

    private Reply updateCart(Request r) {
        JsonObject size = size(r.id("pdid"));
        if (size == null || id(size, "productId") != r.id("productId")) {
            return fail("Invalid product");
        }
        Map<Integer, Double> cart = carts.computeIfAbsent(cartOwner(r), k -> new LinkedHashMap<>());
        if (r.num("quantity") > 0) {
            cart.put(r.id("pdid"), r.num("quantity"));
        } else {
            cart.remove(r.id("pdid"));
        }
        return ok("Cart updated", null);
    }

    /** The saved cart lines (Cart) at the owner's price type. */
    private Reply fetchCart(Request r) {
        int owner = cartOwner(r);
        JsonObject user = userById(owner);
        int priceType = user == null ? 1 : Math.max(1, id(user, "priceType"));
        Map<Integer, Double> cart = carts.getOrDefault(owner, Map.of());
        JsonArray lines = new JsonArray();
        cart.forEach((pdId, qty) -> {
            JsonObject size = size(pdId), product = product(id(size, "productId")), line = new JsonObject();
            line.addProperty("itemId", id(product, "productId"));
            line.addProperty("pdId", pdId);
            line.addProperty("itemName", s(product, "name"));
            line.addProperty("itemCode", s(size, "itemCode"));
            line.addProperty("imageUrl", s(size, "imageUrl").isEmpty() ? s(product, "imageURL") : s(size, "imageUrl"));
            line.addProperty("gst", s(product, "GST"));
            line.addProperty("seller", id(product, "seller"));
            line.addProperty("cartQty", String.valueOf(qty));
            line.addProperty("cartTotQty", cart.entrySet().stream()
                    .filter(e -> id(size(e.getKey()), "productId") == id(product, "productId")).mapToDouble(Map.Entry::getValue).sum());
            line.addProperty("cartPrice1", money(price(size, priceType)));
            line.addProperty("cartColor", s(size, "color"));
            line.addProperty("cartSizeUnit", s(size, "sizeUnit"));
            line.addProperty("cartSizeUnitValue", s(size, "sizeUnitValue"));
            lines.add(line);
        });
        return ok("", lines);
    }

    private Reply createOrder(Request r) {
        JsonObject in = JsonParser.parseString(r.get("orderdata")).getAsJsonObject();
        if (!in.has("userId")) {
            in.addProperty("userId", r.id("userId"));
        }
        if (!r.get("tableId").isEmpty()) {
            in.addProperty("tableId", r.get("tableId"));
        }
        JsonObject order = placeOrder(in, true);
        if (order == null) {
            return fail("The order has no items");
        }
        return ok(s(order, "orderNo"), new JsonPrimitive(s(order, "orderNo")));
    }

    /**
     * Makes an order (QuoteRequest) of the order JSON the checkout sends: each line priced from the
     * size's prices (a line without a known size, e.g. a custom order, at the price sent), totals
     * under the seven price types, the buyer, the offer discount and points. A live order also
     * takes its stock, clears the user's cart and moves points. Null when it has no lines.
     */
    private JsonObject placeOrder(JsonObject in, boolean live) {
        int userId = id(in, "userId");
        int customerId = id(in, "customerId") > 0 ? id(in, "customerId") : userId;
        JsonObject user = userById(userId), customer = find("customers", "custUserId", String.valueOf(customerId));
        int priceType = id(in, "priceType") >= 1 && id(in, "priceType") <= 7 ? id(in, "priceType") : Math.max(1, id(user, "priceType"));
        JsonArray details = new JsonArray();
        double[] totals = new double[8];
        double quantity = 0;
        JsonArray items = in.has("items") ? in.getAsJsonArray("items") : new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            double qty = item.has("cartQty") ? d(item, "cartQty") : d(item, "qty");
            JsonObject size = size(id(item, "pdId"));
            JsonObject product = size == null ? null : product(id(size, "productId"));
            if (qty <= 0) {
                continue;
            }
            JsonObject line = new JsonObject();
            line.addProperty("pdId", id(item, "pdId"));
            line.addProperty("productId", size == null ? id(item, "itemId") : id(size, "productId"));
            line.addProperty("productName", product == null ? s(item, "itemName") : s(product, "name"));
            line.addProperty("itemCode", size == null ? s(item, "itemCode") : s(size, "itemCode"));
            line.addProperty("productImage", size == null ? s(item, "imageUrl") : s(size, "imageUrl"));
            line.addProperty("color", size == null ? s(item, "cartColor") : s(size, "color"));
            line.addProperty("size", size == null ? s(item, "cartSizeUnitValue") : s(size, "sizeUnitValue"));
            line.addProperty("remarks", s(item, "remarks"));
            line.addProperty("quantity", qty);
            for (int i = 1; i <= 7; i++) {
                double each = size == null ? d(item, "cartPrice1") : price(size, i);
                line.addProperty("price" + i, each);
                totals[i] += each * qty;
            }
            if (live && size != null) {
                double left = qty;
                for (Map.Entry<String, JsonElement> godown : size.getAsJsonObject("stock").entrySet()) {
                    double take = Math.min(left, godown.getValue().getAsDouble());
                    godown.setValue(new JsonPrimitive(godown.getValue().getAsDouble() - take));
                    left -= take;
                }
            }
            details.add(line);
            quantity += qty;
        }
        if (details.size() == 0) {
            return null;
        }
        int quoteId = orders.size() + 1;
        JsonObject client = in.has("quoteRequestClient") ? in.getAsJsonObject("quoteRequestClient") : new JsonObject();
        JsonObject order = new JsonObject();
        order.addProperty("quoteId", quoteId);
        order.addProperty("registeredClientId", customerId);
        order.addProperty("userId", userId);
        order.addProperty("orderNo", "SO-" + (1000 + quoteId));
        order.addProperty("voucherNo", "");
        order.addProperty("poNumber", "SO-" + (1000 + quoteId));
        order.addProperty("status", "Ordered");
        order.addProperty("orderDate", today());
        order.addProperty("requestorName", first(s(client, "requestorName"), s(customer, "custName"), s(user, "name")));
        order.addProperty("requestorCompanyName", first(s(client, "requestorCompanyName"), s(customer, "custCompanyName"), s(user, "companyName")));
        order.addProperty("requestorPhone", first(s(client, "requestorPhone"), s(customer, "phone"), s(user, "phone")));
        order.addProperty("priceType", priceType);
        order.addProperty("totalQty", quantity);
        for (int i = 1; i <= 7; i++) {
            order.addProperty("totalAmt" + i, totals[i]);
        }
        order.add("quoteDetails", details);
        for (String key : new String[]{"paymentMode", "paymentStatus", "deliveryDate", "tableId", "courierId"}) {
            if (in.has(key)) {
                order.add(key, in.get(key));
            }
        }
        order.add("history", new JsonArray());
        if (live) {
            JsonObject promo = find("promos", "promoCode", s(in, "promoCode"));
            if (promo != null && !expired(promo) && totals[priceType] >= d(promo, "minAmount")) {
                order.addProperty("promoCode", s(promo, "promoCode"));
                order.addProperty("discount", discount(promo, totals[priceType]));
            }
            JsonObject buyer = userById(customerId);
            if (buyer != null && s(in, "redeemPoints").equals("true") && d(buyer, "points") > 0) {
                double redeem = Math.min(d(buyer, "points"), Math.floor(totals[priceType] / d(data, "pointValue")));
                addPoints(buyer, -redeem, "Redeemed on " + s(order, "orderNo"));
                order.addProperty("pointsRedeemed", redeem);
            }
            if (buyer != null) {
                addPoints(buyer, earnedPoints(totals[priceType] - d(order, "discount")), "Earned on " + s(order, "orderNo"));
            }
            history(order).add(state("Ordered", today(), ""));
            carts.remove(userId);
        }
        orders.add(order);
        return order;
    }

    private static String first(String... values) {
        return Arrays.stream(values).filter(v -> !v.isEmpty()).findFirst().orElse("");
    }

    private static JsonArray history(JsonObject order) {
        return order.getAsJsonArray("history");
    }

    private static JsonObject state(String status, String date, String notes) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("date", date);
        o.addProperty("notes", notes);
        return o;
    }

    private JsonObject order(String number) {
        for (JsonElement e : orders) {
            JsonObject order = e.getAsJsonObject();
            if (!number.isEmpty() && (s(order, "orderNo").equalsIgnoreCase(number) || s(order, "voucherNo").equalsIgnoreCase(number)
                    || s(order, "quoteId").equals(number))) {
                return order;
            }
        }
        return null;
    }

    /** Orders of the status ("All" or none: any) matching the search text, newest first; a customer sees only their own. */
    private Reply searchOrders(Request r) {
        JsonObject user = userById(sessions.getOrDefault(r.session, 0));
        String status = r.get("orderStatus"), text = r.get("searchString");
        List<JsonObject> found = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i).getAsJsonObject();
            if ((status.isEmpty() || status.equalsIgnoreCase("All") || s(o, "status").equalsIgnoreCase(status))
                    && (user == null || !s(user, "userRole").equalsIgnoreCase("Customer") || id(o, "registeredClientId") == id(user, "userId"))
                    && Arrays.stream(new String[]{"orderNo", "voucherNo", "poNumber", "requestorName", "requestorCompanyName", "requestorPhone"})
                    .anyMatch(k -> contains(s(o, k), text))) {
                found.add(o);
            }
        }
        return ok("", page(found, r));
    }

    /** The recorded states of one order, each as the order with that state's status. */
    private Reply orderHistory(Request r) {
        JsonObject order = order(r.get("voucherNumber"));
        if (order == null) {
            return fail("No order found");
        }
        JsonArray states = new JsonArray();
        for (JsonElement e : history(order)) {
            JsonObject state = order.deepCopy();
            state.remove("history");
            state.addProperty("status", s(e.getAsJsonObject(), "status"));
            state.addProperty("updatedOn", s(e.getAsJsonObject(), "date"));
            state.addProperty("notes", s(e.getAsJsonObject(), "notes"));
            states.add(state);
        }
        return ok("", states);
    }

    private Reply updateOrder(Request r) {
        JsonObject order = order(r.get("quoteId"));
        if (order == null) {
            return fail("No order found");
        }
        if (user(r.get("loginId")) == null) {
            return fail("Invalid login id");
        }
        JsonObject state = state(s(order, "status"), today(), r.get("notes"));
        state.addProperty("images", r.get("images"));
        history(order).add(state);
        return ok("Order " + s(order, "orderNo") + " updated", null);
    }

    private Reply orderPdf(Request r) {
        JsonObject order = order(r.get("orderId"));
        if (order == null) {
            return notFound();
        }
        int priceType = id(order, "priceType");
        List<String> lines = new ArrayList<>(List.of("Order " + s(order, "orderNo") + "   " + s(order, "orderDate") + "   " + s(order, "status"),
                "Customer: " + s(order, "requestorName") + ", " + s(order, "requestorCompanyName") + ", " + s(order, "requestorPhone"), ""));
        for (JsonElement e : order.getAsJsonArray("quoteDetails")) {
            JsonObject line = e.getAsJsonObject();
            lines.add(s(line, "itemCode") + "  " + s(line, "productName") + "  x " + s(line, "quantity") + "  @ " + money(d(line, "price" + priceType)));
        }
        lines.add("");
        lines.add("Total quantity: " + s(order, "totalQty") + "   Total amount: " + money(d(order, "totalAmt" + priceType)));
        return new Reply(200, "application/pdf", Documents.pdf(lines), null);
    }

    // --------------------------------------------------------------------------- customers

    private Reply searchCustomers(Request r) {
        String text = r.get("searchString");
        return ok("", page(list("customers").stream().filter(c -> contains(s(c, "custName"), text)
                || contains(s(c, "custCompanyName"), text) || contains(s(c, "phone"), text)).toList(), r));
    }

    /** Adds a customer (party) from the add-customer form; the error to show, or null. */
    private String addCustomer(Request r) {
        if (r.get("name").trim().isEmpty()) {
            return "Enter the customer name";
        }
        if (r.get("phone").trim().isEmpty()) {
            return "Enter the mobile number";
        }
        if (find("customers", "phone", r.get("phone").trim()) != null) {
            return "A customer with this mobile number already exists";
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("custUserId", String.valueOf(list("customers").stream().mapToInt(c -> id(c, "custUserId")).max().orElse(200) + 1));
        customer.addProperty("custName", r.get("name").trim());
        customer.addProperty("custCompanyName", r.get("companyName").trim());
        customer.addProperty("phone", r.get("phone").trim());
        for (String key : new String[]{"email", "address", "city", "pincode", "gst", "role", "latitude", "longitude", "profilePic", "images"}) {
            customer.addProperty(key, r.get(key));
        }
        customer.addProperty("addedBy", r.get("userId"));
        data.getAsJsonArray("customers").add(customer);
        return null;
    }

    // ------------------------------------------------------------ offers, couriers, points

    private static double discount(JsonObject promo, double amount) {
        return promo.has("percent") ? Math.min(amount * d(promo, "percent") / 100, promo.has("maxDiscount") ? d(promo, "maxDiscount") : amount)
                : Math.min(d(promo, "amount"), amount);
    }

    private JsonArray promos(double amount) {
        return array(list("promos").stream().filter(p -> !expired(p) && d(p, "minAmount") <= amount).toList());
    }

    /** Checks the offer code against the order amount; the data is the discount it gives. */
    private Reply applyPromo(Request r) {
        JsonObject promo = find("promos", "promoCode", r.get("promoCode").trim());
        if (promo == null) {
            return fail("Invalid offer code");
        }
        if (expired(promo)) {
            return fail("Offer code expired on " + s(promo, "expiry"));
        }
        if (r.num("amount") < d(promo, "minAmount")) {
            return fail("Invalid for this order: the minimum order amount is " + money(d(promo, "minAmount")));
        }
        return ok("success", new JsonPrimitive(money(discount(promo, r.num("amount")))));
    }

    /** Redeems a scanned coupon once: its points go to the buyer (or the user who scans it). */
    private Reply redeemCoupon(Request r) {
        JsonObject coupon = find("coupons", "code", r.get("couponCode").trim());
        JsonObject buyer = userById(r.id("buyerUserId") > 0 ? r.id("buyerUserId") : r.id("userId"));
        String message;
        if (coupon == null) {
            message = "Invalid coupon code";
        } else if (expired(coupon)) {
            message = "Coupon code expired on " + s(coupon, "expiry");
        } else if (redeemedCoupons.contains(s(coupon, "code"))) {
            message = "Invalid: coupon already redeemed";
        } else if (id(coupon, "pdId") != 0 && id(coupon, "pdId") != r.id("pdId")) {
            message = "Invalid product for this coupon";
        } else {
            redeemedCoupons.add(s(coupon, "code"));
            if (buyer != null) {
                addPoints(buyer, d(coupon, "points"), "Coupon " + s(coupon, "code"));
            }
            return ok("success: " + s(coupon, "points") + " points credited for coupon " + s(coupon, "code")
                    + (r.get("buyername").isEmpty() ? "" : " to " + r.get("buyername")), null);
        }
        return fail(message);
    }

    /** The courier's charge: its base amount and a charge per piece of the order's lines. */
    private Reply courierCharge(Request r) {
        JsonObject courier = find("couriers", "id", r.get("courierId"));
        if (courier == null) {
            return fail("Invalid courier");
        }
        double pieces = 0;
        for (JsonElement item : JsonParser.parseString(r.get("data").isEmpty() ? "[]" : r.get("data")).getAsJsonArray()) {
            for (JsonElement qty : item.getAsJsonObject().getAsJsonArray("qtys")) {
                pieces += qty.getAsDouble();
            }
        }
        return ok("", new JsonPrimitive(d(courier, "amount") + d(courier, "perUnit") * pieces));
    }

    private double earnedPoints(double amount) {
        return Math.floor(amount / 100) * d(data, "pointsPerHundred");
    }

    private void addPoints(JsonObject user, double points, String description) {
        if (points == 0) {
            return;
        }
        user.addProperty("points", d(user, "points") + points);
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", id(user, "userId"));
        entry.addProperty("description", description);
        entry.addProperty("date", today());
        entry.addProperty("points", points);
        data.getAsJsonArray("pointsHistory").add(entry);
    }

    /** The points the cart's lines earn, the user's points and what they are worth on this order. */
    private Reply pointsForOrder(Request r) {
        JsonObject user = userById(r.id("userId"));
        if (user == null) {
            return fail("Invalid user");
        }
        JsonObject request = JsonParser.parseString(r.get("data")).getAsJsonObject();
        List<String> pdIds = strings(request, "pdids"), qtys = strings(request, "qtys");
        double amount = 0;
        for (int i = 0; i < pdIds.size(); i++) {
            JsonObject size = size((int) Double.parseDouble(pdIds.get(i)));
            amount += size == null ? 0 : price(size, Math.max(1, id(user, "priceType"))) * Double.parseDouble(qtys.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("earnPoints", money(earnedPoints(amount)));
        o.addProperty("availablePoints", money(d(user, "points")));
        o.addProperty("redeemAmount", Math.min(amount, d(user, "points") * d(data, "pointValue")));
        return ok("", o);
    }

    private Reply pointsSummary(Request r) {
        JsonObject user = userById(r.id("userId"));
        if (user == null) {
            return fail("Invalid user");
        }
        List<JsonObject> history = list("pointsHistory").stream().filter(e -> id(e, "userId") == r.id("userId")).toList();
        JsonObject o = new JsonObject();
        o.addProperty("balancePoints", money(d(user, "points")));
        o.addProperty("totalPoints", money(history.stream().mapToDouble(e -> Math.max(0, d(e, "points"))).sum()));
        o.addProperty("redeemedPoints", money(history.stream().mapToDouble(e -> Math.max(0, -d(e, "points"))).sum()));
        o.add("history", array(history));
        return ok("", o);
    }

    // ------------------------------------------------------------- albums, files, stores

    private Reply saveAlbum(Request r) {
        if (r.get("albumName").trim().isEmpty()) {
            return fail("Enter the album name");
        }
        JsonObject album = r.params.containsKey("albumId") ? find("albums", "id", r.get("albumId")) : new JsonObject();
        if (album == null) {
            return fail("No such album");
        }
        if (!album.has("id")) {
            album.addProperty("id", list("albums").stream().mapToInt(a -> id(a, "id")).max().orElse(0) + 1);
            album.addProperty("userId", r.id("userId"));
            data.getAsJsonArray("albums").add(album);
        }
        for (String key : new String[]{"albumName", "description", "imageUrl", "productIds"}) {
            album.addProperty(key, r.get(key));
        }
        return ok("Album saved", album);
    }

    /** Keeps an uploaded file; answers its full URL, or for the Attachments folder its attachment id. */
    private Reply upload(Request r) {
        byte[] bytes = r.files.get("file");
        if (bytes == null) {
            return fail("No file received");
        }
        String name = ++uploadCount + "-" + r.get("file").replaceAll("[^A-Za-z0-9._-]", "_");
        if (r.get("folder").equals("Attachments")) {
            uploads.put("attachment:" + name, bytes);
            return ok("File uploaded", new JsonPrimitive(name));
        }
        String path = (r.get("folder").isEmpty() ? "" : r.get("folder").replaceAll("[^A-Za-z0-9_-]", "_") + "/") + name;
        uploads.put(path, bytes);
        return ok("File uploaded", new JsonPrimitive("files/" + path));
    }

    /** An image of the data (a PNG of its colour) or an uploaded file. */
    private Reply file(String path) throws IOException {
        String name = path.endsWith(".png") ? path.substring(0, path.length() - 4) : path;
        if (data.getAsJsonObject("images").has(name)) {
            if (!images.containsKey(name)) {
                images.put(name, Documents.png(s(data.getAsJsonObject("images"), name)));
            }
            return new Reply(200, "image/png", images.get(name), null);
        }
        byte[] bytes = uploads.get(path);
        if (bytes == null) {
            return notFound();
        }
        String type = URLConnection.guessContentTypeFromName(path);
        return new Reply(200, type == null ? "application/octet-stream" : type, bytes, null);
    }

    /** An uploaded attachment, or a product's attachment as a PDF of its name and description. */
    private Reply attachment(String attachmentId) {
        if (uploads.containsKey("attachment:" + attachmentId)) {
            return new Reply(200, "application/pdf", uploads.get("attachment:" + attachmentId), null);
        }
        for (JsonObject p : list("products")) {
            JsonObject a = p.has("attachment") && p.get("attachment").isJsonObject() ? p.getAsJsonObject("attachment") : null;
            if (a != null && s(a, "id").equals(attachmentId)) {
                return new Reply(200, "application/pdf", Documents.pdf(List.of(s(a, "name"), s(p, "name") + " (" + s(p, "itemCode") + ")", s(a, "description"))), null);
            }
        }
        return notFound();
    }

    /** A document of the files list, served encrypted: a PDF of its title and description, then the current price list. */
    private Reply document(String fileId) {
        JsonObject file = find("files", "fileId", fileId);
        if (file == null) {
            return notFound();
        }
        List<String> lines = new ArrayList<>(List.of(s(file, "title"), s(file, "description"), ""));
        for (JsonObject p : list("products")) {
            if (visible(p)) {
                sizes(p).forEach(z -> lines.add(s(z, "itemCode") + "  " + s(p, "name") + "  " + s(z, "color") + " " + s(z, "sizeUnitValue") + "  " + money(price(z, 1))));
            }
        }
        return new Reply(200, "application/octet-stream", Documents.encrypt(Documents.pdf(lines), merchant), null);
    }

    /** The stores, nearest first when a location ("latitude,longitude") is sent, with their distance in km. */
    private Reply stores(Request r) {
        String[] at = r.get("location").split(",");
        List<JsonObject> stores = new ArrayList<>();
        for (JsonObject store : list("stores")) {
            JsonObject o = store.deepCopy();
            if (at.length == 2) {
                double lat = Math.toRadians(Double.parseDouble(at[0].trim())), lng = Math.toRadians(Double.parseDouble(at[1].trim()));
                double lat2 = Math.toRadians(d(store, "latitude")), lng2 = Math.toRadians(d(store, "longitude"));
                double km = 6371 * Math.acos(Math.min(1, Math.sin(lat) * Math.sin(lat2) + Math.cos(lat) * Math.cos(lat2) * Math.cos(lng - lng2)));
                o.addProperty("distance", Math.round(km * 10) / 10.0);
            }
            stores.add(o);
        }
        stores.sort(Comparator.comparingDouble(o -> d(o, "distance")));
        return ok("", array(stores));
    }

    // -------------------------------------------------------------------------------- quiz

    /** The open quizzes of the session's user, or one quiz (by triviaId or groupId) with its questions but not their answers. */
    private Reply trivia(Request r, boolean one) {
        JsonObject user = userById(sessions.getOrDefault(r.session, 0));
        if (user == null) {
            return fail("Invalid apikey");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : list("trivia")) {
            boolean wanted = one ? s(t, "triviaId").equals(r.get("triviaId"))
                    || !r.get("groupId").isEmpty() && s(t, "groups").contains(r.get("groupId"))
                    : !LocalDate.parse(s(t, "endDate")).isBefore(LocalDate.now());
            if (!wanted) {
                continue;
            }
            JsonObject o = t.deepCopy();
            int[] result = quizResults.getOrDefault(s(t, "triviaId") + "/" + s(user, "userId"), new int[2]);
            o.add("questionarieCustomerInfo", gson.toJsonTree(Map.of("attempts", String.valueOf(result[0]), "points", String.valueOf(result[1]))));
            if (one) {
                o.getAsJsonArray("questions").forEach(q -> q.getAsJsonObject().remove("answer"));
            } else {
                o.remove("questions");
            }
            found.add(o);
        }
        if (one) {
            return found.isEmpty() ? fail("No such quiz") : ok("", found.get(0));
        }
        return ok("", page(found, r));
    }

    /** Scores the answers; the quiz's points are shared out by the right answers (TriviaSubmitResponse). */
    private Reply submitTrivia(Request r) {
        JsonObject user = userById(r.id("uid")), quiz = find("trivia", "triviaId", r.get("tid"));
        JsonObject o = new JsonObject();
        o.addProperty("status", "failure");
        String key = r.get("tid") + "/" + r.id("uid");
        int[] result = quizResults.computeIfAbsent(key, k -> new int[2]);
        if (user == null || !s(user, "password").equals(r.get("password")) || sessions.get(r.session) == null) {
            o.addProperty("Message", "Invalid user");
        } else if (quiz == null) {
            o.addProperty("Message", "No such quiz");
        } else if (result[0] >= id(quiz, "maxAttempts")) {
            o.addProperty("Message", "You have used all " + s(quiz, "maxAttempts") + " attempts of this quiz");
        } else {
            Map<String, String> answers = new HashMap<>();
            JsonParser.parseString(r.get("data")).getAsJsonArray().forEach(a -> answers.put(s(a.getAsJsonObject(), "questionId"), s(a.getAsJsonObject(), "answer")));
            JsonArray questions = quiz.getAsJsonArray("questions");
            int right = 0;
            for (JsonElement q : questions) {
                right += s(q.getAsJsonObject(), "answer").equals(answers.get(s(q.getAsJsonObject(), "questionId"))) ? 1 : 0;
            }
            int points = (int) Math.round(d(quiz, "points") * right / questions.size());
            result[0]++;
            result[1] += points;
            addPoints(user, points, "Quiz " + s(quiz, "title"));
            o.addProperty("status", "success");
            o.addProperty("Message", "You answered " + right + " of " + questions.size() + " correctly and earned " + points + " points.");
        }
        return json(o);
    }
}
