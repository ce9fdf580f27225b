package lorveto.com.il.sport5.network;

/**
 * Builds an object to embed all params in order to send
 * analytics for each movie video
 */

public class PlayerAnalyticRequest {

    // The time the user spent while watching the video
    private final int duration;

    // Identifies between Live and VOD videos
    private final VideoType videoType;

    // Phone, Tablet, etc.. Not the manufacturer and model.
    private final String deviceType;

    // Does the user see an advertisement ?
    private final boolean showAdvertisement;

    private final boolean adBlock;

    private final boolean potential;

    // Unique id for every user, used to detect if the submitted
    // user is different or not
    private String clientId;


    /**
     * Every field except clientId is final, so the object is fixed once built.
     * Sport5API.sendPlayerParams sends it as the request body. The duration unit, such as seconds
     * or milliseconds, is whatever the caller passes.
     */
    public PlayerAnalyticRequest(int duration, VideoType videoType, String deviceType, boolean showAdvertisement, boolean adBlock, boolean potential, String clientId) {
        this.duration = duration;
        this.videoType = videoType;
        this.deviceType = deviceType;
        this.showAdvertisement = showAdvertisement;
        this.adBlock = adBlock;
        this.potential = potential;
        this.clientId = clientId;
    }

    /**
     * Video type for network request
     */

    public enum VideoType {
        LIVE,
        VOD
    }
}
