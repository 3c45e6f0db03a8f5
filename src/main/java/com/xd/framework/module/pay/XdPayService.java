/*
 * Runs in-game payments and the server-side delivery of purchases that a payment SDK reports. pay
 * checks the block flag, the paying flag and login auth, then posts the order to a pay-type URL.
 * It then picks a pay SDK and hands an SDKPayParams to doSdkPay, whose listener may switch SDK or
 * fetch a server sign before calling the SDK again. setDeliverListener registers a callback that
 * saves order ids in PreStore and queues purchased payments, which startDeliver, requestDeliver
 * and confirmPayment drain one request at a time. clearPayState must run before pay or delivery
 * because it creates the queue, and checkPayState records the block that pay checks.
 */
package com.xd.framework.module.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.xd.XParam;
import com.xd.XUtils;
import com.xd.android.IDialogBtnInfo;
import com.xd.android.PreStore;
import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;
import com.xd.framework.XdData;
import com.xd.framework.XdManager;
import com.xd.framework.common.XdUrlKey;
import com.xd.framework.module.XdSDKService;
import com.xd.framework.module.XdServiceType;
import com.xd.framework.module.login.XdLoginResult;
import com.xd.framework.module.login.XdLoginService;
import com.xd.framework.module.pay.domain.XdPayParams;
import com.xd.framework.module.pay.dto.OverseasPayTypeDTO;
import com.xd.framework.module.pay.dto.PayTypeResultDTO;
import com.xd.framework.module.pay.dto.XdPayDeliverDTO;
import com.xd.framework.module.pay.dto.XdPaySignDTO;
import com.xd.framework.module.pay.dto.XdPaySignResultDTO;
import com.xd.framework.module.pay.dto.XdRepairPayDTO;
import com.xd.http.HttpListener;
import com.xd.http.HttpResult;
import com.xd.http.HttpUtils;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.AnalysisScene;
import com.xd.sdk.SDKFunctionType;
import com.xd.sdk.SDKResultCode;
import com.xd.sdk.SDKType;
import com.xd.sdk.pay.IPaySDK;
import com.xd.sdk.pay.SDKPayListener;
import com.xd.sdk.pay.SDKPayParams;
import com.xd.sdk.pay.SDKPaySignParams;
import com.xd.sdk.pay.SDKRepairPayListener;
import com.xd.sdk.pay.deliver.IDeliverSDK;
import com.xd.sdk.pay.deliver.SDKDeliverListener;
import com.xd.sdk.pay.deliver.SDKPayment;
import com.xd.sdk.pay.deliver.SDKPaymentStatus;
import com.xd.service.BaseService;
import com.xd.service.IServiceType;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Keeps at most one pay in flight through paying and payListener, and at most one delivery request
 * in flight through delivering and sdkPayments.
 */
public class XdPayService extends BaseService {
    /**
     * True from the moment pay passes its checks until an SDK callback or a failed request ends
     * the pay; it rejects a second pay unless XdData says to ignore SDK pay results.
     */
    private boolean paying;
    /**
     * Set only by checkPayState; while true, pay shows notPermissionMsg in a dialog and fails with
     * PAY_LIMIT without contacting the server.
     */
    private boolean isNotPermissionPay;
    private String notPermissionMsg;
    /**
     * Listener of the latest accepted pay; SDK and sign callbacks report here, so a later accepted
     * pay replaces the target of an earlier one's results.
     */
    private XdPayListener payListener;
    /**
     * SDK used by doSdkPay; pay, checkFirstSdk and callSdkPay each reassign it, so a retry uses
     * whichever SDK was set last.
     */
    private IPaySDK currSDK;

    private boolean delivering;
    /**
     * FIFO of purchased payments awaiting server delivery; created in clearPayState and set to
     * null in subDestroy.
     */
    private Queue<SDKPayment> sdkPayments;

    public XdPayService(IServiceType serviceType) {
        super(serviceType);

    }

    @Override
    protected void subInit() {
        // clearPayState creates the payment queue, so it runs before initSucceed.
        clearPayState();
        initSucceed();
    }

