package research.ch.cern.unicos.wizard.components;

import java.awt.event.HierarchyEvent;

import javax.swing.JCheckBox;

import research.ch.cern.unicos.wizard.event.ViewEvent;
import research.ch.cern.unicos.wizard.event.ViewEventBus;
import research.ch.cern.unicos.wizard.event.ViewEventType;

/**
 * Stand-in for the framework's check box bound to a "true"/"false" configuration value; it fires its value
 * changes and its showing or hiding on the view event bus.
 */
public class CheckBox extends Component {

    private ViewEventBus viewEventBus;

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

    public void setViewEventBus(ViewEventBus viewEventBus) {
        this.viewEventBus = viewEventBus;
    }

    private void fire(ViewEventType type) {
        if (viewEventBus != null) {
            viewEventBus.fire(new ViewEvent(this, type));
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
