/*
 * Base for the panel tests. For each test it copies stubs/data into a JUnit temporary directory,
 * starts a ManagementServer over that copy for user admin with an empty password, and after the
 * test stops the poller, disposes every window and stops both servers. Tests change what the
 * server reports by editing the copy, then poll painted Swing components with waitUntil.
 * Everything printed to System.out is also kept in Printed, so tests can search what the program
 * prints.
 */
package com.peldara.net.devicepanel;

import static org.junit.jupiter.api.Assertions.fail;

import com.peldara.net.devicepanel.communication.CGIVars;
import com.peldara.net.devicepanel.communication.GETConnection;
import com.peldara.net.devicepanel.communication.http_DataCommunication;
import com.peldara.net.devicepanel.utilization.port4001utilization;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.StringTokenizer;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.AppletPage;
import standin.DeviceTrafficService;
import standin.ManagementServer;

/**
 * Starts the server stand-in on a fresh copy of stubs/data for each test and closes every window
 * after it; helpers to open panels, wait, paint and click.
 */
abstract class PanelTestSupport {
	/**
	 * Shared by every test class in the JVM and never cleared, so tests search only past a mark
	 * taken before they act.
	 */
	static final ByteArrayOutputStream Printed = new ByteArrayOutputStream();
	static {
		final PrintStream console = System.out;
		// Each byte goes both to the real console and to Printed; the synchronized write keeps
		// bytes from two threads from mixing inside one write, and autoflush passes each println
		// through at once.
		System.setOut(new PrintStream(new OutputStream() {
			public synchronized void write(int b) {
				console.write(b);
				Printed.write(b);
			}
		}, true));
	}

	/**
	 * A fresh directory for each test, so edits to status.xml or traffic.txt never reach another
	 * test.
	 */
	@TempDir
	Path DataCopy;
	ManagementServer Server;
	DeviceTrafficService TrafficService;

	/**
	 * Like a boolean supplier that may throw, so checks can call paint, which waits on the event
	 * thread.
	 */
	interface Check {
		boolean ok() throws Exception;
	}

