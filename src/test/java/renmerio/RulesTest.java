/*
 * Checks the high-score rules and the score text form directly, without the screens: a cap of ten,
 * placement by fewest balls, reloading by store name, and parsing of name;score; text.
 */
package renmerio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RulesTest {

	@Test
	public void highScoresKeepTheTenFewestAndRefuseAWorseResult() {
		Emulator.start();
		HighScores scores = new HighScores("test-cap");
		// Ten scores from 20 to 29 fill the table, so 30 is refused with -1. A score of 1 goes to
		// index 0 and pushes out p9, leaving p8 last, and a fresh HighScores on test-cap reloads
		// all ten.
		for (int i = 0; i < 10; i++) {
			scores.insertScore(new ScoreEntry(20 + i, "p" + i));
		}
		assertEquals(-1, scores.insertScore(new ScoreEntry(30, "late")));
		assertEquals(0, scores.insertScore(new ScoreEntry(1, "best")));
		assertEquals(10, scores.entries.size());
		assertEquals("p8;28;", scores.entries.lastElement().toString());
		assertEquals(10, new HighScores("test-cap").entries.size());
	}

	@Test
	public void resultsComeBackInTheSameOrderAfterARestart() {
		Emulator.start();
		HighScores scores = GameState.highScores;
		// A tie goes ahead of the equal score already stored, so B precedes A, and C with 7 lands
		// at index 2. Reloading bg-s4 gives the same order.
		assertEquals(0, scores.insertScore(new ScoreEntry(5, "A")));
		assertEquals(0, scores.insertScore(new ScoreEntry(5, "B")));
		assertEquals(2, scores.insertScore(new ScoreEntry(7, "C")));
		assertEquals("[B;5;, A;5;, C;7;]", scores.entries.toString());
		assertEquals(scores.entries.toString(), new HighScores("bg-s4").entries.toString());
	}

	@Test
	public void scoreEntryReadsAndWritesItsTextForm() {
		ScoreEntry entry = new ScoreEntry("Ivan;26;");
		assertEquals("Ivan", entry.playerName);
		assertEquals(26, entry.score);
		assertEquals("Ivan;26;", entry.toString());
		// A score that is not a number reads as 0.
		assertEquals(0, new ScoreEntry("Ivan;x;").score);
	}

// class RulesTest
}
