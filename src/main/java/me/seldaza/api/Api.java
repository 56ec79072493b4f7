/*
 * Exposes the app's server operations as RxJava Observables, sending each one through a
 * RemoteSource and copying selected results into a CacheSource. Remote getters write what they
 * emit into the cache with doOnNext, and the getCached methods return the cache's own streams, so
 * callers can read the last known value without a network round trip. Many mutations (finishing or
 * leaving a match, reading or paying for chats, transactions, profile and password edits) start
 * separate background refetches of matches, chat rooms, bean records or Me, which swallow their
 * errors. The OnFcm setters store events in the cache, and the matching OnFcm getters read them
 * back.
 */
package me.seldaza.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Supplier;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import me.seldaza.api.source.cache.CacheSource;
import me.seldaza.api.source.remote.Address;
import me.seldaza.api.source.remote.Appearance;
import me.seldaza.api.source.remote.BeanRecords;
import me.seldaza.api.source.remote.Body;
import me.seldaza.api.source.remote.Candidates;
import me.seldaza.api.source.remote.ChatRead;
import me.seldaza.api.source.remote.ChatRoom;
import me.seldaza.api.source.remote.ChatRoomsItem;
import me.seldaza.api.source.remote.Company;
import me.seldaza.api.source.remote.Confirmation;
import me.seldaza.api.source.remote.EmailVerification;
import me.seldaza.api.source.remote.ErrorBody;
import me.seldaza.api.source.remote.ExternalEmail;
import me.seldaza.api.source.remote.Gender;
import me.seldaza.api.source.remote.Interest;
import me.seldaza.api.source.remote.MarkAsSeen;
import me.seldaza.api.source.remote.Match;
import me.seldaza.api.source.remote.Me;
import me.seldaza.api.source.remote.Message;
import me.seldaza.api.source.remote.Notice;
import me.seldaza.api.source.remote.Notification;
import me.seldaza.api.source.remote.PaymentAction;
import me.seldaza.api.source.remote.Personality;
import me.seldaza.api.source.remote.Preference;
import me.seldaza.api.source.remote.PreferenceUpload;
import me.seldaza.api.source.remote.Profile;
import me.seldaza.api.source.remote.ProfileUpload;
import me.seldaza.api.source.remote.Recommendation;
import me.seldaza.api.source.remote.RemoteSource;
import me.seldaza.api.source.remote.Reward;
import me.seldaza.api.source.remote.Settings;
import me.seldaza.api.source.remote.User;
import me.seldaza.api.source.remote.Verified;

import okhttp3.Headers;

import org.joda.time.format.DateTimeFormat;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;

public class Api {
    /**
     * Created once per Api instance, before the constructor body runs. Every cache-writing method
     * and every getCached reader shares this one instance.
     */
    public final CacheSource cache = new CacheSource();
    public final RemoteSource remote;

    public Api(@NonNull Context context, @NonNull String baseUrl, @NonNull List<Pattern> nonAuthablePaths,
               @NonNull Supplier<Map<String, String>> commonHeaders, @NonNull Action1<Headers> onResponseHeaders,
               @NonNull Action1<ErrorBody> onError, @NonNull Action1<Integer> onStatusCode, boolean debugMode) {
        // All networking settings, including which paths skip authentication and the response,
        // error and status callbacks, are passed unchanged to RemoteSource.
        this.remote = new RemoteSource(baseUrl, nonAuthablePaths, commonHeaders, onResponseHeaders, onError, onStatusCode, debugMode);
    }

    /// Activate/Inactivate
    public Observable<Me> activeMe() {
        // doOnNext stores each emitted Me in the cache before subscribers receive it, so
        // getCachedMe already holds the new state when their onNext runs.
        return remote.activeMe()
                .doOnNext(cache::setMe);
    }

    /// Ask Company
    public Observable<Response<Body>> askCompany(@NonNull String companyId, @NonNull String question) {
        return remote.askCompany(companyId, question);
    }

    /// Confirmation
    public Observable<Confirmation> confirmation(@NonNull String token) {
        return remote.confirmation(token);
    }

    /// Login, Signup, Validate
    public Observable<Response<Body>> createNickname(@NonNull String token, @NonNull String nickname) {
        return remote.createNickname(token, nickname);
    }

    public Observable<Response<Body>> createPassword(@NonNull String token, @NonNull String password) {
        return remote.createPassword(token, password);
    }

    public Observable<Response<Body>> createProfile(@NonNull ProfileUpload profile) {
        return remote.createProfile(profile);
    }