	@BeforeEach
	void startServer() throws IOException {
		Path from = Paths.get("stubs/data");
		// Files.walk visits a directory before its entries, so each directory exists before files
		// are copied into it; the root itself maps onto DataCopy.
		try (Stream<Path> files = Files.walk(from)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Path to = DataCopy.resolve(from.relativize(file).toString());
				if (Files.isDirectory(file)) {
					Files.createDirectories(to);
				} else {
					Files.copy(file, to);
				}
			}
		}
		// Port 0 lets the server pick a free port, which serverPort reads back.
		Server = new ManagementServer("127.0.0.1", 0, DataCopy.toFile(), "admin", "");
	}

	@AfterEach
	void closeAll() throws Exception {
		// The poller is a process-wide singleton, so it must be stopped here or it would keep
		// polling with this test's settings into the next test.
		http_DataCommunication.getInstance().stopQuerier();
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows()) {
				// The utilization window gets its closing handler called directly with a null
				// event before dispose, so that handler must not use the event.
				if (window instanceof port4001utilization) {
					((port4001utilization) window).windowClosing(null);
				}
				window.dispose();
			}
		});
		if (TrafficService != null) {
			TrafficService.stop();
		}
		Server.stop();
	}

	String serverPort() {
		return Integer.toString(Server.getPort());
	}

	/** Logs in the way launcher.main does and returns the hash. */
	String login() {
		Configuration config = new Configuration();
		config.setProtocol("http");
		config.setServerIpAddr("127.0.0.1");
		config.setPort(serverPort());
		CGIVars vars = new CGIVars();
		vars.setCGIType("account");
		vars.setCGIaction("login");
		vars.addCGIvars("uid", "admin");
		vars.addCGIvars("pwd", "");
		// The reply is expected to begin with a 7-character prefix followed by ";"-separated
		// fields; the field starting "Hash" yields the hash past its first 5 characters, and no
		// such field gives null.
		StringTokenizer st = new StringTokenizer(new GETConnection(config).getContentResponse(vars).substring(7), ";");
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (token.startsWith("Hash")) {
				return token.substring(5);
			}
		}
		return null;
	}

	/** Opens a device's panel window as the launcher does, sized to the 400x150 pictures. */
	launcher open(String deviceIP, String description) throws Exception {
		final String hash = login();
		final launcher[] opened = new launcher[1];
		SwingUtilities.invokeAndWait(() -> opened[0] = new launcher("127.0.0.1", serverPort(), "http", hash,
				deviceIP, description, deviceIP.substring(8), 400, 150));
		return opened[0];
	}

	/** Opens a device's panel in the applet page stand-in, as a browser would. */
	void openPage(String deviceIP, String description) throws Exception {
		// The same device id rule as open: the text after the first 8 characters of the address.
		final String[] parameters = {"HashCode=" + login(), "Device_IP=" + deviceIP, "Description=" + description,
				"Deviceid=" + deviceIP.substring(8), "Applet_width=400", "Applet_height=150"};
		final String codebase = "http://127.0.0.1:" + serverPort() + "/";
		SwingUtilities.invokeAndWait(() -> {
			try {
				new AppletPage(codebase, parameters);
			} catch (Exception ex) {
				// Rethrown unchecked so a failing page setup reaches the test through
				// invokeAndWait.
				throw new RuntimeException(ex);
			}
		});
	}

	void startTrafficService(String deviceIP, File rates) throws IOException {
		TrafficService = new DeviceTrafficService(deviceIP, rates);
	}

	File deviceFile(String deviceIP, String name) {
		return DataCopy.resolve("devices").resolve(deviceIP).resolve(name).toFile();
	}

	/**
	 * Fails at once when from is missing, so a changed data file shows up here and not as a
	 * timeout later; every occurrence is replaced, read and written as UTF-8.
	 */
	void edit(File file, String from, String to) throws IOException {
		String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		if (!text.contains(from)) {
			fail(file + " lacks " + from);
		}
		Files.write(file.toPath(), text.replace(from, to).getBytes("UTF-8"));
	}

	static void waitUntil(String what, Check check) throws Exception {
		// Retries every 100 ms for up to 20 s; a check that throws ends the wait at once with that
		// exception.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			if (check.ok()) {
				return;
			}
			Thread.sleep(100);
		}
		fail("timed out waiting for: " + what);
	}

	static ImagePanel imagePanel() {
		return Device_Panel.getInstance().displayPanel.getDisplayPanel();
	}

	/** What the component shows now. */
	static BufferedImage paint(final JComponent component) throws Exception {
		// Paints offscreen at the component's current size on the event thread, so reads see a
		// whole frame; a component of zero width or height makes the BufferedImage constructor
		// throw.
		final BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> component.paint(image.getGraphics()));
		return image;
	}

	static boolean colorAt(JComponent component, int x, int y, Color color) throws Exception {
		return new Color(paint(component).getRGB(x, y)).equals(color);
	}

	/**
	 * x1 and y1 are exclusive; pixels of a TYPE_INT_RGB image read back opaque, matching Color
	 * values with full alpha.
	 */
	static int countColor(BufferedImage image, Color color, int x0, int y0, int x1, int y1) {
		int count = 0;
		for (int x = x0; x < x1; x++) {
			for (int y = y0; y < y1; y++) {
				if (image.getRGB(x, y) == color.getRGB()) {
					count++;
				}
			}
		}
		return count;
	}

	/** Moves the mouse to (x, y) of the panel, then presses the given button there. */
	static void click(final JComponent component, final int x, final int y, final int button) throws Exception {
		// The move is sent first and waited for, so hover state is set before the press; the press
		// goes through invokeLater because it may open a modal dialog, and button 3 sets the popup
		// trigger flag.
		SwingUtilities.invokeAndWait(() -> component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_MOVED,
				System.currentTimeMillis(), 0, x, y, 0, false, MouseEvent.NOBUTTON)));
		SwingUtilities.invokeLater(() -> component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), 0, x, y, 1, button == MouseEvent.BUTTON3, button)));
	}

	static <T extends Component> T find(Class<T> type, Predicate<Component> text) throws Exception {
		final Object[] found = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			// Only showing windows are searched, in Window.getWindows order, and the first match
			// is kept; a miss returns null through type.cast.
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && found[0] == null) {
					found[0] = find(window, type, text);
				}
			}
		});
		return type.cast(found[0]);
	}

	/**
	 * Depth-first, checking a component before its children, so an outer match wins over one
	 * nested inside it.
	 */
	private static Component find(Component component, Class<?> type, Predicate<Component> text) {
		if (type.isInstance(component) && text.test(component)) {
			return component;
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				Component found = find(child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static String printed() {
		return Printed.toString();
	}
}
