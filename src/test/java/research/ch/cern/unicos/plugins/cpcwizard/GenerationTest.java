package research.ch.cern.unicos.plugins.cpcwizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.descriptors.GenerationPanelDescriptor;

class GenerationTest extends WizardTestSupport {

    private static final String FLEX_PANEL = "WinCCFlex_GENERATOR_SCHNEIDER_PANEL";

    @Test
    void nextRunsThePluginOffTheEventThreadAndRestoresTheButtons() throws Exception {
        WizardTestSupport.create(CpcApplicationType.SCHNEIDER, folder, "1.0.0", "");
        WizardTestSupport.goTo(FLEX_PANEL);
        model.setNavigationButton6Enabled(true);
        List<String> whileRunning = WizardTestSupport.userReport(message -> message + " on "
                + Thread.currentThread().getName() + " next " + model.isSet("nextFinishButtonEnabled") + " dev "
                + model.getNavigationButton5Enabled() + " prod " + model.getNavigationButton6Enabled() + " cancel '"
                + model.getState("cancelButtonText") + "'");

        wizard.getWizardController().nextButtonPressed();

        DateFormatterGenerationLabel label = WizardTestSupport.find(
                WizardTestSupport.panel(FLEX_PANEL), DateFormatterGenerationLabel.class).get(0);
        WizardTestSupport.waitFor(() -> label.getText().matches("\\d\\d:\\d\\d:\\d\\d \\d\\d/\\d\\d/\\d{4}"));
        WizardTestSupport.waitFor(() -> model.isSet("nextFinishButtonEnabled"));
        assertEquals(List.of("Running the generator WinCCFlexInstanceGenerator for Schneider on WizardThread next false"
                + " dev false prod false cancel ' Cancel '"), whileRunning);
        assertTrue(model.getNavigationButton5Enabled());
        assertTrue(model.getNavigationButton6Enabled());
        assertEquals("Exit", model.getState("cancelButtonText"));
    }

    @Test
    void aPanelWithoutPluginGeneratesNothing() throws Exception {
        wizard.getWizardGUI().registerPanel(new GenerationPanelDescriptor("NO_PLUGIN_PANEL", new WizardPanel("No plug-in")));
        WizardTestSupport.goTo("NO_PLUGIN_PANEL");
        List<String> report = WizardTestSupport.userReport();

        wizard.getWizardController().generate();

        Thread.sleep(200);
        assertTrue(report.isEmpty(), report.toString());
        assertTrue(Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "WizardThread".equals(t.getName())));
    }
}
