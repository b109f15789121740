// Stands in for the app's backends: the catalogue of podcasts, episodes, interests and topics, and its JSON views.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * The data file (data.json) read into shows and episodes, with the lookups and searches over them
 * and the JSON shapes of the content API (Corona), the legacy catalogue and the onboarding hosts.
 */
final class Catalog {

    static final String BASE = "https://backend.example";

    static final class Show {
        long id;
        String name, description, listeners, color;
        List<String> owners, genres;
        List<Long> related = new ArrayList<>();
        List<Episode> episodes = new ArrayList<>();
        /** Episodes made by number ("Archive box 1", a day apart), for a show longer than a page. */
        int numbered;
        boolean isPrivate;
    }

    static final class Episode {
        long id;
        String title, description;
        int duration, days_ago, best;
        transient Show show;

        LocalDateTime published() {
            return LocalDate.now(ZoneOffset.UTC).minusDays(days_ago).atTime(6, 0).plusMinutes(show.id % 60);
        }
    }

    static final class Interest {
        long id;
        String name, color_begin, color_end;
        List<Long> podcasts;
    }

    static final class Topic {
        long id;
        String name, description;
        List<Subtopic> subcategories;
    }

    static final class Subtopic {
        long id;
        String name, description, color;
        List<String> genres, excluded_genres;
        List<JsonObject> keywords;
    }

    static final class Suggestion {
        String name, description, type;
    }

    static final class AccountSeed {
        List<Long> favorites = new ArrayList<>(), listen_later = new ArrayList<>();
    }

    /** The data file, as Gson reads it. */
    static final class Data {
        List<String> genres;
        List<Show> podcasts;
        List<Interest> interests;
        List<Topic> topics;
        List<Suggestion> search_suggestions;
        Map<String, List<Long>> popular;
        List<Long> worldwide;
        Map<String, List<JsonObject>> onboarding;
        List<JsonObject> shortcuts;
        Map<String, String> images;
        Map<String, AccountSeed> accounts;
        Map<String, String> autologin;
    }

    final Data data;
    final Map<Long, Show> shows = new LinkedHashMap<>();
    final Map<Long, Episode> episodes = new LinkedHashMap<>();
    final Map<String, String> imageColours = new LinkedHashMap<>();
    private long nextPrivateId = 900001;

    Catalog() {
        try (Reader in = new InputStreamReader(Catalog.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, Data.class);
        } catch (Exception e) {
            throw new IllegalStateException("data.json", e);
        }
        for (Show show : data.podcasts) {
            shows.put(show.id, show);
            imageColours.put("podcast-" + show.id, show.color);
            for (int n = 1; n <= show.numbered; n++) {
                Episode episode = new Episode();
                episode.id = show.id * 100 + n;
                episode.title = "Archive box " + n;
                episode.description = "Records read from box " + n + ".";
                episode.duration = 5;
                episode.days_ago = n;
                show.episodes.add(episode);
            }
            for (Episode episode : show.episodes) {
                episode.show = show;
                episodes.put(episode.id, episode);
            }
            show.episodes.sort(Comparator.comparing(Episode::published).reversed());
        }
        for (Interest interest : data.interests) {
            imageColours.put("interest-" + interest.id, interest.color_begin);
            imageColours.put("interest-" + interest.id + "-icon", interest.color_end);
        }
        for (Topic topic : data.topics) {
            for (Subtopic sub : topic.subcategories) {
                imageColours.put("subcategory-" + sub.id, sub.color);
            }
        }
        imageColours.putAll(data.images);
    }

    /** A private show made from a feed URL; it belongs to the account that made it. */
    synchronized Show addPrivateShow(String feedUrl) {
        Show show = new Show();
        show.id = nextPrivateId++;
        String host = feedUrl.replaceAll("^[a-z]+://|[/?#].*$", "");
        show.name = host.isEmpty() ? feedUrl : host;
        show.owners = List.of(show.name);
        show.genres = List.of();
        show.description = "Private feed " + feedUrl;
        show.listeners = "1";
        show.color = String.format("%06X", (int) (show.id * 2654435761L) & 0xFFFFFF);
        show.isPrivate = true;
        shows.put(show.id, show);
        imageColours.put("podcast-" + show.id, show.color);
        return show;
    }

    // ---- lookups and searches ----

    List<Show> showsOf(Collection<Long> ids) {
        return ids.stream().map(shows::get).filter(s -> s != null).collect(Collectors.toList());
    }

    List<Episode> episodesOf(Collection<Long> ids) {
        return ids.stream().map(episodes::get).filter(e -> e != null).collect(Collectors.toList());
    }

