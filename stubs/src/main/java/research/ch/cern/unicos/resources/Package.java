package research.ch.cern.unicos.resources;

/**
 * Stand-in for the framework's additional resources package; the upgrade takes a list of them.
 */
public class Package {
}
