/*
 * Reads and writes files in the app's private internal storage through the Context set by the
 * constructor. The no-argument constructor leaves context null, and every method dereferences it.
 * write stores a string, copy moves an asset into a private file, getImage decodes a stored file
 * into a Bitmap, and getContent reads a stored file back as text through ReadFile. Most errors are
 * swallowed.
 */
package rs.klika.adriamedia.cosmopolitan.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * local file read/write handler
 * 
 *
 */
public class InternalStorageHandler {

	Context context;
	private static final String TAG = "InternalStorageHandler";

	public InternalStorageHandler() {

	}

	public InternalStorageHandler(Context c) {
		context = c;

	}

	/**
	 * MODE_PRIVATE replaces any existing file. The string is encoded with the platform default
	 * charset, and I/O errors are silently ignored.
	 */
	public void write(String file, String new_content) {
		FileOutputStream fos;
		try {

			fos = context.openFileOutput(file, Context.MODE_PRIVATE);
			fos.write(new_content.getBytes());
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}

	}

	public void copy(String fileAssest, String file) {
		try {
			InputStream is = context.getAssets().open(fileAssest);

			// The buffer is sized from available(), the byte count the asset stream reports as
			// readable without blocking.
			int size = is.available();
			byte[] buffer = new byte[size];
			FileOutputStream fos = context.openFileOutput(file, Context.MODE_PRIVATE);
			BufferedOutputStream bufferOut = new BufferedOutputStream(fos,
					buffer.length);

			while (true) {
				size = is.read(buffer, 0, buffer.length);

				if (size == -1)
					break;

				bufferOut.write(buffer, 0, size);

			}
			bufferOut.flush();
			bufferOut.close();
			fos.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();

		}
	}

	/**
	 * Returns null when the file is missing or its bytes cannot be decoded as an image.
	 */
	public Bitmap getImage(String image_name) {
		InputStream is = null;
		Bitmap logo = null;
		try {
			is = context.openFileInput(image_name);
			logo = BitmapFactory.decodeStream(is);

		} catch (IOException e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {

				}
			}
		}
		return logo;
	}

	/**
	 * Returns "" when the file does not exist. It returns null if ReadFile hits an IOException.
	 */
	public String getContent(String filename) {
		String content = "";
		InputStream is = null;
		try {
			is = context.openFileInput(filename);
			content = ReadFile(is);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {

				}
			}
		}
		return content;
	}

	/**
	 * Reads once into a buffer sized by available(), then decodes with the platform default
	 * charset. It closes the stream it is given, so the caller's own close in getContent is a
	 * second close.
	 */
	public String ReadFile(InputStream file) {

		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		String out = null;
		try {

			int size = file.available();

			byte buffer[] = new byte[size];

			file.read(buffer);

			bos.write(buffer);

			bos.flush();

			out = bos.toString();

			bos.close();
			file.close();

		} catch (IOException e) {
		}

		return out;

	}

}
