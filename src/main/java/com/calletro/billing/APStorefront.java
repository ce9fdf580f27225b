/*
 * Runs the purchase screen for one video item and carries its in-app purchases through to the
 * backend. The static launchStorefront turns the item's and account's voucher templates into
 * product identifiers and titles, puts them in Intent extras, and starts the activity. onCreate
 * reads those extras back, shows one row per usable voucher, and hides rows whose identifier or
 * parameters are empty. A PurchaseObserver, built with the activity's Handler and registered with
 * PurchaseObserverRegistry, receives billing callbacks. A PURCHASED state starts an
 * APBillingLoader, whose BillingListener shows a progress bar, fires a broker notification and
 * finishes the activity; onDestroy stops and unbinds the billing service.
 */
package com.calletro.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calletro.loader.json.APBillingLoader;
import com.calletro.model.APAccount;
import com.calletro.model.APChannel;
import com.calletro.model.APVodItem;
import com.calletro.model.APVoucherTemplate;
import com.calletro.msgbroker.APMessageBroker;
import com.calletro.util.AppData;
import com.calletro.util.OSUtil;
import com.calletro.util.StringUtil;
import com.calletro.util.asynctask.AsyncTaskListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.AbstractPurchaseObserver;
import unnamed.AppVoucherClickListener;
import unnamed.BillingConstants;
import unnamed.CancelClickListener;
import unnamed.DebugLogger;
import unnamed.ItemVoucherClickListener;
import unnamed.LearnMoreClickListener;
import unnamed.PurchaseObserverRegistry;
import unnamed.PurchaseRequest;
import unnamed.RedeemClickListener;
import unnamed.SeasonVoucherClickListener;
import unnamed.ShowVoucherClickListener;
import unnamed.VoucherRequest;

public class APStorefront extends Activity
{
  private static final String CLASS_NAME = APStorefront.class.getSimpleName();
  /**
   * Static and shared with the nested observer and listener, which reach it as
   * APStorefront.LOGGER.
   */
  private static DebugLogger LOGGER = new DebugLogger(CLASS_NAME);
  /**
   * Created once in onCreate, so the same instance is passed to both register and unregister.
   */
  private PurchaseObserver purchaseObserver = null;
  private Handler handler = null;
  /**
   * Given this activity as its context in onCreate before checkBillingSupported runs, and stopped
   * and unbound in onDestroy.
   */
  private APBillingService billingService = null;
  /**
   * The three voucher ids are market product identifiers from the Intent; launchStorefront sends
   * an empty string when no template was found, and onCreate then hides that row.
   */
  private String itemVoucherId = null;
  private String showVoucherId = null;
  private String seasonVoucherId = null;
  /**
   * Sent with each completed purchase to APBillingLoader.
   */
  private String accountId = null;
  /**
   * Filled on the first PURCHASED callback and then kept; later purchases reuse this value instead
   * of their own data.
   */
  private String purchaseData = null;
  private String pendingMessage = null;
  private String pendingData;
  private boolean purchaseInProgress;
  /**
   * Read from the ITEM_IS_CHANNEL extra; getVodItem uses it to pick APChannel or APVodItem.
   */
  private boolean isChannel;

  /**
   * Builds a dialog that cannot be cancelled with the given title and message string ids; OK has a
   * null listener and only dismisses, while the learn-more button hands the help Uri to
   * LearnMoreClickListener.
   */
  private Dialog createDialog(int titleId, int messageId)
  {
    LOGGER.log("Enter > ", "createDialog");

    // The help URL resource may contain %lang% and %region%, which are filled from the default
    // locale before parsing.
    Uri helpUri = Uri.parse(replaceLanguageAndRegion(getString(OSUtil.getStringResourceIdentifier("storefront_help_url"))));

    AlertDialog.Builder builder = new AlertDialog.Builder(this);

    // 17301543 is android.R.drawable.stat_sys_warning, 17039370 is android.R.string.ok
    builder.setTitle(titleId).setIcon(17301543).setMessage(messageId).setCancelable(false)
      .setPositiveButton(17039370, null)
      .setNegativeButton(OSUtil.getStringResourceIdentifier("storefront_learn_more"), new LearnMoreClickListener(this, helpUri));

    LOGGER.log("Exit > ", "createDialog");
    return builder.create();
  }

