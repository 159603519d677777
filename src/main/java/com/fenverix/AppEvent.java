package com.fenverix;

/**
 * An event of the card-reader flow, posted through FinoApplication.doEvent to the screens that
 * registered: its type and, for failures, the reader's result code or message.
 */
public class AppEvent {

    public enum EventType {
        CONNECT_CUST_SUCCESS, CONNECT_CUST_FAILED, CONNECT_MAIN_SUCCESS, CONNECT_MAIN_FAILED,
        TXN_SUCCESS, TXN_FAILED, FAILED, DOWNLOAD_SUCCESS, DOWNLOAD_FAILED, DOWNLOAD_STOP
    }

    public final EventType type;
    public final Object data;

    public AppEvent(EventType type) {
        this(type, null);
    }

    public AppEvent(EventType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public Object getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
