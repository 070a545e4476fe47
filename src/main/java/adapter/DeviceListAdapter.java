package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseListAdapter;

import com.ralrobex.ultimate.databinding.ItemViewWifiDevicesBinding;
import com.ralrobex.ultimate.ui.home.main.wifi.devices.adapter.data.DevicesDetails;

import java.util.List;

/** The devices the Wi-Fi scan found on the network: name and address. */
public final class DeviceListAdapter extends BaseListAdapter<DeviceListAdapter.Holder, DevicesDetails> {

    public DeviceListAdapter(List<DevicesDetails> devices) {
        super(devices);
    }

    @Override
    public Holder createHolder(ViewGroup parent, int viewType) {
        return new Holder(ItemViewWifiDevicesBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void bindItem(Holder holder, int position, List<Object> payloads) {
        DevicesDetails device = items.get(position);
        holder.binding.tvName.setText(device.name);
        holder.binding.tvIp.setText(device.address);
        holder.binding.viewLine.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ItemViewWifiDevicesBinding binding;

        public Holder(ItemViewWifiDevicesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
