package research.ch.cern.unicos.wizard.components;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Stand-in for the framework's wizard panel: a column of components, some of them parts bound to the
 * application configuration. Its data is valid when all its parts are; "dataValid" is a bound property.
 */
public class WizardPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final List<Component> parts = new ArrayList<>();
    private boolean dataValid = true;

    public WizardPanel(String title) {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(new JLabel(title));
    }

    public WizardPanel addPart(Component part) {
        parts.add(part);
        add(part.getSwingComponent() instanceof JTable ? new JScrollPane(part.getSwingComponent()) : part.getView());
        return this;
    }

    public boolean getDataValid() {
        return dataValid;
    }

    public boolean isDataValid() {
        return dataValid;
    }

    public void validateData() {
        boolean oldValue = dataValid;
        dataValid = parts.stream().allMatch(Component::isDataValid);
        firePropertyChange("dataValid", oldValue, dataValid);
    }

    /**
     * Loads every part from the open application, if there is one, then validates the data if asked.
     */
    public void loadData(boolean validate) {
        if (Component.getConfigMapper() != null) {
            parts.forEach(Component::loadData);
        }
        if (validate) {
            validateData();
        }
    }

    public void setComponentValue(String key, String value) throws WrongComponentValueException {
        for (Component part : parts) {
            if (part instanceof TextField && key.equals(((TextField) part).getKey())) {
                ((TextField) part).setText(value);
                return;
            }
        }
        throw new WrongComponentValueException("The panel has no component " + key);
    }

    /**
     * Adds the listener to every button of the panel.
     */
    public void addActionListener(ActionListener listener) {
        addActionListener(this, listener);
    }

    private static void addActionListener(java.awt.Container container, ActionListener listener) {
        for (java.awt.Component component : container.getComponents()) {
            if (component instanceof AbstractButton) {
                ((AbstractButton) component).addActionListener(listener);
            } else if (component instanceof java.awt.Container) {
                addActionListener((java.awt.Container) component, listener);
            }
        }
    }
}
