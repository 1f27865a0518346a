/*
 * Finds the first account of one fixed type registered with Android's AccountManager and reads
 * values from it: its name, user-data entries under fixed keys, and a cached auth token. Every
 * reader goes through getAccount, so each returns null when the context is null, when no account
 * of that type exists, or when the stored value is absent.
 */
package com.vivo.ic.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.ralledor.Exciting.StringDecoder;

public class AccountHelper {

    public static Account getAccount(Context context) {
        if (context == null)
            return null;

        // The account type comes from StringDecoder.decode; only the first match is used, so when
        // several accounts of the type exist the others are ignored.
        Account[] accounts = AccountManager.get(context).getAccountsByType(StringDecoder.decode("", ""));

        if (accounts != null && accounts.length > 0) {
            return accounts[0];
        }
        return null;
    }

    /**
     * Shared by the four getUserData accessors, which differ only in the key they pass; a missing
     * account yields null before any lookup.
     */
    private static String getUserData(Context context, String key) {
        Account account = AccountHelper.getAccount(context);
        AccountManager accountManager = AccountManager.get(context);
        if (account == null) {
            return null;
        }
        return accountManager.getUserData(account, key);
    }

    public static boolean hasAccount(Context context) {
        Account account = getAccount(context);
        return account != null;
    }

    public static String getAccountName(Context context) {
        Account account = getAccount(context);
        return account != null ? account.name : null;
    }

    public static String getUserDataFirst(Context context) {
        return getUserData(context, StringDecoder.decode("", ""));
    }

    public static String getUserDataSecond(Context context) {
        return getUserData(context, StringDecoder.decode("", ""));
    }

    public static String getUserDataThird(Context context) {
        return getUserData(context, StringDecoder.decode("", ""));
    }

    public static String getUserDataFourth(Context context) {
        return getUserData(context, StringDecoder.decode("", ""));
    }

    public static String getAuthToken(Context context) {
        Account account = getAccount(context);
        AccountManager accountManager = AccountManager.get(context);
        if (account == null) {
            return null;
        }
        // peekAuthToken only reads a token already cached by AccountManager and never requests a
        // new one, so it returns null when none is cached.
        return accountManager.peekAuthToken(account, StringDecoder.decode("", ""));
    }
}
