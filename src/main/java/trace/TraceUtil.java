/*
 * Reports whether Android system tracing is currently enabled.
 */
package trace;

import android.os.Trace;

final class TraceUtil {
  public static boolean isTracing() {
    return Trace.isEnabled();
  }
}
