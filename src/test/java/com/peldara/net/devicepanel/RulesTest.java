/*
 * Tests of the rules the panel jobs rest on: port index parsing, LED value fallbacks, module and
 * port lookup, description file name encoding, request building, XML parsing, the callbacks of the
 * LED and description parsers, picture fitting and the error dialogs of failing port clicks.
 * Parser callbacks go to Recorder, which writes each one as a string, so a whole call sequence
 * compares in one assertEquals. Tests that open windows still use the ManagementServer and data
 * copy of PanelTestSupport.
 */
package com.peldara.net.devicepanel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peldara.net.devicepanel.communication.CGIVars;
import com.peldara.net.devicepanel.communication.GETConnection;
import com.peldara.net.devicepanel.communication.http_DataCommunication;
import com.peldara.net.devicepanel.datadefine.Drawing_Position;
import com.peldara.net.devicepanel.datadefine.ModuleInfo;
import com.peldara.net.devicepanel.parser.DeviceDescription_Parser;
import com.peldara.net.devicepanel.parser.LED_Parser;
import com.peldara.net.devicepanel.parser.MxXML_Parser;
import com.peldara.net.devicepanel.parser.XMLItem;
import com.peldara.net.devicepanel.parser.system_Parser;
import com.peldara.net.devicepanel.utilization.ShowSwitchGraph;
import com.peldara.net.devicepanel.utilization.port4001utilization;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.StringReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;


/**
 * The rules, branches and error paths that the jobs rest on.
 */
class RulesTest extends PanelTestSupport {

	/** Writes down every callback a parser makes. */
	static class Recorder implements updateDeviceInformation_interface {
		/**
		 * Kept in call order, so the assertions check the order of callbacks as well as their
		 * content.
		 */
		List<String> Calls = new ArrayList<String>();

		public void updateInformation(String PropertyName, String Value, int updateType) {
			Calls.add("updateInformation " + PropertyName + "=" + Value + " " + updateType);
		}

		public void updateLedStatus(String LedName, int Status) {
			Calls.add("updateLedStatus " + LedName + "=" + Status);
		}

		public void updateInterfaceStatus(String interfaceName, String sValue, int interfacemode, int DataType) {
			Calls.add("updateInterfaceStatus " + interfaceName + "=" + sValue + " " + interfacemode + " " + DataType);
		}

		public void addLed(String PropertyName, String Value, int LEDType) {
			Calls.add("addLed " + PropertyName + "=" + Value + " " + LEDType);
		}

		public void setDevice_Status(boolean isDown) {
			Calls.add("setDevice_Status " + isDown);
		}

		public void addModuleInfo(String PropertyName, String Value) {
			Calls.add("addModuleInfo " + PropertyName + "=" + Value);
		}

		public void setVersion(String version) {
			Calls.add("setVersion " + version);
		}
	}

	/**
	 * A fresh parser and Recorder each time, so calls from one description never mix with
	 * another's.
	 */
	static List<String> describe(String xml) {
		Recorder recorder = new Recorder();
		DeviceDescription_Parser parser = new DeviceDescription_Parser();
		parser.addInformationChangeListener(recorder);
		parser.ParseXMLResult(parser.parseModuleDescription(new StringBuffer(xml)));
		return recorder.Calls;
	}

	@Test
	void portIndexComesFromTheEndOfThePortName() {
		// Trailing digits give the number; "Module 2" expects 0 despite its digit, and the
		// lettered and named ports expect fixed indexes 1 to 4.
		String[] names = {"Port 12", "Port 3", "Module 2", "Port A", "Port B", "Interlink", "EthConsole"};
		int[] indexes = {12, 3, 0, 1, 2, 3, 4};
		for (int i = 0; i < names.length; i++) {
			assertEquals(indexes[i], new PortLED(names[i]).getPortIndex(), names[i]);
		}
	}

