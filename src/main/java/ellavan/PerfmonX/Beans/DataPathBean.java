/*
 * Holds a set of data-source file path strings together with an API version label and a
 * creation-time string, as a mutable value object with getters, setters, field-wise equality and a
 * one-line toString. The nested FilePaths carries seven path strings and can check them with
 * isValid. DataPathBean compares and hashes its nested FilePaths through FilePaths' own equals and
 * hashCode, so two beans are equal only when all three top-level fields and all seven paths match.
 */
package ellavan.PerfmonX.Beans;

public class DataPathBean {

    /**
     * Starts as "1.0" only for beans made by the no-argument constructor; the three-argument
     * constructor and setAPI_VERSION overwrite it, and null is accepted.
     */
    private String                  API_VERSION = "1.0";
    private String                  createTime;
    private FilePaths               filePaths;

    public DataPathBean() {
    }

    /**
     * Stores the given references as they are, with no null check or validation; call
     * filePaths.isValid() separately if the paths must be checked.
     */
    public DataPathBean(
            String API_VERSION, String createTime, FilePaths filePaths)
    {
        this.API_VERSION = API_VERSION;
        this.createTime = createTime;
        this.filePaths = filePaths;
    }

    /**
     * Lets a subclass narrow equality: equals asks the other object's canEqual about this one, so
     * a subclass that overrides canEqual to reject plain DataPathBean instances stays symmetric
     * with this class.
     */
    public boolean canEqual(Object other) {
        return other instanceof DataPathBean;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DataPathBean)) return false;
        final DataPathBean other = (DataPathBean) o;
        // Asking other.canEqual(this), not this.canEqual(other), keeps a.equals(b) and b.equals(a)
        // in agreement when one side is a subclass.
        if (!other.canEqual(this)) return false;
        final Object this$API_VERSION = this.getAPI_VERSION();
        final Object other$API_VERSION = other.getAPI_VERSION();
        // Null-safe comparison: two nulls match, a null and a non-null do not, otherwise
        // String.equals decides.
        if (this$API_VERSION == null ? other$API_VERSION != null : !this$API_VERSION.equals(other$API_VERSION))
            return false;
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        final Object this$filePaths = this.getFilePaths();
        final Object other$filePaths = other.getFilePaths();
        if (this$filePaths == null ? other$filePaths != null : !this$filePaths.equals(other$filePaths))
            return false;
        return true;
    }

    public String getAPI_VERSION() {
        return this.API_VERSION;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public FilePaths getFilePaths() {
        return this.filePaths;
    }

    /**
     * Combines the three fields in the same order as equals, starting from 1 and multiplying by 59
     * before each add, with 43 standing in for a null field. For example, with API_VERSION "1.0"
     * and both other fields null the result is ((59 + "1.0".hashCode()) * 59 + 43) * 59 + 43, with
     * int overflow wrapping silently.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $API_VERSION = this.getAPI_VERSION();
        result = result * PRIME + ($API_VERSION == null ? 43 : $API_VERSION.hashCode());
        final Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        final Object $filePaths = this.getFilePaths();
        result = result * PRIME + ($filePaths == null ? 43 : $filePaths.hashCode());
        return result;
    }

    public void setAPI_VERSION(String API_VERSION) {
        this.API_VERSION = API_VERSION;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFilePaths(FilePaths filePaths) {
        this.filePaths = filePaths;
    }

    @Override
    public String toString() {
        // filePaths prints through FilePaths.toString, giving every path on one line; null fields
        // appear as the text null.
        return "DataPathBean(API_VERSION=" + this.getAPI_VERSION() + ", createTime=" + this.getCreateTime() + ", filePaths=" + this.getFilePaths() + ")";
    }


    /**
     * CPU_FreqPath : 变频路径
     * CPU_OnlinePath : 在线核路径
     * CPU_SchedulerPath : 调度器路径
     * Battery_Path : 电池节点路径
     * Temp_Path : 温度路径
     * Current_Path : 电流路径
     * FPS_Path : FPS路径
     */
    public static class FilePaths {

        private String  CPU_FreqPath;
        private String  CPU_OnlinePath;
        private String  CPU_SchedulerPath;
        private String  Battery_Path;
        private String  Temp_Path;
        private String  Current_Path;
        private String  FPS_Path;

        /**
         * All seven paths start as null, so a FilePaths built here fails isValid until every
         * setter has been called, even if only with an empty string.
         */
        public FilePaths() {
        }

        public boolean canEqual(Object other) {
            return other instanceof FilePaths;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof FilePaths)) return false;
            final FilePaths other = (FilePaths) o;
            // Same canEqual and null-safe pattern as the outer equals, applied to the seven paths
            // in declaration order; the first mismatch returns false.
            if (!other.canEqual(this)) return false;
            final Object this$CPU_FreqPath = this.getCPU_FreqPath();
            final Object other$CPU_FreqPath = other.getCPU_FreqPath();
            if (this$CPU_FreqPath == null ? other$CPU_FreqPath != null : !this$CPU_FreqPath.equals(other$CPU_FreqPath))
                return false;
            final Object this$CPU_OnlinePath = this.getCPU_OnlinePath();
            final Object other$CPU_OnlinePath = other.getCPU_OnlinePath();
            if (this$CPU_OnlinePath == null ? other$CPU_OnlinePath != null : !this$CPU_OnlinePath.equals(other$CPU_OnlinePath))
                return false;
            final Object this$CPU_SchedulerPath = this.getCPU_SchedulerPath();
            final Object other$CPU_SchedulerPath = other.getCPU_SchedulerPath();
            if (this$CPU_SchedulerPath == null ? other$CPU_SchedulerPath != null : !this$CPU_SchedulerPath.equals(other$CPU_SchedulerPath))
                return false;
            final Object this$Battery_Path = this.getBattery_Path();
            final Object other$Battery_Path = other.getBattery_Path();
            if (this$Battery_Path == null ? other$Battery_Path != null : !this$Battery_Path.equals(other$Battery_Path))
                return false;
            final Object this$Temp_Path = this.getTemp_Path();
            final Object other$Temp_Path = other.getTemp_Path();
            if (this$Temp_Path == null ? other$Temp_Path != null : !this$Temp_Path.equals(other$Temp_Path))
                return false;
            final Object this$Current_Path = this.getCurrent_Path();
            final Object other$Current_Path = other.getCurrent_Path();
            if (this$Current_Path == null ? other$Current_Path != null : !this$Current_Path.equals(other$Current_Path))
                return false;
            final Object this$FPS_Path = this.getFPS_Path();
            final Object other$FPS_Path = other.getFPS_Path();
            if (this$FPS_Path == null ? other$FPS_Path != null : !this$FPS_Path.equals(other$FPS_Path))
                return false;
            return true;
        }

        public String getBattery_Path() {
            return this.Battery_Path;
        }

        public String getCPU_FreqPath() {
            return this.CPU_FreqPath;
        }

        public String getCPU_OnlinePath() {
            return this.CPU_OnlinePath;
        }

        public String getCPU_SchedulerPath() {
            return this.CPU_SchedulerPath;
        }

        public String getCurrent_Path() {
            return this.Current_Path;
        }

        public String getFPS_Path() {
            return this.FPS_Path;
        }

        public String getTemp_Path() {
            return this.Temp_Path;
        }

        /**
         * Folds the seven paths in the order equals checks them, with 59 as multiplier and 43 for
         * each null; a fresh FilePaths with every field null hashes to seven rounds of result * 59
         * + 43 starting from 1.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $CPU_FreqPath = this.getCPU_FreqPath();
            result = result * PRIME + ($CPU_FreqPath == null ? 43 : $CPU_FreqPath.hashCode());
            final Object $CPU_OnlinePath = this.getCPU_OnlinePath();
            result = result * PRIME + ($CPU_OnlinePath == null ? 43 : $CPU_OnlinePath.hashCode());
            final Object $CPU_SchedulerPath = this.getCPU_SchedulerPath();
            result = result * PRIME + ($CPU_SchedulerPath == null ? 43 : $CPU_SchedulerPath.hashCode());
            final Object $Battery_Path = this.getBattery_Path();
            result = result * PRIME + ($Battery_Path == null ? 43 : $Battery_Path.hashCode());
            final Object $Temp_Path = this.getTemp_Path();
            result = result * PRIME + ($Temp_Path == null ? 43 : $Temp_Path.hashCode());
            final Object $Current_Path = this.getCurrent_Path();
            result = result * PRIME + ($Current_Path == null ? 43 : $Current_Path.hashCode());
            final Object $FPS_Path = this.getFPS_Path();
            result = result * PRIME + ($FPS_Path == null ? 43 : $FPS_Path.hashCode());
            return result;
        }

        // Every path must be set; an empty one is allowed, otherwise it has to lie under /sys/
        public boolean isValid() {
            // The array lists every path field; a path added to the class must also be added here
            // or isValid will not check it.
            String[] paths1 = new String[]{
                    CPU_FreqPath,
                    CPU_OnlinePath,
                    CPU_SchedulerPath,
                    Battery_Path,
                    Temp_Path,
                    Current_Path,
                    FPS_Path
            };

            for (String path : paths1) {
                // A null path fails at once, so any unset field makes the whole set invalid.
                if (path == null) return false;
                // matches("") is true only for the empty string. Otherwise the whole path must
                // start with /sys/ and continue with at least one character from the class:
                // digits, the ASCII range A through z, underscore, percent or slash. For example
                // "/sys/a/b_1" passes, while "/sys/" fails for lack of a following character,
                // "/proc/x" fails on its prefix and "/sys/a.b" fails on the dot.
                if (!path.matches("") && !path.matches("^/sys/[0-9A-z_%/]+$")) {
                    return false;
                }
            }

            // Reached only after all seven paths passed, so a set of seven empty strings counts as
            // valid.
            return true;
        }

        public void setBattery_Path(String Battery_Path) {
            this.Battery_Path = Battery_Path;
        }

        public void setCPU_FreqPath(String CPU_FreqPath) {
            this.CPU_FreqPath = CPU_FreqPath;
        }

        public void setCPU_OnlinePath(String CPU_OnlinePath) {
            this.CPU_OnlinePath = CPU_OnlinePath;
        }

        public void setCPU_SchedulerPath(String CPU_SchedulerPath) {
            this.CPU_SchedulerPath = CPU_SchedulerPath;
        }

        public void setCurrent_Path(String Current_Path) {
            this.Current_Path = Current_Path;
        }

        public void setFPS_Path(String FPS_Path) {
            this.FPS_Path = FPS_Path;
        }

        public void setTemp_Path(String Temp_Path) {
            this.Temp_Path = Temp_Path;
        }

        @Override
        public String toString() {
            return "DataPathBean.FilePaths(CPU_FreqPath=" + this.getCPU_FreqPath() + ", CPU_OnlinePath=" + this.getCPU_OnlinePath() + ", CPU_SchedulerPath=" + this.getCPU_SchedulerPath() + ", Battery_Path=" + this.getBattery_Path() + ", Temp_Path=" + this.getTemp_Path() + ", Current_Path=" + this.getCurrent_Path() + ", FPS_Path=" + this.getFPS_Path() + ")";
        }
    }
}
