package b.a.a.a.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vCard library's contact card (InviteWaysView fills it and writes it with b_2):
 * a is the name, h the company, d the photo bytes and e their type; a(...) adds phones and
 * emails.
 */
public class a_2 {

	public String a;
	public String h;
	public byte[] d;
	public String e;

	List<String[]> phones = new ArrayList<String[]>();
	List<String[]> emails = new ArrayList<String[]>();

	/** Adds a phone: its ContactsContract type, the number, a label, and whether it is preferred. */
	public void a(int type, String number, String label, boolean primary) {
		String kind;
		switch (type) {
		case 1: kind = "HOME"; break;
		case 2: kind = "CELL"; break;
		case 3: kind = "WORK"; break;
		default: kind = "VOICE"; break;
		}
		phones.add(new String[] { kind + (primary ? ";PREF" : ""), number });
	}

	/** Adds a contact method of the given kind (1 = email): its type, the address, a label. */
	public void a(int kind, int type, String data, String label, boolean primary) {
		if (kind == 1) {
			emails.add(new String[] { "INTERNET" + (primary ? ";PREF" : ""), data });
		}
	}
}
