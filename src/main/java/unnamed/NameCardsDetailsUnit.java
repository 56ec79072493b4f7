/*
 * Shows the details of one match as a card and runs its coffee, chat, finish and report actions.
 * attach wires the buttons, marks the match seen and loads the match, trying the cache for 300 ms
 * before the network; every loaded match, FCM update and coffee response is pushed into
 * matchRelay. Each match leaving that relay is flipped on the server if needed and rendered by
 * bindMatch, and the action, menu and finish handlers read the latest match back from the relay.
 * The context must be a FragmentActivity, because every dialog is shown through its support
 * fragment manager.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;
import com.jakewharton.rxrelay.BehaviorRelay;
import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.billing.BillingsDialog;
import me.seldaza.android.databinding.NameCardsDetailsBinding;
import me.seldaza.android.ui.dialog.LoadingDialog;
import me.seldaza.android.ui.dialog.MessageDialog;
import me.seldaza.android.ui.dialog.PurchaseDialog;
import me.seldaza.android.ui.main.ChatActivity;
import me.seldaza.android.ui.main.NameCardsPaybackHintUnit;
import me.seldaza.android.ui.report.ReportActivity;
import me.seldaza.android.ui.util.Transitions;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Bios;
import me.seldaza.android.util.Compats;
import me.seldaza.android.util.Dates;
import me.seldaza.android.util.Preferences;
import me.seldaza.android.util.Strings;
import me.seldaza.api.source.remote.Body;
import me.seldaza.api.source.remote.ErrorBody;
import me.seldaza.api.source.remote.Match;
import me.seldaza.api.source.remote.Profile;
import me.seldaza.unit.Lifecycle;
import me.seldaza.unit.Unit;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action0;

public class NameCardsDetailsUnit extends Unit {
    /**
     * Cast to FragmentActivity wherever a dialog is shown or the finishing state is checked, so
     * passing any other Context fails at those points.
     */
    public final Context context;
    public final long matchId;
    /**
     * When present, this colour paints the card at attach and bindMatch skips the company colour.
     */
    public final Optional<Integer> backgroundColor;
    /**
     * Stream of screen states; RESUME emissions drive the finished-chat-room check and, after
     * expiry, the timeout dialog.
     */
    public final Observable<Lifecycle> lifecycle;
    /**
     * Invoked to close the screen: close button, timeout dialog OK, finished match, closed chat
     * room or a fatal load error.
     */
    public final Action0 onFinish;

    /**
     * Holds the latest Match and replays it to new subscribers, which is why the action handlers
     * can take first() and get the current card without reloading.
     */
    public final BehaviorRelay<Match> matchRelay = BehaviorRelay.create();

    /**
     * Created lazily by showLoading and reused, so repeated requests share one dialog instance.
     */
    public LoadingDialog loadingDialog;

    public NameCardsDetailsUnit(@NonNull Context context,
                                long matchId,
                                @NonNull Optional<Integer> backgroundColor,
                                @NonNull Observable<Lifecycle> lifecycle,
                                @NonNull Action0 onFinish) {
        this.context = context;
        this.matchId = matchId;
        this.backgroundColor = backgroundColor;
        this.lifecycle = lifecycle;
        this.onFinish = onFinish;
    }

    @Override
    public void attach(@NonNull View view) {
        super.attach(view);

        NameCardsDetailsBinding binding = NameCardsDetailsBinding.bind(view);

        binding.close.setOnClickListener(this::onCloseButtonClick);
        binding.quit.setOnClickListener(this::onQuitButtonClick);
        binding.action.setOnClickListener(this::onActionButtonClick);
        binding.menu.setOnClickListener(this::onMenuButtonClick);

        // Marking as seen runs once per attach; the response is handed to a handler that does
        // nothing with it.
        bind(SeldaZaApp.get().api().markAsSeenMatch(matchId),
                NameCardsDetailsUnit::onMarkedSeen);

        // flipMatch runs before bindMatch for each match in the relay, so a card that is not yet
        // flipped is flipped on its first render and the check repeats on every later update.
        bind(matchRelay.doOnNext(this::flipMatch), this::bindMatch);

        // first() takes one cached value; if none arrives within 300 ms, or the cache errors,
        // onErrorResumeNext falls back to a network getMatch that also refreshes the user's own
        // data. The result goes into matchRelay, and network errors reach onLoadError.
        bind(SeldaZaApp.get().api().getCachedMatch(matchId)
                        .first()
                        .timeout(300, TimeUnit.MILLISECONDS)
                        .onErrorResumeNext(SeldaZaApp.get().api().getMatch(matchId)
                                .doOnNext(NameCardsDetailsUnit::fetchMe)),
                this.matchRelay, this::onLoadError);

        // 요청중인 카드가 FCM에 의해서 업데이트 되었을 때 업데이트 해준다.
        bind(SeldaZaApp.get().api().getMatchRequestedOnFcm()
                .filter(this::isSameMatch)
                .flatMap(NameCardsDetailsUnit::getMatchById), this.matchRelay,
                NameCardsDetailsUnit::onRequestError);

        // resume 될 때 채팅방이 이미 종료된 경우 화면을 닫는다.
        bind(lifecycle
                        .filter(NameCardsDetailsUnit::isResumed)
                        .flatMap(this::getFirstMatch)
                        .filter(NameCardsDetailsUnit::hasChatRoomId)
                        .flatMap(NameCardsDetailsUnit::isChatRoomFinished)
                        .filter(NameCardsDetailsUnit::passThrough),
                this::onChatRoomFinished);

        // first() evaluates only the earliest match/preference pair, so the payback hint appears
        // at most once per attach, and only if the preference was true at that moment, 600 ms
        // later.
        bind(Observable
                        .combineLatest(matchRelay, Preferences.hasNameCardsPaybackHint().asObservable(), Pair::new)
                        .first()
                        .filter(NameCardsDetailsUnit::hasPaybackHint)
                        .delay(600, TimeUnit.MILLISECONDS),
                pair -> showPaybackHint(binding, pair));

        // Applies the caller's colour immediately so the card does not wait for the match to load.
        backgroundColor
                .ifPresent(color -> setCardColor(binding, color));
        // Only when a shared-element enter transition exists are the bio lines hidden at its
        // start, leaving fadeInBios to reveal them.
        Compats.getSharedElementEnterTransition(context)
                .ifPresent(transition -> hideBiosOnTransition(binding, transition));
    }

    public boolean onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        return true;
    }

    /**
     * Re-run for every match the relay emits, so each step sets both the shown and hidden state
     * instead of assuming a fresh layout.
     */
    public final void bindMatch(@NonNull Match match) {
        NameCardsDetailsBinding binding = NameCardsDetailsBinding.bind(getView());

        // Slides the button in (500) only the first time it becomes visible; later updates just
        // toggle visibility so the button does not animate again.
        if(!Views.isVisible(binding.action)) {
            Views.setVisibleWithSlideOrGone(binding.action, 500, match.isRegularMatch() || match.isMatched());
        } else {
            Views.setVisibleOrGone(binding.action, match.isRegularMatch() || match.isMatched());
        }
        // The name is HTML-encoded before Html.fromHtml so markup characters in a user name show
        // as text rather than formatting.
        binding.title.setText(Html.fromHtml(context.getString(R.string.name_cards_match_title,
                TextUtils.htmlEncode(match.getUser().getName()))));

        // With a logo URL the logo is loaded; otherwise the logo view is hidden and the company
        // name is shown in its place.
        match.getUser().getCompany()
                .getLogoUrl()
                .ifPresentOrElse(logo -> loadLogo(binding, logo),
                        () -> showCompanyPlaceholder(binding, match));
        Glide.with(context)
                .load(match.getUser().getPhotoUrl())
                .centerCrop()
                .crossFade()
                .into(binding.photo);

        binding.name.setText(match.getUser().getName());

        Profile profile = match.getProfile();
        binding.bio1.setText(Bios.toString1(context, profile));
        binding.bio2.setText(Bios.toString2(context, profile));
        binding.history.setText(Bios.getHistory(context, match.getUser().getLastSeenDays()));
        // Delayed 400 to let the enter transition start, which hides the bios first, before they
        // fade back in.
        getView().postDelayed(() -> fadeInBios(binding), 400);

        // An SSUM match never triggers the timeout dialog even if past its expiry; any other
        // expired match shows the dialog instead of arming the timer.
        if(match.getStatus() != Match.Status.SSUM &&
                match.isExpired(Dates.getDefaultDateFormats())) {
            showTimeoutDialog();
        } else {
            binding.timer.setExpiredAt(Dates.getDefaultDateFormats().parseDateTime(match.getExpiredAt()).getMillis());
            binding.timer.setOnExpiresAction(() -> onTimerExpired(match));
        }
        // Timer visibility is independent of the branch above: it is hidden only for SSUM or
        // broken matches.
        Views.setVisibleOrGone(binding.timer, !match.isSsumOrBroken());

        binding.greeting.setText(profile.getGreeting());
        Views.setVisibleOrGone(binding.greeting, Strings.isNotEmpty(profile.getGreeting()));

        Views.setVisibleOrGone(binding.want, match.getUser().isWant());
        if(match.getUser().isWant()) {
            binding.wantText.setIcon(match.getStatus() == Match.Status.SSUM ?
                    R.drawable.detail_icon_matched_01 : R.drawable.detail_icon_request_01);
            binding.wantText.setText(match.getStatus() == Match.Status.SSUM ?
                    context.getString(R.string.dating) :
                    context.getString(R.string.someone_meet_you, Strings.ellipsis(match.getUser().getName(), 6)));

            // The quit button is only updated inside the isWant branch, and there it is shown only
            // for SSUM.
            Views.setVisibleOrGone(binding.quit, match.getStatus() == Match.Status.SSUM);
        }

        if(!profile.getAppearances()
                .isEmpty()) {
            Views.setVisible(binding.appearancesTitle, binding.appearances);
            // Chips are cleared before re-adding so repeated bindMatch calls do not duplicate
            // them; empty lists leave the section untouched.
            binding.appearances.removeAllViews();
            Stream.of(Bios.getAppearances(context, profile.getAppearances()))
                    .forEach(binding.appearances::addView);
        }

        if(!profile.getPersonalities()
                .isEmpty()) {
            Views.setVisible(binding.personalitiesTitle, binding.personalities);
            binding.personalities.removeAllViews();
            Stream.of(Bios.getPersonalities(context, profile.getPersonalities()))
                    .forEach(binding.personalities::addView);
        }

        if(!profile.getInterests()
                .isEmpty()) {
            Views.setVisible(binding.interestsTitle, binding.interests);
            binding.interests.removeAllViews();
            Stream.of(Bios.getInterests(context, profile.getInterests()))
                    .forEach(binding.interests::addView);
        }

        // With a chat room the button opens chat and is enabled; without one it is disabled while
        // this user's own request is pending (match.isWant()).
        if(match.getChatRoomId() != null) {
            binding.action.setEnabled(true);
        } else {
            binding.action.setEnabled(!match.isWant());
        }

        // Without a chat room the text is accept when the other user wants, wait when only this
        // user asked, otherwise request; with a chat room it is start_chat_2.
        binding.actionText.setText(context.getString(match.getChatRoomId() == null ?
                match.getUser().isWant() ?
                        R.string.accept_coffee :
                        match.isWant() ?
                                R.string.wait_coffee :
                                R.string.request_coffee :
                R.string.start_chat_2));

        boolean isMatched = match.getStatus() == Match.Status.SSUM;
        boolean isWaiting = match.getChatRoomId() == null && match.getUser().isWant() == false && match.isWant();

        // SSUM is checked first, so it picks the chat icon even when no chat room id is set;
        // waiting is next, then accept, then request.
        if(isMatched) {
            binding.actionIcon.setImageResource(R.drawable.detail_icon_chat_01);
        } else if(isWaiting) {
            binding.actionIcon.setImageResource(R.drawable.detail_icon_wait_02);
        } else if(match.getUser().isWant()) {
            binding.actionIcon.setImageResource(R.drawable.detail_icon_accept_01);
        } else {
            binding.actionIcon.setImageResource(R.drawable.detail_icon_request_02);
        }

        // The company colour string goes through Color.parseColor, which throws
        // IllegalArgumentException for an unparseable value; the background must be a
        // GradientDrawable for the cast.
        if(!backgroundColor.isPresent()) {
            ((GradientDrawable) binding.card.getBackground()).setColor(
                    Color.parseColor(match.getUser()
                            .getCompany()
                            .getColor()));
        }

        ViewCompat.setElevation(binding.card, Views.dpToPx(8));
    }

    /**
     * Modal dialog whose OK closes the screen; skipped while the activity is finishing so no
     * dialog is shown on a closing activity.
     */
    public final void showTimeoutDialog() {
        if(((FragmentActivity) context).isFinishing()) {
            return;
        }

        new MessageDialog().setModal(true)
                .setMessage(context.getString(R.string.timeout))
                .setOnOkClickAction(context.getString(R.string.ok), onFinish)
                .show(((FragmentActivity) context).getSupportFragmentManager(), "MessageDialog");
    }

    /**
     * Flipped matches return at once, so the flip request is sent only for an unflipped card;
     * after flipping, the match list is reloaded.
     */
    private void flipMatch(Match match) {
        if(match.isFlipped()) {
            return;
        }

        bind(SeldaZaApp.get().api().flip(match.getId())
                        .flatMap(NameCardsDetailsUnit::getMatches),
                NameCardsDetailsUnit::onMatchesLoaded,
                NameCardsDetailsUnit::onMatchesError);
    }

    public final void showLoading() {
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        loadingDialog.show(context);
    }

    public final void dismissLoading() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////
    // ACTIONS
    //////////////////////////////////////////////////////////////////////////////////
    private void onActionButtonClick(View view) {
        onActionClick();
    }

    public void onActionClick() {
        // Pairs the latest match with the cached coffee price and acts on the first pair only, so
        // one click opens one dialog.
        bind(Observable.combineLatest(matchRelay, SeldaZaApp.get().api().getCachedCoffeeActionPrice(), Pair::new)
                        .first(),
                this::onActionClicked);
    }

    /**
     * Without a chat room a purchase dialog confirms the price, accepting when the other user
     * asked and requesting otherwise; both OK actions call wantCoffee. With a chat room it goes
     * straight to chat.
     */
    private void onActionClicked(Pair<Match, Integer> pair) {
        if(pair.first.getChatRoomId() == null) {
            if(pair.first.getUser().isWant()) {
                new PurchaseDialog()
                        .setTitle(context.getString(R.string.confirm_accept_coffee))
                        .setMessage(context.getString(R.string.confirm_accept_coffee_description))
                        .setPrice(pair.second)
                        .setOnOkClickAction(context.getString(R.string.accept_2), this::wantCoffee)
                        .setOnCancelClickAction(context.getString(R.string.cancel), NameCardsDetailsUnit::onCancelPurchase)
                        .show(((FragmentActivity) context).getSupportFragmentManager(), "PurchaseDialog");
            } else {
                // The request message is formatted with the match's payback percent and refund
                // period.
                new PurchaseDialog()
                        .setTitle(context.getString(R.string.confirm_request_coffee))
                        .setMessage(context.getString(R.string.confirm_request_coffee_description,
                                pair.first.getPaybackPercent(),
                                pair.first.getPaybackRefundPeriod()))
                        .setPrice(pair.second)
                        .setOnOkClickAction(context.getString(R.string.request_2), this::wantCoffee)
                        .setOnCancelClickAction(context.getString(R.string.cancel), NameCardsDetailsUnit::onCancelRequest)
                        .show(((FragmentActivity) context).getSupportFragmentManager(), "PurchaseDialog");
            }
        } else {
            context.startActivity(ChatActivity.intent(context, pair.first.getChatRoomId()));
        }
    }

    /**
     * Reached from a purchase dialog's OK and again after the billing dialog path.
     */
    public final void wantCoffee() {
        showLoading();
        // doOnNext(matchRelay) pushes the updated match into the relay, re-rendering the card
        // before chat rooms are fetched.
        bind(SeldaZaApp.get().api().wantCoffee(matchId)
                        .doOnNext(matchRelay)
                        .flatMap(NameCardsDetailsUnit::getChatRooms),
                this::onChatRoomsLoaded,
                this::onWantError);
    }

    public static void onCancelPurchase() {

    }

    public static void onCancelRequest() {

    }

    /**
     * The chat room list only signals completion; the chat room id is read from the relay's latest
     * match, and chat opens only if that match has one.
     */
    private void onChatRoomsLoaded(List<?> chatRooms) {
        dismissLoading();
        bind(matchRelay.first()
                        .filter(NameCardsDetailsUnit::hasChatRoom)
                        .map(Match::getChatRoomId),
                this::startChat);
    }

    public static Boolean hasChatRoom(Match match) {
        return match.getChatRoomId() != null;
    }

    private void startChat(Integer chatRoomId) {
        context.startActivity(ChatActivity.intent(context, chatRoomId));
    }

    /**
     * The loading dialog is dismissed first so it closes whatever the error; only errors whose
     * cause parses into an ErrorBody are handled further.
     */
    private void onWantError(Throwable e) {
        dismissLoading();
        ErrorBody.of(e.getCause())
                .ifPresent(body -> onCoffeeError(e, body));
    }

    private void onCoffeeError(Throwable throwable, ErrorBody body) {
        // For result -11000 the billing dialog shows the cause's message; other result codes
        // produce no dialog.
        if(body.getResult() == -11000) {
            showBillingDialog(throwable.getCause().getMessage(), this::wantCoffee);
        }
    }

    public final void showBillingDialog(@NonNull String message, @NonNull Action0 onPurchase) {
        new BillingsDialog()
                .setTitle(message)
                .show(((FragmentActivity) context).getSupportFragmentManager(), "BillingsDialog");
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    // ACTIONS
    ///////////////////////////////////////////////////////////////////////////////////////
    public void requestFinish() {
        // Uses the current match so the confirmation can name the other user.
        bind(matchRelay.first(), this::confirmFinish);
    }

    public static void onFinishCancel() {

    }

    private void confirmFinish(Match match) {
        new MessageDialog().setMessage(context.getString(R.string.warning_finish_match, match.getUser().getName()))
                .setOnOkClickAction(context.getString(R.string.ok), () -> finishMatch(match))
                .setOnCancelClickAction(context.getString(R.string.cancel), NameCardsDetailsUnit::onFinishCancel)
                .show(((FragmentActivity) context).getSupportFragmentManager(), "MessageDialog");
    }

    /**
     * Only a response whose body result is 0 passes isSuccess and closes the screen; other results
     * are filtered out and the screen stays open.
     */
    private void finishMatch(Match match) {
        bind(SeldaZaApp.get().api()
                        .finishMatch(match.getId())
                        .filter(NameCardsDetailsUnit::isSuccess),
                this::onMatchFinished,
                NameCardsDetailsUnit::onFinishError);
    }

    private void onMatchFinished(Response<Body> body) {
        onFinish.call();
    }

    public static void onFinishError(Throwable e) {

    }

    public static Boolean isSuccess(Response<Body> response) {
        return response.body().getResult() == 0;
    }

    private void onQuitButtonClick(View view) {
        requestFinish();
    }

    private void onMenuButtonClick(View view) {
        onMenuClick();
    }

    private void showReportSheet(NameCardsDetailsBinding binding, Match match) {
        // Inflated with the bottom sheet as parent for layout parameters but not attached, since
        // showWithSheetView attaches it.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.bottom_sheet_name_cards_details,
                        binding.bottomSheet, false);
        view.findViewById(R.id.report)
                .setOnClickListener(v -> onReportClicked(binding, match, v));
        binding.bottomSheet.showWithSheetView(view);
    }

    private void onReportClicked(NameCardsDetailsBinding binding, Match match, View view) {
        // The sheet is dismissed before the report screen starts, reporting the match's other user
        // by id.
        binding.bottomSheet.dismissSheet();
        context.startActivity(ReportActivity.intent(context, match.getUser().getId()));
    }

    public void onMenuClick() {
        NameCardsDetailsBinding binding = NameCardsDetailsBinding.bind(getView());
        bind(matchRelay.first(), match -> showReportSheet(binding, match));
    }

    private void onCloseButtonClick(View view) {
        onCloseClick();
    }

    public void onCloseClick() {
        onFinish.call();
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    // API
    ///////////////////////////////////////////////////////////////////////////////////////
    public static void onMarkedSeen(Response<?> response) {

    }

    /**
     * The Match argument is unused; it only gives the method the shape flatMap needs after flip.
     */
    public static Observable<List<Match>> getMatches(Match match) {
        return SeldaZaApp.get().api().getMatches();
    }

    /**
     * Like getMatches, accepts a Match only to fit flatMap after wantCoffee.
     */
    public static Observable<? extends List<?>> getChatRooms(Match match) {
        return SeldaZaApp.get().api().getChatRooms();
    }

    /**
     * Fire-and-forget refresh; errors become an empty stream so the handler-less subscribe never
     * receives an error.
     */
    public static void fetchMe(Match match) {
        SeldaZaApp.get().api().getMe()
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    public static void onMatchesLoaded(List<Match> matches) {

    }

    public static void onMatchesError(Throwable e) {

    }

    public static void onRequestError(Throwable e) {

    }

    /**
     * Only errors whose cause parses into an ErrorBody reach handleLoadError; others are dropped.
     */
    private void onLoadError(Throwable e) {
        ErrorBody.of(e.getCause())
                .ifPresent(body -> handleLoadError(e, body));
    }

    private void handleLoadError(Throwable e, ErrorBody body) {
        // For result -10029 or -10033 a modal dialog shows the server message and its OK closes
        // the screen.
        if(body.getResult() == -10029 || body.getResult() == -10033) {
            new MessageDialog().setMessage(e.getCause().getMessage())
                    .setOnOkClickAction(onFinish)
                    .setModal(true)
                    .show(((FragmentActivity) context).getSupportFragmentManager(), "MessageDialog");
        }
    }

    public static Observable<Match> getMatchById(Match match) {
        // A failed fetch skips this update; later FCM updates still refresh the card.
        return SeldaZaApp.get().api().getMatch(match.getId()).onErrorResumeNext(Observable.empty());
    }

    /**
     * Filters FCM updates so only this screen's match id causes a refetch.
     */
    private Boolean isSameMatch(Match match) {
        return match.getId() == matchId;
    }

    private void onLifecycleResumed(Lifecycle state) {
        if(state == Lifecycle.RESUME) {
            showTimeoutDialog();
        }
    }

    /**
     * An SSUM match keeps the screen open at expiry; otherwise the lifecycle is watched and the
     * timeout dialog is shown on a RESUME emission.
     */
    private void onTimerExpired(Match match) {
        if(match.getStatus() != Match.Status.SSUM) {
            bind(lifecycle, this::onLifecycleResumed);
        }
    }

    /**
     * The lifecycle value is unused; it maps a RESUME into the current match for the chat-room
     * check.
     */
    private Observable<Match> getFirstMatch(Lifecycle lifecycle) {
        return matchRelay.first();
    }

    public static Observable<Boolean> isChatRoomFinished(Match match) {
        return SeldaZaApp.get().api().isFinishedChatRoom(match.getChatRoomId());
    }

    /**
     * Identity predicate: keeps only true results, so the screen closes only when the chat room is
     * reported finished.
     */
    public static Boolean passThrough(Boolean b) {
        return b;
    }

    public static Boolean isResumed(Lifecycle it) {
        return it == Lifecycle.RESUME;
    }

    public static Boolean hasChatRoomId(Match it) {
        return it.getChatRoomId() != null;
    }

    private void onChatRoomFinished(Boolean finished) {
        onFinish.call();
    }

    /**
     * The pair's second value is the payback-hint preference flag.
     */
    public static Boolean hasPaybackHint(Pair<Match, Boolean> pair) {
        return pair.second;
    }

    /**
     * Inflates the hint view and binds a NameCardsPaybackHintUnit built from the match as its
     * coordinator.
     */
    private void showPaybackHint(NameCardsDetailsBinding binding, Pair<Match, Boolean> pair) {
        Coordinators.bind(binding.payback.inflate(), root -> createPaybackHint(pair, root));
    }

    private Coordinator createPaybackHint(Pair<Match, Boolean> pair, View root) {
        return new NameCardsPaybackHintUnit(context, pair.first);
    }

    private void hideBiosOnTransition(NameCardsDetailsBinding binding, Transition transition) {
        transition.addListener(new Transitions.Listener() {
            @Override
            public void onTransitionStart(Transition transition) {
                // Setting both transparent and invisible leaves the views ready for fadeInBios to
                // animate them back in.
                Views.setTransparentAndInvisible(binding.bio1, binding.bio2, binding.history);
                Views.setInvisible(binding.bio1, binding.bio2, binding.history);
            }
        });
    }

    /**
     * Requires the card background to be a GradientDrawable; the colour is an int, not a parsed
     * string.
     */
    public static void setCardColor(NameCardsDetailsBinding binding, Integer backgroundColor) {
        ((GradientDrawable) binding.card.getBackground()).setColor(backgroundColor);
    }

    private void loadLogo(NameCardsDetailsBinding binding, String url) {
        Glide.with(context)
                .load(url)
                .fitCenter()
                .crossFade()
                .into(binding.logo);
    }

    /**
     * Fallback for a company without a logo URL: the logo view is removed and the company name
     * fills its place.
     */
    public static void showCompanyPlaceholder(NameCardsDetailsBinding binding, Match match) {
        Views.setGone(binding.logo);
        Views.setVisible(binding.placeholder);
        binding.placeholder.setText(match.getUser()
                .getCompany()
                .getName());
    }

    /**
     * An empty second bio line is hidden rather than faded in, so only bio1 and history appear.
     */
    public static void fadeInBios(NameCardsDetailsBinding binding) {
        if(Strings.isEmpty(binding.bio2.getText())) {
            Views.fadeIn(binding.bio1, binding.history);
            Views.setGone(binding.bio2);
        } else {
            Views.fadeIn(binding.bio1, binding.bio2, binding.history);
        }

        // history 가 비어있는 경우가 아닌 경우에만 보여준다.
        Views.setVisibleOrGone(binding.history, Strings.isNotEmpty(binding.history.getText()));
    }
}
