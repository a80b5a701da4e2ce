/*
 * Holds one file-system entry's name and absolute path with three flags (whether it is a file,
 * whether a check mark is visible, whether it is checked), as a mutable value object whose
 * equality and hash cover all five fields.
 */
package ellavan.PerfmonX.Beans;

public class FileOrDirBean {

    private String name;
    private boolean isFile;
    private boolean isCheckVisible;
    private boolean isChecked;
    private String absolutePath;

    public FileOrDirBean() {
    }

    /**
     * Stores values as given; nothing checks that name matches the end of absolutePath or that
     * isFile agrees with the file system.
     */
    public FileOrDirBean(String name, boolean isFile, boolean isCheckVisible, boolean isChecked, String absolutePath) {
        this.name = name;
        this.isFile = isFile;
        this.isCheckVisible = isCheckVisible;
        this.isChecked = isChecked;
        this.absolutePath = absolutePath;
    }

    public boolean canEqual(Object other) {
        return other instanceof FileOrDirBean;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof FileOrDirBean)) return false;
        final FileOrDirBean other = (FileOrDirBean) o;
        // Flags are compared before the two strings. Because isChecked takes part in equals and
        // hashCode, an instance held in a HashSet or used as a HashMap key must be removed before
        // its flags change, or it can no longer be found.
        if (!other.canEqual(this)) return false;
        if (this.isFile() != other.isFile()) return false;
        if (this.isCheckVisible() != other.isCheckVisible()) return false;
        if (this.isChecked() != other.isChecked()) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$absolutePath = this.getAbsolutePath();
        final Object other$absolutePath = other.getAbsolutePath();
        if (this$absolutePath == null ? other$absolutePath != null : !this$absolutePath.equals(other$absolutePath))
            return false;
        return true;
    }

    public String getAbsolutePath() {
        return this.absolutePath;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Each boolean adds 79 when true and 97 when false, each null string adds 43, all folded with
     * multiplier 59 from 1; e.g. isFile true with the other two flags false gives ((59 + 79) * 59
     * + 97) * 59 + 97 = 486198 before the strings are added.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (this.isFile() ? 79 : 97);
        result = result * PRIME + (this.isCheckVisible() ? 79 : 97);
        result = result * PRIME + (this.isChecked() ? 79 : 97);
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $absolutePath = this.getAbsolutePath();
        result = result * PRIME + ($absolutePath == null ? 43 : $absolutePath.hashCode());
        return result;
    }

    public boolean isCheckVisible() {
        return this.isCheckVisible;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public boolean isFile() {
        return this.isFile;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    /**
     * Writes the isCheckVisible field; the setter names drop the is prefix while the getters keep
     * it.
     */
    public void setCheckVisible(boolean checkVisible) {
        isCheckVisible = checkVisible;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setFile(boolean file) {
        isFile = file;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "FileOrDirBean(name=" + this.getName() + ", isFile=" + this.isFile() + ", isCheckVisible=" + this.isCheckVisible() + ", isChecked=" + this.isChecked() + ", absolutePath=" + this.getAbsolutePath() + ")";
    }
}
