package research.ch.cern.unicos.userreport;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the framework's user report: its entries go to the java.util.logging logger "UserReport".
 */
public final class UABLogger {

    private static final UABLogger INSTANCE = new UABLogger();

    private final Logger logger = Logger.getLogger("UserReport");

    private UABLogger() {
    }

    public static UABLogger getLogger() {
        return INSTANCE;
    }

    public void log(Level level, String message) {
        logger.log(level, message);
    }

    public void log(Level level, String message, UserReportGenerator.type type) {
        logger.log(level, "[" + type + "] " + message);
    }
}
