/*
 * Binder call writer that sends a reward item and two strings as transaction code 2 on an
 * AdServiceProxy.
 */
package app.ads;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * 将{@link Puck}转换为{@link RewardItemParcel}，与两个字符串一起写入 Parcel，
 * 并通过{@link BaseProxy#transact(int, Parcel)}以代码 2 发送
 */
public final class ParcelWriter implements BinderProxyUtil {

    public Object puck;
    public Object label;
    public Object detail;

    /**
     * Leaves all three fields null, so they must be set before writeTo runs.
     */
    public ParcelWriter() {
    }

    public ParcelWriter(RewardData puck, String label, String detail) {
        this.puck = puck;
        this.label = label;
        this.detail = detail;
    }

    @Override
    public final void writeTo(Object target) throws RemoteException {
        RewardData reward = (RewardData) puck;
        String labelValue = (String) label;
        String detailValue = (String) detail;
        BaseProxy proxy = (AdServiceProxy) target;

        // Only kind and value from the reward are copied into the parcel object.
        Puck rewardPuck = (Puck) reward;
        RewardItemParcel moment = new RewardItemParcel(rewardPuck.kind, rewardPuck.value);
        Parcel request = proxy.obtainParcel();
        // The receiver reads the fields in this order: reward item, label, then detail.
        ParcelUtil.writeTo(request, moment);
        request.writeString(labelValue);
        request.writeString(detailValue);
        proxy.transact(2, request);
    }
}
