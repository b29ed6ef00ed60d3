/*
 * Broadcast receiver that resolves a message handler for each incoming intent. It uses its own
 * handler field first, or else looks one up in a shared static map keyed by the intent action, and
 * drops the broadcast when neither gives one.
 */
package im.yixin.sdk.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息通道接收器
 */
public final class YXMessageChannel$Receiver extends BroadcastReceiver {
    /**
     * 缺省的处理器<br>
     * 由于BroadcastReceiver声明周期是一次性的, handler无法通过构造函数传入. 因此支持Action匹配的多级handler处理.
     */
    public static final Map<String, MessageHandler> handlers = new HashMap<String, MessageHandler>();
    /**
     * Final and set to null, so onReceive always falls through to the action lookup.
     */
    private final MessageHandler handler = null;
    
    /**
     * 缺省的构造器<br>
     * 缺省自身handler为空, 代表使用 action 匹配node
     */
    public YXMessageChannel$Receiver() {
        this(null);
    }
    
    /**
     * 自定义的构造器<br>
     * 传入的handler不会被保存
     */
    private YXMessageChannel$Receiver(MessageHandler handler) {
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        MessageHandler theHandler = this.handler;
        if (theHandler == null) {
            // An action with no entry in the shared map yields null, so that intent is ignored.
            theHandler = handlers.get(intent.getAction());
            if (theHandler == null) {
                return;
            }
        }
    }

}
