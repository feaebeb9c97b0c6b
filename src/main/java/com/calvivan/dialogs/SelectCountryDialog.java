/*
 * Bottom-sheet picker that lists one country per phone calling code known to libphonenumber,
 * filters the list as the user types, and hands the chosen country to a listener. The constructor
 * binds the views, shows the activity's progress indicator and starts a background thread that
 * builds and sorts the list. That thread posts back to the UI thread, which fills the recycler
 * view, shows the dialog and hides the progress. Because the dialog appears only after loading,
 * the search and click paths run with the list already filled.
 */
package com.calvivan.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.calvivan.R;
import com.calvivan.activities.BaseActivity;
import com.calvivan.adapters.CountryListAdapter;
import com.calvivan.service.model.Country;
import com.calvivan.utilities.UtilityDialog;
import com.calvivan.utilities.UtilityView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SelectCountryDialog extends RelativeLayout {

    BaseActivity activity;
    List<Country> countries;
    SelectionListener listener;
    CountryListAdapter adapter;
    Dialog dialog;

    @BindView(R.id.rvCountries)
    RecyclerView rvCountries;

    @BindView(R.id.searchView)
    SearchView searchView;

    public interface SelectionListener {
        void onCountrySelected(Country country);
    }

    /**
     * Each filter pass builds a fresh list and a new adapter, and an empty query restores the full
     * list. Matching is a case-insensitive substring test on the display name, so with English
     * names "ger" keeps both Algeria and Germany.
     */
    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

        ArrayList<Country> filteredCountries;

        String lowerQuery;

        String countryName;

        @Override
        public boolean onQueryTextSubmit(String query) {
            filterCountries(query);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            filterCountries(newText);
            return true;
        }

        public void filterCountries(String s) {
            if (TextUtils.isEmpty(s)) {
                setAdapter(countries);
            } else {
                filteredCountries = new ArrayList<>();

                for (Country c : countries) {
                    lowerQuery = s.toLowerCase();
                    countryName = c.name.toLowerCase();
                    if (countryName.contains(lowerQuery)) {
                        filteredCountries.add(c);
                    }
                }
                setAdapter(filteredCountries);
            }
        }
    };

    public SelectCountryDialog(Context context, SelectionListener listener) {
        super(context);
        activity = (BaseActivity) context;
        this.listener = listener;
        inflate(context, R.layout.dialog_country, this);
        ButterKnife.bind(this);
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(queryListener);
        rvCountries.setLayoutManager(new LinearLayoutManager(getContext()));
        UtilityView.disableTouchEvents(this);
        activity.showProgress();
        getCountryList();
    }

    // Builds the country list off the UI thread; the dialog is shown once it is ready.
    void getCountryList() {
        Thread t = new Thread(() -> loadCountries());
        t.start();
    }

    private void loadCountries() {

        Set<Integer> set = PhoneNumberUtil.getInstance().getSupportedCallingCodes();

        Integer[] intArray = set.toArray(new Integer[set.size()]);

        countries = new ArrayList<Country>();

        for (int i = 0; i < intArray.length; ++i) {

            String iso = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(intArray[i]);

            // The ISO code goes in the region slot, and getDisplayCountry then renders that
            // region's name in the device's default language.
            Locale l = new Locale(Locale.getDefault().getCountry(), iso);

            Country country = new Country();

            country.code = intArray[i];

            country.name = l.getDisplayCountry();

            country.isoCode = iso;

            countries.add(country);
        }

        // Sorting here means the full list and every filtered list, which keeps this order, come
        // out alphabetical ignoring case.
        Collections.sort(countries, (a, b) -> compareCountries(a, b));

        activity.runOnUiThread(() -> onCountriesLoaded());
    }

    private static int compareCountries(Country a, Country b) {
        return a.name.compareToIgnoreCase(b.name);
    }

    private void onCountriesLoaded() {
        // If the activity closed while the list loaded, nothing is shown, so no dialog is attached
        // to a window that is going away; the progress indicator is left as it is.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        setAdapter(countries);

        dialog = UtilityDialog.showCustomViewDialogFromBottom(getContext(), this);
        activity.dismissProgress();
    }

    public void setAdapter(List<Country> countries) {
        adapter = new CountryListAdapter(countries, (view) -> onCountryClicked(view));
        rvCountries.setAdapter(adapter);
    }

    /**
     * The adapter is expected to tag each row view with its Country; the dialog closes after the
     * click even when there is no listener.
     */
    private void onCountryClicked(View view) {
        if (listener != null) {
            listener.onCountrySelected((Country) view.getTag());
        }
        dialog.dismiss();
    }

    public void show() {

    }
}
