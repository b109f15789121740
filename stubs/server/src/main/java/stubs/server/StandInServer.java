// Stands in for the app's backends: one server for every host that the app's code names, routed by the Host header.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import stubs.server.Accounts.Account;
import stubs.server.Catalog.Episode;
import stubs.server.Catalog.Show;

/**
 * The app's backends on this machine: the content API (backend.example, with its images and
 * audio), accounts (sync.example), the legacy catalogue (host-b.example) and search
 * (host-a.example), personalization (pythia.example, jarvis.example), tracking
 * (clarice.example) and the onboarding hosts (suggestions.catalog.example,
 * search.catalog.example). HTTPS on one port (443 for the app's URLs), optionally plain HTTP on
 * another. Tests and the start command use {@link #start()}; {@link #main} runs it alone.
 */
public final class StandInServer {

    /** Corona pages hold 50 items, as the app's jobs compute their pages; legacy pages 20. */
    static final int CORONA_PAGE = 50, LEGACY_PAGE = 20, LIBRARY_PAGE = 20;

    private final Catalog catalog = new Catalog();
    private final Accounts accounts = new Accounts(catalog.data.accounts);
    private final List<JsonElement> clariceEvents = new ArrayList<>();
    private final List<JsonObject> personalizationEvents = new ArrayList<>();
    private final Set<Long> missingAudio = new HashSet<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "stand-in-server");
        thread.setDaemon(true);
        return thread;
    });
    private boolean log;
    private volatile boolean offline;

    private StandInServer() {
    }

    /** HTTPS on port 443 of Tls.address(), where the app's https URLs arrive through the hosts file. */
    public static StandInServer start() throws Exception {
        return start(443, -1);
    }

    /** HTTPS on the given port, and plain HTTP too when httpPort is not negative (0 picks a free port). */
    public static StandInServer start(int httpsPort, int httpPort) throws Exception {
        StandInServer server = new StandInServer();
        InetAddress loopback = InetAddress.getByName(Tls.address());
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(Tls.serverContext(Tls.dir())));
        server.servers.add(https);
        if (httpPort >= 0) {
            server.servers.add(HttpServer.create(new InetSocketAddress(loopback, httpPort), 0));
        }
        for (HttpServer s : server.servers) {
            s.createContext("/", server::handle);
            s.setExecutor(server.executor);
            s.start();
        }
        return server;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 443,
                args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        server.log = true;
        File dir = Tls.dir();
        System.out.println("Stand-in server: https://" + Tls.address() + ":" + server.httpsPort()
                + ", http://" + Tls.address() + ":" + server.httpPort() + " (route by the Host header)");
        System.out.println("JVM settings: -Djdk.net.hosts.file=" + new File(dir, "hosts")
                + " -Djavax.net.ssl.trustStore=" + new File(dir, "truststore.p12")
                + " -Djavax.net.ssl.trustStorePassword=" + Tls.TRUST_STORE_PASSWORD + " -Djavax.net.ssl.trustStoreType=PKCS12");
        Thread.currentThread().join();
    }

    public void stop() {
        servers.forEach(s -> s.stop(0));
        executor.shutdownNow();
    }

    public int httpsPort() {
        return servers.get(0).getAddress().getPort();
    }

    public int httpPort() {
        return servers.size() > 1 ? servers.get(1).getAddress().getPort() : -1;
    }

    // ---- what tests read and set ----

    /** The tracking events uploaded to clarice.example, in order. */
    public synchronized List<JsonElement> clariceEvents() {
        return new ArrayList<>(clariceEvents);
    }

    /** The events posted to jarvis.example, each with the account id that sent it (if any). */
    public synchronized List<JsonObject> personalizationEvents() {
        return new ArrayList<>(personalizationEvents);
    }

    /** The account a device is signed in to, or null. */
    public synchronized String accountOfDevice(String deviceId) {
        return accounts.byId.values().stream().filter(a -> a.devices.contains(deviceId))
                .map(a -> a.id).findFirst().orElse(null);
    }

    public synchronized String deviceToken(String accountId) {
        return account(accountId).firebaseToken;
    }

    /** The account's favourite show ids, by position. */
    public synchronized List<Long> favorites(String accountId) {
        return Accounts.current(account(accountId).favorites);
    }

    /** The account's listen-later episode ids, by position. */
    public synchronized List<Long> listenLater(String accountId) {
        return Accounts.current(account(accountId).listenLater);
    }

    /** The network is down: connections are closed unanswered until it is up again. */
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    /** Premium is the subscription's state; nothing that the app sends sets it. */
    public synchronized void setPremium(String accountId, boolean premium) {
        account(accountId).premium = premium;
    }

    /** An episode's audio file is gone from its host (404), or back. */
    public synchronized void setAudioMissing(long episodeId, boolean missing) {
        if (missing) {
            missingAudio.add(episodeId);
        } else {
            missingAudio.remove(episodeId);
        }
    }

    private Account account(String accountId) {
        Account account = accounts.byId.get(accountId);
        if (account == null) {
            throw new IllegalArgumentException("no account " + accountId);
        }
        return account;
    }

    // ---- requests ----

    /** An error answer: {"detail": message} with the status. */
    static final class Http extends RuntimeException {
        final int status;

        Http(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class Response {
        int status = 200;
        byte[] body = new byte[0];
        String type = "application/json; charset=utf-8";
        final Map<String, String> headers = new LinkedHashMap<>();

        static Response json(JsonElement json) {
            Response response = new Response();
            response.body = json.toString().getBytes(StandardCharsets.UTF_8);
            return response;
        }

        static Response empty() {
            Response response = new Response();
            response.status = 204;
            return response;
        }
    }

    static final class Request {
        final String method, host, path, body;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final HttpExchange exchange;
        Matcher match;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "").toLowerCase();
            path = exchange.getRequestURI().getPath();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.computeIfAbsent(decode(kv[0]), k -> new ArrayList<>()).add(kv.length > 1 ? decode(kv[1]) : "");
            }
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        boolean is(String method, String regex) {
            Matcher m = Pattern.compile(regex).matcher(path);
            if (this.method.equals(method) && m.matches()) {
                match = m;
                return true;
            }
            return false;
        }

        long id(int group) {
            return Long.parseLong(match.group(group));
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String param(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        List<String> params(String name) {
            return query.getOrDefault(name, List.of());
        }

        int intParam(String name, int fallback) {
            String value = param(name);
            try {
                return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw new Http(400, name + " is not a number");
            }
        }

        List<Long> ids(String name) {
            try {
                return params(name).stream().flatMap(v -> Arrays.stream(v.split(",")))
                        .filter(v -> !v.isEmpty()).map(Long::valueOf).collect(Collectors.toList());
            } catch (NumberFormatException e) {
                throw new Http(400, name + " holds a non-numeric id");
            }
        }

        JsonElement json() {
            try {
                return JsonParser.parseString(body);
            } catch (RuntimeException e) {
                throw new Http(400, "body is not JSON");
            }
        }

        JsonObject object() {
            JsonElement json = json();
            if (!json.isJsonObject()) {
                throw new Http(400, "body is not a JSON object");
            }
            return json.getAsJsonObject();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (offline) {
            exchange.close();
            return;
        }
        Response response;
        Request request = null;
        try {
            request = new Request(exchange);
            synchronized (this) {
                response = route(request);
            }
        } catch (Http e) {
            JsonObject detail = new JsonObject();
            detail.addProperty("detail", e.getMessage());
            response = Response.json(detail);
            response.status = e.status;
        } catch (RuntimeException e) {
            JsonObject detail = new JsonObject();
            detail.addProperty("detail", String.valueOf(e));
            response = Response.json(detail);
            response.status = 500;
        }
        if (log && request != null) {
            System.out.println(response.status + " " + request.method + " " + request.host + exchange.getRequestURI());
        }
        // The real servers are across the internet: an answer takes a moment (-Dstubs.server.latency, ms).
        try {
            Thread.sleep(Long.getLong("stubs.server.latency", 250));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        exchange.getResponseHeaders().set("Content-Type", response.type);
        response.headers.forEach(exchange.getResponseHeaders()::set);
        boolean noBody = response.status == 204 || "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(response.status, noBody ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!noBody) {
                out.write(response.body);
            }
        }
    }

    private Response route(Request r) throws IOException {
        switch (r.host) {
            case "backend.example":
                if (r.path.startsWith("/images/")) {
                    return image(r);
                }
                return r.path.startsWith("/audio/") ? audio(r) : corona(r);
            case "sync.example":
                return accounts(r);
            case "host-b.example":
                return legacyCatalogue(r);
            case "host-a.example":
                return legacySearch(r);
            case "pythia.example":
                if (r.is("GET", "/search/api/v1/search_suggestions")) {
                    return Response.json(results(catalog.suggestions(false)));
                }
                break;
            case "jarvis.example":
                return jarvis(r);
            case "clarice.example":
                if (r.is("POST", "/events")) {
                    JsonElement events = r.json();
                    if (!events.isJsonArray()) {
                        throw new Http(400, "events must be a JSON array");
                    }
                    events.getAsJsonArray().forEach(clariceEvents::add);
                    return Response.empty();
                }
                break;
            case "suggestions.catalog.example":
                if (r.is("GET", "/api/suggestions/onboarding-shows")) {
                    List<JsonObject> list = catalog.data.onboarding.get(String.valueOf(r.param("candidates")));
                    if (list == null) {
                        throw new Http(404, "no candidates " + r.param("candidates"));
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("suggestion_id", UUID.randomUUID().toString());
                    o.add("suggestions", Catalog.array(list, s -> s));
                    return Response.json(o);
                }
                break;
            case "search.catalog.example":
                if (r.is("GET", "/api/v1/podcasts/search/?")) {
                    int limit = r.intParam("limit", LEGACY_PAGE);
                    return Response.json(Catalog.legacyPage(catalog.searchShows(r.param("q")), r.intParam("page", 0) * limit,
                            limit, "https://search.catalog.example/api/v1/podcasts/search/?q="
                            + URLEncoder.encode(String.valueOf(r.param("q")), StandardCharsets.UTF_8), catalog::onboardingPodcast));
                }
                break;
            default:
                throw new Http(404, "unknown host " + r.host);
        }
        throw new Http(404, "no " + r.method + " " + r.path + " on " + r.host);
    }

    private static JsonObject results(JsonArray results) {
        JsonObject o = new JsonObject();
        o.add("results", results);
        return o;
    }

    private Show show(long id) {
        Show show = catalog.shows.get(id);
        if (show == null) {
            throw new Http(404, "no show " + id);
        }
        return show;
    }

    private Episode episode(long id) {
        Episode episode = catalog.episodes.get(id);
        if (episode == null) {
            throw new Http(404, "no episode " + id);
        }
        return episode;
    }

    private Response image(Request r) throws IOException {
        if (!r.is("GET", "/images/([\\w-]+)\\.png")) {
            throw new Http(404, "no image " + r.path);
        }
        String colour = catalog.imageColours.get(r.match.group(1));
        if (colour == null) {
            throw new Http(404, "no image " + r.path);
        }
        Response response = new Response();
        response.body = Media.png(colour, Math.max(16, Math.min(1024, r.intParam("size", 400))));
        response.type = "image/png";
        return response;
    }

    /** The episode's audio, whole or the byte range asked (206), as the downloader resumes. */
    private Response audio(Request r) {
        if (!r.is("GET", "/audio/(\\d+)\\.wav") && !r.is("HEAD", "/audio/(\\d+)\\.wav")) {
            throw new Http(404, "no audio " + r.path);
        }
        Episode episode = episode(r.id(1));
        if (missingAudio.contains(episode.id)) {
            throw new Http(404, "audio gone " + r.path);
        }
        byte[] wav = Media.wav(episode.duration, episode.id);
        Response response = new Response();
        response.type = "audio/wav";
        response.headers.put("Accept-Ranges", "bytes");
        response.headers.put("ETag", "\"" + episode.id + "-" + wav.length + "\"");
        String range = r.header("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
        if (m == null || !m.matches() || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
            response.body = wav;
            return response;
        }
        long start, end;
        if (m.group(1).isEmpty()) {
            start = Math.max(0, wav.length - Long.parseLong(m.group(2)));
            end = wav.length - 1;
        } else {
            start = Long.parseLong(m.group(1));
            end = m.group(2).isEmpty() ? wav.length - 1 : Math.min(wav.length - 1, Long.parseLong(m.group(2)));
        }
        if (start >= wav.length || start > end) {
            response.status = 416;
            response.headers.put("Content-Range", "bytes */" + wav.length);
            return response;
        }
        response.status = 206;
        response.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + wav.length);
        response.body = Arrays.copyOfRange(wav, (int) start, (int) end + 1);
        return response;
    }

    // ---- content API ----

    private Response corona(Request r) {
        Account account = accounts.authorized(r.header("Evolve-Account-Id"), r.header("Authorization"));
        if (account == null) {
            throw new Http(401, "missing or wrong token");
        }
        if (r.is("GET", "/v1/shows/local")) {
            String country = String.valueOf(r.param("country")).toLowerCase();
            List<Long> ids = catalog.data.popular.getOrDefault(country, catalog.data.popular.get("default"));
            return showPage(catalog.showsOf(ids), r);
        } else if (r.is("GET", "/v1/shows/popular")) {
            return showPage(catalog.showsOf(catalog.data.worldwide), r);
        } else if (r.is("GET", "/v1/shows")) {
            return Response.json(Catalog.array(catalog.showsOf(r.ids("show_ids")), s -> catalog.coronaShow(s, false)));
        } else if (r.is("GET", "/v1/shows/suggested")) {
            return Response.json(Catalog.array(catalog.showsOf(r.ids("show_ids")), s -> {
                JsonObject o = new JsonObject();
                o.add("show", catalog.coronaShow(s, false));
                o.add("suggested_shows", Catalog.array(catalog.showsOf(s.related), related -> catalog.coronaShow(related, false)));
                return o;
            }));
        } else if (r.is("GET", "/v1/shows/(\\d+)")) {
            return Response.json(catalog.coronaShow(show(r.id(1)), true));
        } else if (r.is("GET", "/v1/shows/(\\d+)/related")) {
            return Response.json(Catalog.array(catalog.showsOf(show(r.id(1)).related), s -> catalog.coronaShow(s, false)));
        } else if (r.is("GET", "/v1/shows/(\\d+)/episodes")) {
            int size = r.intParam("page_size", CORONA_PAGE);
            return Response.json(Catalog.coronaPage(show(r.id(1)).episodes, r.intParam("page", 1), Math.max(1, size), catalog::coronaEpisode));
        } else if (r.is("POST", "/v1/shows/(\\d+)/episodes/extended")) {
            return extended(show(r.id(1)), r.object());
        } else if (r.is("GET", "/v1/episodes")) {
            List<Episode> list = catalog.episodesOf(r.ids("episode_ids"));
            return Response.json(Catalog.coronaPage(list, 1, Math.max(1, list.size()), catalog::coronaEpisode));
        } else if (r.is("GET", "/v1/episodes/recent")) {
            OffsetDateTime after;
            try {
                after = OffsetDateTime.parse(String.valueOf(r.param("updated_after")), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
            } catch (RuntimeException e) {
                throw new Http(400, "updated_after is not yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            }
            List<Episode> list = catalog.showsOf(r.ids("show_ids")).stream().flatMap(s -> s.episodes.stream())
                    .filter(e -> e.published().atOffset(ZoneOffset.UTC).isAfter(after))
                    .sorted(Comparator.comparing(Episode::published).reversed()).collect(Collectors.toList());
            return Response.json(Catalog.coronaPage(list, r.intParam("page", 1), CORONA_PAGE, catalog::coronaEpisode));
        } else if (r.is("GET", "/v1/episodes/(\\d+)")) {
            return Response.json(catalog.coronaEpisode(episode(r.id(1))));
        } else if (r.is("GET", "/v1/interests")) {
            return Response.json(Catalog.coronaPage(catalog.data.interests, r.intParam("page", 1), CORONA_PAGE, catalog::interest));
        } else if (r.is("GET", "/v1/interests/(\\d+)")) {
            long id = r.id(1);
            return Response.json(catalog.interest(catalog.data.interests.stream().filter(i -> i.id == id).findFirst()
                    .orElseThrow(() -> new Http(404, "no interest " + id))));
        } else if (r.is("POST", "/v1/feeds")) {
            if (!account.premium) {
                throw new Http(403, "private feeds need a premium subscription");
            }
            JsonObject feed = r.object().getAsJsonObject("feed");
            if (feed == null || !feed.has("feed_url") || feed.get("feed_url").getAsString().isBlank()) {
                throw new Http(400, "feed.feed_url is missing");
            }
            Show show = catalog.addPrivateShow(feed.get("feed_url").getAsString().trim());
            account.privateShows.add(show.id);
            return Response.json(catalog.coronaShow(show, false));
        }
        throw new Http(404, "no " + r.method + " " + r.path);
    }

    private Response showPage(List<Show> shows, Request r) {
        int page = r.intParam("page", 1);
        JsonObject o = Catalog.coronaPage(shows, page, CORONA_PAGE, s -> catalog.coronaShow(s, false));
        return Response.json(o);
    }

    /** Best-of or search within a show: filtered by q and best_of_only, ordered by order_by and direction. */
    private Response extended(Show show, JsonObject body) {
        Gson gson = new Gson();
        Map<?, ?> b = gson.fromJson(body, Map.class);
        String query = b.get("q") instanceof String ? (String) b.get("q") : null;
        List<Episode> list = Boolean.TRUE.equals(b.get("best_of_only")) ? Catalog.bestOf(show) : new ArrayList<>(show.episodes);
        list.removeIf(e -> !Catalog.matches(query, e.title, e.description));
        Comparator<Episode> order = "episode_rank".equals(b.get("order_by"))
                ? Comparator.comparingInt(e -> e.best > 0 ? e.best : Integer.MAX_VALUE)
                : Comparator.comparing(Episode::published);
        list.sort("desc".equals(b.get("direction")) ? order.reversed() : order);
        int page = b.get("page") instanceof Number ? ((Number) b.get("page")).intValue() : 1;
        return Response.json(Catalog.coronaPage(list, page, CORONA_PAGE, catalog::coronaEpisode));
    }

    // ---- accounts ----

    private Response accounts(Request r) {
        String evolveId = r.header("Evolve-Account-Id"), deviceId = r.header("Evolve-Device-Id");
        if (r.is("POST", "/v1/auth/sso")) {
            if (deviceId == null || deviceId.isEmpty()) {
                throw new Http(400, "Evolve-Device-Id is missing");
            }
            Account account = accounts.sso(String.valueOf(evolveId), deviceId);
            if (account == null) {
                throw new Http(401, "device " + deviceId + " is not signed in to " + evolveId);
            }
            return credentials(account);
        } else if (r.is("POST", "/v1/auth/autologin")) {
            JsonObject body = r.object();
            String code = body.has("code") ? body.get("code").getAsString() : "";
            String accountId = catalog.data.autologin.get(code);
            if (accountId == null || deviceId == null || deviceId.isEmpty()) {
                throw new Http(404, "unknown auto-login code or device");
            }
            Account account = accounts.byId.get(accountId);
            accounts.bind(account, deviceId);
            return credentials(account);
        } else if (r.is("PUT", "/accounts/([^/]+)/(favorites|listen_later_episodes)")) {
            Account account = accounts.ofDevice(r.match.group(1), evolveId, deviceId);
            if (account == null) {
                throw new Http(401, "device " + deviceId + " is not signed in to " + r.match.group(1));
            }
            boolean favorites = r.match.group(2).equals("favorites");
            JsonArray ids = r.object().getAsJsonArray(favorites ? "favorite_shows" : "listen_later_episodes");
            if (ids == null) {
                throw new Http(400, "the list is missing");
            }
            List<Long> list = new ArrayList<>();
            ids.forEach(id -> list.add(id.getAsLong()));
            Accounts.write(favorites ? account.favorites : account.listenLater, list, favorites ? "show" : "episode");
            return Response.empty();
        }
        Account account = accounts.authorized(evolveId, r.header("Authorization"));
        if (account == null) {
            throw new Http(401, "missing or wrong token");
        }
        if (r.is("POST", "/v1/me/subscriptions/refresh")) {
            return credentials(account);
        } else if (r.is("PUT", "/v1/me/device/tokens")) {
            JsonObject body = r.object();
            if (!body.has("firebase_token")) {
                throw new Http(400, "firebase_token is missing");
            }
            account.firebaseToken = body.get("firebase_token").getAsString();
            return Response.empty();
        } else if (r.is("PUT", "/accounts/listened_items")) {
            JsonArray items = r.object().getAsJsonArray("listened_items");
            if (items == null) {
                throw new Http(400, "listened_items is missing");
            }
            account.listenedItems.addAll(items);
            return Response.empty();
        } else if (r.is("PUT", "/accounts/private_shows/(\\d+)") || r.is("DELETE", "/accounts/private_shows/(\\d+)")) {
            if (!account.privateShows.contains(r.id(1))) {
                throw new Http(404, "no private show " + r.id(1) + " of this account");
            }
            Accounts.put(account.favorites, r.id(1), "private_show", r.method.equals("PUT"));
            return Response.empty();
        } else if (r.is("GET", "/v1/me/library/(favorites|listen_later)")) {
            return Response.json(Accounts.lwwPage(r.match.group(1).equals("favorites") ? account.favorites : account.listenLater,
                    r.param("after"), Math.max(1, r.intParam("page", 1)), LIBRARY_PAGE));
        }
        throw new Http(404, "no " + r.method + " " + r.path);
    }

    private Response credentials(Account account) {
        JsonObject o = new JsonObject();
        o.addProperty("account_id", account.id);
        o.addProperty("token", accounts.issueToken(account));
        return Response.json(o);
    }

    // ---- legacy catalogue and search ----

    private Response legacyCatalogue(Request r) {
        String base = "https://host-b.example";
        if (r.is("GET", "/v1/podcasts/(\\d+)/episodes/?")) {
            return Response.json(Catalog.legacyPage(show(r.id(1)).episodes, Math.max(0, r.intParam("offset", 0)), LEGACY_PAGE,
                    base + "/v1/podcasts/" + r.id(1) + "/episodes/", catalog::legacyEpisode));
        } else if (r.is("GET", "/v1/episodes/(\\d+)/?")) {
            return Response.json(catalog.legacyEpisode(episode(r.id(1))));
        } else if (r.is("GET", "/v1/podcasts/(\\d+)/?")) {
            return Response.json(catalog.legacyPodcast(show(r.id(1)), true));
        } else if (r.is("GET", "/v1/podcasts/(\\d+)/bestof/?")) {
            List<Episode> best = Catalog.bestOf(show(r.id(1)));
            return Response.json(Catalog.legacyPage(best, 0, Math.max(1, best.size()), base, catalog::legacyEpisode));
        } else if (r.is("GET", "/v1/search_suggestions/?")) {
            return Response.json(results(catalog.suggestions(true)));
        } else if (r.is("GET", "/v1/categories/?")) {
            return Response.json(results(Catalog.array(catalog.data.topics, catalog::topic)));
        } else if (r.is("GET", "/v1/subcategories/(\\d+)/episodes/?")) {
            Catalog.Subtopic sub = catalog.subtopic(r.id(1));
            if (sub == null) {
                throw new Http(404, "no subcategory " + r.id(1));
            }
            List<String> genres = new ArrayList<>(sub.genres);
            sub.excluded_genres.forEach(g -> genres.add("!" + g));
            JsonObject o = Catalog.legacyPage(catalog.searchEpisodes(null, null, genres), 0, Integer.MAX_VALUE, base, catalog::legacyEpisode);
            o.add("episodes", o.remove("results"));
            return Response.json(o);
        } else if (r.is("GET", "/v1/podcasts/?")) {
            List<Show> list;
            if (r.param("ids") != null) {
                list = catalog.showsOf(r.ids("ids"));
                return Response.json(Catalog.legacyPage(list, 0, Math.max(1, list.size()), base, s -> catalog.legacyPodcast(s, false)));
            }
            String ordering = String.valueOf(r.param("ordering"));
            list = new ArrayList<>(catalog.data.podcasts);
            Comparator<Show> byListeners = Comparator.comparingInt(s -> Integer.parseInt(s.listeners));
            list.sort(ordering.equals("-popularity") ? byListeners.reversed() : byListeners);
            return Response.json(Catalog.legacyPage(list, Math.max(0, r.intParam("offset", 0)), Math.max(1, r.intParam("limit", LEGACY_PAGE)),
                    base + "/v1/podcasts/?ordering=" + ordering, s -> catalog.legacyPodcast(s, false)));
        }
        throw new Http(404, "no " + r.method + " " + r.path);
    }

    /** Pages are 0-based here; an episode search without page and limit (within a show) answers every match. */
    private Response legacySearch(Request r) {
        String base = "https://host-a.example/api/v1";
        String q = r.param("q");
        String encoded = q == null ? "" : URLEncoder.encode(q, StandardCharsets.UTF_8);
        int limit = Math.max(1, r.intParam("limit", LEGACY_PAGE));
        if (r.is("GET", "/api/v1/podcasts/search/?")) {
            return Response.json(Catalog.legacyPage(catalog.searchShows(q), r.intParam("page", 0) * limit, limit,
                    base + "/podcasts/search/?q=" + encoded, s -> catalog.legacyPodcast(s, false)));
        } else if (r.is("GET", "/api/v1/episodes/search/?")) {
            String podcast = r.param("podcast");
            List<Episode> list = catalog.searchEpisodes(q, podcast == null ? null : r.ids("podcast").get(0), r.params("genre_list"));
            boolean paged = r.param("page") != null;
            return Response.json(Catalog.legacyPage(list, paged ? r.intParam("page", 0) * limit : 0,
                    paged ? limit : Math.max(1, list.size()), base + "/episodes/search/?q=" + encoded, catalog::legacyEpisode));
        }
        throw new Http(404, "no " + r.method + " " + r.path);
    }

    // ---- personalization ----

    private Response jarvis(Request r) {
        String evolveId = r.header("Evolve-Account-Id"), authorization = r.header("Authorization");
        if (authorization != null && accounts.authorized(evolveId, authorization) == null) {
            throw new Http(401, "wrong token");
        }
        if (r.is("GET", "/api/home/shortcuts")) {
            return Response.json(catalog.shortcuts());
        } else if (r.is("POST", "/api/event")) {
            JsonObject event = r.object();
            for (String key : new String[]{"timestamp", "type", "entity_id", "entity_type"}) {
                if (!event.has(key)) {
                    throw new Http(400, key + " is missing");
                }
            }
            event.addProperty("account_id", authorization == null ? null : evolveId);
            personalizationEvents.add(event);
            return Response.empty();
        }
        throw new Http(404, "no " + r.method + " " + r.path);
    }
}
