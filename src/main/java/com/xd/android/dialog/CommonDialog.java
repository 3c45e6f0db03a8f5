package com.xd.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * 无标题、内容为自定义View的通用弹窗.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private Context context;

        private View contentView;

        private String title;

        private String message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public CommonDialog creatEmptyBtnPortraitDialog() {
            return creatEmptyBtnPortraitDialog(true);
        }

        /**
         * 标题和内容由contentView自己显示，这里只创建容器
         */
        public CommonDialog creatEmptyBtnPortraitDialog(boolean cancelable) {
            CommonDialog dialog = new CommonDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
