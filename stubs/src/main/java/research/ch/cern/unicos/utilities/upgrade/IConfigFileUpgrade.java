package research.ch.cern.unicos.utilities.upgrade;

import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.utilities.upgrade.exception.ConfigFileUpgradeException;

/**
 * Stand-in for the framework's upgrade of an application's configuration file.
 */
public interface IConfigFileUpgrade {

    /**
     * Upgrades the UnicosApplication.xml of the application to the resources package.
     */
    void upgrade(String applicationPath, UabResource resources) throws ConfigFileUpgradeException;
}
