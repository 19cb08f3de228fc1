/*
 * The app's prompt: a dialog with a title, a message and a positive and a negative button.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Wraps an android.app.AlertDialog.Builder; the nested Builder configures it and shows the dialog.
 */
public class PromptDialog {

    public static class Builder {
        private final AlertDialog.Builder builder;
        /**
         * The title is kept here and reaches the AlertDialog builder only in show, so setTitle may
         * be called at any point before show.
         */
        private String title;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns void, unlike the other setters, so it cannot be chained and must be a separate
         * statement.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public Builder setMessage(int messageId) {
            builder.setMessage(messageId);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        /**
         * Applies the stored title last, then builds and shows the dialog in one step and returns
         * it.
         */
        public AlertDialog show() {
            return builder.setTitle(title).show();
        }
    }
}
