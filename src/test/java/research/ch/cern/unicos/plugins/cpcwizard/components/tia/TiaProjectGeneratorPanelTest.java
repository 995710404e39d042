/*
 * Drives the TIA project generator panel of a freshly created TIA Portal application through
 * Swing, using the inherited temp folder and wizard model. The first test checks that Next is
 * enabled only when an option is checked, that the file table follows the checked kinds, and that
 * the choice is stored as a technical parameter. The second test checks that the base project
 * chooser copies the chosen folder into the application and asks before replacing an existing one.
 * Clicks run on the event thread, and checks are polled with waitFor because the panel updates
 * asynchronously.
 */
package research.ch.cern.unicos.plugins.cpcwizard.components.tia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import research.ch.cern.unicos.plugins.cpcwizard.CpcApplicationType;
import research.ch.cern.unicos.plugins.cpcwizard.WizardTestSupport;
import research.ch.cern.unicos.wizard.components.Component;
import research.ch.cern.unicos.wizard.components.WizardPanel;

class TiaProjectGeneratorPanelTest extends WizardTestSupport {

    private static final String PANEL = "TIA_PROJECT_GENERATOR_PANEL";

    private Path application;
    private WizardPanel panel;

    @BeforeEach
    void createApplication() throws Exception {
        application = WizardTestSupport.create(CpcApplicationType.TIA_PORTAL, folder.resolve("app"), "1.0.0", "");
        panel = WizardTestSupport.panel(PANEL);
    }

    /**
     * Runs the click on the event thread and returns once it has run. doClick toggles the box and
     * fires its listeners.
     */
    private void click(String checkBox) throws Exception {
        SwingUtilities.invokeAndWait(() -> WizardTestSupport.button(panel, JCheckBox.class, checkBox).doClick());
    }