    /// Delete External Email
    public Observable<Response<Body>> deleteExternalEmail() {
        return remote.deleteExternalEmail();
    }

    /// Delete Me
    public Observable<Response<Body>> deleteMe() {
        return remote.deleteMe();
    }

    /// Dismiss
    public Observable<Match> dismiss(long matchId) {
        return remote.dismiss(matchId);
    }

    /// Dismiss Event
    public Observable<Response<Body>> dismissEvent(long id) {
        // Any remote error is turned into plain completion with no item, so subscribers never
        // receive onError from this call.
        return remote.dismissEvent(id)
                .onErrorResumeNext(Observable.empty());
    }

    /// Email Verification
    public Observable<EmailVerification> emailVerification(long companyId, @NonNull String email) {
        return remote.emailVerification(companyId, email);
    }

    /// Find Companies
    public Observable<Company.Wrapper> findCompanies(String name) {
        return remote.findCompanies(name);
    }

    /// Finish Match
    public Observable<Response<Body>> finishMatch(long id) {
        // Each response starts independent refetches of matches and chat rooms; the returned
        // Observable does not wait for them. Their results reach the UI only through the cache.
        return remote.finish(id)
                .doOnNext(this::refreshMatches)
                .doOnNext(this::refreshChatRoomsOnOpen);
    }

