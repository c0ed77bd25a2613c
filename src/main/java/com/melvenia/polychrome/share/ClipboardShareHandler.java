/*
 * Declares a ShareBase subclass that adds no members of its own.
 */
package com.melvenia.polychrome.share;

public class ClipboardShareHandler extends ShareBase{
}
