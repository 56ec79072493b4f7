/*
 * Runs one chat room screen. When attached, it checks the room id, shows the loading dialog and
 * subscribes to several sources: the room and the user, push streams for payment changes, new
 * messages and read receipts, and a per-lifecycle check for a finished room. The room and the user
 * are held in replaying relays that the header, the buttons and the message loaders all read. The
 * first page of messages loads once the first room arrives; older pages load as the list scrolls,
 * through the Mugen callbacks. The adapter exists only after that first page, so the handlers that
 * touch it run after it or check for it.
 */
package me.seldaza.android.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;
import com.mugen.Mugen;
import com.mugen.MugenCallbacks;
import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.fcm.Notifications;
import me.seldaza.android.ui.dialog.LoadingDialog;
import me.seldaza.android.ui.dialog.MessageDialog;
import me.seldaza.android.ui.dialog.MessageDialog2;
import me.seldaza.android.ui.report.ReportActivity;
import me.seldaza.android.ui.util.SoftInputs;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.ui.widget.bottomsheet.BottomSheetLayout;
import me.seldaza.android.util.Dates;
import me.seldaza.android.util.Strings;
import me.seldaza.android.util.Toasts;
import me.seldaza.api.source.remote.Body;
import me.seldaza.api.source.remote.ChatRead;
import me.seldaza.api.source.remote.ChatRoom;
import me.seldaza.api.source.remote.Match;
import me.seldaza.api.source.remote.Me;
import me.seldaza.api.source.remote.Message;
import me.seldaza.unit.Lifecycle;
import me.seldaza.unit.RecyclerAdapter;
import me.seldaza.unit.Unit;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action0;

import unnamed.PeerPhotoBubbleUnit;
import unnamed.PaybackUnit;

/**
 * Mugen watches the list's scrolling and calls isLoading, hasLoadedAllItems and onLoadMore to
 * decide when to fetch an older page.
 */
