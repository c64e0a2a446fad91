/*
 * Follows the package flows. One test buys a package through the board, standard, offer list and
 * contact form; another browses owned packages down to subjects, topics and levels; a third shows
 * the placeholder row for a user with no packages. Screens load their lists in the background, so
 * loadedList waits for an adapter before listOf lays the list out, and tapRow clicks a row that
 * has been bound. The buying test checks what the backend recorded through backend.orders() and
 * the user package endpoint. The last test binds AllPackageAdapter directly to show that a reused
 * row drops an earlier row's price.
 */
package com.selvalia.buzztutor;

import static com.selvalia.buzztutor.HomeTest.listOf;
import static com.selvalia.buzztutor.HomeTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvalia.buzztutor.activity.AllPackageActivity;
import com.selvalia.buzztutor.activity.BoardActivity;
import com.selvalia.buzztutor.activity.ContactInformationActivity;
import com.selvalia.buzztutor.activity.LevelActivity;
import com.selvalia.buzztutor.activity.MyPackageActivity;
import com.selvalia.buzztutor.activity.PackageSubjectActivity;
import com.selvalia.buzztutor.activity.StandardActivity;
import com.selvalia.buzztutor.activity.TopicActivity;
import com.selvalia.buzztutor.adapter.AllPackageAdapter;
import com.selvalia.buzztutor.model.AllPackage;
import com.selvalia.buzztutor.restApi.HttpHandler;
import com.selvalia.buzztutor.restApi.UrlHandler;
import com.selvalia.buzztutor.utils.Helper;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PackageTest extends AppTest {

    /** Waits for the screen's list to fill, then returns it. */
    static RecyclerView loadedList(Activity activity, int id) {
        // The adapter is set only after data arrives, so its presence marks the list as filled.
        // Reading rows before that would find no holders.
        await(() -> ((RecyclerView) activity.findViewById(id)).getAdapter() != null);
        return listOf(activity, id);
    }

    /**
     * The row must already have been laid out through listOf, or the holder lookup returns null
     * and the click throws.
     */
    static void tapRow(RecyclerView list, int row) {
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    @Test
    public void buyingAPackageStoresAnUnpaidOrderAndGrantsNothing() throws Exception {
        logIn("asha@example.com", "asha123");
        // Waits until the log-in work has filled the standard cache, before the flow reaches the
        // standard screen.
        await(() -> app().getSharedPreferences("StandardPrefsFile", 0).getString("standard", null) != null);
        MyPackageActivity mine = open(MyPackageActivity.class);
        mine.buyPackage(null);
        BoardActivity boards = awaitScreen(BoardActivity.class);
        RecyclerView boardList = listOf(boards, R.id.board_recycler_view);
        assertEquals("CBSE", rowText(boardList, 0, R.id.textView));
        tapRow(boardList, 0);
        StandardActivity standards = awaitScreen(StandardActivity.class);
        // The standard list reuses the board list's view id.
        tapRow(listOf(standards, R.id.board_recycler_view), 0);
        AllPackageActivity offers = awaitScreen(AllPackageActivity.class);
        RecyclerView packages = loadedList(offers, R.id.all_package_recycler_view);
        // The chosen board and standard have two offers; row 1 is the combo package priced at 999.
        assertEquals(2, packages.getAdapter().getItemCount());
        assertEquals("Gold (combo)", rowText(packages, 1, R.id.packageName));
        assertEquals("999 Rs", rowText(packages, 1, R.id.packagePrice));
        tapRow(packages, 1);

        ContactInformationActivity contact = awaitScreen(ContactInformationActivity.class);
        // The first order attempt has an empty phone, so it sets the phone field error and sends
        // nothing. The second attempt, with phone and address filled, sends the order.
        contact.placeOrder(null);
        assertEquals(contact.getString(R.string.phone_required), ((android.widget.EditText) contact.findViewById(R.id.phone)).getError().toString());
        type(contact, R.id.phone, "9876543210");
        type(contact, R.id.address, "12 MG Road, Pune");
        contact.placeOrder(null);
        // Waits until the backend has recorded the single order and the order detail cache has
        // been rewritten as a JSON array.
        await(() -> backend.orders().size() == 1 && app().getSharedPreferences("orderDetailPrefs", 0).getString("orderDetailString", "").startsWith("["));
        // The order links package 2 to user 1 and is stored as unpaid.
        assertEquals("2", backend.orders().get(0).get("package_id").getAsString());
        assertEquals("1", backend.orders().get(0).get("user_id").getAsString());
        assertEquals("unpaid", backend.orders().get(0).get("status").getAsString());
        String mineNow = HttpHandler.userPakcage(UrlHandler.url("users/package"), "1");
        // User 1 still owns exactly two packages after ordering, so an unpaid order adds nothing
        // to what the user holds.
        assertEquals(2, new org.json.JSONArray(mineNow).length());

        // Board id 3 has no offers, so the offer screen shows a toast instead of rows. loadedList
        // still returns, because an adapter is set even then.
        app().getSharedPreferences("UserSelectedBoardPrefsFile", 0).edit().putString("boardObj", "{\"id\":\"3\",\"name\":\"State Board\"}").commit();
        AllPackageActivity none = open(AllPackageActivity.class);
        loadedList(none, R.id.all_package_recycler_view);
        assertEquals("No package exists for this board and standard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myPackagesLeadThroughSubjectsAndTopicsToLevels() {
        logIn("asha@example.com", "asha123");
        // Waits until the user package cache holds Maths Basic, since the my-package list is
        // checked right after.
        await(() -> app().getSharedPreferences("LoggedInUserPackagePrefsFile", 0).getString("userPakcage", "").contains("Maths Basic"));
        MyPackageActivity mine = open(MyPackageActivity.class);
        RecyclerView packages = loadedList(mine, R.id.my_package_recycler_view);
        assertEquals("Maths Basic", rowText(packages, 0, R.id.textView));
        assertEquals("Remaining: 20 days", rowText(packages, 0, R.id.packageValidity));
        assertEquals("Gold (combo)", rowText(packages, 1, R.id.textView));
        // Helper.getRemainingDays gives 20 for package 1, 85 for package 2 and 0 for package 4.
        assertEquals(20, Helper.getRemainingDays(app(), "1"));
        assertEquals(85, Helper.getRemainingDays(app(), "2"));
        assertEquals(0, Helper.getRemainingDays(app(), "4"));

        // The combo row opens a subject list of three subjects. A single package (row 0, further
        // down) skips subjects and opens topics directly.
        tapRow(packages, 1);
        PackageSubjectActivity subjects = awaitScreen(PackageSubjectActivity.class);
        RecyclerView subjectList = loadedList(subjects, R.id.my_package_subject_recycler_view);
        assertEquals("Science", rowText(subjectList, 0, R.id.textView));
        assertEquals("Mathematics", rowText(subjectList, 1, R.id.textView));
        assertEquals("English Grammar", rowText(subjectList, 2, R.id.textView));
        tapRow(subjectList, 1);
        TopicActivity topics = awaitScreen(TopicActivity.class);
        RecyclerView topicList = loadedList(topics, R.id.topic_recycler_view);
        assertEquals(2, topicList.getAdapter().getItemCount());
        assertEquals("Fractions", rowText(topicList, 0, R.id.textView));
        tapRow(topicList, 0);
        awaitScreen(LevelActivity.class);
        // Tapping a topic stores it as the selected topic by the time the level screen is open.
        assertTrue(app().getSharedPreferences("UserSelectedTopicPrefsFile", 0).getString("packageTopic", "").contains("Fractions"));

        // The earlier package list stays laid out, so its row 0 can still be tapped after
        // navigating away.
        tapRow(packages, 0);
        RecyclerView single = loadedList(awaitScreen(TopicActivity.class), R.id.topic_recycler_view);
        assertEquals("Decimals", rowText(single, 1, R.id.textView));
    }

    @Test
    public void aUserWithoutPackagesSeesTheNoPackageRow() throws Exception {
        // Creates a fresh user through the signup endpoint, so the seed holds no packages for that
        // user.
        HttpHandler.signup(UrlHandler.url("logins/signup"), "Nila", "nila@example.com", "nila123", "Goa");
        logIn("nila@example.com", "nila123");
        RecyclerView packages = loadedList(open(MyPackageActivity.class), R.id.my_package_recycler_view);
        // An empty package list is shown as one placeholder row, not as zero rows.
        assertEquals(1, packages.getAdapter().getItemCount());
        assertEquals("No Package Exists", rowText(packages, 0, R.id.textView));
    }

    @Test
    public void aRowReusedForAnUnpricedPackageShowsNoEarlierPrice() {
        // The second entry has null price and offer fields, like the placeholder row.
        AllPackageAdapter adapter = new AllPackageAdapter(new ArrayList<>(Arrays.asList(
                new AllPackage("2", "Gold", "1200", "999", "90", "2", "1", "1"),
                new AllPackage("No package exists", "No Package Exists", null, null, null, null, null, null))));
        // One holder bound twice imitates RecyclerView reusing a row: first for a priced package,
        // then for the unpriced one.
        AllPackageAdapter.AllPackageHolder row = adapter.onCreateViewHolder(new FrameLayout(app()), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // Both the price text and the buy text must be cleared, not left over from the Gold
        // binding.
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.packagePrice)).getText().toString());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.buyPackage)).getText().toString());
    }
}
