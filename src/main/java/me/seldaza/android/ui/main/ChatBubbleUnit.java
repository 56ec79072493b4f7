/*
 * Binds a message row that has a read indicator: time, linkified text, an optional day divider and
 * a read icon. The icon follows lastReadObservable, so it updates whenever a new last-read id
 * arrives, not only on bind. The static date formatters parse a message's createdAt with the
 * default formats, and ChatBubblePeerUnit uses them too.
 */
package me.seldaza.android.ui.main;

import android.content.Context;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.util.LinkifyCompat;
import androidx.core.util.Pair;

import butterknife.BindView;

import com.annimon.stream.function.Function;

import me.seldaza.android.R;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Dates;
import me.seldaza.android.util.Strings;
import me.seldaza.api.source.remote.Message;
import me.seldaza.unit.RecyclerAdapter;
import me.seldaza.unit.Unit;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class ChatBubbleUnit extends Unit implements RecyclerAdapter.OnBindViewHolderListener<Message> {

    public final Context context;
    public final Observable<Long> lastReadObservable;
    public final Function<Integer, Pair<Boolean, Boolean>> dividerProvider;
    @BindView(R.id.date)
    public TextView dateView;
    @BindView(R.id.day_divider)
    public View dayDividerView;
    @BindView(R.id.day)
    public TextView dayView;
    @BindView(R.id.text)
    public TextView textView;
    @BindView(R.id.read)
    public ImageView readView;
    /**
     * Holds the current read-status subscription so a rebind can cancel the one tied to the
     * previous message.
     */
    public Subscription lastReadSubscription;

    public ChatBubbleUnit(@NonNull Context context, @NonNull Observable<Long> lastReadObservable, @NonNull Function<Integer, Pair<Boolean, Boolean>> dividerProvider) {
        this.context = context;
        this.lastReadObservable = lastReadObservable;
        this.dividerProvider = dividerProvider;
    }

    private void updateReadStatus(Message message, Long lastRead) {
        Timber.e("##### message.getId: " + message.getId() + ", lastRead.getId: " + lastRead);
        // A message counts as read when the last-read id is at least its own id. With lastRead
        // 120, messages 118 and 120 show read and message 121 shows unread.
        readView.setImageResource(lastRead >= message.getId() ? R.drawable.chat_icon_read : R.drawable.chat_icon_unread);
    }

    @Override
    public void onBindViewHolder(@NonNull Message message, int position) {
        dateView.setText(formatBubbleDate(message));
        textView.setText(message.getContent());
        LinkifyCompat.addLinks(textView, Linkify.ALL);

        // Recycled rows are rebound to other messages. Without unsubscribing, the old subscription
        // would keep setting the icon for the previous message.
        if (lastReadSubscription != null) {
            lastReadSubscription.unsubscribe();
        }
        lastReadSubscription = bind(lastReadObservable, lastRead -> updateReadStatus(message, lastRead));
        Views.setVisible(readView);

        // pair.first shows or hides the day divider, and pair.second picks its top padding.
        Pair<Boolean, Boolean> pair = dividerProvider.apply(position);
        Views.setVisibleOrGone(dayDividerView, pair.first);
        dayView.setText(Views.isVisible(dayDividerView) ? formatDayDate(message) : Strings.EMPTY);

        dayDividerView.setPadding(dayDividerView.getPaddingLeft(),
                context.getResources().
                        getDimensionPixelSize(pair.second ?
                                R.dimen.chat_bubble_day_boundary_me_top_padding :
                                R.dimen.chat_bubble_day_boundary_peer_top_padding),
                dayDividerView.getPaddingRight(),
                dayDividerView.getPaddingBottom());
    }

    public static String formatBubbleDate(@NonNull Message message) {
        // Converts createdAt to epoch milliseconds and formats it for the bubble's time label;
        // formatDayDate does the same for the divider's day text.
        return Dates.toChatBubbleFormat(Dates.getDefaultDateFormats().parseDateTime(message.getCreatedAt()).getMillis());
    }

    public static String formatDayDate(@NonNull Message message) {
        return Dates.toChatRoomDayFormat(Dates.getDefaultDateFormats().parseDateTime(message.getCreatedAt()).getMillis());
    }
}
