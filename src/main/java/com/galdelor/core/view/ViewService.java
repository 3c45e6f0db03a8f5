/*
 * Needs no setup, so init reports success at once. Its one action shows a real-name verification
 * dialog with a single confirm button.
 */
package com.galdelor.core.view;

import com.xd.android.IDialogBtnInfo;
import com.xd.android.XAndroidUtils;
import com.xd.service.BaseService;
import com.xd.service.IServiceType;

/**
 * galdelor的界面服务.
 */
public class ViewService extends BaseService {

    public ViewService(IServiceType type) {
        super(type);
    }

    @Override
    protected void subInit() {
        initSucceed();
    }

    @Override
    protected void subDestroy() {

    }

    /**
     * Requires getActivity to return a live activity when called.
     */
    public void showRealNameView() {
        XAndroidUtils.showDialog(getActivity(), "根据国家规定，请完成实名认证后继续游戏", false, new IDialogBtnInfo() {
            @Override
            public void onClick() {
            }

            @Override
            public String getDesc() {
                return "确定";
            }
        }, "实名认证");
    }
}
