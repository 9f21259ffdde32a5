/*
 * Base for asynchronous request listeners: ApiUtil fills apiStatus from the response headers, then
 * calls onSuccess or onError.
 */
package mobi.almetix.larzenegar.api;

public abstract class ApiCallback {

    public ApiStatus apiStatus;


    public ApiCallback() {
        apiStatus = new ApiStatus();

    }


    public abstract void onSuccess(Object result);

    public abstract void onError(ApiStatus apiStatus);
}
