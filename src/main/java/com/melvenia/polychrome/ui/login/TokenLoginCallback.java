/*
 * Lets LoginManager2 hand an SSO token to the app, which returns whether login succeeded.
 */
package com.melvenia.polychrome.ui.login;

public interface TokenLoginCallback {
	 boolean loginByToken(String token,boolean isFirst);

}
