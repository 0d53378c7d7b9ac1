package app.board;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ResourceUtils {

  public static int getColorCompat(Context context, int i3) {
    return ContextCompat.getColor(context, i3);
  }

  public static int getDimensionPixels(Context context, int i3) {
    // getDimension returns a float and the cast truncates, so 12.7 px becomes 12.
    return (int) context.getResources().getDimension(i3);
  }
}
