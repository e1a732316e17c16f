/*
 * Sends one file and extra form fields to a URL. upload wraps the arguments in an UploadTask on a
 * new thread; its run calls postFile, which writes the multipart body by hand and reports through
 * the one listener held by the shared instance. postFile reads resultListener only when it
 * finishes. So a listener set later replaces the one used by uploads still running, and a null
 * listener at that point throws.
 */
package com.midatra.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Uploads a file as a multipart/form-data POST on its own thread. The result listener is called on
 * that thread (no Looper): with the reply body on HTTP 2xx, with null otherwise.
 */
public class FileUploader {
	private static final String BOUNDARY = "*****";
	private static FileUploader instance;
	private ResultListener resultListener;

	public static synchronized FileUploader getInstance() {
		if (instance == null) {
			instance = new FileUploader();
		}
		return instance;
	}

	public void setResultListener(ResultListener listener) {
		this.resultListener = listener;
	}

	/**
	 * Sends params as text parts and the file at filePath as the part named fileKey.
	 */
	public void upload(String filePath, String fileKey, String url,
			Map<String, Object> params) {
		new Thread(new UploadTask(this, new File(filePath), fileKey, url,
				params)).start();
	}

	void postFile(File file, String fileKey, String url, Map params) {
		// Stays -1 when the request fails before a status arrives, so the listener can tell that
		// case from an HTTP error status.
		int code = -1;
		String body = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data;charset=utf-8;boundary=" + BOUNDARY);
			OutputStream out = conn.getOutputStream();
			for (Object key : params.keySet()) {
				// Each parameter becomes a text part whose value is its string form.
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
						+ key + "\"\r\n\r\n" + params.get(key) + "\r\n").getBytes("UTF-8"));
			}
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
					+ fileKey + "\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			int n;
			// The file is streamed in 4096-byte chunks, so it is never held in memory whole.
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The closing boundary has the two trailing hyphens that end the multipart body.
			out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();
			code = conn.getResponseCode();
			if (code >= 200 && code < 300) {
				InputStream reply = conn.getInputStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				while ((n = reply.read(buffer)) != -1) {
					bytes.write(buffer, 0, n);
				}
				reply.close();
				body = bytes.toString("UTF-8");
			}
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		resultListener.onResult(code, body);
	}
}
