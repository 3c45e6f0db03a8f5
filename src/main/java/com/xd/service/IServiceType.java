/*
 * Identifies a service; BaseService also uses its name as the log tag.
 */
package com.xd.service;

/**
 * 服务类型.
 */
public interface IServiceType {

    String getName();
}
