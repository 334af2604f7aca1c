/*
 * Stand-in for the three servers the app talks to, none of which can be reached here:
 *  - the catalog backend (GET /api.php?method=...),
 *  - VK's video page (GET /video_ext.php?oid=..&id=..&hash=..),
 *  - VK's users API (GET /method/users.get?uids=..&fields=..).
 * It serves plain HTTP on 127.0.0.1 and computes every answer from stubs/standin-data.json
 * (filter, search, sort, page, look-up); the wire format is described in API.md. Any GET
 * /img/<name>.png answers the placeholder PNG that sits next to the data file.
 */
package com.quasalor.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    private static final int PAGE_SIZE = 10;
    private static final int AUTOCOMPLETE_LIMIT = 10;
    private static final String[] QUALITIES = {"240", "360", "480", "720"};
    private static final String PAGE_START = "<!DOCTYPE html>\n<html>\n<head><title>Video</title></head>\n<body>\n";
    private static final String PAGE_END = "</body>\n</html>\n";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject data;
    private final byte[] png;

    private StandInServer(HttpServer server, ExecutorService executor, JsonObject data, byte[] png) {
        this.server = server;
        this.executor = executor;
        this.data = data;
        this.png = png;
    }

    /** Starts the server on 127.0.0.1; port 0 picks any free port. Reads the data file first. */
    public static StandInServer start(int port) throws IOException {
        Path dataFile = Paths.get(System.getProperty("standin.data", "stubs/standin-data.json")).toAbsolutePath();
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        JsonObject data = new JsonParser().parse(text).getAsJsonObject();
        byte[] png = Files.readAllBytes(dataFile.resolveSibling("placeholder.png"));

        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "stand-in");
            thread.setDaemon(true);
            return thread;
        });
        StandInServer standIn = new StandInServer(http, executor, data, png);
        http.createContext("/", standIn::handle);
        http.setExecutor(executor);

        // The server's dispatcher thread takes its daemon flag from the thread that starts it, so
        // start it from a daemon thread: a JVM whose code forgets stop() can still exit.
        Thread starter = new Thread(http::start, "stand-in-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return standIn;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer standIn = start(port);
        System.out.println("Stand-in server on http://127.0.0.1:" + standIn.getPort());
        try {
            Thread.currentThread().join(); // every server thread is a daemon: keep main alive
        } catch (InterruptedException e) {
            standIn.stop();
        }
    }

    /** An answer other than 200, with its message. */
    private static class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    // ---- routing ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());

            if (path.equals("/api.php")) {
                sendJson(exchange, 200, wrap(api(query, base)));
            } else if (path.equals("/method/users.get")) {
                sendJson(exchange, 200, wrap(users(query, base)));
            } else if (path.equals("/video_ext.php")) {
                send(exchange, 200, "text/html; charset=utf-8", videoPage(query, base).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", png);
            } else {
                throw new HttpError(404, "no such path: " + path);
            }
        } catch (HttpError e) {
            // For /method/users.get, VK's own API reports errors with HTTP 200 and an error object
            // holding error_code and error_msg. This stub sends the error status code instead,
            // with a plain message string.
            sendError(exchange, e.status, e.getMessage());
        } catch (RuntimeException e) {
            sendError(exchange, 500, e.toString());
        } finally {
            exchange.close();
        }
    }

    private JsonElement api(Map<String, String> query, String base) {
        String method = required(query, "method");
        switch (method) {
            case "menu.get":
                return menu();
            case "films.get":
                return films(query, base);
            case "film.get":
                return filmJson(findFilm(required(query, "id")), base);
            case "comments.get":
                return comments(query);
            case "autocomplete.search":
                return autocomplete(required(query, "q"));
            default:
                throw new HttpError(400, "unknown method: " + method);
        }
    }

    // ---- catalog backend ----

    private JsonArray menu() {
        JsonArray answer = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("menu")) {
            JsonObject entry = element.getAsJsonObject();
            String filter = optString(entry, "filter");
            JsonObject category = new JsonObject();
            category.addProperty("id", str(entry, "id"));
            category.addProperty("title", str(entry, "title"));
            category.add("filter", entry.get("filter"));
            category.addProperty("count", filmsIn(str(entry, "id"), filter).size());
            answer.add(category);
        }
        return answer;
    }

    private JsonObject films(Map<String, String> query, String base) {
        String category = required(query, "category");
        List<JsonObject> films;
        if (category.equals("search")) {
            String text = required(query, "q").toLowerCase(Locale.ROOT);
            films = new ArrayList<>();
            for (JsonObject film : filmsIn("all", query.get("list"))) {
                if (str(film, "title").toLowerCase(Locale.ROOT).contains(text)) {
                    films.add(film);
                }
            }
        } else {
            films = filmsIn(category, query.get("list"));
        }
        sortFilms(films, query.get("sort"));

        List<JsonElement> items = new ArrayList<>();
        for (JsonObject film : films) {
            items.add(filmJson(film, base));
        }
        int page = pageNumber(query);
        JsonObject answer = page(items, page);
        JsonElement ad = data.getAsJsonObject("ads").get(String.valueOf(page));
        answer.add("ads", ad == null ? JsonNull.INSTANCE : adJson(ad.getAsJsonObject(), base));
        return answer;
    }

    /** Films of a category id ("all" = every film), with an optional list filter (hd, premier). */
    private List<JsonObject> filmsIn(String category, String filter) {
        if (filter != null && !filter.equals("hd") && !filter.equals("premier")) {
            throw new HttpError(400, "unknown list: " + filter);
        }
        List<JsonObject> films = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("films")) {
            JsonObject film = element.getAsJsonObject();
            boolean inCategory = category.equals("all") || categories(film).contains(category);
            boolean passes = filter == null || film.get(filter).getAsInt() == 1;
            if (inCategory && passes) {
                films.add(film);
            }
        }
        return films;
    }

    /** Highest first by the sort key; newest first (date_add) by default and among equal keys. */
    private void sortFilms(List<JsonObject> films, String sort) {
        films.sort(Comparator.comparingLong((JsonObject film) -> num(film, "date_add")).reversed());
        if (sort == null || sort.equals("date_add")) {
            return;
        }
        if (sort.equals("rating") || sort.equals("shows")) {
            films.sort(Comparator.comparingLong((JsonObject film) -> num(film, sort)).reversed());
        } else if (sort.equals("comments_count")) {
            films.sort(Comparator.comparingInt((JsonObject film) -> commentsOf(str(film, "id")).size()).reversed());
        } else {
            throw new HttpError(400, "unknown sort: " + sort);
        }
    }

    private JsonObject findFilm(String id) {
        for (JsonElement element : data.getAsJsonArray("films")) {
            if (str(element.getAsJsonObject(), "id").equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new HttpError(404, "unknown film id: " + id);
    }

    private JsonObject filmJson(JsonObject film, String base) {
        JsonObject video = data.getAsJsonObject("videos").getAsJsonObject(str(film, "video"));
        String hash = film.has("video_hash") ? str(film, "video_hash") : str(video, "hash");
        String iframe = "<iframe src=\"http://vk.com/video_ext.php?oid=" + str(video, "oid") + "&id=" + str(video, "id")
                + "&hash=" + hash + "\" width=\"607\" height=\"360\"></iframe>";

        JsonObject answer = new JsonObject();
        answer.addProperty("id", str(film, "id"));
        answer.addProperty("title", str(film, "title"));
        answer.addProperty("description", str(film, "description"));
        answer.addProperty("year", num(film, "year"));
        answer.addProperty("poster", absolute(base, str(film, "poster")));
        answer.addProperty("categories", String.join(",", categories(film)));
        answer.addProperty("rating", num(film, "rating"));
        answer.addProperty("shows", num(film, "shows"));
        answer.addProperty("comments_count", commentsOf(str(film, "id")).size());
        answer.addProperty("date_add", num(film, "date_add"));
        answer.addProperty("premier", num(film, "premier"));
        answer.addProperty("hd", num(film, "hd"));
        answer.addProperty("stationary", num(film, "stationary"));
        answer.addProperty("iframe", iframe);
        return answer;
    }

    private JsonObject adJson(JsonObject ad, String base) {
        JsonObject answer = new JsonObject();
        for (String key : Arrays.asList("id", "title", "subtitle", "description", "url")) {
            answer.addProperty(key, str(ad, key));
        }
        answer.addProperty("poster", absolute(base, str(ad, "poster")));
        return answer;
    }

    private JsonObject comments(Map<String, String> query) {
        JsonObject film = findFilm(required(query, "film_id"));
        List<JsonObject> comments = commentsOf(str(film, "id"));
        comments.sort(Comparator.comparingLong((JsonObject comment) -> num(comment, "time")).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject comment : comments) {
            JsonObject item = new JsonObject();
            for (String key : Arrays.asList("id", "author_id", "text")) {
                item.addProperty(key, str(comment, key));
            }
            item.addProperty("time", num(comment, "time"));
            items.add(item);
        }
        return page(items, pageNumber(query));
    }

    private List<JsonObject> commentsOf(String filmId) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("comments")) {
            if (str(element.getAsJsonObject(), "film_id").equals(filmId)) {
                comments.add(element.getAsJsonObject());
            }
        }
        return comments;
    }

    private JsonArray autocomplete(String text) {
        String prefix = text.toLowerCase(Locale.ROOT);
        List<JsonObject> films = new ArrayList<>();
        for (JsonObject film : filmsIn("all", null)) {
            if (str(film, "title").toLowerCase(Locale.ROOT).startsWith(prefix)) {
                films.add(film);
            }
        }
        films.sort(Comparator.comparing((JsonObject film) -> str(film, "title").toLowerCase(Locale.ROOT)));
        JsonArray answer = new JsonArray();
        for (JsonObject film : films.subList(0, Math.min(films.size(), AUTOCOMPLETE_LIMIT))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", str(film, "id"));
            item.addProperty("title", str(film, "title"));
            answer.add(item);
        }
        return answer;
    }

    // ---- VK ----

    private JsonArray users(Map<String, String> query, String base) {
        Set<String> uids = new LinkedHashSet<>();
        for (String uid : required(query, "uids").split(",")) {
            if (!uid.trim().isEmpty()) {
                uids.add(uid.trim());
            }
        }
        String fields = query.get("fields");
        // Only the photo field is honoured here, and any other requested fields are dropped. VK's
        // users.get also returns the other fields named in fields.
        boolean withPhoto = fields != null && Arrays.asList(fields.split(",")).contains("photo");

        JsonArray answer = new JsonArray();
        for (String uid : uids) {
            for (JsonElement element : data.getAsJsonArray("users")) {
                JsonObject user = element.getAsJsonObject();
                if (str(user, "uid").equals(uid)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("uid", num(user, "uid"));
                    item.addProperty("first_name", str(user, "first_name"));
                    item.addProperty("last_name", str(user, "last_name"));
                    if (withPhoto) {
                        item.addProperty("photo", absolute(base, str(user, "photo")));
                    }
                    answer.add(item);
                }
            }
        }
        return answer;
    }

    /** The player page; without a known oid, id and hash, a page that holds no vars line. */
    private String videoPage(Map<String, String> query, String base) {
        JsonObject video = null;
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("videos").entrySet()) {
            JsonObject candidate = entry.getValue().getAsJsonObject();
            if (str(candidate, "oid").equals(query.get("oid")) && str(candidate, "id").equals(query.get("id"))
                    && str(candidate, "hash").equals(query.get("hash"))) {
                video = candidate;
            }
        }
        if (video == null) {
            return PAGE_START + "<div class=\"error\">This video is not available.</div>\n" + PAGE_END;
        }

        JsonObject urls = video.getAsJsonObject("urls");
        StringBuilder vars = new StringBuilder("var vars = {");
        vars.append("\"md_title\": ").append(GSON.toJson(str(video, "title")));
        vars.append(", \"jpg\": ").append(GSON.toJson(absolute(base, str(video, "thumb"))));
        for (String quality : QUALITIES) {
            JsonElement url = urls.get(quality);
            vars.append(", \"url").append(quality).append("\": ")
                    .append(url == null ? "null" : GSON.toJson(absolute(base, url.getAsString())));
        }
        vars.append("};");
        return PAGE_START + "<div id=\"video_player\"></div>\n<script type=\"text/javascript\">\n" + vars + "\n</script>\n"
                + PAGE_END;
    }

    // ---- helpers ----

    private static JsonObject page(List<JsonElement> items, int page) {
        int pages = Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) {
            pageItems.add(items.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("page", page);
        answer.addProperty("pages", pages);
        answer.add("items", pageItems);
        return answer;
    }

    /** The page parameter: 1 when absent, else a whole number of at least 1. */
    private static int pageNumber(Map<String, String> query) {
        String value = query.get("page");
        if (value == null) {
            return 1;
        }
        try {
            int page = Integer.parseInt(value);
            if (page >= 1) {
                return page;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new HttpError(400, "bad page: " + value);
    }

    private static List<String> categories(JsonObject film) {
        List<String> ids = new ArrayList<>();
        for (JsonElement id : film.getAsJsonArray("categories")) {
            ids.add(id.getAsString());
        }
        return ids;
    }

    private static String absolute(String base, String path) {
        return path.startsWith("/") ? base + path : path;
    }

    private static String str(JsonObject object, String key) {
        return object.get(key).getAsString();
    }

    private static String optString(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static long num(JsonObject object, String key) {
        return object.get(key).getAsLong();
    }

    private static String required(Map<String, String> query, String name) {
        String value = query.get(name);
        if (value == null) {
            throw new HttpError(400, "missing parameter: " + name);
        }
        return value;
    }

    /** Decodes the query; the first of repeated names wins. */
    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.putIfAbsent(name, value);
        }
        return query;
    }

    private static JsonObject wrap(JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.add("response", payload);
        return answer;
    }

    private static void sendError(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        sendJson(exchange, status, error);
    }

    private static void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
