package androidx.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class v0Test {

    /** RFC 4231, test case 2. */
    @Test
    public void signsWithHmacSha256AsLowerCaseHex() {
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
                v0.l("what do ya want for nothing?", "Jefe"));
    }

    @Test
    public void noncesAreSixteenLettersOrDigitsAndDiffer() {
        String first = v0.f();
        assertTrue(first.matches("[A-Za-z0-9]{16}"));
        assertNotEquals(first, v0.f());
    }

    @Test
    public void toastsAMessageButNotAnEmptyOne() {
        v0.o("");
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
        v0.o("Saved");
        ShadowLooper.idleMainLooper();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(v0.h(null));
        assertFalse(v0.h(" "));
    }
}
