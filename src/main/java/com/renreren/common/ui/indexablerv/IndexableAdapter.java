package com.renreren.common.ui.indexablerv;

import android.database.Observable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renreren.common.ui.indexablerv.database.IndexDatabase;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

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
    public Callback dataSetListener;
    /** Click on a data row, with the row's view and entity. */
    public Function2<View, T, Unit> onItemClickListener;
    public Function2<View, T, Unit> onContentClickListener;
    /** Click on a title row, with the row's view and index title. */
    public Function2<View, String, Unit> onTitleClickListener;
    /** Tells the IndexableLayout that shows this adapter of new items or new click listeners. */
    public final DataSetObservable dataSetObservable = new DataSetObservable();

    /**
     * Has no methods. Callers cast it to a concrete class before use.
     */
    public interface ClickListener {
    }

    public interface DataSource<T> {
    }

    /** Told when the layout has shown a new data set. */
    public interface Callback {
    }

    public abstract static class DataObserver {
        public abstract void onChanged();

        public abstract void onListenerChanged(int type);
    }

    public static final class DataSetObservable extends Observable<DataObserver> {
        public void notifyDataChanged() {
            synchronized (mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onChanged();
                }
            }
        }

        public void notifyListenerChanged(int type) {
            synchronized (mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onListenerChanged(type);
                }
            }
        }
    }

    public interface HeaderProvider<T> {
    }

    public abstract void bindItem(RecyclerView.ViewHolder viewHolder, T t);

    public abstract void bindTitle(RecyclerView.ViewHolder viewHolder, String str);

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup);

    public abstract RecyclerView.ViewHolder createTitleViewHolder(ViewGroup viewGroup);
}
