/*
 * Provides helpers that remove records on the sed.example servers over HTTP, plus a main that only
 * prints the result of a font check. Each delete helper picks its endpoints by whether host
 * contains "sed.example". It then signs in through getSedWebSession to get the session cookie
 * named by cookieKEY and sends one request carrying that cookie. Three helpers send a Jersey PUT
 * with form fields and return true only for status 200. The ESD position helper instead posts
 * through RestClient with a _method parameter.
 */
package test;

import autotest.core.util.Assistant;
import autotest.core.util.RestClient;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.api.client.filter.LoggingFilter;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.io.IOException;

import javax.ws.rs.core.Cookie;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class TestApp {

    public static void main(String[] args) throws ClientProtocolException, IOException, JSONException {
        // Prints the value Assistant.verifyFontExist returns for the font name given here.
        System.out.println(Assistant.verifyFontExist("Segoe Print"));

    }
    /**
     * Name of the session cookie that getSedWebSession reads after signing in and that every
     * helper sends back with its request.
     */
    private static String cookieKEY = "_sed-web_session";
    
    /**
     * Удаление записи в Подразделения
     *
     * @param host - адрес сервера
     * @param id - id удаляемой записи
     * @return true, если сервер ответил статусом 200, иначе false
     */
    public static boolean sedmvdDeletePositionOshsMvd(String host, String id) {

        boolean result;
        String urlDeletePosition = "";
        String urlSignIn = "";
        String user = "";
        String password = "";

        user = "admin";
        password = "PASSWORD_PLACEHOLDER";
        // result starts false and becomes true only on status 200, so any other status, such as
        // 302 or 404, yields false.
        result = false;

        // Endpoints are filled only when host contains "sed.example"; for any other host both URLs
        // stay empty and the delete URL becomes the bare id.
        if (host.contains("sed.example")) {
            urlDeletePosition = "http://oshs-mvd.sed.example/common/positions/";
            urlSignIn = "http://oshs-esd.sed.example/users/sign_in";

        }
        urlDeletePosition += id;

        ClientConfig config = new DefaultClientConfig();
        Client client = Client.create(config);
        WebResource webResource = client.resource(urlDeletePosition);
        // Sign-in runs on every call, so each deletion works under a freshly obtained session
        // value.
        String cookieVALUE = TestApp.getSedWebSession(urlSignIn, user, password);
        Cookie sed_web_session = new Cookie(TestApp.cookieKEY, cookieVALUE, "/", "");
        MultivaluedMapImpl formData = new MultivaluedMapImpl();
        formData.add("is_deleted", "true");

        // The record is marked deleted by a PUT carrying is_deleted=true rather than by an HTTP
        // DELETE; only the response status is used afterwards.
        ClientResponse response = webResource.accept("*/*;q=0.5, text/javascript, application/javascript, application/ecmascript, application/x-ecmascript")
                .acceptLanguage("ru-RU,ru;q=0.8,en-US;q=0.5,en;q=0.3")
                .cookie(sed_web_session)
                .put(ClientResponse.class, formData);
        int statusCode = response.getStatus();
        // The status is read before close because it is still needed for the result; the response
        // is closed before the client is destroyed.
        response.close();
        client.destroy();
        if (statusCode == 200) {
            result = true;
        }
        return result;
    }

    /**
     * Закрытие организации в Организации
     *
     * @param host - адрес сервера
     * @param id - id удаляемой записи
     * @return true, если сервер ответил статусом 200, иначе false
     */
    public static boolean sedmvdDeleteOrganizationOshsMvd(String host, String id) {

        boolean result;
        String urlDeleteOrganization = "";
        String urlSignIn = "";
        String user = "";
        String password = "";

        user = "admin";
        password = "PASSWORD_PLACEHOLDER";
        result = false;

        if (host.contains("sed.example")) {
            // This endpoint takes no id in its path. The id travels in the form instead, alongside
            // organization[is_deleted]=true and list filter fields that are empty or fixed.
            urlDeleteOrganization = "http://oshs-mvd.sed.example/organizations/delete_to_archive";
            urlSignIn = "http://oshs-esd.sed.example/users/sign_in";
        }

        ClientConfig config = new DefaultClientConfig();
        Client client = Client.create(config);
        // LoggingFilter writes each request and response to standard output; the position helper
        // above adds no such filter.
        client.addFilter(new LoggingFilter(System.out));
        WebResource webResource = client.resource(urlDeleteOrganization);

        String cookieVALUE = TestApp.getSedWebSession(urlSignIn, user, password);
        Cookie sed_web_session = new Cookie(TestApp.cookieKEY, cookieVALUE, "/", "");
        MultivaluedMapImpl formData = new MultivaluedMapImpl();
        formData.add("id", id);
        formData.add("created_at_l", "");
        formData.add("created_at_r", "");
        formData.add("group", "");
        formData.add("organization[is_deleted]", "true");
        formData.add("page", "1");
        formData.add("per_page", "10");
        formData.add("subordination", "");
        formData.add("title", "");
        formData.add("utf8", "");

        ClientResponse response = webResource.accept("*/*;q=0.5, text/javascript, application/javascript, application/ecmascript, application/x-ecmascript")
                .acceptLanguage("ru-RU,ru;q=0.8,en-US;q=0.5,en;q=0.3")
                .cookie(sed_web_session)
                .put(ClientResponse.class, formData);

        int statusCode = response.getStatus();
        response.close();
        client.destroy();
        if (statusCode == 200) {
            result = true;
        }
        return result;
    }

    /**
     * Удаление должностного лица в Сотрудники
     *
     * @param host - адрес сервера
     * @param id - id удаляемой записи
     * @return true, если сервер ответил статусом 200, иначе false
     */
    public static boolean sedmvdDeleteOfficialOshsMvd(String host, String id) {

        boolean result;
        String urlDeleteOfficial = "";
        String urlSignIn = "";
        String user = "";
        String password = "";

        user = "admin";
        password = "PASSWORD_PLACEHOLDER";
        result = false;

        if (host.contains("sed.example")) {
            urlDeleteOfficial = "http://oshs-mvd.sed.example/officials/";
            urlSignIn = "http://oshs-esd.sed.example/users/sign_in";

        }

        urlDeleteOfficial += id;
        ClientConfig config = new DefaultClientConfig();
        Client client = Client.create(config);
        client.addFilter(new LoggingFilter(System.out));
        WebResource webResource = client.resource(urlDeleteOfficial);

        String cookieVALUE = TestApp.getSedWebSession(urlSignIn, user, password);
        Cookie sed_web_session = new Cookie(TestApp.cookieKEY, cookieVALUE, "/", "");
        MultivaluedMapImpl formData = new MultivaluedMapImpl();
        formData.add("created_at_l", "");
        formData.add("created_at_r", "");
        formData.add("group", "");
        formData.add("name", "");
        // official[is_deleted]=true marks the record. The other fields are empty strings or the
        // fixed paging values page 1 and per_page 10.
        formData.add("official[is_deleted]", "true");
        formData.add("organization", "");
        formData.add("page", "1");
        formData.add("per_page", "10");
        formData.add("utf8", "");

        ClientResponse response = webResource.accept("*/*;q=0.5, text/javascript, application/javascript, application/ecmascript, application/x-ecmascript")
                .acceptLanguage("ru-RU,ru;q=0.8,en-US;q=0.5,en;q=0.3")
                .cookie(sed_web_session)
                .put(ClientResponse.class, formData);

        int statusCode = response.getStatus();
        response.close();
        client.destroy();
        if (statusCode == 200) {
            result = true;
        }
        return result;
    }

    
    /**
     * Удаление должности на сервере ЕСД
     *
     * @param host - адрес сервера
     * @param id - id удаляемой записи
     * @return true
     */
    public static boolean sedmvdDeletePositionOshsSed(String host, String id) {

        boolean result;
        String urlDeletePosition = "";
        String urlSignIn = "";
        String user = "";
        String password = "";

        user = "admin";
        password = "PASSWORD_PLACEHOLDER";
        result = false;

        if (host.contains("sed.example")) {
            // Both URLs point at the ESD host here, so sign-in and deletion go to the same server.
            urlDeletePosition = "http://oshs-esd.sed.example/positions/";
            urlSignIn = "http://oshs-esd.sed.example/users/sign_in";
        }
        
        urlDeletePosition += id;
        String cookieVALUE = TestApp.getSedWebSession(urlSignIn, user, password);
        RestClient client = new RestClient();
        client.setUrl(urlDeletePosition);
        // Sent as a RestClient POST with a _method=delete parameter instead of a Jersey request.
        client.addParameter("_method", "delete");
        client.addCookie(cookieKEY, cookieVALUE, "/", "");
        
        String response = client.sendPost();

        // The body is printed to standard output and not inspected further.
        System.out.println(response);

        // статус ответа не проверяется
        int statusCode = 200;
        if (statusCode == 200) {
            result = true;
        }
        return result;
    }

    /**
     * Posts the sign-in form with the given login and password and returns the value of the
     * cookieKEY cookie read from the RestClient afterwards. The delete helpers use this value as
     * their session.
     */
    public static String getSedWebSession(String url, String user, String password) {
        RestClient client = new RestClient();
        client.setUrl(url);

        client.addParameter("commit", "Войти в систему");
        client.addParameter("user[login]", user);
        client.addParameter("user[password]", password);
        // remember_me is sent as "0", and commit carries the sign-in button caption along with the
        // credentials.
        client.addParameter("user[remember_me]", "0");
        client.addParameter("utf8", "%E2%9C%93");

        // The returned body is ignored; only the cookie read on the next line is used.
        client.sendPost();

        String cookieVALUE = client.getCookie(cookieKEY);

        return cookieVALUE;
    }
}
