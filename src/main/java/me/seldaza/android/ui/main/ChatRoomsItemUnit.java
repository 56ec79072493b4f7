/*
 * Renders one chat-room row. The adapter pushes the row's ChatRoomsItem into itemRelay through
 * onBindViewHolder, and attach subscribes bindItem to that relay. bindItem fills the photo, name,
 * company, date, preview and unread badge. Tapping the row reports the room id through
 * onItemClick. Because a BehaviorRelay replays its latest value, an item pushed before attach is
 * still drawn once the unit attaches.
 */
package me.seldaza.android.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jakewharton.rxrelay.BehaviorRelay;

import me.seldaza.android.R;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Dates;
import me.seldaza.android.util.Strings;
import me.seldaza.api.source.remote.ChatRoomsItem;
import me.seldaza.unit.RecyclerAdapter;
import me.seldaza.unit.Unit;

import rx.functions.Action1;

public class ChatRoomsItemUnit extends Unit implements RecyclerAdapter.OnBindViewHolderListener<ChatRoomsUnit.ChatRoomsRow> {

  /**
   * Holds the item currently shown; each onBindViewHolder replaces it and redraws the row.
   */
  public final BehaviorRelay<ChatRoomsItem> itemRelay;

  @BindView(R.id.photo) public ImageView photoView;
  @BindView(R.id.name) public TextView nameView;
  @BindView(R.id.company) public TextView companyView;
  @BindView(R.id.date) public TextView dateView;
  @BindView(R.id.message) public TextView messageView;
  @BindView(R.id.unread_count) public TextView unreadCountView;

  public final Action1<Long> onItemClick;
  public final Context context;

  public ChatRoomsItemUnit(@NonNull Context context,
                           @NonNull Action1<Long> onItemClick) {
    this.context = context;
    this.onItemClick = onItemClick;
    itemRelay = BehaviorRelay.create();
  }

  /**
   * Dates the row by the last message's createdAt, or by the room's own createdAt when there is no
   * message yet. The string is parsed with the default formats, converted to millis and then
   * formatted for the room list.
   */
  public static String formatDate(@NonNull ChatRoomsItem item) {
    String createdAt = item.getLastMessage() != null ? item.getLastMessage().getCreatedAt() : item.getCreatedAt();
    return Dates.toChatRoomFormat(Dates.getDefaultDateFormats().parseDateTime(createdAt).getMillis());
  }

  private void onItemClicked(ChatRoomsItem item, View view) {
    onItemClick.call(item.getId());
  }

  private void bindItem(View view, ChatRoomsItem item) {
    Views.setVisible(view);
    Glide.with(context)
        .load(item.getPeer().getPhotoUrl())
        .centerCrop()
        .crossFade()
        .into(photoView);
    nameView.setText(item.getPeer().getName());
    // Color.parseColor throws on a color string it cannot parse, so the company color must be a
    // valid color string.
    nameView.setTextColor(Color.parseColor(item.getPeer().getCompany().getColor()));
    companyView.setText(item.getPeer().getCompany().getName());
    dateView.setText(formatDate(item));
    // Double newlines are stripped from the preview; a room with no message shows the start-chat
    // hint instead.
    String message = item.getLastMessage() != null
        ? item.getLastMessage().getContent().replaceAll("\\n\\n", Strings.EMPTY)
        : context.getString(R.string.chat_hint_start);
    messageView.setText(message);
    // Counts above 99 are capped, so 150 shows "99+" and 42 shows "42". A count of 0 makes the
    // badge invisible, so it still keeps its space in the layout.
    String unreadCount = item.getUnreadCount() > 99 ? "99+" : String.valueOf(item.getUnreadCount());
    unreadCountView.setText(unreadCount);
    Views.setVisibleOrInvisible(unreadCountView, item.getUnreadCount() > 0);
    // The listener is replaced on every bind, so a recycled row always opens the item it currently
    // shows.
    getView().setOnClickListener(view1 -> onItemClicked(item, view1));
  }

  @Override public void attach(@NonNull View view) {
    super.attach(view);
    bind(itemRelay, item -> bindItem(view, item));
  }

  @Override public void onBindViewHolder(@NonNull ChatRoomsUnit.ChatRoomsRow item, int position) {
    // The row's second value is the room; ChatRoomsUnit only gives this listener to pending and
    // regular rows, never to headers.
    itemRelay.call(item.getSecond());
  }
}
