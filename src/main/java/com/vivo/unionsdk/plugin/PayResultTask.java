package com.vivo.unionsdk.plugin;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.unionsdk.UnionSdkController;

/**
 * 支付结果回调处理
 */
class PayResultTask implements Runnable {
    final PayAndRechargeCallback owner;
    final boolean success;
    final String orderNumber;
    final String code;
    final String msg;

    PayResultTask(PayAndRechargeCallback owner, boolean success, String orderNumber, String code, String msg) {
        this.owner = owner;
        this.success = success;
        this.orderNumber = orderNumber;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (success) {
            UnionSdkController.getInstance().notifyPaySuccess(orderNumber);
        } else {
            if (StringDecoder.decode("", "").equals(code)) {
                UnionSdkController.getInstance().notifyPayCancel(orderNumber, false);
            } else {
                UnionSdkController.getInstance().notifyPayFailed(orderNumber, code, msg);
            }
        }
    }
}
