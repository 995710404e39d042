/*
 * Makes, from a given configuration file upgrade, a CpcApplicationUpgrader that also runs the
 * specification file and resources upgrades. Five callbacks are passed along; each ignores its
 * Void argument and logs a fixed message at INFO level.
 */
package research.ch.cern.unicos.plugins.cpcwizard.upgrade;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.logging.Level;

import research.ch.cern.unicos.userreport.UABLogger;
import research.ch.cern.unicos.utilities.upgrade.IConfigFileUpgrade;
import research.ch.cern.unicos.utilities.upgrade.ResourcesUpgrade;
import research.ch.cern.unicos.utilities.upgrade.SpecFileUpgrade;
import research.ch.cern.unicos.utilities.upgrade.application.IApplicationUpgrader;

/**
 * Builds the {@link CpcApplicationUpgrader} that upgrades a CPC application; each step is reported in the user
 * report.
 */
public class CpcUpgradeTask implements Function<IConfigFileUpgrade, IApplicationUpgrader> {

    @Override
    public IApplicationUpgrader apply(IConfigFileUpgrade configFileUpgrade) {
        // The messages are matched to steps only by their position in the argument list, so
        // reordering them would log them against the wrong steps.
        return new CpcApplicationUpgrader(configFileUpgrade, new SpecFileUpgrade(), new ResourcesUpgrade(),
                report("Configuration file upgraded."), report("Specification files upgraded."),
                report("Resources upgraded."), report("Upgrading the user resources files."),
                report("User resources file upgraded."));
    }

    private static Consumer<Void> report(String message) {
        return v -> UABLogger.getLogger().log(Level.INFO, message);
    }
}
