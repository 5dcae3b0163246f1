/*
 * Checks that SettingsStore persists across instances: a user id written through one store is read
 * by a fresh store on the same context, and resetSettings leaves the id null.
 */
package com.garlara.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.garlara.app.testing.AppTestBase;

import org.junit.Test;

import app.prefs.SettingsStore;

public class EncryptedPrefsTest extends AppTestBase {

    @Test
    public void valueWrittenReadsBackAndClearRemovesIt() {
        SettingsStore store = new SettingsStore(RuntimeEnvironment.getApplication());
        store.setUserId("42");
        assertEquals("42", new SettingsStore(RuntimeEnvironment.getApplication()).getUserId());
        store.resetSettings();
        assertNull(store.getUserId());
    }
}
