/*
 * Tests the tool window end to end by building a real ToolUI on the Swing event thread after
 * seeding or deleting its cache file, then checking fields, labels, the cache and the log that
 * launched emulators write. Helpers read the window's private components by reflection and run all
 * Swing work through onEdt or invokeAndWait. Launches and dialogs happen asynchronously, so the
 * helpers poll with short sleeps. The Close All tests run CloseAllRun in a JVM of its own and read
 * its output: first the launched pids, then "open" or "closed". After each test every window is
 * disposed and every descendant process is destroyed.
 */
package toolmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Drives the real window; the tests run in target/test-run, where the program keeps its cache. */
class ToolUITest {

    /**
     * Read by the program at startup; start writes it as "game|emulator" or deletes it before each
     * window is built.
     */
    static final Path CACHE = Path.of("D:\\tool\\cache\\data.dat");
    /**
     * Relative, so it resolves in the working directory; start deletes it so launches sees only
     * lines from the current test.
     */
    static final Path LOG = Path.of("emulator.log");
    static final String GAME = "/games/my-demo.iso";
    /**
     * Computed once when the class loads, which copies a file; the resulting path contains a
     * space.
     */
    static final String EMULATOR = standInUnderProgramFiles();

    ToolUI ui;

    @AfterEach
    void closeAll() throws Exception {
        // Windows are disposed on the event thread so Swing is not touched from the test thread.
        SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
        // Also ends whatever a test launched, including child JVMs and the emulators under them.
        ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
    }

    @Test
    void startupLaunchesTheSavedPathsOnce() throws Exception {
        ui = start(GAME + "|" + EMULATOR);
        assertEquals(GAME, text("edGamePath"));
        assertEquals(EMULATOR, text("edEmuPath"));
        // launches(1) waits for at least one line, and comparing the whole list shows no second
        // launch happened.
        assertEquals(List.of("/c Start " + GAME), launches(1));
        assertEquals("1", text("lbNumber"));
    }

    @Test
    void startWithoutCacheOpensEmpty() throws Exception {
        ui = start(null);
        assertTrue(ui.isShowing());
        assertEquals("", text("edGamePath"));
        assertEquals("", text("edEmuPath"));
        assertEquals("0", text("lbNumber"));
        // Opening without a cache must not create one.
        assertFalse(Files.exists(CACHE));
    }

    @Test
    void addTabWithEmptyGamePathLaunchesNothing() throws Exception {
        ui = start(null);
        onEdt(() -> { field("edEmuPath", JTextField.class).setText(EMULATOR); return null; });
        click("btnAddOne");
        // With nothing to wait for, a fixed sleep gives any wrong launch time to write the log
        // before the check.
        Thread.sleep(1500);
        assertFalse(Files.exists(LOG));
        assertEquals("0", text("lbNumber"));
    }

    @Test
    void addNTabsLaunchesNTimesAndSavesThePaths() throws Exception {
        ui = start(null);
        onEdt(() -> {
            field("edGamePath", JTextField.class).setText(GAME);
            field("edEmuPath", JTextField.class).setText(EMULATOR);
            field("spinnerDelay", javax.swing.JSpinner.class).setValue(0);
            return null;
        });
        // invokeLater rather than invokeAndWait, because doClick opens a modal input dialog and
        // would block the caller until it closes.
        SwingUtilities.invokeLater(field("btnAddN", JButton.class)::doClick);
        JDialog dialog = showingDialog();
        // The input dialog holds one text field, so the first one found is the count.
        onEdt(() -> { find(dialog, JTextField.class, f -> true).setText("3"); return null; });
        // The OK label comes from the look and feel, so the lookup matches whatever text the
        // dialog shows.
        press(dialog, UIManager.getString("OptionPane.okButtonText"));
        assertEquals(3, launches(3).size());
        assertEquals("3", text("lbNumber"));
        assertEquals(GAME + "|" + EMULATOR, Files.readString(CACHE));
    }

