/*
 * Carries the generic List type Gson needs to parse the configured package list.
 */
package com.ralrobex.ultimate.ui.home.more.notify.notification;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class NotBlockAppListType extends TypeToken<List<? extends String>> {
}