	@Test
	void ledValuesFallBackToTheThirdOrFirstEntry() {
		LED led = new LED("Port 1");
		// With no entries yet, both lookups give null.
		assertNull(led.getPortMappingType("RJ45"));
		assertNull(led.getMappingValue(1));
		led.addLEDValue("RJ45");
		led.addLEDValue("Link Up");
		led.getLastItem().setValue(1);
		// With entries RJ45 then Link Up holding value 1, an unknown port type and an unknown
		// value both fall back to the first entry, RJ45.
		assertEquals("RJ45", led.getPortMappingType("RJ45 10/100").getValueName());
		assertEquals("RJ45", led.getPortMappingType("SFP").getValueName());
		assertEquals("Link Up", led.getMappingValue(1).getValueName());
		assertEquals("RJ45", led.getMappingValue(7).getValueName());
		// Once a third entry exists, the fallback for an unknown port type becomes the third, Link
		// Down.
		led.addLEDValue("Link Down");
		assertEquals("Link Down", led.getPortMappingType("SFP").getValueName());
	}

	@Test
	void deviceInformationFindsModulesAndPortsTrunkPortsIncluded() {
		Device_information info = new Device_information();
		info.setMaxPort(4);
		info.addModule_Pos();
		info.addModule_Pos();
		Drawing_Position second = info.getLastModulePos();
		// Module positions count from 1: index 2 is the second, while 0 and 3 find none.
		assertSame(second, info.getModulePosByIndex(2));
		assertNull(info.getModulePosByIndex(0));
		assertNull(info.getModulePosByIndex(3));
		info.addModule_Info();
		ModuleInfo first = info.getLastModuleInfo();
		first.Module_index = 1;
		info.addModule_Info();
		info.getLastModuleInfo().Module_index = 2;
		// With MaxPort 4, port 4 maps to module index 1 and port 5 to index 2, while port 9 maps
		// to no module.
		assertSame(first, info.getModuleInfoByPortIndex(4));
		assertSame(info.getLastModuleInfo(), info.getModuleInfoByPortIndex(5));
		assertNull(info.getModuleInfoByPortIndex(9));
		info.addInterfaceLED("Module 1");
		info.getModuleLED("Module 1").addLED("Port 5");
		info.getModuleLED("Module 1").addLED("Port 6");
		assertSame(info.getLastPortLED(), info.getPortLED("Module 1", "Port 6"));
		// TrunkPort_5 finds the LED named Port 5 by its number; Port 7 and a module that does not
		// exist find none.
		assertEquals("Port 5", info.getPortLED("Module 1", "TrunkPort_5").getName());
		assertNull(info.getPortLED("Module 1", "Port 7"));
		assertNull(info.getPortLED("Module 2", "Port 6"));
	}

	@Test
	void aModuleCountsInsertedOnceOnePortHasARealTypeUnderVersion1() {
		Device_Panel panel = Device_Panel.getInstance();
		Device_information info = new Device_information();
		// These are fields of the process-wide Device_Panel, so later tests in the same JVM see
		// them too.
		panel.CDeviceDescription = info;
		panel.strCodebase = "";
		info.addInterfaceLED("Module 1");
		info.getLastPortLED().setModuleimagePath(new File("stubs/data/dev_description/module4.png").toURI().toString());
		info.getLastPortLED().setLocationX(-1);
		info.getModuleLED("Module 1").addLED("Port 1");
		info.getModuleLED("Module 1").addLED("Port 2");
		// A port with no module type leaves the module not inserted.
		info.getLastPortLED().setPortType("No Interface Module Installed");
		info.whichModuleInserted();
		assertFalse(info.getModuleLED("Module 1").getInsertedStatus());
		info.getLastPortLED().setPortType("RJ45 10/100");
		// Under description version 2.0, even a real port type leaves the module not inserted;
		// only 1.0 sets it.
		info.setXMLVersion("2.0");
		info.whichModuleInserted();
		assertFalse(info.getModuleLED("Module 1").getInsertedStatus());
		info.setXMLVersion("1.0");
		info.whichModuleInserted();
		assertTrue(info.getModuleLED("Module 1").getInsertedStatus());
	}

	@Test
	void descriptionFileNameIsEncodedAfterTheLastSlash() {
		Configuration config = new Configuration();
		config.setDescriptionFile("/dev_description/Module XML+\u00e9.xml");
		// Only the name after the last slash is form-encoded as UTF-8: space to +, + to %2B, é to
		// %C3%A9; a name with no slash comes back unchanged, space included.
		assertEquals("/dev_description/Module+XML%2B%C3%A9.xml", config.getDescriptionFile());
		config.setDescriptionFile("Module XML.xml");
		assertEquals("Module XML.xml", config.getDescriptionFile());
	}

