/*
 * Stand-in for im.yixin.sdk.channel.MessageHandler of the Yixin (NetEase) open SDK, which no
 * registry serves. Only what YXMessageChannel$Receiver needs: the type of the handler it keeps
 * per intent action. The receiver calls no member of it.
 */
package im.yixin.sdk.channel;

public interface MessageHandler {
}
