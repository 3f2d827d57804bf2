package com.sylerex.weather.themeplus.identify;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import net.fet.android.licensing.AESObfuscator;
import net.fet.android.licensing.AcquireLicenseHelper;
import net.fet.android.licensing.LicenseChecker;
import net.fet.android.licensing.LicenseCheckerCallback;
import net.fet.android.licensing.Obfuscator;

public class FetIdentifyActivity extends Activity implements LicenseCheckerCallback {
    public static final String TAG = "FetMarketLicenseActivity";
    public static final String ACTION_GOT_NEW_LICENSE = "GotNewLicense";

    public static final int MSG_MISSING_MARKET_CLIENT = 1;
    public static final int MSG_NO_LICENSE = 2;
    public static final int MSG_MUST_UPDATE_SMART_CLIENT = 3;

    private static final byte[] SALT = new byte[] {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0
    };

    /*
     * Android Market Client幫忙認證的物件。
     */
    public LicenseChecker mChecker = null;

    /*
     * 認證用的物件，目前使用AESObfuscator class。
     */
    public Obfuscator mObfuscator = null;

    /*
     * 認證失敗時，FetIdentifyActivity會以mApplicationId為action送出一個broadcast，
     * mApplicationId就是用來區別是哪一隻主程式。
     */
    String mApplicationId = "com.sylerex.weather.themeplus.identify.FetIdentifyActivity";

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e(TAG, "onCreate()..............");

        initFETLicenseChecker();

        IntentFilter filter = new IntentFilter(ACTION_GOT_NEW_LICENSE);
        registerReceiver(mAcquiredLicenseReceiver, filter);

        // The answer comes later through allow() or dontAllow(). The receiver is registered before
        // this call so that a license acquired during the check can trigger a recheck.
        mChecker.checkAccess(this);
    }

    public void initFETLicenseChecker() {
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        mObfuscator = new AESObfuscator(SALT, mApplicationId, deviceId);

        mChecker = new LicenseChecker(this, mObfuscator);
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy()..........");
        // Removes the receiver registered in onCreate. The checker shutdown is wrapped in try so
        // that a failure there still lets super.onDestroy run.
        unregisterReceiver(mAcquiredLicenseReceiver);

        mAcquiredLicenseReceiver = null;

        try {
            mObfuscator = null;
            mChecker.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void finalize() throws Throwable {
        Log.e(TAG, "finalize()........");
        super.finalize();
    }

    /*
     * 送出以mApplicationId為action的Broadcast。
     */
    private void sendDenyBroadCast() {
        // The action string is mApplicationId, so only receivers filtering on that exact value see
        // the denial.
        Intent intent = new Intent(mApplicationId);
        sendBroadcast(intent);
    }

    /*
     * isAllow : 是否有証檔成功。 如果註冊檔認証成功，則呼叫setResult(RESULT_OK)給開啟FetIdentifyActivity
     * 的呼叫端使用。
     */
    private void onCheckResult(boolean isAllow) {
        Log.e(TAG, "return check result ,isAllow =" + isAllow);
        // On denial no result is set here: dontAllow has already set RESULT_CANCELED, and an
        // activity finished without an explicit result also returns RESULT_CANCELED.
        if (isAllow) {
            setResult(RESULT_OK);
        }

        finish();
    }

    @Override
    public void allow() {
        onCheckResult(true);
    }

    @Override
    public void dontAllow(DontAllowReason reason, AcquireLicenseHelper helper) {
        // Posting to mHandler moves the broadcast, the Toast and finish onto the thread that
        // created the handler, which is the activity's own thread because the field is initialised
        // while the activity is constructed.
        if (null != mHandler) {
            Message msg = Message.obtain(mHandler);

            LicenseResult result = new LicenseResult(reason, helper);
            msg.obj = result;
            mHandler.sendMessage(msg);

            // Only the result code is set at this point; finish happens later inside
            // handleMessage.
            setResult(RESULT_CANCELED);
        }
    }

    /**
     * -- 這個handler依認證失敗的原因處理，並顯示Toast。
     **/
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LicenseResult result = (LicenseResult) msg.obj;
            // A message without a LicenseResult is ignored, so nothing is broadcast and the
            // activity stays open.
            if (result == null) {
                return;
            } else {

                DontAllowReason reason = result.getReason();
                AcquireLicenseHelper helper = result.getHelper();

                Log.e(TAG, "dontAllow");

                Log.e(TAG, "DontAllowReasion: " + reason);
                Log.e(TAG, "AquireLicenseHelper: " + helper);

                CharSequence msgText = "";

                // The deny broadcast is sent before the switch picks the recovery step, whatever
                // the reason.
                sendDenyBroadCast();

                switch (reason) {
                // 註冊檔不存在
                case NO_LICENSE:
                    msgText = "License checking, try again!";

                    // helpAcquire is given ACTION_GOT_NEW_LICENSE, the same action
                    // mAcquiredLicenseReceiver is registered for.
                    helper.helpAcquire(FetIdentifyActivity.this, ACTION_GOT_NEW_LICENSE);

                    onCheckResult(false);

                    break;

                case MISSING_MARKET_CLIENT:
                    msgText = "Missing Market Client.";
                    // The application context is passed rather than the activity, which
                    // onCheckResult finishes right after this call.
                    helper.downloadClient(getApplicationContext());

                    onCheckResult(false);

                    break;

                // S Mart Client版本過舊
                case MUST_UPDATE_SMART_CLIENT:
                    msgText = "Must update S Mart Client.";
                    helper.downloadClient(getApplicationContext());

                    onCheckResult(false);

                    break;
                }

                // The Toast is built on the application context, which outlives the activity that
                // was finished in the case above.
                Toast toast = Toast.makeText(getApplicationContext(), msgText, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    };

    /*
     * 收到ACTION_GOT_NEW_LICENSE的broadcast後，重新呼叫checkAccess()認證註冊檔。
     */
    AcquiredLicenseReceiver mAcquiredLicenseReceiver = new AcquiredLicenseReceiver();

    /**
     * Runs checkAccess again with this activity as the callback, so a second allow() or
     * dontAllow() follows. It only fires while it is registered, between onCreate and onDestroy.
     */
    private class AcquiredLicenseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "After get new License , to re-check again.");
            mChecker.checkAccess(FetIdentifyActivity.this);
        }

    }

    /**
     * Carries the reason and helper from dontAllow to handleMessage inside Message.obj; both are
     * set once in the constructor and only read afterwards.
     */
    private class LicenseResult {
        public LicenseResult(DontAllowReason rereason, AcquireLicenseHelper helper) {
            this.mRereason = rereason;
            this.mHelper = helper;
        }

        private AcquireLicenseHelper mHelper;
        private DontAllowReason mRereason;

        public AcquireLicenseHelper getHelper() {
            return mHelper;
        }

        public DontAllowReason getReason() {
            return mRereason;
        }
    };
}
