/*
 * Stand-in for the recipe server and the ad server, which can't be had here: a JDK HttpServer on
 * 127.0.0.1 that the app reaches through the JVM's proxy settings (its base URLs stay as they are).
 * - GET .../api.php?type=T&id=N answers {"status": S, "data": [the records with id greater than N]}
 *   from a JSON data file, read anew on each call; S is the file's own status.
 * - POST .../admob counts the posts for each bundle and answers {"bundle": B, "count": n}.
 * - GET .../images/NAME serves a file of the images folder beside the data file.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class RecipeServer {

    private final HttpServer mServer;
    private final File mDataFile;
    private final Map<String, Integer> mAdPosts = new HashMap<>();

    private RecipeServer(int port, File dataFile) throws IOException {
        mDataFile = dataFile;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        mServer.start();
    }

    public static RecipeServer start(int port, File dataFile) throws IOException {
        return new RecipeServer(port, dataFile);
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/api.php")) {
            JsonObject file = new Gson().fromJson(new String(Files.readAllBytes(mDataFile.toPath()), StandardCharsets.UTF_8), JsonObject.class);
            long lastId = Long.parseLong(queryValue(exchange.getRequestURI().getQuery(), "id", "0"));
            JsonArray data = new JsonArray();
            for (JsonElement record : file.getAsJsonArray("data")) {
                if (record.getAsJsonObject().get("id").getAsLong() > lastId) {
                    data.add(record);
                }
            }
            JsonObject body = new JsonObject();
            body.add("status", file.get("status"));
            body.add("data", data);
            send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/admob") && "POST".equals(exchange.getRequestMethod())) {
            JsonObject request = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            String bundle = request.get("bundle").getAsString();
            JsonObject body = new JsonObject();
            synchronized (mAdPosts) {
                Integer count = mAdPosts.get(bundle);
                mAdPosts.put(bundle, count == null ? 1 : count + 1);
                body.addProperty("bundle", bundle);
                body.addProperty("count", mAdPosts.get(bundle));
            }
            send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/images/")) {
            File image = new File(new File(mDataFile.getAbsoluteFile().getParentFile(), "images"), new File(path).getName());
            if (image.isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String queryValue(String query, String name, String defValue) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return defValue;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * Arguments: the port, and the data file (stubs/server/recipes.json when left out).
     */
    public static void main(String[] args) throws IOException {
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/server/recipes.json");
        RecipeServer server = start(Integer.parseInt(args[0]), dataFile);
        System.out.println("Stand-in recipe and ad server on 127.0.0.1:" + server.getPort() + " serving " + dataFile);
    }
}
