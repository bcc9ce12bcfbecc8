package renmerio;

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
	}

// class GameState
}
