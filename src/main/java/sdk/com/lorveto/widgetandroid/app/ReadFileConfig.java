/*
 * Loads configuration from an app asset. It reads the named asset as UTF-8 text, parses it with
 * Gson into a ConfigInfo, and stores it in the MobizConfig singleton. The server, socket and view
 * code read their domain, socket path and token URL from there.
 */
package sdk.com.lorveto.widgetandroid.app;

import android.app.Activity;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOUtils;

import sdk.com.cambium.widgetandroid.app.MobizConfig;

public class ReadFileConfig {

    /**
     * If the asset can't be opened or read, the IOException is only printed and the stored config
     * is left unchanged. A Gson parse error is unchecked and is not caught here.
     */
    public void reloadCofigInfo(String namofConfig, Activity activity){
        AssetManager assetManager = activity.getAssets();
        InputStream is = null;
        try {
            is = assetManager.open(namofConfig);
            StringWriter  writer = new StringWriter();
            IOUtils.copy(is, writer, Charsets.UTF_8);
            String content = writer.toString();
            ConfigInfo configInfo = new Gson().fromJson(content, ConfigInfo.class);
            MobizConfig.getInstance().setConfigInfo(configInfo);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // closeQuietly also copes with a null stream when open() failed.
            IOUtils.closeQuietly(is);
        }
    }

}
