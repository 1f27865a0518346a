package standin;

import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A STAND-IN for the game service app's binder (sign-in and billing), which is not part of this
 * build. It records what the client registers and the commands it sends. Billing answers unpaid:
 * only a test's own {@link #setPaid(boolean)} call makes it answer paid.
 */
public class GameServiceBinder extends ExecuteServiceAIDL.Stub {

    public IClient client;
    public String packageName;
    public String openId;
    public int mode = -1;
    public int sdkVersion;
    public IPayAndRechargeCallBack payCallBack;
    public ISinglePayCallBack singlePayCallBack;
    public IAccountCallBack accountCallBack;
    public IBinder deathToken;
    public final List<Integer> commandCodes = new ArrayList<Integer>();
    public final List<Map> commandParams = new ArrayList<Map>();
    private boolean paid = false;

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public void registerClient(IClient client, String packageName, String openId, int mode, int sdkVersion) {
        this.client = client;
        this.packageName = packageName;
        this.openId = openId;
        this.mode = mode;
        this.sdkVersion = sdkVersion;
    }

    @Override
    public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
            int orientation, ISinglePayCallBack singlePayCallBack) {
        this.packageName = packageName;
        this.accountCallBack = accountCallBack;
        this.payCallBack = payCallBack;
        this.singlePayCallBack = singlePayCallBack;
    }

    @Override
    public void registerProcessDeath(IBinder token, String packageName) {
        this.deathToken = token;
    }

    @Override
    public void executeCommand(String packageName, int commandCode, Map params) {
        commandCodes.add(commandCode);
        commandParams.add(params == null ? new HashMap() : params);
    }

    /** Answers an order through the registered pay callback: unpaid (with the code and message given) unless set paid. */
    public void answerPay(String orderNumber, String code, String msg) throws RemoteException {
        payCallBack.payResult(orderNumber, paid, code, msg, null);
    }

    /** Answers a recharge likewise. */
    public void answerRecharge(String payType, String code, String msg) throws RemoteException {
        payCallBack.rechargeResult(payType, paid, code, msg, null);
    }

    /** Answers a standalone game's order likewise. */
    public void answerSinglePay(String orderNumber, String code, String msg) throws RemoteException {
        singlePayCallBack.payResult(orderNumber, paid, code, msg, null);
    }
}
