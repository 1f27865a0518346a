package com.vivo.unionsdk.plugin;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.unionsdk.Logger;

/**
 * 支付和充值结果回调
 */
class PayAndRechargeCallback extends IPayAndRechargeCallBack.Stub {
    
    final PluginServiceClient owner;

    PayAndRechargeCallback(PluginServiceClient owner) {
        this.owner = owner;
    }

    @Override
    public void payResult(String orderNumber, boolean success, String code, String msg, String extra) {
        Logger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + orderNumber + StringDecoder.decode("", "") + code);
        owner.handler.post(new PayResultTask(this, success, orderNumber, code, msg));
    }

    @Override
    public void rechargeResult(String payType, boolean success, String code, String msg, String other) {
        Logger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + code);
        owner.handler.post(new RechargeResultTask(this, success, code, msg));
    }
}
