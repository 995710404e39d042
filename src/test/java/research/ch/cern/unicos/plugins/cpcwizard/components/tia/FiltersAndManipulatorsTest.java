/*
 * Checks the tia filters, manipulators and the reader of compilation lists against small in-memory
 * inputs and a temporary folder. The first test covers the filters that combine others and the
 * conditional one. The second covers the filters on bare file names, including the stateful
 * uniqueness filter. The third covers the manipulators, which add, replace, drop or keep files in
 * a list, and the last covers reading file names from a list file.
 */
package research.ch.cern.unicos.plugins.cpcwizard.components.tia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileFilter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import research.ch.cern.unicos.plugins.cpcwizard.components.tia.filters.AllFileFilter;
import research.ch.cern.unicos.plugins.cpcwizard.components.tia.filters.AtLeastOneFileFilter;
import research.ch.cern.unicos.plugins.cpcwizard.components.tia.filters.ConditionalFileFilter;
import research.ch.cern.unicos.plugins.cpcwizard.components.tia.filters.FileNameInListCaseInsensitiveFilter;
import research.ch.cern.unicos.plugins.cpcwizard.components.tia.filters.FileNameInListFilter;
import research.ch.cern.unicos.plugins.cpcwizard.components.tia.filters.FileNameUniqueFilter;
import research.ch.cern.unicos.plugins.cpcwizard.components.tia.manipulator.AddCaseInsensitiveFilesManipulator;
import research.ch.cern.unicos.plugins.cpcwizard.components.tia.manipulator.AddFilesManipulator;
import research.ch.cern.unicos.plugins.cpcwizard.components.tia.manipulator.FavorExistingCaseInsensitiveManipulator;
import research.ch.cern.unicos.plugins.cpcwizard.components.tia.manipulator.FavorExistingManipulator;
import research.ch.cern.unicos.plugins.cpcwizard.components.tia.manipulator.FileFilterManipulator;

class FiltersAndManipulatorsTest {

    /**
     * A relative path that is never created, with a parent folder, and a name that differs in case
     * from the "main.scl" entries below.
     */
    private static final File MAIN = new File("dir/Main.scl");
    private static final FileFilter ACCEPT = file -> true;
    private static final FileFilter REJECT = file -> false;

    @TempDir
    Path folder;

    @Test
    void combiningFiltersFollowTheirRule() {
        assertTrue(new AllFileFilter(List.of(ACCEPT, ACCEPT)).accept(MAIN));
        assertFalse(new AllFileFilter(List.of(ACCEPT, REJECT)).accept(MAIN));
        // An empty list is accepted by AllFileFilter, while a null list is rejected.
        assertTrue(new AllFileFilter(List.of()).accept(MAIN));
        assertFalse(new AllFileFilter(null).accept(MAIN));

        assertTrue(new AtLeastOneFileFilter(List.of(REJECT, ACCEPT)).accept(MAIN));
        assertFalse(new AtLeastOneFileFilter(List.of(REJECT)).accept(MAIN));
        // AtLeastOneFileFilter rejects both an empty list and a null list, so no filter means no
        // match.
        assertFalse(new AtLeastOneFileFilter(List.of()).accept(MAIN));
        assertFalse(new AtLeastOneFileFilter(null).accept(MAIN));

        // A one-element array lets the lambda see later changes, and the assertions show the
        // condition is read on each accept call, not at construction.
        boolean[] condition = {false};
        FileFilter conditional = new ConditionalFileFilter(() -> condition[0], ACCEPT);
        assertFalse(conditional.accept(MAIN));
        condition[0] = true;
        assertTrue(conditional.accept(MAIN));
        // A true condition still defers to the wrapped filter, so REJECT wins.
        assertFalse(new ConditionalFileFilter(() -> true, REJECT).accept(MAIN));
    }

