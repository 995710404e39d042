package research.ch.cern.unicos.plugins.cpcwizard.components.tia.manipulator;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * For all duplicated files (duplicated means it has same name ignoring the case) keeps only the one that already exists
 * on the filesystem, or the first one if none exists.
 *
 */
public class FavorExistingCaseInsensitiveManipulator implements FileListManipulator {

  @Override
  public List<File> manipulate(final List<File> original) {
    Stream<File> originalStream = original == null ? Stream.empty() : original.stream();
    // Files are grouped by lowercased bare name only; groupingBy uses a HashMap, so output order
    // does not follow input order. Example: missing a/Foo.scl and existing b/foo.scl leave only
    // b/foo.scl.
    return originalStream.collect(Collectors.groupingBy(file -> file.getName()
                                                                    .toLowerCase()))
                         .values()
                         .stream()
                         .map(files -> files.stream()
                                            .filter(File::exists)
                                            .findFirst()
                                            .orElse(files.get(0)))
                         .collect(Collectors.toList());
  }

}
