// Stand-in for the app's backend (the SeldaZa API server): the in-memory state and the rules of
// every endpoint, as the client in me.seldaza.api reads them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Everything the server knows. Ids are the table size plus one, so nothing is ever removed from a
 * table: a deleted user keeps its row with {@code deleted = true}. Every endpoint method returns the
 * {@code data} of the answer (or null) and throws {@link Fail} for a negative result.
 */
public final class Store {

    // Result codes the app reacts to (SeldaZaApp.showErrorBody and the screens)
    public static final int EMAIL_TAKEN = -10003, NO_USER = -10004, BAD_LOGIN = -10008,
            DENIED = -10016, NOT_FOUND = -10017, NAME_TAKEN = -10028, CARD_GONE = -10029,
            PEER_GONE = -10033, INVALID = -10040, NO_BEANS = -11000, MAINTENANCE = -20000;

    public static final int CARDS_PER_DAY = 2, CARD_HOURS = 24, SIGN_UP_BEANS = 20, PAGE = 20;
    public static final int PAYBACK_HOURS = 72, PAYBACK_PERCENT = 50;
    public static final String PAYBACK_PERIOD = "3일";
    public static final String SEED_PASSWORD = "coffee123";

    /** A business failure: answered with HTTP 200 and this negative result (DENIED is a 401). */
    public static final class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final class Company {
        public final long id;
        public final String name, alias, color;
        public final List<String> emails;
        public final int scale;

        Company(long id, String name, String alias, String color, int scale, String... emails) {
            this.id = id;
            this.name = name;
            this.alias = alias;
            this.color = color;
            this.scale = scale;
            this.emails = Arrays.asList(emails);
        }
    }

    public static final class User {
        public final long id;
        public final long createdAt;
        public String email, password, name, code;
        public String status = "pending";             // pending until create_password, then normal / inactivated
        public boolean deleted, confirmed;
        public long companyId;
        public String confirmationCode, confirmationToken;
        public JsonObject profile, preference;          // as uploaded (ids and enum strings); null until saved
        public ExternalEmail externalEmail;
        public final List<Record> beanRecords = new ArrayList<>();
        public final Set<String> rewards = new HashSet<>();   // one-time rewards already given
        public final Set<Long> reported = new HashSet<>(), dismissedEvents = new HashSet<>();
        public String redeemedCode;                     // the recommendation code this user entered
        public int referralBeans;                       // beans earned through this user's own code
        public long updatedAt, lastActiveAt, notificationsSeenAt;
        public long cardsDay = -1, bonusDay = -1;
        public int cardsToday;

        User(long id, String email, long now) {
            this.id = id;
            this.email = email;
            this.createdAt = this.updatedAt = this.lastActiveAt = now;
        }

        public int beans() {
            return beanRecords.isEmpty() ? 0 : beanRecords.get(beanRecords.size() - 1).accumulation;
        }

        public String gender() {
            return profile == null || !profile.has("gender") ? null : profile.get("gender").getAsString();
        }
    }

    public static final class ExternalEmail {
        public final String address, token;
        public String status = "not_confirmed";
        public Long confirmedAt;

        ExternalEmail(String address, String token) {
            this.address = address;
            this.token = token;
        }
    }

    public static final class Record {
        public final int variation, accumulation;
        public final String description;
        public final long createdAt;

        Record(int variation, int accumulation, String description, long createdAt) {
            this.variation = variation;
            this.accumulation = accumulation;
            this.description = description;
            this.createdAt = createdAt;
        }
    }

    public static final class Session {
        public final String token, client, uid;
        public final long userId, expiry;               // expiry in epoch seconds

        Session(String token, String client, String uid, long userId, long expiry) {
            this.token = token;
            this.client = client;
            this.uid = uid;
            this.userId = userId;
            this.expiry = expiry;
        }
    }

    /** A card between users a and b; each side's flags are sets of user ids. */
    public static final class Match {
        public final long id, a, b, expiredAt;
        public final String cardType;
        public Long wantedAt, finishedAt, finishedBy, roomId;
        public final Set<Long> want = new HashSet<>(), flipped = new HashSet<>(), seen = new HashSet<>(),
                hidden = new HashSet<>();

        Match(long id, long a, long b, String cardType, long expiredAt) {
            this.id = id;
            this.a = a;
            this.b = b;
            this.cardType = cardType;
            this.expiredAt = expiredAt;
        }

        public boolean has(long user) {
            return user == a || user == b;
        }

        public long peer(long user) {
            return user == a ? b : a;
        }
    }

    public static final class Room {
        public final long id, matchId, authorId, createdAt;
        public long updatedAt;
        public long paidUserId;
        public final Map<Long, Long> lastRead = new HashMap<>();
        public final Set<Long> hidden = new HashSet<>();

        Room(long id, long matchId, long authorId, long now) {
            this.id = id;
            this.matchId = matchId;
            this.authorId = this.paidUserId = authorId;
            this.createdAt = this.updatedAt = now;
        }
    }

    public static final class Message {
        public final long id, roomId, userId, createdAt;
        public final String content;

        Message(long id, long roomId, long userId, String content, long createdAt) {
            this.id = id;
            this.roomId = roomId;
            this.userId = userId;
            this.content = content;
            this.createdAt = createdAt;
        }
    }

    public static final class Notice {
        public final long id, userId, createdAt;
        public final String content, pushType, scheme;
        public Long lastSeenAt;

        Notice(long id, long userId, String content, String pushType, String scheme, long createdAt) {
            this.id = id;
            this.userId = userId;
            this.content = content;
            this.pushType = pushType;
            this.scheme = scheme;
            this.createdAt = createdAt;
        }
    }

    public static final class Mail {
        public final String to, body;

        Mail(String to, String body) {
            this.to = to;
            this.body = body;
        }
    }

