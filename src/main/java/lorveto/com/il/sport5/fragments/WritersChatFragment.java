/*
 * Shows the news flash feed as a chat-style list in a RecyclerView, with data supplied by the
 * DataUtils singleton. onCreate takes the current list from DataUtils. onCreateView builds the
 * adapter and a bottom-anchored layout manager, wires the scroll logic and, when mUrlType carries
 * a message id other than NO_ID, jumps to that message. DataUtils then calls back through the
 * listener methods, which swap in new lists via refreshData while keeping the scroll position.
 * Main-thread Runnables and the scroll listener share the flags mIsScrollBtnVisible,
 * mIsFloatingDateVisible and the counter mNewMessages to drive the floating date label, the
 * scroll-down button and its unread badge.
 */
package lorveto.com.il.sport5.fragments;

import static lorveto.com.il.sport5.logging.FlowTag.FIREBASE_ANALYTIC;
import static lorveto.com.il.sport5.logging.FlowTag.MAIN_FEED;
import static lorveto.com.il.sport5.logging.FlowTag.NEWSFLASH;
import static lorveto.com.il.sport5.logging.FlowTag.SECTION_FEED;
import static lorveto.com.il.sport5.utils.analytics.AnalyticsScreenViewValues.SCREEN_VIEW_NEWSFLASH_CUSTOM_PARAMS_VALUE;
import static lorveto.com.il.sport5.utils.analytics.AnalyticsScreenViewValues.SCREEN_VIEW_NEWSFLASH_SCREEN_CLASS_VALUE;
import static lorveto.com.il.sport5.utils.analytics.AnalyticsScreenViewValues.SCREEN_VIEW_NEWSFLASH_SCREEN_NAME_VALUE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.activities.MainActivity;
import lorveto.com.il.sport5.databinding.FragmentWritersChatBinding;
import lorveto.com.il.sport5.interfaces.MenuClosedListener;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.models.writerschat.WritersChatMessageItem;
import lorveto.com.il.sport5.models.writerschat.WritersChatMessageItemFeedPlaceHolder;
import lorveto.com.il.sport5.models.writerschat.WritersChatSectionItem;
import lorveto.com.il.sport5.utils.ChatConfigurationUtils;
import lorveto.com.il.sport5.utils.DataUtils;
import lorveto.com.il.sport5.utils.GeneralUtils;
import lorveto.com.il.sport5.utils.SharedPrefsUtils;
import lorveto.com.il.sport5.utils.analytics.AnalyticsCustomParamsValues;
import lorveto.com.il.sport5.utils.analytics.AnalyticsUtils;
import lorveto.com.il.sport5.views.CustomButton;
import lorveto.com.il.sport5.views.CustomTextView;
import lorveto.com.il.sport5.views.PreCachingLayoutManager;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("SetTextI18n")
public class WritersChatFragment extends Fragment implements DataUtils.WritersChatFragmentListener, MenuClosedListener {

    public static final String TAG = "WritersChatFragment";
    /**
     * Url value meaning no particular message was requested; when mUrlType's url equals it, no
     * deep-link scroll or not-found dialog happens.
     */
    public static final String NO_ID = "writers_chat";
    public static final String DID_ALERT_NEWSFLASH_SHARE_FEATURE = "didAlertNewflashShareFeature";

    private FragmentWritersChatBinding mBinding;
    private FlexibleAdapter<IFlexible> mAdapter;
    private PreCachingLayoutManager mLayoutManager;
    /**
     * Current items; replaced wholesale by refreshData and set to null in onDestroy.
     */
    private ArrayList<IFlexible> mList;

