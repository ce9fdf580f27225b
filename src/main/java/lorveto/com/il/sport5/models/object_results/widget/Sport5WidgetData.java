/*
 * Holds one content item for a widget as Gson reads it from JSON, mostly as plain strings keyed by
 * each @SerializedName. Only aid is numeric, and only reply and user are nested objects, taken
 * from the writerschat package. Everything else, including yes/no flags and sizes, stays text that
 * callers must parse or compare themselves. Each getter and setter reads or writes one field
 * directly with no conversion or checks, so an absent key shows up as null, or as 0 for aid.
 */
package lorveto.com.il.sport5.models.object_results.widget;

import lorveto.com.il.sport5.models.object_results.writerschat.Reply;
import lorveto.com.il.sport5.models.object_results.writerschat.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sport5WidgetData {

    /**
     * This is the only primitive field. Gson parses it as a long, and a missing key leaves 0
     * rather than null, so 0 cannot be told apart from an absent value.
     */
    @SerializedName("aid")
    @Expose
    private long aid;

    /**
     * Kept as text although named like an identifier. It is never converted to a number here.
     */
    @SerializedName("articleID")
    @Expose
    private String articleID;

    @SerializedName("author")
    @Expose
    private String author;

    @SerializedName("categoryID")
    @Expose
    private String categoryID;

    /**
     * Stored as a string separate from hasComments. Nothing here keeps the two consistent.
     */
    @SerializedName("comments")
    @Expose
    private String comments;

    @SerializedName("commentsDocId")
    @Expose

    private String commentsDocId;

    @SerializedName("content")
    @Expose
    private String content;

    /**
     * createTime and pubDate are two independent strings with no parsing, so their format is
     * whatever the JSON sends.
     */
    @SerializedName("createTime")
    @Expose
    private String createTime;

    /**
     * Flags such as hasAudio, hasComments, hasVideo, isAd, isPaid and openExternal are strings,
     * not booleans. A check on any of them must compare the text rather than test a boolean.
     */
    @SerializedName("hasAudio")
    @Expose
    private String hasAudio;

    @SerializedName("hasComments")
    @Expose
    private String hasComments;

    @SerializedName("hasVideo")
    @Expose
    private String hasVideo;

    /**
     * height and width arrive as strings. Any parsing into sizes happens in callers, so this class
     * makes no check for missing or non-numeric values.
     */
    @SerializedName("height")
    @Expose
    private String height;

    /**
     * Two image addresses are held apart, image and imageSml. Neither falls back to the other when
     * one is missing.
     */
    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("imageSml")
    @Expose
    private String imageSml;

    @SerializedName("isAd")
    @Expose
    private String isAd;

    @SerializedName("isPaid")
    @Expose
    private String isPaid;

    /**
     * The color and title for the item's category are raw strings. No color parsing or validation
     * takes place here.
     */
    @SerializedName("itemCategoryColor")
    @Expose
    private String itemCategoryColor;

    @SerializedName("itemCategoryTitle")
    @Expose
    private String itemCategoryTitle;

    /**
     * itemType is free text, not an enum, so any value from the JSON is accepted unchanged.
     */
    @SerializedName("itemType")
    @Expose
    private String itemType;

    @SerializedName("openExternal")
    @Expose
    private String openExternal;

    @SerializedName("poster")
    @Expose
    private String poster;

    @SerializedName("pubDate")
    @Expose
    private String pubDate;

    /**
     * The JSON key is "replyTo" while the field and its accessors are named reply. Renaming the
     * field does not change the key, but editing the annotation does.
     */
    @SerializedName("replyTo")
    @Expose
    private Reply reply;

    /**
     * Held as text like the other identifiers. No lookup is made from it in this class.
     */
    @SerializedName("scores365Id")
    @Expose
    private String scores365Id;

    @SerializedName("shareLink")
    @Expose
    private String shareLink;

    @SerializedName("subtitle")
    @Expose
    private String subtitle;

    @SerializedName("suid")
    @Expose
    private String suid;

    @SerializedName("targetingCategory")
    @Expose
    private String targetingCategory;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Nested User object. It is null when the key is absent, so callers need a null check before
     * using it.
     */
    @SerializedName("user")
    @Expose
    private User user;

    @SerializedName("video")
    @Expose
    private String video;

    @SerializedName("wapLink")
    @Expose
    private String wapLink;

    @SerializedName("width")
    @Expose
    private String width;

    /**
     * wvHeight, wvUrl and wvWidth form a separate set from height, width and the other links, and
     * each is stored as a string.
     */
    @SerializedName("wvHeight")
    @Expose
    private String wvHeight;

    @SerializedName("wvUrl")
    @Expose
    private String wvUrl;

    @SerializedName("wvWidth")
    @Expose
    private String wvWidth;

    /**
     * Gson can fill the fields after this no-argument constructor runs. The constructor sets
     * nothing, so every field starts at null or 0.
     */
    public Sport5WidgetData() {
    }

    public long getAid() {
        return aid;
    }

    public String getArticleID() {
        return articleID;
    }

    public String getAuthor() {
        return author;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public String getComments() {
        return comments;
    }

    public String getCommentsDocId() {
        return commentsDocId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHasAudio() {
        return hasAudio;
    }

    public String getHasComments() {
        return hasComments;
    }

    public String getHasVideo() {
        return hasVideo;
    }

    public String getHeight() {
        return height;
    }

    public String getImage() {
        return image;
    }

    public String getImageSml() {
        return imageSml;
    }

    public String getIsAd() {
        return isAd;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public String getItemCategoryColor() {
        return itemCategoryColor;
    }

    public String getItemCategoryTitle() {
        return itemCategoryTitle;
    }

    public String getItemType() {
        return itemType;
    }

    public String getOpenExternal() {
        return openExternal;
    }

    public String getPoster() {
        return poster;
    }

    public String getPubDate() {
        return pubDate;
    }

    /**
     * Returns the same Reply instance held in the field, so changes a caller makes to it are seen
     * by this object too.
     */
    public Reply getReply() {
        return reply;
    }

    public String getScores365Id() {
        return scores365Id;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSuid() {
        return suid;
    }

    public String getTargetingCategory() {
        return targetingCategory;
    }

    public String getTitle() {
        return title;
    }

    public User getUser() {
        return user;
    }

    public String getVideo() {
        return video;
    }

    public String getWapLink() {
        return wapLink;
    }

    public String getWidth() {
        return width;
    }

    public String getWvHeight() {
        return wvHeight;
    }

    public String getWvUrl() {
        return wvUrl;
    }

    public String getWvWidth() {
        return wvWidth;
    }

    /**
     * Accepts any long, including negatives and 0. No range check is made.
     */
    public void setAid(long aid) {
        this.aid = aid;
    }

    public void setArticleID(String articleID) {
        this.articleID = articleID;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCommentsDocId(String commentsDocId) {
        this.commentsDocId = commentsDocId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHasAudio(String hasAudio) {
        this.hasAudio = hasAudio;
    }

    public void setHasComments(String hasComments) {
        this.hasComments = hasComments;
    }

    public void setHasVideo(String hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageSml(String imageSml) {
        this.imageSml = imageSml;
    }

    public void setIsAd(String isAd) {
        this.isAd = isAd;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public void setItemCategoryColor(String itemCategoryColor) {
        this.itemCategoryColor = itemCategoryColor;
    }

    public void setItemCategoryTitle(String itemCategoryTitle) {
        this.itemCategoryTitle = itemCategoryTitle;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setOpenExternal(String openExternal) {
        this.openExternal = openExternal;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setReply(Reply reply) {
        this.reply = reply;
    }

    public void setScores365Id(String scores365Id) {
        this.scores365Id = scores365Id;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public void setTargetingCategory(String targetingCategory) {
        this.targetingCategory = targetingCategory;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setWapLink(String wapLink) {
        this.wapLink = wapLink;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setWvHeight(String wvHeight) {
        this.wvHeight = wvHeight;
    }

    public void setWvUrl(String wvUrl) {
        this.wvUrl = wvUrl;
    }

    /**
     * Like every setter here, it overwrites the field with no validation, so passing null clears
     * the value.
     */
    public void setWvWidth(String wvWidth) {
        this.wvWidth = wvWidth;
    }
}
