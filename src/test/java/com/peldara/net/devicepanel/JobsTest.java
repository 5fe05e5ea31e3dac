/*
 * End-to-end tests of each user job of the device panel. Each test opens a panel through launcher,
 * the applet page or the utilization window against the ManagementServer and the data copy set up
 * by PanelTestSupport, then checks painted pixels, logged request paths and printed output. Device
 * state is changed by editing the copied status.xml or traffic.txt and waiting for the next poll
 * to redraw. The pixel coordinates are fixed points of the test pictures and description files, so
 * moving an LED or port there means updating the numbers here.
 */
package com.peldara.net.devicepanel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peldara.mxstudio.interoperate.DeviceInformationExchange;
import com.peldara.net.devicepanel.utilization.ShowSwitchGraph;
import com.peldara.net.devicepanel.utilization.port4001utilization;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;


/**
 * One test a job, each through the program's own start against the stand-ins.
 */
class JobsTest extends PanelTestSupport {
	/**
	 * The device most tests open; open passes the text after "127.0.0." as the device id, so this
	 * address gives id "2".
	 */
	static final String DEVICE_A = "127.0.0.2";
	static final String DESCRIPTION_A = "/dev_description/ModuleXML_EDS-408A.xml";
	/**
	 * Compared with equals against a single painted pixel, so the panel must paint exactly this
	 * green for an LED or port that is on.
	 */
	static final Color GREEN = new Color(0x00FF00);
	/**
	 * The colour the tests expect for the unicast line or bar of the utilization graph; it too
	 * must match a pixel exactly.
	 */
	static final Color BLUE = new Color(40, 148, 255);

