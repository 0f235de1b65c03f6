package toolmanager;

import java.util.stream.Collectors;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * Child program of the "Close All & Exit" tests: starts the window from the saved cache, prints
 * the pids it launched, presses "Close All & Exit" and answers the dialog with the button named
 * by args[0]; prints "open" if the program is still there afterwards.
 */
public class CloseAllRun {

    public static void main(String[] args) throws Exception {
        ToolUI ui = ToolUITest.start(ToolUITest.GAME + "|" + ToolUITest.EMULATOR);
        ToolUITest.launches(1);
        // The parent reads this first line as the space-separated pids of the launched children.
        // The parent then expects exactly one.
        System.out.println(ProcessHandle.current().children()
                .map(p -> String.valueOf(p.pid())).collect(Collectors.joining(" ")));
        System.out.flush();
        // This uses invokeLater because the click opens a modal dialog that would block
        // invokeAndWait until it is answered.
        SwingUtilities.invokeLater(ToolUITest.field(ui, "btnCloseAll", JButton.class)::doClick);
        ToolUITest.press(ToolUITest.showingDialog(), args[0]);
        // This waits for everything queued before it, so the answer's effect is settled before
        // isShowing is read.
        SwingUtilities.invokeAndWait(() -> { });
        System.out.println(ui.isShowing() ? "open" : "closed");
    }
}
