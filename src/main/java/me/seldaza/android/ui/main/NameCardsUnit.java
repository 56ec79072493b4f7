/*
 * Runs the match cards screen, a recycler of match cards with a candidates status header,
 * pull-to-refresh and spring slide-in animations. attach creates the adapter before any
 * subscription, since every later callback uses it. It then subscribes to candidates for the
 * header and twice to cached matches: one branch inserts or removes a diff against the shown
 * cards, the other updates changed cards and shows an empty footer. The hasTabWelcome flag gates
 * the rest: while it is true, the user's preference decides between clearing the flag and
 * inflating a preference header; once it is false, the loading animation runs while matches are
 * fetched.
 */
package me.seldaza.android.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.jakewharton.rxrelay.BehaviorRelay;
import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.settings.SettingsPreferenceActivity;
import me.seldaza.android.ui.util.Springs;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Diffs;
import me.seldaza.android.util.Preferences;
import me.seldaza.api.source.remote.Candidates;
import me.seldaza.api.source.remote.Match;
import me.seldaza.api.source.remote.Me;
import me.seldaza.api.source.remote.Preference;
import me.seldaza.unit.RecyclerAdapter;
import me.seldaza.unit.Unit;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action2;

public class NameCardsUnit extends Unit {
  public final Context context;
  public final Action2<String, Action0> navigator;
  public final SpringSystem springSystem;
  public final BehaviorRelay<Boolean> welcomeRelay;
  /**
   * Holds the latest candidates, fed by createStatusHolder and by loadCandidates and shared with
   * the status header unit; a BehaviorRelay replays its last value to new subscribers.
   */
  public final BehaviorRelay<Candidates> candidatesRelay;

  @BindView(R.id.welcome) public ViewStub welcomeViewStub;
  @BindView(R.id.preference) public ViewStub preferenceViewStub;

  @BindView(R.id.refresh) public SwipeRefreshLayout refreshView;
  @BindView(R.id.recycler) public RecyclerView recyclerView;
  @BindView(R.id.loading) public LottieAnimationView loadingView;

  /**
   * Null until the preference stub is inflated in onPreference; isPreferenceVisible checks for
   * that.
   */
  public View preferenceView;
  public NameCardsAdapter adapter;

  public NameCardsUnit(@NonNull Context context, @NonNull Action2<String, Action0> navigator) {
    this.context = context;
    this.navigator = navigator;

    welcomeRelay = BehaviorRelay.create();
    candidatesRelay = BehaviorRelay.create();
    springSystem = SpringSystem.create();
  }

  public static class NameCardsAdapter extends RecyclerAdapter<Match> {
    public final LinearLayoutManager layoutManager;
    public final SpringSystem springSystem;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate, and rebinding a
     * row at or below it while scrolling back skips the animation.
     */
    public int lastAnimatedPosition = -1;

    public NameCardsAdapter(@NonNull LinearLayoutManager layoutManager,
                            @NonNull SpringSystem springSystem,
                            @NonNull Function<Integer, ViewHolder> viewHolderFactory) {
      super(viewHolderFactory);

      this.layoutManager = layoutManager;
      this.springSystem = springSystem;
    }

    private void animateIn(View view) {
      Springs.createSlideY(springSystem, view, Views.getDisplayHeight(), 0)
        .addListener(new SimpleSpringListener() {
          @Override public void onSpringActivate(Spring spring) {
            Views.setVisible(view);
          }
        })
        .setEndValue(1);
    }

    public final void animateItemAt(@NonNull View view, int position) {
      if (getItemViewType(position) == HEADER) return;
      if (position <= lastAnimatedPosition) return;

      lastAnimatedPosition = position;

      // Returns -1 when no item is completely visible, and then every non-header row takes the
      // immediate branch below.
      int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();

      if (position - getHeaderCount() <= lastVisiblePosition) {
        // Staggers rows already on screen: with one header, position 3 gives 3 - 1 = 2 and a 100
        // ms delay.
        int delay = (position - getHeaderCount()) * 50;

        // Hidden during the delay so the row does not show at its final spot; animateIn's listener
        // makes it visible when the spring starts.
        Views.setInvisible(view);
        view.postDelayed(() -> animateIn(view), delay);
      } else {
        Springs.createSlideY(springSystem, view, Views.getDisplayHeight(), 0).setEndValue(1);
      }
    }

    @Override public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
      animateItemAt(viewHolder.itemView, position);

