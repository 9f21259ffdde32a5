// Stand-in for Google Play services' GoogleApiClient: "connects" at once (posted on the main thread) and tells its APIs on disconnect.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context mContext;
        private final ConnectionCallbacks mConnectionCallbacks;
        private final OnConnectionFailedListener mFailedListener;
        private final List<Api> mApis = new ArrayList<>();

        public Builder(Context context, ConnectionCallbacks connectionCallbacks,
                       OnConnectionFailedListener failedListener) {
            mContext = context;
            mConnectionCallbacks = connectionCallbacks;
            // The failed listener is not passed on to the client, so it is never called; the
            // library calls it when connecting fails.
            mFailedListener = failedListener;
        }

        public Builder addApi(Api api) {
            mApis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final Context mContext;
    private final ConnectionCallbacks mConnectionCallbacks;
    private final List<Api> mApis;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mConnecting;
    private boolean mConnected;

    private final Runnable mConnectTask = new Runnable() {
        @Override
        public void run() {
            if (!mConnecting) {
                return;
            }
            mConnecting = false;
            mConnected = true;
            if (mConnectionCallbacks != null) {
                mConnectionCallbacks.onConnected(null);
            }
        }
    };

    private GoogleApiClient(Builder builder) {
        mContext = builder.mContext;
        mConnectionCallbacks = builder.mConnectionCallbacks;
        mApis = new ArrayList<>(builder.mApis);
    }

    public Context getContext() {
        return mContext;
    }

    /** Posts onConnected(null) on the main thread; does nothing while connected or connecting. */
    public void connect() {
        if (mConnected || mConnecting) {
            return;
        }
        mConnecting = true;
        mHandler.post(mConnectTask);
    }

    public boolean isConnected() {
        return mConnected;
    }

    public void disconnect() {
        mHandler.removeCallbacks(mConnectTask);
        mConnecting = false;
        mConnected = false;
        for (Api api : mApis) {
            api.onDisconnect(this);
        }
    }
}
