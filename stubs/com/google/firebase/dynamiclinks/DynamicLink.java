// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links), which needs Google's servers.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** A link, under the app's link domain, that carries the target link and the app parameters. */
public final class DynamicLink {

    /**
     * No DynamicLink is ever built in this stub: Builder has no buildDynamicLink and DynamicLink
     * has no getUri, though Firebase offers both, so the task from buildShortDynamicLink is the
     * only way to get a link.
     */
    private DynamicLink() {
    }

    public static final class Builder {

        private final Uri.Builder link = new Uri.Builder();
        private String domainUriPrefix;

        Builder() {
        }

        @NonNull
        public Builder setLink(@NonNull Uri target) {
            // Each call appends one more link parameter, so calling setLink twice leaves both in
            // the query, unlike Firebase, where the later target replaces the earlier one.
            link.appendQueryParameter("link", target.toString());
            return this;
        }

        @NonNull
        public Builder setDomainUriPrefix(@NonNull String prefix) {
            domainUriPrefix = prefix;
            return this;
        }

        @NonNull
        public Builder setAndroidParameters(@NonNull AndroidParameters parameters) {
            link.appendQueryParameter("apn", parameters.packageName);
            if (parameters.minimumVersion > 0) {
                link.appendQueryParameter("amv", String.valueOf(parameters.minimumVersion));
            }
            return this;
        }

        @NonNull
        public Builder setIosParameters(@NonNull IosParameters parameters) {
            link.appendQueryParameter("ibi", parameters.bundleId);
            if (parameters.appStoreId != null) {
                link.appendQueryParameter("isi", parameters.appStoreId);
            }
            if (parameters.minimumVersion != null) {
                link.appendQueryParameter("imv", parameters.minimumVersion);
            }
            return this;
        }

        /**
         * Completes, with no server, with the long form of the link: the domain prefix with the
         * parameters in its query, e.g. https://links.example/?link=...&apn=...
         */
        @NonNull
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Uri prefix = Uri.parse(domainUriPrefix);
            Uri shortLink = link.scheme(prefix.getScheme()).encodedAuthority(prefix.getEncodedAuthority())
                    .encodedPath(prefix.getEncodedPath() + "/").build();
            return Tasks.forResult(() -> shortLink);
        }
    }

    public static final class AndroidParameters {

        final String packageName;
        final int minimumVersion;

        private AndroidParameters(String packageName, int minimumVersion) {
            this.packageName = packageName;
            this.minimumVersion = minimumVersion;
        }

        public static final class Builder {

            private final String packageName;
            private int minimumVersion;

            public Builder(@NonNull String packageName) {
                this.packageName = packageName;
            }

            @NonNull
            public Builder setMinimumVersion(int minimumVersion) {
                this.minimumVersion = minimumVersion;
                return this;
            }

            @NonNull
            public AndroidParameters build() {
                return new AndroidParameters(packageName, minimumVersion);
            }
        }
    }

    public static final class IosParameters {

        final String bundleId;
        final String appStoreId;
        final String minimumVersion;

        private IosParameters(String bundleId, String appStoreId, String minimumVersion) {
            this.bundleId = bundleId;
            this.appStoreId = appStoreId;
            this.minimumVersion = minimumVersion;
        }

        public static final class Builder {

            private final String bundleId;
            private String appStoreId;
            private String minimumVersion;

            public Builder(@NonNull String bundleId) {
                this.bundleId = bundleId;
            }

            @NonNull
            public Builder setAppStoreId(@NonNull String appStoreId) {
                this.appStoreId = appStoreId;
                return this;
            }

            @NonNull
            public Builder setMinimumVersion(@NonNull String minimumVersion) {
                this.minimumVersion = minimumVersion;
                return this;
            }

            @NonNull
            public IosParameters build() {
                return new IosParameters(bundleId, appStoreId, minimumVersion);
            }
        }
    }
}
