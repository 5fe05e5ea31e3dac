/*
 * Stand-in for the management server, which polls real devices and can't be had here. It answers
 * the panel's CGI requests (/goform/<type>?action=<action>&...) from per-device data files under
 * <data>/devices/<device IP>/ (device.properties and status.xml, read again on every request), and
 * serves <data>/dev_description/<file> as the server's static description files and images.
 *
 * Start: java standin.ManagementServer <host> <port> <data folder> [uid] [pwd]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ManagementServer {
	private static final String[] PORT_TAGS = {"Telnet_Enable", "SSH_Enable", "HTTP_Enable", "HTTPS_Enable",
			"Telnet", "SSH", "HTTP", "HTTPS"};

	private HttpServer Server;
	private File DataFolder;
	private String Account;
	private String Password;
	private Set<String> Hashes = ConcurrentHashMap.newKeySet();
	/**
	 * Every request received, as "<path>?<query>", in arrival order.
	 */
	public Vector<String> Requests = new Vector<String>();

	public ManagementServer(String host, int port, File dataFolder, String uid, String pwd) throws IOException {
		DataFolder = dataFolder;
		Account = uid;
		Password = pwd;
		Server = HttpServer.create(new InetSocketAddress(host, port), 0);
		Server.createContext("/", this::handle);
		Server.start();
		System.out.println("ManagementServer on http://" + host + ":" + getPort() + "/ with data " + dataFolder);
	}

	public int getPort() {
		return Server.getAddress().getPort();
	}

	public void stop() {
		Server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		Requests.add(path + (query == null ? "" : "?" + query));
		System.out.println("ManagementServer: " + path + (query == null ? "" : "?" + query));
		try {
			if (path.startsWith("/dev_description/")) {
				File file = new File(new File(DataFolder, "dev_description"), path.substring(path.lastIndexOf('/') + 1));
				if (file.isFile()) {
					reply(exchange, 200, Files.readAllBytes(file.toPath()));
				} else {
					reply(exchange, 404, new byte[0]);
				}
			} else if (path.startsWith("/goform/")) {
				String answer = answerCGI(path.substring("/goform/".length()), parseQuery(query),
						exchange.getRequestHeaders().getFirst("Cookie"));
				if (answer == null) {
					reply(exchange, 404, new byte[0]);
				} else if (answer.isEmpty()) {
					reply(exchange, 403, new byte[0]);
				} else {
					reply(exchange, 200, answer.getBytes("UTF-8"));
				}
			} else {
				reply(exchange, 404, new byte[0]);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			reply(exchange, 500, new byte[0]);
		}
	}

	/**
	 * The reply text; "" for a request without a valid hash, null for an unknown request or device.
	 */
	private String answerCGI(String type, HashMap<String, String> vars, String cookie) throws IOException {
		String action = vars.get("action");
		if (type.equals("account") && "login".equals(action)) {
			if (Account.equals(vars.get("uid")) && Password.equals(vars.get("pwd"))) {
				byte[] random = new byte[16];
				new SecureRandom().nextBytes(random);
				StringBuilder hash = new StringBuilder();
				for (byte b : random) {
					hash.append(String.format("%02x", b));
				}
				Hashes.add(hash.toString());
				return "result=ok;Hash=" + hash + ";uid=" + Account;
			}
			return "result=fail;uid=" + vars.get("uid");
		}
		if (cookie == null || !cookie.startsWith("Hash=") || !Hashes.contains(cookie.substring(5))) {
			return "";
		}
		String request = type + "/" + action;
		if (request.equals("device/port_get")) {
			File device = findDevice(vars.get("device_id"));
			if (device == null) {
				return null;
			}
			Properties props = readProperties(device);
			StringBuilder xml = new StringBuilder("<Device_Port>");
			for (String tag : PORT_TAGS) {
				xml.append("<").append(tag).append(">").append(props.getProperty(tag, "")).append("</").append(tag).append(">");
			}
			return xml.append("</Device_Port>").toString();
		}
		File device = new File(new File(DataFolder, "devices"), String.valueOf(vars.get("ip")));
		if (!new File(device, "device.properties").isFile()) {
			return null;
		}
		if (request.equals("led/device_type_get")) {
			return "<System><Device_Type>" + readProperties(device).getProperty("type", "") + "</Device_Type></System>";
		} else if (request.equals("led/led_get")) {
			return new String(Files.readAllBytes(new File(device, "status.xml").toPath()), "UTF-8");
		} else if (request.equals("device/refresh")) {
			return "result=ok";
		} else if (request.equals("device/set_device_sessionid")) {
			Matcher mac = Pattern.compile("<Device_Mac>(.*?)</Device_Mac>").matcher(
					new String(Files.readAllBytes(new File(device, "status.xml").toPath()), "UTF-8"));
			if (mac.find() && mac.group(1).equals(vars.get("MAC")) && vars.get("sessionid") != null) {
				return "result=ok";
			}
			return "result=fail";
		}
		return null;
	}

	private File findDevice(String deviceid) throws IOException {
		File[] devices = new File(DataFolder, "devices").listFiles();
		if (devices != null) {
			for (File device : devices) {
				if (new File(device, "device.properties").isFile()
						&& readProperties(device).getProperty("device_id", "").equals(deviceid)) {
					return device;
				}
			}
		}
		return null;
	}

	private static Properties readProperties(File device) throws IOException {
		Properties props = new Properties();
		InputStream in = new FileInputStream(new File(device, "device.properties"));
		try {
			props.load(in);
		} finally {
			in.close();
		}
		return props;
	}

	private static HashMap<String, String> parseQuery(String query) throws IOException {
		HashMap<String, String> vars = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int equal = pair.indexOf('=');
				if (equal > 0) {
					vars.put(pair.substring(0, equal), URLDecoder.decode(pair.substring(equal + 1), "UTF-8"));
				}
			}
		}
		return vars;
	}

	private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 3) {
			System.out.println("usage: standin.ManagementServer <host> <port> <data folder> [uid] [pwd]");
			return;
		}
		new ManagementServer(args[0], Integer.parseInt(args[1]), new File(args[2]),
				args.length > 3 ? args[3] : "admin", args.length > 4 ? args[4] : "");
	}
}
