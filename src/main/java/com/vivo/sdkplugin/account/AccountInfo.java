package com.vivo.sdkplugin.account;

import android.text.TextUtils;

/**
 * A login the game service handed to this app: the open id of the login, the id of its main
 * account (a sub-account shares the main account's id) and its token.
 */
public class AccountInfo {

    private final String openId;
    private final String accountId;
    private final String authToken;
    private final boolean subAccount;

    public AccountInfo(String openId, String accountId, String authToken, boolean subAccount) {
        this.openId = openId;
        this.accountId = accountId;
        this.authToken = authToken;
        this.subAccount = subAccount;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAuthToken() {
        return authToken;
    }

    /** A sub-account: its main account is the one saved under {@link #getAccountId()}. */
    public boolean hasParent() {
        // A sub-account with an empty account id counts as having no parent, so AccountManager2
        // also files it by id.
        return subAccount && !TextUtils.isEmpty(accountId);
    }

    public String describe() {
        // Example: open id "o1" with account id "a1" gives "o1/a1+" for a sub-account and "o1/a1"
        // for a main account.
        return openId + '/' + accountId + (subAccount ? "+" : "");
    }
}
