package range;

public final class FloatRange {

    public float min; // Lower bound (exclusive)
    public float max; // Upper bound (inclusive)

    public FloatRange(float min, float max) {
        this.min = min;
        this.max = max;

    }

    public boolean contains(float f) {
        return f > min && f <= max;
    }
}
