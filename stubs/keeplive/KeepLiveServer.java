// Stand-in for the keeplive heartbeat server (TCP, one JSON line in, one out) that payment.WeChatActivity
// polls for the WeChat Pay result, which cannot be had here; see README's Stand-ins.
package keeplive;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * The heartbeat server on loopback (any free port). Each connection carries one request line,
 * {"type","sellerid","storeid","time"}, and gets one answer line {"status":{"code","msg"},"data":…}:
 * "zui.pos.keeplive" answers hasnew "1" when something is new for the seller, "zui.pos.status" answers
 * wxpay, hasnewpay and hasnotice. WeChat Pay is a billing service: a seller's WeChat payment stays
 * unpaid ("0") unless a test's own call marks it paid (markPaid); the status answer that reports it
 * paid uses the mark up.
 */
public class KeepLiveServer {

	private final ServerSocket socket;
	private final Set<String> paid = new HashSet<String>();

	private KeepLiveServer() throws Exception {
		socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
	}

	/** Starts the server on a free loopback port. */
	public static KeepLiveServer start() throws Exception {
		final KeepLiveServer server = new KeepLiveServer();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				server.serve();
			}
		}, "KeepLiveServer");
		thread.setDaemon(true);
		thread.start();
		return server;
	}

	/** The address the app is pointed at (Base.APP_KEEPLIVE_SERVER) and its port. */
	public String host() {
		return socket.getInetAddress().getHostAddress();
	}

	public int port() {
		return socket.getLocalPort();
	}

	/** For a test only: the WeChat payment that this seller's customer makes goes through. */
	public synchronized void markPaid(String sellerId) {
		paid.add(sellerId);
	}

	public void stop() {
		try {
			socket.close();
		} catch (Exception e) {
			// already closed
		}
	}

	private void serve() {
		while (!socket.isClosed()) {
			try {
				Socket client = socket.accept();
				try {
					BufferedReader in = new BufferedReader(
							new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
					PrintWriter out = new PrintWriter(
							new OutputStreamWriter(client.getOutputStream(), StandardCharsets.UTF_8));
					out.println(answer(in.readLine()));
					out.flush();
				} finally {
					client.close();
				}
			} catch (Exception e) {
				if (!socket.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	private synchronized String answer(String line) throws Exception {
		JSONObject status = new JSONObject().put("code", 0).put("msg", "成功");
		JSONObject data = new JSONObject();
		JSONObject request = new JSONObject(line == null ? "{}" : line);
		String seller = request.optString("sellerid");
		String type = request.optString("type");
		if (seller.isEmpty()) {
			status.put("code", 1).put("msg", "用户不存在");
		} else if (type.equals("zui.pos.keeplive")) {
			data.put("hasnew", paid.contains(seller) ? "1" : "0");
		} else if (type.equals("zui.pos.status")) {
			data.put("wxpay", paid.remove(seller) ? "1" : "0").put("hasnewpay", "0").put("hasnotice", "0");
		} else {
			status.put("code", 1).put("msg", "未知请求: " + type);
		}
		return new JSONObject().put("status", status).put("data", data).toString();
	}
}
