package cn.melsavan.icfw.dialog;

import java.io.Serializable;

/**
 * What a pushed alert dialog shows: title, message, the two button texts and whether it may be
 * dismissed. Passed to DialogActivity as an intent extra.
 */
public class DialogData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private boolean cancelable = true;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
