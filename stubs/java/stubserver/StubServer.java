package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK's server (plain Java, com.sun.net.httpserver). It listens on loopback on a
 * free port and sets the system property csmaster.server to its address, where the stand-in HTTP
 * layer sends each request by the path of its URL. It answers from what it stores: accounts by
 * openID (made on the first login; money and pay_times from confirmed payments), orders and their
 * confirmation, the login switch and pay trigger (2), the transfer server, the QQ member page and
 * role reports. A test may set the answer to the next request on a path (answerNext).
 */
public class StubServer {
    public static final String LOGIN = "/api/combine_sdk/login.php";
    public static final String SWITCH_LOGIN = "/api/combine_sdk/switch_login.php";
    public static final String TRIGGER = "/api/combine_sdk/trigger.php";
    public static final String ROLE = "/api/combine_sdk/role.php";
    public static final String PAY = "/api/combine_sdk/ysdk/pay.php";
    public static final String TRANSFER = "/api/transfer.php";
    public static final String QQ_MEMBER = "/h5/api/combine_sdk/gift/qqvip.php";

    private static class Account {
        String userName;
        long registerTime;
        float money;
        int payTimes;
    }

    private static class Order {
        String openId;
        int amount;
        boolean paid;
    }

    private final HttpServer server;
    private final String address;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<String, String> staged = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> received = new ConcurrentHashMap<>();
    private int count;

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
    }

    public static StubServer start() throws IOException {
        StubServer stub = new StubServer();
        stub.server.start();
        System.setProperty("csmaster.server", stub.address);
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    /** The next request on path gets this answer instead of the stored one. */
    public void answerNext(String path, String body) {
        staged.put(path, body);
    }

    /** The parameters of the last request on path, or null. */
    public Map<String, String> received(String path) {
        return received.get(path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            answer = answer(exchange.getRequestURI().getPath(), form(body.toString("UTF-8")));
        } catch (JSONException | RuntimeException e) {
            answer = "{\"status\":500,\"msg\":\"" + e + "\"}";
        }
        byte[] bytes = answer.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private synchronized String answer(String path, Map<String, String> params) throws IOException, JSONException {
        received.put(path, params);
        String next = staged.remove(path);
        if (next != null) {
            return next;
        }
        switch (path) {
            case LOGIN:
                return login(params);
            case SWITCH_LOGIN:
                return "{\"status\":0,\"switch\":2}";
            case TRIGGER:
                return "{\"status\":0,\"trigger\":2}";
            case PAY:
                return params.containsKey("extra_info") ? confirm(params) : order(params);
            case TRANSFER:
                Map<String, String> forward = new HashMap<>(params);
                String forwarded = answer(forward.remove("path"), forward);
                return new JSONObject().put("status", 0).put("data", forwarded).toString();
            case QQ_MEMBER:
                return address + "/h5/qqvip/index.html?openid=" + params.get("openid") + "&sid=" + params.get("sid");
            case ROLE:
                return params.get("username") == null ? refuse(1, "缺少用户名") : "{\"status\":0}";
            default:
                return refuse(404, "没有此接口");
        }
    }

    private static String refuse(int status, String msg) throws JSONException {
        return new JSONObject().put("status", status).put("msg", msg).toString();
    }

    private String login(Map<String, String> params) throws JSONException {
        String openId = params.get("openID");
        if (isEmpty(openId) || isEmpty(params.get("accessToken"))) {
            return refuse(1, "登录参数错误");
        }
        Account account = accounts.get(openId);
        boolean register = account == null;
        if (register) {
            account = new Account();
            account.userName = "ysdk" + (100000 + accounts.size() + 1);
            account.registerTime = System.currentTimeMillis() / 1000;
            accounts.put(openId, account);
        }
        JSONObject data = new JSONObject()
                .put("username", account.userName)
                .put("token", UUID.randomUUID().toString())
                .put("session_id", UUID.randomUUID().toString())
                .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                .put("register", register)
                .put("register_time", account.registerTime)
                .put("money", account.money)
                .put("pay_times", account.payTimes);
        return new JSONObject().put("status", 0).put("data", data).toString();
    }

    private String order(Map<String, String> params) throws JSONException {
        String openId = params.get("openID");
        if (isEmpty(openId) || !accounts.containsKey(openId)) {
            return refuse(1, "用户不存在");
        }
        int amount;
        try {
            amount = Integer.parseInt(params.get("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return refuse(2, "金额错误");
        }
        Order order = new Order();
        order.openId = openId;
        order.amount = amount;
        String orderId = "YSDK" + System.currentTimeMillis() + (++count);
        orders.put(orderId, order);
        return new JSONObject().put("status", 0).put("order_id", orderId).put("amount", String.valueOf(amount)).put("ext", "").toString();
    }

    private String confirm(Map<String, String> params) throws IOException, JSONException {
        String openId = new JSONObject(URLDecoder.decode(params.get("data"), "UTF-8")).optString("openID");
        Account account = accounts.get(openId);
        if (account == null) {
            return new JSONObject().put("status", "1").put("err_code", "1018").put("msg", "用户失效").toString();
        }
        Order order = orders.get(params.get("extra_info"));
        if (order == null || order.paid || !order.openId.equals(openId)) {
            return new JSONObject().put("status", "2").put("msg", "订单处理中").toString();
        }
        order.paid = true;
        account.money += order.amount;
        account.payTimes++;
        return new JSONObject().put("status", "0").put("msg", "支付成功").toString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty() || "null".equals(value);
    }
}
