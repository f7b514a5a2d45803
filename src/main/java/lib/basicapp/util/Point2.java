/*
 * A mutable float 2D point. sub returns a new difference vector and Len its length: (3, 4) gives
 * 5.
 */
package lib.basicapp.util;

public class Point2 {
	public float x;
	public float y;

	public Point2() {
	}

	public Point2(float nx, float ny) {
		x = nx;
		y = ny;
	}

	public void Set(float nx, float ny) {
		x = nx;
		y = ny;
	}

	public Point2 sub(Point2 p) {
		return new Point2(x - p.x, y - p.y);
	}

	public float Len() {
		return (float) Math.sqrt(x * x + y * y);
	}
}
