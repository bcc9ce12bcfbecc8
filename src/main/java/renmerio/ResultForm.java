/*
 * Form shown after a game, with the result and a name field prefilled from the stored player name.
 * OK, honoured only once through submitted, saves the name to record 1 of the user store and to
 * GameState, adds the score and returns to the menu. Cancel returns without saving.
 */
package renmerio;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class ResultForm extends Form implements CommandListener {

	/**
	 * The name field is capped at 7 characters.
	 */
	TextField nameField = new TextField(Labels.nameLabel, GameState.playerName, 7, TextField.ANY);
	private Command okCommand = new Command(Labels.okLabel, Command.OK, 0);
	private Command cancelCommand = new Command(Labels.cancelLabel, Command.CANCEL, 0);
	int result;
	boolean submitted = false;

	public ResultForm(int r) {
		super(Labels.newResultLabel);
		result = r;
		try {
			buildForm();
		} catch (Exception exc) {
		}
	}

	private void buildForm() {
		append("Rezul'tat: " + result);
		nameField.setString(GameState.playerName);
		append(nameField);
		addCommand(okCommand);
		addCommand(cancelCommand);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == okCommand && !submitted) {

			submitted = true;

			GameState.userStore.updateRecord(1, nameField.getString());
			GameState.playerName = nameField.getString();

			GameState.highScores.insertScore(new ScoreEntry(result, nameField.getString()));
			GameState.midlet.display.setCurrent(GameState.menuCanvas);

		} else if (c == cancelCommand) {
			submitted = false;
			GameState.midlet.display.setCurrent(GameState.menuCanvas);
		}
	}

// class ResultForm
}
