/*
 * Paywall screen that fetches three active products from the payment service, asks the billing
 * layer for their store details to fill three offer rows, lets the user pick one card and buys it.
 * Control runs loadActiveProducts, then loadSubscriptionProducts and showSubscriptionDetails. A
 * tap on start runs purchaseSelectedOffer, purchaseProduct, handlePurchases, recordPurchase and
 * sendReceipt, which finishes with RESULT_OK once the backend accepts the receipt. The products
 * field is the shared state: it is null until the service answers, and every index into it assumes
 * at least three entries. Closing, an empty store reply or a reply without SKU finish with
 * RESULT_CANCELED.
 */
package com.calvivan.activities;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.annimon.stream.Stream;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calvivan.BuildConfig;
import com.calvivan.R;
import com.calvivan.billing.BillingViewModel;
import com.calvivan.billing.PurchaseLoggerHelper;
import com.calvivan.helpers.DeepLinkHelper;
import com.calvivan.service.ApiManager;
import com.calvivan.service.model.base.BaseCallback;
import com.calvivan.service.model.base.EntityData;
import com.calvivan.service.model.request.ReceiptModel;
import com.calvivan.service.model.response.Product;
import com.calvivan.service.model.response.Subscription;
import com.calvivan.subscription.SubscriptionManager;

import java.util.ArrayList;
import java.util.List;

public class LandingActivity extends BaseActivity {
    /**
     * Extra key for where the screen was opened from; both start and MainActivity put it, and
     * onCreate passes it to the open log.
     */
    public static final String SOURCE_KEY = "source";

    @BindView(R.id.iv_landing_top_bg)
    ImageView ivLandingTopBg;
    @BindView(R.id.iv_landing_top_logo)
    ImageView ivLandingTopLogo;
    @BindView(R.id.iv_landing_close)
    RelativeLayout ivLandingClose;
    @BindView(R.id.tv_p1_period_info)
    TextView tvP1PeriodInfo;
    @BindView(R.id.tv_p1_period_info_time)
    TextView tvP1PeriodInfoTime;
    @BindView(R.id.tv_p3_period_info)
    TextView tvP3PeriodInfo;
    @BindView(R.id.tv_p3_period_info_time)
    TextView tvP3PeriodInfoTime;
    @BindView(R.id.tv_p2_trial)
    TextView tvP2Trial;
    @BindView(R.id.tv_p2_period_info)
    TextView tvP2PeriodInfo;
    @BindView(R.id.tv_p2_period_info_time)
    TextView tvP2PeriodInfoTime;
    @BindView(R.id.view_p2_period_infos_parent)
    LinearLayout viewP2PeriodInfosParent;
    @BindView(R.id.tv_p1_price_info)
    TextView tvP1PriceInfo;
    @BindView(R.id.tv_p2_price_info)
    TextView tvP2PriceInfo;
    @BindView(R.id.tv_p3_price_info)
    TextView tvP3PriceInfo;
    @BindView(R.id.view_offer_1)
    View viewOffer1;
    @BindView(R.id.view_offer_2)
    View viewOffer2;
    @BindView(R.id.view_offer_popular)
    View viewOfferPopular;

    /**
     * Fallback SKU ids. When the store reply has no subscription period and the service SKU in
     * that slot equals one of these, showSubscriptionDetails uses a fixed count and unit instead:
     * 1 and W, 1 and M, or 6 and M.
     */
    public static String staticP1 = "subscription_week_1";
    public static String staticP2 = "subscription_month_1";
    public static String staticP3 = "subscription_month_6";

    /**
     * Products from the payment service in slot order 0, 1, 2. It is null until loadActiveProducts
     * succeeds and stays null after an error, so the start button does nothing in that case.
     */
    List<Product> products;

