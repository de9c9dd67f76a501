/*
 * Keeps the plugin's own failure code and optional message, and also the SDK's code and message.
 * The SDK values are set separately and stay 0 and null until they are set. toString joins all
 * four for logging.
 */
package com.ly.child.ads;

public class AdError {

    private final int mCode;
    private final String mMessage;
    private int mSdkCode;
    private String mSdkMsg;

    public AdError(int code) {
        // An error built from a code alone has a null message.
        this(code, null);
    }

    public AdError(int code, String message) {
        this.mCode = code;
        this.mMessage = message;
    }

    public void setSdkCode(int sdkCode) {
        this.mSdkCode = sdkCode;
    }

    public void setSdkMsg(String sdkMsg) {
        this.mSdkMsg = sdkMsg;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getSdkCode() {
        return mSdkCode;
    }

    public String getSdkMsg() {
        return mSdkMsg;
    }

    @Override
    public String toString() {
        return "AdError{code=" + mCode + ", message=" + mMessage
                + ", sdkCode=" + mSdkCode + ", sdkMsg=" + mSdkMsg + "}";
    }
}
