package com.calvivan.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calvivan.R;
import com.calvivan.ads.AdsManager;
import com.calvivan.dialogs.DialogTermsOfUse;
import com.calvivan.dialogs.SelectCountryDialog;
import com.calvivan.helpers.ContactsHelper;
import com.calvivan.helpers.FollowedHelper;
import com.calvivan.service.ApiManager;
import com.calvivan.service.model.ContactModel;
import com.calvivan.service.model.Country;
import com.calvivan.service.model.base.BaseCallback;
import com.calvivan.service.model.base.EntityData;
import com.calvivan.service.model.request.NewFollow;
import com.calvivan.service.model.response.Subscription;
import com.calvivan.subscription.SubscriptionManager;
import com.calvivan.utilities.UtilityDevice;
import com.calvivan.utilities.UtilityDialog;
import com.calvivan.utilities.UtilityEditText;

import java.util.StringTokenizer;

public class AddUserActivity extends BaseActivity implements SelectCountryDialog.SelectionListener {
    public static final String KEY_CONTACT = "contact_key";
    private final int landingRequestCode = 211;

    @BindView(R.id.tv_country_phone_code)
    TextView tvCountryPhoneCode;
    @BindView(R.id.btn_done)
    Button btnDone;
    @BindView(R.id.et_add_name_surname)
    EditText etAddName;
    @BindView(R.id.et_add_phone)
    EditText etAddPhone;
    @BindView(R.id.view_header_status_bar)
    View viewHeaderStatusBar;
    @BindView(R.id.view_header)
    RelativeLayout viewHeader;
    @BindView(R.id.tv_add_user_from_contacts)
    Button tvAddUserFromContacts;

