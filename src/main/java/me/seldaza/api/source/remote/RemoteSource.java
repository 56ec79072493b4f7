/*
 * Wraps a JSON REST backend: the constructor builds one OkHttp client and a Retrofit proxy of the
 * nested Api interface, and one public method per endpoint returns a cold RxJava 1 Observable for
 * it. All but one of those methods chain checkResponse, which reports HTTP failures to
 * statusCallback and negative result codes to errorCallback plus a stream error. They then chain
 * errorHandler, which reports transport failures to statusCallback as 0. Many then apply a static
 * extract method that casts the Body data to the type the Api method declares. validateToken
 * checks with ensureSuccess instead and reports through neither callback.
 */
package me.seldaza.api.source.remote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.function.Supplier;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import unnamed.CompanyAsking;
import unnamed.UserReport;
import unnamed.AndroidTransaction;

/**
 * No field is reassigned after the constructor, and every stream is built from the same api proxy
 * and callbacks; each subscription to a returned Observable issues its own HTTP call through the
 * one shared OkHttp client.
 */
public class RemoteSource {

    /**
     * Public, so callers can reach an endpoint directly, but calls made on it skip checkResponse
     * and errorHandler, and neither callback fires for them.
     */
    @NonNull
    public final Api api;

    /**
     * Receives the ErrorBody built from a 2xx reply whose result is negative, just before that
     * failure is thrown into the stream.
     */
    @NonNull
    public final Action1<ErrorBody> errorCallback;

    /**
     * Receives the HTTP code of a reply that is not a 2xx carrying a Body, or 0 for an
     * IOException; both callbacks run on the thread that executed the call.
     */
    @NonNull
    public final Action1<Integer> statusCallback;

    /**
     * ignoredPaths, headersSupplier and callback are handed unchanged to HeaderInterceptor and
     * used nowhere else in this class. HeaderInterceptor is added first, so it wraps the logging
     * interceptor and the log shows the request as HeaderInterceptor passes it on. Connect, read
     * and write each give up after 30 seconds with a SocketTimeoutException. Retrofit throws
     * IllegalArgumentException for a malformed baseUrl or one whose path does not end in a slash.
     * The Gson instance is lenient, so it accepts loosely formed JSON that strict parsing would
     * reject.
     */
    public RemoteSource(@NonNull String baseUrl,
                        @NonNull List<Pattern> ignoredPaths,
                        @NonNull Supplier<Map<String, String>> headersSupplier,
                        @NonNull Action1<Headers> callback,
                        @NonNull Action1<ErrorBody> errorCallback,
                        @NonNull Action1<Integer> statusCallback,
                        boolean loggingEnabled) {
        // logging interceptor
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY writes request and response lines, headers and complete bodies for every call; NONE
        // makes the interceptor a pass-through. As a network interceptor it also shows headers
        // OkHttp adds itself.
        loggingInterceptor.setLevel(loggingEnabled
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);

        // client
        final OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new HeaderInterceptor(ignoredPaths, headersSupplier, callback))
                .addNetworkInterceptor(loggingInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        // api
        this.api = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .client(client)
                .baseUrl(baseUrl)
                .build()
                .create(Api.class);

        // callbacks
        this.errorCallback = errorCallback;
        // Neither callback runs during construction; both are called from operators chained after
        // Retrofit observables, which the adapter factory subscribes on Schedulers.io(), so they
        // run on an io thread rather than the subscriber's observeOn thread.
        this.statusCallback = statusCallback;
    }

    /**
     * A side effect for doOnNext that never alters the response. A non-2xx code, or a 2xx whose
     * body is null or not a Body, goes to statusCallback. A Body with a negative result goes to
     * errorCallback and is thrown. Anything else passes silently. Taking a raw Response lets it
     * serve every Api method whatever the Body's type argument.
     */
    public final void checkResponse(@NonNull Response response) {
        // With Retrofit's Response wrapper, HTTP error codes arrive as ordinary items, and their
        // body() is null, so the instanceof test also catches them. Example: a 401 reply makes
        // isSuccessful false and statusCallback receives 401.
        if (!response.isSuccessful() || !(response.body() instanceof Body)) {
            this.statusCallback.call(response.code());
            // Returning without throwing lets the response continue to the next operator in the
            // caller's chain.
            return;
        }

        // The instanceof test above guarantees this cast succeeds; result and message are whatever
        // Gson parsed into the Body.
        Body body = (Body) response.body();

        // A negative result is a server-side failure carried inside a 2xx reply. errorCallback is
        // invoked first, and then the throw turns this doOnNext into onError for the subscriber.
        // The exception takes errorBody as its cause. That exception is not an IOException, so
        // handleError leaves statusCallback alone, and this failure reaches only errorCallback.
        if (body.getResult() < 0) {
            // Example: a result of -2 becomes ErrorBody.of(-2, message), while 0 or any positive
            // value skips this block and the response passes on unchanged.
            final ErrorBody errorBody = ErrorBody.of(body.getResult(), body.getMessage());
            this.errorCallback.call(errorBody);
            throw new IllegalArgumentException(errorBody);
        }
    }

