/*
 * Checks the search screen reached from Find's search field. openFromFind() builds MainActivity,
 * clicks its search field, takes the intent it started and builds FindSearchActivity from that
 * intent. search() types a keyword, taps search and idles the looper, and open() brings a result
 * row into layout, clicks it and returns the intent it started. The guest test covers refusal of a
 * blank keyword, the first page, loading more by scrolling and opening a result. The other test
 * watches the view model's user id through a sign-in, then opens a result of a second search.
 */
package com.fennora.bm.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fennora.bm.Backend;
import com.fennora.bm.R;
import com.fennora.bm.viewmodel.SearchCompositionViewModel;
import com.fennora.lib.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindSearchActivityTest {

    /** Opens the search screen as Find's search field does. */
    private static FindSearchActivity openFromFind() {
        // MainActivity is built through setup() so the search field exists and is laid out before
        // it is clicked.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.et_search).performClick();
        Intent search = shadowOf(main.get()).getNextStartedActivity();
        // The main screen is taken through pause, stop and destroy before the search screen is
        // built, so only the search screen is left running.
        main.pause().stop().destroy();
        return Robolectric.buildActivity(FindSearchActivity.class, search).setup().get();
    }

    private static void search(FindSearchActivity activity, String keyWord) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(keyWord);
        activity.findViewById(R.id.tv_search).performClick();
        // Idling runs the work posted by the tap; a blank keyword's toast is already there after
        // this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent open(FindSearchActivity activity, RecyclerView list, int position) {
        // Scroll and idle first, because findViewHolderForAdapterPosition returns null for a row
        // that has not been laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** As a guest: empty keyword refused, search, load more, open a result. */
    @Test
    public void guestSearchesLoadsMoreAndOpensResult() throws Exception {
        Backend.start();
        SpUtil.putUserId(RuntimeEnvironment.getApplication(), "");
        FindSearchActivity activity = openFromFind();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // A single space counts as an empty keyword.
        search(activity, " ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        search(activity, "亲子沟通");
        // The first page of results holds ten courses.
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() == 10));
        // Scrolling far past the end reaches the last row, which starts loading the next page;
        // twelve items means it added two.
        list.scrollBy(0, 100000);
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() == 12));
        // Position 11 is the last of the twelve results, and its course carries audio id "12".
        Intent course = open(activity, list, 11);
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("12", course.getStringExtra("audio_id"));
    }

    /** Signed in: the user id comes from get_user_info (guest: empty); the search opens a result. */
    @Test
    public void signedInUserIdArrivesAndSearchOpensResult() throws Exception {
        Backend.start();
        SpUtil.putUserId(RuntimeEnvironment.getApplication(), "");
        List<String> ids = new ArrayList<>();
        // The view model is built directly on the application, without a screen, so its user id
        // can be watched alone.
        SearchCompositionViewModel model = new SearchCompositionViewModel(RuntimeEnvironment.getApplication());
        // The first observer, attached while signed out, receives the guest's empty id.
        model.getUserId().observeForever(ids::add);
        SpUtil.putUserId(RuntimeEnvironment.getApplication(), "1");
        model.getUserId().observeForever(ids::add);
        // Exactly two deliveries are expected, in order: the empty guest id and then "1" once the
        // user is signed in.
        assertTrue(Backend.await(() -> ids.size() == 2));
        assertEquals("[, 1]", ids.toString());

        FindSearchActivity activity = openFromFind();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        search(activity, "王老师");
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("14", open(activity, list, 1).getStringExtra("audio_id"));
    }
}
