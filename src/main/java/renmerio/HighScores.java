/*
 * Keeps up to ten score entries in ascending order, so fewer balls left ranks higher, backed by a
 * RecordStorage. The constructor parses each record and pairs it by position with an id from the
 * storage's id list. insertScore rewrites the whole store for a middle insertion and appends one
 * record for an insertion at the end.
 */
package renmerio;

import java.util.Vector;

public class HighScores {

	public String name;
	public Vector entries = new Vector(); // type ScoreEntry
	private RecordStorage store;

	public HighScores(String storeName) {
		this.name = storeName;
		this.store = new RecordStorage(storeName);
		Vector records = store.loadEntries(); // Strings
		for (int i = 0; i < records.size(); i++) {
			ScoreEntry curr = new ScoreEntry((String) records.elementAt(i));
			curr.recordId = ((Integer) store.getIds().elementAt(i)).intValue();
			entries.addElement(curr);
		}
		sortEntries();
	}

	public void sortEntries() {
		// This is a bubble sort by score, with ties ordered by lower record id first.
		for (int i = 0; i <= entries.size(); i++) {
			for (int j = 0; j < entries.size() - 1; j++) {
				ScoreEntry a = (ScoreEntry) entries.elementAt(j);
				ScoreEntry b = (ScoreEntry) entries.elementAt(j + 1);
				if (b.score < a.score || (b.score == a.score && b.recordId < a.recordId)) {
					entries.setElementAt(b, j);
					entries.setElementAt(a, j + 1);
				}
			}
		}
	}

	/** Inserts an entry if it's good enough */
	public int insertScore(ScoreEntry sce) {
		for (int i = 0; i < entries.size(); i++) {
			ScoreEntry curr = (ScoreEntry) entries.elementAt(i);
			// A new entry goes before the first equal or higher score; for example, 3, 5, 5 plus a
			// new 5 gives 3, new 5, 5, 5 and returns rank 1.
			if (curr.score >= sce.score) {
				entries.insertElementAt(sce, i);
				if (entries.size() > 10) {
					entries.removeElementAt(entries.size() - 1);
				}
				rewriteStore(entries);
				return i;
			}
		}
		if (entries.size() < 10) {
			entries.addElement(sce);
			sce.recordId = this.store.addCachedRecord(sce.toString());
			return entries.size() - 1;
		}
		return -1;
	}

	private void rewriteStore(Vector entries) {
		this.store.deleteStore();
		this.store = new RecordStorage(name);
		for (int i = 0; i < entries.size(); i++) {
			ScoreEntry sce = (ScoreEntry) entries.elementAt(i);
			sce.recordId = this.store.appendRecord(sce.toString());
		}
	}

// class HighScores
}
