package model

import com.ralrobex.ultimate.utils.task.ThreadMode

// One job of an AsyncTask: its result is filed under key, and block runs on the thread mode's dispatcher.
class TaskItem<T>(
    val key: Any? = null,
    val block: suspend () -> T,
    val threadMode: ThreadMode = ThreadMode.DEFAULT
)
