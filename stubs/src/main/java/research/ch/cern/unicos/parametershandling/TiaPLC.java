package research.ch.cern.unicos.parametershandling;

/**
 * Stand-in for the framework's declaration class of a Tia PLC in UnicosApplication.xml.
 */
public class TiaPLC {
}
