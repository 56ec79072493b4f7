/*
 * Coordinator for a dialog view. On attach it writes the title and wires two buttons, and both
 * buttons end by calling onClose, so the owner of the dialog decides how it closes.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.squareup.coordinators.Coordinator;

import me.seldaza.android.R;
import me.seldaza.android.billing.BillingsActivity;

import rx.functions.Action0;

/**
 * The not-enough-beans dialog: shows the server's message as its title. ok opens the bean shop
 * and closes the dialog, cancel only closes it.
 */
public class BillingDialogCoordinator extends Coordinator {

    public final Context context;
    public final String title;
    public final Action0 onClose;

    public BillingDialogCoordinator(@NonNull Context context, String title, @NonNull Action0 onClose) {
        this.context = context;
        this.title = title;
        this.onClose = onClose;
    }

    @Override
    public void attach(View view) {
        super.attach(view);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        view.findViewById(R.id.ok).setOnClickListener(this::onOkClick);
        view.findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
    }

    private void onOkClick(View view) {
        // The shop activity is started with the dialog's context before onClose runs.
        context.startActivity(BillingsActivity.intent(context));
        onClose.call();
    }

    private void onCancelClick(View view) {
        onClose.call();
    }
}
