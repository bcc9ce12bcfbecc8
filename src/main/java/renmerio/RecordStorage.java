/*
 * Wraps one named MIDP record store, opened or created at construction, storing strings as their
 * default-encoding bytes. loadEntries and addCachedRecord add each record id they handle to a
 * cache vector that getIds exposes. appendRecord and updateRecord write without touching that
 * cache.
 */
package renmerio;

import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

/** Provides access to a MIDP RecordStore */
public class RecordStorage {

	private RecordStore store;
	private String name;
	private Vector cache = new Vector();

	public RecordStorage(String name) {
		this.name = name;
		try {
			store = RecordStore.openRecordStore(name, true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public Vector getIds() {
		return cache;
	}

	public Vector loadEntries() {
		Vector entries = new Vector();
		int nrec;
		int i = 1;
		try {
			if (store.getNumRecords() == 0)
				return entries;
			// Ids are probed from 1 upward, and an id that throws a record store error, such as a
			// deleted one, is skipped. The loop stops once it has read as many records as the
			// store holds. For example, with ids 1 and 3 present and 2 deleted, it returns two
			// entries and the ids [1, 3].
			for (nrec = 0; nrec <= store.getNumRecords();) {
				try {
					entries.addElement(new String(store.getRecord(i)));
					cache.addElement(new Integer(i));
				} catch (RecordStoreFullException re) {
					continue;
				} catch (NullPointerException npe) {
					break;
				} catch (RecordStoreException rse) {
					i++;
					continue;
				}
				nrec++;
				if (nrec == store.getNumRecords())
					break;
				i++;
			}

		} catch (RecordStoreNotOpenException rse) {
		}

		return entries;
	}

	public void deleteStore() {
		try {
			store.closeRecordStore();
			RecordStore.deleteRecordStore(this.name);
		} catch (Exception exc) {
		}
	}

	public int appendRecord(final String s) {
		try {
			byte[] data = s.getBytes();
			return store.addRecord(data, 0, data.length);
		} catch (Exception ex) {
			return -1;
		}
	}

	public void updateRecord(int index, String value) {
		try {
			byte[] data = value.getBytes();
			store.setRecord(index, data, 0, data.length);
		} catch (Exception ex) {
		}
	}

	public int addCachedRecord(String s) {
		int record = -1;
		try {
			byte[] data = s.getBytes();
			record = store.addRecord(data, 0, data.length);
			cache.addElement(new Integer(record));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return record;
	} // addCachedRecord

// class RecordStorage
}
