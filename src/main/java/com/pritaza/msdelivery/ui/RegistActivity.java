/*
 * Registration screen for a shop. It copies the phone, the names and the password into a Shop,
 * serializes it with Gson and passes it to a service started by the
 * "com.pritaza.msdelivery.httppost" action. The outcome comes back later as a
 * "com.pritaza.msdelivery.getresponse" broadcast. initViews inflates the form into
 * contentContainer, wires every button to onClick and registers the receiver. The receiver turns
 * each broadcast into MSG_REGISTER_DONE or MSG_REGISTER_FAILED for messageHandler.
 */
package com.pritaza.msdelivery.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pritaza.msdelivery.R;
import com.pritaza.msdelivery.domain.Shop;

public class RegistActivity extends BaseActivity implements View.OnClickListener {
    public static final String REGISTER_URL = "http://203.0.113.10:8080/msd/service/shop/register";

    /**
     * Message codes for messageHandler; the response receiver in this class sends only
     * MSG_REGISTER_DONE and MSG_REGISTER_FAILED.
     */
    private static final int MSG_COUNTDOWN_TICK = 0;
    private static final int MSG_COUNTDOWN_DONE = 1;
    private static final int MSG_CODE_2 = 2;
    private static final int MSG_CODE_3 = 3;
    private static final int MSG_CODE_4 = 4;
    private static final int MSG_REGISTER_FAILED = 5;
    private static final int MSG_REGISTER_DONE = 6;
    private static final int COUNTDOWN_SECONDS = 60;

    Button captchaButton;
    Button resetButton;
    Button registerButton;
    Button addressButton;
    EditText phoneInput;
    EditText passwordInput;
    EditText confirmPasswordInput;
    EditText shopNameInput;
    EditText miniNameInput;
    EditText captchaInput;

    private LayoutInflater layoutInflater;
    /**
     * One Shop lives as long as the activity, so a location picked earlier is sent with every
     * later submission.
     */
    private Shop shop = new Shop();
    /**
     * Static, so every instance of this activity shares one countdown value; each captcha press
     * resets it to COUNTDOWN_SECONDS (60) before a new thread starts.
     */
    static int captchaCountdown = COUNTDOWN_SECONDS;
    private String cachedText = null;
    private RegisterResponseReceiver responseReceiver = new RegisterResponseReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = getLayoutInflater();
    }

    @Override
    public void onClick(View v) {
        String phoneNumber = phoneInput.getText().toString();
        switch (v.getId()) {
            case R.id.getCaptcha:
                // Only the captcha branch requires the phone field to be non-empty.
                if (!phoneNumber.isEmpty()) {

                    captchaCountdown = COUNTDOWN_SECONDS;
                    new Thread(new CaptchaCountdownRunnable(this)).start();
                } else {
                    Toast.makeText(this, R.string.phoneNull, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.submitReset:
                clearInputs();
                break;
            case R.id.submitRegist:
                String captcha = captchaInput.getText().toString();
                String password = passwordInput.getText().toString();
                String passwordConfirm = confirmPasswordInput.getText().toString();
                // All three fields must be non-empty before the passwords are compared; for
                // example, password "abc" with confirmation "abd" passes this check and then shows
                // the noequal toast.
                if (!captcha.isEmpty() && !password.isEmpty() && !passwordConfirm.isEmpty()) {
                    if (!passwordConfirm.equals(password)) {
                        Toast.makeText(this, R.string.noequal, Toast.LENGTH_LONG).show();
                    } else {
                        shop.setShopPhone(phoneNumber);
                        shop.setShopName(shopNameInput.getText().toString());
                        shop.setShopMini(miniNameInput.getText().toString());
                        shop.setShopPwd(passwordInput.getText().toString());
                        Log.e("msd", "service ready");
                        // The intent names an action and is limited to this app's package, because
                        // newer Android versions reject implicit service intents with an
                        // IllegalArgumentException.
                        Intent httppostService = new Intent("com.pritaza.msdelivery.httppost");
                        httppostService.setPackage(getPackageName());
                        Gson gson = new Gson();
                        httppostService.putExtra("url", "https://api.delivery.example/json");
                        // The whole Shop goes out as one JSON string in the "json" extra; the
                        // result arrives through RegisterResponseReceiver, not from this call.
                        httppostService.putExtra("json", gson.toJson(shop));
                        startService(httppostService);
                    }
                } else {
                    Toast.makeText(this, R.string.infoNull, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.getAddress: {
                Intent addressIntent = new Intent();
                addressIntent.setClass(this, GetLocationActivity.class);
                startActivityForResult(addressIntent, 1);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Branches on the result code, not the request code. Code 1 carries a "lat" string array
        // with latitude at index 0 and longitude at index 1; any other code leaves the Shop's
        // location unchanged.
        switch (resultCode) {
            case 1:
                String[] latlong = intent.getStringArrayExtra("lat");
                shop.setShopLatitude(latlong[0]);
                shop.setShopLongitude(latlong[1]);
                break;
        }
    }

    Handler messageHandler = new RegistMessageHandler(this);

    /**
     * Clears only the text fields; the Shop keeps its last values, including the location.
     */
    final void clearInputs() {
        phoneInput.setText(null);
        passwordInput.setText(null);
        confirmPasswordInput.setText(null);
        miniNameInput.setText(null);
        captchaInput.setText(null);
        shopNameInput.setText(null);
    }

    @Override
    void initViews() {
        layoutInflater = getLayoutInflater();
        RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(R.layout.regist_layout, null);
        this.contentContainer.addView(layout);
        phoneInput = (EditText) layout.findViewById(R.id.userPhone);
        passwordInput = (EditText) layout.findViewById(R.id.userPassword);
        confirmPasswordInput = (EditText) layout.findViewById(R.id.confirmPassword);
        miniNameInput = (EditText) layout.findViewById(R.id.miniName);
        captchaInput = (EditText) layout.findViewById(R.id.captcha);
        shopNameInput = (EditText) layout.findViewById(R.id.shopName);
        captchaButton = (Button) layout.findViewById(R.id.getCaptcha);
        resetButton = (Button) layout.findViewById(R.id.submitReset);
        registerButton = (Button) layout.findViewById(R.id.submitRegist);
        addressButton = (Button) layout.findViewById(R.id.getAddress);
        addressButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        captchaButton.setOnClickListener(this);
        IntentFilter filter = new IntentFilter("com.pritaza.msdelivery.getresponse");
        // Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
        // registered throws IllegalArgumentException, so initViews must run before the activity is
        // destroyed.
        registerReceiver(responseReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(responseReceiver);
        super.onDestroy();
    }

    class RegisterResponseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.pritaza.msdelivery.getresponse")) {
                String code = intent.getStringExtra("code");
                // Only the exact string "200" in the "code" extra counts as success; a missing
                // code or any other value reports failure.
                if (code != null && code.equals("200")) {
                    messageHandler.sendEmptyMessage(MSG_REGISTER_DONE);
                } else {
                    messageHandler.sendEmptyMessage(MSG_REGISTER_FAILED);
                }
            }
        }
    }

    /**
     * This and the following BaseActivity callbacks do nothing on this screen.
     */
    @Override
    void openOrderList() {

    }

    @Override
    void goToLogOut() {

    }

    @Override
    void onTitleClick() {

    }

    @Override
    void onItem1Click() {

    }

    @Override
    void onItem2Click() {

    }

    @Override
    void onItem3Click() {

    }

    @Override
    void onItem4Click() {

    }

    @Override
    void initExtras() {

    }

    @Override
    void goToLogOutFromItem5() {

    }
}