    /** True when every word of the query is in one of the texts (a blank query matches all). */
    static boolean matches(String query, String... texts) {
        if (query == null || query.isBlank()) {
            return true;
        }
        String all = String.join(" ", texts).toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!all.contains(word)) {
                return false;
            }
        }
        return true;
    }

    List<Show> searchShows(String query) {
        return data.podcasts.stream()
                .filter(s -> matches(query, s.name, String.join(" ", s.owners), s.description))
                .collect(Collectors.toList());
    }

    /** Episodes whose title or description hold the query, within one show if given; genre names as the legacy search takes them ('!' excludes). */
    List<Episode> searchEpisodes(String query, Long showId, List<String> genreList) {
        List<String> included = new ArrayList<>(), excluded = new ArrayList<>();
        for (String genre : genreList) {
            (genre.startsWith("!") ? excluded : included).add(genre.replaceFirst("^!", ""));
        }
        List<Episode> result = new ArrayList<>();
        for (Show show : data.podcasts) {
            if ((showId != null && show.id != showId)
                    || (!included.isEmpty() && show.genres.stream().noneMatch(included::contains))
                    || show.genres.stream().anyMatch(excluded::contains)) {
                continue;
            }
            for (Episode episode : show.episodes) {
                if (matches(query, episode.title, episode.description)) {
                    result.add(episode);
                }
            }
        }
        result.sort(Comparator.comparing(Episode::published).reversed());
        return result;
    }

    static List<Episode> bestOf(Show show) {
        return show.episodes.stream().filter(e -> e.best > 0)
                .sorted(Comparator.comparingInt(e -> e.best)).collect(Collectors.toList());
    }

    /** The items of a 1-based page. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** The next page's number, or null on the last page. */
    static Integer nextPage(int page, int size, int total) {
        return page * size < total ? page + 1 : null;
    }

    static String slug(String name) {
        return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    static String logo(Show show) {
        return BASE + "/images/podcast-" + show.id + ".png";
    }

    static String resizedLogo(Show show) {
        return logo(show) + "?size=200";
    }

    static String audio(Episode episode) {
        return BASE + "/audio/" + episode.id + ".wav";
    }

    static <T> JsonArray array(Collection<T> items, Function<T, JsonElement> view) {
        JsonArray array = new JsonArray();
        items.forEach(item -> array.add(view.apply(item)));
        return array;
    }

    static JsonArray strings(Collection<String> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    // ---- content API (Corona) ----

    JsonObject coronaShow(Show show, boolean withRelated) {
        JsonObject o = new JsonObject();
        o.addProperty("pk", show.id);
        o.addProperty("name", show.name);
        o.add("owners", strings(show.owners));
        o.addProperty("resized_logo_url", resizedLogo(show));
        o.addProperty("logo_url", logo(show));
        o.addProperty("listeners", show.listeners);
        o.addProperty("description", show.description);
        o.addProperty("slug", slug(show.name));
        o.add("genres", strings(show.genres));
        o.add("related_shows", withRelated ? array(showsOf(show.related), s -> coronaShow(s, false)) : new JsonArray());
        o.addProperty("private", show.isPrivate);
        return o;
    }

    JsonObject coronaEpisode(Episode episode) {
        JsonObject o = new JsonObject();
        o.addProperty("pk", episode.id);
        o.addProperty("title", episode.title);
        o.addProperty("show_id", episode.show.id);
        o.addProperty("description", episode.description);
        o.addProperty("audio_url", audio(episode));
        o.addProperty("duration", episode.duration);
        o.addProperty("slug", slug(episode.title));
        o.addProperty("resized_logo_url", resizedLogo(episode.show));
        o.addProperty("is_best_of", episode.best > 0);
        o.addProperty("published", episode.published().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        return o;
    }

    JsonObject interest(Interest interest) {
        JsonObject o = new JsonObject();
        o.addProperty("pk", interest.id);
        o.addProperty("name", interest.name);
        o.addProperty("image", BASE + "/images/interest-" + interest.id + ".png");
        o.addProperty("icon", BASE + "/images/interest-" + interest.id + "-icon.png");
        o.addProperty("color_begin", interest.color_begin);
        o.addProperty("color_end", interest.color_end);
        o.add("suggestions", array(showsOf(interest.podcasts), s -> coronaShow(s, false)));
        return o;
    }

    /** {"count", "next", "results"}: next is the next page's number, null on the last page. */
    static <T> JsonObject coronaPage(List<T> all, int page, int size, Function<T, JsonElement> view) {
        JsonObject o = new JsonObject();
        o.addProperty("count", all.size());
        o.addProperty("next", nextPage(page, size, all.size()));
        o.add("results", array(page(all, page, size), view));
        return o;
    }

    // ---- legacy catalogue and search ----

    JsonObject legacyPodcast(Show show, boolean withLastEpisodes) {
        JsonObject o = new JsonObject();
        o.addProperty("pk", show.id);
        o.addProperty("name", show.name);
        o.addProperty("description", show.description);
        o.addProperty("logo", logo(show));
        o.addProperty("resized_logo", resizedLogo(show));
        o.addProperty("owner", show.owners.get(0));
        o.addProperty("slug", slug(show.name));
        o.addProperty("listeners", Integer.parseInt(show.listeners));
        o.addProperty("is_private", show.isPrivate);
        o.add("last_episodes", withLastEpisodes
                ? array(show.episodes.subList(0, Math.min(5, show.episodes.size())), this::legacyEpisode) : new JsonArray());
        return o;
    }

    JsonObject legacyEpisode(Episode episode) {
        JsonObject o = new JsonObject();
        o.addProperty("pk", episode.id);
        o.addProperty("podcast", episode.show.id);
        o.addProperty("title", episode.title);
        o.addProperty("description", episode.description);
        o.addProperty("audio_url", audio(episode));
        o.addProperty("published", episode.published().format(DateTimeFormatter.ofPattern("yyyy-MM-d")));
        o.addProperty("published_datetime", episode.published().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
        o.addProperty("podcast_logo", logo(episode.show));
        o.addProperty("podcast_resized_logo", resizedLogo(episode.show));
        o.addProperty("duration", episode.duration);
        o.addProperty("bestof", episode.best > 0);
        o.addProperty("slug", slug(episode.title));
        return o;
    }

    /** {"count", "next", "previous", "results"} of the legacy APIs, cut at offset/limit; next is a URL or null. */
    static <T> JsonObject legacyPage(List<T> all, int offset, int limit, String url, Function<T, JsonElement> view) {
        JsonObject o = new JsonObject();
        o.addProperty("count", all.size());
        int end = (int) Math.min(all.size(), (long) offset + limit);
        o.addProperty("next", end < all.size() ? url + (url.contains("?") ? "&" : "?") + "offset=" + end + "&limit=" + limit : null);
        o.addProperty("previous", offset > 0 ? url + (url.contains("?") ? "&" : "?") + "offset=" + Math.max(0, offset - limit) + "&limit=" + limit : null);
        o.add("results", array(offset >= all.size() ? List.of() : all.subList(offset, end), view));
        return o;
    }

    JsonObject genre(String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", data.genres.indexOf(name) + 1);
        o.addProperty("name", name);
        return o;
    }

    JsonObject topic(Topic topic) {
        JsonObject o = new JsonObject();
        o.addProperty("id", topic.id);
        o.addProperty("name", topic.name);
        o.addProperty("description", topic.description);
        o.add("subcategories", array(topic.subcategories, sub -> {
            JsonObject s = new JsonObject();
            s.addProperty("id", sub.id);
            s.addProperty("name", sub.name);
            s.addProperty("description", sub.description);
            s.addProperty("logo", BASE + "/images/subcategory-" + sub.id + ".png");
            s.addProperty("position", topic.subcategories.indexOf(sub));
            s.add("genres", array(sub.genres, this::genre));
            s.add("excluded_genres", array(sub.excluded_genres, this::genre));
            s.add("keywords", array(sub.keywords, k -> k));
            return s;
        }));
        return o;
    }

    Subtopic subtopic(long id) {
        return data.topics.stream().flatMap(t -> t.subcategories.stream())
                .filter(s -> s.id == id).findFirst().orElse(null);
    }

    /** The legacy (category 0 show, 1 episode) or the personalization (type) form of a suggestion. */
    JsonArray suggestions(boolean legacy) {
        JsonArray array = new JsonArray();
        for (Suggestion suggestion : data.search_suggestions) {
            JsonObject o = new JsonObject();
            o.addProperty("name", suggestion.name);
            o.addProperty("description", suggestion.description);
            o.addProperty("ordinal", array.size());
            if (legacy) {
                o.addProperty("category", "show".equals(suggestion.type) ? 0 : 1);
            } else {
                o.addProperty("type", suggestion.type);
            }
            array.add(o);
        }
        return array;
    }

    // ---- onboarding ----

    JsonObject onboardingPodcast(Show show) {
        JsonObject o = new JsonObject();
        o.addProperty("pk", show.id);
        o.addProperty("name", show.name);
        o.addProperty("owner", show.owners.get(0));
        o.addProperty("resized_logo", resizedLogo(show));
        o.addProperty("logo", logo(show));
        o.addProperty("listeners", show.listeners);
        o.addProperty("description", show.description);
        o.add("genres", array(show.genres, g -> {
            JsonObject genre = new JsonObject();
            genre.addProperty("name", g);
            return genre;
        }));
        return o;
    }

    /** Home shortcuts: the data file's, with each show's title and logo. */
    JsonArray shortcuts() {
        JsonArray array = new JsonArray();
        for (JsonObject entry : data.shortcuts) {
            JsonObject o = entry.deepCopy();
            String id = o.get("entity_id").getAsString();
            Show show = id.matches("\\d+") ? shows.get(Long.parseLong(id)) : null;
            if (show != null) {
                o.addProperty("title", show.name);
                o.addProperty("image_url", logo(show));
            } else {
                o.addProperty("image_url", BASE + "/images/" + id + ".png");
            }
            o.addProperty("link", show != null ? "zalberex://podcast/" + id : "");
            array.add(o);
        }
        return array;
    }
}
