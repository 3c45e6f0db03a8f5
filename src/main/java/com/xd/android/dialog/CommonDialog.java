/*
 * Dialog subclass whose nested Builder collects a context, a content view and a title, then
 * creates a title-less dialog with no buttons whose whole body is that view.
 */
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

        /**
         * The content view shows the message itself.
         */
        public Builder setMessage(String message) {
            return this;
        }

        public CommonDialog creatEmptyBtnPortraitDialog() {
            // Defaults to cancelable, so a back press can dismiss the dialog.
            return creatEmptyBtnPortraitDialog(true);
        }

        /**
         * 标题和内容由contentView自己显示，标题只作为窗口标题
         */
        public CommonDialog creatEmptyBtnPortraitDialog(boolean cancelable) {
            CommonDialog dialog = new CommonDialog(context);
            // Must come before setContentView, because Android refuses window features once
            // content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
            dialog.setTitle(title);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
