/*
 * Holds a chat screen's settings as Gson reads them from JSON: a logo, a background image, a main
 * title and a main color. Each is kept as the raw string under its @SerializedName key, with a
 * getter and setter and no checks.
 */
package lorveto.com.il.sport5.models.object_results.writerschat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatSettings {
	@Expose
	@SerializedName("logo")
	private String logo;
	@Expose
	@SerializedName("backimage")
	private String backimage;
	@Expose
	@SerializedName("maintitle")
	private String maintitle;
	/**
	 * Kept as text; nothing here parses or validates it as a color.
	 */
	@Expose
	@SerializedName("maincolor")
	private String maincolor;

	public String getBackimage() {
		return backimage;
	}

	public String getLogo() {
		return logo;
	}

	public String getMaincolor() {
		return maincolor;
	}

	public String getMaintitle() {
		return maintitle;
	}

	public void setBackimage(String backimage) {
		this.backimage = backimage;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setMaincolor(String maincolor) {
		this.maincolor = maincolor;
	}

	public void setMaintitle(String maintitle) {
		this.maintitle = maintitle;
	}
}
