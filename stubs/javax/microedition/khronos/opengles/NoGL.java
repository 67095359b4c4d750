package javax.microedition.khronos.opengles;

import java.lang.reflect.Proxy;

/**
 * Stand-in for the device's GL renderer, for tests: a GL10 that draws nothing. Every call returns
 * quietly, but glGenTextures hands out fresh texture ids.
 */
public final class NoGL {
	private static int nextTextureId = 1;

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						int[] ids = (int[]) args[1];
						for (int i = 0; i < (int) args[0]; i++)
							ids[(int) args[2] + i] = nextTextureId++;
					}
					// Unlike a real GL10, calls returning int, such as glGetError, throw
					// NullPointerException here.
					return null;
				});
	}
}
