/*
 * Carries one process's ids, state, memory and CPU figures and app metadata (package name, icon
 * resource id, label) as a mutable bean that can travel through an Android Parcel. writeToParcel
 * and the Parcel constructor must write and read the same nine fields in the same order, and
 * CREATOR is what Android calls to rebuild instances and allocate arrays of them. processState is
 * left out of the parcel, so a rebuilt copy has a null state and, when the original's state was
 * non-null, does not equal the original because equals and hashCode include it.
 */
package ellavan.PerfmonX.Beans;

import android.os.Parcel;
import android.os.Parcelable;

import app.sysmon.process.ProcessState;

public class ProcessInfo implements Parcelable {
    private int          pid;
    private int          uid;
    private ProcessState processState;
    private int          memSize;
    private double       cpuUsage;
    private String       processName;
    private boolean      isApp;
    private String       packageName;
    private int          iconRes;
    private String       label;

    public ProcessInfo() {
    }

    /**
     * Assigns all ten fields as given, with no range or null checks.
     */
    public ProcessInfo(int pid, int uid, ProcessState processState, int memSize, double cpuUsage, String processName, boolean isApp, String packageName, int iconRes, String label) {
        this.pid = pid;
        this.uid = uid;
        this.processState = processState;
        this.memSize = memSize;
        this.cpuUsage = cpuUsage;
        this.processName = processName;
        this.isApp = isApp;
        this.packageName = packageName;
        this.iconRes = iconRes;
        this.label = label;
    }

    // processState is not parcelled
    public ProcessInfo(Parcel in) {
        // Reads in exactly the order writeToParcel writes: pid, uid, memSize, cpuUsage,
        // processName, isApp, packageName, iconRes, label. A change on one side must be mirrored
        // on the other, or every later field is read from the wrong position.
        pid = in.readInt();
        uid = in.readInt();
        memSize = in.readInt();
        cpuUsage = in.readDouble();
        processName = in.readString();
        // isApp travels as one byte; any non-zero byte reads back as true, matching the 1 written
        // for true.
        isApp = in.readByte() != 0;
        packageName = in.readString();
        iconRes = in.readInt();
        label = in.readString();
    }

    /**
     * Parcelable requires this public static field named CREATOR; createFromParcel delegates to
     * the Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<ProcessInfo> CREATOR = new Creator<ProcessInfo>() {
        @Override
        public ProcessInfo createFromParcel(Parcel in) {
            return new ProcessInfo(in);
        }

        @Override
        public ProcessInfo[] newArray(int size) {
            return new ProcessInfo[size];
        }
    };

    public boolean canEqual(Object other) {
        return other instanceof ProcessInfo;
    }

    @Override
    public int describeContents() {
        // No special content such as a file descriptor is written, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ProcessInfo)) return false;
        final ProcessInfo other = (ProcessInfo) o;
        // Primitive fields are compared before the objects; cpuUsage uses Double.compare, so NaN
        // equals NaN and 0.0 differs from -0.0, in step with the bit-based hash below.
        if (!other.canEqual(this)) return false;
        if (this.getPid() != other.getPid()) return false;
        if (this.getUid() != other.getUid()) return false;
        if (this.getMemSize() != other.getMemSize()) return false;
        if (Double.compare(this.getCpuUsage(), other.getCpuUsage()) != 0) return false;
        if (this.isApp() != other.isApp()) return false;
        if (this.getIconRes() != other.getIconRes()) return false;
        final Object this$processState = this.getProcessState();
        final Object other$processState = other.getProcessState();
        if (this$processState == null ? other$processState != null : !this$processState.equals(other$processState))
            return false;
        final Object this$processName = this.getProcessName();
        final Object other$processName = other.getProcessName();
        if (this$processName == null ? other$processName != null : !this$processName.equals(other$processName))
            return false;
        final Object this$packageName = this.getPackageName();
        final Object other$packageName = other.getPackageName();
        if (this$packageName == null ? other$packageName != null : !this$packageName.equals(other$packageName))
            return false;
        final Object this$label = this.getLabel();
        final Object other$label = other.getLabel();
        if (this$label == null ? other$label != null : !this$label.equals(other$label)) return false;
        return true;
    }

    public double getCpuUsage() {
        return this.cpuUsage;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public String getLabel() {
        return this.label;
    }

    public int getMemSize() {
        return this.memSize;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getPid() {
        return this.pid;
    }

    public String getProcessName() {
        return this.processName;
    }

    public ProcessState getProcessState() {
        return this.processState;
    }

    public int getUid() {
        return this.uid;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getPid();
        result = result * PRIME + this.getUid();
        result = result * PRIME + this.getMemSize();
        final long $cpuUsage = Double.doubleToLongBits(this.getCpuUsage());
        // Folds the 64-bit pattern of cpuUsage into an int by XORing its high half onto its low
        // half, the same mixing Double.hashCode uses; 0.0 has all bits zero and contributes 0.
        result = result * PRIME + (int) ($cpuUsage >>> 32 ^ $cpuUsage);
        result = result * PRIME + (this.isApp() ? 79 : 97);
        result = result * PRIME + this.getIconRes();
        final Object $processState = this.getProcessState();
        // Uses ProcessState's own hashCode, with 43 for null.
        result = result * PRIME + ($processState == null ? 43 : $processState.hashCode());
        final Object $processName = this.getProcessName();
        result = result * PRIME + ($processName == null ? 43 : $processName.hashCode());
        final Object $packageName = this.getPackageName();
        result = result * PRIME + ($packageName == null ? 43 : $packageName.hashCode());
        final Object $label = this.getLabel();
        result = result * PRIME + ($label == null ? 43 : $label.hashCode());
        return result;
    }

    public boolean isApp() {
        return this.isApp;
    }

    public void setApp(boolean app) {
        isApp = app;
    }

    public void setCpuUsage(double cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMemSize(int memSize) {
        this.memSize = memSize;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setProcessState(ProcessState processState) {
        this.processState = processState;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "ProcessInfo(pid=" + this.getPid() + ", uid=" + this.getUid() + ", processState=" + this.getProcessState() + ", memSize=" + this.getMemSize() + ", cpuUsage=" + this.getCpuUsage() + ", processName=" + this.getProcessName() + ", isApp=" + this.isApp() + ", packageName=" + this.getPackageName() + ", iconRes=" + this.getIconRes() + ", label=" + this.getLabel() + ")";
    }

    /**
     * flags is not used. Strings may be null, since Parcel.writeString accepts null and readString
     * gives it back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pid);
        dest.writeInt(uid);
        dest.writeInt(memSize);
        dest.writeDouble(cpuUsage);
        dest.writeString(processName);
        dest.writeByte((byte) (isApp ? 1 : 0));
        dest.writeString(packageName);
        dest.writeInt(iconRes);
        dest.writeString(label);
    }

}
