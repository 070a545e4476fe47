/*
 * Adds no members; all of its behavior comes from BaseService.
 */
package com.lorvono.ultimate.alive;

import keepalive.BaseService;

public final class ForegroundService extends BaseService {

}
