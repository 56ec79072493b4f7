/*
 * Row unit for a recycler list of notifications. attach creates the data binding once per row
 * view, and onBindViewHolder then fills that binding for whichever notification the adapter hands
 * it. A click first calls onOpen, then asks the API to mark the notification as seen and passes
 * the server's reply to onUpdated.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.databinding.NotificationsItemBinding;
import me.seldaza.api.source.remote.Notification;
import me.seldaza.unit.RecyclerAdapter;
import me.seldaza.unit.Unit;

import rx.Observable;
import rx.functions.Action1;

/**
 * One notification row. A tap opens the notification's scheme, marks it as seen and hands the
 * updated notification to onUpdated.
 */
public class NotificationItemUnit extends Unit implements RecyclerAdapter.OnBindViewHolderListener<Notification> {

    public final Context context;
    public final Action1<Notification> onOpen;
    public final Action1<Notification> onUpdated;

    public NotificationsItemBinding binding;

    public NotificationItemUnit(@NonNull Context context,
                                @NonNull Action1<Notification> onOpen,
                                @NonNull Action1<Notification> onUpdated) {
        this.context = context;
        this.onOpen = onOpen;
        this.onUpdated = onUpdated;
    }

    @Override
    public void attach(@NonNull View view) {
        super.attach(view);
        // The binding must exist before onBindViewHolder runs, because every bind reads it.
        binding = NotificationsItemBinding.bind(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Notification notification, int position) {
        // Html.fromHtml turns the markup in the content into styled text.
        binding.message.setText(Html.fromHtml(notification.getContent()));
        // Glide loads the photo asynchronously. centerCrop fills the view and crossFade fades the
        // image in.
        Glide.with(context).load(notification.getPhotoUrl()).centerCrop().crossFade().into(binding.photo);
        // Unseen rows are marked activated, so the layout's background can set them apart.
        binding.getRoot().setActivated(notification.getLastSeenAt() == null);
        // The listener is replaced on every bind, so a click acts on the notification shown now.
        binding.getRoot().setOnClickListener(v -> onItemClick(notification));
    }

    private void onItemClick(Notification notification) {
        // onOpen always runs first and does not wait for the request, whatever the request's
        // outcome.
        onOpen.call(notification);
        // A failed mark leaves the row as it is.
        bind(SeldaZaApp.get().api().setMarkAsSeenNotification(notification.getId())
                        .onErrorResumeNext(Observable.empty()),
                onUpdated);
    }
}
