/*
 * Routes each data push to the app's Api by its push_type. The type's JSON payload is parsed with
 * one shared Gson into the named model and passed to the matching setter. The tray text is parsed
 * once up front and reused for both the notice banner and the tray notification.
 */
package me.seldaza.android.fcm;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.annimon.stream.Optional;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Map;

import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.util.Preferences;
import me.seldaza.api.Api;
import me.seldaza.api.source.remote.ChatRead;
import me.seldaza.api.source.remote.ChatRoom;
import me.seldaza.api.source.remote.Fcm;
import me.seldaza.api.source.remote.Match;
import me.seldaza.api.source.remote.Message;
import me.seldaza.api.source.remote.Notice;

/**
 * Receives the server's data messages. Each carries "push_type", the deep link "scheme" (as in a
 * notification row), "fcm" with the tray text as JSON {title, text, icon}, and by type the JSON of
 * what it is about: "match" (match_requested, match_accepted, match_finished), "message" with
 * "chat_room_id" (message), "chat_read" (chat_read) or "chat_room" (chat_room_paid).
 * <p>
 * Match requests and acceptances open their own dialog on the current screen, read receipts only
 * update the chat; every other push also shows a notice banner. A push with "fcm" is shown in the
 * tray as well.
 */
public class CoffeeMessagingService extends FirebaseMessagingService {

    /**
     * Gson instances are thread-safe and reusable, so one static instance serves every message.
     */
    private static final Gson GSON = new Gson();

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String type = data.get("push_type");
        String scheme = data.get("scheme");
        // A missing "fcm" entry gives an empty Optional. Fcm.of returns an Optional too, so
        // flatMap also stays empty when Fcm.of yields nothing.
        Optional<Fcm> fcm = Optional.ofNullable(data.get("fcm")).flatMap(Fcm::of);
        // The Api is fetched from the application object on each message rather than kept in a
        // field.
        Api api = SeldaZaApp.get().api();

        switch (type) {
            case "match_requested":
                api.setMatchRequestedOnFcm(GSON.fromJson(data.get("match"), Match.class));
                break;
            case "match_accepted":
                api.setMatchAcceptedOnFcm(GSON.fromJson(data.get("match"), Match.class));
                break;
            case "chat_read":
                api.setChatReadOnFcm(GSON.fromJson(data.get("chat_read"), ChatRead.class));
                break;
            case "match_finished":
                api.setMatchFinishedOnFcm(GSON.fromJson(data.get("match"), Match.class));
                fcm.ifPresent(it -> api.setNotice(notice(type, scheme, it)));
                break;
            case "message":
                // chat_room_id arrives as a string and is parsed to a long; a non-numeric value
                // throws NumberFormatException before anything is set.
                api.setChatMessageOnFcm(Long.parseLong(data.get("chat_room_id")),
                        GSON.fromJson(data.get("message"), Message.class));
                fcm.ifPresent(it -> api.setNotice(notice(type, scheme, it)));
                break;
            case "chat_room_paid":
                api.setChatRoomPaidOnFcm(GSON.fromJson(data.get("chat_room"), ChatRoom.class));
                fcm.ifPresent(it -> api.setNotice(notice(type, scheme, it)));
                break;
            // An unknown push type changes no state but still sets a notice when tray text is
            // present.
            default:
                fcm.ifPresent(it -> api.setNotice(notice(type, scheme, it)));
                break;
        }
        // Runs after the switch for every type, including chat_read and the match dialogs,
        // whenever tray text was parsed.
        fcm.ifPresent(it -> Notifications.show(this, scheme, it));
    }

    /**
     * Devices.getFcmToken keeps the first token it reads, so a new one is stored here for the
     * X-Coffee-Push-Token header.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        // Only stores the token; nothing here sends it.
        Preferences.fcmToken().set(token);
    }

    /**
     * The title and text come from the tray payload, and the scheme string becomes the notice's
     * Uri.
     */
    private static Notice notice(String type, String scheme, Fcm fcm) {
        return Notice.of(type, fcm.getTitle(), fcm.getMessage(), Uri.parse(scheme));
    }
}
