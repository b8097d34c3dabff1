/*
 * Drives the Subscribe form under Robolectric by filling the name and email fields, tapping
 * Subscribe and reading back the snackbar text shown in reply. One test goes through the host
 * after Hosts.up(): a first subscription must send a verification mail and a repeat must be
 * reported as known. Another test walks the checks made before any request. The third calls the
 * static helpers joinTopics and isValidEmail directly. Topics are chosen by clicking their views
 * before submit is called.
 */
package masterapp.developer.com.newsplaza;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {

    /** The text of the snackbar on screen, or null. */
    static String snackbar(View view) {
        // The snackbar's message view is matched by its id anywhere in the view tree.
        if (view.getId() == R.id.snackbar_text) {
            return ((TextView) view).getText().toString();
        }
        String text = null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = snackbar(((ViewGroup) view).getChildAt(i));
                // When there are several matches, the last one in child order is the one returned.
                text = found != null ? found : text;
            }
        }
        return text;
    }

    /** Lets an earlier snackbar time out, fills the form, taps Subscribe and waits for the snackbar. */
    static String submit(Subscribe form, String name, String email) throws InterruptedException {
        // Advancing the looper 5 seconds lets the snackbar from the previous submit time out and
        // leave the tree; without that, snackbar() could return the old text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ((EditText) form.findViewById(R.id.txt_name)).setText(name);
        ((EditText) form.findViewById(R.id.txt_email)).setText(email);
        form.findViewById(R.id.btn_subscribe).performClick();
        View root = form.getWindow().getDecorView();
        // The boolean settle returns is ignored, so if no snackbar appears the caller gets null
        // and its assertEquals fails.
        Hosts.settle(() -> snackbar(root) != null);
        return snackbar(root);
    }

    @Test
    public void subscribingSendsTheVerificationMailOnceThenReportsTheKnownEmail() throws Exception {
        Hosts.up();
        Subscribe form = Robolectric.buildActivity(Subscribe.class).setup().get();
        // nanoTime makes the address new on each run, so the first submit is not one the host saw
        // in an earlier run.
        String email = "reader" + System.nanoTime() + "@example.com";
        form.findViewById(R.id.sports).performClick();
        assertEquals("Verification Mail Sent Success", submit(form, "Asha", email));
        form.findViewById(R.id.sports).performClick();
        assertEquals("You are already subscribed", submit(form, "Asha", email));
    }

    @Test
    public void formChecksTopicThenNameThenEmailThenItsForm() throws Exception {
        Subscribe form = Robolectric.buildActivity(Subscribe.class).setup().get();
        // No topic is chosen yet, so the topic error comes first even with a valid name and email.
        assertEquals("Make atleast single choice", submit(form, "Asha", "asha@example.com"));
        form.findViewById(R.id.business).performClick();
        // With a topic chosen, an empty name is reported before the empty email.
        assertEquals("Enter Name", submit(form, "", ""));
        assertEquals("Enter Email-Id", submit(form, "Asha", ""));
        // An address whose domain has no dotted ending fails the email format check.
        assertEquals("Enter Valid E-Mail Id", submit(form, "Asha", "asha@example"));
    }

    @Test
    public void joinTopicsPrefixesEachTopicAndIsValidEmailNeedsAWholeAddress() {
        // joinTopics returns nothing; it writes Subscribe.topics, putting $ before each topic with
        // no separator.
        Subscribe.joinTopics(Arrays.asList("business", "sports"));
        assertEquals("$business$sports", Subscribe.topics);
        // An empty list leaves an empty string, not null.
        Subscribe.joinTopics(Collections.emptyList());
        assertEquals("", Subscribe.topics);
        // Both null and empty input are rejected without throwing.
        assertFalse(Subscribe.isValidEmail(null));
        assertFalse(Subscribe.isValidEmail(""));
        assertTrue(Subscribe.isValidEmail("asha@example.com"));
        assertFalse(Subscribe.isValidEmail("asha at example.com"));
    }
}
