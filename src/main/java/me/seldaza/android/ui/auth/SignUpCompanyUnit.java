/*
 * Shows a paged, searchable list of companies during sign-up and hands the chosen company's id and
 * e-mail list to onSelectAction. attach creates the adapter, loads page 1 and subscribes to the
 * search box's text. Mugen scrolling triggers onLoadMore, which fetches the next page from
 * pageWrapper only while the search box is empty. A non-empty query replaces the list with search
 * results, and an empty one shows the companies list again. Paging and search share the loading
 * flag and one reused LoadingDialog: showLoading sets them, and each success and failure handler
 * clears them.
 */
package me.seldaza.android.ui.auth;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.mugen.Mugen;
import com.mugen.MugenCallbacks;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.dialog.LoadingDialog;
import me.seldaza.android.ui.dialog.MessageDialog;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Strings;
import me.seldaza.api.source.remote.Company;
import me.seldaza.unit.RecyclerAdapter;
import me.seldaza.unit.Unit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class SignUpCompanyUnit extends Unit implements Unit.OnBackPressed, MugenCallbacks
{
    @BindView(R.id.report_company)
    public View reportCompanyView;
    @BindView(R.id.recycler)
    public RecyclerView recyclerView;
    @BindView(R.id.search_company)
    public View searchView;
    @BindView(R.id.search_edit)
    public EditText searchEditView;

    public final Context context;
    /**
     * Receives the chosen company's id paired with its getEmails list; each row's CompanyItemUnit
     * is given this same action.
     */
    public final Action1<Pair<Long, List<String>>> onSelectAction;
    public final Action0 onCompleteAction;

    public CompanyAdapter companyAdapter;
    /**
     * The same list instance handed to the adapter in attach; searchCompanies emits it for an
     * empty query.
     */
    public List<Company> companies;
    /**
     * The latest page response, recorded before that page's items are appended, and reset to null
     * by detach.
     */
    public Company.Wrapper pageWrapper;
    /**
     * True from showLoading until hideLoading, and reported to Mugen through isLoading.
     */
    public boolean loading;
    public LoadingDialog loadingDialog;

    public SignUpCompanyUnit(@NonNull Context context,
                             @NonNull Action1<Pair<Long, List<String>>> onSelectAction,
                             @NonNull Action0 onCompleteAction)
    {
        this.context = context;
        this.onSelectAction = onSelectAction;
        this.onCompleteAction = onCompleteAction;
    }

    private String getSearchText()
    {
        return searchEditView.getText().toString();
    }

    /**
     * Builds one row holder. The layout is inflated without a parent, and a new CompanyItemUnit is
     * bound to the row view through Coordinators, so its attach and detach follow the row's window
     * attachment. The unit reads the search text through a supplier at bind time, so highlighting
     * follows whatever query is current when a row is bound.
     */
    private RecyclerAdapter.ViewHolder createViewHolder(Integer viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.sign_up_company_item, null, false);
        CompanyItemUnit itemUnit = new CompanyItemUnit(context, onSelectAction, () -> getSearchText());

        Coordinators.bind(view, (view1) -> createCoordinator(itemUnit, view1));

        return new RecyclerAdapter.ViewHolder<>(view, itemUnit);
    }

    /**
     * For an empty query this emits the companies list built by paging; otherwise it asks the API
     * and unwraps the response. A failed search becomes an empty stream, so that query yields no
     * showCompanies call and its error never reaches onSearchFailed.
     */
    private Observable searchCompanies(CharSequence query)
    {
        if (query.length() == 0)
        {
            return Observable.just(companies);
        }

        return SeldaZaApp.get().api().findCompanies(query.toString())
                            .map(Company.Wrapper::unwrap)
                            .onErrorResumeNext(Observable.<List<Company>>empty());
    }

    /**
     * Replaces the adapter's items and shows the report-company view only when the result is
     * empty. For example, a query with no matches offers the request link, while any match hides
     * it.
     */
    private void showCompanies(List<Company> items)
    {
        companyAdapter.setItems(items);

        Views.setVisibleOrGone(Views.circularReveal(reportCompanyView), companyAdapter.getItems()
                                                                                      .isEmpty());

        hideLoading();
    }

    private void onSearchFailed(Throwable error)
    {
        hideLoading();
    }

    /**
     * Passed to Coordinators.bind; the item unit itself serves as the coordinator for its row
     * view.
     */
    public static Coordinator createCoordinator(CompanyItemUnit unit, View view)
    {
        return unit;
    }

    /**
     * The close dialog's cancel button needs an action, and this one does nothing.
     */
    public static void doNothing()
    {
    }

    @Override
    public void attach(@NonNull View view)
    {
        super.attach(view);

        // companies and the adapter are created anew on every attach, so a reattach starts from an
        // empty list and page 1.
        companyAdapter = new CompanyAdapter(companies = new ArrayList<>(), (viewType) -> createViewHolder(viewType));
        recyclerView.setAdapter(companyAdapter);

        loadPage(1);

        // RxTextView emits the current text on subscription, so the empty box yields the companies
        // list about 500 ms after attach. The debounce turns a burst of typing into one request,
        // and switchMap drops an older query's results once newer text arrives. Results are moved
        // to the main thread before they reach the adapter.
        bind(RxTextView.textChanges(searchEditView)
                       .debounce(500, TimeUnit.MILLISECONDS)
                       .switchMap(this::searchCompanies)
                       .observeOn(AndroidSchedulers.mainThread())
                       .doOnSubscribe(this::showLoading), this::showCompanies, this::onSearchFailed);

        // Hooks the recycler to this object's MugenCallbacks with a load-more offset of 8.
        Mugen.with(recyclerView, this).loadMoreOffset(8).start();
    }

    @Override
    public void detach(@NonNull View view)
    {
        super.detach(view);

        // While the search box is empty, hasLoadedAllItems now reports that everything is loaded.
        pageWrapper = null;
    }

    @Override
    public boolean hasLoadedAllItems()
    {
        // Returns false during a search, but onLoadMore then does nothing, so search results are
        // never paged. Before a first page has arrived there is no next page to ask for.
        return TextUtils.isEmpty(searchEditView.getText()) && (pageWrapper == null || pageWrapper.isLastPage());
    }

    @Override
    public boolean isLoading()
    {
        return loading;
    }

    /**
     * Dismisses the shared dialog if one was ever created and clears the loading flag.
     */
    public final void hideLoading()
    {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }

        loading = false;
    }

    @Override
    public void onBackPressed()
    {
        onCloseClick();
    }

    /**
     * Asks for confirmation before leaving sign-up, and OK runs onCompleteAction. The context must
     * be a FragmentActivity, since the cast is how its fragment manager is reached.
     */
    @OnClick(R.id.close)
    public void onCloseClick()
    {
        new MessageDialog().setMessage(context.getString(R.string.warning_sign_up_not_complete))
                           .setOnOkClickAction(context.getString(R.string.ok), onCompleteAction)
                           .setOnCancelClickAction(context.getString(R.string.cancel),
                                   SignUpCompanyUnit::doNothing)
                           .show(((FragmentActivity) context).getSupportFragmentManager(),
                                   "MessageDialog");
    }

    /**
     * Clearing the text also feeds the search stream an empty query, which after the debounce
     * shows the companies list again.
     */
    @OnClick(R.id.close_search)
    public void onCloseSearchClick()
    {
        Views.setGone(searchView);
        Views.hideSoftInput(searchEditView);
        searchEditView.getText().clear();
    }

    @Override
    public void onLoadMore()
    {
        if (TextUtils.isEmpty(searchEditView.getText()))
        {
            loadPage(pageWrapper.getNextPage());
        }
    }

    @OnClick(R.id.report_company)
    public void onRequestCompanyClick()
    {
        context.startActivity(SignUpAskCompanyActivity.intent(context));
    }

    @OnClick(R.id.search)
    public void onSearchClick()
    {
        Views.setVisible(searchView);
        Views.showSoftInput(searchEditView);
    }

    /**
     * Shows the loading dialog, fetches one page, records its wrapper for paging and appends its
     * companies on the main thread. setPageWrapper sits before observeOn, so it runs on whatever
     * thread the API emits on, and always before appendCompanies for the same page.
     */
    public final void loadPage(int page)
    {
        showLoading();

        bind(SeldaZaApp.get()
                          .api()
                          .getCompanies(page)
                          .doOnNext(this::setPageWrapper)
                          .observeOn(AndroidSchedulers.mainThread()), this::appendCompanies,
                this::onLoadFailed);
    }

    /**
     * Creates the dialog once and reuses it for later loads; the flag is set before the dialog is
     * shown.
     */
    public final void showLoading()
    {
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingDialog();
        }

        loading = true;
        loadingDialog.show(context);
    }

    private void setPageWrapper(Company.Wrapper wrapper)
    {
        this.pageWrapper = wrapper;
    }

    private void appendCompanies(Company.Wrapper wrapper)
    {
        // Appends rather than replaces, so page 2 follows page 1 in the list.
        companyAdapter.addItems(wrapper.unwrap());

        hideLoading();
    }

    private void onLoadFailed(Throwable error)
    {
        hideLoading();
    }

    /**
     * Adapter whose section name feeds the fast-scroll bubble.
     */
    public static class CompanyAdapter extends RecyclerAdapter<Company> implements
            FastScrollRecyclerView.SectionedAdapter
    {
        public CompanyAdapter(@NonNull List<Company> items,
                              @NonNull Function<Integer, RecyclerAdapter.ViewHolder> createFunction)
        {
            super(items, createFunction);
        }

        @NonNull
        @Override
        public String getSectionName(int position)
        {
            // Requires a non-empty name: a name starting with 'K' gives the section 'K'.
            return getItems().get(position).getName().substring(0, 1);
        }
    }

    /**
     * Per-row unit that fills the name and volume texts for the bound company and forwards a tap
     * on the row to onSelectAction.
     */
    public static class CompanyItemUnit extends Unit implements
            RecyclerAdapter.OnBindViewHolderListener<Company>
    {
        @BindView(R.id.name)
        public TextView nameView;
        @BindView(R.id.volume)
        public TextView volumeView;

        public final Context context;
        public final Action1<Pair<Long, List<String>>> onSelectAction;
        public Supplier<String> searchTextSupplier;

        public CompanyItemUnit(@NonNull Context context,
                               @NonNull Action1<Pair<Long, List<String>>> onSelectAction,
                               @NonNull Supplier<String> searchTextSupplier)
        {
            this.context = context;
            this.onSelectAction = onSelectAction;
            this.searchTextSupplier = searchTextSupplier;
        }

        private void onItemClick(Company company, View view)
        {
            // The search box may still hold the keyboard, so it is hidden before the selection is
            // passed on.
            Views.hideSoftInput(getView());

            onSelectAction.call(new Pair<>(company.getId(), company.getEmails()));
        }

        @Override
        public void onBindViewHolder(@NonNull Company item, int position)
        {
            // Marks the part of the name that matches the current search text with the
            // matched_text_background color.
            nameView.setText(Strings.colorizeBackground(item.getName(),
                    searchTextSupplier.get(), context.getResources()
                                                     .getColor(R.color.matched_text_background),
                    true));

            volumeView.setText(context.getString(R.string.volume, item.getScale()));

            // Set on every bind because rows are recycled, and the listener has to capture the
            // company shown now.
            getView().setOnClickListener((view) -> onItemClick(item, view));
        }
    }
}
