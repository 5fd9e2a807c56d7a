/*
 * Immutable connection event carrying one EventType; YCProtocolUtils posts it from the link's
 * status listener, and subscribers read it through getEventType.
 */
package drarebex.blelib.model;

/**
 * Posted on EventBus when a band connects or disconnects.
 */
public class BaseEvent {

    public enum EventType {
        STATE_CONNECTED, STATE_DISCONNECTED
    }

    private final EventType eventType;

    public BaseEvent(EventType eventType) {
        this.eventType = eventType;
    }

    public EventType getEventType() {
        return eventType;
    }
}
