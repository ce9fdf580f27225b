/*
 * Holds one feed entry read from JSON with Gson. Each annotated field takes the JSON key named in
 * its @SerializedName, and for several fields that key differs from the Java name. One class
 * serves many kinds of entry: itemType names the kind, and each constructor sets itemType plus
 * only the fields that kind uses, leaving every other field null, false or 0. Most flags, sizes
 * and dates are kept as raw strings, so callers parse them. Getters and setters read and write the
 * fields directly, with no checks and no copies.
 */
package lorveto.com.il.sport5.models.object_results;

import lorveto.com.il.sport5.models.feed_item.FeedItemType;
import lorveto.com.il.sport5.models.object_results.ticker.Game;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Any field an entry of a given itemType does not use keeps its Java default, so callers should
 * check for null before reading fields outside that type's set.
 */
public class Item {
    @Expose
    @SerializedName("articleID")
    private String articleID;
    @Expose
    @SerializedName("author")
    private String author;
    @Expose
    @SerializedName("backgroundColor")
    private String backgroundColor;
    /**
     * Filled from the JSON key "carouselItem", which is singular, into a list. Gson builds an
     * ArrayList of CarouselItem from a JSON array, and the field stays null when the key is
     * absent.
     */
    @Expose
    @SerializedName("carouselItem")
    private ArrayList<CarouselItem> carousels;
    @Expose
    @SerializedName("colorHeader")
    private String colorHeader;
    @Expose
    @SerializedName("commentsDocId")
    private String commentsDocId;
    @Expose
    @SerializedName("feedPosition")
    private String feedPosition;
    /**
     * Filled from the JSON key "game", singular, into a list of Game. The field is null when the
     * key is absent, not an empty list.
     */
    @Expose
    @SerializedName("game")
    private List<Game> games;
    /**
     * The flag is stored exactly as the JSON text, not as a boolean, so a caller compares strings
     * to test it. The same holds for the other has- and is- string fields below.
     */
    @Expose
    @SerializedName("hasAudio")
    private String hasAudio;
    @Expose
    @SerializedName("headerTarget")
    private String headerTarget;
    @Expose
    @SerializedName("imageHeader")
    private String imageHeader;
    @Expose
    @SerializedName("imageHref")
    private String imageHref;
    @Expose
    @SerializedName("imageSml")
    private String imageSml;
    /**
     * Primitive boolean, so an absent key leaves it false. A missing value and an explicit false
     * look the same to callers.
     */
    @Expose
    @SerializedName("isFluid")
    private boolean isFluid;
    @Expose
    @SerializedName("isMoving")
    private String isMoving;
    @Expose
    @SerializedName("isShowVideo")
    private String isShowVideo;
    @Expose
    @SerializedName("isXDisplayed")
    private String isXDisplayed;
    @Expose
    @SerializedName("itemCategoryTitle")
    private String itemCategoryTitle;
    /**
     * Filled from the JSON key "suid", not "itemId", so renaming the annotation changes which
     * value lands here.
     */
    @Expose
    @SerializedName("suid")
    private String itemId;
    @Expose
    @SerializedName("miniArticleLinkOne")
    private String miniArticleLinkOne;
    @Expose
    @SerializedName("miniArticleLinkTwo")
    private String miniArticleLinkTwo;
    @Expose
    @SerializedName("miniArticleTitleOne")
    private String miniArticleTitleOne;
    @Expose
    @SerializedName("miniArticleTitleTwo")
    private String miniArticleTitleTwo;
    @Expose
    @SerializedName("mobileHeaderImage")
    private String mobileHeaderImage;
    @Expose
    @SerializedName("movingSpeed")
    private String movingSpeed;
    @Expose
    @SerializedName("openExternal")
    private String openExternal;
    @Expose
    @SerializedName("playInloop")
    private String playInloop;
    /**
     * Filled from the JSON key "titleBgColor"; the Java name adds the player prefix.
     */
    @Expose
    @SerializedName("titleBgColor")
    private String playerTitleBgColor;
    /**
     * Filled from the JSON key "titleLink", again with a player prefix added on the Java side.
     */
    @Expose
    @SerializedName("titleLink")
    private String playerTitleLink;
    /**
     * Boxed Integer, so it is null when the key is absent, which keeps "no position" apart from
     * position 0. Assigning it to an int while it is null throws NullPointerException.
     */
    @Expose
    @SerializedName("position")
    private Integer position;
    @Expose
    @SerializedName("scores365Id")
    private String scores365Id;
    @Expose
    @SerializedName("shareLink")
    private String shareLink;
    /**
     * Boxed Boolean, null when the key is absent. A caller that unboxes it, as in if
     * (item.getShowTitle()), throws NullPointerException for entries without the key.
     */
    @Expose
    @SerializedName("showTitle")
    private Boolean showTitle;
    @Expose
    @SerializedName("subtitleColor")
    private String subtitleColor;
    private String taboolaPublisherName;
    @Expose
    @SerializedName("textHeader")
    private String textHeader;
    @Expose
    @SerializedName("titleColor")
    private String titleColor;



