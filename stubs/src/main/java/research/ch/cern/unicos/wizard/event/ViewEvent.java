package research.ch.cern.unicos.wizard.event;

/**
 * Stand-in for the framework's view event: what happened to which component.
 */
public class ViewEvent {

    private final Object source;
    private final ViewEventType type;

    public ViewEvent(Object source, ViewEventType type) {
        this.source = source;
        this.type = type;
    }

    public Object getSource() {
        return source;
    }

    public ViewEventType getType() {
        return type;
    }
}
