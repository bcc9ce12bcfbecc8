package renmerio;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Test helper: starts the MIDlet once a test JVM in MicroEmulator's headless mode, and works it as a
 * player does, through the soft-key commands and the keys of the host.
 */
class Emulator {

	static DisplayAccess display;

	/**
	 * The emulator starts once a JVM and later calls reuse its display; "--rms memory" keeps
	 * record stores for this JVM only.
	 */
	static synchronized void start() {
		if (display == null) {
			Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "renmerio.HidingJewels" });
			display = MIDletBridge.getMIDletAccess().getDisplayAccess();
			awaitScreen(MenuCanvas.class);
		}
	}

	static Displayable current() {
		return display.getCurrent();
	}

	static Vector commands() {
		Vector labels = new Vector();
		Vector uis = display.getCurrentUI().getCommandsUI();
		for (int i = 0; i < uis.size(); i++) {
			labels.addElement(((CommandUI) uis.elementAt(i)).getCommand().getLabel());
		}
		return labels;
	}

	/** Fires the current screen's command with this label, as its soft key does. */
	static Command command(String label) {
		Vector uis = display.getCurrentUI().getCommandsUI();
		for (int i = 0; i < uis.size(); i++) {
			Command c = ((CommandUI) uis.elementAt(i)).getCommand();
			if (c.getLabel().equals(label)) {
				display.commandAction(c, current());
				return c;
			}
		}
		throw new AssertionError("no command " + label + " in " + commands());
	}

	/** Presses the key of a game action, such as Canvas.UP, on the current canvas. */
	static void key(int gameAction) {
		press(((Canvas) current()).getKeyCode(gameAction));
	}

	/** Presses a key by the host's key code and waits until the event thread has handled it. */
	static void press(int keyCode) {
		// keyPressed only queues the event, and a runnable passed to callSerially runs after it,
		// so waking on it means the key was handled.
		display.keyPressed(keyCode);
		final Object done = new Object();
		// Holding the lock before queueing means the notify cannot come before the wait.
		synchronized (done) {
			display.getDisplay().callSerially(new Runnable() {
				public void run() {
					synchronized (done) {
						done.notify();
					}
				}
			});
			try {
				// Returns without error after five seconds, and a later assertion then fails
				// instead.
				done.wait(5000);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	static Displayable awaitScreen(Class type) {
		// Screen changes come through the event thread, so this polls every 20 ms for up to ten
		// seconds.
		long end = System.currentTimeMillis() + 10000;
		while (!type.isInstance(current())) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("expected " + type.getName() + ", showing " + current());
			}
			pause(20);
		}
		return current();
	}

	static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Leaves whatever a test left on screen and shows the menu again. */
	static MenuCanvas menu() {
		// GameState.menuCanvas is there only once the MIDlet runs, hence start() first.
		start();
		display.setCurrent(GameState.menuCanvas);
		return (MenuCanvas) awaitScreen(MenuCanvas.class);
	}

	static BoardCanvas newGame() {
		menu();
		command("Nachat'");
		return (BoardCanvas) awaitScreen(BoardCanvas.class);
	}

	/** Reads a private int or boolean field of the game, such as the cursor's column. */
	static int field(Object o, String name) {
		try {
			// getDeclaredField looks only in the object's own class, not in its superclasses.
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			Object v = f.get(o);
			// A boolean reads as 1 for true and 0 for false.
			return v instanceof Boolean ? (((Boolean) v).booleanValue() ? 1 : 0) : ((Integer) v).intValue();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Moves the cursor with the arrow keys through the middle row, which crosses every column. */
	static void moveTo(BoardCanvas board, int col, int row) {
		// Rows 0, 1, 5 and 6 span only columns 2 to 4, so the cursor goes to row 3 first.
		while (field(board, "cursorRow") != 3) {
			key(field(board, "cursorRow") < 3 ? Canvas.DOWN : Canvas.UP);
		}
		while (field(board, "cursorCol") != col) {
			key(field(board, "cursorCol") < col ? Canvas.RIGHT : Canvas.LEFT);
		}
		// The target must lie on the cross, because the cursor refuses other cells and this loop
		// would never end.
		while (field(board, "cursorRow") != row) {
			key(field(board, "cursorRow") < row ? Canvas.DOWN : Canvas.UP);
		}
	}

	/** Picks the ball at (col, row) with FIRE and fires again on the target cell. */
	static void jump(BoardCanvas board, int col, int row, int toCol, int toRow) {
		moveTo(board, col, row);
		key(Canvas.FIRE);
		moveTo(board, toCol, toRow);
		key(Canvas.FIRE);
	}

// class Emulator
}
