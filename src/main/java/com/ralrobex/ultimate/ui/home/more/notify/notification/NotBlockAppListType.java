package com.ralrobex.ultimate.ui.home.more.notify.notification;

import jpUXY.SXt7_2;

import java.util.List;

public final class NotBlockAppListType extends SXt7_2<List<? extends String>> {
}
