package research.ch.cern.unicos.utilities.upgrade;

import research.ch.cern.unicos.utilities.upgrade.exception.SpecFileUpgradeException;
import research.ch.cern.unicos.utilities.upgrade.spec.result.SpecUpgradeResult;

/**
 * Stand-in for the framework's upgrade of the specification files. The specifications are the business of the
 * generators, which are other programs: nothing is changed here.
 */
public class SpecFileUpgrade {

    public SpecUpgradeResult upgrade(String applicationPath, boolean preserveSheets) throws SpecFileUpgradeException {
        return new SpecUpgradeResult();
    }
}