  private static void logPurchaseResponse(int responseCode, Object params) {
    LOGGER.log("Enter > ", "AppStorefrontPurchaseObserver#onResponseReceived: nResponseCode = " + responseCode + ", params = " + params);

    LOGGER.log("Exit > ", "AppStorefrontPurchaseObserver#onResponseReceived");
  }

  /**
   * Static setter the nested observer uses to write the private field.
   */
  public static void setPurchaseData(APStorefront storefront, String purchaseData) {
    storefront.purchaseData = purchaseData;
  }

  /**
   * Returns only the language code of the default locale, for example "en" for en_US, never the
   * country.
   */
  private static String getDeviceLocale()
  {
    LOGGER.log("Enter > ", "getDeviceLocal");

    String language = Locale.getDefault().getLanguage();

    LOGGER.log("Exit > ", "getDeviceLocal: local = " + language);
    return language;
  }

  /**
   * Builds a new item that carries only the id from the vodItemId extra; its class follows
   * isChannel, so broker notifications get an APChannel when a channel was launched.
   */
  private APVodItem getVodItem() {
    String vodItemId = getIntent().getExtras().getString("vodItemId");

    APVodItem vodItem = this.isChannel ? new APChannel() : 
      new APVodItem();
    vodItem.setId(vodItemId);

    return vodItem;
  }

  public static APBillingService getBillingService(APStorefront storefront) {
    return storefront.billingService;
  }

  /**
   * Ignores its argument and gives the same result as getDeviceLocale.
   */
  public static String getDeviceLocaleOf(APStorefront storefront) {
    LOGGER.log("Enter > ", "getDeviceLocal");

    String language = Locale.getDefault().getLanguage();

    LOGGER.log("Exit > ", "getDeviceLocal: local = " + language);
    return language;
  }

  public static boolean isChannel(APStorefront storefront) {
    return storefront.isChannel;
  }

