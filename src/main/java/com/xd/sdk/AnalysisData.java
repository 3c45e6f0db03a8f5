/*
 * Payload for an analysis data point: a scene key plus named extras that the framework attaches,
 * on top of the fields inherited from SDKPayParams.
 */
package com.xd.sdk;

import com.xd.sdk.pay.SDKPayParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据统计上报的数据.
 */
public class AnalysisData extends SDKPayParams {

    /**
     * 数据点, 见AnalysisScene
     **/
    private String key;

    /**
     * 框架附加的数据, 见XdExtraType
     **/
    private Map<String, Object> xdExtras = new HashMap<>();

    public AnalysisData() {
    }

    public AnalysisData(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns null for a name that was never set.
     */
    public Object getXdExtra(String name) {
        return xdExtras.get(name);
    }

    /**
     * A later value under the same name replaces the earlier one.
     */
    public void setXdExtra(String name, Object value) {
        xdExtras.put(name, value);
    }
}
