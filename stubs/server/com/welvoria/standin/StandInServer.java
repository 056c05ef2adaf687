/*
 * Stand-in for the servers the app talks to, none of which can be reached here: the app's own
 * endpoints (apisupercopncert/*, /apincert/*, /apicbsepath/*, the chapter PDFs), the connectivity
 * check host of ReactiveNetwork, and the YouTube Data API. It answers from stubs/catalogue.json,
 * filtering rows by the posted form fields and computing pages. start() points the app and the
 * libraries at it through system properties only: standin.server (read by the native-lib stand-in's
 * decrypt), http(s).proxyHost/Port (a small proxy that answers the connectivity check and tunnels
 * www.googleapis.com:443 to a local HTTPS server whose key store the build makes).
 */
package com.welvoria.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    /** path -> {table ("" = the posted tabname), response key, filter fields...} */
    static final Map<String, String[]> ROUTES = new HashMap<>();

    static {
        route("/apisupercopncert/getClass", "class", "class", "mainId");
        route("/apisupercopncert/getSubject", "subject", "subject", "classId");
        route("/apisupercopncert/getBooks", "book", "book", "subjectId");
        route("/apisupercopncert/getBooksByClass", "book", "book", "classId");
        route("/apisupercopncert/getChapter", "chap", "chap", "bookId");
        route("/apisupercopncert/getPlaylistId", "playlist", "playlist", "subjectId");
        for (String name : new String[]{"Class", "Subject", "Books", "BooksByClass", "Chapter", "PlaylistId"}) {
            String[] english = ROUTES.get("/apisupercopncert/get" + name);
            String[] hindi = english.clone();
            hindi[0] = "";
            ROUTES.put("/apisupercopncert/get" + name + "Hindi", hindi);
        }
        route("/apincert/getClass25102021", "ser2class", "class", "bid", "lang");
        route("/apincert/getSubject25102021", "ser2subject", "subject", "cid");
        route("/apincert/getChapter25102021", "ser2chap", "chap", "sid");
        route("/apicbsepath/getSubject", "ossSubject", "subjects", "classname");
        route("/apicbsepath/getCategoryName", "ossCategory", "chapters", "classname", "subname");
        route("/apicbsepath/getChapterAll", "ossExercise", "exercise", "classname", "subname", "catname");
    }

    static void route(String path, String... tableKeyFilters) {
        ROUTES.put(path, tableKeyFilters);
    }

    static String base;
    static JsonObject catalogue;
    static final Set<String> files = new HashSet<>();

    /** Starts the servers once per JVM and returns the app's base URL. */
    public static synchronized String start() throws Exception {
        if (base != null) {
            return base;
        }
        catalogue = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/catalogue.json")), StandardCharsets.UTF_8), JsonObject.class);
        listFiles();
        HttpServer app = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        app.createContext("/", StandInServer::app);
        app.start();
        base = "http://127.0.0.1:" + app.getAddress().getPort() + "/";

        char[] pass = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
            keyStore.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer youtube = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        youtube.setHttpsConfigurator(new HttpsConfigurator(ssl));
        youtube.createContext("/youtube/v3/", StandInServer::youtube);
        youtube.start();

        ServerSocket proxy = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
        int youtubePort = youtube.getAddress().getPort();
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = proxy.accept();
                    new Thread(() -> proxy(client, youtubePort)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        String port = String.valueOf(proxy.getLocalPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("standin.server", base);
        return base;
    }

    /** Every path the app's download code forms from the catalogue's chapters. */
    static void listFiles() {
        for (String table : new String[]{"chap", "chapterSuperCopHindi"}) {
            for (JsonElement row : catalogue.getAsJsonArray(table)) {
                String url = row.getAsJsonObject().get("cURL").getAsString();
                for (JsonElement ch : new Gson().fromJson(row.getAsJsonObject().get("cData").getAsString(), JsonArray.class)) {
                    String pdf = ch.getAsJsonObject().get("pdfname").getAsString();
                    files.add(pdf);
                    files.add(url + "/" + pdf);
                    files.add(url + pdf);
                }
            }
        }
        for (JsonElement row : catalogue.getAsJsonArray("ser2chap")) {
            files.add(row.getAsJsonObject().get("cLink").getAsString());
        }
        for (JsonElement row : catalogue.getAsJsonArray("ossExercise")) {
            files.add(row.getAsJsonObject().get("id").getAsString() + ".pdf");
        }
    }

    static void app(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (ex.getRequestMethod().equals("GET") && files.contains(path.substring(1))) {
            send(ex, 200, "application/pdf", pdf(path.substring(1)));
        } else if (ex.getRequestMethod().equals("POST") && ROUTES.containsKey(path)) {
            Map<String, String> form = query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String[] route = ROUTES.get(path);
            JsonArray rows = new JsonArray();
            JsonArray table = catalogue.getAsJsonArray(route[0].isEmpty() ? form.get("tabname") : route[0]);
            for (int i = 0; table != null && i < table.size(); i++) {
                boolean match = true;
                for (int f = 2; f < route.length; f++) {
                    JsonElement value = table.get(i).getAsJsonObject().get(route[f]);
                    match &= value != null && value.getAsString().equals(form.get(route[f]));
                }
                if (match) {
                    rows.add(table.get(i));
                }
            }
            JsonObject data = new JsonObject();
            data.add(route[1], rows);
            JsonObject body = new JsonObject();
            body.add("data", data);
            send(ex, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes());
        }
    }

    /** A one-page PDF whose text names the file it was asked for. */
    static byte[] pdf(String name) {
        String text = "BT /F1 12 Tf 72 720 Td (" + name + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    static void youtube(HttpExchange ex) throws IOException {
        // The part, key and fields parameters are ignored: every item carries a snippet (and each
        // playlist also carries contentDetails) whatever part asks for, and no API key is checked.
        // The YouTube Data API, by contrast, shapes items by part and rejects requests that lack a
        // key or authorization.
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        JsonArray items = new JsonArray();
        JsonObject body = new JsonObject();
        if (ex.getRequestURI().getPath().endsWith("/playlists")) {
            for (String id : query.getOrDefault("id", "").split(",")) {
                JsonObject list = playlist(id);
                if (list != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", id);
                    JsonObject snippet = new JsonObject();
                    snippet.addProperty("title", list.get("title").getAsString());
                    snippet.addProperty("channelTitle", list.get("channelTitle").getAsString());
                    snippet.add("thumbnails", thumbnails(id));
                    item.add("snippet", snippet);
                    JsonObject details = new JsonObject();
                    details.addProperty("itemCount", list.getAsJsonArray("videos").size());
                    item.add("contentDetails", details);
                    items.add(item);
                }
            }
        } else {
            JsonObject list = playlist(query.get("playlistId"));
            if (list == null) {
                // The YouTube Data API's error body also carries a message and a list of errors
                // with reasons; this one carries only the code.
                send(ex, 404, "application/json", "{\"error\":{\"code\":404}}".getBytes());
                return;
            }
            JsonArray videos = list.getAsJsonArray("videos");
            // The YouTube Data API hands out opaque page tokens; here a token is the decimal index
            // of the first video to return. For example, 12 videos with the default page size of 5
            // give nextPageToken 5 and then 10, and the third page stops at 12 with no next token.
            int from = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken")) : 0;
            // The default of 5 matches the YouTube Data API, but the API also caps maxResults at
            // 50, and no cap is applied here.
            int to = Math.min(videos.size(), from + Integer.parseInt(query.getOrDefault("maxResults", "5")));
            for (int i = from; i < to; i++) {
                JsonObject video = videos.get(i).getAsJsonObject();
                JsonObject snippet = new JsonObject();
                snippet.addProperty("title", video.get("title").getAsString());
                JsonObject resource = new JsonObject();
                resource.addProperty("videoId", video.get("videoId").getAsString());
                snippet.add("resourceId", resource);
                snippet.add("thumbnails", thumbnails(video.get("videoId").getAsString()));
                JsonObject item = new JsonObject();
                item.add("snippet", snippet);
                items.add(item);
            }
            if (to < videos.size()) {
                body.addProperty("nextPageToken", String.valueOf(to));
            }
        }
        body.add("items", items);
        send(ex, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject playlist(String id) {
        for (JsonElement list : catalogue.getAsJsonArray("youtube")) {
            if (list.getAsJsonObject().get("id").getAsString().equals(id)) {
                return list.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject thumbnails(String id) {
        JsonObject high = new JsonObject();
        high.addProperty("url", base + "thumbnails/" + id + ".jpg");
        JsonObject thumbnails = new JsonObject();
        thumbnails.add("high", high);
        return thumbnails;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Answers ReactiveNetwork's check with 204 and tunnels www.googleapis.com:443 to the HTTPS server. */
    static void proxy(Socket client, int youtubePort) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            String request = head.substring(0, head.indexOf("\r\n"));
            OutputStream out = c.getOutputStream();
            if (request.startsWith("CONNECT www.googleapis.com:443 ")) {
                try (Socket upstream = new Socket("127.0.0.1", youtubePort)) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
                    out.flush();
                    Thread up = new Thread(() -> pipe(in, upstream));
                    up.start();
                    upstream.getInputStream().transferTo(out);
                    up.join();
                }
            } else if (request.matches("GET http://clients3\\.google\\.com(:80)?/generate_204 .*")) {
                out.write("HTTP/1.1 204 No Content\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
            } else {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
            }
        } catch (Exception e) {
            // the client went away
        }
    }

    static void pipe(InputStream in, Socket upstream) {
        try {
            in.transferTo(upstream.getOutputStream());
            upstream.shutdownOutput();
        } catch (IOException e) {
            // the tunnel closed
        }
    }
}