	@Test
	void cgiVarsAndGetConnectionBuildTheRequestAndReadTheReply() {
		CGIVars vars = new CGIVars();
		vars.setCGIType("led");
		vars.setCGIaction("led_get");
		vars.addCGIvars("ip", "127.0.0.2");
		vars.addCGIvars("sessionid", -5);
		vars.addCGIvars("led", "PWR1,A%2CB");
		// Values are appended as given: the int becomes "-5" and the already encoded %2C stays as
		// it is.
		assertEquals("&ip=127.0.0.2&sessionid=-5&led=PWR1,A%2CB", vars.getCGIvars());

		Configuration config = new Configuration();
		config.setProtocol("http");
		config.setServerIpAddr("127.0.0.1");
		config.setPort(serverPort());
		config.setHashcode("not-a-hash");
		// A hash the server does not know gives null, not the reply text.
		assertNull(new GETConnection(config).getContentResponse(vars));
		config.setHashcode(login());
		assertTrue(new GETConnection(config).getContentResponse(vars).contains("<Device_Mac>00:11:22:33:44:02</Device_Mac>"));
		// The path shows the CGI type as /goform/led and the action first, then the added
		// parameters in order.
		assertEquals("/goform/led?action=led_get&ip=127.0.0.2&sessionid=-5&led=PWR1,A%2CB", Server.Requests.lastElement());
		CGIVars session = new CGIVars();
		session.setCGIType("device");
		session.setCGIaction("set_device_sessionid");
		session.addCGIvars("sessionid", 7);
		session.addCGIvars("ip", "127.0.0.2");
		session.addCGIvars("MAC", "00:11:22:33:44:02");
		assertTrue(new GETConnection(config).getSuccessResponse(session));
		// This appends a second MAC parameter rather than replacing the first; with it the server
		// no longer answers with ok.
		session.addCGIvars("MAC", "00:11:22:33:44:99");
		assertFalse(new GETConnection(config).getSuccessResponse(session));
	}

	@Test
	void xmlParserGivesOneItemPerElementInDocumentOrder() {
		Vector<XMLItem> items = new MxXML_Parser().doParse(new InputSource(new StringReader(
				"<a x=\"1\" y=\"2\"><b>text</b><c>  </c><d/>tail</a>")));
		assertEquals(4, items.size());
		assertEquals("a", items.get(0).getTagName());
		// "tail" lands on a because characters go to the innermost open element's buffer, so each
		// element gets only its own direct text.
		assertEquals("tail", items.get(0).getValue());
		assertEquals("x", items.get(0).getProperties().get(0).propertyName);
		assertEquals("2", items.get(0).getProperties().get(1).propertyValue);
		assertEquals("text", items.get(1).getValue());
		// Whitespace-only text and empty elements leave the value null.
		assertNull(items.get(2).getValue());
		assertNull(items.get(3).getValue());
		// The unclosed text stops the parse, but the items read up to the fault remain.
		Vector<XMLItem> broken = new MxXML_Parser().doParse(new InputSource(new StringReader("<a><b>t</b><c>")));
		assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(broken.get(0).getTagName(), broken.get(1).getTagName(), broken.get(2).getTagName()));

