/*
 * Upgrades applications created on resources 1.0.0 to 1.1.0 through controller.upgradeApplication,
 * then checks the rewritten UnicosApplication.xml and the Resources tree. The application helper
 * sets a name, a PLC name and user resources paths first, so each test can check they survive.
 * Valid user resources files end up in the generator's Config/User folder with their version
 * attribute raised, while missing or non-XML ones are reported and their paths left as they were.
 * Asking for the current version returns false and leaves the file untouched.
 */
package research.ch.cern.unicos.plugins.cpcwizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.wizard.components.Component;

class UpgradeTest extends WizardTestSupport {

    /**
     * XPath prefix for one entry under UserResources; callers append the entry name and "']".
     */
    private static final String USER_RESOURCES = "//*[name='UserResources']/*[name='";

    /**
     * Creates an application on the first resources version, with user resources files in UserFiles.
     */
    private Path application(CpcApplicationType type, String staticFile, String dynamicFile) throws Exception {
        Path application = WizardTestSupport.create(type, folder.resolve("app"), "1.0.0", "");
        Files.createDirectories(application.resolve("UserFiles"));
        // All three files hold version 1.0.0 and a <mine/> child, so the upgrade's version rewrite
        // and the kept content can both be checked; dynamic.txt has XML content but no .xml name.
        for (String file : List.of("static.xml", "dynamic.xml", "dynamic.txt")) {
            Files.writeString(application.resolve("UserFiles").resolve(file), "<userResources version=\"1.0.0\"><mine/></userResources>");
        }
        XMLConfigMapper config = Component.getConfigMapper();
        config.setNodeValue(APPLICATION_NAME, "Plant");
        config.setNodeValue("//*[name='PLCName']", "PLC_1");
        config.setNodeValue(USER_RESOURCES + "FixUserResourcesFile']", staticFile);
        config.setNodeValue(USER_RESOURCES + "UserResourcesFile']", dynamicFile);
        config.saveXML();
        return application;
    }

    private static XMLConfigMapper config(Path application) throws Exception {
        return new XMLConfigMapper(application.resolve("UnicosApplication.xml").toFile());
    }

    @Test
    void siemensApplicationIsUpgradedWithItsValuesAndUserResources() throws Exception {
        Path application = application(CpcApplicationType.SIEMENS, "UserFiles/static.xml", "UserFiles/dynamic.xml");

        assertTrue(controller.upgradeApplication(application.toString(), "1.1.0", false));

        XMLConfigMapper config = config(application);
        assertEquals("Plant", config.getApplicationParameter("GeneralData:ApplicationName"));
        assertEquals("PLC_1", config.getPLCParameter("GeneralParameters:PLCName"));
        assertEquals("", config.getPLCParameter("GeneralParameters:PLCComment"));
        String user = "Resources/S7InstanceGenerator/Config/User/";
        assertEquals(user + "static.xml", config.getPLCParameter("UserResources:FixUserResourcesFile"));
        assertEquals(user + "dynamic.xml", config.getPLCParameter("UserResources:UserResourcesFile"));
        for (String file : List.of("static.xml", "dynamic.xml")) {
            // The XML declaration is stripped because the rewritten file may start with one, and
            // only the body is compared.
            assertEquals("<userResources version=\"1.1.0\"><mine/></userResources>",
                    Files.readString(application.resolve(user + file)).replaceAll("<\\?xml[^>]*>", ""));
        }
        // No templates appear in the User folder when the application already names its own files.
        assertFalse(Files.exists(application.resolve(user + "StaticUserResources_Template.xml")));
        assertFalse(Files.exists(application.resolve(user + "DynamicUserResources_Template.xml")));
        assertTrue(Files.readString(application.resolve("Resources/package.properties")).contains("version=1.1.0"));
        assertFalse(Files.exists(application.resolve("Resources/TIAInstanceGenerator")));
        // Threads named pool-N-thread-M come from the default executor thread factory; each must
        // end within 5 seconds, so the upgrade leaves no worker behind.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("pool-")) {
                thread.join(5000);
                assertFalse(thread.isAlive(), thread.getName() + " is left running");
            }
        }
    }

    @Test
    void tiaApplicationGetsItsUserResourcesInTheTiaDirectory() throws Exception {
        // With no static file set, only the dynamic file is moved, and for TIA it goes under
        // TIAInstanceGenerator instead of S7InstanceGenerator.
        Path application = application(CpcApplicationType.TIA_PORTAL, null, "UserFiles/dynamic.xml");

        assertTrue(controller.upgradeApplication(application.toString(), "1.1.0", false));

        String upgraded = "Resources/TIAInstanceGenerator/Config/User/dynamic.xml";
        assertEquals(upgraded, config(application).getPLCParameter("UserResources:UserResourcesFile"));
        assertTrue(Files.readString(application.resolve(upgraded)).contains("version=\"1.1.0\""));
    }

    @Test
    void upgradeToTheSameVersionChangesNothing() throws Exception {
        Path application = application(CpcApplicationType.SIEMENS, "UserFiles/static.xml", "UserFiles/dynamic.xml");
        String before = Files.readString(application.resolve("UnicosApplication.xml"));

        // Asking for the version already installed returns false, and the file stays identical to
        // the text read before.
        assertFalse(controller.upgradeApplication(application.toString(), "1.0.0", false));

        assertEquals(before, Files.readString(application.resolve("UnicosApplication.xml")));
    }

    @Test
    void missingOrNonXmlUserResourcesAreReportedAndLeftAlone() throws Exception {
        Path application = application(CpcApplicationType.SIEMENS, "UserFiles/missing.xml", "UserFiles/dynamic.txt");
        List<String> report = WizardTestSupport.userReport();

        assertTrue(controller.upgradeApplication(application.toString(), "1.1.0", false));

        // Both files are reported with the same "does not exist" text, including dynamic.txt,
        // which is present on disk.
        assertTrue(report.contains("The user resources file does not exist: " + application.resolve("UserFiles/missing.xml")), report.toString());
        assertTrue(report.contains("The user resources file does not exist: " + application.resolve("UserFiles/dynamic.txt")), report.toString());
        XMLConfigMapper config = config(application);
        assertEquals("UserFiles/missing.xml", config.getPLCParameter("UserResources:FixUserResourcesFile"));
        assertEquals("UserFiles/dynamic.txt", config.getPLCParameter("UserResources:UserResourcesFile"));
    }
}