    /**
     * The response is ignored and the refetch is subscribed fire-and-forget. Errors become empty
     * completion, so the bare subscribe gets no onError.
     */
    private void refreshMatches(Response response) {
        getMatches()
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    private void refreshChatRoomsOnOpen(Response response) {
        getChatRooms()
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /// Flip
    public Observable<Match> flip(long matchId) {
        return remote.flip(matchId);
    }

    /// Get Appearances
    public Observable<List<Appearance>> getAppearances() {
        return remote.getAppearances();
    }

    /// Get Bean Records
    public Observable<BeanRecords> getBeanRecords() {
        // Errors are swallowed after caching, which lets the bare subscribe calls in
        // refreshBeanRecords, refreshBeanRecordsOnReward and refreshBeanRecordsOnTransaction run
        // without an error handler.
        return remote.getBeanRecords()
                .doOnNext(cache::setBeanRecord)
                .onErrorResumeNext(Observable.empty());
    }

    public Observable<Pair<Integer, BeanRecords>> getCachedBeanRecords() {
        return cache.getBeanRecords();
    }

    public Observable<Candidates> getCachedCandidates() {
        return cache.getCandidates();
    }

    public Observable<List<ChatRoomsItem>> getCachedChatRooms() {
        return cache.getChatRooms();
    }

    public Observable<Integer> getCachedCoffeeActionPrice() {
        // The price depends on the cached user's gender, and the lookup is chained by flatMap for
        // each Me that the cache emits.
        return cache.getMe()
                .flatMap(this::getCoffeePriceForGender);
    }

    private Observable<Integer> getCoffeePriceForGender(Me me) {
        // Only Gender.MALE selects the male action; any other value, including null, falls to
        // "want_coffee_female".
        final String actionName = me.getProfile().getGender() == Gender.MALE
                ? "want_coffee_male"
                : "want_coffee_female";
        return getCachedPrice(actionName);
    }

    public Observable<Match> getCachedMatch(long id) {
        return cache.getMatch(id);
    }

    public Observable<List<Match>> getCachedMatches() {
        return cache.getMatches();
    }

    public Observable<Me> getCachedMe() {
        return cache.getMe();
    }

    public Observable<Integer> getCachedPrice(@NonNull String actionName) {
        // timeout applies to each item. If the cache emits nothing within 300 ms (or the next item
        // takes longer than that), the stream switches to a remote fetch of payment actions, which
        // also refills the cache.
        return cache.getPaymentActions()
                .timeout(300, TimeUnit.MILLISECONDS)
                .onErrorResumeNext(this::fallbackPaymentActions)
                .map(paymentActions -> findActionBeans(actionName, paymentActions))
                .flatMap(Api::toObservable);
    }

    private Observable<List<PaymentAction>> fallbackPaymentActions(Throwable throwable) {
        return getPaymentActions();
    }

    /**
     * Returns the beans of the first action whose name equals actionName. TextUtils.equals treats
     * two nulls as equal. For example, with actions [("a",3),("want_coffee_male",5)] and
     * "want_coffee_male", the result is 5.
     */
    public static Optional<Integer> findActionBeans(String actionName, List<PaymentAction> actions) {
        for (PaymentAction action : actions) {
            if (TextUtils.equals(action.getName(), actionName)) {
                return Optional.of(action.getBeans());
            }
        }
        // Thrown inside getCachedPrice's map, so an unknown action name reaches subscribers as
        // onError rather than as an empty result.
        throw new IllegalStateException("Not found payment actions.");
    }

    public static Observable<Integer> toObservable(Optional<Integer> price) {
        // findActionBeans only ever returns a present Optional, so get() here does not fail on the
        // paths in this class.
        return Observable.just(
                price.get());
    }

    public Observable<Settings> getCachedSettings() {
        return cache.getSettings();
    }

    public Observable<Candidates> getCandidates() {
        // The fetched candidates overwrite the cached candidates, which are then readable through
        // getCachedCandidates.
        return remote.getCandidates()
                .doOnNext(cache::setCandidates);
    }

    public Observable<Message> getChatMessageOnFcm() {
        return cache.getMessage();
    }

    public Observable<ChatRead> getChatReadOnFcm(long roomId) {
        // Each read receipt stored for this room also triggers a background refetch of the chat
        // room list, so unread counts in the cache follow.
        return cache.getChatRead(roomId)
                .doOnNext(this::refreshChatRoomsOnChatRead);
    }

    private void refreshChatRoomsOnChatRead(ChatRead read) {
        getChatRooms()
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /// Get Chat Room
    public Observable<ChatRoom> getChatRoom(long roomId) {
        return remote.getChatRoom(roomId);
    }

    public Observable<List<ChatRoomsItem>> getChatRooms() {
        return remote.getChatRooms()
                .doOnNext(cache::setChatRooms);
    }

    /// Get Companies
    public Observable<Company.Wrapper> getCompanies(int page) {
        return remote.getCompanies(page);
    }

    /// Get Finishing Reasons
    public Observable<List<String>> getFinishingReasons() {
        return remote.getFinishingReasons();
    }

    /// Get Interests
    public Observable<List<Interest>> getInterests() {
        return remote.getInterests();
    }

    /// Match
    public Observable<Match> getMatch(long matchId) {
        return remote.getMatch(matchId)
                .doOnNext(cache::setMatch);
    }

    public Observable<Match> getMatchAcceptedOnFcm() {
        return cache.getMatchAccepted();
    }

    public Observable<Match> getMatchRequestedOnFcm() {
        return cache.getMatchRequested();
    }

    public Observable<List<Match>> getMatches() {
        // The filter runs before caching, so the cache, like subscribers, only ever holds active
        // matches and never the raw server list.
        return remote.getMatches()
                .map(Api::filterActiveMatches)
                .doOnNext(cache::setMatches);
    }

    public static List<Match> filterActiveMatches(List<Match> matches) {
        return Stream.of(matches)
                .filter(Api::isMatchActive)
                .toList();
    }

    public static boolean isMatchActive(Match it) {
        // A SSUM match is always active, and its expiry is never parsed because of
        // short-circuiting. Any other match is active only while expiredAt (ISO time with
        // milliseconds and offset) is strictly later than now. A value that does not parse throws,
        // and getMatches then fails with onError.
        return it.getStatus() == Match.Status.SSUM
                || DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZ")
                .withLocale(Locale.getDefault())
                .parseDateTime(it.getExpiredAt())
                .getMillis() > System.currentTimeMillis();
    }

    /// Get Me
    public Observable<Me> getMe() {
        return remote.getMe()
                .doOnNext(cache::setMe);
    }

    /// Get Messages
    public Observable<Message.Array> getMessages(long roomId, Long sinceId, Integer limit) {
        return remote.getMessages(roomId, sinceId, limit);
    }

    /// Notice
    public Observable<Notice> getNotice() {
        return cache.getNotice();
    }

    /// Get Notifications
    public Observable<Notification.Wrapper> getNotifications(int page) {
        return remote.getNotifications(page);
    }

    /// One More Match Card
    public Observable<List<Match>> getOneMoreMatchCard() {
        // The remote response only triggers getMatches, so the caller receives the refreshed,
        // filtered match list, not the raw response. After that list is emitted, bean records are
        // refetched in the background.
        return remote.getOneMoreMatchCard()
                .flatMap(this::fetchMatches)
                .doOnNext(this::refreshBeanRecords);
    }

    private Observable<List<Match>> fetchMatches(Response response) {
        return getMatches();
    }

    private void refreshBeanRecords(List<Match> matches) {
        getBeanRecords()
                .subscribe();
    }

    /// Payment Action List
    public Observable<List<PaymentAction>> getPaymentActions() {
        // Failures are turned into empty completion. Because of this, the fallback in
        // getCachedPrice can end with no price and no error.
        return remote.getPaymentActions()
                .doOnNext(cache::setPaymentActions)
                .onErrorResumeNext(Observable.empty());
    }

    /// Personality Questions
    public Observable<List<Personality>> getPersonalities() {
        return remote.getPersonalities();
    }

    /// Preference
    public Observable<Preference> getPreference() {
        return remote.getPreference();
    }

    /// Profile
    public Observable<Profile> getProfile(@NonNull Long userId) {
        return remote.getProfile(userId);
    }

    /// Get Recommendation
    public Observable<Recommendation> getRecommendation() {
        return remote.getRecommendation();
    }

    /// Settings
    public Observable<Settings> getSettings() {
        return remote.getSettings()
                .doOnNext(cache::setSettings);
    }

    /// User ID
    public Observable<Long> getUserId() {
        // Derives the id from the cached Me, so it emits nothing until some Me has been cached by
        // getMe, signIn, activeMe or a similar call.
        return getCachedMe()
                .map(Api::userIdOf);
    }

    public static Long userIdOf(Me me) {
        return me.getUser().getId();
    }

    /// Inactivate Me
    public Observable<Me> inactiveMe() {
        return remote.inactiveMe()
                .doOnNext(cache::setMe);
    }

    /// Is Available Name
    public Observable<Response<Body>> isAvailableName(@NonNull String name) {
        return remote.isAvailableName(name);
    }

    public Observable<Boolean> isFinishedChatRoom(long roomId) {
        return cache.isFinishedChatRoom(roomId);
    }

    public Observable<Boolean> isForceRefreshBeanRecord() {
        return cache.isForceRefreshBeanRecord();
    }

    public Observable<Boolean> isForceRefreshChatRoom() {
        return cache.isForceRefreshChatRoom();
    }

    public Observable<Match> isMatchFinishedOnFcm(long matchId) {
        return cache.isMatchFinished(matchId);
    }

    public Observable<Boolean> isMe(long userId) {
        // first() takes only the first cached id. If the cache completes without any Me,
        // subscribers get NoSuchElementException.
        return getUserId()
                .map(id -> isSameUser(userId, id))
                .first();
    }

    public static Boolean isSameUser(long userId, Long id) {
        // The boxed id is unboxed, so values are compared rather than references: isSameUser(5,
        // 5L) is true. A null id throws NullPointerException.
        return id == userId;
    }

    /// Is Verified
    public Observable<Verified> isVerified(@NonNull Long userId) {
        return remote.verify(userId);
    }

    /// Leave
    public Observable<Response<Body>> leaveMatch(long matchId) {
        // As with finishMatch, each response starts background refetches of matches and chat rooms
        // without delaying the returned stream.
        return remote.leave(matchId)
                .doOnNext(this::refreshMatchesOnLeave)
                .doOnNext(this::refreshChatRoomsOnLeave);
    }

    private void refreshMatchesOnLeave(Response response) {
        getMatches()
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    private void refreshChatRoomsOnLeave(Response response) {
        getChatRooms()
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /// Like Facebook
    public Observable<Response<Body>> likeFacebook() {
        // Errors end the stream silently, the same way as dismissEvent, markAsSeenMatch and
        // readGuide.
        return remote.likeFacebook()
                .onErrorResumeNext(Observable.empty());
    }

    /// Mark As Read
    public Observable<Response<Body>> markAsRead(long roomId, long messageId) {
        // Marking a message read starts a chat room refetch, so the cached list's read state
        // catches up in the background.
        return remote.markAsRead(roomId, messageId)
                .doOnNext(this::refreshChatRoomsOnRead);
    }

    private void refreshChatRoomsOnRead(Response response) {
        getChatRooms()
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /// Mark As Seen Match
    public Observable<Response<Body>> markAsSeenMatch(long matchId) {
        return remote.markAsSeenMatch(matchId)
                .onErrorResumeNext(Observable.empty());
    }

    /// Pay Chat
    public Observable<ChatRoom> payChat(long roomId) {
        // doOnCompleted refreshes chat rooms only after the remote call finishes normally. On
        // error, no refresh happens.
        return remote.payChat(roomId)
                .doOnCompleted(this::refreshChatRoomsAfterPay);
    }

    private void refreshChatRoomsAfterPay() {
        getChatRooms()
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /// Read Guide
    public Observable<Response<Body>> readGuide() {
        return remote.readGuide()
                .onErrorResumeNext(Observable.empty());
    }

    /// Recommend
    public Observable<Reward> recommend(@NonNull String recommendationCode) {
        // Every Reward starts a bean record refetch, so the cached balance includes the reward
        // once the server reports it.
        return remote.recommend(recommendationCode)
                .doOnNext(this::refreshBeanRecordsOnReward);
    }

    private void refreshBeanRecordsOnReward(Reward data) {
        getBeanRecords()
                .subscribe();
    }

    /// Report User
    public Observable<Response<Body>> reportUser(long userId, long originId, String reason) {
        return remote.reportUser(userId, originId, reason);
    }

    /// Reset Password
    public Observable<Response<Body>> resetPassword(@NonNull String email) {
        return remote.resetPassword(email);
    }

    /// Search Address by Lat and Lng
    public Observable<Address.Single> searchAddress(double lat, double lng) {
        return remote.searchAddress(lat, lng);
    }

    /// Search Address by Address
    public Observable<List<String>> searchAddress(@NonNull String address) {
        return remote.searchAddress(address);
    }

    /// Send Chat
    public Observable<Message> sendChat(long roomId, @NonNull String content) {
        return remote.sendChat(roomId, content);
    }

    /// Send Feedback
    public Observable<Response<Body>> sendFeedback(@NonNull List<String> reasons, @NonNull String feedback, @Nullable Long roomId) {
        return remote.sendFeedback(reasons, feedback, roomId);
    }

    public void setCachedBeanRecords(@NonNull BeanRecords beanRecords) {
        cache.setBeanRecord(beanRecords);
    }

    public void setCachedCandidates(@NonNull Candidates candidates) {
        cache.setCandidates(candidates);
    }

    public void setCachedMatch(@NonNull Match match) {
        cache.setMatch(match);
    }

    public void setCachedMatches(@NonNull List<Match> matches) {
        cache.setMatches(matches);
    }

    public void setCachedMe(@NonNull Me me) {
        cache.setMe(me);
    }

    public void setCachedSettings(@NonNull Settings settings) {
        cache.setSettings(settings);
    }

    public void setChatReadOnFcm(@NonNull ChatRead read) {
        cache.setChatRead(read);
    }

    /// Set External Email
    public Observable<ExternalEmail> setExternalEmail(String externalEmail) {
        return remote.setExternalEmail(externalEmail);
    }

    public void setForceRefreshBeanRecord() {
        cache.setForceRefreshBeanRecord();
    }

    public void setForceRefreshChatRoom() {
        cache.setForceRefreshChatRoom();
    }

    public Observable<Notification> setMarkAsSeenNotification(long notificationId) {
        return remote.setMarkAsSeenNotification(notificationId);
    }

    public void setMatchAcceptedOnFcm(@NonNull Match match) {
        // The accepted match is cached only after chat rooms arrive, and each room list also
        // starts a match refetch. If the chat room fetch fails, the error is swallowed and the
        // accepted match is never cached.
        getChatRooms()
                .doOnNext(this::refreshMatchesOnAccept)
                .onErrorResumeNext(Observable.empty())
                .subscribe(rooms -> cacheAcceptedMatch(match, rooms));
    }

    private void refreshMatchesOnAccept(List<ChatRoomsItem> rooms) {
        getMatches()
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    private void cacheAcceptedMatch(Match match, List<ChatRoomsItem> rooms) {
        // The rooms argument is ignored; it only ties this write to the moment the chat room fetch
        // succeeds.
        cache.setMatchAccepted(match);
    }

    public void setMatchFinishedOnFcm(@NonNull Match match) {
        cache.setMatchFinished(match);
    }

    public void setMatchRequestedOnFcm(@NonNull Match match) {
        // The requested match is stored only after the match list has been refetched, so
        // getMatchRequestedOnFcm subscribers see it alongside fresh matches. If the refetch fails,
        // it is never stored.
        getMatches()
                .onErrorResumeNext(Observable.empty())
                .subscribe(matches -> cacheRequestedMatch(match, matches));
    }

    private void cacheRequestedMatch(Match match, List<Match> matches) {
        cache.setMatchRequested(match);
    }

    public void setNotice(@NonNull Notice notice) {
        cache.setNotice(notice);
    }

    /// Sign In
    public Observable<Response<Body<Me>>> signIn(@NonNull String email, @NonNull String password) {
        return remote.signIn(email, password)
                .doOnNext(this::cacheMeFromResponse);
    }

    private void cacheMeFromResponse(Response<Body<Me>> response) {
        // Retrofit's body() is null for unsuccessful HTTP responses, so only a sign-in with a body
        // writes Me to the cache.
        if (response.body() != null) cache.setMe(response.body().getData());
    }

    /// Sign Out
    public Observable<Response<Body>> signOut() {
        return remote.signOut();
    }

    /// Transactions
    public Observable<Response<Body>> transactions(@NonNull String transactionId, @NonNull String productName, @NonNull String signature, long productId) {
        // Bean records are refetched after each response. Errors are then swallowed, so the caller
        // sees empty completion rather than onError.
        return remote.transactions(transactionId, productName, signature, productId)
                .doOnNext(this::refreshBeanRecordsOnTransaction)
                .onErrorResumeNext(Observable.empty());
    }

    private void refreshBeanRecordsOnTransaction(Response<Body> response) {
        getBeanRecords()
                .subscribe();
    }

    /// Update Name
    public Observable<Response<Body>> updateName(@NonNull String nickname, boolean isSignUp) {
        return remote.updateName(nickname)
                .doOnNext(resp -> refreshMeIfNeeded(isSignUp, resp));
    }

    private void refreshMeIfNeeded(boolean isSignUp, Response resp) {
        // Me is refetched only during sign-up. A later rename leaves the cached Me as it was until
        // something else refreshes it.
        if (isSignUp)
            getMe()
                    .onErrorResumeNext(Observable.empty())
                    .subscribe();
    }

    /// Update Password
    public Observable<User> updatePassword(@NonNull String password, @NonNull String confirmation) {
        // After a password change, Me is refetched in the background, so the cached Me is replaced
        // with the server's current copy.
        return remote.updatePassword(password, confirmation)
                .doOnNext(this::refreshMeOnPasswordUpdate);
    }

    private void refreshMeOnPasswordUpdate(User user) {
        getMe()
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /// Update Preference
    public Observable<Response<Body>> updatePreference(@NonNull PreferenceUpload preference) {
        return remote.updatePreference(preference);
    }

    /// Update Profile
    public Observable<Response<Body>> updateProfile(@NonNull ProfileUpload profile) {
        // Each profile update response triggers a background refetch of Me, so getCachedMe
        // eventually reflects the edited profile.
        return remote.updateProfile(profile)
                .doOnNext(this::refreshMeOnProfileUpdate);
    }

    private void refreshMeOnProfileUpdate(Response<Body> response) {
        getMe()
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /// Validate Token
    public Observable<Response<Body>> validateToken() {
        return remote.validateToken();
    }

    /// Want Coffee
    public Observable<Match> wantCoffee(long matchId) {
        // Wanting coffee changes match state, so the match list is refetched in the background and
        // the cache receives the filtered result.
        return remote.wantCoffee(matchId)
                .doOnNext(this::refreshMatchesOnWantCoffee);
    }

    private void refreshMatchesOnWantCoffee(Match it) {
        getMatches()
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    public Observable<Message> getChatMessageOnFcm(long roomId) {
        return cache.getMessage(roomId);
    }

    public void setChatMessageOnFcm(long roomId, @NonNull Message message) {
        // Stored per room, so only getChatMessageOnFcm with the same roomId sees this message.
        cache.setMessage(roomId, message);
    }

    public Observable<ChatRoom> getChatRoomPaidOnFcm(long roomId) {
        return cache.getChatRoomPaid(roomId);
    }

    public void setChatRoomPaidOnFcm(@NonNull ChatRoom room) {
        cache.setChatRoomPaid(room);
        // Besides storing the paid room, this sets the chat room force-refresh flag, so readers of
        // isForceRefreshChatRoom know to reload the list.
        cache.setForceRefreshChatRoom();
    }

    public Observable<Settings> setMarkAsSeenNotification() {
        // The mark-as-seen result is replaced by a settings fetch, so subscribers receive
        // Settings, and the cached settings are updated by getSettings.
        return remote.setMarkAsSeenNotification()
                .flatMap(this::fetchSettingsAfterMarkSeen);
    }

    private Observable<Settings> fetchSettingsAfterMarkSeen(MarkAsSeen res) {
        return getSettings();
    }
}