    @Test
    void disableLocksTheControlsUntilUnticked() throws Exception {
        ui = start(GAME + "|" + EMULATOR);
        // The click runs through invokeAndWait, so the toggle's effects are in place before the
        // checks.
        click("cbDisable");
        onEdt(() -> {
            assertEquals(JFrame.DO_NOTHING_ON_CLOSE, ui.getDefaultCloseOperation());
            assertFalse(field("btnAddOne", JButton.class).isEnabled());
            assertFalse(field("edGamePath", JTextField.class).isEditable());
            // Unlike in the label-clicking test, the field keeps its text while the controls are
            // locked.
            clickLabel("lbGamePath");
            assertEquals(GAME, field("edGamePath", JTextField.class).getText());
            return null;
        });
        click("cbDisable");
        onEdt(() -> {
            assertEquals(JFrame.EXIT_ON_CLOSE, ui.getDefaultCloseOperation());
            assertTrue(field("btnAddOne", JButton.class).isEnabled());
            assertTrue(field("edGamePath", JTextField.class).isEditable());
            return null;
        });
    }

    @Test
    void clickingAPathLabelClearsItsField() throws Exception {
        ui = start(GAME + "|" + EMULATOR);
        onEdt(() -> { clickLabel("lbGamePath"); clickLabel("lbEmuPath"); return null; });
        assertEquals("", text("edGamePath"));
        assertEquals("", text("edEmuPath"));
    }

    @Test
    void statusLineShowsComputedRamCpuAndTime() throws Exception {
        ui = start(null);
        // Gives the status line time to be filled; the patterns need digits, a dot, digits and
        // "%", and hh:mm:ss followed by a space.
        Thread.sleep(2000);
        assertTrue(text("lbRam").matches("\\d+\\.\\d+%"), text("lbRam"));
        assertTrue(text("lbCpu").matches("\\d+\\.\\d+%"), text("lbCpu"));
        assertTrue(text("lbTime").matches("\\d\\d:\\d\\d:\\d\\d "), text("lbTime"));
    }

    @Test
    void openButtonsPutTheChosenFilesPath() throws Exception {
        ui = start(null);
        File chosen = new File(EMULATOR).getCanonicalFile();
        for (String[] pair : new String[][] {{"btnOpenGamePath", "edGamePath"}, {"btnOpenEmuPath", "edEmuPath"}}) {
            SwingUtilities.invokeLater(field(pair[0], JButton.class)::doClick);
            JDialog dialog = showingDialog();
            // The chooser is nested inside the modal dialog opened by the button.
            JFileChooser chooser = onEdt(() -> find(dialog, JFileChooser.class, c -> true));
            // approveSelection closes the dialog, which lets the button's handler finish and fill
            // the field.
            onEdt(() -> { chooser.setSelectedFile(chosen); chooser.approveSelection(); return null; });
            assertEquals(chosen.getAbsolutePath(), text(pair[1]));
        }
    }

    @Test
    void closeAllOkEndsTheLaunchedEmulatorAndTheProgram() throws Exception {
        Process child = closeAllChild(UIManager.getString("OptionPane.okButtonText"));
        // The pids are read before waiting, while the child is still alive and they can still be
        // resolved.
        List<ProcessHandle> emulators = emulatorsOf(output(child));
        assertTrue(child.waitFor(20, TimeUnit.SECONDS), "the program did not end");
        // Gives the emulator a moment to finish ending after the program exits.
        Thread.sleep(500);
        assertTrue(emulators.stream().noneMatch(ProcessHandle::isAlive));
    }

    @Test
    void closeAllCancelKeepsEverythingOpen() throws Exception {
        Process child = closeAllChild(UIManager.getString("OptionPane.cancelButtonText"));
        BufferedReader out = output(child);
        List<ProcessHandle> emulators = emulatorsOf(out);
        try {
            // After Cancel the child prints its second line, which must be "open".
            assertEquals("open", out.readLine());
            assertTrue(child.isAlive());
            assertTrue(emulators.stream().allMatch(ProcessHandle::isAlive));
        } finally {
            // Cancel leaves both the child and its emulator running, so they are ended here even
            // when an assertion fails.
            emulators.forEach(ProcessHandle::destroy);
            child.destroyForcibly().waitFor();
        }
    }

