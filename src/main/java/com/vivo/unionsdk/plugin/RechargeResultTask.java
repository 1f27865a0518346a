package com.vivo.unionsdk.plugin;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.unionsdk.UnionSdkController;

/**
 * 充值结果回调处理
 */
class RechargeResultTask implements Runnable {
    final PayAndRechargeCallback owner;
    final boolean success;
    final String code;
    final String msg;

    RechargeResultTask(PayAndRechargeCallback owner, boolean success, String code, String msg) {
        this.owner = owner;
        this.success = success;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (success) {
            UnionSdkController.getInstance().notifyPaySuccess(null);
        } else {
            if (StringDecoder.decode("", "").equals(code)) {
                UnionSdkController.getInstance().notifyPayCancel(null, false);
            } else {
                UnionSdkController.getInstance().notifyPayFailed(null, code, msg);
            }
        }
    }
}
