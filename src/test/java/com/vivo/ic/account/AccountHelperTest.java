/*
 * Robolectric test that registers an account with user data and an auth token through
 * AccountManager, then checks that each AccountHelper lookup comes back empty.
 */
package com.vivo.ic.account;

import static org.junit.Assert.*;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountHelperTest {

    @Test
    public void readsDeviceAccount() {
        Context context = RuntimeEnvironment.getApplication();
        AccountManager manager = AccountManager.get(context);
        Account account = new Account("player", "com.example.account");
        manager.addAccountExplicitly(account, null, null);
        // The user data and token give the helper something to return if the account matched, so
        // the false and null results below come from the account type lookup alone.
        manager.setUserData(account, "", "data");
        manager.setAuthToken(account, "", "token");
        // The account type asked for is a hidden string (""), which no account can have: nothing is found.
        assertFalse(AccountHelper.hasAccount(context));
        assertNull(AccountHelper.getAccountName(context));
        assertNull(AccountHelper.getUserDataFirst(context));
        assertNull(AccountHelper.getAuthToken(context));
    }
}
