/*
 * Robolectric test that builds the about screen and checks the version, author, declaration and
 * title texts against fixed or resource strings. It also checks that a click on the title icon
 * finishes the activity.
 */
package cn.miririo.gollumaccount.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.miririo.gollumaccount.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsVersionAuthorAndDeclarationAndBackCloses() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        // The version is compared with the literal 1.0, not with a resource, so this line has to
        // change along with the shown version.
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(activity.getString(R.string.label_author_content),
                ((TextView) activity.findViewById(R.id.tv_author)).getText().toString());
        assertEquals(activity.getString(R.string.label_declare_content),
                ((TextView) activity.findViewById(R.id.tv_declare)).getText().toString());
        assertEquals(activity.getString(R.string.title_about),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        activity.findViewById(R.id.iv_icon).performClick();
        // isFinishing turns true once finish has been called, so this shows that the icon click
        // closes the screen.
        assertTrue(activity.isFinishing());
    }
}
