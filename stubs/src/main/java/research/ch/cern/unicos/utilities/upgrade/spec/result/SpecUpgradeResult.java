package research.ch.cern.unicos.utilities.upgrade.spec.result;

/**
 * Stand-in for the framework's result of the specification files upgrade.
 */
public class SpecUpgradeResult {
}