    /** Runs CloseAllRun in a JVM of its own, since OK ends the program. */
    static Process closeAllChild(String answer) throws Exception {
        // Uses the same runtime and class path, so the child loads the same classes as the tests.
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        // Standard error goes straight to the test output; standard output is piped so the pids
        // and state line can be read.
        return new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), CloseAllRun.class.getName(), answer)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
    }

    static BufferedReader output(Process child) {
        return new BufferedReader(new InputStreamReader(child.getInputStream()));
    }

    /** Reads the first line of the child's output: the pids of what it launched. */
    static List<ProcessHandle> emulatorsOf(BufferedReader out) throws Exception {
        String line = out.readLine();
        // For example "4312 " trims to "4312" and yields one handle; orElseThrow fails if that
        // process has already gone, and an empty line fails in parseLong.
        List<ProcessHandle> emulators = Arrays.stream(line.trim().split(" "))
                .map(pid -> ProcessHandle.of(Long.parseLong(pid)).orElseThrow()).toList();
        // CloseAllRun waits for one launch, so exactly one child process is expected.
        assertEquals(1, emulators.size());
        return emulators;
    }

    /** A copy of stubs/emulator in a folder whose name has a space, as under "Program Files". */
    static String standInUnderProgramFiles() {
        try {
            // The folder is relative to the working directory; REPLACE_EXISTING lets repeated runs
            // overwrite the copy, and COPY_ATTRIBUTES keeps attributes such as permissions.
            Path copy = Files.createDirectories(Path.of("Program Files").toAbsolutePath()).resolve("emulator");
            Files.copy(Path.of(System.getProperty("basedir", "../.."), "stubs", "emulator"), copy,
                    StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            return copy.toString();
        } catch (IOException e) {
            // Wrapped unchecked because this runs in a static field initializer.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A null cache means no cache file; otherwise the string is written verbatim, and the window
     * is then built and shown on the event thread.
     */
    static ToolUI start(String cache) throws Exception {
        if (cache == null) {
            Files.deleteIfExists(CACHE);
        } else {
            Files.writeString(CACHE, cache);
        }
        Files.deleteIfExists(LOG);
        return onEdt(() -> {
            ToolUI ui = new ToolUI();
            ui.setVisible(true);
            return ui;
        });
    }

    static <T> T onEdt(Callable<T> call) throws Exception {
        // One-element arrays carry the result and the exception out of the lambda, since it cannot
        // assign locals.
        Object[] result = new Object[1];
        Exception[] error = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = call.call();
            } catch (Exception e) {
                // Only Exceptions are caught; an AssertionError thrown inside the callable reaches
                // invokeAndWait, which reports it wrapped in an InvocationTargetException.
                error[0] = e;
            }
        });
        if (error[0] != null) {
            throw error[0];
        }
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    <T> T field(String name, Class<T> type) throws Exception {
        return field(ui, name, type);
    }

    static <T> T field(ToolUI ui, String name, Class<T> type) throws Exception {
        // getDeclaredField sees only fields declared on ToolUI itself; setAccessible opens private
        // ones, and cast fails if the component has another type.
        Field f = ToolUI.class.getDeclaredField(name);
        f.setAccessible(true);
        return type.cast(f.get(ui));
    }

    String text(String name) throws Exception {
        return onEdt(() -> {
            Object c = field(name, Object.class);
            // Anything that is not a label is treated as a text field.
            return c instanceof JLabel ? ((JLabel) c).getText() : ((JTextField) c).getText();
        });
    }

    void click(String name) throws Exception {
        AbstractButton button = field(name, AbstractButton.class);
        SwingUtilities.invokeAndWait(button::doClick);
    }

    void clickLabel(String name) throws Exception {
        JLabel label = field(name, JLabel.class);
        // One click at (1,1) with no modifiers, delivered straight to the label's listeners
        // through dispatchEvent.
        label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
    }

    /** Lines the stand-in emulator logged, once there are at least n of them. */
    static List<String> launches(int n) throws Exception {
        // Polls every 100 ms up to 100 times, about ten seconds; e.g. launches(3) with only two
        // lines at the end returns those two, so the caller's size check reports the shortfall.
        for (int i = 0; i < 100 && (!Files.exists(LOG) || Files.readAllLines(LOG).size() < n); i++) {
            Thread.sleep(100);
        }
        return Files.exists(LOG) ? Files.readAllLines(LOG) : List.of();
    }

    static JDialog showingDialog() throws Exception {
        // Same ten-second polling; returns the first showing JDialog in getWindows order.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog showed");
    }

    /**
     * Depth-first in child order, not testing root itself; returns the first match or null.
     */
    static <T> T find(Container root, Class<T> type, Predicate<T> test) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void press(JDialog dialog, String text) throws Exception {
        // Matches the button's exact text; invokeAndWait returns once the click's handlers,
        // including closing the dialog, have run.
        JButton button = onEdt(() -> find(dialog, JButton.class, b -> text.equals(b.getText())));
        SwingUtilities.invokeAndWait(button::doClick);
    }
}
