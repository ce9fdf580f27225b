/*
 * Process-wide holder for the VOD carousel list. getVODItemsFromURL fetches JSON through its own
 * Volley queue, keeps at most 30 entries of the "items" array and passes them to setVodList.
 * setVodList swaps in the new list and calls onUpdate on each registered listener with the
 * adapter, view holder, position and handler saved at registration. Listeners are keys in a
 * HashMap, so registering the same listener again overwrites its saved values. Width and height
 * are plain values that callers set and read.
 */
package lorveto.com.il.sport5.utils;

import android.content.Context;
import android.os.Handler;

import lorveto.com.il.sport5.interfaces.VODListUpdateListener;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.object_results.CarouselItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import lorveto.com.il.sport5.views.view_holders.CarouselFeedItemViewHolder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
Loads VOD items and notifies the registered listeners when the list is updated.

*/

public class CarrouselItemsUtils
{
    /**
     * Created by the first getInstance call with that caller's context; contexts passed later are
     * ignored.
     */
    private static CarrouselItemsUtils shared;

    private RequestQueue mRequestQueue;
    private ArrayList<CarouselItem> vodList;

    /**
     * Listeners must not register or unregister from inside onUpdate, because setVodList iterates
     * this map's key set and changing it mid-loop throws ConcurrentModificationException.
     */
    private HashMap<VODListUpdateListener, ListenerVariableHolder> vodUpdateListeners = new HashMap<>();

    /**
     * Values handed back unchanged to a listener each time the list is replaced.
     */
    private static class ListenerVariableHolder
    {
        int position;
        FlexibleAdapter adapter;
        CarouselFeedItemViewHolder holder;
        Handler handler;
    }

    private int width;
    private int height;

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }


    public CarrouselItemsUtils(Context context)
    {
        // Volley.newRequestQueue creates and starts a new queue, so each instance built directly
        // gets its own.
        mRequestQueue = Volley.newRequestQueue(context);
    }


    public static CarrouselItemsUtils getInstance(Context context)
    {
        // Locking on the class keeps two threads from each creating an instance.
        synchronized(CarrouselItemsUtils.class)
        {
            if (shared == null)
            {
                shared = new CarrouselItemsUtils(context);
            }
        }
        return shared;
    }

    public void addVODListUpdateListener(VODListUpdateListener listener, FlexibleAdapter adapter, CarouselFeedItemViewHolder holder, int position, Handler handler)
    {
        ListenerVariableHolder holder1 = new ListenerVariableHolder();
        holder1.adapter = adapter;
        holder1.holder = holder;
        holder1.position = position;
        holder1.handler = handler;

        vodUpdateListeners.put(listener, holder1);
    }

    public void removeVODListUpdateListener(VODListUpdateListener listener)
    {
        vodUpdateListeners.remove(listener);
    }

    public ArrayList<CarouselItem> getVodList()
    {
        return vodList;
    }

    public void setVodList(ArrayList<CarouselItem> vodList)
    {
        if (this.vodList != null)
        {
            // Clears the old list object in place, so anyone still holding a list from getVodList
            // sees it emptied. Passing the current list back in clears it and then stores the
            // empty list.
            this.vodList.clear();
        }

        this.vodList = vodList;

        // Listeners run on the calling thread; for a network result that is Volley's delivery
        // thread, the main thread by default.
        for (VODListUpdateListener listener : vodUpdateListeners.keySet())
        {
            ListenerVariableHolder vHolder = vodUpdateListeners.get(listener);

            listener.onUpdate(vHolder.adapter, vHolder.holder, vHolder.position, vHolder.handler);
        }
    }

    /*
   Request the VOD content as JSON from the given URL
   */
    public void getVODItemsFromURL(String url)
    {
        // A null URL sends no request and leaves the list and listeners untouched.
        if (null == url)
        {
            return;
        }

        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        try
                        {
                            final JSONObject object = new JSONObject(response);

                            // If the response has no "items" key, the current list stays and no
                            // listener is called.
                            if (object.has("items"))
                            {
                                CarouselItem[] items = new Gson().fromJson(object.getString("items"), CarouselItem[].class);

                                ArrayList<CarouselItem> result = new ArrayList<>();

                                // Keeps the first 30 in array order: 45 items yield the first 30,
                                // and 12 items yield all 12.
                                final int maxResults = 30;

                                for (CarouselItem item : items)
                                {
                                    if (result.size() < maxResults)
                                    {
                                        result.add(item);
                                    }
                                    else
                                    {
                                        break;
                                    }
                                }

                                setVodList(result);
                            }
                        }
                        catch (JSONException e)
                        {
                            S5Logger.e(e);
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    // Network errors are dropped: the list is not changed and listeners are not
                    // notified.
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                    }
                });

        // With caching off, every call goes to the network instead of returning a cached response.
        postRequest.setShouldCache(false);

        mRequestQueue.add(postRequest);
    }
}
