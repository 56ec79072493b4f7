/*
 * Shows the list of chat rooms. attach creates the RecyclerAdapter, subscribes to the API's
 * chat-room streams and adds section dividers. Cached rooms are grouped by
 * ChatRoomsRow.buildSections into a pending section and a regular section, each led by a header
 * row that has a title and no item. For each row the adapter asks getItemViewType and
 * createViewHolder. Item rows get a ChatRoomsItemUnit whose click opens ChatActivity for that
 * room, and header rows get a title binder. The loading animation is hidden once the cached or
 * remote stream delivers a result or fails.
 */
package me.seldaza.android.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.rebound.SpringSystem;
import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.base.VM;
import me.seldaza.android.ui.util.Springs;
import me.seldaza.android.ui.util.Views;
import me.seldaza.api.source.remote.ChatRoomsItem;
import me.seldaza.api.source.remote.Message;
import me.seldaza.unit.RecyclerAdapter;
import me.seldaza.unit.Unit;

import rx.Observable;

public class ChatRoomsUnit extends Unit {

  @BindView(R.id.recycler) public RecyclerView recyclerView;
  @BindView(R.id.empty) public View emptyView;
  @BindView(R.id.loading) public LottieAnimationView loadingView;

  /**
   * Created in attach; getItemViewType and shouldShowDivider read its items, so neither may run
   * before attach.
   */
  public RecyclerAdapter<ChatRoomsRow> adapter;

  public final Context context;

  public ChatRoomsUnit(@NonNull Context context) {
    this.context = context;
  }

  private void startChat(Long chatId) {
    context.startActivity(ChatActivity.intent(context, chatId));
  }

  /**
   * Pending and regular rows share one layout and each gets its own ChatRoomsItemUnit; headers use
   * a separate layout. Any other view type throws IllegalArgumentException.
   */
  private RecyclerAdapter.ViewHolder createViewHolder(Integer viewType) {
    View view;
    ChatRoomsItemUnit childUnit;
    switch (viewType) {
      case ChatRoomsRow.VIEW_TYPE_PENDING_CHAT:
      case ChatRoomsRow.VIEW_TYPE_REGULAR_CHAT:
        view = LayoutInflater.from(context).inflate(R.layout.chat_rooms_item, recyclerView, false);
        childUnit = new ChatRoomsItemUnit(context, this::startChat);
        // createCoordinator hands back the child unit itself, so Coordinators attaches it as the
        // coordinator of the inflated row view.
        Coordinators.bind(view, (child) -> createCoordinator(childUnit, child));
        return new RecyclerAdapter.ViewHolder<>(view, childUnit);
      case ChatRoomsRow.VIEW_TYPE_HEADER:
        view = LayoutInflater.from(context).inflate(R.layout.chat_rooms_item_header, recyclerView, false);
        return new RecyclerAdapter.ViewHolder<ChatRoomsRow>(view, (item, position) -> bindHeader(view, item, position));
      default:
        throw new IllegalArgumentException();
    }
  }

  public static void onRemoteChatRoomsLoaded(List<ChatRoomsItem> chatRooms) {
  }

  private void onChatRoomsError(Throwable e) {
    hideLoading();
  }

  private void onCachedChatRoomsLoaded(List<ChatRoomsItem> chatRooms) {
    hideLoading();
    // The slide-in spring runs only when the list was hidden and rooms have now arrived, so a
    // reload of a list already on screen does not animate again.
    if (!Views.isVisible(recyclerView)) {
      if (!chatRooms.isEmpty()) {
        Springs.createSlideY(SpringSystem.create(), recyclerView).setEndValue(1.0);
      }
    }
    // The list and the empty view are set together, so exactly one of them is visible after each
    // load.
    Views.setVisibleOrGone(recyclerView, !chatRooms.isEmpty());
    Views.setVisibleOrGone(emptyView, chatRooms.isEmpty());
    // Section titles come from string resources; buildSections decides where the header rows go.
    adapter.setItems(ChatRoomsRow.buildSections(context.getString(R.string.pending_chat), context.getString(R.string.regular_chat), chatRooms));
  }

  private void onCachedChatRoomsError(Throwable e) {
    hideLoading();
  }

  public static void onForceRefreshLoaded(List<ChatRoomsItem> items) {
  }

  public static void onForceRefreshError(Throwable e) {
  }

  public static Observable<List<ChatRoomsItem>> fetchChatRoomsForForceRefresh(Boolean forceRefresh) {
    return SeldaZaApp.get().api().getChatRooms();
  }

  public static void onFcmChatRoomsLoaded(List<ChatRoomsItem> chatRooms) {
  }

  public static void onFcmError(Throwable e) {
  }

  /**
   * The position indexes the adapter's current items directly, so it must be within range of the
   * list last set.
   */
  private Integer getItemViewType(Integer position) {
    return adapter.getItems().get(position).getViewType();
  }

