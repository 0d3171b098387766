/*
 * Receives coordinates as a 3D point, a rectangle or a 2D point.
 */
package graphics.points;

public interface PointConsumer {
    void setPosition3(float x, float y, float z);

    void setRect(float left, float top, float right, float bottom);

    void setPosition2(float x, float y);
}
