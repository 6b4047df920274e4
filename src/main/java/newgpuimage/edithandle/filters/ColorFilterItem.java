/*
 * Mutable holder for a packed ARGB colour int, which FilterConfig reads when building the rule.
 */
package newgpuimage.edithandle.filters;

/** A solid colour blended over the picture. */
public class ColorFilterItem {
    private int color;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
