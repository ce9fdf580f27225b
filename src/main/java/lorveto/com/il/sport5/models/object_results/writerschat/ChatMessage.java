/*
 * Holds one chat message as Gson fills it from JSON through the @SerializedName keys, and turns
 * its UTC creation stamp into display text. compareTo orders messages by parsing createTime.
 * getDisplayDate and getDisplayTime both go through formatDateToString, which rewrites the UTC
 * stamp in the device time zone, and then read local calendar fields. getDisplayDate first asks
 * getPreDateDisplay for a same-day or previous-day label. The hasImage, hasVideo and hasPoster
 * flags are set only by setHasImage, setHasVideo and setHasPoster in this class.
 */
package lorveto.com.il.sport5.models.object_results.writerschat;

import android.annotation.SuppressLint;

import lorveto.com.il.sport5.logging.S5Logger;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ChatMessage implements Comparable<ChatMessage> {
	@Expose
	@SerializedName("aid")
	private long aid;
	/**
	 * Expected as UTC text with milliseconds and a trailing Z, such as ...T10:15:30.250Z, the only
	 * form that compareTo and formatDateToString can parse.
	 */
	@Expose
	@SerializedName("createTime")
	private String createTime;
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

    /**
     * The message this one answers, read from the JSON key replyTo.
     */
    @Expose
    @SerializedName("replyTo")
    private Reply reply;

    /**
     * Derived from image by setHasImage: true only for a non-null, non-empty string.
     */
    private boolean hasImage;

    private boolean hasVideo;

    /**
     * Derived from poster by setHasPoster, which runs only inside setHasVideo.
     */
    private boolean hasPoster;

    private static final int DATE = 0;

    private static final int TIME = 1;

    public ChatMessage() {
    }

	@SuppressLint("SimpleDateFormat")
	@Override
	public int compareTo(ChatMessage compareMessage) {
		// If either stamp is missing, the two messages compare as equal instead of throwing.
		if(compareMessage != null && compareMessage.createTime != null && createTime != null){
			try {
				// A new formatter is built on each call because SimpleDateFormat keeps mutable
				// parse state.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                // The Z is a quoted literal in the pattern, so it is not read as a zone. Without
                // UTC here the stamp would be taken as device-local time.
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
				Date compareDate = simpleDateFormat.parse(compareMessage.createTime);
				Date currentDate = simpleDateFormat.parse(createTime);
				if (currentDate != null && compareDate != null) {
					if (currentDate.after(compareDate)) {
						return 1;
					} else if (currentDate.before(compareDate)) {
						return -1;
					} else {
						return 0;
					}
				} else {
					return 0;
				}
			} catch (ParseException e) {
				S5Logger.e(e);
				return 0;
			}
		} else {
			return 0;
		}
	}

    @SuppressLint("SimpleDateFormat")
    private String formatDateToString() {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = simpleDateFormat.parse(createTime);

            if(date != null) {
                // Calendar.getInstance() uses the default zone, so the output is in the device's
                // local time.
                TimeZone timezone = Calendar.getInstance().getTimeZone();
                // This output pattern must match the one that getDisplayDate and getDisplayTime
                // parse with.
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                simpleDateFormat.setTimeZone(timezone);
                return simpleDateFormat.format(date);
            } else {
                return "";
            }
        } catch (ParseException e) {
            S5Logger.e(e);
        }
        return "";
    }

    /**
     * Returns the same-day label, the previous-day label, or "" when neither applies, by comparing
     * year, month and day of the message against now.
     */
    private String getPreDateDisplay(Calendar givenDate, Calendar current) {
        int currentYear = givenDate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added on both sides to give months 1 to 12.
        int currentMonth = givenDate.get(Calendar.MONTH)+1;
        int currentDay = givenDate.get(Calendar.DATE);
        int nowYear = current.get(Calendar.YEAR);
        int nowMonth = current.get(Calendar.MONTH);
        nowMonth++;
        int nowDay = current.get(Calendar.DATE);
        if(currentYear == nowYear && currentMonth == nowMonth && currentDay == nowDay){
            return "היום";
        } else if(currentYear == nowYear && currentMonth == nowMonth && currentDay == nowDay-1){
            return "אתמול";
        } else if((currentYear == nowYear && currentMonth == nowMonth-1)
                || (currentYear == nowYear-1 && currentMonth == 12 && nowMonth == 1)){
            // Given date is the last day of the previous month
            switch (currentMonth) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    if(nowDay == 1 && currentDay == 31){
                        return "אתמול";
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    if(nowDay == 1 && currentDay == 30){
                        return "אתמול";
                    }
                    break;
                case 2:
                    // A February message with now on day 1 means now is March of the same year.
                    // The length of current's year (366 or 365 days) therefore tells whether
                    // February ended on day 29 or 28.
                    if(current.getActualMaximum(Calendar.DAY_OF_YEAR) > 365){
                        if(nowDay == 1 && currentDay == 29){
                            return "אתמול";
                        }
                    } else if(current.getActualMaximum(Calendar.DAY_OF_YEAR) == 365){
                        if(nowDay == 1 && currentDay == 28){
                            return "אתמול";
                        }
                    }
                    break;
            }
        }
        return "";
    }

    private void setHasPoster() {
        if(poster != null && !poster.isEmpty()){
            this.hasPoster = true;
        } else {
            this.hasPoster = false;
        }
    }

    public long getAid() {
        return aid;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    @SuppressLint("SimpleDateFormat")
    public String getDisplayDate() {
        // Parses in the default zone, the same zone formatDateToString wrote in, so the calendar
        // fields come back unchanged.
        SimpleDateFormat  simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String stringDate = formatDateToString();
        if(stringDate != null) {
            try {
                // The "" returned on failure by formatDateToString throws ParseException here,
                // which ends in "".
                Date date = simpleDateFormat.parse(stringDate);
                if(date != null) {
                    Date now = new Date();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    Calendar currentCalendar = Calendar.getInstance();
                    currentCalendar.setTime(now);
                    String preDate = getPreDateDisplay(calendar, currentCalendar);
                    if(!preDate.isEmpty()){
                        return preDate;
                    }
                    int day = calendar.get(Calendar.DATE);
                    int month = calendar.get(Calendar.MONTH) +1;
                    int year = calendar.get(Calendar.YEAR);
                    // Day and month are zero-padded to two digits. Day 5 of month 3 gives "05.03."
                    // followed by the year.
                    String dayInString = day < 10 ? "0"+day : ""+day;
                    String monthInString = month < 10 ? "0"+month : ""+month;
                    String yearInString = "" + year;
                    // Keeps only the last two digits of the year, so a year ending in 21 shows as
                    // "21". The index check guards a year string shorter than two characters.
                    int lastTwoDigitsYearIndex = yearInString.length() - 2;
                    if (lastTwoDigitsYearIndex > -1) yearInString = yearInString.substring(lastTwoDigitsYearIndex);
                    return dayInString + "." + monthInString + "." + yearInString;
                }
            } catch (ParseException e) {
                S5Logger.e(e);
                return "";
            }
        } else {
            return "";
        }
        return null;
    }

    @SuppressLint("SimpleDateFormat")
    public String getDisplayTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String stringDate = formatDateToString();
        if(stringDate != null) {
            try {
                Date date = simpleDateFormat.parse(stringDate);
                if(date != null) {
                    Date now = new Date();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    Calendar currentCalendar = Calendar.getInstance();
                    currentCalendar.setTime(now);
                    // HOUR_OF_DAY gives 0 to 23, so the result is 24-hour time, such as 9:05 shown
                    // as "09:05".
                    int hours = calendar.get(Calendar.HOUR_OF_DAY);
                    int minutes = calendar.get(Calendar.MINUTE);
                    return  (hours < 10 ? "0"+hours : ""+hours)  + ":" + (minutes < 10 ? "0"+minutes : ""+minutes);
                }
            } catch (ParseException e) {
                S5Logger.e(e);
            }
        }
        return "";
    }

    public String getImage() {
        return image;
    }

    public String getPoster() {
        return poster;
    }

    public Reply getReply() {
        return reply;
    }

    public User getUser() {
        return user;
    }

    public String getVideo() {
        return video;
    }

    /**
     * Null-safe equality: true when both are null, false when only one is null, and otherwise
     * String.equals. The three methods below follow the same rule.
     */
    public boolean hasSameContent(String s) {
        if(content == null && s == null){
            return true;
        }
        return content != null && content.equals(s);
    }

    public boolean hasSameImage(String s) {
        if(image == null && s == null){
            return true;
        }
        return image != null && image.equals(s);
    }

    public boolean hasSamePoster(String s) {
        if(poster == null && s == null){
            return true;
        }
        return poster != null && poster.equals(s);
    }

    public boolean hasSameVideo(String s) {
        if(video == null && s == null){
            return true;
        }
        return video != null && video.equals(s);
    }

    public boolean isHasImage() {
        return hasImage;
    }

    public boolean isHasPoster() {
        return hasPoster;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Call this again after image changes outside setImage, or the flag keeps its old value.
     */
    public void setHasImage() {
        if(image != null && !image.isEmpty()){
            this.hasImage = true;
        } else {
            this.hasImage = false;
        }
    }

    /**
     * Also refreshes hasPoster. After setVideo or setPoster, call this to bring both flags in step
     * with the strings.
     */
    public void setHasVideo() {
        if(video != null && !video.isEmpty()){
            this.hasVideo = true;
        } else {
            this.hasVideo = false;
        }

        setHasPoster();
    }

    /**
     * Recomputes hasImage right away, so image and its flag stay consistent through this setter.
     */
    public void setImage(String image) {
        this.image = image;

        setHasImage();
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setReply(Reply reply) {
        this.reply = reply;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Leaves hasVideo unchanged; setHasVideo recomputes it.
     */
    public void setVideo(String video) {
        this.video = video;
    }

    @Override
	public String toString() {
		return "ChatMessage{" +
				"aid=" + aid +
				", createTime='" + createTime + '\'' +
				", content='" + content + '\'' +
				", image='" + image + '\'' +
                ", video='" + video + '\'' +
				", user=" + user +
				'}';
	}
}
