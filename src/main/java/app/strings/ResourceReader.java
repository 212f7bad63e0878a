/*
 * Reads a string resource by name through StringResourceValueReader and returns null instead of
 * throwing when the resource is not found.
 */
package app.strings;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.internal.StringResourceValueReader;

public final class ResourceReader {
  public static String readString(Context context, String name) {
    try {
      return new StringResourceValueReader(context).getString(name);
    } catch (Resources.NotFoundException e) {
      return null;
    }
  }
}
