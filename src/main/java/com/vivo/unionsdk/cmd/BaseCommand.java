package com.vivo.unionsdk.cmd;

import java.util.HashMap;

/**
 * A command sent to the game service: its code and its parameters.
 */
public abstract class BaseCommand {

    private final int commandCode;
    /**
     * Subclasses fill this map, and getParams hands out the live map that is sent.
     */
    protected final HashMap<String, String> params = new HashMap<String, String>();

    protected BaseCommand(int commandCode) {
        this.commandCode = commandCode;
    }

    public int getCommandCode() {
        return commandCode;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        // With no parameters this gives, for example, "ClientReconnectRemoteCommand{}".
        return getClass().getSimpleName() + params;
    }
}
