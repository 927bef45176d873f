package com.zalnoro.livesocial.config;

import android.app.Activity;
import android.app.ListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    public static class InnerActivity extends Activity {
    }

    private static Activity start(Class<? extends Activity> cls) {
        // Only created, not resumed, which is enough for the stack and isFinishing checks.
        return Robolectric.buildActivity(cls).create().get();
    }

    @Before
    public void clear() {
        // The stack is static: screens opened by earlier tests in this sandbox may still be on it.
        AppManager.mActivityStack = null;
    }

    @Test
    public void addBaseStckKeepsOneInstancePerClass() {
        AppManager manager = AppManager.getInstance();
        Activity first = start(Activity.class);
        Activity second = start(ListActivity.class);
        Activity again = start(Activity.class);
        manager.addBaseStck(first);
        manager.addBaseStck(second);
        manager.addBaseStck(again);

        // Adding a second instance of a class finishes the one already held. Three adds leave two
        // entries, and the newest Activity is on top.
        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());
        assertEquals(2, AppManager.mActivityStack.size());
        assertSame(again, manager.getBaseActivity(Activity.class.getName()));
        assertEquals(Activity.class.getName(), manager.getTopActivityName());
    }

    @Test
    public void innerClassNamesAreCutAtTheDollar() {
        AppManager manager = AppManager.getInstance();
        Activity inner = start(InnerActivity.class);
        manager.addNewStck(inner);

        // Only the argument is cut here, so an inner-class activity is never found by its name.
        assertFalse(manager.hasBaseActivity(InnerActivity.class.getName()));
        assertNull(manager.getBaseActivity(InnerActivity.class.getName()));

        // Killing by name cuts both sides: the inner class matches its outer class name.
        manager.killBaseActivity(InnerActivity.class.getName());
        assertTrue(inner.isFinishing());
        // With its only entry killed, the stack reports an empty string as the top name, not null.
        assertEquals("", manager.getTopActivityName());
    }
}
