package com.dalveren.app.react.view.sketchview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A React view to draw on with a finger: each touch stroke is a path in the current stroke colour
 * and width. save() writes the drawing as a PNG into the cache folder and sends JS an
 * onSaveComplete with its size and uri (no payload when the save failed).
 */
public class SketchView extends View {
    public final EventDispatcher eventDispatcher;
    public final List<Path> paths = new ArrayList<>();
    public final List<Paint> paints = new ArrayList<>();
    public int strokeColor = Color.BLACK;
    public float strokeWidth = 5f;

    public SketchView(ThemedReactContext context) {
        super(context);
        this.eventDispatcher = context.getNativeModule(UIManagerModule.class).getEventDispatcher();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setColor(strokeColor);
                paint.setStrokeWidth(strokeWidth);
                paths.add(path);
                paints.add(paint);
                break;
            }
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (!paths.isEmpty()) {
                    paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    public void clear() {
        paths.clear();
        paints.clear();
        invalidate();
    }

    /** Renders the drawing at the view's size. */
    public Bitmap render() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(canvas);
        return bitmap;
    }

    /** Writes the drawing as a PNG into the cache folder; fails when the file cannot be written. */
    public SketchImage saveToFile() throws Exception {
        Bitmap bitmap = render();
        File file = new File(getContext().getCacheDir(), "sketch_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new java.io.IOException("PNG not written: " + file);
            }
        }
        return new SketchImage(bitmap.getWidth(), bitmap.getHeight(), Uri.fromFile(file).toString());
    }

    /** Saves off the main thread and reports the result to JS. */
    public void save() {
        Single.fromCallable(this::saveToFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseConsumer(this, 0), new ErrorConsumer(this, 0));
    }
}
