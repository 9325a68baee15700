package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.VisibleForTesting;

import com.android.volley.AuthFailureError;

/**
 * Implementation of {@link AuthTokenProvider} based on the Android {@link AccountManager}
 * using a specific account and a specific {@code authTokenType}.
 */
@SuppressLint("MissingPermission") public class AccountTokenProvider implements AuthTokenProvider {

    /** The type of the authTokens to fetch. */
    private final String authTokenType;

    /** The account to use to obtain an authToken. */
    private final Account account;

    /** The {@link android.accounts.AccountManager} used to obtain an authToken. */
    private final AccountManager accountManager;

    private final boolean notifyAuthFailure;

    /**
     * Creates an {@code AccountTokenProvider} based on the given {@link android.content.Context}.
     *
     * Such creates a default {@link android.accounts.AccountManager} on the {@link android.content.Context}.
     */
    public AccountTokenProvider(Context context, Account account, String authTokenType) {
        this(context, account, authTokenType, false);
    }

    /**
     * Creates an {@code AccountTokenProvider} based on the given {@link android.content.Context}
     * {@code authTokenType}, {@code account} and {@code notifyAuthFailure}.
     *
     * A default {@link android.accounts.AccountManager} is built upon the given {@code context}.
     */
    public AccountTokenProvider(Context context, Account account, String authTokenType, boolean notifyAuthFailure) {
        this(AccountManager.get(context), account, authTokenType, notifyAuthFailure);
    }

    /**
     * Creates an {@code AccountTokenProvider} based on the given {@link android.accounts.AccountManager}
     * an {@code authTokenType}, {@code account} and {@code notifyAuthFailure}.
     */
    @VisibleForTesting public AccountTokenProvider(AccountManager accountManager, Account account, String authTokenType, boolean notifyAuthFailure) {
        this.accountManager = accountManager;
        this.account = account;
        this.authTokenType = authTokenType;
        this.notifyAuthFailure = notifyAuthFailure;
    }

    /** {@inheritDoc}. */
    @Override public String fetchAuthToken() throws AuthFailureError {
        AccountManagerFuture<Bundle> future = accountManager.getAuthToken(account, authTokenType, notifyAuthFailure, null, null);
        Bundle result;
        try {
            result = future.getResult();
        } catch (Exception e) {
            throw new AuthFailureError(StringDecoder.decode(""), e);
        }
        String authToken = null;
        if (future.isDone() && !future.isCancelled()) {
            if (result.containsKey(StringDecoder.decode(""))) {
                Intent intent = (Intent) result.getParcelable(StringDecoder.decode(""));
                throw new AuthFailureError(intent);
            }
            authToken = result.getString(StringDecoder.decode(""));
        }
        if (authToken == null) {
            throw new AuthFailureError(StringDecoder.decode("") + authTokenType);
        }
        return authToken;
    }

    /** {@inheritDoc}. */
    @Override public void invalidateToken(String authToken) {
        accountManager.invalidateAuthToken(account.type, authToken);
    }

    public String getAuthTokenType() {
        return authTokenType;
    }

    public Account getAccount() {
        return account;
    }
}
