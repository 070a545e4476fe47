package MELVETRO;

import coroutines.Continuation2;

import runtime.Unit;

import com.ralrobex.ultimate.ui.home.more.notify.notification.db.NotifyInfo;

import java.util.List;

public interface NotifyDao {
    Object getAll(Continuation2<? super List<NotifyInfo>> continuation);

    Object insert(NotifyInfo notifyInfo, Continuation2<? super Unit> continuation);

    Object updateStatus(String str, String str2, long j, Continuation2<? super Unit> continuation);
}
