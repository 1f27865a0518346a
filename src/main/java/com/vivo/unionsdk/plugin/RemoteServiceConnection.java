package com.vivo.unionsdk.plugin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.UnionSdkController;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;

/**
 * 远程插件的服务连接
 */
class RemoteServiceConnection implements ServiceConnection {

    final PluginServiceClient owner;

    RemoteServiceConnection(PluginServiceClient owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        owner.service = ExecuteServiceAIDL.Stub.asInterface(service);
        boolean registered = false;
        try {
            if (owner.serviceVersion < 600) {
                owner.service.registerCallBack(owner.context.getPackageName(), owner.accountCallback, owner.payCallback, owner.context.getResources().getConfiguration().orientation, owner.singlePayCallback);
            } else {
                owner.service.registerClient(owner.client, owner.context.getPackageName(), owner.openId, owner.mode, 1540);
                owner.service.registerProcessDeath(new Binder(), owner.context.getPackageName());
            }
            registered = true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Logger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + registered + StringDecoder.decode("", "") + owner.reconnecting);

        if (!owner.reconnecting) {
            if (registered) {
                owner.listener.onStateChanged(0);
            } else {
                owner.listener.onStateChanged(4);
            }
        } else {
            // 断开后重新连上服务：通知服务端并恢复之前的状态
            CommandClient.getInstance().sendCommandToServer(owner.context.getPackageName(), new ClientReconnectRemoteCommand());
            AccountInfo account = AccountManager2.getInstance().getAccount(owner.context.getPackageName());
            if (account != null) {
                // 找到对应的登录缓存，重新发送给服务端
                Logger.info(StringDecoder.decode("", ""), StringDecoder.decode("", "") + account.describe());
                RestoreLoginStateCommand cmd = new RestoreLoginStateCommand();
                cmd.setCommandPrams(account);
                if (account.hasParent()) {
                    AccountInfo parentAccount = AccountManager2.getInstance().getAccountById(account.getAccountId());
                    if (parentAccount != null) {
                        Logger.info(StringDecoder.decode("", ""), StringDecoder.decode("", "") + parentAccount.describe());
                        cmd.addParentParam(parentAccount);
                    }
                }

                CommandClient.getInstance().sendCommandToServer(owner.context.getPackageName(), cmd);
            }

            // 重新发送连接断开前未完成的命令
            if (owner.pendingCommand != null) {
                CommandClient.getInstance().sendCommandToServer(owner.context.getPackageName(), owner.pendingCommand);
                owner.pendingCommand = null;
            }
        }

        owner.reconnecting = false;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + name);
        owner.service = null;
        owner.reconnecting = true;
        // 连接断开，重新连接插件服务
        UnionSdkController.getInstance().reconnect();
    }
}
