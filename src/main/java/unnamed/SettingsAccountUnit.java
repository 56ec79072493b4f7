/*
 * Unit for the account settings screen. attach binds the layout, wires each row to its screen or
 * action, and subscribes to the cached Me, which redraws the nickname and the inactive switch
 * every time it emits. Toggling the switch sends a request that pauses or resumes the account.
 * Signing out and a confirmed delete both end in showIntro.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.databinding.SettingsAccountBinding;
import me.seldaza.android.ui.dialog.DeleteAccountDialog;
import me.seldaza.android.ui.settings.SettingsNicknameActivity;
import me.seldaza.android.ui.settings.SettingsPasswordActivity;
import me.seldaza.api.source.remote.Me;
import me.seldaza.unit.Unit;

import rx.Observable;
import rx.functions.Action0;

/**
 * Account settings: nickname, password, pausing the account (inactive switch), sign out and
 * account deletion. Signing out and deleting both end on the intro screen.
 */
public class SettingsAccountUnit extends Unit {

    public final Context context;
    public final Action0 onClose;

    /**
     * Set in attach and read by every handler below, so none of them may run before attach.
     */
    public SettingsAccountBinding binding;

    public SettingsAccountUnit(@NonNull Context context, @NonNull Action0 onClose) {
        this.context = context;
        this.onClose = onClose;
    }

    @Override
    public void attach(@NonNull View view) {
        super.attach(view);
        binding = SettingsAccountBinding.bind(view);

        binding.close.setOnClickListener(v -> onClose.call());
        binding.nickname.setOnClickListener(v -> context.startActivity(SettingsNicknameActivity.intent(context)));
        binding.password.setOnClickListener(v -> context.startActivity(SettingsPasswordActivity.intent(context)));
        // The whole row toggles the switch.
        binding.inactive.setOnClickListener(v -> binding.inactiveSwitch.toggle());
        binding.signOut.setOnClickListener(v -> signOut());
        binding.delete.setOnClickListener(v -> showDeleteAccountDialog());

        // Every cached Me refreshes the rows, also the one the switch's request brings back.
        bind(SeldaZaApp.get().api().getCachedMe(), this::showMe);
    }

    private void showMe(Me me) {
        // A null or empty user name shows a warning mark instead.
        binding.nicknameSetting.setText(TextUtils.isEmpty(me.getUser().getName()) ? "⚠️" : me.getUser().getName());

        // Set without the listener, so showing the state sends no request.
        binding.inactiveSwitch.setOnCheckedChangeListener(null);
        binding.inactiveSwitch.setChecked(me.getUser().isInactivated());
        // The listener is added back afterwards so that later taps by the user send requests
        // again.
        binding.inactiveSwitch.setOnCheckedChangeListener(this::onInactiveChanged);
    }

    /**
     * inactive is the switch's new state: true calls inactiveMe and false calls activeMe. The
     * success callback is empty because the cached Me subscription redraws the screen, and first()
     * on the error path takes a single value so that no second lasting subscription is added.
     */
    private void onInactiveChanged(CompoundButton button, boolean inactive) {
        // On failure the switch goes back to the cached state.
        bind(inactive ? SeldaZaApp.get().api().inactiveMe() : SeldaZaApp.get().api().activeMe(),
                me -> { },
                error -> bind(SeldaZaApp.get().api().getCachedMe().first(), this::showMe));
    }

    /**
     * The four-argument bind gives showIntro as the completion callback, after empty callbacks for
     * the response and the error.
     */
    private void signOut() {
        // signOut swallows errors, so completion always follows and leads to the intro screen.
        bind(SeldaZaApp.get().authenticator().signOut(), response -> { }, error -> { }, this::showIntro);
    }

    /**
     * context is cast to FragmentActivity to reach its fragment manager, so this unit must be
     * attached inside one; otherwise the cast throws ClassCastException.
     */
    private void showDeleteAccountDialog() {
        // The dialog layout's own title, message and ok label are kept.
        new DeleteAccountDialog()
                .setOnOkClickAction(this::deleteAccount)
                .setOnCancelClickAction(context.getString(R.string.cancel), SettingsAccountUnit::doNothing)
                .show(((FragmentActivity) context).getSupportFragmentManager(), "DeleteAccountDialog");
    }

    private void deleteAccount() {
        // Only a successful delete leads to the intro screen. An error is dropped and the user
        // stays on this screen.
        bind(SeldaZaApp.get().api().deleteMe(), response -> showIntro(), error -> { });
    }

    /**
     * Clears the stored session and opens the intro screen as a new task.
     */
    private void showIntro() {
        SeldaZaApp.get().authenticator().signIn(context);
    }

    /**
     * Empty method passed as the cancel action, so pressing cancel runs no code of this unit.
     */
    public static void doNothing() {
    }
}
