/*
 * Application subclass that holds process-wide objects: the API client, authenticator, reactive
 * preferences and layout binder. Each is built on first access through an overridable create
 * method and reused afterwards. The API client is wired with callbacks. Request headers are read
 * from stored auth preferences, auth headers from responses are written back to those preferences,
 * and HTTP and network errors are posted to the main thread, where they become warning toasts or
 * maintenance messages on a relay. onCreate sets the static instance and the shared state,
 * configures the libraries, and registers activity callbacks that check the stored access token
 * for each Verifiable activity and start sign-in when the check fails.
 */
package me.seldaza.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.annimon.stream.function.Supplier;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jakewharton.rxrelay.PublishRelay;

import io.branch.referral.Branch;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import me.seldaza.android.auth.Authenticator;
import me.seldaza.android.base.Verifiable;
import me.seldaza.android.billing.BillingClientLifecycle;
import me.seldaza.android.util.Devices;
import me.seldaza.android.util.ForegroundDetector;
import me.seldaza.android.util.LifeCycles;
import me.seldaza.android.util.Preferences;
import me.seldaza.android.util.Strings;
import me.seldaza.android.util.Toasts;
import me.seldaza.api.Api;
import me.seldaza.api.source.remote.ErrorBody;
import me.seldaza.unit.ActivityLayoutBinder;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;

public class SeldaZaApp extends Application {
  public static SeldaZaApp instance;
  public ForegroundDetector foregroundDetector;
  public Authenticator auth;
  public Api apiClient;
  public RxSharedPreferences rxPreferences;
  public ActivityLayoutBinder layoutBinder;
  public Map<Context, Subscription> subscriptions;

  /**
   * Returns the object stored in onCreate, so it is null before onCreate has run.
   */
  public static SeldaZaApp get() {
    return instance;
  }

  public final FirebaseAnalytics analytics() {
    return FirebaseAnalytics.getInstance(this);
  }

  public final Authenticator authenticator() {
    // Built on the first call through createAuthenticator, which a subclass can override. Later
    // calls return the same object.
    if (auth == null) auth = createAuthenticator();
    return auth;
  }

  public final Api api() {
    if (apiClient == null) apiClient = createApi();
    return apiClient;
  }

  public final RxSharedPreferences preferences() {
    if (rxPreferences == null) rxPreferences = createRxPreferences();
    return rxPreferences;
  }

  public final ActivityLayoutBinder activityLayoutBinder() {
    if (layoutBinder == null) layoutBinder = createActivityLayoutBinder();
    return layoutBinder;
  }

  public ForegroundDetector foregroundDetector() {
    return foregroundDetector;
  }

  public BillingClientLifecycle getBillingClientLifecycle() {
    return BillingClientLifecycle.getInstance(this);
  }

  public PublishRelay<String> maintenanceRelay;

  /**
   * The relay is created in onCreate. A PublishRelay emits only to current subscribers, so
   * maintenance messages sent before someone subscribes are not replayed.
   */
  public Observable<String> isMaintenance() {
    return maintenanceRelay;
  }

  public Authenticator createAuthenticator() {
    return new Authenticator();
  }

  public Api createApi() {
    // A system property named seldaza.api.url replaces the base URL when it is set; otherwise the
    // BuildConfig value is used.
    return new Api(
        this,
        System.getProperty("seldaza.api.url", BuildConfig.API_BASE_URL),
        createNonAuthablePaths(),
        createRequestHeaderSupplier(),
        createResponseHeaderAction(),
        createHttpErrorAction(),
        createNetworkErrorAction(),
        BuildConfig.DEBUG);
  }

  public RxSharedPreferences createRxPreferences() {
    SharedPreferences raw = PreferenceManager.getDefaultSharedPreferences(this);
    return RxSharedPreferences.create(raw);
  }

  public ActivityLayoutBinder createActivityLayoutBinder() {
    return ActivityLayoutBinder.DEFAULT;
  }

  /**
   * These regular expressions are passed to Api as its list of non-authable paths; the .* segment
   * matches any user id in that path.
   */
  public List<Pattern> createNonAuthablePaths() {
    return Arrays.asList(
        Pattern.compile("/users/sign_in.json"),
        Pattern.compile("/users/password.json"),
        Pattern.compile("/companies.json"),
        Pattern.compile("/companies/search.json"),
        Pattern.compile("/users/.*/confirmed.json"),
        Pattern.compile("/users/me/default_name.json"),
        Pattern.compile("/users/name_available.json"),
        Pattern.compile("/company_askings.json"),
        Pattern.compile("/users/email_verification.json"),
        Pattern.compile("/users/confirmation.json"),
        Pattern.compile("/users/create_name.json"),
        Pattern.compile("/users/create_password.json"));
  }

