// Stand-in for the 4399 operate SDK (sign-in and billing are not rebuilt): a plain AlertDialog.
package cn.m4399.common.control;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Pair;

public class BaseDialog {

    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        /** AlertDialog's own positive and negative buttons are used; the ids are ignored. */
        public Builder setButtonIds(Pair<Integer, Integer> ids) {
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Dialog create() {
            return builder.create();
        }
    }
}
