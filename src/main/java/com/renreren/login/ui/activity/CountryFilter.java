/*
 * Filter for CountrySearchFragment.CountryAdapter: performFiltering matches the fragment's
 * countries off the main thread, then publishResults swaps the matches into the adapter and
 * toggles the no-results view.
 */
package com.renreren.login.ui.activity;

import android.widget.Filter;

import java.util.ArrayList;

public final class CountryFilter extends Filter {
	public final CountrySearchFragment.CountryAdapter adapter;

	@Override
	public final Filter.FilterResults performFiltering(CharSequence constraint) {
		ArrayList matches = new ArrayList();
		for (CountryInfo country : this.adapter.fragment.countries) {
			String lowerName = country.name.toLowerCase();
			// A match is a lowercased name starting with the lowercased text, e.g. "ch" for
			// "China", or a name containing the text as typed, e.g. "ina"; constraint must be
			// non-null.
			if (!lowerName.startsWith(constraint.toString().toLowerCase())
					&& !lowerName.startsWith(constraint.toString().toUpperCase())
					&& !country.name.contains(constraint)) {
				continue;
			}
			matches.add(country);
		}
		Filter.FilterResults results = new Filter.FilterResults();
		results.count = matches.size();
		results.values = matches;
		return results;
	}

	@Override
	public final void publishResults(CharSequence constraint, Filter.FilterResults results) {
		ArrayList values = (ArrayList) results.values;
		this.adapter.filteredItems.clear();
		this.adapter.filteredItems.addAll(values);
		// 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden no-results view still keeps its
		// space.
		if (results.count == 0) {
			this.adapter.fragment.noResultView.setVisibility(0);
		} else {
			this.adapter.fragment.noResultView.setVisibility(4);
		}

		this.adapter.notifyDataSetChanged();
	}

	public CountryFilter(CountrySearchFragment.CountryAdapter adapter) {
		this.adapter = adapter;
	}
}
