/*
 * Holds only the event name of a behaviour log entry passed to ISDK.behaviorLog.
 */
package com.xd.sdk;

/**
 * 行为日志数据.
 */
public class BehaviorData {

    private String eventName;

    public BehaviorData(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
