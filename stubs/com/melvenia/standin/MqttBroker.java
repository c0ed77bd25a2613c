package com.melvenia.standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the push server's MQTT broker: a plain MQTT 3.1/3.1.1 broker on loopback. It accepts
 * any login, keeps each connection's subscriptions (exact topic names, "#" and "+" filters) and
 * hands every published message on to the subscribers at QoS 0.
 */
public class MqttBroker {

	private final ServerSocket serverSocket;
	private final List<Connection> connections = new CopyOnWriteArrayList<Connection>();
	private volatile boolean running = true;

	public MqttBroker() throws IOException {
		serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread(new Runnable() {
			public void run() {
				while (running) {
					try {
						Connection c = new Connection(serverSocket.accept());
						connections.add(c);
						new Thread(c, "mqtt-broker-conn").start();
					} catch (IOException e) {
						return;
					}
				}
			}
		}, "mqtt-broker");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** host:port of the broker, as the push service's connect parameters give it. */
	public String hostPort() {
		return "127.0.0.1:" + serverSocket.getLocalPort();
	}

	/** Number of subscriptions held for the topic. */
	public int subscriberCount(String topic) {
		int n = 0;
		for (Connection c : connections) {
			for (String f : c.filters) {
				if (matches(f, topic)) n++;
			}
		}
		return n;
	}

	public void publish(String topic, String payload) {
		byte[] body = payload.getBytes(StandardCharsets.UTF_8);
		for (Connection c : connections) {
			for (String f : c.filters) {
				if (matches(f, topic)) {
					c.sendPublish(topic, body);
					break;
				}
			}
		}
	}

	public void stop() throws IOException {
		running = false;
		serverSocket.close();
		for (Connection c : connections) c.close();
	}

	static boolean matches(String filter, String topic) {
		if (filter.equals(topic) || filter.equals("#")) return true;
		String[] f = filter.split("/", -1), t = topic.split("/", -1);
		for (int i = 0; i < f.length; i++) {
			if (f[i].equals("#")) return true;
			if (i >= t.length || !(f[i].equals("+") || f[i].equals(t[i]))) return false;
		}
		return f.length == t.length;
	}

	private class Connection implements Runnable {
		final Socket socket;
		final List<String> filters = new CopyOnWriteArrayList<String>();
		OutputStream out;

		Connection(Socket socket) throws IOException {
			this.socket = socket;
			this.out = socket.getOutputStream();
		}

		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					int header = in.read();
					if (header < 0) break;
					byte[] body = new byte[readLength(in)];
					in.readFully(body);
					handle(header, body);
					if ((header >> 4) == 14) break; // DISCONNECT
				}
			} catch (IOException e) {
				// connection gone
			}
			connections.remove(this);
			close();
		}

		void handle(int header, byte[] b) throws IOException {
			switch (header >> 4) {
			case 1: // CONNECT -> CONNACK accepted
				write(new byte[] { 0x20, 0x02, 0x00, 0x00 });
				break;
			case 3: { // PUBLISH from a client
				int qos = (header >> 1) & 3;
				int len = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
				String topic = new String(b, 2, len, StandardCharsets.UTF_8);
				int pos = 2 + len;
				if (qos > 0) {
					write(new byte[] { 0x40, 0x02, b[pos], b[pos + 1] });
					pos += 2;
				}
				byte[] payload = new byte[b.length - pos];
				System.arraycopy(b, pos, payload, 0, payload.length);
				publish(topic, new String(payload, StandardCharsets.UTF_8));
				break;
			}
			case 8: { // SUBSCRIBE -> SUBACK granting QoS 0
				ByteArrayOutputStream granted = new ByteArrayOutputStream();
				int pos = 2;
				while (pos < b.length) {
					int len = ((b[pos] & 0xff) << 8) | (b[pos + 1] & 0xff);
					filters.add(new String(b, pos + 2, len, StandardCharsets.UTF_8));
					pos += 2 + len + 1;
					granted.write(0);
				}
				ByteArrayOutputStream ack = new ByteArrayOutputStream();
				ack.write(0x90);
				ack.write(2 + granted.size());
				ack.write(b[0]);
				ack.write(b[1]);
				ack.write(granted.toByteArray());
				write(ack.toByteArray());
				break;
			}
			case 12: // PINGREQ -> PINGRESP
				write(new byte[] { (byte) 0xd0, 0x00 });
				break;
			default:
				break;
			}
		}

		void sendPublish(String topic, byte[] payload) {
			byte[] t = topic.getBytes(StandardCharsets.UTF_8);
			ByteArrayOutputStream p = new ByteArrayOutputStream();
			p.write(0x30);
			int rem = 2 + t.length + payload.length;
			do {
				int d = rem % 128;
				rem /= 128;
				p.write(rem > 0 ? d | 0x80 : d);
			} while (rem > 0);
			p.write(t.length >> 8);
			p.write(t.length & 0xff);
			p.write(t, 0, t.length);
			p.write(payload, 0, payload.length);
			try {
				write(p.toByteArray());
			} catch (IOException e) {
				close();
			}
		}

		synchronized void write(byte[] data) throws IOException {
			out.write(data);
			out.flush();
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private static int readLength(InputStream in) throws IOException {
		int value = 0, mul = 1, d;
		do {
			d = in.read();
			if (d < 0) throw new IOException("closed");
			value += (d & 127) * mul;
			mul *= 128;
		} while ((d & 128) != 0);
		return value;
	}
}
