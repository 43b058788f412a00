/*
 * onContext ignores both arguments.
 */
package adrt;

import android.content.Context;

/**
 * Stand-in for the IDE's log bridge, which the app only notifies of its context. It does nothing.
 */
public class ADRTLogCatReader {

	public static void onContext(Context context, String ide) {
	}
}
