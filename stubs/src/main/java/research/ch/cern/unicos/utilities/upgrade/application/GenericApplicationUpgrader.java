package research.ch.cern.unicos.utilities.upgrade.application;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.springframework.core.io.Resource;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.utilities.XMLConfigMapper;
import research.ch.cern.unicos.utilities.upgrade.IConfigFileUpgrade;
import research.ch.cern.unicos.utilities.upgrade.ResourcesUpgrade;
import research.ch.cern.unicos.utilities.upgrade.SpecFileUpgrade;
import research.ch.cern.unicos.utilities.upgrade.exception.ConfigFileUpgradeException;
import research.ch.cern.unicos.utilities.upgrade.exception.ResourcesUpgradeException;
import research.ch.cern.unicos.utilities.upgrade.exception.SpecFileUpgradeException;
import research.ch.cern.unicos.utilities.upgrade.spec.result.SpecUpgradeResult;

/**
 * Stand-in for the framework's upgrader: upgrades the resources, then the configuration file, which becomes the
 * open configuration, then the specifications, each step followed by its callback.
 */
public class GenericApplicationUpgrader implements IApplicationUpgrader {

    private final IConfigFileUpgrade configFileUpgrade;
    private final SpecFileUpgrade specFileUpgrade;
    private final ResourcesUpgrade resourcesUpgrade;
    private final Consumer<Void> configCallback;
    private final Consumer<Void> specCallback;
    private final Consumer<Void> resourcesCallback;

    public GenericApplicationUpgrader(IConfigFileUpgrade configFileUpgrade, SpecFileUpgrade specFileUpgrade,
            ResourcesUpgrade resourcesUpgrade, Consumer<Void> configCallback, Consumer<Void> specCallback,
            Consumer<Void> resourcesCallback) {
        this.configFileUpgrade = configFileUpgrade;
        this.specFileUpgrade = specFileUpgrade;
        this.resourcesUpgrade = resourcesUpgrade;
        this.configCallback = configCallback;
        this.specCallback = specCallback;
        this.resourcesCallback = resourcesCallback;
    }

    @Override
    public SpecUpgradeResult upgradeApplication(String applicationPath, Supplier<Optional<Resource>> configTemplateProvider,
            UabResource resources, List<research.ch.cern.unicos.resources.Package> additionalPackages,
            boolean preserveSheets, Supplier<Boolean> additionalUpgradesNecessary)
            throws ResourcesUpgradeException, ConfigFileUpgradeException, SpecFileUpgradeException {
        resourcesUpgrade.upgrade(applicationPath, resources);
        resourcesCallback.accept(null);
        configFileUpgrade.upgrade(applicationPath, resources);
        try {
            CoreManager.getITechnicalParameters().setXMLConfigMapper(
                    new XMLConfigMapper(new File(applicationPath, "UnicosApplication.xml")));
        } catch (IOException e) {
            throw new ConfigFileUpgradeException(e.getMessage());
        }
        configCallback.accept(null);
        SpecUpgradeResult result = specFileUpgrade.upgrade(applicationPath, preserveSheets);
        specCallback.accept(null);
        return result;
    }
}
