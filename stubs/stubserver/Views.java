// Stand-in for the app's backend (the SeldaZa API server): the JSON shapes of its answers, keyed by
// the Gson names of the model classes in me.seldaza.api.source.remote.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import stubserver.Store.Company;
import stubserver.Store.Match;
import stubserver.Store.Message;
import stubserver.Store.Notice;
import stubserver.Store.Record;
import stubserver.Store.Room;
import stubserver.Store.User;

/** Renders store rows as the app reads them; match and room views depend on who is looking. */
final class Views {

    private static final Gson GSON = new Gson();
    /** Joda "yyyy-MM-dd'T'HH:mm:ss.SSSZZ" on the client: three millisecond digits, offset with a colon. */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx");

    private final Store s;

    Views(Store s) {
        this.s = s;
    }

    /** A JSON object from key, value pairs; values are JsonElements or anything Gson can write. */
    JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    String time(Long millis) {
        return millis == null ? null : TIME.format(Instant.ofEpochMilli(millis).atZone(s.clock.getZone()));
    }

    JsonObject company(Company c) {
        return obj("id", c.id, "name", c.name, "alias", c.alias, "emails", c.emails, "color", c.color,
                "scale", c.scale, "logo_url", null);
    }

    JsonObject companyPage(List<Company> list, int page, int total) {
        JsonArray companies = new JsonArray();
        for (Company c : list) companies.add(company(c));
        return obj("companies", companies, "current_page", page, "next_page", Math.min(page + 1, total),
                "last_page", page >= total, "totalPage", total);
    }

    /** A user; only the user themself sees e-mail, uid and recommendation code. */
    JsonObject user(User u, boolean self) {
        JsonObject o = obj("id", u.id, "status", u.status, "reputation", 0, "provider", "email", "name", u.name,
                "image_url", null, "company", company(s.companies.get(u.companyId)),
                "last_seen_days", (int) ((s.now() - u.lastActiveAt) / (24 * 3600_000L)),
                "created_at", time(u.createdAt), "updated_at", time(u.updatedAt));
        if (self) {
            o.addProperty("uid", u.email);
            o.addProperty("email", u.email);
            o.addProperty("code", u.code);
        }
        return o;
    }

    JsonObject me(User u) {
        return obj("user", user(u, true), "profile", profile(u), "preference", preference(u),
                "external_email", externalEmail(u));
    }

    JsonObject externalEmail(User u) {
        if (u.externalEmail == null) return null;
        return obj("address", u.externalEmail.address, "status", u.externalEmail.status,
                "confirmed_at", time(u.externalEmail.confirmedAt), "user_id", u.id);
    }

    private JsonArray items(JsonObject o, String key, Map<Integer, String> catalogue) {
        JsonArray out = new JsonArray();
        if (o.has(key)) {
            for (JsonElement id : o.getAsJsonArray(key)) out.add(obj("id", id.getAsInt(), "text", catalogue.get(id.getAsInt())));
        }
        return out;
    }

    /** The stored profile with {id,text} items in place of ids and the age worked out. */
    JsonObject profile(User u) {
        if (u.profile == null) return null;
        JsonObject o = u.profile.deepCopy();
        o.addProperty("id", u.id);
        o.addProperty("user_id", u.id);
        o.addProperty("age", s.age(u));
        o.add("personalities", items(u.profile, "personalities", s.personalities));
        o.add("appearances", items(u.profile, "appearances", s.appearances));
        o.add("interests", items(u.profile, "interests", s.interests));
        return o;
    }

    JsonObject preference(User u) {
        if (u.preference == null) return null;
        JsonObject o = u.preference.deepCopy();
        o.addProperty("id", u.id);
        o.addProperty("user_id", u.id);
        o.add("appearances", items(u.preference, "appearances", s.appearances));
        JsonArray avoid = new JsonArray();
        for (String id : Store.strings(u.preference, "avoid_companies")) {
            Company c = s.companies.get(Long.parseLong(id));
            if (c != null) avoid.add(company(c));
        }
        o.add("avoid_companies", avoid);
        o.add("companies", new JsonArray());
        return o;
    }

    /** A card as the viewer sees it: user/profile are the peer's, want/flipped/status the viewer's. */
    JsonObject match(Match m, User viewer) {
        User peer = s.users.get(m.peer(viewer.id));
        boolean mine = m.want.contains(viewer.id), theirs = m.want.contains(peer.id);
        String status = m.finishedAt != null ? "broken" : mine && theirs ? "ssum" : mine ? "interested_in"
                : theirs ? "other_one_interested_in" : "neither_interested_in";
        JsonObject peerUser = user(peer, false);
        peerUser.addProperty("want", theirs);
        return obj("id", m.id, "status", status, "chat_room_id", m.wantedAt == null ? null : m.roomId,
                "type", "RegularMatch", "card_type", m.cardType, "want", mine, "wanted_at", time(m.wantedAt),
                "finished_by", m.finishedBy, "finished_at", time(m.finishedAt), "expired_at", time(m.expiredAt),
                "active", m.finishedAt == null && (m.wantedAt != null || m.expiredAt > s.now()),
                "user", peerUser, "profile", profile(peer), "preference", preference(peer),
                "flipped", m.flipped.contains(viewer.id), "payback_hours", Store.PAYBACK_HOURS,
                "payback_percent", Store.PAYBACK_PERCENT, "payback_refund_period", Store.PAYBACK_PERIOD);
    }

    /** "payback" while the accepting side (not the paying one) has not written since the match became mutual. */
    JsonObject room(Room r, User viewer) {
        Match m = s.matches.get(r.matchId);
        boolean payback = m.wantedAt != null && m.finishedAt == null && s.now() < m.wantedAt + Store.PAYBACK_HOURS * 3600_000L;
        for (Message msg : s.messagesOf(r.id)) if (msg.userId == m.peer(r.paidUserId)) payback = false;
        return obj("id", r.id, "paid_user_id", r.paidUserId, "status", payback ? "payback" : "normal",
                "match", match(m, viewer), "payback_hours", Store.PAYBACK_HOURS,
                "payback_percent", Store.PAYBACK_PERCENT, "payback_refund_period", Store.PAYBACK_PERIOD);
    }

    JsonObject roomItem(Room r, User viewer) {
        long peer = s.matches.get(r.matchId).peer(viewer.id);
        List<Message> all = s.messagesOf(r.id);
        long read = r.lastRead.getOrDefault(viewer.id, 0L);
        int unread = 0;
        for (Message msg : all) if (msg.userId == peer && msg.id > read) unread++;
        return obj("id", r.id, "author", user(s.users.get(r.authorId), false), "peer_user", user(s.users.get(peer), false),
                "last_message", all.isEmpty() ? null : message(all.get(all.size() - 1)), "messages", new JsonArray(),
                "unread_messages_count", unread, "created_at", time(r.createdAt), "updated_at", time(r.updatedAt));
    }

    JsonObject message(Message msg) {
        return obj("id", msg.id, "user", user(s.users.get(msg.userId), false), "content", msg.content,
                "created_at", time(msg.createdAt));
    }

    JsonObject notice(Notice n) {
        return obj("id", n.id, "content", n.content, "image_url", null, "push_type", n.pushType,
                "scheme", n.scheme, "last_seen_at", time(n.lastSeenAt), "created_at", time(n.createdAt));
    }

    JsonObject record(Record r) {
        return obj("accumulation", r.accumulation, "variation", r.variation, "description", r.description,
                "created_at", time(r.createdAt));
    }
}
