package lorveto.com.il.sport5.utils;

import android.content.Context;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.logging.Flow;
import lorveto.com.il.sport5.logging.Sport5AppLogger;

import com.welredor.android.EventProperties;
import com.welredor.android.Welredor;
import com.welredor.android.aaid.AaidAliasProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Welredor global functionality will be here
 *
 * we use this kind of tracking in order to get the welredor segments
 * after we get them we should send them with other functionalities
 */

public class WelredorUtils {

    private final static String IDENTITY = "Idfa/aaid";
    private static WelredorUtils mInstance;
    private Welredor mWelredor;


    /**
     * Creation is guarded by the class lock, so only one instance is made.
     */
    public static WelredorUtils getInstance() {
        synchronized (WelredorUtils.class) {
            if (mInstance == null) {
                mInstance = new WelredorUtils();
            }
        }

        return mInstance;
    }

    /**
     * Returns the current welredor segments as a URL encoded "welredor=id1,id2,..." string,
     * or an empty string when there are none
     */

    public String getSegments() {


        // init must have run first, or mWelredor is null here. For example, segments [12, 34]
        // build "welredor=12,34", which is returned encoded as "welredor%3D12%2C34".
        List<Integer> segmentIDs = mInstance.mWelredor.getCurrentSegments();
        Sport5AppLogger.i(new Flow(), "WelredorUtils.getSegments() ->", "segments size : " + mInstance.mWelredor.getCurrentSegments().size());

        if (segmentIDs.size() == 0)
            return "";

        String ids = "welredor=";

        for (int i = 0; i < segmentIDs.size(); i++) {

            if (i == segmentIDs.size() - 1)
                ids += segmentIDs.get(i);
            else ids += segmentIDs.get(i) + ",";
        }
        try {
            return URLEncoder.encode(ids, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only if UTF-8 is unsupported, which the Java platform requires never to happen.
        return ids;

    }

    /**
     * Building the welredor object with configurations and dev flag
     *
     * @param context
     */

    public void init(Context context) {

        // Both resource strings must be valid UUIDs, or UUID.fromString throws
        // IllegalArgumentException. Each call replaces the previous Welredor object.
        mInstance.mWelredor = new Welredor.Builder()
                .context(context)
                .workspaceId(UUID.fromString(context.getResources().getString(R.string.welredor_workspace_id)))
                .apiKey(UUID.fromString(context.getResources().getString(R.string.welredor_api_key)))
                .aliasProvider(new AaidAliasProvider(context))
                .identity(IDENTITY)
                .build();

        mInstance.mWelredor.setDeveloperMode(false);
    }


    /**
     * calling this method in order to add the user to welredor tracking
     *
     * @param writer
     * @param welredorID
     * @param category
     * @param tags
     */

    public void startTracking(String writer, String welredorID, String category, String tags) {

        /*
         * The pageview carries the writer name, the (empty) editor tags,
         * the category and the tags as description
         */
        EventProperties writerProperties = new EventProperties.Builder().with("author", writer)
                .withStrings("editortags", new ArrayList<>())
                .build();

        // The author is nested under "article". "dayofweek" carries the full current Date. init
        // must have run before this call.
        EventProperties properties = new EventProperties.Builder().with("article", writerProperties)
                .with("publisher", "sport5")
                .with("category", category)
                .with("dayofweek", new Date())
                .with("description", tags)
                .with("geo_info", EventProperties.getGEO_INFO())
                .with("isp_info", EventProperties.getISP_INFO())
                .build();

        mInstance.mWelredor.eventTracker().track("Pageview", properties);
        Sport5AppLogger.i(new Flow(), "WelredorUtils.startTracking()");

    }
}
