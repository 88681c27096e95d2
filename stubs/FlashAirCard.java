/*
 * Stand-in for the FlashAir card's upload.cgi, for running the app on this machine. It listens
 * on a loopback port over a folder that plays the card; the JVM's http.proxyHost and
 * http.proxyPort point the app's http://flashair/ requests at it.
 */
package flashair;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlashAirCard {
	private static final Pattern FILE_PART =
			Pattern.compile("; *name=\"file\"; *filename=\"([^\"]*)\"[^\\n]*\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n");

	private final Path root;
	private final HttpServer server;
	private Path uploadDir;

	public FlashAirCard(Path root) throws IOException {
		this.root = root;
		uploadDir = root;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Only upload.cgi is served, so other card CGIs such as command.cgi get the server's 404
		// here, while the card answers them.
		server.createContext("/upload.cgi", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String answer = "SUCCESS";
		try {
			if(exchange.getRequestMethod().equals("POST")) {
				store(exchange);
			}else {
				setUploadDir(exchange.getRequestURI().getRawQuery());
			}
		}catch(IOException | RuntimeException e) {
			answer = "ERROR";
		}
		byte[] body = answer.getBytes(ISO_8859_1);
		exchange.sendResponseHeaders(200, body.length);
		try(OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** WRITEPROTECT=...&UPDIR=/dir: makes dir under the card's folder and uploads go there. */
	private void setUploadDir(String query) throws IOException {
		// Keys other than UPDIR, such as WRITEPROTECT and FTIME, are ignored in this stub, whereas
		// the card acts on them.
		for(String pair : query.split("&")) {
			String[] keyValue = pair.split("=", 2);
			if(keyValue[0].equals("UPDIR")) {
				String dir = URLDecoder.decode(keyValue[1], "UTF-8").replaceFirst("^/+", "");
				uploadDir = Files.createDirectories(root.resolve(dir));
			}
		}
	}

	/** Writes the multipart/form-data part "file" into the upload folder under its file name. */
	private void store(HttpExchange exchange) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		String boundary = "\r\n--" + type.substring(type.indexOf("boundary=") + 9);
		String body = new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1);
		Matcher part = FILE_PART.matcher(body);
		if(!part.find()) {
			throw new IOException("no file part");
		}
		int end = body.indexOf(boundary, part.end());
		Files.write(uploadDir.resolve(part.group(1)), body.substring(part.end(), end).getBytes(ISO_8859_1));
	}
}
