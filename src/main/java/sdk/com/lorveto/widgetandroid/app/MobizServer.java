/*
 * Wraps requests to the configured server and routes each reply to a caller's listener. Each
 * request method builds a URL from the Mobiz domain in the MobizConfig singleton plus an endpoint
 * name, sends it through a new HttpReq, and stores the caller's listener in listenerRes. Replies
 * come back through one of three HttpResListener fields: httplis parses JSON into a model
 * MobizServerResponse, httpakamai wraps the raw body as a URL, and configRes parses a ConfigInfo.
 * Each callback reads listenerRes when it runs, so it reaches whichever listener was stored last.
 * The config info must be set first, as ReadFileConfig.reloadCofigInfo does.
 */
package sdk.com.lorveto.widgetandroid.app;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.com.cambium.widgetandroid.app.JSONAsyncTask;
import sdk.com.cambium.widgetandroid.app.MobizConfig;

public class MobizServer {
private MobizServerListenerRes listenerRes;
private MobizServerListenerConfigRes listenerConfigResRes;
private HttpReq httpReq = new HttpReq();
  /**
   * Parses the body with Gson into the model-package MobizServerResponse, not the app-package
   * class of the same name, and passes it on with the HTTP code.
   */
  HttpResListener httplis= new HttpResListener() {
     @Override
     public void httpResult(String res,int code) {
          sdk.com.lorveto.widgetandroid.model.serverRes.MobizServerResponse mobizServerRes = new Gson().fromJson(res, sdk.com.lorveto.widgetandroid.model.serverRes.MobizServerResponse.class);
          listenerRes.onMobizServerRes(mobizServerRes,code);
     }
 };

    /**
     * Does not parse the body: the whole response string becomes the response's URL.
     */
    HttpResListener httpakamai= new HttpResListener() {
        @Override
        public void httpResult(String res,int code) {
            sdk.com.lorveto.widgetandroid.model.serverRes.MobizServerResponse mobizServerRes= new sdk.com.lorveto.widgetandroid.model.serverRes.MobizServerResponse();
            mobizServerRes.setAkamaiUrl(res);
            listenerRes.onMobizServerRes(mobizServerRes,code);
        }
    };

    /**
     * Parses the body into a ConfigInfo and hands it to listenerConfigResRes; the HTTP code is
     * dropped.
     */
    HttpResListener configRes= new HttpResListener() {
        @Override
        public void httpResult(String res,int code) {
            ConfigInfo configInfo = new Gson().fromJson(res, ConfigInfo.class);
            listenerConfigResRes.respos(configInfo);
        }
    };

    /**
     * Sends a GET to the stopConsumePaidContent endpoint; the reply goes through httplis.
     */
    public void userStopConsume(MobizServerListenerRes mobizServerRes){
        String urlPath= MobizConfig.getInstance().getConfigInfo().getMobizDomain()+"stopConsumePaidContent";
        HttpReq httpReq = new HttpReq();
        httpReq.getReq(urlPath,httplis);
        listenerRes= mobizServerRes;
    }

    /**
     * Sends msg as the body of a POST to the addAndroidProduct endpoint.
     */
    public void sendReceiptToServer(MobizServerListenerRes mobizServerRes, String msg){
        String urlPath= MobizConfig.getInstance().getConfigInfo().getMobizDomain()+"addAndroidProduct";
        HttpReq httpReq = new HttpReq();
        httpReq.postReq(urlPath,httplis,msg);
        listenerRes= mobizServerRes;
    }

    /**
     * Sends msg as the body of a POST to the socketLogs endpoint.
     */
    public void sendLogMassege(MobizServerListenerRes mobizServerRes, String msg){
        String urlPath= MobizConfig.getInstance().getConfigInfo().getMobizDomain()+"socketLogs";
        HttpReq httpReq = new HttpReq();
        httpReq.postReq(urlPath,httplis,msg);
        listenerRes= mobizServerRes;
    }

    /**
     * Appends receiptInfo as-is as the productId query value, so "abc" gives
     * "...subIsExpired?productId=abc".
     */
    public void subIsExpired(MobizServerListenerRes mobizServerRes,String receiptInfo){
        String urlPath= MobizConfig.getInstance().getConfigInfo().getMobizDomain()+"subIsExpired?productId="+receiptInfo;
        HttpReq httpReq = new HttpReq();
        httpReq.getReq(urlPath,httplis);
        listenerRes= mobizServerRes;
    }

    /**
     * Runs a JSONAsyncTask on the fixed base URL plus method and blocks the calling thread in
     * get() until it finishes. It casts the result to Boolean; an interrupt or a failure inside
     * the task gives null.
     */
    public void reloadConfig(MobizServerListenerConfigRes mobizServerRes, String method){
        Boolean isUpdata;
        String urlPath= "https://config.widget-host.example/";
        AsyncTask asyncTask =new JSONAsyncTask();
        try {
           isUpdata= (Boolean) asyncTask.execute(new String[]{urlPath+method}).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            isUpdata = null;
        } catch (ExecutionException e) {
            e.printStackTrace();
            isUpdata = null;
        }
        if (isUpdata != null) isUpdata.booleanValue();
    }
    /**
     * Sends a GET to the startConsumePaidContent endpoint; the reply goes through httplis.
     */
    public void authorizedUserAccess(MobizServerListenerRes mobizServerRes){
        String urlPath= MobizConfig.getInstance().getConfigInfo().getMobizDomain()+"startConsumePaidContent";
        HttpReq httpReq = new HttpReq();
        httpReq.getReq(urlPath,httplis);
        listenerRes= mobizServerRes;
    }

    /**
     * Sends a GET to the profile endpoint; the reply goes through httplis.
     */
    public void checkUserProfileStatus(MobizServerListenerRes mobizServerRes){
        String urlPath= MobizConfig.getInstance().getConfigInfo().getMobizDomain()+"profile";
        HttpReq httpReq = new HttpReq();
        httpReq.getReq(urlPath,httplis);
        listenerRes= mobizServerRes;
    }

    /**
     * Posts a JSON object {"url": urlAkamai} to the config's token URL. The reply goes through
     * httpakamai, so the listener gets the raw body as the response URL.
     */
    public void akamaiToken(MobizServerListenerRes mobizServerRes, String urlAkamai){
        HttpReq httpReq = new HttpReq();
        JSONObject js= new JSONObject();
        try {
            js.put("url",urlAkamai);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpReq.postReq(MobizConfig.getInstance().getConfigInfo().getTokenUrl(),httpakamai,js.toString());
        listenerRes= mobizServerRes;
    }


}
