package com.ixtefen.rnrecyclerview.library.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DiffUtil;
import org.robolectric.RuntimeEnvironment;

import com.chinanetcenter.wcs.android.network.CellTypes;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.ixtefen.rnrecyclerview.library.scroll.ScrollEvent;
import com.ixtefen.rnrecyclerview.library.util.ViewPool;
import com.ixtefen.rnrecyclerview.library.view.CellView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReactRecyclerViewTest {
  private final List<ScrollEvent> events = new ArrayList<>();
  private Context context;
  private ViewPool pool;
  private CellTypes types;
  private EventDispatcher dispatcher;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    pool = new ViewPool();
    types = new CellTypes();
    dispatcher = (EventDispatcher) Proxy.newProxyInstance(
        EventDispatcher.class.getClassLoader(), new Class<?>[] {EventDispatcher.class},
        (proxy, method, args) -> {
          if (method.getName().equals("dispatchEvent")) {
            events.add((ScrollEvent) args[0]);
          }
          return null;
        });
  }

  private CellView cellView(String type) {
    CellView view = new CellView(context, dispatcher);
    view.viewType = type;
    view.layout(0, 0, 100, 50);
    pool.add(type, view);
    return view;
  }

  private static CellItem cell(String key, String id, int type) {
    return new CellItem(key, id, "row", type, null);
  }

  private static void runDiff(DiffTask task) {
    task.onPostExecute(task.doInBackground());
  }

  @Test
  public void newCellsAreDiffedAppliedAndBoundToPooledViews() {
    int type = types.typeOf("row");
    CellView first = cellView("row");
    CellView second = cellView("row");
    ReactRecyclerView list = new ReactRecyclerView(context, pool, types);
    List<CellItem> cells = Arrays.asList(cell("a", "1", type), cell("b", "2", type));

    runDiff(new DiffTask(list, list.cellAdapter, list.cellAdapter.cells, cells));
    assertSame(cells, list.cellAdapter.cells);
    list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 100, 500);

    assertEquals(2, list.getChildCount());
    assertEquals(0, first.innerRowId);
    assertEquals(1, second.innerRowId);
    assertEquals(2, events.size());
    assertEquals("b", events.get(1).key);
    assertEquals("2", events.get(1).id);
    assertEquals(1, events.get(1).rowId);
  }

  @Test
  public void diffThatFinishesWhileUpdatesArePendingIsDropped() {
    ReactRecyclerView list = new ReactRecyclerView(context, pool, types);
    List<CellItem> old = list.cellAdapter.cells;
    list.updatesPending = true;
    runDiff(new DiffTask(list, list.cellAdapter, old, Arrays.asList(cell("a", "1", 0))));
    assertSame(old, list.cellAdapter.cells);
    assertEquals(0, list.cellAdapter.getItemCount());
  }

  @Test
  public void movedCellWithSameIdCountsAsChangedAndEmptyIdNeverMatches() {
    DiffUtil.Callback callback = new DiffTask.CellDiffCallback(
        Arrays.asList(cell("a", "1", 0), cell("b", "", 0)),
        Arrays.asList(cell("b", "", 0), cell("a", "1", 0), cell("a", "1", 0)));
    assertEquals(2, callback.getOldListSize());
    assertEquals(3, callback.getNewListSize());
    assertTrue(callback.areItemsTheSame(0, 1));
    assertFalse(callback.areItemsTheSame(0, 0));
    assertFalse(callback.areContentsTheSame(0, 1));
    assertFalse(callback.areContentsTheSame(1, 0));
    assertEquals("1", callback.getChangePayload(0, 1));
  }

  @Test
  public void createdHolderTakesPooledViewFromForeignParentAndRotatesPool() {
    int type = types.typeOf("row");
    CellView first = cellView("row");
    CellView second = cellView("row");
    FrameLayout oldParent = new FrameLayout(context);
    oldParent.addView(first);
    ReactRecyclerView list = new ReactRecyclerView(context, pool, types);

    ImageViewHolder holder = list.cellAdapter.onCreateViewHolder(list, type);
    assertSame(first, holder.content);
    assertNull(oldParent.getChildAt(0));
    assertSame(holder.itemView, first.getParent());
    assertEquals(Arrays.asList(second, first), pool.viewsByType.get("row"));
  }
}
