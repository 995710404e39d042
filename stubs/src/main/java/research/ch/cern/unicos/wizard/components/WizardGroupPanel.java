package research.ch.cern.unicos.wizard.components;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import research.ch.cern.unicos.wizard.components.interfaces.IWizardPanelPart;

/**
 * Stand-in for the framework's group of panel parts.
 */
public class WizardGroupPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final transient List<IWizardPanelPart> componentList = new ArrayList<>();

    public List<IWizardPanelPart> getComponentList() {
        return componentList;
    }
}
