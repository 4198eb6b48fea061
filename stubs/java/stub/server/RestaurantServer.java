/*
 * Stand-in for the restaurant's backend server, for running and testing the app on one machine.
 * It answers the app's eleven endpoints (POST <host>/api/<name>, form-urlencoded) from the users,
 * branches, menus, customers and orders in a data file (stubs/server/data.json), keeping every
 * change in memory only. Answers are JSON {"error": bool, "message": String, "data": ...}; a
 * missing or unknown TOKEN header gets HTTP 401.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class RestaurantServer {

    /** Orders and reviews per page. */
    static final int PAGE_SIZE = 5;
    /** Milliseconds per unit of the timestamps sent (the app's models read seconds). */
    static final long TIME_UNIT = 1000;

    private final List<JsonObject> users, branches, orders = new ArrayList<>();
    /** Signed-in sessions by token: the user and the device token it sent. */
    private final Map<String, Session> sessions = new HashMap<>();
    private HttpServer server;

    static class Session {
        JsonObject user;
        String device_token;
    }

    /**
     * Loads the data file and turns each stored order into the shape the app reads: its cart
     * priced from the menus, its bill and commissions, customer, address and times.
     */
    public RestaurantServer(String dataFile) throws IOException {
        JsonObject root;
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        }
        users = list(root, "users");
        branches = list(root, "branches");
        Map<Long, JsonObject> items = new HashMap<>();
        for (JsonObject b : branches)
            for (JsonObject s : list(b, "menus"))
                for (JsonObject c : list(s, "categories"))
                    for (JsonObject i : list(c, "items")) items.put(i.get("id").getAsLong(), i);
        for (JsonObject raw : list(root, "orders"))
            orders.add(order(raw, root, items));
        orders.sort(Comparator.comparingLong((JsonObject o) -> o.get("order_time").getAsLong()).reversed());
    }

    /** Starts answering on the port (0 picks a free one) and returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.start();
        return getPort();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The device token that the session signed in with this token sent last, or null. */
    public synchronized String getDeviceToken(String token) {
        Session s = sessions.get(token);
        return s == null ? null : s.device_token;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String token = ex.getRequestHeaders().getFirst("TOKEN");
        Session s = token == null ? null : sessions.get(token);
        JsonObject answer;
        int code = 200;
        if (!name.equals("login") && s == null) {
            code = 401;
            answer = answer(true, "Unauthorized access.", null);
        } else {
            try {
                answer = answer(name, p, s, token);
            } catch (RuntimeException e) {
                answer = answer(true, "Invalid request.", null);
            }
            if (answer == null) {
                code = 404;
                answer = answer(true, "Unknown endpoint " + name + ".", null);
            }
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String name, Map<String, String> p, Session s, String token) {
        switch (name) {
            case "login":
                return login(p.get("email"), p.get("password"));
            case "logout":
                sessions.remove(token);
                return answer(false, "Logout successfully.", null);
            case "update_device_token":
                s.device_token = p.get("device_token");
                return answer(false, "Device token updated.", null);
            case "orders": {
                List<JsonObject> list = new ArrayList<>();
                LocalDate from = date(p.get("from_date")), to = date(p.get("to_date"));
                for (JsonObject o : branchOrders(s))
                    if ((p.get("status") == null || p.get("status").equals(str(o, "order_status"))) && inRange(o, from, to))
                        list.add(o);
                return page(list, p.get("pageno"), "No orders found.");
            }
            case "order_detail": {
                JsonObject o = findOrder(s, p.get("order_id"));
                return o == null ? answer(true, "Order not found.", null) : answer(false, "", o);
            }
            case "change_status":
                return changeStatus(findOrder(s, p.get("order_id")), p.get("status"));
            case "dashboard_data":
                return dashboard(s, date(p.get("from_date")), date(p.get("to_date")));
            case "branch_menus": {
                JsonObject b = branch(s);
                if (p.get("branch_id") != null && Long.parseLong(p.get("branch_id")) != b.get("id").getAsLong())
                    return answer(true, "Branch not found.", null);
                JsonObject d = new JsonObject();
                d.add("id", b.get("id"));
                d.add("name", b.get("name"));
                d.add("menus", b.get("menus"));
                return answer(false, "", d);
            }
            case "update_menu_availability":
                return menuAvailability(s, p.get("menu_id"), p.get("is_available"));
            case "change_password":
                if (!str(s.user, "password").equals(p.get("oldpassword")))
                    return answer(true, "Current password is incorrect.", null);
                s.user.addProperty("password", p.get("newpassword"));
                return answer(false, "Password changed successfully.", null);
            case "reviews": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : branchOrders(s)) if (o.has("customer_reviews")) list.add(o);
                return page(list, p.get("pageno"), "No reviews found.");
            }
        }
        return null;
    }

    /** The user whose email, phone or country code and phone match, with a new session token. */
    private JsonObject login(String login, String password) {
        for (JsonObject u : users) {
            boolean match = str(u, "email").equalsIgnoreCase(login) || str(u, "phone").equals(login)
                    || (str(u, "country_code") + str(u, "phone")).equals(login);
            if (match && str(u, "password").equals(password)) {
                Session s = new Session();
                s.user = u;
                String token = UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, s);
                JsonObject d = u.deepCopy();
                d.remove("password");
                d.remove("branch_id");
                d.addProperty("token", token);
                JsonObject b = new JsonObject();
                b.add("id", branch(s).get("id"));
                b.add("name", branch(s).get("name"));
                d.add("branch", b);
                return answer(false, "Login successfully.", d);
            }
        }
        return answer(true, "Invalid login credentials.", null);
    }

    /** N may become A or C, A may become P or CB; the change is stamped with its time. */
    private JsonObject changeStatus(JsonObject o, String status) {
        if (o == null) return answer(true, "Order not found.", null);
        String from = str(o, "order_status");
        boolean allowed = (from.equals("N") && ("A".equals(status) || "C".equals(status)))
                || (from.equals("A") && ("P".equals(status) || "CB".equals(status)));
        if (!allowed) return answer(true, "Order status can not be changed from " + from + " to " + status + ".", null);
        long now = System.currentTimeMillis() / TIME_UNIT;
        o.addProperty("order_status", status);
        if (status.equals("A")) o.addProperty("order_accept_time", now);
        if (status.equals("P")) o.addProperty("order_prepared_time", now);
        if (status.equals("C") || status.equals("CB")) {
            o.addProperty("order_cancel_time", now);
            o.addProperty("order_cancel_branch_time", now);
        }
        return answer(false, "Order status changed.", o);
    }

    /**
     * The dashboard tiles: accepted (A) and preparing (P) orders now, and the delivered orders,
     * cancelled orders and the branch's earning from delivered orders placed in the range (today
     * without dates).
     */
    private JsonObject dashboard(Session s, LocalDate from, LocalDate to) {
        if (from == null && to == null) from = to = LocalDate.now();
        int accepted = 0, running = 0, completed = 0, cancelled = 0;
        double earning = 0;
        for (JsonObject o : branchOrders(s)) {
            String st = str(o, "order_status");
            if (st.equals("A")) accepted++;
            if (st.equals("P")) running++;
            if (!inRange(o, from, to)) continue;
            if (st.equals("DL")) {
                completed++;
                earning += o.get("branch_commission").getAsDouble();
            }
            if (st.equals("C") || st.equals("CB") || st.equals("CC")) cancelled++;
        }
        JsonObject d = new JsonObject();
        d.addProperty("total_new_orders", String.valueOf(accepted));
        d.addProperty("total_running_orders", String.valueOf(running));
        d.addProperty("total_completed_orders", String.valueOf(completed));
        d.addProperty("total_cancel_orders", String.valueOf(cancelled));
        d.addProperty("total_earning", String.format(Locale.US, "%.2f", earning));
        return answer(false, "", d);
    }

    /** Stores "Y" or "N" on one of the branch's menu items and answers the stored flag. */
    private JsonObject menuAvailability(Session s, String menuId, String available) {
        if (!"Y".equals(available) && !"N".equals(available)) return answer(true, "Invalid availability.", null);
        for (JsonObject sc : list(branch(s), "menus"))
            for (JsonObject c : list(sc, "categories"))
                for (JsonObject i : list(c, "items"))
                    if (str(i, "id").equals(menuId)) {
                        i.addProperty("is_available", available);
                        String msg = i.get("name").getAsString() + (available.equals("Y") ? " is available now." : " is unavailable now.");
                        return answer(false, msg, new JsonPrimitive(available));
                    }
        return answer(true, "Menu not found.", null);
    }

    /** One page (from 1; 0 counts as 1) of the list, with next_page as text, "" on the last. */
    private JsonObject page(List<JsonObject> list, String pageno, String emptyMessage) {
        int page = Math.max(1, pageno == null ? 1 : Integer.parseInt(pageno));
        int start = Math.min((page - 1) * PAGE_SIZE, list.size()), end = Math.min(start + PAGE_SIZE, list.size());
        JsonArray result = new JsonArray();
        for (JsonObject o : list.subList(start, end)) result.add(o);
        JsonObject d = new JsonObject();
        d.addProperty("next_page", end < list.size() ? String.valueOf(page + 1) : "");
        d.add("result", result);
        return answer(false, result.size() == 0 ? emptyMessage : "", d);
    }

    /** The session user's branch's orders, newest first. */
    private List<JsonObject> branchOrders(Session s) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders) if (o.get("id").equals(s.user.get("branch_id"))) list.add(o);
        return list;
    }

    private JsonObject findOrder(Session s, String orderId) {
        for (JsonObject o : branchOrders(s)) if (str(o, "order_id").equals(orderId)) return o;
        return null;
    }

    private JsonObject branch(Session s) {
        return byId(branches, s.user.get("branch_id"));
    }

    /** Whether the order was placed on a day from..to (either may be null for no bound). */
    private static boolean inRange(JsonObject o, LocalDate from, LocalDate to) {
        LocalDate day = Instant.ofEpochMilli(o.get("order_time").getAsLong() * TIME_UNIT).atZone(ZoneId.systemDefault()).toLocalDate();
        return (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to));
    }

    /** yyyy-MM-dd, "-1" for today, null when not sent. */
    private static LocalDate date(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        return text.equals("-1") ? LocalDate.now() : LocalDate.parse(text.trim());
    }

    private JsonObject order(JsonObject raw, JsonObject root, Map<Long, JsonObject> items) {
        JsonObject b = byId(branches, raw.get("branch_id"));
        JsonObject o = new JsonObject();
        o.add("id", b.get("id"));
        o.add("name", b.get("name"));
        for (String key : new String[]{"order_id", "order_status", "distance", "payment_type", "special_comment", "customer_id", "delivery_man_id", "customer_reviews"})
            if (raw.has(key)) o.add(key, raw.get(key));
        o.addProperty("invoice_id", "INV" + str(raw, "order_id"));
        JsonObject customer = byId(list(root, "customers"), raw.get("customer_id")).deepCopy();
        JsonElement addressId = raw.get("address_id");
        o.add("delivery_address", byId(list(customer, "addresses"), addressId));
        customer.remove("addresses");
        o.add("customer_detail", customer);
        if (raw.has("delivery_man_id")) o.add("deliveryman_detail", byId(list(root, "delivery_men"), raw.get("delivery_man_id")));

        // order time: that many days ago at the current time of day, less the minutes, within that day
        ZoneId zone = ZoneId.systemDefault();
        long now = System.currentTimeMillis(), today = LocalDate.now().atStartOfDay(zone).toInstant().toEpochMilli();
        long dayStart = LocalDate.now().minusDays(raw.get("days_ago").getAsLong()).atStartOfDay(zone).toInstant().toEpochMilli();
        long t = Math.max(dayStart, dayStart + (now - today) - raw.get("minutes_ago").getAsLong() * 60000);
        String st = str(raw, "order_status");
        o.addProperty("order_time", t / TIME_UNIT);
        o.addProperty("created", t / TIME_UNIT);
        if (st.equals("C") || st.equals("CB")) {
            o.addProperty("order_cancel_time", (t + 240000) / TIME_UNIT);
            o.addProperty("order_cancel_branch_time", (t + 240000) / TIME_UNIT);
        } else if (!st.equals("N")) o.addProperty("order_accept_time", (t + 300000) / TIME_UNIT);
        if (st.equals("P") || st.equals("DL")) o.addProperty("order_prepared_time", (t + 900000) / TIME_UNIT);
        if (st.equals("DL")) o.addProperty("order_delivery_time", (t + 2700000) / TIME_UNIT);

        // cart lines priced from the menu item, its chosen options and extras
        double itemTotal = 0, packing = 0;
        JsonArray cart = new JsonArray();
        StringBuilder descriptions = new StringBuilder();
        for (JsonObject line : list(raw, "cart")) {
            JsonObject item = items.get(line.get("menu_id").getAsLong());
            long quantity = line.get("quantity").getAsLong();
            List<JsonObject> options = new ArrayList<>();
            for (JsonObject a : list(item, "attributes")) options.addAll(list(a, "options"));
            StringBuilder optionNames = new StringBuilder(), extraNames = new StringBuilder();
            double optionsPrice = pick(options, line.get("options"), optionNames);
            double extrasPrice = pick(list(item, "extras"), line.get("extras"), extraNames);
            double total = item.get("price").getAsDouble() + optionsPrice + extrasPrice;
            JsonObject c = new JsonObject();
            for (String key : new String[]{"id", "name", "description", "price", "is_nonveg"}) c.add(key, item.get(key));
            c.addProperty("quantity", quantity);
            c.addProperty("selectedAttrsOptionNames", optionNames.toString());
            c.addProperty("cart_item_attributes_price", optionsPrice);
            c.addProperty("selectedExtrasNames", extraNames.toString());
            c.addProperty("cart_item_extras_price", extrasPrice);
            c.addProperty("cart_item_total_price", total);
            c.addProperty("cart_item_quantity_total_price", total * quantity);
            c.addProperty("cart_item_quantity_packing_charges", quantity * b.get("packing_charge").getAsDouble());
            cart.add(c);
            itemTotal += total * quantity;
            packing += quantity * b.get("packing_charge").getAsDouble();
            descriptions.append(descriptions.length() == 0 ? "" : ", ").append(str(item, "name")).append(" x ").append(quantity);
        }
        o.add("cart_menus", cart);
        o.addProperty("menu_descriptions", descriptions.toString());

        // bill, then the admin's share of the item total and the branch's share of the rest
        double taxPer = b.get("tax_per").getAsDouble(), tax = round(itemTotal * taxPer / 100);
        double adminPer = b.get("admin_commission_per").getAsDouble(), admin = round(itemTotal * adminPer / 100);
        JsonObject bill = new JsonObject();
        bill.addProperty("cart_bill_item_total", itemTotal);
        bill.addProperty("cart_bill_packing_charges", packing);
        bill.addProperty("cart_bill_total_tax_charges", tax);
        bill.addProperty("cart_bill_to_pay", round(itemTotal + packing + tax));
        o.add("billDetail", bill);
        o.addProperty("admin_commission", admin);
        o.addProperty("branch_commission", round(itemTotal + packing + tax - admin));
        o.addProperty("branch_commission_per", 100 - adminPer);
        return o;
    }

    /** Sums the prices of the candidates whose ids are listed, joining their names. */
    private static double pick(List<JsonObject> candidates, JsonElement ids, StringBuilder names) {
        double sum = 0;
        if (ids == null) return sum;
        for (JsonElement id : ids.getAsJsonArray())
            for (JsonObject c : candidates)
                if (c.get("id").equals(id)) {
                    sum += c.get("price").getAsDouble();
                    names.append(names.length() == 0 ? "" : ", ").append(str(c, "name"));
                }
        return sum;
    }

    private static JsonObject answer(boolean error, String message, JsonElement data) {
        JsonObject a = new JsonObject();
        a.addProperty("error", error);
        a.addProperty("message", message);
        a.add("data", data);
        return a;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject byId(List<JsonObject> list, JsonElement id) {
        for (JsonObject o : list) if (o.get("id").equals(id)) return o;
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
