/*
 * Stand-in for a device's traffic service on TCP port 4001, which only a real device has. Each
 * request (op byte, three bytes, then the port as a big-endian int) gets one reply: op, status 0,
 * the body length in two bytes, nine big-endian 32-bit counters for the port (or for every port of
 * the group asked: 110 = ports 1-100, 111 = 101-104, 112 = 105-108), then a 4-byte mask of the
 * ports the rates file lists. The mask goes out a moment after the counters, as a reply can
 * arrive in several parts. The per-port packet rates come from the rates file, read again on
 * every request: lines of "port txUnicast txMulticast txBroadcast rxUnicast rxMulticast
 * rxBroadcast rxError rxFrameTooLong txError"; ports it does not list count zero.
 *
 * Start: java standin.DeviceTrafficService <device IP> <rates file>
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.HashMap;

public class DeviceTrafficService implements Runnable {
	static final int SERVICE_PORT = 4001;

	private ServerSocket Listener;
	private File RatesFile;

	public DeviceTrafficService(String deviceIP, File ratesFile) throws IOException {
		RatesFile = ratesFile;
		Listener = new ServerSocket(SERVICE_PORT, 50, InetAddress.getByName(deviceIP));
		Thread service = new Thread(this, "DeviceTrafficService");
		service.setDaemon(true);
		service.start();
		System.out.println("DeviceTrafficService on " + deviceIP + ":" + SERVICE_PORT + " with rates " + ratesFile);
	}

	public void stop() throws IOException {
		Listener.close();
	}

	@Override
	public void run() {
		while (!Listener.isClosed()) {
			try {
				Socket client = Listener.accept();
				try {
					answer(client);
				} finally {
					client.close();
				}
			} catch (IOException ex) {
				System.out.println("DeviceTrafficService: " + ex.toString());
			}
		}
	}

	private void answer(Socket client) throws IOException {
		DataInputStream in = new DataInputStream(client.getInputStream());
		int op = in.readUnsignedByte();
		in.skipBytes(3);
		int port = in.readInt();
		int first = port;
		int last = port;
		if (port == 110) {
			first = 1;
			last = 100;
		} else if (port == 111) {
			first = 101;
			last = 104;
		} else if (port == 112) {
			first = 105;
			last = 108;
		}
		HashMap<Integer, int[]> rates = readRates();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(body);
		out.writeByte(op);
		out.writeByte(0);
		out.writeShort(36 * (last - first + 1) + 4);
		for (int i = first; i <= last; i++) {
			int[] counters = rates.containsKey(i) ? rates.get(i) : new int[9];
			for (int counter : counters) {
				out.writeInt(counter);
			}
		}
		client.getOutputStream().write(body.toByteArray());
		client.getOutputStream().flush();
		int mask = 0;
		for (int listed : rates.keySet()) {
			if (listed >= 1 && listed <= 32) {
				mask |= 1 << (listed - 1);
			}
		}
		try {
			Thread.sleep(50);
		} catch (InterruptedException IE) {
			return;
		}
		new DataOutputStream(client.getOutputStream()).writeInt(mask);
	}

	private HashMap<Integer, int[]> readRates() throws IOException {
		HashMap<Integer, int[]> rates = new HashMap<Integer, int[]>();
		for (String line : Files.readAllLines(RatesFile.toPath())) {
			String[] fields = line.trim().split("\\s+");
			if (line.trim().startsWith("#") || fields.length < 10) {
				continue;
			}
			int[] counters = new int[9];
			for (int i = 0; i < 9; i++) {
				counters[i] = Integer.parseInt(fields[i + 1]);
			}
			rates.put(Integer.parseInt(fields[0]), counters);
		}
		return rates;
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 2) {
			System.out.println("usage: standin.DeviceTrafficService <device IP> <rates file>");
			return;
		}
		new DeviceTrafficService(args[0], new File(args[1]));
		// the service thread is a daemon; keep the program alive
		while (true) {
			try {
				Thread.sleep(Long.MAX_VALUE);
			} catch (InterruptedException IE) {
				return;
			}
		}
	}
}
