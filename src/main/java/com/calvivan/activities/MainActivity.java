/*
 * Home screen listing the user's followed entries, with pull-to-refresh, an empty state, manual
 * adding and a detail screen per entry. onCreate loads the list, checks the push token and decides
 * between the paywall and a rating prompt. onResume either opens a detail passed in the intent or
 * loads the service config, which can show maintenance or redirect dialogs or start a subscription
 * restore. The add and detail screens share one request code, so an OK result from either reloads
 * the list. A paywall closed without RESULT_OK leads to an interstitial ad.
 */
package com.calvivan.activities;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calvivan.R;
import com.calvivan.adapters.FollowListAdapter;
import com.calvivan.ads.AdsManager;
import com.calvivan.billing.BillingViewModel;
import com.calvivan.helpers.ContactsHelper;
import com.calvivan.helpers.FollowedHelper;
import com.calvivan.helpers.LandingHelper;
import com.calvivan.helpers.RemoteConfigHelper;
import com.calvivan.helpers.apprate.RatingHelper;
import com.calvivan.push.NotificationsManager;
import com.calvivan.service.ApiManager;
import com.calvivan.service.model.ContactModel;
import com.calvivan.service.model.base.BaseCallback;
import com.calvivan.service.model.base.EntityData;
import com.calvivan.service.model.base.EntityDataList;
import com.calvivan.service.model.response.Config;
import com.calvivan.service.model.response.Followed;
import com.calvivan.subscription.SubscriptionManager;
import com.calvivan.utilities.UtilityDialog;
import com.calvivan.utilities.UtilityOther;

public class MainActivity extends BaseActivity {

    @BindView(R.id.srl_follows)
    SwipeRefreshLayout srlFollows;
    @BindView(R.id.rv_follow_list)
    RecyclerView rvFollowList;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;

    /**
     * Request codes matched in onActivityResult; addUserRequest is also used when opening the
     * detail screen.
     */
    final int pickContactRequest = 111;
    final int addUserRequest = 112;
    final int landingRequest = 211;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        rvFollowList.setLayoutManager(new LinearLayoutManager(this));

        loadFollows();
        // Pull-to-refresh simply reruns loadFollows, which manages the spinner itself.
        srlFollows.setOnRefreshListener(() -> onRefresh());

