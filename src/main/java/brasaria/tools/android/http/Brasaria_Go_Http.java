package brasaria.tools.android.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import brasaria.tools.android.logs.Logs;

/**
 * Blocking HTTP for the SDK's requests: call it off the main thread.
 */
public class Brasaria_Go_Http {

	private static final int TIMEOUT = 15000;

	private final Context mContext;

	public Brasaria_Go_Http(Context context) {
		mContext = context;
	}

	/**
	 * @param url      the address
	 * @param params   the form body of a post, or the query of a get
	 * @param useCaches whether a cached answer may serve
	 * @param isPost   post the params as a form, else get
	 * @param header   request headers, may be null
	 * @param retry    how many more tries after a failed one
	 * @return the body text of a 200 answer, else null
	 */
	public String Get_HttpString(String url, String params, boolean useCaches, boolean isPost, Map<String, String> header, int retry) {
		for (int i = 0; i <= retry; i++) {
			try {
				return request(url, params, useCaches, isPost, header);
			} catch (IOException e) {
				Logs.i("info", mContext.getPackageName() + " Get_HttpString " + url + " try " + i + " e = " + e);
			}
		}
		return null;
	}

	private String request(String url, String params, boolean useCaches, boolean isPost, Map<String, String> header) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(isPost ? url : url + "?" + params).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setUseCaches(useCaches);
			if (header != null)
				for (Map.Entry<String, String> e : header.entrySet())
					conn.setRequestProperty(e.getKey(), e.getValue());
			if (isPost) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(params.getBytes(StandardCharsets.UTF_8));
				}
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;)
					body.write(buf, 0, n);
				return body.toString("UTF-8");
			}
		} finally {
			conn.disconnect();
		}
	}
}
