/*
 * A feed-list item that shows a web page inside a WebView sized from dp strings, lets that page
 * load in place, and hands every other URL the page navigates to over to the app's URL navigation
 * manager. Binding stores the holder, sizes the view, sets up the settings and the client, loads
 * mUrl and exposes a script bridge whose playItemByUrl passes a JSON description on as a radio
 * stream. updateSize and destroyWebView both act on the holder saved by the latest bind, so
 * updateSize must run after mHolder is set. Equality and hash use only the item id.
 */
package lorveto.com.il.sport5.models.feed_item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.AdsUtils;
import lorveto.com.il.sport5.utils.GeneralUtils;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import lorveto.com.il.sport5.utils.radio.RadioManager;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.ISectionable;
import lorveto.com.il.sport5.views.view_holders.WebViewHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewItem extends AbstractItem<WebViewHolder> implements ISectionable<WebViewHolder, SectionItem> {
    private UrlNavigationManager mUrlNavigationManager;
    private SectionItem header;
    private Context mContext;
    private String mUrl;
    private String mWidth;
    private String mHeight;
    private WebViewHolder mHolder;
    private boolean initialUrlLoading = true;
    private boolean firstTimeBind = true;
    private GeneralUtils mGeneralUtils;
    private AdsUtils mAdsUtils;

    private RadioManager mRadioManager;

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, WebViewHolder holder, final int position, List payloads)
    {
        S5Logger.i("WebViewItem.bindViewHolder()");
        // Saved first because updateSize, called next, reads the view through mHolder.
        mHolder = holder;
        try
        {
            // Integer.parseInt throws NumberFormatException for null or non-numeric text. If
            // either value fails, both fall back to 0; for example width "300" with height "x"
            // gives updateSize(0,0), which is full width and wrap-content height.
            updateSize(mGeneralUtils.dpToPx(mContext, Integer.parseInt(mWidth)), mGeneralUtils.dpToPx(mContext, Integer.parseInt(mHeight)));
        }catch (NumberFormatException e)
        {
            updateSize(0,0);
        }

        configureWebItemWebSettings(holder.webView.getSettings());
        holder.webView.setLayerType(View.LAYER_TYPE_HARDWARE , null);

        WebViewClient webViewClient = new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
            {
                String stringUrl = request.getUrl().toString();
                if (!stringUrl.replace("https","http").equals(mUrl) && !stringUrl.replace("http","https").equals(mUrl))
                {
                    UrlType wantedType = new UrlType(Type.WEB_ITEM,stringUrl,WebViewItem.this);
                    // The third argument and the returned UrlType come from the navigation
                    // manager. Only the resolved type decides whether the interstitial counter
                    // below is updated.
                    UrlType urlType = mUrlNavigationManager.handleUrl(mContext,wantedType,true);
                    S5Logger.d("WebViewItem.shouldOverrideUrlLoading() -> url : "+stringUrl);
                    //handling interstitial ads counter
                    if(urlType.getType().equals(Type.UNBRANDED_PAGE) || urlType.getType().equals(Type.BRANDED_PAGE) || urlType.getType().equals(Type.FEED_URL) || urlType.getType().equals(Type.FEED_XML))
                    {
                        mAdsUtils.setInterstitialAdsCounter(mContext, urlType.getUrl());
                    }
                    return true;
                }else
                {
                    // for loadUrl
                    return false;
                }
            }
        };
        holder.webView.setWebViewClient(webViewClient);
        holder.webView.loadUrl(mUrl);

        // Js interface
        holder.webView.addJavascriptInterface(new JsInterface(), "JsInterface");
    }

    @Override
    public WebViewHolder createViewHolder(View view, FlexibleAdapter adapter)
    {
        S5Logger.i("WebViewItem.createViewHolder()");
        return new WebViewHolder(view,adapter);
    }

    @Override
    public SectionItem getHeader()
    {
        return header;
    }

    @Override
    public void setHeader(SectionItem header)
    {
        this.header = header;
    }

    public WebViewItem(Context context, SectionItem header, String id ,FeedItemType type, String url, String width, String height)
    {
        super(id,type);
        mContext = context;
        this.header = header;
        mUrl = url;
        mWidth = width;
        mHeight = height;
        mUrlNavigationManager = UrlNavigationManager.getInstance();
        mGeneralUtils = GeneralUtils.getInstance();
        mAdsUtils = AdsUtils.getInstance();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebItemWebSettings(WebSettings webSettings)
    {
        // JavaScript has to be on for the page to call the bridge registered in bindViewHolder.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
    }

    private void updateSize(int width, int height)
    {
        // A zero width means full width. A zero height means wrap-content.
        width = (width == 0) ?  ViewGroup.LayoutParams.MATCH_PARENT : width;
        // A non-zero height gets 1 dp added, so height "250" becomes the pixel value of 250 dp
        // plus that of 1 dp, while the width stays exact.
        height = (height == 0) ? ViewGroup.LayoutParams.WRAP_CONTENT : height + mGeneralUtils.dpToPx(mContext,1) ;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        mHolder.webView.setLayoutParams(layoutParams);
    }

    public void destroyWebView()
    {
        // Does nothing if the item was never bound; otherwise it destroys the WebView of the
        // holder from the latest bind.
        if(mHolder != null)
        {
            S5Logger.i("WebViewItem.destroyWebView()", FlowTag.DESTROY_WEB_VIEWS);
            mHolder.webView.destroy();
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof WebViewItem)
        {
            // Two items are equal when their ids are equal, matching hashCode below, so the
            // adapter treats items with the same id as one.
            AbstractItem inItem = (WebViewItem) o;
            return this.getItemId().equals(inItem.getItemId());
        }
        return false;
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.item_main_feed_web;
    }

    @Override
    public int hashCode() {
        return getItemId().hashCode();
    }

    /**
     * The bridge object that bindViewHolder installs for page scripts.
     */
    class JsInterface
    {
        @JavascriptInterface
        public void playItemByUrl(String json)
        {
            S5Logger.d("radiojson : "+json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                // JSONObject.get throws JSONException when a key is missing, so these three puts
                // act as a check that title, url and isLive are all present. If any is missing,
                // the error is logged and nothing is played. Extra keys are kept.
                jsonObject.put("title",jsonObject.get("title"));
                jsonObject.put("url",jsonObject.get("url"));
                jsonObject.put("isLive",jsonObject.get("isLive"));

                // The whole JSON string, not a plain URL, is what the navigation manager gets for
                // the radio stream type.
                UrlType wantedType = new UrlType(Type.VIDEO_STREAM_RADIO_URL,jsonObject.toString());
                UrlNavigationManager.getInstance().handleUrl(mContext,wantedType,true);
            } catch (JSONException e)
            {
                S5Logger.e((Exception) e);
            }
        }
    }
}
