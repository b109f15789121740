// Stands in for the app's backends: the accounts, their tokens and their favourites and listen-later lists.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Accounts made by SSO for a device (or listed in the data file for the auto-login codes), the
 * bearer tokens issued to them, and their last-writer-wins lists.
 */
final class Accounts {

    /** One element of a last-writer-wins list: its last operation, position and time. */
    static final class Item {
        final long id;
        String type, lastOperation, timestamp;
        int position;

        Item(long id) {
            this.id = id;
        }
    }

    static final class Account {
        final String id;
        final List<String> devices = new ArrayList<>();
        final Map<Long, Item> favorites = new LinkedHashMap<>();
        final Map<Long, Item> listenLater = new LinkedHashMap<>();
        final List<Long> privateShows = new ArrayList<>();
        JsonArray listenedItems = new JsonArray();
        String firebaseToken;
        boolean premium;

        Account(String id) {
            this.id = id;
        }
    }

    final Map<String, Account> byId = new HashMap<>();
    private final Map<String, String> accountOfToken = new HashMap<>();
    private final Map<String, String> accountOfDevice = new HashMap<>();
    private int counter = 1;

    Accounts(Map<String, Catalog.AccountSeed> seeds) {
        seeds.forEach((id, seed) -> {
            Account account = new Account(id);
            byId.put(id, account);
            write(account.favorites, seed.favorites, "show");
            write(account.listenLater, seed.listen_later, "episode");
        });
    }

    /** SSO: a known account id renews the token of that account for a device of its own; any other id signs the device in (a new account the first time). */
    Account sso(String evolveId, String deviceId) {
        Account account = byId.get(evolveId);
        if (account != null) {
            return account.devices.contains(deviceId) ? account : null;
        }
        String id = accountOfDevice.get(deviceId);
        if (id == null) {
            account = new Account(String.format("acc-%04d", counter++));
            byId.put(account.id, account);
            bind(account, deviceId);
            return account;
        }
        return byId.get(id);
    }

    void bind(Account account, String deviceId) {
        String previous = accountOfDevice.put(deviceId, account.id);
        if (previous != null) {
            byId.get(previous).devices.remove(deviceId);
        }
        account.devices.add(deviceId);
    }

    void unbind(String deviceId) {
        String previous = accountOfDevice.remove(deviceId);
        if (previous != null) {
            byId.get(previous).devices.remove(deviceId);
        }
    }

    String issueToken(Account account) {
        String token = UUID.randomUUID().toString();
        accountOfToken.put(token, account.id);
        return token;
    }

    /** The account of "Authorization: Bearer <token>" when it was issued to the given account id, else null. */
    Account authorized(String evolveId, String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        String id = accountOfToken.get(authorization.substring(7));
        return id != null && id.equals(evolveId) ? byId.get(id) : null;
    }

    /** The account named by the path and the header, when the device belongs to it (these calls carry no token). */
    Account ofDevice(String pathId, String evolveId, String deviceId) {
        Account account = byId.get(pathId);
        return account != null && pathId.equals(evolveId) && account.devices.contains(deviceId) ? account : null;
    }

    /** Replaces a list: ids given are added at their positions, ids no longer there are removed. */
    static void write(Map<Long, Item> list, List<Long> ids, String type) {
        String now = Instant.now().toString();
        for (Item item : list.values()) {
            if (!ids.contains(item.id) && "add".equals(item.lastOperation)) {
                item.lastOperation = "remove";
                item.timestamp = now;
            }
        }
        for (int i = 0; i < ids.size(); i++) {
            Item item = list.computeIfAbsent(ids.get(i), Item::new);
            if (!"add".equals(item.lastOperation) || item.position != i) {
                item.timestamp = now;
            }
            item.lastOperation = "add";
            item.position = i;
            item.type = item.type == null ? type : item.type;
        }
    }

    /** Adds or removes one element, at the end of the list for an add. */
    static void put(Map<Long, Item> list, long id, String type, boolean add) {
        Item item = list.computeIfAbsent(id, Item::new);
        item.type = type;
        if (add && !"add".equals(item.lastOperation)) {
            item.position = (int) list.values().stream().filter(i -> "add".equals(i.lastOperation)).count();
        }
        item.lastOperation = add ? "add" : "remove";
        item.timestamp = Instant.now().toString();
    }

    /** Ids whose last operation is an add, by position. */
    static List<Long> current(Map<Long, Item> list) {
        return list.values().stream().filter(i -> "add".equals(i.lastOperation))
                .sorted(Comparator.comparingInt(i -> i.position)).map(i -> i.id).collect(Collectors.toList());
    }

    /** A page of the list's items changed after the given time: adds by position, then removes; next is 0 on the last page. */
    static JsonObject lwwPage(Map<Long, Item> list, String after, int page, int size) {
        Instant since;
        try {
            since = after == null || after.isEmpty() ? Instant.MIN : Instant.parse(after);
        } catch (RuntimeException e) {
            throw new StandInServer.Http(400, "after is not an ISO instant");
        }
        List<Item> items = list.values().stream()
                .filter(i -> Instant.parse(i.timestamp).isAfter(since))
                .sorted(Comparator.comparing((Item i) -> !"add".equals(i.lastOperation)).thenComparingInt(i -> i.position))
                .collect(Collectors.toList());
        JsonObject o = new JsonObject();
        o.addProperty("count", items.size());
        Integer next = Catalog.nextPage(page, size, items.size());
        o.addProperty("next", next == null ? 0 : next);
        o.add("results", Catalog.array(Catalog.page(items, page, size), i -> {
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(i.id));
            item.addProperty("last_operation", i.lastOperation);
            item.addProperty("position", i.position);
            item.addProperty("timestamp", i.timestamp);
            item.addProperty("type", i.type);
            return item;
        }));
        return o;
    }
}
