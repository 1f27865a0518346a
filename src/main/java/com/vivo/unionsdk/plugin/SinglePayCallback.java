package com.vivo.unionsdk.plugin;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.Logger;

/**
 * 单机订单支付结果回调
 */
class SinglePayCallback extends ISinglePayCallBack.Stub {
    
    final PluginServiceClient owner;

    SinglePayCallback(PluginServiceClient owner) {
        this.owner = owner;
    }

    @Override
    public void payResult(String orderNumber, boolean success, String code, String msg, String extra) {
        Logger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + orderNumber + StringDecoder.decode("", "") + code);
        owner.handler.post(new SinglePayResultTask(this, success, orderNumber, code, msg));
    }
}
