/*
 * Placeholder chat-feed row that pulses its four placeholder backgrounds while it is on screen. On
 * each bind it stores the holder and cancels any animators from the previous bind. It then starts
 * four endless fade animators and keeps them in mPlaceholderAnimators, so unbind or the next bind
 * can stop exactly those four. A separate self-reposting runnable, once posted, flashes the
 * holder's root layout every 250 ms for at most 50 runs.
 */
package lorveto.com.il.sport5.models.writerschat;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.utils.GeneralUtils;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import lorveto.com.il.sport5.views.view_holders.WritersChatMessagePlaceHolder;

import java.util.List;

/**
 * Place holder for Chat Message item.
 */
public class WritersChatMessageItemFeedPlaceHolder extends AbstractMessageItem<WritersChatMessagePlaceHolder>
{
    /**
     * Animator counter
     */
    private int mAnimatorCounter = 0;

    /**
     * Handler for animations
     */
    private final Handler mAnimationHandler = new Handler();

    /**
     * Animation runnable
     */
    private final Runnable mAnimateRunnable = new Runnable()
    {
        // Stops re-posting once mHolder is null or 50 runs have happened, which is about 12.5
        // seconds of flashing at 250 ms per run. The counter is never reset here, so after 50 runs
        // any later post of this runnable does nothing.
        @Override
        public void run()
        {
            /*
             * If we have a Holder and animator counter below 50, animate again.
             */
            if (mHolder != null && mAnimatorCounter < 50)
            {
                        /*
                         * Increase animation counter and animate, this is to prevent eternal animation.
                         */
                mAnimatorCounter++;

                GeneralUtils.getInstance().flashAnimation(mHolder.mRootLayout);

                // Posting itself again makes the loop; the counter and null-holder check above are
                // its only exits.
                mAnimationHandler.postDelayed(this, 250);
            }
        }
    };

    /**
     * Holder from the latest bind, read by the flash runnable to reach the root layout.
     */
    private WritersChatMessagePlaceHolder mHolder;

    /**
     * Placeholder animators started by the last bind, cancelled when the holder is unbound or before the next bind starts new ones.
     */
    private ValueAnimator[] mPlaceholderAnimators = new ValueAnimator[0];

    /**
     * Constructor.
     */
    public WritersChatMessageItemFeedPlaceHolder(long pMessageID)
    {
        super(pMessageID);
    }

    @Override
    public boolean equals(Object o)
    {
        // Always false, so equality-based searches never match this item, not even against the
        // same instance.
        return false;
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.item_new_chat_message_feed_placeholder;
    }

    @Override
    public WritersChatMessagePlaceHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter)
    {
        return new WritersChatMessagePlaceHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter<IFlexible> adapter,
                               WritersChatMessagePlaceHolder holder, int position,
                               List<Object> payload)
    {
        // Stored before anything else so the flash runnable works on the currently bound views.
        mHolder = holder;

        // Must run before new animators are created; a recycled or rebound item would otherwise
        // keep the earlier four running on their drawables alongside the new ones.
        cancelPlaceholderAnimators();

        final int alphaAnimationFrom = 255;
        // Alpha fades from fully opaque 255 to 125, roughly half transparency.
        final int alphaAnimationTo = 125;

        // ObjectAnimator drives the drawable's setAlpha(int) through the "alpha" property name.
        ValueAnimator animator = ObjectAnimator.ofInt(holder.mMessageContentPlaceholder.getBackground(), "alpha", alphaAnimationFrom, alphaAnimationTo);
        animator.setDuration(500);
        // ArgbEvaluator treats the ints as packed colours; both endpoints lie only in the lowest
        // byte, so each frame's value stays between 125 and 255.
        animator.setEvaluator(new ArgbEvaluator());
        // Infinite reverse repeat fades down for 500 ms and back up for 500 ms, a 1 s cycle that
        // never ends by itself. Each bind cancels the previous four and starts four new animators.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();


        ValueAnimator animator2 = ObjectAnimator.ofInt(holder.mTimeDisplayPlaceholder.getBackground(), "alpha", alphaAnimationFrom, alphaAnimationTo);
        animator2.setDuration(500);
        animator2.setEvaluator(new ArgbEvaluator());
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setRepeatMode(ValueAnimator.REVERSE);
        animator2.start();


        ValueAnimator animator3 = ObjectAnimator.ofInt(holder.mSenderNamePlaceholder.getBackground(), "alpha", alphaAnimationFrom, alphaAnimationTo);
        animator3.setDuration(500);
        animator3.setEvaluator(new ArgbEvaluator());
        animator3.setRepeatCount(ValueAnimator.INFINITE);
        animator3.setRepeatMode(ValueAnimator.REVERSE);
        animator3.start();


        ValueAnimator animator4 = ObjectAnimator.ofInt(holder.mSenderPhotoPlaceholder.getBackground(), "alpha", alphaAnimationFrom, alphaAnimationTo);
        animator4.setDuration(500);
        animator4.setEvaluator(new ArgbEvaluator());
        animator4.setRepeatCount(ValueAnimator.INFINITE);
        animator4.setRepeatMode(ValueAnimator.REVERSE);
        animator4.start();

        // Replaces the reference to the previous animators only after they were cancelled above.
        mPlaceholderAnimators = new ValueAnimator[]{animator, animator2, animator3, animator4};
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, WritersChatMessagePlaceHolder holder, int position)
    {
        super.unbindViewHolder(adapter, holder, position);
        // The animators repeat forever, so without this cancel they keep running after the row
        // leaves the screen.
        cancelPlaceholderAnimators();
    }

    private void cancelPlaceholderAnimators()
    {
        // The field starts as a zero-length array, so on the first bind this loop does nothing and
        // no null check is needed.
        for (ValueAnimator previousAnimator : mPlaceholderAnimators)
        {
            previousAnimator.cancel();
        }
    }
}
