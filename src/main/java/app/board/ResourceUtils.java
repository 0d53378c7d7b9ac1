/*
 * Resolves color and dimension resources through a Context; dimensions are cast to int, which
 * drops the fraction (12.7 becomes 12).
 */
package app.board;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ResourceUtils {

  public static int getColorCompat(Context context, int resId) {
    return ContextCompat.getColor(context, resId);
  }

  public static int getDimensionPixels(Context context, int resId) {
    return (int) context.getResources().getDimension(resId);
  }
}
