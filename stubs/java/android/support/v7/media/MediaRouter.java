/*
 * Stand-in for the Android support library's MediaRouter (mediarouter-v7), written for this
 * project. There are no cast devices here, so no route is ever found; the app only holds a
 * reference of this type and calls nothing on it.
 */
package android.support.v7.media;

public final class MediaRouter {

	private MediaRouter() {
	}
}
