package research.ch.cern.unicos.utilities.upgrade.application;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.function.Supplier;

import org.springframework.core.io.Resource;

import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.utilities.specs.CouldNotOpenSpecsException;
import research.ch.cern.unicos.utilities.specs.CouldNotSaveSpecsException;
import research.ch.cern.unicos.utilities.upgrade.exception.ConfigFileUpgradeException;
import research.ch.cern.unicos.utilities.upgrade.exception.ResourcesUpgradeException;
import research.ch.cern.unicos.utilities.upgrade.exception.SpecFileUpgradeException;
import research.ch.cern.unicos.utilities.upgrade.spec.result.SpecUpgradeResult;

/**
 * Stand-in for the framework's upgrader of an application.
 */
public interface IApplicationUpgrader {

    SpecUpgradeResult upgradeApplication(String applicationPath, Supplier<Optional<Resource>> configTemplateProvider,
            UabResource resources, List<research.ch.cern.unicos.resources.Package> additionalPackages,
            boolean preserveSheets, Supplier<Boolean> additionalUpgradesNecessary)
            throws ResourcesUpgradeException, ConfigFileUpgradeException, SpecFileUpgradeException, InterruptedException,
            ExecutionException, CouldNotSaveSpecsException, CouldNotOpenSpecsException;
}
