/*
 * Callback whose methods all default to doing nothing, so subclasses override only the events they
 * need.
 */
package mobi.almetix.larzenegar.api.listener;

public abstract class OnResultListener {

    public void onFailed(String errorMessage) {}

    public void onSuccess() {}

    public void onSuccess(Object value) {}

    public void onStart() {}
}