    /**
     * Puts the source under SOURCE_KEY and uses plain startActivity, so a caller going through
     * here never receives the finish code this screen sets.
     */
    public static void start(Context context, String source) {
        Intent starter = new Intent(context, LandingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(SOURCE_KEY, source);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request has to come before setContentView, because the platform throws if a
        // window feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_landing);
        ButterKnife.bind(this);

        // Clicking the popular card through its bound listener pre-selects it, so the start button
        // has a chosen offer from the beginning. This must follow ButterKnife.bind, which is what
        // attaches that listener.
        viewOfferPopular.performClick();

        loadActiveProducts();
        PurchaseLoggerHelper.log(PurchaseLoggerHelper.PURCHASE_OPEN_ACTION, this, getIntent().getStringExtra(SOURCE_KEY));
    }

    /**
     * Single handler for every bound click. The close icon ends the screen with RESULT_CANCELED,
     * the three cards only change the selection, and start begins a purchase.
     */
    @OnClick({R.id.iv_landing_close, R.id.view_offer_1, R.id.view_offer_2, R.id.view_offer_popular, R.id.view_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_landing_close:
                finishWithResult(RESULT_CANCELED);
                break;
            case R.id.view_offer_1:
                selectOffer(viewOffer1);
                break;
            case R.id.view_offer_2:
                selectOffer(viewOffer2);
                break;
            case R.id.view_offer_popular:
                selectOffer(viewOfferPopular);
                break;
            case R.id.view_start:
                purchaseSelectedOffer();
                break;
        }
    }

    /**
     * Clears all three cards before marking one, so exactly one is selected at a time;
     * purchaseSelectedOffer reads this selected state.
     */
    void selectOffer(View selectedOffer) {
        viewOffer1.setSelected(false);
        viewOffer2.setSelected(false);
        viewOfferPopular.setSelected(false);
        selectedOffer.setSelected(true);
    }

    /**
     * Maps the selected card to a product slot: offer 1 goes to index 0, popular to index 1 and
     * offer 2 to index 2. This is the same slot order that loadSubscriptionProducts passes on as
     * sub1, sub2 and sub3. A tap before products arrive is ignored.
     */
    void purchaseSelectedOffer() {
        if (products == null || products.isEmpty()) {
            return;
        }

        if (viewOffer1.isSelected()) {
            PurchaseLoggerHelper.log(PurchaseLoggerHelper.PURCHASE_CLICK_MONTHLY_ACTION, this);
            purchaseProduct(products.get(0).productId);
        } else if (viewOffer2.isSelected()) {
            PurchaseLoggerHelper.log(PurchaseLoggerHelper.PURCHASE_CLICK_ANNUAL_ACTION, this);
            purchaseProduct(products.get(2).productId);
        } else if (viewOfferPopular.isSelected()) {
            PurchaseLoggerHelper.log(PurchaseLoggerHelper.PURCHASE_CLICK_BUY_6M_ACTION, this);
            purchaseProduct(products.get(1).productId);
        }
    }

    /**
     * Starts the store purchase through the activity-scoped BillingViewModel, then observes its
     * purchase LiveData. The observer is bound to this activity's lifecycle and forwards the
     * chosen productId together with whatever list arrives; one left by an earlier, cancelled
     * purchase is removed first.
     */
    void purchaseProduct(String productId) {
        final BillingViewModel billingViewModel = ViewModelProviders.of(this).get(BillingViewModel.class);
        billingViewModel.purchaseProduct(this, productId, this);

        billingViewModel.getPurchaseLiveData().removeObservers(this);
        billingViewModel.getPurchaseLiveData().observe(this, purchases -> handlePurchases(productId, billingViewModel, purchases));
    }

    /**
     * Records every returned purchase against the selected productId, then calls deInit whether or
     * not anything was bought. A null or empty list therefore only tears billing down.
     */
    private void handlePurchases(String productId, BillingViewModel billingViewModel, List<Purchase> purchases) {
        if (purchases != null && purchases.size() > 0) {
            Stream.of(purchases).forEach(purchase -> recordPurchase(productId, purchase));
        }
        billingViewModel.deInit(LandingActivity.this);
    }

    /**
     * Stores the store order id and SKU as analytics user properties. It then sends the token with
     * the productId chosen on screen, not with the purchase's own SKU.
     */
    private void recordPurchase(String productId, Purchase purchase) {
        String purchaseToken = purchase.getPurchaseToken();
        FirebaseAnalytics.getInstance(this).setUserProperty("OrderId", purchase.getOrderId());
        FirebaseAnalytics.getInstance(this).setUserProperty("SkuId", purchase.getSku());

        sendReceipt(productId, purchaseToken);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    /**
     * Posts the receipt to the backend under a progress dialog. BaseCallback routes a success code
     * to onSubscriptionSuccess, any other code to onSubscriptionError, and a transport failure to
     * failure. Every path dismisses the progress dialog first.
     */
    void sendReceipt(String productId, String purchaseToken) {
        showProgress();

        ReceiptModel receiptModel = new ReceiptModel();
        receiptModel.PurchaseToken = purchaseToken;
        receiptModel.SubscriptionId = productId;
        receiptModel.refLink = DeepLinkHelper.getLink(this);
        receiptModel.appId = "YOUR_APP_ID";

        ApiManager.getApiInterface().sendSubscription(receiptModel).enqueue(new BaseCallback<EntityData<Subscription>>() {
            protected void onSubscriptionSuccess(EntityData<Subscription> body) {
                // The subscription reload gets no callback, so the screen closes with RESULT_OK
                // without waiting for it.
                SubscriptionManager.getFromService(LandingActivity.this, null);

                dismissProgress();
                finishWithResult(RESULT_OK);
            }

            // Errors keep the screen open, so the user can press start again; the store purchase
            // itself is not reversed here.
            protected void onSubscriptionError(EntityData<Subscription> body) {
                dismissProgress();
                showDefaultServiceErrorMessage(LandingActivity.this);
            }

            @Override
            public void failure(Throwable t) {
                dismissProgress();
                showDefaultServiceErrorMessage(LandingActivity.this);
            }

            @Override
            public void successCode(EntityData<Subscription> response) {
                onSubscriptionSuccess(response);
            }

            @Override
            public void otherCode(EntityData<Subscription> response) {
                onSubscriptionError(response);
            }
        });
    }

    /**
     * Asks the store for details of the three service SKUs. The callback carries the same three
     * ids so that each reply can be matched to its row.
     */
    void loadSubscriptionProducts(String sub1, String sub2, String sub3) {
        List<String> skuList = new ArrayList<>();
        skuList.add(sub1);
        skuList.add(sub2);
        skuList.add(sub3);

        BillingViewModel billingViewModel = ViewModelProviders.of(this).get(BillingViewModel.class);
        billingViewModel.getSubscriptionProducts(this, (responseCode, skuDetailsList) -> showSubscriptionDetails(sub1, sub2, sub3, responseCode, skuDetailsList), skuList);
    }

    /**
     * Fills each row from the store reply whose SKU matches, ignoring case; replies with an
     * unknown SKU are skipped. responseCode is never read, so only the list decides the outcome: a
     * null or empty list closes the screen.
     */
    private void showSubscriptionDetails(String sub1, String sub2, String sub3, int responseCode, List<SkuDetails> skuDetailsList) {
        if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
            for (SkuDetails skuDetails : skuDetailsList) {
                // The store gives an ISO 8601 period such as P1W or P6M. Character 1 is the count
                // and character 2 is the unit, so P6M gives periodNum 6 and identifier M. An empty
                // period leaves -1 and an empty unit.
                String period = skuDetails.getSubscriptionPeriod();
                int periodNum = -1;
                String periodIdentifier = "";
                if (!TextUtils.isEmpty(period)) {
                    periodNum = Integer.parseInt(period.charAt(1) + "");
                    periodIdentifier = period.charAt(2) + "";
                }

                // A reply without SKU ends the whole screen with RESULT_CANCELED and stops filling
                // the remaining rows.
                if (TextUtils.isEmpty(skuDetails.getSku())) {
                    finishWithResult(RESULT_CANCELED);
                    return;
                } else if (skuDetails.getSku().equalsIgnoreCase(sub1)) {
                    // The fallback applies only when the store gave no period and this slot's SKU
                    // is staticP1. The row then shows 1 with the week label; in every other case
                    // -1 is shown as it is.
                    if (periodNum == -1 && matchesSku(staticP1, sub1)) {
                        periodNum = 1;
                        periodIdentifier = "W";
                    }

                    tvP1PriceInfo.setText(skuDetails.getDescription() + " / " + skuDetails.getPrice());
                    tvP1PeriodInfo.setText(periodNum + "");
                    tvP1PeriodInfoTime.setText(getPeriodLabel(periodIdentifier, periodNum));
                } else if (skuDetails.getSku().equalsIgnoreCase(sub2)) {
                    if (periodNum == -1 && matchesSku(staticP2, sub2)) {
                        periodNum = 1;
                        periodIdentifier = "M";
                    }

                    tvP2PriceInfo.setText(skuDetails.getDescription() + " / " + skuDetails.getPrice());
                    tvP2PeriodInfo.setText(periodNum + "");
                    tvP2PeriodInfoTime.setText(getPeriodLabel(periodIdentifier, periodNum));
                } else if (skuDetails.getSku().equalsIgnoreCase(sub3)) {
                    // For staticP3 the fallback is 6 and M, which getPeriodLabel turns into the
                    // plural month string.
                    if (periodNum == -1 && matchesSku(staticP3, sub3)) {
                        periodNum = 6;
                        periodIdentifier = "M";
                    }

                    tvP3PriceInfo.setText(skuDetails.getDescription() + " / " + skuDetails.getPrice());
                    tvP3PeriodInfo.setText(periodNum + "");
                    tvP3PeriodInfoTime.setText(getPeriodLabel(periodIdentifier, periodNum));
                }
            }
        } else {
            // The click goes through onViewClicked, so an empty store reply finishes with
            // RESULT_CANCELED exactly as a user close would.
            findViewById(R.id.iv_landing_close).performClick();
        }
    }

    /**
     * True only when expectedSku is non-empty and equals sku, ignoring case.
     */
    boolean matchesSku(String expectedSku, String sku) {
        return !TextUtils.isEmpty(expectedSku) && expectedSku.equalsIgnoreCase(sku);
    }

    /**
     * Turns a period unit into a label string. W gives week and Y gives year; any other unit,
     * including the empty one, gives an empty string. For M, a count of 1 or less picks the month
     * string and more picks months, so P1M gives month and P6M gives months.
     */
    String getPeriodLabel(String periodIdentifier, int periodNum) {
        if (periodIdentifier.equalsIgnoreCase("W")) {
            return getString(R.string.week);
        } else if (periodIdentifier.equalsIgnoreCase("M")) {
            if (periodNum <= 1) {
                return getString(R.string.month);
            } else {
                return getString(R.string.months);
            }
        } else if (periodIdentifier.equalsIgnoreCase("Y")) {
            return getString(R.string.year);
        }
        return "";
    }


    /**
     * First network step of the screen and the only place that sets products; a progress dialog
     * covers the request.
     */
    void loadActiveProducts() {
        showProgress();
        ApiManager.getPaymentApiInterface().getActiveProducts(BuildConfig.APP_ID).enqueue(new BaseCallback<EntityData<List<Product>>>() {
            protected void onProductsLoaded(EntityData<List<Product>> body) {
                // Precondition: data holds at least three products, since the three get calls
                // below index 0 to 2 directly.
                products = body.data;
                loadSubscriptionProducts(products.get(0).productId, products.get(1).productId, products.get(2).productId);

                // When slot 1 has no trial, the trial label is hidden and its period info is shown
                // instead. When it has a trial, the layout's initial visibility is left as it is.
                if (!products.get(1).trial) {
                    tvP2Trial.setVisibility(View.GONE);
                    viewP2PeriodInfosParent.setVisibility(View.VISIBLE);
                }

                dismissProgress();
            }

            // On error products stays null, so the start button stays inert and the screen shows
            // only the service error.
            protected void onProductsError(EntityData<List<Product>> body) {
                dismissProgress();
                showDefaultServiceErrorMessage(LandingActivity.this);
            }

            @Override
            public void failure(Throwable t) {
                dismissProgress();
                showDefaultServiceErrorMessage(LandingActivity.this);
            }

            @Override
            public void successCode(EntityData<List<Product>> response) {
                onProductsLoaded(response);
            }

            @Override
            public void otherCode(EntityData<List<Product>> response) {
                onProductsError(response);
            }
        });
    }
}
