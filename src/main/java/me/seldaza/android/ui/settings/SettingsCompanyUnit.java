/*
 * Runs a company picker with paging and search. attach builds the adapter over items, loads page
 * 1, and lets Mugen call onLoadMore near the list end; while the search box is empty, onLoadMore
 * asks for the page after lastPage. Search text is debounced and, through switchMap, replaces the
 * adapter's rows with server results, or with items when the text is empty. Rows are
 * CompanyItemUnit instances that read and toggle the shared chosenCompanies list, which confirm
 * hands to onConfirm. The loading flag, set by showLoading and cleared by dismissLoading, tells
 * Mugen when a request is still running.
 */
package me.seldaza.android.ui.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.mugen.Mugen;
import com.mugen.MugenCallbacks;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.squareup.coordinators.Coordinators;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.seldaza.android.R;
import me.seldaza.android.SeldaZaApp;
import me.seldaza.android.ui.dialog.LoadingDialog;
import me.seldaza.android.ui.util.Truss;
import me.seldaza.android.ui.util.Views;
import me.seldaza.android.util.Strings;
import me.seldaza.android.util.Toasts;
import me.seldaza.api.source.remote.Company;
import me.seldaza.unit.RecyclerAdapter;
import me.seldaza.unit.Unit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

public class SettingsCompanyUnit extends Unit implements MugenCallbacks {

    public final Context context;
    public final String title;
    public final List<Company> chosenCompanies;
    /**
     * Called with the chosenCompanies list itself, not a copy.
     */
    public final Action1<List<Company>> onConfirm;
    public final Action0 onClose;

    @BindView(R.id.recycler) public RecyclerView recyclerView;
    @BindView(R.id.title) public TextView titleView;
    @BindView(R.id.search_company) public View searchView;
    @BindView(R.id.search_edit) public EditText searchEditView;
    @BindView(R.id.confirm) public TextView confirmButton;

    public CompanyAdapter adapter;
    public List<Company> items;
    /**
     * Latest page from the server; null until the first page arrives and again after detach.
     */
    public Company.Wrapper lastPage;
    public LoadingDialog loadingDialog;
    /**
     * True from showLoading to dismissLoading; Mugen reads it through isLoading to hold back page
     * requests.
     */
    public boolean loading;

    public SettingsCompanyUnit(
            @NonNull Context context,
            @NonNull String title,
            List<Company> chosenCompanies,
            @NonNull Action1<List<Company>> onConfirm,
            @NonNull Action0 onClose) {
        this.context = context;
        this.title = title;
        // Stored as given and edited in place by toggleCompany and the reordering code, so it must
        // be mutable, and the caller's list changes too.
        this.chosenCompanies = chosenCompanies;
        this.onConfirm = onConfirm;
        this.onClose = onClose;
    }

    @Override public void attach(@NonNull View view) {
        super.attach(view);

        // Recreated on each attach, together with a new adapter, so a reattached unit starts empty
        // and reloads from page 1.
        items = new ArrayList<>();

        // The label is the ok string, a space, the chosen count in bold, then " / 7"; with three
        // chosen it ends in "3 / 7".
        confirmButton.setText(new Truss()
                .append(context.getString(R.string.ok))
                .append(Strings.SPACE)
                .pushSpan(new StyleSpan(Typeface.BOLD))
                .append(chosenCompanies.size())
                .popSpan()
                .append(" / ").append(MAX_COMPANIES_COUNT)
                .build());

        Views.setVisibleWithSlide(confirmButton, 200);

        adapter = new CompanyAdapter(items, viewType -> createViewHolder(viewType));

        recyclerView.setAdapter(adapter);
        // textChanges emits the current text on subscribe, so 500 ms after attach an empty query
        // sets the adapter to items; switchMap drops an unfinished search once newer text arrives.
        bind(
                RxTextView.textChanges(searchEditView)
                        .debounce(500, TimeUnit.MILLISECONDS)
                        .switchMap((CharSequence charSequence) -> searchCompanies(charSequence))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(() -> showLoading()),
                this::onSearchResult,
                this::onSearchError);

        // Pages are counted from 1.
        loadCompanies(1);

        titleView.setText(title);

        // Mugen calls onLoadMore when scrolling comes within 8 rows of the end, unless isLoading
        // or hasLoadedAllItems returns true.
        Mugen.with(recyclerView, this)
                .loadMoreOffset(8)
                .start();
    }