        NotificationsManager.checkForTokenSent(this);
        RemoteConfigHelper.getConfigAndCheckForceUpdate(this, isForceUpdate -> {
            if (!isForceUpdate) checkLanding();
        });
    }

    private void onRefresh() {
        loadFollows();
    }

    /**
     * A launch intent carrying a Followed under KEY_USER_OBJ opens its detail screen, and
     * setIntent(null) consumes the intent so the next resume does not reopen it. The config is
     * loaded only when no user object came along, which includes extras without that key.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Followed obj = (Followed) getIntent().getExtras().getSerializable("KEY_USER_OBJ");
            openUserDetail(obj);
            setIntent(null);

            if (obj == null) {
                loadConfig();
            }
        } else {
            loadConfig();
        }
    }

    /**
     * Passes a null contact, so the add screen starts empty.
     */
    @OnClick(R.id.view_add_number_manuel)
    public void onViewAddNumberManuelClicked() {
        openAddUser(null);
    }

    /**
     * Only RESULT_OK from contact picking or from the add or detail screens is acted on. Any
     * non-OK result for landingRequest shows an interstitial, while an OK result from the paywall
     * does nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case pickContactRequest:
                    // The picked contact is used to pre-fill the add screen.
                    ContactModel contact = ContactsHelper.contactPicked(this, data);
                    openAddUser(contact);
                    break;
                case addUserRequest:
                    loadFollows();
                    break;

            }
        } else if (requestCode == landingRequest) {
            AdsManager.getInstance().showInterstitialAds();
        }
    }

    /**
     * Makes the refresh container visible and spinning before the request, so loading shows even
     * after an earlier empty state or error hid it.
     */
    void loadFollows() {
        srlFollows.setVisibility(View.VISIBLE);
        srlFollows.setRefreshing(true);
        llEmptyView.setVisibility(View.GONE);

        ApiManager.getApiInterface().getFollowList().enqueue(new BaseCallback<EntityDataList<Followed>>() {
            protected void onFollowsLoaded(EntityDataList<Followed> body) {
                srlFollows.setRefreshing(false);
                // A missing or empty list is treated as following nobody: the stored followings
                // are cleared and only the empty view stays visible.
                if (body.data == null || body.data.isEmpty()) {
                    FollowedHelper.clearFollowings(MainActivity.this);

                    llEmptyView.setVisibility(View.VISIBLE);
                    rvFollowList.setVisibility(View.GONE);
                    srlFollows.setVisibility(View.GONE);
                } else {
                    // A fresh adapter is built on each load. Each item carries its Followed in the
                    // view tag, which onItemClicked reads back.
                    FollowListAdapter followListAdapter = new FollowListAdapter(body.data, v -> onItemClicked(v));
                    rvFollowList.setAdapter(followListAdapter);

                    rvFollowList.setVisibility(View.VISIBLE);
                    llEmptyView.setVisibility(View.GONE);

                    FollowedHelper.saveFollowers(MainActivity.this, body.data);
                }
            }

            private void onItemClicked(View v) {
                Followed obj = (Followed) v.getTag();
                openUserDetail(obj);
            }

            // A transport failure hides the list but does not show the empty view, so the error
            // message is all the user sees.
            @Override
            public void failure(Throwable t) {
                srlFollows.setRefreshing(false);
                srlFollows.setVisibility(View.GONE);
                showDefaultServiceErrorMessage(MainActivity.this);
            }

            // A non-success code switches to the empty state and clears storage only when
            // isNoRecordFound says there are no records. Other codes just hide the list without a
            // message.
            protected void onFollowsError(EntityDataList<Followed> body) {
                srlFollows.setRefreshing(false);
                srlFollows.setVisibility(View.GONE);
                if (isNoRecordFound(body)) {
                    rvFollowList.setVisibility(View.GONE);
                    llEmptyView.setVisibility(View.VISIBLE);

                    FollowedHelper.clearFollowings(MainActivity.this);
                }
            }

            @Override
            public void successCode(EntityDataList<Followed> response) {
                onFollowsLoaded(response);
            }

            @Override
            public void otherCode(EntityDataList<Followed> response) {
                onFollowsError(response);
            }
        });
    }

    void openAddUser(ContactModel contact) {
        Intent intent = new Intent(this, AddUserActivity.class);
        intent.putExtra(AddUserActivity.KEY_CONTACT, contact);
        startActivityForResult(intent, addUserRequest);
    }

    /**
     * Null data is ignored, which lets onResume pass whatever the intent held. It uses
     * addUserRequest, so an OK result from the detail screen reloads the list.
     */
    void openUserDetail(Followed data) {
        if (data != null) {
            Intent intent = new Intent(this, UserDetailActivity.class);
            intent.putExtra("KEY_USER_OBJ", data);
            startActivityForResult(intent, addUserRequest);
        }
    }

    /**
     * The paywall opens only when the show-on-open flag is set and the user is not premium. Every
     * other case goes to the rating check, so the two never start together from here.
     */
    void checkLanding() {
        if (!LandingHelper.getShowLandingOnOpen(this)) {
            RatingHelper.checkForRating(this);
        } else {
            if (!SubscriptionManager.isPremium(this)) {
                openLanding();
            } else {
                RatingHelper.checkForRating(this);
            }
        }
    }

    /**
     * Ads are initialised right after the paywall starts, because onActivityResult shows an
     * interstitial if the paywall returns without RESULT_OK.
     */
    void openLanding() {
        Intent intent = new Intent(this, LandingActivity.class);
        intent.putExtra(LandingActivity.SOURCE_KEY, "Main");
        startActivityForResult(intent, landingRequest);

        AdsManager.getInstance().init(this);
    }

    /**
     * Only successCode is overridden here, so failures and other codes trigger nothing in this
     * class.
     */
    void loadConfig() {
        ApiManager.getApiInterface().getConfig(getPackageName()).enqueue(new BaseCallback<EntityData<Config>>() {
            @Override
            public void successCode(EntityData<Config> response) {
                onConfigLoaded(response);
            }

            protected void onConfigLoaded(EntityData<Config> config) {
                // The checks are exclusive and run in this order. A service that is down shows the
                // maintenance dialog. Otherwise the redirect flag offers to open appRedirectUrl.
                // Otherwise restoreStatus asks billing to check subscriptions, for non-premium
                // users only.
                if (config.data != null) {
                    if (!config.data.serviceStatus) {
                        UtilityDialog.showMaterialDialog(MainActivity.this, R.string.maintenance);
                    } else if (config.data.appRedirectStatus) {
                        UtilityDialog.showMaterialDialog(MainActivity.this, R.string.new_app_message, R.string.cancel, R.string.ok,
                                new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        // The URL is read from the loaded config at the moment the
                                        // positive button is pressed.
                                        UtilityOther.openUrl(MainActivity.this, config.data.appRedirectUrl);
                                    }
                                });
                    } else if (config.data.restoreStatus) {
                        if (!SubscriptionManager.isPremium(MainActivity.this)) {
                            BillingViewModel billingViewModel = ViewModelProviders.of(MainActivity.this).get(BillingViewModel.class);
                            billingViewModel.checkSubscriptions(MainActivity.this);
                        }
                    }
                }
            }
        });
    }
}
