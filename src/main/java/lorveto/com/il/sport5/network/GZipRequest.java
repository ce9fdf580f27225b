package lorveto.com.il.sport5.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

/**
 * A String request whose response body is GZip ({@code .gz}) compressed.
 */

public class GZipRequest extends StringRequest
{
	public GZipRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	public GZipRequest(String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(url, listener, errorListener);
	}

	/**
	 * Decompresses the GZip response body into an ordinary string.
	 * @param response the raw network response
	 * @return the decompressed string, or a parse error if decompression fails
	 */
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		// Lines are joined with no separator, so line breaks in the decompressed body are dropped.
		// The reader uses the platform default charset. Any IOException, including a body that is
		// not GZip data, becomes a ParseError.
		try {
			GZIPInputStream gStream = new GZIPInputStream(new ByteArrayInputStream(response.data));
			InputStreamReader reader = new InputStreamReader(gStream);
			BufferedReader in = new BufferedReader(reader);
			String read;
			String output = "";
			while ((read = in.readLine()) != null)
			{
				output += read;
			}
			reader.close();
			in.close();
			gStream.close();
			// Cache headers come from the raw, still-compressed response.
			return Response.success(output, HttpHeaderParser.parseCacheHeaders(response));
		} catch (IOException e) {
			return Response.error(new ParseError());
		}
	}
}
