/*
 * Runs the wizard step for the Codesys PLC settings, which always goes back to the application
 * config panel and forward to the Codesys generator selection panel. The Next button follows the
 * panel's "dataValid" property. aboutToDisplayPanel fetches the shared config mapper and
 * aboutToHidePanel saves it, so a display must come before each hide.
 */
package research.ch.cern.unicos.plugins.cpcwizard.descriptors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.wizard.components.Component;
import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.descriptors.GenerationPanelDescriptor;

public class CodesysPLCConfigDescriptor extends GenerationPanelDescriptor implements PropertyChangeListener {
    /**
     * Panel unicos identifier
     */
    public static final String IDENTIFIER = "CODESYS_PLC_CONFIG_PANEL";
    private XMLConfigMapper config;

    /**
     * Constructor.
     *
     * @param thePanel the swing panel
     */
    public CodesysPLCConfigDescriptor(WizardPanel thePanel) {
        super(IDENTIFIER, thePanel);
        // Registers for "dataValid" changes only, though propertyChange checks the name again.
        thePanel.addPropertyChangeListener("dataValid", this);
    }

    public Object getNextPanelIdentifier() {
        return CodesysGeneratorSelectionDescriptor.IDENTIFIER;
    }

    public Object getBackPanelIdentifier() {
        return "APPLICATION_CONFIG_PANEL";
    }


    public void aboutToDisplayPanel() {
        this.config = Component.getConfigMapper();
        // Sets Next from the current validity on entry, because propertyChange drops events fired
        // while this panel is hidden.
        this.getWizard().setNextFinishButtonEnabled(getPanelComponent().getDataValid());
        this.getWizard().setBackButtonEnabled(true);
    }

    public void aboutToHidePanel() {
        this.config.saveXML();
    }


    /**
     * Listener for valid data. Enables the forward button if the input is valid.<br>
     *
     * @param evt the message
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // only if we are displaying the current panel
        if (!this.getWizard()
                .getModel()
                .getCurrentPanelDescriptor()
                .getPanelDescriptorIdentifier()
                .equals(IDENTIFIER)) {
            // Events that arrive while another panel is shown would otherwise toggle that panel's
            // Next button.
            return;
        }
        String propertyName = evt.getPropertyName();
        Object propertyValue = evt.getNewValue();

        if ((propertyName != null) && "dataValid".equals(propertyName)) {
            // Expects the new value to be a non-null Boolean.
            boolean value = (Boolean) propertyValue;
            this.getWizard().setNextFinishButtonEnabled(value);
        }
    }
}
