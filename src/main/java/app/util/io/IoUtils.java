/*
 * Reads a whole stream as UTF-8 text, and writes a string to a file, replacing the file's
 * contents.
 */
package app.util.io;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

public class IoUtils {

	/**
	 * Copies until end of stream with a 4096-byte buffer and leaves the stream open.
	 */
	private static byte[] readAllBytes(InputStream stream) throws IOException {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = stream.read(buffer)) != -1) {
			bytes.write(buffer, 0, read);
		}
		return bytes.toByteArray();
	}

	public static String readString(InputStream stream) throws IOException {
		// UTF8 is an accepted alias for the UTF-8 charset name.
		return new String(readAllBytes(stream), "UTF8");
	}

	private static void closeQuietly(Closeable closeable) {
		try {
			closeable.close();
		} catch (IOException ignored) {

		}
	}

	public static void writeString(File file, String s) throws IOException {
		// The writer encodes with the platform default charset, while readString decodes as UTF-8.
		final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
		try {
			writer.write(s);
			// Closing inside the try lets a flush or close error reach the caller. The close in
			// finally only matters when write failed, and it hides its own error.
			writer.close();
		} finally {
			closeQuietly(writer);
		}
	}
}
