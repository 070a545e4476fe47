/*
 * Adds no members; all of its behavior comes from BaseReceiver.
 */
package com.lorvono.ultimate.alive;

import keepalive.BaseReceiver;

public final class RebootReceiver extends BaseReceiver {

}
