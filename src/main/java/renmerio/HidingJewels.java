/*
 * Entry MIDlet: it takes the Display, fills Labels before GameState is first touched, registers
 * itself in GameState for other screens, and shows a new menu on every start.
 */
package renmerio;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class HidingJewels extends MIDlet {
	public Display display;

	public HidingJewels() {
		display = Display.getDisplay(this);
		Labels.init();
		GameState.midlet = this;
	}

	protected void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	protected void pauseApp() {
		notifyPaused();
	}

	protected void startApp() {
		display.setCurrent(new MenuCanvas(this));
	}

	public void exitApp() {
		destroyApp(false);
	}
}