    /**
     * Column 0 holds File objects, and their names go into a sorted set so that row order does not
     * matter.
     */
    private Set<String> tableFiles() {
        JTable table = WizardTestSupport.find(panel, JTable.class).get(0);
        Set<String> names = new TreeSet<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            names.add(((File) table.getValueAt(row, 0)).getName());
        }
        return names;
    }

    @Test
    void nextNeedsACheckedBoxAndTheTableListsTheFilesOfTheCheckedKinds() throws Exception {
        Path output = Files.createDirectories(application.resolve("Output/TIA"));
        // Other.scl is named in no list and must never appear.
        for (String file : List.of("Inst_A.scl", "INST_B.scl", "Logic_C.scl", "OB_D.scl", "Other.scl")) {
            Files.writeString(output.resolve(file), "");
        }
        // "inst_b.scl" differs in case from "INST_B.scl" on disk, and the blank line must be
        // ignored.
        Files.write(output.resolve("Compilation_Instances_Part1.inp"), List.of("Inst_A.scl", "inst_b.scl", ""));
        Files.write(output.resolve("Compilation_Instances_Part2.inp"), List.of("OB_D.scl"));
        Files.write(output.resolve("Compilation_Logic.inp"), List.of("Logic_C.scl"));

        WizardTestSupport.goTo(PANEL);
        WizardTestSupport.waitFor(() -> !model.isSet("nextFinishButtonEnabled"));

        click("Import Instances");
        // OB_D.scl is named in an instances list, but it stays out until OBs is checked.
        WizardTestSupport.waitFor(() -> tableFiles().equals(Set.of("INST_B.scl", "Inst_A.scl")));
        WizardTestSupport.waitFor(() -> model.isSet("nextFinishButtonEnabled"));
        // Checking the box is written to the application's configuration as the text "true".
        assertEquals("true", Component.getConfigMapper().getTechnicalParameter("TiaProjectGenerator:Options:ImportInstances"));

        click("OBs");
        click("Import Logic");
        WizardTestSupport.waitFor(() -> tableFiles().equals(Set.of("INST_B.scl", "Inst_A.scl", "Logic_C.scl", "OB_D.scl")));
        click("Import Instances");
        click("Import Logic");
        // Unchecking removes a kind's files again, and leaving only OBs checked keeps Next
        // enabled.
        WizardTestSupport.waitFor(() -> tableFiles().equals(Set.of("OB_D.scl")));
        assertTrue(model.isSet("nextFinishButtonEnabled"));

        click("OBs");
        WizardTestSupport.waitFor(() -> tableFiles().isEmpty());
        WizardTestSupport.waitFor(() -> !model.isSet("nextFinishButtonEnabled"));
        // Archive Project alone is enough to enable Next, even though the table stays empty.
        click("Archive Project");
        WizardTestSupport.waitFor(() -> model.isSet("nextFinishButtonEnabled"));
    }

    /**
     * Uses invokeLater because the click opens a modal chooser that blocks until it is closed, so
     * the chooser is then found in the shown dialog and approved on the event thread.
     */
    private void browse(Path file) throws Exception {
        SwingUtilities.invokeLater(() -> WizardTestSupport.button(panel, JButton.class, "Browse...").doClick());
        JFileChooser chooser = WizardTestSupport.find(WizardTestSupport.dialog(), JFileChooser.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file.toFile());
            chooser.approveSelection();
        });
    }

    /**
     * Presses the named button of the option dialog that is showing, waits until it has closed,
     * and returns its message text.
     */
    private static String answer(String button) throws Exception {
        JDialog dialog = WizardTestSupport.dialog();
        JOptionPane pane = WizardTestSupport.find(dialog, JOptionPane.class).get(0);
        SwingUtilities.invokeAndWait(() -> WizardTestSupport.button(dialog, JButton.class, button).doClick());
        WizardTestSupport.waitFor(() -> !dialog.isShowing());
        return pane.getMessage().toString();
    }

    @Test
    void theBaseProjectChooserCopiesTheFolderOfTheChosenFileAndAsksBeforeReplacingIt() throws Exception {
        WizardTestSupport.goTo(PANEL);
        // Pressing Open before any file is chosen only shows a message.
        SwingUtilities.invokeLater(() -> WizardTestSupport.button(panel, JButton.class, "Open").doClick());
        assertEquals("Please select a file.", answer("OK"));

        Path base = Files.createDirectories(folder.resolve("base"));
        Files.writeString(base.resolve("Plant.ap17"), "project");
        Files.writeString(base.resolve("Plant.log"), "log");
        browse(base.resolve("Plant.ap17"));
        Path baseProject = application.resolve("Source/BaseProject");
        // Polls for the sibling log file, since it shows that the whole folder of the chosen file
        // is copied and the copy finishes asynchronously.
        WizardTestSupport.waitFor(() -> Files.exists(baseProject.resolve("Plant.log")));
        assertTrue(Files.exists(baseProject.resolve("Plant.ap17")));
        // Only the file name is stored, not its path.
        assertEquals("Plant.ap17", Component.getConfigMapper().getTechnicalParameter("TiaProjectGenerator:ProjectParameters:BaseProjectFile"));

        Path other = Files.createDirectories(folder.resolve("other"));
        Files.writeString(other.resolve("Other.ap17"), "other");
        browse(other.resolve("Other.ap17"));
        // Answering No keeps the existing base project untouched.
        assertTrue(answer("No").startsWith("A base project already exist."));
        assertTrue(Files.exists(baseProject.resolve("Plant.ap17")));

        browse(other.resolve("Other.ap17"));
        JDialog closed = WizardTestSupport.dialog();
        // Closing the question window must act like No.
        SwingUtilities.invokeAndWait(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
        WizardTestSupport.waitFor(() -> !closed.isShowing());
        // An empty task flushes the event queue, so any work queued when the dialog closed has run
        // before the files are checked.
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(Files.exists(baseProject.resolve("Plant.ap17")));
        assertFalse(Files.exists(baseProject.resolve("Other.ap17")));
        assertEquals("Plant.ap17", Component.getConfigMapper().getTechnicalParameter("TiaProjectGenerator:ProjectParameters:BaseProjectFile"));
    }
}
