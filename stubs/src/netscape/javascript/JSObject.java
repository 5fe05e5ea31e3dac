/*
 * Stand-in for the browser plug-in's JavaScript bridge, which today's JDKs no longer have. The
 * window of a page is only this object: each call on it is printed with its arguments.
 */
package netscape.javascript;

import java.applet.Applet;
import java.util.Arrays;

public class JSObject {
	private final Applet iApplet;

	private JSObject(Applet applet) {
		iApplet = applet;
	}

	public static JSObject getWindow(Applet applet) {
		return new JSObject(applet);
	}

	public Object call(String methodName, Object... args) {
		System.out.println("JSObject " + iApplet.getClass().getSimpleName() + " window." + methodName + Arrays.toString(args));
		return null;
	}
}
