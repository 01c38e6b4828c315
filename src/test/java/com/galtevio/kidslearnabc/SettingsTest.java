/*
 * Checks under Robolectric that Config keeps its last-time value through save and load, and that
 * AlphabetConfig on a fresh install reports nothing bought yet still writes the has_bought key.
 */
package com.galtevio.kidslearnabc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galtevio.kidslearnabc.config.AlphabetConfig;
import com.galtevio.kidslearnabc.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void settingsRoundTripAndNothingIsBoughtOnAFreshInstall() {
		Context context = RuntimeEnvironment.getApplication();
		Config.LAST_TIME = 123456789L;
		Config.save(context);
		// Clearing the field first means the assertion passes only if load reads the value back.
		Config.LAST_TIME = 0;
		Config.load(context);
		assertEquals(123456789L, Config.LAST_TIME);

		AlphabetConfig.load(context);
		assertFalse(AlphabetConfig.HAS_BOUGHT);
		assertTrue(context.getSharedPreferences("alphabet_config", 0).contains("has_bought"));
	}
}
