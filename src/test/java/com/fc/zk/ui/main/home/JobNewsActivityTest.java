/*
 * Robolectric tests of the job news screen, run against a local BackendServer. setUp starts the
 * server, opens MainActivity, clicks its news entry and builds JobNewsActivity from the intent
 * that click recorded, then polls until the list adapter holds more than one entry. The first test
 * reads a row through the adapter and follows its click into NewsDetailActivity. The second test
 * scrolls to the end twice and counts the list requests the server recorded. tearDown stops the
 * server, so each test starts with a fresh one.
 */
package com.fc.zk.ui.main.home;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fc.zk.Backend;
import com.fc.zk.ui.main.MainActivity;
import com.fc.zk.xiaomi2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobNewsActivityTest {
    private BackendServer server;
    private JobNewsActivity news;
    private ListView listView;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.jobNews).performClick();
        // The click in MainActivity only records an intent, so the news screen is built from that
        // intent by hand and gets whatever extras MainActivity put in it.
        news = Robolectric.buildActivity(JobNewsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        listView = (ListView) news.findViewById(R.id.listView);
        // The adapter count includes footer views (see countRows), so waiting for more than one
        // entry means at least one data row has arrived when there is one footer.
        Backend.waitFor(() -> listView.getAdapter().getCount() > 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * True only when the view holds a BitmapDrawable whose pixels equal the named file under
     * stubs/server/data; a placeholder or a picture still loading gives false, so waitFor keeps
     * polling.
     */
    private static boolean shows(ImageView view, String picture) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable && BitmapFactory.decodeFile("stubs/server/data/" + picture)
                .sameAs(((BitmapDrawable) drawable).getBitmap());
    }

    /** The home entry lists the news with their pictures; a row opens its detail. */
    @Test
    public void newsRowsShowPicturesAndOpenTheDetail() throws Exception {
        // getView with a null convertView inflates a fresh row for position 1, so the row is read
        // without it being laid out on screen.
        View row = listView.getAdapter().getView(1, null, listView);
        assertEquals("大学生兼职工资怎么结算", ((TextView) row.findViewById(R.id.desc)).getText().toString());
        assertEquals("2018-06-11", ((TextView) row.findViewById(R.id.date)).getText().toString());
        ImageView picture = (ImageView) row.findViewById(R.id.image);
        // The picture arrives asynchronously, hence polling rather than asserting at once.
        Backend.waitFor(() -> shows(picture, "news_gray.png"));

        row.findViewById(R.id.clickLL).performClick();
        // The row click only records the intent; the detail screen is built from it below.
        Intent open = shadowOf(news).getNextStartedActivity();
        final NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        final ImageView cover = (ImageView) detail.findViewById(R.id.image);
        Backend.waitFor(() -> shows(cover, "news_gray.png"));
        assertEquals(ImageView.ScaleType.CENTER_CROP, cover.getScaleType());
        assertEquals("大学生兼职工资怎么结算", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        assertEquals("阅读量：87", ((TextView) detail.findViewById(R.id.readCount)).getText().toString());
        CharSequence content = ((TextView) detail.findViewById(R.id.content)).getText();
        assertEquals("常见的结算方式有日结、周结和月结。", content.toString().trim());
        StyleSpan[] bold = ((Spanned) content).getSpans(0, content.length(), StyleSpan.class);
        // The first bold span must begin exactly where "日结" begins, which proves the styling
        // reached the TextView and was not shown as plain text.
        assertEquals(content.toString().indexOf("日结"), ((Spanned) content).getSpanStart(bold[0]));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageUntilTheLast() throws Exception {
        // Before any scrolling only the first page is present, PAGE_SIZE rows.
        assertEquals(BackendServer.PAGE_SIZE, countRows());
        // Selecting the last position scrolls to the end, which triggers the next page; with the
        // server's data the two pages together give 6 rows.
        listView.setSelection(listView.getCount() - 1);
        Backend.waitFor(() -> countRows() == 6);
        assertEquals("简历怎样写更容易被录用", ((TextView) listView.getAdapter().getView(5, null, listView)
                .findViewById(R.id.desc)).getText().toString());

        listView.setSelection(listView.getCount() - 1);
        // Scrolling to the end after the last page must not request more: exactly two jz_news_list
        // requests are recorded, and the second asks for Page "2".
        Backend.waitFor(() -> listView.getLastVisiblePosition() == listView.getCount() - 1);
        assertEquals(2, server.recorded("jz_news_list").size());
        assertTrue(server.recorded("jz_news_list").get(1).contains("\"Page\":\"2\""));
    }

    /**
     * Footer views are counted by the adapter, so they are subtracted to get the number of news
     * rows.
     */
    private int countRows() {
        return listView.getAdapter().getCount() - listView.getFooterViewsCount();
    }
}
