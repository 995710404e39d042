package research.ch.cern.unicos.plugins.cpcwizard.components.tia;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * {@link FileNamesSupplier} of the file names listed in a compilation file, one a line. No file gives no
 * names.
 */
public class InpFileNamesSupplier implements FileNamesSupplier {

  private static final Logger LOGGER = Logger.getLogger(InpFileNamesSupplier.class.getName());

  private final Supplier<Path> compilationFile;

  /**
   * @param compilationFile supplier of the path of the compilation file, asked at each call
   */
  public InpFileNamesSupplier(final Supplier<Path> compilationFile) {
    this.compilationFile = compilationFile;
  }

  @Override
  public List<String> get() {
    Path file = compilationFile.get();
    if (!Files.isRegularFile(file)) {
      return Collections.emptyList();
    }
    try (Stream<String> lines = Files.lines(file)) {
      return lines.map(String::trim).filter(line -> !line.isEmpty()).collect(Collectors.toList());
    } catch (IOException e) {
      LOGGER.log(Level.WARNING, "Exception reading the compilation file " + file, e);
      return Collections.emptyList();
    }
  }
}