    /**
     * Holds the kind of entry and decides which other fields mean anything. Every constructor
     * except the no-argument one sets it.
     */
    @Expose
    @SerializedName("itemType")
    private String itemType;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("urlToGallery")
    private String urlToGallery;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("iu")
    private String iu;
    @Expose
    @SerializedName("width")
    private String width;
    @Expose
    @SerializedName("height")
    private String height;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("pubDate")
    private String pubDate;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("finaleUrl")
    private String finaleUrl;
    /**
     * Carries no Gson annotations. The six-argument constructor fills it from its id argument, and
     * setTaboolaItemResponseId can replace it.
     */
    private String taboolaItemResponseId;
    @Expose
    @SerializedName("wvUrl")
    private String wvUrl;
    @Expose
    @SerializedName("wvWidth")
    private String wvWidth;
    @Expose
    @SerializedName("wvHeight")
    private String wvHeight;
    @Expose
    @SerializedName("expireDate")
    private String expireDate;
    @Expose
    @SerializedName("isAd")
    private String isAd;
    @Expose
    @SerializedName("isPaid")
    private String isPaid;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("color")
    private String color;
    @Expose
    @SerializedName("categoryID")
    private String categoryID;
    @Expose
    @SerializedName("targetingCategory")
    private String targetingCategory;
    @Expose
    @SerializedName("subtitle")
    private String subtitle;
    @Expose
    @SerializedName("sectionAdUrl")
    private String sectionAdUrl;
    @Expose
    @SerializedName("sectionAdImage")
    private String sectionAdImage;
    @Expose
    @SerializedName("wapLink")
    private String wapLink;
    @Expose
    @SerializedName("hasVideo")
    private String hasVideo;
    @Expose
    @SerializedName("hasComments")
    private String hasComments;
    @Expose
    @SerializedName("itemCategoryColor")
    private String itemCategoryColor;
    @Expose
    @SerializedName("comments")
    private String comments;
    /**
     * Filled from the JSON key "RedButton" with a capital R. Gson matches key names by exact case,
     * so "redButton" in the JSON would not fill it.
     */
    @Expose
    @SerializedName("RedButton")
    private String redButton;
    @Expose
    @SerializedName("sid")
    private String sid;

    /**
     * Primitive boolean, so it is false when the key is absent.
     */
    @Expose
    @SerializedName("showNewsflasher")
    private boolean showNewsflasher;

    /**
     * Primitive int, so it is 0 when the key is absent, and a real index of 0 cannot be told apart
     * from a missing one.
     */
    @Expose
    @SerializedName("newsflasherIndex")
    private int newsflasherIndex;


    /**
     * Gson uses this constructor when the class has one. Every field therefore starts at its Java
     * default, and only the keys present in the JSON overwrite them.
     */
    public Item() {
    }

