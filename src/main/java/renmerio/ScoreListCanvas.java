/*
 * Shows the score list under a title bar and scrolls it one row per up or down key. paint draws
 * rows from scrollOffset until the next row would pass the area height. It also draws arrows where
 * more rows lie above or below and records them in flags. keyPressed checks those flags, so
 * scrolling follows what was last drawn.
 */
package renmerio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScoreListCanvas extends Canvas implements CommandListener {

	private static int shadeA = 200;
	private static int shadeB = 200;
	private static int shadeC = 200;
	private static int shadeD = 140;
	private static int shadeE = 140;
	private static int shadeF = 140;

	private Command okCommand = new Command(Labels.okLabel, Command.OK, 1);

	private int scrollOffset = 0;
	private Image upImage;
	private Image downImage;

	private boolean canScrollDown = false;
	private boolean canScrollUp = false;

	private HighScores scores;

	private String title;
	private int rowHeight;

	private int areaHeight;
	private Font font;

	public static ScoreListCanvas instance;

	public ScoreListCanvas(HighScores scores, int rowHeight, String title, int areaHeight) {
		this.scores = scores;
		this.title = title;
		this.rowHeight = rowHeight;
		this.areaHeight = areaHeight;
		this.setCommandListener(this);
		ScoreListCanvas.instance = this;
		try {
			loadImages();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void loadImages() throws Exception {
		this.addCommand(okCommand);
		upImage = Image.createImage("/renmerio/up.png");
		downImage = Image.createImage("/renmerio/down.png");
	}

	public void commandAction(Command c, Displayable d) {
		if (c == okCommand) {
			GameState.midlet.display.setCurrent(GameState.menuCanvas);
		}
	}

	protected void paint(Graphics g) {
		if (font != null) {
			g.setFont(font);
		}
		int top = 1;
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());

		g.setColor(0, 0, 255);
		g.fillRect(0, 0, g.getClipWidth(), rowHeight);
		g.setColor(255, 255, 255);
		g.drawString(title, g.getClipWidth() / 2, 1, Graphics.TOP | Graphics.HCENTER);
		top += rowHeight;
		int i = 0;
		// With rowHeight 18 and areaHeight 91, rows start at tops 19, 37, 55 and 73. After the
		// fourth, top is 91, which is past 73, so the loop breaks with i on the last drawn row.
		for (i = scrollOffset; i < scores.entries.size(); i++) {

			ScoreEntry rec = (ScoreEntry) scores.entries.elementAt(i);
			g.setColor(0, 0, 0);
			rec.drawRow(g, top - 2, i);
			top += rowHeight;
			if (top > areaHeight - rowHeight)
				break;
		}
		if (scrollOffset > 0) {
			g.drawImage(upImage, g.getClipWidth() - 7, (g.getClipHeight()) / 2 - 10, Graphics.TOP | Graphics.LEFT);
			canScrollUp = true;
		} else {
			canScrollUp = false;
		}
		// After a break, i is the last drawn index, so more rows exist when size exceeds i + 1;
		// when the loop runs out instead, i equals size and no arrow is drawn.
		if (scores.entries.size() > i + 1) {
			g.drawImage(downImage, g.getClipWidth() - 7, (g.getClipHeight()) / 2 + 10, Graphics.TOP | Graphics.LEFT);
			canScrollDown = true;
		} else {
			canScrollDown = false;
		}
	}
	


	public void keyPressed(int key) {
		switch (this.getGameAction(key)) {
		case Canvas.UP:
			if (canScrollUp && scrollOffset > 0) {
				scrollOffset--;
				repaint();
			}
			break;

		case Canvas.DOWN:
			// Scrolling happens only when paint last showed the matching arrow.
			if (canScrollDown && scrollOffset < scores.entries.size()) {
				scrollOffset++;
				repaint();
			}
			break;
		}
	}

// class ScoreListCanvas
}