    private boolean mIsScrollBtnVisible = false;
    private boolean mIsFloatingDateVisible = false;
    private LayoutInflater mInflater;
    private MainActivity mActivity;
    private UrlType mUrlType;
    /**
     * Count of messages that arrived while the user was away from the bottom: onNewMessagesAdded
     * raises it, downward scrolling lowers it to the number of items still below the view, and an
     * automatic scroll to the end resets it to 0.
     */
    private int mNewMessages = 0;
    /**
     * Hides the floating date 1500 ms after scrolling stops; it is replaced by a new Timer
     * whenever dragging starts, because a cancelled java.util.Timer cannot schedule tasks again.
     */
    private Timer mDateDisplayTimer;
    /**
     * Bound to the main looper so every posted Runnable touches views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * Shows the button without checking the flag itself; every caller checks mIsScrollBtnVisible
     * before posting it, so the animation is not replayed.
     */
    private Runnable mSlideInScrollBtnRunnable = new Runnable() {
        @Override
        public void run() {
            S5Logger.i(" Slide In", NEWSFLASH);
            GeneralUtils.getInstance().slideInUpAnimation(mBinding.scrollBtnWrapper);
            if (mNewMessages > 0) {
                mBinding.redCircleIndicator.setText(mNewMessages + "");
                mBinding.redCircleIndicator.setVisibility(View.VISIBLE);
            }
            mIsScrollBtnVisible = true;
        }
    };


    private Runnable mSlideOutScrollBtnRunnable = new Runnable() {
        @Override
        public void run() {
            // The badge is cleared only when no unread messages remain, so a pending count
            // survives the button hiding and reappears on the next slide-in.
            if (mIsScrollBtnVisible) {
                S5Logger.i(" Slide Out", NEWSFLASH);
                if (mNewMessages == 0) {
                    mBinding.redCircleIndicator.setVisibility(View.GONE);
                    mBinding.redCircleIndicator.setText("0");
                }
                GeneralUtils.getInstance().slideOutDownAnimation(mBinding.scrollBtnWrapper);
                mIsScrollBtnVisible = false;
            }
        }
    };

    /**
     * Posted from the Timer thread through a main-looper handler; the flag check makes repeated
     * posts after several idle states hide the label only once.
     */
    private Runnable mSlideOutFloatingDate = new Runnable() {
        @Override
        public void run() {
            if (mIsFloatingDateVisible) {
                S5Logger.i(" Slide Out", NEWSFLASH);
                GeneralUtils.getInstance().slideOutUpAnimation(mBinding.floatingDate);
                mIsFloatingDateVisible = false;
            }
        }
    };