  public Supplier<Map<String, String>> createRequestHeaderSupplier() {
    // The method reference builds a new header map on each call, so the latest stored token values
    // are sent.
    return this::requestHeaders;
  }

  public Action1<Headers> createResponseHeaderAction() {
    // The response-header callback is the static saveAuthHeaders, which stores auth values that
    // come back with a response.
    return SeldaZaApp::saveAuthHeaders;
  }

  public Action1<ErrorBody> createHttpErrorAction() {
    // Errors are shown on the main thread.
    Handler handler = new Handler(Looper.getMainLooper());
    return body -> postErrorBody(handler, body);
  }

  public Action1<Integer> createNetworkErrorAction() {
    // Errors are shown on the main thread.
    Handler handler = new Handler(Looper.getMainLooper());
    return httpStatusCode -> postNetworkError(handler, httpStatusCode);
  }

  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // MultiDex is installed here, before onCreate, so that classes in secondary dex files can be
    // loaded by the time onCreate runs.
    MultiDex.install(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The instance is set first so that code called later in startup can use get().
    instance = this;
    maintenanceRelay = PublishRelay.create();
    // The map must exist before any activity is created, because the lifecycle callbacks below
    // read and write it.
    subscriptions = new HashMap<>();
    Branch.getAutoInstance(this);
    ViewPump.init(ViewPump.builder()
        .addInterceptor(new CalligraphyInterceptor(
            new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/NanumSquareRegular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()))
        .build());
    registerActivityLifecycleCallbacks(new LifeCycles.Activity() {
      @Override
      public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Both callbacks skip non-Verifiable activities, so only activities that were given a
        // subscription on create are looked up on destroy.
        if ((activity instanceof Verifiable) == false) return;
        // The check runs as follows. The access token goes to validateToken, or becomes an error
        // if it is empty. IOExceptions are turned into an empty stream. A response that is not
        // successful starts sign-in, and so does any other error. The subscription is kept under
        // the activity so that it can be cancelled when the activity is destroyed.
        subscriptions.put(activity, authenticator().accessToken()
            .flatMap(validateAccessToken())
            .onErrorResumeNext(ignoreIoError())
            .subscribe(onValidateResponse(activity), onValidateError(activity)));
      }

      @Override
      public void onActivityDestroyed(@NonNull Activity activity) {
        if ((activity instanceof Verifiable) == false) return;
        // Unsubscribing releases the handlers that hold the activity, so no sign-in is started
        // from a check that finishes after the activity is gone.
        subscriptions.remove(activity).unsubscribe();
      }

      // should verify access token.
      private Func1<String, Observable<? extends Response>> validateAccessToken() {
        return token -> {
          if (Strings.isNotEmpty(token)) {
            return api().validateToken();
          }
          // An empty token becomes an IllegalStateException. ignoreIoError rethrows it because it
          // is not an IOException, so onValidateError starts sign-in.
          return Observable.error(new IllegalStateException("Access token is empty."));
        };
      }

      // on error, ignore IO exceptions.
      private Func1<Throwable, Observable<Response>> ignoreIoError() {
        return error -> {
          if (error instanceof IOException) {
            // IO failures complete silently, so a check that cannot reach the server never forces
            // sign-in.
            return Observable.empty();
          }
          throw Exceptions.propagate(error);
        };
      }

      // on an unsuccessful response, sign in again.
      private Action1<Response> onValidateResponse(Activity activity) {
        return response -> {
          if (!response.isSuccessful()) {
            authenticator().signIn(activity)
                .subscribe();
          }
        };
      }

      // on any other error, sign in again.
      private Action1<Throwable> onValidateError(Activity activity) {
        return error -> authenticator().signIn(activity)
            .subscribe();
      }
    });
    foregroundDetector = ForegroundDetector.get(this);
  }

  private void postErrorBody(Handler handler, ErrorBody body) {
    handler.post(() -> showErrorBody(body));
  }

  private void showErrorBody(ErrorBody body) {
    // getResult() is unboxed by this switch, so a null result skips it.
    // Code -20000 goes to the maintenance relay instead of a toast.
    if (TextUtils.isEmpty(body.getMessage()) == false && body.getResult() != null) {
      switch (body.getResult()) {
        case -20000:
          // The message goes to every subscriber of isMaintenance(), and no toast is shown.
          maintenanceRelay.call(body.getMessage());
          return;
        case -10033:
        case -10029:
        case -10028:
          return;
        case -10017:
          return;
        case -11000:
          return; // just ignore
        // With a message present, any code not listed above shows the body's toString() rather
        // than a localized string.
        default:
          Toasts.warning(this, body.toString());
          return;
      }
    }

    // A null result toasts the raw body. Codes not listed keep error_unknown.
    String msg = getString(R.string.error_unknown);
    if (body.getResult() == null) {
      Toasts.warning(this, body.toString());
      return;
    }
    // This switch is reached only when the message is empty and the result is not null, because
    // every branch of the first switch returns. For example, result -10008 with an empty message
    // shows error_invalid_login_credentials.
    switch (body.getResult()) {
      case -10003:
        msg = getString(R.string.error_email_already_exists);
        break;
      case -10004:
        msg = getString(R.string.error_user_not_found);
        break;
      case -10008:
        msg = getString(R.string.error_invalid_login_credentials);
        break;
      case -10013:
      case -10014:
        msg = getString(R.string.error_missing_email);
        break;
      case -10015:
        msg = getString(R.string.error_missing_redirect_url);
        break;
      case -10016:
        msg = getString(R.string.error_access_denied);
        break;
      case -10017:
        msg = getString(R.string.error_object_not_found);
        break;
    }
    Toasts.warning(this, msg);
  }

  private void postNetworkError(Handler handler, Integer httpStatusCode) {
    handler.post(() -> showNetworkError(httpStatusCode));
  }

  private void showNetworkError(Integer httpStatusCode) {
    String defaultErrorMessage = getString(R.string.error_unknown);
    // Unboxing the Integer here means the action must not receive null. Code 0 shows
    // error_network, or error_airplane when airplane mode is on, while a code such as 404 keeps
    // error_unknown.
    if (httpStatusCode == 0) {
      defaultErrorMessage = getString(R.string.error_network);
      if (Devices.isAirplaneModeOn(this)) {
        defaultErrorMessage = getString(R.string.error_airplane);
      }
    } else if (httpStatusCode == 500) {
      defaultErrorMessage = getString(R.string.error_network_500);
    } else if (httpStatusCode == 501) {
      defaultErrorMessage = getString(R.string.error_network_501);
    } else if (httpStatusCode == 502) {
      defaultErrorMessage = getString(R.string.error_network_502);
    } else if (httpStatusCode == 503) {
      defaultErrorMessage = getString(R.string.error_network_503);
    } else if (httpStatusCode == 504) {
      defaultErrorMessage = getString(R.string.error_network_504);
    }
    Toasts.warning(this, defaultErrorMessage);
  }

  private Map<String, String> requestHeaders() {
    // The anonymous HashMap subclass captures this Application, which Devices.getId needs. Each
    // call reads the stored auth values afresh.
    return new HashMap<String, String>() {{
      put("Content-Type", "application/json");
      put("access-token", Preferences.accessToken().get());
      put("token-type", Preferences.tokenType().get());
      put("client", Preferences.client().get());
      put("expiry", String.valueOf(Preferences.expiry().get()));
      put("uid", Preferences.uid().get());
      put("User-Agent", "demoapp-android/" + BuildConfig.VERSION_NAME + Strings.SPACE + Devices.getInfo());
      put("X-Coffee-Device-Uid", Devices.getId(SeldaZaApp.this));
      put("X-Coffee-Push-Token", Devices.getFcmToken());
      put("X-Coffee-App-Name", "demoapp-android");
      put("X-Coffee-App-Version", BuildConfig.VERSION_NAME);
    }};
  }

  /**
   * Each stored value is overwritten only when the header is present and non-empty, so responses
   * without auth headers keep the current credentials. A non-numeric expiry makes Long.parseLong
   * throw NumberFormatException.
   */
  public static void saveAuthHeaders(Headers headers) {
    if (Strings.isNotEmpty(headers.get("access-token"))) {
      Preferences.accessToken().set(headers.get("access-token"));
    }
    if (Strings.isNotEmpty(headers.get("token-type"))) {
      Preferences.tokenType().set(headers.get("token-type"));
    }
    if (Strings.isNotEmpty(headers.get("client"))) {
      Preferences.client().set(headers.get("client"));
    }
    if (Strings.isNotEmpty(headers.get("expiry"))) {
      Preferences.expiry().set(Long.parseLong(headers.get("expiry")));
    }
    if (Strings.isNotEmpty(headers.get("uid"))) {
      Preferences.uid().set(headers.get("uid"));
    }
  }


  public final int maxPreferAge() {
    return 43;
  }

  public final int minPreferAge() {
    return 24;
  }

  public final int minPreferAgeGap() {
    return 9;
  }

  public String versionName() {
    // This reads versionName from the installed package info rather than from BuildConfig. If the
    // package lookup fails it returns null instead of throwing.
    try {
      return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException ignore) {
      return null;
    }
  }
}
