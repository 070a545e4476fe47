package applist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.keys.CacheKey
import app.util3.FormatUtils
import com.ralrobex.ultimate.data.AppInfoGetter
import com.ralrobex.ultimate.databinding.ItemViewUninstallBinding
import listeners.UninstallClickListener

// Installed apps (package name and size) with an uninstall button each.
class UninstallAdapter : RecyclerView.Adapter<UninstallAdapter.Holder>() {
    @JvmField
    val items = mutableListOf<CacheKey>()
    var listener: UninstallClickListener? = null

    class Holder(val binding: ItemViewUninstallBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemViewUninstallBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        holder.binding.imgAppIcon.setImageDrawable(AppInfoGetter.instance.getAppIcon(context, item.key))
        holder.binding.tvAppName.text = AppInfoGetter.instance.getAppLabel(context, item.key)
        holder.binding.tvAppInfo.text = FormatUtils.formatFileSize(item.offset)
        holder.binding.btnUninstall.setOnClickListener { listener?.launchUninstall(item.key) }
    }
}
