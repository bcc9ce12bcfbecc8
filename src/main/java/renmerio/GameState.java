package renmerio;

import java.util.Vector;

/**
 * Shared globals; the static block opens both record stores the first time the class is used.
 */
class GameState {

	public static HidingJewels midlet;
	public static MenuCanvas menuCanvas;

	public static RecordStorage userStore;
	public static HighScores highScores;

	public static String playerName;

	static {
		GameState.userStore = new RecordStorage("bg-user1");
		// The store name fixes where scores persist; changing it starts with an empty list.
		GameState.highScores = new HighScores("bg-s4");
		GameState.playerName = "noname";
		// Record 1 of the user store holds the remembered name; an empty store gets the default.
		Vector names = GameState.userStore.loadEntries();
		if (names.size() > 0) {
			GameState.playerName = (String) names.elementAt(0);
		} else {
			GameState.userStore.appendRecord(GameState.playerName);
		}
	}

// class GameState
}
