package com.vivo.unionsdk.cmd;

/**
 * Tells the game service that this client bound it again after losing it.
 */
public class ClientReconnectRemoteCommand extends BaseCommand {

    /**
     * The service must read code 1 as this command. It carries no parameters.
     */
    public static final int CODE = 1;

    public ClientReconnectRemoteCommand() {
        super(CODE);
    }
}
