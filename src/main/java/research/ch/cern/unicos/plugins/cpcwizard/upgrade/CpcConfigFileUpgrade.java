package research.ch.cern.unicos.plugins.cpcwizard.upgrade;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import research.ch.cern.unicos.plugins.cpcwizard.model.UnicosApplicationCpcModelProvider;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.utilities.upgrade.IConfigFileUpgrade;
import research.ch.cern.unicos.utilities.upgrade.exception.ConfigFileUpgradeException;
import research.ch.cern.unicos.wizard.generation.model.UnicosApplicationModelException;

/**
 * Upgrades the UnicosApplication.xml of a CPC application: the file is written again on the new template with
 * the PLC declaration of the new resources, and every value of the application is kept where the new file has
 * its parameter.
 */
public class CpcConfigFileUpgrade implements IConfigFileUpgrade {

    private final String previousResourcesVersion;

    /**
     * @param previousResourcesVersion the resources version of the application before the upgrade
     */
    public CpcConfigFileUpgrade(String previousResourcesVersion) {
        this.previousResourcesVersion = previousResourcesVersion;
    }

    @Override
    public void upgrade(String applicationPath, UabResource resources) throws ConfigFileUpgradeException {
        File applicationFile = new File(applicationPath, "UnicosApplication.xml");
        try {
            XMLConfigMapper application = new XMLConfigMapper(applicationFile);
            XMLConfigMapper upgraded = new UnicosApplicationCpcModelProvider().getUpgradeModelConfig(resources, applicationPath);
            NodeList values = application.getDocument().getElementsByTagName("value");
            for (int i = 0; i < values.getLength(); i++) {
                upgraded.setNodeValue(pathOf((Element) values.item(i).getParentNode()), values.item(i).getTextContent());
            }
            upgraded.saveXML();
            Files.copy(upgraded.getFile().toPath(), applicationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | UnicosApplicationModelException e) {
            throw new ConfigFileUpgradeException("Could not upgrade " + applicationFile + ": " + e.getMessage());
        }
        UABLogger.getLogger().log(Level.INFO, "UnicosApplication.xml upgraded from the resources " + previousResourcesVersion
                + " to " + resources.getVersion());
    }

    /**
     * @return the path of the parameter: its ancestors by their name child, or by their tag when they have none.
     */
    private static String pathOf(Element parameter) {
        StringBuilder path = new StringBuilder();
        for (Node node = parameter; node instanceof Element; node = node.getParentNode()) {
            String name = nameOf((Element) node);
            path.insert(0, name == null ? "/" + node.getNodeName() : "/*[name='" + name + "']");
        }
        return path.toString();
    }

    private static String nameOf(Element element) {
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if ("name".equals(child.getNodeName())) {
                return child.getTextContent();
            }
        }
        return null;
    }
}
