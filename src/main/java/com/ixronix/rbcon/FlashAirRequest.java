/*
 * Sends HTTP requests to the card's CGIs. getString fetches an answer body and upload posts one
 * file as a multipart body. Each call opens its own HttpURLConnection, reads the answer through
 * readBody and disconnects in a finally block. Any IOException is logged and turned into a
 * fallback value ("" or false), so callers never get an exception.
 */
package com.ixronix.rbcon;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP requests to the FlashAir card's CGIs.
 */
public class FlashAirRequest {
	/**
	 * This one value goes into both the Content-Type header and the part delimiters that upload
	 * writes, so the receiver can find the parts.
	 */
	private static final String BOUNDARY = "RBConBoundary";

	/**
	 * GETs a CGI URL and returns the answer's body, or an empty string when the card can't be
	 * reached.
	 */
	public static String getString(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
			try {
				return readBody(connection);
			}finally {
				connection.disconnect();
			}
		}catch(IOException e) {
			Log.d("FlashAir","getString failed: " + e);
			// An HTTP error status also ends here, because getInputStream throws for codes of 400
			// and above.
			return "";
		}
	}

	/**
	 * POSTs data as the multipart/form-data file part "file" named filename; true only when the
	 * card answers SUCCESS.
	 */
	public static boolean upload(String url, String filename, byte[] data) {
		try {
			HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
			try {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
				OutputStream out = connection.getOutputStream();
				// The part headers end with an empty line (CRLF CRLF), after which the raw bytes
				// follow unchanged.
				out.write(("--" + BOUNDARY + "\r\n"
						+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + filename + "\"\r\n"
						+ "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				out.write(data);
				// The leading CRLF belongs to the closing delimiter, not to the file data, and the
				// trailing "--" marks the last part.
				out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
				// Closing the stream completes the request body before the answer is read.
				out.close();
				// The match must be exact, so an answer such as "ERROR" or "SUCCESS" with a
				// trailing newline gives false.
				return readBody(connection).equals("SUCCESS");
			}finally {
				connection.disconnect();
			}
		}catch(IOException e) {
			Log.d("FlashAir","upload failed: " + e);
			return false;
		}
	}

	private static String readBody(HttpURLConnection connection) throws IOException {
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		// The loop stops when read returns -1 at the end of the stream.
		for(int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		in.close();
		return body.toString("UTF-8");
	}
}
