/*
 * Part of the backends' stand-in (see StubServer): the endpoints of the app's shell screens.
 */
package stubserver;

final class ShellRoutes {

	static void register(StubServer s) {
	}
}
