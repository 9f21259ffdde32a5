// Stand-in for Google Play services' Api: a service a GoogleApiClient can be built with; told when the client disconnects.
package com.google.android.gms.common.api;

public class Api {
    protected Api() {
    }

    /** Called by GoogleApiClient.disconnect, so the service can drop what it holds for the client. */
    protected void onDisconnect(GoogleApiClient client) {
    }
}
