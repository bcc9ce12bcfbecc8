/*
 * Main menu showing a centred logo, with commands for exit, help, a new game and the score list.
 * Each start builds a fresh BoardCanvas that returns to this menu. The constructor registers the
 * menu in GameState so the form and score screens can come back here.
 */
package renmerio;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuCanvas extends Canvas implements CommandListener {

	private Command exitCommand;
	private Command helpCommand;
	private Command startCommand;
	private Command resultsCommand;

	private HidingJewels midlet;
	private Alert helpAlert = new Alert("Spravka");
	private BoardCanvas boardCanvas;

	private Image logoImage;
	private int logoX;
	private int logoY;

	public MenuCanvas(HidingJewels midlet) {
		// FOREVER keeps the help text up until the user dismisses it.
		this.helpAlert.setTimeout(Alert.FOREVER);
		this.helpAlert.setString(HELPSTR);
		this.exitCommand = new Command("Vykhod", Command.EXIT, 1);
		this.helpCommand = new Command("Spravka", Command.HELP, 1);
		this.startCommand = new Command("Nachat'", Command.SCREEN, 1);
		this.resultsCommand = new Command(Labels.resultsLabel, Command.SCREEN, 1);
		this.addCommand(exitCommand);
		this.addCommand(helpCommand);
		this.addCommand(startCommand);
		this.addCommand(resultsCommand);
		this.setCommandListener(this);
		this.midlet = midlet;
		try {
			logoImage = Image.createImage("/renmerio/logoimg.png");
			// The logo is centred, and each coordinate is clamped to 0 when the logo is larger
			// than the screen, which keeps its top-left corner visible.
			logoX = (this.getWidth() - logoImage.getWidth()) / 2;
			logoY = (this.getHeight() - logoImage.getHeight()) / 2;
			if (logoY < 0)
				logoY = 0;
			if (logoX < 0)
				logoX = 0;
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		GameState.menuCanvas = this;
	}

	protected void paint(Graphics g) {
		g.setColor(255);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		g.drawImage(logoImage, logoX, logoY, Graphics.TOP | Graphics.LEFT);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == exitCommand) {
			midlet.exitApp();
		} else if (c == helpCommand) {
			midlet.display.setCurrent(helpAlert);
		} else if (c == startCommand) {
			boardCanvas = new BoardCanvas(midlet, this);
			midlet.display.setCurrent(boardCanvas);
		} else if (c == resultsCommand) {
			// Row height 18 and area height 91 let ScoreListCanvas fit four rows per screen.
			ScoreListCanvas slc = new ScoreListCanvas(GameState.highScores, 18, 
				Labels.highScoreLabel, 91);
			GameState.midlet.display.setCurrent(slc);
		}

	}

	/**
	 * Because this is a compile-time constant, it is ready for the constructor's setString even
	 * though it is declared later.
	 */
	public static final String HELPSTR = "Cel' igry: sobrat' vse shariki, krome poslednego. " +
	"Peremeschaites' po poluy klavishami 'vverkh', " +
	"'vniz', " +
	"'vpravo', " +
	"'vlevo', a takzhe 2, 8, 6, 4." + 
	"Vybiraite sharik klavishei 5. " + 
	"Vybiraite kletku dlya peremescheniya i nazhimaite 5. " + 
	"Khod vozmozhen tol'ko na pustuyu kletku cherez odin sharik. " + 
	"Posle khoda sharik, cherez kotoriy pereprygnuli, ischezaet.";

// class MenuCanvas
}
