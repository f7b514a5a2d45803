/*
 * Holds one global camera as static state: a fixed x, a current y and a destination y. Callers set
 * a new target with set_dest_pos_y and call update every frame. update eases the y speed toward a
 * value that grows with the remaining distance, and steps y without passing the target. Once y
 * equals the target, a one-second pause runs down, then y drifts toward smaller values at the idle
 * speed and the target follows it. set_pos, set_pos_y and reset move the target onto the position,
 * so no easing follows.
 */
package com.dalleren.gl_flash.object;

public class Camera{

	private final static float ms_camera_speed = 510;

	public final static float ms_initial_idle_speed = 10;
	public final static float ms_max_add_idle_speed = 45;
	private final static float ms_max_scroll_stop_count = 1;
	private static float ms_posX = 0;
	private static float ms_posY = 0;
	private static float ms_dest_y = ms_posY;
	private static float ms_idle_speed = 60;

	private static float ms_scroll_stop_count = ms_max_scroll_stop_count;

	static float ms_cur_camera_speed = 0;

	public static float pos_x() {
		return ms_posX;
	}

	public static float pos_y() {
		return ms_posY;
	}

	public static void reset() {
		ms_posX = 0;
		ms_posY = 0;
		ms_dest_y = ms_posY;
		ms_idle_speed = ms_initial_idle_speed;
		ms_scroll_stop_count = ms_max_scroll_stop_count;
		ms_cur_camera_speed = 0;
	}

	public static void set_idle_speed(float value) {
		ms_idle_speed = value;
	}

	public static void update(float elapsedSecond) {

		float delta_y;
		float dest_camera_speed;
		// change camera y
		delta_y = ms_dest_y - ms_posY;

		if (delta_y > 0) {
			//1
			dest_camera_speed = ms_camera_speed * delta_y / 100.0f;// move at elapsedSecond


			if (dest_camera_speed > ms_camera_speed ) {
				dest_camera_speed = ms_camera_speed;
			}
			else if (dest_camera_speed < ms_initial_idle_speed) {
				dest_camera_speed = ms_initial_idle_speed;
			}
			//2
			if (ms_cur_camera_speed > dest_camera_speed) {
                // Each frame closes 5 × elapsed of the gap, so at 0.016 s a gap of 255 shrinks by
                // about 20.4. The check below stops a large elapsed value from carrying the speed
                // past the target speed.
                ms_cur_camera_speed -= ((ms_cur_camera_speed - dest_camera_speed) * 5.0f) * elapsedSecond;
				if (ms_cur_camera_speed < dest_camera_speed) {
					ms_cur_camera_speed = dest_camera_speed;
				}
			}
			else if (ms_cur_camera_speed < dest_camera_speed) {
                ms_cur_camera_speed += ((dest_camera_speed - ms_cur_camera_speed) * 5.0f) * elapsedSecond;
				if (ms_cur_camera_speed > dest_camera_speed) {
					ms_cur_camera_speed = dest_camera_speed;
				}
			}
			//3
			float dy = ms_cur_camera_speed * elapsedSecond;
			// Snaps to the destination when this frame's step would pass it, so y never swings
			// back and forth around the target.
			if (delta_y >= dy) {
				ms_posY += dy;
			}
			else {
				ms_posY = ms_dest_y;
			}
		}
		else if (delta_y < 0) {
			//1
			dest_camera_speed = ms_camera_speed * delta_y / 100.0f;// move at elapsedSecond


			if (dest_camera_speed < -ms_camera_speed) {
				dest_camera_speed = -ms_camera_speed ;
			}
			else if (dest_camera_speed > -ms_initial_idle_speed) {
                dest_camera_speed = -ms_initial_idle_speed;
			}
			//2
			if (ms_cur_camera_speed > dest_camera_speed) {
                ms_cur_camera_speed -= ((ms_cur_camera_speed - dest_camera_speed) * 5.0f) * elapsedSecond;
				if (ms_cur_camera_speed < dest_camera_speed) {
					ms_cur_camera_speed = dest_camera_speed;
				}
			}
			else if (ms_cur_camera_speed < dest_camera_speed) {
                ms_cur_camera_speed += ((dest_camera_speed - ms_cur_camera_speed) * 5.0f) * elapsedSecond;
				if (ms_cur_camera_speed > dest_camera_speed) {
					ms_cur_camera_speed = dest_camera_speed;
				}
			}
			//3
			float dy = ms_cur_camera_speed * elapsedSecond;
			// Here dy and delta_y are both negative, so this mirrors the check above: y steps only
			// while the remaining distance is at least as long as the step.
			if (delta_y <= dy) {
				ms_posY += dy;
			}
			else {
				ms_posY = ms_dest_y;
			}
		}
		else { // idle scroll
			// Reached only when y equals the destination exactly. set_dest_pos_y restarts this
			// one-second countdown.
			if (ms_scroll_stop_count > 0) {
				ms_scroll_stop_count -= elapsedSecond;
			}

			if (ms_scroll_stop_count <= 0) {
				ms_posY -= ms_idle_speed * elapsedSecond;
				// Keeps the destination equal to y, so the next frame stays in this idle branch.
				ms_dest_y = ms_posY;
                ms_cur_camera_speed = -ms_idle_speed;
			}
			else {
				ms_cur_camera_speed = 0;
			}
		}
	}


	public static void set_pos(float x, float y) {
		ms_posX = x;
		ms_posY = y;
		ms_dest_y = ms_posY;
	}

	public static void set_pos_x(float x) {
		ms_posX = x;
	}

	public static void set_dest_pos_y(float y){
		ms_dest_y = y;
		ms_scroll_stop_count = ms_max_scroll_stop_count;
	}

	public static void set_pos_y(float y){
		ms_posY = y;
		ms_dest_y = ms_posY;
	}

	public static float get_dest_y(){
		return ms_dest_y;
	}
}
