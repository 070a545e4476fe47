package MELVETRO;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.ralrobex.ultimate.ui.home.more.notify.notification.db.NotifyInfo;

import java.util.List;

public interface NotifyDao {
    Object getAll(Continuation<? super List<NotifyInfo>> continuation);

    Object insert(NotifyInfo notifyInfo, Continuation<? super Unit> continuation);

    Object updateStatus(String str, String str2, long j, Continuation<? super Unit> continuation);
}
