package research.ch.cern.unicos.wizard.generation.model;

import java.time.Instant;

/**
 * Stand-in for the framework's record of when a generator ran.
 */
public class GenerationInstant {

    public final Instant instant;

    public GenerationInstant(Instant instant) {
        this.instant = instant;
    }
}
