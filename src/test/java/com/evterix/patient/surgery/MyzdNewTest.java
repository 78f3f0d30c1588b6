/*
 * Checks that each of the three choices on the entry screen starts MYZDActivity with the service
 * name and code extras it expects. assertOpens clicks a choice and takes the next started intent
 * from the shadow, which removes it from the queue, so each choice is checked on its own.
 */
package com.evterix.patient.surgery;

import android.content.Intent;

import com.evterix.patient.AppTest;
import com.evterix.patient.R;
import com.evterix.patient.ui.activity.MYZDActivity;
import com.evterix.patient.ui.activity.MYZDNEWActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older famous-doctor entry: each choice opens the surgeon list for its service. */
public class MyzdNewTest extends AppTest {

    /**
     * HUIZHEN carries the display name and HUIZHEN_code the code; the three choices map to 1, 2
     * and 3.
     */
    private static void assertOpens(MYZDNEWActivity entry, int id, String service, String code) {
        click(entry, id);
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(MYZDActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(service, next.getStringExtra("HUIZHEN"));
        assertEquals(code, next.getStringExtra("HUIZHEN_code"));
    }

    @Test
    public void eachChoiceOpensTheSurgeonListForItsService() {
        MYZDNEWActivity entry = start(MYZDNEWActivity.class);
        assertOpens(entry, R.id.myzdnew_yaoyue, "邀约会诊", "1");
        assertOpens(entry, R.id.myzdnew_yuyue, "预约手术", "2");
        assertOpens(entry, R.id.myzdnew_yidi, "异地手术", "3");
    }
}