    @Override
    protected void subDestroy() {
        sdkPayments.clear();
        sdkPayments = null;

        currSDK = null;
        payListener = null;
    }

    /**
     * 支付
     */
    public void pay(final XdPayParams payParams, final XdPayListener payListener) {
        log("开始支付");

        // The block check comes before the paying and auth checks, so a blocked user gets
        // PAY_LIMIT even while another pay is in flight.
        if (isNotPermissionPay) {
            log("防沉迷");

            XAndroidManager.getIns().execute(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("支付失败")
                            .setMessage(notPermissionMsg)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The failure is reported only when the user presses the
                                    // button, not when the dialog opens.
                                    payListener.onFail(ErrorMsg.fromCode(SDKResultCode.PAY_LIMIT));
                                }
                            })
                            .show();
                }
            });

            return;
        }

        XdData data = XdManager.get().getXdData();
        log("是否忽略sdk支付通知：" + data.getIgnoreSdkPayResult());
        // With the ignore flag true, a new pay is accepted while paying is set and replaces
        // payListener for the pay already in flight.
        if (!data.getIgnoreSdkPayResult() && paying) {
            log("正在支付中，请勿重复支付");
            payListener.onFail(ErrorMsg.fromCode(SDKResultCode.PAYING));
            return;
        }

        if (!getLoginService().isAuthSucceed()) {
            log("还没认证成功，无法进行支付");
            payListener.onFail(ErrorMsg.fromCode(SDKResultCode.PAY_FAIL));
            return;
        }

        // Set before the asynchronous request; the failure branches below and the SDK callbacks
        // clear it again.
        paying = true;

        this.payListener = payListener;

        // 获取当前用户身份信息
        XdLoginResult loginResult = getLoginService().getLoginResult();

        log("开始获取支付方式、支付订单号");

        // 获取支付方式、支付订单号
        OverseasPayTypeDTO overseasPayTypeDTO = new OverseasPayTypeDTO();
        overseasPayTypeDTO.setMoney(payParams.getMoney());
        overseasPayTypeDTO.setUid(loginResult.getUid());
        overseasPayTypeDTO.setCp_expand(payParams.getCpExpand());
        overseasPayTypeDTO.setCpTransOrder_id(payParams.getCpOrderId());
        overseasPayTypeDTO.setProductName(payParams.getProductName());
        // Values are set one by one, then merged with game data and the caller's params; setSign
        // comes last so the sign covers the final values and the timestamp.
        overseasPayTypeDTO.setCurrency(payParams.getCurrency());

        // 设置游戏相关数据
        overseasPayTypeDTO.update(getSDKService().getGameData());
        // 设置支付参数
        overseasPayTypeDTO.update(payParams);
        // 设置基础参数和签名
        overseasPayTypeDTO.setBaseValue(getActivity())
                .setTimestamp(String.valueOf(System.currentTimeMillis() / 1000))
                .setSign();

        String payUrl = XdUrlKey.PAY_TYPE.getUrl();

        String json = XUtils.toJson(overseasPayTypeDTO);
        log("json:" + json);

        // Overseas builds reshape the DTO and sign it again, since a change after setSign would
        // not be covered by the earlier sign; only this second json is sent.
        if (XAndroidManager.getIns().isOverseasSdk()) {
            overseasPayTypeDTO.updateOverseasData(overseasPayTypeDTO);
            overseasPayTypeDTO.setSign();
            json = XUtils.toJson(overseasPayTypeDTO);
            log("overseas json:" + json);
        }


        // The callback runs later; pay itself returns at once with paying still true.
        HttpUtils.getIns().postJson(payUrl, json, new HttpListener<PayTypeResultDTO>() {
            @Override
            public void onFinishRequest(final HttpResult<PayTypeResultDTO> result) {
                if (!result.isSuccessful()) {
                    log("获取支付方式失败，失败原因：" + result.getMsg());

                    paying = false;

                    int code = result.getCode();

                    // Codes 215 and 216 get a dialog titled as a healthy-gaming notice and fail
                    // only when it is dismissed; other errors show a short toast and fail at once.
                    // Neither branch sets isNotPermissionPay.
                    if (code == 215 || code == 216) {
                        XAndroidUtils.showDialog(getActivity(), result.getMsg(), false, new IDialogBtnInfo() {
                            @Override
                            public void onClick() {
                                if (payListener != null) {
                                    payListener.onFail(ErrorMsg.fromCode(SDKResultCode.PAY_FAIL));
                                }
                            }

                            @Override
                            public String getDesc() {
                                return "确定";
                            }
                        }, "健康游戏提示");
                    } else {
                        XAndroidManager.getIns().execute(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "支付失败:" + result.getMsg(), Toast.LENGTH_SHORT).show();
                                if (payListener != null) {
                                    payListener.onFail(ErrorMsg.fromCode(SDKResultCode.PAY_FAIL));
                                }
                            }
                        });
                    }
                    return;
                }

                // 获取支付成功
                String payType = result.getData().getType();
                // The server's order id becomes the SDK order id, while the caller's cp order id
                // is carried alongside it.
                String orderId = result.getData().getOrderId();
                String payViewBaseUrl = result.getData().getUrl();

                boolean needChangePayType = false, isGameSDK = false;

                final SDKPayParams sdkPayParams = new SDKPayParams()
                        .setOrderId(orderId)
                        .setCpOrderId(payParams.getCpOrderId())
                        .setCpExpand(payParams.getCpExpand())
                        .setProductId(payParams.getProductId())
                        .setProductName(payParams.getProductName())
                        .setProductDesc(payParams.getProductDesc())
                        .setMoney(payParams.getMoney())
                        .setPayViewBaseUrl(payViewBaseUrl);

                // Game data is applied first and the caller's params second, so values from
                // payParams are applied last.
                sdkPayParams.updateGameData(getSDKService().getGameData());
                sdkPayParams.updateGameData(payParams);

                currSDK = getSDKService().getSDK(SDKFunctionType.PAY);
                if (currSDK == null) {
                    log("没有配置支付sdk，无法进行支付");
                    paying = false;
                    payListener.onFail(ErrorMsg.fromCode(SDKResultCode.PAY_FAIL));
                    return;
                }

                // Overseas builds switch to XD_OVERSEAS; an XD_CN or XD_GAME pay SDK is replaced
                // by checkFirstSdk's pick; any other SDK type is used as configured.
                isGameSDK = SDKType.XD_GAME == currSDK.getType();
                needChangePayType = SDKType.XD_CN == currSDK.getType();

                log("开始调用sdk 支付,成功会上报");

                if (XAndroidManager.getIns().isOverseasSdk()) {
                    log("isOverseasSdk! use general pay!");
                    currSDK = getSDKService().getSDK(SDKType.XD_OVERSEAS);
                } else if (needChangePayType || isGameSDK) {
                    log("needChangePayType或isGameSDK,成功会上报");
                    checkFirstSdk();
                }

                doSdkPay(sdkPayParams);
            }
        }, PayTypeResultDTO.class);
    }

    /**
     * Picks the first SDK present in the order TAPTAP, XD_CN, XD_GAME, falling back to the GAME
     * function SDK; e.g. with XD_CN and XD_GAME both present, XD_CN wins.
     */
    private void checkFirstSdk() {
        if (getSDKService().hasSDK(SDKType.TAPTAP)) {
            log("use taptap sdk first!");
            currSDK = getSDKService().getSDK(SDKType.TAPTAP);
        } else if (getSDKService().hasSDK(SDKType.XD_CN)) {
            log("use XD_CN sdk second!");
            currSDK = getSDKService().getSDK(SDKType.XD_CN);
        } else if (getSDKService().hasSDK(SDKType.XD_GAME)) {
            log("use XD_GAME sdk third!");
            currSDK = getSDKService().getSDK(SDKType.XD_GAME);
        } else {
            log("use default SDKFunctionType.GAME!");
            currSDK = getSDKService().getSDK(SDKFunctionType.GAME);
        }
    }

    /**
     * Calls currSDK and reports the outcome to payListener; callSdkPay and needGetPaySign lead
     * back here with the same params, so one pay can pass through several SDKs or a sign round
     * trip before a final callback.
     */
    private void doSdkPay(final SDKPayParams sdkPayParams) {
        currSDK.pay(sdkPayParams, new SDKPayListener() {
            @Override
            public void onSucceed() {
                log("上报sdk付费事件:");

                // A recharge analytics event built from the params sent to the SDK, uploaded
                // before the caller hears of success.
                AnalysisData analysisData = new AnalysisData(AnalysisScene.RECHARGE.getKey());
                analysisData.updateSDKPayParams(sdkPayParams);

                getSDKService().uploadData(analysisData);

                payListener.onSucceed();
                log("SDK支付完成");
                // paying is cleared only after the listener returns, so a pay started from inside
                // onSucceed is rejected as PAYING unless the ignore flag is set.
                paying = false;
            }

            @Override
            public void onSucceedWithAdCallback(int adCallback) {
                log("上报sdk付费事件带ad_callback:" + adCallback);

                AnalysisData analysisData = new AnalysisData(AnalysisScene.RECHARGE.getKey());
                analysisData.updateSDKPayParams(sdkPayParams);
                // Same as onSucceed, plus the ad callback value carried into the uploaded event.
                analysisData.setAd_callback(adCallback);

                getSDKService().uploadData(analysisData);

                payListener.onSucceed();
                log("SDK支付完成");
                paying = false;
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                payListener.onFail(errorMsg);
                log("SDK支付失败");
                paying = false;
            }

            @Override
            public void callSdkPay(SDKType sdkType) {
                log("callSdkLogin：" + sdkType);
                // Switches to the requested SDK type and retries with the same params; paying
                // stays set.
                currSDK = getSDKService().getSDK(sdkType);
                doSdkPay(sdkPayParams);
            }

            // paying is set again because the sign request runs asynchronously before the sdk is
            // called a second time. A failed sign request ends the pay as failed.
            @Override
            public void needGetPaySign(SDKPaySignParams signParams) {
                log("SDK支付还需要签名！");
                paying = true;
                doGetPaySign(signParams, sdkPayParams);
            }
        });
    }

    /**
     * 设置掉单查询回调
     */
    public void setDeliverListener() {
        log("检查漏单");
        // Overseas builds replace the DELIVER SDK with XD_OVERSEAS, the same choice confirmPayment
        // makes, so the SDK that reports a payment is the one told of its delivery.
        IDeliverSDK sdk = getSDKService().getSDK(SDKFunctionType.DELIVER);
        if (XAndroidManager.getIns().isOverseasSdk()) {
            log("isOverseasSdk! use general pay!");
            sdk = getSDKService().getSDK(SDKType.XD_OVERSEAS);
        }
        if (sdk == null) {
            log("没有需要发货的sdk");
            return;
        }
        log("设置发货查询回调");
        sdk.setDeliverListener(new SDKDeliverListener() {
            @Override
            public void deliver(final SDKPayment payment) {
                // SDK name followed directly by payment id, with no separator; e.g. name X and id
                // 12 give X12. startDeliver and confirmPayment build the same key.
                final String key = payment.getSdkType().getName() + payment.getId();

                // The order id is saved whenever known, whatever the status, so a later report of
                // the same payment without an order id can recover it in startDeliver.
                if (XUtils.isNotEmpty(payment.getOrderId())) {
                    log("保存订单信息到本地：" + key + "====" + payment.getOrderId());
                    PreStore.getIns().saveValue(key, payment.getOrderId());
                }

                // Only PURCHASED payments are queued; startDeliver returns at once if a delivery
                // is already running, leaving this one queued.
                if (payment.getStatus() == SDKPaymentStatus.PURCHASED) {
                    sdkPayments.offer(payment);
                    startDeliver();
                }
            }

            @Override
            public void repairPay(final SDKPayment payment, final SDKRepairPayListener repairPayListener) {
                // Repair requests bypass the queue and the delivering flag; each goes straight to
                // the server and answers the SDK's own listener.
                doRepairPay(payment, repairPayListener);
            }
        });
    }

    /**
     * Delivers one queued payment at a time. The delivering flag is set here and cleared in
     * confirmPayment or when the request fails, so a payment offered while a request is in flight
     * waits in the queue and is picked up when the running one ends.
     */
    private void startDeliver() {
        if (delivering) {
            log("正在发货");
            return;
        }

        if (sdkPayments.size() <= 0) {
            log("发货完毕");
            return;
        }

        delivering = true;

        log("开始发货");

        // poll returns a payment here because the size was checked above.
        final SDKPayment payment = sdkPayments.poll();
        // A payment without an order id takes the one saved by deliver; when none was saved it is
        // still sent with its empty order id.
        if (XUtils.isEmpty(payment.getOrderId())) {
            String key = payment.getSdkType().getName() + payment.getId();
            String orderId = PreStore.getIns().getString(key);
            log("获取本地信息成功: " + key + "====" + payment.getOrderId());
            if (XUtils.isEmpty(orderId)) {
                requestDeliver(payment);
                return;
            } else {
                payment.setOrderId(orderId);
            }
        }

        requestDeliver(payment);
    }

    /**
     * Runs only after the server accepted a delivery: removes the saved order id, tells the SDK,
     * then moves on to the next queued payment.
     */
    private void confirmPayment(SDKPayment payment) {
        log("开始确认订单");

        IDeliverSDK sdk = getSDKService().getSDK(SDKFunctionType.DELIVER);
        if (XAndroidManager.getIns().isOverseasSdk()) {
            log("isOverseasSdk! use general pay!");
            sdk = getSDKService().getSDK(SDKType.XD_OVERSEAS);
        }
        if (sdk == null) {
            log("没有需要发货的sdk");
            return;
        }

        String key = payment.getSdkType().getName() + payment.getId();
        // 移除本地订单信息
        PreStore.getIns().remove(key);

        // 告诉sdk，我们这边发货了
        sdk.confirmDeliver(payment);

        // Cleared only after the sdk has been told about the delivery; a failed deliver request
        // clears it without telling the sdk, so the payment stays unconfirmed.
        delivering = false;

        startDeliver();
    }

    /**
     * Both paths end in confirmPayment on success, or clear delivering and move to the next
     * payment on failure; the failed payment is not put back in the queue.
     */
    private void requestDeliver(final SDKPayment payment) {
        if (XAndroidManager.getIns().isOverseasSdk()) {
            requestDeliverOverseas(payment);
        } else {
            requestDeliverCn(payment);
        }
    }

    private void requestDeliverOverseas(final SDKPayment payment) {
        log("发货请求 海外！");

        String deliverUrl = XdUrlKey.PAY_DELIVERY_PATH.getUrl();

        // Every param the SDK attached is copied, then order id, cp expand and timestamp are set
        // before setSign so the sign covers them.
        XdPayDeliverDTO deliverDTO = XdPayDeliverDTO.create();
        for (XParam xParam : payment.getPayParams()) {
            deliverDTO.addDeliverParam(xParam.getKey(), xParam.getValue());
        }
        deliverDTO.setOrder_id(payment.getOrderId());
        deliverDTO.setCp_expand();
        deliverDTO.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000))
                .setSign();

        HttpUtils.getIns().postJson(deliverUrl, XUtils.toJson(deliverDTO), new HttpListener<Object>() {
            @Override
            public void onFinishRequest(HttpResult<Object> result) {
                if (!result.isSuccessful()) {
                    log("发货请求失败");
                    delivering = false;
                    startDeliver();
                } else {
                    log("发货请求成功");
                    confirmPayment(payment);
                }
            }
        }, Object.class);
    }

    private void requestDeliverCn(final SDKPayment payment) {
        log("发货请求 国内！");

        String deliverUrl = XdUrlKey.REPORT_ORDER.getUrl();

        // Builds the same DTO type doRepairPay uses, from the payment's SDK params plus cp expand,
        // and posts it to the report-order URL.
        XdRepairPayDTO repairPayDTO = XdRepairPayDTO.create();
        for (XParam xParam : payment.getPayParams()) {
            repairPayDTO.addRepairPayParam(xParam.getKey(), xParam.getValue());
        }
        repairPayDTO.setCpExpand();

        HttpUtils.getIns().postJson(deliverUrl, XUtils.toJson(repairPayDTO), new HttpListener<Object>() {
            @Override
            public void onFinishRequest(HttpResult<Object> result) {
                if (!result.isSuccessful()) {
                    log("发货请求失败");
                    delivering = false;
                    startDeliver();
                } else {
                    log("发货请求成功");
                    confirmPayment(payment);
                }
            }
        }, Object.class);
    }

    /**
     * Posts the payment's SDK params, signed with the current timestamp, to the repair URL; the
     * listener gets REPAIR_PAY_FAIL on any unsuccessful result and onSucceed otherwise.
     */
    private void doRepairPay(SDKPayment payment, final SDKRepairPayListener listener) {
        // Whole seconds since the epoch; e.g. 1700000000123 ms becomes "1700000000".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

        XdRepairPayDTO repairPayDTO = XdRepairPayDTO.create();
        for (XParam xParam : payment.getPayParams()) {
            repairPayDTO.addRepairPayParam(xParam.getKey(), xParam.getValue());
        }
        repairPayDTO.setCpExpand()
                .setTimestamp(timestamp).setSign();

        String url = XdUrlKey.REPAIR_PAY.getUrl();
        HttpUtils.getIns().postJson(url, XUtils.toJson(repairPayDTO), new HttpListener<Object>() {
            @Override
            public void onFinishRequest(HttpResult<Object> result) {
                if (!result.isSuccessful()) {
                    log("请求失败");
                    listener.onFail(ErrorMsg.fromCode(SDKResultCode.REPAIR_PAY_FAIL));
                } else {
                    log("请求成功");
                    listener.onSucceed();
                }
            }
        }, Object.class);
    }

    /**
     * Fetches a server sign for the SDK's sign params, stores it in the pay params and calls
     * doSdkPay again with the same currSDK.
     */
    private void doGetPaySign(SDKPaySignParams signParams, final SDKPayParams payParams) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        XdPaySignDTO signDTO = XdPaySignDTO.create();
        for (XParam xParam : signParams.getSignParams()) {
            signDTO.addSignParam(xParam.getKey(), xParam.getValue());
        }
        signDTO.setCpExpand().setTimestamp(timestamp).setSign();
        String url = XdUrlKey.GET_PAYSIGN.getUrl();
        HttpUtils.getIns().postJson(url, XUtils.toJson(signDTO), result -> {
            if (!result.isSuccessful()) {
                log("请求失败");
                paying = false;
                // A failed sign request ends the pay; the SDK is not called again.
                payListener.onFail(ErrorMsg.fromCode(SDKResultCode.PAY_FAIL));
            } else {
                log("请求成功");

                String paySign = result.getData().getSign();
                log("paySign:" + paySign);

                payParams.setPaySign(paySign);

                doSdkPay(payParams);
            }
        }, XdPaySignResultDTO.class);
    }

    /**
     * Resets the pay flags and replaces the delivery queue with an empty one, so queued payments
     * are dropped; delivering is left as it was.
     */
    public void clearPayState() {
        paying = false;
        isNotPermissionPay = false;
        notPermissionMsg = "";
        sdkPayments = new LinkedList<>();
    }

    public void checkPayState(ErrorMsg errorMsg) {
        // 防沉迷
        int code = errorMsg.getCode();
        // Only code 216 sets the block; other codes leave it unchanged, and only clearPayState
        // clears it.
        if (code == 216) {
            isNotPermissionPay = true;
            notPermissionMsg = errorMsg.getMsg();
        }
    }

    /**
     * Looked up from the service context on every call rather than cached.
     */
    private XdSDKService getSDKService() {
        return (XdSDKService) serviceContext.getService(XdServiceType.SDK);
    }

    private XdLoginService getLoginService() {
        return (XdLoginService) serviceContext.getService(XdServiceType.LOGIN);
    }
}
