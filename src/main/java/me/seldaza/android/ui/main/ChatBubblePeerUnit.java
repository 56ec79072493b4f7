/*
 * Binds one message from another participant into a chat row: sender photo and name, time,
 * linkified text and an optional day divider. The row's flags come from dividerProvider, which
 * maps the adapter position to a pair. The first flag decides whether the photo, name and divider
 * are visible, and the second chooses the divider's top padding. Date strings come from
 * ChatBubbleUnit's shared formatters.
 */
package me.seldaza.android.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.util.LinkifyCompat;
import androidx.core.util.Pair;

import butterknife.BindView;

import com.annimon.stream.function.Function;
import com.bumptech.glide.Glide;

import me.seldaza.android.R;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Strings;
import me.seldaza.api.source.remote.Message;
import me.seldaza.unit.RecyclerAdapter;
import me.seldaza.unit.Unit;

public class ChatBubblePeerUnit extends Unit implements RecyclerAdapter.OnBindViewHolderListener<Message> {

    public final Context context;
    /**
     * Called with the position on every bind. It must return a non-null pair with non-null flags,
     * because both flags are unboxed.
     */
    public final Function<Integer, Pair<Boolean, Boolean>> dividerProvider;
    @BindView(R.id.date)
    public TextView dateView;
    @BindView(R.id.day_divider)
    public View dayDividerView;
    @BindView(R.id.day)
    public TextView dayView;
    @BindView(R.id.photo)
    public ImageView photoView;
    @BindView(R.id.name)
    public TextView nameView;
    @BindView(R.id.text)
    public TextView textView;

    public ChatBubblePeerUnit(@NonNull Context context, @NonNull Function<Integer, Pair<Boolean, Boolean>> dividerProvider) {
        this.context = context;
        this.dividerProvider = dividerProvider;
    }

    public void bindPhoto(@NonNull Message message, boolean showPhotoAndName) {
        if (showPhotoAndName) {
            Glide.with(context).load(message.getUser().getPhotoUrl()).centerCrop().crossFade().into(photoView);
        }
        // When hidden, no image load starts and the view may still hold a recycled image, which
        // stays unseen. Invisible rather than gone keeps the photo's space in the row.
        Views.setVisibleOrInvisible(photoView, showPhotoAndName);
    }

    @Override
    public void onBindViewHolder(@NonNull Message message, int position) {
        Pair<Boolean, Boolean> pair = dividerProvider.apply(position);
        Boolean firstOfPeer = pair.first;

        bindPhoto(message, firstOfPeer);

        nameView.setText(message.getUser().getName());
        nameView.setTextColor(Color.parseColor(message.getUser().getCompany().getColor()));
        Views.setVisibleOrGone(nameView, firstOfPeer);

        dateView.setText(ChatBubbleUnit.formatBubbleDate(message));
        textView.setText(message.getContent());
        // Runs after setText on every bind, turning web addresses, emails, phone numbers and map
        // addresses in the content into links.
        LinkifyCompat.addLinks(textView, Linkify.ALL);

        Views.setVisibleOrGone(dayDividerView, firstOfPeer);
        // The day text is set only while the divider is visible and cleared otherwise, so a
        // recycled row does not keep a stale day.
        dayView.setText(Views.isVisible(dayDividerView) ? ChatBubbleUnit.formatDayDate(message) : Strings.EMPTY);

        // Only the top padding changes; left, right and bottom keep their current values.
        dayDividerView.setPadding(dayDividerView.getPaddingLeft(),
                context.getResources().
                        getDimensionPixelSize(pair.second ?
                                R.dimen.chat_bubble_day_boundary_me_top_padding :
                                R.dimen.chat_bubble_day_boundary_peer_top_padding),
                dayDividerView.getPaddingRight(),
                dayDividerView.getPaddingBottom());
    }

}
