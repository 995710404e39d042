/*
 * Base class for the wizard tests. Before each test it starts the wizard through Wizard.main and
 * caches its manager, controller and model; after each test it disposes every window and clears
 * the two system properties tests set. The static helpers reach the running wizard through
 * Wizard.getWizardManager, so they rely on startWizard having run. They change panels on the event
 * thread, poll for results that arrive asynchronously, search component trees, and capture
 * messages sent to the "UserReport" logger.
 */
package research.ch.cern.unicos.plugins.cpcwizard;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.generation.ApplicationPanelDescriptor;

/**
 * Starts the wizard as a user does before each test, closes it after, and reaches into its window.
 */
public abstract class WizardTestSupport {

    /**
     * XPath to the application name node in UnicosApplication.xml.
     */
    protected static final String APPLICATION_NAME = "/parameters/applicationData/*[name='GeneralData']/*[name='ApplicationName']";

    @TempDir
    protected Path folder;

    protected Wizard wizard;
    protected CpcWizardController controller;
    protected CpcModel model;

    @BeforeEach
    protected void startWizard() throws Exception {
        Wizard.main(new String[0]);
        wizard = Wizard.getWizardManager();
        controller = wizard.getWizardController();
        model = wizard.getWizardModel();
    }

    @AfterEach
    protected void stopWizard() {
        // Disposing every window, dialogs included, keeps frames from one test from being found by
        // the next test's component searches.
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
        System.clearProperty("platform");
        System.clearProperty("unicos.resources.packages");
    }

    /**
     * Creates an application of the type chosen in the application panel.
     */
    public static Path create(CpcApplicationType type, Path folder, String version, String subPackages) throws Exception {
        // Switches to the application panel first, sets the type in the model and triggers
        // creation; it returns the folder it was given, for chaining.
        goTo(ApplicationPanelDescriptor.IDENTIFIER);
        Wizard wizard = Wizard.getWizardManager();
        wizard.getWizardModel().setNewApplicationType(type);
        wizard.getWizardController().triggerNewApplication(folder.toString(), version, subPackages);
        return folder;
    }

    public static WizardPanel panel(Object identifier) {
        return Wizard.getWizardManager().getWizardModel().getPanelDescriptor(identifier).getPanelComponent();
    }

    public static void goTo(Object identifier) throws Exception {
        SwingUtilities.invokeAndWait(() -> Wizard.getWizardManager().getWizardGUI().setCurrentPanel(identifier));
    }

    public static Object currentPanel() {
        return Wizard.getWizardManager().getWizardModel().getCurrentPanelDescriptor().getPanelDescriptorIdentifier();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times at 50 ms intervals, about 10 seconds in all, then fails the test.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("The condition was not met in time");
    }

    /**
     * Searches depth-first with each parent before its children, so get(0) is the first match in
     * tree order; a matching container is both added and searched.
     */
    public static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (java.awt.Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(find((Container) component, type));
            }
        }
        return found;
    }

    public static <T extends AbstractButton> T button(Container container, Class<T> type, String text) {
        // Returns the first button whose text is exactly equal; if there is none, orElseThrow
        // throws NoSuchElementException.
        return find(container, type).stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
    }

    /**
     * @return the dialog the wizard shows, once it shows.
     */
    public static JDialog dialog() throws InterruptedException {
        // The one-element array lets the lambda pass the found dialog out.
        JDialog[] dialog = new JDialog[1];
        waitFor(() -> {
            Optional<Window> shown = List.of(Window.getWindows()).stream()
                    .filter(w -> w instanceof JDialog && w.isShowing()).findFirst();
            shown.ifPresent(w -> dialog[0] = (JDialog) w);
            return shown.isPresent();
        });
        return dialog[0];
    }

    /**
     * @return the messages written to the user report from now on.
     */
    public static List<String> userReport() {
        return userReport(UnaryOperator.identity());
    }

    /**
     * @return the messages written to the user report from now on, each as described when written.
     */
    public static List<String> userReport(UnaryOperator<String> describe) {
        // The handler runs on whichever thread logs, WizardThread included, so a
        // CopyOnWriteArrayList lets the test read it safely. describe is applied at publish time,
        // which is how GenerationTest captures the logging thread and button state.
        List<String> messages = new CopyOnWriteArrayList<>();
        Logger.getLogger("UserReport").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                messages.add(describe.apply(record.getMessage()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return messages;
    }
}
