/*
 * Walks the panel flow of each PLC family. It sends navigation action commands to the controller
 * on the event thread, then checks the current panel and the button flags in the model. PLC config
 * panels enable Next only once a PLC name is typed, and generator selection panels only once a
 * generator radio button is chosen. The WinCC panels add numbered navigation buttons that jump to
 * the code generator, WinCC Flex and expert panels, or back to WinCC OA.
 */
package research.ch.cern.unicos.plugins.cpcwizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import research.ch.cern.unicos.wizard.generation.GenerationGUI;

class NavigationTest extends WizardTestSupport {

    private void press(String command) throws Exception {
        // invokeAndWait makes the controller finish handling the command before the test's next
        // assertion runs.
        SwingUtilities.invokeAndWait(() -> controller.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command)));
    }

    private boolean nextEnabled() {
        // Reads the model flag behind Next/Finish rather than the Swing button, so no event-thread
        // round trip is needed.
        return model.isSet("nextFinishButtonEnabled");
    }

    private static void type(Object panel, String text) throws Exception {
        // Types into the first text field of the panel, which these tests treat as the PLC name
        // field.
        JTextField field = WizardTestSupport.find(WizardTestSupport.panel(panel), JTextField.class).get(0);
        SwingUtilities.invokeAndWait(() -> field.setText(text));
    }

    @Test
    void codesysGoesThroughItsPlcConfigurationAndGeneratorSelection() throws Exception {
        Path application = WizardTestSupport.create(CpcApplicationType.CODESYS, folder, "1.0.0", "");
        WizardTestSupport.goTo("APPLICATION_CONFIG_PANEL");
        press(GenerationGUI.NEXT_BUTTON_ACTION_COMMAND);
        assertEquals("CODESYS_PLC_CONFIG_PANEL", WizardTestSupport.currentPanel());
        assertFalse(nextEnabled());

        type("CODESYS_PLC_CONFIG_PANEL", "PLC_1");
        assertTrue(nextEnabled());
        press(GenerationGUI.NEXT_BUTTON_ACTION_COMMAND);
        assertEquals("SOMACHINE_GENERATOR_SELECTION_PANEL", WizardTestSupport.currentPanel());
        // Leaving the PLC config panel also saved PLC_1 into UnicosApplication.xml.
        assertTrue(Files.readString(application.resolve("UnicosApplication.xml")).contains("PLC_1"));
        assertFalse(nextEnabled());

        WizardTestSupport.button(WizardTestSupport.panel("SOMACHINE_GENERATOR_SELECTION_PANEL"), JRadioButton.class, "WinCC OA")
                .doClick();
        assertTrue(nextEnabled());
        // While the PLC panel is hidden, its data validity no longer drives Next.
        type("CODESYS_PLC_CONFIG_PANEL", "");
        assertTrue(nextEnabled());
        press(GenerationGUI.NEXT_BUTTON_ACTION_COMMAND);
        assertEquals("WinCCOA_GENERATOR_CODESYS_PANEL", WizardTestSupport.currentPanel());
    }

    @Test
    void tiaPortalGoesThroughItsPlcConfigurationToTheProjectGenerator() throws Exception {
        WizardTestSupport.create(CpcApplicationType.TIA_PORTAL, folder, "1.0.0", "");
        WizardTestSupport.goTo("APPLICATION_CONFIG_PANEL");
        press(GenerationGUI.NEXT_BUTTON_ACTION_COMMAND);
        assertEquals("TIA_PLC_CONFIG_PANEL", WizardTestSupport.currentPanel());
        assertFalse(nextEnabled());

        type("TIA_PLC_CONFIG_PANEL", "PLC_1");
        press(GenerationGUI.NEXT_BUTTON_ACTION_COMMAND);
        assertEquals("TIA_GENERATOR_SELECTION_PANEL", WizardTestSupport.currentPanel());
        WizardTestSupport.button(WizardTestSupport.panel("TIA_GENERATOR_SELECTION_PANEL"), JRadioButton.class, "TIA Portal project")
                .doClick();
        press(GenerationGUI.NEXT_BUTTON_ACTION_COMMAND);
        assertEquals("TIA_PROJECT_GENERATOR_PANEL", WizardTestSupport.currentPanel());
        // The TIA project generator panel opens with navigation button 5 disabled.
        assertFalse(model.getNavigationButton5Enabled());
        press(GenerationGUI.BACK_BUTTON_ACTION_COMMAND);
        assertEquals("TIA_GENERATOR_SELECTION_PANEL", WizardTestSupport.currentPanel());
    }

    @Test
    void winccPanelsShowTheGeneratorButtonsAndSwitchBetweenThemselves() throws Exception {
        List<String> report = WizardTestSupport.userReport();
        for (String type : List.of("SIEMENS", "SCHNEIDER", "CODESYS")) {
            // Each type gets its own sub-folder, so the three applications do not overwrite each
            // other.
            WizardTestSupport.create(CpcApplicationType.valueOf(type), folder.resolve(type), "1.0.0", "");
            String oa = "WinCCOA_GENERATOR_" + type + "_PANEL";
            String flex = "WinCCFlex_GENERATOR_" + type + "_PANEL";
            WizardTestSupport.goTo(oa);
            // The empty task drains events that the panel change may have queued, so button
            // visibility is settled before it is read.
            SwingUtilities.invokeAndWait(() -> { });
            GenerationGUI gui = Wizard.getWizardManager().getWizardGUI();
            List<String> labels = List.of("WinCC OA", "WinCC Flex", "Expert");
            for (String label : labels) {
                JButton button = WizardTestSupport.button(gui.getFrame(), JButton.class, label);
                assertTrue(button.isVisible(), label);
                // Only the button of the current panel, WinCC OA, is disabled; WinCC Flex and
                // Expert are enabled.
                assertEquals(!"WinCC OA".equals(label), button.isEnabled(), label);
            }
            // The text must match exactly: SIEMENS shows "Logic", the others "  Logic " with
            // spaces.
            assertTrue(WizardTestSupport.button(gui.getFrame(), JButton.class, "SIEMENS".equals(type) ? "Logic" : "  Logic ")
                    .isVisible());

            // Button 1 leads to an unregistered panel such as SIEMENS_CODE_GENERATOR_PANEL, so the
            // panel stays and the report names it.
            press("NavigationButton1ActionCommand");
            assertEquals(oa, WizardTestSupport.currentPanel());
            assertTrue(report.stream().anyMatch(m -> m.contains(type + "_CODE_GENERATOR_PANEL")), report.toString());
            // On the Flex panel, button 4 (its own) is off and button 3 is on, and button 3
            // returns to OA.
            press("NavigationButton4ActionCommand");
            assertEquals(flex, WizardTestSupport.currentPanel());
            assertFalse(model.isSet("navigationButton4Enabled"));
            assertTrue(model.isSet("navigationButton3Enabled"));
            press("NavigationButton3ActionCommand");
            assertEquals(oa, WizardTestSupport.currentPanel());
            press(GenerationGUI.BACK_BUTTON_ACTION_COMMAND);
            // Back from OA goes to the generator selection panel that the type declares.
            assertEquals(CpcApplicationType.valueOf(type).getGeneratorSelectionPanel(), WizardTestSupport.currentPanel());
        }
    }

    @Test
    void devAndProdGoToTheTargetOfThePanelOrStay() throws Exception {
        WizardTestSupport.create(CpcApplicationType.SIEMENS, folder, "1.0.0", "");
        WizardTestSupport.goTo("WinCCOA_GENERATOR_SIEMENS_PANEL");
        List<String> report = WizardTestSupport.userReport();

        // Button 6 leaves the report empty, while button 5 targets EXPERT_USER_GENERATOR_PANEL,
        // which is not registered, so it reports one message and stays.
        press("NavigationButton6ActionCommand");
        assertTrue(report.isEmpty(), report.toString());
        press("NavigationButton5ActionCommand");
        assertEquals(List.of("The panel EXPERT_USER_GENERATOR_PANEL is not part of this wizard."), report);
        assertEquals("WinCCOA_GENERATOR_SIEMENS_PANEL", WizardTestSupport.currentPanel());

        model.setNavigationButton6Visible(true);
        // Re-applying the panel rules hides both buttons 5 and 6 on this panel, overriding the
        // visibility set just before.
        controller.resetButtonsToPanelRules();
        assertFalse(model.isSet("navigationButton5Visible"));
        assertFalse(model.isSet("navigationButton6Visible"));
    }
}
