package b.a.a.a.a;

import android.util.Base64;

/**
 * Stand-in for the vCard library's composer: writes a card (a_2) as vCard text, version 2 as
 * vCard 3.0, any other as 2.1.
 */
public class b_2 {

	public String a(a_2 card, int version) throws c {
		if (card == null || card.a == null) {
			throw new c("vCard needs a name");
		}
		StringBuilder sb = new StringBuilder();
		sb.append("BEGIN:VCARD\r\n");
		sb.append("VERSION:").append(version == 2 ? "3.0" : "2.1").append("\r\n");
		sb.append("FN:").append(card.a).append("\r\n");
		sb.append("N:").append(card.a).append(";;;;\r\n");
		if (card.h != null && card.h.length() > 0) {
			sb.append("ORG:").append(card.h).append("\r\n");
		}
		for (String[] phone : card.phones) {
			sb.append("TEL;TYPE=").append(phone[0]).append(":").append(phone[1]).append("\r\n");
		}
		for (String[] email : card.emails) {
			sb.append("EMAIL;TYPE=").append(email[0]).append(":").append(email[1]).append("\r\n");
		}
		if (card.d != null) {
			sb.append("PHOTO;ENCODING=b;TYPE=").append(card.e).append(":")
					.append(Base64.encodeToString(card.d, Base64.NO_WRAP)).append("\r\n");
		}
		sb.append("END:VCARD\r\n");
		return sb.toString();
	}
}