    @Test
    void nameFiltersCompareTheBareNameWithOrWithoutCase() {
        FileNamesSupplier names = () -> List.of("main.scl", "Other.scl");
        // Only the bare name counts, so the "dir" parent is ignored and "Main.scl" matches
        // "main.scl" regardless of case.
        assertTrue(new FileNameInListCaseInsensitiveFilter(names).accept(MAIN));
        assertTrue(new FileNameInListCaseInsensitiveFilter(names).accept(new File("OTHER.SCL")));
        // The name is "x.scl", so the "main.scl" folder in the path does not make it match.
        assertFalse(new FileNameInListCaseInsensitiveFilter(names).accept(new File("main.scl/x.scl")));
        assertFalse(new FileNameInListCaseInsensitiveFilter(() -> null).accept(MAIN));

        // The exact filter rejects "Main.scl" because the list holds "main.scl".
        assertFalse(new FileNameInListFilter(names).accept(MAIN));
        assertTrue(new FileNameInListFilter(names).accept(new File("dir/Other.scl")));
        assertFalse(new FileNameInListFilter(() -> null).accept(MAIN));

        // The filter remembers every name it has accepted, so the same instance must be reused
        // across these calls.
        FileFilter unique = new FileNameUniqueFilter();
        assertTrue(unique.accept(MAIN));
        // A second "Main.scl" in another folder is rejected, which shows uniqueness is on the bare
        // name.
        assertFalse(unique.accept(new File("other/Main.scl")));
        // "main.scl" differs only in case and is accepted, so the comparison is case-sensitive.
        assertTrue(unique.accept(new File("dir/main.scl")));
    }

    @Test
    void manipulatorsAddFavourAndFilterFiles() throws Exception {
        // Only "main.SCL" is created on disk, and "MAIN.scl" in the same folder is the case
        // variant that does not exist.
        File existing = Files.writeString(folder.resolve("main.SCL"), "").toFile();
        File missing = folder.resolve("MAIN.scl").toFile();

        assertEquals(List.of(MAIN, new File("a.scl"), new File("b.scl")),
                new AddFilesManipulator(() -> List.of("a.scl", "b.scl")).manipulate(List.of(MAIN)));
        // A null supplier and a null input list both give an empty list.
        assertEquals(List.of(), new AddFilesManipulator(() -> null).manipulate(null));

        // The missing file is replaced by the file on disk whose name differs only in case, and
        // MAIN, whose folder is absent, is kept as given.
        assertEquals(List.of(existing, MAIN), new AddCaseInsensitiveFilesManipulator().manipulate(List.of(missing, MAIN)));

        assertEquals(List.of(existing), new FavorExistingCaseInsensitiveManipulator().manipulate(List.of(missing, existing)));
        // When no candidate exists, the first of the names that differ only in case is kept.
        assertEquals(List.of(MAIN), new FavorExistingCaseInsensitiveManipulator().manipulate(List.of(MAIN, new File("x/main.scl"))));
        // The order of this result is not asserted, so both sides are sorted by File's natural
        // order, which needs modifiable lists such as Arrays.asList.
        List<File> exact = new FavorExistingManipulator().manipulate(Arrays.asList(missing, existing));
        exact.sort(null);
        List<File> expected = Arrays.asList(missing, existing);
        expected.sort(null);
        assertEquals(expected, exact);
        // The name "x/main.SCL" matches the existing file exactly and does not exist itself, so
        // the existing file wins.
        assertEquals(List.of(existing), new FavorExistingManipulator().manipulate(List.of(new File("x/main.SCL"), existing)));

        // The existing file's name starts with a lower-case "m", so only MAIN passes.
        assertEquals(List.of(MAIN), new FileFilterManipulator(f -> f.getName().startsWith("M")).manipulate(
                List.of(existing, MAIN)));
        assertEquals(Collections.emptyList(), new FileFilterManipulator(ACCEPT).manipulate(null));
    }

    @Test
    void compilationFileNamesAreReadOneALine() throws Exception {
        // Padded names and an empty line check the trimming and the skipping of blank lines.
        Path compilation = Files.write(folder.resolve("Compilation.inp"), List.of(" Inst_A.scl ", "", "Inst_B.scl"));

        assertEquals(List.of("Inst_A.scl", "Inst_B.scl"), new InpFileNamesSupplier(() -> compilation).get());
        // A list file that does not exist gives an empty list rather than an exception.
        assertEquals(List.of(), new InpFileNamesSupplier(() -> folder.resolve("missing.inp")).get());
    }
}