		system_Parser system = new system_Parser();
		system.parseSystemInformation(null);
		// A null reply and a reply without Device_Type both leave the type "".
		assertEquals("", system.getDevice_Type());
		system.parseSystemInformation("<System><Other>1</Other></System>");
		assertEquals("", system.getDevice_Type());
		system.parseSystemInformation("<System><Device_Type>2</Device_Type></System>");
		assertEquals("2", system.getDevice_Type());
	}

	@Test
	void ledParserDispatchesStatusElementsAndAttributes() {
		Recorder recorder = new Recorder();
		LED_Parser parser = new LED_Parser();
		parser.addInformationChangeListener(recorder);
		// Each known Port attribute gives its own call with a type number: status 1, speed 3,
		// Description 4, POE 5, IfIndex 6, while other, Module_Info and the empty
		// Device_Information give no call.
		parser.ParseRawXML_Data("<S><Device_Alias>A</Device_Alias><Module_Info>x</Module_Info><LED name=\"PWR\" status=\"1\"/>"
				+ "<Module name=\"M1\" inserted=\"1\"/><Module name=\"IM\" index=\"2\"/>"
				+ "<Port name=\"P1\" status=\"2\" speed=\"1G\" Description=\"RJ45\" POE=\"1\" IfIndex=\"7\" other=\"x\"/>"
				+ "<Device_Information>2</Device_Information><Device_Information>1</Device_Information><Device_Information/></S>");
		assertEquals(Arrays.asList("updateInformation Device_Alias=A 0", "updateLedStatus PWR=1",
				"updateInterfaceStatus M1=1 1 2", "updateInterfaceStatus IM=2 1 7",
				"updateInterfaceStatus P1=2 0 1", "updateInterfaceStatus P1=1G 0 3", "updateInterfaceStatus P1=RJ45 0 4",
				"updateInterfaceStatus P1=1 0 5", "updateInterfaceStatus P1=7 0 6",
				"setDevice_Status true", "setDevice_Status false"), recorder.Calls);
	}

	@Test
	void descriptionParserDispatchesByVersion() {
		// Version 1.0 sends Information attributes to updateInformation and LED parts to addLed
		// with type 1, module parts with type 0; Position gives no call.
		assertEquals(Arrays.asList("setVersion 1.0", "updateInformation Name=N 1", "updateInformation MaxPort=4 1",
				"addLed name=L 1", "addLed mapname=On 1", "addLed value=1 1",
				"addLed name=Module 1 0", "addLed Label=Port 1 0", "addLed mapname=RJ45 0"),
				describe("<Device version=\"1.0\"><Information Name=\"N\" MaxPort=\"4\"/><LED name=\"L\"><map mapname=\"On\" value=\"1\"/></LED>"
						+ "<Module name=\"Module 1\"><Port Label=\"Port 1\"><value mapname=\"RJ45\"/></Port></Module><Position Index=\"1\"/></Device>"));
		// Version 2.0 sends all to addModuleInfo: the module's text under Module, its attributes,
		// Position with a null value, then each Index attribute.
		assertEquals(Arrays.asList("setVersion 2.0", "addModuleInfo Module=x", "addModuleInfo name=IM",
				"addModuleInfo Position=null", "addModuleInfo Index=1", "addModuleInfo Index=2"),
				describe("<Device version=\"2.0\"><Module name=\"IM\">x</Module><Position Index=\"1\"/><Port Index=\"2\"/></Device>"));
	}

	@Test
	void imagePanelPortIndexComesFromModuleAndPortNumbers() {
		Device_information info = new Device_information();
		info.setMaxPort(8);
		// With MaxPort 8, "Port 2-3" gives (2-1)*8+3 = 11 and "Port 1-12" gives 12; only names
		// drawn first are known, so the undrawn "Port 9" gives -1.
		ImagePanel panel = new ImagePanel(null, null, new Dimension(10, 10), null, info);
		for (String name : new String[] {"Port 2-3", "Port 1-12", "Port12", "Port A"}) {
			panel.DrawRectangle(name, new Point(0, 0), new Dimension(1, 1), java.awt.Color.GREEN, 0, "");
		}
		assertEquals(11, panel.getPortIndex("Port 2-3"));
		assertEquals(12, panel.getPortIndex("Port 1-12"));
		assertEquals(12, panel.getPortIndex("Port12"));
		assertEquals(1, panel.getPortIndex("Port A"));
		assertEquals(-1, panel.getPortIndex("Port 9"));
	}

	@Test
	void displayFrameFitsThePictureByTheSmallerRatio() {
		Device_information info = new Device_information();
		info.setImagePath(new File("stubs/data/dev_description/switch8.png").toURI().toString());
		info.iDevicePanel.frames = new Frame[] {new JFrame()};
		// The 400x150 picture in 800x150 has ratios 2 and 1, and the smaller keeps 400x150; in
		// 200x600 the ratios are 0.5 and 4, giving 200x75.
		DisplayFrame wide = new DisplayFrame(info, new Configuration(), 800, 150);
		assertEquals(Arrays.asList(400, 150), Arrays.asList(wide.getFrameWidth(), wide.getFrameHeight()));
		DisplayFrame tall = new DisplayFrame(info, new Configuration(), 200, 600);
		assertEquals(Arrays.asList(200, 75), Arrays.asList(tall.getFrameWidth(), tall.getFrameHeight()));
	}

	/** Waits for the message dialog, closes it and returns its title and message. */
	static List<String> errorDialog() throws Exception {
		waitUntil("error dialog", () -> find(JOptionPane.class, c -> true) != null);
		final JOptionPane pane = find(JOptionPane.class, c -> true);
		final JDialog dialog = (JDialog) SwingUtilities.getWindowAncestor(pane);
		SwingUtilities.invokeAndWait(() -> dialog.dispose());
		// Title and message are read after dispose; only the window is gone, the pane keeps its
		// message.
		return Arrays.asList(dialog.getTitle(), String.valueOf(pane.getMessage()));
	}

	@Test
	void portClicksThatCannotReachTheirTargetShowAnError() throws Exception {
		// firmware 5: no external viewer can be started here
		open("127.0.0.4", "/dev_description/ModuleXML_Modular.xml");
		waitUntil("Port 1-1 drawn", () -> colorAt(imagePanel(), 114, 52, JobsTest.GREEN));
		click(imagePanel(), 114, 52, MouseEvent.BUTTON1);
		assertEquals(Arrays.asList("Error", "The traffic flow viewer could not be started."), errorDialog());
		// firmware 5: the server refuses the session for another MAC
		http_DataCommunication.getInstance().stopQuerier();
		edit(deviceFile("127.0.0.4", "status.xml"), "00:11:22:33:44:04", "00:11:22:33:44:40");
		click(imagePanel(), 114, 52, MouseEvent.BUTTON1);
		assertEquals(Arrays.asList("Traffic Flow", "The device did not accept the session; its traffic flow cannot be opened."), errorDialog());
		// applet mode, firmware below 5: nothing answers on port 4001
		openPage("127.0.0.2", "/dev_description/ModuleXML_EDS-408A.xml");
		waitUntil("Port 1 drawn", () -> colorAt(imagePanel(), 104, 64, JobsTest.GREEN));
		click(imagePanel(), 104, 64, MouseEvent.BUTTON1);
		// Only the message is checked, not the dialog title.
		assertEquals("Connecting error", errorDialog().get(1));
	}

	/** Opens the utilization window for a device IP and port, and returns its graph. */
	static ShowSwitchGraph graphOf(final String deviceIP, final String port) throws Exception {
		final Frame[] window = new Frame[1];
		SwingUtilities.invokeAndWait(() -> window[0] = new port4001utilization(deviceIP, port, 400, 300));
		// Searches within this window only, since other graph windows may still be open.
		return find(ShowSwitchGraph.class, c -> SwingUtilities.getWindowAncestor(c) == window[0]);
	}

	@Test
	void utilizationGroupViewsDrawBarsAndAnUnresolvedAddressIsRetriedAndStops() throws Exception {
		// ports 1-100 as bars: port 3's unicast 500 tops the scale, once the port mask that ends
		// the reply has been read
		startTrafficService("127.0.0.3", DataCopy.resolve("traffic.txt").toFile());
		final ShowSwitchGraph groups = graphOf("127.0.0.3", "110");
		waitUntil("port 3's bar", () -> colorAt(groups, 137, 40, JobsTest.BLUE) && colorAt(groups, 87, 240, JobsTest.BLUE));
		// 20 pixels lower at x 87 is already outside the bar, so its top ends between the two
		// checked points.
		assertFalse(colorAt(groups, 87, 220, JobsTest.BLUE));
		// an address that does not resolve is polled as an unreachable one, and stop() returns
		final ShowSwitchGraph unresolved = graphOf("no-such-host.invalid", "2");
		waitUntil("Connecting...", () -> countColor(paint(unresolved), Color.RED, 150, 120, 250, 150) > 20);
		// The stop runs on another thread and fails after 10 s, so a stop that blocks while the
		// unreachable address is retried fails the test and does not hang it.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> unresolved.stop());
		// A graph that was set up and init'ed but never shown in a window must also stop within
		// the limit.
		final ShowSwitchGraph never = new ShowSwitchGraph();
		never.setParams("127.0.0.3", "2", 400, 300);
		never.init();
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> never.stop());
	}
}
