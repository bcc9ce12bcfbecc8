/*
 * Checks the main menu through the emulator: its soft-key commands in order, and the help alert
 * returning to the same menu instance. It also checks the high-score screen's ordering and its
 * scrolling.
 */
package renmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MenuTest {

	@Test
	public void startShowsTheMenuWithItsFourCommands() {
		Emulator.menu();
		assertEquals(Arrays.asList("Vykhod", "Spravka", "Nachat'", "Rezul'taty"), Emulator.commands());
	}

	@Test
	public void helpStaysUntilDismissedThenTheMenuIsBack() {
		// The help alert never times out, so the test dismisses it by firing its first command.
		MenuCanvas menu = Emulator.menu();
		Emulator.command("Spravka");
		Alert help = (Alert) Emulator.awaitScreen(Alert.class);
		assertEquals(MenuCanvas.HELPSTR, help.getString());
		assertEquals(Alert.FOREVER, help.getTimeout());
		Emulator.command((String) Emulator.commands().elementAt(0));
		assertSame(menu, Emulator.awaitScreen(MenuCanvas.class));
	}

	@Test
	public void highScoresListFewestBallsFirstFourRowsAtATime() {
		Emulator.start();
		HighScores scores = GameState.highScores;
		// Scores 10 down to 5 are inserted worst first. The list keeps fewest balls first, so p5
		// with 5 leads and p0 with 10 comes last.
		for (int i = 0; i < 6; i++) {
			scores.insertScore(new ScoreEntry(10 - i, "p" + i));
		}
		Emulator.menu();
		Emulator.command("Rezul'taty");
		ScoreListCanvas list = (ScoreListCanvas) Emulator.awaitScreen(ScoreListCanvas.class);
		assertEquals("p5;5;", scores.entries.elementAt(0).toString());
		assertEquals("p0;10;", scores.entries.elementAt(5).toString());

		// UP at the top leaves scrollOffset at 0. Three DOWN presses stop at 2, which is 6 - 4 for
		// six rows shown four at a time, and UP then goes back to 1.
		Image screen = Image.createImage(list.getWidth(), list.getHeight());
		list.paint(screen.getGraphics());
		Emulator.key(Canvas.UP);
		assertEquals(0, Emulator.field(list, "scrollOffset"));
		Emulator.key(Canvas.DOWN);
		list.paint(screen.getGraphics());
		Emulator.key(Canvas.DOWN);
		list.paint(screen.getGraphics());
		Emulator.key(Canvas.DOWN);
		assertEquals(2, Emulator.field(list, "scrollOffset"));
		Emulator.key(Canvas.UP);
		assertEquals(1, Emulator.field(list, "scrollOffset"));

		Emulator.command("Ok");
		Emulator.awaitScreen(MenuCanvas.class);
	}

// class MenuTest
}
