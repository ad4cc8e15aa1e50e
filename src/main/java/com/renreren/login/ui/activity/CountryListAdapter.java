/*
 * Binds CountryInfo entries into an IndexableAdapter list with section titles: item rows show the
 * name, the code with a plus sign and a tag icon, and title rows show the index text. Both row
 * kinds are inflated with the single LayoutInflater the constructor builds from the given Context.
 */
package com.renreren.login.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renreren.common.ui.indexablerv.IndexableAdapter;
import com.beeasy.renreren.R;

public final class CountryListAdapter extends IndexableAdapter<CountryInfo> {
	public LayoutInflater inflater;

	@Override
	public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
		return new CountryItemViewHolder(inflater.inflate(R.layout.p_item_city, parent, false));
	}

	@Override
	public final void bindItem(RecyclerView.ViewHolder holder, CountryInfo dto) {
		CountryItemViewHolder viewHolder = (CountryItemViewHolder) holder;
		String name = dto.name;
		// A null or empty name skips setText and leaves the view's existing text in place.
		if (!TextUtils.isEmpty(name)) {
			viewHolder.nameView.setText(name);
		}

		int code = dto.code;
		// The code is shown with a leading plus, e.g. 86 becomes "+86".
		viewHolder.codeView.setText("+" + code);
		// Untagged rows hide the icon with GONE, not INVISIBLE, so it takes no space.
		viewHolder.tagView.setVisibility(dto.tagged ? View.VISIBLE : View.GONE);
	}

	@Override
	public final RecyclerView.ViewHolder createTitleViewHolder(ViewGroup parent) {
		return new IndexViewHolder(inflater.inflate(R.layout.p_item_index_city, parent, false));
	}

	@Override
	public final void bindTitle(RecyclerView.ViewHolder holder, String title) {
		IndexViewHolder viewHolder = (IndexViewHolder) holder;
		viewHolder.indexView.setText(title);
	}

	public CountryListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Holder for title rows; p_item_index_city must contain tv_index.
	 */
	public final class IndexViewHolder extends RecyclerView.ViewHolder {
		public TextView indexView;

		public IndexViewHolder(View view) {
			super(view);
			indexView = view.findViewById(R.id.tv_index);
		}
	}

	/**
	 * Holder for item rows; it looks up tv_name, tv_code and tv_tag in the inflated p_item_city
	 * layout.
	 */
	public final class CountryItemViewHolder extends RecyclerView.ViewHolder {
		public TextView nameView;
		public TextView codeView;
		public ImageView tagView;

		public CountryItemViewHolder(View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.tv_name);
			codeView = itemView.findViewById(R.id.tv_code);
			tagView = itemView.findViewById(R.id.tv_tag);
		}
	}
}
