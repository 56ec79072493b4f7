/*
 * Extends ChatBubblePeerUnit by running the parent's code first and then adding to it. attach adds
 * the photo click, and each bind shows the photo and the name after the parent has prepared the
 * row.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.annimon.stream.function.Function;

import me.seldaza.android.ui.main.ChatBubblePeerUnit;
import me.seldaza.android.ui.util.Views;
import me.seldaza.api.source.remote.Message;

import rx.functions.Action0;

/**
 * The first bubble of a run of peer messages: a ChatBubblePeerUnit that always shows the peer's
 * photo and name; a tap on the photo calls onPhotoClick. Its views are bound by
 * ChatBubblePeerUnit_ViewBinding (layout chat_bubble_peer_with_photo has the same ids).
 */
public class PeerPhotoBubbleUnit extends ChatBubblePeerUnit {

    public final Action0 onPhotoClick;

    public PeerPhotoBubbleUnit(@NonNull Context context,
                               @NonNull Action0 onPhotoClick,
                               @NonNull Function<Integer, Pair<Boolean, Boolean>> dividerProvider) {
        super(context, dividerProvider);
        this.onPhotoClick = onPhotoClick;
    }

    @Override
    public void attach(@NonNull View view) {
        super.attach(view);
        // The listener ignores the clicked view and calls onPhotoClick with no arguments.
        photoView.setOnClickListener(v -> onPhotoClick.call());
    }

    @Override
    public void onBindViewHolder(@NonNull Message message, int position) {
        super.onBindViewHolder(message, position);
        // This runs after super, so showing the photo here overrides whatever the parent chose for
        // this row.
        bindPhoto(message, true);
        // For the same reason, the name is made visible after the parent's bind.
        Views.setVisible(nameView);
    }
}
