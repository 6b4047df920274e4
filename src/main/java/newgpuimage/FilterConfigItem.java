/*
 * One effect's setting: the range and step for its slider, and the current value, which starts at
 * the default and is not clamped to the range here.
 */
package newgpuimage;

public class FilterConfigItem {
    public float value;
    public float minValue;
    public float maxValue;
    public float defaultValue;
    public float step;

    public FilterConfigItem(float minValue, float maxValue, float defaultValue, float step) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;
        this.step = step;
        this.value = defaultValue;
    }
}
