/*
 * A RecyclerView holder for one Wi-Fi device row. It keeps the generated view binding, whose root
 * view becomes the holder's item view.
 */
package wifi.devices;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.databinding.ItemViewWifiDevicesBinding;

public final class WifiDeviceHolder extends RecyclerView.ViewHolder {
    public final ItemViewWifiDevicesBinding binding;

    public WifiDeviceHolder(ItemViewWifiDevicesBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
