package research.ch.cern.unicos.plugins.cpcwizard.components.tia;

import java.util.List;
import java.util.function.Supplier;

/**
 * {@link Supplier} for {@link List list of file path names}
 */
public interface FileNamesSupplier extends Supplier<List<String>> {

}
