/*
 * Contract each channel SDK implements: its type and declared functions, lifecycle from init to
 * destroy, extras, data and behaviour reports, exit, exchange, channel ids, language change and
 * user center.
 */
package com.xd.sdk;

import com.xd.XParam;

import java.util.List;

/**
 * 渠道SDK的基础接口.
 */
public interface ISDK {

    SDKType getType();

    List<SDKFunctionType> getFunctionTypes();

    boolean hasFunctionType(SDKFunctionType functionType);

    void init(SDKInitListener sdkInitListener);

    void destroy();

    void addExtra(XParam extra);

    void uploadData(AnalysisData analysisData);

    void exitGame();

    void behaviorLog(BehaviorData behaviorData);

    void openExchange();

    String getSdkChannelId();

    String getChannelId();

    void changeLanguage(LanguageType languageType);

    void openUserCenter();
}
