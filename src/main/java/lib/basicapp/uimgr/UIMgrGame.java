package lib.basicapp.uimgr;

import android.util.SparseArray;
import android.view.MotionEvent;

import com.dalleren.gl_flash.object.Entity;
import com.dalleren.gl_flash.ui.UIButtonPowerSwitch;
import com.dalleren.gl_flash.ui.UIButtonStrobeSwitch;
import com.dalleren.gl_flash.ui.button.UIOptionButton;
import com.dalleren.gl_flash.ui.core.UIView;

/**
 * The main screen's views. A pointer's down goes to the first view whose HitTest takes it, and
 * its moves and up follow to that view.
 */
public class UIMgrGame extends Entity {

	public UIButtonPowerSwitch m_power_switch;
	public UIButtonStrobeSwitch m_strobe_switch;
	public UIOptionButton m_setting_button;

	/**
	 * The array is empty until Ready, so update, refresh and touches do nothing before it.
	 * get_current_strobe needs Ready first.
	 */
	UIView[] m_views = new UIView[0];
	/**
	 * Maps a pointer id to the view that took its down, until its up.
	 */
	SparseArray<UIView> m_touch_views = new SparseArray<UIView>();

	/**
	 * The views take their clips in their constructors, so this runs after LoadImageFileSize.
	 */
	public void Ready() {
		m_power_switch = new UIButtonPowerSwitch();
		m_strobe_switch = new UIButtonStrobeSwitch();
		m_setting_button = new UIOptionButton();

		m_power_switch.init_power_var();
		m_strobe_switch.init_strobe_var();

		// hit order: settings button, strobe switch, then the power switch, which may take the
		// whole screen
		m_views = new UIView[] {m_setting_button, m_strobe_switch, m_power_switch};
	}

	public void update(float elapsedSecond) {
		for (UIView view : m_views) {
			view.update(elapsedSecond);
		}
	}

	public int get_current_strobe() {
		return m_strobe_switch.m_strobe;
	}

	public void refresh_display() {
		for (UIView view : m_views) {
			view.refresh();
		}
	}

	/**
	 * x and y are screen pixels; the views get game units.
	 */
	public void updateTouchPos(float x, float y, int action, int pointerId, boolean bPointerUp) {
		// This is the inverse of GameApp.OnSurfaceChanged. On 1200x1920, screen x 600 gives (600 -
		// 16.2) / 1.081 = 540.
		float game_x = (x - ms_gameApp.m_offsetX) / ms_gameApp.m_widthRatio;
		float game_y = (y - ms_gameApp.m_offsetY) / ms_gameApp.m_heightRatio;

		if (bPointerUp) {
			// The up goes to the taking view even outside it, and the view decides with its own
			// HitTest. The entry is removed first, so the pointer's next down starts afresh.
			UIView view = m_touch_views.get(pointerId);
			if (view != null) {
				m_touch_views.remove(pointerId);
				view.on_point_up(game_x, game_y);
			}
		}
		else if (action == MotionEvent.ACTION_MOVE) {
			// Moves of a pointer that no view took are dropped.
			UIView view = m_touch_views.get(pointerId);
			if (view != null) {
				view.on_point_move(game_x, game_y);
			}
		}
		else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
			for (UIView view : m_views) {
				if (view.HitTest(game_x, game_y) != null) {
					m_touch_views.put(pointerId, view);
					view.on_point_down(game_x, game_y);
					// Only one view takes a down.
					break;
				}
			}
		}
	}
}
