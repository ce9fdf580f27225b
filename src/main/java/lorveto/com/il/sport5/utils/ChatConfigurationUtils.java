/*
 * Applies chat settings held in a process-wide singleton to chat views. setChatSettings stores the
 * settings, and every other method does nothing while they are null or the field it needs is null
 * or empty. The colour methods parse the main colour string with Color.parseColor, which accepts
 * forms such as "#RRGGBB", "#AARRGGBB" or a colour name. When the string cannot be parsed, the
 * methods log the IllegalArgumentException instead of failing. The background image loads through
 * a GlideUtils callback and is set only when loading succeeds. The scroll-down button gets an oval
 * top-to-bottom gradient from the main colour to a doubled-channel version of it.
 */
package lorveto.com.il.sport5.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.object_results.writerschat.ChatSettings;
import lorveto.com.il.sport5.utils.glide.GlideUtils;
import lorveto.com.il.sport5.utils.glide.Options;
import lorveto.com.il.sport5.views.CustomTextView;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

/**
 * Singleton Util for applying the chat settings to the Chat views.
 */
public class ChatConfigurationUtils {


    /**
     * Singleton instance of ChatConfigurationUtils
     */
    private static ChatConfigurationUtils mInstance;
    /**
     * Null until setChatSettings runs, and null again if it is passed null.
     */
    @Nullable
    private ChatSettings mChatSettings;

    public static ChatConfigurationUtils getInstance() {
        // Locking on the class keeps two threads from each creating an instance.
        synchronized (ChatConfigurationUtils.class) {
            if (mInstance == null) {

                mInstance = new ChatConfigurationUtils();
            }
        }
        return mInstance;
    }

    public void setChatSettings(ChatSettings chatSettings) {
        // Stores on the singleton; passing null turns every apply method into a no-op.
        mInstance.mChatSettings = chatSettings;
    }

    public void setMainColorBackground(ArrayList<View> viewsToChange) {
        if (this.mChatSettings != null) {

            final String mainColor = this.mChatSettings.getMaincolor();

            if (mainColor != null && !mainColor.isEmpty()) {
                try {
                    for (View view : viewsToChange) {

                        // The same string is parsed for each view, so either every view is
                        // coloured or parsing fails on the first one and none are.
                        view.setBackgroundColor(Color.parseColor(mainColor));
                    }
                } catch (IllegalArgumentException e) {
                    S5Logger.e(e);
                }
            }
        }
    }

    public void setChatBackground(Context context, View chatContainer) {

        if (this.mChatSettings != null && this.mChatSettings.getBackimage() != null && !this.mChatSettings.getBackimage().isEmpty()) {
            // Loading finishes later; chatContainer is captured and set only on success, and on
            // error its existing background stays.
            GlideUtils.getInstance().glideWithDrawable(context, this.mChatSettings.getBackimage(), new Options.GlideOptions()
                    .build(), (drawable, error) -> {
                if (error != null) {
                    S5Logger.e(error);
                } else {
                    S5Logger.d("loaded chat bg");
                    chatContainer.setBackground(drawable);
                }
            });
        }
    }

    public void setIncomingImageColorFilter(Context context, ImageView mIncomingNewMessageIndicator) {
        if (this.mChatSettings != null) {

            final String mainColor = this.mChatSettings.getMaincolor();

            if (mainColor != null && !mainColor.isEmpty()) {
                try {
                    // mutate() gives this drawable its own state, so the filter does not carry
                    // over to other users of the same resource.
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.new_incoming_message);
                    if (drawable != null) {
                        // BlendModeColorFilter needs API 29; older versions use the PorterDuff
                        // LIGHTEN mode. Both keep the lighter value of each channel.
                        if (Build.VERSION.SDK_INT >= 29)
                            drawable.mutate().setColorFilter(new
                                    BlendModeColorFilter(Color.parseColor(mainColor),
                                    BlendMode.LIGHTEN));
                        else {
                            drawable.mutate().setColorFilter(Color.parseColor(mainColor), PorterDuff.Mode.LIGHTEN);
                        }

                        mIncomingNewMessageIndicator.setBackground(drawable);
                    }

                } catch (IllegalArgumentException e) {
                    S5Logger.e(e);
                }
            }
        }
    }

    public void setBackgroundTintColor(View view) {
        if (this.mChatSettings != null) {

            final String mainColor = this.mChatSettings.getMaincolor();

            if (mainColor != null && !mainColor.isEmpty()) {
                try {
                    // Tints the view's current background with the parsed main colour; parse and
                    // resource errors are logged.
                    view.getBackground().setTint(Color.parseColor(mainColor));
                } catch (IllegalArgumentException | Resources.NotFoundException e) {
                    S5Logger.e(e);
                }
            }
        }
    }

    public void setMainTextColor(CustomTextView mChatBannerCustomTextView) {
        if (this.mChatSettings != null) {

            final String mainColor = this.mChatSettings.getMaincolor();

            if (mainColor != null && !mainColor.isEmpty()) {
                try {
                    mChatBannerCustomTextView.setTextColor(Color.parseColor(mainColor));
                } catch (IllegalArgumentException e) {
                    S5Logger.e(e);
                }
            }
        }
    }

    public void setMainTextTitle(CustomTextView mChatBannerCustomTextView) {
        // A null or empty title leaves the text view's current text as it is.
        if (this.mChatSettings != null && this.mChatSettings.getMaintitle() != null && !this.mChatSettings.getMaintitle().isEmpty()) {

            mChatBannerCustomTextView.setText(this.mChatSettings.getMaintitle());

        }
    }

    public void setScrollDownImageColorFilter(Context context, ImageButton imageButton) {
        if (this.mChatSettings != null) {

            final String mainColor = this.mChatSettings.getMaincolor();

            if (mainColor != null && !mainColor.isEmpty()) {
                try {
                    // manipulateColor doubles each colour channel, so the gradient runs from the
                    // main colour at the top to a brighter colour at the bottom.
                    int darkerColor = manipulateColor(Color.parseColor(mainColor));

                    final int[] mGradientColors = new int[]{
                            Color.parseColor(mainColor), darkerColor};
                    GradientDrawable mGradientDrawable = new GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM, mGradientColors);
                    mGradientDrawable.setShape(GradientDrawable.OVAL);

                    imageButton.setBackground(mGradientDrawable);

                } catch (IllegalArgumentException | Resources.NotFoundException e) {
                    S5Logger.e(e);
                }
            }
        }
    }

    /**
     * Doubles red, green and blue, caps each at 255 and keeps alpha. Example: #FF336699 gives r
     * 51→102, g 102→204 and b 153→306 capped to 255, so the result is #FF66CCFF. Black stays black
     * and white stays white.
     */
    private int manipulateColor(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int a = Color.alpha(color);
        float factor = 2.0f;

        // Math.round on a float returns an int, so no cast is needed before the clamp.
        int r1 = Math.round(r * factor);
        int g1 = Math.round(g * factor);
        int b1 = Math.round(b * factor);

        return Color.argb(a,
                Math.min(r1, 255),
                Math.min(g1, 255),
                Math.min(b1, 255));
    }
}
