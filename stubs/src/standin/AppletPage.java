/*
 * Stand-in for the web page and browser plug-in that hosted Device_Panel as an applet; no browser
 * hosts applets any more. It opens a frame first (the panel's dialogs take Frame.getFrames()[0]
 * as their owner), gives the panel an AppletStub whose codebase is the management server's URL
 * and whose page parameters come from the command line, then calls init and start and shows the
 * panel. The page's JavaScript is netscape.javascript.JSObject beside this file.
 *
 * Start: java --limit-modules java.se,jdk.httpserver standin.AppletPage <codebase URL> NAME=VALUE...
 * with the parameters HashCode, Device_IP, Description, Deviceid, Applet_width and Applet_height.
 */
package standin;

import com.peldara.net.devicepanel.Device_Panel;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class AppletPage extends JFrame implements AppletStub {
	private URL CodeBase;
	private HashMap<String, String> Parameters = new HashMap<String, String>();
	public Device_Panel Panel;

	public AppletPage(String codebase, String[] parameters) throws MalformedURLException {
		super("Device Panel applet page");
		CodeBase = new URL(codebase);
		for (String parameter : parameters) {
			int equal = parameter.indexOf('=');
			Parameters.put(parameter.substring(0, equal), parameter.substring(equal + 1));
		}
		Panel = new Device_Panel();
		Panel.setStub(this);
		Panel.init();
		Panel.start();
		getContentPane().add(Panel);
		setSize(Integer.parseInt(Parameters.get("Applet_width")) + 12, Integer.parseInt(Parameters.get("Applet_height")) + 30);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setVisible(true);
	}

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return CodeBase;
	}

	public URL getCodeBase() {
		return CodeBase;
	}

	public String getParameter(String name) {
		return Parameters.get(name);
	}

	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
	}

	public static void main(final String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					String[] parameters = new String[args.length - 1];
					System.arraycopy(args, 1, parameters, 0, parameters.length);
					new AppletPage(args[0], parameters);
				} catch (MalformedURLException ex) {
					ex.printStackTrace();
				}
			}
		});
	}
}
