/*
 * Holds a fixed-size float array with per-axis scale factors, integer offsets and a write
 * position; reset rewinds the position only and leaves stored values untouched.
 */
package buffer;

public abstract class ScaledFloatBuffer<T> {
    public final float[] values;
    public float scaleX = 1, scaleY = 1;
    public int offsetX = 0, offsetY = 0;
    public int position = 0;

    public ScaledFloatBuffer(int x) {
        this.values = new float[x];
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public int getCapacity() {
        return values.length;
    }

    public void reset() {
        this.position = 0;
    }
}
