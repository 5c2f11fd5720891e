/*
 * Sends form posts with a shared cookie store. Callers set the url, add fields and cookies, then
 * call sendPost. sendPost encodes the fields as UTF-8 form data and returns the response body as
 * text. Cookies set by the response land in the same store, where getCookie reads them. Fields and
 * cookies are kept after each post, so a second sendPost repeats all earlier fields.
 */
package autotest.core.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * HTTP-клиент форм: поля и куки следующего POST, куки ответа. Прокси берётся из свойств JVM.
 */
public class RestClient {

    private final BasicCookieStore cookies = new BasicCookieStore();

    /**
     * useSystemProperties makes the client read standard JVM settings such as http.proxyHost and
     * http.proxyPort; the same store object is later searched by getCookie.
     */
    private final CloseableHttpClient client = HttpClients.custom().useSystemProperties().setDefaultCookieStore(cookies).build();

    private final List<NameValuePair> parameters = new ArrayList<>();

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public void addParameter(String name, String value) {
        parameters.add(new BasicNameValuePair(name, value));
    }

    /**
     * Кука для следующего запроса; пустой domain - хост адреса запроса.
     */
    public void addCookie(String name, String value, String path, String domain) {
        BasicClientCookie cookie = new BasicClientCookie(name, value);
        cookie.setPath(path);
        // When domain is empty, setUrl must come first, since the host is taken from the url: a
        // url with host h and port 8080 gives domain h, without the port. A null domain throws
        // NullPointerException.
        cookie.setDomain(domain.isEmpty() ? URI.create(url).getHost() : domain);
        cookies.addCookie(cookie);
    }

    /**
     * Отправляет поля формой и возвращает тело ответа.
     */
    public String sendPost() {
        HttpPost post = new HttpPost(url);
        post.setEntity(new UrlEncodedFormEntity(parameters, StandardCharsets.UTF_8));
        // try-with-resources closes the response once the body is read. A non-2xx status is not
        // treated as an error; its body is returned like any other.
        try (CloseableHttpResponse response = client.execute(post)) {
            return EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Значение куки после запроса или null.
     */
    public String getCookie(String name) {
        // Searches every stored cookie whatever its domain or path, and returns the first one with
        // that name.
        return cookies.getCookies().stream().filter(c -> c.getName().equals(name)).map(Cookie::getValue).findFirst().orElse(null);
    }
}