    public final Map<Long, Company> companies = new LinkedHashMap<>();
    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    public final Map<Long, Match> matches = new LinkedHashMap<>();
    public final Map<Long, Room> rooms = new LinkedHashMap<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<Mail> mails = new ArrayList<>();           // mail "sent" (codes, links, passwords)
    public final List<JsonObject> companyAskings = new ArrayList<>(), reports = new ArrayList<>(),
            feedbacks = new ArrayList<>(), transactions = new ArrayList<>();
    public final Map<String, Integer> prices = new LinkedHashMap<>();  // payment action name -> beans
    public final Map<Long, String> events = new LinkedHashMap<>();     // event id -> url (none seeded)
    public final Map<Integer, String> interests = new LinkedHashMap<>(), personalities = new LinkedHashMap<>(),
            appearances = new LinkedHashMap<>();
    public final List<String> finishingReasons = new ArrayList<>();
    public final Map<String, double[]> addresses = new LinkedHashMap<>();
    /** Non-null: every call is answered with -20000 and this message. */
    public volatile String maintenance;
    public Clock clock = Clock.system(ZoneId.of("Asia/Seoul"));
    /** The base of links in mails, set by StubServer. */
    public String baseUrl = "/";

    final Views views = new Views(this);
    private final SecureRandom random = new SecureRandom();