  /**
   * Needs non-null account and item, since both are dereferenced at once; templates that AppData
   * cannot resolve come back null and are treated as absent.
   */
  public static void launchStorefront(Context context, APAccount account, APVodItem item)
  {
    item.getId();
    String itemVoucherTemplateId = item.getItem_voucher_template_id();
    String showVoucherTemplateId = item.getShow_voucher_template_id();
    String seasonVoucherTemplateId = item.getSeason_voucher_template_id();

    APVoucherTemplate itemVoucherTemplate = AppData.getVoucherTemplate(itemVoucherTemplateId);
    APVoucherTemplate seasonVoucherTemplate = AppData.getVoucherTemplate(seasonVoucherTemplateId);
    APVoucherTemplate showVoucherTemplate = AppData.getVoucherTemplate(showVoucherTemplateId);

    ArrayList subscriptionTemplates = new ArrayList();

    List subscriptionTemplateIds = account.getSubscription_voucher_template_ids();
    Object element;
    // A null id list leaves subscriptionTemplates empty, so no subscription rows are shown.
    if (subscriptionTemplateIds != null) {
      Iterator iterator = subscriptionTemplateIds.iterator();
      while (iterator.hasNext()) {
        element = (String)iterator.next();
        APVoucherTemplate subscriptionTemplate = AppData.getVoucherTemplate((String)element);
        // Ids with no matching template are skipped rather than added as null.
        if (subscriptionTemplate != null)
        {
          // Every kept template gets the same account-level subscription parameters JSON.
          subscriptionTemplates.add((APVoucherTemplate)subscriptionTemplate);
          ((APVoucherTemplate)subscriptionTemplate).setVoucherParams(account.getSubscription_voucher_paramsJson());
        }
      }
    }

    // A missing template gives "" for both title and id, which onCreate's isEmpty check turns into
    // a hidden row.
    String itemVoucherTitle = itemVoucherTemplate != null ? itemVoucherTemplate.getName() : "";
    String itemVoucherId = itemVoucherTemplate != null ? ((APVoucherTemplate)itemVoucherTemplate).getMarket_product_identifier() : "";
    String showVoucherTitle = showVoucherTemplate != null ? ((APVoucherTemplate)showVoucherTemplate).getName() : "";
    String showVoucherId = showVoucherTemplate != null ? ((APVoucherTemplate)showVoucherTemplate).getMarket_product_identifier() : "";
    String seasonVoucherTitle = seasonVoucherTemplate != null ? ((APVoucherTemplate)seasonVoucherTemplate).getName() : "";
    String seasonVoucherId = seasonVoucherTemplate != null ? ((APVoucherTemplate)seasonVoucherTemplate).getMarket_product_identifier() : "";

    String showName = item.getShow_name();
    String title = item.getTitle();
    // The whole item goes along as JSON so onCreate can rebuild it with Gson and read its
    // per-voucher parameters.
    String vodItemJson = new Gson().toJson(item);

    LOGGER.log("Enter > ", "launchStorefront");

    Intent intent = new Intent(context, APStorefront.class);
    if (!(context instanceof Activity)) {
      // FLAG_ACTIVITY_NEW_TASK, needed when starting from a non-activity context
      intent.addFlags(268435456);
    }
    // Each extra key here must match the key string onCreate reads, or the value arrives as null.
    intent.putExtra("accountId", account.getId());
    intent.putExtra("vodItemId", item.getId());
    // Decides whether onCreate shows the redeem-code row.
    intent.putExtra("redeemCodeIndicator", account.hasRedeemCodeTemplates());
    intent.putExtra("redeemCodeUrl", account.getRedeemUrl());

    intent.putExtra("vodItem", vodItemJson);

    intent.putExtra("itemVoucherId", (String)itemVoucherId);
    intent.putExtra("itemVoucherTitle", itemVoucherTitle);
    intent.putExtra("showVoucherId", (String)showVoucherId);
    intent.putExtra("showVoucherTitle", showVoucherTitle);
    intent.putExtra("seasonVoucherId", seasonVoucherId);
    intent.putExtra("seasonVoucherTitle", seasonVoucherTitle);
    intent.putExtra("ITEM_IS_CHANNEL", item instanceof APChannel);

    ArrayList appVoucherTitles = new ArrayList();
    ArrayList appVoucherIds = new ArrayList();
    // only the parameters of the last subscription template are passed on
    Object appSubVoucherParams = null;
    // Fills the two lists in step, so index i of the titles matches index i of the ids; for
    // templates A then B this gives titles [A, B], ids [A, B] and B's parameters.
    Iterator iterator = subscriptionTemplates.iterator();
    while (iterator.hasNext()) {
      element = (APVoucherTemplate)iterator.next();
      appVoucherTitles.add(((APVoucherTemplate)element).getName());
      appVoucherIds.add(((APVoucherTemplate)element).getMarket_product_identifier());
      appSubVoucherParams = ((APVoucherTemplate)element).getVoucherParams();
    }

    // The arrays are sized to the lists so toArray fills them; no templates gives zero-length
    // arrays, which onCreate treats as no subscriptions.
    String[] titleArray = new String[appVoucherTitles.size()];
    String[] idArray = new String[appVoucherIds.size()];
    intent.putExtra("appVoucherTitle", (String[])appVoucherTitles.toArray(titleArray));
    intent.putExtra("appVoucherIds", (String[])appVoucherIds.toArray(idArray));
    // Read back in onCreate under exactly this key string.
    intent.putExtra("appSubV/oucherParams", (String)appSubVoucherParams);

    // The show name travels under srotefrontTitle and is read back with that same spelling.
    intent.putExtra("srotefrontTitle", (String)showName);
    intent.putExtra("storefrontSubTitle", (String)title);

    context.startActivity(intent);

    LOGGER.log("Exit > ", "launchStorefront");
  }

