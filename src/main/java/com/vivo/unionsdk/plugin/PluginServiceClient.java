package com.vivo.unionsdk.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.cmd.BaseCommand;

/**
 * 异步插件服务代理
 */
public class PluginServiceClient extends BaseServiceClient {

    int serviceVersion = 0;
    ExecuteServiceAIDL service;
    boolean reconnecting = false;
    BaseCommand pendingCommand = null;
    IClient client;
    IAccountCallBack accountCallback;
    IPayAndRechargeCallBack payCallback;
    ISinglePayCallBack singlePayCallback;
    Handler handler;

    private ServiceConnection serviceConnection = new RemoteServiceConnection(this);

    public PluginServiceClient(Context context, String openId, int mode, int serviceVersion, ServiceListener listener) {
        super(context, openId, mode, listener);

        this.client = new ClientStub(this);
        this.accountCallback = new AccountCallbackImpl(this);
        this.payCallback = new PayAndRechargeCallback(this);
        this.singlePayCallback = new SinglePayCallback(this);
        this.serviceVersion = serviceVersion;
        this.handler = new Handler(context.getMainLooper());
    }

    final boolean bindService() {
        Intent intent = new Intent(StringDecoder.decode("", ""));
        intent.setPackage(StringDecoder.decode("", ""));
        intent.setComponent(new ComponentName(StringDecoder.decode("", ""),
                StringDecoder.decode("", "")));
        return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void startPluginActivity() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(StringDecoder.decode("",""),
                    StringDecoder.decode("","")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error(StringDecoder.decode("",""),
                    StringDecoder.decode("",""));
        }
    }

    public boolean isOldVersion() {
        return serviceVersion < 600;
    }

    @Override
    public void connect() {
        Logger.setLogLevel(Logger.LogLevel.DEBUG);
        if (!SdkUtils.isPluginActive()) {
            startPluginActivity();
        }
        handler.postDelayed(new BindRetryRunnable(this), 100);
    }

    public boolean isNewVersion() {
        return serviceVersion < 620;
    }

    public int getServiceVersion() {
        return serviceVersion;
    }

    public ExecuteServiceAIDL getService() {
        return service;
    }

    public void register(int mode) {
        try {
            this.mode = mode;
            service.registerClient(client,
                    context.getPackageName(),
                    openId,
                    this.mode, 1540);
        } catch (Exception e) {
            Logger.error(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + e);
        }
    }

    /**
     * 执行异步命令
     */
    public void execute(final BaseCommand command) {
        Logger.info(StringDecoder.decode("",""), StringDecoder.decode("","") + command);
        pendingCommand = command;
        if(!SdkUtils.isPluginActive())
            startPluginActivity();
        bindService();
    }
}
