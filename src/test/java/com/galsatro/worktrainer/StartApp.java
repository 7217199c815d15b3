package com.galsatro.worktrainer;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher does (MainActivity, under Robolectric) and prints its home screen.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println(activity.getTitle());
        ListView menu = activity.findViewById(R.id.main_fragment_listview);
        for (int i = 0; i < menu.getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row, so its text can be read
            // without laying out the list.
            View row = menu.getAdapter().getView(i, null, menu);
            TextView title = row.findViewById(R.id.txt_title);
            TextView description = row.findViewById(R.id.item_main_description);
            // Rows with an empty description print the title alone.
            System.out.println("  " + title.getText() + (description.length() > 0 ? ": " + description.getText() : ""));
        }
    }
}
