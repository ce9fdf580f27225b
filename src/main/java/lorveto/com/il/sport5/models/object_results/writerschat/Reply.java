/*
 * Holds the message that a ChatMessage answers, read by Gson from that message's replyTo object.
 * It uses the same aid, content, image, video, user and poster keys as ChatMessage, but has no
 * creation time and no derived media flags. Callers therefore test the media strings themselves.
 */
package lorveto.com.il.sport5.models.object_results.writerschat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Reply {
	/**
	 * A long, like ChatMessage.aid, so a reply can be matched to the message it names by comparing
	 * ids directly.
	 */
	@Expose
	@SerializedName("aid")
	private long aid;
	@Expose
	@SerializedName("content")
	private String content;
	@Expose
	@SerializedName("image")
	private String image;
	@Expose
	@SerializedName("video")
	private String video;
	@Expose
	@SerializedName("user")
	private User user;
    @Expose
    @SerializedName("poster")
    private String poster;

	public long getAid() {
		return aid;
	}

	public String getContent() {
		return content;
	}

	public String getImage() {
		return image;
	}

    public String getPoster() {
        return poster;
    }

	public User getUser() {
		return user;
	}

	public String getVideo() {
		return video;
	}

	public void setAid(long aid) {
		this.aid = aid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImage(String image) {
		this.image = image;
	}

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setUser(User user) {
		this.user = user;
	}

	public void setVideo(String video) {
		this.video = video;
	}
}
