package com.renreren.common.ui.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The letter bar on the right edge of an IndexableLayout. letters holds the index titles top to
 * bottom, letterPositions the adapter position of the first row of each title, and
 * selectionPosition the letter last touched or scrolled to (-1 for none). Each letter takes
 * indexHeight pixels of the bar's height.
 */
public class IndexBarView extends View {
    public List<String> letters = new ArrayList<>();
    public HashMap<String, Integer> letterPositions = new HashMap<>();
    public List items;
    public int selectionPosition = -1;
    public float indexHeight;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBarView(Context context) {
        super(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f,
                context.getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.GRAY);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(Color.parseColor("#EE4D2D"));
        selectedPaint.setFakeBoldText(true);
    }

    /**
     * The adapter position to scroll to for the selected letter. A letter with no rows (shown only
     * when all letters are listed) takes the first row of the next letter that has rows, or of the
     * nearest one above it; -1 when no letter has rows.
     */
    public int getScrollPosition() {
        if (selectionPosition < 0 || selectionPosition >= letters.size()) {
            return -1;
        }
        for (int i = selectionPosition; i < letters.size(); i++) {
            Integer position = letterPositions.get(letters.get(i));
            if (position != null) {
                return position;
            }
        }
        for (int i = selectionPosition - 1; i >= 0; i--) {
            Integer position = letterPositions.get(letters.get(i));
            if (position != null) {
                return position;
            }
        }
        return -1;
    }

    /** Marks the letter of the given index title as selected, for the row shown at the top. */
    public void selectLetter(String index) {
        int selection = index == null ? -1 : letters.indexOf(index);
        if (selection != selectionPosition) {
            selectionPosition = selection;
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateIndexHeight(h);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        if (letters != null) {
            updateIndexHeight(getHeight());
        }
    }

    private void updateIndexHeight(int height) {
        indexHeight = letters.isEmpty() ? 0f : (float) height / letters.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        float x = getWidth() / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baselineShift = (metrics.descent + metrics.ascent) / 2f;
        for (int i = 0; i < letters.size(); i++) {
            float y = indexHeight * i + indexHeight / 2f - baselineShift;
            canvas.drawText(letters.get(i), x, y, i == selectionPosition ? selectedPaint : paint);
        }
    }
}
