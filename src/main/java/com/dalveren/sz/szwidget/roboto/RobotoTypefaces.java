/*
 * Turns a style number from 0 to 6 into a typeface. It prefers a font file of that style stored
 * under the app's files directory and otherwise falls back to a system typeface of similar weight
 * and slant. Results are cached per number in a shared map, so later calls reuse the first result.
 * Any other number is handled as style 0 but cached under its own key.
 */
package com.dalveren.sz.szwidget.roboto;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.io.File;

public final class RobotoTypefaces {

  /**
   * Keyed by style number; the initial capacity of 5 only sizes the array and is not a limit.
   */
  public static final SparseArray<Typeface> typefaceCache = new SparseArray<Typeface>(5);

  /**
   * Returns a system font for the specified style of the visual style chosen.
   *
   * @param style The font style chosen
   * @return The system font chosen
   */
  public static Typeface fontForStyle(int style) {
    // Weights 300, 800 and 900 need the weight-aware Typeface.create from API 28. Older devices
    // get the closest plain style instead, so styles 1 and 3 both become the regular default
    // there.
    switch (style) {
      case 1:
        if (Build.VERSION.SDK_INT >= 28) {
          return Typeface.create(Typeface.DEFAULT, 300, false);
        } else {
          return Typeface.DEFAULT;
        }
      case 2:
        return Typeface.defaultFromStyle(Typeface.ITALIC);
      case 3:
        if (Build.VERSION.SDK_INT >= 28) {
          return Typeface.create(Typeface.DEFAULT, 800, false);
        } else {
          return Typeface.DEFAULT;
        }
      case 4:
        if (Build.VERSION.SDK_INT >= 28) {
          return Typeface.create(Typeface.DEFAULT, 800, true);
        } else {
          return Typeface.defaultFromStyle(Typeface.ITALIC);
        }
      case 5:
        if (Build.VERSION.SDK_INT >= 28) {
          return Typeface.create(Typeface.DEFAULT, 900, false);
        } else {
          return Typeface.defaultFromStyle(Typeface.BOLD);
        }
      case 6:
        if (Build.VERSION.SDK_INT >= 28) {
          return Typeface.create(Typeface.DEFAULT, 900, true);
        } else {
          return Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);
        }
      case 0:
      default:
        return Typeface.DEFAULT;
    }
  }

  /**
   * Returns a loaded custom font based on it's style.
   *
   * @param context   The {@link Context} to create the {@link Typeface}.
   * @param typeface The roboto typeface as an integer
   * @return {@link Typeface}
   */
  @NonNull
  public static Typeface loadTypeface(@NonNull Context context, int typeface) {
    Typeface tf = typefaceCache.get(typeface);
    if (tf == null) {
      try {
        String fontName;

        switch (typeface) {
          case 1:
            fontName = "fonts/SZ-Roboto-Light.ttf";
            break;
          case 2:
            fontName = "fonts/SZ-Roboto-Italic.ttf";
            break;
          case 3:
            fontName = "fonts/SZ-Roboto-Medium.ttf";
            break;
          case 4:
            fontName = "fonts/SZ-Roboto-MediumItalic.ttf";
            break;
          case 5:
            fontName = "fonts/SZ-Roboto-Bold.ttf";
            break;
          case 6:
            fontName = "fonts/SZ-Roboto-BoldItalic.ttf";
            break;
          case 0:
          default:
            fontName = "fonts/SZ-Roboto-Regular.ttf";
            break;
        }
        String fontDir = getFontDirectory(context);
        File file = new File(fontDir, fontName);
        // A missing file is not an error: the system fallback is used and cached, so a file added
        // later is not picked up for a style that is already cached.
        if (file.exists() && file.isFile()) {
          // If this throws on an unreadable file, the catch below caches Typeface.DEFAULT for this
          // style.
          tf = Typeface.createFromFile(new File(fontDir, fontName));
        } else {
          tf = RobotoTypefaces.fontForStyle(typeface);
        }
      } catch (Throwable ex) {
        //ignore
        tf = Typeface.DEFAULT;
      }
      typefaceCache.put(typeface, tf);
    }
    return tf;
  }

  public static String getFontDirectory(@NonNull Context context) {
    // For example, fonts/SZ-Roboto-Bold.ttf resolves to the
    // sz_live_roboto/fonts/SZ-Roboto-Bold.ttf path under the app's internal files directory.
    return context.getFilesDir().getPath() + "/sz_live_roboto";
  }
}