    /**
     * Sets itemType and fourteen fields: text (name, title, subtitle, pubDate), links (wapLink,
     * finaleUrl), image, the hasVideo and hasComments flags, and category and comment data. Every
     * field not listed keeps its default.
     */
    public Item(String itemType, String name, String title, String subtitle, String pubDate,
                String wapLink, String finaleUrl, String image, String hasVideo,
                String hasComments, String itemCategoryColor, String comments, String categoryID,
                String targetingCategory, String redButton, String one, String two, String three, String four) {

        this.itemType = itemType;
        this.name = name;
        this.title = title;
        this.subtitle = subtitle;
        this.pubDate = pubDate;
        this.wapLink = wapLink;
        this.finaleUrl = finaleUrl;
        this.image = image;
        this.hasVideo = hasVideo;
        this.hasComments = hasComments;
        this.itemCategoryColor = itemCategoryColor;
        this.comments = comments;
        this.categoryID = categoryID;
        this.targetingCategory = targetingCategory;
        this.redButton = redButton;
    }

    /**
     * Sets itemType, the three wv-prefixed fields, expireDate, isAd and isPaid. All are strings
     * taken as given, so sizes and flags are left for the caller to parse.
     */
    public Item(String itemType, String wvUrl, String wvWidth, String wvHeight, String expireDate,
                String isAd, String isPaid) {


        this.itemType = itemType;
        this.wvUrl = wvUrl;
        this.wvWidth = wvWidth;
        this.wvHeight = wvHeight;
        this.expireDate = expireDate;
        this.isAd = isAd;
        this.isPaid = isPaid;
    }

    /**
     * Overlaps the fifteen-field constructor on name, finaleUrl, categoryID, targetingCategory,
     * title and subtitle. It also sets color, url and the two sectionAd fields, but not pubDate,
     * image or the has- flags.
     */
    public Item(String itemType, String name, String color, String finaleUrl, String url,
                String categoryID, String targetingCategory, String title,
                String subtitle, String sectionAdUrl, String sectionAdImage) {
        this.itemType = itemType;
        this.name = name;
        this.color = color;
        this.finaleUrl = finaleUrl;
        this.url = url;
        this.categoryID = categoryID;
        this.targetingCategory = targetingCategory;
        this.title = title;
        this.subtitle = subtitle;
        this.sectionAdUrl = sectionAdUrl;
        this.sectionAdImage = sectionAdImage;
    }

    /**
     * Sets itemType and type as two separate fields, plus iu, width and height. Width and height
     * stay strings, for example "300" rather than 300.
     */
    public Item(String itemType, String type, String iu, String width, String height) {
        this.itemType = itemType;
        this.type = type;
        this.iu = iu;
        this.width = width;
        this.height = height;
    }

    /**
     * The last argument goes to taboolaItemResponseId, not itemId, so an entry built here has a
     * null itemId.
     */
    public Item(String itemType, String title, String pubDate, String image, String finaleUrl, String id) {
        this.itemType = itemType;
        this.title = title;
        this.pubDate = pubDate;
        this.image = image;
        this.finaleUrl = finaleUrl;
        this.taboolaItemResponseId = id;
    }

    /**
     * The target field depends on itemType. Other constructors with two String parameters must
     * differ in argument types so that calls still resolve here.
     */
    public Item(String itemType, String url) {

        this.itemType = itemType;
        // When itemType equals FeedItemType.PLAYER the url goes to url; when it equals
        // FeedItemType.CAROUSEL it goes to urlToGallery. For any other type neither field is set,
        // and the url is dropped. A null itemType throws NullPointerException, because equals is
        // called on it.
        if (itemType.equals(FeedItemType.PLAYER)) this.url = url;
        else if (itemType.equals(FeedItemType.CAROUSEL)) this.urlToGallery = url;
    }

    /**
     * Sets itemType, sid, the showNewsflasher flag and newsflasherIndex; the index argument is
     * stored in newsflasherIndex.
     */
    public Item(String itemType, String sid, boolean showNewsflasher, int index) {
        this.itemType = itemType;
        this.sid = sid;
        this.showNewsflasher = showNewsflasher;
        this.newsflasherIndex = index;
    }

    public String getArticleID() {
        return articleID;
    }

