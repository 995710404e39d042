package research.ch.cern.unicos.core;

import research.ch.cern.unicos.utilities.XMLConfigMapper;

/**
 * Stand-in for the framework's core manager: holds the configuration of the application that is open.
 */
public final class CoreManager {

    private static final CoreManager INSTANCE = new CoreManager();

    private volatile XMLConfigMapper xmlConfigMapper;

    private CoreManager() {
    }

    public static CoreManager getITechnicalParameters() {
        return INSTANCE;
    }

    public XMLConfigMapper getXMLConfigMapper() {
        return xmlConfigMapper;
    }

    public void setXMLConfigMapper(XMLConfigMapper xmlConfigMapper) {
        this.xmlConfigMapper = xmlConfigMapper;
    }
}