    /**
     * Only reports. doOnError hands the same error on to the subscriber after this returns, so
     * nothing is swallowed or replaced here.
     */
    private void handleError(Throwable error) {
        // SocketTimeoutException and UnknownHostException both extend IOException, so the test
        // equals its last clause alone. Any IOException, such as a 30-second read timeout, a
        // failed DNS lookup or a refused connection, is reported alike.
        if (error instanceof SocketTimeoutException
                || error instanceof UnknownHostException
                || error instanceof IOException) {
            // 0 lies outside the HTTP status range, so a receiver can tell a failure with no
            // response apart from a real code such as 500.
            this.statusCallback.call(0);
        }
    }

    /**
     * Returns a new lambda on each call, bound to this instance's statusCallback; public, so
     * callers can attach the same reporting to observables built directly on api.
     */
    public final Action1<Throwable> errorHandler() {
        return error -> handleError(error);
    }

    /**
     * Nothing is sent until subscription. doOnError sits after doOnNext, so it sees both transport
     * errors and the exception checkResponse throws. map runs only for responses checkResponse let
     * through, and here yields the Me in the Body.
     */
    public Observable<Me> activeMe() {
        return this.api.activeMe()
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractActiveMe(response));
    }

    /**
     * companyId and question travel in one CompanyAsking JSON body. The filter keeps only result
     * 0. Negatives have already failed in checkResponse, so a positive result ends the stream with
     * completion and no item.
     */
    public Observable<Response<Body>> askCompany(@NonNull String companyId, @NonNull String question) {
        return this.api.askCompany(CompanyAsking.of(question, companyId))
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .filter(response -> isResultOk(response));
    }

    /**
     * The token goes in the confirmation_code query parameter of a GET, so it is part of the
     * request URL.
     */
    public Observable<Confirmation> confirmation(@NonNull String token) {
        return this.api.confirmation(token)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractConfirmation(response));
    }

    /**
     * Form-encoded as confirmation_token and name; Retrofit leaves out a field whose value is
     * null. The raw Response is the item.
     */
    public Observable<Response<Body>> createNickname(String token, String nickname) {
        return this.api.createNickname(token, nickname)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler());
    }

    /**
     * Same form shape as createNickname, with the value under the password field.
     */
    public Observable<Response<Body>> createPassword(String token, String password) {
        return this.api.createPassword(token, password)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler());
    }

    /**
     * The ProfileUpload is serialized by Gson as the JSON body of a POST; updateProfile sends the
     * same type with PUT to the same path.
     */
    public Observable<Response<Body>> createProfile(@NonNull ProfileUpload profile) {
        return this.api.createProfile(profile)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler());
    }

    /**
     * DELETE with no body.
     */
    public Observable<Response<Body>> deleteExternalEmail() {
        return this.api.deleteExternalEmail()
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler());
    }

    /**
     * DELETE on the users path itself, not a users/me path.
     */
    public Observable<Response<Body>> deleteMe() {
        return this.api.deleteMe()
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler());
    }

    /**
     * PUT with the id in the path; the Match comes out of a Match.Single.
     */
    public Observable<Match> dismiss(long id) {
        return this.api.dismiss(id)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractDismissedMatch(response));
    }

    /**
     * Unlike dismiss, this POSTs to an events path and yields the raw Response.
     */
    public Observable<Response<Body>> dismissEvent(long eventId) {
        return this.api.dismissEvent(eventId)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler());
    }

    /**
     * companyId is boxed to Long for the company_id form field.
     */
    public Observable<EmailVerification> emailVerification(long companyId, @NonNull String email) {
        return this.api.emailVerification(companyId, email)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractEmailVerification(response));
    }

    /**
     * The query goes out as q; the Company.Wrapper is returned without unwrapping, as in
     * getCompanies.
     */
    public Observable<Company.Wrapper> findCompanies(String query) {
        return this.api.findCompanies(query)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractCompanyWrapper(response));
    }

    /**
     * Delegates to finishCoffee, a PUT on the match's finish path.
     */
    public Observable<Response<Body>> finish(long id) {
        return this.api.finishCoffee(id)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler());
    }

    /**
     * PUT on the flip path; Match unwrapped from Match.Single.
     */
    public Observable<Match> flip(long id) {
        return this.api.flip(id)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractFlippedMatch(response));
    }

    /**
     * extractAppearances returns a raw List, accepted here by an unchecked conversion, so the
     * element type rests on what Appearance.Wrapper.unwrap returns.
     */
    public Observable<List<Appearance>> getAppearances() {
        return this.api.getAppearances()
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractAppearances(response));
    }

    /**
     * The data object itself is the item, with no unwrap step.
     */
    public Observable<BeanRecords> getBeanRecords() {
        return this.api.getBeanRecords()
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractBeanRecords(response));
    }

    public Observable<Candidates> getCandidates() {
        return this.api.getCandidates()
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractCandidates(response));
    }

    /**
     * payChat reads the same ChatRoom.Wrapper with an identical extractor.
     */
    public Observable<ChatRoom> getChatRoom(long id) {
        return this.api.getChatRoom(id)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractChatRoom(response));
    }

    /**
     * Raw List from ChatRoomsItem.Wrapper, converted unchecked as in getAppearances.
     */
    public Observable<List<ChatRoomsItem>> getChatRooms() {
        return this.api.getChatRooms()
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractChatRooms(response));
    }

    /**
     * page is a primitive int, so it is always sent, unlike the nullable parameters of
     * getMessages.
     */
    public Observable<Company.Wrapper> getCompanies(int page) {
        return this.api.getCompanies(page)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractCompanies(response));
    }

    /**
     * The list comes from FinishingReasons.getFinishingReasons rather than an unwrap call.
     */
    public Observable<List<String>> getFinishingReasons() {
        return this.api.getFinishingReasons()
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractFinishingReasons(response));
    }

    public Observable<List<Interest>> getInterests() {
        return this.api.getInterests()
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractInterests(response));
    }

    public Observable<Match> getMatch(long id) {
        return this.api.getMatch(id)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractMatchById(response));
    }

    public Observable<List<Match>> getMatches() {
        return this.api.getMatches()
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractMatches(response));
    }

    /**
     * The Body data is cast straight to Me, the same cast activeMe and inactiveMe use.
     */
    public Observable<Me> getMe() {
        return this.api.getMe()
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractMe(response));
    }

    /**
     * Retrofit drops a null query parameter from the URL. Example: getMessages(7, 120L, null)
     * requests /chat_rooms/7/messages.json?since=120, with no fetch_count.
     */
    public Observable<Message.Array> getMessages(long id, @Nullable Long sinceId, @Nullable Integer limit) {
        return this.api.getMessages(id, sinceId, limit)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractMessages(response));
    }

    /**
     * The page of notifications stays in its Notification.Wrapper.
     */
    public Observable<Notification.Wrapper> getNotifications(int page) {
        return this.api.getNotifications(page)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractNotifications(response));
    }

    /**
     * Delegates to getOneMoreCard, whose path is resolved differently from the rest.
     */
    public Observable<Response<Body>> getOneMoreMatchCard() {
        return this.api.getOneMoreCard()
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler());
    }

    public Observable<List<PaymentAction>> getPaymentActions() {
        return this.api.getPaymentActions()
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractPaymentActions(response));
    }

    public Observable<List<Personality>> getPersonalities() {
        return this.api.getPersonalities()
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractPersonalities(response));
    }

    /**
     * Unlike getSettings, the data is a wrapper that must be unwrapped.
     */
    public Observable<Preference> getPreference() {
        return this.api.getPreference()
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractPreference(response));
    }

    /**
     * userId fills a path segment; Retrofit throws IllegalArgumentException for a null path value.
     */
    public Observable<Profile> getProfile(@NonNull Long userId) {
        return this.api.getProfile(userId)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractProfile(response));
    }

    public Observable<Recommendation> getRecommendation() {
        return this.api.getRecommendation()
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractRecommendation(response));
    }

    public Observable<Settings> getSettings() {
        return this.api.getSettings()
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractSettings(response));
    }

    public Observable<Me> inactiveMe() {
        return this.api.inactiveMe()
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractInactiveMe(response));
    }

    /**
     * The name goes out as the name query parameter; the raw Response is the item.
     */
    public Observable<Response<Body>> isAvailableName(String name) {
        return this.api.isAvailableName(name)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler());
    }

    /**
     * PUT on the match's leave path.
     */
    public Observable<Response<Body>> leave(long id) {
        return this.api.leave(id)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler());
    }

    public Observable<Response<Body>> likeFacebook() {
        return this.api.likeFacebook()
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler());
    }

    /**
     * Both ids fill path segments, the second one as message_id.
     */
    public Observable<Response<Body>> markAsRead(long chatRoomId, long messageId) {
        return this.api.markAsRead(chatRoomId, messageId)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler());
    }

    public Observable<Response<Body>> markAsSeenMatch(long id) {
        return this.api.markAsSeenMatch(id)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler());
    }

    /**
     * POST to the chat room's pay path; the paid ChatRoom comes from ChatRoom.Wrapper.
     */
    public Observable<ChatRoom> payChat(long id) {
        return this.api.payChat(id)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractPaidChatRoom(response));
    }

    public Observable<Response<Body>> readGuide() {
        return this.api.readGuide()
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler());
    }

    /**
     * The code is wrapped by RecommendationCode.of into a JSON body; the Reward comes from
     * Reward.Wrapper.
     */
    public Observable<Reward> recommend(@NonNull String recommendationCode) {
        return this.api.recommend(RecommendationCode.of(recommendationCode))
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractReward(response));
    }

    /**
     * The three values go into one UserReport JSON body; this Gson instance does not serialize
     * nulls, so a null field is left out of the JSON.
     */
    public Observable<Response<Body>> reportUser(long userId, long originId, String content) {
        return this.api.reportUser(UserReport.of(userId, originId, content))
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler());
    }

    /**
     * Form-encoded email field on a POST.
     */
    public Observable<Response<Body>> resetPassword(@NonNull String email) {
        return this.api.resetPassword(email)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler());
    }

    /**
     * The query is a path segment, which Retrofit percent-encodes: Main St is sent as Main%20St.
     */
    public Observable<List<String>> searchAddress(@NonNull String query) {
        return this.api.searchAddress(query)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractAddresses(response));
    }

    /**
     * content is wrapped by Chat.of into the JSON body, and the stored Message comes back
     * unwrapped from Message.Single.
     */
    public Observable<Message> sendChat(final long id, @NonNull final String content) {
        return this.api.sendChat(id, Chat.of(content))
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractMessage(response));
    }

    /**
     * reasons, feedback and originId are packed into one Feedback2 JSON body.
     */
    public Observable<Response<Body>> sendFeedback(@NonNull List<String> reasons,
                                                   @NonNull String feedback,
                                                   @Nullable Long originId) {
        return this.api.sendFeedback(Feedback2.of(reasons, feedback, originId))
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler());
    }

    /**
     * The address travels as an Address.Single, the same type searchAddress(lat, lng) receives;
     * the item is the ExternalEmail inside ExternalEmail.Single.
     */
    public Observable<ExternalEmail> setExternalEmail(String address) {
        return this.api.setExternalEmail(Address.Single.of(address))
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractExternalEmail(response));
    }

    /**
     * Posts to one notification's mark_as_seen path and returns that Notification; the no-argument
     * overload posts to the collection path and returns MarkAsSeen.
     */
    public Observable<Notification> setMarkAsSeenNotification(long id) {
        return this.api.setMarkAsSeenNotification(id)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractNotification(response));
    }

    public Observable<MarkAsSeen> setMarkAsSeenNotification() {
        return this.api.setMarkAsSeenNotification()
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractMarkAsSeen(response));
    }

    /**
     * Form-encoded credentials; the whole Response is kept, so the caller gets reply headers as
     * well as the Body<Me>.
     */
    public Observable<Response<Body<Me>>> signIn(@NonNull String email, @NonNull String password) {
        return this.api.signIn(email, password)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler());
    }

    public Observable<Response<Body>> signOut() {
        return this.api.signOut()
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler());
    }

    /**
     * submitted is passed with the three strings to AndroidTransaction.of for one JSON body.
     */
    public Observable<Response<Body>> transactions(@NonNull String deviceId,
                                                   @NonNull String orderId,
                                                   @NonNull String purchaseToken,
                                                   long submitted) {
        return this.api.transactions(AndroidTransaction.of(deviceId, orderId, purchaseToken, submitted))
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler());
    }

    /**
     * Delegates to updateMe, a PUT on the users/me path with the name in a User.Wrapper.
     */
    public Observable<Response<Body>> updateName(@NonNull String name) {
        return this.api.updateMe(User.Wrapper.of(name))
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler());
    }

    /**
     * Both values are sent as given in one Password body; the User is unwrapped from User.Wrapper.
     */
    public Observable<User> updatePassword(@NonNull String password, @NonNull String passwordConfirmation) {
        return this.api.updatePassword(Password.of(password, passwordConfirmation))
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractUser(response));
    }

    public Observable<Response<Body>> updatePreference(@NonNull PreferenceUpload preference) {
        return this.api.updatePreference(preference)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler());
    }

    public Observable<Response<Body>> updateProfile(@NonNull ProfileUpload profile) {
        return this.api.updateProfile(profile)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler());
    }

    /**
     * Uses neither checkResponse nor errorHandler: ensureSuccess throws on any result other than
     * 0, positive included, and no callback fires, not even for a network failure.
     */
    public Observable<Response<Body>> validateToken() {
        return this.api.validateToken()
                .doOnNext(response -> ensureSuccess(response));
    }

    public Observable<Verified> verify(@NonNull Long userId) {
        return this.api.verify(userId)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractVerified(response));
    }

    public Observable<Match> wantCoffee(long id) {
        return this.api.wantCoffee(id)
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractWantedMatch(response));
    }

    /**
     * String.valueOf uses Double.toString, so 37.5 is sent as 37.5 but 0.0001 as 1.0E-4.
     */
    public Observable<Address.Single> searchAddress(double lat, double lng) {
        return this.api.searchAddress(String.valueOf(lat), String.valueOf(lng))
                .doOnNext(response -> checkResponse(response))
                .doOnError(errorHandler())
                .map(response -> extractAddress(response));
    }

    /**
     * Each extract method assumes checkResponse let the response through, then casts body() to
     * Body and its data to one concrete type. If that type does not match the Api method's Body
     * type argument, a ClassCastException is thrown inside map and reaches the subscriber as an
     * error.
     */
    public static MarkAsSeen extractMarkAsSeen(Response response) {
        return (MarkAsSeen) ((Body) response.body()).getData();
    }

    public static User extractUser(Response response) {
        return ((User.Wrapper) ((Body) response.body()).getData()).unwrap();
    }

    /**
     * Stricter than checkResponse: success means result exactly 0, so both 3 and -1 throw an
     * IllegalStateException carrying the server message.
     */
    public static void ensureSuccess(Response response) {
        if (((Body) response.body()).getResult() != 0) throw new IllegalStateException(((Body) response.body()).getMessage());
    }

    public static Verified extractVerified(Response response) {
        return (Verified) ((Body) response.body()).getData();
    }

    public static Match extractWantedMatch(Response response) {
        return ((Match.Single) ((Body) response.body()).getData()).unwrap();
    }

    public static Me extractActiveMe(Response response) {
        return (Me) ((Body) response.body()).getData();
    }

    /**
     * Returns a boxed Boolean so it fits as the filter predicate; result 0 gives true, any other
     * value false.
     */
    public static Boolean isResultOk(Response response) {
        return ((Body) response.body()).getResult() == 0;
    }

    public static Confirmation extractConfirmation(Response response) {
        return (Confirmation) ((Body) response.body()).getData();
    }

    public static Match extractDismissedMatch(Response response) {
        return ((Match.Single) ((Body) response.body()).getData()).unwrap();
    }

    public static EmailVerification extractEmailVerification(Response response) {
        return (EmailVerification) ((Body) response.body()).getData();
    }

    /**
     * Same code as extractCompanies.
     */
    public static Company.Wrapper extractCompanyWrapper(Response response) {
        return (Company.Wrapper) ((Body) response.body()).getData();
    }

    public static Match extractFlippedMatch(Response response) {
        return ((Match.Single) ((Body) response.body()).getData()).unwrap();
    }

    /**
     * Raw List return; callers' generic types are not checked against the elements.
     */
    public static List extractAppearances(Response response) {
        return ((Appearance.Wrapper) ((Body) response.body()).getData()).unwrap();
    }

    public static BeanRecords extractBeanRecords(Response response) {
        return (BeanRecords) ((Body) response.body()).getData();
    }

    public static Candidates extractCandidates(Response response) {
        return (Candidates) ((Body) response.body()).getData();
    }

    public static ChatRoom extractChatRoom(Response response) {
        return ((ChatRoom.Wrapper) ((Body) response.body()).getData()).unwrap();
    }

    public static List extractChatRooms(Response response) {
        return ((ChatRoomsItem.Wrapper) ((Body) response.body()).getData()).unwrap();
    }

    public static Company.Wrapper extractCompanies(Response response) {
        return (Company.Wrapper) ((Body) response.body()).getData();
    }

    /**
     * Reads the list through a getter instead of unwrap.
     */
    public static List extractFinishingReasons(Response response) {
        return ((FinishingReasons) ((Body) response.body()).getData()).getFinishingReasons();
    }

    public static List extractInterests(Response response) {
        return ((Interest.Wrapper) ((Body) response.body()).getData()).unwrap();
    }

    /**
     * Same code as extractWantedMatch, extractDismissedMatch and extractFlippedMatch, so each can
     * be changed without touching the others.
     */
    public static Match extractMatchById(Response response) {
        return ((Match.Single) ((Body) response.body()).getData()).unwrap();
    }

    public static List extractMatches(Response response) {
        return ((Match.Wrapper) ((Body) response.body()).getData()).unwrap();
    }

    public static Me extractMe(Response response) {
        return (Me) ((Body) response.body()).getData();
    }

    public static Message.Array extractMessages(Response response) {
        return (Message.Array) ((Body) response.body()).getData();
    }

    public static Notification.Wrapper extractNotifications(Response response) {
        return (Notification.Wrapper) ((Body) response.body()).getData();
    }

    public static List extractPaymentActions(Response response) {
        return ((PaymentAction.Wrapper) ((Body) response.body()).getData()).unwrap();
    }

    public static List extractPersonalities(Response response) {
        return ((Personality.Wrapper) ((Body) response.body()).getData()).unwrap();
    }

    public static Preference extractPreference(Response response) {
        return ((Preference.Wrapper) ((Body) response.body()).getData()).unwrap();
    }

    public static Profile extractProfile(Response response) {
        return ((Profile.Wrapper) ((Body) response.body()).getData()).unwrap();
    }

    public static Recommendation extractRecommendation(Response response) {
        return (Recommendation) ((Body) response.body()).getData();
    }

    public static Settings extractSettings(Response response) {
        return (Settings) ((Body) response.body()).getData();
    }

    public static Me extractInactiveMe(Response response) {
        return (Me) ((Body) response.body()).getData();
    }

    public static ChatRoom extractPaidChatRoom(Response response) {
        return ((ChatRoom.Wrapper) ((Body) response.body()).getData()).unwrap();
    }

    public static Reward extractReward(Response response) {
        return ((Reward.Wrapper) ((Body) response.body()).getData()).unwrap();
    }

    /**
     * Address carries a list here, while extractAddress expects a single Address.Single.
     */
    public static List extractAddresses(Response response) {
        return ((Address) ((Body) response.body()).getData()).getAddresses();
    }

    public static Address.Single extractAddress(Response response) {
        return (Address.Single) ((Body) response.body()).getData();
    }

    public static Message extractMessage(Response response) {
        return ((Message.Single) ((Body) response.body()).getData()).unwrap();
    }

    public static ExternalEmail extractExternalEmail(Response response) {
        // Uses getExternalEmail on the Single wrapper rather than unwrap.
        return ((ExternalEmail.Single) ((Body) response.body()).getData()).getExternalEmail();
    }

    public static Notification extractNotification(Response response) {
        return ((Notification.Single) ((Body) response.body()).getData()).unwrap();
    }

    /**
     * Retrofit builds the implementation from these annotations. Returning
     * Observable<Response<...>> means HTTP error codes arrive as items and only transport failures
     * become onError. The Body type argument tells Gson what to parse data into.
     */
    public interface Api {

        @POST("/users/me/activate.json")
        Observable<Response<Body<Me>>> activeMe();

        @POST("/company_askings.json")
        Observable<Response<Body>> askCompany(@retrofit2.http.Body CompanyAsking companyAsking);

        @GET("/users/confirmation.json")
        Observable<Response<Body<Confirmation>>> confirmation(@Query("confirmation_code") String confirmationCode);

        /**
         * FormUrlEncoded sends the Field values as an application/x-www-form-urlencoded body
         * instead of JSON.
         */
        @FormUrlEncoded
        @POST("/users/create_name.json")
        Observable<Response<Body>> createNickname(@Field("confirmation_token") String confirmationToken,
                                                  @Field("name") String nickname);

        @FormUrlEncoded
        @POST("/users/create_password.json")
        Observable<Response<Body>> createPassword(@Field("confirmation_token") String confirmationToken,
                                                  @Field("password") String password);

        @POST("/users/me/profile.json")
        Observable<Response<Body>> createProfile(@retrofit2.http.Body ProfileUpload profile);

        @DELETE("/users/me/external_email.json")
        Observable<Response<Body>> deleteExternalEmail();

        @DELETE("/users.json")
        Observable<Response<Body>> deleteMe();

        @PUT("/matches/{id}/dismiss.json")
        Observable<Response<Body<Match.Single>>> dismiss(@Path("id") long id);

        @POST("/events/{id}/dismiss.json")
        Observable<Response<Body>> dismissEvent(@Path("id") long eventId);

        @FormUrlEncoded
        @POST("/users/email_verification.json")
        Observable<Response<Body<EmailVerification>>> emailVerification(@Field("company_id") Long companyId,
                                                                        @Field("email") String email);

        @GET("/companies/search.json")
        Observable<Response<Body<Company.Wrapper>>> findCompanies(@Query("q") String query);

        @PUT("/matches/{id}/finish.json")
        Observable<Response<Body>> finishCoffee(@Path("id") long id);

        @PUT("/matches/{id}/flip.json")
        Observable<Response<Body<Match.Single>>> flip(@Path("id") long id);

        @GET("/enum/appearances.json")
        Observable<Response<Body<Appearance.Wrapper>>> getAppearances();

        @GET("/bean_records.json")
        Observable<Response<Body<BeanRecords>>> getBeanRecords();

        @GET("/matches/candidates.json")
        Observable<Response<Body<Candidates>>> getCandidates();

        @GET("/chat_rooms/{id}.json")
        Observable<Response<Body<ChatRoom.Wrapper>>> getChatRoom(@Path("id") long id);

        @GET("/chat_rooms.json")
        Observable<Response<Body<ChatRoomsItem.Wrapper>>> getChatRooms();

        @GET("/companies.json")
        Observable<Response<Body<Company.Wrapper>>> getCompanies(@Query("page") int page);

        @GET("/enum/finishing_reasons.json")
        Observable<Response<Body<FinishingReasons>>> getFinishingReasons();

        @GET("/enum/interests.json")
        Observable<Response<Body<Interest.Wrapper>>> getInterests();

        @GET("/matches/{id}.json")
        Observable<Response<Body<Match.Single>>> getMatch(@Path("id") long id);

        @GET("/matches.json")
        Observable<Response<Body<Match.Wrapper>>> getMatches();

        @GET("/users/me.json")
        Observable<Response<Body<Me>>> getMe();

        /**
         * Both query values are boxed so callers can pass null and omit them.
         */
        @GET("/chat_rooms/{id}/messages.json")
        Observable<Response<Body<Message.Array>>> getMessages(@Path("id") long id,
                                                              @Query("since") Long sinceId,
                                                              @Query("fetch_count") Integer fetchCount);

        @GET("/users/me/notifications.json")
        Observable<Response<Body<Notification.Wrapper>>> getNotifications(@Query("page") int page);

        /**
         * Lacking the leading slash the others have, this path is resolved against the base URL's
         * own path instead of the host root; the two agree only when that path is just a slash.
         */
        @POST("matches/one_more.json")
        Observable<Response<Body>> getOneMoreCard();

        @GET("/payment_actions.json")
        Observable<Response<Body<PaymentAction.Wrapper>>> getPaymentActions();

        @GET("/enum/personalities.json")
        Observable<Response<Body<Personality.Wrapper>>> getPersonalities();

        @GET("/users/me/preference.json")
        Observable<Response<Body<Preference.Wrapper>>> getPreference();

        @GET("/users/{userId}/profile.json")
        Observable<Response<Body<Profile.Wrapper>>> getProfile(@Path("userId") Long userId);

        @GET("/users/me/recommendations.json")
        Observable<Response<Body<Recommendation>>> getRecommendation();

        @GET("/users/me/setting.json")
        Observable<Response<Body<Settings>>> getSettings();

        @POST("/users/me/inactivate.json")
        Observable<Response<Body<Me>>> inactiveMe();

        @GET("/users/name_available.json")
        Observable<Response<Body>> isAvailableName(@Query("name") String name);

        @PUT("/matches/{id}/leave.json")
        Observable<Response<Body>> leave(@Path("id") long id);

        @POST("/users/me/facebook_page_liked.json")
        Observable<Response<Body>> likeFacebook();

        @POST("/chat_rooms/{chat_room_id}/messages/{message_id}/mark_as_read.json")
        Observable<Response<Body>> markAsRead(@Path("chat_room_id") long chatRoomId, @Path("message_id") long id);

        @POST("/matches/{id}/mark_as_seen.json")
        Observable<Response<Body>> markAsSeenMatch(@Path("id") long id);

        @POST("/chat_rooms/{id}/pay.json")
        Observable<Response<Body<ChatRoom.Wrapper>>> payChat(@Path("id") long id);

        @POST("/users/me/read_guide.json")
        Observable<Response<Body>> readGuide();

        @POST("/recommendations.json")
        Observable<Response<Body<Reward.Wrapper>>> recommend(@retrofit2.http.Body RecommendationCode recommendationCode);

        @POST("/user_reportings.json")
        Observable<Response<Body>> reportUser(@retrofit2.http.Body UserReport report);

        @FormUrlEncoded
        @POST("/users/password.json")
        Observable<Response<Body>> resetPassword(@Field("email") String email);

        /**
         * Shares its name with the coordinate search; Java picks the overload by argument count.
         */
        @GET("/addresses/search/{query}.json")
        Observable<Response<Body<Address>>> searchAddress(@Path("query") String query);

        @GET("/addresses.json")
        Observable<Response<Body<Address.Single>>> searchAddress(@Query("latitude") String latitude, @Query("longitude") String longitude);

        @POST("/chat_rooms/{id}/messages.json")
        Observable<Response<Body<Message.Single>>> sendChat(@Path("id") long id, @retrofit2.http.Body Chat content);

        @POST("/users/me/user_feedbacks.json")
        Observable<Response<Body>> sendFeedback(@retrofit2.http.Body Feedback2 feedback);

        @POST("/users/me/external_email.json")
        Observable<Response<Body<ExternalEmail.Single>>> setExternalEmail(@retrofit2.http.Body Address.Single email);

        @POST("/users/me/notifications/mark_as_seen.json")
        Observable<Response<Body<MarkAsSeen>>> setMarkAsSeenNotification();

        @POST("/users/me/notifications/{id}/mark_as_seen.json")
        Observable<Response<Body<Notification.Single>>> setMarkAsSeenNotification(@Path("id") long id);

        /**
         * The password is form-encoded in the POST body, not the URL.
         */
        @FormUrlEncoded
        @POST("/users/sign_in.json")
        Observable<Response<Body<Me>>> signIn(@Field("email") String email, @Field("password") String password);

        @DELETE("/users/sign_out.json")
        Observable<Response<Body>> signOut();

        @POST("/android_transactions.json")
        Observable<Response<Body>> transactions(@retrofit2.http.Body AndroidTransaction transaction);

        @PUT("/users/me.json")
        Observable<Response<Body>> updateMe(@retrofit2.http.Body User.Wrapper username);

        @PUT("/users/password.json")
        Observable<Response<Body<User.Wrapper>>> updatePassword(@retrofit2.http.Body Password password);

        @PUT("/users/me/preference.json")
        Observable<Response<Body>> updatePreference(@retrofit2.http.Body PreferenceUpload preference);

        @PUT("/users/me/profile.json")
        Observable<Response<Body>> updateProfile(@retrofit2.http.Body ProfileUpload profile);

        /**
         * Returns the untyped Body; RemoteSource reads only its result and message.
         */
        @GET("/users/validate_token.json")
        Observable<Response<Body>> validateToken();

        @GET("/users/{userId}/confirmed.json")
        Observable<Response<Body<Verified>>> verify(@Path("userId") Long userId);

        @PUT("/matches/{id}/want_coffee.json")
        Observable<Response<Body<Match.Single>>> wantCoffee(@Path("id") long id);
    }
}
