package com.renreren.common.ui.indexablerv;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renreren.common.ui.indexablerv.database.IndexDatabase;

import java.util.List;

/**
 * Base adapter for the indexed list. Subclasses create and bind title rows and item rows
 * separately. Each adapter owns its own IndexDatabase.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> {
    public final IndexDatabase database = new IndexDatabase();
    public ClickListener clickListener;
    public DataSource<T> dataSource;
    public HeaderProvider headerProvider;
    public List<T> items;

    /**
     * Has no methods. Callers cast it to a concrete class before use.
     */
    public interface ClickListener {
    }

    public interface DataSource<T> {
    }

    public interface HeaderProvider<T> {
    }

    public abstract void bindItem(RecyclerView.ViewHolder viewHolder, T t);

    public abstract void bindTitle(RecyclerView.ViewHolder viewHolder, String str);

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup);

    public abstract RecyclerView.ViewHolder createTitleViewHolder(ViewGroup viewGroup);
}