  /**
   * Replaces every placeholder with the lower-cased default locale parts; with locale en_US,
   * "help/%lang%-%region%" becomes "help/en-us". URLs without placeholders are returned unchanged.
   */
  public static String replaceLanguageAndRegion(String url)
  {
    if ((url.contains("%lang%")) || (url.contains("%region%"))) {
      Locale locale = Locale.getDefault();
      url = url.replace("%lang%", locale.getLanguage().toLowerCase()).replace("%region%", locale.getCountry().toLowerCase());
    }
    return url;
  }

  /**
   * Sets the menu to 4, which is View.INVISIBLE, so it keeps its space in the layout; the hidden
   * argument is not read.
   */
  public final void setMenuHidden(boolean hidden)
  {
    LOGGER.log("Enter > ", "setMenuHidden");

    LinearLayout menu = (LinearLayout)findViewById(OSUtil.getResourceId("storefrontMenu"));
    menu.setVisibility(4);

    LOGGER.log("Exit > ", "setMenuHidden");
  }

  @Override
  public void onBackPressed()
  {
    // Finishes at once and skips the default back handling.
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    LOGGER.log("Enter > ", "onCreate");

    super.onCreate(savedInstanceState);

    // The layout must be set before any findViewById call below, or those calls find nothing.
    setContentView(OSUtil.getLayoutResourceIdentifier("ap_storefront_layout"));

    // onCreate runs on the main thread, so this Handler is bound to it and passed to the observer.
    this.handler = new Handler();
    this.purchaseObserver = new PurchaseObserver(this.handler);
    this.billingService = new APBillingService();
    this.billingService.setContext(this);

    PurchaseObserverRegistry.register(this.purchaseObserver);
    // When billing is unavailable, dialog id 1 (cannot connect) is shown through onCreateDialog.
    if (!this.billingService.checkBillingSupported())
    {
      showDialog(1);
    }

    ImageButton cancelButton = (ImageButton)findViewById(OSUtil.getResourceId("btnCancel"));
    cancelButton.setOnClickListener(new CancelClickListener(this));

    Intent intent = getIntent();
    String vodItemJson = intent.getStringExtra("vodItem");

    // Rebuilt as a plain APVodItem even for channels; only its voucher parameter strings are used
    // here.
    APVodItem vodItem = (APVodItem)new Gson().fromJson(vodItemJson, APVodItem.class);

    this.accountId = intent.getStringExtra("accountId");
    this.isChannel = intent.getBooleanExtra("ITEM_IS_CHANNEL", false);

    // When this app property is true, the whole title group is hidden whatever the extras hold.
    boolean hideTitles = AppData.getBooleanProperty("hideTitlesInStoreFront");
    // Despite its name, this local holds the title text from the srotefrontTitle extra, not a
    // flag.
    String hideTitlesInStoreFront = intent.getStringExtra("srotefrontTitle");
    String storefrontSubTitle = intent.getStringExtra("storefrontSubTitle");

    View titleGroup = findViewById(OSUtil.getResourceId("storefrontTitleGroup"));
    // The group shows when titles are not hidden and at least one text exists; each empty text is
    // set to 8 (View.GONE) on its own, so title "Show" with an empty subtitle shows only the
    // title.
    if ((!hideTitles) && ((!StringUtil.isEmpty(hideTitlesInStoreFront)) || (!StringUtil.isEmpty(storefrontSubTitle)))) {
      TextView titleView = (TextView)findViewById(OSUtil.getResourceId("storefrontTitle"));
      if (StringUtil.isEmpty(hideTitlesInStoreFront)) {
        titleView.setVisibility(8);
      } else {
        titleView.setText(hideTitlesInStoreFront);
      }

      titleView = (TextView)findViewById(OSUtil.getResourceId("storefrontSubTitle"));
      if (StringUtil.isEmpty(storefrontSubTitle)) {
        titleView.setVisibility(8);
      } else {
        titleView.setText(storefrontSubTitle);
      }
    } else {
      titleGroup.setVisibility(8);
    }

    // Put in front of each voucher title, with a trailing space as separator.
    String prefix = getString(OSUtil.getStringResourceIdentifier("storefront_prefix")) + " ";

    this.itemVoucherId = intent.getStringExtra("itemVoucherId");
    // The XX markers make empty ids visible in the output, for example "" prints as "XXXX".
    System.out.println("_itemVoucherTemplate = XX" + this.itemVoucherId + "XX");

    this.showVoucherId = intent.getStringExtra("showVoucherId");
    System.out.println("_showVoucherTemplate = XX" + this.showVoucherId + "XX");

    this.seasonVoucherId = intent.getStringExtra("seasonVoucherId");
    System.out.println("_seasonVoucherTemplate = XX" + this.seasonVoucherId + "XX");

    RelativeLayout itemGroup = (RelativeLayout)findViewById(OSUtil.getResourceId("storefrontItemGroup"));
    TextView itemTitleView = (TextView)findViewById(OSUtil.getResourceId("storefrontItemTitle"));
    itemTitleView.setText(prefix + intent.getStringExtra("itemVoucherTitle"));
    ImageButton itemButton = (ImageButton)findViewById(OSUtil.getResourceId("btnItem"));

    String itemVoucherParams = vodItem.getItem_voucher_params_as_string();

    // The listener is attached even to rows hidden below; a GONE row cannot be clicked.
    itemButton.setOnClickListener(new ItemVoucherClickListener(this, this.itemVoucherId, itemVoucherParams));

    // The item row stays visible only when both the product id and the item's voucher parameters
    // are non-empty; the show and season rows follow the same rule.
    if ((StringUtil.isEmpty(this.itemVoucherId)) || (StringUtil.isEmpty(itemVoucherParams))) {
      itemGroup.setVisibility(8);
    }

    RelativeLayout showGroup = (RelativeLayout)findViewById(OSUtil.getResourceId("storefrontShowGroup"));
    TextView showTitleView = (TextView)findViewById(OSUtil.getResourceId("storefrontShowTitle"));
    showTitleView.setText(prefix + intent.getStringExtra("showVoucherTitle"));
    ImageButton showButton = (ImageButton)findViewById(OSUtil.getResourceId("btnShow"));

    String showVoucherParams = vodItem.getShow_voucher_params_as_string();

    showButton.setOnClickListener(new ShowVoucherClickListener(this, this.showVoucherId, showVoucherParams));

    if ((StringUtil.isEmpty(this.showVoucherId)) || (StringUtil.isEmpty(showVoucherParams))) {
      showGroup.setVisibility(8);
    }

    RelativeLayout seasonGroup = (RelativeLayout)findViewById(OSUtil.getResourceId("storefrontSeasonGroup"));
    TextView seasonTitleView = (TextView)findViewById(OSUtil.getResourceId("storefrontSeasonTitle"));
    seasonTitleView.setText(prefix + intent.getStringExtra("seasonVoucherTitle"));
    ImageButton seasonButton = (ImageButton)findViewById(OSUtil.getResourceId("btnSeason"));

    String seasonVoucherParams = vodItem.getSeason_voucher_params_as_string();

    seasonButton.setOnClickListener(new SeasonVoucherClickListener(this, this.seasonVoucherId, seasonVoucherParams));

    if ((StringUtil.isEmpty(this.seasonVoucherId)) || (StringUtil.isEmpty(seasonVoucherParams))) {
      seasonGroup.setVisibility(8);
    }

    String[] appVoucherTitles = intent.getStringArrayExtra("appVoucherTitle");
    String[] appVoucherIds = intent.getStringArrayExtra("appVoucherIds");
    ViewGroup appGroup = (ViewGroup)findViewById(OSUtil.getResourceId("storefrontAppGroup"));

    // A null or empty title array hides the subscription group.
    if ((appVoucherTitles != null) && (appVoucherTitles.length > 0))
    {
      // Every subscription row gets this one parameter string, taken from the last template in
      // launchStorefront.
      String appSubVoucherParams = intent.getStringExtra("appSubV/oucherParams");
      appGroup.setVisibility(0);
      LayoutInflater inflater = OSUtil.getLayoutInflater(this);

      // one row per subscription voucher
      int i = 0;
      // i counts rows so each button gets the id at the same index as its title.
      for (String appVoucherTitle : appVoucherTitles)
      {
        // Inflated with no parent and then added to appGroup, so each row is a separate view.
        View voucherView = inflater.inflate(OSUtil.getLayoutResourceIdentifier("ap_storefront_appvoucher_item"), null);
        ImageButton voucherButton = (ImageButton)voucherView.findViewById(OSUtil.getResourceId("app_voucher_btn"));

        int j = i;
        // The id arrays and title arrays are built together in launchStorefront, so their lengths
        // match.
        voucherButton.setOnClickListener(new AppVoucherClickListener(this, appVoucherIds[j], appSubVoucherParams));

        TextView voucherTitleView = (TextView)voucherView.findViewById(OSUtil.getResourceId("app_voucher_title"));
        voucherTitleView.setText(appVoucherTitle);
        appGroup.addView(voucherView);
        i++;
      }
    } else {
      appGroup.setVisibility(8);
    }

    boolean redeem_code_template = intent.getBooleanExtra("redeemCodeIndicator", false);
    String redeem_storefront_url = intent.getStringExtra("redeemCodeUrl");
    RelativeLayout redeemGroup = (RelativeLayout)findViewById(OSUtil.getResourceId("storefrontRedeemGroup"));
    TextView redeemTitleView = (TextView)findViewById(OSUtil.getResourceId("storefrontRedeemTitle"));
    redeemTitleView.setText(getString(OSUtil.getStringResourceIdentifier("storefront_redeem_code_title")));
    ImageButton redeemButton = (ImageButton)findViewById(OSUtil.getResourceId("btnRedeem"));
    // The redeem URL comes from the account and may be null when the extra was not set.
    redeemButton.setOnClickListener(new RedeemClickListener(this, redeem_storefront_url, null));
    // The extra defaults to false, so the row is hidden if it is missing.
    if (!redeem_code_template) {
      redeemGroup.setVisibility(8);
    }

    LOGGER.log("Exit > ", "onCreate");
  }

