/*
 * Shows a selectable list of countries loaded through ConfigLoader, with the country id from the
 * intent passed to the adapter as the current choice. A tap on a row puts that country's id, name,
 * mobile code and image URL into a result intent, sets RESULT_OK and closes. Leaving through the
 * toolbar back icon sets no result, so the caller receives the default cancelled result. onCreate
 * must call init before loadCountries, because the load callbacks use the adapter and empty-text
 * view that init creates.
 */
package com.garlara.app.ui.activity;

import app.adapters.CheckableListAdapter;
import config.ConfigLoader;
import app.model.Country;
import response.CountriesResponse;
import com.garlara.app.R;
import com.garlara.app.ui.base.BaseActivity;
import app.util.GsonHolder;
import app.util.RecyclerTapListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

// Lists the countries and lets the user select one of them; the selected
// country's details are returned to the calling activity
public class CountryListActivity extends BaseActivity {
    /**
     * Taken from the "CountryId" extra and given to the adapter; it may be null when the caller
     * sends no current choice.
     */
    String selectedCountryId;
    /**
     * Taken from the "Flag" extra and passed unchanged to ConfigLoader.
     */
    String flag;
    private CheckableListAdapter countriesAdapter;
    private TextView emptyText;

    private void loadCountries() {
        ConfigLoader loader = new ConfigLoader(this, true, flag);
        loader.setCallback(new ConfigLoader.RequestCallback() {

            @Override
            public void onFailure(String error) {
                showError(error);
            }

            @Override
            public void onSuccess(Object response) {
                Gson gson = new GsonHolder().getGson();
                // parse the response and load it to list
                CountriesResponse countriesResponse = gson.fromJson((String) response, CountriesResponse.class);
                // A successful status replaces the whole list. Any other status clears it, so the
                // empty text then shows.
                if (countriesResponse.getStatus().isSuccess()) {
                    countriesAdapter.clearItems();
                    countriesAdapter.addItems(countriesResponse.getData());
                } else {
                    countriesAdapter.clearItems();
                    countriesAdapter.notifyDataSetChanged();
                }
                // Runs after both branches so that the empty-text visibility matches the list's
                // new contents.
                showError(countriesResponse.getStatus().getMessage());
            }
        });
        loader.load();
    }

    /**
     * Visibility depends only on whether the adapter holds items: empty shows the fixed text,
     * non-empty hides the view.
     */
    private void showError(String s) {
        if (countriesAdapter.hasNoItems()) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("Failed to load the country data");
        } else {
            emptyText.setVisibility(View.GONE);
        }

    }

    private void init() {
        ImageView leftIcon = findViewById(R.id.toolbar_left_action);
        TextView header = findViewById(R.id.header);
        header.setText("Choose a country");
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyText = findViewById(R.id.message);
        emptyText.setVisibility(View.GONE); // initially hide it
        RecyclerView countriesList = findViewById(R.id.item_list);
        countriesAdapter = new CheckableListAdapter(this, selectedCountryId);
        countriesList.setAdapter(countriesAdapter);
        // The extra keys below form the result contract; the calling activity must read the same
        // names.
        countriesList.addOnItemTouchListener(new RecyclerTapListener(this, new RecyclerTapListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Country country = countriesAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("CountryId", country.getId());
                intent.putExtra("CountryName", country.getName());
                intent.putExtra("MobileCode", country.getMobileCode());
                intent.putExtra("CountryImage", country.getImageUrl());
                setResult(RESULT_OK, intent);
                finish();
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_list);
        selectedCountryId = getIntent().getStringExtra("CountryId");
        flag = getIntent().getStringExtra("Flag");
        init();
        loadCountries();
    }
}
