/*
 * Drives the jump game on its cross-shaped board through the emulator as a player would, using
 * arrow keys, number keys, FIRE and soft-key commands. It then checks the board's cells array, its
 * ballsLeft counter and private cursor and state fields read by reflection. Cells form a 7 by 7
 * array indexed row * 7 + col, where 2 holds a ball and 1 an empty hole. Each test starts from a
 * fresh deal through Emulator.newGame, which first returns to the menu.
 */
package renmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class BoardTest {

	/**
	 * Counts the cells holding a ball (value 2) over all 49 cells, apart from the board's own
	 * ballsLeft counter, so tests can check that the two agree.
	 */
	static int balls(BoardCanvas board) {
		int n = 0;
		for (int i = 0; i < 49; i++) {
			if (board.cells[i] == 2) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Paints the board once into an off-screen image of the board's size.
	 */
	static void paint(BoardCanvas board) {
		board.paint(Image.createImage(board.getWidth(), board.getHeight()).getGraphics());
	}

	/** The shortest game with no jump left: six jumps, 26 balls stay. */
	static void playToALoss(BoardCanvas board) {
		// Arguments run (col, row, toCol, toRow), and each jump lands in a hole that an earlier
		// jump in this list emptied, so the order matters.
		Emulator.jump(board, 3, 1, 3, 3);
		Emulator.jump(board, 3, 4, 3, 2);
		Emulator.jump(board, 1, 3, 3, 3);
		Emulator.jump(board, 4, 3, 2, 3);
		Emulator.jump(board, 6, 3, 4, 3);
		Emulator.jump(board, 3, 6, 3, 4);
	}

	@Test
	public void newGameDealsThirtyTwoBallsAroundAnEmptyCentre() {
		// A fresh deal fills every cross cell but the centre, index 3 * 7 + 3 = 24, which holds 1
		// for an empty hole. The cursor starts at column 2, row 0, the left cell of the top arm.
		BoardCanvas board = Emulator.newGame();
		assertEquals(32, balls(board));
		assertEquals(1, board.cells[24]);
		assertEquals(2, Emulator.field(board, "cursorCol"));
		assertEquals(0, Emulator.field(board, "cursorRow"));
	}

	@Test
	public void arrowKeysMoveTheCursorOnlyOntoTheCross() {
		// From (2,0), LEFT would reach (1,0) and UP would reach row -1, both off the cross, so
		// neither key moves the cursor. DOWN then RIGHT reach (3,1).
		BoardCanvas board = Emulator.newGame();
		Emulator.key(Canvas.LEFT);
		Emulator.key(Canvas.UP);
		assertEquals(2, Emulator.field(board, "cursorCol"));
		assertEquals(0, Emulator.field(board, "cursorRow"));
		Emulator.key(Canvas.DOWN);
		Emulator.key(Canvas.RIGHT);
		assertEquals(3, Emulator.field(board, "cursorCol"));
		assertEquals(1, Emulator.field(board, "cursorRow"));
	}

	@Test
	public void numberKeysMoveWithinTheCrossAndFiveJumps() {
		// The trace that matches the checks: 4 and 2 are refused at (2,0), 8 and 6 reach (3,1),
		// and 5 picks the ball there. Two 8s reach the empty centre, 5 jumps into it leaving 31
		// balls, and the last 2 ends the cursor at (3,2).
		BoardCanvas board = Emulator.newGame();
		int[] keys = { Canvas.KEY_NUM4, Canvas.KEY_NUM2, Canvas.KEY_NUM8, Canvas.KEY_NUM6, Canvas.KEY_NUM5,
				Canvas.KEY_NUM8, Canvas.KEY_NUM8, Canvas.KEY_NUM5, Canvas.KEY_NUM2 };
		for (int i = 0; i < keys.length; i++) {
			Emulator.press(keys[i]);
		}
		assertEquals(2, board.cells[24]);
		assertEquals(31, board.ballsLeft);
		assertEquals(3, Emulator.field(board, "cursorCol"));
		assertEquals(2, Emulator.field(board, "cursorRow"));
	}

	@Test
	public void fireMakesAJumpOverABallAndRefusesAnyOtherTarget() {
		BoardCanvas board = Emulator.newGame();
		// Picking a ball sets selected and records its column. The jump from (3,1) over (3,2) to
		// the centre empties indices 10 and 17 and fills 24.
		Emulator.moveTo(board, 3, 1);
		Emulator.key(Canvas.FIRE);
		assertEquals(1, Emulator.field(board, "selected"));
		assertEquals(3, Emulator.field(board, "selectedCol"));
		Emulator.moveTo(board, 3, 3);
		Emulator.key(Canvas.FIRE);
		assertEquals(1, board.cells[10]);
		assertEquals(1, board.cells[17]);
		assertEquals(2, board.cells[24]);
		assertEquals(31, board.ballsLeft);

		// One cell, four cells, a diagonal, and over an empty cell: nothing moves.
		Emulator.jump(board, 3, 0, 3, 1);
		Emulator.jump(board, 3, 5, 3, 1);
		Emulator.jump(board, 5, 3, 3, 1);
		Emulator.jump(board, 3, 0, 3, 2);
		// Each refused jump leaves both the cells and the counter at 31.
		assertEquals(31, balls(board));
		assertEquals(31, board.ballsLeft);
	}

	@Test
	public void rotateTurnsTheBoardAQuarterKeepingEveryBall() {
		BoardCanvas board = Emulator.newGame();
		// After the centre jump, (3,1) and (3,2) are empty, and picking (4,3) leaves a selection
		// for the turn to drop. A quarter turn carries that empty stretch of column 3 onto row 3,
		// at indices 22 and 23, while the ball count stays at 31.
		Emulator.jump(board, 3, 1, 3, 3);
		Emulator.moveTo(board, 4, 3);
		Emulator.key(Canvas.FIRE);
		Emulator.command("Povernut'");
		assertEquals(31, balls(board));
		assertEquals(1, board.cells[3 * 7 + 1]);
		assertEquals(1, board.cells[3 * 7 + 2]);
		assertEquals(2, board.cells[3 * 7 + 3]);

		// Turning drops the pick, so FIRE on an empty cell then jumps nothing.
		Emulator.moveTo(board, 2, 3);
		Emulator.key(Canvas.FIRE);
		assertEquals(1, board.cells[3 * 7 + 2]);
		assertEquals(31, board.ballsLeft);
	}

	@Test
	public void aGameWithNoJumpLeftIsLostThenRestartDealsAFreshBoard() {
		BoardCanvas board = Emulator.newGame();
		// A loss sets playing to false and gameState to 1, and after a paint the rotate command is
		// gone. The start command then deals 32 balls and brings the rotate command back.
		playToALoss(board);
		assertFalse(board.playing);
		assertEquals(1, Emulator.field(board, "gameState"));
		assertEquals(26, board.ballsLeft);
		paint(board);
		assertFalse(Emulator.commands().contains("Povernut'"));

		Emulator.command("Nachat'");
		assertTrue(board.playing);
		assertEquals(32, balls(board));
		assertTrue(Emulator.commands().contains("Povernut'"));
	}

	@Test
	public void aLastJumpThatLeavesOneBallWins() {
		BoardCanvas board = Emulator.newGame();
		// Every ball becomes an empty hole, so only (2,3) and (3,3) hold one. ballsLeft is set by
		// hand too, because the board keeps its count apart from the cells.
		for (int i = 0; i < 49; i++) {
			if (board.cells[i] == 2) {
				board.cells[i] = 1;
			}
		}
		board.cells[3 * 7 + 2] = 2;
		board.cells[3 * 7 + 3] = 2;
		board.ballsLeft = 2;
		// Jumping (2,3) over (3,3) into (4,3) leaves one ball. That ends the game with gameState 2
		// rather than the loss value 1, and here the rotate command stays.
		Emulator.jump(board, 2, 3, 4, 3);
		assertFalse(board.playing);
		assertEquals(2, Emulator.field(board, "gameState"));
		assertEquals(1, board.ballsLeft);
		paint(board);
		assertTrue(Emulator.commands().contains("Povernut'"));
	}

	@Test
	public void exitOnTheBoardShowsTheMenu() {
		Emulator.newGame();
		// Exit on the board screen returns to the menu instead of ending the MIDlet.
		Emulator.command("Vykhod");
		Emulator.awaitScreen(MenuCanvas.class);
	}

	@Test
	public void theResultIsAskedForAfterTheEndAndOkRecordsIt() {
		BoardCanvas board = Emulator.newGame();
		// Ending a game opens the result form showing the balls left. Its name field holds at most
		// 7 characters and starts with the current player name.
		playToALoss(board);
		ResultForm form = (ResultForm) Emulator.awaitScreen(ResultForm.class);
		assertEquals("Novyi rezul'tat", form.getTitle());
		assertEquals("Rezul'tat: 26", ((StringItem) form.get(0)).getText());
		TextField name = (TextField) form.get(1);
		assertEquals(7, name.getMaxSize());
		assertEquals(GameState.playerName, name.getString());

		// After Ok, the scores list grows by one, and the typed name becomes the player name,
		// saved first in the bg-user1 record store.
		name.setString("Ivan");
		int before = GameState.highScores.entries.size();
		Command ok = Emulator.command("Ok");
		Emulator.display.commandAction(ok, form);
		Emulator.awaitScreen(MenuCanvas.class);
		assertEquals(before + 1, GameState.highScores.entries.size());
		assertEquals("Ivan", GameState.playerName);
		assertEquals("Ivan", new RecordStorage("bg-user1").loadEntries().elementAt(0));
	}

	@Test
	public void cancelOnTheResultFormRecordsNothing() {
		// Cancel returns to the menu without adding a score.
		playToALoss(Emulator.newGame());
		Emulator.awaitScreen(ResultForm.class);
		int before = GameState.highScores.entries.size();
		Emulator.command("Otmenit'");
		Emulator.awaitScreen(MenuCanvas.class);
		assertEquals(before, GameState.highScores.entries.size());
	}

// class BoardTest
}
