package notifylist

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralrobex.ultimate.data.AppInfoGetter
import com.ralrobex.ultimate.databinding.ItemViewNotifyMessageBinding
import com.ralrobex.ultimate.ui.home.more.notify.notification.db.NotifyInfo

/** The stored notifications, newest first: app icon and name, text and when it was posted. */
class NotifyAdapter : RecyclerView.Adapter<NotifyAdapter.Holder>() {
    val items = mutableListOf<NotifyInfo>()

    class Holder(val binding: ItemViewNotifyMessageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemViewNotifyMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        holder.binding.imgAppIcon.setImageDrawable(AppInfoGetter.instance.getAppIcon(context, item.packageName))
        holder.binding.tvAppName.text = item.tickerText
        holder.binding.tvText.text = item.text
        holder.binding.tvPostTime.text = DateUtils.getRelativeTimeSpanString(item.postTime)
    }

    override fun getItemCount() = items.size
}
