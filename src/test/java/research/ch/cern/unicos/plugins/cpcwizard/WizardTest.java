/*
 * Checks the state right after startWizard: the window is showing, titled "UCPC # " with no
 * application name yet, the application panel is current, and fourteen further panels are
 * registered. It also checks that the type combo writes into the model, and that
 * CpcApplicationType can be found both by display name and by PLC name.
 */
package research.ch.cern.unicos.plugins.cpcwizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

import research.ch.cern.unicos.wizard.generation.ApplicationPanelDescriptor;

class WizardTest extends WizardTestSupport {

    @Test
    void startOpensTheWindowOnTheApplicationPanelWithEveryPanelRegistered() throws Exception {

        assertSame(wizard.getWizardModel(), wizard.getWizardGUI().getModel());
        assertTrue(wizard.getWizardGUI().getFrame().isShowing());
        assertEquals("UCPC # ", wizard.getWizardGUI().getFrame().getTitle());
        assertEquals(ApplicationPanelDescriptor.IDENTIFIER, WizardTestSupport.currentPanel());
        for (String identifier : List.of("APPLICATION_CONFIG_PANEL", "TIA_PLC_CONFIG_PANEL", "CODESYS_PLC_CONFIG_PANEL",
                "TIA_GENERATOR_SELECTION_PANEL", "SIEMENS_GENERATOR_SELECTION_PANEL", "SCHNEIDER_GENERATOR_SELECTION_PANEL",
                "SOMACHINE_GENERATOR_SELECTION_PANEL", "TIA_PROJECT_GENERATOR_PANEL", "WinCCOA_GENERATOR_SIEMENS_PANEL",
                "WinCCOA_GENERATOR_SCHNEIDER_PANEL", "WinCCOA_GENERATOR_CODESYS_PANEL", "WinCCFlex_GENERATOR_SIEMENS_PANEL",
                "WinCCFlex_GENERATOR_SCHNEIDER_PANEL", "WinCCFlex_GENERATOR_CODESYS_PANEL")) {
            assertNotNull(wizard.getWizardModel().getPanelDescriptor(identifier), identifier);
        }
        JComboBox<?> plcType = WizardTestSupport.find(WizardTestSupport.panel(ApplicationPanelDescriptor.IDENTIFIER),
                JComboBox.class).get(0);
        // toString gives the display names in declaration order, and the combo offers exactly
        // these four.
        assertEquals("[Siemens, TIA Portal, Schneider, Codesys]",
                List.of(CpcApplicationType.values()).toString());
        assertEquals(4, plcType.getItemCount());
        // Selecting an item in the combo sets the model's new-application type directly, with no
        // Next needed.
        plcType.setSelectedItem(CpcApplicationType.CODESYS);
        assertSame(CpcApplicationType.CODESYS, wizard.getWizardModel().getNewApplicationType());
    }

    @Test
    void applicationTypesAreFoundByDisplayNameAndByPlcName() {
        // "tia PORTAL" finds TIA_PORTAL by display name despite its case, while "Tia" is no
        // display name; "Unity" is no PLC name.
        assertSame(CpcApplicationType.TIA_PORTAL, CpcApplicationType.getInstance("tia PORTAL"));
        assertSame(CpcApplicationType.SCHNEIDER, CpcApplicationType.getInstance("Schneider"));
        assertNull(CpcApplicationType.getInstance("Tia"));
        assertSame(CpcApplicationType.TIA_PORTAL, CpcApplicationType.getInstanceFromPLCName("TIA"));
        assertSame(CpcApplicationType.CODESYS, CpcApplicationType.getInstanceFromPLCName("Codesys"));
        assertNull(CpcApplicationType.getInstanceFromPLCName("Unity"));
        // Every constant round-trips through both lookups.
        for (CpcApplicationType type : CpcApplicationType.values()) {
            assertSame(type, CpcApplicationType.getInstanceFromPLCName(type.getPlcParamName()));
            assertSame(type, CpcApplicationType.getInstance(type.toString()));
        }
    }
}
