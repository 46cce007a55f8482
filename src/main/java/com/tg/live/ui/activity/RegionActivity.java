/*
 * Shows a two-level list in one RecyclerView. The shared list shown holds either every province or
 * the cities of one province, and provinceIndex says which. A first tap swaps in that province's
 * cities, a second tap returns "province city" and closes the page, and back from the cities
 * restores the provinces. Names come from a string array parsed once in onCreate; the region
 * passed in only decides which row carries the current mark.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 地区: picks the user's region, a province and then one of its cities. The extra "region" is the
 * current one ("province city"), marked in the lists; the pick comes back as "region_result" in the
 * same form.
 */
public class RegionActivity extends BaseActivity {

    /**
     * provinces and cities are parallel lists: cities.get(i) holds the cities of provinces.get(i),
     * and both are filled once in onCreate.
     */
    private final List<String> provinces = new ArrayList<>();
    private final List<List<String>> cities = new ArrayList<>();
    /**
     * The rows the adapter reads; it is cleared and refilled in place, never replaced, because the
     * adapter reads this same list.
     */
    private final List<String> shown = new ArrayList<>();
    private RegionAdapter adapter;
    private String currentProvince = "";
    private String currentCity = "";
    /** The province whose cities are shown, or -1 while the provinces are shown. */
    private int provinceIndex = -1;

    @Override
    public String getPageTitle() {
        return getString(R.string.region_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region);

        String region = getIntent().getStringExtra("region");
        if (region != null) {
            // Splits on single spaces: "A B" gives province A and city B; with no space the city
            // stays empty; "A  B" (two spaces) gives an empty middle part, so the city is empty
            // too.
            String[] parts = region.trim().split(" ");
            currentProvince = parts[0];
            currentCity = parts.length > 1 ? parts[1] : "";
        }
        // each entry: "Province:City,City,..."
        for (String entry : getResources().getStringArray(R.array.region_list)) {
            // Every entry needs a colon, or indexOf returns -1 and substring(0, -1) throws;
            // "P:X,Y" gives province P with cities [X, Y].
            int colon = entry.indexOf(':');
            provinces.add(entry.substring(0, colon));
            cities.add(Arrays.asList(entry.substring(colon + 1).split(",")));
        }

        RecyclerView list = findViewById(R.id.region_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RegionAdapter();
        list.setAdapter(adapter);
        // Starting at the province level also sets provinceIndex to -1.
        showProvinces();
    }

    private void showProvinces() {
        provinceIndex = -1;
        shown.clear();
        shown.addAll(provinces);
        adapter.notifyDataSetChanged();
    }

    /**
     * A position in the province list is also an index into cities, because the two lists are
     * parallel.
     */
    private void showCities(int index) {
        provinceIndex = index;
        shown.clear();
        shown.addAll(cities.get(index));
        adapter.notifyDataSetChanged();
    }

    private void onRowClick(int position) {
        // At the province level shown equals provinces in order, so the tapped position is a
        // province index.
        if (provinceIndex < 0) {
            showCities(position);
            return;
        }
        Intent data = new Intent();
        // Province and city are joined with one space, the same form the "region" extra is split
        // by in onCreate.
        data.putExtra("region_result", provinces.get(provinceIndex) + " " + shown.get(position));
        setResult(RESULT_OK, data);
        finish();
    }

    private boolean isCurrent(String name) {
        // A city is marked only inside the current province, so a city of the same name in another
        // province stays unmarked.
        return provinceIndex < 0 ? name.equals(currentProvince)
                : provinces.get(provinceIndex).equals(currentProvince) && name.equals(currentCity);
    }

    @Override
    public void onBackPressed() {
        // Back from the city level returns to the provinces instead of leaving the page.
        if (provinceIndex >= 0) {
            showProvinces();
        } else {
            super.onBackPressed();
        }
    }

    private class RegionAdapter extends RecyclerView.Adapter<RegionHolder> {

        @NonNull
        @Override
        public RegionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region, parent, false);
            return new RegionHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RegionHolder holder, int position) {
            String name = shown.get(position);
            holder.name.setText(name);
            // The status text is set on every bind, empty included, so a recycled row does not
            // keep the mark of the row it showed before.
            holder.status.setText(isCurrent(name) ? getString(R.string.region_current) : "");
            // The position is read when the row is clicked, not taken from this bind, so a rebound
            // row reports where it is now.
            holder.itemView.setOnClickListener(v -> onRowClick(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    }

    private static class RegionHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView status;

        RegionHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            status = view.findViewById(R.id.status);
        }
    }
}
