/*
 * Message object posted on EventBus; AppActivity hides its splash when the message is
 * "openDismiss".
 */
package com.fentario.milo.event;

//EventBus 广告事件，例如 "openDismiss"
public class AdEvent {
    public String message;

    public AdEvent(String message) {
        this.message = message;
    }
}
