/*
 * Connects the Leidian SDK (LdSdkManger) to the framework's BaseSDK login and pay contract.
 * subInit reads xdLeidian.properties and three string resources, initializes LdSdkManger, and
 * reports through initSucceed or initFail when the asynchronous callback arrives. login, pay and
 * exitSDK each open a Leidian view and turn its callbacks into calls on the framework listener
 * stored in a field. The Leidian uid saved on login success is the state these methods share:
 * uploadData sends it when reporting a role, and it is reset to empty on init, on a Leidian logout
 * and in subDestroy. Call init first and log in before uploadData, or the role report carries an
 * empty uid.
 */
package com.sdk.leidian;

import android.app.Activity;

import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdInfo;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.xd.XParam;
import com.xd.XUtils;
import com.xd.android.XAndroidUtils;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.AnalysisScene;
import com.xd.sdk.BaseSDK;
import com.xd.sdk.DataType;
import com.xd.sdk.SDKResultCode;
import com.xd.sdk.SDKType;
import com.xd.sdk.login.ILoginSDK;
import com.xd.sdk.login.SDKExitListener;
import com.xd.sdk.login.SDKLoginListener;
import com.xd.sdk.login.SDKLoginResult;
import com.xd.sdk.pay.IPaySDK;
import com.xd.sdk.pay.SDKPayListener;
import com.xd.sdk.pay.SDKPayParams;

import java.util.List;
import java.util.Properties;

public class XLeidianSDK extends BaseSDK implements ILoginSDK, IPaySDK {

    /**
     * The type is handed to BaseSDK; XLeidianSDKFactory always passes SDKType.LEIDIAN.
     */
    public XLeidianSDK(SDKType type) {
        super(type);
    }

    private String url;
    private String appKey;
    // 登陆成功时记录
    private String ldUid;
    /**
     * The listeners are kept in fields because the anonymous Leidian callbacks read them later;
     * each new login or pay call replaces the previous one.
     */
    private SDKPayListener payListener;
    private SDKLoginListener loginListener;
    private SDKExitListener exitListener;
    private String paySignType;
    /**
     * Names of Android string resources, looked up with XAndroidUtils.getStringsValue during
     * subInit to fill LdInfo.
     */
    private final static String LD_GAME_ID = "LD_GAME_ID";
    private final static String CHANNEL_ID = "CHANNEL_ID";
    private final static String SUN_CHANNEL_ID = "SUN_CHANNEL_ID";

    @Override
    protected void subInit() {
        // If the properties file cannot be loaded, an error dialog is shown and INIT_FAIL is
        // reported without ever calling Leidian init.
        Activity activity = getActivity();
        Properties properties = XAndroidUtils.loadProperties(activity, "xdLeidian.properties");
        if (properties == null) {
            XAndroidUtils.showErrorDialog(activity, "缺乏xdLeidian配置!");
            initFail(ErrorMsg.fromCode(SDKResultCode.INIT_FAIL));
            return;
        }
        url = properties.getProperty("url");
        // The AppKey property is passed to Leidian as LdInfo.appSecret; Properties.getProperty
        // returns null when the key is absent.
        appKey = properties.getProperty("AppKey");

        // Reset so that a role report sent before login carries an empty uid rather than a value
        // from an earlier session.
        ldUid = "";
        String ldGameId = XAndroidUtils.getStringsValue(getActivity(), LD_GAME_ID);
        String channelId = XAndroidUtils.getStringsValue(getActivity(), CHANNEL_ID);
        String sunChannelId = XAndroidUtils.getStringsValue(getActivity(), SUN_CHANNEL_ID);
        log("ld_game_id:" + ldGameId);
        log("channel_id:" + channelId);
        log("sun_channel_id:" + sunChannelId);
        LdInfo ldSDKInfo = new LdInfo();
        ldSDKInfo.gameId = ldGameId;
        ldSDKInfo.channel = channelId;
        ldSDKInfo.sunChannel = sunChannelId;
        ldSDKInfo.appSecret = appKey;
        // Init is asynchronous: initSucceed only runs from onSuccess, and the Leidian failure text
        // is only logged while the framework receives the generic INIT_FAIL code.
        LdSdkManger.getInstance().init(getActivity(), ldSDKInfo, new InitCallBack() {
            @Override
            public void onSuccess() {
                log("init success");
                initSucceed();
            }

            @Override
            public void onFail(String s) {
                log("init failed:" + s);
                // 初始化失败
                initFail(ErrorMsg.fromCode(SDKResultCode.INIT_FAIL));
            }
        });
    }

    @Override
    protected void subDestroy() {
        // Drops the stored listeners and the uid so nothing from this session carries into a later
        // one.
        loginListener = null;
        exitListener = null;
        payListener = null;
        ldUid = "";
    }

    @Override
    public void login(final SDKLoginListener listener, List<XParam> params) {
        // 记录监听
        loginListener = listener;
        // The same LoginCallBack also receives later logout, account-deletion and exit events for
        // the session, and every event goes to whatever loginListener currently holds.
        LdSdkManger.getInstance().showLoginView(getActivity(), new LoginCallBack() {

            @Override
            public void loginSuccess(String uid, String username, String token) {
                log("login success");
                // 记录雷电用户信息
                ldUid = uid;
                // 构建登陆结果，调用成功的方法
                SDKLoginResult result = new SDKLoginResult(getType());
                // The Leidian uid and token are passed to the framework under the keys "useruid"
                // and "usertoken".
                result.addAuthParam("useruid", uid);
                result.addAuthParam("usertoken", token);
                // 登陆成功
                loginListener.loginSucceed(result);
            }

            @Override
            public void loginFail(String msg) {
                log("login failed");
                // 登录失败
                loginListener.loginFail(ErrorMsg.fromCode(SDKResultCode.LOGIN_FAIL));
            }

            @Override
            public void loginLogout() {
                log("login out!");
                // Cleared so later role reports do not carry the uid of the account that logged
                // out.
                ldUid = "";
                loginListener.onLogout();
            }

            @Override
            public void accountCancellation() {
                log("delete account!");
                // 账号注销回调
                loginListener.callCancel();
            }

            @Override
            public void exitGame() {
                log("exitGame!");
                // An exit requested from the Leidian side kills the process at once, without going
                // through exitSDK or DoRelease.
                android.os.Process.killProcess(android.os.Process.myPid());
            }

        });
    }

