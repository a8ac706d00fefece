// Stand-in for the portal and API servers, which can't be had here: a MockWebServer Dispatcher
// answering by HTTP method and last path segment from what it keeps, data.json and www/.
package stubs;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Collectors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.*;

@SuppressWarnings("unchecked")
public class PortalServer extends Dispatcher {
    private final Map<String, Object> data;
    private final Map<String, Map<String, String>> messages = new LinkedHashMap<>();
    private final List<String> uploads = new ArrayList<>();
    public final List<String> recorded = new ArrayList<>();
    private int lastId;

    private PortalServer() throws IOException {
        data = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/data.json")), "UTF-8"), Map.class);
    }

    public static MockWebServer start() throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new PortalServer());
        server.start();
        return server;
    }

    /** Sends every request, whatever its host, to this server. */
    public static OkHttpClient client(MockWebServer server) {
        return new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(server.getHostName())
                        .port(server.getPort()).build()).build())).build();
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        try {
            String body = request.getBody().readUtf8();
            if (("" + request.getHeader("Content-Type")).startsWith("multipart/")) {
                uploads.add(body);
                body = "file=/uploads/" + uploads.size();
            }
            HttpUrl form = HttpUrl.get(url + (body.isEmpty() ? "" : "?" + body));
            Map<String, String> p = new TreeMap<>();
            form.queryParameterNames().forEach(name -> p.put(name, form.queryParameter(name)));
            String segment = url.pathSegments().get(url.pathSize() - 1);
            Object answer = answer(request.getMethod() + " " + segment, segment, url.encodedPath(), p);
            return answer == null ? new MockResponse().setResponseCode(404)
                    : new MockResponse().setBody(answer instanceof String ? (String) answer : new Gson().toJson(answer));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(400);
        }
    }

    private Object answer(String key, String segment, String path, Map<String, String> p) throws IOException {
        Map<String, String> message = messages.get(p.get("id"));
        switch (key) {
            case "GET openApp":
            case "POST subscribe":
                return map("_success", recorded.add(segment + " " + p));
            case "POST query":
                List<Map<String, Double>> points = (List<Map<String, Double>>) find("POST list", p).get("data");
                return result(points == null ? null : map("total", points.stream().mapToDouble(entry -> entry.get("points")).sum()));
            case "POST upload":
                return result(p.containsKey("file") ? map("url", p.get("file")) : null);
            case "POST addAppMessageBorad":
                p.put("id", String.valueOf(++lastId));
                messages.put(p.get("id"), p);
                return result(p);
            case "POST editAppMessageBorad":
                return result(message == null ? null : messages.put(p.get("id"), p));
            case "GET getAppMessageBoradContent":
                return result(message);
            case "GET getAppMessageBoradList":
                return result(messages.values());
            case "POST getAppMessageBoradSearchList":
                return result(messages.values().stream().filter(m -> m.get("title").contains(p.get("keyword"))
                        || m.get("content").contains(p.get("keyword"))).collect(Collectors.toList()));
            case "GET appMessageBoradStatistics":
                return result(map("total", messages.size()));
        }
        if (key.startsWith("POST ") && path.endsWith("/deleteAppMessageBorad/" + segment)) {
            return result(messages.remove(segment));
        }
        Map<String, Object> row = find(key, p);
        Path file = Paths.get("stubs/www", segment);
        if (row != null) {
            row.put("_success", row.size() > 0);
            return row;
        }
        return key.startsWith("GET ") && Files.isRegularFile(file) ? new String(Files.readAllBytes(file), "UTF-8") : null;
    }

    private static Map<String, Object> result(Object found) {
        return map("_success", found != null, "data", found);
    }

    /** data.json's row for this call, keyed name=value by a param; empty if none. */
    private Map<String, Object> find(String key, Map<String, String> p) {
        Map<String, Map<String, Object>> table = (Map<String, Map<String, Object>>) data.get(key);
        return table == null ? null : p.entrySet().stream().map(param -> table.get(param.getKey() + "=" + param.getValue()))
                .filter(Objects::nonNull).findFirst().orElse(map());
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
