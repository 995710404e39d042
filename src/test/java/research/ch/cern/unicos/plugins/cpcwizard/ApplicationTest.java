/*
 * Exercises creating, loading and renaming CPC applications through the wizard that
 * WizardTestSupport starts, building each application inside the JUnit temporary folder. Tests
 * reach the wizard in two ways: they call controller methods directly, or they post the Next
 * action to the Swing event thread and poll until the current panel changes. Assertions then read
 * the written UnicosApplication.xml back with XMLConfigMapper, inspect the Resources tree on disk,
 * or query the shared model and config mapper. The system properties set here, "platform" and
 * "unicos.resources.packages", are cleared by stopWizard after each test, so they cannot leak into
 * the next one.
 */
package research.ch.cern.unicos.plugins.cpcwizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

import research.ch.cern.unicos.utilities.FileUtils;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.wizard.components.Component;
import research.ch.cern.unicos.wizard.components.WizardPanel;
import research.ch.cern.unicos.wizard.generation.ApplicationPanelDescriptor;
import research.ch.cern.unicos.wizard.generation.CreateApplicationException;
import research.ch.cern.unicos.wizard.generation.GenerationGUI;
import research.ch.cern.unicos.wizard.generation.LoadApplicationException;

class ApplicationTest extends WizardTestSupport {

    /**
     * XPath prefix for one plugin entry under TechnicalData/PluginsList; callers append the plugin
     * name and close the quote and bracket themselves, as the DBFileName path further down does.
     */
    private static final String PLUGINS = "/parameters/*[name='TechnicalData']/*[name='PluginsList']/*[name='";

    /**
     * Returns the bare file names directly inside the directory, sorted, so comparisons with
     * List.of do not depend on listing order; try-with-resources closes the stream because
     * Files.list keeps the directory open while it is read.
     */
    private static List<String> list(Path directory) throws Exception {
        try (Stream<Path> files = Files.list(directory)) {
            return files.map(f -> f.getFileName().toString()).sorted().collect(Collectors.toList());
        }
    }

    /**
     * Runs once for each CpcApplicationType constant and checks four things: the PLC declaration
     * class, the platform field, the TIA-only Source folders, and which generator resource folders
     * remain after cleanup.
     */
    @ParameterizedTest
    @EnumSource(CpcApplicationType.class)
    void newApplicationHasTheDeclarationOfItsTypeAndOnlyItsResources(CpcApplicationType type) throws Exception {
        // The property must be set before create, because the platform field is read from the
        // application panel afterwards; reduce((first, second) -> second) keeps the last
        // JTextField of that panel.
        System.setProperty("platform", "x64");
        Path application = WizardTestSupport.create(type, folder.resolve("app"), "1.0.0", "");

        XMLConfigMapper config = new XMLConfigMapper(application.resolve("UnicosApplication.xml").toFile());
        assertEquals(type.getPlcParamName() + "PLC", config.getPLCDeclarations().get(0).getClass().getSimpleName());
        assertSame(type, model.getApplicationType());
        assertEquals("x64", WizardTestSupport.find(WizardTestSupport.panel(ApplicationPanelDescriptor.IDENTIFIER),
                JTextField.class).stream().reduce((first, second) -> second).orElseThrow().getText());
        // Comparing booleans makes both directions hold: TIA_PORTAL must have Source/BaseProject
        // and Source/UserSources, and every other type must have neither.
        boolean tia = type == CpcApplicationType.TIA_PORTAL;
        assertEquals(tia, Files.isDirectory(application.resolve("Source/BaseProject")));
        assertEquals(tia, Files.isDirectory(application.resolve("Source/UserSources")));
        // Cleanup leaves only the PLC resources of the type; Codesys is not one of the families it cleans.
        List<String> plcParams = list(application.resolve("Resources/PlcParams"));
        plcParams.remove("Codesys.xml");
        // For SIEMENS the remaining list must be exactly the one file named getPlcParamName() plus
        // ".xml"; for CODESYS it must be empty once Codesys.xml is taken out.
        assertEquals(type == CpcApplicationType.CODESYS ? List.of() : List.of(type.getPlcParamName() + ".xml"), plcParams);
        List<String> resources = list(application.resolve("Resources"));
        // Each generator folder belongs to exactly one type: S7InstanceGenerator to SIEMENS,
        // TIAInstanceGenerator to TIA_PORTAL, UnityCodeGenerator to SCHNEIDER, so CODESYS keeps
        // none of the three.
        assertEquals(type == CpcApplicationType.SIEMENS, resources.contains("S7InstanceGenerator"));
        assertEquals(tia, resources.contains("TIAInstanceGenerator"));
        assertEquals(type == CpcApplicationType.SCHNEIDER, resources.contains("UnityCodeGenerator"));
    }

