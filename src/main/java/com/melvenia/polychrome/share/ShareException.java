/*
 * Checked exception for sharing errors that carries an optional integer status code. Constructors
 * that take no code leave it at -1.
 */
package com.melvenia.polychrome.share;

public class ShareException extends Exception {
	
    private static final long serialVersionUID = 475022994858770424L;
    /**
     * -1 means no code was given; only the statusCode constructors and setStatusCode change it.
     */
    private int statusCode = -1;

    public ShareException() {
        super();
    }

    public ShareException(int statusCode) {
        super();
        this.statusCode = statusCode;
    }
    
    public ShareException(Exception ex) {
        super(ex);
    }

    public ShareException(String msg) {
        super(msg);
    }

    public ShareException(String msg, int statusCode) {
        super(msg);
        this.statusCode = statusCode;
    }

    public ShareException(String msg, Exception cause) {
        super(msg, cause);
    }
    
    public ShareException(String msg, Exception cause, int statusCode) {
        super(msg, cause);
        this.statusCode = statusCode;
    }

    public ShareException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public ShareException(Throwable cause) {
        super(cause);
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }    
}
