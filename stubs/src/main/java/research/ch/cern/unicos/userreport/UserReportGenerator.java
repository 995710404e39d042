package research.ch.cern.unicos.userreport;

/**
 * Stand-in for the framework's user report generator: only the kinds of report entries.
 */
public class UserReportGenerator {

    /**
     * Kinds of report entries.
     */
    public enum type {
        PROGRAM
    }
}
