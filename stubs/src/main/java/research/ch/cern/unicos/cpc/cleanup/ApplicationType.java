package research.ch.cern.unicos.cpc.cleanup;

/**
 * Stand-in for the framework's PLC families known to the cleanup, with the prefix of their generator resources
 * folders and the name of their PLC parameters file.
 */
public enum ApplicationType {
    S7("S7", "Siemens"), TIA("TIA", "Tia"), UNITY("Unity", "Schneider");

    final String resourcesPrefix;
    final String plcParamName;

    ApplicationType(String resourcesPrefix, String plcParamName) {
        this.resourcesPrefix = resourcesPrefix;
        this.plcParamName = plcParamName;
    }
}
