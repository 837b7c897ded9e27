package cn.talvivan.android;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server stand-in of stubs/server, started once per test run on a free port of 127.0.0.1, with
 * the app pointed at it through the talvivan.server setting. Its log is target/server.log.
 */
public final class StandInServer {

	public static final String SETTING = "talvivan.server";
	private static final File LOG = new File("target/server.log");

	private StandInServer() {
	}

	/**
	 * Starts the stand-in at the address of the talvivan.server setting (the build reserves a free
	 * port for it) unless something already answers there, or on a free port when the setting is
	 * absent.
	 */
	public static synchronized String ensureRunning() throws IOException, InterruptedException {
		String address = System.getProperty(SETTING);
		if (address == null) {
			try (ServerSocket probe = new ServerSocket(0)) {
				address = "127.0.0.1:" + probe.getLocalPort();
			}
			System.setProperty(SETTING, address);
		}
		String port = address.substring(address.indexOf(':') + 1);
		if (answers(port)) {
			return address;
		}
		final Process server = new ProcessBuilder("java", "-cp", "target/server-classes", "stubserver.Main",
				port, "127.0.0.1", "--tls", "target/server-tls")
				.redirectErrorStream(true).redirectOutput(LOG).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		for (int i = 0; i < 100 && !answers(port); i++) {
			Thread.sleep(100);
		}
		if (!answers(port)) {
			throw new IOException("the server stand-in did not start; see " + LOG);
		}
		return address;
	}

	private static boolean answers(String port) {
		try (Socket socket = new Socket("127.0.0.1", Integer.parseInt(port))) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** The last SMS code the stand-in issued to phone, read from its log. */
	public static String lastCodeFor(String phone) throws IOException {
		String log = new String(Files.readAllBytes(LOG.toPath()), StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("SMS to " + phone + " \\(type \\d\\): verification code (\\d+)").matcher(log);
		String code = null;
		while (m.find()) {
			code = m.group(1);
		}
		return code;
	}
}
