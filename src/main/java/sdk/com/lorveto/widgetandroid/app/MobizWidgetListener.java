package sdk.com.lorveto.widgetandroid.app;

import android.webkit.WebView;

public interface MobizWidgetListener {

    public void widgetListener(InfoUserAndStatusView infoUserAndStatusView);
    public void widgetView(WebView webViewInfo);

}
