/*
 * Keeps sign-in state tied to the stored access token. The constructor pipes every non-empty token
 * value into signInRelay. signIn clears stored settings, opens the intro screen and hands back
 * that relay. signOut calls the remote sign-out endpoint.
 */
package me.seldaza.android.auth;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jakewharton.rxrelay.PublishRelay;

import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.auth.IntroActivity;
import me.seldaza.android.util.Preferences;
import me.seldaza.android.util.Strings;
import me.seldaza.api.source.remote.Body;

import retrofit2.Response;

import rx.Observable;

public class Authenticator {
    public final PublishRelay<String> signInRelay = PublishRelay.create();

    public Authenticator() {
        Preferences.accessToken().asObservable()
                .filter(Strings::isNotEmpty)
                .subscribe(signInRelay);
    }

    public Observable<String> accessToken() {
        return Preferences.accessToken().asObservable();
    }

    /**
     * Callers should subscribe right away, because a publish relay only delivers tokens stored
     * after the subscription.
     */
    public Observable<String> signIn(@NonNull Context context) {
        Preferences.clearSettings();
        context.startActivity(IntroActivity.intent(context));
        return signInRelay;
    }

    public Observable<Response<Body>> signOut() {
        return SeldaZaApp.get().api().signOut()
                .onErrorResumeNext(Observable.empty());
    }
}
