package kr.co.braretro.technology.clock.widget.free.util;

/**
 * The response code and message of an in-app billing call, as IabException carries it. Billing
 * itself is not rebuilt here.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
