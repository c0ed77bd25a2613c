/*
 * Extends the raw Queue type and declares no members of its own.
 */
package com.melvenia.prize.view;

import java.util.Queue;

public interface ViewQueue extends Queue {

}
