package research.ch.cern.unicos.parametershandling;

/**
 * Stand-in for the framework's declaration class of a Schneider PLC in UnicosApplication.xml.
 */
public class SchneiderPLC {
}
