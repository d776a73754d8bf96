package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the publisher's content server, which can't be had: serves the sample content in
 * stubs/content (config, RSS and video feeds, images) on the loopback port that the manifest's
 * configurl names. A request for NAME.zip gets the folder NAME packed as a zip, its files under
 * asset/, as the app's asset download expects.
 */
public class ContentServer {

	public static final int PORT = 8765;
	private static final Path ROOT = Paths.get("stubs", "content").toAbsolutePath();
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Path file = ROOT.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
				Path folder = Paths.get(file.toString().replaceFirst("\\.zip$", ""));
				byte[] body = null;
				if (!file.startsWith(ROOT)) {
					// outside the content folder: not served
				} else if (Files.isRegularFile(file)) {
					body = Files.readAllBytes(file);
				} else if (!folder.equals(file) && Files.isDirectory(folder)) {
					body = zip(folder);
				}
				if (body == null) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					exchange.sendResponseHeaders(200, body.length);
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				}
				exchange.close();
			}
		});
		server.start();
	}

	private static byte[] zip(Path folder) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		DirectoryStream<Path> files = Files.newDirectoryStream(folder);
		for (Path file : files) {
			zip.putNextEntry(new ZipEntry("asset/" + file.getFileName()));
			zip.write(Files.readAllBytes(file));
			zip.closeEntry();
		}
		files.close();
		zip.close();
		return bytes.toByteArray();
	}
}