    @Override
    public void logout() {
        log("开始注销登录");
        // 雷电没有登出接口，直接回调登出
        if (loginListener != null) {
            log("雷电没有登出接口，直接回调登出！");
            loginListener.onLogout();
        }
    }

    @Override
    public void onResume() {
        log("onResume：");
    }

    @Override
    public void onPause() {
        log("onPause：");
    }

    @Override
    public void exitSDK(final SDKExitListener listener) {
        exitListener = listener;
        LdSdkManger.getInstance().showExitView(getActivity(), new ExitCallBack() {
            @Override
            public void onFinish(int state, String code) {
                log("onFinish state:" + state);
                log("onFinish parm:" + code);
                // Only state 0 releases the Leidian SDK and tells the game to exit. Any other
                // state is only logged, so the game keeps running.
                if (state == 0) {
                    LdSdkManger.getInstance().DoRelease(getActivity());
                    listener.onGameExit();
                }
            }
        });
    }

    @Override
    public void pay(SDKPayParams payParams, SDKPayListener listener) {
        log("开始支付");
        payListener = listener;
        // These extras are only logged and are not placed into LdPayInfo.
        String callbackUrl = getExtraValue(DataType.CALLBACK_URL);
        String accountId = getExtraValue(DataType.SDK_EXPAND);
        log("accountId:" + accountId);
        log("callbackUrl:" + callbackUrl);

        LdPayInfo payInfo = new LdPayInfo();
        payInfo.orderId = payParams.getOrderId();
        // The amount is sent as the string form of getMoney, produced by concatenating it with an
        // empty string.
        payInfo.amount = payParams.getMoney() + "";
        payInfo.productId = "12";
        payInfo.productDesc = payParams.getProductDesc();
        // When the description is empty, the product name is used in its place, so Leidian always
        // receives one of the two.
        if (XUtils.isEmpty(payInfo.productDesc)) {
            log("payParams.getProductDesc 为空!!!使用getProductName！");
            payInfo.productDesc = payParams.getProductName();
        }
        payInfo.productName = payParams.getProductName();
        payInfo.roleId = payParams.getRoleId();
        payInfo.roleName = payParams.getRoleName();
        // The framework's zone id and zone name fill Leidian's server fields.
        payInfo.serverId = payParams.getZoneId();
        payInfo.serverName = payParams.getZoneName();
        LdSdkManger.getInstance().showChargeView(getActivity(), payInfo, new PayCallback() {
            @Override
            public void paySuccess(String orderId, String channel, String extra) {
                log("pay success");
                // Only the framework listener is notified; the orderId, channel and extra from
                // Leidian are not used.
                payListener.onSucceed();
            }

            @Override
            public void payFail(String msg) {
                log("pay failed");
                payListener.onFail(ErrorMsg.fromCode(SDKResultCode.PAY_FAIL));
            }

            @Override
            public void payCancel() {
                log("pay cancel!");
                // A user cancel is reported through onFail with CANCEL_PAY, so the caller can tell
                // it apart from PAY_FAIL by its code.
                payListener.onFail(ErrorMsg.fromCode(SDKResultCode.CANCEL_PAY));
            }
        });
    }

    @Override
    public void uploadData(AnalysisData data) {
        log("开始上传角色信息：" + data.getKey());
        // Only the role-registration and role-login scenes are forwarded to Leidian; every other
        // scene is ignored.
        boolean enterGame = AnalysisScene.ROLE_REGIST.getKey().equals(data.getKey())
                || AnalysisScene.ROLE_LOGIN.getKey().equals(data.getKey());
        if (enterGame) {
            log("ldUid =" + ldUid);
            LdGameInfo gameInfo = new LdGameInfo();
            // This is the uid saved in loginSuccess, or an empty string if there has been no login
            // since init or logout.
            gameInfo.uid = ldUid;
            gameInfo.serverId = data.getZoneId();
            gameInfo.serverName = data.getZoneName();

            gameInfo.roleId = data.getRoleId();
            gameInfo.roleName = data.getRoleName();
            gameInfo.roleType = data.getRoleClass();

            // The level is sent as a string; money and partyName are always sent as fixed values.
            gameInfo.level = data.getRoleLevel() + "";
            gameInfo.money = "0";
            gameInfo.partyName = "公会";
            gameInfo.vipLevel = data.getRoleVipLevel();
            // The combat value is narrowed to int for powerNum, so a fractional value such as
            // 1234.9 becomes 1234.
            gameInfo.powerNum = (int) data.getRoleComat();
            LdSdkManger.getInstance().enterGame(getActivity(), gameInfo, new EntryCallback() {
                @Override
                public void callback(int code, String msg) {
                    // The result code and message from Leidian are only logged and never reach the
                    // caller.
                    log("角色创建和每次登录时候调用, code(" + code + ") desc:" + msg);
                }
            });
        }
    }

    @Override
    public void showRealName() {
    }

}
