/*
 * Holds four string settings (a login subdomain, a domain, a socket subdomain and a token URL) as
 * a plain mutable bean whose setters store any value without checking it.
 */
package sdk.com.lorveto.widgetandroid.app;

public class ConfigInfo {

    public String getLoginSubDomain() {
        return loginSubDomain;
    }

    public String getMobizDomain() {
        return mobizDomain;
    }

    public String getSocketSubDomain() {
        return socketSubDomain;
    }

    /**
     * All four fields start as null, so each getter returns null until its matching setter has
     * been called.
     */
    private String loginSubDomain, mobizDomain, socketSubDomain, tokenUrl;

    public String getTokenUrl() {
        return tokenUrl;
    }

    public void setLoginSubDomain(String s) {
        loginSubDomain = s;
    }

    public void setMobizDomain(String s) {
        mobizDomain = s;
    }

    public void setSocketSubDomain(String s) {
        socketSubDomain = s;
    }

    public void setTokenUrl(String tokenUrl) {
        this.tokenUrl = tokenUrl;
    }
}
