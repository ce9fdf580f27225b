/*
 * Pairs a URL with a Type value, plus optional params, section name and feed item, and lets it
 * cross Android component boundaries as a Parcelable. writeToParcel writes the url and then an int
 * code for the type. The Parcel constructor reads them back in that order and maps the code
 * through getTypeFromParcel. Params, the item and the section name are not written, so an instance
 * rebuilt through CREATOR carries only url and type. Both switches use the int constants as this
 * class's own codes, so a new Type needs a matching case in each.
 */
package lorveto.com.il.sport5.models.url;

import android.os.Parcel;
import android.os.Parcelable;

import lorveto.com.il.sport5.models.feed_item.AbstractItem;

public class UrlType implements Parcelable {
    private String url;
    private Type type;
    private String params;
    private AbstractItem mAbstractItem;
    private String mSectionName;

    /**
     * Parcel codes for Type values. They are fixed numbers, not enum ordinals, so reordering Type
     * does not change what a parcel holds. Some numbers, such as 10 and 16 to 19, are unused.
     */
    private static final int TYPE_BRANDED_PAGE = 1;
    private static final int TYPE_UNBRANDED_PAGE = 2;
    private static final int TYPE_FEED_URL = 3;
    private static final int TYPE_FEED_XML = 4;
    private static final int TYPE_VIDEO_STREAM_URL = 5;
    private static final int TYPE_OPEN_EXTERNAL = 6;
    private static final int TYPE_WEB_ITEM = 7;
    private static final int TYPE_UNIDENTIFIED_URL = 8;
    private static final int TYPE_HEADER_URL = 9;
    private static final int TYPE_HEADER_URL_BACK = 11;
    private static final int TYPE_HEADER_URL_SHARE = 12;
    private static final int TYPE_HEADER_URL_LOGO = 13;
    private static final int TYPE_PUSH_URL = 14;
    private static final int TYPE_BACK_HISTORY_URL = 15;
    private static final int TYPE_SEND_MAIL_URL = 20;
    private static final int TYPE_SHARE_ITEM = 21;
    private static final int TYPE_VIDEO_LIVE_STREAM_URL = 22;
    private static final int TYPE_TICKER_ITEM = 23;
    private static final int TYPE_OPEN_RADIO_APP = 24;
    private static final int TYPE_VIDEO_STREAM_RADIO_URL = 25;
    /**
     * Shares code 24 with TYPE_OPEN_RADIO_APP, so the two cannot be told apart once parceled;
     * neither switch refers to it.
     */
    private static final int TYPE_CATCH_UP = TYPE_OPEN_RADIO_APP;

    /**
     * Codes for the writers-chat Types; a chat code is mapped to WRITERS_CHAT, WRITERS_IMAGE_ITEM
     * or WRITERS_VIDEO_ITEM.
     */
    private static final int TYPE_CHAT_ITEM = 35;
    private static final int TYPE_CHAT_VIDEO_ITEM = 36;
    private static final int TYPE_CHAT_IMAGE_ITEM = 37;

    /**
     * Codes 26 to 30 for native menu actions.
     */
    private static final int TYPE_TOGGLE_NATIVE_MENU = 26;
    private static final int TYPE_OPEN_NATIVE_SUB_ITEM_MENU = 27;
    private static final int TYPE_POP_BACK_SUB_MENU = 28;
    private static final int TYPE_CLOSE_NATIVE_MENU = 29;
    private static final int TYPE_NATIVE_MENU_ITEM_CLICKED = 30;

    private static final int TYPE_OPEN_PUSH_SNACK_BAR = 31;

    /**
     * The Parcelable factory that Android uses to rebuild instances; createFromParcel delegates to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<UrlType> CREATOR = new Parcelable.Creator<UrlType>() {
        public UrlType createFromParcel(Parcel in) {
            return new UrlType(in);
        }

        // Supplies a typed array of the requested size, filled with nulls, for parceled arrays.
        public UrlType[] newArray(int size) {
            return new UrlType[size];
        }
    };

    /**
     * Leaves every field null; type must be set before writeToParcel is used.
     */
    public UrlType(){

    }