      super.onBindViewHolder(viewHolder, position);
    }
  }


  private void removeMatch(Match match) {
    adapter.removeItem(match);
  }

  /**
   * Posting to the container's queue makes the removal run after the item's callback returns,
   * instead of changing the adapter while that callback is still in progress.
   */
  private void removeMatchAsync(View view, Match match) {
    view.post(() -> removeMatch(match));
  }

  private static void cacheMatch(Match match) {
    SeldaZaApp.get().api().setCachedMatch(match);
  }

  private static void cacheMatches(List<Match> matches) {
    Stream.of(matches).forEach(NameCardsUnit::cacheMatch);
  }

  /**
   * The flag tells applyDiff what to do with the list: input at least as long as the shown cards
   * gives true and the result is inserted at the top; shorter input gives false and the result is
   * removed. For example, 5 arriving over 3 shown takes the first branch, and 2 takes the second.
   * The argument order of Diffs.difference swaps between the branches.
   */
  private Pair<Boolean, List<Match>> computeDiff(List<Match> matches) {
    if (matches.size() >= adapter.getItems().size()) {
      return Pair.create(true, Diffs.difference(adapter.getItems(), matches));
    }

    return Pair.create(false, Diffs.difference(matches, adapter.getItems()));
  }

  private static Boolean hasDiffChanges(Pair<Boolean, List<Match>> pair) {
    return !pair.second.isEmpty();
  }

  private void applyDiff(Pair<Boolean, List<Match>> pair) {
    if (pair.first) {
      adapter.addItems(0, pair.second);
    } else {
      adapter.removeItems(pair.second);
    }

    // Either way the list is shown from the top so inserted cards are in view.
    recyclerView.scrollToPosition(0);
  }

  private RecyclerAdapter.ViewHolder createEmptyFooter() {
    final View view =
      LayoutInflater.from(context).inflate(R.layout.name_cards_footer_empty, recyclerView, false);
    final NameCardsFooterEmptyItemUnit footerUnit = new NameCardsFooterEmptyItemUnit(context);

    Coordinators.bind(view, v -> footerUnit);

    return new RecyclerAdapter.ViewHolder<>(view, footerUnit);
  }

  /**
   * Replaces a shown card with the same id only when its status or flipped state differs, so
   * unchanged cards are not rebound; every item is scanned, with no early exit.
   */
  private void updateMatch(Match incomingMatch) {
    final List<Match> matches = adapter.getItems();
    for (Match match : matches) {
      if (match.getId() == incomingMatch.getId()) {
        if (!incomingMatch.isSameStatus(match) || match.isFlipped() != incomingMatch.isFlipped()) {
          adapter.updateItem(incomingMatch);
        }
      }
    }
  }

  private void showMatches(List<Match> matches) {
    // Any old footer is dropped first, so at most one empty footer is present after each call.
    if (adapter.getFooterCount() > 0) {
      adapter.removeFooters();
      adapter.notifyDataSetChanged();
    }

    if (matches.isEmpty()) {
      adapter.addFooter(() -> createEmptyFooter());
      adapter.notifyItemInserted(adapter.getItemCount() - 1);
    } else {
      // A non-empty list only refreshes existing cards; insertions and removals come from the diff
      // subscription in attach.
      Stream.of(matches).forEach(this::updateMatch);
    }
  }

  private static Observable<Me> fetchMe(Boolean showWelcome) {
    return SeldaZaApp.get().api().getMe();
  }

  private void openSettings() {
    context.startActivity(SettingsPreferenceActivity.intent(context));
  }

  private Coordinator createHeaderPreference(View view) {
    return new NameCardsHeaderPreferenceItemUnit(this::openSettings);
  }

  private Boolean shouldShowPreference(Preference preference) {
    return preference != null && isPreferenceVisible();
  }

  private void onWelcomeBound(Preference preference) {
    showWelcome();
  }

  /**
   * A non-null preference clears the welcome flag, which releases the second hasTabWelcome
   * subscription in attach to load matches. A null one inflates the preference header and waits
   * for the first cached Me whose preference is non-null while that header is visible. It then
   * calls showWelcome through onWelcomeBound.
   */
  private void onPreference(Preference preference) {
    if (preference != null) {
      Preferences.hasTabWelcome().set(false);
    } else {
      preferenceView = preferenceViewStub.inflate();

      Coordinators.bind(preferenceView, this::createHeaderPreference);

      bind(SeldaZaApp.get().api()
             .getCachedMe()
             .map(Me::getPreference)
             .filter(this::shouldShowPreference)
             .first(),
           this::onWelcomeBound);
    }
  }

  private static Boolean asBoolean(Boolean b) {
    return b;
  }

  private static Boolean negate(Boolean b) {
    return !b;
  }

  private void onMatchesLoaded(List<Match> matches) {
    hideLoading();
  }

  private void onMatchesError(Throwable error) {
    hideLoading();
  }

  private void onTabWelcomeShown(Boolean shouldShow) {
    showLoading();

    Views.setVisible(recyclerView);

    bind(SeldaZaApp.get().api().getMatches(),
         this::onMatchesLoaded,
         this::onMatchesError);
  }

  private RecyclerAdapter.ViewHolder createItemHolder(View container, Integer type) {
    final View view =
      LayoutInflater.from(context).inflate(R.layout.name_cards_item, recyclerView, false);

    final NameCardsItemUnit itemUnit =
      new NameCardsItemUnit(context,
                            match -> removeMatchAsync(container, match));

    Coordinators.bind(view, v -> itemUnit);

    return new RecyclerAdapter.ViewHolder<>(view, itemUnit);
  }

  private void openCandidates(Candidates candidates) {
    context.startActivity(CandidatesActivity.intent(context));
  }

  private RecyclerAdapter.ViewHolder createStatusHolder(Candidates candidates) {
    final View view =
      LayoutInflater.from(context).inflate(R.layout.name_cards_header_status_item, recyclerView, false);
    final NameCardsHeaderStatusItemUnit statusUnit =
      new NameCardsHeaderStatusItemUnit(context, candidatesRelay, this::openCandidates);

    // The candidates are pushed into the relay before binding, so it already holds them for the
    // status unit.
    candidatesRelay.call(candidates);

    Coordinators.bind(view, v -> statusUnit);

    return new RecyclerAdapter.ViewHolder<>(view, statusUnit);
  }

  private void addStatusHeader(Candidates candidates) {
    adapter.addHeader(() -> createStatusHolder(candidates));
    adapter.notifyItemInserted(0);

    recyclerView.scrollToPosition(0);
  }

  private void markWelcomeSeen(List<Match> matches) {
    welcomeRelay.call(true);
  }

  private void loadCandidates(List<Match> matches) {
    // A failing candidates request ends quietly as an empty stream, leaving the relay's last value
    // in place.
    bind(SeldaZaApp.get().api().getCandidates().onErrorResumeNext(Observable.empty()),
         candidatesRelay);
  }

  private void onRefreshDone(List<Match> matches) {
    refreshView.setRefreshing(false);
  }

  private void onRefreshError(Throwable error) {
    refreshView.setRefreshing(false);
  }

  private void hidePreference() {
    Views.setGone(preferenceView);
  }

  /**
   * Slides the header down by its own height after a 100 ms delay over 400 ms, then sets it gone;
   * the timer value passed in is not read.
   */
  private void animatePreferenceOut(Long duration) {
    preferenceView.animate()
      .translationY(preferenceView.getHeight())
      .setStartDelay(100)
      .setDuration(400)
      .setInterpolator(new DecelerateInterpolator())
      .withStartAction(NameCardsUnit::doNothing)
      .withEndAction(this::hidePreference);
  }

  @Override public void attach(@NonNull View container) {
    super.attach(container);

    refreshView.setOnRefreshListener(this::refresh);
    refreshView.setColorSchemeResources(R.color.primary);

    // The cast needs the recycler to already have a LinearLayoutManager from its layout.
    adapter = new NameCardsAdapter((LinearLayoutManager)recyclerView.getLayoutManager(),
                                   springSystem,
                                   index -> createItemHolder(container, index));
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                                     .color(Color.WHITE)
                                     .showLastDivider()
                                     .sizeResId(R.dimen.divider_15)
                                     .build());

    bind(SeldaZaApp.get().api().getCandidates(), this::addStatusHeader);

    // The three side effects run on every cached emission before the diff, so candidates are
    // reloaded and matches re-cached even when the diff turns out empty and is filtered out.
    bind(SeldaZaApp.get().api()
           .getCachedMatches()
           .doOnNext(this::markWelcomeSeen)
           .doOnNext(this::loadCandidates)
           .doOnNext(NameCardsUnit::cacheMatches)
           .map(this::computeDiff)
           .filter(NameCardsUnit::hasDiffChanges),
         this::applyDiff);

    bind(SeldaZaApp.get().api().getCachedMatches(),
         this::showMatches);

    // Only the flag's first value counts; when it is true, the user's Me is fetched and its
    // preference goes to onPreference.
    bind(Preferences.hasTabWelcome()
           .asObservable()
           .first()
           .filter(NameCardsUnit::asBoolean)
           .flatMap(NameCardsUnit::fetchMe)
           .map(Me::getPreference),
         this::onPreference);

    // Takes the first false value, whether it is present at attach or set later by onPreference or
    // showWelcome, and starts the match load once.
    bind(Preferences.hasTabWelcome()
           .asObservable()
           .filter(NameCardsUnit::negate)
           .first(),
         this::onTabWelcomeShown);
  }

  @Override public void detach(@NonNull View container) {
    super.detach(container);

    // Spring listeners are dropped so pending slide animations stop moving this screen's views
    // after detach.
    springSystem.removeAllListeners();
  }

  private static void doNothing() {
  }

  public final boolean isPreferenceVisible() {
    return preferenceView != null && Views.isVisible(preferenceView);
  }

  public final void refresh() {
    // The spinner stays on until the request completes or fails; the returned list is not read.
    refreshView.setRefreshing(true);

    bind(SeldaZaApp.get().api().getMatches(),
         this::onRefreshDone,
         this::onRefreshError);
  }

  public final void showWelcome() {
    // Clearing the flag releases the waiting subscription in attach, and 100 ms later the
    // preference header animates out.
    Preferences.hasTabWelcome().set(false);
    bind(Observable.timer(100, TimeUnit.MILLISECONDS), this::animatePreferenceOut);
  }

  public final void hideLoading() {
    Views.setGone(loadingView);
    loadingView.cancelAnimation();
  }

  public final void showLoading() {
    Views.setVisible(loadingView);
    loadingView.playAnimation();
  }
}
