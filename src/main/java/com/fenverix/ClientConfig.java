/*
 * Holds the settings for a client connection: account, requested scopes, optional APIs with their
 * own scopes, package name, attribution tag and transaction options, plus a session id that can be
 * set after construction. The constructor replaces null scopes, APIs and options with empty or
 * default values. It also precomputes allScopes as the union of the requested scopes and the
 * optional-API scopes. ClientConfigBuilder collects account, package, tag and scopes, and fills
 * the remaining constructor arguments with fixed defaults.
 */
package com.fenverix;

import android.accounts.Account;
import android.content.Context;
import android.view.View;

import com.google.android.gms.common.api.Scope;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

public final class ClientConfig {

    @Nullable
    public final Account account;

    public final Set<Scope> scopes;

    /**
     * Union of scopes and every optional API's scopes, computed once in the constructor; later
     * changes to the map passed as optionalApis are not reflected here.
     */
    public final Set<Scope> allScopes;

    public final Map<ClientApi<?>, ApiScopes> optionalApis;

    public final String packageName;

    public final String attributionTag;

    public final TransactionOptions configuration;

    @Nullable
    public final View view;

    /**
     * The only field that is not final; it is null until setSessionId is called.
     */
    public Integer sessionId;

    public final int gravity;

    public ClientConfig(@Nullable Account account, Set<Scope> scopes, Map<ClientApi<?>, ApiScopes> optionalApis,
                          int gravity, @Nullable View view, String packageName, String attributionTag,
                          @Nullable TransactionOptions configuration, boolean flag) {
        this.account = account;
        // unmodifiableSet wraps rather than copies, so later changes to the passed set show
        // through this view; a null argument becomes an empty set.
        this.scopes = scopes == null ? Collections.emptySet() : Collections.unmodifiableSet(scopes);
        this.optionalApis = optionalApis == null ? Collections.emptyMap() : optionalApis;
        this.view = view;
        this.gravity = gravity;
        this.packageName = packageName;
        this.attributionTag = attributionTag;
        this.configuration = configuration == null ? TransactionOptions.DEFAULT : configuration;

        // All scopes: the requested ones plus those of every optional API.
        HashSet hashSet = new HashSet(this.scopes);
        // The HashSet collapses scopes shared by several APIs, so each scope appears once.
        for (ApiScopes apiScopes : this.optionalApis.values()) {
            hashSet.addAll(apiScopes.scopes);
        }
        this.allScopes = Collections.unmodifiableSet(hashSet);
    }

    public static ClientConfig create(Context context) {
        return new ClientSettingsFactory.ContextBuilder(context).buildClientConfig();
    }

    public Account getAccount() {
        return this.account;
    }

    public final TransactionOptions getConfiguration() {
        return this.configuration;
    }

    public Set<Scope> getScopes() {
        return this.scopes;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public final Map<ClientApi<?>, ApiScopes> getOptionalApis() {
        return this.optionalApis;
    }

    /**
     * Builds a new placeholder Account on each call when none was given, so callers never receive
     * null.
     */
    public Account getAccountOrDefault() {
        Account account = this.account;
        if (account != null) {
            return account;
        }
        return new Account("<<default account>>", "com.google");
    }

    public final Integer getSessionId() {
        return this.sessionId;
    }

    public Set<Scope> getAllScopes() {
        return this.allScopes;
    }

    public final String getAttributionTag() {
        return this.attributionTag;
    }

    public final void setSessionId(Integer sessionId) {
        this.sessionId = sessionId;
    }


    public static final class ClientConfigBuilder {

        @Nullable
        public Account account;
        public String packageName;
        /**
         * Stays null until addScopes is first called; build then passes null, which the
         * constructor turns into an empty set.
         */
        public CompactSet<Scope> scopes;
        public String attributionTag;
        public TransactionOptions configuration = TransactionOptions.DEFAULT;

        public final ClientConfigBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public final ClientConfigBuilder addScopes(Collection<Scope> scopes) {
            if (this.scopes == null) {
                this.scopes = new CompactSet<>();
            }
            this.scopes.addAll(scopes);
            return this;
        }

        public final ClientConfigBuilder setAccount(@Nullable Account account) {
            this.account = account;
            return this;
        }

        public ClientConfigBuilder setAttributionTag(String attributionTag) {
            this.attributionTag = attributionTag;
            return this;
        }

        public ClientConfig build() {
            // Optional APIs, gravity and view get fixed defaults (null, 0, null); the constructor
            // turns the null map into an empty one.
            return new ClientConfig(this.account, this.scopes, null, 0, null, this.packageName, this.attributionTag, this.configuration, false);
        }
    }
}
