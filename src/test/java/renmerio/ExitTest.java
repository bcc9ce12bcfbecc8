package renmerio;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

/** Exit ends the MIDlet, so it runs in a test JVM of its own. */
public class ExitTest {

	@Test
	public void exitOnTheMenuEndsTheMidletAndTheLauncherShows() {
		Emulator.menu();
		Emulator.command("Vykhod");
		long end = System.currentTimeMillis() + 10000;
		// The emulator's launcher comes back some time after the MIDlet ends, so this polls for up
		// to ten seconds.
		while (!(MIDletBridge.getCurrentMIDlet() instanceof Launcher) && System.currentTimeMillis() < end) {
			Emulator.pause(20);
		}
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
	}

// class ExitTest
}