public class ChatUnit extends Unit
  implements Unit.OnBackPressed, MugenCallbacks
{

  @BindView(R.id.bottom_sheet)
  public BottomSheetLayout bottomSheetLayout;

  /* 프로필 */
  @BindView(R.id.name)
  public TextView nameView;
  @BindView(R.id.company)
  public TextView companyView;

  /* 추천받지않은 상대와 채팅 불가메시지 */
  @BindView(R.id.connect)
  public View connectView;

  /* 채팅 메시지 입력 */
  @BindView(R.id.input)
  public View inputView;
  @BindView(R.id.message)
  public EditText messageView;
  @BindView(R.id.send)
  public View sendView;


  /* 채팅 메시지 */
  @BindView(R.id.divider)
  public View dividerView;
  @BindView(R.id.recycler)
  public RecyclerView recyclerView;
  /**
   * Created anew in onInitialLoaded for each first-page result and null before that, so
   * onIncomingMessage checks it before use.
   */
  public RecyclerAdapter<Message> adapter;

  /* 채팅 리딩 확인 */
  public BehaviorRelay<Long> lastReadRelay;

  /* 채팅 나가기 */
  @BindView(R.id.leave)
  public View leaveView;

  /* 채팅 시작하기 */
  @BindView(R.id.welcome)
  public ViewStub welcomeViewStub;
  @BindView(R.id.start_chat_message)
  public TextView startChatMessageView;
  @BindView(R.id.start_chat)
  public View startChatView;

  @BindView(R.id.payback)
  public ViewStub paybackViewStub;
  /**
   * Stays null until the payback stub is inflated, which is why hidePaybackView checks it first.
   */
  public PaybackUnit paybackCoordinator;

  // Loading
  public LoadingDialog loadingDialog;


  public final Context context;
  public final long chatRoomId;
  public final Observable<Lifecycle> lifecycle;
  public final Action0 closeAction;


  public ChatUnit(@NonNull Context context, long chatRoomId, @NonNull Observable<Lifecycle> lifecycle, @NonNull Action0 closeAction) {
    super();
    this.context = context;
    this.chatRoomId = chatRoomId;
    this.lifecycle = lifecycle;
    // Every exit path goes through this wrapper: back, close, refuse, leave, finish and the
    // finished-room check. Each one starts a chat-room list reload before the caller's action
    // runs.
    this.closeAction = () -> loadRoomsThen(closeAction);
    // The relays are built here, before attach, so the bindings made in attach and in the click
    // handlers always find them.
    this.roomRelay = BehaviorRelay.create();
    this.meRelay = BehaviorRelay.create();
    this.inputRelay = PublishRelay.create();
    this.hasMoreRelay = PublishRelay.create();
    this.lastReadRelay = BehaviorRelay.create();
  }

  /**
   * Replays the latest room to every new subscriber. It is fed by the initial fetch,
   * payment-change pushes, and the results of accept and start chat. That is why the handlers use
   * first() to read the current room.
   */
  public final BehaviorRelay<ChatRoom> roomRelay;
  public final BehaviorRelay<Me> meRelay;
  /**
   * Carries the message box text on every edit; it exists only to drive the send button's enabled
   * state.
   */
  public final PublishRelay<String> inputRelay;
  /**
   * Receives true when a page came back with fewer than 30 messages. For example, a page of 12
   * gives true and a page of 30 gives false. The first true adds the profile footer.
   */
  public final PublishRelay<Boolean> hasMoreRelay;


  /**
   * Holds the most recent page. Its minId is the cursor for the next older request, and a minId of
   * -1 means nothing older remains.
   */
  public Optional<Message.Array> lastMessages;
  /**
   * True while the loading dialog is up or an older page is pending. Mugen requests no further
   * page while it is true.
   */
  public boolean loadingMore;

  private void scrollToLatest() {
    // New messages are inserted at index 0, so position 0 is the newest message.
    recyclerView.scrollToPosition(0);
  }

  private void loadMessagesForRoom(ChatRoom room) { loadMessages(); }

  private void onMessageSent(Message message) {
    // Clearing the text fires onMessageChanged with an empty string, which leaves the send button
    // disabled until the user types again.
    messageView.setText(Strings.EMPTY);
    // Inserting at index 0 keeps the newest first; an empty adapter takes a plain add instead.
    if (adapter.getItemCount() > 0) {
      adapter.addItems(0, Collections.singletonList(message));
    } else {
      adapter.addItems(Collections.singletonList(message));
    }
    // The 100 ms delay lets the list lay out the inserted row before it scrolls to it.
    recyclerView.postDelayed(this::scrollToLatest, 100);
  }

  private void onSendFailed(Throwable throwable) {
    // Only the button is restored; the typed text stays so the user can resend it.
    sendView.setEnabled(true);
  }

  private void updateSendEnabled(String message) {
    // Whitespace-only input such as three spaces trims to length 0 and keeps the button disabled.
    sendView.setEnabled(message.trim().length() > 0);
  }

  /**
   * The unit is kept in a field so hidePaybackView can later reach its view.
   */
  private Coordinator createPaybackCoordinator(ChatRoom room, View view) {
    this.paybackCoordinator = new PaybackUnit(context, room);
    return paybackCoordinator;
  }

  public final void hidePaybackView() {
    // The payback view is inflated only 800 ms after the messages load.
    if (paybackCoordinator != null && Views.isVisible(paybackCoordinator.getView())) {
      Views.fadeOut(paybackCoordinator.getView());
    }
  }

  private void scrollToTop() { recyclerView.scrollToPosition(0); }

  private void onPaybackableRoom(ChatRoom room) {
    hidePaybackView();
  }

  /**
   * Only pairs whose first flag is true reach here. The list scrolls by the second value, the
   * keyboard height, so the visible messages move up with the keyboard.
   */
  private void scrollByOffset(Pair<Boolean, Integer> pair) {
    recyclerView.scrollBy(0, pair.second);
  }


  /**
   * The footer holds the matched user's profile header.
   */
  private void addProfileFooter(Pair<ChatRoom, Boolean> pair) {
    this.adapter.addFooter(() -> createHeaderHolder(pair));
    // The footer sits after all headers and items. With 0 headers and 12 items it is notified at
    // position 12.
    adapter.notifyItemInserted(adapter.getHeaderCount() + adapter.getItems().size());
    // After a short first page the list was made invisible and the dialog left up; the footer's
    // arrival ends the loading and slides the list in.
    if (!Views.isVisible(recyclerView)) {
      hideLoading();
      Views.setVisibleWithSlide(recyclerView, 200);
    }
  }

  private void showPayback(Pair<ChatRoom, Boolean> pair) {
    showPaybackView(pair.first);
  }

  /**
   * 채팅이 `시작` 되였거나 `채팅 요청중` 일때 통합적으로 처리한다.
   *
   * @param room ChatRoom
   */
  public final void bindRoom(@NonNull ChatRoom room) {
    // A finished match greys out the name, hides the company and swaps the input for the leave
    // button.
    final boolean finished = room.getMatch().isFinishedAt();


    if (room.isMatched()) {
      nameView.setText(!finished ? room.getMatch().getUser().getName()
        : context.getString(R.string.finished_chat));
      // The peer's company supplies a color string that is parsed for the name text; a finished
      // room uses grey instead.
      nameView.setTextColor(!finished ? Color.parseColor(room.getMatch().getUser().getCompany().getColor())
        : context.getResources().getColor(R.color.grey_text));
      companyView.setText(room.getMatch().getUser().getCompany().getName());
      Views.setVisibleOrGone(companyView, !finished);
    } else {
      nameView.setText(R.string.request_chat);
      nameView.setTextColor(context.getResources().getColor(R.color.grey_text));
      Views.setGone(companyView);
    }

    // Exactly one control shows. Input appears for a matched, open room, leave for a matched,
    // finished room, and the connect notice for an unmatched room.
    Views.setVisibleOrGone(inputView, room.isMatched() && !finished);
    Views.setVisibleOrGone(leaveView, room.isMatched() && finished);
    Views.setVisibleOrGone(connectView, !room.isMatched());
    Views.setVisible(recyclerView, dividerView);
    // The welcome stub and the start chat button are hidden for every room this method binds.
    Views.setGone(welcomeViewStub, startChatView);
  }


  /**
   * Room 을 가져온다.
   */
  @Override
  public void attach(@NonNull View container) {
    super.attach(container);
    // An id of -1 closes the screen before the loading dialog or any subscription starts.
    if (chatRoomId == -1) {
      Toasts.warning(context, R.string.error_invalid_chat_room_id);
      closeAction.call();
      return;
    }
    showLoading();
    // The size provider picks a larger gap where the sender changes between neighboring bubbles.
    recyclerView.addItemDecoration(
      new HorizontalDividerItemDecoration.Builder(context)
        .color(Color.WHITE).showLastDivider()
        .sizeResId(R.dimen.chat_bubble_divider)
        .sizeProvider(this::getBubbleDividerSize)
        .build()
    );
    /* 채팅방이 끝났는지 체크한다. */
    bind(lifecycle.flatMap(this::fetchFinishedState)
        .filter(finished -> passThroughFinished(finished)), finished -> onFinishedChecked(finished));

    bind(
      inputRelay,
      this::updateSendEnabled
    );

    // Payment-change pushes go straight into roomRelay, so the header and the payback binding see
    // the new room.
    bind(SeldaZaApp.get().api().getChatRoomPaidOnFcm(chatRoomId), roomRelay); // ChatRoom Payed Flag 가 변경될때
    bind(SeldaZaApp.get().api().getChatMessageOnFcm(chatRoomId), this::onIncomingMessage);
    bind(SeldaZaApp.get().api().getChatReadOnFcm(chatRoomId), this::onChatRead);
    // Without the user or the room no messages load, so their failure ends the loading as a
    // failed first page does.
    bind(SeldaZaApp.get().api().getMe(), meRelay, this::onInitialLoadFailed);
    bind(SeldaZaApp.get().api().getChatRoom(chatRoomId), roomRelay, this::onInitialLoadFailed);

    // Runs for every room emission, so accept, start chat and push updates all redraw the header
    // and the controls.
    bind(roomRelay, this::showRoom);

    //Chatroom이 현재 끝난 채팅방인지 확인
    bind(roomRelay.flatMap(this::isMatchFinishedOnFcm),
        this::showFinishedState);

    // This fires once, the first time a room exists and a true value arrives, so the footer is
    // added at most once per attach.
    bind(
      Observable.combineLatest(roomRelay,
        hasMoreRelay.filter(ChatUnit::passThroughBoolean), Pair::new)
        .first(),
      this::addProfileFooter
    );

    // This waits for a paybackable room and any hasMoreRelay value, true or false, and shows the
    // payback view once, 800 ms later.
    bind(
      Observable.combineLatest(roomRelay.filter(ChatRoom::isPaybackable), hasMoreRelay, Pair::new)
        .first()
        .delay(800, TimeUnit.MILLISECONDS),
      this::showPayback
    );

    // first() loads the opening page once per attach, not again each time the room changes.
    bind(
      roomRelay.first(),
      this::loadMessagesForRoom
    );

    bind(
      SoftInputs.asObservableWithHeight((Activity) context).filter(ChatUnit::isFirstTrue),
      this::scrollByOffset
    );

    Notifications.dismiss(context); //Notification 중복 출력 제거
    // Mugen calls onLoadMore when the scroll comes within 8 items of the list's end.
    Mugen.with(recyclerView, this)
      .loadMoreOffset(8)
      .start();
  }

  private Observable<Boolean> fetchFinishedState(Lifecycle lifecycle) {
    // The lifecycle event is only a trigger; the same room id is queried each time.
    return SeldaZaApp.get().api().isFinishedChatRoom(chatRoomId);
  }

  private void onFinishedChecked(Boolean finished) {
    closeAction.call();
  }

  private static void onPageMarkedRead(Response response) {
    /* NOP */
  }


  /**
   * Returns a pair for the message at position and its older neighbor at position + 1. The first
   * value is true when their dates fall on different days; the second is true when the same user
   * sent both. The oldest item gets (true, false), so its date always shows. Example: items 4 and
   * 5 from one user on different days give (true, true).
   */
  private Pair<Boolean, Boolean> computeDividerInfo(@NonNull Integer position) {
    if (position + 1 < adapter.getItems().size()) {
      return new Pair<>(!Dates.isSameDay( //날짜 바뀌면 표시
        Dates.getDefaultDateFormats().parseDateTime(adapter.getItems().get(position + 1).getCreatedAt()).getMillis(),
        Dates.getDefaultDateFormats().parseDateTime(adapter.getItems().get(position).getCreatedAt()).getMillis()),
        adapter.getItems().get(position + 1).getUser().getId().equals(adapter.getItems().get(position).getUser().getId())
      );
    }
    return new Pair<>(true, false);
  }

  /**
   * Uses the context gap when the sender of position + 1 differs and the normal gap otherwise; the
   * oldest item always gets the normal gap.
   */
  private int getBubbleDividerSize(int position, RecyclerView view) {
    if (position + 1 < adapter.getItems().size()) {
      return context.getResources().getDimensionPixelSize(
        !adapter.getItems().get(position + 1).getUser().getId().equals(adapter.getItems().get(position).getUser().getId())
          ? R.dimen.chat_bubble_context_divider : R.dimen.chat_bubble_divider);
    }
    return context.getResources().getDimensionPixelSize(R.dimen.chat_bubble_divider);
  }

  /**
   * Every bubble unit receives this provider so it can look up its own date and sender grouping by
   * position.
   */
  public final Function<Integer, Pair<Boolean, Boolean>> createDividerProvider() {
    return this::computeDividerInfo;
  }

  @NonNull
  public final RecyclerAdapter.ViewHolder createMeBubbleHolder(long lastReadMessageId) {
    final View view = LayoutInflater.from(context).inflate(R.layout.chat_bubble_me, recyclerView, false);
    final ChatBubbleUnit coordinator = new ChatBubbleUnit(context, lastReadRelay, createDividerProvider());
    // A value already in the relay is kept, so a later read receipt is not overwritten by the
    // older id the page carried.
    lastReadRelay.call(lastReadRelay.hasValue() ? lastReadRelay.getValue() : lastReadMessageId);
    Coordinators.bind(view, _view -> bindMeBubble(coordinator, _view));
    return new RecyclerAdapter.ViewHolder<>(view, coordinator);
  }

  @NonNull
  public final RecyclerAdapter.ViewHolder createPeerBubbleHolder() {
    final View view = LayoutInflater.from(context).inflate(R.layout.chat_bubble_peer, recyclerView, false);
    final ChatBubblePeerUnit coordinator = new ChatBubblePeerUnit(context, createDividerProvider());
    Coordinators.bind(view, _view -> bindPeerBubble(coordinator, _view));
    return new RecyclerAdapter.ViewHolder<>(view, coordinator);
  }

  @NonNull
  public final RecyclerAdapter.ViewHolder createPeerPhotoBubbleHolder() {
    final View view = LayoutInflater.from(context).inflate(R.layout.chat_bubble_peer_with_photo, recyclerView, false);
    final PeerPhotoBubbleUnit coordinator = new PeerPhotoBubbleUnit(context, this::openPeerProfile, createDividerProvider());
    Coordinators.bind(view, _view -> bindPeerPhotoBubble(coordinator, _view));
    return new RecyclerAdapter.ViewHolder<>(view, coordinator);
  }

  private RecyclerAdapter.ViewHolder createHeaderHolder(Pair<ChatRoom, Boolean> pair) {
    final View view = LayoutInflater.from(context).inflate(R.layout.chat_bubble_profile_header3, recyclerView, false);
    final ChatBubbleHeaderProfileUnit coordinator = new ChatBubbleHeaderProfileUnit(context, pair.first.getMatch());
    Coordinators.bind(view, _view -> bindHeaderProfile(coordinator, _view));
    return new RecyclerAdapter.ViewHolder<>(view, coordinator);
  }

  /**
   * Returns 1 for the user's own message. A peer message returns 3 when its older neighbor is also
   * the peer's, and 2 when that neighbor is the user's or absent. Example: peer at 5 and peer at 6
   * give 3 for position 5; if 6 is the user's, it gives 2.
   */
  private Integer getBubbleType(Me me, Integer position) {
    if (Me.isMe(me, adapter.getItems().get(position).getUser())) {
      return 1;
    } else {
      if (position + 1 < adapter.getItems().size()) {
        return !Me.isMe(me, adapter.getItems().get(position + 1).getUser()) ? 3 : 2;
      } else {
        return 2;
      }
    }
  }

  /**
   * The adapter passes the type from getBubbleType here: 2 adds the peer photo, 3 is the plain
   * peer bubble. Any other value throws.
   */
  private RecyclerAdapter.ViewHolder createBubbleHolder(Pair<Me, Message.Array> pair, Integer bubbleType) {
    switch (bubbleType) {
      case 1:
        return createMeBubbleHolder(pair.second.getLastReadMessageId());
      case 2:
        return createPeerPhotoBubbleHolder();
      case 3:
        return createPeerBubbleHolder();
    }
    throw new IllegalArgumentException();
  }


  public final void loadMessages() {
    // While an older page is pending, no dialog is shown over it.
    if (!loadingMore) {
      showLoading();
    }
    // combineLatest waits until the user is known. A null cursor with a count of 30 asks for the
    // newest 30 messages. doOnNext marks the page read and refreshes the room list before the
    // adapter is built.
    bind(
      Observable.combineLatest(
        meRelay,
        SeldaZaApp.get().api().getMessages(chatRoomId, null, 30),
        Pair::new
      ).doOnNext(this::loadRoomsAndMarkRead),
      this::onInitialLoaded,
      this::onInitialLoadFailed
    );
  }

  private void onInitialLoaded(@NonNull Pair<Me, Message.Array> pair) {
    final Me me = pair.first;

    lastMessages = Optional.of(pair.second);
    recyclerView.setAdapter(
      adapter = new RecyclerAdapter<>(
        new ArrayList<>(pair.second.unwrap()),
        position -> getBubbleType(me, position),
        position -> createBubbleHolder(pair, position))
    );

    recyclerView.scrollToPosition(0);
    // Only a first page of more than 8 messages ends loading here. A shorter page is under 30, so
    // it yields true and the footer reveals the list. Example: 5 messages hide the list until the
    // footer arrives.
    if (pair.second.unwrap().size() > 8) {
      hideLoading();
    } else {
      Views.setInvisible(recyclerView);
    }
    hasMoreRelay.call(lastMessages.isPresent() && lastMessages.get().unwrap().size() < 30);
  }

  private void onInitialLoadFailed(Throwable throwable) {
    hideLoading();
  }

  public final void loadOlderMessages(long minId) {
    // Set before the request so Mugen does not ask for the same page again while it is pending.
    loadingMore = true;
    bind(
      Observable.combineLatest(
        meRelay,
        SeldaZaApp.get().api().getMessages(chatRoomId, minId, 30),
        Pair::new
      ),
      this::onOlderLoaded,
      this::onOlderLoadFailed
    );
  }

  private void onOlderLoaded(@NonNull Pair<Me, Message.Array> pair) {
    // Cleared first so a new onLoadMore can follow even when the page is empty.
    loadingMore = false;
    lastMessages = Optional.of(pair.second);
    hasMoreRelay.call(lastMessages.isPresent() && lastMessages.get().unwrap().size() < 30);
    if (!pair.second.unwrap().isEmpty()) {
      // Older messages go toward the end of the list, next to the footer; into an empty adapter
      // they are simply added.
      if (adapter.getHeaderCount() + adapter.getItems().size() > 0) {
        adapter.addItems(
          pair.second.unwrap(),
          adapter.getHeaderCount() + adapter.getItems().size() - 1,
          pair.second.unwrap().size() + 1
        );
      } else {
        adapter.addItems(pair.second.unwrap());
      }
    }
  }

  private void onOlderLoadFailed(Throwable throwable) {
    // Only the flag is reset, so the next scroll near the end retries with the same cursor.
    loadingMore = false;
  }

  private void onIncomingMessage(Message message) {
    // Before the first page has loaded there is no list yet; that page brings the message.
    if (adapter == null) return;
    adapter.addItems(0, Collections.singletonList(message));
    recyclerView.postDelayed(this::scrollToTop, 100);
    // Hides the payback view when a new message arrives in a paybackable room.
    bind(roomRelay.filter(ChatRoom::isPaybackable).first(),
      this::onPaybackableRoom);
    // Messages that arrive while the room is matched are marked read at once. Errors are swallowed
    // so a failed mark never reaches the binding's error path.
    bind(
      roomRelay.filter(ChatRoom::isMatched)
        .flatMap(room -> markMessageAsRead(message, room))
        .onErrorResumeNext(Observable.empty()),
      ChatUnit::onMessageMarkedRead
    );
  }

  private Observable markMessageAsRead(Message message, ChatRoom room) {
    return SeldaZaApp.get().api().markAsRead(chatRoomId, message.getId());
  }

  private Observable markPageAsRead(Pair<Me, Message.Array> pair, ChatRoom room) {
    // Index 0 is the newest message of the page; loadRoomsAndMarkRead returns early on an empty
    // page, so the index exists.
    return SeldaZaApp.get().api()
      .markAsRead(chatRoomId, pair.second.unwrap().get(0).getId());
  }

  private void loadRoomsAndMarkRead(Pair<Me, Message.Array> pair) {
    // An empty page has nothing to mark and skips the room refresh too.
    if (pair.second.unwrap().isEmpty()) {
      return;
    }
    /* 읽었음을 확안한다. */
    bind(
      roomRelay.filter(ChatRoom::isMatched)
        .flatMap(room -> markPageAsRead(pair, room))
        .onErrorResumeNext(Observable.empty()),
        ChatUnit::onPageMarkedRead
    );
    /* Room 을 업데이트한다. */
    bind(SeldaZaApp.get().api().getChatRooms()
        .onErrorResumeNext(Observable.empty()),
        ChatUnit::onRoomsLoaded
    );
  }

  private void onChatRead(ChatRead chatRead) {
    // Pushing the id into the shared relay updates every me-bubble's read state.
    lastReadRelay.call(chatRead.getMessageId());
  }

  /* Payback */
  public final void showPaybackView(@NonNull ChatRoom room) {
    // A ViewStub can be inflated only once, so the inflate is guarded by the stub's visibility.
    if (!Views.isVisible(paybackViewStub)) {
      Coordinators.bind(paybackViewStub.inflate(), view -> createPaybackCoordinator(room, view));
    }
  }

  /* Loading */

  public final void showLoading() {
    // The dialog is created once and reused by every later show and hide.
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog();
    }
    // Setting the flag stops Mugen from paging while the dialog is shown.
    loadingMore = true;
    loadingDialog.show(context);
  }

  public final void hideLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
    loadingMore = false;
  }

  @Override
  public boolean isLoading() {
    return loadingMore;
  }

  @Override
  public boolean hasLoadedAllItems() {
    // A minId of -1 on the last page marks the oldest message as reached.
    return lastMessages.isPresent() && lastMessages.get().getMinId() == -1L;
  }

  @Override
  public void onLoadMore() {
    // Before any page has arrived, the empty Optional leaves nothing to load.
    lastMessages.ifPresent(this::loadOlderFromArray);
  }

  private void loadOlderFromArray(Message.Array array) {
    loadOlderMessages(array.getMinId());
  }


  private Observable<Match> wantCoffee(ChatRoom room) {
    return SeldaZaApp.get().api().wantCoffee(room.getMatch().getId());
  }


  private Observable<ChatRoom> getChatRoom(Match match) {
    return SeldaZaApp.get().api().getChatRoom(match.getChatRoomId().intValue());
  }


  /* 채팅 요청받고 프로필 확인후 응답하기 */
  @OnClick(R.id.accept)
  public void onAcceptClick() {
    // The accept chain takes the current room, answers its match, fetches the room the returned
    // match points to, and pushes that room into roomRelay so the screen redraws as a chat.
    showLoading();
    bind(
      roomRelay.first().flatMap(this::wantCoffee).flatMap(this::getChatRoom),
      this::onAcceptSucceeded,
      this::onAcceptFailed
    );
  }

  private void onAcceptSucceeded(ChatRoom room) {
    hideLoading();
    Toasts.message(context, context.getString(R.string.accept_succeed, room.getMatch().getUser().getName()));
    roomRelay.call(room); /* 새로운 Room */
  }

  private void onAcceptFailed(Throwable throwable) {
    hideLoading();
  }


  /* Stop Chatting: 채팅을 거절한다. */


  private Observable<Response<Body>> refuseMatch(ChatRoom room) {
    return SeldaZaApp.get().api().finishMatch(room.getMatch().getId());
  }

  @OnClick(R.id.refuse)
  public void onRefuseClick() {
    // Only a body result of 0 passes the filter and closes the screen; any other result ends
    // without a callback.
    bind(
      roomRelay.first().flatMap(this::refuseMatch).filter(ChatUnit::isResponseSuccessful),
      this::onRefuseSucceeded,
      ChatUnit::onRefuseError
    );
  }

  private void onRefuseSucceeded(Response response) {
    closeAction.call();
  }


  /* 채팅 시작 하기 */
  private Observable<ChatRoom> payChat(Long roomId) {
    return SeldaZaApp.get().api().payChat(roomId);
  }

  @OnClick(R.id.start_chat)
  public void onStartChatClick() {
    showLoading();
    // Payment is requested with the current room's id, and the room it returns replaces the
    // current one.
    bind(
      roomRelay.first().map(ChatRoom::getId).flatMap(this::payChat),
      this::onStartChatSucceeded,
      this::onStartChatFailed
    );
  }


  private void openNameCards(ChatRoom room) {
    context.startActivity(NameCardsDetailsActivity.intent(context, room.getMatch().getId()));
  }

  private void openPeerProfile() {
    bind(roomRelay.first(), this::openNameCards);
  }

  private void onStartChatSucceeded(ChatRoom room) {
    hideLoading();
    roomRelay.call(room); //새로운 Room
  }

  private void onStartChatFailed(Throwable throwable) {
    hideLoading();
  }


  private void leaveChat() {
    // Same shape as refuse, but it calls the leave endpoint; a result of 0 closes the screen.
    bind(
      roomRelay.first().flatMap(this::leaveMatch).filter(ChatUnit::isLeaveOk),
      this::onLeaveSucceeded,
      ChatUnit::onLeaveError
    );
  }

  private Observable<Response<Body>> leaveMatch(ChatRoom room) {
    return SeldaZaApp.get().api().leaveMatch(room.getMatch().getId());
  }

  private void finishMatch(ChatRoom room) {
    // Reached from the leave confirmation in the bottom sheet. It calls the finish endpoint
    // directly with the given room, without reading roomRelay.
    bind(
      SeldaZaApp.get().api().finishMatch(room.getMatch().getId())
        .filter(ChatUnit::isResponseOk),
      this::onFinishSucceeded,
      ChatUnit::onFinishError
    );
  }

  private void showRoom(ChatRoom room) {
    bindRoom(room);
  }

  private void onFinishSucceeded(Response response) {
    closeAction.call();
  }

  /**
   * The Match value is not read; its arrival alone switches the screen to the finished layout.
   */
  private void showFinishedState(Match match) {
    nameView.setText(R.string.finished_chat);
    nameView.setTextColor(context.getResources().getColor(R.color.grey_text));
    Views.setGone(companyView, inputView, connectView);
    Views.setVisible(leaveView);
  }

  private void onLeaveSucceeded(Response response) {
    closeAction.call();
  }

  private void loadRoomsThen(Action0 callAction) {
    // The reload is not awaited and its errors are swallowed; the action runs at once.
    bind(SeldaZaApp.get().api().getChatRooms().onErrorResumeNext(Observable.empty()), ChatUnit::onRoomsReloaded);
    callAction.call();
  }

  @OnClick(R.id.close)
  public void onCloseClick() {
    closeAction.call();
  }

  @OnClick(R.id.menu)
  public void onMenuClick() {
    // If the keyboard is up, it is hidden and the click is retried after 200 ms, so the sheet
    // opens once the keyboard is gone.
    if (Views.isKeyboardShown(messageView)) {
      Views.hideSoftInput(messageView);
      messageView.postDelayed(this::onMenuClick, 200);
    } else {
      bind(roomRelay.first(), this::showBottomSheet);
    }
  }


  private Observable<Match> isMatchFinishedOnFcm(ChatRoom room) {
    return SeldaZaApp.get().api()
      .isMatchFinishedOnFcm(room.getMatch().getId());
  }

  
  @Override
  public void onBackPressed() {
    closeAction.call();
  }


  private void showBottomSheet(ChatRoom room) {
    final View view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_chat, bottomSheetLayout, false);
    view.findViewById(R.id.report).setOnClickListener(_view -> reportUser(room, _view));
    view.findViewById(R.id.quit).setOnClickListener(_view -> showLeaveConfirm(room, _view));
    bottomSheetLayout.showWithSheetView(view);
    bottomSheetLayout.requestFocus();
  }

  private void reportUser(ChatRoom room, View view) {
    bottomSheetLayout.dismissSheet();
    context.startActivity(ReportActivity.intent(context, room.getMatch().getUser().getId()));
  }

  private void showLeaveConfirm(ChatRoom room, View view) {
    /* Leave */
    bottomSheetLayout.dismissSheet();
    new MessageDialog2()
      .setTitle(context.getString(R.string.warning_leave_chat_title))
      .setMessage1(context.getString(R.string.warning_leave_chat_message, Strings.ellipsis(room.getMatch().getUser().getName(), 6)))
      .setMessage2(!room.isPaybackable()
        ? Strings.EMPTY
        : context.getString(R.string.warning_leave_chat_payback, room.getPaybackPercent(), room.getPaybackRefundPeriod()))
      .setOnOkClickAction(
        context.getString(R.string.quit_coffee_1),
        () -> finishMatch(room)
      ).setOnCancelClickAction(
      context.getString(R.string.cancel),
      ChatUnit::onCancelClicked
    ).show(((FragmentActivity) context).getSupportFragmentManager(), "MessageDialog2");
  }

  /* Leave Chat */

  @OnClick(R.id.leave)
  public void onLeaveClick() {
    new MessageDialog().setMessage(context.getString(R.string.warning_leave_chat))
      .setOnOkClickAction(context.getString(R.string.ok), this::leaveChat)
      .setOnCancelClickAction(context.getString(R.string.cancel), ChatUnit::onLeaveCancelled)
      .show(((FragmentActivity) context).getSupportFragmentManager(), "MessageDialog");
  }

  @OnClick(R.id.send)
  public void onSendClick() {
    // Disabled until the send completes, so repeated taps cannot send twice. On success the
    // cleared text keeps it disabled; on failure it is enabled again.
    sendView.setEnabled(false);
    bind(
      SeldaZaApp.get().api().sendChat(chatRoomId, messageView.getText().toString().trim()).first(),
      this::onMessageSent,
      this::onSendFailed
    );
  }

  @OnTextChanged(R.id.message)
  public void onMessageChanged(@NonNull Editable editable) {
    inputRelay.call(editable.toString());
  }

  public boolean handleActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
    // Every result is reported as handled without reading the request code, the result code or the
    // data.
    return true;
  }

  private static boolean isFirstTrue(Pair<Boolean, Integer> pair) {
    return pair.first;
  }

  private static boolean isLeaveOk(Response response) {
    // A body result of 0 counts as success; the same test appears in isResponseOk and
    // isResponseSuccessful.
    return ((Body) response.body()).getResult().intValue() == 0;
  }

  private static boolean isResponseOk(Response response) {
    return ((Body) response.body()).getResult().intValue() == 0;
  }

  private static void onLeaveError(Throwable throwable) {
  }

  private static void onRoomsLoaded(List<?> rooms) {
  }

  private static void onCancelClicked() {
  }

  private static void onLeaveCancelled() {
  }

  private static void onFinishError(Throwable throwable) {
  }

  private static void onMessageMarkedRead(Response response) {
  }

  private static void onRefuseError(Throwable throwable) {
  }

  /**
   * Lets only true values through, which is what hasMoreRelay's filter needs for the footer.
   */
  private static boolean passThroughBoolean(Boolean passThrough) {
    return passThrough;
  }

  private static Coordinator bindHeaderProfile(ChatBubbleHeaderProfileUnit coordinator, View view) {
    return coordinator;
  }

  /**
   * Only a true finished answer passes, so the close runs just when the server reports the room
   * finished.
   */
  private static boolean passThroughFinished(Boolean finished) {
    return finished;
  }

  private static void onRoomsReloaded(List<?> rooms) {
  }

  private static Coordinator bindMeBubble(ChatBubbleUnit coordinator, View view) {
    return coordinator;
  }

  private static Coordinator bindPeerBubble(ChatBubblePeerUnit coordinator, View view) {
    return coordinator;
  }

  private static Coordinator bindPeerPhotoBubble(PeerPhotoBubbleUnit coordinator, View view) {
    return coordinator;
  }

  private static boolean isResponseSuccessful(Response response) {
    return ((Body) response.body()).getResult().intValue() == 0;
  }

}
