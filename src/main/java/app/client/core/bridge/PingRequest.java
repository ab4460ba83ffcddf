/*
 * Defines a Volley request that sends no body and parses the reply as one JSON object. Once
 * queued, Volley hands that object to the listener and any failure to the error listener.
 */
package app.client.core.bridge;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * GET of the server's ping url; the response handed to the listener is the parsed JSONObject.
 */
public final class PingRequest extends JsonObjectRequest {
  public PingRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
    // The null argument is the request body, and a GET carries none.
    super(Request.Method.GET, url, null, listener, errorListener);
  }
}
