package com.vivo.unionsdk.cmd;

import android.os.RemoteException;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.UnionSdkController;
import com.vivo.unionsdk.plugin.BaseServiceClient;
import com.vivo.unionsdk.plugin.PluginServiceClient;

/**
 * Sends commands to the game service through the session's service client.
 */
public final class CommandClient {

    private static CommandClient instance;

    private CommandClient() {
    }

    public static synchronized CommandClient getInstance() {
        if (instance == null) {
            instance = new CommandClient();
        }
        return instance;
    }

    /**
     * Sends the command now when the service is bound; otherwise the client keeps it and binds,
     * and sends it once bound again. Without a service client there is nobody to send it to.
     */
    public void sendCommandToServer(String packageName, BaseCommand command) {
        BaseServiceClient connection = UnionSdkController.getInstance().getConnection();
        // instanceof is also false for null, so without a plugin client the command is dropped
        // after a log line.
        if (!(connection instanceof PluginServiceClient)) {
            Logger.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + command);
            return;
        }
        PluginServiceClient client = (PluginServiceClient) connection;
        ExecuteServiceAIDL service = client.getService();
        // Not bound yet, so the client keeps the command and binds.
        if (service == null) {
            client.execute(command);
            return;
        }
        try {
            service.executeCommand(packageName, command.getCommandCode(), command.getParams());
        } catch (RemoteException e) {
            Logger.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + command, e);
            // A failed remote call hands the command back to the client, as in the unbound case,
            // so it is sent again after rebinding.
            client.execute(command);
        }
    }
}
