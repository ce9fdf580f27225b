/*
 * Keeps a newsflash author's fields as Gson reads them, and offers a null-tolerant comparison of
 * each field against a given string, plus setters to overwrite the fields.
 */
package lorveto.com.il.sport5.models.object_results.writerschat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Author of a newsflash message or reply: name, title and profile image URL.
 */
public class User {
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("title")
	private String title;
	@Expose
	@SerializedName("image")
	private String image;

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Two nulls count as the same; a null on just one side gives false, so image null against s
	 * "x" is false, as is image "x" against s null.
	 */
	public boolean hasSameImage(String s) {
		if(image == null && s == null){
			return true;
		}
		return image != null && image.equals(s);
	}

	/**
	 * Follows the same null rule as hasSameImage.
	 */
	public boolean hasSameName(String s) {
		if(name == null && s == null){
			return true;
		}
		return name != null && name.equals(s);
	}

	public boolean hasSameTitle(String s) {
		if(title == null && s == null){
			return true;
		}
		return title != null && title.equals(s);
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