  @Override
  protected Dialog onCreateDialog(int id)
  {
    LOGGER.log("Enter > ", "onCreateDialog");

    Dialog dialog = null;
    switch (id) {
    case 1:
      dialog = createDialog(OSUtil.getStringResourceIdentifier("storefront_cannot_connect_title"), 
        OSUtil.getStringResourceIdentifier("storefront_cannot_connect_message"));
      break;
    case 2:
      dialog = createDialog(OSUtil.getStringResourceIdentifier("storefront_billing_not_supported_title"), 
        OSUtil.getStringResourceIdentifier("storefront_billing_not_supported_message"));
      break;
    }

    LOGGER.log("Exit > ", "onCreateDialog");
    return dialog;
  }

  @Override
  protected void onDestroy()
  {
    LOGGER.log("Enter > ", "onDestroy");
    super.onDestroy();
    // Each call has its own try block, so unbind still runs when stopSelf throws; failures are
    // logged and not rethrown.
    try {
      this.billingService.stopSelf();
    } catch (Exception e) {
      LOGGER.logException("APStorefront:: Failed to stop billing service", e);
    }
    try {
      this.billingService.unbind();
    }
    catch (Exception e) {
      LOGGER.logException("APStorefront:: Failed to unbind billing service", e);
    }

    LOGGER.log("Exit > ", "onDestroy");
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    LOGGER.log("Enter > ", "onRestoreInstanceState");

    // Only logs around the default view-state restore; no fields of this class are restored, and
    // the voucher data comes from the Intent again.
    super.onRestoreInstanceState(savedInstanceState);

    LOGGER.log("Exit > ", "onRestoreInstanceState");
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    LOGGER.log("Enter > ", "onSaveInstanceState");

    super.onSaveInstanceState(outState);

    LOGGER.log("Exit > ", "onSaveInstanceState");
  }

