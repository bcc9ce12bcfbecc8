package renmerio;

import javax.microedition.lcdui.Graphics;

/**
 * Represents one user score record. Supports conversion
 * from and to string with fields delimited by semicolons.
 * 
 * RecordId corresponds to the id of the record where
 * this user score was loaded from.
 */
public class ScoreEntry {

	public long score = 0;
	public String playerName = Labels.defaultName;
	public int recordId = 0;

	public ScoreEntry(long s, String n) {
		this.score = s;
		this.playerName = n;
	}

	public ScoreEntry(String s) {
		// Expects a closing semicolon after the score and one before it, found from the end so a
		// name may hold semicolons; a missing one throws, and a bad number leaves the score 0.
		int i = s.lastIndexOf(';', s.length() - 2);
		this.playerName = s.substring(0, i);
		String scoreText = s.substring(i + 1, s.length());
		scoreText = scoreText.substring(0, scoreText.indexOf(";"));
		try {
			this.score = Long.parseLong(scoreText);
		} catch (NumberFormatException ex) {
		}
	}

	public String toString() {
		return playerName + ";" + score + ";";
	}

	/**
	 * Numbers are shown from 1, so index 0 prints as 1.
	 */
	public void drawRow(Graphics g, int top, int number) {
		int leftTxtOffset = 0;
		g.drawString("" + (number + 1) + ": " + playerName + " (" + score + ")",
						leftTxtOffset, top + 4, Graphics.TOP | Graphics.LEFT);
	}


// class ScoreEntry
}
