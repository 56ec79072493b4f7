/*
 * Checks that the running application is SeldaZaApp and that starting the sign-in screen binds its
 * unit to the bottom sheet, with the unit's views set.
 */
package me.seldaza.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import me.seldaza.android.ui.auth.SignInActivity;
import me.seldaza.android.ui.auth.SignInUnit;

public class AppStartTest extends JobTest {
    @Test
    public void appStartsAndSignInBindsItsUnit() {
        assertSame(SeldaZaApp.class, RuntimeEnvironment.getApplication().getClass());
        SignInActivity activity = launch(SignInActivity.class, SignInActivity.intent(RuntimeEnvironment.getApplication()));
        // The unit looked up from the bottom sheet view must be the very instance held in
        // signInUnit, not a second copy.
        SignInUnit unit = (SignInUnit) activity.getUnit(activity.findViewById(R.id.bottom_sheet)).get();
        assertSame(activity.signInUnit, unit);
        assertNotNull(unit.emailView);
        assertNotNull(unit.bottomSheetLayout);
    }
}
