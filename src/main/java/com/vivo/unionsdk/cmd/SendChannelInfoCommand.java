package com.vivo.unionsdk.cmd;

import com.ralledor.Exciting.StringDecoder;

/**
 * Hands the channel read from the app's apk to the game service.
 */
public class SendChannelInfoCommand extends BaseCommand {

    public static final int CODE = 3;

    public SendChannelInfoCommand() {
        super(CODE);
    }

    /**
     * The channel is the only parameter this command sets.
     */
    public void setParams(String channel) {
        params.put(StringDecoder.decode("", ""), channel);
    }
}
