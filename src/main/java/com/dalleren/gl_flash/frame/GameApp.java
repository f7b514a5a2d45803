package com.dalleren.gl_flash.frame;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.WindowManager;

import com.dalleren.gl_flash.GLFlashActi;
import com.dalleren.gl_flash.GameRenderer;
import com.dalleren.gl_flash.R;
import com.dalleren.gl_flash.SettingActi;

/**
 * The game's state shared by every Entity: the screen's size and the ratio that maps the design
 * resolution onto it, the options, the light and the sound. It runs MainMode.
 */
public class GameApp {

	public enum RESOLUTION_MODE {
		MODE_1920,
		MODE_1776,
		MODE_900
	}

	/** The design resolution of the current mode, in game units. */
	public static int ms_orgWidth = 1080;
	/**
	 * Both are static and change on every surface change. Views that read them while being built
	 * take the current mode's size.
	 */
	public static int ms_orgHeight = 1920;

	public GLFlashActi m_context;
	public GameOption m_option = new GameOption();
	public RESOLUTION_MODE m_resolution_mode = RESOLUTION_MODE.MODE_1920;

	public int m_width;
	public int m_height;
	/**
	 * This is the design height in screen pixels, ms_orgHeight * ratio.
	 */
	public float m_adjHeight;
	public float m_widthRatio = 1.0f;
	public float m_heightRatio = 1.0f;
	public float m_offsetX = 0;
	public float m_offsetY = 0;
	// The app shows no ads, so the _no_ad set equals the normal one.
	public float m_widthRatio_no_ad = 1.0f;
	public float m_heightRatio_no_ad = 1.0f;
	public float m_offsetX_no_ad = 0;
	public float m_offsetY_no_ad = 0;

	public boolean m_led_on = false;
	/**
	 * Time since the last toggle, and whether the light is lit within the blink.
	 */
	float m_strobe_second = 0;
	boolean m_strobe_on = true;

	SoundPool m_sound_pool;
	public int m_button_power_on_off_sound;
	public boolean m_button_power_on_off_sound_loaded = false;

	public MainMode m_main_mode;
	/**
	 * Set on every resume and cleared only through allow_app_var_false.
	 */
	boolean m_allow_app_var = false;
	boolean m_init_game = false;

	public GameApp(GLFlashActi context) {
		m_context = context;
		m_option.load(context);
		m_main_mode = new MainMode();
	}