    /**
     * The panel is captured before the action is posted, so a change made quickly is not missed.
     * invokeLater, not invokeAndWait, leaves the test thread free to poll, and waitFor fails if
     * the identifier never changes.
     */
    private void next() throws Exception {
        Object panel = WizardTestSupport.currentPanel();
        SwingUtilities.invokeLater(() -> controller.actionPerformed(
                new ActionEvent(this, ActionEvent.ACTION_PERFORMED, GenerationGUI.NEXT_BUTTON_ACTION_COMMAND)));
        WizardTestSupport.waitFor(() -> !panel.equals(WizardTestSupport.currentPanel()));
    }

    /**
     * Fills the application panel as a user would (type SIEMENS, target folder, version 1.1.0,
     * sub-package WinCCOAObjects) and expects Next to create the application and then move to the
     * application config panel.
     */
    @Test
    void nextOnTheApplicationPanelCreatesWithTheChosenSubPackageThenLoads() throws Exception {
        WizardPanel panel = WizardTestSupport.panel(ApplicationPanelDescriptor.IDENTIFIER);
        List<JComboBox> choices = WizardTestSupport.find(panel, JComboBox.class);
        // All edits run in one invokeAndWait, so they are applied on the event thread before Next
        // is posted. The indexes assume combo 0 is the type, combo 1 the version, and text field 0
        // the folder.
        SwingUtilities.invokeAndWait(() -> {
            choices.get(0).setSelectedItem(CpcApplicationType.SIEMENS);
            WizardTestSupport.find(panel, JTextField.class).get(0).setText(folder.toString());
            choices.get(1).setSelectedItem("1.1.0");
            WizardTestSupport.find(panel, JList.class).get(0).setSelectedValue("WinCCOAObjects", false);
        });
        next();

        assertEquals("APPLICATION_CONFIG_PANEL", WizardTestSupport.currentPanel());
        // This file comes only from the WinCCOAObjects sub-package, so its presence shows the
        // selection was merged into Resources.
        assertTrue(Files.isRegularFile(folder.resolve("Resources/WinCCOA/Objects/CPC_Objects.xml")));

        WizardTestSupport.goTo(ApplicationPanelDescriptor.IDENTIFIER);
        // Clearing the type before choosing LOAD means the SIEMENS seen afterwards must come from
        // the loaded declaration, not from the earlier model value.
        model.setApplicationType(null);
        WizardTestSupport.button(panel, JRadioButton.class, ApplicationPanelDescriptor.LOAD).doClick();
        next();
        assertSame(CpcApplicationType.SIEMENS, model.getApplicationType());
    }

    @Test
    void newApplicationFailsWithoutThePlcParametersFile() throws Exception {
        // Works on a copy of the stub 1.0.0 package with Tia.xml deleted, and points the packages
        // property at it; the exception message must end with the missing relative path, built
        // with Paths.get so the separator matches the platform.
        Path packages = folder.resolve("packages");
        FileUtils.copyFilesToDirectory(new File[] {new File("stubs/resources-packages/1.0.0")}, packages.toFile());
        Files.delete(packages.resolve("1.0.0/Resources/PlcParams/Tia.xml"));
        System.setProperty("unicos.resources.packages", packages.toString());

        CreateApplicationException e = assertThrows(CreateApplicationException.class,
                () -> WizardTestSupport.create(CpcApplicationType.TIA_PORTAL, folder.resolve("app"), "1.0.0", ""));
        assertTrue(e.getMessage().endsWith(Paths.get("Resources", "PlcParams", "Tia.xml").toString()), e.getMessage());
    }

    @Test
    void createUnicosApplicationWritesTheModelWithItsDeclaration() throws Exception {
        Path application = WizardTestSupport.create(CpcApplicationType.SIEMENS, folder.resolve("first"), "1.0.0", "");
        // Deleting the file first means the SiemensPLC declaration read below can only come from
        // createUnicosApplication writing it anew.
        Files.delete(application.resolve("UnicosApplication.xml"));

        controller.createUnicosApplication(application.toString(), CpcApplicationType.SIEMENS);

        XMLConfigMapper config = new XMLConfigMapper(application.resolve("UnicosApplication.xml").toFile());
        assertEquals("SiemensPLC", config.getPLCDeclarations().get(0).getClass().getSimpleName());
    }

