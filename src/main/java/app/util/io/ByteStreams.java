/*
 * Reads a stream to its end into a byte array, copying 1024 bytes at a time.
 */
package app.util.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteStreams {

	public static byte[] readBytes(InputStream inputStream) throws IOException {
		final ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
		final int bufferLen = 1024;
		final byte[] buffer = new byte[bufferLen];

		int len;
		// read returns -1 only at the end of the stream. The stream is not closed here.
		while ((len = inputStream.read(buffer)) != -1) {
			bytesOut.write(buffer, 0, len);
		}
		return bytesOut.toByteArray();
	}
}
