/*
 * Turns API outcomes into calls on an OnResultListener. It maps an ApiStatus code to a localized
 * failure message, tests for success codes, and checks that a request can start. Request code runs
 * isEverythingReady before calling the server and handleError from the error callback. Through
 * either path, a failed request reaches the listener's onFailed with one message.
 */
package mobi.almetix.larzenegar.api.listener;

import android.content.Context;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.api.ApiStatus;
import mobi.almetix.larzenegar.util.NetUtil;

public class ErrorHandler {

    public static void callBackUnknownError(Context context, OnResultListener onResultListener) {
    	onResultListener.onFailed(context.getResources().getString(R.string.toast_error_try_again));
    }

    public static void callBackNotAuthorizedError(Context context, OnResultListener onResultListener) {
    	onResultListener.onFailed(context.getResources().getString(R.string.toast_error_not_authorized));
    }

    public static void callBackNetworkError(Context context, OnResultListener onResultListener) {
    	onResultListener.onFailed(context.getResources().getString(R.string.toast_error_no_network_access));
    }

    /**
     * Only 200 and 201 count as success, so another 2xx code such as 204 returns false. apiStatus
     * must be non-null because getCode is called on it directly.
     */
    public static boolean isSuccessful(ApiStatus apiStatus) {
        if(apiStatus.getCode() == 200 || apiStatus.getCode() == 201) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Every branch calls onFailed exactly once with a localized message. Code -101 gets the same
     * no-network message as callBackNetworkError. A null status gets the generic try-again message.
     */
    public static void handleError(Context context, OnResultListener onResultListener, ApiStatus apiStatus) {

        if(apiStatus == null)
        	onResultListener.onFailed(context.getResources().getString(R.string.toast_error_try_again));
        else if(apiStatus.getCode() == 500)
        	onResultListener.onFailed(context.getResources().getString(R.string.toast_error_server_error));
        else if(apiStatus.getCode() == 422)
        	onResultListener.onFailed(context.getResources().getString(R.string.toast_error_sent_parameters_are_not_correct));
        else if(apiStatus.getCode() == -101)
        	onResultListener.onFailed(context.getResources().getString(R.string.toast_error_no_network_access));
        else if(apiStatus.getCode() == 401)
        	onResultListener.onFailed(context.getResources().getString(R.string.toast_error_not_authorized));
        else
        	onResultListener.onFailed(context.getResources().getString(R.string.toast_error_try_again));
    }

    /**
     * A null listener returns false with no callback and no network check, so the caller just
     * stops silently. onStart fires before the connectivity test, so an offline request sees
     * onStart and then onFailed with the no-network message.
     */
    public static boolean isEverythingReady(Context context, OnResultListener onResultListener) {
        if(onResultListener != null) {
        	onResultListener.onStart();
            if(NetUtil.isConnect(context)) {
                return true;
            } else {
                ErrorHandler.callBackNetworkError(context, onResultListener);
                return false;
            }
        }
        return false;
    }

}
