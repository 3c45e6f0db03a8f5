/*
 * Share callback type for the framework's share module; it adds nothing to SDKShareListener.
 */
package com.xd.framework.module.share;

import com.xd.sdk.share.SDKShareListener;

public interface XdShareListener extends SDKShareListener {}
