package b.a.a.a.a;

/**
 * Stand-in for the vCard library's exception: the card can't be written.
 */
public class c extends Exception {

	public c(String message) {
		super(message);
	}
}