    public Store() {
        seed();
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    public long now() {
        return clock.millis();
    }

    long today() {
        return LocalDate.now(clock).toEpochDay();
    }

    public int age(User u) {
        return LocalDate.now(clock).getYear() - u.profile.get("birth_year").getAsInt() + 1;
    }

    String randomString(String alphabet, int length) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) b.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return b.toString();
    }

    String token() {
        return randomString("0123456789abcdef", 32);
    }

    public boolean active(User u) {
        return u != null && !u.deleted && "normal".equals(u.status);
    }

    public User userByEmail(String email) {
        for (User u : users.values()) {
            if (!u.deleted && u.email.equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    public User userBySession(String token, String client, String uid) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null || !s.client.equals(client) || !s.uid.equals(uid) || s.expiry * 1000 < now()) return null;
        User u = users.get(s.userId);
        return u == null || u.deleted ? null : u;
    }

    /** Adds a ledger record; a negative amount is a debit. */
    public void credit(User u, int amount, String description) {
        u.beanRecords.add(new Record(amount, u.beans() + amount, description, now()));
    }

    int price(String action) {
        return prices.get(action);
    }

    void charge(User u, String action, String description) {
        int price = price(action);
        if (u.beans() < price) throw new Fail(NO_BEANS, "커피콩이 부족해요. 커피콩 " + price + "개가 필요해요.");
        credit(u, -price, description);
    }

    void rewardOnce(User u, String action, String description) {
        if (!u.rewards.add(action)) return;
        credit(u, price(action), description);
        notify(u, description + " 커피콩 " + price(action) + "개를 받았어요", "bean", "coffee://bean/records");
    }

    void notify(User u, String content, String pushType, String scheme) {
        notices.add(new Notice(notices.size() + 1, u.id, content, pushType, scheme, now()));
    }

    /**
     * Nothing is delivered: the mail is only kept in mails and printed to standard output, where
     * the server the app talks to sends real e-mail with the code or link.
     */
    void mail(String to, String subject, String body) {
        mails.add(new Mail(to, body));
        System.out.println("[stubserver mail] to " + to + ": " + subject + "\n" + body);
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    static JsonObject unwrap(JsonObject body, String key) {
        return body.has(key) && body.get(key).isJsonObject() ? body.getAsJsonObject(key) : body;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsString());
        }
        return out;
    }

    static JsonArray ids(Integer... ids) {
        JsonArray a = new JsonArray();
        for (Integer id : ids) a.add(id);
        return a;
    }

    // ---------------------------------------------------------------------------------------------
    // Accounts and sign-up

    public Session signIn(String email, String password) {
        User u = email == null ? null : userByEmail(email.trim());
        if (u == null || u.password == null || !u.password.equals(password)) {
            throw new Fail(BAD_LOGIN, "이메일 또는 비밀번호가 올바르지 않아요.");
        }
        if (u.bonusDay != today()) {
            u.bonusDay = today();
            credit(u, price("sign_in_every_day"), "출석 체크");
        }
        Session s = new Session(token(), randomString("0123456789abcdef", 16), u.email, u.id,
                now() / 1000 + 14 * 24 * 3600);
        sessions.put(s.token, s);
        return s;
    }

    public void signOut(String token) {
        sessions.remove(token);
    }

    /** Mails a temporary password, which replaces the old one. */
    public void resetPassword(String email) {
        User u = email == null ? null : userByEmail(email.trim());
        if (u == null || u.password == null) throw new Fail(NO_USER, "가입된 이메일이 아니에요.");
        u.password = randomString("abcdefghjkmnpqrstuvwxyz23456789", 8);
        mail(u.email, "[커피한잔] 임시 비밀번호", "임시 비밀번호: " + u.password);
    }

    public JsonObject changePassword(User me, JsonObject body) {
        String password = str(body, "password");
        if (password == null || password.length() < 6) throw new Fail(INVALID, "비밀번호는 6자 이상이어야 해요.");
        if (!password.equals(str(body, "password_confirmation"))) throw new Fail(INVALID, "비밀번호가 일치하지 않아요.");
        me.password = password;
        me.updatedAt = now();
        return views.obj("user", views.user(me, true));
    }

    public JsonObject companies(int page) {
        List<Company> all = new ArrayList<>(companies.values());
        all.sort(Comparator.comparing(c -> c.name));
        int total = Math.max(1, (all.size() + PAGE - 1) / PAGE);
        page = Math.max(1, Math.min(page, total));
        return views.companyPage(all.subList((page - 1) * PAGE, Math.min(all.size(), page * PAGE)), page, total);
    }

    public JsonObject searchCompanies(String q) {
        String query = q == null ? "" : q.trim().toLowerCase();
        List<Company> found = new ArrayList<>();
        for (Company c : companies.values()) {
            if (c.name.toLowerCase().contains(query) || c.alias.toLowerCase().contains(query)) found.add(c);
        }
        found.sort(Comparator.comparing(c -> c.name));
        return views.companyPage(found, 1, 1);
    }

    public void askCompany(JsonObject body) {
        JsonObject asking = unwrap(body, "company_asking").deepCopy();
        asking.addProperty("created_at", views.time(now()));
        companyAskings.add(asking);
    }

    /** Creates or reuses a pending user for a company e-mail and mails a 5-character code. */
    public JsonObject emailVerification(String companyId, String email) {
        Company c = companyId == null ? null : companies.get(Long.parseLong(companyId));
        if (c == null) throw new Fail(INVALID, "회사를 찾을 수 없어요.");
        email = email == null ? "" : email.trim().toLowerCase();
        String domain = email.substring(email.indexOf('@') + 1);
        if (email.indexOf('@') < 1 || !c.emails.contains(domain)) {
            throw new Fail(INVALID, c.name + " 회사 이메일 주소가 아니에요.");
        }
        User u = userByEmail(email);
        if (u != null && !"pending".equals(u.status)) throw new Fail(EMAIL_TAKEN, "이미 가입된 이메일이에요.");
        if (u == null) {
            u = new User(users.size() + 1, email, now());
            users.put(u.id, u);
        }
        u.companyId = c.id;
        u.confirmed = false;
        u.confirmationToken = token();
        do {
            u.confirmationCode = randomString("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 5);
        } while (pendingByCode(u.confirmationCode) != u);
        mail(email, "[커피한잔] 회사 이메일 인증", "인증 코드: " + u.confirmationCode + "\n인증 링크: " + baseUrl
                + "users/confirmation.json?confirmation_token=" + u.confirmationToken);
        return views.obj("user_id", u.id);
    }

    private User pendingByCode(String code) {
        for (User u : users.values()) {
            if (!u.deleted && "pending".equals(u.status) && code.equalsIgnoreCase(u.confirmationCode)) return u;
        }
        return null;
    }

    public JsonObject confirmed(long userId) {
        User u = users.get(userId);
        if (u == null || u.deleted) throw new Fail(NO_USER, "사용자를 찾을 수 없어요.");
        return views.obj("confirmed", u.confirmed, "confirmation_token", u.confirmed ? u.confirmationToken : null);
    }

    /** Confirms a sign-up by its code or by the token of the mailed link, or an external e-mail by its link. */
    public JsonObject confirmation(String code, String token) {
        for (User u : users.values()) {
            if (u.deleted) continue;
            boolean pending = "pending".equals(u.status);
            if (pending && ((code != null && code.trim().equalsIgnoreCase(u.confirmationCode))
                    || (token != null && token.equals(u.confirmationToken)))) {
                u.confirmed = true;
                return views.obj("confirmation_token", u.confirmationToken);
            }
            if (token != null && u.externalEmail != null && token.equals(u.externalEmail.token)) {
                if (u.externalEmail.confirmedAt == null) {
                    u.externalEmail.status = "confirmed";
                    u.externalEmail.confirmedAt = now();
                    rewardOnce(u, "external_email", "개인 이메일 인증");
                }
                return views.obj("confirmation_token", token);
            }
        }
        throw new Fail(INVALID, "인증 코드가 올바르지 않아요.");
    }

    private User signingUp(String token) {
        for (User u : users.values()) {
            if (!u.deleted && "pending".equals(u.status) && u.confirmed && token != null
                    && token.equals(u.confirmationToken)) return u;
        }
        throw new Fail(INVALID, "이메일 인증이 필요해요. 처음부터 다시 진행해 주세요.");
    }

    /** Throws -10028 with the reason when the name cannot be used by this user. */
    public void checkName(String name, User me) {
        if (name == null || name.trim().length() < 2 || name.trim().length() > 16) {
            throw new Fail(NAME_TAKEN, "닉네임은 2~16자로 정해 주세요.");
        }
        for (User u : users.values()) {
            if (u != me && !u.deleted && name.trim().equalsIgnoreCase(u.name)) {
                throw new Fail(NAME_TAKEN, "이미 사용 중인 닉네임이에요.");
            }
        }
    }

    public void createName(String token, String name) {
        User u = signingUp(token);
        checkName(name, u);
        u.name = name.trim();
    }

    public void createPassword(String token, String password) {
        User u = signingUp(token);
        if (password == null || password.length() < 6) throw new Fail(INVALID, "비밀번호는 6자 이상이어야 해요.");
        if (u.name == null) throw new Fail(INVALID, "닉네임을 먼저 정해 주세요.");
        u.password = password;
        u.status = "normal";
        u.code = "SZ" + (1000 + u.id);
        u.updatedAt = now();
        credit(u, SIGN_UP_BEANS, "가입 축하");
    }

    /** A ready account (as after the whole sign-up): confirmed, named, with a password; no profile. */
    public User addUser(String email, String password, String name) {
        String domain = email.substring(email.indexOf('@') + 1).toLowerCase();
        Company company = null;
        for (Company c : companies.values()) if (c.emails.contains(domain)) company = c;
        if (company == null) throw new IllegalArgumentException("no company for " + domain);
        User u = new User(users.size() + 1, email.toLowerCase(), now());
        users.put(u.id, u);
        u.companyId = company.id;
        u.confirmed = true;
        u.name = name;
        u.password = password;
        u.status = "normal";
        u.code = "SZ" + (1000 + u.id);
        return u;
    }

    /** One more listed company, as the seed lists them. */
    public Company addCompany(String name, String alias, String color, int scale, String... emails) {
        Company c = new Company(companies.size() + 1, name, alias, color, scale, emails);
        companies.put(c.id, c);
        return c;
    }

    public JsonObject me(User me) {
        return views.me(me);
    }

    public void rename(User me, JsonObject body) {
        String name = str(unwrap(body, "user"), "name");
        checkName(name, me);
        me.name = name.trim();
        me.updatedAt = now();
    }

    public void deleteUser(User me) {
        me.deleted = true;
        me.updatedAt = now();
        sessions.values().removeIf(s -> s.userId == me.id);
    }

    public JsonObject setStatus(User me, String status) {
        me.status = status;
        me.updatedAt = now();
        return views.me(me);
    }

    // ---------------------------------------------------------------------------------------------
    // Profile, preference, settings

    private static final List<String> PROFILE_KEYS = Arrays.asList("gender", "birth_year", "height", "job",
            "personalities", "appearances", "body_shape", "religion", "marriage", "smoking", "drinking",
            "address", "interests", "greeting");
    private static final List<String> PREFERENCE_KEYS = Arrays.asList("min_age", "max_age", "min_height",
            "max_height", "appearances", "body_shapes", "religions", "marriage", "distance", "smoking",
            "drinkings", "avoid_companies");

    private JsonObject merge(JsonObject target, JsonObject body, List<String> keys) {
        JsonObject merged = target == null ? new JsonObject() : target;
        for (String key : keys) {
            if (!body.has(key)) continue;
            if (body.get(key).isJsonNull()) merged.remove(key);
            else merged.add(key, body.get(key).deepCopy());
        }
        String time = views.time(now());
        if (!merged.has("created_at")) merged.addProperty("created_at", time);
        merged.addProperty("updated_at", time);
        return merged;
    }

    /** POST creates (needs gender and birth year), PUT updates; both change only the keys sent. */
    public void saveProfile(User me, JsonObject body, boolean create) {
        body = unwrap(body, "profile");
        String greeting = str(body, "greeting");
        if (greeting != null && greeting.length() > 120) throw new Fail(INVALID, "인사말은 120자까지 쓸 수 있어요.");
        if (me.profile == null && !create) throw new Fail(NOT_FOUND, "프로필을 먼저 만들어 주세요.");
        JsonObject merged = merge(me.profile == null ? null : me.profile.deepCopy(), body, PROFILE_KEYS);
        String gender = str(merged, "gender");
        if (!("m".equals(gender) || "f".equals(gender)) || str(merged, "birth_year") == null) {
            throw new Fail(INVALID, "성별과 출생 연도를 알려 주세요.");
        }
        me.profile = merged;
    }

    public void savePreference(User me, JsonObject body) {
        me.preference = merge(me.preference, unwrap(body, "preference"), PREFERENCE_KEYS);
    }

    public JsonObject profileOf(long userId) {
        User u = users.get(userId);
        if (u == null || u.deleted) throw new Fail(NOT_FOUND, "사용자를 찾을 수 없어요.");
        return views.obj("profile", views.profile(u));
    }

    public JsonObject settings(User me) {
        boolean fresh = false;
        for (Notice n : notices) fresh |= n.userId == me.id && n.createdAt > me.notificationsSeenAt;
        Long eventId = null;
        for (Long id : events.keySet()) {
            if (eventId == null && !me.dismissedEvents.contains(id)) eventId = id;
        }
        return views.obj("user_setting", views.obj("notification_tab_has_new_item", fresh,
                "has_new_notices", false, "has_new_mores", me.externalEmail == null,
                "event_id", eventId, "event_url", eventId == null ? null : events.get(eventId)));
    }

    public void dismissEvent(User me, long eventId) {
        me.dismissedEvents.add(eventId);
    }

    public JsonObject addressAt(double latitude, double longitude) {
        String best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Map.Entry<String, double[]> e : addresses.entrySet()) {
            double d = Math.pow(e.getValue()[0] - latitude, 2) + Math.pow(e.getValue()[1] - longitude, 2);
            if (d < bestDistance) {
                bestDistance = d;
                best = e.getKey();
            }
        }
        return views.obj("address", best);
    }

    public JsonObject searchAddresses(String query) {
        String q = query.replaceAll("\\s", "");
        List<String> found = new ArrayList<>();
        for (String address : addresses.keySet()) {
            if (!q.isEmpty() && address.replaceAll("\\s", "").contains(q)) found.add(address);
        }
        return views.obj("addresses", found);
    }

    // ---------------------------------------------------------------------------------------------
    // Cards (matches)

    /** Another user who fits me: opposite gender, not avoided either way, not met, not reported, my preference. */
    public boolean fits(User me, User u) {
        if (u == me || !active(u) || u.profile == null || me.profile == null) return false;
        if (Objects.equals(u.gender(), me.gender())) return false;
        if (strings(me.preference, "avoid_companies").contains(String.valueOf(u.companyId))
                || strings(u.preference, "avoid_companies").contains(String.valueOf(me.companyId))) return false;
        if (me.reported.contains(u.id)) return false;
        for (Match m : matches.values()) if (m.has(me.id) && m.has(u.id)) return false;
        JsonObject p = me.preference;
        return p == null || (within(age(u), p, "min_age", "max_age")
                && within(u.profile.has("height") ? u.profile.get("height").getAsInt() : null, p, "min_height", "max_height")
                && anyOf(p, "body_shapes", u.profile, "body_shape") && anyOf(p, "religions", u.profile, "religion")
                && anyOf(p, "drinkings", u.profile, "drinking") && same(p, "smoking", u.profile)
                && same(p, "marriage", u.profile));
    }

    private static boolean within(Integer value, JsonObject p, String min, String max) {
        return value == null || ((str(p, min) == null || value >= p.get(min).getAsInt())
                && (str(p, max) == null || value <= p.get(max).getAsInt()));
    }

    private static boolean anyOf(JsonObject p, String listKey, JsonObject profile, String key) {
        List<String> wanted = strings(p, listKey);
        for (String w : wanted) if (w.endsWith("care")) return true;   // dont_care
        return wanted.isEmpty() || wanted.contains(str(profile, key));
    }

    private static boolean same(JsonObject p, String key, JsonObject profile) {
        String wanted = str(p, key);
        return wanted == null || wanted.endsWith("care") || wanted.equals(str(profile, key));  // *dont*care
    }

    public List<User> candidates(User me) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) if (fits(me, u)) out.add(u);
        return out;
    }

    public boolean inSsum(User me) {
        for (Match m : matches.values()) {
            if (m.has(me.id) && m.wantedAt != null && m.finishedAt == null && !m.hidden.contains(me.id)) return true;
        }
        return false;
    }

    public Match newMatch(User me, User peer, String cardType) {
        Match m = new Match(matches.size() + 1, me.id, peer.id, cardType, now() + CARD_HOURS * 3600_000L);
        matches.put(m.id, m);
        notify(me, "<b>" + peer.name + "</b>님의 명함이 도착했어요", "match_created", "coffee://matches/" + m.id);
        return m;
    }

    /** Today's cards: up to CARDS_PER_DAY a day for a normal user with profile and preference, not in ssum. */
    void issueCards(User me) {
        if (!active(me) || me.profile == null || me.preference == null || inSsum(me)) return;
        if (me.cardsDay != today()) {
            me.cardsDay = today();
            me.cardsToday = 0;
        }
        for (List<User> c = candidates(me); me.cardsToday < CARDS_PER_DAY && !c.isEmpty(); c = candidates(me)) {
            newMatch(me, c.get(0), "regular");
            me.cardsToday++;
        }
    }

    boolean listed(Match m, User me) {
        return m.has(me.id) && !m.hidden.contains(me.id) && m.finishedAt == null
                && active(users.get(m.peer(me.id))) && (m.wantedAt != null || m.expiredAt > now());
    }

    public JsonObject matches(User me) {
        issueCards(me);
        JsonArray list = new JsonArray();
        List<Match> all = new ArrayList<>(matches.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            if (listed(all.get(i), me)) list.add(views.match(all.get(i), me));
        }
        return views.obj("matches", list);
    }

    /** A match of mine (any state). */
    Match own(User me, long id) {
        Match m = matches.get(id);
        if (m == null || !m.has(me.id)) throw new Fail(CARD_GONE, "볼 수 없는 명함이에요.");
        return m;
    }

    /** A match of mine that is still on my list. */
    Match live(User me, long id) {
        Match m = own(me, id);
        if (!active(users.get(m.peer(me.id))) && m.finishedAt == null) {
            throw new Fail(PEER_GONE, "상대방이 탈퇴했거나 휴면 중이에요.");
        }
        if (!listed(m, me)) throw new Fail(CARD_GONE, "이미 종료되었거나 만료된 명함이에요.");
        return m;
    }

    public JsonObject match(User me, long id) {
        return views.obj("match", views.match(live(me, id), me));
    }

    public JsonObject candidatesOf(User me) {
        List<User> pool = candidates(me);
        Map<Long, Integer> perCompany = new LinkedHashMap<>();
        for (User u : pool) perCompany.merge(u.companyId, 1, Integer::sum);
        JsonArray groups = new JsonArray();
        for (Map.Entry<Long, Integer> e : perCompany.entrySet()) {
            Company c = companies.get(e.getKey());
            groups.add(views.obj("name", c.name, "color", c.color, "count", e.getValue()));
        }
        return views.obj("count", pool.size(), "my_status", inSsum(me) ? "ssum" : "lonely", "candidates", groups);
    }

    public void oneMore(User me) {
        if (me.profile == null) throw new Fail(INVALID, "프로필을 먼저 등록해 주세요.");
        List<User> pool = candidates(me);
        if (pool.isEmpty()) throw new Fail(INVALID, "지금은 소개해 드릴 수 있는 분이 없어요.");
        charge(me, "one_more_card", "명함 한 장 더 받기");
        newMatch(me, pool.get(0), "one_more");
    }

    public JsonObject flip(User me, long id) {
        Match m = own(me, id);
        m.flipped.add(me.id);
        return views.obj("match", views.match(m, me));
    }

    public void markSeen(User me, long id) {
        own(me, id).seen.add(me.id);
    }

    public JsonObject dismiss(User me, long id) {
        Match m = own(me, id);
        m.hidden.add(me.id);
        return views.obj("match", views.match(m, me));
    }

    /** A request (opens a pending room for the peer) or, when the peer already asked, an accept. */
    public JsonObject wantCoffee(User me, long id) {
        Match m = live(me, id);
        if (m.want.contains(me.id)) throw new Fail(INVALID, "이미 커피를 신청했어요.");
        if (me.gender() == null) throw new Fail(INVALID, "프로필을 먼저 등록해 주세요.");
        User peer = users.get(m.peer(me.id));
        boolean accept = m.want.contains(peer.id);
        charge(me, "m".equals(me.gender()) ? "want_coffee_male" : "want_coffee_female",
                (accept ? "커피 수락: " : "커피 신청: ") + peer.name);
        m.want.add(me.id);
        if (accept) {
            m.wantedAt = now();
            rooms.get(m.roomId).updatedAt = now();
            notify(peer, "<b>" + me.name + "</b>님이 커피 요청을 수락했어요", "match_accepted",
                    "coffee://chat_rooms/" + m.roomId);
        } else {
            Room r = new Room(rooms.size() + 1, m.id, me.id, now());
            rooms.put(r.id, r);
            m.roomId = r.id;
            notify(peer, "<b>" + me.name + "</b>님이 커피를 요청했어요", "match_requested", "coffee://matches/" + m.id);
        }
        return views.obj("match", views.match(m, me));
    }

    /** Ends the match for both (a refused request or a quit chat); gone from my lists. */
    public void finish(User me, long id) {
        Match m = own(me, id);
        if (m.finishedAt == null) {
            m.finishedAt = now();
            m.finishedBy = me.id;
            if (m.wantedAt != null) {
                notify(users.get(m.peer(me.id)), "<b>" + me.name + "</b>님이 대화를 종료했어요", "match_finished",
                        "coffee://chat_rooms/" + m.roomId);
            }
        }
        hide(m, me);
    }

    public void leave(User me, long id) {
        Match m = own(me, id);
        if (m.finishedAt == null) throw new Fail(INVALID, "종료된 대화만 나갈 수 있어요.");
        hide(m, me);
    }

    private void hide(Match m, User me) {
        m.hidden.add(me.id);
        if (m.roomId != null) rooms.get(m.roomId).hidden.add(me.id);
    }

    // ---------------------------------------------------------------------------------------------
    // Chat

    public JsonObject chatRooms(User me) {
        List<Room> all = new ArrayList<>(rooms.values());
        all.sort(Comparator.comparingLong((Room r) -> r.updatedAt).reversed());
        JsonArray pending = new JsonArray(), regular = new JsonArray();
        for (Room r : all) {
            Match m = matches.get(r.matchId);
            User peer = users.get(m.peer(me.id));
            if (!m.has(me.id) || r.hidden.contains(me.id) || peer.deleted) continue;
            if (m.wantedAt != null) regular.add(views.roomItem(r, me));
            else if (r.authorId != me.id && m.finishedAt == null && m.expiredAt > now() && active(peer)) {
                pending.add(views.roomItem(r, me));
            }
        }
        return views.obj("pending_chat_rooms", pending, "regular_chat_rooms", regular);
    }

    Room room(User me, long id) {
        Room r = rooms.get(id);
        if (r == null || !matches.get(r.matchId).has(me.id)) throw new Fail(NOT_FOUND, "대화방을 찾을 수 없어요.");
        return r;
    }

    public List<Message> messagesOf(long roomId) {
        List<Message> out = new ArrayList<>();
        for (Message msg : messages) if (msg.roomId == roomId) out.add(msg);
        return out;
    }

    public JsonObject chatRoom(User me, long id) {
        return views.obj("chat_room", views.room(room(me, id), me));
    }

    /** Newest first; since is exclusive (older than since); min_id -1 when nothing older is left. */
    public JsonObject messages(User me, long roomId, Long since, Integer fetchCount) {
        Room r = room(me, roomId);
        int count = fetchCount == null ? 30 : fetchCount;
        List<Message> older = new ArrayList<>();
        for (Message msg : messagesOf(r.id)) if (since == null || msg.id < since) older.add(0, msg);
        List<Message> batch = older.subList(0, Math.min(count, older.size()));
        JsonArray list = new JsonArray();
        for (Message msg : batch) list.add(views.message(msg));
        long minId = older.size() > batch.size() ? batch.get(batch.size() - 1).id : -1;
        long peer = matches.get(r.matchId).peer(me.id);
        return views.obj("messages", list, "min_id", minId, "peer_last_read_message_id", r.lastRead.getOrDefault(peer, 0L));
    }

    public JsonObject send(User me, long roomId, JsonObject body) {
        Room r = room(me, roomId);
        Match m = matches.get(r.matchId);
        if (m.wantedAt == null || m.finishedAt != null) throw new Fail(INVALID, "대화할 수 없는 방이에요.");
        if (!active(users.get(m.peer(me.id)))) throw new Fail(PEER_GONE, "상대방이 탈퇴했거나 휴면 중이에요.");
        String content = str(unwrap(body, "message"), "content");
        if (content == null || content.trim().isEmpty()) throw new Fail(INVALID, "메시지를 입력해 주세요.");
        Message msg = new Message(messages.size() + 1, r.id, me.id, content.trim(), now());
        messages.add(msg);
        r.updatedAt = msg.createdAt;
        r.lastRead.put(me.id, msg.id);
        return views.obj("message", views.message(msg));
    }

    public void markRead(User me, long roomId, long messageId) {
        Room r = room(me, roomId);
        r.lastRead.put(me.id, Math.max(r.lastRead.getOrDefault(me.id, 0L), messageId));
    }

    /** Starting the chat: the caller pays the coffee price once and becomes the paying side. */
    public JsonObject pay(User me, long roomId) {
        Room r = room(me, roomId);
        if (r.paidUserId != me.id) {
            charge(me, "m".equals(me.gender()) ? "want_coffee_male" : "want_coffee_female", "대화 시작");
            r.paidUserId = me.id;
        }
        return views.obj("chat_room", views.room(r, me));
    }

    /** The reported user is whichever id in the body is not the caller. */
    public void report(User me, JsonObject body) {
        body = unwrap(body, "user_reporting");
        Long target = null;
        String content = str(body, "content");
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getValue().isJsonPrimitive()) continue;
            if (e.getValue().getAsJsonPrimitive().isNumber() && e.getValue().getAsLong() != me.id) target = e.getValue().getAsLong();
            if (content == null && e.getValue().getAsJsonPrimitive().isString()) content = e.getValue().getAsString();
        }
        if (target == null || !users.containsKey(target)) throw new Fail(INVALID, "신고할 사용자를 찾을 수 없어요.");
        me.reported.add(target);
        reports.add(views.obj("reporter_id", me.id, "user_id", target, "content", content, "created_at", views.time(now())));
    }

    public void feedback(User me, JsonObject body) {
        JsonObject copy = body.deepCopy();
        copy.addProperty("user_id", me.id);
        feedbacks.add(copy);
    }

    // ---------------------------------------------------------------------------------------------
    // Notifications, beans, rewards, external e-mail

    public JsonObject notifications(User me, int page) {
        List<Notice> mine = new ArrayList<>();
        for (Notice n : notices) if (n.userId == me.id) mine.add(0, n);
        int total = Math.max(1, (mine.size() + PAGE - 1) / PAGE);
        page = Math.max(1, page);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(mine.size(), page * PAGE); i++) list.add(views.notice(mine.get(i)));
        return views.obj("notifications", list, "current_page", page, "next_page", page >= total ? null : page + 1,
                "last_page", page >= total, "total_page", total);
    }

    public JsonObject markAllSeen(User me) {
        me.notificationsSeenAt = now();
        return views.obj("last_notification_seen_at", views.time(me.notificationsSeenAt));
    }

    public JsonObject markNoticeSeen(User me, long id) {
        Notice n = id < 1 || id > notices.size() ? null : notices.get((int) id - 1);
        if (n == null || n.userId != me.id) throw new Fail(NOT_FOUND, "알림을 찾을 수 없어요.");
        n.lastSeenAt = now();
        return views.obj("notification", views.notice(n));
    }

    public JsonObject beanRecords(User me) {
        JsonArray list = new JsonArray();
        for (int i = me.beanRecords.size() - 1; i >= 0; i--) list.add(views.record(me.beanRecords.get(i)));
        return views.obj("bean_records", list, "current_beans_count", me.beans());
    }

    public JsonObject paymentActions() {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : prices.entrySet()) list.add(views.obj("name", e.getKey(), "beans", e.getValue()));
        return views.obj("payment_actions", list);
    }

    public void likeFacebook(User me) {
        rewardOnce(me, "facebook_page_liked", "페이스북 페이지 좋아요");
    }

    public void readGuide(User me) {
        rewardOnce(me, "guide_reward", "이용 가이드 읽기");
    }

    public JsonObject recommendation(User me) {
        int count = 0;
        for (User u : users.values()) if (me.code != null && me.code.equals(u.redeemedCode)) count++;
        return views.obj("code", me.code, "total_users_count", count, "total_beans_count", me.referralBeans,
                "recommended_code", me.redeemedCode == null ? null : views.obj("code", me.redeemedCode));
    }

    /** Redeems someone else's code once: both get the recommendation beans. */
    public JsonObject recommend(User me, JsonObject body) {
        String code = str(body, "code");
        if (me.redeemedCode != null) throw new Fail(INVALID, "추천 코드는 한 번만 입력할 수 있어요.");
        User owner = null;
        for (User u : users.values()) if (!u.deleted && code != null && code.trim().equalsIgnoreCase(u.code)) owner = u;
        if (owner == null) throw new Fail(INVALID, "없는 추천 코드예요.");
        if (owner == me) throw new Fail(INVALID, "내 추천 코드는 입력할 수 없어요.");
        int beans = price("recommendation");
        me.redeemedCode = owner.code;
        credit(me, beans, "추천 코드 입력");
        credit(owner, beans, me.name + "님의 추천");
        owner.referralBeans += beans;
        return views.obj("recommendation", views.obj("beans_count", beans));
    }

    private static final Pattern SKU = Pattern.compile("beans_(\\d+).*");

    /** Credits the beans of a purchase once per purchase token (or order id). */
    public void androidTransaction(User me, JsonObject body) {
        body = unwrap(body, "android_transaction");
        Integer beans = null;
        String sku = null;
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            Matcher m = SKU.matcher(e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : "");
            if (m.matches()) {
                sku = m.group();
                beans = Integer.parseInt(m.group(1));
            }
        }
        if (beans == null) throw new Fail(INVALID, "알 수 없는 상품이에요.");
        String key = str(body, "purchase_token") != null ? str(body, "purchase_token")
                : str(body, "order_id") != null ? str(body, "order_id") : body.toString();
        for (JsonObject t : transactions) if (key.equals(str(t, "key"))) return;
        transactions.add(views.obj("key", key, "user_id", me.id, "sku", sku, "beans", beans, "request", body,
                "created_at", views.time(now())));
        credit(me, beans, "커피콩 " + beans + "개 구매");
    }

    public JsonObject setExternalEmail(User me, JsonObject body) {
        String address = str(unwrap(body, "external_email"), "address");
        if (address == null || !address.contains("@")) throw new Fail(INVALID, "이메일 주소를 확인해 주세요.");
        me.externalEmail = new ExternalEmail(address.trim(), token());
        mail(me.externalEmail.address, "[커피한잔] 개인 이메일 인증", "인증 링크: " + baseUrl
                + "users/confirmation.json?confirmation_token=" + me.externalEmail.token);
        return views.obj("external_email", views.externalEmail(me));
    }

    public void deleteExternalEmail(User me) {
        me.externalEmail = null;
    }

    // ---------------------------------------------------------------------------------------------
    // Seed data: the server's own catalogue, companies and a few members to be matched with

    private void seed() {
        long now = now();
        String[][] c = {
                {"한빛전자", "Hanbit Electronics", "#1E88E5", "12000", "hanbit.example", "hanbit-elec.example"},
                {"누리소프트", "Nurisoft", "#43A047", "800", "nurisoft.example"},
                {"바다은행", "Bada Bank", "#F4511E", "5000", "badabank.example"},
                {"솔빛제약", "Solbit Pharm", "#8E24AA", "1500", "solbit.example"},
                {"가온모터스", "Gaon Motors", "#FDD835", "20000", "gaonmotors.example", "gaon.example"},
                {"미르항공", "Mir Air", "#00ACC1", "3000", "mirair.example"}};
        for (String[] row : c) {
            addCompany(row[0], row[1], row[2], Integer.parseInt(row[3]), Arrays.copyOfRange(row, 4, row.length));
        }

        String[] prices = {"want_coffee_male", "15", "want_coffee_female", "10", "one_more_card", "10",
                "sign_in_every_day", "1", "facebook_page_liked", "5", "external_email", "5", "recommendation", "10",
                "guide_reward", "3", "app_review_reward", "5", "blog_viral_reward", "10"};
        for (int i = 0; i < prices.length; i += 2) this.prices.put(prices[i], Integer.parseInt(prices[i + 1]));

        String[] interests = {"영화", "음악", "여행", "운동", "맛집", "독서", "요리", "사진", "게임", "반려동물", "전시", "캠핑"};
        String[] personalities = {"다정한", "유머러스한", "차분한", "활발한", "솔직한", "배려심 깊은", "긍정적인", "진지한"};
        String[] appearances = {"귀여운", "단정한", "세련된", "훈훈한", "시크한", "웃는 게 예쁜", "키가 큰", "동안"};
        for (int i = 0; i < interests.length; i++) this.interests.put(i + 1, interests[i]);
        for (int i = 0; i < personalities.length; i++) this.personalities.put(i + 1, personalities[i]);
        for (int i = 0; i < appearances.length; i++) this.appearances.put(i + 1, appearances[i]);
        finishingReasons.addAll(Arrays.asList("대화가 잘 통하지 않아요", "연락이 뜸해요", "만남이 성사됐어요", "기타"));

        Object[][] places = {
                {"서울특별시 강남구 역삼동", 37.5006, 127.0364}, {"서울특별시 강남구 삼성동", 37.5140, 127.0565},
                {"서울특별시 서초구 서초동", 37.4837, 127.0324}, {"서울특별시 송파구 잠실동", 37.5133, 127.1000},
                {"서울특별시 마포구 서교동", 37.5551, 126.9196}, {"서울특별시 영등포구 여의도동", 37.5219, 126.9245},
                {"서울특별시 종로구 청진동", 37.5716, 126.9811}, {"서울특별시 중구 명동", 37.5610, 126.9860},
                {"서울특별시 용산구 한남동", 37.5347, 127.0026}, {"서울특별시 성동구 성수동1가", 37.5446, 127.0557},
                {"경기도 성남시 분당구 정자동", 37.3595, 127.1086}, {"경기도 수원시 영통구 매탄동", 37.2636, 127.0286},
                {"인천광역시 연수구 송도동", 37.3826, 126.6568}, {"부산광역시 해운대구 우동", 35.1631, 129.1635}};
        for (Object[] p : places) addresses.put((String) p[0], new double[]{(Double) p[1], (Double) p[2]});

        // email, name, gender, birth year, height, job, body shape, religion, smoking, drinking, greeting
        String[][] people = {
                {"minjun@hanbit.example", "민준", "m", "1990", "178", "반도체 엔지니어", "normal", "nothing", "no", "moderately", "주말엔 자전거 타요. 같이 커피 한잔해요."},
                {"seoyeon@nurisoft.example", "서연", "f", "1992", "163", "프론트엔드 개발자", "slim", "nothing", "no", "moderately", "맛있는 커피집 찾아다니는 걸 좋아해요."},
                {"dohyun@badabank.example", "도현", "m", "1988", "181", "기업금융 담당", "good_shape", "christian", "no", "heavy", "운동과 여행을 좋아합니다."},
                {"jiwoo@solbit.example", "지우", "f", "1994", "160", "연구원", "normal", "catholic", "no", "never", "책 이야기 나눌 분 찾아요."},
                {"hajun@gaonmotors.example", "하준", "m", "1991", "175", "자동차 디자이너", "slim", "buddhism", "yes", "moderately", "그림 그리는 게 취미예요."},
                {"soyeon@mirair.example", "소연", "f", "1989", "167", "객실 승무원", "slim", "nothing", "no", "moderately", "여행 이야기 좋아하시는 분!"},
                {"jihoon@nurisoft.example", "지훈", "m", "1993", "172", "백엔드 개발자", "normal", "nothing", "no", "never", "게임과 캠핑을 좋아해요."},
                {"yuna@hanbit.example", "유나", "f", "1991", "165", "마케터", "normal", "christian", "no", "moderately", "전시 보러 다니는 걸 좋아해요."},
                {"siwoo@mirair.example", "시우", "m", "1987", "183", "부기장", "great_shape", "nothing", "no", "moderately", "하늘 위에서 일하지만 땅에서는 느긋해요."},
                {"haeun@gaon.example", "하은", "f", "1995", "158", "회계 담당", "thin", "buddhism", "no", "never", "요리하는 걸 좋아해요."},
                {"eunwoo@solbit.example", "은우", "m", "1994", "176", "영업 담당", "normal", "catholic", "no", "heavy", "맛집 탐방 같이 다녀요."},
                {"chaewon@badabank.example", "채원", "f", "1990", "169", "자산운용역", "good_shape", "nothing", "no", "moderately", "주말엔 요가를 해요."}};
        for (String[] p : people) {
            User u = addUser(p[0], SEED_PASSWORD, p[1]);
            int n = (int) u.id;
            u.profile = new JsonObject();
            u.profile.addProperty("gender", p[2]);
            u.profile.addProperty("birth_year", Integer.parseInt(p[3]));
            u.profile.addProperty("height", Integer.parseInt(p[4]));
            u.profile.addProperty("job", p[5]);
            u.profile.addProperty("body_shape", p[6]);
            u.profile.addProperty("religion", p[7]);
            u.profile.addProperty("marriage", "single");
            u.profile.addProperty("smoking", p[8]);
            u.profile.addProperty("drinking", p[9]);
            u.profile.addProperty("address", new ArrayList<>(addresses.keySet()).get(n % addresses.size()));
            u.profile.addProperty("greeting", p[10]);
            u.profile.add("interests", ids(n % 12 + 1, (n + 4) % 12 + 1, (n + 7) % 12 + 1));
            u.profile.add("personalities", ids(n % 8 + 1, (n + 3) % 8 + 1));
            u.profile.add("appearances", ids(n % 8 + 1, (n + 5) % 8 + 1));
            u.profile.addProperty("created_at", views.time(now));
            u.profile.addProperty("updated_at", views.time(now));
            u.preference = new JsonObject();
            u.preference.addProperty("min_age", 24);
            u.preference.addProperty("max_age", 43);
            u.preference.add("body_shapes", new JsonArray());
            u.preference.add("religions", new JsonArray());
            u.preference.add("drinkings", new JsonArray());
            u.preference.add("appearances", new JsonArray());
            u.preference.add("avoid_companies", new JsonArray());
            u.preference.addProperty("marriage", "marriage_dont_care");
            u.preference.addProperty("smoking", "smoking_dontcare");
            u.preference.addProperty("distance", "distance_dont_care");
            u.preference.addProperty("created_at", views.time(now));
            u.preference.addProperty("updated_at", views.time(now));
            u.lastActiveAt = now - (n % 4) * 24 * 3600_000L;
            credit(u, 50, "가입 축하");
        }
    }
}
