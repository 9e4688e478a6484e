/*
 * Part of the backends' stand-in (see StubServer): the endpoints of the app's video screens.
 */
package stubserver;

final class VideoRoutes {

	static void register(StubServer s) {
	}
}
