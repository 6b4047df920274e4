/*
 * Snapshot of an effect's current and default value, so callers can tell whether it moved.
 */
package newgpuimage;

public class AdjustValue {
    public float currentValue;
    public float defaultValue;

    public AdjustValue(float currentValue, float defaultValue) {
        this.currentValue = currentValue;
        this.defaultValue = defaultValue;
    }
}