  @Override
  protected void onStart()
  {
    LOGGER.log("Enter > ", "onStart");

    super.onStart();

    // Registration follows the start and stop cycle; onStop removes the same observer.
    PurchaseObserverRegistry.register(this.purchaseObserver);

    LOGGER.log("Exit > ", "onStart");
  }

  @Override
  protected void onStop()
  {
    LOGGER.log("Enter > ", "onStop");

    super.onStop();

    PurchaseObserverRegistry.unregister(this.purchaseObserver);

    LOGGER.log("Exit > ", "onStop");
  }

  /**
   * An inner class: the storefront field is the enclosing activity, used to show dialogs, store
   * purchase data and create the billing listener.
   */
  final class PurchaseObserver extends AbstractPurchaseObserver
  {
    private APStorefront storefront = APStorefront.this;

    public PurchaseObserver(Handler handler) {
      super(APStorefront.this, handler);
      APStorefront.LOGGER.log("Enter > ", "AppStorefrontPurchaseObserver");

      APStorefront.LOGGER.log("Exit > ", "AppStorefrontPurchaseObserver");
    }

    @Override
    public final void onBillingSupported(boolean supported)
    {
      APStorefront.LOGGER.log("Enter > ", "AppStorefrontPurchaseObserver#onBillingSupported: supported = " + supported);

      if (supported) {
        APStorefront.LOGGER.log("Debug > ", "AppStorefrontPurchaseObserver#onBillingSupported: billing supported.");
      }
      else {
        APStorefront.LOGGER.log("Debug > ", "AppStorefrontPurchaseObserver#onBillingSupported: billing doesn't supported.");
        // Shows the billing-not-supported dialog through onCreateDialog.
        this.storefront.showDialog(2);
      }

      APStorefront.LOGGER.log("Enter > ", "AppStorefrontPurchaseObserver#onBillingSupported: supported = " + supported);
    }

