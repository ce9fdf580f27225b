/*
 * Volley string request that behaves like StringRequest but reports HIGH priority, so the queue
 * dispatches it ahead of waiting NORMAL and LOW requests.
 */
package lorveto.com.il.sport5.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class NewsFlashRequest extends StringRequest
{
    /**
     * Without a method argument, StringRequest sends a GET.
     */
    public NewsFlashRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        super(url, listener, errorListener);
    }

    public NewsFlashRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        super(method, url, listener, errorListener);
    }

    @Override
    public Priority getPriority()
    {
        return Priority.HIGH;
    }
}
