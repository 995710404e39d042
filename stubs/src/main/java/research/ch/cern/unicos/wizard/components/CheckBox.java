package research.ch.cern.unicos.wizard.components;

import java.awt.event.HierarchyEvent;
import java.util.function.Consumer;

import javax.swing.JCheckBox;

import research.ch.cern.unicos.wizard.event.ViewEvent;
import research.ch.cern.unicos.wizard.event.ViewEventType;

/**
 * Stand-in for the framework's check box bound to a "true"/"false" configuration value; it fires its value
 * changes and its showing or hiding as view events.
 */
public class CheckBox extends Component {

    private Consumer<ViewEvent> viewEventFire;

    public CheckBox(String label, String nodePath) {
        super(nodePath, new JCheckBox(label));
        JCheckBox checkBox = (JCheckBox) swingComponent;
        checkBox.addItemListener(e -> {
            valueChanged(String.valueOf(checkBox.isSelected()));
            fire(ViewEventType.CHECKBOX_VALUE_CHANGED);
        });
        checkBox.addHierarchyListener(e -> {
            if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
                fire(ViewEventType.CHECKBOX_VISIBLE);
            }
        });
    }

    /**
     * @param viewEventFire what fires the view events of the box
     */
    public void setViewEventFire(Consumer<ViewEvent> viewEventFire) {
        this.viewEventFire = viewEventFire;
    }

    private void fire(ViewEventType type) {
        if (viewEventFire != null) {
            viewEventFire.accept(new ViewEvent(this, type));
        }
    }

    /**
     * @return whether the box is checked.
     */
    public Object getComponentData() {
        return ((JCheckBox) swingComponent).isSelected();
    }

    @Override
    public void loadData() {
        loading = true;
        ((JCheckBox) swingComponent).setSelected(Boolean.parseBoolean(getConfigMapper().getNodeValue(nodePath)));
        loading = false;
    }
}
