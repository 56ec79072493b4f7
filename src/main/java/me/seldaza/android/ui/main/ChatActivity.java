package me.seldaza.android.ui.main;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.jakewharton.rxrelay.PublishRelay;

import me.seldaza.android.R;
import me.seldaza.android.base.CoffeeActivity;
import me.seldaza.android.base.Verifiable;
import me.seldaza.api.source.remote.Notice;
import me.seldaza.unit.ActivityGraph;
import me.seldaza.unit.Lifecycle;

@DeepLink("coffee://chat_rooms/{id}")
public class ChatActivity extends CoffeeActivity implements Verifiable {

    public static Intent intent(@NonNull Context context, long id) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    public final PublishRelay<Lifecycle> lifecycleRelay = PublishRelay.create();
    public ChatUnit chatUnit;

    public ChatActivity() {
    }

    public long getChatId() {
        return (getIntent().getData() != null && getIntent().getData().getLastPathSegment() != null)
                ? Long.parseLong(getIntent().getData().getLastPathSegment())
                : getIntent().getLongExtra("id", -1);
    }

    @Override
    public ActivityGraph createActivityGraph() {
        return new ActivityGraph.Builder()
                .layoutResId(R.layout.chat)
                .unit(R.id.bottom_sheet, chatUnit = new ChatUnit(this, getChatId(), lifecycleRelay, this::navigateUpOrFinish))
                .build();
    }

    @Override
    public boolean isNotifiable(@NonNull Notice notice) {
        return !notice.getType().equals("message");
    }

    private void navigateUpOrFinish() {
        startParentActivityIfNeeded(this::finish);
    }

    @Override
    public void onBackPressed() {
        // The unit decides what back does; super is not called here.
        chatUnit.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleRelay.call(Lifecycle.RESUME);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!chatUnit.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


}
