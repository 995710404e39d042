package research.ch.cern.unicos.wizard.event;

/**
 * Stand-in for the framework's kinds of view events.
 */
public enum ViewEventType {
    CHECKBOX_VALUE_CHANGED, CHECKBOX_VISIBLE
}