  @Override public void attach(@NonNull View view) {
    super.attach(view);
    adapter = new RecyclerAdapter<>(this::getItemViewType, this::createViewHolder);
    recyclerView.setAdapter(adapter);

    bind(SeldaZaApp.get().api().getChatRooms(),
        ChatRoomsUnit::onRemoteChatRoomsLoaded,
        this::onChatRoomsError);
    bind(SeldaZaApp.get().api().getCachedChatRooms(),
        this::onCachedChatRoomsLoaded,
        this::onCachedChatRoomsError);
    // Each force-refresh signal and each FCM chat message starts a fresh getChatRooms fetch
    // through flatMap. flatMap keeps earlier fetches running when a new signal arrives.
    bind(SeldaZaApp.get().api()
            .isForceRefreshChatRoom()
            .flatMap(ChatRoomsUnit::fetchChatRoomsForForceRefresh),
        ChatRoomsUnit::onForceRefreshLoaded,
        ChatRoomsUnit::onForceRefreshError);
    bind(SeldaZaApp.get().api()
            .getChatMessageOnFcm()
            .flatMap(ChatRoomsUnit::fetchChatRoomsForMessage),
        ChatRoomsUnit::onFcmChatRoomsLoaded,
        ChatRoomsUnit::onFcmError);

    // Whether a divider is drawn under a given position is decided by shouldShowDivider.
    recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
        .sizeResId(R.dimen.chat_rooms_section_divider)
        .drawable(R.drawable.chat_rooms_section_divider)
        .visibilityProvider(this::shouldShowDivider)
        .build());
  }

  public static Observable<List<ChatRoomsItem>> fetchChatRoomsForMessage(Message message) {
    return SeldaZaApp.get().api().getChatRooms();
  }

  /**
   * Only a row directly above a header gets no divider. For rows [pending header, P1, P2, regular
   * header, R1]: position 0 is a header and returns true, 1 has P2 next and returns true, 2 has a
   * header next and returns false, 3 returns true, and 4 is last (5 <= 5) and returns true.
   * NO_POSITION also returns true.
   */
  private boolean shouldShowDivider(int position, RecyclerView parent) {
    if (position == RecyclerView.NO_POSITION || adapter.getItems().get(position).getViewType()
        == ChatRoomsRow.VIEW_TYPE_HEADER) {
      return true;
    }
    return adapter.getItemCount() <= position + 1
        || adapter.getItems().get(position + 1).getViewType() != ChatRoomsRow.VIEW_TYPE_HEADER;
  }

  /**
   * Called from both the success and error handlers, so the animation stops whichever way a stream
   * ends.
   */
  public final void hideLoading() {
    Views.setGone(loadingView);
    loadingView.cancelAnimation();
  }

  public static Coordinator createCoordinator(ChatRoomsItemUnit item, View child) {
    return item;
  }

  /**
   * A header row's title comes from its first value.
   */
  public static void bindHeader(View view, ChatRoomsRow item, int position) {
    TextView titleView = view.findViewById(R.id.title);
    titleView.setText(item.getFirst());
  }

  /** Chat rooms items. */
  public static class ChatRoomsRow extends VM<String, ChatRoomsItem> {
    /**
     * A row with no item is a header; otherwise the item decides between pending and regular.
     */
    public static final int VIEW_TYPE_HEADER = 1;
    public static final int VIEW_TYPE_PENDING_CHAT = 2;
    public static final int VIEW_TYPE_REGULAR_CHAT = 3;
    public ChatRoomsRow(@Nullable String title, @Nullable ChatRoomsItem item) {
      super(title, item);
    }

    /**
     * Rows keep the input order, and headers are inserted afterwards. For [P1, P2, R1], rows start
     * as [P1, P2, R1] with the first regular room at index 2. The regular header goes in at 2,
     * giving [P1, P2, Hr, R1], then the pending header goes in at 0, giving [Hp, P1, P2, Hr, R1].
     * The regular header is inserted first so that its index, taken from the input list, is not
     * shifted by the pending header. An empty list yields no rows and no headers.
     */
    public static List<ChatRoomsRow> buildSections(@NonNull
                                                   String pendingChatTitle,
                                                   @NonNull
                                                   String regularChatTitle,
                                                   @NonNull
                                                   List<ChatRoomsItem> chatRooms) {
      List<ChatRoomsRow> rows = new ArrayList<>(chatRooms.size());
      boolean hasPendingChat = false;
      int indexOfFirstRegularChat = -1;
      for (int i = 0; i < chatRooms.size(); i++) {
        if (!hasPendingChat && chatRooms.get(i).isPendingChat()) {
          hasPendingChat = true;
        }
        if (indexOfFirstRegularChat == -1 && chatRooms.get(i).isRegularChat()) {
          indexOfFirstRegularChat = i;
        }
        rows.add(new ChatRoomsRow(null, chatRooms.get(i)));
      }
      if (indexOfFirstRegularChat != -1) {
        rows.add(indexOfFirstRegularChat, new ChatRoomsRow(regularChatTitle, null));
      }
      if (hasPendingChat) {
        rows.add(0, new ChatRoomsRow(pendingChatTitle, null));
      }
      return rows;
    }

    /**
     * The pending check runs first, so any item that is not pending gets the regular view type,
     * even if isRegularChat is false.
     */
    public int getViewType() {
      if (getSecond() == null) {
        return VIEW_TYPE_HEADER;
      }
      if (getSecond().isPendingChat()) {
        return VIEW_TYPE_PENDING_CHAT;
      }
      return VIEW_TYPE_REGULAR_CHAT;
    }
  }
}
