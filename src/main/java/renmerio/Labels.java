/*
 * Holds the shared UI strings as statics. init must run before any screen or ScoreEntry reads
 * them, because until then they are null.
 */
package renmerio;

class Labels {

	public static String startLabel;

	public static String exitLabel;

	public static String helpLabel;

	public static String okLabel;

	public static String cancelLabel;

	public static String helpText;

	public static String resultsLabel;

	public static String highScoreLabel;

	public static String newResultLabel;

	public static String defaultName;

	public static String nameLabel;

	public static void init() {
		initLabels();
	}

	private static void initLabels() {
		startLabel = "Nachat'";
		exitLabel = "Vykhod";
		helpLabel = "Spravka";
		okLabel = "Ok";
		cancelLabel = "Otmenit'";
		helpText = "Text spravki";
		resultsLabel = "Rezul'taty";
		newResultLabel = "Novyi rezul'tat";
		defaultName = "noname";
		nameLabel = "Name";
		highScoreLabel = "HighScore";
	}

// class Labels
}
