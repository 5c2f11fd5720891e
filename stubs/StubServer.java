// Stand-in, for local runs and tests only: one small HTTP server in place of the form server under
// test and the SED servers (oshs-mvd, oshs-esd) that the suites and test.TestApp talk to.
// Start: java stubs/StubServer.java [port] (8080 by default). Requests that come through the proxy
// setting carry an absolute URI: they are routed by the URI's path, whatever host they name.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    static final Pattern SESSION = Pattern.compile("_sed-web_session=\"?([^;,\"]+)");

    /** Deletions: method, path, the field that must hold the flag, the flag. */
    static final String[][] DELETES = {
        {"PUT", "/common/positions/[^/]+", "is_deleted", "true"},
        {"PUT", "/organizations/delete_to_archive", "organization[is_deleted]", "true"},
        {"PUT", "/officials/[^/]+", "official[is_deleted]", "true"},
        {"POST", "/positions/[^/]+", "_method", "delete"},
    };

    static final Set<String> sessions = ConcurrentHashMap.newKeySet();

    static final Set<String> deleted = ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        System.out.println("StubServer on port " + port);
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        Map<String, String> form = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (path.equals("/")) {
            reply(ex, 200, page(ex.getRequestHeaders().getFirst("Host"), "Стенд"));
        } else if (path.startsWith("/service/")) {
            service(ex, path, method, form);
        } else if (path.equals("/users/sign_in") && method.equals("POST")) {
            signIn(ex, form);
        } else {
            delete(ex, path, method, form);
        }
    }

    /** The form server: GET answers the form of service id, POST checks it and accepts the application. */
    static void service(HttpExchange ex, String path, String method, Map<String, String> form) throws IOException {
        String id = path.split("/")[2];
        if (!method.equals("POST")) {
            reply(ex, 200, page("Услуга " + id, "<form method='post' action='" + path + "'>"
                    + "Фамилия <input type='text' name='lastName'> Имя <input type='text' name='firstName'>"
                    + " <input type='submit' name='submit' value='Отправить'></form>"));
            return;
        }
        for (String[] field : new String[][] {{"lastName", "Фамилия"}, {"firstName", "Имя"}}) {
            if (form.getOrDefault(field[0], "").isBlank()) {
                reply(ex, 200, page("Услуга " + id, "Не заполнено поле «" + field[1] + "»"));
                return;
            }
        }
        reply(ex, 200, page("Услуга " + id, "Заявление на услугу " + id + " от "
                + form.get("lastName") + " " + form.get("firstName") + " принято"));
    }

    static void signIn(HttpExchange ex, Map<String, String> form) throws IOException {
        if (form.getOrDefault("user[login]", "").isEmpty() || form.getOrDefault("user[password]", "").isEmpty()) {
            reply(ex, 401, "Неверный логин или пароль");
            return;
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.add(session);
        ex.getResponseHeaders().add("Set-Cookie", "_sed-web_session=" + session + "; path=/");
        reply(ex, 200, "Вход выполнен");
    }

    static void delete(HttpExchange ex, String path, String method, Map<String, String> form) throws IOException {
        for (String[] route : DELETES) {
            if (method.equals(route[0]) && path.matches(route[1])) {
                String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
                Matcher m = SESSION.matcher(cookie);
                if (!m.find() || !sessions.contains(m.group(1))) {
                    reply(ex, 401, "Нужен вход в систему");
                } else if (!route[3].equals(form.get(route[2]))) {
                    reply(ex, 400, "Нет " + route[2] + "=" + route[3]);
                } else {
                    String record = path + (form.containsKey("id") ? "/" + form.get("id") : "");
                    if (deleted.add(record)) {
                        reply(ex, 200, "Запись " + record + " удалена");
                    } else {
                        reply(ex, 404, "Запись " + record + " уже удалена");
                    }
                }
                return;
            }
        }
        reply(ex, 404, "Не найдено: " + method + " " + path);
    }

    static Map<String, String> parse(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static String page(String title, String body) {
        return "<html><head><meta charset='utf-8'><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    static void reply(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
