/*
 * Callback that receives each SocketMessage parsed in MobizSocket.onJsPrompt before the socket
 * acts on it.
 */
package sdk.com.lorveto.widgetandroid.app;

public interface MobizSocketListener {
     void socketMessage(SocketMessage socketFromWebview);
}
