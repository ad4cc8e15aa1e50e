/*
 * Hosts React-created row views in a RecyclerView whose rows are drawn from a pool keyed by
 * view-type name. The constructor wires the event dispatcher, module, pool, type map, layout
 * manager, scroll listener and adapter, and the view manager feeds children into cacheChildView
 * and the list from getViewList. setDataSource hands the old and new lists to a
 * DataSourceUpdateTask on one shared background thread. Scroll changes become didScroll and
 * didScrollEnd events, carrying visibility data when enabled. Layout requests are coalesced into
 * one posted onLayout call, which skipLayout can suppress.
 */
package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.recycler;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.uimanager.events.NativeGestureUtil;
import com.facebook.react.views.scroll.OnScrollDispatchHelper;
import com.google.android.play.core.splitinstall.testing.h;
import com.dalveren.monitor.trace.TraceLogger;
import com.dalveren.sz.bizcommon.logger.SzLogger;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.SszLvReactRecyclerViewModule;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.datasource.DataSourceMapper;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.scroll.ScrollEventFactory;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.util.BatchExecutor;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.util.VisibilityEventFactory;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.util.ViewTypeMap;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.view.RecyclableRowView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SszLvReactRecyclerView extends RecyclerView {
  /**
   * One single-thread executor serves every instance, so data-source updates from all lists run
   * one at a time in submission order.
   */
  public static final ExecutorService sharedExecutor = Executors.newSingleThreadExecutor();

  public interface ParentTopCallback {
    int getTopOffset();
  }

  /**
   * Stays null until getBatchExecutor first runs, so read it through that getter.
   */
  public BatchExecutor batchExecutor;
  public EventDispatcher eventDispatcher;
  public SszLvReactRecyclerViewModule recyclerViewModule;
  public LinearLayoutManager layoutManager;
  /**
   * Holds React children in the order the view manager inserts them, separate from the
   * RecyclerView's own children, which are the row containers.
   */
  public ArrayList childViews;
  public DataSourceMapper dataSourceMapper;
  /**
   * Replaced by reference in setDataSource after the update task has received the previous list.
   */
  public List<RowItem> dataSource = new ArrayList<>();
  public ReactRecyclerAdapter adapter;
  public ViewTypeMap viewTypes;
  public h recycledViewPool;
  public String rowKey = null;
  public final OnScrollDispatchHelper scrollDispatchHelper = new OnScrollDispatchHelper();
  public boolean enableVisibilityEvents = false;
  /**
   * Set by the view manager when children are cleared or the view is dropped, cleared by
   * cacheChildView; while true, the posted layout pass skips onLayout.
   */
  public boolean skipLayout = false;
  public boolean isInnerRecyclerView = false;
  public ParentTopCallback parentTopCallback = null;
  public OnScrollToTopListener onScrollToTopListener = null;
  /**
   * Guards requestLayout so at most one layout runnable is queued at a time.
   */
  public boolean layoutPending = false;

  public SszLvReactRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The context is cast to ReactContext, so creating this view with any other context throws
    // ClassCastException.
    eventDispatcher = ((ReactContext) getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher();
    recyclerViewModule = ((ReactContext) getContext()).getNativeModule(SszLvReactRecyclerViewModule.class);
    rowKey = null;
    recycledViewPool = new h(3);
    childViews = new ArrayList();
    viewTypes = new ViewTypeMap();
    // The layout manager keeps a back-reference so its layout-completed hook can read rowKey, the
    // visibility flag and the dispatcher.
    layoutManager = new ReactVideoLinearLayoutManager(context, this);
    setLayoutManager(layoutManager);
    this.addOnScrollListener(new ScrollListener());
    this.dataSourceMapper = new DataSourceMapper(viewTypes);
    // The adapter shares this view's pool and type map by reference, so views cached here become
    // available to binding.
    this.adapter = new ReactRecyclerAdapter(recycledViewPool, viewTypes, this);
    // With no item animator, RecyclerView applies data changes without change animations.
    setItemAnimator(null);
    adapter.registerAdapterDataObserver(new RowDataObserver(this));
    setAdapter(adapter);
  }

  @Override
  public final void onViewRemoved(View child) {
    super.onViewRemoved(child);
  }

  /**
   * Adds a row view to the pool of its view type.
   */
  public final void cacheChildView(View childView) {
    // Views that are not RecyclableRowView are skipped here, though the view manager still adds
    // them to childViews. A type name seen for the first time gets a new list, and each cached
    // view clears skipLayout so layout resumes after removeAllViews.
    if (childView instanceof RecyclableRowView) {
      RecyclableRowView recyclableRowView = (RecyclableRowView) childView;
      String viewType = recyclableRowView.getViewType();
      if (!((Map) recycledViewPool.a).containsKey(viewType)) {
        ((Map) recycledViewPool.a).put(viewType, new ArrayList<>());
      }
      ((List) ((Map) recycledViewPool.a).get(viewType)).add(childView);
      skipLayout = false;
    }
  }

  /**
   * Uses the sizes of the incoming specs as the measured dimensions.
   */
  @Override
  public final void onMeasure(int widthSpec, int heightSpec) {
    // The mode bits of the incoming specs are discarded, so an EXACTLY spec of 1080 still yields
    // 1080; super.onMeasure is never called, so the layout manager takes no part in measuring.
    widthSpec = MeasureSpec.makeMeasureSpec(widthSpec, MeasureSpec.AT_MOST);
    heightSpec = MeasureSpec.makeMeasureSpec(heightSpec, MeasureSpec.AT_MOST);
    int width = MeasureSpec.getSize(widthSpec);
    int height = MeasureSpec.getSize(heightSpec);
    setMeasuredDimension(width, height);
  }

  /**
   * Coalesces layout requests into a single posted layout pass.
   */
  @Override
  public final void requestLayout() {
    // Later calls are dropped until the runnable clears layoutPending. The runnable then calls
    // onLayout directly with the current bounds instead of running a measure-and-layout pass.
    if (!layoutPending) {
      layoutPending = true;
      post(new Runnable() {
        @Override
        public final void run() {
          // Trace markers are recorded only when the runnable runs on the main thread.
          boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
          if (onMainThread) {
            TraceLogger.begin("run",
                "com/dalveren/sz/bizcommon/rn/sszlvreactrecycler/recycler/SszLvReactRecyclerView$3",
                "runnable");
          }
          // Cleared before laying out so a request made during onLayout can post the next pass.
          layoutPending = false;
          if(!skipLayout) {
            onLayout(false, getLeft(), getTop(), getRight(), getBottom());
          }
          if (onMainThread) {
            TraceLogger.end("run",
                "com/dalveren/sz/bizcommon/rn/sszlvreactrecycler/recycler/SszLvReactRecyclerView$3",
                "runnable");
          }
        }
      });
    }
  }

  @Override
  final public boolean onInterceptTouchEvent(MotionEvent ev) {
    // React is notified that a native gesture has started only when RecyclerView takes over the
    // touch stream.
    if (super.onInterceptTouchEvent(ev)) {
      NativeGestureUtil.notifyNativeGestureStarted(this, ev);
      return true;
    }
    return false;
  }

  public final void scrollToRowWithOffset(int rowIndex, double offset, boolean animated) {
    // The cast applies before the negation, so offset 10 at density 2.75 gives 27.5, truncated to
    // 27, then -27 pixels.
    int offsetInDp = (int) PixelUtil.toPixelFromDIP(offset) * -1;
    if (animated) {
      layoutManager.scrollToPositionWithOffset(rowIndex, offsetInDp);
    } else {
      layoutManager.scrollToPositionWithOffset(rowIndex, offsetInDp);
    }

    // forceLayout only flags the view for the next layout; it does not request one.
    forceLayout();

    // The runnable is posted only for an inner list with a positive pixel value, which needs a
    // negative offset argument.
    if (onScrollToTopListener != null && isInnerRecyclerView && offsetInDp > 0) {
      post(new ScrollToRowRunnable(this, rowIndex, offsetInDp));
    }
  }

  public void setDataSource(List<RowItem> dataSource) {
    // rowKey comes from the first new row, or is null for an empty list; the layout manager and
    // visibility events read it.
    this.rowKey = dataSource.size() > 0 ? dataSource.get(0).rowKey : null;
    // The task is given the list held before the swap and the new one; the field is reassigned
    // right after submission, while the task may still be running.
    new DataSourceUpdateTask(this, adapter, this.dataSource, dataSource)
        .executeOnExecutor(sharedExecutor);
    this.dataSource = dataSource;
  }

  @Override
  public void setId(int id) {
    super.setId(id);
    // The layout manager is registered under the id just set; onDropViewInstance in the manager
    // unregisters the same id.
    recyclerViewModule.registerLayoutManager(getId(), layoutManager);
  }

  public DataSourceMapper getDataSourceMapper() {
    return dataSourceMapper;
  }

  public BatchExecutor getBatchExecutor() {
    if (this.batchExecutor == null) {
      this.batchExecutor = new BatchExecutor(this);
    }
    return this.batchExecutor;
  }

  public ParentTopCallback getParentTopCallback() {
    return parentTopCallback;
  }

  public List<View> getViewList() {
    return childViews;
  }

  public void setOnScrollToTopListener(OnScrollToTopListener onScrollToTopListener) {
    this.onScrollToTopListener = onScrollToTopListener;
  }

  public void setParentTopCallback(ParentTopCallback parentTopCallback) {
    this.parentTopCallback = parentTopCallback;
  }

  public void setEnableVisibilityEvents(boolean enableVisibilityEvents) {
    this.enableVisibilityEvents = enableVisibilityEvents;
  }

  public void setIsInnerRecyclerView(boolean isInnerRecyclerView) {
    this.isInnerRecyclerView = isInnerRecyclerView;
  }

  public interface OnScrollToTopListener {
    void onScrollToTop();
  }

  /**
   * Both callbacks build a visibility event when enabled and a layout manager exists, otherwise a
   * plain scroll event, and dispatch it under this view's id.
   */
  public final class ScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public final void onScrollStateChanged(
        @NonNull RecyclerView recyclerView,
        int newState) {
      if (newState != -99) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          final SszLvReactRecyclerView recyclerView1 = SszLvReactRecyclerView.this;
          final int tag = recyclerView1.getId();
          final String rowKey = recyclerView1.rowKey;
          final LinearLayoutManager layoutManager = recyclerView1.layoutManager;
          ScrollEventFactory event = null;
            // On idle, the delta is reported as 0 and the offset comes from
            // computeVerticalScrollOffset.
            int scrollY = recyclerView1.computeVerticalScrollOffset();
            if (recyclerView1.enableVisibilityEvents && layoutManager != null) {
              event = VisibilityEventFactory.create(tag, "didScrollEnd", 0, scrollY, rowKey, layoutManager, recyclerView1);
            } else {
              event = ScrollEventFactory.create(tag, "didScrollEnd", 0, scrollY);
            }
          recyclerView1.eventDispatcher.dispatchEvent(event);
        }
      }

      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        SzLogger.e("onScrolled", "from idle state");
      }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      // OnScrollDispatchHelper returns false for some calls, so not every onScrolled emits
      // didScroll; those that do carry dy as the delta.
      if (scrollDispatchHelper.onScrollChanged(dx, dy)) {
        final SszLvReactRecyclerView recyclerView1 = SszLvReactRecyclerView.this;
        final int tag = recyclerView1.getId();
        final String rowKey = recyclerView1.rowKey;
        final LinearLayoutManager layoutManager = recyclerView1.layoutManager;
        ScrollEventFactory event = null;
            int scrollY = recyclerView1.computeVerticalScrollOffset();
            if (recyclerView1.enableVisibilityEvents && layoutManager != null) {
              event = VisibilityEventFactory.create(tag, "didScroll", dy, scrollY, rowKey, layoutManager, recyclerView1);
            } else {
              event = ScrollEventFactory.create(tag, "didScroll", dy, scrollY);
            }
        recyclerView1.eventDispatcher.dispatchEvent(event);
      }
      
      if (dx == 0 && dy == 0) {
        SzLogger.e("onScrolled", "from onScrolled");
      }
    }
  }
}
