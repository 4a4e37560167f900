// Stand-in for the Hyphenate IM SDK's text body under its older package name; it is the project's messageBody text body.
package com.hyphenate.chat;

public class EMTextMessageBody extends com.hyphenate.chat.messageBody.EMTextMessageBody {
    public EMTextMessageBody(String message) {
        super(message);
    }
}
