package com.vivo.unionsdk.cmd;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.sdkplugin.account.AccountInfo;

/**
 * Hands the saved login (and its main account's, for a sub-account) back to the game service.
 */
public class RestoreLoginStateCommand extends BaseCommand {

    public static final int CODE = 2;

    public RestoreLoginStateCommand() {
        super(CODE);
    }

    /**
     * Copies the account's open id, account id and auth token into the command's parameters; a
     * null account throws before any of them is put.
     */
    public void setCommandPrams(AccountInfo account) {
        params.put(StringDecoder.decode("", ""), account.getOpenId());
        params.put(StringDecoder.decode("", ""), account.getAccountId());
        params.put(StringDecoder.decode("", ""), account.getAuthToken());
    }

    /**
     * Adds the main account's open id and token alongside those of the account set by
     * setCommandPrams.
     */
    public void addParentParam(AccountInfo parent) {
        params.put(StringDecoder.decode("", ""), parent.getOpenId());
        params.put(StringDecoder.decode("", ""), parent.getAuthToken());
    }
}