	/**
	 * Called every frame until the textures load; it acts once.
	 */
	public void InitGame() {
		if (m_init_game) return;
		m_init_game = true;

		// At most two sounds play at once. Any sample that loads with status 0 sets the flag; the
		// power-switch sound is the only one this class loads.
		m_sound_pool = new SoundPool.Builder().setMaxStreams(2).build();
		m_sound_pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool sound_pool, int sample_id, int status) {
				if (status == 0) {
					m_button_power_on_off_sound_loaded = true;
				}
			}
		});
	}

	/**
	 * A surface 1080 or more wide takes the 1080 art, tall (height/width >= 1.7) or not; a
	 * narrower one the 540 art. The design area is scaled by one ratio to fit and centred, which
	 * leaves bars on two sides.
	 */
	public void OnSurfaceChanged(int width, int height) {
		m_width = width;
		m_height = height;

		// 1080x1920 (1.78) gives MODE_1920. 1080x1776 (1.64) and 1200x1920 (1.6) give MODE_1776.
		// 720x1200 gives MODE_900.
		if (width >= 1080) {
			ms_orgWidth = 1080;
			if ((float) height / width >= 1.7f) {
				m_resolution_mode = RESOLUTION_MODE.MODE_1920;
				ms_orgHeight = 1920;
			}
			else {
				m_resolution_mode = RESOLUTION_MODE.MODE_1776;
				ms_orgHeight = 1776;
			}
		}
		else {
			m_resolution_mode = RESOLUTION_MODE.MODE_900;
			ms_orgWidth = 540;
			ms_orgHeight = 900;
		}

		// The smaller ratio keeps the whole design area on screen. For 1200x1920: min(1.111,
		// 1.081) = 1.081, so offsetX = (1200 - 1167.6) / 2 = 16.2 and offsetY = 0.
		float ratio = Math.min((float) width / ms_orgWidth, (float) height / ms_orgHeight);
		m_widthRatio = ratio;
		m_heightRatio = ratio;
		m_adjHeight = ms_orgHeight * ratio;
		m_offsetX = (width - ms_orgWidth * ratio) * 0.5f;
		m_offsetY = (height - m_adjHeight) * 0.5f;

		m_widthRatio_no_ad = m_widthRatio;
		m_heightRatio_no_ad = m_heightRatio;
		m_offsetX_no_ad = m_offsetX;
		m_offsetY_no_ad = m_offsetY;

		// MainMode lays itself out only after the new ratios and offsets are set.
		m_main_mode.OnSurfaceChanged();
	}

	public void update(float elapsedSecond) {
		m_main_mode.update(elapsedSecond);
		m_main_mode.update_refresh_display_once();
		// The light follows the switch only once m_main_update is set.
		if (m_main_mode.m_main_update) {
			update_led(elapsedSecond);
		}
	}

	public void draw(GameRenderer canvas) {
		m_main_mode.draw(canvas);
	}

	/**
	 * With the power switch up, strobe level 0 keeps the light on and level n toggles it every
	 * 0.5/n s, n flashes a second.
	 */
	void update_led(float elapsedSecond) {
		// With the switch down, the phase is reset so the next switch-on starts lit.
		if (!m_option.m_power_switch_up) {
			m_strobe_second = 0;
			m_strobe_on = true;
			set_led(false);
			return;
		}
		int strobe = m_main_mode.get_current_strobe();
		if (strobe == 0) {
			m_strobe_second = 0;
			m_strobe_on = true;
		}
		else {
			m_strobe_second += elapsedSecond;
			// Level 3 gives 0.167 s, so 6 toggles and 3 flashes a second. A long frame toggles
			// several times and keeps the remainder, so the rhythm does not drift.
			float half_period = 0.5f / strobe;
			while (m_strobe_second >= half_period) {
				m_strobe_second -= half_period;
				m_strobe_on = !m_strobe_on;
			}
		}
		set_led(m_strobe_on);
	}

	void set_led(boolean led_on) {
		// Only a change reaches the torch, so the camera is not called every frame.
		if (m_led_on == led_on) return;
		m_led_on = led_on;
		if (GLFlashActi.ms_support_flash_torch_mode) {
			m_context.set_torch_mode(led_on);
		}
	}

	public void OnPause() {
		// The switch positions are saved, and the light is off while the activity is paused.
		m_option.save(m_context);
		set_led(false);
	}

	/**
	 * Also the return from the preference screen: the options are read again, and MainMode
	 * re-inits the switches and the screen flash and refreshes the display once.
	 */
	public void OnResume() {
		m_option.load(m_context);
		m_allow_app_var = true;
		m_main_mode.init_screen_flash_toggle_var();
		m_main_mode.refresh_display();
	}

	public boolean allow_app_var() {
		return m_allow_app_var;
	}

	public void allow_app_var_false() {
		m_allow_app_var = false;
	}

	public void set_load_button_power_on_off_sound() {
		// This needs InitGame first, or m_sound_pool is null. The load finishes later, and
		// m_button_power_on_off_sound_loaded tells when the id can be played.
		m_button_power_on_off_sound = m_sound_pool.load(m_context, R.raw.power_switch, 1);
	}

	public void PlaySound(int sound_id) {
		// Full volume on both channels, priority 0, no loop, normal rate.
		m_sound_pool.play(sound_id, 1.0f, 1.0f, 0, 0, 1.0f);
	}

	public void PlayAndroidClickSound() {
		AudioManager audio_manager = (AudioManager) m_context.getSystemService(Context.AUDIO_SERVICE);
		audio_manager.playSoundEffect(AudioManager.FX_KEY_CLICK);
	}

	public void OnShowPreference() {
		m_context.startActivity(new Intent(m_context, SettingActi.class));
	}

	public boolean OnShowKeepScreenOn() {
		return m_option.m_keep_screen_on;
	}

	public void lock_screen_power() {
		// Window flags and attributes belong to the UI thread, so these post to it and can be
		// called from the GL thread.
		m_context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		});
	}

	public void release_screen_power() {
		m_context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		});
	}

	public void max_brightness() {
		set_brightness(1.0f);
	}

	public void restore_brightness() {
		// BRIGHTNESS_OVERRIDE_NONE gives back the system brightness.
		set_brightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
	}

	void set_brightness(final float brightness) {
		m_context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WindowManager.LayoutParams params = m_context.getWindow().getAttributes();
				params.screenBrightness = brightness;
				m_context.getWindow().setAttributes(params);
			}
		});
	}
}
