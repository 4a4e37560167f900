// Stand-in for the Easemob IM SDK: the base of the message bodies.
package com.easemob.chat;

public abstract class MessageBody {
}
