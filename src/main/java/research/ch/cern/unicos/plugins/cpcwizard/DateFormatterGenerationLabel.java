/*
 * Gives the superclass a function that turns each change event's GenerationInstant into label
 * text: its instant, printed as time then day/month/year.
 */
package research.ch.cern.unicos.plugins.cpcwizard;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import research.ch.cern.unicos.wizard.components.GenerationInstantAutoUpdatePluginLabel;
import research.ch.cern.unicos.wizard.generation.model.GenerationInstant;

public class DateFormatterGenerationLabel extends GenerationInstantAutoUpdatePluginLabel {

    /**
     * The zone is read once, at class load; an Instant has no zone, so formatting needs one.
     */
    private static final DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss dd/MM/yyyy")
            .withZone(ZoneId.systemDefault());

    public DateFormatterGenerationLabel() {
        super(propertyChangeEvent -> {
            GenerationInstant generationInstant = (GenerationInstant) propertyChangeEvent.getNewValue();
            return dateTimeFormatter.format(generationInstant.instant);
        });
    }
}
