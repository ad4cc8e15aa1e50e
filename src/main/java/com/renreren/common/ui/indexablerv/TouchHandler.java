/*
 * Serves as the touch listener for two kinds of host, chosen by kind. With 0 the host is an
 * IndexableLayout: touches on its index bar select an entry, show floating and centre overlays
 * with that entry's title, and scroll the list to it. Any other kind treats the host as a
 * VideoBottomSheetView and switches whether the content's parent may intercept the gesture. The
 * index path reads the bar's letters and indexHeight and writes its selectionPosition. It acts
 * only when the layout uses a LinearLayoutManager.
 */
package com.renreren.common.ui.indexablerv;

import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveren.sz.bizcommon.logger.SzLogger;
import com.dalveren.sz.bizcommon.rn.panel.VideoBottomSheetView;

public final class TouchHandler implements View.OnTouchListener {
    /**
     * Selects the branch in onTouch: 0 for the index bar, any other value for the bottom sheet.
     */
    public final int kind;
    public final ViewGroup host;
    /**
     * Original overlay text sizes in pixels, captured the first time a multi-character title
     * enlarges them; -1 means not yet captured.
     */
    private float floatingNormalSize = -1.0F;
    private float centerNormalSize = -1.0F;

    public TouchHandler(final ViewGroup host_, final int kind_) {
        kind = kind_;
        host = host_;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent ev) {
        switch (kind) {
            case 0:
                IndexableLayout layout = (IndexableLayout)host;
                IndexBarView bar = ((IndexableLayout)layout).indexBar;
                float touchY = ev.getY();
                int size = bar.letters.size();
                int index = -1;
                if (size > 0) {
                    // Map the touch position to an index entry, clamped to the bar's range
                    index = (int) (touchY / bar.indexHeight);
                    if (index < 0) {
                        index = 0;
                    } else if (index > bar.letters.size() - 1) {
                        index = bar.letters.size() - 1;
                    }
                }
                // With no letters the touch is consumed with no other effect.
                if (index < 0) {
                    return true;
                } else if (((IndexableLayout)layout).layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager mgr = (LinearLayoutManager)((IndexableLayout)layout).layoutManager;
                    switch (ev.getAction()) {
                        // Action 0 is down and 2 is move; both update the overlays and the
                        // selection.
                        case 0:
                        case 2:
                            float sideIndexY = ev.getY();
                        if (((IndexableLayout) layout).indexBar.letters.size() > index) {
                            if (((IndexableLayout)layout).floatingOverlay != null) {
                                if (((IndexableLayout)layout).floatingOverlay.getVisibility() != View.VISIBLE) {
                                    ((IndexableLayout)layout).floatingOverlay.setVisibility(View.VISIBLE);
                                }

                                // Keep the floating overlay inside the visible area next to the index bar
                                if (sideIndexY < (float)(IndexableLayout.overlayOffset - ((IndexableLayout) layout).indexBar.getTop()) && sideIndexY >= 0.0F) {
                                    // Raising sideIndexY to overlayOffset minus the bar's top
                                    // makes the setY below come out at 0, so the overlay never
                                    // rises above the host. With top 10 and offset 40, any y from
                                    // 0 to under 30 becomes 30, and 10 + 30 - 40 = 0.
                                    sideIndexY = (IndexableLayout.overlayOffset - ((IndexableLayout) layout).indexBar.getTop());
                                } else if (sideIndexY < 0.0F) {
                                    if (((IndexableLayout) layout).indexBar.getTop() > IndexableLayout.overlayOffset) {
                                        // When the bar's top already exceeds the offset, pinning
                                        // at 0 places the overlay at top minus offset, which is
                                        // still not negative.
                                        sideIndexY = 0.0F;
                                    } else {
                                        sideIndexY = (float)(IndexableLayout.overlayOffset - ((IndexableLayout) layout).indexBar.getTop());
                                    }
                                } else if (sideIndexY > (float)((IndexableLayout) layout).indexBar.getHeight()) {
                                    // Touches below the bar keep the overlay level with the bar's
                                    // bottom edge.
                                    sideIndexY = ((IndexableLayout) layout).indexBar.getHeight();
                                }

                                ((IndexableLayout) layout).floatingOverlay.setY(((IndexableLayout) layout).indexBar.getTop() + sideIndexY - IndexableLayout.overlayOffset);
                                String name = (String) ((IndexableLayout) layout).indexBar.letters.get(index);
                                if (!(((IndexableLayout) layout).floatingOverlay.getText().equals(name))) {
                                    // The larger size is only applied for multi-character titles;
                                    // a later single-character title gets the original size back.
                                    if (name.length() > 1) {
                                        // The size is captured only once, before the first
                                        // enlargement overwrites it. getTextSize returns pixels,
                                        // so the restore call names COMPLEX_UNIT_PX, while the
                                        // enlargement uses setTextSize's default scaled unit.
                                        if (floatingNormalSize < 0.0F) {
                                            floatingNormalSize = ((IndexableLayout) layout).floatingOverlay.getTextSize();
                                        }
                                        ((IndexableLayout) layout).floatingOverlay.setTextSize(30.0F);
                                    } else if (floatingNormalSize >= 0.0F) {
                                        ((IndexableLayout) layout).floatingOverlay.setTextSize(TypedValue.COMPLEX_UNIT_PX, floatingNormalSize);
                                    }

                                    ((IndexableLayout) layout).floatingOverlay.setText(name);
                                }

                            }

                            if (((IndexableLayout) layout).centerOverlay != null) {
                                if (((IndexableLayout) layout).centerOverlay.getVisibility() != View.VISIBLE) {
                                    ((IndexableLayout) layout).centerOverlay.setVisibility(View.VISIBLE);
                                }

                                // The centre overlay follows the same sizing rule with its own
                                // cached size and a size of 32, but it is never repositioned.
                                String name = (String) ((IndexableLayout) layout).indexBar.letters.get(index);
                                if (!(((IndexableLayout) layout).centerOverlay.getText().equals(name))) {
                                    if (name.length() > 1) {
                                        if (centerNormalSize < 0.0F) {
                                            centerNormalSize = ((IndexableLayout) layout).centerOverlay.getTextSize();
                                        }
                                        ((IndexableLayout) layout).centerOverlay.setTextSize(32.0F);
                                    } else if (centerNormalSize >= 0.0F) {
                                        ((IndexableLayout) layout).centerOverlay.setTextSize(TypedValue.COMPLEX_UNIT_PX, centerNormalSize);
                                    }

                                    ((IndexableLayout) layout).centerOverlay.setText(name);
                                }
                            }
                        }

                            bar = ((IndexableLayout)layout).indexBar;
                            // The list scrolls only when the selection changes, so moving within
                            // one entry doesn't scroll again. Entry 0 goes to the very top; other
                            // entries go to getScrollPosition, which is read after
                            // selectionPosition has been updated.
                            if (index != bar.selectionPosition) {
                                bar.selectionPosition = index;
                                bar.invalidate();
                                if (index == 0) {
                                    mgr.scrollToPositionWithOffset(0, 0);
                                } else {
                                    mgr.scrollToPositionWithOffset(((IndexableLayout)layout).indexBar.getScrollPosition(), 0);
                                }
                            }
                            return true;
                        // Up (1) and cancel (3) hide both overlays, then fall through to the
                        // default case, which consumes the event.
                        case 1:
                        case 3:
                            View overlay;
                            if ((overlay = ((IndexableLayout)layout).centerOverlay) != null) {
                                overlay.setVisibility(View.GONE);
                            }

                            if ((overlay = ((IndexableLayout)layout).floatingOverlay) != null) {
                                overlay.setVisibility(View.GONE);
                            }
                            default:
                                return true;
                    }
                }

                // Reached when the layout manager is not a LinearLayoutManager; the touch is still
                // consumed.
                return true;
            default:
                // On down the content's parent is told not to intercept, so the content keeps the
                // gesture. Later, a downward move while the content reports being at its top
                // allows interception again, letting the parent take the drag.
                VideoBottomSheetView sheet = (VideoBottomSheetView)host;
                try {
                    if (ev.getAction() == 0) {
                        sheet.contentView.getParent().requestDisallowInterceptTouchEvent(true);
                        SzLogger.log("VideoBottomSheetView", "doInterceptProcess down 不允许拦截");
                    }

                    // A positive dy means the finger is now below startRawY.
                    int dy = (int) (ev.getRawY() - sheet.startRawY);
                    if (ev.getAction() == 2 && sheet.isContentAtTop() && dy > 0) {
                        sheet.contentView.getParent().requestDisallowInterceptTouchEvent(false);
                        SzLogger.log("VideoBottomSheetView", "doInterceptProcess 往下滑动且顶部 允许拦截");
                    }
                } catch (Throwable ex) {
                    // Any failure is only logged, and the method still returns false.
                    SzLogger.logError(ex, "doInterceptProcess int error");
                }
                // Returning false leaves the event to the view's own handling.
                return false;
        }
    }
}
