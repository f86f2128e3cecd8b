// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): only what the app calls.
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

/**
 * An ad request; no ad network reads it here.
 */
public class PublisherAdRequest {

    public static class Builder {

        /**
         * Drops the extras; the SDK's builder stores them.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
