/*
 * Groups a font value, a size multiplier and a color int as a mutable value with field-wise
 * equality and hashing; there is no no-argument constructor, so all three must be given at
 * creation.
 */
package ellavan.PerfmonX.Beans;

public class TextAttr {
    private int   font_val;
    private float multipleSize;
    private int   color;

    public TextAttr( int font_val, float multipleSize, int color) {
        this.font_val = font_val;
        this.multipleSize = multipleSize;
        this.color = color;
    }

    public boolean canEqual( Object other) {
        return other instanceof TextAttr;
    }

    @Override
    public boolean equals( Object o) {
        if (o == this) return true;
        if (!(o instanceof TextAttr)) return false;
        final TextAttr other = (TextAttr) o;
        if (!other.canEqual(this)) return false;
        if (this.getFont_val() != other.getFont_val()) return false;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, consistent
        // with floatToIntBits in hashCode.
        if (Float.compare(this.getMultipleSize(), other.getMultipleSize()) != 0) return false;
        if (this.getColor() != other.getColor()) return false;
        return true;
    }

    public int getColor() {
        return this.color;
    }

    public int getFont_val() {
        return this.font_val;
    }

    public float getMultipleSize() {
        return this.multipleSize;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getFont_val();
        // Adds the raw bit pattern of multipleSize, so 1.0f contributes 1065353216.
        result = result * PRIME + Float.floatToIntBits(this.getMultipleSize());
        result = result * PRIME + this.getColor();
        return result;
    }

    public void setColor( int color) {
        this.color = color;
    }

    public void setFont_val( int font_val) {
        this.font_val = font_val;
    }

    public void setMultipleSize(float multipleSize) {
        this.multipleSize = multipleSize;
    }

    @Override
    public String toString() {
        return "TextAttr(font_val=" + this.getFont_val() + ", multipleSize=" + this.getMultipleSize() + ", color=" + this.getColor() + ")";
    }
}
