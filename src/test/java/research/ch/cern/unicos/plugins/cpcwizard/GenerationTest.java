/*
 * Checks one generation run: Next on the Schneider WinCC OA panel saves the application, then runs
 * the generator plugin on WizardThread with the navigation buttons disabled, and afterwards
 * restores them. A UserReport handler records the thread name and button state at the moment the
 * generator logs its message, which shows what the user saw during the run.
 */
package research.ch.cern.unicos.plugins.cpcwizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import research.ch.cern.unicos.utilities.XMLConfigMapper;

class GenerationTest extends WizardTestSupport {

    private static final String OA_PANEL = "WinCCOA_GENERATOR_SCHNEIDER_PANEL";

    @Test
    void nextSavesTheApplicationThenRunsThePluginOffTheEventThreadAndRestoresTheButtons() throws Exception {
        WizardTestSupport.create(CpcApplicationType.SCHNEIDER, folder, "1.0.0", "");
        WizardTestSupport.goTo("APPLICATION_CONFIG_PANEL");
        JTextField name = WizardTestSupport.find(WizardTestSupport.panel("APPLICATION_CONFIG_PANEL"), JTextField.class).get(0);
        // The name is typed through the field so the following Next renames the outputs to Alpha,
        // which the saved file must show as wincc_oa_db_file_Alpha.txt.
        SwingUtilities.invokeAndWait(() -> name.setText("Alpha"));
        controller.nextButtonPressed();
        WizardTestSupport.goTo(OA_PANEL);
        // Dev off and prod on are deliberately unequal, so the final checks prove both buttons are
        // restored to these exact values and not simply re-enabled.
        model.setNavigationButton5Enabled(false);
        model.setNavigationButton6Enabled(true);
        List<String> whileRunning = WizardTestSupport.userReport(message -> message + " on "
                + Thread.currentThread().getName() + " next " + model.isSet("nextFinishButtonEnabled") + " dev "
                + model.getNavigationButton5Enabled() + " prod " + model.getNavigationButton6Enabled() + " cancel '"
                + model.getState("cancelButtonText") + "'");

        controller.nextButtonPressed();

        DateFormatterGenerationLabel label = WizardTestSupport.find(
                WizardTestSupport.panel(OA_PANEL), DateFormatterGenerationLabel.class).get(0);
        // The label showing a time (two-digit groups) followed by a four-digit-year date is the
        // sign that the run has ended.
        WizardTestSupport.waitFor(() -> label.getText().matches("\\d\\d:\\d\\d:\\d\\d \\d\\d/\\d\\d/\\d{4}"));
        WizardTestSupport.waitFor(() -> model.isSet("nextFinishButtonEnabled"));
        // Exactly one message is expected; during the run Next, dev and prod are all off and the
        // cancel text is " Cancel " with spaces, and afterwards it reads "Exit".
        assertEquals(List.of("Running the generator WinCCOAInstanceCodeGenerator for Schneider on WizardThread next false"
                + " dev false prod false cancel ' Cancel '"), whileRunning);
        XMLConfigMapper saved = new XMLConfigMapper(folder.resolve("UnicosApplication.xml").toFile());
        assertEquals("wincc_oa_db_file_Alpha.txt",
                saved.getTechnicalParameter("WinCCOAInstanceCodeGenerator:OutputParameters:DBFileName"));
        assertFalse(model.getNavigationButton5Enabled());
        assertTrue(model.getNavigationButton6Enabled());
        assertEquals("Exit", model.getState("cancelButtonText"));
    }
}
