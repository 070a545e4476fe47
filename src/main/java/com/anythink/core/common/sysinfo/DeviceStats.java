/*
 * Holds one snapshot of device figures as public fields, which DeviceInfoManager writes directly
 * and reuses across refreshes, so a value read from one instance can change between reads. Storage
 * figures are in megabytes. The memory figures are the reader's field value divided by 1024.
 * cpuUsage is a percentage averaged over cores, and memoryClass carries the Java heap size rather
 * than a memory class. The getters only return the fields.
 */
package com.anythink.core.common.sysinfo;

import app.datamatrix.BarcodeHelper;
import app.support.ViewUtils;

import android.support.v4.media.SXt7_2;

public final class DeviceStats {
    public int totalMemory;
    public int availableMemory;
    public int memoryClass;
    /**
     * Either the normal or the large memory class, depending on whether the app sets
     * FLAG_LARGE_HEAP.
     */
    public int appMemoryClass;
    public int cpuCores;
    public long totalStorage;
    public long availableStorage;
    public int cpuUsage;

    public final int getTotalMemory() {
        return this.totalMemory;
    }

    private void setTotalMemory(int totalMemory) {
        this.totalMemory = totalMemory;
    }

    public final int getAvailableMemory() {
        return this.availableMemory;
    }

    private void setAvailableMemory(int availableMemory) {
        this.availableMemory = availableMemory;
    }

    public final int getMemoryClass() {
        return this.memoryClass;
    }

    private void setMemoryClass(int memoryClass) {
        this.memoryClass = memoryClass;
    }

    public final int getAppMemoryClass() {
        return this.appMemoryClass;
    }

    private void setAppMemoryClass(int appMemoryClass) {
        this.appMemoryClass = appMemoryClass;
    }

    public final int getCpuCores() {
        return this.cpuCores;
    }

    private void setCpuCores(int cpuCores) {
        this.cpuCores = cpuCores;
    }

    public final int getCpuUsage() {
        return this.cpuUsage;
    }

    private void setCpuUsage(int cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public final long getTotalStorage() {
        return this.totalStorage;
    }

    private void setTotalStorage(long totalStorage) {
        this.totalStorage = totalStorage;
    }

    public final long getAvailableStorage() {
        return this.availableStorage;
    }

    private void setAvailableStorage(long availableStorage) {
        this.availableStorage = availableStorage;
    }

    @Override
    public final String toString() {
        // The builder starts from a decoded prefix, and the eight fields are passed to the helpers
        // in declaration order. The int fields go through SXt7_2 and the two storage longs through
        // ViewUtils. The final call receives cpuUsage and a closing brace, and its result is
        // returned.
        StringBuilder builder = new StringBuilder(BarcodeHelper.decode(""));
        SXt7_2.G1F(builder, this.totalMemory, "");
        SXt7_2.G1F(builder, this.availableMemory, "");
        SXt7_2.G1F(builder, this.memoryClass, "");
        SXt7_2.G1F(builder, this.appMemoryClass, "");
        SXt7_2.G1F(builder, this.cpuCores, "");
        ViewUtils.appendLong(builder, this.totalStorage, "");
        ViewUtils.appendLong(builder, this.availableStorage, "");
        return SXt7_2.VRf(builder, this.cpuUsage, '}');
    }
}