    public String getAuthor() {
        return author;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it is visible through this
     * item. The result is null when JSON had no carouselItem key.
     */
    public ArrayList<CarouselItem> getCarousels() {
        return carousels;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public String getColor() {
        return color;
    }

    public String getColorHeader() {
        return colorHeader;
    }

    public String getComments() {
        return comments;
    }

    public String getCommentsDocId() {
        return commentsDocId;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getFeedPosition() {
        return feedPosition;
    }

    public String getFinaleUrl() {
        return finaleUrl;
    }

    /**
     * Returns the stored list itself, or null when the entry had no "game" key.
     */
    public List<Game> getGames() {
        return games;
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

    public String getHeaderTarget() {
        return headerTarget;
    }

    public String getHeight() {
        return height;
    }

    public String getImage() {
        return image;
    }

    public String getImageHeader() {
        return imageHeader;
    }

    public String getImageHref() {
        return imageHref;
    }

    public String getImageSml() {
        return imageSml;
    }

    public String getIsAd() {
        return isAd;
    }

    /**
     * Returns the primitive field, so the result is false both for an explicit false and for an
     * entry without the key.
     */
    public boolean getIsFluid() {
        return isFluid;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public String getIsShowVideo() {
        return isShowVideo;
    }

    public String getIsXDisplayed() {
        return isXDisplayed;
    }

    public String getItemCategoryColor() {
        return itemCategoryColor;
    }

    public String getItemCategoryTitle() {
        return itemCategoryTitle;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getIu() {
        return iu;
    }

    public String getMiniArticleLinkOne() {
        return miniArticleLinkOne;
    }

    public String getMiniArticleLinkTwo() {
        return miniArticleLinkTwo;
    }

    public String getMiniArticleTitleOne() {
        return miniArticleTitleOne;
    }

    public String getMiniArticleTitleTwo() {
        return miniArticleTitleTwo;
    }

    public String getMobileHeaderImage() {
        return mobileHeaderImage;
    }

    /**
     * Reads isMoving; the accessor name drops the "is" prefix, and setMoving does the same.
     */
    public String getMoving() {
        return isMoving;
    }

    public String getMovingSpeed() {
        return movingSpeed;
    }

    public String getName() {
        return name;
    }

    public int getNewsflasherIndex() {
        return newsflasherIndex;
    }

    public String getOpenExternal() {
        return openExternal;
    }

    public String getPlayInloop() {
        return playInloop;
    }

    public String getPlayerTitleBgColor() {
        return playerTitleBgColor;
    }

    public String getPlayerTitleLink() {
        return playerTitleLink;
    }

    /**
     * May return null; see the position field before unboxing the result.
     */
    public Integer getPosition() {
        return position;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getRedButton() {
        return redButton;
    }

    public String getScores365Id() {
        return scores365Id;
    }

    public String getSectionAdImage() {
        return sectionAdImage;
    }

    public String getSectionAdUrl() {
        return sectionAdUrl;
    }

    public String getShareLink() {
        return shareLink;
    }

    /**
     * May return null for entries without the showTitle key.
     */
    public Boolean getShowTitle() {
        return showTitle;
    }

    public String getSid() {
        return sid;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSubtitleColor() {
        return subtitleColor;
    }

    /**
     * Holds whatever the six-argument constructor or the setter stored, and is null otherwise.
     */
    public String getTaboolaItemResponseId() {
        return taboolaItemResponseId;
    }

    public String getTaboolaPublisherName() {
        return taboolaPublisherName;
    }

    public String getTargetingCategory() {
        return targetingCategory;
    }

    public String getTextHeader() {
        return textHeader;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlToGallery() {
        return urlToGallery;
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
     * Boolean-style getter for showNewsflasher; it returns false for entries whose JSON lacks the
     * key.
     */
    public boolean isShowNewsflasher() {
        return showNewsflasher;
    }

    public void setArticleID(String articleID) {
        this.articleID = articleID;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Stores the given list reference without copying, so later changes to that list show through
     * getCarousels.
     */
    public void setCarousels(ArrayList<CarouselItem> carousels) {
        this.carousels = carousels;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorHeader(String colorHeader) {
        this.colorHeader = colorHeader;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCommentsDocId(String commentsDocId) {
        this.commentsDocId = commentsDocId;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setFeedPosition(String feedPosition) {
        this.feedPosition = feedPosition;
    }

    public void setFinaleUrl(String finaleUrl) {
        this.finaleUrl = finaleUrl;
    }

    /**
     * Stores the given list reference as is; no copy is made.
     */
    public void setGames(List<Game> games) {
        this.games = games;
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

    public void setHeaderTarget(String headerTarget) {
        this.headerTarget = headerTarget;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageHeader(String imageHeader) {
        this.imageHeader = imageHeader;
    }

    public void setImageHref(String imageHref) {
        this.imageHref = imageHref;
    }

    public void setImageSml(String imageSml) {
        this.imageSml = imageSml;
    }

    public void setIsAd(String isAd) {
        this.isAd = isAd;
    }

    public void setIsFluid(boolean isFluid) {
        this.isFluid = isFluid;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public void setIsXDisplayed(String isXDisplayed) {
        this.isXDisplayed = isXDisplayed;
    }

    public void setItemCategoryColor(String itemCategoryColor) {
        this.itemCategoryColor = itemCategoryColor;
    }

    public void setItemCategoryTitle(String itemCategoryTitle) {
        this.itemCategoryTitle = itemCategoryTitle;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setIu(String iu) {
        this.iu = iu;
    }

    public void setMiniArticleLinkOne(String miniArticleLinkOne) {
        this.miniArticleLinkOne = miniArticleLinkOne;
    }

    public void setMiniArticleLinkTwo(String miniArticleLinkTwo) {
        this.miniArticleLinkTwo = miniArticleLinkTwo;
    }

    public void setMiniArticleTitleOne(String miniArticleTitleOne) {
        this.miniArticleTitleOne = miniArticleTitleOne;
    }

    public void setMiniArticleTitleTwo(String miniArticleTitleTwo) {
        this.miniArticleTitleTwo = miniArticleTitleTwo;
    }

    public void setMobileHeaderImage(String mobileHeaderImage) {
        this.mobileHeaderImage = mobileHeaderImage;
    }

    /**
     * Writes the isMoving field and pairs with getMoving.
     */
    public void setMoving(String moving) {
        isMoving = moving;
    }

    public void setMovingSpeed(String movingSpeed) {
        this.movingSpeed = movingSpeed;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewsflasherIndex(int newsflasherIndex) {
        this.newsflasherIndex = newsflasherIndex;
    }

    public void setOpenExternal(String openExternal) {
        this.openExternal = openExternal;
    }

    /**
     * The name spells InLoop with a capital L, while the field and the JSON key use playInloop.
     */
    public void setPlayInLoop(String playInloop) {
        this.playInloop = playInloop;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setScores365Id(String scores365Id) {
        this.scores365Id = scores365Id;
    }

    public void setSectionAdImage(String sectionAdImage) {
        this.sectionAdImage = sectionAdImage;
    }

    public void setSectionAdUrl(String sectionAdUrl) {
        this.sectionAdUrl = sectionAdUrl;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShowNewsflasher(boolean showNewsflasher) {
        this.showNewsflasher = showNewsflasher;
    }

    public void setShowTitle(Boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSubtitleColor(String subtitleColor) {
        this.subtitleColor = subtitleColor;
    }

    public void setTaboolaItemResponseId(String taboolaItemResponseId) {
        this.taboolaItemResponseId = taboolaItemResponseId;
    }

    public void setTaboolaPublisherName(String taboolaPublisherName) {
        this.taboolaPublisherName = taboolaPublisherName;
    }

    public void setTargetingCategory(String targetingCategory) {
        this.targetingCategory = targetingCategory;
    }

    public void setTextHeader(String textHeader) {
        this.textHeader = textHeader;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlToGallery(String urlToGallery) {
        this.urlToGallery = urlToGallery;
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

    public void setWvWidth(String wvWidth) {
        this.wvWidth = wvWidth;
    }

    /**
     * Writes the same expireDate field as setExpireDate, so whichever of the two runs last decides
     * the value.
     */
    public void setexpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

}