    Country selectedCountry;
    private NewFollow newFollow;
    private final int contactRequestCode = 111;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);
        ButterKnife.bind(this);
        ContactModel contactModel = null;
        if (getIntent() != null) {
            contactModel = (ContactModel) getIntent().getSerializableExtra(KEY_CONTACT);
        }

        if (contactModel != null) {
            prefillFromContact(contactModel);
        } else {
            onCountrySelected(ContactsHelper.getDefaultCountry(this));
        }

        UtilityDevice.showKeyboard(this, etAddPhone);
    }

    private void prefillFromContact(ContactModel contactModel) {
        if (contactModel == null) return;

        Country country = new Country();
        country.isoCode = contactModel.countryISOCode;
        country.code = contactModel.countryCode;
        onCountrySelected(country);

        String msisdn = ContactsHelper.getRawNumber(contactModel.msisdn);

        String countryCode = "" + contactModel.countryCode;

        try {
            if (msisdn.startsWith(countryCode))
                msisdn = msisdn.substring(msisdn.indexOf(countryCode) + countryCode.length());
        } catch (Exception ignored) {
        }

        etAddPhone.setText(msisdn);

        etAddName.setText(contactModel.name);
        etAddName.setSelection(etAddName.getText().length());
    }

    @OnClick(R.id.btn_done)
    public void onDoneClicked() {
        if (UtilityEditText.checkIsEmptyAndFocus(etAddName)) {
            UtilityDialog.showMaterialDialog(this, R.string.enter_fields);
        } else {
            checkTermsAndSubmit();
        }
    }

    @OnClick(R.id.ll_country_phone_code)
    public void onPhoneCodeClicked() {
        SelectCountryDialog dialog = new SelectCountryDialog(this, this);
        dialog.show();
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.tv_add_user_from_contacts)
    public void onAddFromContacts() {
        ContactsHelper.openContactIntent(this, contactRequestCode);
    }

    @Override
    public void onCountrySelected(Country country) {
        this.selectedCountry = country;
        tvCountryPhoneCode.setText("+" + country.code);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            etAddPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher(this.selectedCountry.isoCode));
        else
            etAddPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        dismissProgress();
    }

    void checkTermsAndSubmit() {
        if (!DialogTermsOfUse.isAccepted(this)) {
            showTermsOfUse();
        } else {
            submitNewFollow();
        }
    }

    void submitNewFollow() {
        String phoneNumber = tvCountryPhoneCode.getText().toString() + UtilityEditText.getString(etAddPhone);
        if (UtilityEditText.checkIsEmptyAndFocus(etAddPhone)) {
            UtilityDialog.showMaterialDialog(this, R.string.enter_fields);
        } else {
            String name = UtilityEditText.getString(etAddName);
            newFollow = new NewFollow();
            newFollow.name = name;
            newFollow.waId = ContactsHelper.getRawNumber(phoneNumber);
            showProgress();
            ApiManager.getApiInterface().addNewFollow(newFollow).enqueue(new BaseCallback<EntityData<Boolean>>() {
                @Override
                public void successCode(EntityData<Boolean> data) {
                    dismissProgress();
                    if (!TextUtils.isEmpty(data.externalData)) {
                        // externalData is "|"-separated: the first token is skipped, then the code and the follow id
                        StringTokenizer stringTokenizer = new StringTokenizer(data.externalData, "|");
                        stringTokenizer.nextToken();

                        String otpCode = stringTokenizer.nextToken();
                        String followId = "";
                        try {
                            followId = stringTokenizer.nextToken();
                        } catch (Exception ignored) {
                        }
                        showOtpDialog(otpCode, followId);
                    } else {
                        if (data.data)
                            finishWithResult(Activity.RESULT_OK);
                        else
                            finishWithResult(Activity.RESULT_CANCELED);
                    }
                }

                @Override
                public void otherCode(EntityData<Boolean> data) {
                    dismissProgress();
                    if (isCheckSubscription(data)) {
                        SubscriptionManager.getFromService(AddUserActivity.this, this::onSubscriptionResult);
                    } else if (isAlreadyDefined(data))
                        UtilityDialog.showMaterialDialog(AddUserActivity.this, R.string.number_already_followed);
                    else
                        showDefaultServiceErrorMessage(AddUserActivity.this);
                }

                private void onSubscriptionResult(boolean limitReached) {
                    if (limitReached) {
                        UtilityDialog.showMaterialDialog(AddUserActivity.this,
                                R.string.an_error_has_occured_try_again_later);
                    } else {
                        checkSubscriptionLimit();
                    }
                }

                @Override
                public void failure(Throwable throwable) {
                    dismissProgress();
                    showDefaultServiceErrorMessage(AddUserActivity.this);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == contactRequestCode) {
                ContactModel contactModel = ContactsHelper.contactPicked(this, data);
                prefillFromContact(contactModel);
            } else if (requestCode == landingRequestCode) {
                checkTermsAndSubmit();
            }
        } else {
            if (requestCode == landingRequestCode) {
                AdsManager.getInstance().showInterstitialAds();
            }
        }
    }

    void openLandingActivity() {
        Intent landingIntent = new Intent(this, LandingActivity.class);
        landingIntent.putExtra(LandingActivity.SOURCE_KEY, "Add_New");
        startActivityForResult(landingIntent, landingRequestCode);
        AdsManager.getInstance().init(this);
    }

    void checkSubscriptionLimit() {
        Subscription subscription = SubscriptionManager.getSubscription(this);
        if (subscription == null || subscription.totalCount != subscription.usedCount || subscription.usedCount < 1) {
            openLandingActivity();
        } else {
            UtilityDialog.showMaterialDialog(this, R.string.all_user_used);
        }
    }

    void showTermsOfUse() {
        if (!DialogTermsOfUse.isAccepted(this)) {
            new DialogTermsOfUse(this, this::onTermsResult);
        }
    }

    private void onTermsResult(boolean result) {
        if (result) {
            checkTermsAndSubmit();
        }
    }

    void showOtpDialog(String otpCode, String followId) {
        UtilityDialog.showMaterialNumberInputDialog(this,
                R.string.otp_message, otpCode.length(),
                (di) -> onOtpCancelled(followId, di),
                (dialog, input) -> verifyOtp(otpCode, followId, dialog, input));
    }

    private void onOtpCancelled(String followId, DialogInterface di) {
        removeFromFollowList(followId);
    }

    private void verifyOtp(String otpCode, String followId, MaterialDialog dialog, CharSequence input) {
        if (otpCode.equalsIgnoreCase(input.toString()))
            finishWithResult(Activity.RESULT_OK);
        else {
            showOtpDialog(otpCode, followId);
            UtilityDialog.showMaterialDialog(this, R.string.otp_wrong_error);
        }
    }

    void removeFromFollowList(String followId) {
        showProgress();
        ApiManager.getApiInterface().removeFromFollowList(followId).enqueue(new BaseCallback<EntityData<Boolean>>() {
            @Override
            public void failure(Throwable throwable) {
                dismissProgress();
                showDefaultServiceErrorMessage(AddUserActivity.this);
            }

            @Override
            public void otherCode(EntityData<Boolean> data) {
                dismissProgress();
            }

            @Override
            public void successCode(EntityData<Boolean> data) {
                dismissProgress();
                if (data.data) {
                    FollowedHelper.removeFromDb(AddUserActivity.this, newFollow.waId);
                    finishWithResult(Activity.RESULT_OK);
                } else {
                    finishWithResult(Activity.RESULT_CANCELED);
                }
            }
        });
    }
}
