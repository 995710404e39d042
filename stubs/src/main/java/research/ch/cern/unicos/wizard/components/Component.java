package research.ch.cern.unicos.wizard.components;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.wizard.components.interfaces.IWizardPanelPart;

/**
 * Stand-in for the framework's component: a part of a wizard panel bound to a node of the application
 * configuration.
 */
public abstract class Component implements IWizardPanelPart {

    protected JComponent swingComponent;
    protected String nodePath;
    /**
     * True while the value is loaded from the configuration, so that loading writes nothing back.
     */
    protected boolean loading;

    protected Component(String nodePath, JComponent swingComponent) {
        this.nodePath = nodePath;
        this.swingComponent = swingComponent;
    }

    /**
     * @return the configuration of the open application, null when there is none.
     */
    public static XMLConfigMapper getConfigMapper() {
        return CoreManager.getITechnicalParameters().getXMLConfigMapper();
    }

    public JComponent getSwingComponent() {
        return swingComponent;
    }

    /**
     * @return what the panel shows of the component.
     */
    public JComponent getView() {
        return swingComponent;
    }

    public boolean isDataValid() {
        return true;
    }

    /**
     * Writes the value to the configuration and validates the panel again, unless the value is being loaded.
     */
    protected void valueChanged(String value) {
        if (loading) {
            return;
        }
        if (nodePath != null && getConfigMapper() != null) {
            getConfigMapper().setNodeValue(nodePath, value);
        }
        WizardPanel panel = (WizardPanel) SwingUtilities.getAncestorOfClass(WizardPanel.class, swingComponent);
        if (panel != null) {
            panel.validateData();
        }
    }
}