    @Test
    void loadRestoresTypeAndNameAndRefusesFoldersWithoutDeclaration() throws Exception {
        Path application = WizardTestSupport.create(CpcApplicationType.SCHNEIDER, folder.resolve("app"), "1.0.0", "");
        Component.getConfigMapper().setNodeValue(APPLICATION_NAME, "Plant");
        Component.getConfigMapper().saveXML();
        // CODESYS is set beforehand so the later assertSame proves that loading replaced it with
        // the stored SCHNEIDER type.
        model.setApplicationType(CpcApplicationType.CODESYS);

        controller.loadApplication(application.toString());

        assertSame(CpcApplicationType.SCHNEIDER, model.getApplicationType());
        assertEquals("Plant", controller.applicationName);
        assertEquals("UCPC # Plant", Wizard.getWizardManager().getWizardGUI().getFrame().getTitle());

        LoadApplicationException noFile = assertThrows(LoadApplicationException.class,
                () -> controller.loadApplication(folder.toString()));
        assertEquals("Check the project path to verify if the UnicosApplication.xml file exists.", noFile.getSecondText());

        // The file copied from src/main/resources exists but, as the expected second text shows,
        // is refused for its PLC declarations; the folder-level case above is refused because the
        // file is missing.
        Path empty = Files.createDirectory(folder.resolve("empty"));
        Files.copy(Paths.get("src/main/resources/UnicosApplication.xml"), empty.resolve("UnicosApplication.xml"));
        LoadApplicationException noDeclaration = assertThrows(LoadApplicationException.class,
                () -> controller.loadApplication(empty.toString()));
        assertEquals("Check the PLC declarations in the UnicosApplication.xml file.", noDeclaration.getSecondText());
    }

    /**
     * Renaming the application to ABC must rewrite each generator output, e.g. DBFileName becomes
     * wincc_oa_db_file_ABC.txt and FinalProjectPath becomes ABC.stu, before moving on to the
     * Schneider generator selection panel.
     */
    @Test
    void applicationConfigNextRenamesTheGeneratorOutputsOnlyWhenTheNameChanges() throws Exception {
        WizardTestSupport.create(CpcApplicationType.SCHNEIDER, folder, "1.0.0", "");
        XMLConfigMapper config = Component.getConfigMapper();
        WizardTestSupport.goTo("APPLICATION_CONFIG_PANEL");
        config.setNodeValue(APPLICATION_NAME, "ABC");

        controller.nextButtonPressed();

        assertEquals("wincc_oa_db_file_ABC.txt", config.getTechnicalParameter("WinCCOAInstanceCodeGenerator:OutputParameters:DBFileName"));
        assertEquals("plc_instances_file_ABC_1st.xfm", config.getTechnicalParameter("UnityCodeGenerator:OutputParameters:OutputFile1"));
        assertEquals("plc_instances_file_ABC_2st.xfm", config.getTechnicalParameter("UnityCodeGenerator:OutputParameters:OutputFile2"));
        assertEquals("plc_logic_file_ABC.xfm", config.getTechnicalParameter("UnityLogicGenerator:OutputParameters:OutputFile"));
        assertEquals("ABC_exported", config.getTechnicalParameter("S7ProjectGenerator:OutputParameters:ExportFolder"));
        assertEquals("ABC", config.getTechnicalParameter("S7ProjectGenerator:Step7Parameters:ProjectName"));
        assertEquals("ABC.stu", config.getTechnicalParameter("UnityProjectGenerator:UnityParameters:FinalProjectPath"));
        assertEquals("SCHNEIDER_GENERATOR_SELECTION_PANEL", WizardTestSupport.currentPanel());
        JTextField dbFile = WizardTestSupport.find(WizardTestSupport.panel("WinCCOA_GENERATOR_SCHNEIDER_PANEL"),
                JTextField.class).get(0);
        // The panel's text field is updated after nextButtonPressed returns, so the test polls
        // instead of asserting at once.
        WizardTestSupport.waitFor(() -> "wincc_oa_db_file_ABC.txt".equals(dbFile.getText()));

        String dbFileName = PLUGINS + "WinCCOAInstanceCodeGenerator']/*[name='OutputParameters']/*[name='DBFileName']";
        // A hand-set DB file name survives a second Next when the application name has not
        // changed.
        config.setNodeValue(dbFileName, "custom.txt");
        WizardTestSupport.goTo("APPLICATION_CONFIG_PANEL");
        controller.nextButtonPressed();
        assertEquals("custom.txt", config.getNodeValue(dbFileName));

        WizardTestSupport.goTo("APPLICATION_CONFIG_PANEL");
        // After renaming to XYZ, the Unity project path follows the new name, while the S7 project
        // name keeps ABC and the custom DB file name must not gain ABC back.
        config.setNodeValue(APPLICATION_NAME, "XYZ");
        controller.nextButtonPressed();
        assertEquals("ABC", config.getTechnicalParameter("S7ProjectGenerator:Step7Parameters:ProjectName"));
        assertEquals("XYZ.stu", config.getTechnicalParameter("UnityProjectGenerator:UnityParameters:FinalProjectPath"));
        assertFalse(config.getNodeValue(dbFileName).contains("ABC"));
    }
}
