package com.welvonor.islamicstories.Presenters.Adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvonor.islamicstories.R;
import com.welvonor.islamicstories.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoriesAdapterTest {

    private RecyclerView show(CategoriesAdapter adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void rowShowsDescriptionSliderAndChunks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = show(new CategoriesAdapter(activity, activity, "Stories of the prophets", TestSupport.videos(23), null));

        TextView description = list.getChildAt(0).findViewById(R.id.appDescription);
        RecyclerView slider = list.getChildAt(0).findViewById(R.id.subCat_A_RecyclerView);
        RecyclerView chunks = list.getChildAt(0).findViewById(R.id.subCat_B_RecyclerView);
        assertEquals("Stories of the prophets", description.getText().toString());
        assertEquals(23, slider.getAdapter().getItemCount());
        assertEquals(3, chunks.getAdapter().getItemCount());
        System.out.println("slider children " + slider.getChildCount() + " chunks children " + chunks.getChildCount());
        assertTrue(slider.getChildCount() > 0);
    }
}