    /**
     * The activity and url type are stored only in fields, not in an arguments bundle; later uses
     * of mActivity and mUrlType check them for null.
     */
    public static WritersChatFragment newInstance(MainActivity activity, UrlType urlType) {
        WritersChatFragment frag = new WritersChatFragment();
        frag.mActivity = activity;
        frag.mUrlType = urlType;
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        S5Logger.i(" WritersChatFragment.onCreate()", NEWSFLASH);
        // Runs before any view exists, so the adapter built in onCreateView starts from this
        // snapshot, which may be a placeholder list until DataUtils finishes loading.
        mList = DataUtils.getInstance(getContext()).getChatListForFragment();
        S5Logger.i(" WritersChatFragment.onCreate() , mList.size() : " + mList.size(), NEWSFLASH);
        // The fragment is registered for menu-closed events only when an activity was passed to
        // newInstance.
        if (mActivity != null) {
            mActivity.setMenuClosedListener(this);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        S5Logger.i(" WritersChatFragment.onCreateView()", NEWSFLASH);
        mBinding = FragmentWritersChatBinding.inflate(inflater, container, false);
        this.mInflater = inflater;
        // Registered only after mBinding is inflated, because the callbacks (onInitComplete,
        // onNewMessagesAdded) dereference mBinding and mAdapter.
        DataUtils.getInstance(getContext()).setWritersChatListener(this);
        mAdapter = new FlexibleAdapter<>(mList);
        // The size hint for PreCachingLayoutManager is twice the screen height, e.g. 1920 becomes
        // 3840; a negative result from getScreenHeight is passed on unchanged.
        int screenHeight = GeneralUtils.getInstance().getScreenHeight();
        if (screenHeight > -1)
            screenHeight = screenHeight * 2;


        mLayoutManager = new PreCachingLayoutManager(getContext(), screenHeight);
        // Keeps up to 100 off-screen item views cached so scrolling back through recent messages
        // does not rebind them.
        mBinding.chatRecyclerView.setItemViewCacheSize(100);
        mBinding.chatRecyclerView.setHasFixedSize(true);



        // Anchors the list at the bottom so the newest item, at the end of the list, is visible
        // first, as in a chat.
        mLayoutManager.setStackFromEnd(true);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.chatRecyclerView.setLayoutManager(mLayoutManager);
        mBinding.chatRecyclerView.setAdapter(mAdapter);
        configViewsFromChatSettings();
        onScrollDownClicked();
        onScrollListener();
        // A deep-link scroll is attempted now only if real items are loaded; when the first item
        // is a placeholder, the data is not loaded yet and onInitComplete performs the scroll
        // instead.
        if (mUrlType != null && !mUrlType.getUrl().equals(NO_ID)) {
            if (mList != null && !mList.isEmpty() && !(mList.get(0) instanceof WritersChatMessageItemFeedPlaceHolder)) {
                //this is a deep link
                scrollToSelectedMessage();
            }
        }
        mDateDisplayTimer = new Timer();


        // The share tip is shown once per install, since alertNewsflashShareFeature stores the
        // flag after showing it.
        if (!SharedPrefsUtils.didAlertNewflashShareFeature(getContext())) {
            alertNewsflashShareFeature(inflater);
        }
        return mBinding.getRoot();
    }

    /**
     * Cancels the timer, unregisters from DataUtils so no more callbacks arrive, and removes every
     * pending handler post, including the 5000 ms task from onNewMessagesAdded, before dropping
     * the Runnables.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        S5Logger.i(" WritersChatFragment.onDestroy()", NEWSFLASH);
        mList = null;
        mAdapter = null;
        if (mDateDisplayTimer != null)
            mDateDisplayTimer.cancel();
        DataUtils.getInstance(getContext()).removeWritersChatListener();
        mHandler.removeCallbacksAndMessages(null);
        mSlideOutFloatingDate = null;
        mSlideInScrollBtnRunnable = null;
        mSlideOutScrollBtnRunnable = null;
    }

    @Override
    public void onRefreshData(ArrayList<IFlexible> list) {
        refreshData(list);
    }

    /**
     * A null list keeps the current data; the view still jumps to the last item, and the deep-link
     * scroll then overrides that position when a message id was requested.
     */
    @Override
    public void onInitComplete(ArrayList<IFlexible> list) {
        if (list != null) {
            refreshData(list);
        }
        mBinding.chatRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        if (mUrlType != null && !mUrlType.getUrl().equals(NO_ID)) {
            scrollToSelectedMessage();
        }
    }

    @Override
    public void onNewMessagesAdded(final ArrayList<IFlexible> list, int numOfNew) {
        GeneralUtils.getInstance().slideInUpAnimation(mBinding.incomingMessageWrapper);

        mNewMessages = mNewMessages + numOfNew;

        mHandler.postDelayed(() -> {
            GeneralUtils.getInstance().slideOutDownAnimation(mBinding.incomingMessageWrapper);
            mHandler.postDelayed(() -> mBinding.incomingMessageWrapper.setVisibility(View.GONE), 400);
            refreshData(list);
            // Defaults to 0 when there is no layout manager, which is treated as "not at the
            // bottom".
            int lastVisible = 0;
            if (mLayoutManager != null)
                lastVisible = mLayoutManager.findLastVisibleItemPosition();
            // The user counts as at the bottom when the last visible position is within two of the
            // end; e.g. with 30 items, position 28 triggers the automatic scroll, while position
            // 20 brings up the scroll button.
            if (lastVisible >= mAdapter.getItemCount() - 2) {
                if (list.get(list.size() - 1) instanceof WritersChatMessageItem && mLayoutManager != null) {
                    try {
                        // The type is checked on list but the item is read from mList; refreshData
                        // has just set mList to list, so both refer to the same item.
                        WritersChatMessageItem item = (WritersChatMessageItem) mList.get(list.size() - 1);
                        item.setShouldFlash(true);
                        // Scrolls the newest item into place 100 px from the top, makes it flash,
                        // and clears the unread count because the user now sees it.
                        mLayoutManager.scrollToPositionWithOffset(mAdapter.getItemCount() - 1, 100);
                        mNewMessages = 0;
                    } catch (ClassCastException e) {
                        S5Logger.e(e, NEWSFLASH);
                    }
                }
            } else if (!mIsScrollBtnVisible && lastVisible < mAdapter.getItemCount() - 2) {
                mHandler.post(mSlideInScrollBtnRunnable);
            } else if (mIsScrollBtnVisible && mNewMessages > 0) {
                //just update text
                mBinding.redCircleIndicator.setText(mNewMessages + "");
                mBinding.redCircleIndicator.setVisibility(View.VISIBLE);

            }
        }, 5000);
    }

    /**
     * Replaces the data without moving the view: the layout manager state is saved before
     * updateDataSet and restored after it, so appended items do not shift the visible position. A
     * null list is ignored.
     */
    private void refreshData(ArrayList<IFlexible> list) {
        S5Logger.i(" WritersChatFragment.refreshData()", NEWSFLASH);
        if (list == null) return;
        S5Logger.i(" WritersChatFragment.refreshData() refreshing data", NEWSFLASH);
        //keep current state on refresh
        mList = list;
        Parcelable recyclerViewState = null;
        if (mLayoutManager != null)
            recyclerViewState = mLayoutManager.onSaveInstanceState();
        // The adapter is set to null in onDestroy, so one is created here if missing.
        if (mAdapter == null) {
            mAdapter = new FlexibleAdapter<>(mList);
        }
        //update adapter
        mAdapter.updateDataSet(new ArrayList<>(mList));
        if (recyclerViewState != null && mLayoutManager != null)
            mLayoutManager.onRestoreInstanceState(recyclerViewState);
    }

    /**
     * Searches linearly for the first message whose aid, converted with String.valueOf, equals the
     * url text, e.g. url "12345" matches aid 12345. It sets the floating date, scrolls to that
     * position 100 px from the top and makes the message flash. If nothing matches, the not-found
     * dialog is shown.
     */
    private void scrollToSelectedMessage() {
        S5Logger.i(" WritersChatFragment.scrollToSelectedMessage()", NEWSFLASH);
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i) instanceof WritersChatMessageItem) {
                try {
                    WritersChatMessageItem item = (WritersChatMessageItem) mList.get(i);
                    if (String.valueOf(item.getMessage().getAid()).equals(mUrlType.getUrl())) {
                        S5Logger.i(" WritersChatFragment.scrollToSelectedMessage() , Position : %s " + i, NEWSFLASH);
                        //show header
                        mBinding.floatingDate.setText(item.getMessage().getDisplayDate());
                        mLayoutManager.scrollToPositionWithOffset(i, 100);
                        item.setShouldFlash(true);
                        return;
                    }
                } catch (ClassCastException e) {
                    S5Logger.e(e, NEWSFLASH);
                }
            }
        }
        //alert message id not found
        alertMessageNotFound();
    }

    /**
     * Applies colours, title and background from ChatConfigurationUtils to the header, floating
     * date, indicator dots, scroll button and chat frame; nothing is styled when the fragment has
     * no context.
     */
    private void configViewsFromChatSettings() {
        if (getContext() == null) return;
        ArrayList<View> viewsArr = new ArrayList<>();
        viewsArr.add(mBinding.topLabelLayout);
        ChatConfigurationUtils.getInstance().setMainColorBackground(viewsArr);
        ChatConfigurationUtils.getInstance().setMainTextTitle(mBinding.chatHeaderLabel);
        ChatConfigurationUtils.getInstance().setMainTextColor(mBinding.floatingDate);

        ChatConfigurationUtils.getInstance().setBackgroundTintColor(mBinding.incomingMessageDots);

        ChatConfigurationUtils.getInstance().setScrollDownImageColorFilter(getContext(), mBinding.scrollDownBtn);

        ChatConfigurationUtils.getInstance().setChatBackground( getContext(), mBinding.chatInsideFrame);

    }

    private void onScrollDownClicked() {
        mBinding.scrollDownBtn.setOnClickListener(view -> {
            // Scrolls only when there are at least two items, since getItemCount() - 1 must be
            // above 0.
            if (mAdapter.getItemCount() - 1 > 0)
                mBinding.chatRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
        });
    }

    private void onScrollListener() {

        mBinding.chatRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The top item is the first partially visible position, and the bottom one is the
                // last completely visible position; both default to 0 without a layout manager,
                // and RecyclerView reports -1 when none qualifies.
                int firstVisible = 0;
                int lastVisible = 0;
                if (mLayoutManager != null)
                    firstVisible = mLayoutManager.findFirstVisibleItemPosition();
                if (mLayoutManager != null)
                    lastVisible = mLayoutManager.findLastCompletelyVisibleItemPosition();
                if (mAdapter == null) return;

                // dy of 0 or less covers scrolling up and layout passes with no movement.
                if (dy <= 0) {
                    //scrolling up, firstVisible is top of screen
                    if (firstVisible > -1) {
                        // The button appears once the last fully visible item is more than two
                        // from the end, e.g. with 50 items position 47 shows it and 48 does not,
                        // and only when the top item is a message or a section rather than a
                        // placeholder.
                        if (!mIsScrollBtnVisible && lastVisible > -1 && lastVisible < mAdapter.getItemCount() - 2) {
                            if (mAdapter.getItem(firstVisible) instanceof WritersChatMessageItem || mAdapter.getItem(firstVisible) instanceof WritersChatSectionItem) {
                                mHandler.post(mSlideInScrollBtnRunnable);
                            }
                        }
                        // dy != 0 keeps layout passes, which report no movement, from sliding the
                        // date label in.
                        if (!mIsFloatingDateVisible && dy != 0) {
                            if (mAdapter.getItem(firstVisible) instanceof WritersChatMessageItem || mAdapter.getItem(firstVisible) instanceof WritersChatSectionItem) {
                                GeneralUtils.getInstance().slideInDownAnimation(mBinding.floatingDate);
                                mIsFloatingDateVisible = true;
                                S5Logger.i(" Slid In", NEWSFLASH);
                            }
                        }
                        // While scrolling up, only a message at the top updates the label; a
                        // section item at the top leaves the text as it is.
                        if (mAdapter.getItem(firstVisible) instanceof WritersChatMessageItem) {
                            WritersChatMessageItem item = (WritersChatMessageItem) mAdapter.getItem(firstVisible);
                            if (item != null) {
                                if (!item.getMessage().getDisplayDate().equals(mBinding.floatingDate.getText().toString())) {
                                    S5Logger.i(" Section Title " + item.getMessage().getDisplayDate(), NEWSFLASH);
                                    mBinding.floatingDate.setText(item.getMessage().getDisplayDate());
                                }
                            }
                        }
                    }
                } else {
                    if (firstVisible > -1) {
                        // The button hides only when the last item is fully visible, i.e. position
                        // above count - 2, e.g. position 49 of 50.
                        if (mIsScrollBtnVisible && lastVisible > -1 && lastVisible > mAdapter.getItemCount() - 2) {
                            if (mAdapter.getItem(firstVisible) instanceof WritersChatMessageItem || mAdapter.getItem(firstVisible) instanceof WritersChatSectionItem) {
                                mHandler.post(mSlideOutScrollBtnRunnable);
                            }
                        }
                        // The date label is shown on the way down while the top item is not yet
                        // the last one.
                        if (!mIsFloatingDateVisible && firstVisible < mAdapter.getItemCount() - 1) {
                            if (mAdapter.getItem(firstVisible) instanceof WritersChatMessageItem || mAdapter.getItem(firstVisible) instanceof WritersChatSectionItem) {
                                GeneralUtils.getInstance().slideInDownAnimation(mBinding.floatingDate);
                                mIsFloatingDateVisible = true;
                                S5Logger.i(" Slid In", NEWSFLASH);
                            }
                        }
                        // While scrolling down, a section item at the top sets the label to its
                        // section text and a message sets it to its display date.
                        if (mAdapter.getItem(firstVisible) instanceof WritersChatSectionItem) {
                            WritersChatSectionItem item = (WritersChatSectionItem) mAdapter.getItem(firstVisible);
                            if (item != null) {
                                if (!item.getSectionText().equals(mBinding.floatingDate.getText().toString())) {
                                    S5Logger.i("  Section Title" + item.getSectionText(), NEWSFLASH);
                                    mBinding.floatingDate.setText(item.getSectionText());
                                }
                            }
                        } else if (mAdapter.getItem(firstVisible) instanceof WritersChatMessageItem) {
                            WritersChatMessageItem item = (WritersChatMessageItem) mAdapter.getItem(firstVisible);
                            if (item != null && item.getMessage() != null) {
                                if (!item.getMessage().getDisplayDate().equals(mBinding.floatingDate.getText().toString())) {
                                    mBinding.floatingDate.setText(item.getMessage().getDisplayDate());
                                }
                            }
                            // Items below the last fully visible one are size - 1 - lastVisible;
                            // when that is fewer than the unread count, the badge drops to it,
                            // e.g. 50 items, 5 unread, position 46 gives 3, and position 49 gives
                            // 0 and hides the badge.
                            if (mIsScrollBtnVisible && mList.size() - 1 - lastVisible < mNewMessages) {
                                mNewMessages = mList.size() - 1 - lastVisible;
                                if (mNewMessages == 0) {
                                    //remove red indicator
                                    mBinding.redCircleIndicator.setVisibility(View.GONE);
                                } else {
                                    //just update the red circle text
                                    mBinding.redCircleIndicator.setText(mNewMessages + "");
                                }
                                S5Logger.i(" updated red indicator", NEWSFLASH);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops, the hide is scheduled after 1500 ms; TimerTask runs on the
                // Timer's own thread, so the Runnable is posted to the main looper.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mDateDisplayTimer != null) {
                        mDateDisplayTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(mSlideOutFloatingDate);
                            }
                        }, 1500);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //Stop Timer
                    if (mDateDisplayTimer != null) {
                        // Cancelling drops a pending hide so the date stays visible while
                        // dragging; the timer must then be replaced, because a cancelled Timer
                        // refuses new tasks.
                        mDateDisplayTimer.cancel();
                        mDateDisplayTimer = new Timer();
                    }

                }
            }
        });
    }

    /**
     * Shows a non-cancelable dialog from the newsflash_alert layout with fixed Hebrew title and
     * message text, the image hidden and a button that only dismisses it. It then records in
     * SharedPrefsUtils that the tip was shown, even when there is no activity to size the dialog.
     * Without a context it returns before recording anything.
     */
    private void alertNewsflashShareFeature(final LayoutInflater inflater) {
        Context context = getContext();
        Activity activity = getActivity();
        if (context == null) return;
        View layout = inflater.inflate(R.layout.newsflash_alert, mBinding.getRoot(), false);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setCancelable(false)
                .create();
        CustomTextView title = layout.findViewById(R.id.alert_title);

        title.setText("אהבתם במיוחד מבזק\nמחדר החדשות?");
        title.setVisibility(View.VISIBLE);
        ImageView imageView = layout.findViewById(R.id.alert_message);
        imageView.setVisibility(View.GONE);
        CustomTextView message = layout.findViewById(R.id.alert_message_txt);
        message.setText("לחיצה ארוכה עליו תאפשר לכם לשתף אותו עם חברים");
        message.setVisibility(View.VISIBLE);
        CustomButton back = layout.findViewById(R.id.alert_action);
        back.setText("אוקיי");
        back.setOnClickListener(v -> dialog.dismiss());
        ChatConfigurationUtils.getInstance().setMainTextColor(title);
        ChatConfigurationUtils.getInstance().setBackgroundTintColor(back);
        dialog.show();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // The window is sized after show(), to 85% of the display width, e.g. 1080 px becomes
            // 918, with height wrapping the content.
            int width = (int) (displaymetrics.widthPixels * 0.85);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        SharedPrefsUtils.setdidAlertNewflashShareFeature(context, true);


    }

    /**
     * Reuses the same alert layout for a message id that was not found: the logo image is shown,
     * the message text is hidden and the button dismisses the dialog. It needs mInflater, which is
     * set in onCreateView, so no dialog appears before that.
     */
    private void alertMessageNotFound() {
        Context context = getContext();
        Activity activity = getActivity();
        if (context == null || mInflater == null) return;
        View layout = mInflater.inflate(R.layout.newsflash_alert, mBinding.getRoot(), false);
       final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setCancelable(false)
                .create();
        CustomTextView title = layout.findViewById(R.id.alert_title);

        title.setText("עכשיו באים?");
        title.setVisibility(View.VISIBLE);
        ImageView logoImageView = layout.findViewById(R.id.alert_message);
        logoImageView.setVisibility(View.VISIBLE);

        CustomTextView messageTxt = layout.findViewById(R.id.alert_message_txt);
        messageTxt.setVisibility(View.GONE);

        CustomButton back = layout.findViewById(R.id.alert_action);
        back.setText("עוד חדשות");
        back.setOnClickListener(v -> dialog.dismiss());

        ChatConfigurationUtils.getInstance().setMainTextColor(title);
        ChatConfigurationUtils.getInstance().setBackgroundTintColor(back);
        dialog.show();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // 80% of the display width, e.g. 1080 px gives 864.
            int width = (int) (displaymetrics.widthPixels * 0.80);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }


    @Override
    public void onMenuClosed(boolean menuWasClosed) {
        // A screen view is sent only when the flag says the menu really closed, so returning to
        // this screen from the menu is counted.
        if (menuWasClosed) {
            S5Logger.i("menu was closed", SECTION_FEED, FIREBASE_ANALYTIC);
            logScreenEvent();
        }
    }

    private void logScreenEvent() {
        S5Logger.i("sending newsflash analytics event", NEWSFLASH, FIREBASE_ANALYTIC);
        if (mActivity != null) {
            // The same constant is passed for all three custom parameters, and nothing is sent
            // without the activity given to newInstance.
            AnalyticsUtils.sendScreenViewEvent(mActivity, SCREEN_VIEW_NEWSFLASH_SCREEN_NAME_VALUE.toString(), SCREEN_VIEW_NEWSFLASH_SCREEN_CLASS_VALUE.toString(), new AnalyticsCustomParamsValues(SCREEN_VIEW_NEWSFLASH_CUSTOM_PARAMS_VALUE.toString(), SCREEN_VIEW_NEWSFLASH_CUSTOM_PARAMS_VALUE.toString(), SCREEN_VIEW_NEWSFLASH_CUSTOM_PARAMS_VALUE.toString()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends a screen view on every resume, in addition to the one sent when the menu closes.
        S5Logger.i("onResume, sending analytics screen view event", MAIN_FEED, FIREBASE_ANALYTIC);
        logScreenEvent();
    }
}