    public UrlType(Type type, String url){
        this.type = type;
        this.url = url;
    }

    /**
     * The section name is kept only in memory; it is not part of the parcel.
     */
    public UrlType(Type type, String url, String sectionName){
        this.type = type;
        this.url = url;
        this.mSectionName = sectionName;
    }

    /**
     * The feed item is kept only in memory and is dropped when the object is parceled.
     */
    public UrlType(Type type, String url, AbstractItem dataItem){
        this.type = type;
        this.url = url;
        this.mAbstractItem = dataItem;
    }



    /**
     * Reads in the order writeToParcel wrote: url, then the type code. Params, item and section
     * name stay null.
     */
    public UrlType(Parcel in) {
        url = in.readString();
        type = getTypeFromParcel(in.readInt());
    }

    /**
     * Turns a parcel code back into a Type. A code with no case, including 0, leaves the result
     * null.
     */
    private Type getTypeFromParcel(int parcelType) {
        Type type = null;
        switch (parcelType) {
            case TYPE_BACK_HISTORY_URL:
                type = Type.BACK_HISTORY_URL;
                break;
            case TYPE_BRANDED_PAGE:
                type = Type.BRANDED_PAGE;
                break;
            case TYPE_FEED_URL:
                type = Type.FEED_URL;
                break;
            case TYPE_FEED_XML:
                type = Type.FEED_XML;
                break;
            case TYPE_HEADER_URL:
                type = Type.HEADER_URL;
                break;
            case TYPE_HEADER_URL_BACK:
                type = Type.HEADER_URL_BACK;
                break;
            case TYPE_HEADER_URL_LOGO:
                type = Type.HEADER_URL_LOGO;
                break;
            case TYPE_HEADER_URL_SHARE:
                type = Type.HEADER_URL_SHARE;
                break;
            case TYPE_OPEN_EXTERNAL:
                type = Type.OPEN_EXTERNAL;
                break;
            case TYPE_PUSH_URL:
                type = Type.PUSH_URL;
                break;
            case TYPE_UNBRANDED_PAGE:
                type = Type.UNBRANDED_PAGE;
                break;
            case TYPE_UNIDENTIFIED_URL:
                type = Type.UNIDENTIFIED_URL;
                break;
            case TYPE_VIDEO_STREAM_URL:
                type = Type.VIDEO_STREAM_URL;
                break;
            case TYPE_VIDEO_STREAM_RADIO_URL:
                type = Type.VIDEO_STREAM_RADIO_URL;
                break;
            case TYPE_VIDEO_LIVE_STREAM_URL:
                type = Type.VIDEO_LIVE_STREAM_URL;
                break;
            case TYPE_SEND_MAIL_URL:
                type = Type.SEND_MAIL_URL;
                break;
            case TYPE_SHARE_ITEM:
                type = Type.SHARE_ITEM;
                break;
            case TYPE_WEB_ITEM:
                type = Type.WEB_ITEM;
                break;
            case TYPE_TICKER_ITEM:
                type = Type.TICKER;
                break;
            case TYPE_OPEN_RADIO_APP:
                type = Type.OPEN_RADIO;
                break;
            case TYPE_CHAT_ITEM:
                type = Type.WRITERS_CHAT;
                break;
            case TYPE_CHAT_IMAGE_ITEM:
                type = Type.WRITERS_IMAGE_ITEM;
                break;
            case TYPE_CHAT_VIDEO_ITEM:
                type = Type.WRITERS_VIDEO_ITEM;
                break;
            case TYPE_TOGGLE_NATIVE_MENU:
                type = Type.TOGGLE_NATIVE_MENU;
                break;
            case TYPE_OPEN_NATIVE_SUB_ITEM_MENU:
                type = Type.OPEN_NATIVE_SUB_ITEM_MENU;
                break;
            case TYPE_POP_BACK_SUB_MENU:
                type = Type.POP_BACK_SUB_MENU;
                break;
            case TYPE_OPEN_PUSH_SNACK_BAR:
                type = Type.OPEN_PUSH_SNACK_BAR;
                break;
            case TYPE_NATIVE_MENU_ITEM_CLICKED:
                type = Type.NATIVE_MENU_ITEM_CLICKED;
                break;
        }
        return type;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors, only a string and an int.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getParams() {
        return params;
    }

    public String getSectionName(){
        return this.mSectionName;
    }

    public Type getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Not written to the parcel, so it is lost when the object crosses a Parcel.
     */
    public void setParams(String params) {
        this.params = params;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The url goes first; the Parcel constructor relies on this order.
        dest.writeString(this.url);
        // Writes the code matching the type so that getTypeFromParcel can restore it on the other
        // side.
        switch (this.type) {
            case BACK_HISTORY_URL:
                dest.writeInt(TYPE_BACK_HISTORY_URL);
                break;
            case BRANDED_PAGE:
                dest.writeInt(TYPE_BRANDED_PAGE);
                break;
            case UNBRANDED_PAGE:
                dest.writeInt(TYPE_UNBRANDED_PAGE);
                break;
            case FEED_URL:
                dest.writeInt(TYPE_FEED_URL);
                break;
            case FEED_XML:
                dest.writeInt(TYPE_FEED_XML);
                break;
            case HEADER_URL:
                dest.writeInt(TYPE_HEADER_URL);
                break;
            case HEADER_URL_BACK:
                dest.writeInt(TYPE_HEADER_URL_BACK);
                break;
            case HEADER_URL_LOGO:
                dest.writeInt(TYPE_HEADER_URL_LOGO);
                break;
            case HEADER_URL_SHARE:
                dest.writeInt(TYPE_HEADER_URL_SHARE);
                break;
            case OPEN_EXTERNAL:
                dest.writeInt(TYPE_OPEN_EXTERNAL);
                break;
            case PUSH_URL:
                dest.writeInt(TYPE_PUSH_URL);
                break;
            case UNIDENTIFIED_URL:
                dest.writeInt(TYPE_UNIDENTIFIED_URL);
                break;
            case VIDEO_STREAM_URL:
                dest.writeInt(TYPE_VIDEO_STREAM_URL);
                break;
            case VIDEO_LIVE_STREAM_URL:
                dest.writeInt(TYPE_VIDEO_LIVE_STREAM_URL);
                break;
            case SEND_MAIL_URL:
                dest.writeInt(TYPE_SEND_MAIL_URL);
                break;
            case SHARE_ITEM:
                dest.writeInt(TYPE_SHARE_ITEM);
                break;
            case WEB_ITEM:
                dest.writeInt(TYPE_WEB_ITEM);
                break;
            case TICKER:
                dest.writeInt(TYPE_TICKER_ITEM);
                break;
            case OPEN_RADIO:
                dest.writeInt(TYPE_OPEN_RADIO_APP);
                break;
            case WRITERS_CHAT:
                dest.writeInt(TYPE_CHAT_ITEM);
                break;
            case WRITERS_IMAGE_ITEM:
                dest.writeInt(TYPE_CHAT_IMAGE_ITEM);
                break;
            case WRITERS_VIDEO_ITEM:
                dest.writeInt(TYPE_CHAT_VIDEO_ITEM);
                break;
            case OPEN_PUSH_SNACK_BAR:
                dest.writeInt(TYPE_OPEN_PUSH_SNACK_BAR);
                break;
            case VIDEO_STREAM_RADIO_URL:
                dest.writeInt(TYPE_VIDEO_STREAM_RADIO_URL);
                break;
            case TOGGLE_NATIVE_MENU:
                dest.writeInt(TYPE_TOGGLE_NATIVE_MENU);
                break;
            case OPEN_NATIVE_SUB_ITEM_MENU:
                dest.writeInt(TYPE_OPEN_NATIVE_SUB_ITEM_MENU);
                break;
            case POP_BACK_SUB_MENU:
                dest.writeInt(TYPE_POP_BACK_SUB_MENU);
                break;
            case NATIVE_MENU_ITEM_CLICKED:
                dest.writeInt(TYPE_NATIVE_MENU_ITEM_CLICKED);
                break;
            // Any type without its own case is written as 0, which getTypeFromParcel reads back as
            // a null type.
            default:
                dest.writeInt(0);
                break;
        }
    }

}
