/*
 * Country search screen: onCreateView inflates the layout and keeps the list and no-results views,
 * while the inner CountryAdapter shows a filtered copy of countries. CountryFilter objects from
 * getFilter rewrite filteredItems and toggle noResultView, so the view must be created before a
 * filter publishes.
 */
package com.renreren.login.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beeasy.renreren.R;

import util.text.builder.StringBuilderFactory;

import java.util.ArrayList;
import java.util.List;

public class CountrySearchFragment extends Fragment {
	/**
	 * Source list that the adapter copies and that every filter pass searches; it must be set
	 * before a CountryAdapter is built.
	 */
	public List<CountryInfo> countries;
	public RecyclerView recyclerView;
	public TextView noResultView;
	public CountryAdapter adapter;

	public String keyword;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View view = inflater.inflate(R.layout.fragment_search_city, container, false);
		this.noResultView = view.findViewById(R.id.tv_no_result);
		this.recyclerView = (RecyclerView) view.findViewById(R.id.recy);
		return view;
	}

	public final class CountryAdapter extends RecyclerView.Adapter implements Filterable {
		/**
		 * The rows currently shown; this starts as a full copy of countries and is replaced as a
		 * whole by CountryFilter.publishResults.
		 */
		public ArrayList filteredItems;
		final CountrySearchFragment fragment;

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			CountrySearchFragment.CountryAdapter.CountryViewHolder viewHolder = (CountrySearchFragment.CountryAdapter.CountryViewHolder) holder;
			viewHolder.nameView.setText(((CountryInfo) this.filteredItems.get(position)).name);
			viewHolder.codeView.setText(StringBuilderFactory.newBuilder("+").append(((CountryInfo) this.filteredItems.get(position)).code).toString());
			// 0 and 8 are View.VISIBLE and View.GONE: only tagged rows show the tag.
			byte value = ((CountryInfo) this.filteredItems.get(position)).tagged ? (byte) 0 : (byte) 8;
			viewHolder.tagView.setVisibility(value);
		}

		public final class CountryViewHolder extends RecyclerView.ViewHolder {
			public TextView nameView;
			public TextView codeView;
			public ImageView tagView;

			public CountryViewHolder(View view) {
				super(view);
				this.nameView = view.findViewById(R.id.tv_name);
				this.codeView = view.findViewById(R.id.tv_code);
				this.tagView = view.findViewById(R.id.tv_tag);
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
			// Inflates with the host activity's inflater, so the fragment must be attached to an
			// activity here.
			CountrySearchFragment.CountryAdapter.CountryViewHolder viewHolder = new CountrySearchFragment.CountryAdapter.CountryViewHolder(
					LayoutInflater.from(CountrySearchFragment.this.getActivity())
							.inflate(R.layout.p_item_city, parent, false));

			// The click listener is attached once, when the holder is created, not on every bind.
			viewHolder.itemView.setOnClickListener(new ActionClickListener(this, viewHolder, 0));
			return viewHolder;
		}

		/**
		 * The copy is taken here, so later changes to countries are not shown until a new adapter
		 * is built; addAll throws if countries is still null.
		 */
		public CountryAdapter() {
			this.fragment = CountrySearchFragment.this;
			this.filteredItems = new ArrayList();
			this.filteredItems.clear();
			this.filteredItems.addAll(CountrySearchFragment.this.countries);
		}

		@Override
		public final int getItemCount() {
			return this.filteredItems.size();
		}

		@Override
		public final Filter getFilter() {
			return new CountryFilter(this);
		}
	}
}