    /**
     * Four cases: both purchaseData and extraData null only logs; REFUNDED does nothing; PURCHASED
     * stores purchase data and starts the backend loader; any other state fires notification type
     * 268435462 with no payload.
     */
    @Override
    public final void onPurchaseStateChanged(BillingConstants.PurchaseState purchaseState, VoucherRequest.VoucherPurchase purchase)
    {
      APStorefront.LOGGER.log("Enter > ", "AppStorefrontPurchaseObserver#onPurchaseStateChange: purchaseState = " + purchaseState);
      APStorefront.LOGGER.log("Enter > ", "AppStorefrontPurchaseObserver#onPurchaseStateChange: verPurchase = " + purchase);

      if ((purchase.purchaseData == null) && (purchase.extraData == null)) {
        APStorefront.LOGGER.log("Debug > ", "AppStorefrontPurchaseObserver#onPurchaseStateChange: purchase return data are null.");
      } else if (!BillingConstants.PurchaseState.REFUNDED.equals(purchaseState))
      {
        if (BillingConstants.PurchaseState.PURCHASED.equals(purchaseState)) {
          // First value wins: if the first purchase stored "A" and a later one brings "B", "A" is
          // still sent.
          APStorefront.setPurchaseData(this.storefront, this.storefront.purchaseData == null ? purchase.purchaseData : this.storefront.purchaseData);

          // Creates a BillingListener tied to the enclosing storefront; its private constructor
          // can be reached because both classes are nested in APStorefront.
          new APBillingLoader(this.storefront.new BillingListener(), this.storefront.accountId, purchase, 
            this.storefront.purchaseData).loadBean();
        }
        else {
          APMessageBroker.getInstance().fireNotificationsByType(268435462, null);
        }
      }
      APStorefront.LOGGER.log("Exit > ", "AppStorefrontPurchaseObserver#onPurchaseStateChange");
    }

