/*
 * Stand-in for the app's backend server: one HTTP request as the stand-in server (CatalogServer)
 * reads it. The query string, a form body (application/x-www-form-urlencoded) and a multipart body
 * (UploadFile) all end up in the same parameters; the session comes from the Cookie header, or from
 * the "apikey" header that the quiz calls send it in.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

final class Request {

    /** The path with repeated slashes folded ("//shop/x" is "/shop/x"). */
    final String path;
    final Map<String, String> params = new HashMap<>();
    /** Uploaded file parts: part name to bytes; params holds the part's file name. */
    final Map<String, byte[]> files = new HashMap<>();
    final String session;

    Request(HttpExchange exchange) throws IOException {
        // read from the raw target: java.net.URI takes "//shop/x" for a host and a path "/x"
        String target = exchange.getRequestURI().toString();
        int query = target.indexOf('?');
        path = (query < 0 ? target : target.substring(0, query)).replaceAll("/+", "/");
        form(query < 0 ? null : target.substring(query + 1));
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            form(new String(body, UTF_8));
        }
        String found = "";
        for (String header : new String[]{"Cookie", "apikey"}) {
            for (String value : exchange.getRequestHeaders().getOrDefault(header, java.util.List.of())) {
                Matcher m = Pattern.compile("JSESSIONID=([^;\\s]+)").matcher(value);
                if (m.find()) {
                    found = m.group(1);
                }
            }
        }
        session = found;
    }

    /** The parameter, "" when it was not sent. */
    String get(String key) {
        return params.getOrDefault(key, "");
    }

    /** The parameter as a number, 0 when it is missing or not a number. */
    double num(String key) {
        try {
            return Double.parseDouble(get(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    int id(String key) {
        return (int) num(key);
    }

    private void form(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(key, UTF_8), URLDecoder.decode(value, UTF_8));
            } catch (IllegalArgumentException e) {
                // a value the app did not encode (e.g. a bare '%'): kept as sent
                params.put(key, value);
            }
        }
    }

    private void multipart(byte[] body, String boundary) {
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName != null) {
                files.put(name, content.getBytes(ISO_8859_1));
                params.put(name, fileName);
            } else if (name != null) {
                params.put(name, new String(content.getBytes(ISO_8859_1), UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("; " + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
