/*
 * Fetches resources with HTTP GET. The body can be returned as text, returned and also saved to an
 * app-private file, or unpacked as a zip into app-private files. Each request method opens its own
 * HttpURLConnection with the same setup and reads the body through toString or unzip. Failures are
 * swallowed, so callers see only an empty string or missing files.
 */
package rs.klika.adriamedia.cosmopolitan.handler;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * API communication handler
 * 
 *
 */
public class ApiHandler {

	/**
	 * Charset used by toString to decode response bytes.
	 */
	private final static String ENCODING = "UTF-8";
	private final static String TAG = "ApiHandler";

	/**
	 * Returns nothing. After a failure, any entries already unpacked stay on disk, and the caller
	 * gets no signal.
	 */
	public void httpRequestZip(String address, Context context) {

		InputStream is;

		try {
			URL url = new URL(address);

			HttpURLConnection uc = (HttpURLConnection) url.openConnection();

			uc.setDoInput(true);
			uc.setUseCaches(false);
			uc.setRequestMethod("GET");
			uc.setRequestProperty("Connection", "Keep-Alive");
			uc.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			// HttpURLConnection.getInputStream throws FileNotFoundException for responses such as
			// 404. That case ends the call without unzipping anything.
			try {
				is = uc.getInputStream();
				unzip(is, context);
			} catch (FileNotFoundException e) {
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Writes each non-directory entry of the archive to private storage, one file per entry, and
	 * overwrites files of the same name. Any exception stops the loop, and entries written before
	 * it remain.
	 */
	public void unzip(InputStream isZip, Context context) {
		try {

			ZipInputStream zin = new ZipInputStream(isZip);
			byte[] buffer = new byte[2048];
			while (true) {
				ZipEntry ze = zin.getNextEntry();
				if (ze == null)
					break;
				if (!ze.isDirectory()) {

					String name;
					// Names containing "asset/" are flattened to the text after their last slash.
					// For example, "data/asset/img/logo.png" becomes "logo.png". Other names are
					// used as they stand.
					if (ze.getName().contains("asset/")) {
						String tmp = ze.getName();
						name = tmp.substring(tmp.lastIndexOf("/") + 1,
								tmp.length());
					} else {
						name = ze.getName();
					}
					// MODE_PRIVATE overwrites any existing file of that name.
					FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
					BufferedOutputStream bufferOut = new BufferedOutputStream(
							fos, buffer.length);
					// Here read returns -1 at the end of the current entry, not the whole archive,
					// so this loop copies exactly one entry.
					while (true) {
						int size = zin.read(buffer, 0, buffer.length);

						if (size == -1)
							break;

						bufferOut.write(buffer, 0, size);

					}
					bufferOut.flush();
					bufferOut.close();
					fos.close();
				}
				// Moves the stream past the current entry so getNextEntry can read the next one.
				zin.closeEntry();
			}
			zin.close();
		} catch (Exception e) {
		}

	}

	/**
	 * Returns the trimmed response body. It returns "" for a bad URL, an unknown host, a 404 or
	 * any other I/O failure.
	 */
	public String httpRequest(String address) {

		String result = "";
		InputStream is;

		try {
			URL url = new URL(address);

			HttpURLConnection uc = (HttpURLConnection) url.openConnection();

			uc.setDoInput(true);
			uc.setUseCaches(false);
			uc.setRequestMethod("GET");
			uc.setRequestProperty("Connection", "Keep-Alive");
			uc.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			try {
				is = uc.getInputStream();
				result = toString(is);
				uc.getInputStream().close();

			} catch (UnknownHostException e) {
			} catch (FileNotFoundException e) {

			} catch (IOException e) {

			}

		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Like httpRequest(String), but also stores the body in the private file named filename.
	 */
	public String httpRequest(String address, String filename, Context context) {

		String result = "";
		InputStream is;
		FileOutputStream fos;
		HttpURLConnection uc;

		try {
			try {
				URL url = new URL(address);

				uc = (HttpURLConnection) url.openConnection();

				uc.setDoInput(true);
				uc.setUseCaches(false);
				uc.setRequestMethod("GET");
				uc.setRequestProperty("Connection", "Keep-Alive");
				uc.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");

			} catch (Exception e) {

				// A malformed URL or failed connection setup returns "" before any file is
				// touched.
				return result;
			}

			try {

				is = uc.getInputStream();
				result = toString(is);
				// The file is replaced only once the whole body has been read, so a failed request
				// keeps it.
				fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
				// The file gets the trimmed, '\n'-joined text from toString, not the raw bytes. It
				// is re-encoded with the platform default charset.
				fos.write(result.getBytes());

				fos.close();
				uc.getInputStream().close();

			} catch (UnknownHostException e) {

			} catch (FileNotFoundException e) {

			} catch (IOException e) {

			}

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();

		} catch (Exception e) {

		}
		return result;

	}

	/**
	 * Decodes the stream as UTF-8 line by line, joins the lines with '\n' and trims the result.
	 * For example, "a\r\nb\n\n" gives the lines "a", "b", "" and the result "a\nb". A null stream
	 * gives "".
	 */
	public String toString(InputStream inputStream) throws Exception {

		StringBuilder outputBuilder = new StringBuilder();
		if (inputStream != null) {
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream, ENCODING), 2048);
				String string;
				while ((string = reader.readLine()) != null) {
					outputBuilder.append(string).append('\n');
				}
			} catch (Exception ex) {
				// a read that breaks off is an error, not a shorter body
				throw ex;
			}
		}

		return outputBuilder.toString().trim();
	}

}