    @Override
    public final void onRequestPurchaseResponse(PurchaseRequest request, BillingConstants.ResponseCode responseCode)
    {
      APStorefront.LOGGER.log("Enter > ", "AppStorefrontPurchaseObserver#onRequestPurchaseResponse");

      // RESULT_OK only logs; a user cancel fires notification type 268435463 with a rebuilt item;
      // other codes are only logged.
      if (responseCode == BillingConstants.ResponseCode.RESULT_OK) {
        APStorefront.LOGGER.log("Debug > ", "AppStorefrontPurchaseObserver#onRequestPurchaseResponse: sending purchase request.");
      } else if (responseCode == BillingConstants.ResponseCode.RESULT_USER_CANCELED) {
        APStorefront.LOGGER.log("Debug > ", "AppStorefrontPurchaseObserver#onRequestPurchaseResponse: dismissed purchase dialog, product id = " + request.productId);

        APMessageBroker.getInstance().fireNotificationsByType(268435463, this.storefront.getVodItem());
      } else {
        APStorefront.LOGGER.log("Debug > ", "AppStorefrontPurchaseObserver#onRequestPurchaseResponse: request purchase returned for product id = " + request.productId + ", response code = " + responseCode);
      }

      APStorefront.LOGGER.log("Exit > ", "AppStorefrontPurchaseObserver#onRequestPurchaseResponse");
    }

    @Override
    public final void onRestoreTransactionsResponse(BillingConstants.ResponseCode responseCode)
    {
      APStorefront.LOGGER.log("Enter > ", "AppStorefrontPurchaseObserver#onRestoreTransactionsResponse");

      // Restore results are only logged; nothing in the storefront changes.
      if (responseCode == BillingConstants.ResponseCode.RESULT_OK) {
        APStorefront.LOGGER.log("Debug > ", "AppStorefrontPurchaseObserver#onRestoreTransactionsResponse: transaction result OK.");
      } else {
        APStorefront.LOGGER.log("Debug > ", "AppStorefrontPurchaseObserver#onRestoreTransactionsResponse: RestoreTransactions error: " + responseCode);
      }
      APStorefront.LOGGER.log("Exit > ", "AppStorefrontPurchaseObserver#onRestoreTransactionsResponse");
    }
  }

  /**
   * Receives the loader's callbacks: onTaskStart first, then either onTaskComplete or
   * handleException, and both of those finish the activity.
   */
  final class BillingListener
    implements AsyncTaskListener
  {
    private APStorefront storefront = APStorefront.this;

    private BillingListener()
    {
    }

    @Override
    public final void handleException(Exception exception) {
      APStorefront.LOGGER.log("Enter > ", "BillingListener#handleException: e = " + exception.getMessage());

      // The failure notification carries no item, unlike the success notification.
      APMessageBroker.getInstance().fireNotificationsByType(268435464, null);
      this.storefront.finish();

      APStorefront.LOGGER.log("Exit > ", "BillingListener#handleException");
    }

    @Override
    public final void onTaskComplete(Object result)
    {
      APStorefront.LOGGER.log("Enter > ", "BillingListener#onTaskComplete: result = " + result);

      // Hides the progress bar that onTaskStart made visible.
      ProgressBar progressBar = (ProgressBar)this.storefront.findViewById(OSUtil.getResourceId("purchaseProgressBar"));
      progressBar.setVisibility(8);

      // The id is only logged here; getVodItem reads the same extra again to build the payload.
      String vodItemId = this.storefront.getIntent().getExtras().getString("vodItemId");
      APStorefront.LOGGER.log("Debug > ", "BillingListener#onTaskComplete: strVodItemId = " + vodItemId);

      // Notifies with a rebuilt item that carries only its id, as APChannel or APVodItem according
      // to isChannel.
      APMessageBroker.getInstance().fireNotificationsByType(268435461, this.storefront.getVodItem());
      this.storefront.finish();

      APStorefront.LOGGER.log("Exit > ", "BillingListener#onTaskComplete");
    }

    @Override
    public final void onTaskStart()
    {
      APStorefront.LOGGER.log("Enter > ", "BillingListener#onTaskStart");

      // Hides the menu and shows the progress bar while the backend request runs.
      this.storefront.setMenuHidden(true);
      ProgressBar progressBar = (ProgressBar)this.storefront.findViewById(OSUtil.getResourceId("purchaseProgressBar"));
      progressBar.setVisibility(0);

      APStorefront.LOGGER.log("Exit > ", "BillingListener#onTaskStart");
    }
  }
}