	/**
	 * Iterates a copy of the recorded request paths, so requests the polling thread adds during
	 * the count do not change the list under the loop.
	 */
	int requests(String part) {
		int count = 0;
		for (String request : new ArrayList<String>(Server.Requests)) {
			if (request.contains(part)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Waits up to the 20 s limit of waitUntil, then returns the first ShowSwitchGraph that find
	 * meets in a showing window; with several graph windows open it may be any of them.
	 */
	ShowSwitchGraph graphWindow() throws Exception {
		waitUntil("port-utilization window", () -> find(ShowSwitchGraph.class, c -> true) != null);
		return find(ShowSwitchGraph.class, c -> true);
	}

	@Test
	void launcherLogsInAndOpensThePanelSizedFromThePicture() throws Exception {
		// Goes through the real entry point with server address, server port and device address,
		// so login, the device type query and the description download each run once, as counted
		// below.
		launcher.main(new String[] {"127.0.0.1", serverPort(), DEVICE_A});
		waitUntil("panel window", () -> find(DisplayFrame.class, c -> true) != null);
		// This point lies further out than the 24,22 used for PWR1 in panels opened at 400x150,
		// because this window shows the picture scaled by 1.5.
		waitUntil("PWR1 drawn", () -> colorAt(imagePanel(), 36, 34, GREEN));
		Frame window = (Frame) SwingUtilities.getWindowAncestor(find(DisplayFrame.class, c -> true));
		assertEquals("Device Panel: " + DEVICE_A, window.getTitle());
		// 400x150 picture fitted into 600x600, plus the frame margins
		assertEquals(612, window.getWidth());
		// The 1.5 scale turns 400x150 into 600x225, so the frame adds 12 to the width and 30 to
		// the height; window decorations that differ would change both numbers.
		assertEquals(255, window.getHeight());
		// An empty pwd matches the account the ManagementServer was started with in
		// PanelTestSupport.
		assertEquals(1, requests("/goform/account?action=login&uid=admin&pwd="));
		assertEquals(1, requests("/goform/led?action=device_type_get&ip=" + DEVICE_A));
		assertEquals(1, requests(DESCRIPTION_A));
		assertTrue(window.getIconImage() != null);
		// on screen the picture is drawn whole at its scale of 1.5, past its natural 400x150
		java.awt.Point screen = imagePanel().getLocationOnScreen();
		// (500, 200) is outside the natural 400x150 but inside 600x225, so the panel grey there
		// shows the scaled drawing; Robot reads the real screen, so the window must be visible and
		// uncovered.
		assertEquals(new Color(0xD8D8D8), new Robot().getPixelColor(screen.x + 500, screen.y + 200));
	}

	@Test
	void deviceLedsFollowThePolledStatusAndBlink() throws Exception {
		open(DEVICE_A, DESCRIPTION_A);
		// PWR1 sits at 24,22 here because open sizes the panel to the picture's own 400x150.
		waitUntil("PWR1 on", () -> colorAt(imagePanel(), 24, 22, GREEN));
		// on screen, the Blinking FAULT LED turns white and red by itself
		java.awt.Point screen = imagePanel().getLocationOnScreen();
		Robot robot = new Robot();
		boolean white = false, red = false;
		// Samples up to 20 times, 70 ms apart, about 1.4 seconds in all, and stops once both
		// colours have been seen, so a full blink must fit in that span.
		for (int i = 0; i < 20 && !(white && red); i++) {
			Color fault = robot.getPixelColor(screen.x + 24, screen.y + 36);
			white |= fault.equals(Color.WHITE);
			red |= fault.equals(Color.RED);
			Thread.sleep(70);
		}
		assertTrue(white && red);
		// The server reads the edited status on the next led_get, at most one POLLING_INTERVAL of
		// 2000 ms later plus the request, well inside the 20 s wait.
		edit(deviceFile(DEVICE_A, "status.xml"), "<LED name=\"PWR1\" status=\"1\"/>", "<LED name=\"PWR1\" status=\"0\"/>");
		waitUntil("PWR1 off", () -> colorAt(imagePanel(), 24, 22, Color.BLACK));
	}

	@Test
	void oneModulePortsShowLinkPoeAndTypePositions() throws Exception {
		open(DEVICE_A, DESCRIPTION_A);
		// Port 1's link LED turning green is the sign that the first poll has been drawn, so the
		// single paint below sees every port.
		waitUntil("Port 1 link up", () -> colorAt(imagePanel(), 104, 64, GREEN));
		BufferedImage shown = paint(imagePanel());
		assertEquals(Color.BLACK, new Color(shown.getRGB(144, 64)));	// Port 2 link down
		assertEquals(GREEN, new Color(shown.getRGB(184, 64)));		// Port 3 at its SFP position
		assertEquals(GREEN, new Color(shown.getRGB(104, 82)));		// Port 1 POE on
		assertEquals(Color.BLACK, new Color(shown.getRGB(144, 82)));	// Port 2 POE off
		// Only Port 1's status changes from 1 to 2, and the test expects its link LED to go black
		// on the next poll.
		edit(deviceFile(DEVICE_A, "status.xml"), "IfIndex=\"1\" status=\"1\"", "IfIndex=\"1\" status=\"2\"");
		waitUntil("Port 1 link down", () -> colorAt(imagePanel(), 104, 64, Color.BLACK));
	}

	@Test
	void modulesAreDrawnWhenInsertedAndRemovedWhenNot() throws Exception {
		// Exact fill colours of the module picture, the port picture and the bare panel
		// background; each assertion below compares one pixel.
		Color module = new Color(0xA0A0C0), port = new Color(0x707070), panel = new Color(0xD8D8D8);
		open("127.0.0.3", "/dev_description/ModuleXML_MultiSlot.xml");
		waitUntil("Port 1's link LED", () -> colorAt(imagePanel(), 114, 64, GREEN));
		BufferedImage shown = paint(imagePanel());
		assertEquals(module, new Color(shown.getRGB(102, 42)));		// Module 1's picture
		assertEquals(port, new Color(shown.getRGB(120, 70)));		// Port 1's picture in Module 1
		assertEquals(panel, new Color(shown.getRGB(242, 42)));		// Module 2 is not inserted
		File status = deviceFile("127.0.0.3", "status.xml");
		// Swaps the two module type strings through a temporary "NONE" so the second replace does
		// not catch the first one's result; since edit replaces every occurrence, this relies on
		// status.xml holding no "NONE" beforehand.
		edit(status, "\"RJ45 10/100\"", "\"NONE\"");
		edit(status, "\"No Interface Module Installed\"", "\"RJ45 10/100\"");
		edit(status, "\"NONE\"", "\"No Interface Module Installed\"");
		// Both waits must pass: the picture moves to slot 2 and slot 1 goes back to the panel
		// grey.
		waitUntil("Module 2 drawn", () -> colorAt(imagePanel(), 242, 42, module));
		waitUntil("Module 1 removed", () -> colorAt(imagePanel(), 102, 42, panel));
	}

	@Test
	void moduleDescriptionsPlacePortsPoeAndTrunkPortsAtModuleOffsets() throws Exception {
		// an inserted attribute before the index does not stand for the slot
		edit(deviceFile("127.0.0.4", "status.xml"), "name=\"IM-2SFP\" index", "name=\"IM-2SFP\" inserted=\"1\" index");
		open("127.0.0.4", "/dev_description/ModuleXML_Modular.xml");
		// TrunkPort_6 being drawn black is the sign that the module descriptions have been read
		// and the first poll drawn.
		waitUntil("TrunkPort_6 drawn", () -> colorAt(imagePanel(), 274, 52, Color.BLACK));
		BufferedImage shown = paint(imagePanel());
		assertEquals(new Color(0xA0A0C0), new Color(shown.getRGB(102, 42)));	// IM-4TX in slot 1
		assertEquals(GREEN, new Color(shown.getRGB(114, 52)));			// Port 1-1 up
		assertEquals(Color.BLACK, new Color(shown.getRGB(134, 52)));		// Port 1-2 down
		// Orange, not green, is the POE colour the modular description sets for Port 1-1.
		assertEquals(new Color(0xFFA500), new Color(shown.getRGB(114, 86)));	// Port 1-1 POE on
		assertEquals(GREEN, new Color(shown.getRGB(254, 52)));			// TrunkPort_5: slot 2, port 1
		// Sleeping past one POLLING_INTERVAL of 2000 ms lets at least one more poll run, so the
		// counts of one show that module descriptions are fetched once and not on every poll.
		Thread.sleep(2500);
		assertEquals(1, requests("/dev_description/IM-4TX.xml"));
		assertEquals(1, requests("/dev_description/IM-2SFP.xml"));
	}

	@Test
	void genericDeviceShowsDefaultPictureLabelAndPortRows() throws Exception {
		// An empty description path is expected to give the generic device: the default picture,
		// the label and rows of ports.
		open("127.0.0.5", "");
		waitUntil("Port 1 up", () -> colorAt(imagePanel(), 55, 35, GREEN));
		BufferedImage shown = paint(imagePanel());
		assertEquals(Color.BLACK, new Color(shown.getRGB(95, 35)));		// Port 2 down
		assertEquals(new Color(0x707070), new Color(shown.getRGB(46, 26)));	// RJ45_small picture of Port 1
		DisplayFrame frame = Device_Panel.getInstance().displayPanel;
		assertTrue(frame.jlblGeneric.isVisible());
		assertEquals("Generic Device", frame.jlblGeneric.getText());
		// The default picture is fetched from the server's dev_description folder, and only once.
		assertEquals(1, requests("/dev_description/Snmp_Device.jpg"));
	}

	@Test
	void deviceDownDrawsRedCrossAndUpAgainShowsLeds() throws Exception {
		open(DEVICE_A, DESCRIPTION_A);
		waitUntil("PWR1 on", () -> colorAt(imagePanel(), 24, 22, GREEN));
		File status = deviceFile(DEVICE_A, "status.xml");
		// A Device_Information of 2 is what the LED parser reports as setDevice_Status true, as
		// RulesTest records.
		edit(status, "<Device_Information/>", "<Device_Information>2</Device_Information>");
		waitUntil("red cross", () -> colorAt(imagePanel(), 200, 75, Color.RED));
		// While the device is down the red cross replaces the LED drawing, so PWR1's point is no
		// longer green.
		assertFalse(colorAt(imagePanel(), 24, 22, GREEN));
		edit(status, "<Device_Information>2</Device_Information>", "<Device_Information/>");
		waitUntil("LEDs back", () -> colorAt(imagePanel(), 24, 22, GREEN));
		// Once the LEDs are back, the centre of the picture no longer shows the cross.
		assertFalse(colorAt(imagePanel(), 200, 75, Color.RED));
	}

	@Test
	void hoverShowsHintsOverPortsAndDeviceLeds() throws Exception {
		open(DEVICE_A, DESCRIPTION_A);
		waitUntil("Port 1 drawn", () -> colorAt(imagePanel(), 104, 64, GREEN));
		// No white in the box above Port 1 before any mouse move, so the later count can only come
		// from the hint.
		assertEquals(0, countColor(paint(imagePanel()), Color.WHITE, 90, 20, 200, 60));
		// Sent with invokeAndWait so the hover state is set on the event thread before the next
		// paint reads it.
		SwingUtilities.invokeAndWait(() -> imagePanel().dispatchEvent(new MouseEvent(imagePanel(), MouseEvent.MOUSE_MOVED,
				0, 0, 104, 64, 0, false)));
		// the hint box with the port's name and type stands above the port
		assertTrue(countColor(paint(imagePanel()), Color.WHITE, 90, 20, 200, 60) > 100);
		SwingUtilities.invokeAndWait(() -> imagePanel().dispatchEvent(new MouseEvent(imagePanel(), MouseEvent.MOUSE_MOVED,
				0, 0, 24, 22, 0, false)));
		// Moving onto PWR1 hides the port hint and shows a smaller one near the LED; the
		// thresholds 100 and 20 count white pixels, not exact shapes.
		assertEquals(0, countColor(paint(imagePanel()), Color.WHITE, 90, 20, 200, 60));
		assertTrue(countColor(paint(imagePanel()), Color.WHITE, 20, 5, 60, 20) > 20);
	}

	@Test
	void informationDialogShowsTheDeviceAndItsButtonClosesIt() throws Exception {
		open(DEVICE_A, DESCRIPTION_A);
		waitUntil("Port 1 drawn", () -> colorAt(imagePanel(), 104, 64, GREEN));
		// The right button sets the popup trigger flag in click, which is expected to open the
		// panel's menu.
		click(imagePanel(), 300, 120, MouseEvent.BUTTON3);
		waitUntil("popup", () -> find(JMenuItem.class, c -> "Device Information Panel".equals(((JMenuItem) c).getText())) != null);
		final JMenuItem item = find(JMenuItem.class, c -> "Device Information Panel".equals(((JMenuItem) c).getText()));
		// invokeLater, because the dialog the item opens may be modal and would hold an
		// invokeAndWait call until it closes.
		SwingUtilities.invokeLater(() -> item.doClick());
		waitUntil("dialog", () -> find(JButton.class, c -> "Close".equals(((JButton) c).getText())) != null);
		final JButton close = find(JButton.class, c -> "Close".equals(((JButton) c).getText()));
		List<String> labels = new ArrayList<String>();
		for (java.awt.Component c : close.getParent().getComponents()) {
			if (c instanceof JLabel) {
				labels.add(((JLabel) c).getText());
			}
		}
		// Sorted so the check does not depend on the order in which the dialog lays out its
		// labels.
		Collections.sort(labels);
		assertEquals(Arrays.asList("Contact: Net Ops", "Device Alias: Floor 2 switch", "Firmware Version: V4.2 build 1",
				"Location: Rack 4", "MAC Address: 00:11:22:33:44:02", "Model Name: Switch-4P"), labels);
		SwingUtilities.invokeAndWait(() -> close.doClick());
		// Close is pressed with invokeAndWait, so the dialog is hidden by the time the check runs.
		assertFalse(SwingUtilities.getWindowAncestor(close).isShowing());
	}

	@Test
	void refreshAsksTheServerToRefreshTheDevice() throws Exception {
		open(DEVICE_A, DESCRIPTION_A);
		waitUntil("Port 1 drawn", () -> colorAt(imagePanel(), 104, 64, GREEN));
		// Counted first, so a refresh already in the log does not matter; exactly one more is
		// expected.
		int before = requests("/goform/device?action=refresh&ip=" + DEVICE_A);
		click(imagePanel(), 300, 120, MouseEvent.BUTTON3);
		waitUntil("popup", () -> find(JMenuItem.class, c -> "Refresh".equals(((JMenuItem) c).getText())) != null);
		final JMenuItem item = find(JMenuItem.class, c -> "Refresh".equals(((JMenuItem) c).getText()));
		// The count is read right after doClick returns, so the test relies on the menu action
		// sending its request on the event thread before returning.
		SwingUtilities.invokeAndWait(() -> item.doClick());
		assertEquals(before + 1, requests("/goform/device?action=refresh&ip=" + DEVICE_A));
	}

	@Test
	void portClickBelowFirmware5OpensTheGraphForThatPortIndex() throws Exception {
		startTrafficService(DEVICE_A, DataCopy.resolve("traffic.txt").toFile());
		// Port 2 reports IfIndex 3, so the graph is port 3's: unicast 500 is the top, multicast 50
		edit(deviceFile(DEVICE_A, "status.xml"), "IfIndex=\"2\"", "IfIndex=\"3\"");
		edit(DataCopy.resolve("traffic.txt").toFile(), "3 300 0 0 200 0 0", "3 300 40 0 200 10 0");
		open(DEVICE_A, DESCRIPTION_A);
		waitUntil("Port 2 drawn", () -> colorAt(imagePanel(), 144, 64, Color.BLACK));
		// Port 2 is clicked, yet the graph follows the IfIndex 3 the status now reports.
		click(imagePanel(), 144, 64, MouseEvent.BUTTON1);
		final ShowSwitchGraph graph = graphWindow();
		waitUntil("unicast plotted at the top", () -> colorAt(graph, 72, 35, BLUE));
		// Red at y 256 is the multicast line, low on the scale set by the unicast top.
		assertEquals(Color.RED, new Color(paint(graph).getRGB(72, 256)));
		TrafficService.stop();
		// With the traffic service stopped, the graph is expected to show red "Connecting..." text
		// in this band.
		waitUntil("Connecting...", () -> countColor(paint(graph), Color.RED, 150, 120, 250, 150) > 20);
	}

	@Test
	void portClickFromFirmware5OpensTheTrafficFlowPage() throws Exception {
		openPage("127.0.0.4", "/dev_description/ModuleXML_Modular.xml");
		waitUntil("Port 1-1 drawn", () -> colorAt(imagePanel(), 114, 52, GREEN));
		// Marks the length of the captured output, so only text printed after the click is
		// searched.
		final int mark = printed().length();
		click(imagePanel(), 114, 52, MouseEvent.BUTTON1);
		waitUntil("CallApplet", () -> printed().substring(mark).contains("window.CallApplet[https://127.0.0.4:8443/monitoring_statics/redirectPacketFlow.asp?sid="));
		String call = printed().substring(printed().indexOf("window.CallApplet[", mark));
		// The session id runs from after "sid=" to the first comma, so the id in the page call
		// must match the one sent to the server.
		String sid = call.substring(call.indexOf("sid=") + 4, call.indexOf(','));
		assertTrue(call.startsWith("window.CallApplet[https://127.0.0.4:8443/monitoring_statics/redirectPacketFlow.asp?sid=" + sid + ", , 720, 500]"));
		assertEquals(1, requests("/goform/device?action=set_device_sessionid&sessionid=" + sid + "&ip=127.0.0.4&MAC=00:11:22:33:44:04&device_id=4"));
		assertEquals(1, requests("/goform/device?action=port_get&device_id=4"));
	}

	@Test
	void closingThePanelWindowStopsThePolling() throws Exception {
		final launcher window = open(DEVICE_A, DESCRIPTION_A);
		// Waiting for two polls makes sure the poller was running before the close.
		waitUntil("two polls", () -> requests("action=led_get") >= 2);
		SwingUtilities.invokeAndWait(() -> window.dispatchEvent(new java.awt.event.WindowEvent(window, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		// Counted after the close has been handled on the event thread; 4500 ms covers two
		// POLLING_INTERVALs, so a poller still running would add requests.
		int polls = requests("action=led_get");
		Thread.sleep(4500);
		assertEquals(polls, requests("action=led_get"));
		assertFalse(window.isShowing());
	}

	@Test
	void utilizationWindowAloneFollowsTheDeviceRates() throws Exception {
		File rates = DataCopy.resolve("traffic.txt").toFile();
		startTrafficService("127.0.0.3", rates);
		// The window is started with only the device address and port "2", as its own entry point.
		port4001utilization.main(new String[] {"127.0.0.3", "2"});
		final ShowSwitchGraph graph = graphWindow();
		// port 2: unicast 20 is the top of the scale, multicast 10 half way
		waitUntil("port 2 plotted", () -> colorAt(graph, 72, 35, BLUE) && colorAt(graph, 72, 158, Color.RED));
		// Changes port 2's line in the rates file while the window runs; the graph must follow the
		// new values without a restart.
		edit(rates, "2 10 5 1 10 5 1", "2 10 20 1 10 20 1");
		// multicast 40 now tops the scale
		waitUntil("edit followed", () -> countColor(paint(graph), Color.RED, 70, 35, 380, 36) > 0);
	}

	@Test
	void appletTakesItsSettingsFromThePageAndCallsThePageForPortClicks() throws Exception {
		startTrafficService(DEVICE_A, DataCopy.resolve("traffic.txt").toFile());
		openPage(DEVICE_A, DESCRIPTION_A);
		waitUntil("Port 1 drawn", () -> colorAt(imagePanel(), 104, 64, GREEN));
		// The led_get request carries the description's LED names joined by a comma, here PWR1 and
		// FAULT.
		assertTrue(requests("/goform/led?action=led_get&ip=" + DEVICE_A + "&led=PWR1,FAULT") > 0);
		final int mark = printed().length();
		click(imagePanel(), 104, 64, MouseEvent.BUTTON1);
		// In applet mode, below firmware 5, a click on Port 1 is expected to print the page call
		// with the graph page under the codebase, port 1, the device address and a 450x250 size.
		waitUntil("CallApplet", () -> printed().substring(mark).contains("window.CallApplet[http://127.0.0.1:" + serverPort()
				+ "/showPortTrafficGraphic.html, 1," + DEVICE_A + ", 450, 250]"));
	}

	@Test
	void devicesAreOrderedByIpAddress() {
		List<DeviceInformationExchange> devices = new ArrayList<DeviceInformationExchange>();
		for (String ip : new String[] {"127.0.0.10", "127.0.1.1", "127.0.0.9", "10.0.0.1"}) {
			DeviceInformationExchange device = new DeviceInformationExchange();
			device.ip = ip;
			devices.add(device);
		}
		Collections.sort(devices);
		List<String> ordered = new ArrayList<String>();
		for (DeviceInformationExchange device : devices) {
			ordered.add(device.ip);
		}
		assertEquals(Arrays.asList("10.0.0.1", "127.0.0.9", "127.0.0.10", "127.0.1.1"), ordered);
	}
}
