package com.vivo.sdkplugin.account;

import java.util.HashMap;

/**
 * The logins saved in this process: per app package, and main accounts by their id.
 */
public final class AccountManager2 {

    /**
     * Created on first getInstance call under the class lock.
     */
    private static AccountManager2 instance;

    private final HashMap<String, AccountInfo> byPackage = new HashMap<String, AccountInfo>();
    private final HashMap<String, AccountInfo> byId = new HashMap<String, AccountInfo>();

    private AccountManager2() {
    }

    public static synchronized AccountManager2 getInstance() {
        if (instance == null) {
            instance = new AccountManager2();
        }
        return instance;
    }

    public synchronized void saveAccount(String packageName, AccountInfo account) {
        // A later save for the same package replaces the earlier login. The account must not be
        // null, because hasParent is called on it next.
        byPackage.put(packageName, account);
        // Sub-accounts are not stored by id, so getAccountById finds only main accounts.
        if (!account.hasParent()) {
            byId.put(account.getAccountId(), account);
        }
    }

    public synchronized AccountInfo getAccount(String packageName) {
        return byPackage.get(packageName);
    }

    /** The main account with that id. */
    public synchronized AccountInfo getAccountById(String accountId) {
        return byId.get(accountId);
    }
}