    @Override public void detach(@NonNull View view) {
        super.detach(view);

        // With lastPage null and no search text, hasLoadedAllItems returns true, so paging stops
        // until a page arrives again.
        lastPage = null;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        // With search text it returns false, and onLoadMore ignores the call. Before a first page
        // has arrived there is no next page to ask for.
        return TextUtils.isEmpty(searchEditView.getText())
                && (lastPage == null || lastPage.isLastPage());
    }

    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }

        loading = true;
        loadingDialog.show(context);
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loading = false;
    }

    private static final int MAX_COMPANIES_COUNT = 7;
    /**
     * Confirm stays enabled up to this count. toggleCompany never grows the list past 7, so a
     * count above 15 can only come from the list passed in.
     */
    private static final int MAX_COMPANIES_COUNT_FOR_REQUEST = 15;

    @OnClick(R.id.close)
    public void onCloseClick() {
        onClose.call();
        Views.hideSoftInput(searchEditView);
    }

    @OnClick(R.id.confirm)
    public void onConfirmClick() {
        Timber.d("choose : " + chosenCompanies);

        onConfirm.call(chosenCompanies);
        Views.hideSoftInput(searchEditView);
    }

    private void toggleCompany(Company company) {
        // A chosen company is removed; otherwise it is added only while fewer than 7 are chosen.
        // With 7 chosen, tapping an unchosen row shows the warning and changes nothing.
        if (chosenCompanies.contains(company)) {
            chosenCompanies.remove(company);
        } else if (chosenCompanies.size() < MAX_COMPANIES_COUNT) {
            chosenCompanies.add(company);
        } else {
            Toasts.warning(context, context.getString(R.string.warning_can_not_select_more,
                    MAX_COMPANIES_COUNT));
        }

        confirmButton.setEnabled(chosenCompanies.size() <= MAX_COMPANIES_COUNT_FOR_REQUEST);
        confirmButton.setText(new Truss()
                .append(context.getString(R.string.ok))
                .append(Strings.SPACE)
                .pushSpan(new StyleSpan(Typeface.BOLD))
                .append(chosenCompanies.size())
                .popSpan()
                .append(" / ").append(MAX_COMPANIES_COUNT)
                .build());
    }

    private String getSearchText() {
        return searchEditView.getText().toString();
    }

    /**
     * Each row gets its own CompanyItemUnit, bound to the inflated root through Coordinators. Its
     * selection check and toggle read chosenCompanies, and getSearchText supplies the text to
     * highlight.
     */
    private RecyclerAdapter.ViewHolder createViewHolder(Integer viewType) {
        final View root = LayoutInflater
                .from(context)
                .inflate(R.layout.settings_company_item, null, false);
        final CompanyItemUnit unit = new CompanyItemUnit(
                context,
                (Company company) -> chosenCompanies.contains(company),
                company -> toggleCompany(company),
                this::getSearchText);
        Coordinators.bind(root, (view) -> unit);
        return new RecyclerAdapter.ViewHolder<>(root, unit);
    }

    @OnClick(R.id.search)
    public void onSearchClick() {
        Views.setVisible(searchView);
        Views.showSoftInput(searchEditView);
    }

    @OnClick(R.id.close_search)
    public void onCloseSearchClick() {
        Views.setGone(searchView);
        Views.hideSoftInput(searchEditView);
        // Clearing the text makes the debounced search put items back in the adapter and lets
        // onLoadMore page again.
        searchEditView.getText().clear();
    }

    private void onSearchResult(List<Company> items) {
        adapter.setItems(items);
        dismissLoading();
    }

    private void onSearchError(Throwable error) {
        dismissLoading();
    }

    private Observable<List<Company>> searchCompanies(CharSequence charSequence) {
        if (charSequence.length() == 0) {
            // Empty text returns the paged list itself, with no request.
            return Observable.just(items);
        } else {
            return SeldaZaApp.get().api()
                    .findCompanies(charSequence.toString())
                    .map(Company.Wrapper::unwrap)
                    .doOnNext(this::moveSelectedToEnd)
                    // A failed search emits nothing, so the next query still searches.
                    .onErrorResumeNext(Observable.<List<Company>>empty());
        }
    }

    /**
     * Moves each chosen company found in the result to the end of chosenCompanies, keeping the
     * others in order; chosen [A, B, C] and a result holding A gives [B, C, A].
     */
    private void moveSelectedToEnd(List<Company> companies) {
        for (Company company : companies) {
            if (chosenCompanies.contains(company)) {
                chosenCompanies.remove(company);
                chosenCompanies.add(company);
            }
        }
    }

    public final void loadCompanies(int page) {
        showLoading();
        // setLastPage runs before observeOn, so lastPage already holds this page when onPageLoaded
        // runs on the main thread.
        bind(SeldaZaApp.get().api()
                .getCompanies(page)
                .doOnNext(this::setLastPage)
                .observeOn(AndroidSchedulers.mainThread()), this::onPageLoaded, this::onLoadError);
    }

    private void onPageLoaded(Company.Wrapper companyPage) {
        // Chosen companies on this page are moved to the end of chosenCompanies, as in
        // moveSelectedToEnd, before the rows are appended.
        for (Company company : companyPage.unwrap()) {
            if (chosenCompanies.contains(company)) {
                chosenCompanies.remove(company);
                chosenCompanies.add(company);
            }
        }
        adapter.addItems(companyPage.unwrap());
        dismissLoading();
    }

    private void setLastPage(Company.Wrapper companyPage) {
        lastPage = companyPage;
    }

    private void onLoadError(Throwable error) {
        dismissLoading();
    }

    @Override
    public void onLoadMore() {
        if (TextUtils.isEmpty(searchEditView.getText())) {
            // lastPage is non-null when Mugen calls this, because with empty text
            // hasLoadedAllItems returns true while lastPage is null.
            loadCompanies(lastPage.getNextPage());
        }
    }

    public static class CompanyAdapter extends RecyclerAdapter<Company>
            implements FastScrollRecyclerView.SectionedAdapter {

        public CompanyAdapter(@NonNull List<Company> items,
                              @NonNull Function<Integer, ViewHolder> vhCreator) {
            super(items, vhCreator);
        }

        @NonNull
        @Override
        public String getSectionName(int position) {
            // The fast-scroll label is the first character of the company name.
            return getItems().get(position).getName().substring(0, 1);
        }
    }

    /**
     * Holds no selection state of its own: it paints one row from the Company given on bind and
     * asks the parent, through isSelected and onItemClick, whether that company is chosen.
     */
    public static class CompanyItemUnit extends Unit implements RecyclerAdapter.OnBindViewHolderListener<Company> {

        public final Context context;
        public final Func1<Company, Boolean> isSelected;
        public final Action1<Company> onItemClick;
        /**
         * Read on every bind, so rows bound after the search text changes highlight the new query.
         */
        public Supplier<String> highlightQuery;

        @BindView(R.id.volume) public TextView volumeView;
        @BindView(R.id.name) public TextView nameView;
        @BindView(R.id.check) public View checkView;

        public CompanyItemUnit(@NonNull Context context,
                               @NonNull Func1<Company, Boolean> isSelected,
                               @NonNull Action1<Company> onItemClick,
                               @NonNull Supplier<String> highlightQuery) {
            this.context = context;
            this.isSelected = isSelected;
            this.onItemClick = onItemClick;
            this.highlightQuery = highlightQuery;
        }

        @Override
        public void onBindViewHolder(@NonNull final Company company, int position) {
            // 회사명에 대해서는 색변환을 해준다.
            nameView.setText(Strings.colorizeBackground(
                    company.getName(),
                    highlightQuery.get(),
                    context.getResources().getColor(R.color.matched_text_background), true));
            nameView.setTextColor(getView().getContext().getResources().getColor(
                    isSelected.call(company) ? R.color.primary : R.color.black));
            volumeView.setText(context.getString(R.string.volume, company.getScale()));
            Views.setVisibleOrInvisible(checkView, isSelected.call(company));

            // A new listener on each bind captures this row's current company, because a recycled
            // row is rebound to another one.
            getView().setOnClickListener((view) -> onItemClicked(company, view));
        }

        private void onItemClicked(Company company, View view) {
            onItemClick.call(company);
            // Repaints only this row from the updated selection; if the 7-company limit blocked
            // the add, the row stays unchecked.
            nameView.setTextColor(getView().getContext().getResources().getColor(
                    isSelected.call(company) ? R.color.primary : R.color.black));
            Views.setVisibleOrInvisible(checkView, isSelected.call(company));
        }
    }
}
